/*
 * Reads the creative and landing-page URLs from the server's JSON, leaving each null when its key
 * is absent.
 */
package com.bridenia.sdk.ad.internal;

import org.json.JSONObject;

/**
 * 广告服务器返回的广告
 */
public final class AdResponse {
	public final String creativeUri;
	public final String landPageUri;

	public AdResponse(JSONObject json) {
		creativeUri = json.optString("creative_url", null);
		landPageUri = json.optString("landing_url", null);
	}
}
