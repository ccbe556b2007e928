/*
 * Robolectric tests that drive DialogActivity pages against an in-process GameServer, which
 * AppHost starts before each test and shuts down after it. Each test reaches a page by clicking a
 * main screen button through open, or by launching DialogActivity with a "type" extra. It then
 * acts on views looked up by id and polls with AppHost.waitFor until the server's state, the
 * latest toast or the page's views reach the expected value. Server maps such as users, dialogs
 * and contests are both seeded and inspected directly from the test thread. Clicks that open or
 * act are spaced more than a second apart with sleeps.
 */
package com.solvotro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.base.UserInfo;
import com.solvotro.task.UserCompeteGameOverThread;

import com.unionpay.upomp.lthj.util.PluginHelper;

import gameserver.GameServer;
import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {
	/**
	 * A fresh server per test, so users, orders, gifts and groups never carry over from one test
	 * to the next.
	 */
	private GameServer server;
	/**
	 * Opened after the server is started, so the main screen belongs to this test's server.
	 */
	private MainActivity main;

	@Before
	public void openMain() throws Exception {
		server = AppHost.startServer();
		main = AppHost.openMain();
	}

	@After
	public void stopServer() {
		AppHost.shutDown(server);
	}

	private GameServer.User user() {
		// Treats the first entry of server.users as the account the app logged in with; an empty
		// map throws NoSuchElementException.
		return server.users.values().iterator().next();
	}

	/** A main screen button's page, as the app opens it. */
	private DialogActivity open(int button) throws Exception {
		Thread.sleep(1100); // one page a second
		main.findViewById(button).performClick();
		// The cast assumes the click started a DialogActivity; any other activity fails the test
		// here with a ClassCastException.
		return (DialogActivity) AppHost.follow(main);
	}

	private String text(DialogActivity page, int id) {
		// Fails with a ClassCastException if the id is not a TextView, and with a
		// NullPointerException if the page lacks it.
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private void waitForToast(String text) {
		// Writing text.equals(...) rather than the reverse keeps the poll working while no toast
		// has been shown and the latest text is null; the wait gives up after 20 seconds.
		AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
	}

	@Test
	public void theShopListsItsItemsAndAnItemsOrderGoesToThePluginThatLeavesItUnpaid() throws Exception {
		// lastRequest is static and outlives earlier tests, so clearing it makes the wait below
		// see only this test's payment request.
		PluginHelper.lastRequest = null;
		DialogActivity shop = open(R.id.main_btn_shop);
		// The item list loads asynchronously, so the name is read only once it is non-empty.
		AppHost.waitFor(() -> text(shop, 2131165569).length() > 0, 20000);
		assertEquals("小袋金币", text(shop, 2131165569));
		assertEquals("6.00", text(shop, 2131165571));

		shop.findViewById(2131165572).performClick();
		AppHost.waitFor(() -> PluginHelper.lastRequest != null, 20000);
		// The plugin request carries its order as UTF-8 XML bytes under "xml".
		String xml = new String(PluginHelper.lastRequest.getByteArray("xml"), "UTF-8");
		// Assumes the click created exactly one order; its key is the merchant order id that must
		// appear inside the XML.
		String order = server.dialogs.orders.keySet().iterator().next();
		assertTrue(xml.contains("<merchantOrderId>" + order + "</merchantOrderId>"));
		assertEquals("G5000", server.dialogs.orders.get(order));
		assertEquals("cmd_pay_plugin", PluginHelper.lastRequest.getString("action_cmd"));
		// Gold stays at the starting 2000 because the order is never paid.
		assertEquals(2000, user().gold);
	}

	@Test
	public void giftsOfGoldKeepFiveThousandAndAreSent() throws Exception {
		// Only the server's balance is changed here.
		user().gold = 20000;
		// The app's copy changes only when it next fetches from the server, so the test waits up
		// to 12 seconds for UserInfo to reach 20000.
		AppHost.waitFor(() -> UserInfo.getInstance(main).getGold() == 20000, 12000);
		GameServer.User friend = new GameServer.User();
		friend.userid = "10099";
		friend.token = "t";
		// The friend must exist on the server for the gift to find a recipient.
		server.users.put(friend.userid, friend);
		DialogActivity page = AppHost.launch(DialogActivity.class,
				new Intent(main, DialogActivity.class).putExtra("type", "handsel").putExtra("uid", "10099"));
		EditText amount = (EditText) page.findViewById(2131165504);
		amount.setText("13000");
		page.findViewById(2131165505).performClick();
		waitForToast("金币不足,要给自己留五千金币哦！");
		// A refused gift leaves the typed amount in place.
		assertEquals("13000", amount.getText().toString());
		// The zero and empty inputs are each checked with their own button and each give their own
		// toast.
		amount.setText("0");
		page.findViewById(2131165506).performClick();
		waitForToast("赠送金额不能小于0！");
		amount.setText("");
		page.findViewById(2131165507).performClick();
		waitForToast("赠送金币不能少于0！");

		amount.setText("10000");
		((EditText) page.findViewById(2131165503)).setText("10099");
		page.findViewById(2131165507).performClick();
		waitForToast("赠送成功");
		// Worked numbers: sending 10000 takes the sender from 20000 to 9000, 11000 in all, and the
		// friend's balance ends at 12000.
		assertEquals(12000, friend.gold);
		assertEquals(9000, user().gold);
	}

	@Test
	public void messagesListAndAGiftIsClaimedOnce() throws Exception {
		DialogActivity page = open(R.id.main_btn_msg);
		// The page asks for announcements as it opens; waiting for that call shows the page is
		// live before switching tabs.
		AppHost.waitFor(() -> server.calls().stream().anyMatch(c -> c.startsWith("GetAnnouncement")), 20000);
		Thread.sleep(1100);
		page.findViewById(2131165534).performClick();
		// The tab click must produce a GetMessage call with type=1 before the list can fill.
		AppHost.waitFor(() -> server.calls().stream().anyMatch(c -> c.startsWith("GetMessage") && c.contains("type=1")), 20000);
		// The view is looked up inside the lambda because it may not exist until the tab's layout
		// is shown; exactly one row is expected.
		AppHost.waitFor(() -> page.findViewById(2131165895) != null && ((ListView) page.findViewById(2131165895)).getChildCount() == 1, 20000);
		Thread.sleep(1100);
		((ListView) page.findViewById(2131165895)).getChildAt(0).findViewById(R.id.action_button).performClick();
		// Claiming adds 200 gold to the starting 2000.
		AppHost.waitFor(() -> user().gold == 2200, 20000);
		// The claimed gift leaves the server's list, so it cannot be claimed a second time.
		assertTrue(server.dialogs.gifts.get(user().userid).isEmpty());
	}

	@Test
	public void announcementsAreListed() throws Exception {
		DialogActivity page = open(R.id.main_btn_annou);
		ListView list = (ListView) page.findViewById(2131165436);
		// Passes once the adapter holds the two announcements the server serves.
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 20000);
	}

	@Test
	public void aNewcomerTaskIsClaimedOnceItsRaceIsReported() throws Exception {
		DialogActivity page = open(R.id.main_btn_task);
		AppHost.waitFor(() -> "完成一局连线赛".equals(text(page, 2131165891)), 20000);
		// Before any race has been reported, the claim control is hidden.
		assertEquals(View.GONE, page.findViewById(2131165894).getVisibility());

		// Calling run() directly, not start(), sends the report on the test thread, so the server
		// has it before the page is reopened.
		new UserCompeteGameOverThread(main, 1, null, 1, null).run(); // a race's end, as the result screen reports it
		// A second page is opened so the task state is loaded again after the report.
		DialogActivity again = open(R.id.main_btn_task);
		AppHost.waitFor(() -> again.findViewById(2131165894).getVisibility() == View.VISIBLE, 20000);
		again.findViewById(2131165894).performClick();
		// The task reward takes gold from 2000 to 2100.
		AppHost.waitFor(() -> user().gold == 2100, 20000);
		assertTrue(server.dialogs.claimedTasks.get(user().userid).contains(1));
	}

	@Test
	public void theNicknameIsChangedAndThePhoneBoundWithItsCode() throws Exception {
		DialogActivity page = open(R.id.main_btn_setup);
		page.findViewById(2131165460).performClick();
		// Gives the page 300 ms to show the section the click switched to before its fields are
		// looked up.
		AppHost.settle(page, 300);
		// The nickname field is nested inside another view and is found through it.
		EditText nick = (EditText) page.findViewById(2131165480).findViewById(R.id.et_console);
		nick.setText("炒股达人");
		Thread.sleep(1100);
		page.findViewById(2131165481).performClick();
		AppHost.waitFor(() -> "炒股达人".equals(user().nickname), 20000);

		page.findViewById(2131165462).performClick();
		AppHost.settle(page, 300);
		((EditText) page.findViewById(2131165438)).setText("13812345678");
		page.findViewById(2131165439).performClick();
		// Requesting a code makes the server store one for the number in checkCodes.
		AppHost.waitFor(() -> server.contests.checkCodes.containsKey("13812345678"), 20000);
		AppHost.waitFor(() -> text(page, 2131165406).length() > 0, 5000);
		((EditText) page.findViewById(2131165441)).setText("000000");
		// A wrong code is refused with a toast, and the server's mobile field stays empty.
		page.findViewById(2131165444).performClick();
		waitForToast("验证码错误");
		assertEquals("", user().mobile);
		((EditText) page.findViewById(2131165441)).setText(server.contests.checkCodes.get("13812345678"));
		page.findViewById(2131165444).performClick();
		AppHost.waitFor(() -> "13812345678".equals(user().mobile), 20000);
	}

	@Test
	public void aCircleIsCreatedAndItsRoomOpens() throws Exception {
		DialogActivity page = AppHost.launch(DialogActivity.class, new Intent(main, DialogActivity.class).putExtra("type", "cf"));
		page.findViewById(2131165457).performClick();
		// Creating the circle adds a group on the server.
		AppHost.waitFor(() -> !server.dialogs.groups.isEmpty(), 20000);
		// The page then starts the circle's room.
		Intent room = AppHost.waitForNext(page, 20000);
		assertEquals(FriendsActivity.class.getName(), room.getComponent().getClassName());
		// The app's in-group id must equal the id of the only group on the server.
		assertEquals(server.dialogs.groups.keySet().iterator().next().intValue(), UserInfo.getInstance(page).getInGroup());
	}

	@Test
	public void theLoginSeriesGivesTodaysRewardAndOnlyForItsSevenDays() throws Exception {
		// Level 3 falls within the series, so the claim is offered.
		UserInfo.getInstance(main).setLevel(3);
		DialogActivity series = AppHost.launch(DialogActivity.class, new Intent(main, DialogActivity.class).putExtra("type", "loginSeries"));
		series.findViewById(2131165530).performClick();
		// Read without waiting, so the 300-gold toast must be shown during the click itself; the
		// page finishes afterwards.
		assertEquals("获得300金币！", ShadowToast.getTextOfLatestToast());
		assertTrue(series.isFinishing());

		UserInfo.getInstance(main).setLevel(8);
		DialogActivity late = AppHost.launch(DialogActivity.class, new Intent(main, DialogActivity.class).putExtra("type", "loginSeries"));
		// At level 8, past the seven days, the page is built without the claim control at all.
		assertEquals(null, late.findViewById(2131165530));
	}

	@Test
	public void theHelpShowsEachPageAndThePanelsOfItsIndicatorPage() throws Exception {
		DialogActivity help = open(R.id.main_btn_help);
		android.widget.ScrollView pages = (android.widget.ScrollView) help.findViewById(2131165522);
		int[] tabs = { 2131165515, 2131165516, 2131165517, 2131165518, 2131165519, 2131165520, 2131165521 };
		java.util.Set<View> shown = new java.util.HashSet<View>();
		// Every tab click must leave exactly one page in the scroll view.
		for (int tab : tabs) {
			help.findViewById(tab).performClick();
			assertEquals(1, pages.getChildCount());
			shown.add(pages.getChildAt(0));
		}
		// Seven distinct child views show that each of the seven tabs put up a page of its own.
		assertEquals(7, shown.size());
		// On the fourth tab, one click swaps which of two panels is visible.
		help.findViewById(2131165518).performClick();
		help.findViewById(2131165795).performClick();
		assertEquals(View.VISIBLE, help.findViewById(2131165798).getVisibility());
		assertEquals(View.GONE, help.findViewById(2131165797).getVisibility());
	}

	@Test
	public void theConditionPageShowsACirclesConditionsAndTheBackKeyClosesIt() throws Exception {
		com.solvotro.base.Condition condition = new com.solvotro.base.Condition();
		Object[][] fields = { { "items", java.util.Arrays.asList("发言", "挑战") }, { "mode", "0_1" },
				{ "creatorId", "10001" }, { "rate", "12%" }, { "title", "测试圈" } };
		for (Object[] field : fields) { // nothing in the app fills one yet
			// getDeclaredField throws NoSuchFieldException if any of these field names no longer
			// exists on Condition.
			java.lang.reflect.Field member = condition.getClass().getDeclaredField((String) field[0]);
			member.setAccessible(true);
			member.set(condition, field[1]);
		}
		DialogActivity page = AppHost.launch(DialogActivity.class,
				new Intent(main, DialogActivity.class).putExtra("type", "cfc").putExtra("Condition", condition));
		assertEquals("测试圈", text(page, 2131165447));
		assertEquals("12%", text(page, 2131165449));
		// Two condition items give two list rows.
		assertEquals(2, ((ListView) page.findViewById(2131165448)).getCount());
		// Both a down and an up event are dispatched, so the page sees a complete back key press.
		page.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	/** A circle of this user's, with another member asking to join. */
	private gameserver.DialogsServer.Group circle() {
		// Group 501 is owned by the logged-in user, has that user as its only member, and has one
		// applicant, 10077, stamped in seconds.
		gameserver.DialogsServer.Group group = new gameserver.DialogsServer.Group();
		group.groupid = 501;
		group.owner = user().userid;
		group.name = "测试圈";
		group.members.add(user().userid);
		group.applicants.put("10077", System.currentTimeMillis() / 1000);
		server.dialogs.groups.put(501, group);
		// The user is placed in the group on the server too, so the heartbeat can carry it to the
		// app.
		user().groupid = 501;
		AppHost.waitFor(() -> UserInfo.getInstance(main).getInGroup() == 501, 12000); // the heartbeat brings it
		return group;
	}

	@Test
	public void aRedPacketKeepsItsLimitsAndIsSentToTheCircle() throws Exception {
		circle();
		DialogActivity page = AppHost.launch(DialogActivity.class,
				new Intent(main, DialogActivity.class).putExtra("type", "red").putExtra("num", 3));
		EditText amount = (EditText) page.findViewById(2131165542);
		// 5 gold is refused as too small an amount.
		amount.setText("5");
		Thread.sleep(1100);
		page.findViewById(2131165545).performClick();
		waitForToast("太小气了，不够发的哦");
		// 3000 is more than the 2000 the user holds.
		amount.setText("3000");
		Thread.sleep(1100);
		page.findViewById(2131165545).performClick();
		waitForToast("金币不足！");
		// An empty amount gets the same refusal as too small an amount.
		amount.setText("");
		Thread.sleep(1100);
		page.findViewById(2131165545).performClick();
		waitForToast("太小气了，不够发的哦");

		amount.setText("600");
		Thread.sleep(1100);
		page.findViewById(2131165545).performClick();
		// Worked number: a 600 packet takes gold from 2000 to 1400.
		AppHost.waitFor(() -> user().gold == 1400, 20000);
	}

	@Test
	public void theOwnerAdmitsAnApplicant() throws Exception {
		gameserver.DialogsServer.Group group = circle();
		DialogActivity page = AppHost.launch(DialogActivity.class,
				new Intent(main, DialogActivity.class).putExtra("type", "check").putExtra("gid", "501"));
		// The single row is the one applicant the circle was seeded with.
		AppHost.waitFor(() -> ((ListView) page.findViewById(2131165445)).getChildCount() == 1, 20000);
		Thread.sleep(1100);
		((ListView) page.findViewById(2131165445)).getChildAt(0).findViewById(R.id.active).performClick();
		AppHost.waitFor(() -> group.members.contains("10077"), 20000);
		// Admitting the applicant moves them into members and leaves the applicant map empty.
		assertTrue(group.applicants.isEmpty());
	}

	@Test
	public void theEventPageShowsTheLoginsPicture() throws Exception {
		DialogActivity page = AppHost.launch(DialogActivity.class, new Intent(main, DialogActivity.class).putExtra("type", "dayhd"));
		// The page's picture arrives asynchronously, so the test waits for a background to be set.
		AppHost.waitFor(() -> page.findViewById(2131165508).getBackground() != null, 20000);
	}

	@Test
	public void threeMovingAveragesAreSavedForTheChart() throws Exception {
		DialogActivity page = open(R.id.main_btn_setup);
		page.findViewById(2131165484).performClick();
		// Saving with fewer than three selected shows a toast and saves nothing.
		page.findViewById(2131165487).performClick();
		assertEquals("请选择三个指标", ShadowToast.getTextOfLatestToast());
		page.findViewById(2131165486).performClick();
		page.findViewById(2131165487).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The choices are saved in the "userInfo" preferences, opened with mode 0 (private).
		android.content.SharedPreferences prefs = page.getSharedPreferences("userInfo", 0);
		assertTrue(prefs.getBoolean("MA60", false));
		// The default of true means this passes only if MA20 was stored as false.
		assertTrue(!prefs.getBoolean("MA20", true));
	}

	@Test
	public void aPhoneOfAnotherAccountAsksToImportItAndLogsInAsIt() throws Exception {
		// A second account already bound to the number the test will bind.
		GameServer.User other = new GameServer.User();
		other.userid = "10050";
		other.token = "old";
		other.nickname = "老账号";
		other.mobile = "13900000000";
		server.users.put(other.userid, other);
		DialogActivity page = open(R.id.main_btn_setup);
		page.findViewById(2131165462).performClick();
		((EditText) page.findViewById(2131165438)).setText("13900000000");
		page.findViewById(2131165439).performClick();
		AppHost.waitFor(() -> server.contests.checkCodes.containsKey("13900000000"), 20000);
		((EditText) page.findViewById(2131165441)).setText(server.contests.checkCodes.get("13900000000"));
		page.findViewById(2131165444).performClick();

		// Binding that number asks in an alert dialog whether to import the other account.
		AppHost.waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming switches the app's session to the other account, and the server records this
		// device on it.
		AppHost.waitFor(() -> "10050".equals(UserInfo.getInstance(page).getUserId()), 20000);
		assertEquals(AppHost.DEVICE_ID, other.devid);
	}

	@Test
	public void aRecommendedAppShowsItsLogoAndIsDownloadedAndInstalled() throws Exception {
		DialogActivity page = open(R.id.main_btn_vas);
		ListView list = (ListView) page.findViewById(2131165591);
		AppHost.waitFor(() -> list.getChildCount() > 0, 20000);
		android.widget.ImageView logo = (android.widget.ImageView) list.getChildAt(0).findViewById(R.id.groupmember_item);
		// The logo is loaded asynchronously and counts as shown once the ImageView holds a
		// BitmapDrawable.
		AppHost.waitFor(() -> logo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 20000);

		list.getChildAt(0).findViewById(R.id.contact_del_button).performClick();
		// The click downloads the package and then asks the installer to open it.
		Intent install = AppHost.waitForNext(page, 20000);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file must have the full 48 KiB size that the server serves.
		assertEquals(48 * 1024, new java.io.File(install.getData().getPath()).length());
	}

	@Test
	public void aNewAvatarIsChosenAndSaved() throws Exception {
		DialogActivity page = open(R.id.main_btn_setup);
		page.findViewById(2131165461).performClick();
		Thread.sleep(1100);
		page.findViewById(2131165479).performClick(); // nothing chosen, nothing sent
		// The avatar choice is nested inside a container view on the page.
		page.findViewById(2131165468).findViewById(2131165599).performClick();
		Thread.sleep(1100);
		page.findViewById(2131165479).performClick();
		AppHost.waitFor(() -> "5".equals(user().avatar), 20000);
		// Exactly one UserModify call shows that the save made before anything was chosen sent no
		// request.
		assertEquals(1, server.calls().stream().filter(c -> c.startsWith("UserModify{")).count());
	}

	@Test
	public void aRankTaskPaysItsOwnReward() throws Exception {
		// The profit value must be set before the page opens, so the task list reflects it.
		user().profit = 12; // a profit that ranks
		DialogActivity page = open(R.id.main_btn_task);
		page.findViewById(2131165492).performClick();
		// The view is looked up again on each poll because it exists only after the click has
		// shown its section.
		AppHost.waitFor(() -> ((ListView) page.findViewById(2131165436)) != null
				&& ((ListView) page.findViewById(2131165436)).getChildCount() == 1, 20000);
		Thread.sleep(1100);
		((ListView) page.findViewById(2131165436)).getChildAt(0).findViewById(R.id.reuseButton).performClick();
		// The rank task's reward takes gold from 2000 to 2500.
		AppHost.waitFor(() -> user().gold == 2500, 20000);
	}
}
