/*
 * Posts a UTF-8 JSON body to a URL and returns the response body only for status 200, and null for
 * any other status. Network errors propagate to the caller, and action appears only in the log
 * line.
 */
package com.testin.agent.common;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 向收集服务器提交数据
 */
public final class HttpSubmitter {

	/**
	 * @return 服务器的应答，失败时为null
	 */
	public final String send(String url, String data, String action) throws Exception {
		HttpPost post = new HttpPost(url);
		post.setEntity(new StringEntity(data, "UTF-8"));
		post.setHeader("Content-Type", "application/json; charset=UTF-8");
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(post);
			int status = response.getStatusLine().getStatusCode();
			Log.d("HttpSubmitter", action + " " + url + ": " + status);
			return status == 200 ? EntityUtils.toString(response.getEntity()) : null;
		} finally {
			// Each call builds its own client, so its connection manager is shut down here whether
			// the request succeeded or threw.
			client.getConnectionManager().shutdown();
		}
	}
}
