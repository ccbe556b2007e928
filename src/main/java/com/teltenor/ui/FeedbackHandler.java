/*
 * Turns feedback request results into the page's response on the main thread. Codes -1 and 0 show
 * error toasts. Code 1 clears both inputs, resets the counter and confirms. Other codes do
 * nothing.
 */
package com.teltenor.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FeedbackHandler extends Handler {
    final FeedbackFragment owner;

    FeedbackHandler(FeedbackFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // A reply that comes after the page was left has no screen to show on.
        if (owner.getActivity() == null)
            return;
    	
        switch (msg.what) {
        //请求服务器失败
            case -1:
                Toast.makeText(owner.getActivity(), "无法连接服务器!", Toast.LENGTH_SHORT).show();
                break;
                
            //异常
            case 0:
                Toast.makeText(owner.getActivity(), "数据异常!", Toast.LENGTH_SHORT).show();
                break;
                
            //反馈成功
            case 1:
            	// Clearing the content also triggers ContentCounterWatcher, which writes 0/200
            	// too. The explicit reset below sets the same text.
            	owner.contentInput.setText("");
            	owner.contactInput.setText("");
            	owner.wordCountView.setText("0/200");
                Toast.makeText(owner.getActivity(), "提交成功!", Toast.LENGTH_SHORT).show();
                break;
                
        }
        super.handleMessage(msg);
      }
}
