/*
 * Robolectric tests of the ad SDK against the local test server. Conversions and bid requests are
 * recorded there as JSON strings. Ad display is checked through the view's children, its listener
 * and the shadowed activity start.
 */
package com.bridenia.sdk.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.ImageView;

import com.bridenia.sdk.ad.internal.TrackingRequest;
import com.bridenia.sdk.ad.open.AdConversion;
import com.bridenia.sdk.ad.open.AdConversion.ConversionType;
import com.bridenia.sdk.ad.open.AdView;
import com.zenredor.client.App;
import com.zenredor.client.Client;
import com.zenredor.client.ClientHelper;

import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
	/**
	 * Filled by the listener each time an ad is shown, and polled through await.
	 */
	private final List<AdView> told = new CopyOnWriteArrayList<AdView>();
	private Client client;

	@Before
	public void start() throws Exception {
		// Each test launches afresh and empties the server's records, so index 0 always belongs to
		// the current test.
		client = App.launch().get();
		StandInServer.conversions.clear();
		StandInServer.bids.clear();
	}

	private boolean firstStart() {
		// The preference defaults to true. Its turning false is the sign the tests wait on that
		// the first-start conversion was handled.
		return client.getSharedPreferences("first_start", Context.MODE_PRIVATE).getBoolean("first_start", true);
	}

	private AdView loadAd(String adUnitId) throws Exception {
		AdView view = new AdView(client, adUnitId);
		// The listener records the view each time it is told, and the view is attached as content
		// before loadAd runs.
		view.setAdsPinyouListener(told::add);
		client.setContentView(view);
		view.loadAd();
		return view;
	}

	/**
	 * The xlarge qualifier gives a screen size above large, so getDeviceType yields Tablet for dt.
	 */
	@Test
	@Config(qualifiers = "xlarge")
	public void report2DspSendsConversion() throws Exception {
		// A fixed android id lets the test check that ai carries it.
		Settings.Secure.putString(client.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		ClientHelper.Report2Dsp("PY13155", "1", "a:a;");
		assertTrue(App.await(() -> !firstStart()));
		JSONObject sent = new JSONObject(StandInServer.conversions.get(0));
		assertEquals("PY13155", sent.getString("a"));
		assertEquals("1", sent.getString("gl"));
		assertEquals("a:a;", sent.getString("ia"));
		// et must start with the flag followed by the installed-app list, and that list includes
		// the client's own package.
		assertTrue(sent.getString("et").startsWith("flag=a:a;;applist="));
		assertTrue(sent.getString("et").contains("com.zenredor.client"));
		assertEquals("a1b2c3", sent.getString("ai"));
		assertEquals("Tablet", sent.getString("dt"));
		for (String key : new String[] { "os", "an", "dt", "db", "wm", "mc", "di" }) {
			assertTrue(key, sent.has(key));
		}
	}

	@Test
	public void downloadIsSentOnFirstStartOnly() throws Exception {
		// A Download goes out on first start only. The second Download is dropped once the flag
		// has turned false, while Pay is still sent, giving two records.
		new AdConversion(client, "PY13155", ConversionType.Download, "f").noticeToPinyou();
		assertTrue(App.await(() -> !firstStart()));
		new AdConversion(client, "PY13155", ConversionType.Download, "f").noticeToPinyou();
		new AdConversion(client, "PY13155", ConversionType.Pay, "f").noticeToPinyou();
		assertTrue(App.await(() -> StandInServer.conversions.size() == 2));
		// The short sleep gives a late third send time to arrive before the count is checked
		// again.
		Thread.sleep(200);
		assertEquals(2, StandInServer.conversions.size());
		assertEquals(1, new JSONObject(StandInServer.conversions.get(0)).getInt("gl"));
		assertEquals(2, new JSONObject(StandInServer.conversions.get(1)).getInt("gl"));
	}

	@Test
	public void noNetworkSendsNothing() throws Exception {
		// A null active network must stop both the conversion and the bid request.
		shadowOf((ConnectivityManager) client.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ClientHelper.Report2Dsp("PY13155", "1", "a:a;");
		AdView view = loadAd("PY13151");
		// The sleep and a single looper drain let any stray send land before the test asserts that
		// nothing was recorded and no view was added.
		Thread.sleep(200);
		App.await(() -> true);
		assertTrue(StandInServer.conversions.isEmpty());
		assertTrue(StandInServer.bids.isEmpty());
		assertEquals(0, view.getChildCount());
	}

	@Test
	public void loadAdShowsCreativeAndOpensLandingPage() throws Exception {
		AdView view = loadAd("PY13151");
		assertTrue(App.await(() -> !told.isEmpty()));
		JSONObject bid = new JSONObject(StandInServer.bids.get(0));
		// The bid request must carry the ad unit id, the device OS, a geo object and the app's
		// package name.
		assertEquals("PY13151", bid.getJSONObject("adunit").getString("id"));
		assertEquals("Android", bid.getJSONObject("device").getString("os"));
		assertTrue(bid.has("geo"));
		assertEquals("com.zenredor.client", bid.getJSONObject("app").getString("package_name"));
		assertSame(view, told.get(0));
		ImageView creative = (ImageView) view.getChildAt(0);
		assertNotNull(creative.getDrawable());
		// Clicking the creative starts a VIEW intent on the landing URL, which the shadow
		// application captures.
		creative.performClick();
		assertEquals("http://adserver.example/land?adunit=PY13151",
				shadowOf(client.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void adValuesFollowTheirFlags() throws Exception {
		AdView view = loadAd("PY13151");
		assertTrue(App.await(() -> !told.isEmpty()));
		// Even with an ad shown, each getter returns null until its flag is set.
		assertNull(view.getCreativeUri());
		assertNull(view.getBitmap());
		assertNull(view.getBootScreenDrawable());
		assertNull(view.getLandPageUri());
		view.isReturnCreativeUri = view.isReturnBitmap = view.isBootScreen = true;
		assertEquals("http://adserver.example/creative.png", view.getCreativeUri());
		assertNotNull(view.getBitmap());
		// With isBootScreen set, the boot-screen drawable is the very same bitmap object.
		assertSame(view.getBitmap(), view.getBootScreenDrawable());
		assertEquals("http://adserver.example/land?adunit=PY13151", view.getLandPageUri());
		// destroy must drop the stored response and remove the creative view.
		view.destroy();
		assertNull(view.getCreativeUri());
		assertEquals(0, view.getChildCount());
	}

	@Test
	public void noAdShowsNothing() throws Exception {
		// With a null ad unit the bid request is still sent but no ad comes back, so no view is
		// added and the listener is never told.
		AdView view = loadAd(null);
		assertTrue(App.await(() -> !StandInServer.bids.isEmpty()));
		Thread.sleep(200);
		App.await(() -> true);
		assertEquals(0, view.getChildCount());
		assertTrue(told.isEmpty());
	}

	@Test
	public void trackingRequestPutsDateInTemplate() throws Exception {
		Date date = new Date(0);
		// getQuery decodes percent escapes, so the query is compared with the plain Date text that
		// replaced the TIMESTAMP macro.
		assertEquals("ts=" + date, new URI(new TrackingRequest("http://t.example/i?ts=%%TIMESTAMP%%", date).resolvedUrl).getQuery());
	}
}
