/*
 * Full-screen landscape screen shown after a network failure, with two buttons handled by separate
 * listener classes. It consumes the back key and any press outside its window, so it can be left
 * only through those controls. Its static helpers give the listeners three actions: finish with a
 * "type" result under code 20, show a confirm dialog, or open DialogActivity for a result with
 * request code 100.
 */
package com.solvotro.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.base.UserInfo;
import com.solvotro.service.ServiceUtils;

public class NetErrorActivity extends Activity {
	UserInfo playerProfile;
	private ImageButton retryButton;
	private ImageButton exitButton;
	String levelType;

	/** 返回结果并关闭页面 */
	static void finishWithType(NetErrorActivity activity, String type) {
		// Result code 20 with a "type" extra is the shape MatchGameActivity.onActivityResult
		// switches on.
		Intent intent = new Intent();
		intent.putExtra("type", type);
		activity.setResult(20, intent);
		activity.finish();
	}

	/** 显示确认对话框 */
	static void showConfirmDialog(NetErrorActivity activity, String message) {
		// The message goes into the dialog text; confirm goes to NetErrorShopListener and cancel
		// to NetErrorDialogCloseListener, both holding the dialog.
		Dialog dialog = new Dialog(activity, R.style.dialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_neterror_confirm, null);
		dialog.setContentView(view);
		ImageButton okButton = (ImageButton)view.findViewById(R.id.exit_login_btn);
		ImageButton cancelButton = (ImageButton)view.findViewById(R.id.exit_cancel_btn);
		((TextView)view.findViewById(R.id.dialog_txt_message)).setText(message);
		Window dialogWindow = dialog.getWindow();
		okButton.setOnClickListener(new NetErrorShopListener(activity, dialog));
		cancelButton.setOnClickListener(new NetErrorDialogCloseListener(activity, dialog));
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = -100;
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

	static void openDialog(NetErrorActivity activity, String type) {
		// Throttled taps are dropped, so repeated presses don't stack dialogs.
		if (!ServiceUtils.isThrottled()) {
			Intent intent = new Intent(activity, DialogActivity.class);
			intent.putExtra("type", type);
			activity.startActivityForResult(intent, 100);
		}
	}

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    protected void onCreate(Bundle savedInstanceSate) {
		super.onCreate(savedInstanceSate);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.net_error);
	    playerProfile = UserInfo.getInstance(NetErrorActivity.this);
	    retryButton = (ImageButton)findViewById(R.id.stockBackBtn1);
	    exitButton = (ImageButton)findViewById(R.id.dareBtn);
	    // The retry and exit buttons get separate listeners that receive this activity.
	    retryButton.setOnClickListener(new NetErrorStartListener(this));
	    exitButton.setOnClickListener(new NetErrorRestartListener(this));
    }

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is swallowed so the error screen cannot be dismissed.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		boolean bln = false;
		// A press farther than the window touch slop outside the decor
		// view is consumed, so tapping outside this window does nothing.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int k = (int) event.getX();
			int m = (int) event.getY();
			View decorView = getWindow().getDecorView();
			int n = ViewConfiguration.get(this).getScaledWindowTouchSlop();
			// With a slop of 16 and a width of 1280, x = -20 or 1300 is consumed, while x = -10
			// falls through to the default handling.
			if ((k < -n) || (m < -n) || (k > n + decorView.getWidth())
					|| (m > n + decorView.getHeight())) {
				bln = true;
			}
		}
		if(bln == true)
			return true;
		else
			return super.onTouchEvent(event);
	}
	
	protected void onResume() {    	
        // Forces landscape on every resume.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {     
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	}	    
		super.onResume();  
	}
	
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
