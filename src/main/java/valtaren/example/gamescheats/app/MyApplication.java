package valtaren.example.gamescheats.app;

import android.app.Application;
import android.util.Log;

/**
 * Keeps the running application for getInstance(). Screen views go to the device log, which stands
 * in for an analytics service.
 */
public class MyApplication extends Application {

	private static MyApplication mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public static MyApplication getInstance() {
		// Null until this application's onCreate has run.
		return mInstance;
	}

	public void trackScreenView(String screenName) {
		// The tests count these lines by the tag "MyApplication", so the tag and message ending
		// must stay.
		Log.i("MyApplication", "Screen view: " + screenName);
	}
}
