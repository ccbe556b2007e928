/*
 * Shows one technique exercise: each time the screen starts, it replaces the shared StockGame with
 * a new one of type EXER for the player role. It then shows the chart's typical name as the title,
 * a picture looked up by the chart's typical category, and a tag image looked up by that same
 * name. The name-to-drawable map is built lazily on the first refresh and reused afterwards. The
 * two buttons, the tag image and a handler each get the activity. The window is fullscreen without
 * a title and is forced to landscape on resume.
 */
package com.solvotro.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.service.DataApplication;
import com.solvotro.base.ActionType;
import com.solvotro.base.PlayerRole;
import com.solvotro.base.StockGame;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 功能：技法训练界面
 */
public class ExerActivity extends Activity {
	private Handler uiHandler;
	private ImageView pictureView;
	private ImageView tagView;
	private TextView titleText;
	private ImageButton prevButton;
	private ImageButton nextButton;
	/**
	 * Keys are the chart's typical names and categories; values are boxed drawable ids, unboxed
	 * with intValue at each lookup.
	 */
	public Map resourceIds;
	private Bitmap bitmap;
	private StockGame game = null;
	/**
	 * Read once from the static DataApplication.exerciseIndex when this object is constructed, so
	 * later changes to that static are not seen here.
	 */
	int exerciseIndex = DataApplication.exerciseIndex;

	final void refreshView() {
		if (resourceIds == null) {
			resourceIds = new HashMap();
			resourceIds.put("V形底", R.drawable.ic_vbottom);
			resourceIds.put("M头", R.drawable.ic_mhead);
			resourceIds.put("V形顶", R.drawable.ic_vtop);
			resourceIds.put("W底", R.drawable.ic_wbottom);
			resourceIds.put("岛形底", R.drawable.ic_iibottom);
			resourceIds.put("岛形顶", R.drawable.ic_iitop);
			resourceIds.put("黑三兵", R.drawable.ic_black);
			resourceIds.put("红三兵", R.drawable.ic_red);
			resourceIds.put("黄昏十字星", R.drawable.ic_cross);
			resourceIds.put("倾盆大雨", R.drawable.ic_rain);
			resourceIds.put("上升三角形", R.drawable.ic_up_triangle);
			resourceIds.put("曙光出现", R.drawable.ic_shoulder);
			resourceIds.put("头肩底", R.drawable.ic_shoulderbottom);
			resourceIds.put("头肩顶", R.drawable.ic_tshoulder);
			resourceIds.put("乌云盖顶", R.drawable.ic_overcast);
			resourceIds.put("下降三角形", R.drawable.ic_down_triangle);
			resourceIds.put("旭日东升", R.drawable.ic_sun);
			resourceIds.put("圆底", R.drawable.ic_cirbottom);
			resourceIds.put("圆顶", R.drawable.ic_circle);
			resourceIds.put("早晨十字星", R.drawable.ic_star);
			resourceIds.put("看涨", R.drawable.ic_next);
			resourceIds.put("看跌", R.drawable.ic_prev);
		}
		// The static instance is cleared first, so getInstance is called with no earlier game
		// stored in the field.
		StockGame.instance = null;
		game = StockGame.getInstance(this, ActionType.EXER, PlayerRole.PLAYER);
		final String tag = game.getChart().getTypicalName();
		titleText.setText(tag);
		// The category picks the picture and the name picks the tag background, so both keys are
		// looked up in the same map.
		int pictureId = ((Integer) resourceIds.get(game.getChart().getTypicalCategory()))
				.intValue();
		bitmap = BitmapFactory.decodeResource(this.getResources(), pictureId);
		tagView.setBackgroundResource(((Integer) resourceIds.get(tag))
				.intValue());
		pictureView.setImageBitmap(bitmap);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 活动全屏显示，且去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.act_exercise_main);
		pictureView = (ImageView) this.findViewById(R.id.imageLeft);
		tagView = (ImageView) this.findViewById(R.id.imageRight);
		titleText = (TextView) this.findViewById(R.id.title);
		prevButton = (ImageButton) this.findViewById(R.id.upBtn);
		nextButton = (ImageButton) this.findViewById(R.id.downBtn);

		prevButton
				.setOnClickListener(new ExerciseStartClickListener(this));
		nextButton.setOnClickListener(new ExerCloseListener(this));

		tagView.setOnClickListener(new ExerNextClickListener(this));
		uiHandler = new ExerFinishHandler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Landscape is requested only when it is not already set, so a resume that is already
		// landscape makes no request.
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		// Runs before super.onStart on every start, including a return from another screen, so
		// each visible session loads a fresh exercise.
		refreshView();
		super.onStart();
	}
}
