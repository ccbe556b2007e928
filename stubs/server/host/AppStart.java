/*
 * The start command's host run (README): starts the game server stand-in, launches the launcher loginActivity under
 * Robolectric, follows each screen the app opens, and saves and prints what each one shows.
 */
package host;

import android.app.Activity;
import android.content.Intent;

import com.solvotro.ui.loginActivity;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class AppStart {

	@Test
	public void run() throws Exception {
		GameServer server = AppHost.startServer();
		server.version = Integer.getInteger("server.version", server.version);
		server.maintenanceNotice = System.getProperty("server.notice");
		try {
			Activity screen = AppHost.launch(loginActivity.class, new Intent());
			for (int step = 0; screen != null && step < 5; step++) {
				String name = step + "-" + screen.getClass().getSimpleName();
				AppHost.settle(screen, 10000);
				System.out.println("screen " + name + ": " + AppHost.capture(screen, name));
				screen = AppHost.follow(screen);
			}
		} finally {
			System.out.println("server calls: " + server.calls());
			AppHost.shutDown(server);
		}
	}
}
