/*
 * Runs a timed two-player trading match on a K-line chart. For ordinary matches, onCreate sends a
 * join request and shows a waiting panel. startMatch then connects to the MQTT topic of the
 * matched game and loads or downloads K-line data. handleServerMessage acts on pushed commands: 16
 * shows the rival and starts the session and countdown, 13 updates the rival's profit, and 14
 * stores the result and can open GameResultActivity. "DARE" games skip matching and read their
 * session and MQTT details from the launching intent. gameState (0 waiting, 1 playing, 2 over) and
 * buttonState are shared with helper classes through static accessors.
 */
package com.solvotro.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvotro.R;
import com.solvotro.base.ActionType;
import com.solvotro.base.PlayerRole;
import com.solvotro.base.StatsRecord;
import com.solvotro.base.StockGame;
import com.solvotro.base.UserInfo;
import com.solvotro.database.DataAccess;
import com.solvotro.mqtt.MqttConfig;
import com.solvotro.mqtt.MqttManager;
import com.solvotro.service.ServiceUtils;
import com.solvotro.task.GameQuitThread;
import com.solvotro.task.GameResultThread;
import com.solvotro.task.KlinesDataThread;
import com.solvotro.task.SaveCompeteInfoThread;
import com.solvotro.task.SendGameJoinThread;
import com.solvotro.task.SendGameQuitThread;
import com.solvotro.service.DataApplication;
import com.solvotro.ui.view.KView;

public class MatchGameActivity extends Activity implements OnClickListener {

	/**
	 * Cleared in onCreate, onStop and onDestroy, and set true in onRestart only while the session
	 * still has data to play.
	 */
	public static boolean gameActive = false;
	private TextView rivalNameText;
	private TextView rivalProfitText;
	private TextView profitText;
	private TextView playerNameText;
	ProgressDialog progressDialog;
	private ColorStateList colorUp;
	private ColorStateList colorDown;
	private ColorStateList colorNeutral;
	
	/**
	 * "1", "2" and "3" pick the stake shown, and "DARE" selects the challenge path; any other
	 * value is parsed as an int for SendGameJoinThread.
	 */
	String gameType; //PK 类型
	/**
	 * Reset to false in onCreate and set only through markOrderSent.
	 */
	boolean orderSent;
	UserInfo playerProfile;
	MqttManager mqttManager;
	/**
	 * Raw value taken from field 4 of a cmd 13 message and shown divided by 1000, so 2500 displays
	 * as formatNumber(2.5) followed by "%".
	 */
	double rivalProfit;
	boolean timeUp;
	public Handler gameHandler;
	ImageButton upButton;
	ImageButton downButton;		
	/** 最近一次操作对应的按钮图片资源 */
	int buttonState = 0;
	
	private ImageButton backButton;
	private ImageButton toggleButton;
	TextView betText;
	private TextView timerText;
	private TextView holdingText;
	private ImageView upArrow;
	private ImageView downArrow;
	private ImageView statusIcon;
	ImageView betIcon;
	private ImageView modeIcon;
	KView chartView;
	StockGame session; //游戏会话
	DataAccess recordStore;
	Dialog exitDialog;
	LinearLayout rivalContainer;
	private boolean isActive = true;
	private long lastTickTime = 0L;
	/**
	 * Passed to chartView.refreshChart before each trade sets it true, so the chart sees the
	 * previous value; clearOrderPending resets it.
	 */
	boolean orderPending = false;
	/**
	 * Started when play begins and interrupted in onDestroy.
	 */
	Thread countdownThread = null;
	/**
	 * onRestart finishes the activity when the session has no data left and this is false;
	 * restartGame clears it.
	 */
	private boolean resumeAllowed = false;
	private ImageView selfAvatarSmall;
	private ImageView rivalAvatarSmall;
	private ImageView rivalAvatar;
	private ImageView selfAvatar;
	private TextView selfNameSmall;
	private TextView rivalNameLabel;
	
	StatsRecord gameInfo = null;
	/**
	 * 0 while matching, 1 after cmd 16 starts play, 2 after cmd 14 or markGameOver; the back
	 * handlers finish directly only at 2.
	 */
	int gameState = 0;

	/**
	 * Holds the whole cmd 14 message, passed on as the "result" extra to GameResultActivity.
	 */
	String resultJson = "";
	MqttConfig mqttConfig = null;
	/**
	 * Used only by "DARE" games, read from the "gameid" extra with default 0.
	 */
	int gameId = 0;

