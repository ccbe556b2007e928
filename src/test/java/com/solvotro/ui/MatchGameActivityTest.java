/*
 * Runs the stake match flow under Robolectric against an in-process game server, with a seeded
 * rival on the other seat. Each test starts the server, adds the rival account, opens hall zone 0
 * and then works through the hall's match picker, the match screen and server answers scripted for
 * the rival. pickLevel opens the picker and hands its result back to the hall. startMatch follows
 * the started match, waits for the seat order, then has the rival join and ready until the game
 * state turns to 1. Gold is read from the server's user map, so assertions check server balances
 * as well as the hall's cached copy.
 */
package com.solvotro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.ui.view.HegeView;
import com.solvotro.base.ActionType;
import com.solvotro.base.UserInfo;
import com.solvotro.service.DataApplication;
import com.solvotro.ui.view.KView;

import gameserver.GameServer;
import host.AppHost;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchGameActivityTest {
	private GameServer server;
	private PublicZoneMainActivity hall;
	/**
	 * Second seat in every match. It is registered in the server's user map so the server can
	 * answer on its behalf and its gold can be checked after settlement.
	 */
	private GameServer.User rival;

	@Before
	public void openHall() throws Exception {
		server = AppHost.startServer();
		// Shortens the static refresh interval so polling screens update within the waits below.
		// stopServer puts 1500 back because the field outlives the test.
		DataApplication.refreshDelay = 50;
		rival = new GameServer.User();
		rival.userid = "10099";
		rival.token = "r";
		rival.nickname = "短线客";
		rival.avatar = "3";
		rival.gold = 5000;
		server.users.put(rival.userid, rival);
		MainActivity main = AppHost.openMain();
		hall = (PublicZoneMainActivity) AppHost.openZone(main, 0);
	}

	@After
	public void stopServer() {
		DataApplication.refreshDelay = 1500L;
		AppHost.shutDown(server);
	}

	private GameServer.User player() {
		// Looks up the signed-in player's server record by the id the app stored, so the gold read
		// here is the server's balance, not the hall's copy.
		return server.users.get(UserInfo.getInstance(hall).getUserId());
	}

	/** The hall's match picker, answered with a level (1..3). */
	private void pickLevel(int level) throws Exception {
		// Waits past the hall's one-page-a-second pacing so a second pick in the same test is not
		// ignored.
		Thread.sleep(1100);
		hall.findViewById(R.id.hall_btn_hege).performClick();
		Activity page = AppHost.follow(hall);
		// Levels 1 to 3 map to indexes 0 to 2 of these rows; for example pickLevel(2) taps the
		// second row's action button.
		int[] rows = { 2131165510, 2131165512, 2131165514 };
		((HegeView) page.findViewById(rows[level - 1])).getActionButton().performClick();
		// Hands the picker's result back to the hall, which then either starts the match or shows
		// a dialog.
		AppHost.returnResult(hall, page);
	}

	/** A level-1 match seated, ready and started against the rival. */
	private MatchGameActivity startMatch() throws Exception {
		pickLevel(1);
		MatchGameActivity match = (MatchGameActivity) AppHost.follow(hall);
		// orderSent turns true once the seat request has gone out, and only after that is the game
		// id below filled.
		AppHost.waitFor(() -> match.orderSent, 30000);
		int gameid = match.gameInfo.getGameId();
		// The level-1 stake is taken on seating: the player's 2000 drops to 900.
		assertEquals(2000 - 1100, player().gold);
		// The rival joins with competition id 0, like a fresh seat, then readies with the player's
		// game id so both sit in the same game.
		server.answer(rival.userid, "SendGameJoin", "type", "2", "competitionid", "0", "roomlevel", "1");
		server.answer(rival.userid, "SendGameReady", "type", "2", "competitionid", String.valueOf(gameid), "roomlevel", "1");
		// gameState 1 marks the started match, which callers rely on.
		AppHost.waitFor(() -> match.gameState == 1, 20000);
		return match;
	}

	/**
	 * Has the server end the game for the rival with the given profit and returns the server's
	 * result field as text.
	 */
	private String rivalEnds(MatchGameActivity match, int profit) {
		return server.answer(rival.userid, "UserCompeteGameOver", "type", "2", "competitionid", String.valueOf(match.gameInfo.getGameId()), "profit",
				String.valueOf(profit)).get("result").toString();
	}

	@Test
	public void aStakeMatchIsPlayedAgainstTheRivalToTheClocksEndAndItsResult() throws Exception {
		MatchGameActivity match = startMatch();
		// A stake match runs in CT trade mode, shows the rival's nickname and shows the 2000 stake
		// on the bet label.
		assertEquals(ActionType.CT, match.session.getTradeType());
		assertEquals("短线客", ((TextView) match.findViewById(R.id.rival_name)).getText().toString());
		assertEquals("2000", ((TextView) match.findViewById(R.id.bet_money_label)).getText().toString());

		// Buying is only possible after the chart's opening animation, followed by the 1100 ms
		// pacing used for every trade.
		AppHost.waitFor(() -> KView.animationDone, 20000);
		AppHost.settle(match, 1100);
		match.findViewById(R.id.buy_button).performClick();
		// The buy must reach the server as a SaveUserCompeteInfo call before the rival's own
		// progress is posted.
		AppHost.waitFor(() -> server.calls().stream().anyMatch(c -> c.startsWith("SaveUserCompeteInfo")), 20000);
		server.answer(rival.userid, "SaveUserCompeteInfo", "type", "2", "competitionid", String.valueOf(match.gameInfo.getGameId()), "profit", "2345");
		// The rival's reported profit of 2345 is shown as 2.3%.
		AppHost.waitFor(() -> match.rivalProfit == 2345, 20000);
		assertEquals("2.3%", ((TextView) match.findViewById(R.id.rival_profit)).getText().toString());

		// the chart's end reports the game; the rival's end brings the result, shown when the clock ends
		AppHost.waitFor(() -> match.timeUp, 60000);
		int own = (int) match.session.getTotalAsset();
		// The rival ends 1000 above the player's total asset, so the rival wins.
		rivalEnds(match, own + 1000);
		AppHost.waitFor(() -> !match.resultJson.isEmpty(), 20000);
		// The result has arrived but is held back while the clock runs, so no activity has started
		// yet.
		assertNull(shadowOf(match).peekNextStartedActivity());
		// Counting the remaining days down to 1 by hand ends the clock without waiting for the
		// chart.
		while (match.session.getRemainingDays() > 1) {
			match.session.decrementRemaining();
		}
		Intent next = AppHost.waitForNext(match, 5000);
		assertEquals(GameResultActivity.class.getName(), next.getComponent().getClassName());
		AppHost.follow(match);
		// The losing player keeps the 900 left after the stake. The rival gets 5000 - 1100 + 2000
		// = 5900, and the hall's cached gold matches the server's.
		assertEquals(900, player().gold);
		assertEquals(5000 - 1100 + 2000, rival.gold);
		assertEquals(900, UserInfo.getInstance(hall).getGold());
	}

	@Test
	public void whenTheClockEndsFirstItReportsTheGameAndTheResultOpensOnArrival() throws Exception {
		// The default refresh delay slows the chart, so the remaining days can be forced down
		// before it ends on its own.
		DataApplication.refreshDelay = 1500L;
		MatchGameActivity match = startMatch();
		while (match.session.getRemainingDays() > 1) {
			match.session.decrementRemaining();
		}
		// Here the clock's end reports the game first, so a type 2 result must be on the server
		// before the rival ends.
		AppHost.waitFor(() -> server.results.stream().anyMatch(r -> "2".equals(r.get("type"))), 20000);
		// With the rival ending at -500 the player wins and gets 2000 on top of the 900 left after
		// the stake, 2900.
		rivalEnds(match, -500);
		Intent next = AppHost.waitForNext(match, 20000);
		assertEquals(GameResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(900 + 2000, player().gold);
	}

	@Test
	public void aRivalWaitingIsMarkedAndTheGoldCheckRefusesALevelAboveTheGold() throws Exception {
		// The rival waits alone at level 2, which the hall marks with the waiting image once its
		// heartbeat polls.
		server.answer(rival.userid, "SendGameJoin", "type", "2", "competitionid", "0", "roomlevel", "2");
		// 5399 gold is refused for level 2 below, so no activity starts and a dialog appears
		// instead, while level 1 still opens the match.
		player().gold = 5399;
		AppHost.waitFor(() -> UserInfo.getInstance(hall).getGold() == 5399
				&& hall.findViewById(R.id.hall_img_waiting).getVisibility() == View.VISIBLE, 12000); // the hall's heartbeat
		pickLevel(2);
		assertNull(shadowOf(hall).peekNextStartedActivity());
		Thread.sleep(1100);
		// The dialog's button opens the shop page, marked by the type extra.
		AppHost.latestDialog().findViewById(R.id.share_btn_share).performClick();
		Intent shop = shadowOf(hall).getNextStartedActivity();
		assertEquals("shop", shop.getStringExtra("type"));

		pickLevel(1);
		assertEquals(MatchGameActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leavingBeforeTheStartQuitsTheSeatAndGivesTheStakeBack() throws Exception {
		pickLevel(1);
		MatchGameActivity match = (MatchGameActivity) AppHost.follow(hall);
		AppHost.waitFor(() -> match.orderSent, 30000);
		// The hall's copy shows 900 once its heartbeat has seen the stake taken.
		AppHost.waitFor(() -> UserInfo.getInstance(hall).getGold() == 900, 12000);
		match.findViewById(R.id.back_button).performClick();
		AppHost.latestDialog().findViewById(R.id.trade_dialog_confirm_btn).performClick();
		AppHost.waitFor(match::isFinishing, 20000);
		// Quitting before the start refunds the stake, taking 900 back to 2000, and the server
		// drops the game.
		assertEquals(2000, player().gold);
		assertTrue(server.matches.games.isEmpty());
	}

	@Test
	public void leavingAStartedMatchIsRefused() throws Exception {
		MatchGameActivity match = startMatch();
		match.findViewById(R.id.back_button).performClick();
		AppHost.latestDialog().findViewById(R.id.trade_dialog_confirm_btn).performClick();
		// After the start, confirming the exit only shows the refusal toast and the screen stays
		// open.
		assertEquals("比赛已经开始，请不要退出比赛", ShadowToast.getTextOfLatestToast());
		assertFalse(match.isFinishing());
	}

	@Test
	public void theNetworkErrorScreenRestartsWithGoldForTheLevelElseOffersTheShop() throws Exception {
		Intent intent = new Intent(hall, NetErrorActivity.class).putExtra("type", "2");
		NetErrorActivity error = AppHost.launch(NetErrorActivity.class, intent);
		// With type 2 the back button keeps the screen open. After the one-second pacing, the
		// dialog's button opens the shop.
		error.findViewById(R.id.stockBackBtn1).performClick();
		assertFalse(error.isFinishing());
		Thread.sleep(1100);
		AppHost.latestDialog().findViewById(R.id.exit_login_btn).performClick();
		assertEquals("shop", shadowOf(error).getNextStartedActivity().getStringExtra("type"));

		// putExtra changes this same intent, so both later launches run with type 1.
		error = AppHost.launch(NetErrorActivity.class, intent.putExtra("type", "1"));
		error.findViewById(R.id.stockBackBtn1).performClick();
		// With type 1 the back button returns a restart result.
		assertEquals("restart", shadowOf(error).getResultIntent().getStringExtra("type"));
		error = AppHost.launch(NetErrorActivity.class, intent);
		// Another control on the same screen returns re_startview instead.
		error.findViewById(2131165562).performClick();
		assertEquals("re_startview", shadowOf(error).getResultIntent().getStringExtra("type"));
	}
}
