/*
 * Full-screen landscape screen that shows the result of a finished game round, read from the
 * StockGame singleton. It shows the asset ratio and return rate as percentages, the reel name from
 * the launching Intent, a count of chart entries over the chart's data list size, and the game's
 * date range. Its left and right buttons get ReelResultRestartListener and
 * ReelResultCloseListener. navigateTo reports the chosen type back to the launching activity under
 * result code 20.
 */
package com.solvotro.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.base.PlayerRole;
import com.solvotro.base.Session;
import com.solvotro.base.StockGame;
import com.solvotro.base.UserInfo;

public class ReelResultActivity extends Activity {
	private Session userInfo;
	private UserInfo dataManager;
	private StockGame gameData;
	
	private ImageButton leftButton;
	private ImageButton rightButton;
	private TextView rateText;
	private TextView percentText;
	private TextView countText;
	private TextView descriptionText;
	private TextView nameText;
	
	// Hands the chosen action type back to the caller and closes the screen.
	static void navigateTo(ReelResultActivity activity, String type) {
		Intent intent = new Intent();
		intent.putExtra("type", type);
		// Code 20 is what the caller must check in onActivityResult to tell this screen's answer
		// from others; the "type" extra carries the choice.
		activity.setResult(20, intent);
		activity.finish();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, which is why the title bar and
		// fullscreen flags are set first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                            WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// All three sources are shared singletons, so the values shown are those left by the game
		// that just ended, not copies made for this screen.
		gameData = StockGame.instance;
		dataManager=UserInfo.getInstance(this);
		userInfo = Session.getInstance();

		gameData.getRole();
		
		setContentView(R.layout.reel_result);
		
		rateText=(TextView) findViewById(R.id.resultRate);
		percentText=(TextView) findViewById(R.id.percentText);

		countText=(TextView) findViewById(R.id.countText);
		descriptionText=(TextView) findViewById(R.id.descriptionText);
		nameText=(TextView) findViewById(R.id.nameText);
		leftButton=(ImageButton)findViewById(R.id.imageButton_left);
		rightButton=(ImageButton)findViewById(R.id.imageButton_right);
		
		// Both numbers get a "%" appended as they are, with no rounding here; an asset ratio of
		// 12.5 shows as "12.5%".
		percentText.setText(gameData.getAssetRatio()+"%");
		rateText.setText(gameData.getReturnRate()+"%");
		// The launching Intent must carry extras with a "reelname" entry. If it has no extras at
		// all, getExtras returns null and onCreate throws.
		nameText.setText(getIntent().getExtras().getString("reelname"));
		// The count is shown as entries over total data points; a chart with 30 entries out of 120
		// data items reads "30/120".
		countText.setText(gameData.getChart().getEntries().size() + "/" + gameData.getChart().getDataList().size());
		descriptionText.setText(gameData.getDateRange());
		
		leftButton.setOnClickListener(new ReelResultRestartListener(this));
		rightButton.setOnClickListener(new ReelResultCloseListener(this));
		
		gameData.getTradeType();
		PlayerRole role = PlayerRole.OPERATOR;
	}
		
	protected void onDestroy() {
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Consuming the Back key means the screen closes only through its two buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, keyEvent);
		}
	}
	protected void onResume() {
		// Landscape is set again on every resume so that returning from
		// another screen cannot leave this one in portrait.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();
	}
	
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}	
	
	public boolean onTouchEvent(MotionEvent event) {
		// A press that lands beyond the window edge plus the touch slop
		// is swallowed, so tapping outside does not reach the default handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			int scaledTouchSlop = ViewConfiguration.get(this)
					.getScaledWindowTouchSlop();
			View decorView = getWindow().getDecorView();
			// The window edge is widened by the slop on every side. With a slop of 16 and a width
			// of 800, x = -20 or 817 is swallowed, while x = -10 still falls through.
			if (x < -scaledTouchSlop
					|| y < -scaledTouchSlop
					|| x > decorView.getWidth() + scaledTouchSlop
					|| y > decorView.getHeight() + scaledTouchSlop) {
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
	
	
}
