/*
 * Sends a native crash dump file as a crash report, taking the URL and the report body from
 * CrashHandler. Any failure is printed, not thrown.
 */
package com.testin.agent.nativecrash;

import com.testin.agent.common.HttpSubmitter;
import com.testin.agent.javacrash.CrashHandler;

import java.io.File;
import java.util.Scanner;

/**
 * 将native崩溃的dump文件作为崩溃报告上报
 */
public final class NativeDumpHandler {

	public static void handleDump(String dumpFile) {
		try {
			// The \A delimiter matches only at the start of input, so the whole file is read as
			// one token. An empty file gives empty text.
			Scanner scanner = new Scanner(new File(dumpFile), "UTF-8").useDelimiter("\\A");
			String dump = scanner.hasNext() ? scanner.next() : "";
			scanner.close();
			new HttpSubmitter().send(CrashHandler.buildUrl("/cpi/crash"),
					CrashHandler.getInstance().buildCrashReport(dump), "submit");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
