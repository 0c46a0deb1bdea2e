// Stand-in for the ad SDK's smartwall loader, which can't be had here: it has no ads, so a smartwall
// is never available, and showing the cached one closes it at once.
package com.todx.oycf174231;

import android.app.Activity;

public class Prm {

	private final AdListener listener;

	public Prm(Activity activity, AdListener listener, boolean caching) {
		this.listener = listener;
	}

	public void runSmartWalllAd() {
		listener.noAdAvailableListener();
	}

	public void runCachedAd(Activity activity, AdListener.AdType type) {
		listener.onSmartWallAdClosed();
	}
}
