/*
 * Helpers shared by the test suites. launch starts the local server and drives the manifest's
 * launcher activity through setup. await polls a condition while draining the main looper.
 */
package com.zenredor.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/** The app's start as Android makes it: the stand-in server, then the manifest's launcher activity. */
public final class App {

	@SuppressWarnings("unchecked")
	public static ActivityController<Client> launch() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class name is read at run time, so the cast assumes the manifest points at
		// Client.
		Class<Client> activity = (Class<Client>) Class.forName(launcher.getComponent().getClassName());
		// setup runs the activity through create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(activity, launcher).setup();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static boolean await(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of 20 ms make up the ten seconds. A timeout returns false rather than
		// throwing, so callers wrap await in assertTrue. await(() -> true) drains the looper
		// exactly once.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}
}
