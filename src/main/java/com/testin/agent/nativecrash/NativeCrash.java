/*
 * Registers native crash handling through a native method and forwards dump file paths to
 * NativeDumpHandler.
 */
package com.testin.agent.nativecrash;

public class NativeCrash {	
	public boolean initNativeCrash(String packageName)
	{
		return registNativeCrash(packageName);
	}
	
	public void notifyNativeCrashed(String dumpfile)
	{
		NativeDumpHandler.handleDump(dumpfile);
	}
	
    public native boolean registNativeCrash(String packageName);
       
}
