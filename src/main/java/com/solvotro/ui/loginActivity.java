/*
 * Entry screen that reads the device id, sets up user info, the update manager and the local
 * database access, and then starts a check thread and a login thread. Its handler, a LoginHandler,
 * receives their replies. The static helpers take the activity as an argument so those workers and
 * the handler can drive the next steps: starting the stock update, loading codes from a raw
 * resource into the database, saving records, showing a notice dialog, logging in by device id, or
 * opening MainActivity. The helpers read the activity fields that onCreate sets.
 */
package com.solvotro.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solvotro.R;
import com.solvotro.base.activity.BaseActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class loginActivity extends BaseActivity {

	public Handler handler;
	HashMap versionInfo;
	Dialog dialog;
	String imei;
	InputStream stream = null;

	com.solvotro.base.UserInfo userInfo;
	com.solvotro.database.DataAccess dataHelper;

	com.solvotro.parse.UpdateManager updateManager;

	static void startContestThread(loginActivity activity) {
		// Passes activity.handler, so this must run only after onCreate has assigned it.
		new com.teltenor.bankbind.UpdateStockThread(activity, activity.handler).start();
	}

	// 从原始资源读取编码列表并保存
	static void loadCodes(loginActivity activity, com.solvotro.database.DataAccess access) {
		String res = activity.readRawResource();
		try {
			// Expects a top-level object with a data array whose elements each carry uniqueCode.
			// Bad or empty resource text is logged, and nothing is inserted because the insert
			// sits inside the try.
			JSONArray data = new JSONObject(res).getJSONArray("data");
			int length = data.length();
			List list = new ArrayList<>();
			for (int i = 0; i < length; i++) {
				com.solvotro.d.kline.KlineData record = new com.solvotro.d.kline.KlineData();
				record.setStockCode(data.getJSONObject(i).getString("uniqueCode"));
				// getString on an element that is an object returns its whole JSON text, so each
				// record keeps its full entry as the day list.
				record.setDayList(data.getString(i));
				list.add(record);
			}
			// All records are inserted in one call, only after every element has parsed.
			access.insertSpecialKdata(list);
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	static void showMessageDialog(loginActivity activity, String message) {
		// 使用最顶层的父 Activity 创建对话框
		Activity parent;
		// The empty loop body just climbs getParent, so the dialog belongs to the outermost
		// activity when this one is embedded in a parent.
		for (parent = activity; parent.getParent() != null; parent = parent.getParent()) {
		}
		// Kept on the activity, which is what LoginDismissListener receives below.
		activity.dialog = new Dialog(parent, R.style.dialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_login_notice, null);
		activity.dialog.setContentView(view);
		ImageButton closeButton = (ImageButton) view.findViewById(R.id.notice_btn_close);
		((TextView) view.findViewById(R.id.notice_txt_message)).setText(message);
		Window window = activity.dialog.getWindow();
		closeButton.setOnClickListener(new LoginDismissListener(activity));
		WindowManager.LayoutParams attributes = window.getAttributes();
		// The window is moved 100 px up from its default centred position.
		attributes.y = -100;
		window.setAttributes(attributes);
		activity.dialog.show();
	}

	static void saveRecords(loginActivity activity, List list) {
		// Creates the data updateManager lazily here in case this runs before onCreate has set it.
		if (activity.dataHelper == null) {
			activity.dataHelper = new com.solvotro.database.DataAccess(activity);
		}
		activity.dataHelper.insertStocks(list);
	}

	public final String readRawResource() {
		String res = "";
		// The buffer is sized by available() and filled by a single read, and try-with-resources
		// closes the stream on every path.
		try (InputStream in = getResources().openRawResource(R.raw.textres)) {

			// 获取文件的字节数
			int length = in.available();
			// 创建byte数组
			byte[] buffer = new byte[length];
			// 将文件中的数据读到byte数组中
			in.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// On any failure res keeps its initial value, which loadCodes then fails to parse and only
		// logs.
		return res;
	}

	static void openMain(loginActivity activity) {
		// finish removes the login screen, so back from MainActivity does not return here.
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}

	static void startLoginWithImei(loginActivity activity) {
		// A null or empty device id stops the login: a toast is shown and the activity closes.
		if (activity.imei != null && !"".equals(activity.imei)) {
			new com.solvotro.task.LoginThread(activity, activity.handler, activity.imei).start();
		} else {
			Toast.makeText(activity, "无法获取IMEI", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

	// 启动登录
	public final void startLogin() {
		LoginServerListThread login = new LoginServerListThread(this);
		login.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.login);

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission, and the value stays in imei for
		// startLoginWithImei.
		imei = tm.getDeviceId();
		System.out.println(imei);

		// A shared instance obtained from the activity context, not a new object per screen.
		userInfo = com.solvotro.base.UserInfo.getInstance(this);

		updateManager = new com.solvotro.parse.UpdateManager(this);
		dataHelper = new com.solvotro.database.DataAccess(this);
		LoginCheckThread check = new LoginCheckThread(this);
		check.start();

		// Assigned after LoginCheckThread starts but before startLogin, so the server-list thread
		// and any helper it triggers find the handler set.
		this.handler = new LoginHandler(this);

		startLogin();
	}

}
