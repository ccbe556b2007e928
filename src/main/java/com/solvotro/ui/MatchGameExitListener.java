/*
 * Handles the confirm button of the match exit dialog. It closes the exit and progress dialogs,
 * then decides how to leave based on gameState and the session countdown. A running match (state
 * 1) cannot be left. An expired countdown just finishes the activity. A waiting match with
 * gameInfo starts a quit-request thread, whose outcome goes to gameHandler.
 */
package com.solvotro.ui;

import android.view.View;
import android.widget.Toast;

import com.solvotro.task.GameQuitThread;
import com.solvotro.task.SendGameQuitThread;

final class MatchGameExitListener implements View.OnClickListener {
    final MatchGameActivity activity;

    MatchGameExitListener(MatchGameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.exitDialog.dismiss();
        if (activity.progressDialog != null
                && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // 发送离开比赛通知
        if (activity.gameState == 1) {
            Toast.makeText(activity, "比赛已经开始，请不要退出比赛", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // A negative remaining count means the countdown has run out, so no quit request is
            // sent.
            if (activity.session != null
                    && activity.session.getRemainingDays() < 0) {
                activity.finish();
            } else {
                // Any other state, or a null gameInfo, does nothing beyond closing the dialogs.
                if (activity.gameState == 0
                        && activity.gameInfo != null) {
                    MatchGameActivity.showProgressDialog(activity, "正在退出比赛....");
                    // DARE games quit by activity.gameId, and other types by the id in gameInfo;
                    // both report to gameHandler.
                    if ("DARE".equals(activity.gameType)) {
                        GameQuitThread quitThread = new GameQuitThread(
                                activity, activity.gameId, activity.gameHandler);
                        quitThread.start();
                    } else {
                        SendGameQuitThread quitThread = new SendGameQuitThread(
                                activity, activity.gameInfo.getGameId(),
                                activity.gameHandler);
                        quitThread.start();
                    }
                }
            }
        }
    }
}
