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
import com.priletia.clubdevice.R;
import com.priletia.clubdevice.data.BestSwingListJson;
import com.priletia.clubdevice.data.SwingHistoryData;
import com.priletia.clubdevice.data.SwingSingleDataAtDownLoad;
import com.priletia.clubdevice.data.SwingTalkDownloadSwingDataExListJson;
import com.priletia.clubdevice.data.SwingTalkDownloadSwingDataSingleListJson;
import com.priletia.clubdevice.data.TermsPolicyDataResponseJson;
import com.priletia.clubdevice.object.SwingDataDownParamObject;
import com.priletia.clubdevice.volley.toolbox.CustomRequestWithHeader;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import org.json.JSONObject;

public class SwingTalkDataSyncUtil {

    private Context mContext;
    private TermsPolicyListener mTermsPolicyListener;

    public interface TermsPolicyListener {
        void successTermsPolicy(String resultLocation);
        void failTermsPolicy();
    }

    public void sendTermandPolicyToServer(String Terms, boolean iskorea) {
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendTermandPolicyToServer");

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendTermandPolicyToServer swingId ");

        StringBuilder _sURL = new StringBuilder();
        if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER).equals("null")) {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER, "http://sync-api.example/");
        }
        _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));
        if (!TextUtils.isEmpty(Terms)) {
            if (Terms.equals("terms")) {
                if (iskorea) {
                    _sURL.append(mContext.getResources().getString(R.string.set_terms_url));
                } else {
                    _sURL.append(mContext.getResources().getString(R.string.set_terms_url));
                }
            } else {
                if (iskorea) {
                    _sURL.append(mContext.getResources().getString(R.string.set_policy_url));
                } else {
                    _sURL.append(mContext.getResources().getString(R.string.set_policy_url));
                }
            }
        }


        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendTermandPolicyToServer _sURL " + _sURL);

        RequestQueue Queue = Volley.newRequestQueue(mContext);
        HashMap<String, String> _stringParamList = new HashMap<String, String>();


        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendTermandPolicyToServer _stringParamList " + _stringParamList.toString());

        Response.Listener<JSONObject> _responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendTermandPolicyToServer OK ");
                Gson gson = null;
                boolean checksuccess = false;
                if (result != null) {
                    gson = new Gson();
                    TermsPolicyDataResponseJson termsPolicyJson = gson.fromJson(result.toString(),
                            TermsPolicyDataResponseJson.class);
                    checksuccess = 200 == termsPolicyJson.getStatus_code() | 201 == termsPolicyJson.getStatus_code();
                    if (checksuccess) {
                        ArrayList<TermsPolicyDataResponseJson.UserInfo> userlist = new ArrayList<TermsPolicyDataResponseJson.UserInfo>();
                        userlist = termsPolicyJson.getUser();
                        String resultLocation = null;
                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendTermandPolicyToServer result " + result.toString());
                        Locale localeto = mContext.getResources().getConfiguration().locale;
                        if (localeto.getLanguage().equals("ko")) {
                            resultLocation = termsPolicyJson.getUser().get(0).getKoLocation();
                            mTermsPolicyListener.successTermsPolicy(resultLocation);
                        } else {
                            resultLocation = termsPolicyJson.getUser().get(0).getEnLocation();
                            mTermsPolicyListener.successTermsPolicy(resultLocation);
                        }

                    }
                }
            }
        };

        Response.ErrorListener _errLisener = new Response.ErrorListener() {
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

                SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendTermandPolicyToServer Error: " + error.toString());
                if(error.networkResponse==null) {
                    if(error.toString().contains("Time")){
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendTermandPolicyToServer timerror: ");
                    }
                    else if(error.toString().contains("token")){
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendTermandPolicyToServer token error: ");
                    }
                    else {
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendTermandPolicyToServer not timerror");
                        mTermsPolicyListener.failTermsPolicy();
                    }
                }
                else {
                    int _errorCode = error.networkResponse.statusCode;
                    SwingTalkLog.e("SwingTalkDataSyncUtil","SwingTalkDataSyncUtil sendTermandPolicyToServer _errorCode " + _errorCode);
                    switch (_errorCode) {
                        case 4004:
                            break;
                        case 4013:
                            break;

                    }
                }
                mTermsPolicyListener.failTermsPolicy();
          }
        };

        CustomRequestWithHeader jsObjRequest = new CustomRequestWithHeader(Request.Method.GET, _sURL.toString(), _responseListener, _errLisener) {
        };
        // Adding request to request query
        Queue.add(jsObjRequest);
    }

    public void sendChangePassWordData(String email) {
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingData");
        if (!TextUtils.isEmpty(email)) {
            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendDeleteSwingData email " + email);
            sendChangePassWordToServer(email);
        }
    }

    public void sendChangePassWordToServer(String email) {
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendChangePassWordToServer");

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendChangePassWordToServer swingId ");

        StringBuilder _sURL = new StringBuilder();
        
        if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER).equals("null")) {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER, "http://sync-api.example/");
        }
        _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));
        Locale localeto = mContext.getResources().getConfiguration().locale;
        if (localeto.getLanguage().equals("ko")) {
            _sURL.append(mContext.getResources().getString(R.string.set_kr_changepsw_url));
        } else {
            _sURL.append(mContext.getResources().getString(R.string.set_en_changepsw_url));
        }

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendChangePassWordToServer _sURL " + _sURL);

        RequestQueue Queue = Volley.newRequestQueue(mContext);
        HashMap<String, String> _stringParamList = new HashMap<String, String>();

        _stringParamList.put("email", email);


        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendChangePassWordToServer _stringParamList " + _stringParamList.toString());

        Response.Listener<JSONObject> _responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendChangePassWordToServer OK ");

                if (result != null) {
                    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendChangePassWordToServer result " + result.toString());

                }
            }
        };

        Response.ErrorListener _errLisener = new Response.ErrorListener() {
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
                SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendChangePassWordToServer Error: " + error.toString());
                if(error.networkResponse==null) {
                    if(error.toString().contains("Time")){
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendChangePassWordToServer timerror: ");
                    }
                    else if(error.toString().contains("token")){
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendChangePassWordToServer token error: ");

                    }
                    else {
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendChangePassWordToServer not timerror");
                    }
                }
                else {
                    int _errorCode = error.networkResponse.statusCode;
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendChangePassWordToServer _errorCode " + _errorCode);
                    switch (_errorCode) {
                        case 4004:
                            break;
                        case 4013:


                            break;

                    }
                }
            }
        };

        CustomRequestWithHeader jsObjRequest = new CustomRequestWithHeader(Request.Method.POST, _sURL.toString(), _stringParamList, _responseListener, _errLisener) {
        };
        // Adding request to request query
        Queue.add(jsObjRequest);
    }

    public interface SwingDeleteListener {
        void successDeleteSwing();

        void failDeleteSwing();

        void restartDeleteSwing(ArrayList<String> delete_swing_id_list, String location, String vinno, String date);
    }

    public interface SwingTalkDataSyncUtilListeners {
        <E extends SwingHistoryData> void successSendingSwingData(E swingAfterFinalize);

        void failSendingSwingData();

        void restartSendingSwingData();

        void successGetSingleSwingData(SwingTalkDownloadSwingDataSingleListJson swingListJson, SwingDataDownParamObject paramObject);

        void successFinishGetSingleSwingData(SwingTalkDownloadSwingDataSingleListJson swingListJson, SwingDataDownParamObject paramObject);

        void failGetSingleSwingData();

        void restartGetSingleSwingData(SwingDataDownParamObject paramObject);

        void successGetExSwingData(SwingTalkDownloadSwingDataExListJson swingListJson, SwingDataDownParamObject paramObject);

        void successFinishGetExSwingData(SwingTalkDownloadSwingDataExListJson swingListJson, SwingDataDownParamObject paramObject);

        void failGetExSwingData();

        void restartGetExSwingData();

        void occurTimeOut();

        void successCheckingSwingDataSync(Date latest_oldDate, Date last_newDate, String syncState);

        void failCheckingSwingDataSync();

        void restartCheckingSwingDataSync();

        void successGettingBestSwingSync(BestSwingListJson result);

        void failGetBestSwingSync();

        void restartGettingBestSwingSync();

        void successSendingBestSwing();

        void failSendingBestSwing();

        void restartSendingBestSwing();

        void successSendingLikeSwing();

        void failSendingLikeSwing();

        void restartSendingLikeSwing();

        void successGetSwingAnalysisData(String analysisResult, String userId, String swingId);

        void failGetSwingAnalysisData();

        void restartGetSwingAnalysisData();

        void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad swingdata, String user_id, String swingId);

        void failGetSwingAnalysisDbData();

        void restartGetSwingAnalysisDbData();

    }

    public interface SwingTalkDataSyncUtilListenersAtMyStatistics {
        void occurTimeOut();

        void successCheckingSwingDataSync(Date latest_oldDate, Date last_newDate, String syncState);

        void successGetSwingAnalysisData(String analysisResult, String userId, String swingId);

        void failGetSwingAnalysisData();

        void restartGetSwingAnalysisData();

        void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad swingdata, String user_id, String swingId);

        void failGetSwingAnalysisDbData();

        void restartGetSwingAnalysisDbData();

    }
    public interface SwingTalkDataSyncUtilInUtilListeners {
        void successGetSwingAnalysisData(String analysisResult, String userId, String swingId);

        void failGetSwingAnalysisData();

        void restartGetSwingAnalysisData();

        void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad swingdata, String user_id, String swingId);

        void failGetSwingAnalysisDbData();

        void restartGetSwingAnalysisDbData();

        void occurTimeOut();

    }
    public interface SwingTalkDataSyncUtilInMystatisticsListeners {
        void successGetSingleSwingData(SwingTalkDownloadSwingDataSingleListJson swingListJson, SwingDataDownParamObject paramObject);

        void successFinishGetSingleSwingData(SwingTalkDownloadSwingDataSingleListJson swingListJson, SwingDataDownParamObject paramObject);

        void failGetSingleSwingData();
    }
    public interface SwingTalkDataSyncUtilInSwingMotionListeners {
        void successGetSwingAnalysisDataSwing(String analysisResult, String userId, String swingId);

        void failGetSwingAnalysisDataSwing();

        void restartGetSwingAnalysisData();

        void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad swingdata, String user_id, String swingId);

        void failGetSwingAnalysisDbData();

        void restartGetSwingAnalysisDbData();

        void occurTimeOutSwing();
    }

    public interface SwingCountListenersAtMainFragListeners {
        void successGetSingleSwingCount(int count);
        void failGetSingleSwingData();
    }

    public interface SwingCountListenersAtMenuListeners {
        void successGetSingleSwingCount(int count, String key);
        void failGetSingleSwingData();
       

    }
}
