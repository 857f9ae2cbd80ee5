/*
 * Volley's StringRequest already decodes the reply to a String and delivers it. This class adds
 * the constructor's params as the body and the stored token as the auth-token header.
 */
package com.priletia.clubdevice.volley.toolbox;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.priletia.clubdevice.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends params as a form body with the auth-token header and hands the answer over as a String.
 */
public class CustomStringRequestWithHeader extends StringRequest {

    private Map<String, String> mParams = null;

    public CustomStringRequestWithHeader(int method, String url, Map<String, String> params,
                                         Listener<String> responseListener, ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        // getParams hands this map back to Volley to encode as the body; a null map leaves the
        // body empty.
        mParams = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public Map<String, String> getHeaders() {
        // This is a new map on each call, so it carries only the token read from preferences at
        // that moment.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("auth-token", SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_SWINGTALK_TOKEN));
        return headers;
    }
}
