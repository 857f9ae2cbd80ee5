package com.priletia.clubdevice.util;

import android.content.Context;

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
import com.priletia.clubdevice.data.SwingHistoryData;
import com.priletia.clubdevice.data.SwingTalkStandardResponseJson;
import com.priletia.clubdevice.data.SwingTestGroupHistoryData;
import com.priletia.clubdevice.object.SwingSaveOptionData;
import com.priletia.clubdevice.volley.toolbox.CustomMultiPartRequestWithHeader;
import com.priletia.clubdevice.volley.toolbox.CustomStringRequestWithHeader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SwingTalkDataSyncUtil {

    private Context mContext;

    private SwingTalkDataSyncUtilListeners mSwingTalkDataSyncUtilListeners;

    private RequestQueue mSendDataQueue;

    private SwingTalkRefreshTokenUtil mSwingTalkRefreshTokenUtil;

    /**
     * Posts one swing record to the server URL plus the send_swingdata_url resource. The request
     * runs asynchronously on the shared queue. A success status in the response body calls
     * successSendingSwingData with this record. On error, the listener is told about a timeout or
     * a failure, or a token refresh is started. isSingleSwing is only logged; the path is chosen
     * by getmSwingType().
     */
    public <E extends SwingHistoryData> void sendSwingDataToServer(final E _swingData, boolean isSingleSwing) {
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer");

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer isSingleSwing " + isSingleSwing);

        final String SEND_SWINGDATA_IOO = "ioo";
        final String SEND_SWINGDATA_IOS = "ios";
        final String SEND_SWINGDATA_IOC = "ioc";
        final String SEND_SWINGDATA_ISIO = "isio";
        final String SEND_SWINGDATA_ISIS = "isis";
        final String SEND_SWINGDATA_ISIC = "isic";
        final String SEND_SWINGDATA_OIO = "oio";
        final String SEND_SWINGDATA_OIS = "ois";
        final String SEND_SWINGDATA_OIC = "oic";

        String _swingMode;

        // The stored server setting can be the literal text "null". In that case the default host
        // is saved before the URL is built from it.
        if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER).equals("null"))
        {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER,"https://sync.example/");
        }

        StringBuilder _sURL = new StringBuilder();
        _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));
        _sURL.append(mContext.getResources().getString(R.string.send_swingdata_url));

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer _sURL " + _sURL);

        // The queue is created once on first use and then reused by later sends from this
        // instance.
        if(mSendDataQueue == null) {
            mSendDataQueue = Volley.newRequestQueue(mContext);
        }

        // Only an exact "S" marks a single swing. Every other type is sent in "E" mode and goes
        // down the test path, which casts the data to SwingTestGroupHistoryData.
        if(_swingData.getmSwingType().equals("S"))
            _swingMode = "S";
        else
            _swingMode = "E";
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer _swingMode " + _swingMode);

        Gson gson = new Gson();
        SwingSaveOptionData swingSaveOptionData;
        String optionData = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_OPTION_DATA);

        Type type = new TypeToken<Map<String, SwingSaveOptionData>>(){}.getType();
        Map<String,SwingSaveOptionData> swingSaveOptionDataHashMap;
        swingSaveOptionDataHashMap = gson.fromJson(optionData, type);
        // Throws a NullPointerException if no option data is stored, or if it holds no entry for
        // this swing id. The map is keyed by the swing id as a string.
        swingSaveOptionData = (SwingSaveOptionData) swingSaveOptionDataHashMap.get(String.valueOf(_swingData.getmSwingId()));

        final HashMap<String, String> _stringParamList = new HashMap<>();
        _stringParamList.put("mode", _swingMode);
        _stringParamList.put("club_type", _swingData.getmClub());
        _stringParamList.put("user_swing_id", _swingData.getmSwingId());
        _stringParamList.put("tempo", Double.toString(_swingData.getmTempo()));
        _stringParamList.put("speed_fa", Double.toString(_swingData.getmClubSpeedOrFaceAngle()));
        _stringParamList.put("swing_time", _swingData.getmSwingDate());
        _stringParamList.put("grip_type",_swingData.getmGripType());
        _stringParamList.put("distance",String.valueOf(swingSaveOptionData.distance));
        _stringParamList.put("impact_angle",String.valueOf(swingSaveOptionData.impact_angle));
        _stringParamList.put("club_speed",String.valueOf(swingSaveOptionData.club_speed));
        _stringParamList.put("ball_type",String.valueOf(swingSaveOptionData.ball_type));

        if(_swingData.getmSwingType().equals("S")){
            // These repeat the tempo and speed_fa values already put above, so the map keeps the
            // same entries.
            _stringParamList.put("tempo", Double.toString(_swingData.getmTempo()));
            _stringParamList.put("speed_fa", Double.toString(_swingData.getmClubSpeedOrFaceAngle()));
            _stringParamList.put("today_count", _swingData.getmTodayCount());
            _stringParamList.put("is_like", _swingData.getmLikeSwing());

        }
        else {

            _stringParamList.put("total", Integer.toString(_swingData.getmTotal()));
            // Test swings send tempo and speed_fa truncated to integers, replacing the decimal
            // values put above. For example, 12.7 is sent as "12".
            _stringParamList.put("tempo", Integer.toString((int)_swingData.getmTempo()));
            _stringParamList.put("speed_fa", Integer.toString((int)_swingData.getmClubSpeedOrFaceAngle()));
            _stringParamList.put("json", _swingData.getmTestItemVal());


        }

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendSwingDataToServer _swingData.getmTodayCount() " + _swingData.getmTodayCount());
        HashMap<String, File> _fileParamList = new HashMap<>();

        // Single swings upload the raw file from this path as a multipart part named "swing_file".
        if(_swingData.getmSwingType().equals("S")) {
            final File _singleSwingRowFile = new File(_swingData.getmRowFile());
            _fileParamList.put("swing_file", _singleSwingRowFile);

            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendSwingDataToServer _fileParamList " + _fileParamList.toString());
        }
        else
        {
            // Test swings send their images as strings instead of files
            _fileParamList = null;
            // Each image string is stored under its short key ("ioc", "ios", and so on) next to
            // the other form fields.
            _stringParamList.put(SEND_SWINGDATA_IOC,((SwingTestGroupHistoryData)_swingData).getmStringImageIOC());
            _stringParamList.put(SEND_SWINGDATA_IOS,((SwingTestGroupHistoryData)_swingData).getmStringImageIOS());
            _stringParamList.put(SEND_SWINGDATA_IOO,((SwingTestGroupHistoryData)_swingData).getmStringImageIOO());
            _stringParamList.put(SEND_SWINGDATA_ISIC,((SwingTestGroupHistoryData)_swingData).getmStringImageISIC());
            _stringParamList.put(SEND_SWINGDATA_ISIS,((SwingTestGroupHistoryData)_swingData).getmStringImageISIS());
            _stringParamList.put(SEND_SWINGDATA_ISIO,((SwingTestGroupHistoryData)_swingData).getmStringImageISIO());
            _stringParamList.put(SEND_SWINGDATA_OIC,((SwingTestGroupHistoryData)_swingData).getmStringImageOIC());
            _stringParamList.put(SEND_SWINGDATA_OIS,((SwingTestGroupHistoryData)_swingData).getmStringImageOIS());
            _stringParamList.put(SEND_SWINGDATA_OIO,((SwingTestGroupHistoryData)_swingData).getmStringImageOIO());

        }
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendSwingDataToServer _stringParamsMap " + _stringParamList.toString());

        final Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendSwingDataToServer sendProfileInfoToServer");
                if (result != null) {
                    Gson _gSon = new Gson();
                    SwingTalkStandardResponseJson _swatDuplicateJson = _gSon.fromJson(result.toString(), SwingTalkStandardResponseJson.class);
                    // Both 200 and 201 in the response body count as success. Any other status
                    // code gets no callback at all, neither success nor failure.
                    boolean _duplicateCheck = 201 == _swatDuplicateJson.getStatus_code() |
                            200 == _swatDuplicateJson.getStatus_code();

                    if (_duplicateCheck) {
                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendSwingDataToServer sendProfileInfoToServer OK " + _swatDuplicateJson.toString());
                        mSwingTalkDataSyncUtilListeners.successSendingSwingData(_swingData);
                    }
                }
            }
        };

        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This condition has an empty body, so it affects nothing; handling below runs for
                // every error type.
                if (error instanceof NetworkError || error instanceof ClientError
                        || error instanceof ServerError || error instanceof AuthFailureError
                        || error instanceof ParseError || error instanceof NoConnectionError
                        || !(error instanceof TimeoutError)) {

                }
                SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer Error: " + error.toString());
                // These flags are set on every error, before the error is classified, including
                // errors that only lead to a token refresh.
                BaseActivity.isSingleSwingAllDown=true;
                BaseActivity.isExSwingAllDown=true;

                // With no HTTP response, the error is classified only by its string form. A
                // timeout's text contains "Time"; otherwise "token" triggers a refresh, and
                // anything else counts as a plain failure.
                if(error.networkResponse == null) {
                    if (error.toString().contains("Time")) {
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer timerror: ");
                        mSwingTalkDataSyncUtilListeners.occurTimeOut();
                        } else if(error.toString().contains("token")){
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer token error: ");
                        mSwingTalkRefreshTokenUtil.getSwingTalkToken(1);
                    }else{
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer not timerror");
                        mSwingTalkDataSyncUtilListeners.failSendingSwingData();
                    }
                } else {
                    int _errorCode = error.networkResponse.statusCode;

                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer _errorCode "+ _errorCode);

                    // 400 and 421 to 423 are treated as token problems and start a refresh instead
                    // of reporting failure. 408 is reported as a timeout. Every other status
                    // reports failure.
                    switch (_errorCode) {
                        case 400:
                        case 421:
                        case 422:
                        case 423:
                            mSwingTalkRefreshTokenUtil.getSwingTalkToken(1);
                            break;
                        case 408:
                            mSwingTalkDataSyncUtilListeners.occurTimeOut();
                            break;
                        default:
                            mSwingTalkDataSyncUtilListeners.failSendingSwingData();
                    }
                }
            }
        };

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer _swingData.getmSwingType() "+_swingData.getmSwingType());
        // Single swings go out as a multipart request carrying the file. Test swings go out as a
        // string-only request, so _fileParamList is null on that path and is never passed.
        if(_swingData.getmSwingType().equals("S")) {
            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer ANAL");
            CustomMultiPartRequestWithHeader jsObjRequest = new CustomMultiPartRequestWithHeader(Request.Method.POST,
                    _sURL.toString(), listener,
                    errorListener,
                    _fileParamList,
                    _stringParamList);

            mSendDataQueue.add(jsObjRequest);
        }
        else {
            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer TEST");
            final CustomStringRequestWithHeader jsObjRequest = new CustomStringRequestWithHeader(Request.Method.POST,
                    _sURL.toString(),
                    _stringParamList,
                    listener, errorListener) {
            };

            mSendDataQueue.add(jsObjRequest);
        }

    }

}
