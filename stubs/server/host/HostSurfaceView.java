/*
 * Part of the device stand-in (see AppHost): a SurfaceView's surface. Robolectric's own hands out no canvas; this one
 * gives a canvas over a bitmap the size of the view, and keeps the last frame posted for the screenshots.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class HostSurfaceView extends ShadowSurfaceView {
	@RealObject
	private SurfaceView real;
	private final Surface surface = new Surface();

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

		@Override
		public Canvas lockCanvas() {
			synchronized (HostSurfaceView.this) {
				if (real.getWidth() <= 0 || real.getHeight() <= 0) {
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
	}
}
