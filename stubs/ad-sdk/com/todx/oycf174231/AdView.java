// Stand-in for the ad SDK's banner view, which can't be had here: an empty view that shows no ads.
package com.todx.oycf174231;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener.BannerAdListener listener) {
		listener.noAdAvailableListener();
	}
}
