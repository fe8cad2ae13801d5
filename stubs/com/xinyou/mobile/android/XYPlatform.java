/* Stand-in for the sign-in and billing SDK: no account server and no payment; it keeps each call for a test to read. */
package com.xinyou.mobile.android;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class XYPlatform {

	private static final XYPlatform platform = new XYPlatform();

	/** Unpaid until a test's own call says otherwise. */
	private static int payResult = -1;

	public final List<String> calls = new CopyOnWriteArrayList<String>();
	public Activity currentActivity;
	public Map<String, String> payInfo;
	private XYInitConfigure configure;
	private String uin;
	private String sessionId;

	public static XYPlatform defaultPlatform() {
		return platform;
	}

	/** For tests only: the code that pay answers with. */
	public static void setPayResult(int code) {
		payResult = code;
	}

	public void loadPlugin(Context base) { calls.add("loadPlugin"); }
	public void setCurrentActivity(Activity activity) { currentActivity = activity; }
	public void resume() { calls.add("resume"); }
	public void pause() { calls.add("pause"); }
	public void destroy() { calls.add("destroy"); }
	public void showFloatButton() { calls.add("showFloatButton"); }
	public void enterPlatform() { calls.add("enterPlatform"); }
	public boolean isExistEnterPlatform() { return true; }
	public String platform() { return "xy"; }
	public String loginUin() { return uin; }
	public String sessionId() { return sessionId; }

	public int init(XYInitConfigure configure) {
		this.configure = configure;
		calls.add("init");
		return answer(configure.initNotify, 0, "init");
	}

	public int login() {
		uin = String.valueOf(10000 + (UUID.randomUUID().hashCode() & 0xffff));
		sessionId = UUID.randomUUID().toString();
		return answer(configure.loginNotify, 0, uin);
	}

	public int logout() {
		uin = null;
		sessionId = null;
		return answer(configure.logoutNotify, 0, "logout");
	}

	public int switchAccount() {
		return answer(configure.switchAccountNotify, 0, "switchAccount");
	}

	public int pay(Map<String, String> payInfo) {
		this.payInfo = payInfo;
		return answer(configure.payNotify, payResult, payInfo.get("order"));
	}

	public int exit() {
		return answer(configure.exitNotify, 0, "exit");
	}

	private static int answer(XYCPNotifications notify, int code, String msg) {
		if (notify != null) {
			notify.callback(code, msg);
		}
		return 0;
	}
}
