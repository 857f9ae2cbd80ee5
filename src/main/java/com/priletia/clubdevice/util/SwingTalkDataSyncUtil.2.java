package com.priletia.clubdevice.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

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
import com.priletia.clubdevice.BaseActivity;
import com.priletia.clubdevice.R;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.data.SwingDataSyncCheckJson;
import com.priletia.clubdevice.data.SwingTestGroupHistoryData;
import com.priletia.clubdevice.provider.SwingAnalysisDb;
import com.priletia.clubdevice.provider.SwingTestGroupDb;
import com.priletia.clubdevice.volley.toolbox.CustomRequestWithHeader;
import com.google.gson.Gson;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import org.json.JSONObject;

public class SwingTalkDataSyncUtil {

    private Context mContext;
    private Cursor mSingleModeDataCursor;
    private Cursor mExmodeDataCursor;

    private SwingTalkDataSyncUtilListeners mSwingTalkDataSyncUtilListeners;
    private SwingTalkDataSyncUtilListenersAtMyStatistics mSwingTalkDataSyncUtilListenersAtMyStatistics;

    private SwingTalkRefreshTokenUtil mSwingTalkRefreshTokenUtil;

    public void checkSwingDataSync() {
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync");
        if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER).equals("null")) {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER, "http://sync-api.example/");
        }
        String mServerUrlModel = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER);
        String mServerUrlActionModel = mContext.getResources().getString(R.string.check_swingdata_sync_url);

        RequestQueue queue = Volley.newRequestQueue(mContext);
        HashMap<String, String> params = new HashMap<>();

        Response.Listener<JSONObject> respListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync");
                if (response != null) {
                    Date _singleUpdateTime = null;
                    Date _exmodeUpdateTime = null;
                    SwingDataSyncCheckJson _checkSwingDataSync = null;
                    Gson mGson = new Gson();
                    String _lastUpdateTime = null;
                    String _singleUpdateTimeString = null;
                    String _exmodeUpdateTimeString = null;
                    _checkSwingDataSync = mGson.fromJson(response.toString(), SwingDataSyncCheckJson.class);
                    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync SINGLE " + _checkSwingDataSync.getSingle());
                    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync EXMODE " + _checkSwingDataSync.getExmode());
                    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync STATUS " + _checkSwingDataSync.getStatus());

                    _singleUpdateTimeString = _checkSwingDataSync.getSingle();
                    _exmodeUpdateTimeString = _checkSwingDataSync.getExmode();

                    if (200 == _checkSwingDataSync.getStatus()) {
                        DateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        try {
                            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync START ");
                            if (_singleUpdateTimeString != null) {
                                _singleUpdateTime = sdFormat.parse(_singleUpdateTimeString);
                                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LAST_UPDATE_SIGNLE_TIME, _singleUpdateTimeString);
                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync _singleUpdateTime " + _singleUpdateTime);
                            } else {
                                // No server time: fall back to the newest local single-mode swing
                                ContentResolver cResolver = mContext.getContentResolver();
                                mSingleModeDataCursor = cResolver.query(
                                        SwingAnalysisDb.CONTENT_URI, null, null, null, "swingdate desc LIMIT 1");
                                mSingleModeDataCursor.moveToFirst();
                                if (null != mSingleModeDataCursor && mSingleModeDataCursor.getCount() > 0) {
                                    SwingAnalysisHistoryData _swingAnalysisHistoryData = new SwingAnalysisHistoryData(mSingleModeDataCursor);
                                    _singleUpdateTime = sdFormat.parse(_swingAnalysisHistoryData.getmSwingDate());
                                    _singleUpdateTimeString = sdFormat.format(_singleUpdateTime);
                                } else {
                                    _singleUpdateTime = new Date();
                                    _singleUpdateTimeString = sdFormat.format(_singleUpdateTime);
                                }
                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync NULL _singleUpdateTime " + _singleUpdateTime);
                                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LAST_UPDATE_SIGNLE_TIME, _singleUpdateTimeString);
                                if (null != mSingleModeDataCursor) {
                                    mSingleModeDataCursor.close();
                                    mSingleModeDataCursor = null;
                                }
                            }

                            if (null != _exmodeUpdateTimeString) {
                                _exmodeUpdateTime = sdFormat.parse(_exmodeUpdateTimeString);
                                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LAST_UPDATE_EXMODE_TIME, _exmodeUpdateTimeString);
                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync NULL _exmodeUpdateTime " + _exmodeUpdateTime);
                            } else {
                                // No server time: fall back to the newest local test-group swing
                                ContentResolver cResolver = mContext.getContentResolver();
                                mExmodeDataCursor = cResolver.query(
                                        SwingTestGroupDb.CONTENT_URI, null, null, null, "swingdate desc LIMIT 1");
                                mExmodeDataCursor.moveToFirst();
                                if (null != mExmodeDataCursor && mExmodeDataCursor.getCount() > 0) {
                                    SwingTestGroupHistoryData _swingTestGroupHistoryData = new SwingTestGroupHistoryData(mExmodeDataCursor);
                                    _exmodeUpdateTime = sdFormat.parse(_swingTestGroupHistoryData.getmSwingDate());
                                    _exmodeUpdateTimeString = sdFormat.format(_exmodeUpdateTime);
                                } else {
                                    _exmodeUpdateTime = new Date();
                                    _exmodeUpdateTimeString = sdFormat.format(_exmodeUpdateTime);
                                }
                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync _exmodeUpdateTime " + _exmodeUpdateTime);
                                if (null != mExmodeDataCursor) {
                                    mExmodeDataCursor.close();
                                    mExmodeDataCursor = null;
                                }
                            }

                            int _compareDate = _singleUpdateTime.compareTo(_exmodeUpdateTime);
                            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync _compareDate " + _compareDate);

                            if (_compareDate < 0) {
                                sdFormat.parse(_singleUpdateTimeString);
                                _lastUpdateTime = _singleUpdateTimeString;
                            } else {
                                sdFormat.parse(_exmodeUpdateTimeString);
                                _lastUpdateTime = _exmodeUpdateTimeString;
                            }
                        } catch (ParseException e) {
                            SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync Time parse Error: " + e.toString());
                        } finally {
                            if (null != mSingleModeDataCursor) {
                                mSingleModeDataCursor.close();
                                mSingleModeDataCursor = null;
                            }
                            if (null != mExmodeDataCursor) {
                                mExmodeDataCursor.close();
                                mExmodeDataCursor = null;
                            }
                        }

                        if (null != _lastUpdateTime) {
                            String _splitLastUpdateTime[] = _lastUpdateTime.split("\\ ");
                            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync _splitLastUpdateTime " + _splitLastUpdateTime[0]);
                            if (null != mSwingTalkDataSyncUtilListeners) {
                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync END AA ");
                                mSwingTalkDataSyncUtilListeners.successCheckingSwingDataSync(_singleUpdateTime, _exmodeUpdateTime, _splitLastUpdateTime[0]);
                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync END BB ");
                            }

                            if (null != mSwingTalkDataSyncUtilListenersAtMyStatistics) {
                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync END DD ");
                                mSwingTalkDataSyncUtilListenersAtMyStatistics.successCheckingSwingDataSync(_singleUpdateTime, _exmodeUpdateTime, _splitLastUpdateTime[0]);
                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync END EE ");
                            }
                        }
                    }
                }
            }
        };


        Response.ErrorListener errListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                    //todo 네트워크 문제시 처리 필요 //non-error
                } else if (error instanceof ClientError) {
                    //todo 클라이언트 문제시 처리 필요
                } else if (error instanceof ServerError) {
                    //todo 서버 문제시 처리 필요
                } else if (error instanceof AuthFailureError) {
                    //todo 인증시 문제(ex : api key) 처리 필요
                } else if (error instanceof ParseError) {
                    //todo server data parsing error
                } else if (error instanceof NoConnectionError) {
                    //todo 현재 연결 없음
                } else if (error instanceof TimeoutError) {
                    //todo time out 시 처리 필요
                }
                //ERROR NETWORK
                BaseActivity.isSingleSwingAllDown = true;
                BaseActivity.isExSwingAllDown = true;
                SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync Error: " + error.toString());
                if (null == error.networkResponse) {
                    if (error.toString().contains("Time")) {
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync timerror: ");
                        if (null != mSwingTalkDataSyncUtilListeners)
                            mSwingTalkDataSyncUtilListeners.occurTimeOut();

                        if (null != mSwingTalkDataSyncUtilListenersAtMyStatistics)
                            mSwingTalkDataSyncUtilListenersAtMyStatistics.occurTimeOut();

                    } else if (error.toString().contains("token")) {
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync token error: ");
                        mSwingTalkRefreshTokenUtil.getSwingTalkToken(0);
                    } else {
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync not timerror");
                        if (null != mSwingTalkDataSyncUtilListeners)
                            mSwingTalkDataSyncUtilListeners.failCheckingSwingDataSync();
                        BaseActivity.isSingleSwingAllDown = true;
                        BaseActivity.isExSwingAllDown = true;
                    }

                } else {
                    int _errorCode = error.networkResponse.statusCode;
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync _errorCode " + _errorCode);
                    switch (_errorCode) {
                        case 400:
                        case 421:
                        case 422:
                        case 423:
                            mSwingTalkRefreshTokenUtil.getSwingTalkToken(0);
                            break;
                        case 408:
                            if (null != mSwingTalkDataSyncUtilListeners)
                                mSwingTalkDataSyncUtilListeners.occurTimeOut();

                            if (null != mSwingTalkDataSyncUtilListenersAtMyStatistics)
                                mSwingTalkDataSyncUtilListenersAtMyStatistics.occurTimeOut();

                            break;
                        default:
                            if (null != mSwingTalkDataSyncUtilListeners)
                                mSwingTalkDataSyncUtilListeners.failCheckingSwingDataSync();
                            break;
                    }
                }
            }
        };

        CustomRequestWithHeader mydata2 = new CustomRequestWithHeader(Request.Method.GET, mServerUrlModel + mServerUrlActionModel, params, respListener, errListener) {
        };
        queue.add(mydata2);
        System.gc();
    }
}
