/*
 * Runs one game of a betting quiz in which the player starts with 200,000,000, picks one of two
 * topics per level, and spreads that money over the answers in steps of 5,000,000, keeping only
 * what sits on the correct answer. Play moves through chained callbacks: newLevel plays an intro
 * clip and shows the topic choice, a topic tap leads to setNoiDungCauHoi, which loads the answers
 * from SQLite and starts a 60-second Timer, and hienDapAn settles the bets when the timer ends or
 * OK is pressed. The settlement dialog then leads to the next level, a replay of the same question
 * through the one-time help button, or the end dialogs, which save the score. Each step waits for
 * its sound clip to finish, or for 2000 ms when sound is off. The shared state is the unbet money,
 * the per-answer bets, the selected and correct answer indexes, the level and the controlable
 * flag.
 */
package com.brarolix.ddtr;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brarolix.objects.CauHoi;
import com.brarolix.objects.CauTraLoi;
import com.brarolix.objects.SetCauHoi;
import com.brarolix.task.TaskUpdateScore;
import com.brarolix.utils.MySqlite;
import com.brarolix.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Play extends Activity implements OnClickListener {
	// Money
	private int tongTien;
	/**
	 * One-based number of the question being played once newLevel has run; it is zero only before
	 * the first level starts, and level - 1 indexes the topic and question tables of cauhoi.
	 */
	private int level = 0;
	/**
	 * Index of the topic chosen for this level: 0 or 1, or -1 while none is chosen, in which case
	 * ChonDapAn ignores taps.
	 */
	private int chuDeHienTai = -1;
	/**
	 * Money bet on each answer, indexed by the answer's position in arrCauTraLoi rather than by
	 * screen slot; it is replaced with a zeroed array at each new level and at each settlement.
	 */
	private int[] datCuoc;

	private LinearLayout llChonChuDe;
	private LinearLayout llCauHoi;

	private TextView txtTitleChuDe;
	private TextView txtTitleCauHoi;
	private TextView txtNoiDungCauHoi;
	MoneyIM hinhtongtien;
	private TextView txtMoney;

	private LinearLayout llChuDe1;
	private LinearLayout llChuDe2;

	private LinearLayout llScreen1;
	private LinearLayout llScreen2;
	private LinearLayout llScreen3;
	private LinearLayout llScreen4;

	private TextView txtChuDe1;
	private TextView txtChuDe2;
	private TextView txtDapAn1;
	private TextView txtDapAn2;
	private TextView txtDapAn3;
	private TextView txtDapAn4;
	private TextView khungCuoc[];
	Bitmap sprite[][];
	private MoneyIM imTienCuoc[];
	private TextView txtDatCuoc[];
	private LinearLayout llbtnOk;

	private LinearLayout llBtnRight;
	private LinearLayout llBtnLeft;

	private TextView txtTime;

	private Handler handler;
	boolean isSoundOn;
	private LinearLayout llBtnSound;

	ArrayList<CauTraLoi> arrCauTraLoi;
	SetCauHoi cauhoi;
	private MySqlite mySqlite;
	MediaPlayer mp, mpButton;
	CDialog dialog;

	Animation out, in;
	private FrameLayout top;

	private int[] AmThanhTrue = { R.raw.true1, R.raw.true2 };
	private int[] AmThanhFalse = { R.raw.false1, R.raw.false2 };

	/**
	 * Sets up the ad, the views and the starting money, builds the question set, and starts the
	 * first level; level is zeroed so that newLevel(false) raises it to 1.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play);
		random = new Random(System.currentTimeMillis());
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.intr_ad_unit_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		initControls();
		initFirstData();
		cauhoi = new SetCauHoi();
		cauhoi.taoCauHoi(this);
		level = 0;
		newLevel(false);
	}

	private Context context;

	/**
	 * Frees the database helper, both players and the timer thread, then shows the interstitial ad
	 * if one is loaded and none was shown in the last 15 seconds.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mySqlite.recycle();
		try {
			if (mp != null && mp.isPlaying()) {
				mp.stop();
			}
		} catch (Exception e) {
		}
		if (mp != null)
			mp.release();
		if (mpButton != null)
			mpButton.release();
		if (timer != null) {
			timer.interrupt();
		}

		// try show ad
		String lastAd = Utils.getStringFromSP(this, "lastIntersAd");
		// An empty stored time means no ad has been shown yet; otherwise, for example, an ad shown
		// 10 seconds ago is skipped and one shown 20 seconds ago allows a new one.
		if (lastAd.length() > 0) {
			long last = Long.parseLong(lastAd);
			if (System.currentTimeMillis() - last > 15 * 1000) {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
					Utils.saveStringInSP(this, "lastIntersAd", ""
							+ System.currentTimeMillis());
				}
			}
		} else {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				Utils.saveStringInSP(this, "lastIntersAd", ""
						+ System.currentTimeMillis());
			}
		}
	}

	/**
	 * Slides v in and runs action on the UI thread once the slide ends; if v is already visible,
	 * action runs right away. The single in animation is shared, so each call replaces its
	 * listener.
	 */
	void topIn(final View v, final Runnable action) {
		if (v.getVisibility() == View.VISIBLE) {
			runOnUiThread(action);
			return;
		}
		in.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				if (action != null) {
					runOnUiThread(action);
				}

			}
		});
		v.startAnimation(in);
	}

	/**
	 * Slides v out, sets it INVISIBLE once the slide ends and then runs action; a view that is not
	 * visible skips the animation. The single out animation is shared in the same way as in topIn.
	 */
	void topOut(final View v, final Runnable action) {
		if (v.getVisibility() != View.VISIBLE) {
			runOnUiThread(action);
			return;
		}
		out.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.INVISIBLE);
				if (action != null) {
					runOnUiThread(action);
				}

			}
		});
		v.startAnimation(out);
	}

	/**
	 * Binds every view, attaches the click handlers for the bet buttons, answer slots, OK and
	 * sound toggle, loads the falling-money frames and reads the saved sound setting and the
	 * result messages.
	 */
	private void initControls() {
		context = this;
		in = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
		out = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);

		hinhtongtien = findViewById(R.id.tien);
		hinhtongtien.margin = 20;

		top = findViewById(R.id.toppane);

		top.setVisibility(View.GONE);
		llChonChuDe = findViewById(R.id.llChonChuDe);
		llCauHoi = findViewById(R.id.llCauHoi);

		txtTitleChuDe = findViewById(R.id.txtTitleChuDe);
		txtTitleCauHoi = findViewById(R.id.txtTitleCauHoi);
		txtNoiDungCauHoi = findViewById(R.id.txtNoiDungCauHoi);

		llChuDe1 = findViewById(R.id.llChuDe1);
		llChuDe2 = findViewById(R.id.llChuDe2);

		txtChuDe1 = findViewById(R.id.txtChuDe1);
		txtChuDe2 = findViewById(R.id.txtChuDe2);

		llChuDe1.setOnClickListener(this);
		llChuDe2.setOnClickListener(this);

		txtTime = findViewById(R.id.txttime);
		txtTime.setText("");

		llBtnLeft = findViewById(R.id.llBtnLeft);
		llBtnRight = findViewById(R.id.llBtnRight);

		llBtnLeft.setOnClickListener(this);
		llBtnRight.setOnClickListener(this);
		llBtnLeft.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Long-pressing the left button takes back the whole bet on the selected answer
				// and returns it to the unbet total.
				if (isSoundOn) {
					if (mpButton != null)
						mpButton.release();
					mpButton = MediaPlayer.create(getBaseContext(),
							R.raw.click);
					mpButton.start();
				}
				if (dapAnHienTai >= 0) {
					tongTien += datCuoc[dapAnHienTai];
					hinhtongtien.setMoney(tongTien);
					datCuoc[dapAnHienTai] = 0;
					capNhatDatCuoc();
				}
				return true;
			}
		});
		llBtnRight.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				boolean handled = false;
				if (isSoundOn) {
					if (mpButton != null)
						mpButton.release();
					mpButton = MediaPlayer.create(getBaseContext(),
							R.raw.click);
					mpButton.start();
				}
				// Long-pressing the right button moves all unbet money onto the selected answer.
				// As with the short press, an empty answer is refused once maxdapan is true, and
				// the press is then left unconsumed.
				if (!maxdapan() || datCuoc[dapAnHienTai] != 0) {
					if (dapAnHienTai < 0) {
						handled = true;
					} else {
						datCuoc[dapAnHienTai] += tongTien;
						hinhtongtien.setMoney(tongTien);
						tongTien = 0;
						capNhatDatCuoc();
						handled = true;
					}
				}

				return handled;
			}
		});

		// Screen 1, 2, 3, 4
		llScreen1 = findViewById(R.id.llScreen1);
		llScreen2 = findViewById(R.id.llScreen2);
		llScreen3 = findViewById(R.id.llScreen3);
		llScreen4 = findViewById(R.id.llScreen4);

		txtDapAn1 = findViewById(R.id.txtDapAn1);
		txtDapAn2 = findViewById(R.id.txtDapAn2);
		txtDapAn3 = findViewById(R.id.txtDapAn3);
		txtDapAn4 = findViewById(R.id.txtDapAn4);

		khungCuoc = new TextView[4];
		khungCuoc[0] = findViewById(R.id.bet1);
		khungCuoc[1] = findViewById(R.id.bet2);
		khungCuoc[2] = findViewById(R.id.bet3);
		khungCuoc[3] = findViewById(R.id.bet4);

		sprite = new Bitmap[4][];

		// Frame j of slot i comes from the drawable named "a" + (4 - i) + (j + 1), so slot 0 uses
		// a41 to a45 and slot 3 uses a11 to a15.
		for (int i = 0; i < 4; i++) {
			sprite[i] = new Bitmap[5];
			for (int j = 0; j < 5; j++) {
				sprite[i][j] = BitmapFactory.decodeResource(getResources(),
						getResources().getIdentifier(
								"a" + (4 - i) + (j + 1),
								"drawable",
								getPackageName()));
			}
		}
		imTienCuoc = new MoneyIM[4];
		imTienCuoc[0] = findViewById(R.id.imbet1);
		imTienCuoc[1] = findViewById(R.id.imbet2);
		imTienCuoc[2] = findViewById(R.id.imbet3);
		imTienCuoc[3] = findViewById(R.id.imbet4);

		imTienCuoc[0] = findViewById(R.id.imbet1);
		imTienCuoc[0].margin = 12;
		imTienCuoc[0].setDropMask(
				BitmapFactory.decodeResource(getResources(), R.drawable.mask1),
				sprite[0]);
		imTienCuoc[1].margin = 10;
		imTienCuoc[1].setDropMask(
				BitmapFactory.decodeResource(getResources(), R.drawable.mask2),
				sprite[1]);
		imTienCuoc[2].margin = 10;
		imTienCuoc[2].setDropMask(
				BitmapFactory.decodeResource(getResources(), R.drawable.mask3),
				sprite[2]);
		imTienCuoc[3].margin = 7;
		imTienCuoc[3].setDropMask(
				BitmapFactory.decodeResource(getResources(), R.drawable.mask4),
				sprite[3]);

		txtDatCuoc = new TextView[4];
		txtDatCuoc[0] = findViewById(R.id.txtbet1);
		txtDatCuoc[1] = findViewById(R.id.txtbet2);
		txtDatCuoc[2] = findViewById(R.id.txtbet3);
		txtDatCuoc[3] = findViewById(R.id.txtbet4);

		khungCuoc[0].setOnClickListener(new ChonDapAn(0));
		khungCuoc[1].setOnClickListener(new ChonDapAn(1));
		khungCuoc[2].setOnClickListener(new ChonDapAn(2));
		khungCuoc[3].setOnClickListener(new ChonDapAn(3));

		llScreen1.setOnClickListener(new ChonDapAn(0));
		llScreen2.setOnClickListener(new ChonDapAn(1));
		llScreen3.setOnClickListener(new ChonDapAn(2));
		llScreen4.setOnClickListener(new ChonDapAn(3));

		txtMoney = findViewById(R.id.txtmoney);

		llbtnOk = findViewById(R.id.llBtnOk);
		llbtnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				llbtnOk.setVisibility(View.INVISIBLE);
				llBtnLeft.setVisibility(View.INVISIBLE);
				llBtnRight.setVisibility(View.INVISIBLE);
				// The OK button hides the bet controls, plays the clock-stop clip and reveals the
				// answer only when that clip ends.
				sound(R.raw.dungdongho, new OnCompletionListener() {
					public void onCompletion(MediaPlayer arg0) {
						hienDapAn();
					}
				});
			}
		});

		llBtnSound = findViewById(R.id.llBtnSound);
		llBtnSound.setOnClickListener(this);
		// The sound setting is read from shared preferences, and the button background shows
		// whether sound is on.
		isSoundOn = Utils.getBooleanFromSP(context, Utils.KEY_SOUND);
		if (isSoundOn) {
			llBtnSound.setBackgroundResource(R.drawable.btn_sound);
		} else {
			llBtnSound.setBackgroundResource(R.drawable.btn_sound_off);
		}
		ThongBaoTraLoiDung = getResources().getStringArray(
				R.array.thongbao_traloidung);
		ThongBaoTraLoiSai = getResources().getStringArray(
				R.array.thongbao_traloisai);
	}

	/**
	 * Resets the money to 200,000,000, clears the selection, the help flag and the bets, and shows
	 * the topic chooser with the answer slots hidden.
	 */
	private void initFirstData() {
		tongTien = 200000000;
		dapAnHienTai = -1;
		handler = new Handler();
		daDungTroGiup = false;

		llChonChuDe.setVisibility(View.VISIBLE);
		llCauHoi.setVisibility(View.GONE);

		txtTitleChuDe.setText("Câu hỏi thứ " + level + " - "
				+ getString(R.string.luachonchude));
		mySqlite = new MySqlite(this);

		// Clear
		llScreen1.setBackgroundResource(R.drawable.bg_scr1);
		llScreen2.setBackgroundResource(R.drawable.bg_scr2);
		llScreen3.setBackgroundResource(R.drawable.bg_scr3);
		llScreen4.setBackgroundResource(R.drawable.bg_scr4);
		txtDapAn1.setVisibility(View.GONE);
		txtDapAn2.setVisibility(View.GONE);
		txtDapAn3.setVisibility(View.GONE);
		txtDapAn4.setVisibility(View.GONE);
		datCuoc = new int[4];

		tongTien = 200000000;
	}

	/**
	 * Answer index the bet buttons act on, or -1 when no answer is selected; ChonDapAn maps slots
	 * to indexes, and each new question resets it.
	 */
	private int dapAnHienTai;
	private String[] ThongBaoTraLoiSai;
	private String[] ThongBaoTraLoiDung;
	/**
	 * Set once the help button has been used, so that help is offered at most once per game.
	 */
	private boolean daDungTroGiup = false;
	/**
	 * Index in arrCauTraLoi of the correct answer, computed as each question loads.
	 */
	private int dapAn;

	/**
	 * Returns true once the answers holding money number at least arrCauTraLoi.size() - 1, so at
	 * least one answer always stays empty; with four answers and bets on three, the result is true
	 * and only those three can be raised.
	 */
	boolean maxdapan() {
		int num = 0;
		for (int i = 0; i < 4; i++) {
			if (datCuoc[i] > 0)
				num++;
		}
		if (num >= arrCauTraLoi.size() - 1)
			return true;
		return false;
	}

	/**
	 * Handles the topic cards, the 5,000,000 bet steps and the sound toggle. A topic tap hides the
	 * other card and loads the question after the topic clip ends.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llChuDe1:
			llChuDe2.setVisibility(View.GONE);
			chuDeHienTai = 0;
			sound(R.raw.chonchude, new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					setNoiDungCauHoi();
				}
			});
			break;

		case R.id.llChuDe2:
			llChuDe1.setVisibility(View.GONE);
			chuDeHienTai = 1;
			sound(R.raw.chonchude, new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					setNoiDungCauHoi();
				}
			});
			break;
		case R.id.llBtnLeft: {
			if (dapAnHienTai < 0) {
				break;
			} else {
				// A short press on the left button returns 5,000,000 from the selected answer, but
				// only if at least that much is on it, so a bet never goes below zero.
				if (datCuoc[dapAnHienTai] >= 5000000) {
					datCuoc[dapAnHienTai] -= 5000000;
					tongTien += 5000000;
					hinhtongtien.setMoney(tongTien);
					capNhatDatCuoc();
				}
			}
			break;

		}

		case R.id.llBtnRight: {
			if (dapAnHienTai < 0) {
				break;
			} else {
				// An answer that is still empty cannot be raised once maxdapan holds, but one that
				// already has money can.
				if (maxdapan()) {
					if (datCuoc[dapAnHienTai] == 0) {
						break;
					}
				}
				// A short press on the right button moves 5,000,000 from the unbet total to the
				// selected answer, and only when at least 5,000,000 is left.
				if (tongTien >= 5000000) {
					datCuoc[dapAnHienTai] += 5000000;
					hinhtongtien.setMoney(tongTien);
					tongTien -= 5000000;
					capNhatDatCuoc();
				}
			}
			break;
		}

		// The choice is saved to shared preferences, and the clip already playing is muted or
		// restored by volume rather than stopped.
		case R.id.llBtnSound:
			isSoundOn = !isSoundOn;
			Utils.saveBooleanInSP(context, Utils.KEY_SOUND, isSoundOn);
			if (isSoundOn) {
				llBtnSound.setBackgroundResource(R.drawable.btn_sound);
				if (mp != null) {
					mp.setVolume(1, 1);
				}
			} else {
				llBtnSound.setBackgroundResource(R.drawable.btn_sound_off);
				if (mp != null) {
					mp.setVolume(0, 0);
				}
			}
			break;
		}
	}

	/**
	 * Redraws the unbet total and each slot's bet in whole millions, for example 195,000,000 as
	 * "195 triệu". With exactly two answers, answer k is drawn in slot k + 1, matching how
	 * setNoiDungCauHoi lays them out.
	 */
	void capNhatDatCuoc() {
		if (tongTien > 0) {
			txtMoney.setText((tongTien / 1000000) + " triệu");
		} else {
			txtMoney.setText("");
		}
		for (int i = 0; i < 4; i++) {
			if (arrCauTraLoi == null) {
				txtDatCuoc[i].setText("");
			} else if (arrCauTraLoi.size() != 2) {

				if (datCuoc[i] > 0) {
					txtDatCuoc[i].setText((datCuoc[i] / 1000000) + " tr");
					imTienCuoc[i].setMoney(datCuoc[i]);
				} else {
					txtDatCuoc[i].setText("");
					imTienCuoc[i].setMoney(0);
				}
			} else {
				if (i < 3) {
					if (datCuoc[i] > 0) {
						txtDatCuoc[i + 1].setText((datCuoc[i] / 1000000)
								+ " tr");
						imTienCuoc[i + 1].setMoney(datCuoc[i]);
					} else {
						txtDatCuoc[i + 1].setText("");
						imTienCuoc[i + 1].setMoney(0);
					}
				}
			}
		}
		// OK can be pressed only when every unit of money has been bet and a question is open.
		if (tongTien == 0 && controlable)
			llbtnOk.setVisibility(View.VISIBLE);
		else
			llbtnOk.setVisibility(View.INVISIBLE);
		hinhtongtien.setMoney(tongTien);
	}

	private CauHoi cauHoiHienTai;

	/**
	 * Slides the top pane out, then loads the current question and its answers, lays the answers
	 * out in the slots, starts the looping countdown clip and, 2 seconds later, slides the pane
	 * back in and starts the timer. The help button also calls it to replay the same question.
	 */
	private void setNoiDungCauHoi() {
		topOut(top, new Runnable() {
			public void run() {
				llCauHoi.setVisibility(View.VISIBLE);
				llChonChuDe.setVisibility(View.GONE);

				String tieudeCauHoi = "Câu hỏi thứ " + level + " - "
						+ getString(R.string.chude) + " "
						+ cauhoi.chude[level - 1][chuDeHienTai].getName();
				// Lay noi dung cau hoi tu database
				cauHoiHienTai = cauhoi.cauhoi[level - 1][chuDeHienTai];
				String noidungCauHoi = cauHoiHienTai.getContent();

				// arr la tap hop cac giai dap ma minh lay tu database
				arrCauTraLoi = mySqlite.getCauTraLoi(cauHoiHienTai.getId());
				// From level 5, one randomly chosen wrong answer is dropped when more than three
				// are present; at the last level a second one is dropped when more than two
				// remain. Four answers thus become three, and then two at the final question.
				if (level > 4) {
					if (arrCauTraLoi.size() > 3) {
						int count;
						// The random index is redrawn until it points at an answer whose answer
						// flag is below 1, so the correct answer is never the one removed.
						do {
							count = random.nextInt(arrCauTraLoi.size());
						} while (arrCauTraLoi.get(count).getIsAnswer() >= 1);
						arrCauTraLoi.remove(count);
					}
				}
				if (level == SetCauHoi.SOCAUHOI) {
					if (arrCauTraLoi.size() > 2) {
						int count;
						do {
							count = random.nextInt(arrCauTraLoi.size());
						} while (arrCauTraLoi.get(count).getIsAnswer() >= 1);
						arrCauTraLoi.remove(count);
					}

				}
				// Set noi dung
				txtTitleCauHoi.setText(tieudeCauHoi);
				txtNoiDungCauHoi.setText(noidungCauHoi);
				// clear
				llScreen1.setBackgroundResource(R.drawable.bg_scr1_null);
				llScreen2.setBackgroundResource(R.drawable.bg_scr2_null);
				llScreen3.setBackgroundResource(R.drawable.bg_scr3_null);
				llScreen4.setBackgroundResource(R.drawable.bg_scr4_null);
				txtDapAn1.setVisibility(View.VISIBLE);
				txtDapAn2.setVisibility(View.VISIBLE);
				txtDapAn3.setVisibility(View.VISIBLE);
				txtDapAn4.setVisibility(View.VISIBLE);
				llBtnLeft.setVisibility(View.VISIBLE);
				llBtnRight.setVisibility(View.VISIBLE);

				// Gan noi dung vao 4 nut
				if (arrCauTraLoi.size() > 0) {
					// Four answers fill all four slots; three leave slot 4 blank with its plain
					// background; two take the middle slots 2 and 3 and leave slots 1 and 4 plain.
					if (arrCauTraLoi.size() > 3) {
						txtDapAn1.setText(arrCauTraLoi.get(0).getContent());
						txtDapAn2.setText(arrCauTraLoi.get(1).getContent());
						txtDapAn3.setText(arrCauTraLoi.get(2).getContent());
						txtDapAn4.setText(arrCauTraLoi.get(3).getContent());
					} else if (arrCauTraLoi.size() > 2) {
						txtDapAn1.setText(arrCauTraLoi.get(0).getContent());
						txtDapAn2.setText(arrCauTraLoi.get(1).getContent());
						txtDapAn3.setText(arrCauTraLoi.get(2).getContent());
						txtDapAn4.setText("");
						llScreen4.setBackgroundResource(R.drawable.bg_scr4);
					} else {
						txtDapAn1.setText("");
						txtDapAn2.setText(arrCauTraLoi.get(0).getContent());
						txtDapAn3.setText(arrCauTraLoi.get(1).getContent());
						txtDapAn4.setText("");
						llScreen1.setBackgroundResource(R.drawable.bg_scr1);
						llScreen4.setBackgroundResource(R.drawable.bg_scr4);
					}
				}

				// The correct answer is the last entry with a positive answer flag, and index 0 is
				// used when none has one.
				dapAn = 0;
				for (int i = 0; i < arrCauTraLoi.size(); i++) {
					if (arrCauTraLoi.get(i).getIsAnswer() > 0) {
						dapAn = i;
					}
				}
				// The selection is cleared so that the bet buttons do nothing until the player
				// taps an answer.
				dapAnHienTai = -1;
				// Starting the looping clip releases the previous player, so no earlier completion
				// callback is still pending.
				soundLoop(R.raw.dem60giay, null);
				capNhatDatCuoc();
				// controlable becomes true only inside this delayed callback, so OK stays hidden
				// and hienDapAn stays inert until the timer is running; the screen captured here
				// is the image shared by the help button.
				handler.postDelayed(new Runnable() {
					public void run() {
						topIn(top, new Runnable() {
							public void run() {
								// new timer
								if (timer != null
										&& timer.isAlive()) {
									timer.interrupt();
								}
								timer = new Timer();
								timer.start();
								controlable = true;
								saveScreen();
							}
						});
					}
				}, 2000);
			}
		});
	}

	Random random;

	/**
	 * Plays a level intro clip and then resets the board for the next topic choice. When
	 * resetlevel is true, level keeps its value instead of being raised.
	 */
	void newLevel(final boolean resetlevel) {
		clearScreen();
		int file = 0;
		int index = Utils.randInt(0, 1);
		int q1[] = { R.raw.q1, R.raw.q12 };
		int q2[] = { R.raw.q2, R.raw.q22 };
		int q3[] = { R.raw.q3, R.raw.q32 };
		int q4[] = { R.raw.q4, R.raw.q42 };
		int q5[] = { R.raw.q5, R.raw.q52 };
		int q6[] = { R.raw.q6, R.raw.q62 };
		int q7[] = { R.raw.q7, R.raw.q72 };
		int q8[] = { R.raw.q8, R.raw.q82 };
		// The clip is picked from the pair for the level about to start (level + 1), using a
		// random index; no case matches above level 8, so file stays 0.
		switch (level + 1) {
		case 1:
			file = q1[index];
			break;
		case 2:
			file = q2[index];
			break;
		case 3:
			file = q3[index];
			break;
		case 4:
			file = q4[index];
			break;
		case 5:
			file = q5[index];
			break;
		case 6:
			file = q6[index];
			break;
		case 7:
			file = q7[index];
			break;
		case 8:
			file = q8[index];
			break;
		}
		sound(file, new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				topOut(top, new Runnable() {

					@Override
					public void run() {
						// Raising level here, after the intro clip, keeps the title and the topic
						// names in step with the clip that was just played.
						if (!resetlevel)
							level++;
						chuDeHienTai = -1;

						txtChuDe1
								.setText(cauhoi.chude[level - 1][0].getName());
						txtChuDe2
								.setText(cauhoi.chude[level - 1][1].getName());

						// Clear
						llScreen1.setBackgroundResource(R.drawable.bg_scr1);
						llScreen2.setBackgroundResource(R.drawable.bg_scr2);
						llScreen3.setBackgroundResource(R.drawable.bg_scr3);
						llScreen4.setBackgroundResource(R.drawable.bg_scr4);
						txtDapAn1.setVisibility(View.GONE);
						txtDapAn2.setVisibility(View.GONE);
						txtDapAn3.setVisibility(View.GONE);
						txtDapAn4.setVisibility(View.GONE);

						imTienCuoc[0].setMoney(0);
						imTienCuoc[1].setMoney(0);
						imTienCuoc[2].setMoney(0);
						imTienCuoc[3].setMoney(0);

						dapAnHienTai = -1;
						datCuoc = new int[4];

						llChonChuDe.setVisibility(View.VISIBLE);
						llChuDe1.setVisibility(View.VISIBLE);
						llChuDe2.setVisibility(View.VISIBLE);

						llCauHoi.setVisibility(View.GONE);
						llBtnLeft.setVisibility(View.INVISIBLE);
						llBtnRight.setVisibility(View.INVISIBLE);

						txtTitleChuDe.setText("Câu hỏi thứ " + level + " - "
								+ getString(R.string.luachonchude));
						// Clear
						llScreen1
								.setBackgroundResource(R.drawable.bg_scr1);
						llScreen2
								.setBackgroundResource(R.drawable.bg_scr2);
						llScreen3
								.setBackgroundResource(R.drawable.bg_scr3);
						llScreen4
								.setBackgroundResource(R.drawable.bg_scr4);
						txtDapAn1.setVisibility(View.GONE);
						txtDapAn2.setVisibility(View.GONE);
						txtDapAn3.setVisibility(View.GONE);
						txtDapAn4.setVisibility(View.GONE);
						llbtnOk.setVisibility(View.GONE);
						datCuoc = new int[4];
						capNhatDatCuoc();
						topIn(top, null);
					}
				});
			}
		});
	}

	/**
	 * Money dropped at the last settlement; the help button restores it as the new total.
	 */
	int roi;

	/**
	 * Plays the drop animation on every visible slot except the correct one's. Slot 0 is skipped
	 * for two answers and slot 3 for three; with two answers, answer k stands in slot k + 1.
	 */
	public void roiTien() {
		for (int i = 0; i < 4; i++) {
			if (i == 0 && arrCauTraLoi.size() == 2)
				continue;
			if (i == 3 && arrCauTraLoi.size() == 3)
				continue;
			if (i != dapAn + (arrCauTraLoi.size() == 2 ? 1 : 0)) {
				imTienCuoc[i].drop();
			}
		}
	}

	/**
	 * Settles the bets when time runs out or OK's clip ends: money on wrong answers and any unbet
	 * money are counted as dropped, and the bet on the correct answer becomes the new total. It
	 * then plays a result clip, shows the dialog and, 3 seconds later, starts the falling-money
	 * animation.
	 */
	void hienDapAn() {
		if (timer != null)
			timer.run = false;
		// The timer and the OK button's clip may both end: only the first reveals.
		if (!controlable)
			return;
		int i;
		roi = 0;
		// Blocks the OK button and a second reveal until the next question starts its timer.
		controlable = false;
		// Example: with 150,000,000 on the correct answer and 50,000,000 on a wrong one, roi
		// becomes 50,000,000 and tongTien becomes 150,000,000.
		for (i = 0; i < 4; i++) {
			if (i != dapAn) {
				roi += datCuoc[i];
			}
		}
		roi += tongTien;
		tongTien = datCuoc[dapAn];
		datCuoc = new int[4];
		final CDialog ab = new CDialog(this);
		llbtnOk.setVisibility(View.INVISIBLE);
		String mes;
		// At the last level slot 1 keeps its plain background, and from level 5 slot 4 keeps its
		// plain background, because those slots hold no answer there.
		if (level != SetCauHoi.SOCAUHOI) {
			llScreen1.setBackgroundResource(R.drawable.bg_scr1_null);
		}
		llScreen2.setBackgroundResource(R.drawable.bg_scr2_null);
		llScreen3.setBackgroundResource(R.drawable.bg_scr3_null);
		if (level < 5) {
			llScreen4.setBackgroundResource(R.drawable.bg_scr4_null);
		}

		mes = "\nBạn đánh rơi " + roi / 1000000 + " triệu đồng.";
		if (roi <= 0)
			mes = "\nBạn không đánh rơi tiền trong câu hỏi này.";
		ab.setMessage(mes);
		ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				capNhatDatCuoc();
				txtTime.setText("");
				if (tongTien > 0) {
					if (level < SetCauHoi.SOCAUHOI)
						newLevel(false);
					else {
						sound(R.raw.chienthang, new OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								chienThang();
							}
						});
					}
				} else {
					sound(R.raw.thuacuoc, new OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							ketThuc();
						}
					});

				}
			}
		});
		// When everything is lost and help is unused, a help button gives back the dropped amount
		// as money, shares the saved screenshot and replays the same question at the same level.
		if (tongTien <= 0 && !daDungTroGiup) {

			ab.setNegativeButton(getString(R.string.needhelp),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							tongTien = roi;
							shareScreen();
							daDungTroGiup = true;
							setNoiDungCauHoi();
						}
					});
		}
		ab.setCancelable(false);

		// A correct result below the last level plays a random success clip before the dialog; at
		// the last level the dialog opens at once and the victory clip plays after OK.
		if (tongTien > 0) {
			if (level < SetCauHoi.SOCAUHOI) {
				i = Utils.randInt(0, 1);
				sound(AmThanhTrue[i], new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						ab.show();
					}
				});

			} else {
				ab.show();
			}
		} else {
			i = Utils.randInt(0, 1);
			sound(AmThanhFalse[i], new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					ab.show();
				}
			});
		}
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				roiTien();
			}

		}, 3000);

	}

	/**
	 * Saves the score and shows a random loss message with the level reached; OK closes the
	 * activity.
	 */
	void ketThuc() {
		luuDiem();
		CDialog ab = new CDialog(this);
		int i = Utils.randInt(0, 2);
		String mes = ThongBaoTraLoiSai[i];
		mes += "\nThành tích của bạn là dừng bước trước câu hỏi số " + level
				+ ".";
		ab.setMessage(mes);
		ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				finish();
			}
		});
		ab.show();
	}

	/**
	 * Saves the score and shows the remaining money in millions; OK closes the activity.
	 */
	void chienThang() {
		luuDiem();
		CDialog ab = new CDialog(this);
		ab.setMessage("Bạn đã chiến thắng với số tiền còn lại là " + tongTien
				/ 1000000 + " triệu đồng.");
		ab.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				finish();
			}
		});
		ab.show();

	}

	/**
	 * Plays file in a loop after stopping and releasing the previous clip. With sound off, action
	 * is called at once with a null player, because no clip is created.
	 */
	void soundLoop(int file, OnCompletionListener action) {
		if (mp != null) {
			try {
				if (mp.isPlaying()) {
					mp.stop();
				}
			} catch (Exception e) {

			}
			mp.release();
			mp = null;
		}
		if (isSoundOn) {
			mp = MediaPlayer.create(getBaseContext(), file);
			mp.setOnCompletionListener(action);
			mp.setLooping(true);
			mp.start();
		} else {
			if (action != null)
				action.onCompletion(mp);
		}
	}

	/**
	 * Plays file once after stopping and releasing the previous clip, so only one clip plays at a
	 * time and replacing a clip drops its pending completion action. With sound off, action still
	 * runs, 2000 ms later, so the pacing between steps is kept.
	 */
	void sound(final int file, final OnCompletionListener action) {
		if (mp != null) {
			try {
				if (mp.isPlaying()) {
					mp.stop();
				}
			} catch (Exception e) {

			}
			mp.release();
			mp = null;
		}
		if (isSoundOn) {
			mp = MediaPlayer.create(getBaseContext(), file);
			mp.setOnCompletionListener(action);
			mp.start();
		} else {
			if (action != null) {
				handler.postDelayed(new Runnable() {
					public void run() {
						action.onCompletion(mp);
					}
				}, 2000);
			}
		}
	}

	/**
	 * Restores the slot backgrounds and hides the answer texts, the question title and the
	 * question text between levels.
	 */
	void clearScreen() {
		llScreen1.setBackgroundResource(R.drawable.bg_scr1);
		llScreen2.setBackgroundResource(R.drawable.bg_scr2);
		llScreen3.setBackgroundResource(R.drawable.bg_scr3);
		llScreen4.setBackgroundResource(R.drawable.bg_scr4);
		txtDapAn1.setVisibility(View.GONE);
		txtDapAn2.setVisibility(View.GONE);
		txtDapAn3.setVisibility(View.GONE);
		txtDapAn4.setVisibility(View.GONE);
		txtNoiDungCauHoi.setText("");
		txtTitleCauHoi.setText("");
	}

	/**
	 * True only while a question is open for betting; OK visibility and hienDapAn both check it.
	 */
	boolean controlable = false;
	Timer timer;
	InterstitialAd interstitialAd;

	/**
	 * Countdown thread: every 200 ms it posts an update of the remaining seconds to the UI thread
	 * until it is interrupted. Clearing run stops the updates, but the thread keeps sleeping until
	 * it is interrupted.
	 */
	class Timer extends Thread {
		boolean run = true;

		public void run() {
			batDauTinhGio = System.currentTimeMillis();
			while (true) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					return;
				}
				if (run)
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Whole seconds left are 60 minus the elapsed whole seconds, so 59.4 s
							// elapsed shows 1 and 60.0 s shows 0, which triggers hienDapAn; the
							// guard in hienDapAn turns later ticks into no-ops.
							long sec = 60 - (System.currentTimeMillis() - batDauTinhGio) / 1000;
							txtTime.setText("" + sec);
							if (sec <= 0) {
								hienDapAn();
							}
						}
					});
			}
		}

	}

	/**
	 * Start time of the running countdown, set when the Timer thread begins.
	 */
	long batDauTinhGio;

	/**
	 * Click handler for answer slot i (0 to 3); it turns the slot into an answer index and
	 * highlights the chosen slot.
	 */
	class ChonDapAn implements OnClickListener {
		int i = 0;

		public ChonDapAn(int i) {
			this.i = i;
		}

		@Override
		public void onClick(View v) {
			// Taps are ignored before a question is loaded, on slots that hold no answer, and when
			// no topic is chosen.
			if (arrCauTraLoi == null)
				return;
			if (i == 0 && arrCauTraLoi.size() == 2)
				return;
			if (i == 3 && arrCauTraLoi.size() < 4)
				return;
			if (chuDeHienTai < 0)
				return;
			dapAnHienTai = i;
			// With two answers, slots 2 and 3 (i = 1 and 2) hold answers 0 and 1.
			if (arrCauTraLoi.size() == 2)
				dapAnHienTai = i - 1;
			// Slot 1 shows its plain background at the last level and slot 4 shows it from level
			// 5, matching the empty slots; the others are reset before the chosen one is
			// highlighted.
			if (level < SetCauHoi.SOCAUHOI) {
				llScreen1.setBackgroundResource(R.drawable.bg_scr1_null);
			} else {
				llScreen1.setBackgroundResource(R.drawable.bg_scr1);
			}
			llScreen2.setBackgroundResource(R.drawable.bg_scr2_null);
			llScreen3.setBackgroundResource(R.drawable.bg_scr3_null);
			if (level < 5) {
				llScreen4.setBackgroundResource(R.drawable.bg_scr4_null);
			} else {
				llScreen4.setBackgroundResource(R.drawable.bg_scr4);
			}
			switch (i) {
			case 0:
				llScreen1.setBackgroundResource(R.drawable.bg_scr1_choose);
				break;
			case 1:
				llScreen2.setBackgroundResource(R.drawable.bg_scr2_choose);
				break;
			case 2:
				llScreen3.setBackgroundResource(R.drawable.bg_scr3_choose);
				break;
			case 3:
				llScreen4.setBackgroundResource(R.drawable.bg_scr4_choose);
				break;
			}
		}
	}

	/**
	 * Appends this game's result to the JSON array stored under "record", then adds up every saved
	 * record and sends the two totals with TaskUpdateScore.
	 */
	void luuDiem() {
		String record = Utils.getStringFromSP(this, "record");
		JSONArray ja = null;
		if (record.length() > 0) {
			try {
				ja = new JSONArray(record);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} else {
			ja = new JSONArray();
		}
		try {
			JSONObject jo = new JSONObject();
			// The score counts in millions against the 200 million start: ending with 150,000,000
			// stores 150 kept and 50 lost.
			int scorePositive = tongTien / 1000000;
			int scoreNegative = 200 - scorePositive;
			jo.put("thang", scorePositive);
			jo.put("roi", scoreNegative);
			jo.put("thoigian", System.currentTimeMillis());
			ja.put(jo);
			Utils.saveStringInSP(this, "record", ja.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// sum all saved records and send the totals
		int scorePositive = 0, scoreNegative = 0;
		record = Utils.getStringFromSP(this, "record");
		if (record.length() > 0) {
			try {
				ja = new JSONArray(record);
				JSONObject rank = null;
				for (int i = 0; i < ja.length(); i++) {
					rank = ja.getJSONObject(i);
					scorePositive += rank.getInt("thang");
					scoreNegative += rank.getInt("roi");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		new TaskUpdateScore(context, scorePositive, scoreNegative).execute();
	}

	Bitmap screenSave;

	/**
	 * Keeps the root view's drawing cache as the current screen image; shareScreen encodes it
	 * later.
	 */
	public void saveScreen() {
		View v1 = findViewById(android.R.id.content).getRootView();
		v1.setDrawingCacheEnabled(true);
		screenSave = v1.getDrawingCache();
	}

	/**
	 * Writes the saved screen image as a JPEG at quality 90 to a time-named file in the DDTR
	 * folder of external storage, then opens a share chooser for it; any error is only printed.
	 */
	public void shareScreen() {
		if (screenSave != null) {
			File f = new File(Environment.getExternalStorageDirectory()
					+ "/DDTR/" + System.currentTimeMillis() + ".jpg");
			f.getParentFile().mkdirs();
			try {
				FileOutputStream out = new FileOutputStream(f);
				screenSave.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				Intent shareCaptionIntent = new Intent(Intent.ACTION_SEND);
				shareCaptionIntent.setType("image/jpeg");

				Uri uri = Uri.fromFile(f);
				shareCaptionIntent.putExtra(Intent.EXTRA_STREAM, uri);
				shareCaptionIntent.putExtra(Intent.EXTRA_TEXT,
						"example caption");
				shareCaptionIntent.putExtra(Intent.EXTRA_SUBJECT, "caption");
				shareCaptionIntent.putExtra(Intent.EXTRA_TITLE, "cap");
				shareCaptionIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(shareCaptionIntent,
						getString(R.string.share)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back opens the exit confirmation instead of leaving, and the key is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Asks before quitting: the positive button finishes the activity and the negative one closes
	 * the dialog.
	 */
	private void showExitDialog() {
		dialog = new CDialog(this);
		dialog.setMessage("Bạn có thực sự muốn thoát ?");
		dialog.setPositiveButton(getText(R.string.thoat).toString(),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int which) {
						finish();
					}
				});
		dialog.setNegativeButton(getText(R.string.huy).toString(),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.setTitle(getString(R.string.thoattrochoi));
		dialog.setCancelable(true);
		dialog.show();
	}
}
