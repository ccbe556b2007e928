/*
 * Thread tied to a HeartBeatService. Its run only calls Thread.run, which does nothing without a
 * target Runnable.
 */
package com.solvotro.service;

final class HeartBeatThread extends Thread {
	final HeartBeatService owner;

	HeartBeatThread(HeartBeatService s) {
		this.owner = s;
	}

	@Override
	public final void run() {
		super.run();
	}
}
