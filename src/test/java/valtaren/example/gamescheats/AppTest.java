/*
 * Robolectric tests that drive the app's screens in turn: the launcher's terms text and buttons,
 * the console choice, the PlayStation and Xbox button screens, and the cheat list. Most tests
 * click through next(), which clicks a view, runs the main looper so that pending interstitial
 * loads and closes finish, and then reads the activity that the click started. Screen views are
 * counted from device log entries tagged MyApplication, which is where trackScreenView writes
 * them.
 */
package valtaren.example.gamescheats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import valtaren.example.gamescheats.activity.MainActivity;
import valtaren.example.gamescheats.activity.PsActivity;
import valtaren.example.gamescheats.activity.SplashScreen;
import valtaren.example.gamescheats.activity.SplashScreenAppnext;
import valtaren.example.gamescheats.activity.XboxActivity;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/** Starts the activity the manifest marks MAIN/LAUNCHER, as a launcher would. */
	@Test
	public void start() throws Exception {
		// getLaunchIntentForPackage returns null if the package declares no launcher activity, and
		// getComponent below would then throw.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("valtaren.example.gamescheats");
		// asSubclass throws ClassCastException if the launcher class is not an Activity, which
		// gives buildActivity a typed class.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

		TextView eula = splash.findViewById(R.id.eulaText);
		// The shown terms must equal the bundled eula string, so this start must not replace the
		// default text.
		assertEquals(splash.getString(R.string.eula), eula.getText().toString());
		assertEquals(SplashScreen.class.getName(), next(splash, R.id.yesButton).getComponent().getClassName());
	}

	@Test
	public void noWithDefaultsOpensTheConsoleChoice() {
		Activity splash = Robolectric.buildActivity(SplashScreenAppnext.class).setup().get();
		assertEquals(SplashScreen.class.getName(), next(splash, R.id.noButton).getComponent().getClassName());
	}

	@Test
	public void yesAndNoOpenTheConsoleChoiceBeforeAnAdLoads() {
		Activity splash = Robolectric.buildActivity(SplashScreenAppnext.class).setup().get();
		// The private interstitial_Ad field gets a new Interstitial on which loadAd is never
		// called, so isAdLoaded stays false and showAd does nothing; both buttons must still open
		// the console choice.
		ReflectionHelpers.setField(splash, "interstitial_Ad", new Interstitial(splash, "not loaded"));
		assertEquals(SplashScreen.class.getName(), next(splash, R.id.yesButton).getComponent().getClassName());
		assertEquals(SplashScreen.class.getName(), next(splash, R.id.noButton).getComponent().getClassName());
	}

	@Test
	public void consoleChoiceOpensPsAndXbox() {
		Activity choice = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertEquals(PsActivity.class.getName(), next(choice, R.id.psButton).getComponent().getClassName());
		assertEquals(XboxActivity.class.getName(), next(choice, R.id.xboxButton).getComponent().getClassName());
	}

	@Test
	public void psButtonsSendTheirCheckAndEveryResumeIsTracked() {
		// The controller is kept so that this same activity can be paused and resumed later in the
		// test.
		ActivityController<PsActivity> controller = Robolectric.buildActivity(PsActivity.class).setup();
		PsActivity ps = controller.get();
		assertEquals("playstation1", next(ps, R.id.pbtn1).getStringExtra("check"));
		assertEquals("playstation2", next(ps, R.id.pbtn2).getStringExtra("check"));
		assertEquals("playstation3", next(ps, R.id.pbtn3).getStringExtra("check"));
		assertEquals("playstation4", next(ps, R.id.pbtn4).getStringExtra("check"));
		// show clears loaded, so false here means the interstitial was either shown after loading
		// or never loaded.
		InterstitialAd interstitial = ReflectionHelpers.getField(ps, "interstitial");
		assertFalse("shown once loaded", interstitial.isLoaded());

		// setup already resumed once, so a pause and resume must give two log entries ending in
		// "PS Activity", one for each resume.
		controller.pause().resume();
		assertEquals(2, ShadowLog.getLogsForTag("MyApplication").stream()
				.filter(log -> log.msg.endsWith("PS Activity")).count());
	}

	@Test
	public void xboxButtonsSendTheirCheck() {
		XboxActivity xbox = Robolectric.buildActivity(XboxActivity.class).setup().get();
		assertEquals("xboxone", next(xbox, R.id.xbtn1).getStringExtra("check"));
		assertEquals("xbox360", next(xbox, R.id.xbtn2).getStringExtra("check"));
		assertEquals("xbox", next(xbox, R.id.xbtn3).getStringExtra("check"));
		// setup resumes the activity once, so exactly one Xbox screen view is expected.
		assertEquals(1, ShadowLog.getLogsForTag("MyApplication").stream()
				.filter(log -> log.msg.endsWith("Xbox Activity")).count());
	}

	@Test
	public void cheatsFollowTheCheckExtra() {
		// Each call builds its own MainActivity with the given check extra and reads back its
		// list.
		String[] ps1 = cheats("playstation1");
		String[] xbox = cheats("xbox");
		// MainActivity looks up the array by the extra's text, so the playstation1 list must match
		// that resource item for item.
		assertArrayEquals(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.playstation1), ps1);
		// Comparing only the first items shows that a different check gives a different array.
		assertNotEquals(ps1[0], xbox[0]);
	}

	/** Clicks a view, lets the ads close on the main looper, and returns the activity it started. */
	private static Intent next(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling runs tasks posted to the main looper, such as an interstitial's load or its close
		// callback, so an activity started from that callback is recorded before the read below.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity returns null if nothing was started, and the callers'
		// getComponent would then throw; each call consumes the intent it returns.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String[] cheats(String check) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("check", check);
		ListAdapter adapter = ((ListView) Robolectric.buildActivity(MainActivity.class, intent).setup().get()
				.findViewById(R.id.cheatList)).getAdapter();
		// getItem returns Object, so each item is cast to String.
		String[] items = new String[adapter.getCount()];
		for (int i = 0; i < items.length; i++) {
			items[i] = (String) adapter.getItem(i);
		}
		return items;
	}
}
