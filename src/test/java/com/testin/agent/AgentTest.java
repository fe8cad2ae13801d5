/*
 * Robolectric tests of crash reporting. A recording handler sits behind the client's crash handler
 * while a thread crashes or a native dump is notified. The tests then check which crash reports
 * the local server received and what was passed on.
 */
package com.testin.agent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.testin.agent.nativecrash.NativeCrash;
import com.zenredor.client.App;
import com.zenredor.client.Client;
import com.zenredor.client.ClientHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** In name order: once a report is sent, the handler takes the process as ending. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class AgentTest {
	/**
	 * Collects each throwable given to the earlier default handler; each test gets a fresh list.
	 */
	private final List<Throwable> previous = new CopyOnWriteArrayList<Throwable>();
	private Client client;

	@Before
	public void start() throws Exception {
		// Set before launch so that the agent's init finds a default handler that is not a
		// CrashHandler and installs its own. A CrashHandler left over from an earlier test would
		// otherwise make init skip the install.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> previous.add(e));
		client = App.launch().get();
		StandInServer.crashes.clear();
	}

	private void crashOnOtherThread() throws InterruptedException {
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		thread.start();
		// join returns only after the dying thread has run the uncaught-exception handler, so the
		// assertions see its effects.
		thread.join();
	}

	@Test
	public void a_noNetworkHandsOnAtOnce() throws Exception {
		// With no active network the crash is passed on at once and no report reaches the server.
		shadowOf((ConnectivityManager) client.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		crashOnOtherThread();
		assertEquals("boom", previous.get(0).getMessage());
		assertTrue(StandInServer.crashes.isEmpty());
	}

	@Test
	public void b_javaCrashReachesCollector() throws Exception {
		// The user info set here must appear as une in the first csc entry, and the foreground
		// activity must appear as act.
		ClientHelper.SetTestinUserInfo("player-7");
		crashOnOtherThread();
		assertEquals(1, StandInServer.crashes.size());
		JSONObject report = new JSONObject(StandInServer.crashes.get(0));
		JSONObject data = report.getJSONObject("data");
		assertTrue(data.getString("et").contains("IllegalStateException: boom"));
		assertEquals("player-7", data.getJSONArray("csc").getJSONObject(0).getString("une"));
		assertEquals(Client.class.getName(), data.getString("act"));
		assertEquals("com.zenredor.client", report.getJSONObject("dei").getString("pgn"));
		assertEquals("2.0", report.getJSONObject("dei").getString("pro"));
		assertTrue(report.getJSONObject("nwt").has("isp"));
		// After reporting, the crash still goes on to the earlier handler, exactly once.
		assertEquals(1, previous.size());
	}

	@Test
	public void c_nativeDumpReachesCollector() throws Exception {
		File dump = File.createTempFile("native", ".dmp");
		// The dump text must arrive unchanged as the report's et field.
		Files.write(dump.toPath(), "signal 11 (SIGSEGV) in libclient.so".getBytes("UTF-8"));
		new NativeCrash().notifyNativeCrashed(dump.getPath());
		assertEquals(1, StandInServer.crashes.size());
		JSONObject data = new JSONObject(StandInServer.crashes.get(0)).getJSONObject("data");
		assertEquals("signal 11 (SIGSEGV) in libclient.so", data.getString("et"));
	}
}
