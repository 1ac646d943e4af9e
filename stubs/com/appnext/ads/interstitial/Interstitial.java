// Stand-in for the Appnext interstitial: the ad service is not rebuilt here. A load completes later
// on the main looper; a loaded ad shows once and closes later on the main looper, calling the
// callback set at that moment.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClosed;

public class Interstitial {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnAdClosed onAdClosed;
	private boolean loaded;

	public Interstitial(Context context, String placementId) {
	}

	public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
		this.onAdClosed = onAdClosed;
	}

	public void loadAd() {
		// This always succeeds, unlike a real ad load, which can fail.
		handler.post(() -> loaded = true);
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void showAd() {
		if (loaded) {
			loaded = false;
			handler.post(() -> {
				if (onAdClosed != null) {
					onAdClosed.onAdClosed();
				}
			});
		}
	}
}
