/*
 * Game activity built on Cocos2dxActivity that loads the native "client" library and exposes
 * itself through a static instance for ClientHelper. onCreate builds the shared XYInitConfigure
 * and initialises the XYPlatform SDK and TestinAgent. ClientHelper.Setup later adds notifiers to
 * that same object, so onCreate must have run first. A bright-screen wake lock is held between
 * onResume and onPause.
 */
package com.zenredor.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import com.testin.agent.TestinAgent;
import com.xinyou.mobile.android.XYCPNotifications;
import com.xinyou.mobile.android.XYInitConfigure;
import com.xinyou.mobile.android.XYPlatform;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Client extends Cocos2dxActivity {

	static {
		System.loadLibrary("client");
	}

	protected static Client mInstance;

	public static Client getInstance() {
		return mInstance;
	}

	protected PowerManager.WakeLock mWakeLock;

	/**
	 * xy 配置参数
	 */
	public static XYInitConfigure mConfigure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so that getInstance already returns this activity while the
		// base class starts up.
		mInstance = this;

		super.onCreate(savedInstanceState);

		mConfigure = new XYInitConfigure();
		mConfigure.setAppId(0);
		mConfigure.setAppKey("YOUR_XY_APP_KEY");
		mConfigure.setInitNotify(new XYCPNotifications() {
			public void callback(int code, String msg) {
				String resultMsg = code == 0 ? "初始化成功" : "初始化失败";
				Log.i("MainActivity", resultMsg);
			}
		});

		// xy 初始化
		XYPlatform.defaultPlatform().setCurrentActivity(this);
		XYPlatform.defaultPlatform().init(mConfigure);

		// testin 初始化
		TestinAgent.init(this, "YOUR_TESTIN_APP_KEY");
	}

	@Override
	protected void onResume() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A new lock is made on each resume and released in onPause, so the screen stays bright
		// only while the activity is in front.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Client");
		mWakeLock.acquire();
		super.onResume();
		
		// xy
		XYPlatform.defaultPlatform().resume();
		
		// testin
		TestinAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		if (mWakeLock != null){
			mWakeLock.release();
			mWakeLock = null;
		}
		super.onPause();
		
		// xy
		XYPlatform.defaultPlatform().pause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		// testin
		TestinAgent.onStop(this);
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points to this activity, so a newer instance that has already
		// registered is kept.
		if(mInstance == this) {
			mInstance = null;
		}
		super.onDestroy();
		
		// xy
		XYPlatform.defaultPlatform().destroy();
	}

}
