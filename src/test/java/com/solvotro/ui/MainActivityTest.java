/*
 * Robolectric tests of MainActivity after AppHost.openMain has logged in against the test server.
 * They cover the header and its gold poll, taps on the zone list, routing from each button to its
 * page by the "type" extra, race choice through a simulated activity result, stock search keys,
 * and logout on back. Activities the screen starts are taken from the shadow's queue by next().
 * Each call removes one intent, so the order of those calls follows the order in which pages were
 * started.
 */
package com.solvotro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.base.UserInfo;

import gameserver.GameServer;
import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private GameServer server;

	@Before
	public void startServer() throws Exception {
		server = AppHost.startServer();
	}

	@After
	public void stopServer() {
		AppHost.shutDown(server);
	}

	private MainActivity openMain() throws Exception {
		return AppHost.openMain();
	}

	private GameServer.User user() {
		return server.users.values().iterator().next();
	}

	private Intent next(MainActivity main) {
		// Removes and returns the oldest intent the activity started, or null if none is queued.
		return shadowOf(main).getNextStartedActivity();
	}

	private void waitForAreas(MainActivity main) {
		LinearLayout areas = (LinearLayout) main.findViewById(R.id.main_layout_area);
		// Zone rows are built from the server's areas asynchronously; the wait ends when there is
		// one row per area.
		AppHost.waitFor(() -> areas.getChildCount() == server.areas.size(), 20000);
	}

	private void tapArea(MainActivity main, int index) {
		// Waiting first means the row at index exists before it is tapped.
		waitForAreas(main);
		((LinearLayout) main.findViewById(R.id.main_layout_area)).getChildAt(index).performClick();
	}

	@Test
	public void headerShowsTheLoginAndThePollRefreshesTheGold() throws Exception {
		MainActivity main = openMain();
		TextView gold = (TextView) main.findViewById(R.id.main_txt_gold);
		// The header starts at the 2000 gold the login returned.
		AppHost.waitFor(() -> "金币：2000".equals(gold.getText().toString()), 10000);
		assertEquals(user().nickname, ((TextView) main.findViewById(R.id.main_txt_name)).getText().toString());
		assertEquals(user().userid, ((TextView) main.findViewById(R.id.main_txt_uid)).getText().toString());

		user().gold = 2500;
		// Gold changed only on the server reaches the header within 12 seconds by the poll, and
		// UserInfo is updated with it.
		AppHost.waitFor(() -> "金币：2500".equals(gold.getText().toString()), 12000);
		assertEquals(2500, UserInfo.getInstance(main).getGold());
	}

	@Test
	public void anInstalledZoneOpensItsActivity() throws Exception {
		MainActivity main = openMain();
		// The zone at index 1 is installed, so tapping it starts its activity in another package.
		tapArea(main, 1);

		Intent zone = next(main);
		assertEquals("com.teltenor.ContestsMainActivity", zone.getComponent().getClassName());
		assertEquals("com.example.k_line", zone.getComponent().getPackageName());
	}

	@Test
	public void aZoneNotInstalledIsDownloadedWithProgressThenInstalled() throws Exception {
		MainActivity main = openMain();
		tapArea(main, 2);
		// Taken right after the tap, so the download dialog must be shown during the tap itself.
		Dialog progress = AppHost.latestDialog();

		Intent install = AppHost.waitForNext(main, 20000);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(install.getData().getPath().endsWith("/download/univer.apk"));
		// The downloaded file has the full 48 KiB the server serves, and the dialog closes once it
		// completes.
		assertEquals(48 * 1024, main.downloadFile.length());
		assertEquals("已下载：100%", ((TextView) progress.findViewById(R.id.download_text)).getText().toString());
		assertTrue(!progress.isShowing());
	}

	@Test
	public void aFailedZoneLoadShowsTheToast() throws Exception {
		// Replacing GetAreas with result code 1 makes the zone load fail.
		server.method("GetAreas", f -> GameServer.result(1));
		MainActivity main = openMain();

		AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 20000);
		assertEquals("获取最新专区信息失败！", ShadowToast.getTextOfLatestToast());
		// A failed load adds no zone rows.
		assertEquals(0, ((LinearLayout) main.findViewById(R.id.main_layout_area)).getChildCount());
	}

	@Test
	public void buttonsOpenTheirPagesAndTheStartPagesFollowTheLoginFlags() throws Exception {
		server.loginGift = 1;
		server.newParty = 1;
		MainActivity main = openMain();
		// With both login flags set, the screen starts two pages in a fixed order, the event page
		// before the login series.
		assertEquals("dayhd", next(main).getStringExtra("type"));
		assertEquals("loginSeries", next(main).getStringExtra("type"));

		int[] buttons = { R.id.main_btn_msg, R.id.main_btn_annou, R.id.main_btn_task, R.id.main_btn_help,
				R.id.main_btn_setup, R.id.main_btn_vas, R.id.main_btn_shop, R.id.main_btn_race };
		String[] pages = { "msg", "annou", "goqyTask", "help", "edit0", "vas", "shop", "sinRace" };
		// buttons and pages are parallel arrays, so each index pairs a button with the type its
		// page must carry.
		for (int i = 0; i < buttons.length; i++) {
			Thread.sleep(1100); // 防止重复打开: one page a second
			main.findViewById(buttons[i]).performClick();
			Intent page = next(main);
			assertEquals("com.solvotro.ui.DialogActivity", page.getComponent().getClassName());
			assertEquals(pages[i], page.getStringExtra("type"));
		}
		main.findViewById(R.id.main_btn_rank).performClick();
		// The rank button starts RankActivity instead of a DialogActivity.
		assertEquals("com.solvotro.ui.RankActivity", next(main).getComponent().getClassName());
	}

	private void chooseRace(MainActivity main, String mode) throws InterruptedException {
		Thread.sleep(1100); // 防止重复打开: one page a second
		main.findViewById(R.id.main_btn_race).performClick();
		// The race button opens a picker; its intent is popped here so it can be answered.
		Intent picker = next(main);
		// Replies to the picker with result code 20 and the chosen mode, as if the picker had
		// returned it.
		shadowOf(main).receiveResult(picker, 20, new Intent().putExtra("type", mode));
	}

	@Test
	public void aQuickRaceIsReadiedOnTheServerThenTheGameOpens() throws Exception {
		MainActivity main = openMain();
		chooseRace(main, "ssale");

		Intent game = AppHost.waitForNext(main, 20000);
		assertEquals("com.solvotro.ui.GameActivity", game.getComponent().getClassName());
		// The game is started with competition id 1, taken from the server's reply.
		assertEquals(1, game.getIntExtra("competitionid", 0));
		// Quick race mode sends SendGameReady with type=1, competitionid=0 and roomlevel=2.
		assertTrue(server.calls().contains("SendGameReady{userid=" + user().userid + ", token=" + user().token
				+ ", type=1, competitionid=0, roomlevel=2}"));
		assertTrue(!main.loadingDialog.isShowing());
	}

	@Test
	public void aRefusedQuickRaceShowsTheNetworkToast() throws Exception {
		// Result code 1 from SendGameReady counts as refused.
		server.method("SendGameReady", f -> GameServer.result(1));
		MainActivity main = openMain();
		chooseRace(main, "stan");

		AppHost.waitFor(() -> "网络异常,连接服务器失败!".equals(ShadowToast.getTextOfLatestToast()), 20000);
		assertTrue(!main.loadingDialog.isShowing());
		// A refused race starts nothing.
		assertEquals(null, next(main));
	}

	@Test
	public void tooLittleGoldAsksToBuyGoldAndTheAnswerOpensTheShop() throws Exception {
		MainActivity main = openMain();
		// Only the app's copy of gold is lowered, so the check before a race sees 99.
		UserInfo.getInstance(main).setGold(99);
		chooseRace(main, "space");
		Dialog ask = AppHost.latestDialog();
		assertEquals("金币不足，是否去购买金币！", ((TextView) ask.findViewById(R.id.share_txt_message)).getText().toString());

		Thread.sleep(1100);
		ask.findViewById(R.id.share_btn_share).performClick();
		// Confirming opens the shop page and closes the prompt.
		assertEquals("shop", next(main).getStringExtra("type"));
		assertTrue(!ask.isShowing());
	}

	@Test
	public void theStockListBecomesPinyinSearchKeys() throws Exception {
		MainActivity main = openMain();
		// getRecords holds one set of search keys per stock, so the wait ends once every stock has
		// been converted.
		AppHost.waitFor(() -> UserInfo.getRecords().size() == server.stocks.size(), 20000);

		boolean found = false;
		for (Object keys : UserInfo.getRecords()) {
			// A key joins the stock code with the pinyin of its name.
			found |= ((Set) keys).contains("600036zhaoshangyinhang");
		}
		assertTrue(found);
	}

	@Test
	public void leavingLogsOut() throws Exception {
		MainActivity main = openMain();
		String userid = user().userid;
		// Going back finishes the screen and logs out on the server.
		main.onBackPressed();

		assertTrue(main.isFinishing());
		AppHost.waitFor(() -> server.calls().stream().anyMatch(c -> c.startsWith("UserLogout{userid=" + userid)), 20000);
		// Logout clears the user's token on the server.
		assertEquals("", user().token);
	}
}
