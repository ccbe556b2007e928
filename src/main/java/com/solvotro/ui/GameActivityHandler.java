/*
 * Runs GameActivity's UI work on the handler's thread, chosen by msg.what. The cases cover price
 * refreshes, the result display, a restart once a competition loads, and leaving on a network
 * failure. Others restore the trade buttons, show error toasts, upload share info, report the
 * game's end and update the name label. Cases read and write the activity's fields, such as
 * gameSession, competitionId and progressDialog, directly.
 */
package com.solvotro.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvotro.base.ActionType;
import com.solvotro.base.PlayerRole;
import com.solvotro.base.StockGame;
import com.solvotro.task.SendTradingShareEndThread;
import com.solvotro.task.SendTradingShareInfoThread;
import com.solvotro.task.UserCompeteGameOverThread;

final class GameActivityHandler extends Handler {
    final GameActivity activity;

    GameActivityHandler(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                activity.refreshPrices();
                break;

            case 20:
                activity.refreshPrices();
            	activity.showResult();
                break;
            	//赛事加载完毕重新开始，更新界面
            case 95:

            	// The dialog is dismissed only when present and showing, so this case also works
            	// when no load dialog was opened.
            	if (activity.progressDialog!=null&&activity.progressDialog.isShowing()) {
    				activity.progressDialog.dismiss();
    			}
            	// msg.obj is a comma-separated string whose second field is the competition id;
            	// for "1,42" the id becomes 42 before the game restarts.
            	String[] info =((String) msg.obj).split(",");
            	activity.competitionId = Integer.valueOf(info[1]);
            	activity.restartGame();
				break;
            case 96:
            	if (activity.progressDialog!=null&&activity.progressDialog.isShowing()) {
    				activity.progressDialog.dismiss();
    			}
            	Toast.makeText(activity, "网络异常,连接服务器失败!", Toast.LENGTH_SHORT).show();
            	// Unlike the main screen's 96 case, this one closes the game screen after the
            	// toast.
            	activity.finish();
            	break;
            case 3:
            	activity.restoreTradeButtons();
            	activity.clearBusy();
            	break;
            case 5:
            	Toast.makeText(activity, "获取数据失败！", Toast.LENGTH_SHORT).show();
            	break;
            case 7:
            	activity.restartGame();
            	break;
            case 8:
            	// Clears the static StockGame.instance reference.
            	StockGame.instance = null;
            	break;
           case 10:
           	new SendTradingShareInfoThread(activity,58,activity.gameSession).start();
            	break;
            case 0:
            	// Game end: an operator reports its total asset cast to int and returns result
            	// code 100. A player reports game over only while the session has more data and
            	// the trade type is neither REVISE nor EXER.
            	if (activity.gameSession.getRole()== PlayerRole.OPERATOR) {
            		new SendTradingShareEndThread(activity,(int) activity.gameSession.getTotalAsset()).start();
                    Intent data = new Intent();
                    activity.setResult(100,data);  
				}else if (activity.gameSession.hasMoreData()&& activity.gameSession.getRole()== PlayerRole.PLAYER) {//是玩家，游戏结束
                    ActionType type = activity.gameSession.getTradeType();
                    if (type != ActionType.REVISE&&type!=ActionType.EXER) {
                        new UserCompeteGameOverThread(activity, 1,activity.gameSession, activity.competitionId, null).start();
					}
				}
            	// Refresh stops and the screen finishes for every role, including a player who
            	// sends no report.
            	activity.stopRefresh();
            	activity.finish();
            	break;
            case 11:
            	// msg.obj must be a String; it becomes the name label's text.
            	String content= (String) msg.obj;

            	activity.nameText.setText(content);
            	break;
        }
        super.handleMessage(msg);
    }
}
