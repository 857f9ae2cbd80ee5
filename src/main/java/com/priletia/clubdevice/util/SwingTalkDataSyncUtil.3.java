package com.priletia.clubdevice.util;
import android.content.Context;
import android.text.TextUtils;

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
import com.priletia.clubdevice.data.SwingHistoryData;
import com.priletia.clubdevice.data.SwingTalkDownloadSwingDataExListJson;
import com.priletia.clubdevice.data.SwingTalkDownloadSwingDataSingleListJson;
import com.priletia.clubdevice.data.SwingTestGroupHistoryData;
import com.priletia.clubdevice.object.SwingDataDownParamObject;
import com.priletia.clubdevice.volley.toolbox.CustomRequestWithHeader;
import com.google.gson.Gson;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import org.json.JSONObject;

public class SwingTalkDataSyncUtil {

    private Context mContext;

    private SwingTalkDataSyncUtilListeners mSwingTalkDataSyncUtilListeners;

    private SwingTalkDataSyncUtilInMystatisticsListeners mSwingTalkDataSyncUtilInMystatisticsListeners;

    private SwingTalkRefreshTokenUtil mSwingTalkRefreshTokenUtil;

    private SwingDataDownParamObject mSwingDataDownParamObject;

    private RequestQueue mDownLoadSwingDataQueue;


