/*
 * Stand-in for the device: runs the app under Robolectric (the host) against the game server stand-in. It points
 * the app's own server settings at the stand-in on 127.0.0.1, gives the phone a device id and the manifest's
 * permissions, lets the app's threads and main looper run, follows the activities the app starts, and saves a
 * screenshot and the visible texts of each screen. The tests and the start command (AppStart) use it.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvotro.base.StockGame;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ApiUrls;
import com.solvotro.ui.GameActivity;
import com.solvotro.ui.MainActivity;
import com.solvotro.ui.loginActivity;
import com.solvotro.ui.MatchGameActivity;
import com.solvotro.ui.view.KView;
import com.teltenor.config.AppConfig;

import gameserver.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class AppHost {
	public static final String DEVICE_ID = "860123456789012";

	private AppHost() {
	}

	/** Starts the stand-in and points ApiUrls and AppConfig at it; version.xml gives ServerConfig its address. */
	public static GameServer startServer() throws Exception {
		GameServer server = new GameServer().start();
		// a new process: the app's static state starts afresh
		UserInfo.instance = null;
		StockGame.instance = null;
		com.solvotro.base.Session.instance = null;
		GameActivity.active = false;
		MatchGameActivity.gameActive = false;
		KView.needsRedraw = false;
		ApiUrls.serverBase = server.address();
		ApiUrls.bizUrl = server.address() + "/bizlayer/bizinterface.php";
		ApiUrls.dataUrl = server.address() + "/bizlayer/datainterface.php";
		ApiUrls.weiboUrl = server.address() + "/weibo/weibo.php";
		ApiUrls.versionUrl = server.address() + "/version.xml";
		AppConfig.baseUrl = server.soapAddress();
		AppConfig.siteUrl = server.address() + "/";
		AppConfig.productUrl = AppConfig.siteUrl + "product.html";
		AppConfig.tradeRuleUrl = AppConfig.siteUrl + "traderule.html";
		AppConfig.withdrawRuleUrl = AppConfig.siteUrl + "withdrawrule.html";
		AppConfig.faqUrl = AppConfig.siteUrl + "faq.html";
		Application app = RuntimeEnvironment.getApplication();
		String[] permissions = app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		// Every permission the manifest requests is granted up front, whereas a device from
		// Android 6.0 on asks the user for the dangerous ones at run time.
		shadowOf(app).grantPermissions(permissions);
		// External storage always reads as mounted here, while on a device it can be absent or
		// removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every run reports the same fixed device id, where each real phone has its own.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		return server;
	}

	/** Runs the main looper (and so the replies the app's threads post) until the condition holds. */
	public static void waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

	public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true);
		screens.add(controller);
		shadowOf(Looper.getMainLooper()).idle();
		createSurfaces(controller.get().getWindow().getDecorView());
		return controller.get();
	}

	private static void destroySurfaces(View view) {
		if (view instanceof SurfaceView) {
			((HostSurfaceView) Shadow.extract(view)).destroy();
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				destroySurfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** The device gives each shown SurfaceView of a shown screen its surface, as the window system does. */
	private static void createSurfaces(View view) {
		if (view instanceof SurfaceView) {
			if (view.getVisibility() == View.VISIBLE) {
				((HostSurfaceView) Shadow.extract(view)).create();
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				createSurfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** Leaves every screen (their polling threads end) and stops the stand-in. */
	public static void shutDown(GameServer server) {
		// replies already on their way land while their screens are still there
		long end = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > end, 2000);
		for (ActivityController<? extends Activity> controller : screens) {
			destroySurfaces(controller.get().getWindow().getDecorView());
			controller.pause().stop().destroy();
		}
		screens.clear();
		server.stop();
	}

	/** The launcher run to the main screen, as the app goes there. */
	public static MainActivity openMain() throws ClassNotFoundException {
		loginActivity login = launch(loginActivity.class, new Intent());
		waitForNext(login, 30000);
		return (MainActivity) follow(login);
	}

	/** The main screen's zone number index, once GetAreas has listed the zones. */
	public static Activity openZone(MainActivity main, int index) throws ClassNotFoundException {
		LinearLayout areas = (LinearLayout) main.findViewById(com.solvotro.R.id.main_layout_area);
		waitFor(() -> areas.getChildCount() > index, 20000);
		areas.getChildAt(index).performClick();
		return follow(main);
	}

	/** The next activity that this one started, created as the system would, or null. */
	public static Activity follow(Activity from) throws ClassNotFoundException {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return launch(screen, next);
	}

	/** The system's part when a screen finishes: its result goes to the screen that started it. */
	public static void returnResult(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the activity starts another one or finishes; returns the started one's intent, or null. */
	public static Intent waitForNext(Activity from, long millis) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null || from.isFinishing(), millis);
		return shadowOf(from).peekNextStartedActivity();
	}

	/** Lets the app run for that long, or until the screen starts another one or finishes. */
	public static void settle(Activity screen, long millis) {
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null || screen.isFinishing()
				|| System.currentTimeMillis() > end, millis + 1000);
	}

	public static Dialog latestDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Saves the screen (and the dialog on it) under target/screens as NAME.png; returns its visible texts. */
	public static List<String> capture(Activity activity, String name) throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		List<String> texts = new ArrayList<String>();
		save(activity.getWindow().getDecorView(), new File(dir, name + ".png"), texts);
		Dialog dialog = latestDialog();
		if (dialog != null) {
			save(dialog.getWindow().getDecorView(), new File(dir, name + "-dialog.png"), texts);
		}
		return texts;
	}

	private static void save(View view, File file, List<String> texts) throws Exception {
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			view.draw(canvas);
			drawCharts(view, canvas);
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		collect(view, texts);
	}

	/** A SurfaceView's frame is not part of the window's drawing: its last frame is drawn in its place. */
	private static void drawCharts(View view, Canvas canvas) {
		if (view instanceof SurfaceView && view.getWidth() > 0) {
			Bitmap frame = ((HostSurfaceView) Shadow.extract(view)).frame();
			if (frame != null) {
				int[] at = new int[2];
				view.getLocationInWindow(at);
				canvas.drawBitmap(frame, at[0], at[1], null);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				drawCharts(((ViewGroup) view).getChildAt(i), canvas);
			}
		}
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
