/*
 * Runs the main screen against a local game server seeded with two users, each owning a one-member
 * circle, 301 and 302. The tests drive the rankings, the hall, circle search and application, and
 * the circle room. Room tests cover history and live chat, quitting, kicking and dissolving,
 * leading and watching a trading share, accepted and refused challenges, held voice clips and
 * sharing the room's screenshot. The 1100 ms sleeps space clicks apart for throttles such as the
 * one MainActivity.openPage checks.
 */
package com.solvotro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solvotro.R;

import gameserver.DialogsServer;
import gameserver.GameServer;
import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-land")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CirclesTest {
	private GameServer server;
	private MainActivity main;

	@Before
	public void openMain() throws Exception {
		server = AppHost.startServer();
		for (int i = 0; i < 2; i++) {
			GameServer.User owner = new GameServer.User();
			// The owners are 10050 and 10051, with 5000 and 10000 gold. They own circles 301 and
			// 302, and each owner's groupid points at their own circle.
			owner.userid = String.valueOf(10050 + i);
			owner.token = "t";
			owner.nickname = i == 0 ? "价值派" : "短线客";
			owner.gold = 5000 * (i + 1);
			server.users.put(owner.userid, owner);
			DialogsServer.Group group = new DialogsServer.Group();
			group.groupid = 301 + i;
			group.name = i == 0 ? "价值投资圈" : "短线圈";
			group.owner = owner.userid;
			group.members.add(owner.userid);
			owner.groupid = group.groupid;
			server.dialogs.groups.put(group.groupid, group);
		}
		// Main is opened after seeding, so its first loads already see both circles.
		main = AppHost.openMain();
	}

	@After
	public void stopServer() {
		// The server is stopped after each test, so every test starts from the seed data in
		// openMain.
		AppHost.shutDown(server);
	}

	/**
	 * Waits up to 20 s until the list has an adapter with exactly rows entries, then returns it.
	 * The view passed in must be a ListView.
	 */
	private ListView waitForRows(View list, int rows) {
		AppHost.waitFor(() -> ((ListView) list).getAdapter() != null && ((ListView) list).getAdapter().getCount() == rows, 20000);
		return (ListView) list;
	}

	@Test
	public void theRankingsScreenListsThePlayersByGoldAndByProfit() throws Exception {
		Thread.sleep(1100);
		main.findViewById(R.id.main_btn_rank).performClick();
		RankActivity rank = (RankActivity) AppHost.follow(main);
		// The list must show one row for every user the server knows.
		waitForRows(rank.findViewById(R.id.chat_rank_list), server.users.size());
		// major=1 is the request the screen opens with, and major=3 is the one the profit button
		// sends.
		assertTrue(server.calls().stream().anyMatch(c -> c.startsWith("GetRankingList") && c.contains("major=1")));

		Thread.sleep(1100);
		rank.findViewById(R.id.rank_btn_profit).performClick();
		AppHost.waitFor(() -> server.calls().stream().anyMatch(c -> c.startsWith("GetRankingList") && c.contains("major=3")), 20000);
	}

	private PublicZoneMainActivity openHall() throws Exception {
		// Zone 0 opens as the hall.
		return (PublicZoneMainActivity) AppHost.openZone(main, 0);
	}

	@Test
	public void theHallsPanelRanksAndItsShortcutsOpenCreateAndSearch() throws Exception {
		PublicZoneMainActivity hall = openHall();
		Thread.sleep(1100);
		hall.findViewById(R.id.hall_btn_top).performClick();
		// The hall's rank list, like the rankings screen, has one row per server user.
		ListView list = waitForRows(hall.rankList, server.users.size());

		Thread.sleep(1100);
		list.getRootView().findViewById(R.id.chat_btn_chat).performClick();
		Intent create = shadowOf(hall).getNextStartedActivity();
		// The chat shortcut starts a dialog page of type cf.
		assertEquals("cf", create.getStringExtra("type"));

		Thread.sleep(1100);
		list.getRootView().findViewById(R.id.chat_btn_add).performClick();
		// The add shortcut opens the circle search screen.
		assertEquals(SearchFriendsActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void circlesAreRankedSearchedAndAppliedTo() throws Exception {
		SearchFriendsActivity search = AppHost.launch(SearchFriendsActivity.class, new Intent(main, SearchFriendsActivity.class));
		// The search screen's rank list shows both seeded circles as soon as it opens.
		waitForRows(search.findViewById(R.id.search_ranklist), 2);

		((EditText) search.findViewById(R.id.edit_keyword)).setText("短线");
		Thread.sleep(1100);
		search.findViewById(R.id.search_button).performClick();
		ListView found = waitForRows(search.findViewById(R.id.search_friendlist), 1);
		AppHost.waitFor(() -> found.getChildCount() == 1, 20000);
		Thread.sleep(1100);
		// Clicking the found row's control with this resource id applies to circle 302, and the
		// server then records the app's user 10001 as an applicant.
		found.getChildAt(0).findViewById(2131165619).performClick();
		AppHost.waitFor(() -> server.dialogs.groups.get(302).applicants.containsKey(server.users.get("10001").userid), 20000);
	}

	@Test
	public void theCircleRoomShowsItsHeaderMembersAndHistoryAndJoinsItsTopic() throws Exception {
		DialogsServer.Group group = server.dialogs.groups.get(301);
		// With 10001 added, the circle has two members, which the room's header must show.
		group.members.add("10001");
		server.dialogs.chats.put("301", new java.util.ArrayList<String[]>(java.util.Collections.singletonList(new String[] { "10050", "价值派", "2026-12-12 9:30", "大家好", "text/plain", "1", "0" })));
		server.users.get("10001").groupid = 301;
		AppHost.waitFor(() -> com.solvotro.base.UserInfo.getInstance(main).getInGroup() == 301, 12000); // the heartbeat brings it
		FriendsActivity room = AppHost.launch(FriendsActivity.class, new Intent(main, FriendsActivity.class));
		ListView history = (ListView) room.findViewById(R.id.lv_message);
		AppHost.waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1, 20000);
		// The texts captured from the room must include the circle's name, the member count of 2
		// and the history line.
		java.util.List<String> seen = AppHost.capture(room, "c2-room");
		assertTrue(seen.contains("价值投资圈"));
		assertTrue(seen.contains("圈成员：2人"));
		assertTrue(seen.contains("大家好"));
		// One broker client means that the room has joined its circle's live topic.
		AppHost.waitFor(() -> server.broker.listConnectedClients().size() == 1, 20000);
	}

	@Test
	public void theRoomsRedPacketOpensBeforeItsCircleArrives() throws Exception {
		server.users.get("10001").groupid = 399; // a circle the server no longer has
		AppHost.waitFor(() -> com.solvotro.base.UserInfo.getInstance(main).getInGroup() == 399, 12000);
		FriendsActivity room = AppHost.launch(FriendsActivity.class, new Intent(main, FriendsActivity.class));
		// The room's request for the circle fails, which the network-error toast shows.
		AppHost.waitFor(() -> "网络异常,连接服务器失败!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 20000);
		Thread.sleep(1100);
		// robot_icon still opens the red-packet page, with num 0 because no circle data arrived.
		room.findViewById(R.id.robot_icon).performClick();
		Intent red = shadowOf(room).getNextStartedActivity();
		assertEquals("red", red.getStringExtra("type"));
		assertEquals(0, red.getIntExtra("num", -1));
	}

	@Test
	public void aMemberQuitsTheCircleFromItsRoom() throws Exception {
		DialogsServer.Group group = server.dialogs.groups.get(302);
		group.members.add("10001");
		server.users.get("10001").groupid = 302;
		AppHost.waitFor(() -> com.solvotro.base.UserInfo.getInstance(main).getInGroup() == 302, 12000); // the heartbeat brings it
		FriendsActivity room = AppHost.launch(FriendsActivity.class, new Intent(main, FriendsActivity.class));
		AppHost.waitFor(() -> server.calls().stream().anyMatch(c -> c.startsWith("EnterGroup")), 20000);
		// EnterGroup on the server shows that the room has entered the circle. Settling lets the
		// screen finish before the quit click.
		AppHost.settle(room, 500);

		room.findViewById(R.id.btn_take).performClick();
		// Confirming the dialog sends the quit. The room finishes, and both the server and the
		// local UserInfo drop the membership to 0.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_r_true).performClick();
		AppHost.waitFor(room::isFinishing, 20000);
		assertTrue(!group.members.contains("10001"));
		assertEquals(0, com.solvotro.base.UserInfo.getInstance(main).getInGroup());
	}

	/** The app's user in the circle (its membership reaches the app by the heartbeat), in its room once the room's topic is joined. */
	private FriendsActivity enterRoom(int groupid) throws Exception {
		DialogsServer.Group group = server.dialogs.groups.get(groupid);
		// The member is added only once, so a test that already seeded the membership does not get
		// a duplicate member.
		if (!group.members.contains("10001")) {
			group.members.add("10001");
		}
		server.users.get("10001").groupid = groupid;
		AppHost.waitFor(() -> com.solvotro.base.UserInfo.getInstance(main).getInGroup() == groupid, 12000);
		FriendsActivity room = AppHost.launch(FriendsActivity.class, new Intent(main, FriendsActivity.class));
		ListView members = (ListView) room.findViewById(R.id.lv_rank);
		// The member list's drawn rows must match the server's member count, and the broker must
		// hold one client, before the room is returned.
		AppHost.waitFor(() -> members.getChildCount() == group.members.size() && server.broker.listConnectedClients().size() == 1, 20000);
		AppHost.settle(room, 1100);
		return room;
	}

	@Test
	public void chatGoesOutToTheCircleAndComesInAfterTheHistory() throws Exception {
		// One history line is stored before entering, so it becomes the first item.
		server.dialogs.chats.put("301", new java.util.ArrayList<String[]>(java.util.Collections.singletonList(new String[] { "10050", "价值派", "2026-12-12 9:30", "大家好", "text/plain", "1", "0" })));
		FriendsActivity room = enterRoom(301);
		ListView messages = (ListView) room.findViewById(R.id.lv_message);
		AppHost.waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1, 20000);

		((EditText) room.findViewById(R.id.et_pktalk)).setText("早上好");
		room.findViewById(R.id.tv_send).performClick();
		// The sent text lands on the server as the second line of circle 301's chat, with the
		// content at index 3.
		AppHost.waitFor(() -> server.dialogs.chats.get("301").size() == 2, 20000);
		assertEquals("早上好", server.dialogs.chats.get("301").get(1)[3]);

		// Live messages arrive on G/301. This 60 message becomes a text item, and the 61 message
		// below becomes a voice item with empty content whose media url is its last field, 1.
		server.publish("G/301", "60|10050|价值派|1|3|收盘了");
		// A clip starting with the AMR file header is queued before the voice message that refers
		// to it.
		server.dialogs.clips.add(new byte[] { '#', '!', 'A', 'M', 'R', '\n' });
		server.publish("G/301", "61|10050|价值派|1|4|1");
		AppHost.waitFor(() -> messages.getAdapter().getCount() == 4, 20000);
		String[] order = new String[4];
		for (int i = 0; i < 4; i++) {
			order[i] = ((com.solvotro.base.ChatMessage) messages.getAdapter().getItem(i)).getContent();
		}
		// The order is the history line, the user's own sent line, then the two live messages.
		org.junit.Assert.assertArrayEquals(new String[] { "大家好", "早上好", "收盘了", "" }, order);
		com.solvotro.base.ChatMessage voice = (com.solvotro.base.ChatMessage) messages.getAdapter().getItem(3);
		assertEquals("1", voice.getMediaUrl());
	}

	@Test
	public void theOwnerKicksAMemberAndDissolvesTheCircle() throws Exception {
		// Circle 303 is owned by the app's user 10001, so the room shows the owner's controls.
		DialogsServer.Group group = new DialogsServer.Group();
		group.groupid = 303;
		group.name = "我的圈";
		group.owner = "10001";
		group.members.add("10001");
		group.members.add("10050");
		server.dialogs.groups.put(303, group);
		FriendsActivity room = enterRoom(303);
		ListView members = (ListView) room.findViewById(R.id.lv_rank);

		// Row 1 is member 10050. Its kick button and confirmation remove it on the server and
		// reset that user's groupid to 0.
		members.getChildAt(1).findViewById(R.id.km_button).performClick();
		AppHost.latestDialog().findViewById(R.id.yes_button).performClick();
		AppHost.waitFor(() -> members.getAdapter().getCount() == 1, 20000); // the circle's 51
		assertTrue(!group.members.contains("10050"));
		assertEquals(0, server.users.get("10050").groupid);

		// Row 0 is the owner's own row and carries the dissolve button. Dissolving deletes circle
		// 303 on the server and finishes the room.
		members.getChildAt(0).findViewById(R.id.disband_button).performClick();
		AppHost.latestDialog().findViewById(R.id.yes_button).performClick();
		AppHost.waitFor(room::isFinishing, 20000);
		assertTrue(!server.dialogs.groups.containsKey(303));
		assertEquals(0, com.solvotro.base.UserInfo.getInstance(main).getInGroup());
	}

	@Test
	public void aMemberTheOwnerKicksLeavesTheRoom() throws Exception {
		FriendsActivity room = enterRoom(301);
		// The owner's kick, made through the server as 10050, reaches the room, which finishes
		// with a toast and clears the local group.
		server.answer("10050", "KickUser", "groupid", "301", "memberid", "10001");
		AppHost.waitFor(room::isFinishing, 20000);
		assertEquals("你已被踢出圈子！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(0, com.solvotro.base.UserInfo.getInstance(main).getInGroup());
	}

	private boolean called(String method, String field) {
		// The brace after the method name stops a longer method name that starts the same way from
		// matching.
		return server.calls().stream().anyMatch(c -> c.startsWith(method + "{") && c.contains(field));
	}

	@Test
	public void aMemberLeadsATradingShareToTheReelResult() throws Exception {
		// refreshDelay is lowered to 50 so that the game's refresh steps reach the result quickly.
		// The finally block puts back 1500.
		com.solvotro.service.DataApplication.refreshDelay = 50;
		try {
			FriendsActivity room = enterRoom(301);
			// id_icon starts a trading share with the app's user as leader, so the game runs in
			// the OPERATOR role and the server records 10001 as leader of 301.
			room.findViewById(R.id.id_icon).performClick();
			AppHost.waitForNext(room, 30000);
			GameActivity game = (GameActivity) AppHost.follow(room);
			assertEquals(com.solvotro.base.PlayerRole.OPERATOR, com.solvotro.base.StockGame.instance.getRole());
			assertEquals("10001", server.dialogs.leaders.get(301));
			// Status 58 reports a share in progress. After the result, status 59 is sent and the
			// server drops the leader.
			AppHost.waitFor(() -> called("SendTradingShareInfo", "gamestatus=58"), 30000);

			Intent result = AppHost.waitForNext(game, 60000);
			assertEquals(ReelResultActivity.class.getName(), result.getComponent().getClassName());
			AppHost.waitFor(() -> called("SendTradingShareInfo", "gamestatus=59") && !server.dialogs.leaders.containsKey(301), 20000);
			AppHost.follow(game);
		} finally {
			com.solvotro.service.DataApplication.refreshDelay = 1500L;
		}
	}

	@Test
	public void aMemberWatchesTheLeadersReportsUntilTheShareEnds() throws Exception {
		FriendsActivity room = enterRoom(301);
		// The owner starts a share on the server, which returns the kline id that the reports
		// refer to.
		String kline = server.answer("10050", "SendTradingShareStart", "groupid", "301").get("klineid").toString();
		String[] report = { "groupid", "301", "gamestatus", "58", "profit", "1500", "packageid", "5", "packageklineidx", kline, "selllist",
				"1500.0,1.5,0,98500.0,100000.0,0,300,30000.0,0000100,0.8" };
		server.answer("10050", "SendTradingShareInfo", report);
		// observerCount reaching 10050 shows that the room has taken in the report.
		AppHost.waitFor(() -> room.observerCount == 10050, 20000);

		room.findViewById(R.id.id_icon).performClick();
		AppHost.waitForNext(room, 30000);
		GameActivity game = (GameActivity) AppHost.follow(room);
		com.solvotro.base.StockGame watched = com.solvotro.base.StockGame.instance;
		// Opening the share from the room as a non-leader plays it in the OBSERVER role.
		assertEquals(com.solvotro.base.PlayerRole.OBSERVER, watched.getRole());
		AppHost.waitFor(() -> server.broker.listConnectedClients().size() == 1, 20000);
		// The last element is replaced, so each later report carries the new history value
		// 00001002.
		report[report.length - 1] = "2500.0,2.5,0,0,100000.0,0,400,41000.0,00001002,0.8";
		// reported again until the watcher's subscription, which follows its connection, takes it
		AppHost.waitFor(() -> "00001002".equals(watched.getHistory().toString())
				|| server.answer("10050", "SendTradingShareInfo", report) == null, 20000);
		java.util.Calendar now = java.util.Calendar.getInstance(); // the game chat's date
		assertEquals(now.get(java.util.Calendar.YEAR) + "-" + (now.get(java.util.Calendar.MONTH) + 1) + "-" + now.get(java.util.Calendar.DAY_OF_MONTH),
				GameActivity.currentTimestamp().split(" ")[0]);
		assertEquals(2.5, watched.getTotalAsset(), 0.001); // profit plus sale income, as the leader reported them

		server.answer("10050", "SendTradingShareEnd", "groupid", "301", "profit", "2500");
		AppHost.waitFor(game::isFinishing, 20000);
		// When the share ends on the server, the watcher's game closes with result code 100.
		assertEquals(100, shadowOf(game).getResultCode());
	}

	@Test
	public void aChallengeAcceptedInTheRoomIsPlayedAsADareToItsResult() throws Exception {
		FriendsActivity room = enterRoom(301);
		// The owner challenges 10001 through the server, and the room shows a confirmation dialog.
		server.answer("10050", "GroupChallengeGame", "groupid", "301", "ChallengeUserid", "10001");
		AppHost.waitFor(() -> AppHost.latestDialog() != null && AppHost.latestDialog().findViewById(R.id.tv_r_true) != null, 20000);
		AppHost.latestDialog().findViewById(R.id.tv_r_true).performClick();
		AppHost.waitFor(() -> called("GroupSendGameReady", "GameID"), 30000);
		// Accepting fetches k-lines with type=42 and sends GroupSendGameReady with a GameID.
		assertTrue(called("GetKlinesData1", "type=42"));
		String gameid = String.valueOf(server.matches.games.keySet().iterator().next());
		// The owner's ready, answered through the server, starts the match of type DARE.
		server.answer("10050", "GroupSendGameReady", "GameID", gameid);

		Intent dare = AppHost.waitForNext(room, 20000);
		assertEquals("DARE", dare.getStringExtra("type"));
		MatchGameActivity match = (MatchGameActivity) AppHost.follow(room);
		AppHost.waitFor(() -> com.solvotro.ui.view.KView.animationDone, 20000);
		AppHost.settle(match, 1100);
		match.findViewById(R.id.buy_button).performClick();
		AppHost.waitFor(() -> called("GroupSendGameRun", "gamestatus=13"), 20000);
		server.answer("10050", "GroupSendGameRun", "GameID", gameid, "gamestatus", "13", "profit", "800");
		// rivalProfit reaching 800 shows that the opponent's status-13 report arrived.
		AppHost.waitFor(() -> match.rivalProfit == 800, 20000);

		// Counting the remaining days down to 1 leads the match to send its status-14 report.
		while (match.session.getRemainingDays() > 1) {
			match.session.decrementRemaining();
		}
		AppHost.waitFor(() -> called("GroupSendGameRun", "gamestatus=14"), 20000);
		server.answer("10050", "GroupSendGameRun", "GameID", gameid, "gamestatus", "14", "profit", "800");
		Intent result = AppHost.waitForNext(match, 20000);
		assertEquals(GameResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("DARE", result.getStringExtra("type"));
		AppHost.follow(match);
	}

	@Test
	public void aRefusedChallengeEndsTheChallengersWait() throws Exception {
		FriendsActivity room = enterRoom(301);
		((ListView) room.findViewById(R.id.lv_rank)).getChildAt(0).findViewById(R.id.challenge_icon).performClick();
		AppHost.waitFor(() -> !server.matches.challenges.isEmpty(), 20000);
		AppHost.settle(room, 500);
		String id = String.valueOf(server.matches.challenges.keySet().iterator().next());
		// While that challenge waits, the owner's own challenge of 10001 is answered with result
		// 10.
		assertEquals("10", server.answer("10050", "GroupChallengeGame", "groupid", "301", "ChallengeUserid", "10001").get("result"));

		// Status 0 refuses the challenge. The app shows the refusal toast, and the server holds no
		// challenge and no game.
		server.answer("10050", "GroupChallengeGameAccept", "groupid", "301", "ChallengeUserid", id, "status", "0");
		AppHost.waitFor(() -> "价值派拒绝挑战,寻找下一位挑战者吧!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 20000);
		assertTrue(server.matches.challenges.isEmpty() && server.matches.games.isEmpty());
	}

	@Test
	public void aHeldTalkIsRecordedAndSentToTheCircle() throws Exception {
		FriendsActivity room = enterRoom(301);
		// toggle_icon switches the input to hold-to-talk.
		room.findViewById(R.id.toggle_icon).performClick();
		AppHost.settle(room, 200);
		View talk = room.findViewById(R.id.rl_text);
		int[] at = new int[2];
		talk.getLocationInWindow(at);
		// The touch lands at the centre of the talk area in window coordinates, so the room's
		// onTouchEvent finds it inside that area.
		float x = at[0] + talk.getWidth() / 2f, y = at[1] + talk.getHeight() / 2f;
		room.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		// recordFileName is private, so reflection reads the name the room chose for this
		// recording.
		java.lang.reflect.Field name = FriendsActivity.class.getDeclaredField("recordFileName");
		name.setAccessible(true);
		byte[] sound = "#!AMR\n the microphone's clip".getBytes("UTF-8");
		// what the device's recorder writes to the file the room named
		java.nio.file.Files.write(new java.io.File(android.os.Environment.getExternalStorageDirectory(), (String) name.get(room)).toPath(), sound);
		Thread.sleep(1100);
		// ACTION_UP comes 1100 ms after ACTION_DOWN, by the events' times and by wall clock.
		room.onTouchEvent(android.view.MotionEvent.obtain(0, 1100, android.view.MotionEvent.ACTION_UP, x, y, 0));

		AppHost.waitFor(() -> server.dialogs.clips.size() == 1, 20000);
		// The server must receive exactly the bytes written, and a publish call on G/301.
		org.junit.Assert.assertArrayEquals(sound, server.dialogs.clips.get(0));
		assertTrue(called("ChatRoomPubAudio", "G/301"));
	}

	@Test
	public void theRoomIsSharedAsItsPictureAndItsPage() throws Exception {
		FriendsActivity room = enterRoom(301);
		AppHost.waitFor(() -> room.screenshotSaved, 20000); // the screen saved as a picture
		room.findViewById(R.id.cp_icon).performClick();
		// Confirming opens the system share chooser and uploads the saved picture.
		AppHost.latestDialog().findViewById(R.id.tv_true).performClick();
		Intent sheet = shadowOf(room).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
		AppHost.waitFor(() -> server.shares.size() == 1, 20000);
		AppHost.waitFor(() -> room.groupShareUrl.startsWith(server.address()), 10000); // the reply ends the upload
		byte[] picture = server.shares.values().iterator().next();
		// A JPEG file begins with the bytes FF D8, so this checks that the upload is an image.
		assertTrue(picture.length > 2 && (picture[0] & 0xFF) == 0xFF && (picture[1] & 0xFF) == 0xD8);
	}
}
