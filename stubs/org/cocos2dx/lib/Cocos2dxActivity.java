/* Stand-in for the Cocos2d-x engine's activity: not the engine, only what the client calls. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

	private static Context sContext;

	private final Handler glHandler = new Handler(Looper.getMainLooper());

	public static Context getContext() {
		return sContext;
	}

	/**
	 * Sets up no GL view, unlike the engine; only keeps the context.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	/** The engine's GL thread is not here: the tasks run in order on the UI thread. */
	public void runOnGLThread(Runnable runnable) {
		glHandler.post(runnable);
	}
}