	/**
	 * Unboxes the tag written by setButtonImage; a button whose tag was never set would throw
	 * NullPointerException here, which is why onCreate calls resetButtons before any trade
	 * listener is attached.
	 */
	private static int getButtonTag(ImageButton btn){
    	int t = (Integer)btn.getTag();
    	return t;
    }
	
	/** 生成0~15之间的随机数字串 */
	static String randomIndexString() {
		int i = (int)(Math.random() * 16.0);
		return String.valueOf(i);
	}
	
	/**
	 * Negative counts are ignored. For example 125 gives min 2 and sec 5, shown as "02:05", and
	 * 120 gives "02:00".
	 */
	private void updateTimer(int countdown) {
		if(countdown < 0)
			return;
		int min = countdown / 60;
		int sec = countdown % 60;
		String fmt;
		if(sec >= 10) {
			fmt = "0" + min + ":" + sec;
		} else {
			fmt = "0" + min + ":0" + sec;
		}
		
		timerText.setText(fmt);
	}
	
    /**
     * The tag mirrors the image so the click handlers can read the button's current role back as
     * its state.
     */
    private static void setButtonImage(ImageButton btn, int resId){
    	btn.setImageResource(resId);
    	btn.setTag(resId);
    }	
    
    /**
     * Static bridge that lets other classes in the package update the private timer label.
     */
    static void showCountdown(MatchGameActivity activity, int countdown) {
    	activity.updateTimer(countdown);
    }
    
    static void showRivalAvatar(MatchGameActivity activity, String avatarKey) {
    	activity.setRivalAvatar(avatarKey);
    }
	
	/** 设置对手头像 */
	private void setRivalAvatar(String avatarKey) {
		// The map is filled before lookup; the unboxing throws NullPointerException if the key has
		// no icon.
		ServiceUtils.initIconMap();
		if (rivalAvatarSmall != null)
			rivalAvatarSmall.setImageResource(((Integer)ServiceUtils.iconMap.get(avatarKey)).intValue());
	}
	
	/**
	 * Main-thread handler that runs tickRunnable and stopRunnable; cancelTimers removes both.
	 */
	Handler uiHandler = new Handler();
	
	/** 描绘匹配成功后的画面 */
	private void displayMatchInfo(String rivalName, String rivalKey) {
		//押金
		if(gameType.equals("1")) {
			// These stakes are twice those startMatch shows for the same type (1000, 5000, 10000),
			// and they replace them once the rival is known.
			betText.setText("2000");
			betIcon.setImageResource(R.drawable.thousand_gold);
		} else if(gameType.equals("2")) {
			betText.setText("10000");
			betIcon.setImageResource(R.drawable.thousand_gold5);
		} else if(gameType.equals("3")) {
			betText.setText("20000");
			betIcon.setImageResource(R.drawable.thousand_gold10);
		} 
		
		//显示对手头像
		ServiceUtils.initIconMap();
		// Same icon for both rival views; an unknown rivalKey fails on unboxing.
		rivalAvatarSmall.setImageResource(((Integer)ServiceUtils.iconMap.get(rivalKey)).intValue());
		rivalAvatar.setImageResource(((Integer)ServiceUtils.iconMap.get(rivalKey)).intValue());

		// The small label gets the full name, while the main label is cut to 7 characters, so
		// "abcdefghij" shows as "abcdefg".
		rivalNameLabel.setText(rivalName);
		if (rivalName.length() > 7)
			rivalName = rivalName.substring(0, 7);
		rivalNameText.setText(rivalName);//对手名子
		rivalProfitText.setText("0.0%"); //对手盈亏
	}
	
	/** 初始化消息处理句柄 */
	private void initMessageHandler() {
		// The handler is created once and reused, but chartView is given it again on every
		// onStart.
		if(gameHandler == null) {
			gameHandler = new MatchGameHandler(this);
		}
		chartView.setHandler(gameHandler);
	}
	
	/** 主线程定时器 */
	Runnable tickRunnable = new TimerTickRunnable(this);
	
	/**
	 * KView.chartMode is static, so the chart is redrawn only when a game exists and the requested
	 * mode differs (0, 1 and 2 come from the month, year and 5-minute buttons).
	 */
	private void setChartRange(int mode) {    	
		//K线类型改变时重新绘制
		if(StockGame.instance != null && mode != KView.chartMode) {
			KView.chartMode = mode;
			chartView.refreshChart(false, true);
		}
	}
	
