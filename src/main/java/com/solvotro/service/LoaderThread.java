/*
 * Endless consumer of the static taskQueue: it blocks on take, then on one of the owner's permits,
 * then executes the BitmapLoadTask. An interrupt is printed and the loop goes on.
 */
package com.solvotro.service;

final class LoaderThread extends Thread {
	final AsyncImageLoader owner;

	LoaderThread(AsyncImageLoader o) {
		this.owner = o;
	}

	@Override
	public final void run() {
		while (true) {
			try {
				BitmapLoadTask task = (BitmapLoadTask) AsyncImageLoader.taskQueue.take();
				if (task != null) {
					owner.permits.acquire();
					task.execute(new Void[0]);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
