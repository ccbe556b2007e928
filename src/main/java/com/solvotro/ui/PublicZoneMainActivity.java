/*
 * Hosts the main hall. Its buttons open DialogActivity for waiting games, the review game,
 * practice, and two popups that never show together, one of which holds a ranking board with
 * category tabs and day, week and month periods. When DialogActivity returns with result code 20,
 * the hall either starts K-line preparation through SendGameReadyThread or opens a gold match
 * after a gold check. Background work reports through two handlers built in onCreate: gameHandler
 * for game readiness and rankHandler for ranking data. onStart preloads K-line package data,
 * onResume starts a PublicZoneHeartbeatThread and sets active, and onStop interrupts that thread
 * and clears active.
 */
package com.solvotro.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solvotro.R;
import com.solvotro.base.ActionType;
import com.solvotro.base.PlayerRole;
import com.solvotro.base.TeamInfo;
import com.solvotro.base.Session;
import com.solvotro.base.StockGame;
import com.solvotro.base.UserInfo;
import com.solvotro.base.activity.BaseActivity;
import com.solvotro.base.adapter.ItemStatusAdapter;
import com.solvotro.database.DataAccess;
import com.solvotro.service.ServiceUtils;
import com.solvotro.task.KlinesDataThread;
import com.solvotro.task.RankingLoader;
import com.solvotro.task.SendGameReadyThread;

import org.ksoap2.serialization.SoapObject;

/**
 * 公共大厅
 */
