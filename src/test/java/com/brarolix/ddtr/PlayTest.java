/*
 * Plays the Play screen by clicks under Robolectric, with idle() advancing the main looper past
 * each clip and animation. The helpers follow the order a round needs: start, pickTopic, select a
 * slot, move money with the right and left buttons, confirm, then read the result CDialog. The
 * tests cover an eight-round win, a lost round with its one-time help and the saved record, and
 * the back key and sound button.
 */
package com.brarolix.ddtr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brarolix.objects.ChuDe;
import com.brarolix.utils.CallWebService;
import com.brarolix.utils.EncryptData;
import com.brarolix.utils.Global;
import com.brarolix.utils.MySqlite;
import com.brarolix.utils.Utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

public class PlayTest extends WithServer {
	/**
	 * These arrays are indexed alike: slot s has its tap area at SLOTS[s], its bet label at
	 * BETS[s] and its money pile at PILES[s].
	 */
	static final int[] SLOTS = { R.id.llScreen1, R.id.llScreen2, R.id.llScreen3, R.id.llScreen4 };
	static final int[] BETS = { R.id.txtbet1, R.id.txtbet2, R.id.txtbet3, R.id.txtbet4 };
	static final int[] PILES = { R.id.imbet1, R.id.imbet2, R.id.imbet3, R.id.imbet4 };
	Play play;

	/**
	 * Every helper reads the play field, so start must run first in each test.
	 */
	private Play start() {
		play = Robolectric.buildActivity(Play.class).setup().get();
		idle(3000); // level clip (2 s with sound off), then the pane slides in
		return play;
	}

	private String text(int id) {
		return ((TextView) play.findViewById(id)).getText().toString();
	}

	private MoneyIM pile(int slot) {
		return play.findViewById(PILES[slot]);
	}

	private void click(int id) {
		play.findViewById(id).performClick();
	}

	/** Picks the first topic and waits for its question and the timer. */
	private void pickTopic() {
		click(R.id.llChuDe1);
		idle(6000);
	}

	/** The slot of the right answer: answer k stands in slot k + 1 when two are left. */
	private int rightSlot() {
		// Keeps the last answer with a positive IsAnswer; for example, two answers left with the
		// second one right give k = 1 and slot 2.
		int k = 0;
		for (int i = 0; i < play.arrCauTraLoi.size(); i++) {
			if (play.arrCauTraLoi.get(i).getIsAnswer() > 0)
				k = i;
		}
		return play.arrCauTraLoi.size() == 2 ? k + 1 : k;
	}

	private int wrongSlot() {
		return rightSlot() == 1 ? 2 : 1;
	}

	/**
	 * The long click on the right button moves all of the bank's money onto the selected slot,
	 * which is 195 tr in the win test.
	 */
	private void betAll(int slot) {
		click(SLOTS[slot]);
		play.findViewById(R.id.llBtnRight).performLongClick();
	}

	/** OK, then the stop clip, the answer clip and the falling piles; gives the result dialog. */
	private CDialog confirm() {
		click(R.id.llBtnOk);
		idle(7000);
		return dialog();
	}

