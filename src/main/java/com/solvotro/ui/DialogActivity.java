/*
 * A single Activity that hosts many popup screens and chooses one in onCreate from the "type"
 * extra. Each branch inflates its own layout, wires click listeners and may start a loader thread
 * that reports back through netHandler or payHandler. Every click lands in one onClick switch
 * keyed by view id, so a field is filled only by the screen that built it and is read only by that
 * screen's buttons. The "edit" types share a tabbed panel whose body in contentLayout is swapped
 * by the show*Editor methods. The phone-binding countdown uses the static counter together with
 * delayHandler and timerTask.
 */
package com.solvotro.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvotro.R;
import com.unionpay.upomp.lthj.util.PluginHelper;
import com.solvotro.base.AwardData;
import com.solvotro.base.AwardItem;
import com.solvotro.base.Condition;
import com.solvotro.base.PlayerStats;
import com.solvotro.base.UserRecord;
import com.solvotro.base.UserInfo;
import com.solvotro.base.adapter.ActionAdapter;
import com.solvotro.base.adapter.ActionListAdapter;
import com.solvotro.base.adapter.LabelAdapter;
import com.solvotro.base.adapter.UsageRecordAdapter;
import com.solvotro.database.DataAccess;
import com.solvotro.pay.PayOrder;
import com.solvotro.pay.PayRequest;
import com.solvotro.service.AsyncImageLoader;
import com.solvotro.service.BackgroundImageTask;
import com.solvotro.service.DataApplication;
import com.solvotro.service.ServiceUtils;
import com.solvotro.task.AuditListLoader;
import com.solvotro.task.CommodityLoader;
import com.solvotro.task.FineListLoader;
import com.solvotro.task.GetAnnouncementThread;
import com.solvotro.task.GoldPresenter;
import com.solvotro.task.MessageLoader;
import com.solvotro.task.TaskGiftLoader;
import com.solvotro.task.TaskPartyLoader;
import com.solvotro.task.UserBindMobileThread;
import com.solvotro.task.UserModifyThread;
import com.solvotro.ui.view.DayLoingAwardView;
import com.solvotro.ui.view.EditCancel;
import com.solvotro.ui.view.FigureView;
import com.solvotro.ui.view.HegeView;
import com.solvotro.ui.view.SersiesProgressView;
import com.solvotro.ui.view.TaskAwardGetView;
import com.teltenor.bankbind.CheckCodeThread;
import com.teltenor.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各种弹出框
 */
public class DialogActivity extends Activity implements View.OnClickListener {

	/**
	 * 验证码倒计时秒数
	 */
	static int countdownSeconds = 60;

	/**
	 * Handed to most of the loader threads started here (lists, announcements, task gifts, profile
	 * edits, phone binding and coin gifts), so each of their results comes back on this handler.
	 * It is created in onCreate before any branch starts a loader.
	 */
	Handler netHandler;

	/**
	 * Used only by the verification-code request in onClick, which keeps its replies apart from
	 * the netHandler traffic.
	 */
	private Handler payHandler;
	/**
	 * 主面板
	 */
	private LinearLayout contentLayout;
	/**
	 * Scroll container of the help screen; showHelpPage clears it and adds the newly inflated page
	 * as its single child.
	 */
	private ScrollView contentScroll;
	/**
	 * 昵称修改菜单
	 */
	private TextView tabNickname;
	/**
	 * 头像更改菜单
	 */
	private TextView tabFigure;
	/**
	 * 指标设置菜单
	 */
	private TextView tabIndicator;
	/**
	 * 手机绑定
	 */
	private TextView tabPhone;
	/**
	 * 返回按钮
	 */
	private ImageButton backButton;
	/**
	 * These five buttons are assigned only in showIndicatorEditor; toggleIndicator and the reset
	 * case in onClick use them, so those paths work only after the indicator panel has been shown.
	 */
	private ImageButton ma5Button;
	private ImageButton ma10Button;
	private ImageButton ma20Button;
	private ImageButton ma30Button;
	private ImageButton ma60Button;
	/**
	 * 绑定按钮
	 */
	private ImageButton bindButton1, bindButton2;
	/**
	 * 重新发送验证码
	 */
	ImageButton resendButton;
	/**
	 * 闯关规则Tab
	 */
	TextView goqyTab;
	/**
	 * 排行榜
	 */
	TextView rankTab;
	/**
	 * 主屏
	 */
	private LinearLayout tabContainer;
	/**
	 * 当前显示界面
	 */
	private View currentView;

	/**
	 * Inflated once by showRankTab. Its list loader starts only on that first inflation, and later
	 * tab switches reuse the same view.
	 */
	private View rankView;
	private View goqyView;
	private TextView taskText1, taskText2, taskText3;
	ImageButton awardButton;
	/**
	 * Posts timerTask one second after startCountdown; resetResendButton and updateEditMode remove
	 * it again so a stale tick cannot fire.
	 */
	Handler delayHandler = new Handler();
	/**
	 * This initial value is replaced in onCreate by the handler that finishes the screen.
	 */
	Handler taskHandler = new Handler();
	/**
	 * Each showProgressDialog call replaces this reference, so only the latest spinner can be
	 * reached through it.
	 */
	ProgressDialog progressDialog;
	/**
	 * Opened lazily on first use as the private "userInfo" preferences; getPrefBoolean,
	 * showIndicatorEditor and saveIndicators all check it for null first.
	 */
	private SharedPreferences prefs;
	/**
	 * 当前选择的头像
	 */
	String selectedFigureId = "";

	/**
	 * Compared with the task ids in rankList by onRankAwardReceived to mark the claimed reward.
	 */
	int selectedRankId;
	private EditText codeInput;
	EditText phoneInput;
	private EditText oldPhoneInput;

	/**
	 * PlayerStats rows of the new-player task tab, read in order by findPendingTask and updated by
	 * onTaskAwardReceived.
	 */
	List taskList;
	List rankList;

	TextView todayCountText;
	TextView awardTitleText;
	/**
	 * Set back to "1" whenever the cf screen opens.
	 */
	String currentCfId = "1";

	private EditCancel nicknameEdit;
	private TextView hintText;
	TextView countdownText;
	/**
	 * Maps each of "MA5".."MA60" to a Boolean. It is rebuilt every time the indicator panel is
	 * shown, and toggleIndicator and saveIndicators unbox every key, so all five keys must be
	 * present.
	 */
	private Map indicatorStates;
	private String unusedText = "";

	UserInfo userInfo;
	PayRequest payRequest;

	/**
	 * Both are rebuilt in showFigureGrid. The list keeps display order for index-based clicks,
	 * while the map is keyed by avatar id strings for finding the current avatar.
	 */
	private List figureList;
	private Map figureMap;

	String gameId = "";

	TextView shopName1;
	TextView shopName2;
	TextView shopName3;

	TextView shopCost1;
	TextView shopCost2;
	TextView shopCost3;

	TextView shopPrice1;
	TextView shopPrice2;
	TextView shopPrice3;

	LinearLayout shopItemLayout1;
	LinearLayout shopItemLayout2;
	LinearLayout shopItemLayout3;
	/**
	 * 赠送金币
	 */
	private EditText giftPhone;
	private EditText giftAmount;

	TaskAwardGetView awardView1, awardView2, awardView3;

	/**
	 * While this is null, opening the second value-added tab starts FineListLoader again.
	 */
	List helpItems = null;

	/**
	 * Holds the three reward tiers that showAwardData and refreshAwards read by index 0..2.
	 */
	AwardData awardData = null;
	ListView listView;

	SersiesProgressView seriesProgress;
	TextView rankText1, rankText2, rankText3;
	/**
	 * 头像1
	 */
	private FigureView figure1;
	/**
	 * 头像2
	 */
	private FigureView figure2;
	/**
	 * 头像3
	 */
	private FigureView figure3;
	/**
	 * 头像4
	 */
	private FigureView figure4;
	/**
	 * 头像5
	 */
	private FigureView figure5;
	/**
	 * 头像6
	 */
	private FigureView figure6;
	/**
	 * 头像7
	 */
	private FigureView figure7;
	/**
	 * 头像8
	 */
	private FigureView figure8;
	/**
	 * 头像9
	 */
	private FigureView figure9;
	/**
	 * 头像10
	 */
	private FigureView figure10;
	/**
	 * 头像11
	 */
	private FigureView figure11;
	/**
	 * 头像12
	 */
	private FigureView figure12;
	/**
	 * 头像13
	 */
	private FigureView figure13;
	/**
	 * 头像14
	 */
	private FigureView figure14;
	/**
	 * 头像15
	 */
	private FigureView figure15;

	/**
	 * Created only on the vas screen.
	 */
	AsyncImageLoader purchaseHelper;

	private TextView vasTab1;
	private TextView vasTab2;
	private TextView vasTab3;

	private TextView msgTab1;
	private TextView msgTab2;
	private TextView msgTab3;

	private View vasPage1;
	private View vasPage2;
	private View vasPage3;
	private ScrollView vasScroll;
	private ImageButton vasBackButton;

	ListView helpList;

	List shopList;
	ActionAdapter shopAdapterRef;
	List actionList;
	ActionListAdapter helpAdapterRef;
	UsageRecordAdapter rankAdapter;

	private TextView helpTab1;
	private TextView helpTab2;
	private TextView helpTab3;
	private TextView helpTab4;
	private TextView helpTab5;
	private TextView helpTab6;
	private TextView helpTab7;

	/**
	 * The "type" extra from onCreate; onClick and onKeyDown use it to decide the activity result
	 * and back-key behaviour.
	 */
	private String dialogType;
	private Drawable normalBackground;
	ColorStateList selectedTextColor;
	ColorStateList unusedTextColor;
	private ColorStateList normalTextColor;
	Drawable selectedBackground;

