/*
 * Main-thread dispatcher for FriendsActivity. Background tasks send Messages in which the what
 * code picks an action and obj carries the payload: a KlineData, Session, String or List depending
 * on the code. Each case casts obj to the type it expects, so every sender must pair a code with
 * that type or a ClassCastException follows. Codes 4 and 8 start the game, 11 begins the ready
 * countdown, 5 and 6 finish the screen, and 0 and 99 show the same network-failure toast; unlisted
 * codes are ignored.
 */
package com.solvotro.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

import com.solvotro.base.Session;
import com.solvotro.d.kline.KlineData;
import com.solvotro.task.GroupSendGameReadyThread;

final class FriendsMessageHandler extends Handler {

	FriendsMessageHandler(FriendsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 4:
			activity.groupInfo.markLoggedIn();
			activity.startGame();
			return;

		case 8:
			// Codes 8 and 3 both copy the stock code into groupInfo; only 8 also starts the game.
			KlineData gameData3 = (KlineData) message.obj;
			activity.groupInfo.setSign(gameData3.getStockCode());
			activity.startGame();
			return;

		case 3:
			KlineData gameData1 = (KlineData) message.obj;
			activity.groupInfo.setSign(gameData1.getStockCode());
			return;

		case 100:
			String s = (String) message.obj;
			activity.handleGroupCommand(s);
			return;
			
		case 11:
			// The loading dialog is closed first so the waiting dialog replaces it rather than
			// stacking on top.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.showWaitingDialog( "等待开始......");
			activity.gameConfig = (KlineData) message.obj;
			// pendingCount and refreshHandler must be set before CountdownThread starts, because
			// its loop reads both. With 10, it ticks for about eleven seconds before sending its
			// expiry code.
			activity.pendingCount = 10;
			activity.initRefreshHandler();
			CountdownThread cb = new CountdownThread(activity);
			cb.start();
			
			GroupSendGameReadyThread srt = new GroupSendGameReadyThread(activity, activity.gameId);
			srt.start();
			return;

		case 99:
			Toast.makeText(activity, "网络异常,连接服务器失败!",
					Toast.LENGTH_SHORT).show();
			return;
			
		case 98:
			String msgInfo = (String) message.obj;
			Toast.makeText(activity, msgInfo,
					Toast.LENGTH_SHORT).show();
			return;			

		case 5:
			activity.finish();
			return;

		case 6:
			activity.finish();
			return;

		case 2:
			String s4 = (String) message.obj;
			activity.startObservedGame(s4);
			return;

		case 10:
			List glist = (List) message.obj;
			activity.showChatHistory(glist);
			return;

		case 7:
			String s1 = (String) message.obj;
			activity.removeMember(s1);
			return;

		case 1:
			// The session received here replaces groupInfo, which later codes 4, 8 and 3 write
			// into.
			activity.groupInfo = (Session) message.obj;
			activity.showGroupInfo(activity.groupInfo);
			return;

		case 0:
			Toast.makeText(activity, "网络异常,连接服务器失败!",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	final FriendsActivity activity;
}
