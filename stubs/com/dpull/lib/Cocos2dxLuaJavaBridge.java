/* Stand-in for the Lua side of the game: it prints each call and keeps it for a test to read. */
package com.dpull.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxLuaJavaBridge {

	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	/**
	 * Runs no Lua, unlike the engine's method; always returns 0.
	 */
	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		return keep("callLuaFunctionWithString(" + luaFunctionId + ", " + value + ")");
	}

	public static int jniCallback(int type, int value) {
		return keep("jniCallback(" + type + ", " + value + ")");
	}

	private static int keep(String call) {
		System.out.println("Lua: " + call);
		calls.add(call);
		return 0;
	}
}
