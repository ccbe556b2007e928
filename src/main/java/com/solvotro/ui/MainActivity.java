/*
 * Builds the main screen. It finds the user-info views, wires nine image buttons to onClick and
 * starts threads that load the stocks and the area list. Each button opens a DialogActivity page
 * by type or opens the rankings screen. A page that returns result code 20 with type stan, ssale
 * or space starts a quick game of type 1, 2 or 3. Areas appear as buttons that either launch the
 * installed package or download its installer behind a progress dialog. isActive is set in
 * onResume, when the message and periodic threads start, and cleared in onStop.
 */
package com.solvotro.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.base.ActionType;
import com.solvotro.base.PlayerRole;
import com.solvotro.base.RecordInfo;
import com.solvotro.base.StockGame;
import com.solvotro.base.UserInfo;
import com.solvotro.base.activity.BaseActivity;
import com.solvotro.database.DataAccess;
import com.solvotro.service.DataApplication;
import com.solvotro.service.ServiceUtils;
import com.solvotro.task.AreaLoader;
import com.solvotro.task.SendGameReadyThread;
import com.teltenor.util.PinyinCombiner;

import org.ksoap2.serialization.SoapObject;

import java.io.File;
import java.util.List;

/**
 * 主界面: 用户信息, 专区列表, 各功能页面入口
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	TextView uidView;// 用户ID
	TextView nameView;// 昵称
	TextView goldView;// 金币
	TextView profitView;// 盈利
	ImageView levelIcon;// 头像
	private LinearLayout areaLayout;// 专区

	UserInfo userData;
	/**
	 * dataHandler is handed to AreaLoader and SendGameReadyThread, and handleResponse posts
	 * message 2 to it.
	 */
	Handler dataHandler;
	/**
	 * downloadHandler is the handler that AreaDownloadThread posts to: message 1 after each block
	 * and message 2 when the file is complete.
	 */
	Handler downloadHandler;
	List areas;
	ProgressDialog loadingDialog;
	DataAccess dataAccess;
	PinyinCombiner pinyinCombiner;
	/**
	 * True from onResume until onStop clears it through resetPolling.
	 */
	boolean isActive = false;

	// 专区下载: 百分比, 已下载字节, 总字节
	ProgressBarView progressBar;
	TextView messageView;
	Dialog downloadDialog;
	int downloadProgress;
	int downloadedSize;
	int totalSize;
	File downloadFile;

	/**
	 * 更新金币、剧场台状态, 然后刷新用户信息
	 */
	static void handleResponse(MainActivity activity, SoapObject result) {
		// A non-numeric totalgold or groupid throws NumberFormatException before anything is
		// saved.
		activity.userData.setGold(Integer.parseInt(result.getProperty("totalgold").toString()));
		activity.userData.setInGroup(Integer.parseInt(result.getProperty("groupid").toString()));
		// The values are saved before message 2 is posted, so whatever reacts to message 2 sees
		// the new gold and circle.
		activity.userData.save();
		activity.dataHandler.sendEmptyMessage(2);
	}

	static void resetPolling(MainActivity activity) {
		activity.isActive = false;
	}

	/**
	 * 专区安装包下载完成, 打开安装
	 */
	static void onDownloadFinished(MainActivity activity) {
		activity.downloadDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This MIME type makes ACTION_VIEW open the package installer for the downloaded file.
		intent.setDataAndType(Uri.fromFile(activity.downloadFile), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	/**
	 * 打开一场游戏.
	 */
	final void launchGame(ActionType gameType, String levelVal, int readyEventID) {
		StockGame.instance = null;
		StockGame.getInstance(this, gameType, PlayerRole.PLAYER);
		Intent intent = new Intent(this, GameActivity.class);
		// GameActivity receives only the ready event id, under the key competitionid.
		intent.putExtra("competitionid", readyEventID);
		startActivity(intent);
	}

	void openPage(String type) {
		if (!ServiceUtils.isThrottled()) {// 防止重复多次打开对话框
			showPage(type);
		}
	}

	private void showPage(String type) {
		Intent intent = new Intent(this, DialogActivity.class);
		intent.putExtra("type", type);
		// Request code 100 is used here, but onActivityResult ignores the request code and acts
		// only on result code 20.
		startActivityForResult(intent, 100);
	}

	/**
	 * 显示专区列表
	 */
	void showAreas() {
		// Clearing the layout first lets showAreas run again with a new list without duplicating
		// any buttons.
		areaLayout.removeAllViews();
		for (Object item : areas) {
			// Each element of areas must be a RecordInfo. The final local is what the click
			// listener captures for its own button.
			final RecordInfo area = (RecordInfo) item;
			Button button = new Button(this);
			button.setText(area.getName());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openArea(area);
				}
			});
			areaLayout.addView(button);
		}
	}

	/**
	 * 进入专区: 已安装则打开, 否则下载安装包
	 */
	void openArea(RecordInfo area) {
		try {
			// getPackageInfo throws NameNotFoundException when the package is not installed, which
			// switches to the download branch.
			getPackageManager().getPackageInfo(area.getPackageName(), 0);
			Intent intent = new Intent();
			// The area's package and activity name form an explicit component, so the other app's
			// screen opens directly.
			intent.setClassName(area.getPackageName(), area.getActivity());
			startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
			View view = LayoutInflater.from(this).inflate(R.layout.download, null);
			progressBar = (ProgressBarView) view.findViewById(R.id.download_progress);
			messageView = (TextView) view.findViewById(R.id.download_text);
			downloadDialog = showDialog(view);
			// showDialog makes the dialog non-cancelable, so this cancel button is the only way
			// for the user to close it.
			view.findViewById(R.id.up_cancel).setOnClickListener(new CloseDialogClickListener(this, downloadDialog));
			new AreaDownloadThread(this, area.getUrl()).start();
		}
	}

	/**
	 * Shows the view in a non-cancelable dialog of style dialog, moves it by y = -100 from its
	 * default position, and returns the dialog already shown.
	 */
	private Dialog showDialog(View view) {
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wmlp = window.getAttributes();
		wmlp.y = -100;
		window.setAttributes(wmlp);
		dialog.show();
		return dialog;
	}

	/**
	 * 快速开始: 金币不足时提示购买
	 */
	private void startQuickGame(int type) {
		// A quick game needs at least 100 gold. At 99 or less, a dialog offers the shop instead.
		if (userData.getGold() < 100) {
			View view = LayoutInflater.from(this).inflate(R.layout.share_dialog, null);
			((TextView) view.findViewById(R.id.share_txt_message)).setText("金币不足，是否去购买金币！");
			Dialog dialog = showDialog(view);
			view.findViewById(R.id.share_btn_share).setOnClickListener(new ShopClickListener(this, dialog));
			view.findViewById(R.id.share_btn_close).setOnClickListener(new CloseDialogClickListener(this, dialog));
		} else {
			// The spinner cannot be cancelled by the user. It is kept in a field so that other
			// code in the package can dismiss it.
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loadingDialog.setTitle("提示");
			loadingDialog.setMessage("正在准备K线.....");
			loadingDialog.setCancelable(false);
			loadingDialog.show();
			new SendGameReadyThread(this, dataHandler, type, 1, 0).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code, or a null intent, only reaches the superclass.
		if (data != null && 20 == resultCode) {
			String type = data.getStringExtra("type");
			if ("stan".equals(type)) {
				startQuickGame(1);
			} else if ("ssale".equals(type)) {
				startQuickGame(2);
			} else if ("space".equals(type)) {
				startQuickGame(3);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// An id that is not listed falls through with no action.
		int id = v.getId();
		if (id == R.id.main_btn_msg) {
			openPage("msg");
		} else if (id == R.id.main_btn_annou) {
			openPage("annou");
		} else if (id == R.id.main_btn_task) {
			openPage("goqyTask");
		} else if (id == R.id.main_btn_help) {
			openPage("help");
		} else if (id == R.id.main_btn_setup) {
			openPage("edit0");
		} else if (id == R.id.main_btn_vas) {
			openPage("vas");
		} else if (id == R.id.main_btn_shop) {
			openPage("shop");
		} else if (id == R.id.main_btn_race) {
			openPage("sinRace");
		} else if (id == R.id.main_btn_rank) {
			startActivity(new Intent(this, RankActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainscreen);
		uidView = (TextView) findViewById(R.id.main_txt_uid);
		nameView = (TextView) findViewById(R.id.main_txt_name);
		goldView = (TextView) findViewById(R.id.main_txt_gold);
		profitView = (TextView) findViewById(R.id.main_txt_profit);
		levelIcon = (ImageView) findViewById(R.id.main_img_level);
		areaLayout = (LinearLayout) findViewById(R.id.main_layout_area);
		// Each of these ids must be an ImageButton in mainscreen, because the cast happens before
		// the listener is set.
		int[] buttons = { R.id.main_btn_msg, R.id.main_btn_annou, R.id.main_btn_task, R.id.main_btn_help,
				R.id.main_btn_setup, R.id.main_btn_vas, R.id.main_btn_shop, R.id.main_btn_race, R.id.main_btn_rank };
		for (int id : buttons) {
			((ImageButton) findViewById(id)).setOnClickListener(this);
		}

		userData = UserInfo.getInstance(this);
		// The handlers are created before the loader threads start, because AreaLoader is given
		// dataHandler.
		dataHandler = new MainUiHandler(this);
		downloadHandler = new MainHandler(this);
		pinyinCombiner = new PinyinCombiner();
		new StockLoadThread(this).start();
		new AreaLoader(this, dataHandler).start();
		// 登录奖励与活动页面
		if (DataApplication.loginGift == 1) {
			showPage("loginSeries");
		}
		if (DataApplication.newParty == 1) {
			showPage("dayhd");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new pair of threads starts on every resume.
		isActive = true;
		new RefreshMessageThread(this).start();
		new PeriodicTaskThread(this).start();
	}

	@Override
	protected void onStop() {
		resetPolling(this);
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// Back starts BackgroundStartThread and then finishes this screen, instead of using the
		// default back handling.
		new BackgroundStartThread(this).start();
		finish();
	}
}
