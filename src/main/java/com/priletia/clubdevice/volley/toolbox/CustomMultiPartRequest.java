/*
 * Builds a multipart/form-data body in memory and decodes the reply to a String.
 * getBodyContentType announces the boundary that getBody writes before each part. The parts are
 * written as all string params first, then all files, then the closing delimiter. Each file's
 * whole contents end up in the one returned byte array. parseNetworkResponse decodes the reply
 * with its header charset, and deliverResponse passes the text to the listener.
 */
package com.priletia.clubdevice.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.priletia.clubdevice.util.SwingTalkLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Sends a multipart/form-data body: one part per string param, then one part per file (the
 * file's bytes, under its file name). The answer is handed over as a String.
 */
public class CustomMultiPartRequest extends Request<String> {

    private static final String TAG = "CustomMultiPartRequest";
    /**
     * The same constant goes into the Content-Type header and into every delimiter in the body, so
     * both always agree.
     */
    private static final String BOUNDARY = "SwingTalkFormBoundary7MA4YWxkTrZu0gW";
    /**
     * Multipart delimiter and header lines end in CRLF.
     */
    private static final String LINE_END = "\r\n";

    private Listener<String> mListener = null;
    private Map<String, File> mFileParams = null;
    private Map<String, String> mStringParams = null;

    public CustomMultiPartRequest(int method, String url, Listener<String> responseListener,
                                  ErrorListener errorListener, Map<String, File> fileParams,
                                  Map<String, String> stringParams) {
        super(method, url, errorListener);
        mListener = responseListener;
        mFileParams = fileParams;
        mStringParams = stringParams;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // A string part is a delimiter line, its Content-Disposition line, a blank line, then
            // the UTF-8 value and CRLF. For example, key club with value 7 gives --BOUNDARY, then
            // form-data; name="club", then a blank line, then 7.
            for (Map.Entry<String, String> entry : mStringParams.entrySet()) {
                body.write(("--" + BOUNDARY + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                        + LINE_END + entry.getValue() + LINE_END).getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> entry : mFileParams.entrySet()) {
                body.write(("--" + BOUNDARY + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                        + entry.getValue().getName() + "\"" + LINE_END
                        + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
                // The file is copied in chunks of up to 8192 bytes. Only the count returned by
                // each read is written, so the last, shorter chunk adds no stale bytes.
                FileInputStream in = new FileInputStream(entry.getValue());
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                in.close();
                body.write(LINE_END.getBytes("UTF-8"));
            }
            // The trailing -- after the boundary marks the end of the body.
            body.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
        } catch (IOException e) {
            // The error is only logged, and whatever was written before it is still returned as
            // the body.
            SwingTalkLog.e(e, TAG, "CustomMultiPartRequest getBody error: " + e.toString());
        }
        return body.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type header; if Java does not know that name, the
            // platform default charset decodes instead.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
