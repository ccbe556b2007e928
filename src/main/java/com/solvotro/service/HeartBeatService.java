/*
 * Starts one HeartBeatThread on the first onStart with a non-null intent, and clears running in
 * onDestroy. onBind returns null, so the service cannot be bound.
 */
package com.solvotro.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HeartBeatService extends Service {
	private boolean running = true;
	private Thread heartThread = null;
	private long heartbeatInterval = 1000 * 60;

	@Override
	public void onCreate() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		this.running = false;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			String uid = intent.getStringExtra("uid");
			// Once heartThread is set, later starts create no second thread.
			if (this.heartThread == null) {
				this.heartThread = new HeartBeatThread(this);
				this.heartThread.start();
			}
		}
	}
}