	/** 处理服务器推送的消息 */
	static void handleServerMessage(MatchGameActivity activity, String msg) {
		// Messages without "|" are ignored; field 0 is the command number.
		if (msg.indexOf("|") != -1) {
			String[] parts = msg.split("\\|");
			int cmd = Integer.parseInt(parts[0]);
			// Only the first cmd 16 while matching is used, because gameState moves to 1 right
			// after.
			if (16 == cmd && activity.gameState == 0) {
				// Fields 2 and 3 each hold "userId,name,avatarKey" for one player; whichever is
				// not ours is shown as the rival.
				if (parts[2].split(",")[0].equals(activity.playerProfile.getUserId())) {
					activity.displayMatchInfo(parts[3].split(",")[1], parts[3].split(",")[2]);
				} else {
					activity.displayMatchInfo(parts[2].split(",")[1], parts[2].split(",")[2]);
				}
				activity.gameState = 1;
				// Clearing the shared instance makes getInstance build a new session from the
				// K-line ids this match was given.
				StockGame.instance = null;
				DataApplication.yearId = activity.gameInfo.getKlineId();
				DataApplication.packageId = activity.gameInfo.getKlinePackageId();
				activity.session = StockGame.getInstance(activity, ActionType.CT, PlayerRole.PLAYER);
				activity.rivalContainer.setVisibility(View.GONE);
				// Stops the waiting-screen timers before the game countdown takes over.
				activity.cancelTimers();
				activity.chartView.setVisibility(View.VISIBLE);
				// Trade buttons get their listener only now, so they do nothing while matching.
				activity.downButton.setOnClickListener(activity);
				activity.upButton.setOnClickListener(activity);
				activity.countdownThread = new MatchGameTimerThread(activity);
				activity.countdownThread.start();
				activity.refreshProfitView();
			} else if (13 == cmd) {
				//对手盈亏
				if (parts.length >= 5 && !parts[1].equals(activity.playerProfile.getUserId())) {
					// Updates from our own user id (field 1) are skipped, and messages with fewer
					// than 5 fields are ignored.
					activity.rivalProfit = Double.parseDouble(parts[4]);
					activity.refreshProfitView();
				}
			} else if (14 == cmd && parts.length >= 4) {
				// The result is stored and the connection closed; the result screen opens here
				// only when the session has no remaining days, with request code 100.
				activity.resultJson = msg;
				activity.gameState = 2;
				activity.mqttManager.disconnect();
				if (activity.session.getRemainingDays() <= 0) {
					Intent intent = new Intent(activity, GameResultActivity.class);
					intent.putExtra("result", activity.resultJson);
					intent.putExtra("type", activity.gameType);
					activity.startActivityForResult(intent, 100);
				}
			}
		}
	}
	
	/**
	 * Does nothing until a match has supplied gameInfo.
	 */
	final void startRefresh() {
		if(gameInfo != null) {
			new MatchGameStartThread(this).start();
		}
		
	}
	
	/**
	 * The dialog is not cancelable and is kept in the field so quitOnNetworkError can dismiss it.
	 */
	static void showProgressDialog(MatchGameActivity activity, String message) {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setTitle("提示");
		activity.progressDialog.setMessage(message);
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}
    
    /**
     * Restores the idle layout: up button ssale, down button buy, timer "02:00", holdings "0.00".
     */
    private void resetButtons() {
    	setButtonImage(upButton, R.drawable.ssale);
    	setButtonImage(downButton, R.drawable.buy);
    	downButton.setVisibility(View.VISIBLE);
    	upButton.setVisibility(View.VISIBLE);
    	updateTimer(120);
    	holdingText.setText("0.00");
    	toggleButton.setImageDrawable(this.getResources().getDrawable(R.drawable.pause));
    }
    final void cancelTimers() {
    	uiHandler.removeCallbacks(tickRunnable);
    	uiHandler.removeCallbacks(stopRunnable);
    }
    
