/*
 * One-shot worker for KView that reloads entries, draws everything on the surface and notifies the
 * view's handler with message 1. Once the countdown reaches zero, it waits one second and sends
 * message 20.
 */
package com.solvotro.ui.view;

import android.os.Message;

import com.solvotro.service.ServiceUtils;

final class DrawThread extends Thread {
	final KView view;

	DrawThread(KView v) {
		this.view = v;
	}

	public final void run() {
		KView.reloadEntries(this.view);
		view.lockedCanvas = this.view.surfaceHolder.lockCanvas();
		view.drawAll(this.view.lockedCanvas);
		if (this.view.lockedCanvas != null) {
			this.view.surfaceHolder.unlockCanvasAndPost(this.view.lockedCanvas);
		}
		Message msg = this.view.handler.obtainMessage();
		msg.what = 1;
		this.view.handler.sendMessage(msg);

		//倒计时结束后只发送一次消息
		int countDown = this.view.gameSession.getDisplayLimit() - this.view.gameSession.getCurrentDay();
		if(countDown<=0 && this.view.scrollPosition==0){
		  try{
			// Incremented before the sleep, so a later DrawThread sees a nonzero scrollPosition
			// and skips this block. For example, displayLimit 30 and currentDay 30 give a
			// countDown of 0.
			this.view.scrollPosition++;
			sleep(1000L);
			ServiceUtils.logDebug("haveShow="+this.view.scrollPosition);
			Message msg2 = this.view.handler.obtainMessage();
			msg2.what = 20;
			this.view.handler.sendMessage(msg2);
		  }catch(InterruptedException e){
			e.printStackTrace();
		  }
		}
		
		super.run();
	}
}
