/*
 * Entry point for crash reporting. init fills the shared AgentCore, installs CrashHandler as the
 * default uncaught-exception handler and passes the package name to NativeCrash. onResume, onStop
 * and setUserInfo keep AgentCore's foreground-activity and user fields current for later reports.
 */
package com.testin.agent;

import android.content.Context;

import com.testin.agent.base.AgentCore;
import com.testin.agent.javacrash.CrashHandler;
import com.testin.agent.nativecrash.NativeCrash;

/**
 * 崩溃上报入口
 */
public final class TestinAgent {

	public static void init(Context context, String appKey) {
		// The application context is used so that no activity is held past its life.
		Context appContext = context.getApplicationContext();
		AgentCore.getInstance().init(appContext);
		// Skipping the install when a CrashHandler is already the default keeps a second init from
		// placing the handler in front of itself.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
			CrashHandler.getInstance().init(appContext);
			Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
		}
		new NativeCrash().initNativeCrash(appContext.getPackageName());
	}

	public static void onResume(Context context) {
		AgentCore.getInstance().topActivity = context.getClass().getName();
	}

	public static void onStop(Context context) {
		// The record is cleared only when the stopping class is the one recorded. If B resumed
		// before A stopped, A's stop leaves B in place.
		if (context.getClass().getName().equals(AgentCore.getInstance().topActivity)) {
			AgentCore.getInstance().topActivity = "";
		}
	}

	public static void setUserInfo(String userInfo) {
		AgentCore.getInstance().userName = userInfo;
	}
}