	@Test
	public void aWholeGameBetsRevealsAndWinsAfterRoundEight() throws Exception {
		start();
		Set<String> topics = new HashSet<String>();
		for (ChuDe c : new MySqlite(app).getAllChuDe())
			topics.add(c.getName());
		assertTrue(topics.contains(text(R.id.txtChuDe1)) && topics.contains(text(R.id.txtChuDe2)));
		assertNotEquals(text(R.id.txtChuDe1), text(R.id.txtChuDe2));
		pickTopic();
		assertEquals(play.cauhoi.cauhoi[0][0].getContent(), text(R.id.txtNoiDungCauHoi));
		assertEquals(play.arrCauTraLoi.get(3).getContent(), text(R.id.txtDapAn4));
		int right = rightSlot(), wrong = wrongSlot();
		click(SLOTS[wrong]);
		click(R.id.llBtnRight);
		// One right click moves 5 from the 200 bank onto the slot, and one left click moves it
		// back.
		assertEquals("5 tr", text(BETS[wrong]));
		assertEquals("195 triệu", text(R.id.txtmoney));
		click(R.id.llBtnLeft);
		assertEquals("", text(BETS[wrong]));
		assertEquals("200 triệu", text(R.id.txtmoney));
		// one answer must stay empty
		for (int s = 0; s < 4; s++) {
			click(SLOTS[s]);
			click(R.id.llBtnRight);
		}
		// After 5 each on slots 0 to 2, the fourth click is refused, so slot 3 stays blank and the
		// bank holds 185.
		assertEquals("", text(BETS[3]));
		assertEquals("185 triệu", text(R.id.txtmoney));
		for (int s = 0; s < 3; s++) {
			click(SLOTS[s]);
			play.findViewById(R.id.llBtnLeft).performLongClick();
		}
		click(SLOTS[wrong]);
		click(R.id.llBtnRight);
		// OK is hidden with 5 on a slot and 195 in the bank, and shown once betAll empties the
		// bank.
		assertEquals(View.INVISIBLE, play.findViewById(R.id.llBtnOk).getVisibility());
		betAll(right);
		assertEquals("195 tr", text(BETS[right]));
		assertEquals(View.VISIBLE, play.findViewById(R.id.llBtnOk).getVisibility());
		// The 5 on the wrong slot is lost, and that slot's pile gets a mask in pMask.
		assertEquals("\nBạn đánh rơi 5 triệu đồng.", dialog(confirm()).content.getText().toString());
		assertNotNull(pile(wrong).pMask);
		dialog().ok.performClick();
		// Rounds 2 to 8 each bet everything on the right slot, so the bank stays at 195.
		for (int level = 2; level <= 8; level++) {
			idle(3000);
			assertTrue(text(R.id.txtTitleChuDe).startsWith("Câu hỏi thứ " + level));
			pickTopic();
			// The number of answers offered shrinks: 4 up to round 4, 3 in rounds 5 to 7, and 2 in
			// round 8.
			int shown = level < 5 ? 4 : level < 8 ? 3 : 2;
			assertEquals(shown, play.arrCauTraLoi.size());
			if (level == 8) {
				assertEquals("", text(R.id.txtDapAn1));
				assertEquals(play.arrCauTraLoi.get(1).getContent(), text(R.id.txtDapAn3));
				// Masks left from earlier rounds are cleared so that the round-8 pile checks see
				// only this round's masks.
				for (int s = 0; s < 4; s++)
					pile(s).pMask = null;
				click(SLOTS[3]); // blank slot
				click(R.id.llBtnRight);
				// Money for a blank slot is refused, so the bank stays at 195.
				assertEquals("195 triệu", text(R.id.txtmoney));
			}
			betAll(rightSlot());
			CDialog result;
			if (level == 2) { // OK in the last second: the timer ends before the stop clip
				click(R.id.llBtnOk);
				// Zeroes batDauTinhGio on each pass and idles the looper until controlable goes
				// false, giving up after 100 passes of 50 ms of real sleep.
				for (int i = 0; i < 100 && play.controlable; i++) {
					play.batDauTinhGio = 0; // time is up
					Thread.sleep(50);
					idle(0);
				}
				idle(7000);
				result = dialog();
			} else
				result = confirm();
			assertEquals("\nBạn không đánh rơi tiền trong câu hỏi này.", result.content.getText().toString());
			result.ok.performClick();
		}
		// round 8: the pile on the right answer stays, the other one falls
		assertNull(pile(rightSlot()).pMask);
		// 3 - rightSlot() is the other middle slot: 1 gives 2, and 2 gives 1.
		assertNotNull(pile(3 - rightSlot()).pMask);
		idle(3000);
		assertEquals("Bạn đã chiến thắng với số tiền còn lại là 195 triệu đồng.",
				dialog().content.getText().toString());
		// The saved record is a JSON array holding one entry: 195 won, 5 lost, and a numeric
		// thoigian.
		assertTrue(Utils.getStringFromSP(app, "record").matches("\\[\\{\"thang\":195,\"roi\":5,\"thoigian\":\\d+\\}\\]"));
		dialog().ok.performClick();
		assertTrue(play.isFinishing());
	}

