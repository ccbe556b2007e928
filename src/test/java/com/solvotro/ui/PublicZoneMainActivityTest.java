/*
 * Exercises the public zone hall under Robolectric against an in-process game server: race modes,
 * practice pages, the review game, the stake picker and the hall's heartbeat. Tests reach a game
 * through pick, which opens a hall button's page, taps a row's control and hands the page's result
 * back to the hall. startRace first waits for preloaded K-line rows so the race has data. Server
 * calls are recorded as text, and called matches a method by its name followed by an opening
 * brace. StockGame.instance and KView's static flags are shared by the game screen and the test,
 * which reads them directly to follow the round.
 */
package com.solvotro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.base.ActionType;
import com.solvotro.base.StockData;
import com.solvotro.base.StockGame;
import com.solvotro.base.UserInfo;
import com.solvotro.database.DataAccess;
import com.solvotro.service.DataApplication;
import com.solvotro.ui.view.KView;

import org.robolectric.shadows.ShadowDialog;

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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublicZoneMainActivityTest {
	private GameServer server;
	private PublicZoneMainActivity hall;

	@Before
	public void openHall() throws Exception {
		server = AppHost.startServer();
		// Short refresh delay so the chart advances within the waits. It is static, so stopServer
		// restores it.
		DataApplication.refreshDelay = 50;
		MainActivity main = AppHost.openMain();
		hall = (PublicZoneMainActivity) AppHost.openZone(main, 0);
	}

	@After
	public void stopServer() {
		DataApplication.refreshDelay = 1500L;
		AppHost.shutDown(server);
	}

	private boolean called(String method) {
		// Appending the brace keeps a method name from matching a longer name that starts with it.
		return server.calls().stream().anyMatch(c -> c.startsWith(method + "{"));
	}

	/** A hall button's page, answered with one of its rows. */
	private void pick(int button, int row) throws Exception {
		// Most rows are tapped directly, so the row and the control are the same view.
		pick(button, row, row);
	}

	private void pick(int button, int row, int control) throws Exception {
		Thread.sleep(1100); // one page a second
		hall.findViewById(button).performClick();
		Activity page = AppHost.follow(hall);
		// Finding the control inside the row lets pick tap a button nested in a row, as the stake
		// picker test does.
		page.findViewById(row).findViewById(control).performClick();
		// A picked row must close its page before the hall gets the page's result.
		assertTrue(page.isFinishing());
		AppHost.returnResult(hall, page);
	}

	private GameActivity startRace(int row) throws Exception {
		// Waits for at least five stored K-line rows for the first package before a race is
		// picked.
		AppHost.waitFor(() -> new DataAccess(hall).countKdata(0, 1) >= 5, 20000);
		pick(R.id.hall_btn_race, row);
		// The hall starts the game only after handling the page's result, so the next activity is
		// awaited instead of being read at once.
		AppHost.waitForNext(hall, 20000);
		return (GameActivity) AppHost.follow(hall);
	}

	private void tap(GameActivity game, int id) throws Exception {
		AppHost.settle(game, 1100); // one trade a second, the chart going on
		game.findViewById(id).performClick();
	}

	@Test
	public void aRaceIsReadiedAndPlayedToItsEndWithABuyAndASellThenTheResultIsShown() throws Exception {
		GameActivity game = startRace(2131165580);
		StockGame round = StockGame.instance;
		// This row runs a standard race, readied with the server.
		assertEquals(ActionType.STAN, round.getTradeType());
		assertTrue(called("SendGameReady"));

		AppHost.waitFor(() -> KView.animationDone, 20000);
		// In this mode the same button opens a position and later closes it: shares rise above
		// zero, then drop back to zero after day 62.
		tap(game, R.id.open_btn_fund_sale);
		assertTrue(round.getTotalShares() > 0);
		AppHost.waitFor(() -> round.getCurrentDay() > 62, 20000);
		tap(game, R.id.open_btn_fund_sale);
		assertEquals(0, round.getTotalShares());

		Intent result = AppHost.waitForNext(game, 30000);
		assertEquals(GameResultActivity.class.getName(), result.getComponent().getClassName());
		GameResultActivity screen = (GameResultActivity) AppHost.follow(game);
		// The first reported result is type 1, and its win flag follows whether the round reached
		// its target.
		AppHost.waitFor(() -> !server.results.isEmpty(), 20000);
		assertEquals("1", server.results.get(0).get("type"));
		assertEquals(round.isTargetReached() ? "1" : "0", server.results.get(0).get("win"));
		assertTrue(((TextView) screen.findViewById(R.id.ranking)).getText().toString().contains(round.getChart().getStockName()));

		// the chart filled again takes its scale from its new days alone
		StockData day = new StockData();
		day.setHigh(1.5);
		day.setLow(0.5);
		// Clearing and then adding one day with high 1.5 and low 0.5 must give exactly those
		// extremes. Extremes kept from the race's days would fail here.
		round.getChart().clearEntries();
		round.getChart().addEntry(day);
		assertEquals(1.5, round.getChart().getMaxHigh(), 0);
		assertEquals(0.5, round.getChart().getMinLow(), 0);
	}

	@Test
	public void tooLittleGoldRefusesTheRace() throws Exception {
		// Sets the first server user's gold to 99 and waits for the hall's heartbeat to carry it
		// over before picking.
		server.users.values().iterator().next().gold = 99;
		AppHost.waitFor(() -> UserInfo.getInstance(hall).getGold() == 99, 12000);
		pick(R.id.hall_btn_race, 2131165580);

		assertEquals("金币不足100，无法开始", ShadowToast.getTextOfLatestToast());
		// The refusal happens in the app, so no ready call reaches the server.
		assertTrue(!called("SendGameReady"));
	}

	@Test
	public void theHeartbeatBringsTheGoldAndTheWaitingMark() throws Exception {
		server.users.values().iterator().next().gold = 3210;
		AppHost.waitFor(() -> UserInfo.getInstance(hall).getGold() == 3210, 12000);
		// No rival waits in this setup, so the waiting mark stays invisible.
		assertEquals(android.view.View.INVISIBLE, hall.findViewById(R.id.hall_img_waiting).getVisibility());
	}

	@Test
	public void thePackagePreloadStoresKlines() {
		DataAccess data = new DataAccess(hall);
		AppHost.waitFor(() -> data.countKdata(0, 1) >= 5, 20000);
		// The preload asks for package 1 of type 1.
		assertTrue(server.calls().stream().anyMatch(c -> c.startsWith("GetKlinesData1") && c.contains("type=1, packageid=1")));
	}

	@Test
	public void practiceShowsAPatternWithItsPicturesAndTheNextOne() throws Exception {
		Thread.sleep(1100);
		hall.findViewById(R.id.hall_btn_lx).performClick();
		ExerActivity practice = (ExerActivity) AppHost.follow(hall);
		String first = ((TextView) practice.findViewById(R.id.title)).getText().toString();
		assertTrue(first.length() > 0);
		assertNotNull(((ImageView) practice.findViewById(R.id.imageLeft)).getDrawable());

		// exerciseIndex runs from 1 to 20 and wraps: 7 goes to 8, and 20 goes back to 1.
		int shown = DataApplication.exerciseIndex;
		Thread.sleep(1100);
		practice.findViewById(R.id.imageRight).performClick();
		assertEquals(shown % 20 + 1, DataApplication.exerciseIndex);
		java.io.InputStream raw = practice.getResources().openRawResource(R.raw.textres);
		// The shown title must equal typicalName of the entry at index - 1 in the raw JSON's data
		// array.
		org.json.JSONObject pattern = new org.json.JSONObject(new String(raw.readAllBytes(), "UTF-8")).getJSONArray("data")
				.getJSONObject(DataApplication.exerciseIndex - 1);
		assertEquals(pattern.getString("typicalName"), ((TextView) practice.findViewById(R.id.title)).getText().toString());

		Thread.sleep(1600);
		practice.findViewById(R.id.upBtn).performClick();
		// The practice page opens a game in EXER mode.
		assertEquals(GameActivity.class.getName(), shadowOf(practice).getNextStartedActivity().getComponent().getClassName());
		assertEquals(ActionType.EXER, StockGame.instance.getTradeType());
	}

	@Test
	public void aShortRaceOpensAndClosesAShort() throws Exception {
		GameActivity game = startRace(2131165581);
		StockGame round = StockGame.instance;
		assertEquals(ActionType.SSALE, round.getTradeType());
		// In the short mode the sale button is gone. The buy button both opens the short, changing
		// cash, and closes it, bringing shares back to zero.
		assertEquals(android.view.View.GONE, game.findViewById(R.id.open_btn_fund_sale).getVisibility());
		AppHost.waitFor(() -> KView.animationDone, 20000);
		double cash = round.getCash();

		tap(game, R.id.open_btn_fund_buy);
		assertTrue(round.getCash() != cash);
		tap(game, R.id.open_btn_fund_buy);
		assertEquals(0, round.getTotalShares());
	}

	@Test
	public void pauseStopsTheDaysThePanelCyclesAndTheExitReportsTheGame() throws Exception {
		GameActivity game = startRace(2131165580);
		StockGame round = StockGame.instance;
		AppHost.waitFor(() -> KView.animationDone, 20000);
		// The restart button pauses the round: the chart is flagged for redraw and the day stays
		// the same over 500 ms.
		tap(game, R.id.open_btn_restart);
		assertTrue(KView.needsRedraw);
		int day = round.getCurrentDay();
		AppHost.settle(game, 500);
		assertEquals(day, round.getCurrentDay());

		// each panel labels its series with their own last values
		StockData last = (StockData) round.getEntries().get(round.getEntries().size() - 1);
		List<String> labels = new ArrayList<String>();
		// Records every string drawn instead of painting it, so the panel's labels can be checked.
		Canvas recorder = new Canvas(Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				labels.add(text);
			}
		};
		KView panel = (KView) game.findViewById(R.id.k_window);
		// Modes 1 and 2 draw the two indicator panels, and each must label its lines with the last
		// day's values.
		for (int mode = 1; mode <= 2; mode++) {
			KView.chartMode = mode;
			panel.drawChart(recorder);
		}
		// chartMode is static, so it is set back to 0 before the game continues.
		KView.chartMode = 0;
		assertTrue(labels.contains("DIFF:" + last.getDif()));
		assertTrue(labels.contains("DEA:" + last.getDea()));
		assertTrue(labels.contains("K:" + last.getKValue()));
		assertTrue(labels.contains("D:" + last.getDValue()));
		// A second tap resumes the days.
		tap(game, R.id.open_btn_restart);
		AppHost.waitFor(() -> round.getCurrentDay() > day, 5000);

		KView chart = (KView) game.findViewById(R.id.k_window);
		// The week and month buttons switch the chart to modes 1 and 2.
		game.findViewById(R.id.open_btn_k_week).performClick();
		assertEquals(1, chart.chartMode);
		game.findViewById(R.id.open_btn_k_month).performClick();
		assertEquals(2, chart.chartMode);

		// A full back key press shows a dialog instead of closing the game.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(game.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		// Confirming the exit reports the game to the server and finishes the screen.
		tap(game, R.id.profile_back_btn);
		ShadowDialog.getLatestDialog().findViewById(R.id.trade_dialog_confirm_btn).performClick();
		AppHost.waitFor(() -> !server.results.isEmpty(), 20000);
		assertTrue(game.isFinishing());
	}

	@Test
	public void theResultSharesItsPictureAndItsButtonsAnswerTheGame() throws Exception {
		GameActivity game = startRace(2131165582);
		assertEquals(ActionType.SPACE, StockGame.instance.getTradeType());
		// This row's mode needs no taps; the result screen opens when the round ends.
		AppHost.waitForNext(game, 60000);
		GameResultActivity result = (GameResultActivity) AppHost.follow(game);
		AppHost.waitFor(() -> result.promptShown, 10000);

		// homeBtn starts a chooser and uploads one nonempty picture to the server.
		result.findViewById(R.id.homeBtn).performClick();
		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		AppHost.waitFor(() -> server.shares.size() == 1, 20000);
		assertTrue(server.shares.values().iterator().next().length > 0);

		result.findViewById(R.id.retryBtn).performClick();
		// retryBtn closes the screen with result code 20 and type re_startview.
		assertEquals(20, shadowOf(result).getResultCode());
		assertEquals("re_startview", shadowOf(result).getResultIntent().getStringExtra("type"));
	}

	@Test
	public void reviewOpensAReviseGame() throws Exception {
		AppHost.waitFor(() -> new DataAccess(hall).countKdata(0, 1) >= 5, 20000);
		Thread.sleep(1100);
		hall.findViewById(R.id.hall_btn_ck).performClick();
		GameActivity game = (GameActivity) AppHost.follow(hall);
		// The review button opens a REVISE game in which the buy button is visible.
		assertEquals(ActionType.REVISE, StockGame.instance.getTradeType());
		assertEquals(android.view.View.VISIBLE, game.findViewById(R.id.open_btn_fund_buy).getVisibility());
	}

	@Test
	public void theStakePickerOpensTheMatchOrAsksToBuyGold() throws Exception {
		// The first row's Button01 starts the match with type 1.
		pick(R.id.hall_btn_hege, 2131165510, R.id.Button01);
		Intent match = shadowOf(hall).getNextStartedActivity();
		assertEquals(MatchGameActivity.class.getName(), match.getComponent().getClassName());
		assertEquals("1", match.getStringExtra("type"));

		server.users.values().iterator().next().gold = 5000;
		AppHost.waitFor(() -> UserInfo.getInstance(hall).getGold() == 5000, 12000);
		// At 5000 gold the third row is refused with the buy-gold dialog.
		pick(R.id.hall_btn_hege, 2131165514, R.id.Button01);
		assertEquals("金币不足，是否去购买金币！",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.share_txt_message)).getText().toString());
	}
}
