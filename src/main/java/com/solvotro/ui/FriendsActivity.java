/*
 * Runs the chat screen of a trading circle: it shows the circle's details and member list, keeps a
 * chat list, and holds an MqttManager subscribed to the circle's "G/<id>" topic. Circle data comes
 * from the "finfo" intent extra or from EnterGroupThread. showGroupInfo must run before member or
 * chat commands are handled, because they read groupInfo and memberAdapter. handleGroupCommand
 * turns '|'-separated commands into member updates, chat entries, challenge dialogs and game
 * launches. Voice messages are recorded from touch events, with recordState alternating between 1
 * and 2. Starting a game disconnects this screen's MQTT client and opens GameActivity for result.
 */
package com.solvotro.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solvotro.R;
import com.solvotro.service.DataApplication;
import com.solvotro.service.ServiceUtils;
import com.solvotro.base.ChatMessage;
import com.solvotro.base.GroupInfo;
import com.solvotro.base.Session;
import com.solvotro.base.StockGame;
import com.solvotro.base.UserInfo;
import com.solvotro.base.ActionType;
import com.solvotro.base.PlayerRole;
import com.solvotro.base.adapter.VoiceRecordAdapter;
import com.solvotro.base.adapter.CircleMemberAdapter;
import com.solvotro.chat.ChatRecordTask;
import com.solvotro.io.AudioRecorder;
import com.solvotro.config.ApiUrls;
import com.solvotro.d.kline.KlineData;
import com.solvotro.database.DataAccess;
import com.solvotro.mqtt.MqttConfig;
import com.solvotro.mqtt.MqttManager;
import com.solvotro.task.EnterGroupThread;
import com.solvotro.task.KlinesDataThread;
import com.solvotro.task.KlinesLoader;
import com.solvotro.task.OfflineGroupThread;
import com.solvotro.task.SendTradingShareStartThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the click listener for every button registered in onCreate, plus the exit button once
 * showGroupInfo finds the user is not the owner. Helper classes such as the handlers, runnables
 * and dialog listeners receive this instance and use its package-visible fields.
 */
public class FriendsActivity extends Activity implements View.OnClickListener {
	ListView messageList;
	private ListView memberList;
	private ImageButton sendButton;
	private ImageButton rivalButton;
	private ImageButton exitButton;
	ImageButton voiceButton;
	private ImageButton disbandButton;
	private ImageView backButton;
	ImageView levelIcon;
	private TextView onlineCountText;
	TextView dialogText;
	private ImageView groupIcon;
	private TextView groupName;
	private TextView groupNotice;
	private TextView groupDesc;
	private TextView memberCountText;
	private TextView groupTypeText;
	TextView loadingText;
	private ImageView toggleButton;
	ImageView observeIcon;
	private boolean isInputMode = false;
	private EditText inputEdit;
	private LinearLayout voiceLayout;
	private RelativeLayout inputLayout;
	private TextView voiceButtonView;
	private int recordState = 1;// 1: idle, 2: recording
	private long recordStartTime;
	private long recordEndTime;
	View recordHint;
	LinearLayout cancelLayout;
	private ImageView micIcon;
	private ImageView waveIcon;
	LinearLayout recordingLayout;
	LinearLayout tooShortLayout;
	/**
	 * Holds "<start millis>.amr", set on each touch-down that starts a recording. It is resolved
	 * under external storage when the file is deleted on cancel or sent.
	 */
	private String recordFileName;
	AudioRecorder voiceRecorder;
	/**
	 * Set to true when a released recording lasts under one whole second and the too-short panel
	 * is shown.
	 */
	boolean tooShortShown = false;

	/**
	 * mainHandler is a FriendsMessageHandler passed to the worker threads, adapters and
	 * MqttManager. uiHandler is created on the UI thread with the activity and schedules the
	 * recording runnables. refreshHandler is created only by initRefreshHandler.
	 */
	Handler mainHandler;
	Handler refreshHandler;
	Handler uiHandler = new Handler();

	VoiceRecordAdapter messageAdapter;
	CircleMemberAdapter memberAdapter;

	/**
	 * Stays null until the intent extra or EnterGroupThread supplies the circle. Most member and
	 * chat methods dereference it without a check.
	 */
	Session groupInfo = null;
	UserInfo userSession;
	private StockGame gameManager;
	DataAccess dataAccess;
	private MqttManager mqttClient;
	/**
	 * Built once from the session's host, password, port, username and topic fields. It is then
	 * reused on every later showGroupInfo call and handed to GameActivity.
	 */
	private MqttConfig mqttConnectBase = null;

	String topicName;
	/**
	 * Holds the number from field 1 of a 58/59 status command. Any value above zero makes the
	 * observe icon enter observer mode. It is reset to 0 by command 62, by a matching kick, and by
	 * a game result.
	 */
	int observerCount;
	int gameId = 0;
	/**
	 * Guards the chat-history request so that ChatRecordTask runs once per activity instance,
	 * although onResume calls showGroupInfo again.
	 */
	private boolean groupImageLoaded = false;
	int pendingCount = 0;
	/**
	 * Sent to GameActivity as the "sbpoints" extra, but only when the role is OBSERVER.
	 */
	private String observerPoints = "";
	boolean challengeAccepted = false;
	PlayerRole userRole;
	/**
	 * Wall-clock milliseconds at which the last challenge invite dialog was shown.
	 */
	long challengeTime;
	/**
	 * Epoch seconds set by startShareUpload; it becomes the id parameter of the share URL.
	 */
	long shareTimestamp;
	String screenshotPath = "";

