/*
 * Runs the K-line trading game screen: the chart view, the buy and sell buttons, the price and
 * profit readouts, and, for every role except PLAYER, a chat popup fed by MQTT group messages.
 * Taps on the trade buttons call into the shared StockGame, mark the chart, and record the step in
 * pendingAction. restoreTradeButtons later turns that step into the next button icons, and
 * clearBusy resets the busy flag passed to the chart. Group messages arrive as "|"-separated
 * strings in handleGroupMessage. They edit the Session friend list and the message list, or copy
 * an operator's state into an observer's game. The lifecycle methods toggle the static
 * KView.needsRedraw flag, connect and disconnect MQTT, and show or dismiss the chat popup.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvotro.R;
import com.solvotro.base.ActionType;
import com.solvotro.base.ChatMessage;
import com.solvotro.base.GroupInfo;
import com.solvotro.base.PlayerRole;
import com.solvotro.base.Session;
import com.solvotro.base.StockGame;
import com.solvotro.base.UserInfo;
import com.solvotro.base.adapter.VoiceRecordAdapter;
import com.solvotro.database.DataAccess;
import com.solvotro.io.AudioRecorder;
import com.solvotro.mqtt.MqttConfig;
import com.solvotro.mqtt.MqttManager;
import com.solvotro.service.ServiceUtils;
import com.solvotro.task.SendGameReadyThread;
import com.solvotro.task.SendTradingShareEndThread;
import com.solvotro.task.SendTradingShareInfoThread;
import com.solvotro.ui.view.KView;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/**
 * K线交易游戏的主界面
 */
public class GameActivity extends Activity implements OnClickListener {

	/**
	 * Static, so it is shared by all instances; onRestart sets it true when a game exists, and
	 * onCreate and onStop set it false.
	 */
	public static boolean active = false;

	LinearLayout groupPanel, adminPanel;

	private DataAccess dataAccess;

	Dialog exitDialog;
	// 语音录制管理器
	AudioRecorder voiceRecorder;

	long startTime, endTime;
	private ColorStateList upColor, downColor, neutralColor;// 三个框内字的颜色

	String reelName;
	ListView messageList;
	ImageButton panelToggle;
	private RelativeLayout chatLayout;
	UserInfo userProfile;
	EditText messageInput;
	VoiceRecordAdapter messageAdapter;
	/**
	 * ChatHandler created in onStart for non-PLAYER roles and handed to MqttManager, which
	 * receives the incoming messages.
	 */
	private Handler mqttHandler;
	// 这个是主线程的handler
	public Handler uiHandler;

	Session messages;

	/**
	 * History field (values[8]) of the last type 58 update that was applied, so a repeated update
	 * with the same history is skipped.
	 */
	String lastOpponent;
	private MqttManager mqttSession;
	// 买卖按钮的图标，同时作为按钮的状态
	private static final int BUY_OPEN = R.drawable.ssale;
	private static final int BUY_DISABLED = R.drawable.ssale_unused;
	private static final int BUY_CLOSE = R.drawable.buyback;
	private static final int SELL_OPEN = R.drawable.buy;
	private static final int SELL_DISABLED = R.drawable.buy_unused;
	private static final int SELL_CLOSE = R.drawable.sell;
	private static final int BUTTON_WAIT = R.drawable.sell_unused;

	/**
	 * Unboxes the tag written by setButtonIcon; the button must have gone through setButtonIcon at
	 * least once before this is called.
	 */
	private static int getButtonState(ImageButton button) {
		return ((Integer) button.getTag()).intValue();
	}

	String screenImagePath;

	LinearLayout popupAnchor;
	// 买入和卖出按钮
	ImageButton buyButton, sellButton;
	private ImageButton resetButton, closeButton; // 重新开始以及关闭按钮
	private TextView profitText, rateText, scoreText;
	TextView titleText;
	TextView nameText;

	private ImageView profitArrow, rateArrow, toggleArrow;
	ImageView arrowLeft, arrowRight, levelIcon, avatar;

	LinearLayout popupContent;
	KView chartView;
	// 股票游戏组建
	StockGame gameSession;
	View popupDivider;

	ProgressDialog progressDialog;
	LinearLayout topPanel, bottomPanel;

	/**
	 * Drawable id of the last trade step started (BUY_OPEN, BUY_CLOSE, SELL_OPEN or SELL_CLOSE); 0
	 * means no step yet and falls to the default branch of restoreTradeButtons.
	 */
	int pendingAction = 0;
	/**
	 * Passed to chartView.refreshChart as its first argument on each trade tap, then set true;
	 * clearBusy and restartGame set it back to false.
	 */
	boolean busy = false;
	PopupWindow popupWindow = null;
	boolean panelVisible = false, chatVisible = false, flagT = false;
	int mode = 1;
	/**
	 * Created when the activity is constructed, so it posts to that thread's looper; it drives the
	 * recording timers voiceLevelRunnable and closeTask.
	 */
	Handler uiHandlerPost = new Handler();

	String topic = "";// 话题名
	/**
	 * Cleared by stopRefresh, onDestroy and the operator's "re_startview" exit.
	 */
	boolean running = true;// UI的刷新线程在运行

