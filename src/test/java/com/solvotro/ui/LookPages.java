package com.solvotro.ui;

import android.app.Activity;
import android.content.Intent;

import gameserver.GameServer;
import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class LookPages {
	@Test
	public void look() throws Exception {
		GameServer server = AppHost.startServer();
		loginActivity login = AppHost.launch(loginActivity.class, new Intent());
		AppHost.waitForNext(login, 30000);
		MainActivity main = (MainActivity) AppHost.follow(login);
		for (String type : new String[] { "shop", "msg", "annou", "goqyTask", "help", "edit0", "vas", "loginSeries", "dayhd", "handsel", "red", "check", "cf" }) {
			try {
				Intent intent = new Intent(main, DialogActivity.class).putExtra("type", type);
				Activity page = AppHost.launch(DialogActivity.class, intent);
				AppHost.settle(page, 1500);
				System.out.println("PAGE " + type + " " + AppHost.capture(page, "d-" + type));
			} catch (Throwable e) {
				System.out.println("PAGE " + type + " FAILED " + e);
			}
		}
		System.out.println("CALLS " + server.calls());
		AppHost.shutDown(server);
	}
}
