/*
 * Shows the end-of-game result for the game in StockGame.instance, which onCreate reads. For type
 * CT, both players' figures come from a pipe-separated "result" extra, and the user's gold and
 * total profit are updated from it. For the other types, the figures come from the game itself and
 * a UserCompeteGameOverThread is started. onCreate then picks the share title, comment and
 * resultType by type, and makes sure a JPEG exists at imagePath. Static helpers let listeners, the
 * handler and the threads show a progress dialog, share through OnekeyShare or finish with result
 * code 20. Until promptShown is set, every window focus change starts a ScreenshotThread.
 */
package com.solvotro.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solvotro.R;
import com.solvotro.base.ActionType;
import com.solvotro.base.StockGame;
import com.solvotro.base.UserInfo;
import com.solvotro.service.ServiceUtils;
import com.solvotro.task.UserCompeteGameOverThread;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 显示游戏结果
 * 
 */
public class GameResultActivity extends Activity {
	private TextView winRateText;
	private TextView profitText;
	private TextView ownRateText;
	private TextView ownProfitText;
	private TextView ownNameText;
	private TextView opponentNameText;
	private TextView gameTitleText;
	private ImageView resultImage;
	StockGame game;
	private ImageButton homeButton;
	ImageButton retryButton;
	private ImageButton dareButton;
	private ImageButton replayButton;
	private TextView rankText;
	UserInfo user;
	private int competitionId;
	private String type;
	private ActionType exerType;
	private Handler callbackHandler;
	ProgressDialog progressDialog;
	String shareExtra;
	/**
	 * Seconds since the epoch, set when the share image task starts; showShare uses it as the id
	 * in the share link.
	 */
	long startTime;
	String resultType;
	String shareTitle;
	String shareComment;
	/**
	 * Emptied in onCreate; showShare builds it only while it is still empty, so the first link
	 * built is reused for later shares.
	 */
	String shareUrl;
	/**
	 * Set through setPromptShown; once it is true, focus changes no longer start a
	 * ScreenshotThread.
	 */
	boolean promptShown = false;
	boolean resultSaved = false;

	/**
	 * Static, so showShare reads the path chosen by the latest onCreate; it is null when preparing
	 * the image threw.
	 */
	public static String imagePath;

	static void startShareImageTask(GameResultActivity activity, File file) {
		// The time is recorded before WeiboShareThread starts, so a link built from startTime
		// while that thread runs uses this value.
		activity.startTime = System.currentTimeMillis() / 1000L;
		new WeiboShareThread(activity, file).start();
	}

