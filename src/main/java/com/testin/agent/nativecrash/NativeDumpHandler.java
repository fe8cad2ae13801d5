package com.testin.agent.nativecrash;

import com.testin.agent.common.HttpSubmitter;
import com.testin.agent.javacrash.CrashHandler;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 将native崩溃的dump文件作为崩溃报告上报
 */
public final class NativeDumpHandler {

	public static void handleDump(String dumpFile) {
		try {
			String dump = new String(Files.readAllBytes(Paths.get(dumpFile)), StandardCharsets.UTF_8);
			new HttpSubmitter().send(CrashHandler.buildUrl("/cpi/crash"),
					CrashHandler.getInstance().buildCrashReport(dump), "submit");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
