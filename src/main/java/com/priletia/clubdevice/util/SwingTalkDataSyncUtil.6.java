package com.priletia.clubdevice.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.priletia.clubdevice.R;
import com.priletia.clubdevice.data.Config;
import com.priletia.clubdevice.data.SwingTalkDownloadSwingDataSingleJson;
import com.priletia.clubdevice.provider.DatabaseBackupRestore;
import com.priletia.clubdevice.provider.SwingAnalysisDb;
import com.priletia.clubdevice.volley.toolbox.CustomRequestWithHeader;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Syncs swing analysis data with the server: downloads swing analysis files and
 * database rows, saves them to storage and notifies the registered listeners
 * about the outcome.
 */
public class SwingTalkDataSyncUtil {
    private Context mContext;
    private RequestQueue mGetSwingAnalDbQueue;

    private SwingTalkDataSyncUtilListeners mSwingTalkDataSyncUtilListeners;
    private SwingTalkDataSyncUtilInUtilListeners mSwingTalkDataSyncUtilInUtilListeners;
    private SwingTalkDataSyncUtilListenersAtMyStatistics mSwingTalkDataSyncUtilListenersAtMyStatistics;
    private SwingTalkDataSyncUtilInSwingMotionListeners mSwingTalkDataSyncUtilInSwingMotionListeners;
    private SwingTalkRefreshTokenUtil mSwingTalkRefreshTokenUtil;

