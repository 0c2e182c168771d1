/*
 * Sends the player's positive and negative score counts to the score service off the main thread.
 * doInBackground works out a server timestamp, encrypts it with the package name into a request
 * code, reads the stored member id and calls uploadScore. Every failure, including a missing or
 * non-numeric member id, is caught and printed, and no result reaches onPostExecute.
 */
package com.brarolix.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.brarolix.utils.CallWebService;
import com.brarolix.utils.EncryptData;
import com.brarolix.utils.Global;
import com.brarolix.utils.Utils;

public class TaskUpdateScore extends AsyncTask<Void, Void, Void> {
	private Context context;
	private int scorePositive;
	private int scoreNegative;

	public TaskUpdateScore(Context context, int scorePositive, int scoreNegative) {
		super();
		this.context = context;
		this.scorePositive = scorePositive;
		this.scoreNegative = scoreNegative;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			CallWebService callWebservice = new CallWebService();
			String timeServer = "";
			// A known offset saves a network call: local millis of 1,000,500 minus an offset of
			// 500 gives 1,000,000. An offset of 0 counts as unknown, so GetTimes is asked instead.
			if (Global.timeDifference != 0) {
				long TimeInMillisCurent = System.currentTimeMillis();
				TimeInMillisCurent -= Global.timeDifference;
				timeServer = "" + TimeInMillisCurent;
			} else {
				timeServer = callWebservice.getTimes();
			}
			String code = EncryptData.Encrypt(Global.packageName, timeServer);
			int memberScoreId = Integer.valueOf(Utils.getStringFromSP(context,
					Utils.KEY_MEMBERID));
			String strResult = callWebservice.uploadScore(context, code,
					memberScoreId, scorePositive, scoreNegative);
			Log.e("strResult", "---" + strResult);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

	}

}
