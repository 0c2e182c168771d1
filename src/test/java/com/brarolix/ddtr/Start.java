/*
 * Prints each screen's visible text to standard output instead of asserting anything. print heads
 * a block with the screen name, and show walks the view tree under it. run types the nickname
 * system property, or an empty one, then polls up to 200 times at 50 ms, idling the main looper
 * each time, until Splash starts Main; it then builds Main from that same intent.
 */
package com.brarolix.ddtr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * Not a test: starts the app on its host. With the stand-in server behind the proxy settings, it
 * launches Splash, answers the nickname dialog and prints each screen until Main is shown.
 * mvn -q test -Dtest=Start -Dnickname=Minh
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	private static void print(String screen, View v) {
		System.out.println("== " + screen + " ==");
		show(v);
	}

	private static void show(View v) {
		// A hidden view hides its whole subtree, so the walk stops here; only TextViews with text
		// are printed, depth first.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				show(((ViewGroup) v).getChildAt(i));
		}
	}

	@Test
	public void run() throws Exception {
		StandInServer.start().useAsProxy();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		print("Splash", splash.txtTest);
		CDialog dialog = (CDialog) ShadowDialog.getLatestDialog();
		print("Dialog", dialog.v);
		dialog.edt.setText(System.getProperty("nickname", ""));
		System.out.println("> " + dialog.edt.getText());
		dialog.ok.performClick();
		Intent main = null;
		for (int i = 0; i < 200 && main == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			main = shadowOf(splash).getNextStartedActivity();
		}
		print("Splash", splash.txtTest);
		// Before failing, the latest toast is printed as the only clue to what went wrong.
		if (main == null) {
			System.out.println(ShadowToast.getTextOfLatestToast());
			throw new AssertionError("Main was not opened");
		}
		Activity m = Robolectric.buildActivity(Main.class, main).setup().get();
		print("Main", m.findViewById(android.R.id.content));
	}
}