    public void downLoadSwingData(final SwingDataDownParamObject downLoadStartParma) {

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData");


        final String _downMode = downLoadStartParma.getMode();

        final int _startPage = downLoadStartParma.getStartPage();

        final String _clubType = downLoadStartParma.getClub_type();

        final String _date = downLoadStartParma.getDate();


        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData _downMode: " + _downMode);

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData _startPage: " + _startPage);

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData _date: " + _date);

        if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER).equals("null")) {

            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER, "http://sync-api.example/");

        }


        mSwingDataDownParamObject = downLoadStartParma;

        StringBuilder _sURL = new StringBuilder();

        _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));

        _sURL.append(mContext.getResources().getString(R.string.download_swingdata_url));

        _sURL.append(Integer.toString(_startPage));
        _sURL.append("?mode=");
        _sURL.append(downLoadStartParma.getMode());
        if(_date !=null) {
            _sURL.append("&datetime=");

            String query = "";
            try {
                query = URLEncoder.encode(_date, "utf-8");
            } catch (UnsupportedEncodingException e) {
                SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData e: " + e.toString());
                query = _date.replace(" ", "%20");
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  Error query " + query);
            }

            _sURL.append(query);
        }

        if(_clubType !=null) {
            _sURL.append("&club_type=");
            _sURL.append(_clubType);
        }


        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData page " + Integer.toString(downLoadStartParma.getStartPage()));


        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData _sURL " + _sURL);

        if (mDownLoadSwingDataQueue == null) {
            mDownLoadSwingDataQueue = Volley.newRequestQueue(mContext);
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {

                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData ");

                if (result != null) {


                    if (_downMode.equals("S")) {


                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  SWING_SINGLE_MODE ");

                        SwingTalkDownloadSwingDataSingleListJson _downLoadSingleData = new Gson().fromJson(result.toString(), SwingTalkDownloadSwingDataSingleListJson.class);

                        int _getSwingSize = _downLoadSingleData.getSwings().size();

                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  SWING_SINGLE_MODE _getSwingSize: " + _getSwingSize);


                        if (_getSwingSize > 0) {


                            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  SWING_SINGLE_MODE successGetSingleSwingData ");

                            // fewer than 50 swings on a page means this was the last page
                            if (_getSwingSize < 50) {


                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  SWING_SINGLE_MODE AA successFinishGetSingleSwingData ");

                                BaseActivity.isSingleSwingAllDown = true;

                                if (mSwingTalkDataSyncUtilListeners != null) {

                                    mSwingTalkDataSyncUtilListeners.successFinishGetSingleSwingData(_downLoadSingleData, downLoadStartParma);

                                }


                                if (mSwingTalkDataSyncUtilInMystatisticsListeners != null) {

                                    mSwingTalkDataSyncUtilInMystatisticsListeners.successFinishGetSingleSwingData(_downLoadSingleData, downLoadStartParma);

                                }

                            } else {
                                if (mSwingTalkDataSyncUtilListeners != null) {

                                    mSwingTalkDataSyncUtilListeners.successGetSingleSwingData(_downLoadSingleData, downLoadStartParma);

                                }


                                if (mSwingTalkDataSyncUtilInMystatisticsListeners != null) {

                                    mSwingTalkDataSyncUtilInMystatisticsListeners.successGetSingleSwingData(_downLoadSingleData, downLoadStartParma);

                                }

                            }
                        } else {

                            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  SWING_SINGLE_MODE BB successFinishGetSingleSwingData ");

                            BaseActivity.isSingleSwingAllDown = true;

                            if (mSwingTalkDataSyncUtilListeners != null) {

                                mSwingTalkDataSyncUtilListeners.successFinishGetSingleSwingData(_downLoadSingleData, downLoadStartParma);


                            }

                            if (mSwingTalkDataSyncUtilInMystatisticsListeners != null) {

                                mSwingTalkDataSyncUtilInMystatisticsListeners.successFinishGetSingleSwingData(_downLoadSingleData, downLoadStartParma);

                            }


                        }


                    } else if (_downMode.equals("E")) {


                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  SWING_EX_MODE ");

                        SwingTalkDownloadSwingDataExListJson _downLoadExData = new Gson().fromJson(result.toString(), SwingTalkDownloadSwingDataExListJson.class);

                        int _getSwingSize = _downLoadExData.getSwings().size();


                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  SWING_EX_MODE _getSwingSize: " + _getSwingSize);


                        if (_getSwingSize > 0) {


                            if (_getSwingSize < 50) {

                                BaseActivity.isExSwingAllDown = true;

                                if (mSwingTalkDataSyncUtilListeners != null) {

                                    mSwingTalkDataSyncUtilListeners.successFinishGetExSwingData(_downLoadExData, downLoadStartParma);
                                }


                            } else {

                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  SWING_EX_MODE successGetExSwingData ");

                                if (mSwingTalkDataSyncUtilListeners != null) {

                                    mSwingTalkDataSyncUtilListeners.successGetExSwingData(_downLoadExData, downLoadStartParma);
                                }


                            }
                        } else {

                            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData SWING_EX_MODE  successFinishGetExSwingData ");

                            BaseActivity.isExSwingAllDown = true;

                            if (mSwingTalkDataSyncUtilListeners != null) {

                                mSwingTalkDataSyncUtilListeners.successFinishGetExSwingData(_downLoadExData, downLoadStartParma);

                            }


                        }


                    } else {


                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  NON SINGLE NON EX WHAT?? ");

                    }


                }


            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                if (error instanceof NetworkError) {
                } else if (error instanceof ClientError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }



                SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData Error: " + error.toString());

                BaseActivity.isExSwingAllDown = true;

                BaseActivity.isSingleSwingAllDown = true;


                if (error.networkResponse == null) {


                    if (error.toString().contains("Time")) {

                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData timerror: ");


                        mSwingTalkDataSyncUtilListeners.occurTimeOut();


                    } else if (error.toString().contains("token")) {

                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData token error: ");


                        mSwingDataDownParamObject = downLoadStartParma;


                        if (downLoadStartParma.getMode().equals("S")) {

                        mSwingTalkRefreshTokenUtil.getSwingTalkToken(2);

                        } else {
                            mSwingTalkRefreshTokenUtil.getSwingTalkToken(3);
                        }

                    } else {

                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData not timerror");

                        mSwingTalkDataSyncUtilListeners.failGetSingleSwingData();
                    }

                } else {
                    int _errorCode = error.networkResponse.statusCode;

                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData _errorCode " + _errorCode);

                    switch (_errorCode) {

                        case 408:

                            mSwingTalkDataSyncUtilListeners.occurTimeOut();

                            break;

                        case 400:
                        case 421:
                        case 422:
                        case 423:

                            // token problems: refresh the token and retry the download
                            mSwingDataDownParamObject = downLoadStartParma;

                            if (downLoadStartParma.getMode().equals("S")) {

                                mSwingTalkRefreshTokenUtil.getSwingTalkToken(2);

                            } else {
                                mSwingTalkRefreshTokenUtil.getSwingTalkToken(3);
                            }
                            break;


                        default:


                            mSwingTalkDataSyncUtilListeners.failGetSingleSwingData();

                            break;

                    }

                }


            }
        };


        CustomRequestWithHeader jsObjRequest = new CustomRequestWithHeader(Request.Method.GET, _sURL.toString(), listener, errorListener) {

        };
        mDownLoadSwingDataQueue.add(jsObjRequest);
    }


    public void sendSwingData(ArrayList<? extends SwingHistoryData> _sendSwingData, boolean isSingleSwing) {

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingData");


        if (_sendSwingData != null && _sendSwingData.size() > 0) {


            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingData _sendSwingData " + _sendSwingData.size());

            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingData isSingleSwing " + isSingleSwing);


            if (isSingleSwing) {
                for (SwingHistoryData _innerSwingData : _sendSwingData) {

                    sendSwingDataToServer((SwingAnalysisHistoryData) _innerSwingData, isSingleSwing);
                }
            } else {
                for (SwingHistoryData _innerSwingData : _sendSwingData) {

                    sendSwingDataToServer((SwingTestGroupHistoryData) _innerSwingData, isSingleSwing);
                }

            }

        }
    }


    public void sendDeleteSwingData(ArrayList<String> _sendDeleteSwingData, String swing_id, String clubtype, String date) {

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingData");



        if (!TextUtils.isEmpty(swing_id)) {

            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendDeleteSwingData swing_id " + swing_id);


                sendSwingDataDeleteToServer(null, swing_id, null, null);


        } else if (_sendDeleteSwingData != null && _sendDeleteSwingData.size() > 0) {


            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendDeleteSwingData _sendSwingData " + _sendDeleteSwingData.size());

            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendDeleteSwingData clubtype " + clubtype);



            sendSwingDataDeleteToServer(_sendDeleteSwingData, swing_id, clubtype, date);

        }
    }
}