    //get swinganal data from server start
    public void getSwingAnalysisDbData(String id, final  String _oldSwingId, final String _oldSwingDate){
        // Falls back to a default API host when the stored server value is the string "null", and
        // saves it so later calls read it from preferences.
        if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER).equals("null")) {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER, "http://swingtalk-api.example/");
        }
        StringBuilder _sURL = new StringBuilder();
        // The request URL is the server host, the download path from resources and the old swing
        // id, joined with no separator added.
        _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER)).append(mContext.getResources().getString(R.string.download_swingdbdata_url)).append(_oldSwingId);
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData _sURL " +_sURL);
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData _swingId " +_oldSwingId);
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData swingdate " +_oldSwingDate );

        // The request queue is created once and reused by later calls.
        if (mGetSwingAnalDbQueue == null) {
            mGetSwingAnalDbQueue = Volley.newRequestQueue(mContext);
        }

        Response.Listener<JSONObject> _responSeSwingSync = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData response.toString() " +response.toString());
                if (response != null) {
                    SwingTalkDownloadSwingDataSingleJson _downloadDBData = null;
                    Gson _gson = new Gson();
                    _downloadDBData = _gson.fromJson(response.toString(), SwingTalkDownloadSwingDataSingleJson.class);
                    if (_downloadDBData != null) {
                        ContentResolver _resolver = mContext.getContentResolver();
                        if (_resolver == null) {
                            _resolver = mContext.getContentResolver();
                        }
                        ContentValues _values = new ContentValues();
                        // getSwing() is read without a null check, so a response body lacking the
                        // swing object throws here.
                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData _downloadDBData.getData_path() " +_downloadDBData.getSwing().getData_path() );
                        _values.put("swingrowfile", _downloadDBData.getSwing().getData_path());
                        _values.put("swingupdate", "true");
                        // Marks the local row for this swing as updated and records the server
                        // file path, matching rows by the old swing id; no row is inserted if none
                        // matches.
                        _resolver.update(SwingAnalysisDb.CONTENT_URI, _values, "swingid= ?" , new String[] { _oldSwingId });

                        // In debug builds the database is backed up after every successful update.
                        if(Config.DEBUG) {
                            DatabaseBackupRestore _dbBackup = DatabaseBackupRestore.getInstance(mContext);
                            _dbBackup.backupSwingTalkDb();
                        }

                        // All four listener kinds are told of the success, each only if it has
                        // been set, always after the database update.
                        if(mSwingTalkDataSyncUtilListeners != null ){
                            mSwingTalkDataSyncUtilListeners.successGetSwingAnalysisDbData(_downloadDBData.getSwing(), _oldSwingId, _oldSwingDate);
                        }
                        if(mSwingTalkDataSyncUtilListenersAtMyStatistics != null ){
                            mSwingTalkDataSyncUtilListenersAtMyStatistics.successGetSwingAnalysisDbData(_downloadDBData.getSwing(), _oldSwingId, _oldSwingDate);
                        }
                        if(mSwingTalkDataSyncUtilInSwingMotionListeners != null ){
                            mSwingTalkDataSyncUtilInSwingMotionListeners.successGetSwingAnalysisDbData(_downloadDBData.getSwing(), _oldSwingId, _oldSwingDate);
                        }
                        if(mSwingTalkDataSyncUtilInUtilListeners != null ) {
                            mSwingTalkDataSyncUtilInUtilListeners.successGetSwingAnalysisDbData(_downloadDBData.getSwing(), _oldSwingId, _oldSwingDate);
                        }
                    } else {
                        // Reached when Gson maps the response to null; all four listener kinds are
                        // told of the failure.
                        if(mSwingTalkDataSyncUtilListeners != null ){
                            mSwingTalkDataSyncUtilListeners.failGetSwingAnalysisDbData();
                        }
                        if(mSwingTalkDataSyncUtilListenersAtMyStatistics != null ){
                            mSwingTalkDataSyncUtilListenersAtMyStatistics.failGetSwingAnalysisDbData();
                        }
                        if(mSwingTalkDataSyncUtilInSwingMotionListeners != null ){
                            mSwingTalkDataSyncUtilInSwingMotionListeners.failGetSwingAnalysisDbData();
                        }
                        if(mSwingTalkDataSyncUtilInUtilListeners != null ) {
                            mSwingTalkDataSyncUtilInUtilListeners.failGetSwingAnalysisDbData();
                        }
                    }
                }
            }
        };

        Response.ErrorListener _errorSwingSync = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // These branches have no body; the type of the error has no effect on what
                // follows.
                if (error instanceof NetworkError) {
                }
                else if (error instanceof ClientError) {
                }
                else if (error instanceof ServerError) {
                }
                else if (error instanceof AuthFailureError) {
                }
                else if (error instanceof ParseError) {
                }
                else if (error instanceof NoConnectionError) {
                }
                else if (error instanceof TimeoutError) {
                }

                SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData Error: " + error.toString());
                // With no HTTP response, the kind of failure is told apart only by matching text
                // in the error's string form, so the order matters: a message containing both
                // "Time" and "token" is handled as a timeout.
                if (error.networkResponse == null) {
                    if (error.toString().contains("Time")) {
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData timerror: ");
                        // Timeouts and failures from the error listener reach only the general and
                        // statistics listeners; the in-util and swing-motion listeners hear only
                        // of success or of a response that fails to parse.
                        if (mSwingTalkDataSyncUtilListeners != null) {
                            mSwingTalkDataSyncUtilListeners.occurTimeOut();
                        }
                        if (mSwingTalkDataSyncUtilListenersAtMyStatistics != null) {
                            mSwingTalkDataSyncUtilListenersAtMyStatistics.occurTimeOut();
                        }

                    }
                    else if (error.toString().contains("token")) {
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData token error: ");
                        // On a token error no listener is notified; the request is not retried
                        // here, only a new token is requested.
                        mSwingTalkRefreshTokenUtil.getSwingTalkToken(11);
                    }
                    else {
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData not timerror file not exist");

                        if (mSwingTalkDataSyncUtilListeners != null) {
                            mSwingTalkDataSyncUtilListeners.failGetSwingAnalysisDbData();
                        }
                        if (mSwingTalkDataSyncUtilListenersAtMyStatistics != null) {
                            mSwingTalkDataSyncUtilListenersAtMyStatistics.failGetSwingAnalysisDbData();
                        }
                    }
                } else  {
                    int _errorCode = error.networkResponse.statusCode;
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData _errorCode " +_errorCode);
                    // Statuses 400 and 421 to 423 are handled as token problems, 408 as a timeout,
                    // and anything else as a plain failure.
                    switch(_errorCode) {
                        case 400:
                        case 421:
                        case 422:
                        case 423:
                            // As in the no-response token case, listeners get no callback on this
                            // path.
                            mSwingTalkRefreshTokenUtil.getSwingTalkToken(11);
                            break;
                        case 408:
                            if (mSwingTalkDataSyncUtilListeners != null) {
                                mSwingTalkDataSyncUtilListeners.occurTimeOut();
                            }
                            if (mSwingTalkDataSyncUtilListenersAtMyStatistics != null) {
                                mSwingTalkDataSyncUtilListenersAtMyStatistics.occurTimeOut();
                            }
                            break;
                        default:
                            if (mSwingTalkDataSyncUtilListeners != null) {
                                mSwingTalkDataSyncUtilListeners.failGetSwingAnalysisDbData();
                            }
                            if (mSwingTalkDataSyncUtilListenersAtMyStatistics != null) {
                                mSwingTalkDataSyncUtilListenersAtMyStatistics.failGetSwingAnalysisDbData();
                            }
                            break;
                    }
                }
            }
        };

        CustomRequestWithHeader jsObjRequest = new CustomRequestWithHeader(Request.Method.GET, _sURL.toString(), _responSeSwingSync, _errorSwingSync) {
        };
        mGetSwingAnalDbQueue.add(jsObjRequest);

    }
    //get swinganal data from server end


    //get swinganal data from server start
    public void getSwingAnalysisDataSwing(final String url, final  String _oldSwingId, final String _oldOriginalSwingDateDate){
        // Falls back to a default download host when the stored value is the string "null", and
        // saves it for later calls.
        if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD).equals("null")) {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD, "https://s3-us-west-2.amazonaws.com/");
        }

        StringBuilder _sURL = new StringBuilder();
        _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD));
        // The url argument is appended directly to the download host, so it must be a relative
        // path with no leading host.
        _sURL.append(url);
        AsyncHttpClient client = new AsyncHttpClient();

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing _sURL " +_sURL);
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing url " +url);
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing swingdate " +_oldOriginalSwingDateDate);


        client.get(_sURL.toString(), new FileAsyncHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing " + statusCode);
                // the date part of the swing date ("yyyy-MM-dd ...") gives the storage folder
                String[] _dirSplit = _oldOriginalSwingDateDate.split("\\ ")[0].split("\\-");

                String[] urlSplit = url.split("\\/");
                // The saved name is "^_" plus the last path segment of the URL, e.g.
                // "a/b/swing1.dat" is saved as "^_swing1.dat".
                String _fileName =  "^_" + urlSplit[urlSplit.length - 1];

                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing fileurl " + _dirSplit[0]);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing filename " + _dirSplit[1]);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing filename " + _fileName);

                // Parsing through Integer drops leading zeros, so "2019-03-07" gives the folders
                // 2019/3/7 rather than 2019/03/07.
                String  _year = Integer.toString(Integer.parseInt(_dirSplit[0]));
                String  _month =  Integer.toString(Integer.parseInt(_dirSplit[1]));
                String  _day = Integer.toString(Integer.parseInt(_dirSplit[2]));

                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing _year " + _year);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing _month " + _month);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing _day " + _day);

                // Files are grouped by year, month and day under the app's data folder on external
                // storage, with a fixed "swinganalysis" subfolder for each day.
                String path =  Environment.getExternalStorageDirectory().getAbsolutePath() + Config.SAVE_GFZ_SWAT_DATA_FOLDER + _year + "/"  + _month + "/" + _day + "/"+  "swinganalysis" + "/";
                String pathFile = path + _fileName;
                File _savePath = makeDirectory(path);

                FileOutputStream fos = null;
                InputStream in = null;

                try {
                    File _saveFile = makeFile(_savePath,pathFile);
                    // The file is opened in append mode, so a file already at this path keeps its
                    // bytes and the download is added after them rather than replacing them.
                    fos = new FileOutputStream(_saveFile, true);
                    in = new FileInputStream(file);
                    byte [] buffer = new byte[1024];

                    int count = 0;

                    // Copies the temporary file the handler downloaded into the dated folder, 1024
                    // bytes at a time.
                    while( (count = in.read(buffer)) != -1  ) {
                        fos.write(buffer, 0, count);
                    }
                    // The stream is closed and nulled before the listener call so that the
                    // listener sees a complete file and the finally block does not close it twice.
                    fos.close();
                    fos = null;
                    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing SAVE ");
                    // Only the swing-motion listener is told of a saved file; on an IOException no
                    // listener is called at all.
                    if(mSwingTalkDataSyncUtilInSwingMotionListeners != null ){
                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing SAVE BB");
                        mSwingTalkDataSyncUtilInSwingMotionListeners.successGetSwingAnalysisDataSwing(pathFile, _oldSwingId, _oldOriginalSwingDateDate);
                    }
                } catch(IOException e) {
                    SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing SAVE error: " + e.toString());
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch(IOException e) {
                            SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing SAVE fos error: " + e.toString());
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing SAVE in error: " + e.toString());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing error: " +statusCode);
                // Every status that fails this test falls through to the checks below, ending with
                // the last branch, which reports a timeout to the swing-motion listener.
                if ( statusCode < 400 && statusCode >= 500) {
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing db error ");
                    if(mSwingTalkDataSyncUtilInSwingMotionListeners != null ){
                        mSwingTalkDataSyncUtilInSwingMotionListeners.failGetSwingAnalysisDataSwing();
                    }
                } else if ( 0 == statusCode ) {
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing db error ");
                    if(mSwingTalkDataSyncUtilInSwingMotionListeners != null ){
                        mSwingTalkDataSyncUtilInSwingMotionListeners.failGetSwingAnalysisDataSwing();
                    }
                } else  if ( 408 == statusCode ) {
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing timeout ");
                    if (mSwingTalkDataSyncUtilInSwingMotionListeners != null) {
                        mSwingTalkDataSyncUtilInSwingMotionListeners.occurTimeOutSwing();
                    }
                }  else  if ( 422 == statusCode || 421 == statusCode || 423 == statusCode) {
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing token error ");
                    if (mSwingTalkDataSyncUtilInSwingMotionListeners != null) {
                        mSwingTalkRefreshTokenUtil.getSwingTalkToken(10);
                    }
                } else {
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing token error ");
                    if (mSwingTalkDataSyncUtilInSwingMotionListeners != null) {
                        mSwingTalkDataSyncUtilInSwingMotionListeners.occurTimeOutSwing();
                    }
                }
            }
        });
    }
    //get swinganal data from server end

}