	static void showProgressDialog(GameResultActivity activity, String message) {
		// Each call replaces the field with a new dialog that cannot be cancelled, so the caller
		// must dismiss it through progressDialog.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setTitle("提示");
		activity.progressDialog.setMessage(message);
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	static void showShare(GameResultActivity activity) {
		// The link is built here only on the first share, from the user id and startTime.
		if ("".equals(activity.shareUrl)) {
			activity.shareUrl = "http://share.example/weibo/show.php?uid="
					+ activity.user.getUserId() + "&id=" + activity.startTime;
		}
		// The SDK is initialised before the OnekeyShare is built, on every share.
		ShareSDK.initSDK(activity);
		OnekeyShare share = new OnekeyShare();
		share.disableSSOWhenAuthorize();
		share.setNotification(R.drawable.ic_launcher, activity.getString(R.string.app_name));
		share.setTitle(activity.shareTitle);
		share.setTitleUrl(activity.shareUrl);
		share.setText(activity.shareComment);
		share.setImagePath(imagePath);
		share.setUrl(activity.shareUrl);
		share.setComment(activity.getString(R.string.share_comment));
		share.setSite(activity.getString(R.string.app_name));
		share.setSiteUrl(activity.shareUrl);
		share.show(activity);
	}

	static void finishWithType(GameResultActivity activity, String type) {
		Intent intent = new Intent();
		intent.putExtra("type", type);
		// The caller receives result code 20 with the "type" extra in its onActivityResult.
		activity.setResult(20, intent);
		activity.finish();
	}

	static void setPromptShown(GameResultActivity activity) {
		activity.promptShown = true;
	}

	static void setResultSaved(GameResultActivity activity) {
		activity.resultSaved = true;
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
		// StockGame.instance must already be set; its trade type is read a few lines below.
		game = StockGame.instance;
		if (callbackHandler == null) {
			callbackHandler = new GameResultHandler(this);
		}
		shareUrl = "";
		user = UserInfo.getInstance(this);
		Intent intent = getIntent();
		// competitionId falls back to 0 when the extra is absent.
		competitionId = intent.getIntExtra("competitionid", 0);
		type = (String) intent.getSerializableExtra("type");
		exerType = game.getTradeType();
		setContentView(R.layout.act_game_result_main);
		ownRateText = (TextView) this.findViewById(R.id.leftRight);
		ownProfitText = (TextView) this.findViewById(R.id.downLeft);
		ownNameText = (TextView) this.findViewById(R.id.topLeft);
		opponentNameText = (TextView) this.findViewById(R.id.topRight);
		winRateText = (TextView) this.findViewById(R.id.downRight);
		profitText = (TextView) this.findViewById(R.id.leftMiddle);
		resultImage = (ImageView) this.findViewById(R.id.precent);
		homeButton = (ImageButton) this.findViewById(R.id.homeBtn);
		retryButton = (ImageButton) this.findViewById(R.id.retryBtn);
		dareButton = (ImageButton) this.findViewById(R.id.dareBtn);
		replayButton = (ImageButton) this.findViewById(R.id.nextBtn);
		rankText = (TextView) this.findViewById(R.id.ranking);
		gameTitleText = (TextView) this.findViewById(R.id.gameTitle);
		if (exerType == ActionType.CT) {
			String result = getIntent().getStringExtra("result");
			if ("DARE".equals(type)) {
				resultImage.setImageResource(R.drawable.finish_lbo_bg);
				dareButton.setVisibility(View.GONE);
			} else {
				resultImage
						.setImageResource(R.drawable.finish_lbo_challenge_bg);
			}
			// In sections 2 and 3 of the result, field 0 is a user id, 1 a name, 3 a rate, 4 a
			// value shown as is, 5 gold and 6 total profit. For example, a rate of 12345 becomes
			// 12.345 before ServiceUtils.roundToOneDecimal formats it.
			String[] strs = result.split("\\|");
			String[] _one = strs[2].split(",");
			String[] _two = strs[3].split(",");
			double rate_one = Double.parseDouble(_one[3]) / 1000;
			double rate_two = Double.parseDouble(_two[3]) / 1000;
			// The views are filled by position, not by their names: ownRateText gets section 2's
			// rate and ownProfitText gets section 3's.
			ownRateText.setText(ServiceUtils.roundToOneDecimal(rate_one) + "%");
			ownProfitText.setText(ServiceUtils.roundToOneDecimal(rate_two)
					+ "%");
			ownNameText.setText(_one[1]);
			opponentNameText.setText(_two[1]);
			winRateText.setText(_one[4]);
			profitText.setText(_two[4]);
			// Gold and total profit come from the section whose id matches the user; otherwise the
			// other section is used, and the user is then saved.
			if (_one[0].equals(user.getUserId())) {
				user.setGold(Integer.parseInt(_one[5]));
				user.setTotalProfit(String.valueOf(Double.parseDouble(_one[6])));
			} else {
				user.setGold(Integer.parseInt(_two[5]));
				user.setTotalProfit(String.valueOf(Double.parseDouble(_two[6])));
			}
			user.save();
		} else {
			// REVISE and EXER pass 0 to the game-over thread; every other type passes 1.
			int isServer = 0;
			if (game.getTradeType() == ActionType.REVISE
					|| game.getTradeType() == ActionType.EXER) {
				isServer = 0;
			} else {
				isServer = 1;
			}
			new UserCompeteGameOverThread(this, isServer, game, competitionId,
					null).start();
			// 赢家
			if (game.isTargetReached()) {
				ownNameText.setText(user.getUserName());
				opponentNameText.setText("沪深300");
				ownRateText.setText(game.getAssetRatio() + "%");
				ownProfitText.setText(game.getReturnRate() + "%");
				if (exerType == ActionType.STAN
						|| exerType == ActionType.SSALE
						|| exerType == ActionType.SPACE) {
					winRateText.setText(user.getSinRaceRewardGold());
				} else if (exerType == ActionType.EXER) {
					winRateText.setText(user.getExeRewardGold());
				} else {
					winRateText.setText(user.getReviseRewardGold());
				}
			} else {
				opponentNameText.setText(user.getUserName());
				ownNameText.setText("沪深300");
				resultImage.setImageResource(R.drawable.finish_lost_bg);
				winRateText.setText("0");
				ownRateText.setText(game.getReturnRate() + "%");
				ownProfitText.setText(game.getAssetRatio() + "%");
			}
		}
		rankText.setText(game.getChart().getStockName() + "/"
				+ game.getChart().getStockCode());
		gameTitleText.setText(game.getDateRange());
		homeButton.setOnClickListener(new ShareClickListener(this));
		retryButton
				.setOnClickListener(new RestartViewClickListener(this));
		dareButton.setOnClickListener(new RestartClickListener(this));
		replayButton.setOnClickListener(new FinishClickListener(this));
		// resultType runs from "1" to "4" by type. The CT comment reads the name views filled
		// above, so this block must run after them.
		if (exerType == ActionType.STAN || exerType == ActionType.SSALE
				|| exerType == ActionType.SPACE) {
			resultType = "1";
			shareTitle = "战大盘有奖，不拿白不拿";
			if (game.isTargetReached()) {
				shareComment = "我今天的投资收益达到"
						+ game.getAssetRatio()
						+ "%,持续战胜大盘，你别折腾了，让我替你操盘吧";
			} else {
				shareComment = "我竟然输了，快来一起玩，一起战胜大盘吧";
			}
		} else if (exerType == ActionType.EXER) {
			resultType = "2";
			shareTitle = "K线经典形态大汇合";
			shareComment = "实战中体验K线经典形态的作用，快速提高股民的炒股能力";
		} else if (exerType == ActionType.REVISE) {
			resultType = "3";
			shareTitle = "玩两天游戏，像炒了两年股票";
			shareComment = "在K线学霸中可以使用真实的股票历史行情，反复练习，快速提升盘感";
		} else if (exerType == ActionType.CT) {
			resultType = "4";
			shareTitle = "小伙伴们一个个都被我干趴下了";
			if (game.isTargetReached()) {
				shareComment = "我以" + game.getAssetRatio() + "%收益战胜了"
						+ opponentNameText.getText().toString() + "，厉害吧，敢不敢和我一比高下？";
			} else {
				shareComment = "我以" + game.getAssetRatio() + "%收益败给了"
						+ ownNameText.getText().toString() + "，快来替我报仇吧！";
			}
		}

		// External storage is used when it is mounted and its directory exists; otherwise the
		// app's files directory is used.
		try {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)
					&& Environment.getExternalStorageDirectory().exists()) {
				imagePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/wx.jpg";
			} else {
				imagePath = getApplication().getFilesDir().getAbsolutePath()
						+ "/wx.jpg";
			}
			File jpgFile = new File(imagePath);
			// The ic_share drawable is written as a JPEG at quality 100 only when the file is
			// missing, so an existing wx.jpg is left as it is.
			if (!jpgFile.exists()) {
				jpgFile.createNewFile();
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_share);
				FileOutputStream os = new FileOutputStream(jpgFile);
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
				os.flush();
				os.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			// On any failure the share goes ahead with a null image path.
			imagePath = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so the screen can only be left through its buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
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
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			int slop = ViewConfiguration.get(this).getScaledWindowTouchSlop();
			View decorView = getWindow().getDecorView();
			// 点击窗口外部时消费该事件
			if (x < -slop || y < -slop || x > decorView.getWidth() + slop
					|| y > decorView.getHeight() + slop) {
				return true;
			}

		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on both gaining and losing focus, so several ScreenshotThreads can start before the
		// prompt is marked shown.
		if (!promptShown) {
			ScreenshotThread screenshot = new ScreenshotThread(this);
			screenshot.start();
		}
	}

}
