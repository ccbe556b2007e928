/*
 * Main-thread handler for RankActivity that maps the same codes as PublicZoneFriendsHandler to the
 * same actions. Codes 0, 2, 4 and 5 show toasts for a network failure, an accepted request, a
 * server text and a data failure. Code 3 shows the ranking, 7 opens the cf dialog and 6 opens
 * FriendsActivity.
 */
package com.solvotro.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RankHandler extends Handler {
    final RankActivity activity;

    RankHandler(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                Toast.makeText(activity, "网络异常,无法连接服务器!",
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity, "申请成功,等待圈主申核!", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 3:
                // showRanking receives the Message itself and reads the payload there.
                activity.showRanking(msg);
                break;
            case 4:
                // msg.obj must be a String; any other type throws ClassCastException on the main
                // thread.
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 7:
                activity.openDialog("cf");
                break;
            case 5:
                Toast.makeText(activity, "获取数据失败！", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Intent searchIntent = new Intent(activity,
                        FriendsActivity.class);
                activity.startActivity(searchIntent);
                break;
        }
        super.handleMessage(msg);
    }

}
