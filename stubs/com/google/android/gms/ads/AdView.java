// Stand-in for the AdMob banner view: the ad service is not rebuilt here. The banner shows as the
// solid box that its layout gives it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty here, unlike AdMob, which requests a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
