/*
 * Checks the Splash launch flow against WithServer's server. On a first launch a CDialog asks for
 * a nickname until the server registers one; on later launches a stored member id skips the
 * dialog. answer() types into that dialog, taps OK and idles the looper so the reply lands before
 * the checks. The last test has Splash fetch a newer database file that MySqlite then opens.
 */
package com.brarolix.ddtr;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import com.brarolix.objects.ChuDe;
import com.brarolix.utils.CallWebService;
import com.brarolix.utils.EncryptData;
import com.brarolix.utils.Global;
import com.brarolix.utils.MySqlite;
import com.brarolix.utils.Utils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SplashTest extends WithServer {

	private void answer(String name) {
		dialog().edt.setText(name);
		dialog().ok.performClick();
		idle(0);
	}

	@Test
	public void firstLaunchAsksUntilAFreeNicknameRegistersThenOpensMain() {
		CallWebService ws = new CallWebService();
		// Takes one name on the server first, so that a later attempt meets a name already in use.
		ws.memberRegister(app, EncryptData.Encrypt(Global.packageName, ws.getTimes()), "Lan");
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		answer("");
		assertEquals(app.getString(R.string.nicknamebotrong), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog().isShowing());
		answer("Lan");
		assertEquals(app.getString(R.string.tendatontai), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog().isShowing());
		String packageName = Global.packageName;
		// The package name is restored right after, so the next answer sends the right code again.
		Global.packageName = "other"; // the server rejects the code and answers "0"
		answer("Minh");
		Global.packageName = packageName;
		assertEquals(app.getString(R.string.coloixayra), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog().isShowing());
		answer("Minh");
		// The name taken first was registered as id 1, so this registration gets id 2.
		assertEquals("2", Utils.getStringFromSP(app, Utils.KEY_MEMBERID));
		assertEquals(".Main", started(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void withoutServerTheErrorIsShownAndTheNicknameAskedAgain() {
		server.stop();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		answer("Minh");
		assertEquals(app.getString(R.string.loiketnoi), ShadowToast.getTextOfLatestToast());
		assertTrue(splash.txtTest.getText().toString().contains("\nException: "));
		assertTrue(dialog().isShowing());
		assertEquals("", Utils.getStringFromSP(app, Utils.KEY_MEMBERID));
		assertNull(started(splash));
	}

	@Test
	public void laterLaunchSyncsTheServerTimeAndOpensMainWithoutAsking() {
		Utils.saveStringInSP(app, Utils.KEY_MEMBERID, "5");
		// The clock offset starts far off; after syncing with the server it must lie within one
		// minute.
		Global.timeDifference = 999999999;
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		idle(0);
		assertTrue(Math.abs(Global.timeDifference) < 60000);
		assertFalse(ShadowDialog.getLatestDialog() instanceof CDialog);
		assertEquals(".Main", started(splash));
	}

	@Test
	public void aNewDatabaseVersionIsDownloadedAndTheNextMySqliteReadsIt() throws Exception {
		File f = new File(app.getCacheDir(), "new.db");
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
		db.execSQL("CREATE TABLE Category (Id INTEGER, Name TEXT, status INTEGER)");
		db.execSQL("INSERT INTO Category VALUES (1, 'Chủ đề mới', 1)");
		db.close();
		// The server offers version 2, with this file's bytes as the new database.
		server.offerDatabase("2", Files.readAllBytes(f.toPath()));
		Utils.saveStringInSP(app, Utils.KEY_MEMBERID, "5");
		Robolectric.buildActivity(Splash.class).setup();
		// Waits in real time, up to 100 sleeps of 50 ms, for the update flag that marks a
		// downloaded file.
		for (int i = 0; i < 100 && !Utils.getBooleanFromSP(app, "update"); i++)
			Thread.sleep(50);
		assertTrue(Utils.getStringFromSP(app, "version").contains("\"Version\":\"2\""));
		ArrayList<ChuDe> topics = new MySqlite(app).getAllChuDe();
		assertEquals(1, topics.size());
		assertEquals("Chủ đề mới", topics.get(0).getName());
		// Opening MySqlite takes up the downloaded file and clears the flag again.
		assertFalse(Utils.getBooleanFromSP(app, "update"));
	}
}
