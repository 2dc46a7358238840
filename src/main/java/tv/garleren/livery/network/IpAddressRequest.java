package tv.garleren.livery.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import tv.garleren.livery.LiveryLog;

/**
 * GET request for the device's public IP address. The response body is the address as plain text;
 * it is trimmed and handed to the listener. A failure is only logged, so the address stays unset.
 */
public class IpAddressRequest extends StringRequest {

    public IpAddressRequest(String url, Response.Listener<String> listener) {
        super(Request.Method.GET, url,
                response -> listener.onResponse(response == null ? "" : response.trim()),
                error -> LiveryLog.e("IpAddressRequest", "Error fetching ip address: " + error));
    }
}
