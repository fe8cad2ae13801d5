/*
 * Creates an Apache HTTP client with both its connect timeout and its socket-read timeout set, so
 * a stalled server makes the call fail instead of blocking it.
 */
package com.bridenia.sdk.ad.factories;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpClientFactory {

	/**
	 * Milliseconds, so each timeout is ten seconds.
	 */
	private static final int TIMEOUT_MILLIS = 10000;

	public static HttpClient create() {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MILLIS);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_MILLIS);
		return client;
	}
}
