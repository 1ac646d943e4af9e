// Stand-in for the Appnext close callback: the ad service is not rebuilt here.
package com.appnext.core.callbacks;

public interface OnAdClosed {
	void onAdClosed();
}