	private static CDialog dialog(CDialog d) {
		assertTrue(d.isShowing());
		return d;
	}

	@Test
	public void aLostRoundOffersHelpOnceThenTheGameEndsAndIsSaved() {
		// A registered member id must be saved first so that the lost game's score reaches the
		// server ranking.
		CallWebService ws = new CallWebService();
		Utils.saveStringInSP(app, Utils.KEY_MEMBERID,
				ws.memberRegister(app, EncryptData.Encrypt(Global.packageName, ws.getTimes()), "Minh"));
		start();
		pickTopic();
		String question = text(R.id.txtNoiDungCauHoi);
		betAll(wrongSlot());
		CDialog lost = dialog(confirm());
		// The cancel button offers help: it is shown after the first loss and GONE after the
		// second.
		assertEquals(View.VISIBLE, lost.cancel.getVisibility());
		lost.cancel.performClick(); // help
		// Help opens a share chooser for ACTION_SEND, then the same question returns with the bank
		// back at 200.
		Intent share = shadowOf(play).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		idle(3000);
		assertEquals(question, text(R.id.txtNoiDungCauHoi));
		assertEquals("200 triệu", text(R.id.txtmoney));
		betAll(wrongSlot());
		CDialog lostAgain = dialog(confirm());
		assertEquals(View.GONE, lostAgain.cancel.getVisibility());
		lostAgain.ok.performClick();
		idle(3000);
		String end = dialog().content.getText().toString();
		// Any string of the thongbao_traloisai array may open the end text, so the check is
		// membership in that array.
		assertTrue(end, Arrays.asList(play.getResources().getStringArray(R.array.thongbao_traloisai))
				.contains(end.split("\n")[0]));
		assertTrue(end.endsWith("dừng bước trước câu hỏi số 1."));
		// All 200 lost is saved locally as a record and sent to the server as ScoreNegative.
		assertTrue(Utils.getStringFromSP(app, "record").startsWith("[{\"thang\":0,\"roi\":200,"));
		assertTrue(ws.getRanking("1", EncryptData.Encrypt(Global.packageName, ws.getTimes()))
				.contains("\"ScoreNegative\":200"));
		dialog().ok.performClick();
		assertTrue(play.isFinishing());
	}

	@Test
	public void backAsksBeforeLeavingAndTheSoundButtonTogglesAndSaves() {
		// Every media source gets a 100 ms length so that each clip Play loads can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		Utils.saveBooleanInSP(app, Utils.KEY_SOUND, true);
		start();
		// as on a device, a released player throws
		shadowOf(play.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		View sound = play.findViewById(R.id.llBtnSound);
		sound.performClick();
		assertFalse(Utils.getBooleanFromSP(app, Utils.KEY_SOUND));
		assertEquals(R.drawable.btn_sound_off, shadowOf(sound.getBackground()).getCreatedFromResId());
		click(R.id.llChuDe1); // its clip releases the last one
		sound.performClick();
		assertTrue(Utils.getBooleanFromSP(app, Utils.KEY_SOUND));
		assertEquals(R.drawable.btn_sound, shadowOf(sound.getBackground()).getCreatedFromResId());
		CDialog note = new CDialog(play); // no buttons: closing only closes it
		note.setMessage("");
		note.show();
		note.close.performClick();
		assertFalse(note.isShowing());
		// Back opens the thoattrochoi dialog: cancel keeps Play open, and OK finishes it.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		play.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(play.getString(R.string.thoattrochoi), dialog().title.getText().toString());
		dialog().cancel.performClick();
		assertFalse(play.isFinishing());
		play.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		dialog().ok.performClick();
		assertTrue(play.isFinishing());
	}
}
