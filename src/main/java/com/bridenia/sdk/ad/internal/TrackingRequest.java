package com.bridenia.sdk.ad.internal;

import android.net.Uri;

import com.bridenia.sdk.ad.device.Strings;

import java.io.Serializable;
import java.util.Date;

public class TrackingRequest
implements Serializable
{
	private static final long serialVersionUID = -5691023006054852117L;
	public String resolvedUrl;
    public String template;
    public Date timestamp;

    public TrackingRequest(String temp, Date date)
    {
        resolvedUrl = "";
        template = temp;
        timestamp = date;
        if (Strings.isNotEmpty(temp) && date != null)
        {
            if (temp.contains("%%TIMESTAMP%%"))
                resolvedUrl = temp.replace("%%TIMESTAMP%%", Uri.encode(timestamp.toString()));
            else
                resolvedUrl = temp;
        }
    }
}
