/*
 * Takes each status code of a match on the main thread and turns it into dialog, toast, screen and
 * thread actions for MatchGameActivity. The codes line up with those posted to gameHandler by
 * MatchGameTimerThread (21 each second, 22 when the countdown goes negative) and by
 * MatchGameStartThread (6 when the connection never comes up). Codes 20 and 22 start the game-over
 * request, using GameResultThread for DARE games and UserCompeteGameOverThread otherwise, but only
 * while timeUp is false.
 */
package com.solvotro.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvotro.base.StatsRecord;
import com.solvotro.task.GameResultThread;
import com.solvotro.task.UserCompeteGameOverThread;

final class MatchGameHandler extends Handler {
    final MatchGameActivity activity;

    MatchGameHandler(MatchGameActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(final Message msg) {
        switch (msg.what) {
            // On connection failure, any progress dialog is closed (skipped if the activity is
            // already finishing), a toast is shown and the activity ends.
            case 0:
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity, "网络异常1，无法连接服务器！", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 1:
                activity.refreshProfitView();
                break;
            case 5:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                break;
            case 7:
                activity.restartGame();
                break;
            // Code 11 carries the StatsRecord for the match. It must be stored in gameInfo before
            // startMatch runs, because codes 20 and 22 later read its game id.
            case 11:
                activity.gameInfo = (StatsRecord) msg.obj;
                MatchGameActivity.startMatch(activity);
                break;
            case 14:
                MatchGameActivity.markTimeUp(activity);
                break;
            case 15:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                MatchGameActivity.markGameOver(activity);
                activity.finish();
                break;
            // Code 20 ends the match early, and is skipped once timeUp is true.
            case 20:
                if (!activity.timeUp) {
                    if ("DARE".equals(activity.gameType)) {
                        new GameResultThread(activity, activity.session, 14, activity.gameId, activity.gameHandler).start();
                    } else {
                        new UserCompeteGameOverThread(activity, 2, activity.session, activity.gameInfo.getGameId(), activity.gameHandler).start();
                    }
                }
                break;
            // Code 21 is the per-second tick and shows the session's current remaining count.
            case 21:
                MatchGameActivity.showCountdown(activity, activity.session.getRemainingDays());
                break;
            // Code 22 arrives when the countdown goes negative. Timers are cancelled first. Then
            // either the game-over request starts (time not up) or, if a result JSON is already
            // held, GameResultActivity opens with request code 100.
            case 22:
                activity.cancelTimers();
                if (!activity.timeUp) {
                    if ("DARE".equals(activity.gameType)) {
                        new GameResultThread(activity, activity.session, 14, activity.gameId, activity.gameHandler).start();
                    } else {
                        new UserCompeteGameOverThread(activity, 2, activity.session, activity.gameInfo.getGameId(), activity.gameHandler).start();
                    }
                } else if (!"".equals(activity.resultJson)) {
                    Intent intent = new Intent(activity, GameResultActivity.class);
                    intent.putExtra("result", activity.resultJson);
                    intent.putExtra("type", activity.gameType);
                    activity.startActivityForResult(intent, 100);
                } else {
                    // With time up and an empty resultJson nothing happens, and this return also
                    // skips super.handleMessage.
                    return;
                }
                break;
            case 66:
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity, "您的上一场比赛服务器正在拖管中，请等待比赛结果通知", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            // 95 sets the order-sent flag that code 96 checks below.
            case 95:
                MatchGameActivity.markOrderSent(activity);
                break;
            case 96:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                // The activity closes either way; the network toast appears only when no order was
                // sent.
                if (!activity.orderSent) {
                    Toast.makeText(activity, "网络异常3,无法连接服务器！", Toast.LENGTH_SHORT).show();
                }
                activity.finish();
                break;
            // Code 100 expects a String in msg.obj, which the activity parses.
            case 100:
                String result = (String) msg.obj;
                MatchGameActivity.handleServerMessage(activity,result);
                break;
            case 2:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity, "比赛已经开始，请不要退出比赛", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                MatchGameActivity.restoreButtons(activity);
                MatchGameActivity.clearOrderPending(activity);
                break;
            case 4:
                activity.startRefresh();
                break;
            // Code 6 is the one MatchGameStartThread posts when the connection state never reached
            // 1.
            case 6:
                MatchGameActivity.quitOnNetworkError(activity);
                break;
        }
        // The base Handler implementation does nothing, so this call adds no behaviour to the
        // cases above.
        super.handleMessage(msg);
    }
}
