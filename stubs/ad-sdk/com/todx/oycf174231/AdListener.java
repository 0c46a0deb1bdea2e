// Stand-in for the ad SDK's listener types, which can't be had here: only what PNR Check implements.
package com.todx.oycf174231;

public interface AdListener {

	enum AdType { smartwall }

	void onSmartWallAdClosed();

	void onSDKIntegrationError(String message);

	void noAdAvailableListener();

	void onSmartWallAdShowing();

	void onAdCached(AdType type);

	void onAdError(String message);

	interface BannerAdListener {

		void onErrorListener(String message);

		void onCloseListener();

		void onAdLoadedListener();

		void onAdExpandedListner();

		void onAdClickListener();

		void noAdAvailableListener();

		void onAdLoadingListener();
	}
}
