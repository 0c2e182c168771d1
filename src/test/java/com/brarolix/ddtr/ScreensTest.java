/*
 * Smoke-checks the app's resources and its simpler screens under Robolectric. One test walks every
 * nested class of R by reflection and matches each resource's name and int id in both directions.
 * The other starts several activities and reads the text that Rule and Contact render from HTML.
 */
package com.brarolix.ddtr;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void everyDefinedResourceStandsUnderItsIdInRJava() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int found = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field f : type.getFields()) {
				if (f.getType() != int.class)
					continue;
				String name = type.getSimpleName() + "/" + f.getName();
				int byName = res.getIdentifier(f.getName(), type.getSimpleName(), "com.brarolix.ddtr");
				// getIdentifier returns 0 for names it cannot find, so only the fields it resolves
				// by name count toward the 180.
				if (byName != 0) {
					assertEquals(name, f.getInt(null), byName);
					found++;
				}
				try {
					assertEquals("com.brarolix.ddtr:" + name, res.getResourceName(f.getInt(null)));
				} catch (Resources.NotFoundException e) {
					// R.java also lists resources of libraries that the app does not use
				}
			}
		}
		assertEquals(180, found);
	}

	@Test
	public void screensOpenAndRulesAndContactRenderTheirHtml() {
		// Splash, Main and Ranking only have to get through setup() without throwing.
		for (Class<? extends Activity> c : new Class[] { Splash.class, Main.class, Ranking.class })
			Robolectric.buildActivity(c).setup();
		String rule = ((TextView) Robolectric.buildActivity(Rule.class).setup().get()
				.findViewById(R.id.txtRule)).getText().toString();
		String contact = ((TextView) Robolectric.buildActivity(Contact.class).setup().get()
				.findViewById(R.id.txtContact)).getText().toString();
		assertTrue(rule, rule.startsWith("Luật chơi\n") && rule.contains("200 triệu đồng"));
		// No "<" left means the markup was rendered rather than shown as text.
		assertTrue(contact, contact.contains("developer.example") && !contact.contains("<"));
		assertFalse(rule.contains("<b>"));
	}
}
