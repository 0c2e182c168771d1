/*
 * Serves as the home screen: it starts an ad wall, wires five layout buttons to this activity's
 * click handler and plays a start-up sound when the saved sound preference is on. checkSound reads
 * the preference into isSoundOn, the sound button rewrites it, and onResume reads it again.
 * Navigation goes through a private startActivity overload that stops a playing sound before it
 * launches another screen.
 */
package com.brarolix.ddtr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.brarolix.utils.Utils;
import com.scnqpxmnb.xxhhkcuok148652.AdListener;
import com.scnqpxmnb.xxhhkcuok148652.Bun;

public class Main extends Activity implements View.OnClickListener, AdListener {

	private Context context;
	MediaPlayer mp;
	Bun airpush;
	LinearLayout btnLuatChoi;
	LinearLayout btnXepHang;
	LinearLayout btnChoiNgay;
	LinearLayout btnAmThanh;
	LinearLayout btnLienHe;

	boolean isSoundOn;
	boolean isResume;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// airpush smartwall
		airpush = new Bun(this, this, false);
		airpush.callSmartWallAd();

		// initControls must run before the check below, because it loads isSoundOn from the
		// preferences; without it the field would still be false.
		initControls();

		// check sound on main
		if (isSoundOn) {
			mp = MediaPlayer.create(getBaseContext(), R.raw.khoidong);
			mp.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (mp != null && mp.isPlaying()) {
				mp.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The player is released whether or not the pause above threw, which frees its native
		// resources.
		if (mp != null)
			mp.release();
	}
	private void initControls() {
		context = this;
		btnLuatChoi = findViewById(R.id.btnLuatChoi);
		btnXepHang = findViewById(R.id.btnXepHang);
		btnChoiNgay = findViewById(R.id.btnChoiNgay);
		btnAmThanh = findViewById(R.id.btnAmThanh);
		btnLienHe = findViewById(R.id.btnLienHe);
		btnLuatChoi.setOnClickListener(this);
		btnXepHang.setOnClickListener(this);
		btnChoiNgay.setOnClickListener(this);
		btnAmThanh.setOnClickListener(this);
		btnLienHe.setOnClickListener(this);

		checkSound();
	}

	private void checkSound() {
		isSoundOn = Utils.getBooleanFromSP(context, Utils.KEY_SOUND);
		if (isSoundOn) {
			btnAmThanh.setBackgroundResource(R.drawable.btn_amthanh);
		} else {
			btnAmThanh.setBackgroundResource(R.drawable.btn_amthanh_off);
		}
	}

	public void onClick(View v) {
		// Each if matches the tapped view by id, so a click runs only the branch for that view.
		if (v.getId() == btnLuatChoi.getId()) {
			startActivity(Rule.class);
		}
		if (v.getId() == btnXepHang.getId()) {
			startActivity(Ranking.class);
		}
		if (v.getId() == btnChoiNgay.getId()) {
			startActivity(Play.class);
		}
		if (v.getId() == btnAmThanh.getId()) {
			// The toggle mutes or restores the current player's volume instead of stopping it, so
			// playback carries on silently and becomes audible again when sound is switched back
			// on.
			isSoundOn = !isSoundOn;
			Utils.saveBooleanInSP(context, Utils.KEY_SOUND, isSoundOn);
			if (isSoundOn) {
				btnAmThanh.setBackgroundResource(R.drawable.btn_amthanh); // bat
				if (mp != null)
					mp.setVolume(1f, 1f);
			} else {
				btnAmThanh.setBackgroundResource(R.drawable.btn_amthanh_off); // tat
				if (mp != null)
					mp.setVolume(0f, 0f);
			}
		}
		if (v.getId() == btnLienHe.getId()) {
			String url = "http://developer.example/#our-works";
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			startActivity(browserIntent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResume = true;
	}

	@Override
	protected void onResume() {
		// Reading the preference again here updates the flag and the button image if the setting
		// changed while this screen was in the background.
		checkSound();
		super.onResume();
	}

	private void startActivity(Class<?> cls) {
		if (mp != null && mp.isPlaying())
			mp.stop();
		Intent intent = new Intent();
		intent.setClass(context, cls);
		startActivity(intent);
	}

	@Override
	public void noAdAvailableListener() {

	}

	@Override
	public void onAdCached(AdListener.AdType adType) {

	}

	@Override
	public void onAdError(String arg0) {

	}

	@Override
	public void onSDKIntegrationError(String arg0) {

	}

	@Override
	public void onSmartWallAdClosed() {

	}

	@Override
	public void onSmartWallAdShowing() {

	}
}