    /**
     * Confirm quits through MatchGameExitListener and cancel closes through
     * MatchGameDismissListener.
     */
    private void showExitDialog() {
		//游戏进行中
    	exitDialog = new Dialog(MatchGameActivity.this, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.trade_exit_dialog, null);
		exitDialog.setContentView(view);
		
		ImageButton exitButton = (ImageButton)view
				.findViewById(R.id.trade_dialog_confirm_btn);
		ImageButton cancelButton = (ImageButton)view
				.findViewById(R.id.trade_dialog_cancel_btn);
		
		//----调整一下窗口的位置----
		Window dialogWindow = exitDialog.getWindow();
		
		exitButton.setOnClickListener(new MatchGameExitListener(this));
		cancelButton.setOnClickListener(new MatchGameDismissListener(this));
		
	    // A negative y offset on the window attributes moves the dialog 100 pixels from its
	    // default placement.
	    int extraHeight = -100;
	    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	    lp.y = extraHeight;
	    dialogWindow.setAttributes(lp);

		exitDialog.show();
		
    }
    private Runnable stopRunnable = new MatchTimersCancelRunnable(this);
    /**
     * Returns to the waiting screen and sends a new join request; gameInfo is cleared, so
     * startRefresh and the match quit path skip until a new match arrives.
     */
    final void restartGame() {
    	
    	gameState = 0;
    	// Drops the old game's topic before rejoining, so its messages stop reaching gameHandler.
    	if (mqttManager != null)
    		mqttManager.disconnect();
		isActive = true;
		resumeAllowed = false;
		timeUp = false;
		resultJson = "";
		rivalProfit = 0;
		rivalContainer.setVisibility(View.VISIBLE);
    	chartView.setVisibility(View.INVISIBLE);
    	resetButtons();
    	// 0 matches no case in restoreButtons, which therefore leaves the reset images alone.
    	buttonState = 0; //初始化按钮状态
    	if (rivalAvatarSmall != null)
    		rivalAvatarSmall.setImageResource(R.drawable.match_default_figure);
    	rivalNameText.setText("");
    	rivalNameLabel.setText("");
    	profitText.setText("0.0%");
		rivalProfitText.setText("0.0%"); //对手盈亏
		statusIcon.setImageResource(R.drawable.waiting);
		gameInfo = null;
		rivalProfitText.setText("0.0%");
		rivalProfitText.setTextColor(colorNeutral);
		downArrow.setVisibility(View.GONE);
        // The join reply goes to gameHandler, the same path as the first match.
        new SendGameJoinThread(this, gameHandler, Integer.parseInt(gameType)).start();
	}
    
    static void clearOrderPending(MatchGameActivity activity) {
    	activity.orderPending = false;
    }
    
    /**
     * 更新盈亏显示
     */
    final void refreshProfitView() {
    	// Nothing changes before a session exists. Each side is coloured up, down or neutral by
    	// its sign, and a zero value hides its arrow.
    	if(session != null) {
    		
	    	if(session.getTotalProfitRate() > 0) {
	    		profitText.setTextColor(colorUp);
	    		upArrow.setVisibility(View.VISIBLE);
	    		upArrow.setImageResource(R.drawable.up_icon);
	    	} else if(session.getTotalProfitRate() < 0) {
	    		profitText.setTextColor(colorDown);
	        	upArrow.setVisibility(View.VISIBLE);
	        	upArrow.setImageResource(R.drawable.down_icon);	        			        		
	    	} else {
	    		profitText.setTextColor(colorNeutral);
	    		upArrow.setVisibility(View.INVISIBLE);
	    		
	    	}
    	
	    	//调整色彩，增加涨跌色彩
	    	if(rivalProfit > 0) {
		    	rivalProfitText.setTextColor(colorUp);
		    	downArrow.setVisibility(View.VISIBLE);
		    	downArrow.setImageResource(R.drawable.up_icon);
		    } else if(rivalProfit < 0) {
		    	rivalProfitText.setTextColor(colorDown);
		    	downArrow.setVisibility(View.VISIBLE);
		    	downArrow.setImageResource(R.drawable.down_icon);
		    } else {
		    	rivalProfitText.setTextColor(colorNeutral);
		    	downArrow.setVisibility(View.INVISIBLE);
		    }
	    	
	    	profitText.setText(session.getTotalProfitRate() + "%");
			// The rival value is scaled by 1/1000 before formatting, while our rate is shown as
			// the session returns it.
			rivalProfitText.setText(ServiceUtils.formatNumber(rivalProfit / 1000) + "%"); // 对手盈亏
	    	
	    	// The holdings label shows the session's current price.
	    	holdingText.setText(session.getCurrentPrice()+"");
    	}
		
    }
    
