// Stand-in for the Airpush SDK's entry class (an ad service, not rebuilt): it never has an ad to show.
package com.scnqpxmnb.xxhhkcuok148652;

import android.app.Activity;

public class Bun {
	private final AdListener listener;

	public Bun(Activity activity, AdListener listener, boolean cacheAds) {
		this.listener = listener;
	}

	public void callSmartWallAd() {
		listener.noAdAvailableListener();
	}
}