	/**
	 * Cleared in onCreate. Its current value is handed to the StockGame built when command 12
	 * starts a challenge.
	 */
	KlineData gameConfig;
	String rivalFigure;
	String rivalName;
	/**
	 * groupId and groupSubId come either from the "<id>,<sub id>" string or from fields 5 and 4 of
	 * a status command. They select the K-line package checked in local storage.
	 */
	int groupId;
	int groupSubId;
	boolean isInPK = false;
	/**
	 * The full raw text of the last command 72 for this user, forwarded to MatchGameActivity as
	 * "info".
	 */
	String matchInfo;
	ProgressDialog progressDialog;
	/**
	 * The most recent waiting dialog; command 12 dismisses it when the challenge starts.
	 */
	Dialog currentDialog;
	long lastActionTime;

	/**
	 * Static path of the image shared by showShare. It is null when the image could not be
	 * prepared in onCreate.
	 */
	public static String shareImagePath;
	/**
	 * Empty until the first showShare call builds the URL. Later calls reuse it even if
	 * shareTimestamp changes.
	 */
	String groupShareUrl = "";

	boolean screenshotSaved = false;
	/** True once the circle's screenshot has been uploaded for sharing. */
	boolean shareSaved = false;

	/**
	 * Both runnables are posted on uiHandler during recording. stopRecording removes them so
	 * neither fires after the recorder stops.
	 */
	Runnable voiceLevelRunnable = new FriendsVoiceLevelUpdater(this);
	private Runnable stopRecordRunnable = new FriendsRecordingStopRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.friend_main);
		gameConfig = null;
		memberList = (ListView) findViewById(R.id.lv_rank);
		messageList = (ListView) findViewById(R.id.lv_message);
		inputEdit = (EditText) findViewById(R.id.et_pktalk);
		inputLayout = (RelativeLayout) findViewById(R.id.rl_pk_edit);
		sendButton = (ImageButton) findViewById(R.id.tv_send);
		rivalButton = (ImageButton) findViewById(R.id.robot_icon);
		disbandButton = (ImageButton) findViewById(R.id.refresh_icon);
		exitButton = (ImageButton) findViewById(R.id.btn_take);
		voiceButton = (ImageButton) findViewById(R.id.cp_icon);
		toggleButton = (ImageView) findViewById(R.id.toggle_icon);
		voiceButtonView = (TextView) findViewById(R.id.rl_text);
		onlineCountText = (TextView) findViewById(R.id.tv_self_profit);
		levelIcon = (ImageView) findViewById(R.id.gan_icon);
		backButton = (ImageView) findViewById(R.id.tv_exit);
		observeIcon = (ImageView) findViewById(R.id.id_icon);
		groupName = (TextView) findViewById(R.id.tv_user);
		groupNotice = (TextView) findViewById(R.id.tv_cp_fn_point);
		groupDesc = (TextView) findViewById(R.id.tv_pnum);
		memberCountText = (TextView) findViewById(R.id.tv_signature);
		groupTypeText = (TextView) findViewById(R.id.tv_cycle);
		loadingText = (TextView) findViewById(R.id.tv_loading);
		groupIcon = (ImageView) findViewById(R.id.ig_direction);
		voiceLayout = (LinearLayout) findViewById(R.id.rl_mic);
		recordHint = (View) findViewById(R.id.rl_again);
		micIcon = (ImageView) findViewById(R.id.tv_mic);
		waveIcon = (ImageView) findViewById(R.id.tv_up_letter);
		cancelLayout = (LinearLayout) findViewById(R.id.ly_mic);
		recordingLayout = (LinearLayout) findViewById(R.id.ly_up_letter);
		tooShortLayout = (LinearLayout) findViewById(R.id.ly_stock_null);
		// The recorder is reused for every voice message; start and stop are paired through
		// recordState.
		voiceRecorder = new AudioRecorder();
		userSession = UserInfo.getInstance(this);
		toggleButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		rivalButton.setOnClickListener(this);
		observeIcon.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		disbandButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Writes the share image to external storage when it is mounted, and to the app's files
		// directory otherwise. The image is written from a drawable only when the file is absent,
		// so an existing file is kept as is.
		try {
			if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
					.getExternalStorageState())
					&& android.os.Environment.getExternalStorageDirectory()
							.exists()) {
				shareImagePath = android.os.Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ "/wx.jpg";
			} else {
				shareImagePath = getApplication().getFilesDir()
						.getAbsolutePath() + "/wx.jpg";
			}
			File file = new File(shareImagePath);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap bitMap = BitmapFactory.decodeResource(getResources(),
						R.drawable.share_gc_image);
				FileOutputStream fos = new FileOutputStream(file);
				// compress returns false when encoding fails. That case is turned into an
				// IOException so the catch below removes the partial file.
				boolean written = bitMap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
				if (!written)
					throw new IOException("share image not written");
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// A half-written image is removed, so the next start writes it again.
			if (shareImagePath != null)
				new File(shareImagePath).delete();
			shareImagePath = null;
		}
		// Paired with ShareSDK.stopSDK in onDestroy.
		ShareSDK.initSDK(this);
		voiceButtonView.setOnTouchListener(new FriendsNoTouchListener(this));
		// mainHandler must exist before EnterGroupThread or showGroupInfo run, since both pass it
		// on to background work.
		mainHandler = new FriendsMessageHandler(this);
		Session friendSession = (Session) getIntent()
				.getSerializableExtra("finfo");
		// With the extra, the circle is shown at once; without it, EnterGroupThread fetches the
		// circle and groupInfo stays null meanwhile.
		if (friendSession != null) {
			groupInfo = friendSession;
			showGroupInfo(friendSession);
		} else {
			new EnterGroupThread(this, mainHandler).start();
		}
		Session session = Session.getInstance();
		// The adapter is built over the singleton Session's message list. Later
		// notifyDataSetChanged calls refresh it after messages are added.
		messageAdapter = new VoiceRecordAdapter(this, session.getMessages());
		messageList.setAdapter(messageAdapter);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// screenshotSaved is never set to true here, so a new FriendsScreenshotThread starts on every
		// focus change, both gain and loss.
		if (!screenshotSaved) {
			new FriendsScreenshotThread(this).start();
		}
	}

	/**
	 * Rebuilds the game for the current userRole and opens GameActivity with request code 100.
	 * This screen's MQTT client is disconnected first, because the game receives the same config
	 * to connect on its own.
	 */
	final void startGame() {
		StockGame.instance = null;
		gameManager = StockGame.getInstance(this, ActionType.SPACE,
				userRole);
		Intent gameIntent = new Intent(this,
				GameActivity.class);
		gameIntent.putExtra("topic", "G/" + groupInfo.getUserId());
		Bundle bundle = new Bundle();
		bundle.putSerializable("MqttConnectBase", mqttConnectBase);

		gameIntent.putExtras(bundle);

		if (userRole == PlayerRole.OBSERVER) {
			gameIntent.putExtra("sbpoints", observerPoints);
		}
		if (mqttClient != null) {
			mqttClient.disconnect();
		}
		this.startActivityForResult(gameIntent, 100);
	}

	/**
	 * Builds the share URL from the user id and shareTimestamp on the first call only.
	 * startShareUpload should therefore run before the first share, or the id part is 0.
	 */
	void showShare() {
		if ("".equals(groupShareUrl)) {
			groupShareUrl = "http://share.example/weibo/show.php?uid="
					+ userSession.getUserId() + "&id=" + shareTimestamp;
			System.out.println("groubShareUrl=" + groupShareUrl);
		}
		OnekeyShare share = new OnekeyShare();
		share.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		share.setTitle("快来，炒股的小伙伴都在这呢");
		share.setTitleUrl(groupShareUrl);
		share.setText("我有了自己的炒股圈子，牛人都在这呢，你也来吧");
		share.setImagePath(shareImagePath);
		share.setUrl(groupShareUrl);
		share.setComment(getString(R.string.share_comment));
		share.setSite(getString(R.string.app_name));
		share.setSiteUrl(groupShareUrl);
		share.setSilent(false);
		share.show(this);
	}

	void showGroupInfo(Session group) {
		// The icon map is filled before iconMap.get below. The result is unboxed to int, so the
		// group's gender key needs an entry.
		ServiceUtils.initIconMap();
		groupName.setText(group.getRemark());
		groupNotice.setText(group.getPhone());
		groupDesc.setText(group.getEmail());
		memberCountText.setText("圈成员：" + group.getFriends().size() + "人");
		onlineCountText.setText("【在线:" + countOnlineMembers() + "人】");
		groupTypeText.setText("圈类型："
				+ ServiceUtils.getCategoryName(group.getAvatarUrl()));
		groupIcon
				.setImageResource((Integer) ServiceUtils.iconMap.get(group
						.getGender()));
		memberAdapter = new CircleMemberAdapter(this, group
				.getFriends(), mainHandler);
		// The owner is the user whose id equals the group's nickname field. The owner sees the
		// disband button, and every other member sees the exit button.
		if (group.getNickname().equals(userSession.getUserId())) {
			disbandButton.setVisibility(View.VISIBLE);
			exitButton.setVisibility(View.GONE);
		} else {
			exitButton.setVisibility(View.VISIBLE);
			disbandButton.setVisibility(View.GONE);
			exitButton.setOnClickListener(this);
		}
		memberList.setDividerHeight(0);
		messageList.setDividerHeight(0);
		memberList.setAdapter(memberAdapter);
		memberAdapter.notifyDataSetChanged();
		topicName = "G/" + group.getUserId();
		if (!groupImageLoaded) {
			ServiceUtils.logDebug("str=" + ApiUrls.bizUrl);
			loadingText.setVisibility(View.VISIBLE);
			ChatRecordTask historyTask = new ChatRecordTask(this,
					mainHandler, group.getUserId());
			historyTask.execute(new String[] { ApiUrls.bizUrl });
			groupImageLoaded = true;
		}
		// The MQTT config is built once. Any old client is disconnected before a new one connects,
		// because onResume calls this method again on each resume.
		if (mqttConnectBase == null) {
			mqttConnectBase = new MqttConfig();
			mqttConnectBase.setHost(group.getCity());
			mqttConnectBase.setPassword(group.getBio());
			mqttConnectBase.setPort(group.getAge());
			mqttConnectBase.setUsername(group.getSchool());
			mqttConnectBase.setTopics("G/" + group.getUserId());
		}
		if (mqttClient != null) {
			mqttClient.disconnect();
		}
		mqttClient = new MqttManager(mqttConnectBase, mainHandler,
				userSession.getUserId());
		mqttClient.connect();
	}

	/**
	 * Truncates the level to int and maps each pair of values to one image. For example, 4.7
	 * becomes 4 and shows amp3. Values of 12 or more, and truncated values below 0 such as -1.5,
	 * fall to amp7.
	 */
	void updateVoiceLevel(double level) {
		switch ((int) level) {
		case 0:
		case 1:
			levelIcon.setImageResource(R.drawable.ic_voice_rec);
			break;
		case 2:
		case 3:
			levelIcon.setImageResource(R.drawable.amp2);
			break;
		case 4:
		case 5:
			levelIcon.setImageResource(R.drawable.amp3);
			break;
		case 6:
		case 7:
			levelIcon.setImageResource(R.drawable.amp4);
			break;
		case 8:
		case 9:
			levelIcon.setImageResource(R.drawable.amp5);
			break;
		case 10:
		case 11:
			levelIcon.setImageResource(R.drawable.amp6);
			break;
		default:
			levelIcon.setImageResource(R.drawable.amp7);
			break;
		}
	}

	/**
	 * Records the upload time in epoch seconds before the thread starts, so the share URL and the
	 * upload share one id.
	 */
	void startShareUpload(File file) {
		shareTimestamp = System.currentTimeMillis() / 1000L;
		new WeiboPublishThread(this, file).start();
	}

	// info is "<group id>,<sub id>"
	void startObservedGame(String info) {
		if (dataAccess == null) {
			dataAccess = new DataAccess(this);
		}
		// For example, "12,3" gives groupId 12 and groupSubId 3. Input without a comma or with a
		// non-numeric part throws before any state is set.
		String[] parts = info.split(",");
		groupId = Integer.parseInt(parts[0]);
		groupSubId = Integer.parseInt(parts[1]);
		DataApplication.yearId = groupId;
		DataApplication.packageId = groupSubId;
		// When no local K-line data exists for the package, KlinesDataThread downloads it.
		// Otherwise the session is marked logged in and the game starts at once.
		if (dataAccess.getRandomKdataInPackage(groupId, groupSubId, 5) == null) {
			new KlinesDataThread(this, Integer.toString(groupId), 5, groupSubId, mainHandler).start();
		} else {
			groupInfo.markLoggedIn();
			startGame();
		}
	}

	/**
	 * Hides the loading label even when the list is empty. Each entry is passed, in list order, to
	 * addMessageFirst, and then the view scrolls to the newest row.
	 */
	void showChatHistory(List list) {
		loadingText.setVisibility(View.GONE);
		if (list.size() > 0) {
			int count = list.size();
			for (int i = 0; i < count; i++) {
				groupInfo.addMessageFirst((ChatMessage) list.get(i));
			}
			messageAdapter.notifyDataSetChanged();
			messageList.setSelection(messageList.getCount() - 1);
		}
	}

	/**
	 * Removes only the first member whose id matches, then updates both counters. An unknown id
	 * changes nothing.
	 */
	void removeMember(String userId) {
		List<GroupInfo> members = groupInfo.getFriends();
		int count = members.size();
		for (int i = 0; i < count; i++) {
			if (userId.equals(((GroupInfo) members.get(i)).getId())) {
				groupInfo.getFriends().remove(i);
				memberAdapter.notifyDataSetChanged();
				memberCountText.setText("圈成员："
						+ groupInfo.getFriends().size() + "人");
				onlineCountText.setText("【在线："
						+ countOnlineMembers() + "人】");
				break;
			}
		}
	}

	/**
	 * state 1 counts as online in countOnlineMembers and 0 does not; commands 55 and 56 pass those
	 * values. moveOwnerToTop then reorders the list shown by the adapter.
	 */
	private void updateMemberState(String userId, int state) {
		List<GroupInfo> members = groupInfo.getFriends();
		int count = members.size();
		for (int i = 0; i < count; i++) {
			if (userId.equals(((GroupInfo) members.get(i)).getId())) {
				((GroupInfo) members.get(i)).setSortOrder(state);
				break;
			}
		}
		groupInfo.setFriends(members);
		memberAdapter.moveOwnerToTop();
		onlineCountText.setText("【在线：" + countOnlineMembers() + "人】");
	}

	/**
	 * Needs at least six fields, with fields 1, 4 and 5 numeric, and ignores commands whose field
	 * 1 is the user's own id. For example, "58|7|a|b|3|12" sets observerCount 7, groupSubId 3,
	 * groupId 12 and the active observe icon.
	 */
	private void updateRoomStatus(String[] cmdParts) {
		if (cmdParts.length < 6 || !isNumber(cmdParts[1])
				|| !isNumber(cmdParts[4]) || !isNumber(cmdParts[5])) {
			return;
		}
		if (!userSession.getUserId().equals(cmdParts[1])) {
			observerCount = Integer.parseInt(cmdParts[1]);
			groupId = Integer.parseInt(cmdParts[5]);
			groupSubId = Integer.parseInt(cmdParts[4]);
			if (observerCount > 0) {
				observeIcon.setBackgroundResource(R.drawable.re_icon_line3);
			} else {
				observeIcon.setBackgroundResource(R.drawable.re_icon2);
			}
		}
	}

	// type 60 is a text message, anything else a voice message
	private void appendChatMessage(String[] cmdParts, int type) {
		if (cmdParts.length < 6) {
			return;
		}
		if (!userSession.getUserId().equals(cmdParts[1])) {
			ChatMessage msg = new ChatMessage();
			msg.setDate(currentTimeString());
			msg.setName(cmdParts[2]);
			msg.setFigure(cmdParts[3]);
			if (type == 60) {
				msg.setContent(cmdParts[5]);
				msg.setMediaUrl("");
			} else {
				msg.setMediaUrl(cmdParts[5]);
				msg.setContent("");
				msg.setVoiceLength(cmdParts[4]);
			}
			// Incoming messages are marked with setIncoming(true), and messages sent locally use
			// false.
			msg.setIncoming(true);
			groupInfo.addMessage(msg);
			messageAdapter.notifyDataSetChanged();
			messageList.setSelection(messageList.getCount() - 1);
		}
	}

	/**
	 * Accepts only values in int range. For example, "12345678901" and "" both return false.
	 */
	private static boolean isNumber(String value) {
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Counts members whose sortOrder is exactly 1; any other value counts as offline.
	 */
	private int countOnlineMembers() {
		int onlineCount = 0;
		List<GroupInfo> members = groupInfo.getFriends();
		int total = members.size();
		for (int i = 0; i < total; i++) {
			if (1 == ((GroupInfo) members.get(i)).getSortOrder()) {
				onlineCount++;
			}
		}
		return onlineCount;
	}

	/**
	 * Shows a dialog that cannot be cancelled and is shifted 100 pixels from its default vertical
	 * position. The dialog and its countdown label are kept in fields so other code can update or
	 * dismiss them.
	 */
	void showWaitingDialog(String text) {
		currentDialog = new Dialog(this, R.style.DialogStyle3);
		View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_waiting, null);
		currentDialog.setContentView(dialogLayout);
		currentDialog.setCancelable(false);
		TextView messageView = (TextView) dialogLayout.findViewById(R.id.tv_txt);
		dialogText = (TextView) dialogLayout.findViewById(R.id.dialog_txt_countdown);
		dialogText.setVisibility(View.VISIBLE);
		messageView.setText(text);
		Window dialogWindow = currentDialog.getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.y = -100;
		dialogWindow.setAttributes(layoutParams);
		currentDialog.show();
	}

	// Commands arrive as '|'-separated fields; the first one is the command code.
	void handleGroupCommand(String command) {
		// The pipe is escaped because split takes a regex. An empty command gives one empty field,
		// which fails isNumber and returns.
		String[] parts = command.split("\\|");
		if (!isNumber(parts[0])) {
			return;
		}
		switch (Integer.parseInt(parts[0])) {
		// Start of a challenge. Only the two users named in fields 3 and 4 proceed, for example
		// "12|x|y|u1|u2" when the user is u2. A new player StockGame is built from gameConfig
		// before MatchGameActivity opens.
		case 12: {
			if (parts.length < 5) {
				break;
			}
			if (!parts[3].equals(userSession.getUserId())
					&& !parts[4].equals(userSession.getUserId())) {
				break;
			}
			challengeAccepted = true;
			if (currentDialog != null) {
				currentDialog.dismiss();
			}
			userRole = PlayerRole.PLAYER;
			StockGame.instance = null;
			if (StockGame.instance == null) {
				StockGame.instance = new StockGame(this, gameConfig,
						ActionType.CT, PlayerRole.PLAYER);
			}
			Intent matchIntent = new Intent();
			matchIntent.setClass(this, MatchGameActivity.class);
			matchIntent.putExtra("type", "DARE");
			matchIntent.putExtra("info", matchInfo);
			matchIntent.putExtra("rivalName", rivalName);
			matchIntent.putExtra("rivalFigure", rivalFigure);
			matchIntent.putExtra("gameid", gameId);
			startActivity(matchIntent);
			break;
		}
		// Field 1 is the removed user's id. If that is the user, the in-group flag is cleared and
		// saved and the screen closes; otherwise the member is dropped from the list.
		case 51: {
			if (parts.length < 2 || !isNumber(parts[1])) {
				break;
			}
			if (observerCount == Integer.parseInt(parts[1])) {
				observerCount = 0;
				observeIcon.setBackgroundResource(R.drawable.re_icon2);
			}
			String userId = parts[1];
			if (userSession.getUserId().equals(userId)) {
				Toast.makeText(this, "你已被踢出圈子！", Toast.LENGTH_SHORT).show();
				userSession.setInGroup(0);
				userSession.save();
				finish();
				break;
			}
			removeMember(userId);
			break;
		}
		// Field 2 becomes the text of a chat entry marked with the "groupgoldgift" avatar key.
		case 52: {
			if (parts.length < 3) {
				break;
			}
			String content = parts[2];
			ChatMessage giftMsg = new ChatMessage();
			giftMsg.setAvatar("groupgoldgift");
			giftMsg.setContent(content);
			giftMsg.setIncoming(true);
			groupInfo.addMessage(giftMsg);
			messageAdapter.notifyDataSetChanged();
			messageList.setSelection(messageList.getCount() - 1);
			break;
		}
		case 53:
			if (parts.length > 1) {
				removeMember(parts[1]);
			}
			break;
		// The owner has disbanded the circle; the in-group flag is cleared and saved before the
		// screen closes.
		case 54:
			Toast.makeText(this, "圈主已解散圈子！", Toast.LENGTH_SHORT).show();
			userSession.setInGroup(0);
			userSession.save();
			finish();
			break;
		case 55:
			if (parts.length > 1) {
				updateMemberState(parts[1], 1);
			}
			break;
		case 56:
			if (parts.length > 1) {
				updateMemberState(parts[1], 0);
			}
			break;
		case 58:
			updateRoomStatus(parts);
			break;
		case 59:
			updateRoomStatus(parts);
			break;
		case 60:
			appendChatMessage(parts, 60);
			break;
		case 61:
			appendChatMessage(parts, 61);
			break;
		case 62:
			observerCount = 0;
			observeIcon.setBackgroundResource(R.drawable.re_icon2);
			break;
		// Challenge invite with fields 1 challenge id, 2 challenger name, 3 figure and 4 target
		// id. Only the target sees the accept/refuse dialog. Every other receiver takes the
		// rival's name and icon from the member adapter's selected target.
		case 71:
			if (parts.length < 5 || !isNumber(parts[1])) {
				break;
			}
			if (parts[4].equals(userSession.getUserId())) {
				challengeTime = System.currentTimeMillis();
				String challenger = parts[2];
				int challengeId = Integer.valueOf(parts[1]);
				Dialog challengeDialog = new Dialog(this, R.style.DialogStyle3);
				View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_pk_invite, null);
				challengeDialog.setContentView(dialogLayout);
				challengeDialog.setCancelable(false);
				TextView messageView = (TextView) dialogLayout.findViewById(R.id.dialog_txt_message);
				ImageButton acceptButton = (ImageButton) dialogLayout
						.findViewById(R.id.tv_r_true);
				ImageButton refuseButton = (ImageButton) dialogLayout
						.findViewById(R.id.tv_pk_refuse);
				acceptButton.setOnClickListener(new ChallengeConfirmListener(this,
						challengeId, challengeDialog));
				refuseButton.setOnClickListener(new ChallengeCancelListener(this,
						challengeId, challengeDialog));
				messageView.setText(challenger + "正在对你发起挑战,是否接受?");
				Window dialogWindow = challengeDialog.getWindow();
				WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
				layoutParams.y = -100;
				dialogWindow.setAttributes(layoutParams);
				challengeDialog.show();
				if (!parts[2].equals(userSession.getUserName())) {
					rivalName = parts[2];
					rivalFigure = parts[3];
				}
				break;
			}
			rivalName = memberAdapter.getTargetName();
			rivalFigure = memberAdapter.getTargetIcon();
			break;
		// Match setup with fields 1 and 2 as participants, 3 as game id, and 4 and 5 passed to
		// KlinesLoader. Only participants continue, and a spinner that cannot be cancelled shows
		// while K-lines load.
		case 72:
			if (parts.length < 6 || !isNumber(parts[3]) || !isNumber(parts[4])) {
				break;
			}
			if (!parts[1].equals(userSession.getUserId())
					&& !parts[2].equals(userSession.getUserId())) {
				break;
			}
			memberAdapter.onChallengeFinished(1);
			matchInfo = command;
			gameId = Integer.valueOf(parts[3]);
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle("提示");
			progressDialog.setMessage("正在准备K线.....");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
			new KlinesLoader(this, mainHandler, Integer.valueOf(parts[4]), parts[5]).start();
			break;
		// Field 2 names the user whose pending challenge ends with status 0.
		case 73:
			if (parts.length > 2 && parts[2].equals(userSession.getUserId())) {
				memberAdapter.onChallengeFinished(0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Creates the countdown handler at most once, so repeated calls keep the same instance.
	 */
	void initRefreshHandler() {
		if (refreshHandler == null) {
			refreshHandler = new FriendsCountdownHandler(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// With an observer count above zero, the user joins as observer, loading K-lines first if
		// they are not stored locally. Otherwise the user becomes operator and
		// SendTradingShareStartThread announces the start.
		case R.id.id_icon:
			if (groupInfo != null) {
				if (observerCount > 0) {
					userRole = PlayerRole.OBSERVER;
					if (dataAccess == null) {
						dataAccess = new DataAccess(this);
					}
					DataApplication.yearId = groupId;
					DataApplication.packageId = groupSubId;
					if (dataAccess.getRandomKdataInPackage(groupId, groupSubId, 5) == null) {
						new KlinesDataThread(this, Integer.toString(groupId), 5, groupSubId, mainHandler).start();
					} else {
						startGame();
					}
				} else {
					userRole = PlayerRole.OPERATOR;
					new SendTradingShareStartThread(this, mainHandler).start();
				}
			}
			break;
		case R.id.btn_take:
			// Opens a confirmation for leaving the circle. The confirm button is handled by
			// FriendsShareListener and the cancel button by FriendsCancelListener.
			if (groupInfo != null) {
				groupInfo.getNickname();
				final Dialog overlayDialog = new Dialog(FriendsActivity.this,
						R.style.DialogStyle3);
				View dialogLayout = LayoutInflater.from(this).inflate(
						R.layout.modal_dialog_r, null);
				overlayDialog.setContentView(dialogLayout);
				ImageButton confirmButton = (ImageButton) dialogLayout
						.findViewById(R.id.tv_r_true);
				ImageButton cancelButton = (ImageButton) dialogLayout
						.findViewById(R.id.tv_pk_refuse);
				TextView messageView = (TextView) dialogLayout
						.findViewById(R.id.tv_txt);
				messageView
						.setText("你是否确定要退出此圈子？");
				Window dialogWindow = overlayDialog.getWindow();
				confirmButton
						.setOnClickListener(new FriendsShareListener(this, overlayDialog));
				cancelButton
						.setOnClickListener(new FriendsCancelListener(this, overlayDialog));
				WindowManager.LayoutParams layoutParams = dialogWindow
						.getAttributes();
				layoutParams.y = -100;
				dialogWindow.setAttributes(layoutParams);
				overlayDialog.show();
			}
			break;
		case R.id.refresh_icon:
			showDialogActivity("check");
			break;
		case R.id.cp_icon:
			showSharePopup();
			break;
		// Starts FriendsIdleThread and clears the Session singleton before finishing, as the back
		// key also does.
		case R.id.tv_exit:
			new FriendsIdleThread(this).start();
			Session.instance = null;
			finish();
			break;
		case R.id.toggle_icon:
			// isInputMode true means the voice bar is shown and the text box is hidden, and
			// onTouchEvent records only in that mode.
			if (isInputMode) {
				voiceButtonView.setVisibility(View.GONE);
				inputLayout.setVisibility(View.VISIBLE);
				isInputMode = false;
				toggleButton.setImageResource(R.drawable.re_left);
			} else {
				voiceButtonView.setVisibility(View.VISIBLE);
				inputLayout.setVisibility(View.GONE);
				toggleButton.setImageResource(R.drawable.re_left2);
				isInputMode = true;
			}
			break;
		case R.id.tv_send:
			// Empty text is ignored. A message is shown locally as outgoing, and it is sent only
			// once topicName has been set by showGroupInfo or onResume.
			String editContent = inputEdit.getText().toString();
			if (editContent.length() > 0) {
				ChatMessage newMsg = new ChatMessage();
				newMsg.setDate(currentTimeString());
				newMsg.setName(userSession.getUserName());
				newMsg.setFigure(userSession.getFigureKey());
				newMsg.setIncoming(false);
				newMsg.setContent(editContent);
				groupInfo
						.addMessage(newMsg);
				messageAdapter.notifyDataSetChanged();
				inputEdit.setText("");
				messageList.setSelection(messageList.getCount() - 1);
				if (topicName != null) {
					new ChatRoomTextSender(this,
							editContent).start();
				}
			}
			break;
		case R.id.robot_icon:
			showDialogActivity("red");
			break;
		default:
			break;
		}
	}

	/**
	 * Before the circle's session arrives groupInfo is null, and the page gets no gid and 0
	 * members.
	 */
	private void showDialogActivity(String content) {
		// Does nothing while ServiceUtils reports throttling. The page opens with request code 50.
		if (!ServiceUtils.isThrottled()) {
			Intent dialogIntent = new Intent(this, DialogActivity.class);
			dialogIntent.putExtra("type", content);
			dialogIntent.putExtra("gid", groupInfo != null ? groupInfo.getUserId() : null);
			if (groupInfo != null) {
				dialogIntent.putExtra("num", groupInfo.getFriends().size());
			} else {
				dialogIntent.putExtra("num", 0);
			}
			startActivityForResult(dialogIntent, 50);
		}
	}

	final void stopRecording() {
		uiHandler.removeCallbacks(stopRecordRunnable);
		uiHandler.removeCallbacks(voiceLevelRunnable);
		voiceRecorder.stop();
		levelIcon.setImageResource(R.drawable.ic_voice_rec);
	}

	@Override
	protected void onResume() {
		// finish only schedules closing, so the circle view below is still refreshed and
		// reconnected on this resume.
		if (userSession.getInGroup() <= 0) {
			finish();
		}
		if (groupInfo != null) {
			topicName = "G/" + groupInfo.getUserId();
			showGroupInfo(groupInfo);
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes, not request codes, pick the action, and results without data are ignored
		// entirely. Codes 50 and 20 reload the circle; code 100 clears observer state and
		// refreshes the counts.
		if (data != null) {
			if (50 == resultCode) {
				new EnterGroupThread(this, mainHandler).start();
			} else if (100 == resultCode) {
				observerCount = 0;
				observeIcon.setBackgroundResource(R.drawable.re_icon2);
				memberAdapter.notifyDataSetChanged();
				onlineCountText.setText("【在线："
						+ countOnlineMembers() + "人】");
			} else if (20 == resultCode) {
				new EnterGroupThread(this, mainHandler).start();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		if (mqttClient != null) {
			mqttClient.disconnect();
		}
		// OfflineGroupThread runs after MQTT disconnects, on every destroy, including one caused
		// by a kick or a disband.
		new OfflineGroupThread(this).start();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the Session singleton and finishes, and the event is consumed so the default
		// handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Session.instance = null;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		if (!android.os.Environment.getExternalStorageDirectory().exists()) {
			Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
		} else {
			if (isInputMode) {
				int[] micPos = new int[2];
				// Locations from getLocationInWindow are compared with the event's X/Y. A press
				// starts recording only below and to the right of the voice bar's top-left corner.
				voiceButtonView.getLocationInWindow(micPos);
				int btnY = micPos[1];
				int btnX = micPos[0];
				int[] overlayPos = new int[2];
				voiceLayout.getLocationInWindow(overlayPos);
				int overlayY = overlayPos[1];
				int overlayX = overlayPos[0];
				// recordState makes start and stop alternate, so repeated downs cannot start a
				// second recording.
				if (event.getAction() == MotionEvent.ACTION_DOWN && this.recordState == 1) {
					if (!android.os.Environment.getExternalStorageDirectory()
							.exists()) {
						Toast.makeText(this,
								"No SDCard",
								Toast.LENGTH_LONG).show();
						return handled;
					}
					if (event.getY() > btnY && event.getX() > btnX) {
						voiceButtonView
								.setBackgroundResource(R.drawable.re_press2);
						recordHint.setVisibility(View.VISIBLE);
						recordingLayout.setVisibility(View.VISIBLE);
						cancelLayout.setVisibility(View.GONE);
						tooShortLayout.setVisibility(View.GONE);
						uiHandler.postDelayed(new FriendsCancelPanelRunnable(
								this), 300L);
						micIcon.setVisibility(View.VISIBLE);
						voiceLayout.setVisibility(View.GONE);
						recordStartTime = System.currentTimeMillis();
						recordFileName = recordStartTime + ".amr";
						String fileName = recordFileName;
						voiceRecorder.start(fileName);
						uiHandler.postDelayed(voiceLevelRunnable, 300L);
						recordState = 2;
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_UP && recordState == 2) {
					voiceButtonView.setBackgroundResource(R.drawable.re_press);
					// Releasing inside the overlay cancels the recording: the recorder stops and
					// its file is deleted.
					if (event.getY() >= overlayY
							&& event.getY() <= overlayY + voiceLayout.getHeight()
							&& event.getX() >= overlayX
							&& event.getX() <= overlayX + voiceLayout.getWidth()) {
						recordHint.setVisibility(View.GONE);
						micIcon.setVisibility(View.VISIBLE);
						voiceLayout.setVisibility(View.GONE);
						stopRecording();
						recordState = 1;
						File tempFile = new File(
								android.os.Environment
										.getExternalStorageDirectory()
										+ "/"
										+ recordFileName);
						if (tempFile.exists()) {
							tempFile.delete();
						}
					} else {
						cancelLayout.setVisibility(View.GONE);
						stopRecording();
						recordEndTime = System.currentTimeMillis();
						recordState = 1;
						// Duration is truncated to whole seconds. For example, 1900 ms gives 1,
						// and anything under 1000 ms gives 0, which shows the too-short panel that
						// FriendsResetRunnable clears after 500 ms.
						int duration = (int) ((recordEndTime - recordStartTime) / 1000);
						if (duration <= 0) {
							tooShortShown = true;
							recordingLayout.setVisibility(View.GONE);
							cancelLayout.setVisibility(View.GONE);
							tooShortLayout.setVisibility(View.VISIBLE);
							uiHandler.postDelayed(new FriendsResetRunnable(
									this), 500L);
							return handled;
						}
						ChatMessage voiceMsg = new ChatMessage();
						voiceMsg.setDate(currentTimeString());
						voiceMsg.setName(userSession.getUserName());
						long timestamp = System.currentTimeMillis();
						// The media field holds the current millis as text, the length is shown
						// as, for example, 3", and the content keeps the local file name.
						voiceMsg.setMediaUrl(new StringBuilder(String
								.valueOf(timestamp)).toString());
						voiceMsg.setIncoming(false);
						voiceMsg.setFigure(userSession.getFigureKey());
						voiceMsg.setVoiceLength(new StringBuilder(
								String.valueOf(duration)).append("\"")
								.toString());
						voiceMsg.setContent(recordFileName);
						groupInfo.addMessage(voiceMsg);
						messageAdapter.notifyDataSetChanged();
						messageList.setSelection(messageList.getCount() - 1);
						recordHint.setVisibility(View.GONE);
						File voiceFile = new File(android.os.Environment
								.getExternalStorageDirectory()
								+ "/"
								+ recordFileName);
						new ChatRoomAudioSender(this,
								duration, voiceFile).start();
					}
				}
				// Runs for every action. A finger above the voice bar shows the cancel overlay,
				// highlighted and animated while the finger is inside it.
				if (event.getY() < btnY) {
					System.out.println("5");
					Animation slideUp = AnimationUtils.loadAnimation(this,
							R.anim.top_bottom);
					Animation fadeOut = AnimationUtils.loadAnimation(this,
							R.anim.alpha);
					micIcon.setVisibility(View.GONE);
					voiceLayout.setVisibility(View.VISIBLE);
					voiceLayout
							.setBackgroundResource(R.drawable.like_voice_bg);
					if (event.getY() >= overlayY
							&& event.getY() <= overlayY + voiceLayout.getHeight()
							&& event.getX() >= overlayX
							&& event.getX() <= overlayX + voiceLayout.getWidth()) {
						voiceLayout
								.setBackgroundResource(R.drawable.like_voice_bg_on);
						waveIcon.startAnimation(slideUp);
						waveIcon.startAnimation(fadeOut);
					}
				} else {
					micIcon.setVisibility(View.VISIBLE);
					voiceLayout.setVisibility(View.GONE);
					voiceLayout.setBackgroundResource(0);
				}
			}
			handled = super.onTouchEvent(event);
		}
		return handled;
	}

	/**
	 * Fields are not zero-padded, so minute 5 renders as "5", not "05".
	 */
	private static String currentTimeString() {
		Calendar calendar = Calendar.getInstance();
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		String day = String.valueOf(calendar.get(Calendar.DATE));
		String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		String minute = String.valueOf(calendar.get(Calendar.MINUTE));
		return new StringBuffer()
				.append(String.valueOf(year) + "-" + month + "-" + day + " "
						+ hour + ":" + minute).toString();
	}

	private void showSharePopup() {
		Activity parent = this;
		// Walks up to the outermost parent activity and uses it as the dialog's context. The
		// confirm button is handled by FriendsDialogConfirmListener.
		while (parent.getParent() != null) {
			parent = parent.getParent();
		}
		final Dialog popupDialog = new Dialog(parent, R.style.DialogStyle3);
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.modal_dialog, null);
		popupDialog.setContentView(popupView);
		ImageButton confirmButton = (ImageButton) popupView
				.findViewById(R.id.tv_true);
		ImageButton cancelButton = (ImageButton) popupView
				.findViewById(R.id.tv_refuse);
		TextView contentView = (TextView) popupView.findViewById(R.id.tv_eg);
		String shareText = "我有了自己的炒股圈子，牛人都在这呢，你也来吧";
		contentView.setText(shareText);
		Window popupWindow = popupDialog.getWindow();
		confirmButton.setOnClickListener(new FriendsDialogConfirmListener(this, popupDialog));
		cancelButton.setOnClickListener(new FriendsDismissListener(this, popupDialog));
		WindowManager.LayoutParams params = popupWindow.getAttributes();
		params.y = -100;
		popupWindow.setAttributes(params);
		popupDialog.show();
	}
}
