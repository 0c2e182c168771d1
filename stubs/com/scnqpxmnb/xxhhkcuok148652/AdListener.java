// Stand-in for the Airpush SDK's listener (an ad service, not rebuilt): the callbacks that Main implements.
package com.scnqpxmnb.xxhhkcuok148652;

public interface AdListener {

	enum AdType {
		smartwall
	}

	void noAdAvailableListener();

	void onAdCached(AdType adType);

	void onAdError(String message);

	void onSDKIntegrationError(String message);

	void onSmartWallAdClosed();

	void onSmartWallAdShowing();
}
