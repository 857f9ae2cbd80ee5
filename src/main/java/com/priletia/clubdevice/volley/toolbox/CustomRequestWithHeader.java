/*
 * The constructors differ only in whether a params map for the body is passed.
 */
package com.priletia.clubdevice.volley.toolbox;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.priletia.clubdevice.util.SharedPreferencesUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * CustomRequest that carries the stored SwingTalk token in the auth-token header.
 */
public class CustomRequestWithHeader extends CustomRequest {

    public CustomRequestWithHeader(int method, String url, Map<String, String> params,
                                   Listener<JSONObject> responseListener, ErrorListener errorListener) {
        super(method, url, params, responseListener, errorListener);
    }

    public CustomRequestWithHeader(int method, String url,
                                   Listener<JSONObject> responseListener, ErrorListener errorListener) {
        // With null params, getParams returns null and the request goes out without a body.
        super(method, url, null, responseListener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // This replaces the parent's headers with this single one. The token is read from
        // preferences each time Volley asks for headers.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("auth-token", SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_SWINGTALK_TOKEN));
        return headers;
    }
}