	/**
	 * The countdown tick posted through delayHandler; it is created once and reused, so
	 * removeCallbacks can cancel it by reference.
	 */
	Runnable timerTask = new DialogTimerTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title window feature must be requested before any setContentView call in the
		// branches below, or the platform rejects it.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The tab colours and backgrounds are loaded once here and shared by every screen's tab
		// styling.
		Resources res = getBaseContext().getResources();
		selectedTextColor = res.getColorStateList(R.color.chart_text);

		unusedTextColor = res.getColorStateList(R.color.tab_text_inner);
		normalTextColor = res.getColorStateList(R.color.tab_text);

		normalBackground = getResources().getDrawable(R.drawable.dialog_btn_bg_trans);
		selectedBackground = getResources().getDrawable(R.drawable.dialog_btn_bg);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras() must return a bundle, since the type is read from it unconditionally.
		String type = bundle.getString("type");
		this.dialogType = type;
		overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
		userInfo = UserInfo.getInstance(this);

		// The handlers are created before the type branches because several branches start loaders
		// that need them right away.
		netHandler = new DialogMessageHandler(this);

		payHandler = new ErrorMessageHandler(this);
		taskHandler = new FinishMessageHandler(this);

		// Coin gift screen: the target id comes in as "uid", and the amount is changed with the
		// +/- buttons or typed by hand.
		if ("handsel".equals(type)) {
			setContentView(R.layout.dialog_handsel);
			// 返回按钮
			backButton = (ImageButton) findViewById(R.id.dialog_back);

			Intent intentF = getIntent();
			Bundle bundleF = intentF.getExtras();
			String uid = bundleF.getString("uid");
			giftPhone = (EditText) findViewById(2131165503);
			giftAmount = (EditText) findViewById(2131165504);
			// With a target id already known the cursor goes to the amount field; otherwise it
			// goes to the id field.
			if (uid != null && !"".equals(uid)) {

				giftAmount.requestFocus();
			} else {
				giftPhone.requestFocus();
			}
			giftPhone.setText(uid);

			ImageButton adjustUp = (ImageButton) findViewById(2131165505);
			ImageButton adjustDown = (ImageButton) findViewById(2131165506);
			ImageButton give = (ImageButton) findViewById(2131165507);

			adjustUp.setOnClickListener(this);

			adjustDown.setOnClickListener(this);
			give.setOnClickListener(this);

			backButton.setOnClickListener(this);

		} else if ("vas".equals(type)) {
			// Value-added screen with three tabs; the second tab is a list, and the other two swap
			// inflated pages into vasScroll.
			setContentView(R.layout.dialog_vas);

			backButton = (ImageButton) findViewById(R.id.dialog_back);

			normalBackground = getResources().getDrawable(R.drawable.dialog_btn_bg_trans);
			selectedBackground = getResources().getDrawable(R.drawable.dialog_btn_bg);

			vasScroll = (ScrollView) findViewById(2131165590);
			vasPage1 = LayoutInflater.from(this).inflate(R.layout.vas_page1, null);
			vasPage2 = LayoutInflater.from(this).inflate(R.layout.vas_page2, null);
			helpList = (ListView) findViewById(2131165591);

			vasPage3 = LayoutInflater.from(this).inflate(R.layout.vas_page3, null);
			vasBackButton = (ImageButton) vasPage3.findViewById(2131165921);

			vasScroll = (ScrollView) findViewById(2131165590);

			vasTab1 = (TextView) findViewById(2131165588);
			vasTab2 = (TextView) findViewById(2131165587);
			vasTab3 = (TextView) findViewById(2131165589);
			vasTab1.setOnClickListener(this);
			vasTab2.setOnClickListener(this);
			vasTab3.setOnClickListener(this);
			backButton.setOnClickListener(this);
			vasBackButton.setOnClickListener(this);

			purchaseHelper = new AsyncImageLoader();
			// Opens on the second tab and starts fetching its list at once, because helpItems is
			// still null at this point.
			showVasPage(vasTab2, vasPage2);
			if (helpItems == null) {
				new FineListLoader(this, netHandler).start();
			}

		} else if ("msg".equals(type)) {
			contentScroll = null;
			setContentView(R.layout.dialog_msg);

			// 返回按钮
			backButton = (ImageButton) findViewById(R.id.dialog_back);
			// Message screen: tabContainer holds the body of whichever message tab is selected.
			tabContainer = (LinearLayout) findViewById(2131165493);
			normalBackground = getResources().getDrawable(R.drawable.dialog_btn_bg_trans);
			selectedBackground = getResources().getDrawable(R.drawable.dialog_btn_bg);

			msgTab1 = (TextView) findViewById(2131165534);
			msgTab2 = (TextView) findViewById(2131165533);
			msgTab3 = (TextView) findViewById(2131165532);
			msgTab1.setOnClickListener(this);
			msgTab2.setOnClickListener(this);
			msgTab3.setOnClickListener(this);

			backButton.setOnClickListener(this);

			setTabStyle(msgTab1, normalBackground);
			setTabStyle(msgTab2, normalBackground);
			setTabStyle(msgTab3, selectedBackground);
			// Passing false forces the third tab's list to be built and loaded even though it was
			// just styled as selected.
			showMessages(false);

		} else if ("dayhd".equals(type)) {
			// Activity screen background: the stored bitmap is used when it loads, otherwise a
			// background task fetches it into the layout.
			setContentView(R.layout.dialog_hd);

			backButton = (ImageButton) findViewById(R.id.dialog_back);

			LinearLayout bg = (LinearLayout) findViewById(2131165508);

			DataAccess dataAccess = new DataAccess(this);
			Bitmap bitmap = dataAccess.loadImage(userInfo.getFileName());
			if (bitmap != null) {
				bg.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				new BackgroundImageTask(this, bg).execute(Integer.valueOf(10));
			}
			backButton.setOnClickListener(this);

		} else if ("goqyTask".equals(type)) {
			setContentView(R.layout.dialog_goqy);

			goqyTab = (TextView) findViewById(2131165491);
			rankTab = (TextView) findViewById(2131165492);
			tabContainer = (LinearLayout) findViewById(2131165493);
			// Step 0 means the new-player tasks are still open, so the task tab shows first. Any
			// other step hides that tab and opens the ranking tab directly.
			if (userInfo.getNewUserTaskStep() == 0) {

				showGoqyTask();
			} else {

				rankTab.setTextColor(selectedTextColor);
				rankTab.setBackgroundDrawable(selectedBackground);
				goqyTab.setVisibility(View.GONE);

				showRankTab();
			}

			// 返回按钮
			backButton = (ImageButton) findViewById(R.id.dialog_back);
			backButton.setOnClickListener(this);
			goqyTab.setOnClickListener(this);
			rankTab.setOnClickListener(this);
		} else if ("loginReward".equals(type)) {

		} else if ("loginSeries".equals(type)) {
			// The series view is shown only when loginGifts has at least 7 comma-separated rewards
			// and level-1 lies in 0..6. Otherwise no content view is set at all.
			boolean validateFlag = false;
			// For example, gifts "10,20,30,40,50,60,70" split into seven parts, so len is 7.
			String loginGifts = userInfo.getLoginGifts();
			String[] ss = loginGifts.split(",");
			int len = ss.length;
			int nowday = userInfo.getLevel() - 1;
			if (len >= 7 && nowday >= 0 && nowday < 7) {
				validateFlag = true;
			}

			if (validateFlag) {
				setContentView(R.layout.dialog_login_series);
				List awardV = new ArrayList();
				DayLoingAwardView day1 = (DayLoingAwardView) findViewById(2131165523);
				DayLoingAwardView day2 = (DayLoingAwardView) findViewById(2131165524);
				DayLoingAwardView day3 = (DayLoingAwardView) findViewById(2131165525);
				DayLoingAwardView day4 = (DayLoingAwardView) findViewById(2131165526);
				DayLoingAwardView day5 = (DayLoingAwardView) findViewById(2131165527);
				DayLoingAwardView day6 = (DayLoingAwardView) findViewById(2131165528);
				DayLoingAwardView day7 = (DayLoingAwardView) findViewById(2131165529);
				awardV.add(day1);
				awardV.add(day2);
				awardV.add(day3);
				awardV.add(day4);
				awardV.add(day5);
				awardV.add(day6);
				awardV.add(day7);
				day1.setTitle("第 一 天");
				day2.setTitle("第 二 天");
				day3.setTitle("第 三 天");
				day4.setTitle("第 四 天");
				day5.setTitle("第 五 天");
				day6.setTitle("第 六 天");
				day7.setTitle("第 七 天");

				int len2 = awardV.size();
				ServiceUtils.logDebug("nowday=" + nowday);
				String stock = "";

				// The days before nowday get state 0, nowday gets state 1, and later days get
				// state 2. For example, level 3 gives nowday 2, so days 1-2 are 0, day 3 is 1 and
				// days 4-7 are 2.
				for (int i = 0; i < len2; i++) {
					((DayLoingAwardView) awardV.get(i)).setDescription("+ " + ss[i]);
					if (nowday < i) {
						((DayLoingAwardView) awardV.get(i)).setState(2);
					} else if (nowday == i) {
						((DayLoingAwardView) awardV.get(i)).setState(1);
						stock = ss[i];
					} else if (nowday > i) {
						((DayLoingAwardView) awardV.get(i)).setState(0);
					}
				}

				ImageButton commit = (ImageButton) findViewById(2131165530);

				// The commit listener receives today's reward string.
				commit.setOnClickListener(new CoinsResultClickListener(this, stock));

				// Cleared once the series screen has been built.
				DataApplication.loginGift = 0;
			}

		} else if ("red".equals(type)) {
			setContentView(R.layout.dialog_red);
			// The current coin count comes from the "num" extra and is passed to the commit
			// listener as the limit.
			int currentGold = bundle.getInt("num");
			ImageView rebuild = (ImageView) findViewById(2131165543);

			ImageButton canle = (ImageButton) findViewById(2131165544);

			ImageButton commit = (ImageButton) findViewById(2131165545);
			EditText inputNum = (EditText) findViewById(2131165542);
			TextView countNum = (TextView) findViewById(2131165541);
			countNum.setText(String.valueOf(currentGold));
			rebuild.setOnClickListener(new DialogRefreshListener(this));
			canle.setOnClickListener(new DialogCloseListener(this));
			commit.setOnClickListener(new DialogRedPacketListener(this, inputNum, currentGold));

		} else if ("check".equals(type)) {
			setContentView(R.layout.dialog_check);
			// 返回按钮
			backButton = (ImageButton) findViewById(R.id.dialog_back);
			this.gameId = "";
			// The audit list screen keeps the "gid" extra for later use and loads its list
			// immediately.
			this.gameId = bundle.getString("gid");
			listView = (ListView) findViewById(2131165445);
			new AuditListLoader(this, netHandler).start();
			listView.setDividerHeight(0);
			backButton.setOnClickListener(this);

		} else if ("cf".equals(type)) {
			setContentView(R.layout.dialog_cf);
			// 返回按钮
			backButton = (ImageButton) findViewById(R.id.dialog_back);
			// Circle screen: the three rows act as radio buttons, and each row's listener gets all
			// three radio images so it can update them together.
			currentCfId = "1";

			ImageButton mebuild = (ImageButton) findViewById(2131165457);

			LinearLayout tab1 = (LinearLayout) findViewById(2131165451);
			LinearLayout tab2 = (LinearLayout) findViewById(2131165453);
			LinearLayout tab3 = (LinearLayout) findViewById(2131165455);
			ImageButton radio1 = (ImageButton) findViewById(2131165452);
			ImageButton radio2 = (ImageButton) findViewById(2131165454);
			ImageButton radio3 = (ImageButton) findViewById(2131165456);

			TextView title = (TextView) findViewById(2131165450);
			title.setText(userInfo.getUserName() + "的圈子");

			tab1.setOnClickListener(new CircleType1SelectListener(this, radio1,
					radio2, radio3));
			tab2.setOnClickListener(new CircleType2SelectListener(this, radio1,
					radio2, radio3));
			tab3.setOnClickListener(new CircleType3SelectListener(this, radio1,
					radio2, radio3));

			mebuild.setOnClickListener(new DialogSendListener(this));
			backButton.setOnClickListener(this);

		} else if ("cfc".equals(type)) {
			Intent cfintent = getIntent();
			// The Condition is read as a serializable extra and laid out on a detached view, which
			// becomes the content view only after it is filled.
			Condition condition = (Condition) cfintent.getSerializableExtra("Condition");
			LayoutInflater factory = LayoutInflater.from(this);
			final View view1 = factory.inflate(R.layout.dialog_cfc, null);
			TextView idText = (TextView) view1.findViewById(2131165446);
			TextView rateText = (TextView) view1.findViewById(2131165449);
			TextView titleText = (TextView) view1.findViewById(2131165447);
			ListView infoList = (ListView) view1.findViewById(2131165448);
			LabelAdapter labelAdapter = new LabelAdapter(this, condition.getItems(),
					condition.getMode());
			infoList.setDividerHeight(0);
			infoList.setAdapter(labelAdapter);
			idText.setText(condition.getCreatorId());
			rateText.setText(condition.getRate());
			titleText.setText(condition.getTitle());
			setContentView(view1);

		} else if ("help".equals(type)) {
			// Help screen: page 1 is shown first, and the seven tabs swap pages through
			// showHelpPage.
			contentScroll = null;
			setContentView(R.layout.dialog_help);
			backButton = (ImageButton) findViewById(R.id.dialog_back);
			contentScroll = (ScrollView) findViewById(2131165522);
			currentView = LayoutInflater.from(this).inflate(R.layout.help_page1, null);
			contentScroll = (ScrollView) findViewById(2131165522);
			helpTab1 = (TextView) findViewById(2131165515);
			helpTab2 = (TextView) findViewById(2131165516);
			helpTab3 = (TextView) findViewById(2131165517);
			helpTab4 = (TextView) findViewById(2131165520);
			helpTab5 = (TextView) findViewById(2131165521);
			helpTab6 = (TextView) findViewById(2131165518);
			helpTab7 = (TextView) findViewById(2131165519);
			helpTab1.setOnClickListener(this);
			helpTab2.setOnClickListener(this);
			helpTab3.setOnClickListener(this);
			helpTab4.setOnClickListener(this);
			helpTab5.setOnClickListener(this);
			helpTab6.setOnClickListener(this);
			helpTab7.setOnClickListener(this);
			backButton.setOnClickListener(this);
			contentScroll.addView(currentView);

		} else if ("edit0".equals(type)) {
			// The three edit types differ only in which panel showTab opens first.
			showTab(0);
		} else if ("edit1".equals(type)) {
			showTab(1);
		} else if ("edit2".equals(type)) {
			showTab(2);
		} else if ("annou".equals(type)) {
			// Announcement screen: a spinner is shown while GetAnnouncementThread loads the list.
			setContentView(R.layout.dialog_annou);
			backButton = (ImageButton) findViewById(R.id.dialog_back);
			listView = (ListView) findViewById(R.id.dialog_list);
			backButton.setOnClickListener(this);
			listView.setDividerHeight(0);
			showProgressDialog("请求数据....");
			new GetAnnouncementThread(this, netHandler).start();

		} else if ("hege".equals(type)) {
			setContentView(R.layout.dialog_hege);
			backButton = (ImageButton) findViewById(R.id.dialog_back);
			// "waiting" must have at least three characters; a '1' at index 0, 1 or 2 shows the
			// matching mark. For example, "101" shows the marks of levels 1 and 3 and hides level
			// 2's.
			String waiting = bundle.getString("waiting");
			HegeView level3 = (HegeView) findViewById(2131165514);
			HegeView level2 = (HegeView) findViewById(2131165512);
			HegeView level1 = (HegeView) findViewById(2131165510);
			ImageView mark1 = (ImageView) findViewById(2131165509);
			ImageView mark2 = (ImageView) findViewById(2131165511);
			ImageView mark3 = (ImageView) findViewById(2131165513);
			level1.setIcon(R.drawable.match_ct1_selector);
			level2.setIcon(R.drawable.match_ct2_selector);
			level3.setIcon(R.drawable.match_ct3_selector);
			// The stake and fee labels of the three levels are fixed here rather than loaded.
			level1.setCoinAndFee("1000", "10%");
			level2.setCoinAndFee("5000", "8%");
			level3.setCoinAndFee("10000", "6%");
			if (waiting.charAt(0) == '1') {
				mark1.setVisibility(View.VISIBLE);
			} else {
				mark1.setVisibility(View.INVISIBLE);
			}
			if (waiting.charAt(1) == '1') {
				mark2.setVisibility(View.VISIBLE);
			} else {
				mark2.setVisibility(View.INVISIBLE);
			}
			if (waiting.charAt(2) == '1') {
				mark3.setVisibility(View.VISIBLE);
			} else {
				mark3.setVisibility(View.INVISIBLE);
			}
			level1.getActionButton().setOnClickListener(new DialogPromptListener(this));
			level2.getActionButton().setOnClickListener(new Option2ClickListener(this));
			level3.getActionButton().setOnClickListener(new Option3ClickListener(this));
			backButton.setOnClickListener(this);

		} else if ("sinRace".equals(type)) {
			setContentView(R.layout.dialog_sin_race);
			backButton = (ImageButton) findViewById(R.id.dialog_back);
			// Each of the three rows closes the screen and returns its own type string through
			// finishWithType.
			LinearLayout passLayout = (LinearLayout) findViewById(2131165580);
			LinearLayout saleLayout = (LinearLayout) findViewById(2131165581);
			LinearLayout spaceLayout = (LinearLayout) findViewById(2131165582);
			passLayout.setOnClickListener(this);
			saleLayout.setOnClickListener(this);
			spaceLayout.setOnClickListener(this);
			backButton.setOnClickListener(this);

		} else if ("rank".equals(type)) {

		} else if ("shop".equals(type)) {
			// Shop screen: the three fixed slots are filled by showShopItems once CommodityLoader
			// has answered.
			setContentView(R.layout.dialog_shop);
			backButton = (ImageButton) findViewById(R.id.dialog_back);
			shopItemLayout1 = (LinearLayout) findViewById(2131165568);
			shopItemLayout2 = (LinearLayout) findViewById(2131165572);
			shopItemLayout3 = (LinearLayout) findViewById(2131165576);
			shopName1 = (TextView) findViewById(2131165569);
			shopName2 = (TextView) findViewById(2131165573);
			shopName3 = (TextView) findViewById(2131165577);
			shopCost1 = (TextView) findViewById(2131165570);
			shopCost2 = (TextView) findViewById(2131165574);
			shopCost3 = (TextView) findViewById(2131165578);
			shopPrice1 = (TextView) findViewById(2131165571);
			shopPrice2 = (TextView) findViewById(2131165575);
			shopPrice3 = (TextView) findViewById(2131165579);
			shopItemLayout1.setOnClickListener(this);
			shopItemLayout2.setOnClickListener(this);
			shopItemLayout3.setOnClickListener(this);
			backButton.setOnClickListener(this);
			showProgressDialog("请求数据....");
			new CommodityLoader(this, netHandler).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 弹出提示框
	 */
	final void showHintDialog() {
		// Shows a hint popup that closes on an outside touch; y = -100 shifts it 100 pixels up
		// from its default position.
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_hint, null));
		dialog.setCanceledOnTouchOutside(true);
		Window win = dialog.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		winParams.y = -100;
		win.setAttributes(winParams);
		dialog.show();
	}

	/**
	 * 验证码倒计时走一秒
	 */
	final void tickCountdown() {
		// Pre-decrements first, so starting from 60 the first tick shows 59. Once the value goes
		// below zero the text is left as it was.
		if (--countdownSeconds >= 0) {
			countdownText.setText(countdownSeconds + "秒后重新获取");
		}
	}

	final void startCountdown() {
		// Resets the shared counter to 60, swaps the resend button for the countdown text and
		// schedules the first tick one second ahead.
		countdownSeconds = 60;
		countdownText.setText(countdownSeconds + "秒后重新获取");
		resendButton.setVisibility(View.GONE);
		countdownText.setVisibility(View.VISIBLE);
		delayHandler.postDelayed(timerTask, 1000L);
	}

	final void resetResendButton() {
		// Undoes startCountdown: the resend button comes back and any pending tick is cancelled.
		resendButton.setVisibility(View.VISIBLE);
		countdownText.setVisibility(View.GONE);
		delayHandler.removeCallbacks(timerTask);
	}

	/**
	 * 解析订单并启动银联支付插件
	 */
	final void launchPayPlugin(Message message) {
		// Only a reply whose "result" is 1 produces an order; any other result, or a parse failure
		// before the order exists, leaves order null and launches nothing.
		PayOrder order = null;
		try {
			JSONObject object = new JSONObject("" + message.obj);
			if (1 == object.getInt("result")) {
				order = new PayOrder();
				JSONObject data = object.getJSONObject("data");
				order.setMerchantId(data.getString("merchantId"));
				order.setMerchantOrderId(data.getString("merchantOrderId"));
				order.setMerchantOrderTime(data.getString("merchantOrderTime"));
				order.setSign(data.getString("sign"));
			} else {
				order = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (order != null) {
			try {
				// The order fields are placed into the request XML that the payment plugin
				// expects, and the XML is passed to it as bytes under the "xml" key.
				String xml = "<?xml version='1.0' encoding='UTF-8' ?><upomp  application='LanchPay.Req' version='1.0.0' ><merchantId>"
						+ order.getMerchantId() + "</merchantId><merchantOrderId>" + order.getMerchantOrderId()
						+ "</merchantOrderId><merchantOrderTime>" + order.getMerchantOrderTime()
						+ "</merchantOrderTime><sign>" + order.getSign() + "</sign></upomp>";
				payRequest = new PayRequest();
				byte[] bytes = xml.getBytes();
				Bundle bundle = new Bundle();
				bundle.putByteArray("xml", bytes);
				bundle.putString("action_cmd", PayOrder.ACTION_CMD);
				// The "test" flag is false, so the plugin is launched in its normal mode.
				bundle.putBoolean("test", false);
				PluginHelper.LaunchPlugin(this, bundle);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 询问是否导入该手机号已绑定账号的数据
	 */
	final void showImportAccountDialog(String uid, String name) {
		// Offers to import the data of the account already tied to this phone number; "是" and "否"
		// go to their own listeners.
		AlertDialog dialog = new AlertDialog.Builder(this, 2)
				.setMessage("该手机号码绑定过'" + name + "(UID" + uid
						+ ")'账号，\n是否导入该账号数据.")
				.setPositiveButton("是", new ConfirmInputListener(this))
				.setNegativeButton("否", new CancelInputListener(this)).create();
		// An outside touch cannot dismiss it, so the user must choose one of the buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	final void showShopItems(List items) {
		// Needs at least three items; with fewer, the slots stay empty and keep no tag, so their
		// clicks do nothing. The price is divided by 100 and shown with two decimals, for example
		// 1250 becomes "12.50". The type stored as each slot's tag is the code the shop click
		// later orders.
		if (items.size() >= 3) {
			shopName1.setText(((UserRecord) items.get(0)).getName());
			shopName2.setText(((UserRecord) items.get(1)).getName());
			shopName3.setText(((UserRecord) items.get(2)).getName());
			shopCost1.setText(((UserRecord) items.get(0)).getAmount());
			shopCost2.setText(((UserRecord) items.get(1)).getAmount());
			shopCost3.setText(((UserRecord) items.get(2)).getAmount());
			shopPrice1.setText(String.format("%.2f", Double.valueOf(((UserRecord) items.get(0)).getPrice() / 100.0)));
			shopPrice2.setText(String.format("%.2f", Double.valueOf(((UserRecord) items.get(1)).getPrice() / 100.0)));
			shopPrice3.setText(String.format("%.2f", Double.valueOf(((UserRecord) items.get(2)).getPrice() / 100.0)));
			shopItemLayout1.setTag(((UserRecord) items.get(0)).getType());
			shopItemLayout2.setTag(((UserRecord) items.get(1)).getType());
			shopItemLayout3.setTag(((UserRecord) items.get(2)).getType());
		}
	}

	void showProgressDialog(String message) {
		// The spinner cannot be cancelled by the user, so it stays until code dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("提示");
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Hides every control, stops the countdown and clears both inputs, then shows only the set for
	 * the mode: 0 to bind a new number, 1 to show the bound number, 2 to rebind.
	 */
	private void updateEditMode(int flag) {
		bindButton2.setVisibility(View.GONE);
		bindButton1.setVisibility(View.GONE);
		resendButton.setVisibility(View.GONE);
		phoneInput.setVisibility(View.GONE);
		oldPhoneInput.setVisibility(View.GONE);
		codeInput.setVisibility(View.GONE);
		countdownText.setVisibility(View.GONE);
		hintText.setVisibility(View.GONE);
		delayHandler.removeCallbacks(timerTask); // 停止计时器
		phoneInput.setText(""); // 手机输入项清空
		codeInput.setText(""); // 验证码输入项清空

		switch (flag) {
			case 0: // 状态0，未绑定时
				phoneInput.setVisibility(View.VISIBLE); // 显示手机输入
				resendButton.setVisibility(View.VISIBLE); // 显示获取验证码
				codeInput.setVisibility(View.VISIBLE); // 显示验证码输入
				bindButton1.setVisibility(View.VISIBLE); // 显示提交
				break;
			case 1: // 状态1，已经绑定了号码时
				phoneInput.setVisibility(View.VISIBLE);
				hintText.setVisibility(View.VISIBLE);
				bindButton2.setVisibility(View.VISIBLE);
				// Mode 1 masks the middle of the bound number, for example "12345678901" becomes
				// "123****8901"; the stored phone must be at least seven characters long.
				phoneInput.setText(userInfo.getPhone().substring(0, 3) + "****"
						+ userInfo.getPhone().substring(7));
				break;
			case 2:
				// 状态2，重新绑定
				phoneInput.setVisibility(View.VISIBLE);
				oldPhoneInput.setVisibility(View.VISIBLE);
				resendButton.setVisibility(View.VISIBLE); // 显示获取验证码
				codeInput.setVisibility(View.VISIBLE); // 显示验证码输入
				bindButton1.setVisibility(View.VISIBLE); // 显示提交
				break;
			default:
				break;
		}
	}

	/**
	 * Switches the phone panel to the bound-number view.
	 */
	final void showBoundPhone() {
		updateEditMode(1);
	}

	private void showMessages(boolean refresh) {
		// With refresh true, nothing happens if the third tab is already selected, because its tag
		// holds the selected background. With false the list is always rebuilt and reloaded.
		if (!refresh || selectedBackground != (Drawable) msgTab3.getTag()) {
			setTabStyle(msgTab1, normalBackground);
			setTabStyle(msgTab2, normalBackground);
			setTabStyle(msgTab3, selectedBackground);
			View view = LayoutInflater.from(this).inflate(R.layout.msg_list_page, null);
			listView = (ListView) view.findViewById(2131165895);
			listView.setDividerHeight(0);
			tabContainer.removeAllViews();
			tabContainer.removeAllViews();
			tabContainer.addView(view);
			GetAnnouncementThread loader3 = new GetAnnouncementThread(this, netHandler);
			loader3.start();
		}

	}

	/**
	 * Lazily opens the preferences and reads a flag with its default.
	 */
	private boolean getPrefBoolean(String name, boolean defValue) {
		if (prefs == null) {
			prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		}
		return prefs.getBoolean(name, defValue);
	}

	/**
	 * Each avatar's image gets a listener carrying its 1-based position and its own mark view. The
	 * position lines up with the figureMap keys "1".."15".
	 */
	private void bindFigureClicks() {
		int len = figureList.size();
		for (int i = 0; i < len; i++) {
			ImageView overlay = (ImageView) ((FigureView) figureList.get(i))
					.findViewById(R.id.image_figure);
			ImageView mark = (ImageView) ((FigureView) figureList.get(i))
					.findViewById(R.id.image_overlay);
			overlay.setOnClickListener(new IndexClickListener(this, i + 1, mark));
		}
	}

	/**
	 * The loader receives the id before the type; messageId tells the reply apart on netHandler.
	 */
	final void startTaskGift(int type, int hp, int messageId) {
		new TaskGiftLoader(this, netHandler, hp, type, messageId).start();
	}

	/**
	 * Ranking rewards use type 2 and message 23, while the task-tab claim in onClick uses type 1
	 * and message 21.
	 */
	final void claimRankTask(int taskId) {
		startTaskGift(2, taskId, 23);
	}

	/**
	 * Turning an indicator off always works. Turning one on is refused while three are already on;
	 * for example, with MA5, MA10 and MA20 on, tapping MA30 shows the toast and changes nothing.
	 */
	private void toggleIndicator(ImageButton imageButton, String name) {
		boolean currentStatus = ((Boolean) indicatorStates.get(name))
				.booleanValue();
		if (currentStatus) {

			imageButton.setImageResource(R.drawable.ma_unselected);
			indicatorStates.put(name, false);

		} else {
			boolean has5 = ((Boolean) indicatorStates.get("MA5"))
					.booleanValue();
			boolean has10 = ((Boolean) indicatorStates.get("MA10"))
					.booleanValue();
			boolean has20 = ((Boolean) indicatorStates.get("MA20"))
					.booleanValue();
			boolean has30 = ((Boolean) indicatorStates.get("MA30"))
					.booleanValue();
			boolean has60 = ((Boolean) indicatorStates.get("MA60"))
					.booleanValue();

			int badgeCount = 0; // 已选指标计数
			if (has5) {
				badgeCount++;
			}
			if (has10) {
				badgeCount++;
			}
			if (has20) {
				badgeCount++;
			}
			if (has30) {
				badgeCount++;
			}
			if (has60) {
				badgeCount++;
			}

			boolean showFlag = true;
			// 指标小于3个才可以增加指标
			if (badgeCount >= 3) {
				Toast.makeText(this, "只能选择三个指标，请先取消再选择", Toast.LENGTH_SHORT)
						.show();
				showFlag = false;
			}

			if (showFlag) {
				imageButton.setImageResource(R.drawable.ma_selected);
				indicatorStates.put(name, true);
			}
		}

	}

	/**
	 * Steps the amount by 1000. An increase is refused when amount*1.1 plus the 5000 coins the
	 * sender keeps would exceed the balance. For example, with 10000 coins, 3000 goes to 4000
	 * (4400+5000=9400), but the next step to 5000 needs 10500 and is refused. A decrease is
	 * refused below zero.
	 */
	private void adjustGiftAmount(String action) {
		// The amount field should hold a plain integer; empty or non-numeric text counts as 0.
		int current;
		try {
			current = Integer.parseInt(giftAmount.getText().toString());
		} catch (NumberFormatException e) {
			current = 0;
		}
		int result = 0;
		if ("add".equals(action)) {
			result = current + 1000;
			if (result * 1.1 + 5000.0 > userInfo.getGold()) {
				Toast.makeText(this, "金币不足,要给自己留五千金币哦！",
						Toast.LENGTH_SHORT).show();
				return;
			}
		} else {
			result = current - 1000;
			if (result < 0) {
				Toast.makeText(this, "赠送金额不能小于0！", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		giftAmount.setText(String.valueOf(result));
	}

	private void openShopItem(String code) {
		// Ordering runs on its own thread and is given only the activity and the item code.
		new ShopOrderThread(this, code).start();
	}

	/**
	 * Returns the first task in list order that is unfinished or finished but not yet claimed, or
	 * null when there is none or the list is empty. The tab therefore always shows the earliest
	 * open task.
	 */
	final PlayerStats findPendingTask() {
		PlayerStats t = null;
		if (taskList == null || taskList.size() == 0) {
			return t;
		}

		int n = taskList.size();
		for (int i = 0; i < n; i++) {
			PlayerStats ts = (PlayerStats) taskList.get(i);
			if (ts.getFinished() == 0 || ts.getGift() == 0) {
				t = ts;
				break;
			}
		}

		return t;
	}

	final void updateAwardView() {

		// Fills the task texts from the pending task. The claim button is hidden while the task is
		// unfinished, and the task id is stored in its tag for the claim click and for
		// onTaskAwardReceived.
		PlayerStats ts = findPendingTask();
		if (ts != null) {
			taskText1.setText(ts.getDetail());
			taskText2.setText(ts.getSubDetail());
			taskText3.setText(ts.getOperation());
			if (ts.getFinished() == 0) {
				awardButton.setVisibility(View.GONE);
			} else {
				awardButton.setVisibility(View.VISIBLE);
			}

			awardButton.setTag(Integer.valueOf(ts.getTaskId()));
			awardButton.setOnClickListener(this);
		}

	}

	/**
	 * Selects the ranking tab and shows its view in the shared container. Because listView is
	 * reassigned here, a later showRankList fills this tab's list.
	 */
	final void showRankTab() {
		if (rankView == null) {
			rankView = LayoutInflater.from(this).inflate(R.layout.list_page, null);

			listView = (ListView) rankView.findViewById(R.id.dialog_list);
			TaskPartyLoader loader2 = new TaskPartyLoader(this, 2, netHandler,
					20);
			loader2.start();
		}
		rankTab.setTextColor(selectedTextColor);

		goqyTab.setTextColor(normalTextColor);
		goqyTab.setBackgroundDrawable(normalBackground);
		rankTab.setBackgroundDrawable(selectedBackground);
		tabContainer.removeAllViews();
		tabContainer.addView(rankView);

	}

	/**
	 * The task page and its loader (type 1, message 19) are created only once; later calls only
	 * restyle the tabs and show the cached view again.
	 */
	private void showGoqyTask() {
		if (goqyView == null) {
			goqyView = LayoutInflater.from(this).inflate(R.layout.goqy_task_page, null);

			awardButton = (ImageButton) goqyView
					.findViewById(2131165894);
			taskText1 = (TextView) goqyView.findViewById(2131165891);
			taskText2 = (TextView) goqyView
					.findViewById(2131165892);
			taskText3 = (TextView) goqyView.findViewById(2131165893);
			TaskPartyLoader loader = new TaskPartyLoader(this, 1, netHandler,
					19);
			loader.start();
		}
		goqyTab.setTextColor(selectedTextColor);
		rankTab.setTextColor(normalTextColor);
		rankTab.setBackgroundDrawable(normalBackground);
		goqyTab.setBackgroundDrawable(selectedBackground);

		goqyView.setOnClickListener(this);
		awardButton.setOnClickListener(this);
		tabContainer.removeAllViews();
		tabContainer.addView(goqyView);

	}

	final void showAwardData() {
		// Reads items 0, 1 and 2 whenever the list is non-empty, so three tiers are expected. The
		// progress bar's maximum is the third tier's rounds; for example, tiers of 5, 10 and 20
		// rounds with 12 played show 12 out of 20.
		if (awardData != null && awardData.getItems().size() > 0) {
			awardView1.setDescription(((AwardItem) awardData.getItems().get(0)).getGold() + "金币");
			awardView2.setDescription(((AwardItem) awardData.getItems().get(1)).getGold() + "金币");
			awardView3.setDescription(((AwardItem) awardData.getItems().get(2)).getGold() + "金币");
			rankText1.setText(((AwardItem) awardData.getItems().get(0)).getRounds() + "局");
			rankText2.setText(((AwardItem) awardData.getItems().get(1)).getRounds() + "局");
			rankText3.setText(((AwardItem) awardData.getItems().get(2)).getRounds() + "局");
			awardTitleText.setText(awardData.getTitle());
			todayCountText.setText("今天已玩局数：" + awardData.getPlayedCount());
			seriesProgress.setMaxValue(((AwardItem) awardData.getItems().get(2)).getRounds());
			seriesProgress.setProgress(awardData.getPlayedCount());
			refreshAwards();
		}
	}

	final void showRankList() {
		// Binds rankList to whatever listView currently points at, with netHandler passed on to
		// the adapter.
		rankAdapter = new UsageRecordAdapter(this, rankList, netHandler);
		listView.setDividerHeight(0);
		listView.setAdapter(rankAdapter);
	}

	/**
	 * 闯关任务奖励领取后刷新
	 */
	final void onTaskAwardReceived() {
		// Marks the task whose id is stored in the claim button's tag as claimed, then looks for
		// the next open task.
		if (taskList != null && taskList.size() != 0) {
			int taskId = Integer.valueOf(awardButton.getTag().toString());
			int n = taskList.size();
			for (int i = 0; i < n; i++) {
				if (taskId == ((PlayerStats) taskList.get(i)).getTaskId()) {
					((PlayerStats) taskList.get(i)).setGift(1);
				}
			}
			// When no task is left open, step 1 is saved so later openings start on the ranking
			// tab; the task tab is hidden and the ranking tab is shown.
			if (findPendingTask() == null) {
				userInfo.setNewUserTaskStep(1);
				userInfo.save();
				goqyTab.setVisibility(View.GONE);
				rankTab.setTextColor(selectedTextColor);
				rankTab.setBackgroundDrawable(selectedBackground);
				showRankTab();
				return;
			}
			updateAwardView();
		}
	}

	final void onRankAwardReceived() {
		// Marks the rank entry matching selectedRankId as claimed and redraws the list.
		if (rankList != null && rankList.size() != 0) {
			int n = rankList.size();
			for (int i = 0; i < n; i++) {
				if (selectedRankId == ((PlayerStats) rankList.get(i)).getTaskId()) {
					((PlayerStats) rankList.get(i)).setGift(1);
				}
			}
			rankAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 规则栏切换
	 */
	private void setTabStyle(TextView textView, Drawable drawable) {
		// Text colour follows the background, and the drawable is also stored as the tag. The
		// message tabs compare that tag by identity against selectedBackground to tell which tab
		// is active.
		if (selectedBackground == drawable) {
			textView.setTextColor(selectedTextColor);
		} else {
			textView.setTextColor(normalTextColor);
		}
		textView.setBackgroundDrawable(drawable);
		textView.setTag(drawable);

	}

	/**
	 * 新手教程面板
	 */
	private void showHelpPage(TextView currentTab, int resourceId) {
		// Resets all seven tabs, highlights the chosen one and inflates a new copy of the page
		// every time, so a page keeps no state between visits.
		Drawable bg = getResources().getDrawable(R.drawable.dialog_btn_bg_trans);
		helpTab1.setBackgroundDrawable(bg);
		helpTab2.setBackgroundDrawable(bg);
		helpTab3.setBackgroundDrawable(bg);
		helpTab4.setBackgroundDrawable(bg);
		helpTab5.setBackgroundDrawable(bg);
		helpTab6.setBackgroundDrawable(bg);
		helpTab7.setBackgroundDrawable(bg);
		helpTab1.setTextColor(normalTextColor);
		helpTab2.setTextColor(normalTextColor);
		helpTab3.setTextColor(normalTextColor);
		helpTab4.setTextColor(normalTextColor);
		helpTab5.setTextColor(normalTextColor);
		helpTab6.setTextColor(normalTextColor);
		helpTab7.setTextColor(normalTextColor);
		currentTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_btn_bg));
		currentTab.setTextColor(selectedTextColor);
		currentView = LayoutInflater.from(this).inflate(resourceId, null);

		// Page 6 has three inner tabs; each listener gets all three labels and panels plus the
		// selected and normal drawables so it can switch them together.
		if (resourceId == R.layout.help_page6) {
			Drawable tabSelected = getResources().getDrawable(R.drawable.index_pro);
			Drawable tabNormal = getResources().getDrawable(R.drawable.index_pro_trans);
			TextView tabText1 = (TextView) currentView.findViewById(2131165794);
			TextView tabText2 = (TextView) currentView.findViewById(2131165795);
			TextView tabText3 = (TextView) currentView.findViewById(2131165796);
			LinearLayout linearLayout1 = (LinearLayout) currentView.findViewById(2131165797);
			LinearLayout linearLayout2 = (LinearLayout) currentView.findViewById(2131165798);
			LinearLayout linearLayout3 = (LinearLayout) currentView.findViewById(2131165799);
			tabText1.setOnClickListener(new Tab1SelectListener(this, tabText1, tabSelected,
					tabText2, tabNormal, tabText3, linearLayout1, linearLayout2, linearLayout3));
			tabText2.setOnClickListener(new Tab2SelectListener(this, tabText1, tabNormal,
					tabText2, tabSelected, tabText3, linearLayout1, linearLayout2, linearLayout3));
			tabText3.setOnClickListener(new Tab3SelectListener(this, tabText1, tabNormal,
					tabText2, tabText3, tabSelected, linearLayout1, linearLayout2, linearLayout3));
		}

		contentScroll.removeAllViews();
		contentScroll.addView(currentView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_back: // 各种页面返回按钮
				// dayhd and check return result code 20 (dayhd with its type) before closing; the
				// other screens close without setting a result.
				if ("dayhd".equals(dialogType)) {
					Intent intent = new Intent();
					intent.putExtra("type", "dayhd");
					setResult(20, intent);
				} else if ("check".equals(dialogType)) {
					Intent intent2 = new Intent();
					setResult(20, intent2);
				}
				finish();

				overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
				break;
			case 2131165439: { // 获取验证码
				// The phone is checked in order: not empty, valid mobile format, and different
				// from the number already bound. The first failure shows a toast and stops.
				String bindPhone = phoneInput.getText().toString();
				if ("".equals(bindPhone)) {
					Toast.makeText(this, "手机号码不能为空!", Toast.LENGTH_SHORT).show();
					break;
				}

				if (!CommonUtils.isMobileNumber(bindPhone)) {
					Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
					break;
				}

				if (bindPhone.equals(userInfo.getPhone())) {
					Toast.makeText(this, "手机号码与绑定号码相同", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				// The code request reports through payHandler.
				new CheckCodeThread(this, payHandler, bindPhone).start();
			}
			break;
			case 2131165443:
				// Switches the phone panel to rebinding, which adds the old-number field.
				updateEditMode(2);
				break;
			case 2131165444: { // 提交绑定
				String bindPhone = phoneInput.getText().toString();
				if ("".equals(bindPhone)) {
					Toast.makeText(this, "手机号码不能为空!", Toast.LENGTH_SHORT).show();
					break;
				}
				if (!CommonUtils.isMobileNumber(bindPhone)) {
					Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
					break;
				}

				// The old number is required only in rebind mode, the only mode that makes its
				// field visible, and it must match the bound phone exactly.
				if (oldPhoneInput.getVisibility() == View.VISIBLE) {
					String oldPhone = oldPhoneInput.getText().toString();
					if ("".equals(oldPhone)) {
						Toast.makeText(this, "旧手机号码不能为空!", Toast.LENGTH_SHORT)
								.show();
						break;
					}

					if (!CommonUtils.isMobileNumber(oldPhone)) {
						Toast.makeText(this, "旧手机号码格式错误", Toast.LENGTH_SHORT)
								.show();
						break;
					}
					if (!oldPhone.equals(userInfo.getPhone())) {
						Toast.makeText(this, "旧手机号码输入有误", Toast.LENGTH_SHORT)
								.show();
						break;
					}
				}

				String code = codeInput.getText().toString();

				if ("".equals(code)) {
					Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();
					break;
				}

				// The number and code are sent together; the reply returns on netHandler.
				UserBindMobileThread bindMobileThread = new UserBindMobileThread(
						this, netHandler, bindPhone, code);
				bindMobileThread.start();
			}
			break;
			// 跳转到指标设置
			case 2131165459:

				showIndicatorEditor();
				break;
			// 跳转到昵称修改
			case 2131165460:

				showNicknameEditor();
				break;
			// 跳转到头像设置
			case 2131165461:

				showFigureGrid();
				break;
			case 2131165462: //跳转到手机绑定
				showPhoneBind();
				break;
			case 2131165479: // 头像提交

				// 头像改变后才提交
				if (!selectedFigureId.equals(userInfo.getFigureKey())
						&& !ServiceUtils.isThrottled()) {
					// Type 2 marks an avatar change.
					UserModifyThread filesClient = new UserModifyThread(this,
							netHandler, 2, selectedFigureId);
					filesClient.start();
				}
				break;
			case 2131165481: { // 昵称提交
				String newNickname = nicknameEdit.getText();
				// 昵称改变后才提交
				if (!newNickname.equals(userInfo.getUserName())
						&& !ServiceUtils.isThrottled()) {

					// The length limit is checked only once the name differs from the current one
					// and the call is not throttled.
					if (newNickname.length() > 8) {
						Toast.makeText(this, "名字不能长于8个字!", Toast.LENGTH_SHORT)
								.show();
						break;
					}
					// Type 1 marks a nickname change.
					UserModifyThread userModifyThread1 = new UserModifyThread(
							this, netHandler, 1, newNickname);

					userModifyThread1.start();
				}
			}
			break;
			case 2131165482: // 指标设置区域
				toggleIndicator(ma5Button, "MA5");
				break;
			case 2131165483:
				toggleIndicator(ma10Button, "MA10");
				break;
			case 2131165484:
				toggleIndicator(ma20Button, "MA20");
				break;
			case 2131165485:
				toggleIndicator(ma30Button, "MA30");
				break;
			case 2131165486:
				toggleIndicator(ma60Button, "MA60");
				break;
			case 2131165487:

				saveIndicators();
				break;
			case 2131165488:
				// Reset restores the defaults (MA5, MA10 and MA20 on) and saves them at once;
				// saveIndicators accepts them because exactly three are on.
				indicatorStates.put("MA5", true);
				indicatorStates.put("MA10", true);
				indicatorStates.put("MA20", true);
				indicatorStates.put("MA30", false);
				indicatorStates.put("MA60", false);
				ma5Button
						.setImageResource(R.drawable.ma_selected);
				ma10Button
						.setImageResource(R.drawable.ma_selected);
				ma20Button
						.setImageResource(R.drawable.ma_selected);
				ma30Button.setImageResource(R.drawable.ma_unselected);
				ma60Button.setImageResource(R.drawable.ma_unselected);
				saveIndicators();
				break;
			case 2131165491:
				showGoqyTask();
				break;
			case 2131165492:
				showRankTab();
				break;
			case 2131165505:

				adjustGiftAmount("add");
				break;
			case 2131165506:
				adjustGiftAmount("cut");
				break;
			case 2131165507: {

				String phoneNum = giftPhone.getText().toString();

				// The same balance rule as the +/- buttons is applied again here, because the
				// amount field can be edited by hand. The sender keeps 5000 coins after paying
				// amount*1.1. Empty or non-numeric text counts as 0 and is refused below.
				double gold;
				try {
					gold = Integer.parseInt(giftAmount.getText().toString());
				} catch (NumberFormatException e) {
					gold = 0;
				}
				// For example, with 20000 coins, 14000 needs 15400+5000=20400 and is refused,
				// while 13000 needs 19300 and passes.
				if (1.1 * gold + 5000.0 > userInfo.getGold()) {
					Toast.makeText(this, "金币不足,要给自己留五千金币哦！",
							Toast.LENGTH_SHORT).show();
					break;
				}
				// A separate upper limit of 5,000,000 coins per gift.
				if (gold > 5E06) {
					Toast.makeText(this, "赠送金币不能过超500w！",
							Toast.LENGTH_SHORT).show();
					break;
				}
				if (gold <= 0.0) {
					Toast.makeText(this, "赠送金币不能少于0！", Toast.LENGTH_SHORT).show();
					break;
				}
				// The amount already parsed as an integer, so the cast loses nothing.
				new GoldPresenter(this, netHandler, (int) gold,
						phoneNum).start();
			}
			break;
			case 2131165515:
				showHelpPage(helpTab1, R.layout.help_page1);
				break;
			case 2131165516:
				showHelpPage(helpTab2, R.layout.help_page2);
				break;
			case 2131165517:
				showHelpPage(helpTab3, R.layout.help_page3);
				break;
			case 2131165518:
				showHelpPage(helpTab6, R.layout.help_page6);
				break;
			case 2131165519:
				showHelpPage(helpTab7, R.layout.help_page7);
				break;
			case 2131165520:
				showHelpPage(helpTab4, R.layout.help_page4);
				break;
			case 2131165521:
				showHelpPage(helpTab5, R.layout.help_page5);
				break;
			case 2131165532:
				// Refreshing the third message tab rebuilds it only when it is not already
				// selected.
				showMessages(true);
				break;
			case 2131165533:

				// The second message tab is rebuilt only when it is not already selected; it uses
				// the plain list page and loader mode 0.
				if (selectedBackground != (Drawable) msgTab2.getTag()) {
					setTabStyle(msgTab1, normalBackground);

					setTabStyle(msgTab3, normalBackground);
					setTabStyle(msgTab2, selectedBackground);
					View view = LayoutInflater.from(this).inflate(R.layout.list_page,
							null);
					listView = (ListView) view.findViewById(R.id.dialog_list);
					listView.setDividerHeight(0);
					tabContainer.removeAllViews();
					tabContainer.addView(view);
					MessageLoader loader = new MessageLoader(this, netHandler, 0);
					loader.start();

				}

				break;
			case 2131165534:
				// The first message tab uses the message list page and loader mode 1, and is also
				// rebuilt only when not already selected.
				if (selectedBackground != (Drawable) msgTab1.getTag()) {
					setTabStyle(msgTab1, selectedBackground);
					setTabStyle(msgTab2, normalBackground);
					setTabStyle(msgTab3, normalBackground);
					View view = LayoutInflater.from(this).inflate(R.layout.msg_list_page,
							null);

					listView = (ListView) view.findViewById(2131165895);
					listView.setDividerHeight(0);
					tabContainer.removeAllViews();
					tabContainer.removeAllViews();
					tabContainer.addView(view);

					MessageLoader loader = new MessageLoader(this, netHandler, 1);
					loader.start();

				}

				break;
			case 2131165568: {

				// A slot without a type tag, because showShopItems did not fill it, is ignored.
				if (shopItemLayout1.getTag() == null
						|| "".equals(shopItemLayout1.getTag().toString())) {
					break;
				}

				String code = shopItemLayout1.getTag().toString();

				openShopItem(code);
			}
			break;
			case 2131165572: {

				if (shopItemLayout2.getTag() == null
						|| "".equals(shopItemLayout2.getTag().toString())) {
					break;
				}

				String code = shopItemLayout2.getTag().toString();
				openShopItem(code);
			}
			break;
			case 2131165576: {
				if (shopItemLayout3.getTag() == null
						|| "".equals(shopItemLayout3.getTag().toString())) {
					break;
				}

				String code = shopItemLayout3.getTag().toString();

				openShopItem(code);
			}
			break;
			case 2131165580:
				finishWithType("stan");
				break;
			case 2131165581:
				finishWithType("ssale");
				break;
			case 2131165582:
				finishWithType("space");
				break;
			case 2131165587:
				// Going back to the list tab reloads it only while helpItems is still null.
				showVasPage(vasTab2, vasPage2);
				if (helpItems == null) {
					new FineListLoader(this, netHandler).start();
				}
				break;
			case 2131165588:
				showVasPage(vasTab1, vasPage1);
				break;
			case 2131165589:
				showVasPage(vasTab3, vasPage3);
				break;
			case 2131165894:

				// The claim button's tag holds the task id set by updateAwardView.
				int hp = Integer.parseInt(awardButton.getTag().toString());
				startTaskGift(1, hp, 21);
				break;
			case 2131165921: {
				// Opens the banner link in whatever app handles ACTION_VIEW for the URI.
				Uri uri = Uri.parse("http://ad.example/m/mkaihu.jsp?utm_source=ADexchange&utm_medium=Banner&utm_campaign=K%E7%BA%BF%E5%AD%A6%E9%9C%B8");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));

			}
			break;
			default:
				break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Resets all three tabs and highlights the chosen one. The second tab shows helpList and hides
	 * the scroll view; the others show the scroll view with the given page as its only child.
	 */
	private void showVasPage(TextView tab, View page) {
		vasTab1.setBackgroundDrawable(normalBackground);
		vasTab2.setBackgroundDrawable(normalBackground);
		vasTab3.setBackgroundDrawable(normalBackground);
		vasTab1.setTextColor(normalTextColor);
		vasTab2.setTextColor(normalTextColor);
		vasTab3.setTextColor(normalTextColor);
		tab.setBackgroundDrawable(selectedBackground);
		tab.setTextColor(selectedTextColor);

		if (tab == vasTab2) {
			vasScroll.setVisibility(View.GONE);
			helpList.setVisibility(View.VISIBLE);
		} else {
			vasScroll.setVisibility(View.VISIBLE);
			helpList.setVisibility(View.GONE);
			vasScroll.removeAllViews();
			vasScroll.addView(page);
		}

	}

	final void finishWithType(String type) {
		// Returns the chosen type with result code 20 and closes the screen.
		Intent intent = new Intent();
		intent.putExtra("type", type);
		setResult(20, intent);
		finish();
	}

	/**
	 * Each tier that has been reached shows status 1, and its claim button appears only while its
	 * gift state is 0. Unreached tiers show status 0 with the button hidden.
	 */
	public final void refreshAwards() {
		if (awardData != null) {
			if (((AwardItem) awardData.getItems().get(0)).isReached()) {
				awardView1.setStatus(1);
				if (((AwardItem) awardData.getItems().get(0)).getGiftState() == 0) {
					awardView1.getActionButton().setVisibility(View.VISIBLE);
					awardView1.getActionButton().setOnClickListener(
							new Claim1ClickListener(this));
				} else {
					awardView1.getActionButton().setVisibility(View.INVISIBLE);
				}
			} else {
				awardView1.setStatus(0);
				awardView1.getActionButton().setVisibility(View.INVISIBLE);
			}

			if (((AwardItem) awardData.getItems().get(1)).isReached()) {
				awardView2.setStatus(1);
				ServiceUtils.logDebug("gift="
						+ ((AwardItem) awardData.getItems().get(1)).getGiftState());
				if (((AwardItem) awardData.getItems().get(1)).getGiftState() == 0) {
					awardView2.getActionButton().setVisibility(View.VISIBLE);
					awardView2.getActionButton().setOnClickListener(
							new Claim2ClickListener(this));
				} else {
					awardView2.getActionButton().setVisibility(View.INVISIBLE);
				}
			} else {
				awardView2.setStatus(0);
				awardView2.getActionButton().setVisibility(View.INVISIBLE);
			}

			if (((AwardItem) awardData.getItems().get(2)).isReached()) {
				awardView3.setStatus(1);
				if (((AwardItem) awardData.getItems().get(2)).getGiftState() == 0) {
					awardView3.getActionButton().setVisibility(View.VISIBLE);
					awardView3.getActionButton().setOnClickListener(
							new Claim3ClickListener(this));
				} else {
					awardView3.getActionButton().setVisibility(View.INVISIBLE);
				}
			} else {
				awardView3.setStatus(0);
				awardView3.getActionButton().setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * 隐藏所有头像的选中标记
	 */
	public final void clearFigureMarks() {
		// Called before a new avatar is marked, so at most one mark stays visible.
		int len = figureList.size();
		for (int i = 0; i < len; i++) {
			((ImageView) ((FigureView) figureList.get(i)).findViewById(R.id.image_overlay))
					.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key is swallowed, so these screens close only through their own
		// buttons; the condition page has none, so the key closes it.
		if (keyCode == KeyEvent.KEYCODE_BACK && !"cfc".equals(dialogType)) {

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An ACTION_DOWN outside the window plus the touch slop is consumed before the default
		// Activity handling, which could otherwise close a dialog-styled window on an outside
		// touch.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			int slop = ViewConfiguration.get(this).getScaledWindowTouchSlop();
			View decorView = getWindow().getDecorView();
			// 点击窗口外部时吞掉事件
			if (x < -slop || y < -slop
					|| x > decorView.getWidth() + slop
					|| y > decorView.getHeight() + slop) {
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 昵称更改面板
	 */
	private void showNicknameEditor() {
		// Loads the current nickname into the editor; the submit case compares against it, so an
		// unchanged name is not sent.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_nick, null);
		nicknameEdit = (EditCancel) view.findViewById(2131165480);
		nicknameEdit.setText(userInfo.getUserName());
		ImageButton commit = (ImageButton) view.findViewById(2131165481);
		commit.setOnClickListener(this);
		tabNickname.setBackgroundDrawable(selectedBackground);
		tabFigure.setBackgroundDrawable(normalBackground);
		tabIndicator.setBackgroundDrawable(normalBackground);
		tabPhone.setBackgroundDrawable(normalBackground);
		tabNickname.setTextColor(selectedTextColor);
		tabFigure.setTextColor(normalTextColor);
		tabIndicator.setTextColor(normalTextColor);
		tabPhone.setTextColor(normalTextColor);
		contentLayout.removeAllViews();
		contentLayout.addView(view);
	}

	/**
	 * 头像更改面板
	 */
	private void showFigureGrid() {
		// Both collections are rebuilt on every visit, and each avatar is registered under its id
		// string.
		figureList = new ArrayList();
		figureMap = new HashMap();
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_figure, null);
		ImageButton commit1 = (ImageButton) view.findViewById(2131165479);
		commit1.setOnClickListener(this);
		figure1 = (FigureView) view.findViewById(2131165464);

		figure2 = (FigureView) view.findViewById(2131165465);
		figure3 = (FigureView) view.findViewById(2131165466);
		figure4 = (FigureView) view.findViewById(2131165467);
		figure5 = (FigureView) view.findViewById(2131165468);
		figure6 = (FigureView) view.findViewById(2131165469);
		figure7 = (FigureView) view.findViewById(2131165470);
		figure8 = (FigureView) view.findViewById(2131165471);
		figure9 = (FigureView) view.findViewById(2131165472);
		figure10 = (FigureView) view.findViewById(2131165473);
		figure11 = (FigureView) view.findViewById(2131165474);
		figure12 = (FigureView) view.findViewById(2131165475);
		figure13 = (FigureView) view.findViewById(2131165476);
		figure14 = (FigureView) view.findViewById(2131165477);
		figure15 = (FigureView) view.findViewById(2131165478);
		figure1.setImage(R.drawable.figure01);
		figureMap.put("1", figure1);
		figure2.setImage(R.drawable.figure02);
		figureMap.put("2", figure2);
		figure3.setImage(R.drawable.figure03);
		figureMap.put("3", figure3);
		figure4.setImage(R.drawable.figure04);
		figureMap.put("4", figure4);
		figure5.setImage(R.drawable.figure05);
		figureMap.put("5", figure5);
		figure6.setImage(R.drawable.figure06);
		figureMap.put("6", figure6);
		figure7.setImage(R.drawable.figure07);
		figureMap.put("7", figure7);
		figure8.setImage(R.drawable.figure08);
		figureMap.put("8", figure8);
		figure9.setImage(R.drawable.figure09);
		figureMap.put("9", figure9);
		figure10.setImage(R.drawable.figure10);
		figureMap.put("10", figure10);
		figure11.setImage(R.drawable.figure11);
		figureMap.put("11", figure11);
		figure12.setImage(R.drawable.figure12);
		figureMap.put("12", figure12);
		figure13.setImage(R.drawable.figure13);
		figureMap.put("13", figure13);
		figure14.setImage(R.drawable.figure14);
		figureMap.put("14", figure14);
		figure15.setImage(R.drawable.figure15);
		figureMap.put("15", figure15);
		// Id "0" also maps to the first avatar, so a user with avatar id 0 sees the first one
		// marked.
		figureMap.put("0", figure1);

		FigureView currentFigureView = (FigureView) figureMap
				.get(userInfo.getFigureKey());
		if (currentFigureView != null) {
			ImageView mark = (ImageView) currentFigureView
					.findViewById(R.id.image_overlay);
			mark.setVisibility(View.VISIBLE);
		}
		// The choice starts at the current avatar, so submitting without a tap sends nothing.
		selectedFigureId = userInfo.getFigureKey();

		figureList.add(figure1);
		figureList.add(figure2);
		figureList.add(figure3);
		figureList.add(figure4);
		figureList.add(figure5);
		figureList.add(figure6);
		figureList.add(figure7);
		figureList.add(figure8);
		figureList.add(figure9);
		figureList.add(figure10);
		figureList.add(figure11);
		figureList.add(figure12);
		figureList.add(figure13);
		figureList.add(figure14);
		figureList.add(figure15);
		bindFigureClicks();

		tabNickname.setBackgroundDrawable(normalBackground);
		tabFigure.setBackgroundDrawable(selectedBackground);
		tabIndicator.setBackgroundDrawable(normalBackground);
		tabPhone.setBackgroundDrawable(normalBackground);
		tabPhone.setTextColor(normalTextColor);
		tabNickname.setTextColor(normalTextColor);
		tabFigure.setTextColor(selectedTextColor);
		tabIndicator.setTextColor(normalTextColor);
		contentLayout.removeAllViews();
		contentLayout.addView(view);
	}

	private void showIndicatorEditor() {
		// A fresh indicator panel is inflated each time, and only the buttons whose state is on
		// have their image set to selected.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_target, null);
		ma5Button = (ImageButton) view.findViewById(2131165482);
		ma10Button = (ImageButton) view.findViewById(2131165483);
		ma20Button = (ImageButton) view.findViewById(2131165484);
		ma30Button = (ImageButton) view.findViewById(2131165485);
		ma60Button = (ImageButton) view.findViewById(2131165486);
		ImageButton commit = (ImageButton) view.findViewById(2131165487);
		ImageButton rebuild = (ImageButton) view
				.findViewById(2131165488);
		ma5Button.setOnClickListener(this);
		ma10Button.setOnClickListener(this);
		ma20Button.setOnClickListener(this);
		ma30Button.setOnClickListener(this);
		ma60Button.setOnClickListener(this);
		commit.setOnClickListener(this);
		rebuild.setOnClickListener(this);

		tabNickname.setBackgroundDrawable(normalBackground);
		tabFigure.setBackgroundDrawable(normalBackground);
		tabIndicator.setBackgroundDrawable(selectedBackground);
		tabPhone.setBackgroundDrawable(normalBackground);
		tabNickname.setTextColor(normalTextColor);
		tabFigure.setTextColor(normalTextColor);
		tabIndicator.setTextColor(selectedTextColor);
		tabPhone.setTextColor(normalTextColor);
		// On the first visit the defaults are written together with "first" set to false, so they
		// are written only once.
		boolean firstVisit = getPrefBoolean("first", true);
		if (firstVisit) {
			if (prefs == null) {
				prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("MA5", true);
			editor.putBoolean("MA10", true);
			editor.putBoolean("MA20", true);
			editor.putBoolean("MA30", false);
			editor.putBoolean("MA60", false);
			editor.putBoolean("first", false);
			editor.commit();
		}
		indicatorStates = new HashMap();
		boolean ma5State = getPrefBoolean("MA5", true);
		boolean ma10State = getPrefBoolean("MA10", true);
		boolean ma20State = getPrefBoolean("MA20", true);
		boolean ma30State = getPrefBoolean("MA30", false);
		boolean ma60State = getPrefBoolean("MA60", false);

		indicatorStates.put("MA5", ma5State);
		indicatorStates.put("MA10", ma10State);
		indicatorStates.put("MA20", ma20State);
		indicatorStates.put("MA30", ma30State);
		indicatorStates.put("MA60", ma60State);
		if (ma5State) {
			ma5Button.setImageResource(R.drawable.ma_selected);
		}
		if (ma10State) {
			ma10Button.setImageResource(R.drawable.ma_selected);
		}
		if (ma20State) {
			ma20Button.setImageResource(R.drawable.ma_selected);
		}
		if (ma30State) {
			ma30Button.setImageResource(R.drawable.ma_selected);
		}
		if (ma60State) {
			ma60Button.setImageResource(R.drawable.ma_selected);
		}
		contentLayout.removeAllViews();
		contentLayout.addView(view);
	}

	/**
	 * 保存指标设置，必须正好选择三个指标
	 */
	private void saveIndicators() {
		// toggleIndicator allows fewer than three to be on, so the count is checked here again;
		// anything but exactly three shows a toast and saves nothing.
		String[] names = {"MA5", "MA10", "MA20", "MA30", "MA60"};
		int count = 0;
		for (int i = 0; i < names.length; i++) {
			if (((Boolean) indicatorStates.get(names[i])).booleanValue()) {
				count++;
			}
		}
		if (count != 3) {
			Toast.makeText(this, "请选择三个指标", Toast.LENGTH_SHORT).show();
			return;
		}
		if (prefs == null) {
			prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("MA5", (Boolean) indicatorStates.get("MA5"));
		editor.putBoolean("MA10", (Boolean) indicatorStates.get("MA10"));
		editor.putBoolean("MA20", (Boolean) indicatorStates.get("MA20"));
		editor.putBoolean("MA30", (Boolean) indicatorStates.get("MA30"));
		editor.putBoolean("MA60", (Boolean) indicatorStates.get("MA60"));
		editor.commit();
		Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
	}

	private void showPhoneBind() {
		// The panel opens in mode 1 when a phone is already bound and in mode 0 otherwise.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_phone, null);
		bindButton2 = (ImageButton) view.findViewById(2131165443);
		bindButton1 = (ImageButton) view.findViewById(2131165444);
		resendButton = (ImageButton) view.findViewById(2131165439);
		bindButton2.setOnClickListener(this);
		bindButton1.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		phoneInput = (EditText) view.findViewById(2131165438);
		oldPhoneInput = (EditText) view.findViewById(2131165442);
		codeInput = (EditText) view.findViewById(2131165441);
		countdownText = (TextView) view.findViewById(2131165406);
		hintText = (TextView) view.findViewById(2131165440);

		tabNickname.setBackgroundDrawable(normalBackground);
		tabFigure.setBackgroundDrawable(normalBackground);
		tabIndicator.setBackgroundDrawable(normalBackground);
		tabPhone.setBackgroundDrawable(selectedBackground);
		tabPhone.setTextColor(selectedTextColor);
		tabNickname.setTextColor(normalTextColor);
		tabFigure.setTextColor(normalTextColor);
		tabIndicator.setTextColor(normalTextColor);
		if (userInfo.isPhoneBound()) {
			updateEditMode(1);
		} else {
			updateEditMode(0);
		}
		contentLayout.removeAllViews();
		contentLayout.addView(view);
	}

	private void showTab(int index) {
		// Builds the shared edit frame and its four tabs, then opens the panel for the index: 0
		// indicators, 1 nickname, 2 phone, anything else avatars. onCreate passes only 0 to 2, so
		// the avatar panel opens from its tab.
		setContentView(R.layout.dialog_edit);
		backButton = (ImageButton) findViewById(R.id.dialog_back);
		contentLayout = (LinearLayout) findViewById(2131165463);
		tabFigure = (TextView) findViewById(2131165461);
		tabIndicator = (TextView) findViewById(2131165459);
		tabNickname = (TextView) findViewById(2131165460);
		tabPhone = (TextView) findViewById(2131165462);

		tabNickname.setOnClickListener(this);

		tabFigure.setOnClickListener(this);
		backButton.setOnClickListener(this);
		tabIndicator.setOnClickListener(this);
		tabPhone.setOnClickListener(this);
		if (index == 0) {
			showIndicatorEditor();
		} else if (1 == index) {

			showNicknameEditor();
		} else if (2 == index) {

			showPhoneBind();
		} else {

			showFigureGrid();
		}
	}

}
