/*
 * Main-thread handler for SearchFriendsActivity. Code 1 shows a searched friend list and 3 a
 * ranked friend list. Codes 0 and 4 show toasts, and 2 confirms an application and closes the
 * screen.
 */
package com.solvotro.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

final class SearchFriendsHandler extends Handler {
    final SearchFriendsActivity activity;

    SearchFriendsHandler(SearchFriendsActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(activity, "网络异常,无法连接服务器!",
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity, "申请成功,等待圈主申核!", Toast.LENGTH_SHORT)
                        .show();
                // Only success code 2 closes the screen; the error toasts leave it open for
                // another search.
                activity.finish();
                break;
            case 4:
                String result = (String) msg.obj;
                Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // Codes 1 and 3 expect a raw List in msg.obj; the element types are left to the
                // activity methods.
                List allFriendList = (List) msg.obj;
                SearchFriendsActivity.showSearchResults(activity,allFriendList);
                break;
            case 3:
                List rankFriendList = (List) msg.obj;
                SearchFriendsActivity.showRankList(activity,rankFriendList);
                break;
        }
        super.handleMessage(msg);
    }
}
