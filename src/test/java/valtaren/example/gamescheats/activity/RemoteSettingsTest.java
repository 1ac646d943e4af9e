/*
 * Tests how the remote settings document is read and how the splash applies it. A local HTTP
 * server on a free loopback port answers every path with the current xml field and status code, so
 * each test sets those fields before anything is read. splash() builds the activity with an
 * XmlStructure whose read is redirected to that server. The layout and adtype helpers build the
 * elements, with empty No labels and fixed Spanish texts.
 */
package valtaren.example.gamescheats.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import com.reetkam.gg.R;

/** Serves xmlstructure.xml from a local server and checks how it is read and applied. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {

	private HttpServer server;
	private String url;
	/**
	 * Sent with every response; tests change it between reads, and the handler uses the new value
	 * on the next request.
	 */
	private int status = 200;
	/**
	 * Must be set before any read, because the handler calls getBytes on it.
	 */
	private String xml;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system choose a free port, which is read back below to build the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = xml.getBytes(StandardCharsets.UTF_8);
			// The length is the byte count of the UTF-8 body, not its character count, so
			// non-ASCII text is sent whole.
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/xmlstructure.xml";
	}

	@After
	public void stop() {
		// stop(0) shuts the server down without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	public void readGivesElementsInDocumentOrderAsCopies() {
		// An adtype sits between the two layouts, so the layout list must skip it and still keep
		// document order.
		xml = "<xml>" + layout("first", "0") + adtype("1") + layout("second", "1") + "</xml>";
		XmlStructure structure = new XmlStructure();
		// The test expects read to succeed with a null context.
		assertTrue(structure.read(null, url));

		List<XmlStructure.XmlInfo> layouts = structure.layoutTypes();
		assertEquals("first", layouts.get(0).messageEn);
		assertEquals("second", layouts.get(1).messageEn);
		assertEquals(1, layouts.get(1).forceExit);
		assertEquals(1, structure.adTypes().get(0).admob);
		// Changing a returned element must leave the structure's own element unchanged.
		layouts.get(0).messageEn = "changed";
		assertEquals("first", structure.layoutTypes().get(0).messageEn);
	}

	@Test
	public void readRefusesOtherStatusMissingAttributeAndNonIntegerForceExit() {
		xml = "<xml>" + layout("first", "0") + "</xml>";
		status = 404;
		// A 404 must make read fail even when the body is well formed.
		assertFalse(new XmlStructure().read(null, url));
		status = 200;
		// Removing the empty buttonNoEs attribute shows that a missing attribute fails the read,
		// while an empty one passes.
		xml = xml.replace(" buttonNoEs=\"\"", "");
		assertFalse(new XmlStructure().read(null, url));
		// forceExit "yes" is not an integer and must fail the read.
		xml = "<xml>" + layout("first", "yes") + "</xml>";
		assertFalse(new XmlStructure().read(null, url));
	}

	@Test
	public void splashAppliesExactlyOneLayoutInTheDeviceLanguage() {
		// The Java literal holds a backslash followed by n, which the splash is expected to show
		// as a real line break.
		xml = "<xml>" + layout("Line\\nNext", "0") + "</xml>";
		SplashScreenAppnext splash = splash();
		assertEquals("Line\nNext", text(splash, R.id.eulaText));
		assertEquals("Agree", text(splash, R.id.yesButton));
		// buttonNoEn is empty, and the button must still read No.
		assertEquals("No", text(splash, R.id.noButton));

		Locale locale = Locale.getDefault();
		// Spanish becomes the default locale for the second splash and is restored in finally, so
		// later tests keep the original locale.
		Locale.setDefault(new Locale("es"));
		try {
			splash = splash();
			assertEquals("Hola", text(splash, R.id.eulaText));
			assertEquals("Acepto", text(splash, R.id.yesButton));
			assertEquals("No", text(splash, R.id.noButton));
		} finally {
			Locale.setDefault(locale);
		}

		// With two layouts in the document nothing is applied, and the bundled eula text and Yes
		// label remain.
		xml = "<xml>" + layout("first", "0") + layout("second", "0") + "</xml>";
		splash = splash();
		assertEquals(splash.getString(R.string.eula), text(splash, R.id.eulaText));
		assertEquals("Yes", text(splash, R.id.yesButton));
	}

	@Test
	public void forceExitMakesNoCloseTheSplash() {
		// With forceExit 1, No must finish the splash and start no next screen.
		xml = "<xml>" + layout("first", "1") + "</xml>";
		SplashScreenAppnext splash = splash();
		splash.findViewById(R.id.noButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void admobShowsItsInterstitialBeforeTheConsoleChoice() {
		xml = "<xml>" + layout("first", "0") + adtype("1") + "</xml>";
		SplashScreenAppnext splash = splash();
		InterstitialAd admob = ReflectionHelpers.getField(splash, "mInterstitialAd");
		assertTrue(admob.isLoaded());
		splash.findViewById(R.id.yesButton).performClick();
		// show clears loaded and only posts the close, so the Appnext ad is still loaded and
		// nothing has started until the looper idles.
		assertFalse(admob.isLoaded());
		assertTrue(splash.interstitial_Ad.isAdLoaded());
		shadowOf(Looper.getMainLooper()).idle();
		// The posted close runs during the idle above, after which the console choice must be the
		// started activity.
		assertEquals(SplashScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	private SplashScreenAppnext splash() {
		ActivityController<SplashScreenAppnext> controller = Robolectric.buildActivity(SplashScreenAppnext.class);
		// The structure is swapped in before setup so that onCreate reads through it; read ignores
		// the URL it receives and fetches from the local server.
		controller.get()._xmlStructure = new XmlStructure() {
			@Override
			public boolean read(Context context, String ignored) {
				return super.read(context, url);
			}
		};
		return controller.setup().get();
	}

	private static String text(SplashScreenAppnext splash, int id) {
		return ((TextView) splash.findViewById(id)).getText().toString();
	}

	/**
	 * messageEs, buttonYesEs and both No labels are fixed, so only the English message and
	 * forceExit vary between tests.
	 */
	private static String layout(String messageEn, String forceExit) {
		return "<layout messageEn=\"" + messageEn + "\" messageEs=\"Hola\" buttonYesEn=\"Agree\" buttonNoEn=\"\""
				+ " buttonYesEs=\"Acepto\" buttonNoEs=\"\" forceExit=\"" + forceExit + "\"/>";
	}

	private static String adtype(String admob) {
		return "<adtype admob=\"" + admob + "\" appnext=\"0\"/>";
	}
}
