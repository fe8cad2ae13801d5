/*
 * Acts as an uncaught exception handler with one lazily created instance, which owns an HTTP
 * submitter and the context. When the network is up, it turns a crash into a JSON report and posts
 * it before passing the crash to the default handler saved by init. init must run before any crash
 * arrives, because uncaughtException reads both the context and that saved handler. The report
 * combines a CrashInfo built from the stack trace with device and network JSON taken from
 * AgentCore.
 */
package com.testin.agent.javacrash;

import android.content.Context;

import com.testin.agent.base.AgentCore;
import com.testin.agent.common.HttpSubmitter;
import com.testin.agent.entry.CrashInfo;
import com.testin.agent.utils.DeviceUtils;
import com.testin.agent.utils.NetworkUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常处理类
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context mContext;
	/**
	 * Set once a send returns a response or throws; any later uncaught exception then kills the
	 * process at once instead of reporting again.
	 */
	private boolean crashing = false;
	private HttpSubmitter reporter;

	private CrashHandler() {
		// In a freshly constructed instance reporter is always null here, so a submitter is always
		// created.
		if(reporter == null){
			reporter = new HttpSubmitter();
		}
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public final void init(Context context) {
		this.mContext = context;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();					// 获取系统默认的UncaughtException处理器
	}
	
	@Override
	public final void uncaughtException(Thread thread, final Throwable throwable) {
		if(crashing){
			android.os.Process.killProcess(android.os.Process.myPid());
			return;
		}
		// With no network connection, no report is built and the crash goes straight to the saved
		// default handler.
		if (!NetworkUtils.isNetworkConnected(mContext)) {
			defaultHandler.uncaughtException(thread, throwable);
			return;
		}
		final String crashMsg = buildCrashReport(stackTraceToString(throwable));			//构造异常报告信息
		// The send runs on its own thread while the crashing thread waits for it in join, so the
		// value written to crashing inside it is visible once join returns.
		Thread report = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String rs = reporter.send(buildUrl("/cpi/crash"), crashMsg, "submit");
					// A null response leaves crashing false, so a later crash will attempt another
					// report.
					if(rs != null){
						crashing = true;
					}
				} catch (Exception e) {
					crashing = true;
					e.printStackTrace();
					
				}
			}});
		report.start();
		try {
			report.join();												// 报告发出后再交给默认处理器结束进程
		} catch (InterruptedException e) {
		}
		defaultHandler.uncaughtException(thread, throwable);

	}
	
	/**
	 * Prefixes the protocol and the fixed collector host and port to the given path, which must
	 * start with a slash, as "/cpi/crash" does.
	 */
	public static String buildUrl(String whichPartUrl){
		String protocolType = "http://";
		StringBuilder sb = new StringBuilder(protocolType);
		sb.append("apm-collector.example:80");
		sb.append(whichPartUrl);
		
		return sb.toString();
	}

	/**
	 * 构造异常报告信息
	 * @param traceInfo 异常堆栈
	 * @return 异常报告JSON字符串
	 */
	public String buildCrashReport(String traceInfo) {
		JSONObject jo = new JSONObject();
		CrashInfo crashInfo = new CrashInfo();
		crashInfo.setAction(DeviceUtils.getTopActivity(mContext));
		crashInfo.setTraceInfo(traceInfo);
		crashInfo.setSysLog(DeviceUtils.getSystemLog());
		crashInfo.setUserDefine(buildUserDefine());
		// Crash time is whole seconds since the epoch, truncated; for example, 12345 ms gives
		// "12".
		crashInfo.setCrashTime(String.valueOf(System.currentTimeMillis()/1000));
		try {
			// The crash itself goes under data, device JSON under dei and network JSON under nwt;
			// if any put throws, the JSON built so far is still returned as a string.
			jo.put("pro", "2.0");
			jo.put("dei", AgentCore.getInstance().getDeviceInfo().toJson());
			jo.put("mach", null);
			jo.put("nwt", AgentCore.getInstance().getNetworkInfo().toJson());
			jo.put("data", crashInfo.toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return jo.toString();
	}

	private static String stackTraceToString(Throwable throwable) {  
	    Writer writer = new StringWriter(); 
	    PrintWriter pw = new PrintWriter(writer);  
	    throwable.printStackTrace(pw); 
	    
	    // Closing flushes the PrintWriter into the StringWriter before its text is read.
	    pw.close();  
	    return writer.toString();  
	} 
	
	private static JSONArray buildUserDefine(){
		JSONArray ja = null;
		// The array exists before the put runs, so if the put throws, the method returns an empty
		// array rather than null.
		try {
			ja = new JSONArray();
			ja.put(new JSONObject().put("une", AgentCore.getInstance().userName));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ja;
	}

}
