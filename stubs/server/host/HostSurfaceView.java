/*
 * Part of the device stand-in (see AppHost): a SurfaceView's surface. Robolectric's own hands out no canvas; this one
 * gives a canvas over a bitmap the size of the view, and keeps the last frame posted for the screenshots. As on the
 * device, a surface exists while its view is shown: AppHost creates those of a shown screen, and a view made visible
 * gets its surface then (hidden, loses it).
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

@Implements(SurfaceView.class)
public class HostSurfaceView extends ShadowSurfaceView {
	@RealObject
	private SurfaceView real;
	private final Surface surface = new Surface();
	private boolean created;

	@ForType(SurfaceView.class)
	interface SurfaceViewReflector {
		@Direct
		void setVisibility(int visibility);
	}

	@Implementation
	protected void setVisibility(int visibility) {
		Reflector.reflector(SurfaceViewReflector.class, real).setVisibility(visibility);
		if (real.isAttachedToWindow() && (visibility == View.VISIBLE) != created) {
			if (created) {
				destroy();
			} else {
				// made once the window has laid the view out again
				real.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						real.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						create();
					}
				});
			}
		}
	}

	/** The surface is made: its callbacks hear of it and of its size. */
	public void create() {
		if (!created) {
			created = true;
			for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(surface.getCallbacks())) {
				callback.surfaceCreated(surface);
			}
			surface.emitSurfaceChanged(0, real.getWidth(), real.getHeight());
		}
	}

	public void destroy() {
		if (created) {
			created = false;
			for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(surface.getCallbacks())) {
				callback.surfaceDestroyed(surface);
			}
		}
	}

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return surface;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return surface;
	}

	/** The last frame posted, or null. */
	public synchronized Bitmap frame() {
		return surface.frame;
	}

	public class Surface extends FakeSurfaceHolder {
		Bitmap frame;
		/** As on the device, one thread at a time draws: lockCanvas waits until the canvas handed out is posted. */
		private final java.util.concurrent.locks.ReentrantLock drawing = new java.util.concurrent.locks.ReentrantLock();

		@Override
		public Canvas lockCanvas() {
			drawing.lock();
			synchronized (HostSurfaceView.this) {
				if (real.getWidth() <= 0 || real.getHeight() <= 0) {
					drawing.unlock();
					return null;
				}
				if (frame == null || frame.getWidth() != real.getWidth() || frame.getHeight() != real.getHeight()) {
					frame = Bitmap.createBitmap(real.getWidth(), real.getHeight(), Bitmap.Config.ARGB_8888);
				}
				frame.eraseColor(0);
				return new Canvas(frame);
			}
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// The canvas passed is never checked, and a post without the lock does nothing here;
			// Android throws for a canvas lockCanvas did not hand out.
			if (drawing.isHeldByCurrentThread()) {
				drawing.unlock();
			}
		}
	}
}