	int competitionId = 0;

	/**
	 * 开始录音后延时执行的任务
	 */
	Runnable closeTask = new GameTaskRunnable(this);

	/**
	 * 停止录音时一并移除的任务
	 */
	Runnable voiceLevelRunnable = new GameVoiceLevelUpdater(this);

	/**
	 * 发送输入框中的文字消息
	 */
	void sendTextMessage() {
		// An empty input is ignored; otherwise the message is shown locally as outgoing, the list
		// scrolls to its end, and only then does GameChatTextSender send the text on its own
		// thread.
		String text = messageInput.getText().toString();
		if (text.length() > 0) {
			ChatMessage message = new ChatMessage();
			message.setDate(currentTimestamp());
			message.setName(userProfile.getUserName());
			message.setFigure(userProfile.getFigureKey());
			message.setIncoming(false);
			message.setContent(text);
			messages.addMessage(message);
			messageAdapter.notifyDataSetChanged();
			messageInput.setText("");
			messageList.setSelection(messageList.getCount() - 1);
			new GameChatTextSender(this, text).start();
		}
	}

	/**
	 * 展开或收起聊天面板
	 */
	void togglePanel() {
		// Visibility and focusability switch together: the expanded panel makes the popup
		// focusable and the collapsed one does not, and update() applies the change to the popup
		// already on screen.
		if (panelVisible) {
			popupContent.setVisibility(View.GONE);
			panelToggle.setImageResource(R.drawable.show_chat);
			panelVisible = false;
			popupWindow.setFocusable(false);
			popupWindow.update();
		} else {
			popupContent.setVisibility(View.VISIBLE);
			panelToggle.setImageResource(R.drawable.hide_chat);
			panelVisible = true;
			popupWindow.setFocusable(true);
			popupWindow.update();
		}
	}

	/**
	 * 图片的描设置
	 * 
	 * @param view
	 * @param drawable
	 */
	private static void setButtonIcon(ImageButton view, final int drawable) {
		// The tag is set together with the image so that getButtonState always reads the icon the
		// button shows.
		view.setImageResource(drawable);
		view.setTag(drawable);
	}

