/*
 * Volley request whose reply must be JSON. getParams hands Volley the constructor's map to encode
 * as the body. parseNetworkResponse decodes the reply and parses it into a JSONObject, and
 * deliverResponse passes that object to the listener.
 */
package com.priletia.clubdevice.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Sends params as a form body (POST) and hands the answer over as a JSONObject.
 */
public class CustomRequest extends Request<JSONObject> {

    private Listener<JSONObject> mListener = null;
    private Map<String, String> mParams = null;

    public CustomRequest(int method, String url, Map<String, String> params,
                         Listener<JSONObject> responseListener, ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = responseListener;
        mParams = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // A null or empty map makes Volley send no body; CustomRequestWithHeader passes null in
        // its shorter constructor.
        return mParams;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The reply is decoded with the charset named in its headers, then parsed as one JSON
            // object. Its cache headers are kept with the result.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // A decoding failure or a JSON failure becomes a ParseError, which Volley passes to
            // the error listener instead of mListener.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }
}
