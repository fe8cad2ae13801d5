/* Stand-in for the sign-in and billing SDK: its configuration, read by XYPlatform when it answers. */
package com.xinyou.mobile.android;

public class XYInitConfigure {
	int appId;
	String appKey;
	public XYCPNotifications initNotify, loginNotify, logoutNotify, switchAccountNotify, payNotify, exitNotify;

	public void setAppId(int appId) { this.appId = appId; }
	public void setAppKey(String appKey) { this.appKey = appKey; }
	public void setInitNotify(XYCPNotifications notify) { initNotify = notify; }
	public void setLoginNotify(XYCPNotifications notify) { loginNotify = notify; }
	public void setLogoutNotify(XYCPNotifications notify) { logoutNotify = notify; }
	public void setSwitchAccountNotify(XYCPNotifications notify) { switchAccountNotify = notify; }
	public void setPayNotify(XYCPNotifications notify) { payNotify = notify; }
	public void setExitNotify(XYCPNotifications notify) { exitNotify = notify; }
}
