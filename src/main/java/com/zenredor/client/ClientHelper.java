/*
 * Static entry points called from game script through Cocos2dxLuaJavaBridge, each wrapping one
 * XYPlatform, TestinAgent or ad conversion call. Setup stores SDK notifiers that post their
 * results to the GL thread and pass them to Lua function handles as strings. Actions that open SDK
 * screens are posted to the UI thread. Every method reaches the activity through
 * Client.getInstance, so Client must be created first.
 */
package com.zenredor.client;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.dpull.lib.Cocos2dxLuaJavaBridge;
import com.bridenia.sdk.ad.factories.AdConversionFactory;
import com.bridenia.sdk.ad.open.AdConversion;
import com.testin.agent.TestinAgent;
import com.xinyou.mobile.android.XYCPNotifications;
import com.xinyou.mobile.android.XYPlatform;

import java.util.HashMap;
import java.util.Map;

public class ClientHelper {

	// XX 接入设置初始化数据
	public static void Setup(int appId, String appKey, final int loginCallback,
			final int logoutCallback, final int payCallback, int initCallback,
			boolean debug) {
		// Each notifier captures a Lua handle as a final int. It posts the result with
		// runOnGLThread, so the Lua function is called on the GL thread rather than on the SDK's
		// calling thread. Code 0 becomes "true" and any other code becomes "false".
		Client.mConfigure.setLoginNotify(new XYCPNotifications() {
			public void callback(final int code, String msg) {
				// The floating button is shown on every login result, whether or not the login
				// succeeded.
				XYPlatform.defaultPlatform().showFloatButton();
				Client.getInstance().runOnGLThread(new Runnable() {
					public void run() {
						String rst = code == 0 ? "true" : "false";
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								loginCallback, rst);
					}
				});
			}
		});

		Client.mConfigure.setLogoutNotify(new XYCPNotifications() {
			public void callback(final int code, String msg) {
				Client.getInstance().runOnGLThread(new Runnable() {
					public void run() {
						String rst = code == 0 ? "true" : "false";
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								logoutCallback, rst);
					}
				});
			}
		});

		Client.mConfigure.setSwitchAccountNotify(new XYCPNotifications() {
			public void callback(final int code, String msg) {
				Client.getInstance().runOnGLThread(new Runnable() {
					public void run() {
						// 返回100则为true,返回0则为switchAccount
						String rst = "false";
						// The result is reported through logoutCallback: code 100 gives "true",
						// code 0 gives "switchAccount", and any other code gives "false".
						if (code == 100) {
							rst = "true";
						} else if (code == 0) {
							rst = "switchAccount";
						}
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								logoutCallback, rst);
					}
				});
			}
		});

		Client.mConfigure.setPayNotify(new XYCPNotifications() {
			public void callback(final int code, String orderInfo) {
				Client.getInstance().runOnGLThread(new Runnable() {
					public void run() {
						String rst = code == 0 ? "true" : "false";
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								payCallback, rst);
					}
				});
			}
		});

		Client.mConfigure.setExitNotify(new XYCPNotifications() {
			public void callback(int code, String msg) {
				// Only code 0 tears down the SDK and ends the process. Other codes leave the game
				// running.
				if (code == 0) {
					XYPlatform.defaultPlatform().destroy();
					System.exit(0);
				}

			}
		});

	}

	// 登陆
	public static void Login() {
		Client.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				XYPlatform.defaultPlatform().login();
			}
		});
	}

	// 登出
	public static void Logout() {
		Client.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				XYPlatform.defaultPlatform().logout();
			}
		});
	}

	// 获取账号
	public static String GetAccount() {
		// A null from the SDK becomes an empty string, so script never receives a null account.
		String acc = XYPlatform.defaultPlatform().loginUin();
		if (acc == null) {
			acc = "";
		}
		return acc;
	}

	// 切换账号
	public static void SwitchAccount() {

		XYPlatform.defaultPlatform().switchAccount();

	}

	// 获取密码
	public static String GetPassword() {
		// Returns the SDK session id as the password. A null id becomes an empty string.
		String password = XYPlatform.defaultPlatform().sessionId();
		if (password == null) {
			password = "";
		}
		return password;
	}

	// 是否存在用户中心
	public static boolean IsExistUserCenter() {
		return XYPlatform.defaultPlatform().isExistEnterPlatform();
	}

	// 跳入用户中心
	public static void EnterUserCenter() {
		XYPlatform.defaultPlatform().enterPlatform();
	}

	// 获取版本
	public static String GetAppVersion() {

		String versionNum = "";
		PackageInfo info;
		try {
			info = Client
					.getInstance()
					.getPackageManager()
					.getPackageInfo(Client.getInstance().getPackageName(),
							0);
			// If the package is not found, a log line is written and an empty version string is
			// returned.
			versionNum = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("萌仙", "Package name not found");
		}

		return versionNum;
	}

	// 支付
	public static void Pay(String orderId, int price, String orderDetail,
			String productId, String productName) {

		Map<String, String> payInfo = new HashMap<String, String>();
		payInfo.put("order", orderId);
		// The price is sent as its decimal text, so 600 becomes "600", along with the other order
		// fields.
		payInfo.put("amount", String.valueOf(price));
		payInfo.put("paydes", orderDetail);

		payInfo.put("productId", productId);
		payInfo.put("productName", productName);
		XYPlatform.defaultPlatform().pay(payInfo);

	}

	// 退出
	public static void Exit() {

		XYPlatform.defaultPlatform().exit();
	}

	// 获取平台
	public static String GetType() {
		return XYPlatform.defaultPlatform().platform();
	}

	// dsp 上报
	public static void Report2Dsp(String paramA, String conversionType,
			String flag) {

		// Builds the conversion from the application context with the type passed as a string. The
		// report only goes out if the network is available when noticeToPinyou runs.
		AdConversion pyConversion = AdConversionFactory.createAdConversion(
				Client.getInstance().getApplicationContext(), paramA,
				conversionType, flag);

		/** 向pinyou上报转化 */
		pyConversion.noticeToPinyou();

	}

	// testin 用戶ID标记
	public static void SetTestinUserInfo(String userInfo) {
		TestinAgent.setUserInfo(userInfo);
	}

	public static boolean IsWifiConnected() {
		Context context = Client.getContext();
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Returns false when there is no context, no Wi-Fi network info, or Wi-Fi is not
			// connected.
			NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (info != null) {
				return info.isConnected();
			}
		}

		return false;
	}

	public static void UpdateMsgBox() {
		Client.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog msgBox = new AlertDialog.Builder(Client
						.getInstance()).create();
				msgBox.setTitle("网络连接提醒");
				msgBox.setMessage("当前网络无Wi-Fi，继续下载可能会被运营商收取流量费用");
				msgBox.setButton("继续下载",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						// The button choice goes back to script on the GL thread: the first button
						// sends jniCallback(1, 1) and the second sends jniCallback(1, 0).
						Client.getInstance().runOnGLThread(new Runnable() {
							public void run() {
								Cocos2dxLuaJavaBridge.jniCallback(1, 1);
							}
						});
					}
				});
				msgBox.setButton2("暂不更新",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						Client.getInstance().runOnGLThread(new Runnable() {
							public void run() {
								Cocos2dxLuaJavaBridge.jniCallback(1, 0);
							}
						});
					}
				});
				msgBox.show();
			}
		});
	}
}
