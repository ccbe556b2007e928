/*
 * Runs on the activity's looper and turns results posted by worker threads into UI changes, chosen
 * by msg.what. Every message first cancels the activity's progress dialog if it is showing, so a
 * reply with any code ends a spinner that a click listener started. The cases fill the shared list
 * view with adapters and store lists on the activity for later removal by position or id. Others
 * show toasts, finish the activity with or without a result, or chain into another activity, a
 * dialog or a new worker. Codes with no case only cancel the dialog.
 */
package com.solvotro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.solvotro.base.AwardData;
import com.solvotro.base.GroupInfo;
import com.solvotro.base.Session;
import com.solvotro.base.adapter.ActionAdapter;
import com.solvotro.base.adapter.ActionListAdapter;
import com.solvotro.base.adapter.ExpandableAdapter;
import com.solvotro.base.adapter.RecordListAdapter;
import com.solvotro.base.adapter.TextPairAdapter;
import com.solvotro.task.LoginThread;

import java.util.List;

final class DialogMessageHandler extends Handler {
    final DialogActivity activity;

    DialogMessageHandler(DialogActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (this.activity.progressDialog != null
                && this.activity.progressDialog.isShowing())
            this.activity.progressDialog.cancel();
        switch (msg.what) {
            case 0: {
                List dataList = (List) msg.obj;
                // A null list means there are no records, so a toast is shown and the list view
                // keeps whatever adapter it had.
                if (dataList != null) {
                    RecordListAdapter listAdapter = new RecordListAdapter(activity,
                            dataList);
                    this.activity.listView.setAdapter(listAdapter);
                } else {
                    Toast.makeText(this.activity.getApplicationContext(),
                            "没有任何公告信息", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 2: {
                List items = (List) msg.obj;
                TextPairAdapter adapter = new TextPairAdapter(activity, items);
                this.activity.listView.setAdapter(adapter);
                break;
            }

            case 4: {
                if (this.activity.progressDialog != null
                        && this.activity.progressDialog.isShowing())
                    this.activity.progressDialog.dismiss();
                List friendsList = (List) msg.obj;
                activity.showShopItems(friendsList);
                break;
            }

            case 5: {
                if (this.activity.progressDialog != null
                        && this.activity.progressDialog.isShowing())
                    this.activity.progressDialog.dismiss();
                Toast.makeText(activity, "网络异常,连接服务器失败！", Toast.LENGTH_SHORT).show();
                break;
            }

            case 6: {
                Toast.makeText(activity, "发送成功!", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            }

            case 7: {
                // actionList and helpAdapterRef are kept on the activity because cases 13 and 14
                // later remove rows from this same list and refresh this same adapter.
                activity.actionList = (List) msg.obj;
                activity.helpAdapterRef = new ActionListAdapter(activity,
                        activity.actionList, activity.netHandler);
                activity.listView.setAdapter(activity.helpAdapterRef);
                break;
            }

            case 8: {
                Session session = (Session) msg.obj;
                Intent intent = new Intent(activity, FriendsActivity.class);
                // putExtra compiles here only because Session is Serializable or Parcelable, and
                // FriendsActivity reads it back under the key finfo.
                intent.putExtra("finfo", session);
                activity.startActivity(intent);
                activity.finish();
                break;
            }

            case 9: {
                // shopList and shopAdapterRef are kept on the activity because case 12 later
                // deletes a bought item from this list by its id.
                activity.shopList = (List) msg.obj;
                activity.shopAdapterRef = new ActionAdapter(activity,
                        activity.shopList, activity.netHandler);
                activity.listView.setAdapter(activity.shopAdapterRef);
                break;
            }

            case 10: {
                String error = (String) msg.obj;
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("type", "update");
                // Result code 20 with extra type=update goes back to the activity that started
                // this one for a result.
                activity.setResult(20, resultIntent);
                activity.finish();
                break;
            }

            case 11: {
                String error = (String) msg.obj;
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            }

            case 12: {
                String msgStr = (String) msg.obj;
                // The payload is "itemId,message", so "17,ok" gives id 17 and toast text ok. Any
                // text after a second comma is dropped, and a payload with no comma throws on
                // parts[1].
                String[] parts = msgStr.split(",");
                String itemId = parts[0];
                String message = parts[1];
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                // Requires case 9 to have run first, since it sets shopList and shopAdapterRef.
                // Only the first row whose GroupInfo id matches is removed, and the break stops
                // the loop before the shifted indices matter. With no match the list is unchanged,
                // but the adapter is still refreshed.
                int total = activity.shopList.size();
                if (total > 0) {
                    for (int i = 0; i < total; i++) {
                        GroupInfo gi = (GroupInfo) activity.shopList.get(i);
                        if (itemId.equals(gi.getId())) {
                            activity.shopList.remove(i);
                            break;
                        }
                    }
                }
                activity.shopAdapterRef.notifyDataSetChanged();
                break;
            }

            case 13: {
                String msgStr = (String) msg.obj;
                // The payload is "position,coins", so "2,50" removes row 2 of actionList and
                // toasts 50 coins. Requires case 7 to have set actionList and helpAdapterRef.
                String[] parts = msgStr.split(",");
                int pos = Integer.parseInt(parts[0]);
                activity.actionList.remove(pos);
                Toast.makeText(activity, "领取成功,抢得" + parts[1] + "金币！",
                        Toast.LENGTH_SHORT).show();
                activity.helpAdapterRef.notifyDataSetChanged();
                break;
            }

            case 14: {
                // Unboxing into an int makes the call below remove(int index) rather than
                // remove(Object), so it removes by position.
                int posVal = (Integer) msg.obj;
                activity.actionList.remove(posVal);
                activity.helpAdapterRef.notifyDataSetChanged();
                break;
            }

            case 15:
                Toast.makeText(activity, "数据异常", Toast.LENGTH_SHORT).show();
                break;

            case 16: {
                // Stored on the activity and shown in the separate helpList together with
                // purchaseHelper. Divider height 0 removes the separators between groups.
                activity.helpItems = (List) msg.obj;
                final ExpandableAdapter adapter = new ExpandableAdapter(activity,
                        activity.helpItems, activity.purchaseHelper);
                activity.helpList.setAdapter(adapter);
                activity.helpList.setDividerHeight(0);
                break;
            }

            case 17:
                // Later claim clicks pass this same activity.awardData to TaskGiftThread.
                activity.awardData = (AwardData) msg.obj;
                activity.showAwardData();
                break;

            case 18: {
                String msgStr = (String) msg.obj;
                Toast.makeText(activity, "获得" + msgStr + "金币", Toast.LENGTH_LONG)
                        .show();
                // After the coins toast, the award view is reloaded so the claimed reward is no
                // longer offered.
                activity.refreshAwards();
                break;
            }

            case 19: {
                activity.taskList = (List) msg.obj;
                activity.updateAwardView();
                break;
            }

            case 20:
                activity.rankList = (List) msg.obj;
                activity.showRankList();
                break;

            case 21:
                String gainedCoins = (String) msg.obj;
                Toast.makeText(activity, "获得" + gainedCoins + "金币", Toast.LENGTH_LONG).show();
                activity.onTaskAwardReceived();
                break;

            case 22:
                // The id is kept on the activity before the claim starts, and the claim's reply
                // comes back as case 23.
                activity.selectedRankId = (Integer) msg.obj;
                activity.claimRankTask(activity.selectedRankId);
                break;

            case 23:
                String gainedCoinsStr = (String) msg.obj;
                Toast.makeText(activity, "获得" + gainedCoinsStr + "金币", Toast.LENGTH_LONG).show();
                activity.onRankAwardReceived();
                break;

            case 24:
                Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
                activity.showBoundPhone();
                break;

            case 26: {
                Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();

                // 清空用户ID后用设备号重新登录
                TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                // This device id becomes the login key for the fresh login below.
                String tmDevice = tm.getDeviceId();

                // The empty id is saved before LoginThread starts, so the stored user is already
                // cleared when the login runs. Its reply goes to taskHandler, not netHandler.
                activity.userInfo.setUserId("");
                activity.userInfo.save();
                new LoginThread(activity, activity.taskHandler, tmDevice).start();
                break;
            }
            case 25: {
                String msgStr = (String) msg.obj;
                // The payload is "message|title". The pipe is escaped because split takes a regex,
                // so "a|b" gives message a and title b.
                String[] msgStrArr = msgStr.split("\\|");
                String message = msgStrArr[0];
                String title = msgStrArr[1];
                activity.showImportAccountDialog(message, title);
                break;
            }

            case 99: {
                String error = (String) msg.obj;
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                break;
            }

            case 101:
                // The raw reply from ShopOrderThread, which may be null, is handed back to the
                // activity.
                activity.launchPayPlugin(msg);
                break;
        }
    }
}
