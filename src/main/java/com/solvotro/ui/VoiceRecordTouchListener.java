/*
 * Press-to-talk voice recording for the game chat. A press below and right of the title starts
 * recording to a timestamped .amr file. A release inside the top panel cancels it; a release
 * anywhere else stops it and sends it as a chat message. activity.mode holds the state, 1 idle and
 * 2 recording, so a release only counts after a press has begun recording. Every event returns
 * false, so the view's own handling still runs.
 */
package com.solvotro.ui;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solvotro.R;
import com.solvotro.base.ChatMessage;

import java.io.File;

final class VoiceRecordTouchListener implements View.OnTouchListener {
    final GameActivity activity;

    VoiceRecordTouchListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
    	// Nothing happens unless external storage exists and the chat is visible; the top panel's
    	// window bounds read below form the cancel zone.
    	if (Environment.getExternalStorageDirectory().exists() && activity.chatVisible) {
			
			int titleLocation[] = new int[2];
			activity.titleText.getLocationInWindow(titleLocation);
			
			int titleY = titleLocation[1];
			int titleX = titleLocation[0];
			
			int panelLocation[] = new int[2];
			activity.topPanel.getLocationInWindow(panelLocation);
			
			int panelY = panelLocation[1];
			int panelX = panelLocation[0];
			if (event.getAction() == MotionEvent.ACTION_DOWN&& activity.mode == 1) {
				if (!Environment.getExternalStorageDirectory().exists()) {
					return false;
				}
				if (event.getY()>titleY&&event.getX()>titleX) {
					activity.titleText.setBackgroundResource(R.drawable.message_bottom);
					activity.popupDivider.setVisibility(View.VISIBLE);
					activity.bottomPanel.setVisibility(View.VISIBLE);
					activity.groupPanel.setVisibility(View.GONE);
					activity.adminPanel.setVisibility(View.GONE);
					// ShowHintRunnable runs 300 ms later and swaps to the group panel only if a
					// too-short release has not set flagT in the meantime.
					activity.uiHandlerPost.postDelayed(new ShowHintRunnable(this),300);
					activity.arrowLeft.setVisibility(View.VISIBLE);
					activity.topPanel.setVisibility(View.GONE);

					
					//开始录音
					activity.startTime = System.currentTimeMillis();
					// The file name is the start time in milliseconds plus .amr; both cancel and
					// send rebuild its path from reelName under external storage.
					activity.reelName = activity.startTime + ".amr";
					activity.startRecording(activity.reelName);
					
					// mode becomes 2 only when the press lands in the start area, so after a press
					// elsewhere the next release is ignored.
					activity.mode = 2;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP&& activity.mode == 2) {
				activity.titleText.setBackgroundResource(R.drawable.message_top);
				/*取消录音区域*/
				if (event.getY()>=panelY&&event.getY()<=panelY+activity.topPanel.getHeight()
						&&event.getX()>=panelX&&event.getX()<=panelX+activity.topPanel.getWidth()) {
						activity.popupDivider.setVisibility(View.GONE);
						activity.arrowLeft.setVisibility(View.VISIBLE);
						activity.topPanel.setVisibility(View.GONE);
						activity.stopRecording();
						activity.mode = 1;
						
						//取消录音，删除录音文件
						File file = new File(
								Environment.getExternalStorageDirectory()
										+ "/" + activity.reelName);
						if (file.exists()) {
							file.delete();
						}
				}
				
				else {
					
					activity.groupPanel.setVisibility(View.GONE);
					activity.stopRecording();
					//发送文件
					activity.endTime = System.currentTimeMillis();
					activity.mode = 1;
					// Whole seconds, truncated: 1900 ms gives 1, and anything under 1000 ms gives
					// 0, which shows the hint instead of sending.
					int length = (int) ((activity.endTime - activity.startTime) / 1000);
					if (length<=0) {
						// flagT keeps the pending ShowHintRunnable from showing the group panel;
						// HideHintRunnable clears it after 500 ms.
						activity.flagT = true;
						activity.bottomPanel.setVisibility(View.GONE);
						activity.groupPanel.setVisibility(View.GONE);
						activity.adminPanel.setVisibility(View.VISIBLE);
						activity.uiHandlerPost.postDelayed(new HideHintRunnable(this),500);
						
						return false;
					}

						ChatMessage info = new ChatMessage();
						info.setDate(GameActivity.currentTimestamp());
						info.setName(activity.userProfile.getUserName());
			        	
						long time = System.currentTimeMillis();
						String times = time + "";
						// The media URL is the current time in milliseconds as a string, separate
						// from the start time in the file name.
						info.setMediaUrl(times);
						info.setIncoming(false);
						info.setFigure(activity.userProfile.getFigureKey());
					
					info.setVoiceLength(length+"\"");
					info.setContent(activity.reelName);
					
					activity.messages.addMessage(info);
					activity.messageAdapter.notifyDataSetChanged();
					activity.messageList.setSelection(activity.messages.getMessages().size()-1);
					activity.popupDivider.setVisibility(View.GONE);
			        String path = Environment.getExternalStorageDirectory()+ "/" +activity.reelName ;
					File file = new File(path);
					activity.sendVoiceMessage(file,length);
				}
				
 
			}
			// Runs for every event that passes the outer check, moves included. A finger above the
			// title shows the cancel panel, highlighted and with arrow animations while inside its
			// bounds. Otherwise the panel is hidden and its background cleared.
			if (event.getY()<titleY) {
				System.out.println("5");
			    Animation alphaAnimIn = AnimationUtils.loadAnimation(activity,
			            R.anim.alpha_in);
			    Animation alphaAnimOut = AnimationUtils.loadAnimation(activity,
			            R.anim.alpha_out);
			    activity.arrowLeft.setVisibility(View.GONE);
			    activity.topPanel.setVisibility(View.VISIBLE);
			    activity.topPanel.setBackgroundResource(R.drawable.message_top_one);
			    if (event.getY()>=panelY&&event.getY()<=panelY+activity.topPanel.getHeight()) {
			    	if(event.getX()>=panelX&&event.getX()<=panelX+activity.topPanel.getWidth()){
			    		activity.topPanel.setBackgroundResource(R.drawable.message_top_two);
				    	
			    		activity.arrowRight.startAnimation(alphaAnimIn);
			    		activity.arrowRight.startAnimation(alphaAnimOut);
			    	}
				}
			}
			else {
				activity.arrowLeft.setVisibility(View.VISIBLE);
			    activity.topPanel.setVisibility(View.GONE);
			    activity.topPanel.setBackgroundResource(0);
			}
		}

        return false;
    }
}
