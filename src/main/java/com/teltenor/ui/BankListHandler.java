/*
 * Receives the list request's result on the main thread, where onCreateView created it. Codes -1
 * and 0 show error toasts. Code 1 stores the list in the fragment and binds it to the list view
 * through a MessageAdapter.
 */
package com.teltenor.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.teltenor.adapter.MessageAdapter;

import java.util.List;

final class BankListHandler extends Handler {
    final BankListFragment owner;

    BankListHandler(BankListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // A reply that comes after the page was left has no screen to show on.
        if (owner.getActivity() == null)
            return;
        // Codes other than -1, 0 and 1 are ignored.
        switch (msg.what) {
        //请求服务器失败
            case -1:
                Toast.makeText(owner.getActivity(), "无法连接服务器!", Toast.LENGTH_SHORT).show();
                break;
                
            //异常
            case 0:
                Toast.makeText(owner.getActivity(), "数据异常!", Toast.LENGTH_SHORT).show();
                break;
            case 1:
            	owner.bankList = (List) msg.obj;
            	// A success reply without a list object leaves any earlier adapter in place.
            	if(owner.bankList != null){
            		MessageAdapter adpter =new MessageAdapter(owner.getActivity(),owner.bankList);
            		owner.listView.setDividerHeight(0);
					owner.listView.setAdapter(adpter);
            	}
            break;
        }
        super.handleMessage(msg);
      }
}
