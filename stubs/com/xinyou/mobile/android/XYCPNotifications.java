/* Stand-in for the sign-in and billing SDK: the answer that it gives the game. */
package com.xinyou.mobile.android;

public interface XYCPNotifications {
	void callback(int code, String msg);
}
