package com.brarolix.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Random;

/**
 * Settings kept in the app's SharedPreferences, the device's identity sent to the server, and a
 * random helper.
 */
public class Utils {
	public static final String KEY_SOUND = "sound";
	public static final String KEY_MEMBERID = "memberid";
	private static final Random random = new Random();

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(context.getPackageName(),
				Context.MODE_PRIVATE);
	}

	/** False when the key was never saved. */
	public static boolean getBooleanFromSP(Context context, String key) {
		return sp(context).getBoolean(key, false);
	}

	public static void saveBooleanInSP(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	/** "" when the key was never saved. */
	public static String getStringFromSP(Context context, String key) {
		return sp(context).getString(key, "");
	}

	public static void saveStringInSP(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** The first account name that is an e-mail address, or "" when there is none. */
	public static String getEmail(Context context) {
		try {
			for (Account account : AccountManager.get(context).getAccounts()) {
				if (account.name.contains("@"))
					return account.name;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** The line's number, or "" when the device does not give it. */
	public static String getPhone(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String phone = tm.getLine1Number();
			return phone == null ? "" : phone;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** A random number from min to max, both included. */
	public static int randInt(int min, int max) {
		return random.nextInt(max - min + 1) + min;
	}
}