    /** 根据最近一次操作恢复按钮状态 */
    static void restoreButtons(MatchGameActivity activity) {
    	// buttonState holds the image resource of the last accepted action, and the up and down
    	// buttons are restored from it. For example, after the down button's entry action
    	// (R.drawable.buy) the images become R.drawable.ssale_unused and R.drawable.sell. The default case leaves the
    	// buttons unchanged.
    	switch (activity.buttonState) {
    	case R.drawable.buy:
    		setButtonImage(activity.upButton, R.drawable.ssale_unused);
    		setButtonImage(activity.downButton, R.drawable.sell);
    		break;
    	case R.drawable.buyback:
    		setButtonImage(activity.upButton, R.drawable.ssale);
    		setButtonImage(activity.downButton, R.drawable.buy);
    		break;
    	case R.drawable.sell:
    		setButtonImage(activity.upButton, R.drawable.ssale);
    		setButtonImage(activity.downButton, R.drawable.buy);
    		break;
    	case R.drawable.ssale:
    		setButtonImage(activity.upButton, R.drawable.buyback);
    		break;
    	default:
    		break;
    	}
    }
    
    /** 网络异常时退出 */
    static void quitOnNetworkError(MatchGameActivity activity) {
    	// Dare games quit by game id and matches by match key; before gameInfo is set there is no
    	// match to quit.
    	if ("DARE".equals(activity.gameType)) {
    		new GameQuitThread(activity, activity.gameId, null).start();
    	} else if (activity.gameInfo != null) {
    		new SendGameQuitThread(activity, activity.gameInfo.getGameId(), null).start();
    	}
    	// Dismissing is skipped when the dialog is not showing or the activity is already
    	// finishing.
    	if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
    		activity.progressDialog.dismiss();
    	}
    	Toast.makeText(activity, "网络异常2，无法连接服务器！", Toast.LENGTH_SHORT).show();
    	activity.finish();
    }
    
    /**
     * Static setters such as this and the ones below let helper threads and handlers change the
     * private match flags.
     */
    static void markTimeUp(MatchGameActivity activity) {
    	activity.timeUp = true;
    }
    
    static void markGameOver(MatchGameActivity activity) {
    	activity.gameState = 2;
    }
    
    /** 匹配成功后连接消息服务器并准备K线数据 */
    static void startMatch(MatchGameActivity activity) {
    	// Initial stake per type, replaced with doubled values by displayMatchInfo when cmd 16
    	// arrives.
    	if (activity.gameType.equals("1")) {
    		activity.betText.setText("1000");
    		activity.betIcon.setImageResource(R.drawable.thousand_gold);
    	} else if (activity.gameType.equals("2")) {
    		activity.betText.setText("5000");
    		activity.betIcon.setImageResource(R.drawable.thousand_gold5);
    	} else if (activity.gameType.equals("3")) {
    		activity.betText.setText("10000");
    		activity.betIcon.setImageResource(R.drawable.thousand_gold10);
    	}
    	// Each match gets a fresh config built from the connection fields in gameInfo.
    	if (activity.mqttConfig != null) {
    		activity.mqttConfig = null;
    	}
    	activity.mqttConfig = new MqttConfig();
    	activity.mqttConfig.setHost(activity.gameInfo.getMqttIp());
    	activity.mqttConfig.setPassword(activity.gameInfo.getMqttPassword());
    	activity.mqttConfig.setPort(activity.gameInfo.getMqttPort());
    	activity.mqttConfig.setUsername(activity.gameInfo.getMqttUsername());
    	// The topic is "T/" plus the game id, so game 42 subscribes to "T/42".
    	activity.mqttConfig.setTopics("T/" + activity.gameInfo.getGameId());
    	// Any earlier connection is closed before it is replaced, so only one manager feeds
    	// gameHandler.
    	if (activity.mqttManager != null) {
    		activity.mqttManager.disconnect();
    		activity.mqttManager = null;
    	}
    	// Messages arrive on gameHandler, and our user id is given to the manager.
    	activity.mqttManager = new MqttManager(activity.mqttConfig, activity.gameHandler, activity.playerProfile.getUserId());
    	activity.mqttManager.connect();
    	// When no local K-line data exists for this line and package, KlinesDataThread downloads
    	// it and reports to gameHandler; otherwise the game starts right away.
    	if (activity.recordStore.getRandomKdataInPackage(Integer.valueOf(activity.gameInfo.getKlineId()),
    			Integer.valueOf(activity.gameInfo.getKlinePackageId()), Integer.valueOf(2)) == null) {
    		//本地无数据时下载
    		new KlinesDataThread(activity, String.valueOf(activity.gameInfo.getKlineId()), 2,
    				activity.gameInfo.getKlinePackageId(), activity.gameHandler).start();
    	} else {
    		activity.startRefresh();
    	}
    }
    
    static void markOrderSent(MatchGameActivity activity) {
    	activity.orderSent = true;
    }
    
	/**
	 * Only result code 20 is handled, switched on its "type" extra: "goshop", "restart" or
	 * "re_startview". A null intent returns before super is called.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null)
			return;

		if (20 == resultCode) {
			if (data.getExtras().getString("type").equals("goshop")) {
				if (!ServiceUtils.isThrottled()) {
					Intent intent = new Intent(this, DialogActivity.class);
					intent.putExtra("type", "shop");
					startActivity(intent);
				}
			} else if (data.getExtras().getString("type").equals("restart")) { //重新开始
				restartGame();
			} else
			//重新进入
			if (data.getExtras().getString("type").equals("re_startview")) {
				finish();
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onClick(View v) {
		switch(v.getId()) {	
		case R.id.buy_button:
			// A trade is taken only when the up button's image is not a disabled one, the session
			// has more data, the chart animation has finished and clicks are not throttled.
			if (!ServiceUtils.isThrottled() && !(R.drawable.ssale_unused == getButtonTag(upButton)) && !(R.drawable.buyback_unused == getButtonTag(upButton))
					&& session.hasMoreData() && KView.animationDone) {
				
				// The up button alternates between buying and selling: buy when its tag is
				// R.drawable.ssale and the last action differs, sell when the last action was that buy
				// and the tag is R.drawable.buyback. Any other combination still falls through to the save
				// and lock steps below.
				if(buttonState != R.drawable.ssale && R.drawable.ssale == getButtonTag(upButton)) {
					session.buyShares();
					chartView.downMarkPending = true;
					buttonState = R.drawable.ssale; //更新按键状态
				} else if(buttonState == R.drawable.ssale && R.drawable.buyback == getButtonTag(upButton)) {
					session.sellShares();
					chartView.upMarkPending = true;
					buttonState = R.drawable.buyback; //更新按键状态
					
					// Warns when cash has dropped to zero or below after selling; the button stays
					// visible.
					if(session.getCash() <= 0) {
						
						Toast.makeText(this, "抵押资产小于0，您不能操作卖空了!", Toast.LENGTH_SHORT).show();
						upButton.setVisibility(View.VISIBLE);
					}
				}
				// Challenge games report the trade as code 13 under gameId; matches save it under
				// the match's game id.
				if("DARE".equals(gameType))
				{
					new GameResultThread(this, session, 13, gameId,null).start();
				}
				else
					new SaveCompeteInfoThread(this, session,gameInfo.getGameId()).start();
				
				
				toggleButton.setImageDrawable(this.getResources().getDrawable(R.drawable.pause));
				// Both buttons switch to disabled images, which blocks further trades until
				// restoreButtons sets them from buttonState.
				setButtonImage(upButton, R.drawable.ssale_unused);
				setButtonImage(downButton, R.drawable.buy_unused);
				// The chart gets orderPending's value from before this trade.
				chartView.refreshChart(orderPending, false);
				
				orderPending = true;
				
				//更新盈亏
				refreshProfitView();
			} 
			break;
		case R.id.sell_button:
			
			// The down button follows the same rule with its own images: buyAll on R.drawable.buy, and
			// sellAll on R.drawable.sell only after that buyAll.
			if (!ServiceUtils.isThrottled() && !(R.drawable.buy_unused == getButtonTag(downButton)) && !(R.drawable.sell_unused == getButtonTag(downButton))
					&& session.hasMoreData() && KView.animationDone) {
				if(buttonState != R.drawable.buy && R.drawable.buy == getButtonTag(downButton)) {
					session.buyAll();
					buttonState = R.drawable.buy; //更新按键状态
					// The chart marks are set on the KView fields and drawn on its next refresh.
					chartView.upMarkPending = true;
				} else if(buttonState == R.drawable.buy && R.drawable.sell == getButtonTag(downButton)) {
					session.sellAll();
					
					
					buttonState = R.drawable.sell; //更新按键状态
					chartView.downMarkPending = true;
				}
				
				// Reported the same way as the up-button trade.
				if("DARE".equals(gameType))
				{
					new GameResultThread(this, session, 13, gameId,null).start();
				}
				else
					new SaveCompeteInfoThread(this, session, gameInfo.getGameId()).start();
				
				toggleButton.setImageDrawable(this.getResources().getDrawable(R.drawable.pause));
				setButtonImage(upButton, R.drawable.ssale_unused);
				setButtonImage(downButton, R.drawable.buy_unused);
				chartView.refreshChart(orderPending, false);
				
				orderPending = true;
				//更新盈亏
				refreshProfitView();
			} 
			break;
			
		case R.id.toggle_button:

			// Flips the static KView.needsRedraw and shows continuebtn when it becomes true;
			// ignored without a session or with no data left.
			if(session != null && session.hasMoreData()) {
				if(!KView.needsRedraw) {
					toggleButton.setImageDrawable(this.getResources().getDrawable(R.drawable.continuebtn));
					KView.needsRedraw = true;
				} else {
					toggleButton.setImageDrawable(this.getResources().getDrawable(R.drawable.pause));
					KView.needsRedraw = false;
				}
			}
			break;
		case R.id.back_button:
			//游戏已经结束
			if(gameState == 2) {
				finish();
			} else {
				showExitDialog();
			}
			break;
		case R.id.k_MONTH:
			setChartRange(0);
			break;
		case R.id.k_YEAR:
			setChartRange(1);
			break;
		case R.id.k_MIN5:
			setChartRange(2);
			break;
		default:
			break;
		}
	}
	
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
	protected void onCreate(Bundle savedInstanceSate) {
		super.onCreate(savedInstanceSate);
		
		// 窗口设置：无标题,全屏方式
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		// The window feature request must come before setContentView, which the framework
		// requires.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    //屏幕常亮
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    

		recordStore = new DataAccess(this);

		// Colours for positive, negative and zero profit, reused by refreshProfitView.
		Resources resource=(Resources)this.getBaseContext().getResources();
		colorUp = resource.getColorStateList(R.color.profit_up);
		colorDown = resource.getColorStateList(R.color.profit_down);
		colorNeutral = resource.getColorStateList(R.color.profit_flat);
		
		rivalProfit = 0;
		// Read as a serializable extra and cast to String; every later branch depends on it.
		gameType = (String)getIntent().getSerializableExtra("type");
		setContentView(R.layout.match_game);
	    //得到用户信息对象实例
	    playerProfile = UserInfo.getInstance(MatchGameActivity.this);
	    
		//匹配对手信息
		rivalContainer = (LinearLayout)findViewById(R.id.rival_container);
		
		profitText = (TextView)findViewById(R.id.profit);
		upArrow = (ImageView)findViewById(R.id.profit_up_arrow);
		downArrow = (ImageView)findViewById(R.id.rival_profit_down_arrow);
		
		chartView = (KView)findViewById(R.id.board);
		
		upArrow.setVisibility(View.GONE);
		downArrow.setVisibility(View.GONE);
		
		LayoutInflater inflaterInfo = LayoutInflater.from(MatchGameActivity.this);
		View infoView=null;
		// The versus panel is inflated separately and placed inside rivalContainer further down.
		infoView = inflaterInfo.inflate(R.layout.match_info, null);
		selfAvatarSmall = (ImageView)infoView.findViewById(R.id.self_avatar_small);
		
		if( selfAvatarSmall!= null&& ServiceUtils.iconMap.get(playerProfile.getFigureKey())!=null)
			selfAvatarSmall.setImageResource( ((Integer)ServiceUtils.iconMap.get(playerProfile.getFigureKey())).intValue());
		rivalAvatarSmall = (ImageView)infoView.findViewById(R.id.rival_avatar_small);
		betIcon = (ImageView)infoView.findViewById(R.id.bet_money_small);
		selfNameSmall = (TextView)infoView.findViewById(R.id.self_name_small);
		selfNameSmall.setText(playerProfile.getUserName());
		rivalNameLabel = (TextView)infoView.findViewById(R.id.rival_name_small);
		
		statusIcon = (ImageView)infoView.findViewById(R.id.vs_icon);
		
		profitText.setText("0.0%");
		chartView.setVisibility(View.INVISIBLE);
		rivalContainer.addView(infoView);
		// Challenge games already know the rival, so the waiting panel is hidden and no tick timer
		// is started.
		if("DARE".equals(gameType))
		{
			rivalContainer.setVisibility(View.GONE);
		}
		else
		{
			//默认头像
			setRivalAvatar("1");
			//启动定时器
			uiHandler.postDelayed(tickRunnable, 500);
		}
		
		gameActive = false;
		
		timeUp = false;
		orderSent = false;
		gameState = 0;

		upButton = (ImageButton)findViewById(R.id.buy_button);
		downButton = (ImageButton)findViewById(R.id.sell_button);
		backButton = (ImageButton)findViewById(R.id.back_button);
		toggleButton = (ImageButton)findViewById(R.id.toggle_button);

		rivalAvatar = (ImageView)findViewById(R.id.rival_avatar);
		selfAvatar = (ImageView)findViewById(R.id.self_avatar);
		
		modeIcon = (ImageView)findViewById(R.id.mode_icon);
		
		betText = (TextView)findViewById(R.id.bet_money_label);
		holdingText = (TextView)findViewById(R.id.total_holding);
		rivalNameText = (TextView)findViewById(R.id.rival_name);
		playerNameText = (TextView)findViewById(R.id.self_name);
		playerNameText.setText(playerProfile.getUserName());
		rivalProfitText = (TextView)findViewById(R.id.rival_profit);
		timerText = (TextView)findViewById(R.id.timer_label);
		
		ServiceUtils.initIconMap();
		selfAvatar.setImageResource( ((Integer)ServiceUtils.iconMap.get(playerProfile.getFigureKey())).intValue());
		
		// Gives both trade buttons tags before getButtonTag can run.
		resetButtons();
		
		backButton.setOnClickListener(this);
		toggleButton.setOnClickListener(this);

		//重要!:初始化消息处理器
		initMessageHandler();

		
		
		if("DARE".equals(gameType))
		{
			
			betText.setVisibility(View.INVISIBLE);
			betIcon.setVisibility(View.INVISIBLE);
			modeIcon.setVisibility(View.GONE);

			Intent intent = getIntent();
			// "info" is split on "|"; fields 6 to 10 give topic, host, port, username and
			// password, so it needs at least 11 fields.
			String data = intent.getStringExtra("info");
			String name = intent.getStringExtra("rivalName");
			String figureKey = intent.getStringExtra("rivalFigure");
			gameId = intent.getIntExtra("gameid", 0);
			
			toggleButton.setVisibility(View.VISIBLE);
			String info[] = data.split("\\|");
			
			// Relies on a session already created in StockGame.instance; updateTimer below
			// dereferences it.
			session = StockGame.instance;
			
			/* 显示对手头像 */
			ServiceUtils.initIconMap();
			rivalAvatar.setImageResource( ((Integer)ServiceUtils.iconMap.get(figureKey)).intValue());
			rivalNameText.setText(name); 
			mqttConfig = new MqttConfig();
			mqttConfig.setHost(info[7]);
			mqttConfig.setPassword(info[10]);
			mqttConfig.setPort(Integer.parseInt(info[8]));
			mqttConfig.setUsername(info[9]);
			mqttConfig.setTopics(info[6]);
			
			mqttManager = new MqttManager(mqttConfig,gameHandler,playerProfile.getUserId());
			mqttManager.connect();
			
			chartView.setVisibility(View.VISIBLE);
			
			// In challenge games the countdown starts from the session's remaining days.
			updateTimer(session.getRemainingDays());
			downButton.setOnClickListener(this);
			upButton.setOnClickListener(this);
			
			countdownThread = new MatchGameTimerThread(this);
			countdownThread.start();
	    	//刷新盈亏
	    	refreshProfitView();
			
		}
		else
		{
			/*匹配中*/
			new SendGameJoinThread(this, gameHandler, Integer.parseInt(gameType)).start(); // 匹配对手
		}
		
	}
	
	/**
	 * Stops the countdown thread, the MQTT connection and the main-thread timers before the
	 * activity is torn down.
	 */
	protected void onDestroy() {
		gameActive = false;
		if(countdownThread != null)
			countdownThread.interrupt();
		if (mqttManager != null)
			mqttManager.disconnect();
		cancelTimers();
		super.onDestroy();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is always consumed, so the default back action never runs here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//游戏已经结束
			if(gameState == 2) {
				finish();
			} else {
				//游戏进行中
				showExitDialog();
			}
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	protected void onPause() {
		super.onPause();
	}
	
	protected void onRestart() {    	
    	// Leaves when the session has run out of data and resuming is not allowed; otherwise a
    	// game still in progress is marked active again.
    	if(session != null && !session.hasMoreData() && !resumeAllowed) {
    		finish();
    	} else {
    		if(session != null && session.hasMoreData()) {
    			gameActive = true;
    			isActive = true;
    		}    		
    	}
		super.onRestart();	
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
	
	protected void onStart() {
		// The handler is attached to the chart before the activity becomes visible.
		initMessageHandler();
		super.onStart();
	}	
	
	protected void onStop() {
		// Only a game still in progress is marked inactive.
		if(session != null && session.hasMoreData()) {
			isActive = false;
		}    		
		gameActive = false;
		super.onStop();
	}

}
