/*
 * Client for the quiz's SOAP services over ksoap2. Every public call builds a SoapObject for one
 * action in a fixed namespace, adds its parameters and hands it to getResponse, which posts to one
 * of three endpoints and returns the reply as text. Score, ranking, version and time calls use the
 * main endpoint, push registration uses the second and ads use the third. No method throws: a
 * failure yields an empty string, which callers cannot tell apart from an empty reply.
 */
package com.brarolix.utils;

import android.content.Context;
import android.os.Build;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CallWebService {
	private static final String URL = "http://api.quizserver.example/ddtr/service.asmx";
	private static final String URL_GCM = "http://quizserver.example/gcm/service.asmx";
	private static final String URL_ADS = "http://quizserver.example/ads/Service.asmx";
	private static final String NAME_SPACE = "http://tempuri.org/";
	/**
	 * Handed to every HttpTransportSE as its timeout; ksoap2 reads this value in milliseconds, so
	 * it is five seconds.
	 */
	private static final int TIMEOUT = 5000;
	private static String key = "YOUR_SERVICE_KEY";

	public CallWebService() {
		super();
	}

	/**
	 * Wraps Request in a SOAP 1.1 envelope with ksoap2's .NET flag set, uses the namespace plus
	 * the action name as the SOAP action and returns the response's toString. Any exception is
	 * printed and leaves the empty string as the result.
	 */
	public String getResponse(String ACTION_NAME, String URL, SoapObject Request) {
		String response = "";
		SoapSerializationEnvelope envelope;
		try {
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			HttpTransportSE aht = new HttpTransportSE(URL, TIMEOUT);
			aht.call(NAME_SPACE + ACTION_NAME, envelope);
			response = envelope.getResponse().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends only the encrypted code and returns whatever version text the service answers.
	 */
	public String getDbVer(String code) {
		String response = "";
		String ACTION_NAME = "DBVersion_GetNew";
		try {
			SoapObject Request = new SoapObject(NAME_SPACE, ACTION_NAME);
			Request.addProperty("code", code);
			response = getResponse(ACTION_NAME, URL, Request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Takes no parameters; TaskUpdateScore encrypts this reply as the timestamp when no time
	 * offset is known.
	 */
	public String getTimes() {
		String response = "";
		String ACTION_NAME = "GetTimes";
		try {
			SoapObject Request = new SoapObject(NAME_SPACE, ACTION_NAME);
			response = getResponse(ACTION_NAME, URL, Request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Registers a member using the device id, email and phone read through Utils, with both scores
	 * fixed at the string "0"; the reply is returned raw.
	 */
	public String memberRegister(Context context, String code, String name) {
		String response = "";
		String ACTION_NAME = "MemberScore_Register";
		try {
			SoapObject Request = new SoapObject(NAME_SPACE, ACTION_NAME);
			Request.addProperty("deviceId", Utils.getDeviceId(context));
			Request.addProperty("name", name);
			Request.addProperty("email", Utils.getEmail(context));
			Request.addProperty("phone", Utils.getPhone(context));
			Request.addProperty("scorePositive", "0");
			Request.addProperty("scoreNegative", "0");
			Request.addProperty("code", code);
			response = getResponse(ACTION_NAME, URL, Request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * The id and both scores are added as int values here, whereas memberRegister sends its scores
	 * as strings.
	 */
	public String uploadScore(Context context, String code, int memberScoreId,
			int scorePositive, int scoreNegative) {
		String response = "";
		String ACTION_NAME = "MemberScore_Upload";
		try {
			SoapObject Request = new SoapObject(NAME_SPACE, ACTION_NAME);
			Request.addProperty("memberScoreId", memberScoreId);
			Request.addProperty("scorePositive", scorePositive);
			Request.addProperty("scoreNegative", scoreNegative);
			Request.addProperty("code", code);
			response = getResponse(ACTION_NAME, URL, Request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * memberScoreId is sent as a string here, unlike in uploadScore.
	 */
	public String getRanking(String memberScoreId, String code) {
		String response = "";
		String ACTION_NAME = "MemberScore_Rank";
		try {
			SoapObject Request = new SoapObject(NAME_SPACE, ACTION_NAME);
			Request.addProperty("memberScoreId", memberScoreId);
			Request.addProperty("code", code);
			response = getResponse(ACTION_NAME, URL, Request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends the registration id for userId to the second endpoint, with the device model as the
	 * name and fixed appId "1" and status "1".
	 */
	public String GCM_Register(String code, String registrationIds, String userId) {
		String response = "";
		String ACTION_NAME = "Register";
		try {
			SoapObject Request = new SoapObject(NAME_SPACE, ACTION_NAME);
			Request.addProperty("code", code);
			Request.addProperty("name", Build.MODEL);
			Request.addProperty("registrationIds", registrationIds);
			Request.addProperty("appId", "1");
			Request.addProperty("userId", userId);
			Request.addProperty("status", "1");
			response = getResponse(ACTION_NAME, URL_GCM, Request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public String GCM_Logout(String code, String userId) {
		String response = "";
		String ACTION_NAME = "Logout";
		try {
			SoapObject Request = new SoapObject(NAME_SPACE, ACTION_NAME);
			Request.addProperty("code", code);
			Request.addProperty("userId", userId);
			response = getResponse(ACTION_NAME, URL_GCM, Request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Asks the ads endpoint for one random ad (top "1") for appId "3"; no code is sent.
	 */
	public String getAds() {
		String response = "";
		String ACTION_NAME = "Ads_Random";
		try {
			SoapObject Request = new SoapObject(NAME_SPACE, ACTION_NAME);
			Request.addProperty("top", "1");
			Request.addProperty("appId", "3");
			response = getResponse(ACTION_NAME, URL_ADS, Request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
