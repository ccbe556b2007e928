/*
 * Main-thread handler for PublicZoneMainActivity's game-entry flow. Code 95 carries a
 * comma-separated action and level that pick which game mode to open. Code 1 replaces the shared
 * StockGame with one for the selected type and starts GameActivity. The other codes show a network
 * error, apply a SOAP status reply or open the cf dialog.
 */
package com.solvotro.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvotro.base.ActionType;
import com.solvotro.base.PlayerRole;
import com.solvotro.base.StockGame;
import org.ksoap2.serialization.SoapObject;

final class PublicZoneMessageHandler extends Handler {
    final PublicZoneMainActivity activity;

    PublicZoneMessageHandler(PublicZoneMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 96:
                if (activity.progressDialog != null
                        && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity, "网络异常,连接服务器失败!", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 95:
                if (activity.progressDialog != null
                        && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                // msg.obj must look like "action,level"; for example, "2,3" opens ActionType.SSALE
                // at level 3. A missing part throws ArrayIndexOutOfBoundsException, and a
                // non-number throws NumberFormatException.
                String[] strArray = ((String) msg.obj).split(",");
                int actionType = Integer.valueOf(strArray[0]);
                int level = Integer.valueOf(strArray[1]);
                // Action values other than 1, 2 or 3 open nothing, but the progress dialog is
                // already closed.
                if (1 == actionType) {
                    activity.openGame(ActionType.STAN,"",level);
                } else if (2 == actionType) {
                    activity.openGame(ActionType.SSALE,"",level);
                } else if (3 == actionType) {
                    activity.openGame(ActionType.SPACE,"", level);
                }
                break;
            case 1:
                // StockGame.instance is reset before getInstance is called with the selected type
                // and the PLAYER role.
                StockGame.instance = null;
                activity.currentGame = StockGame.getInstance(activity,
                        activity.selectedGameType, PlayerRole.PLAYER);
                Intent intent = new Intent(activity, GameActivity.class);
                activity.startActivity(intent);
                break;
            case 3:
                // Code 3 carries a ksoap2 SoapObject reply, which updateUserStatus reads.
                SoapObject res = (SoapObject) msg.obj;
                activity.updateUserStatus(res);
                break;
            case 4:
                activity.openDialog("cf");
                break;
        }
        super.handleMessage(msg);
    }

}
