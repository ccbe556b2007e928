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
public class CirclesTest {
	private GameServer server;
	private MainActivity main;

	@Before
	public void openMain() throws Exception {
		server = AppHost.startServer();
		for (int i = 0; i < 2; i++) {
			GameServer.User owner = new GameServer.User();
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
		main = AppHost.openMain();
	}

	@After
	public void stopServer() {
		AppHost.shutDown(server);
	}

	private ListView waitForRows(View list, int rows) {
		AppHost.waitFor(() -> ((ListView) list).getAdapter() != null && ((ListView) list).getAdapter().getCount() == rows, 20000);
		return (ListView) list;
	}

	@Test
	public void theRankingsScreenListsThePlayersByGoldAndByProfit() throws Exception {
		Thread.sleep(1100);
		main.findViewById(R.id.main_btn_rank).performClick();
		RankActivity rank = (RankActivity) AppHost.follow(main);
		waitForRows(rank.findViewById(R.id.chat_rank_list), server.users.size());
		assertTrue(server.calls().stream().anyMatch(c -> c.startsWith("GetRankingList") && c.contains("major=1")));

		Thread.sleep(1100);
		rank.findViewById(R.id.rank_btn_profit).performClick();
		AppHost.waitFor(() -> server.calls().stream().anyMatch(c -> c.startsWith("GetRankingList") && c.contains("major=3")), 20000);
	}

	private PublicZoneMainActivity openHall() throws Exception {
		return (PublicZoneMainActivity) AppHost.openZone(main, 0);
	}

	@Test
	public void theHallsPanelRanksAndItsShortcutsOpenCreateAndSearch() throws Exception {
		PublicZoneMainActivity hall = openHall();
		Thread.sleep(1100);
		hall.findViewById(R.id.hall_btn_top).performClick();
		ListView list = waitForRows(hall.rankList, server.users.size());

		Thread.sleep(1100);
		list.getRootView().findViewById(R.id.chat_btn_chat).performClick();
		Intent create = shadowOf(hall).getNextStartedActivity();
		assertEquals("cf", create.getStringExtra("type"));

		Thread.sleep(1100);
		list.getRootView().findViewById(R.id.chat_btn_add).performClick();
		assertEquals(SearchFriendsActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void circlesAreRankedSearchedAndAppliedTo() throws Exception {
		SearchFriendsActivity search = AppHost.launch(SearchFriendsActivity.class, new Intent(main, SearchFriendsActivity.class));
		waitForRows(search.findViewById(R.id.search_ranklist), 2);

		((EditText) search.findViewById(R.id.edit_keyword)).setText("短线");
		Thread.sleep(1100);
		search.findViewById(R.id.search_button).performClick();
		ListView found = waitForRows(search.findViewById(R.id.search_friendlist), 1);
		AppHost.waitFor(() -> found.getChildCount() == 1, 20000);
		Thread.sleep(1100);
		found.getChildAt(0).findViewById(2131165619).performClick();
		AppHost.waitFor(() -> server.dialogs.groups.get(302).applicants.containsKey(server.users.get("10001").userid), 20000);
	}

	@Test
	public void theCircleRoomShowsItsHeaderMembersAndHistoryAndJoinsItsTopic() throws Exception {
		DialogsServer.Group group = server.dialogs.groups.get(301);
		group.members.add("10001");
		server.dialogs.chats.put("301", new java.util.ArrayList<String[]>(java.util.Collections.singletonList(new String[] { "10050", "价值派", "2026-12-12 9:30", "大家好" })));
		server.users.get("10001").groupid = 301;
		AppHost.waitFor(() -> com.solvotro.base.UserInfo.getInstance(main).getInGroup() == 301, 12000); // the heartbeat brings it
		FriendsActivity room = AppHost.launch(FriendsActivity.class, new Intent(main, FriendsActivity.class));
		ListView history = (ListView) room.findViewById(R.id.lv_message);
		AppHost.waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1, 20000);
		java.util.List<String> seen = AppHost.capture(room, "c2-room");
		assertTrue(seen.contains("价值投资圈"));
		assertTrue(seen.contains("圈成员：2人"));
		assertTrue(seen.contains("大家好"));
		AppHost.waitFor(() -> server.broker.listConnectedClients().size() == 1, 20000);
	}

	@Test
	public void aMemberQuitsTheCircleFromItsRoom() throws Exception {
		DialogsServer.Group group = server.dialogs.groups.get(302);
		group.members.add("10001");
		server.users.get("10001").groupid = 302;
		AppHost.waitFor(() -> com.solvotro.base.UserInfo.getInstance(main).getInGroup() == 302, 12000); // the heartbeat brings it
		FriendsActivity room = AppHost.launch(FriendsActivity.class, new Intent(main, FriendsActivity.class));
		AppHost.waitFor(() -> server.calls().stream().anyMatch(c -> c.startsWith("EnterGroup")), 20000);
		AppHost.settle(room, 500);

		room.findViewById(R.id.btn_take).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_r_true).performClick();
		AppHost.waitFor(room::isFinishing, 20000);
		assertTrue(!group.members.contains("10001"));
		assertEquals(0, com.solvotro.base.UserInfo.getInstance(main).getInGroup());
	}
}
