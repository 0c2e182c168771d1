/*
 * Base for server-backed tests: StandInServer is started and set as the proxy before each test and
 * stopped after it. The static helpers advance the main looper, fetch the latest CDialog and name
 * the next started activity.
 */
package com.brarolix.ddtr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.StandInServer;

/** Runs each test with the stand-in web server reached through the proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {
	final Application app = RuntimeEnvironment.getApplication();
	StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start();
		server.useAsProxy();
		// Runs AsyncTask background work inline on the caller, so tests only need to idle the main
		// looper to get results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static CDialog dialog() {
		return (CDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Returns null when nothing was started; each call consumes the intent it returns.
	 */
	static String started(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getShortClassName();
	}
}
