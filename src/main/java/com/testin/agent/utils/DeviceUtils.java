/*
 * Supplies crash reports with the foreground activity recorded in AgentCore and the tail of the
 * system log.
 */
package com.testin.agent.utils;

import android.content.Context;

import com.testin.agent.base.AgentCore;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class DeviceUtils {

	/** 前台Activity名称，由TestinAgent.onResume/onStop维护 */
	public static String getTopActivity(Context context) {
		return AgentCore.getInstance().topActivity;
	}

	/** 系统日志的最后部分，读取失败时为空 */
	public static String getSystemLog() {
		StringBuilder log = new StringBuilder();
		try {
			// -d dumps the current log and exits instead of following it, so the read loop ends.
			// -t 200 keeps only the most recent 200 lines.
			Process process = Runtime.getRuntime().exec(new String[] { "logcat", "-d", "-t", "200" });
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			for (String line; (line = reader.readLine()) != null;) {
				log.append(line).append('\n');
			}
			reader.close();
		} catch (Exception e) {
			// If logcat cannot start or its output cannot be read, the result is empty text, and
			// any lines already read are discarded.
			return "";
		}
		return log.toString();
	}
}
