/*
 * Main-thread handler for friend and ranking replies in PublicZoneMainActivity. It turns each code
 * into a toast, the ranking display, the cf dialog or the friends screen. Its codes and actions
 * match RankHandler's, apart from the host activity. Codes not listed only reach the base call.
 */
package com.solvotro.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PublicZoneFriendsHandler extends Handler {
    final PublicZoneMainActivity activity;

    PublicZoneFriendsHandler(PublicZoneMainActivity activity) {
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
                // Code 3 hands the whole Message to showRanking, which reads the payload itself.
                activity.showRanking(msg);
                break;
            case 4:
                // Code 4 expects a String in msg.obj and shows it as given.
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 7:
                activity.openDialog("cf");
                break;
            case 5:
                Toast.makeText(activity, "获取数据失败！", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                // Code 6 opens FriendsActivity on top of the current screen.
                Intent searchIntent = new Intent(activity,
                        FriendsActivity.class);
                activity.startActivity(searchIntent);
                break;
        }
        super.handleMessage(msg);
    }

}