	/**
	 * 设置买和卖的按钮
	 * 
	 * @param type
	 */
	private void updateButtons(final ActionType type) {
		// STAN uses only the sell button and hides the buy button; EXER, SPACE and REVISE show
		// both, disabled for an OBSERVER (whose restart button is also hidden); every other type
		// shows only the buy button.
		if (type == ActionType.STAN) {
			buyButton.setVisibility(View.GONE);
			setButtonIcon(sellButton, SELL_OPEN);
		} else if (type == ActionType.EXER || type == ActionType.SPACE
				|| type == ActionType.REVISE) {
			if (gameSession.getRole() == PlayerRole.OBSERVER) {
				setButtonIcon(buyButton, BUY_DISABLED);
				setButtonIcon(sellButton, SELL_DISABLED);
				resetButton.setVisibility(View.GONE);
				sellButton.setVisibility(View.VISIBLE);
				buyButton.setVisibility(View.VISIBLE);
			} else {
				setButtonIcon(buyButton, BUY_OPEN);
				setButtonIcon(sellButton, SELL_OPEN);
				sellButton.setVisibility(View.VISIBLE);
				buyButton.setVisibility(View.VISIBLE);
			}
		} else {
			setButtonIcon(buyButton, BUY_OPEN);
			sellButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据录音的音量显示对应的图标
	 * 
	 * @param level
	 */
	void showVolumeLevel(double level) {
		// The level is truncated toward zero and each pair of values shares an icon: 5.8 becomes 5
		// and shows amp3, and 12 or above, or -1 and below, falls to the default amp7.
		switch ((int) level) {
		case 0:
		case 1:
			levelIcon.setImageResource(R.drawable.amp1);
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
	 * 发送录制好的语音
	 * 
	 * @param file
	 * @param duration
	 */
	void sendVoiceMessage(File file, int duration) {
		new GameChatAudioSender(this, duration, file).start();
	}

	/**
	 * 处理推送的消息，字段以“|”分隔，第一个字段是消息的类型
	 * 
	 * @param content
	 */
	void handleGroupMessage(String content) {
		ServiceUtils.logDebug("content=" + content);
		// The pipe is escaped because split takes a regular expression; info[0] must parse as an
		// integer, and any type not listed is ignored.
		String[] info = content.split("\\|");
		switch (Integer.parseInt(info[0])) {
		case 51:
			// Type 51 names a user: if it is this user, the in-group flag is cleared and saved, an
			// OPERATOR first reports its total asset truncated to int, and the screen closes; for
			// anyone else only their friend entry is removed.
			if (info[1].equals(userProfile.getUserId())) {
				Toast.makeText(this, "圈主已经将你移出了圈子！",
						Toast.LENGTH_SHORT).show();
				userProfile.setInGroup(0);
				userProfile.save();
				if (gameSession.getRole() == PlayerRole.OPERATOR) {
					new SendTradingShareEndThread(this,
							(int) gameSession.getTotalAsset()).start();
				}
				finish();
				break;
			}
			removeMessage(info[1]);
			break;
		case 52: {
			// Type 52 shows info[2] as an incoming message with the fixed "groupgoldgift" avatar
			// and no date or name.
			String gift = info[2];
			ChatMessage message = new ChatMessage();
			message.setAvatar("groupgoldgift");
			message.setContent(gift);
			message.setIncoming(true);
			messages.addMessage(message);
			messageAdapter.notifyDataSetChanged();
			messageList.setSelection(messageList.getCount() - 1);
			break;
		}
		case 53:
			removeMessage(info[1]);
			break;
		// Types 55 and 56 set the named friend's sort order to 1 and 0 respectively.
		case 54:
			Toast.makeText(this, "圈主解散了该 圈子！", Toast.LENGTH_SHORT).show();
			userProfile.setInGroup(0);
			userProfile.save();
			finish();
			break;
		case 55:
			updateMessageState(info[1], 1);
			break;
		case 56:
			updateMessageState(info[1], 0);
			break;
		case 58:
			// Type 58 carries the operator's state for non-operators: info[2] is the name, info[3]
			// the avatar key and info[6] the comma list StockGame.nextDay writes: total asset,
			// profit, short shares, available cash, short cash, sale income, shares, market value,
			// the trade history and an optional benchmark return.
			if (gameSession.getRole() != PlayerRole.OPERATOR) {
				// The chart only refreshes when the history differs from lastOpponent, while the
				// avatar below is refreshed from info[3] on every type 58 message.
				String data = info[6];
				String reel = info[2];
				if (gameSession != null) {
					String[] values = data.split(",");
					if (lastOpponent == null || !lastOpponent.equals(values[8])) {
						gameSession.setTotalAsset(Double.parseDouble(values[0]));
						gameSession.setProfit(Double.parseDouble(values[1]));
						gameSession.setPositionShares(Integer.parseInt(values[2]));
						gameSession.setAvailableCash(Double.parseDouble(values[3]));
						gameSession.setCash(Double.parseDouble(values[4]));
						gameSession.setSaleIncome(Double.parseDouble(values[5]));
						gameSession.setShares(Integer.parseInt(values[6]));
						gameSession.setMarketValue(Double.parseDouble(values[7]));
						gameSession.setHistory(values[8]);
						lastOpponent = values[8];
						// With only nine values the benchmark return is computed again rather than
						// left at its old value.
						if (values.length > 9) {
							gameSession.setReturnRate(Double.parseDouble(values[9]));
						} else {
							gameSession.updateReturnRate();
						}
						nameText.setText(reel);
						chartView.startObserverRefresh();
					}
				}
				ServiceUtils.initIconMap();
				// Observers get their name and avatar from these updates because onCreate loads
				// them only for PLAYER and OPERATOR.
				avatar.setImageResource((Integer) ServiceUtils.iconMap.get(info[3]));
			}
			break;
		case 60:
			addSystemMessage(info, 60);
			break;
		case 61:
			addSystemMessage(info, 61);
			break;
		case 62:
			// Type 62 closes the screen for every non-operator with result code 100; the operator
			// stays.
			if (gameSession.getRole() != PlayerRole.OPERATOR) {
				setResult(100, new Intent());
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 从好友列表中移除用户
	 * 
	 * @param user
	 */
	private void removeMessage(String user) {
		int size = messages.getFriends().size();
		// The size is read once and the loop stops at the first id match, so removing an element
		// never lets the index run past the shortened list.
		for (int i = 0; i < size; i++) {
			if (user.equals(((GroupInfo) messages.getFriends().get(i)).getId())) {
				messages.getFriends().remove(i);
				break;

			}
		}
	}

	/**
	 * 更新好友的状态
	 * 
	 * @param user
	 * @param state
	 */
	private void updateMessageState(String user, int state) {
		// Only the first matching friend changes; the list is handed back through setFriends even
		// when no id matched.
		List<GroupInfo> groupInfos = messages.getFriends();
		int size = groupInfos.size();
		for (int i = 0; i < size; i++) {
			if (user.equals(groupInfos.get(i).getId())) {
				groupInfos.get(i).setSortOrder(state);
				break;
			}
		}
		messages.setFriends(groupInfos);
	}

	/**
	 * 消息的处理 type信息的类型60：文字，61语音 info[1]发信息的用户的ID info[2]发信息的用户的名称
	 * info[3]发信息用户头像 info[4]语音的时长 info[5]信息的内容或者是语音文件的路径
	 * 
	 * @param info
	 * @param type
	 */
	private void addSystemMessage(String[] info, int type) {
		// A message whose sender id equals this user's id is not added again, because
		// sendTextMessage has already shown it locally.
		if (!userProfile.getUserId().equals(info[1])) { // 如果两个编号不一样
			ChatMessage message = new ChatMessage();
			message.setDate(currentTimestamp());
			message.setName(info[2]);
			message.setFigure(info[3]);
			// Type 60 is text with an empty media URL; type 61 is voice with empty content,
			// info[5] as the media URL and info[4] as its length.
			if (type == 60) {
				message.setContent(info[5]);
				message.setMediaUrl("");
			} else {
				message.setMediaUrl(info[5]);
				message.setContent("");
				message.setVoiceLength(info[4]);
			}

			message.setIncoming(true);
			messages.addMessage(message);
			messageAdapter.notifyDataSetChanged();
			messageList.setSelection(messageList.getCount() - 1);
		}
	}

	/**
	 * 初始化Handler
	 */
	private void ensureUiHandler() {
		// The handler is created once and reused, but it is handed to the chart on every call;
		// onCreate and onStart both call this.
		if (uiHandler == null) {
			uiHandler = new GameActivityHandler(this);
		}
		chartView.setHandler(uiHandler);
	}

	/**
	 * 开始录音
	 * 
	 * @param path
	 */
	void startRecording(String path) {
		voiceRecorder.start(path);
		// voiceLevelRunnable polls the recording level every 300 ms until stopRecording removes it.
		uiHandlerPost.postDelayed(voiceLevelRunnable, 300L);
	}

	/**
	 * warning when exit
	 */
	private void showExitDialog() {

		// Each call inflates a fresh dialog and overwrites exitDialog, which showResult dismisses
		// if it is still showing.
		exitDialog = new Dialog(this, R.style.dialog);
		View dialogView = LayoutInflater.from(this).inflate(R.layout.trade_exit_dialog, null);
		exitDialog.setContentView(dialogView);
		ImageButton confirmBtn = (ImageButton) dialogView
				.findViewById(R.id.trade_dialog_confirm_btn);
		ImageButton cancelBtn = (ImageButton) dialogView
				.findViewById(R.id.trade_dialog_cancel_btn);
		Window cancel = exitDialog.getWindow();
		confirmBtn.setOnClickListener(new ConfirmClickListener(this));
		cancelBtn.setOnClickListener(new DismissClickListener(this));
		android.view.WindowManager.LayoutParams params = cancel.getAttributes();
		// Moves the dialog window 100 pixels from its default position on the y axis.
		params.y = -100;
		cancel.setAttributes(params);
		exitDialog.show();

	}

	/**
	 * 停止录音
	 */
	void stopRecording() {
		// Both pending recording runnables are removed before the recorder stops, so no level
		// update or delayed task runs afterwards, and the icon returns to the lowest level.
		uiHandlerPost.removeCallbacks(voiceLevelRunnable);
		uiHandlerPost.removeCallbacks(closeTask);
		voiceRecorder.stop();
		levelIcon.setImageResource(R.drawable.amp1);
	}

	/**
	 * 结束游戏之后，重新开始
	 */
	final void restartGame() {
		// The trade type is kept, the shared StockGame.instance is cleared and a new game is
		// requested as a PLAYER whatever the previous role was, so pendingAction, busy, the chart,
		// the prices and the buttons all start over.
		ActionType type = gameSession.getTradeType();
		StockGame.instance = null;
		gameSession = StockGame.getInstance(this, type, PlayerRole.PLAYER);
		pendingAction = 0;
		this.busy = false;
		chartView.restart();
		refreshPrices();
		updateButtons(gameSession.getTradeType());
		resetButton.setImageDrawable(getResources().getDrawable(R.drawable.pause));
	}

	/**
	 * The price is always shown. STAN and SSALE show the profit rate, while SPACE, REVISE and EXER
	 * show the asset ratio in the same field, and other types update nothing else. A positive
	 * value shows the up arrow in the up colour, a negative one shows the down arrow, and zero
	 * hides the arrow (INVISIBLE keeps its space) in the neutral colour.
	 */
	final void refreshPrices() {
		ActionType type = gameSession.getTradeType();

		scoreText.setText(gameSession.getCurrentPrice() + "");
		if (type == ActionType.STAN || type == ActionType.SSALE) {
			rateText.setText(gameSession.getReturnRate() + "%");
			profitText.setText(gameSession.getProfitRate() + "%");
			if (gameSession.getProfitRate() == 0.f) {
				profitArrow.setVisibility(View.INVISIBLE);
				profitText.setTextColor(neutralColor);
			} else {
				if (gameSession.getProfitRate() > 0.f) {
					profitArrow.setVisibility(View.VISIBLE);
					profitArrow.setImageResource(R.drawable.up_icon);
					profitText.setTextColor(upColor);
				} else {
					profitArrow.setVisibility(View.VISIBLE);
					profitArrow.setImageResource(R.drawable.down_icon);
					profitText.setTextColor(downColor);
				}
			}
			if (gameSession.getReturnRate() == 0.f) {
				rateArrow.setVisibility(View.INVISIBLE);
				rateText.setTextColor(neutralColor);
			} else {
				if (gameSession.getReturnRate() > 0.f) {
					rateArrow.setVisibility(View.VISIBLE);
					rateArrow.setImageResource(R.drawable.up_icon);
					rateText.setTextColor(upColor);
				} else {
					rateArrow.setVisibility(View.VISIBLE);
					rateArrow.setImageResource(R.drawable.down_icon);
					rateText.setTextColor(downColor);
				}
			}

		}
		else if (type == ActionType.SPACE || type == ActionType.REVISE
				|| type == ActionType.EXER) {
			double profitRate = gameSession.getAssetRatio();
			profitText.setText(profitRate + "%");
			rateText.setText(gameSession.getReturnRate() + "%");
			if (profitRate > 0.f) {
				profitArrow.setVisibility(View.VISIBLE);
				profitArrow.setImageResource(R.drawable.up_icon);
				profitText.setTextColor(upColor);
			} else if (profitRate < 0.f) {
				profitArrow.setVisibility(View.VISIBLE);
				profitArrow.setImageResource(R.drawable.down_icon);
				profitText.setTextColor(downColor);
			} else {
				profitArrow.setVisibility(View.INVISIBLE);
				profitText.setTextColor(neutralColor);
			}
			if (gameSession.getReturnRate() == 0.f) {
				rateArrow.setVisibility(View.INVISIBLE);
				rateText.setTextColor(neutralColor);
			} else {
				if (gameSession.getReturnRate() > 0.f) {
					rateArrow.setVisibility(View.VISIBLE);
					rateArrow.setImageResource(R.drawable.up_icon);
					rateText.setTextColor(upColor);
				} else {
					rateArrow.setVisibility(View.VISIBLE);
					rateArrow.setImageResource(R.drawable.down_icon);
					rateText.setTextColor(downColor);
				}
			}

		}
	}

	/**
	 * 返回日期
	 * 
	 * @return
	 */
	static String currentTimestamp() {
		Calendar calendar = Calendar.getInstance();
		String y = String.valueOf(calendar.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so 5 March at 9:07 becomes "2024-3-5 9:7"; fields are not
		// zero-padded.
		String m = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		String d = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		String h = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		String f = String.valueOf(calendar.get(Calendar.MINUTE));
		StringBuffer buffer = new StringBuffer();
		buffer.append(y + "-" + m + "-" + d + " " + h + ":" + f);
		return buffer.toString();
	}

	void stopRefresh() {
		running = false;
	}

	/**
	 * 游戏结束后跳转到结果页面
	 */
	void showResult() {
		// The exit dialog is dismissed first so that it does not stay open over the result screen.
		if (exitDialog != null && exitDialog.isShowing() && !isFinishing()) {
			exitDialog.dismiss();
		}
		// OBSERVER and OPERATOR go to ReelResultActivity with the shown name, and an OPERATOR also
		// sends a type 59 share-info message and its total asset; a PLAYER goes to
		// GameResultActivity with the competition id.
		if (gameSession.getRole() != PlayerRole.PLAYER) {
			Intent intent = new Intent(this, ReelResultActivity.class);
			intent.putExtra("reelname", nameText.getText());
			if (gameSession.getRole() == PlayerRole.OPERATOR) {
				new SendTradingShareInfoThread(this, 59, gameSession).start();
				new SendTradingShareEndThread(this, (int) gameSession.getTotalAsset()).start();
			}
			startActivityForResult(intent, 100);
		} else {
			Intent intent = new Intent(this, GameResultActivity.class);
			intent.putExtra("competitionid", competitionId);
			intent.putExtra("screenImagePath", screenImagePath);
			startActivityForResult(intent, 100);
		}
	}

	void clearBusy() {
		busy = false;
	}

	/**
	 * 买卖操作完成后恢复按钮的状态
	 */
	void restoreTradeButtons() {
		// Turns the step recorded in pendingAction into the next icons. After BUY_OPEN the buy
		// button becomes BUY_CLOSE, and after SELL_OPEN the sell button becomes SELL_CLOSE. After
		// either closing step both buttons reopen, but the cash check may hide or leave the buy
		// button for SPACE, REVISE and EXER.
		ActionType type = gameSession.getTradeType();
		switch (pendingAction) {
		case SELL_OPEN:
			if (type == ActionType.SPACE || type == ActionType.REVISE
					|| type == ActionType.EXER) {
				setButtonIcon(buyButton, BUY_DISABLED);
			}
			setButtonIcon(sellButton, SELL_CLOSE);
			break;
		case BUY_CLOSE:
			if ((type == ActionType.SPACE || type == ActionType.REVISE
					|| type == ActionType.EXER)
					&& gameSession.getCash() < 0.0) {
				buyButton.setVisibility(View.GONE);
			}
			setButtonIcon(buyButton, BUY_OPEN);
			setButtonIcon(sellButton, SELL_OPEN);
			break;
		case SELL_CLOSE:
			if ((type == ActionType.SPACE || type == ActionType.REVISE
					|| type == ActionType.EXER)
					&& !(gameSession.getCash() < 0.0)) {
				setButtonIcon(buyButton, BUY_OPEN);
			}
			setButtonIcon(sellButton, SELL_OPEN);
			break;
		case BUY_OPEN:
			setButtonIcon(buyButton, BUY_CLOSE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 20 with a "type" extra acts: "goshop" opens the shop dialog, "restart"
		// starts a new game, and "re_startview" leaves the screen.
		if (data != null) {
			if (20 == resultCode) {
				if (data.getExtras().getString("type").equals("goshop")) {
					if (!ServiceUtils.isThrottled()) {
						Intent i = new Intent(this, DialogActivity.class);
						i.putExtra("type", "shop");
						startActivityForResult(i, 100);
					}
				} else if (data.getExtras().getString("type").equals("restart")) {

					// EXER restarts through ExerActivity and REVISE restarts in place; the
					// remaining types need at least 100 gold and ask for a new game through
					// SendGameReadyThread, with uiHandler receiving the reply.
					if (gameSession.getTradeType() == ActionType.EXER) {
						startActivity(new Intent(this, ExerActivity.class));
						finish();
					} else if (gameSession.getTradeType() == ActionType.REVISE) {
						restartGame();
					} else {
						ActionType tradeType = gameSession.getTradeType();
						if (userProfile.getGold() < 100) {
							Toast.makeText(GameActivity.this, "金币不足100，无法开始",
									Toast.LENGTH_SHORT).show();
						} else {
							// 显示进度框
							int i = 1;
							// Maps the trade type to the number sent: STAN gives 1, SSALE gives 2,
							// SPACE gives 3, and any other type keeps the initial 1.
							if(ActionType.STAN==tradeType){i = 1;}if(ActionType.SSALE==tradeType){i= 2;}if(ActionType.SPACE==tradeType){i = 3;}
							progressDialog = new ProgressDialog(GameActivity.this);
							progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							progressDialog.setTitle("提示");
							progressDialog.setMessage("正在准备K线.....");
							progressDialog.setIndeterminate(false);
							progressDialog.setCancelable(false);
							progressDialog.show();
							new SendGameReadyThread(this, uiHandler, i, 1, 0).start();
						}
					}
				} else if (data.getExtras().getString("type")
						.equals("re_startview")) {
					// An OPERATOR reports its total asset, stops refreshing and returns result 100
					// before finishing; other roles just finish.
					if (gameSession.getRole() == PlayerRole.OPERATOR) {
						new SendTradingShareEndThread(this,
								(int) gameSession.getTotalAsset()).start();
						running = false;
						setResult(100, new Intent());
					}
					this.finish();
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.profile_back_btn:// 退出按钮
			showExitDialog();
			break;

		case R.id.open_btn_k_day: // 按日显示
			setChartLevel(0);
			break;
		case R.id.open_btn_k_week:// 按周显示
			setChartLevel(1);
			break;
		case R.id.open_btn_k_month:// 按月显示
			setChartLevel(2);
			break;

		case R.id.open_btn_restart:
			// For non-observers with data left, each tap flips KView.needsRedraw and shows
			// continuebtn while it is true and pause while it is false.
			if (gameSession != null) {
				if (gameSession.getRole() != PlayerRole.OBSERVER) {
					if (gameSession.hasMoreData()) {
						if (!KView.needsRedraw) {
							resetButton.setImageDrawable(getResources()
									.getDrawable(R.drawable.continuebtn));
							KView.needsRedraw = true;
						} else {
							resetButton.setImageDrawable(getResources()
									.getDrawable(R.drawable.pause));
							KView.needsRedraw = false;
						}
					}
				}
			}
			break;

		case R.id.open_btn_fund_buy:// 点击买入
			// Buying first opens a position: the buy step runs only when no BUY_OPEN is pending
			// and the button shows BUY_OPEN. A second tap while the button shows BUY_CLOSE sells
			// the shares back. Both trade buttons are locked until restoreTradeButtons runs.
			// Trace: first tap sets pendingAction to BUY_OPEN, restore sets the buy icon to
			// BUY_CLOSE, the next tap sets pendingAction to BUY_CLOSE, and restore reopens both
			// buttons.
			if (!ServiceUtils.isThrottled()) {
				if (BUY_DISABLED != getButtonState(buyButton)
						&& BUTTON_WAIT != getButtonState(buyButton)
						&& gameSession.getRole() != PlayerRole.OBSERVER) {
					if (gameSession.hasMoreData() && KView.animationDone) {
						if (pendingAction != BUY_OPEN
								&& BUY_OPEN == getButtonState(buyButton)) {
							gameSession.buyShares();
							chartView.downMarkPending = true;
							pendingAction = BUY_OPEN;
							setButtonIcon(buyButton, BUY_DISABLED);
							setButtonIcon(sellButton, SELL_DISABLED);
						} else if (pendingAction == BUY_OPEN
								&& BUY_CLOSE == getButtonState(buyButton)) {
							gameSession.sellShares();
							chartView.upMarkPending = true;
							pendingAction = BUY_CLOSE;
							// With cash at or below zero the user is warned that short selling is
							// no longer possible.
							if (gameSession.getCash() <= 0.0) {
								Toast.makeText(this, "抵押资产小于0，您不能操作卖空了!",
										Toast.LENGTH_SHORT).show();
								buyButton.setVisibility(View.VISIBLE);
							}
							setButtonIcon(buyButton, BUTTON_WAIT);
							setButtonIcon(sellButton, SELL_DISABLED);
						}
						resetButton.setImageDrawable(getResources()
								.getDrawable(R.drawable.pause));
						chartView.refreshChart(busy, false);
						busy = true;
						refreshPrices();
					}
				}
			}
			break;

		case R.id.open_btn_fund_sale:// 点击卖出
			// Mirrors the buy path: buyAll opens the position while the sell icon is SELL_OPEN,
			// and sellAll closes it once restoreTradeButtons has switched the icon to SELL_CLOSE.
			// Here refreshPrices runs before busy is set, while the buy path sets busy first.
			if (!ServiceUtils.isThrottled()) {
				if (SELL_DISABLED != getButtonState(sellButton)
						&& BUTTON_WAIT != getButtonState(sellButton)
						&& gameSession.getRole() != PlayerRole.OBSERVER) {

					if (gameSession.hasMoreData() && KView.animationDone) {
						if (pendingAction != SELL_OPEN
								&& SELL_OPEN == getButtonState(sellButton)) {
							gameSession.buyAll();
							pendingAction = SELL_OPEN;
							chartView.upMarkPending = true;
							setButtonIcon(buyButton, BUY_DISABLED);
							setButtonIcon(sellButton, SELL_DISABLED);
						} else if (pendingAction == SELL_OPEN
								&& SELL_CLOSE == getButtonState(sellButton)) {
							gameSession.sellAll();
							pendingAction = SELL_CLOSE;
							chartView.downMarkPending = true;
							setButtonIcon(buyButton, BUY_DISABLED);
							setButtonIcon(sellButton, BUTTON_WAIT);
						}
						resetButton.setImageDrawable(getResources()
								.getDrawable(R.drawable.pause));
						chartView.refreshChart(busy, false);
						refreshPrices();
						busy = true;
					}
				}
			}
			break;
		case R.id.chat_toogle_layout:
			// Switches the popup between the title line and the chat input area and swaps the
			// arrow icon; chatVisible is true while the title is shown.
			if (chatVisible) {
				titleText.setVisibility(View.GONE);
				chatLayout.setVisibility(View.VISIBLE);
				chatVisible = false;
				toggleArrow.setImageResource(R.drawable.chatting_setmode_msg_btn);
			} else {
				titleText.setVisibility(View.VISIBLE);
				chatLayout.setVisibility(View.GONE);
				toggleArrow.setImageResource(R.drawable.chatting_setmode_voice_btn);
				chatVisible = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置Chart的显示的model
	 * 
	 * @param state
	 */
	private void setChartLevel(int state) {
		// KView.chartMode is static, so the mode (0 day, 1 week, 2 month) is shared, and the chart
		// is redrawn only when the mode actually changes.
		if (state != KView.chartMode) {
			KView.chartMode = state;
			chartView.refreshChart(false, true);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Resources resources = getBaseContext().getResources();
		upColor = resources.getColorStateList(R.color.profit_up);
		downColor = resources.getColorStateList(R.color.profit_down);
		neutralColor = resources.getColorStateList(R.color.profit_flat);

		// The game must already exist in StockGame.instance before this screen starts; every later
		// step reads its role and trade type.
		gameSession = StockGame.instance;
		// 获取话题名
		Intent intent = getIntent();
		topic = intent.getStringExtra("topic");
		competitionId = intent.getIntExtra("competitionid", 0);

		dataAccess = new DataAccess(this);
		userProfile = UserInfo.getInstance(this);
		gameSession.getTradeType();

		setContentView(R.layout.open_trade);

		rateArrow = (ImageView) findViewById(R.id.open_trade_rate_arrow);
		rateText = (TextView) findViewById(R.id.open_trade_score_rate_num);
		chartView = (KView) findViewById(R.id.k_window);
		profitText = (TextView) findViewById(R.id.open_trade_score_profit_num);
		nameText = (TextView) findViewById(R.id.open_trade_name_text);
		profitArrow = (ImageView) findViewById(R.id.open_trade_profit_arrow);

		avatar = (ImageView) findViewById(R.id.open_image_figure);

		buyButton = (ImageButton) findViewById(R.id.open_btn_fund_buy);
		sellButton = (ImageButton) findViewById(R.id.open_btn_fund_sale);
		// Only PLAYER and OPERATOR show their own name and avatar here; an observer's come from
		// type 58 messages.
		if (PlayerRole.PLAYER == gameSession.getRole()
				|| PlayerRole.OPERATOR == gameSession.getRole()) {

			nameText.setText(userProfile.getUserName());
			ServiceUtils.initIconMap();
			avatar.setImageResource((Integer) ServiceUtils.iconMap.get(userProfile
					.getFigureKey()));
		}

		resetButton = (ImageButton) findViewById(R.id.open_btn_restart);
		closeButton = (ImageButton)findViewById(R.id.profile_back_btn);
		scoreText = (TextView) findViewById(R.id.open_trade_score_score_num);
		messages = Session.getInstance();
		// The handler must be in place before updateButtons and refreshPrices run, so that the
		// chart has it from the first draw.
		ensureUiHandler();
		updateButtons(gameSession.getTradeType());
		sellButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		active = false;
		refreshPrices();


	}

	@Override
	protected void onDestroy() {
		running = false;
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		// While data remains, pausing sets KView.needsRedraw true and onResume sets it back to
		// false.
		if (gameSession.hasMoreData()) {
			KView.needsRedraw = true;
		}
		super.onPause();
	}

	@Override
	protected void onRestart() {
		// If the shared game was cleared while the screen was stopped, the screen finishes instead
		// of resuming.
		if (StockGame.instance == null) {
			finish();
		}
		if (gameSession != null) {

			active = true;
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		if (gameSession.hasMoreData()) {
			KView.needsRedraw = false;
		}
		resetButton.setImageDrawable(getResources().getDrawable(R.drawable.pause));
		// Forces landscape each time the screen resumes.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Re-shows the chat popup that onStop dismissed; it stays null until onWindowFocusChanged
		// first builds it.
		if (popupWindow != null) {
			popupWindow.showAtLocation(popupAnchor, Gravity.LEFT
					| Gravity.CENTER_VERTICAL, 0, 0);
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * when start game
	 */
	@Override
	protected void onStart() {

		ensureUiHandler();
		// Only OBSERVER and OPERATOR use chat: the operator's game gets uiHandler, and MQTT
		// connects only when the intent carries an "MqttConnectBase" extra.
		if (gameSession != null
				&& gameSession.getRole() != PlayerRole.PLAYER) {
			this.mqttHandler = new ChatHandler(this);
			if (gameSession.getRole() == PlayerRole.OPERATOR)
				this.gameSession.setHandler(uiHandler);
			MqttConfig base = (MqttConfig) getIntent().getSerializableExtra(
					"MqttConnectBase");
			if (base != null) {
				mqttSession = new MqttManager(base, mqttHandler,
						userProfile.getUserId());
				mqttSession.connect();
			}
		}
		super.onStart();
	}



	@Override
	protected void onStop() {

		if (gameSession != null && gameSession.hasMoreData()) {
			KView.needsRedraw = true;
		}
		active = false;
		// Undoes onStart for the same roles by dropping the MQTT connection and hiding the chat
		// popup.
		if (gameSession != null
				&& gameSession.getRole() != PlayerRole.PLAYER) {
			// mqttSession is only set when the intent carried "MqttConnectBase".
			if (mqttSession != null)
				mqttSession.disconnect();
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		}

		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Builds the chat popup once, on the first focus change after the layout is shown. The
		// popupWindow == null guard stops later focus changes from building another. The chat
		// fields, the recorder and the message adapter are created only here, so they stay null
		// for the PLAYER role.
		if (gameSession != null
				&& gameSession.getRole() != PlayerRole.PLAYER
				&& popupWindow == null) {
			popupAnchor = (LinearLayout) findViewById(R.id.open_linear_play);
			View layout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.im_pop, null);
			layout.setFocusableInTouchMode(true);
			voiceRecorder = new AudioRecorder();
			popupWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			popupContent = (LinearLayout) layout
					.findViewById(R.id.im_pop_bottom_header);

			titleText = (TextView) layout.findViewById(R.id.user_chat_content);
			chatLayout = (RelativeLayout) layout
					.findViewById(R.id.chat_top_layout);
			panelToggle = (ImageButton) layout
					.findViewById(R.id.chat_pop_first_button);

			toggleArrow = (ImageView) layout
					.findViewById(R.id.chat_toogle_layout);

			popupDivider = layout.findViewById(R.id.chat_pop_second_divider);
			topPanel = (LinearLayout) layout.findViewById(R.id.top_panel);
			messageInput = (EditText) layout.findViewById(R.id.trade_chat_text);
			groupPanel = (LinearLayout) layout
					.findViewById(R.id.group_oprations);
			bottomPanel = (LinearLayout) layout
					.findViewById(R.id.context_button_layout);
			adminPanel = (LinearLayout) layout
					.findViewById(R.id.admin_oprations);
			levelIcon = (ImageView) layout.findViewById(R.id.level);
			arrowLeft = (ImageView) layout
					.findViewById(R.id.toogle_chat_tools_left);
			arrowRight = (ImageView) layout
					.findViewById(R.id.toogle_chat_tools_right);
			ImageButton sendButton = (ImageButton) layout
					.findViewById(R.id.chat_send_button);
			toggleArrow.setOnClickListener(this);
			titleText.setOnTouchListener(new NoOpTouchListener(this));
			// Touches on the popup layout go to VoiceRecordTouchListener, which handles voice
			// recording; touches on the title line go to NoOpTouchListener.
			layout.setOnTouchListener(new VoiceRecordTouchListener(this));
			sendButton.setOnClickListener(new GameFirstClickListener(this));
			messageList = (ListView) layout
					.findViewById(R.id.chat_message_list);
			panelToggle.setOnClickListener(new GameSecondClickListener(this));
			if (panelVisible) {
				popupWindow.setFocusable(true);
			}
			popupWindow.showAtLocation(popupAnchor, Gravity.LEFT
					| Gravity.CENTER_VERTICAL, 0, 0);
			// The adapter is built on the Session's message list, which sendTextMessage and the
			// handlers add to before calling notifyDataSetChanged; the list scrolls to the latest
			// message.
			messageAdapter = new VoiceRecordAdapter(this,
					messages.getMessages());
			messageList.setAdapter(messageAdapter);
			messageList.setSelection(messages.getMessages().size() - 1);
			messageList.setDividerHeight(0);
		}
	}
}