public class PublicZoneMainActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton closeButton;// 关闭按钮
	private ImageButton hegeButton;// 盒戈按钮
	private ImageButton sinRaceButton;// 连线赛按钮
	private ImageButton exerButton;// 练习按钮
	private ImageButton reviseButton;// 复盘按钮
	private ImageButton moreButton;// 剧场台更多按钮
	private ImageButton popupCloseButton;// 弹出窗口关闭按钮
	private ImageButton chatButton;// 吐槽按钮
	private ImageButton searchFriendsButton;// 寻友按钮
	private ImageButton friendsButton;// 朋友按钮

	private TextView dayLabel;// 日金币
	private TextView weekLabel;// 周
	private TextView monthLabel;// 月

	private TextView goldTab;
	private TextView groupTab;
	private TextView profitTab;
	private ColorStateList normalTextColor;
	private ColorStateList selectedTextColor;

	private LinearLayout rootLayout;


	private DataAccess dataAccess;

	ActionType selectedGameType;
	

	/**
	 * 预加载K线数据包
	 */
	private void refreshRankData() {   
		
		// Does nothing until the user has both a package id and a K-line count. A package with no
		// stored items is inserted with the indices from
		// ServiceUtils.shuffledIndices(klinesCount). Then, if fewer than 10 rows match
		// countKdata(0, 1), one entry is popped from the package and KlinesDataThread fetches it
		// in the background.
		if(userInfo.getPackageId()!=0&&userInfo.getKlinesCount()!=0){
			Long packageTab = dataAccess.countPackageItems(userInfo.getPackageId());  //查询当前数据包是否已下载
			if (0L == packageTab.longValue()) {
				dataAccess.insertPackage(userInfo.getPackageId(),
						ServiceUtils.shuffledIndices(userInfo.getKlinesCount()),userInfo.getKlinesCount());
			}

			long dataItemCount = dataAccess.countKdata(
					Integer.valueOf(0), Integer.valueOf(1));
			// With 9 rows cached, one more entry is requested; with 10 or more, nothing is
			// fetched.
			if (dataItemCount < 10L) {
				String packID = dataAccess.popPackageData(userInfo.getPackageId());

				Thread klineDataThread = new KlinesDataThread(this, packID, 1,
						userInfo.getPackageId(), null);
				klineDataThread.start();
			}
		}
	}

	/**
	 * 重置排行榜分类标签
	 */
	private void resetLayer() {
		goldTab.setTextColor(normalTextColor);
		groupTab.setTextColor(normalTextColor);
		profitTab.setTextColor(normalTextColor);

		goldTab.setBackgroundDrawable(null);
		groupTab.setBackgroundDrawable(null);
		profitTab.setBackgroundDrawable(null);
	}

	/**
	 * Resets all three category tabs first, so only the given tab shows the selected color and the
	 * btn1_03 background.
	 */
	private void highlightTab(TextView tvLabel) {
		resetLayer();
		tvLabel.setTextColor(selectedTextColor);
		tvLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn1_03));
	}

	/**
	 * 进入VS加载页面
	 */
	private void startKLineLoading(ActionType gameType) {
		// Runs before the gold check, so package preloading happens even when the user cannot
		// start.
		refreshRankData();
		// Starting needs at least 100 gold: with 99, only the toast is shown and no thread starts.
		if(userInfo.getGold()<100){
			Toast.makeText(this, "金币不足100，无法开始", Toast.LENGTH_SHORT).show();
		}else{
			ActionType mGameType = gameType;

			// Maps the mode to the numeric code sent to SendGameReadyThread: STAN 1, SSALE 2,
			// SPACE 3; any other type keeps 1.
			int type = 1;
			if (mGameType == ActionType.STAN) {
				type = 1;
			} else if (mGameType == ActionType.SSALE) {
				type = 2;
			} else if (mGameType == ActionType.SPACE) {
				type = 3;
			}
			
			// The dialog cannot be cancelled with Back. It is kept in a field so it can be
			// dismissed once gameHandler receives the readiness result.
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle("提示");
			progressDialog.setMessage("正在准备K线.....");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
			new SendGameReadyThread(this, gameHandler, type, 1, 0).start();
		}

	}

	ProgressDialog progressDialog;

	/**
	 * 打开一场游戏.
	 * 
	 * @param gameType
	 *            游戏类型
	 * @param levelVal
	 *            等级
	 * @param readyEventID
	 *            比赛ID
	 */
	final void openGame(ActionType gameType, String levelVal, int readyEventID) {
		// Clears the shared StockGame.instance first, so no earlier game is left there when the
		// next screen opens.
		StockGame.instance = null;
		Intent intent;
		// A CT match opens MatchGameActivity with the level string under "type". Every other type
		// creates currentGame and opens GameActivity, passing readyEventID as "competitionid".
		if (gameType == ActionType.CT) {// 金额赛
			intent = new Intent(this, MatchGameActivity.class);
			intent.putExtra("type", levelVal);
		} else {
			this.currentGame = StockGame.getInstance(this, gameType,PlayerRole.PLAYER);
			intent = new Intent(PublicZoneMainActivity.this,GameActivity.class);
			intent.putExtra("competitionid", readyEventID);
		}
		startActivity(intent);
	}
	
	void openDialog(String from){
		if (!ServiceUtils.isThrottled()) {// 防止重复多次打开对话框
			Intent intent; 
			intent = new Intent(PublicZoneMainActivity.this,DialogActivity.class);
			intent.putExtra("type",from);
			Bundle bundle=new Bundle();
			// A null Serializable is stored under "Condition", so the extra is present but holds
			// null.
			bundle.putSerializable("Condition", null);
			intent.putExtras(bundle);
			// Request code 100 is not checked in onActivityResult, which acts only on result code
			// 20.
			startActivityForResult(intent,100);
		}
	}


	void openWaitingDialog(String from ){
		if (!ServiceUtils.isThrottled()) {// 阻止多次打开
			Intent intent; 
			intent = new Intent(PublicZoneMainActivity.this,DialogActivity.class);
			intent.putExtra("type",from);
			// Passes waitingFlags as last stored by updateUserStatus; it is "000" until the server
			// has replied.
			intent.putExtra("waiting",waitingFlags );
			startActivityForResult(intent,100);
		}
	}

	/**
	 * 显示排行榜数据
	 */
	void showRanking(Message msg) {
		// initIconMap runs between beginUpdate and endUpdate; iconMap is then read below to pick
		// the level icon for the user's figure key.
		ServiceUtils.beginUpdate();
		TeamInfo rankInfo = (TeamInfo) msg.obj;
		ServiceUtils.initIconMap();
		ServiceUtils.endUpdate();
		// A rank of zero or below means unranked: "0" shows 未进榜 and "7" shows 我的排名：7.
		int myRank = Integer.valueOf(rankInfo.getMyRank());
		if (myRank <= 0) {
			rankText.setText("我的排名：未进榜");
		} else {
			rankText.setText("我的排名：" + myRank);
		}
		// levelIcon, nameText, rankText and rankList exist only after the ranking popup has been
		// inflated in onClick.
		levelIcon.setImageResource((Integer) ServiceUtils.iconMap.get(userInfo.getFigureKey()));
		nameText.setText(rankInfo.getMyValue());
		ItemStatusAdapter tempAdapter = new ItemStatusAdapter(this, rankInfo, rankHandler);
		rankList.setDividerHeight(0);
		rankList.setAdapter(tempAdapter);
	}

	/**
	 * 更新金币、剧场台和等待状态
	 */
	void updateUserStatus(SoapObject result) {
		// Reads the SOAP properties totalgold, competitionwait and groupid. parseInt throws
		// NumberFormatException if totalgold or groupid is not an integer.
		String totalGold = result.getProperty("totalgold").toString();
		// Pipe separators are removed, so "0|1|0" becomes "010". Any '1' in the result marks a
		// waiting game and shows waitingIcon.
		waitingFlags = result.getProperty("competitionwait").toString().replace("|", "");
		int groupId = Integer.parseInt(result.getProperty("groupid").toString());
		userInfo.setGold(Integer.parseInt(totalGold));
		userInfo.setInGroup(groupId);
		// Gold and group are saved before the icon changes, so later gold checks and popup layouts
		// use the new values.
		userInfo.save();
		if (waitingFlags.contains("1")) {
			waitingIcon.setVisibility(View.VISIBLE);
		} else {
			waitingIcon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Clears the same flag that onStop clears.
	 */
	void deactivate() {
		active = false;
	}
	
	String waitingFlags="000";
	StockGame currentGame =null;

	/**
	 * 游戏准备事件处理
	 */
	Handler gameHandler;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results that carry an Intent are handled, and super is called only in that case.
		if (data != null) {
			Bundle b;
			// Result code 20 carries a "type" extra. stan, ssale and space start K-line
			// preparation for that mode; "1" to "3" are match levels, checked against the user's
			// gold before the match opens.
			if (20 == resultCode) {
				b = data.getExtras();
				String type =b.getString("type");
				if (("stan").equals(type)) {
					startKLineLoading(ActionType.STAN);
				}else if(("ssale").equals(type)){
					startKLineLoading(ActionType.SSALE);
				}else if(("space").equals(type)){
					startKLineLoading(ActionType.SPACE);
				} else if(("1").equals(type)||("2").equals(type)||("3").equals(type)){
					// When isLevelEligible rejects the level for the current gold, a dialog offers
					// to go buy gold instead.
					if(ServiceUtils.isLevelEligible(type,userInfo.getGold())){
						openGame(ActionType.CT,(String) type,0);
					}else{

						final Dialog dialog = new Dialog(this, R.style.dialog);
						View contentView = LayoutInflater.from(PublicZoneMainActivity.this).inflate(R.layout.share_dialog, null);
						dialog.setContentView(contentView);
						ImageButton confirmButton = (ImageButton) contentView.findViewById(R.id.share_btn_share);
						ImageButton closeButton =(ImageButton) contentView.findViewById(R.id.share_btn_close);
						TextView txtMessage = (TextView) contentView.findViewById(R.id.share_txt_message);
						txtMessage.setText("金币不足，是否去购买金币！");
						Window window = dialog.getWindow();
						confirmButton.setOnClickListener(new PublicZoneShopListener(this,dialog));
						closeButton.setOnClickListener(new PublicZoneDialogCloseListener(this,dialog));
						WindowManager.LayoutParams wmlp = window.getAttributes();
						// A y offset of -100 moves the dialog up from its gravity position.
						wmlp.y = -100;
						window.setAttributes(wmlp);
						dialog.show();
					}
				}

			} 
			super.onActivityResult(requestCode, resultCode, data);
		}
	}


	/**
	 * 切换排行榜到日，周，月
	 * 
	 * @param column
	 *            排行榜分类
	 * @param textView
	 *            要加载的日、周或月标签
	 */
	private void switchTopTab(String column, TextView textView) {
		// Each branch also requires the category to differ from topTab, so choosing the current
		// category again skips the relabel. loadRankList below still runs, so the list reloads
		// anyway.
		if ((SQL_TOP_GOLD).equals(column) && TAB_GOLD != topTab) {
			highlightTab(goldTab);
			dayLabel.setText("日赢金币");
			weekLabel.setText("周赢金币");
			monthLabel.setText("月赢金币");
			topTab = TAB_GOLD;
		} else if ((SQL_TOP_GROUP).equals(column) && TAB_GROUP != topTab) {
			highlightTab(groupTab);
			dayLabel.setText("日赢金币");
			weekLabel.setText("周盈利率");
			monthLabel.setText("月红包");
			topTab = TAB_GROUP;
		} else if ((SQL_TOP_PROFIT).equals(column) && TAB_PROFIT != topTab) {
			highlightTab(profitTab);
			dayLabel.setText("日收益");
			weekLabel.setText("周收益");
			monthLabel.setText("月收益");
			topTab = TAB_PROFIT;
		}
		loadRankList(textView);
	}

	/**
	 * 加载日，周，月排行
	 * 
	 * @param textView
	 *            日、周或月标签
	 */
	private void loadRankList(TextView textView) {
		dayLabel.setTextColor(normalTextColor);
		weekLabel.setTextColor(normalTextColor);
		monthLabel.setTextColor(normalTextColor);

		dayLabel.setBackgroundDrawable(null);
		weekLabel.setBackgroundDrawable(null);
		monthLabel.setBackgroundDrawable(null);

		textView.setTextColor(selectedTextColor);
		textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn1_03));
		// The period comes from the label's tag, set when the popup is inflated: 1 day, 2 week, 3
		// month.
		int rankType = Integer.parseInt(textView.getTag().toString());
		// Loads topTab with that period on a background thread; the results arrive on rankHandler.
		new RankingLoader(this, rankHandler, topTab, rankType).start();
	}

	/**
	 * 排行榜事件处理
	 */
	Handler rankHandler;

	TextView nameText;
	TextView rankText;
	ListView rankList;
	private Thread refreshThread;

	private ImageView crownIcon;
	ImageView levelIcon;
	ImageView waitingIcon;

	private View topPopupView;
	private View bottomPopupView;
	private PopupWindow topPopup = null;
	private PopupWindow bottomPopup = null;

	UserInfo userInfo;

	
	/**
	 * Stays 0 until the first switchTopTab, so the first call always enters its category branch.
	 */
	private int topTab = 0;
	

	/**
	 * The SQL_ keys pick a branch in switchTopTab; the matching TAB_ number is stored in topTab
	 * and passed to RankingLoader.
	 */
	private static final String SQL_TOP_GOLD = "Top_Gold";
	private static final String SQL_TOP_GROUP = "Top_Group";
	private static final String SQL_TOP_PROFIT = "Top_Profit";
	private static final int TAB_GOLD = 1;// 赢金币
	private static final int TAB_GROUP = 2;// 盈利率
	private static final int TAB_PROFIT = 3;// 收益

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hall_btn_close:// 关闭
			 finish();
			break;
		case R.id.hall_btn_hege:// 盒戈
			openWaitingDialog("hege");
			break;
		case R.id.hall_btn_race:// 连线赛
			openWaitingDialog("sinRace");
			break;
		case R.id.hall_btn_ck:// 复盘
			openGame(ActionType.REVISE, "", 0);
			break;
		case R.id.hall_btn_lx:// 练习
			Intent lxIntent = new Intent(PublicZoneMainActivity.this,ExerActivity.class);
			this.startActivity(lxIntent);
			break;

		case R.id.hall_btn_top:// 剧场台
			// The ranking popup is built only when topPopup is null. Opening it dismisses the
			// bottom popup, so the two never show together.
			if (topPopup == null) {
				// 关闭另一个弹出框
				if (bottomPopup != null) {
					bottomPopup.dismiss();
				}
				bottomPopup = null;
				// The views are inflated and looked up only once. That first time also selects the
				// gold category with the month period, which starts a ranking load.
				if (topPopupView == null) {
					LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					topPopupView = layoutInflater.inflate(R.layout.group_top, null);

					chatButton = (ImageButton) topPopupView.findViewById(R.id.chat_btn_chat);
					searchFriendsButton = (ImageButton) topPopupView.findViewById(R.id.chat_btn_add);
					friendsButton = (ImageButton) topPopupView.findViewById(R.id.chat_btn_friends);
					crownIcon = (ImageView) topPopupView.findViewById(R.id.chat_img_beauty);
					levelIcon = (ImageView) topPopupView.findViewById(R.id.chat_img_beauty_level);
					nameText = (TextView) topPopupView.findViewById(R.id.chat_txt_beauty_name);
					rankText = (TextView) topPopupView.findViewById(R.id.chat_txt_beauty_ranking);
					rankList = (ListView) topPopupView.findViewById(R.id.chat_rank_list);

					goldTab = (TextView) topPopupView.findViewById(R.id.chat_btn_top_gold);
					groupTab = (TextView) topPopupView.findViewById(R.id.chat_btn_top_group);
					profitTab = (TextView) topPopupView.findViewById(R.id.chat_btn_top_profit);
					dayLabel = (TextView) topPopupView.findViewById(R.id.chat_txt_day);
					weekLabel = (TextView) topPopupView.findViewById(R.id.chat_txt_week);
					monthLabel = (TextView) topPopupView.findViewById(R.id.chat_txt_month);
					dayLabel.setTag(1);
					weekLabel.setTag(2);
					monthLabel.setTag(3);
					switchTopTab(SQL_TOP_GOLD, monthLabel);
				}

				// moreButton is looked up inside the popup; clicking it opens the bottom popup
				// through the hall_btn_more case.
				moreButton = (ImageButton) topPopupView.findViewById(R.id.hall_btn_more);
				topPopupView.setFocusableInTouchMode(true);

				topPopup = new PopupWindow(topPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// A group value of 0 shows chat and friend search, a positive value shows friends,
				// and a negative value shows only the crown.
				if (userInfo.getInGroup() == 0) {// 剧场台不存在
					chatButton.setVisibility(View.VISIBLE);
					searchFriendsButton.setVisibility(View.VISIBLE);
					friendsButton.setVisibility(View.GONE);
					crownIcon.setVisibility(View.GONE);
				} else if (userInfo.getInGroup() > 0) {
					chatButton.setVisibility(View.GONE);
					searchFriendsButton.setVisibility(View.GONE);
					friendsButton.setVisibility(View.VISIBLE);
					crownIcon.setVisibility(View.GONE);
				} else {
					chatButton.setVisibility(View.GONE);
					searchFriendsButton.setVisibility(View.GONE);
					friendsButton.setVisibility(View.GONE);
					crownIcon.setVisibility(View.VISIBLE);
				}

				moreButton.setOnClickListener(this);
				searchFriendsButton.setOnClickListener(this);
				friendsButton.setOnClickListener(this);
				chatButton.setOnClickListener(this);
				goldTab.setOnClickListener(this);
				groupTab.setOnClickListener(this);
				profitTab.setOnClickListener(this);
				dayLabel.setOnClickListener(this);
				weekLabel.setOnClickListener(this);
				monthLabel.setOnClickListener(this);

				topPopup.showAtLocation(rootLayout, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
			}
			break;

		// The bottom popup's hall_btn_top button routes back to the case above, which dismisses
		// this popup and opens the ranking one.
		case R.id.hall_btn_more:
			if (bottomPopup == null) {
				// 关闭另一个弹出框
				if (topPopup != null) {
					topPopup.dismiss();
				}
				topPopup = null;
				if (bottomPopupView == null) {
					LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
					bottomPopupView = layoutInflater.inflate(R.layout.hall_more, null);
				}
				popupCloseButton = (ImageButton) bottomPopupView.findViewById(R.id.hall_btn_top);
				bottomPopupView.setFocusableInTouchMode(true);
				bottomPopup = new PopupWindow(bottomPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popupCloseButton.setOnClickListener(this);
				bottomPopup.showAtLocation(rootLayout, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
			}
			break;

		case R.id.chat_btn_chat:
			openDialog("cf");
			break;
		case R.id.chat_btn_add:
			if (!ServiceUtils.isThrottled()){
				Intent addFriendIntent = new Intent(PublicZoneMainActivity.this, SearchFriendsActivity.class);
				this.startActivity(addFriendIntent);
			}
			break;
		case R.id.chat_btn_friends:
			if (!ServiceUtils.isThrottled()){
				Intent friendsIntent = new Intent(PublicZoneMainActivity.this, FriendsActivity.class);
				this.startActivity(friendsIntent);
			}
			break;
		case R.id.chat_btn_top_gold:// 赢金币
			// Switching category always resets the period to day, because dayLabel is passed.
			if (!ServiceUtils.isThrottled()) switchTopTab(SQL_TOP_GOLD, dayLabel);
			break;
		case R.id.chat_btn_top_group:// 盈利率
			if (!ServiceUtils.isThrottled()) switchTopTab(SQL_TOP_GROUP, dayLabel);
			break;
		case R.id.chat_btn_top_profit:// 收益
			if (!ServiceUtils.isThrottled()) switchTopTab(SQL_TOP_PROFIT, dayLabel);

			break;
		case R.id.chat_txt_day:// 日
			if (!ServiceUtils.isThrottled()) loadRankList(dayLabel);
			break;
		case R.id.chat_txt_week:// 周
			if (!ServiceUtils.isThrottled()) loadRankList(weekLabel);
			break;
		case R.id.chat_txt_month:// 月
			if (!ServiceUtils.isThrottled()) loadRankList(monthLabel);
			break;
		}
	}

	boolean active = true;// 界面是否处于活动状态
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pre_fight);

		dataAccess = new DataAccess(this);
		userInfo = UserInfo.getInstance(PublicZoneMainActivity.this);

		closeButton = (ImageButton) this.findViewById(R.id.hall_btn_close);
		hegeButton = (ImageButton) this.findViewById(R.id.hall_btn_hege);
		sinRaceButton = (ImageButton) this.findViewById(R.id.hall_btn_race);
		exerButton = (ImageButton) this.findViewById(R.id.hall_btn_lx);
		reviseButton = (ImageButton) this.findViewById(R.id.hall_btn_ck);
		waitingIcon = (ImageView) this.findViewById(R.id.hall_img_waiting);
		rootLayout = (LinearLayout) this.findViewById(R.id.hall_layout);
		
		// The two color state lists are shared by the category tabs and the period labels.
		Resources resource = (Resources) getBaseContext().getResources();
		normalTextColor = resource.getColorStateList(R.color.msg_contect_color);
		selectedTextColor = resource.getColorStateList(R.color.msg_delete_color);

		ServiceUtils.initIconMap();

		// Both handlers exist before onResume or onStart start any thread that posts to them.
		rankHandler = new PublicZoneFriendsHandler(this);
	
		gameHandler = new PublicZoneMessageHandler(this);
		

		closeButton.setOnClickListener(this);
		hegeButton.setOnClickListener(this);
		sinRaceButton.setOnClickListener(this);
		exerButton.setOnClickListener(this);
		reviseButton.setOnClickListener(this);
		// hall_btn_top is not kept in a field; its case in onClick builds the ranking popup.
		findViewById(R.id.hall_btn_top).setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		// Popups still showing are dismissed so their windows do not outlive the activity.
		if (topPopup != null) topPopup.dismiss();
		if (bottomPopup != null) bottomPopup.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Each return to the hall clears Session.instance and starts a new heartbeat thread, which
		// onStop interrupts.
		Session.instance=null;
		active = true;
		refreshThread = new PublicZoneHeartbeatThread(this);
		refreshThread.start();
		super.onResume();
	}
	@Override
	protected void onStart() {
		// Runs on every start, so coming back from a game refills the K-line cache whenever it is
		// below 10 rows.
		refreshRankData();
		super.onStart();
	}

	@Override
	protected void onStop() {
		if(refreshThread!=null){
			// interrupt only signals the thread; active is cleared as well so that code checking
			// the flag sees the hall as inactive.
			refreshThread.interrupt();
		}
		active = false;
		super.onStop();
	}

}
