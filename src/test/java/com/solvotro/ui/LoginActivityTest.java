/*
 * Robolectric tests of loginActivity's launch against the AppHost test server, each started with
 * an empty Intent. Launch first reads a status and version reply, then logs in, saves the session,
 * stores stock and pattern data, and starts MainActivity. Tests steer this path through server
 * fields such as maintenanceNotice, version and lockedDevices, or by replacing the status file.
 * They then check which dialog appears and how many calls reached the server; server.calls() stays
 * empty whenever the app stops before logging in.
 */
package com.solvotro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ApiUrls;
import com.solvotro.config.ServerConfig;
import com.solvotro.database.DataAccess;

import gameserver.GameServer;
import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private GameServer server;

	@Before
	public void startServer() throws Exception {
		server = AppHost.startServer();
	}

	@After
	public void stopServer() {
		AppHost.shutDown(server);
	}

	private loginActivity launch() {
		return AppHost.launch(loginActivity.class, new Intent());
	}

	/**
	 * Polls up to 20 seconds for any dialog and returns the newest one.
	 */
	private Dialog waitForDialog() {
		AppHost.waitFor(() -> AppHost.latestDialog() != null, 20000);
		return AppHost.latestDialog();
	}

	@Test
	public void launchLoadsThePatternsLogsInBySyncingStocksAndOpensTheMainScreen() {
		loginActivity login = launch();
		// The whole login path runs asynchronously, so the test waits up to 30 seconds for the
		// next started activity.
		Intent next = AppHost.waitForNext(login, 30000);

		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
		// After login, the app's base URL points at this server's SOAP address.
		assertEquals(server.soapAddress(), ServerConfig.baseUrl);
		UserInfo session = UserInfo.getInstance(login);
		GameServer.User user = server.users.get(session.getUserId());
		assertEquals(AppHost.DEVICE_ID, user.devid);
		assertEquals(user.token, session.getToken());
		assertEquals(user.gold, session.getGold());
		DataAccess data = new DataAccess(login);
		// Pattern data keeps arriving after the main screen starts, so the test waits until all 20
		// records are saved before checking the stock count.
		AppHost.waitFor(() -> data.countSpecialKdata() == 20, 20000);
		assertEquals(Long.valueOf(server.stocks.size()), data.countStocks());
		assertTrue(data.loadStocks().contains("600519 贵州茅台"));
		assertNotNull(data.getRandomSpecialKdata().getDayList());
	}

	@Test
	public void maintenanceStatusShowsTheNoticeAndItsCloseEndsTheApp() {
		server.maintenanceNotice = "系统维护中";
		loginActivity login = launch();
		Dialog notice = waitForDialog();

		assertEquals("系统维护中", ((TextView) notice.findViewById(R.id.notice_txt_message)).getText().toString());
		notice.findViewById(R.id.notice_btn_close).performClick();
		assertTrue(login.isFinishing());
		// Closing the notice ends the app before any login call is made.
		assertTrue(server.calls().isEmpty());
	}

	@Test
	public void aStatusReplyThatDoesNotParseShowsTheNetworkNotice() {
		// The reply's tags do not match, since serverstatus is closed by servernotice, so parsing
		// it fails.
		server.file("/status.xml", "<update><serverstatus>1</servernotice></update>".getBytes());
		// Points the app's status URL at the broken file for this launch.
		ApiUrls.versionUrl = server.address() + "/status.xml";
		launch();
		Dialog notice = waitForDialog();

		assertEquals("用户登陆失败，网络异常",
				((TextView) notice.findViewById(R.id.notice_txt_message)).getText().toString());
		assertTrue(server.calls().isEmpty());
	}

	@Test
	public void theUserRecordKeepsWhatIsNotSavedYetAndReadsTheStockUpdateTimeBack() {
		// A new record is built on the application context rather than taken from getInstance.
		UserInfo user = new UserInfo(RuntimeEnvironment.getApplication());
		user.setStockUpdateTime("1765497600");
		user.save();
		// Changed after save(), so this name lives only in this object.
		user.setUserName("新名字");

		// A fresh record with no gold saved reads 0.
		assertEquals(0, user.getGold());
		assertEquals("新名字", user.getUserName());
		// A second record reads the saved update time back from storage, while the unsaved name is
		// seen only through the first object.
		assertEquals("1765497600", new UserInfo(RuntimeEnvironment.getApplication()).getStockUpdateTime());
	}

	@Test
	public void refusedLoginShowsTheNotice() {
		// Locking this device makes the server refuse the login.
		server.lockedDevices.add(AppHost.DEVICE_ID);
		launch();
		Dialog notice = waitForDialog();

		assertEquals("用户登陆失败，网络异常",
				((TextView) notice.findViewById(R.id.notice_txt_message)).getText().toString());
		// The single recorded call is the refused login.
		assertEquals(1, server.calls().size());
	}

	@Test
	public void newerVersionShowsTheUpdateDialogWhoseCancelGoesOnToLogin() {
		server.version = 2;
		loginActivity login = launch();
		Dialog update = waitForDialog();

		// Version 2 on the server makes the app offer an update whose list shows three entries.
		assertEquals(3, ((android.widget.ListView) update.findViewById(R.id.update_list)).getAdapter().getCount());
		assertTrue(server.calls().isEmpty());
		update.findViewById(R.id.up_cancel).performClick();
		// Cancelling the update goes on to log in and open the main screen.
		Intent next = AppHost.waitForNext(login, 30000);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void updateOkDownloadsTheApkWithProgressAndOpensTheInstaller() {
		server.version = 2;
		loginActivity login = launch();
		waitForDialog().findViewById(R.id.up_ok).performClick();
		// Taken right after the click, so the progress dialog must be shown during the click
		// itself.
		Dialog progress = AppHost.latestDialog();
		ProgressBarView bar = (ProgressBarView) progress.findViewById(R.id.download_progress);
		// Giving the bar a 200 by 50 size before drawing lets it compute its shapes.
		bar.layout(0, 0, 200, 50);
		bar.setProgress(10);
		List<RectF> shapes = new ArrayList<RectF>();
		// The canvas override records every rounded rectangle the bar draws instead of painting
		// it.
		bar.draw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
				shapes.add(new RectF(rect));
			}
		});
		// Worked number: at 10 percent, the third rectangle ends at 22 + 156 * 10 / 100 = 22 + 15
		// = 37 with integer division.
		assertEquals(22 + 156 * 10 / 100, shapes.get(2).right, 0); // a tenth of the track from its left

		Intent install = AppHost.waitForNext(login, 30000);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/download/k_line.apk"));
		// Once the download completes, the dialog shows it as 100 percent.
		assertEquals("已下载：100%",
				((TextView) progress.findViewById(R.id.download_text)).getText().toString());
		// The update path never reaches the login call.
		assertTrue(server.calls().isEmpty());
	}
}
