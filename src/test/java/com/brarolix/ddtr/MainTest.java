/*
 * Drives the Main menu under Robolectric. Each button is checked by the activity or browser intent
 * it starts, and the sound button by its saved KEY_SOUND value and its background drawable; the
 * intro clip is checked for playing and stopping.
 */
package com.brarolix.ddtr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brarolix.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Reads which drawable resource the background was created from, so the checks compare
	 * resource ids, not pixels.
	 */
	private static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void menuOpensScreensAndTheBrowserAndTogglesSavedSound() {
		ActivityController<Main> c = Robolectric.buildActivity(Main.class).setup();
		Main main = c.get();
		// buttons[i] must start screens[i]; getNextStartedActivity consumes the intent, so each
		// check sees only its own click.
		int[] buttons = { R.id.btnLuatChoi, R.id.btnXepHang, R.id.btnChoiNgay };
		String[] screens = { ".Rule", ".Ranking", ".Play" };
		for (int i = 0; i < 3; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i], shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
		}
		main.findViewById(R.id.btnLienHe).performClick();
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://developer.example/#our-works", browser.getDataString());

		View sound = main.findViewById(R.id.btnAmThanh);
		assertEquals(R.drawable.btn_amthanh_off, background(sound));
		sound.performClick();
		assertTrue(Utils.getBooleanFromSP(main, Utils.KEY_SOUND));
		assertEquals(R.drawable.btn_amthanh, background(sound));
		sound.performClick();
		assertFalse(Utils.getBooleanFromSP(main, Utils.KEY_SOUND));
		assertEquals(R.drawable.btn_amthanh_off, background(sound));
		// another screen turned the sound on
		Utils.saveBooleanInSP(main, Utils.KEY_SOUND, true);
		// Pausing and resuming makes Main read the saved value again without a click, so the icon
		// must follow it.
		c.pause().resume();
		assertEquals(R.drawable.btn_amthanh, background(sound));
	}

	@Test
	public void introPlaysWhenSoundIsOnAndStopsWhenAScreenOpens() {
		// Gives the shadow player a 5000 ms length for the intro clip's resource URI, which it
		// needs before it will play that source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.brarolix.ddtr/"
				+ R.raw.khoidong), new ShadowMediaPlayer.MediaInfo(5000, 0));
		Utils.saveBooleanInSP(RuntimeEnvironment.getApplication(), Utils.KEY_SOUND, true);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertTrue(main.mp.isPlaying());
		main.findViewById(R.id.btnLuatChoi).performClick();
		assertFalse(main.mp.isPlaying());
	}
}
