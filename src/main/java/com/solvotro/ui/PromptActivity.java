/*
 * Shows the share_confirm layout full-screen, with no title bar and held in landscape. It wires
 * its two image buttons: share_btn_close gets a PromptCloseListener and share_btn_share gets a
 * PromptConfirmListener, each given this activity.
 */
package com.solvotro.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.solvotro.R;

/**
 * 提示确认
 */
public class PromptActivity extends Activity{

	private ImageButton cancelButton;
	private ImageButton okButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                				  WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.share_confirm);

		cancelButton = (ImageButton) this.findViewById(R.id.share_btn_share);
		okButton = (ImageButton) this.findViewById(R.id.share_btn_close);
		okButton.setOnClickListener(new PromptCloseListener(this));
		cancelButton.setOnClickListener(new PromptConfirmListener(this));

	}
	@Override
	protected void onResume() {
		// Landscape is requested only when another orientation is set, so later resumes do not
		// request it again.
		if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
		super.onResume();
	}
	
}
