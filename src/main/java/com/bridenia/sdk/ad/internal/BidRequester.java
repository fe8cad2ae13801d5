/*
 * Builds a JSON bid request describing the device, ad unit, location and app, then posts it on a
 * background thread and hands any returned ad back through the given Handler. The constructor
 * fills deviceJson, adunitJson, geoJson and appJson and nests them in bidJson, and only then
 * starts a RequestTask, so the task reads the JSON as the constructor left it. RequestTask checks
 * connectivity and posts bidJson with a client from HttpClientFactory. On status 200 it wraps the
 * parsed body in an AdResponse sent as the Message object; every other outcome is only logged.
 */
package com.bridenia.sdk.ad.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bridenia.sdk.ad.factories.HttpClientFactory;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class BidRequester
{
	private Handler handler;
	private AdConfig request;
	private Context context;
	
	private JSONObject deviceJson;
	private JSONObject adunitJson;
	private JSONObject geoJson;
	private JSONObject appJson;
	private JSONObject bidJson;

	/**
	 * Runs on the caller's thread and requires adConfig.adView to be non-null, since its context,
	 * adUnitid and type are read here; the network work happens on the thread started at the end.
	 */
	public BidRequester(AdConfig adConfig, Handler handler) {
		deviceJson = new JSONObject();
		this.request = adConfig;
		this.handler = handler;
		this.context = request.adView.getContext();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		try {
			this.deviceJson.put("os", DeviceInfo.getOs());

			this.deviceJson.put("os_version", DeviceInfo.getOsVersion());

			this.deviceJson.put("brand", Build.BRAND);

			this.deviceJson.put("model", Build.MODEL);

			this.deviceJson.put("device_type", DeviceInfo.getDeviceType(context));

			this.deviceJson.put("screen_width", metrics.widthPixels);

			this.deviceJson.put("screen_height", metrics.heightPixels);

			// Stored as the integer orientation constant from Configuration, not as a name.
			this.deviceJson.put("screen_orientation", context.getResources()
					.getConfiguration().orientation);

			this.deviceJson.put("idfa", DeviceInfo.getIdfa(context));

			// Each "_enc" key labels how the matching identifier value is encoded for the server;
			// only device_id is labeled MD5, the rest PLAIN.
			this.deviceJson.put("idfa_enc", "PLAIN");

			this.deviceJson.put("udid", DeviceInfo.getUdid());
			this.deviceJson.put("udid_enc", "PLAIN");

			this.deviceJson.put("android_id",
					DeviceInfo.getAndroidId(context.getContentResolver()));
			this.deviceJson.put("android_id_enc", "PLAIN");

			this.deviceJson.put("device_id", DeviceInfo.getDeviceId(context));
			this.deviceJson.put("device_id_enc", "MD5");

			this.deviceJson.put("mac", DeviceInfo.getMac(context));
			this.deviceJson.put("mac_enc", "PLAIN");

			this.geoJson = DeviceInfo.getGeo(context);

			this.adunitJson = new JSONObject();
			this.adunitJson.put("id", this.request.adView.adUnitid);
			this.adunitJson.put("adunit_type", this.request.adView.type);

			this.appJson = DeviceInfo.getAppInfo(context);

			this.bidJson = new JSONObject();
			// The bid id is the current epoch time in milliseconds, so two requesters built in the
			// same millisecond send the same id.
			this.bidJson.put("id", System.currentTimeMillis());
			this.bidJson.put("device", this.deviceJson);
			this.bidJson.put("adunit", this.adunitJson);
			this.bidJson.put("geo", this.geoJson);
			this.bidJson.put("app", this.appJson);
		} catch (JSONException e) {
			Log.e("PYSDK_V1.1", "generate bid json data error!");
		}

		// 启动请求线程
		new Thread(new RequestTask()).start();
	}

	private final class RequestTask
    implements Runnable
	{

        /**
         * Gives up early without a connection; otherwise makes exactly one POST and always
         * releases the client afterwards.
         */
        @Override
        public final void run()
        {
            // only request when a network is connected or connecting
            boolean connected;
            NetworkInfo activeNetworkInfo;
            // Short-circuits in order: a null context, no active network, or a network neither
            // connected nor connecting all make connected false.
            if (context != null
                    && (activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getActiveNetworkInfo()) != null
                    && activeNetworkInfo.isConnectedOrConnecting())
                connected = true;
            else
                connected = false;
            if (!connected)
            {
                Log.e("PYSDK_V1.1", "\u65E0\u7F51\u7EDC\u8FDE\u63A5!!");
            } else
            {
                try
                {
                    HttpPost httppost = new HttpPost("http://adserver.example/pyfixed");
                    // 以JSON形式发送请求
                    StringEntity se = new StringEntity(bidJson.toString());
                    httppost.setEntity(se);
                    HttpResponse httpresponse;
                    int stateCode;
                    String adRequestReturnData;
                    JSONObject jsonobject;
                    AdResponse adResponse;
                    Message msg;
                    // Blocks this background thread until the server answers or the client fails.
                    httpresponse = client.execute(httppost);
                    stateCode = httpresponse.getStatusLine().getStatusCode();
                    // Only 200 yields an ad; 204 means the server returned no ad, and any other
                    // code is logged together with the code.
                    if (200 == stateCode)
                    {
                        adRequestReturnData = EntityUtils.toString(httpresponse.getEntity());
                        jsonobject = new JSONObject(adRequestReturnData);
                        adResponse = new AdResponse(jsonobject);
                        // Taking the message from the handler targets it there, so the AdResponse
                        // is handled on that handler's thread.
                        msg = handler.obtainMessage();
                        msg.obj = adResponse;
                        handler.sendMessage(msg);
                    } else
                    if (204 == stateCode)
                    {
                        Log.e("PYSDK_V1.1", "\u670D\u52A1\u5668\u672A\u8FD4\u56DE\u5E7F\u544A\u5185\u5BB9!");
                    } else
                    {
                        Log.e("PYSDK_V1.1", (new StringBuilder("\u8BF7\u6C42\u51FA\u9519,http status code is ")).append(stateCode).toString());
                    }
                }
                catch (IllegalArgumentException e)
                {
                    Log.e("PYSDK_V1.1", "ad request url has error!");
                }
                catch (UnsupportedEncodingException e)
                {
                    Log.e("PYSDK_V1.1", "bid request json data has wrong encoding!");
                }
                catch (ClientProtocolException e)
                {
                    Log.e("PYSDK_V1.1", "when request to server ,get clientProtocolException!");
                }
                catch (Exception e)
                {
                    Log.e("PYSDK_V1.1", "request ad server get ioexception!");
                }
                finally
                {
                    // Shutting down the connection manager ends this task's client, so a
                    // RequestTask can be run only once.
                    if (null != client)
                    {
                        ClientConnectionManager cm = client.getConnectionManager();
                        if (null != cm)
                            cm.shutdown();
                    }
                }
            }
        }

        private HttpClient client;

        /**
         * Each task creates its own client here, so concurrent requesters never share connections.
         */
        private RequestTask()
        {
            client = HttpClientFactory.create();
        }

    }

}
