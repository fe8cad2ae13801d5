/*
 * Robolectric tests of the client's helper bridge. Each test launches the app and sets up
 * ClientHelper with login, logout and pay callback ids. It then drives helper calls and checks
 * what reaches the platform object's recorded calls, the Lua bridge's recorded calls and Android's
 * shadows.
 */
package com.zenredor.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;

import com.dpull.lib.Cocos2dxLuaJavaBridge;
import com.testin.agent.base.AgentCore;
import com.testin.agent.javacrash.CrashHandler;
import com.xinyou.mobile.android.XYPlatform;

import java.security.Permission;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class ClientTest {
	/**
	 * These ids come back as the first argument of the Lua callbacks; for example, Login ends in
	 * callLuaFunctionWithString(1, true).
	 */
	private static final int LOGIN = 1, LOGOUT = 2, PAY = 3;
	private final XYPlatform sdk = XYPlatform.defaultPlatform();
	/**
	 * A static list shared by every test, so it is cleared before each launch.
	 */
	private final List<String> lua = Cocos2dxLuaJavaBridge.calls;
	private ActivityController<Client> controller;

	@Before
	public void start() throws Exception {
		lua.clear();
		controller = App.launch();
		ClientHelper.Setup(0, "key", LOGIN, LOGOUT, PAY, 4, false);
	}

	private String lastLua() {
		// Callbacks are queued rather than called directly, so the main looper is idled before the
		// last call is read.
		shadowOf(Looper.getMainLooper()).idle();
		return lua.isEmpty() ? null : lua.get(lua.size() - 1);
	}

	@Test
	public void startConfiguresSdkAndAgent() {
		Client client = controller.get();
		assertTrue(client.getApplication() instanceof MainApplication);
		assertSame(client, Client.getInstance());
		assertSame(client, sdk.currentActivity);
		List<String> calls = sdk.calls;
		// Only the last three platform calls are compared, so any earlier calls do not affect the
		// order check of loadPlugin, then init, then resume.
		assertEquals(Arrays.asList("loadPlugin", "init", "resume"), calls.subList(calls.size() - 3, calls.size()));
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		assertEquals(Client.class.getName(), AgentCore.getInstance().topActivity);
	}

	@Test
	public void lifecycleHoldsWakeLockAndTellsSdkAndAgent() {
		// The wake lock is taken during launch and must be held while the activity is resumed.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		controller.pause();
		assertFalse(lock.isHeld());
		assertEquals("pause", sdk.calls.get(sdk.calls.size() - 1));
		controller.stop();
		// stop must clear the foreground activity, which the agent's onStop does only when the
		// stopping class is the one recorded.
		assertEquals("", AgentCore.getInstance().topActivity);
		controller.destroy();
		assertEquals("destroy", sdk.calls.get(sdk.calls.size() - 1));
		assertNull(Client.getInstance());
	}

	@Test
	public void accountCallbacksRunOnGlThread() {
		// Login's callback is queued, so nothing reaches Lua until lastLua idles the looper.
		ClientHelper.Login();
		assertTrue(lua.isEmpty());
		assertEquals("callLuaFunctionWithString(1, true)", lastLua());
		assertEquals("showFloatButton", sdk.calls.get(sdk.calls.size() - 1));
		ClientHelper.Logout();
		assertEquals("callLuaFunctionWithString(2, true)", lastLua());
		ClientHelper.SwitchAccount();
		assertEquals("callLuaFunctionWithString(2, switchAccount)", lastLua());
		// The switch-account notifier is invoked directly: code 100 reports true on the logout id,
		// and code 7 reports false.
		Client.mConfigure.switchAccountNotify.callback(100, "");
		assertEquals("callLuaFunctionWithString(2, true)", lastLua());
		Client.mConfigure.switchAccountNotify.callback(7, "");
		assertEquals("callLuaFunctionWithString(2, false)", lastLua());
	}

	@Test
	public void accountAndPasswordFollowSignIn() {
		ClientHelper.Login();
		// Account and password come straight from the platform's login uin and session id, and
		// logout resets both to empty text.
		assertFalse(ClientHelper.GetAccount().isEmpty());
		assertEquals(sdk.loginUin(), ClientHelper.GetAccount());
		assertEquals(sdk.sessionId(), ClientHelper.GetPassword());
		ClientHelper.Logout();
		assertEquals("", ClientHelper.GetAccount());
		assertEquals("", ClientHelper.GetPassword());
	}

	@Test
	public void userCenterTypeAndVersion() {
		assertTrue(ClientHelper.IsExistUserCenter());
		ClientHelper.EnterUserCenter();
		assertEquals("enterPlatform", sdk.calls.get(sdk.calls.size() - 1));
		assertEquals("xy", ClientHelper.GetType());
		assertEquals("1.0.0", ClientHelper.GetAppVersion());
	}

	@Test
	public void payIsUnpaidUntilTestPays() {
		// With the default pay result of -1 the order is reported unpaid. The pay info map must
		// still hold every field, with the amount as text.
		ClientHelper.Pay("order-1", 600, "60 gold", "gold60", "Gold");
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("order", "order-1");
		expected.put("amount", "600");
		expected.put("paydes", "60 gold");
		expected.put("productId", "gold60");
		expected.put("productName", "Gold");
		assertEquals(expected, sdk.payInfo);
		assertEquals("callLuaFunctionWithString(3, false)", lastLua());
		// setPayResult is static, so the finally block restores -1 for later tests.
		XYPlatform.setPayResult(0);
		try {
			ClientHelper.Pay("order-2", 600, "60 gold", "gold60", "Gold");
			assertEquals("callLuaFunctionWithString(3, true)", lastLua());
		} finally {
			XYPlatform.setPayResult(-1);
		}
	}

	@Test
	public void exitDestroysSdkAndExitsWithZero() {
		final int[] status = { -1 };
		// The security manager turns System.exit into a SecurityException so that the test JVM
		// keeps running. checkPermission is overridden to allow everything else, and the manager
		// is removed in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				// The exit code is kept before throwing, so the test can assert 0 after the catch.
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			ClientHelper.Exit();
			// Reached only if Exit returns without calling System.exit.
			fail("no exit");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(0, status[0]);
		assertEquals("destroy", sdk.calls.get(sdk.calls.size() - 1));
	}

	@Test
	public void wifiFollowsWifiNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi counts as connected only when its network info is both available and in the
		// CONNECTED state. Each of the two other cases must read false.
		shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setAvailableStatus(false);
		assertFalse(ClientHelper.IsWifiConnected());
		shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setAvailableStatus(true);
		shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		assertFalse(ClientHelper.IsWifiConnected());
		shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setConnectionStatus(NetworkInfo.State.CONNECTED);
		assertTrue(ClientHelper.IsWifiConnected());
	}

	@Test
	public void updateMsgBoxButtonsCallBackOnGlThread() {
		// The dialog warns that no Wi-Fi is present. Continuing calls back with 1 as the second
		// argument and declining calls back with 0, both through the queued path that lastLua
		// drains.
		ClientHelper.UpdateMsgBox();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("网络连接提醒", shadowOf(dialog).getTitle());
		assertEquals("当前网络无Wi-Fi，继续下载可能会被运营商收取流量费用", shadowOf(dialog).getMessage());
		assertEquals("继续下载", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("暂不更新", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("jniCallback(1, 1)", lastLua());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("jniCallback(1, 0)", lastLua());
	}
}
