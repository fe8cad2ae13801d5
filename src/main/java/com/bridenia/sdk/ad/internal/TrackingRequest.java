/*
 * Holds a tracking URL template with its date and resolves it once at construction by putting the
 * URI-encoded date in place of the timestamp macro.
 */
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

    public TrackingRequest(String urlTemplate, Date date)
    {
        resolvedUrl = "";
        template = urlTemplate;
        timestamp = date;
        // An empty template or null date leaves resolvedUrl as "". A template without the macro is
        // used unchanged; otherwise Date.toString() output replaces it, with spaces and colons
        // percent-escaped.
        if (Strings.isNotEmpty(urlTemplate) && date != null)
        {
            if (urlTemplate.contains("%%TIMESTAMP%%"))
                resolvedUrl = urlTemplate.replace("%%TIMESTAMP%%", Uri.encode(timestamp.toString()));
            else
                resolvedUrl = urlTemplate;
        }
    }
}
