/*
 * Uploads the multipart body with the token attached. The body, content type and response handling
 * are all inherited.
 */
package com.priletia.clubdevice.volley.toolbox;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.priletia.clubdevice.util.SharedPreferencesUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * CustomMultiPartRequest that carries the stored SwingTalk token in the auth-token header.
 */
public class CustomMultiPartRequestWithHeader extends CustomMultiPartRequest {

    public CustomMultiPartRequestWithHeader(int method, String url, Listener<String> responseListener,
                                            ErrorListener errorListener, Map<String, File> fileParams,
                                            Map<String, String> stringParams) {
        super(method, url, responseListener, errorListener, fileParams, stringParams);
    }

    @Override
    public Map<String, String> getHeaders() {
        // This is a new map on every call that holds only this header, so no headers from the
        // parent are added.
        HashMap<String, String> headers = new HashMap<String, String>();
        // The token is read from preferences each time Volley asks for headers, not when the
        // request is built.
        headers.put("auth-token", SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_SWINGTALK_TOKEN));
        return headers;
    }
}
