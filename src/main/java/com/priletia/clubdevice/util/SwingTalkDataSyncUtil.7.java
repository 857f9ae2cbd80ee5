package com.priletia.clubdevice.util;

import android.content.ContentResolver;
import android.content.ContentValues;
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
import com.priletia.clubdevice.R;
import com.priletia.clubdevice.data.BestSwingListJson;
import com.priletia.clubdevice.data.Config;
import com.priletia.clubdevice.data.SwingTalkDownloadSwingDataSingleJson;
import com.priletia.clubdevice.provider.DatabaseBackupRestore;
import com.priletia.clubdevice.provider.SwingAnalysisDb;
import com.priletia.clubdevice.volley.toolbox.CustomRequestWithHeader;
import com.google.gson.Gson;
import java.util.HashMap;
import org.json.JSONObject;

// Talks to the SwingTalk server: fetching swing analysis data, sending best swing
// and like state, and loading the best swing list.
public class SwingTalkDataSyncUtil {

  private Context mContext;

  private SwingTalkDataSyncUtilListeners mSwingTalkDataSyncUtilListeners;
  private SwingTalkDataSyncUtilInUtilListeners mSwingTalkDataSyncUtilInUtilListeners;
  private SwingTalkRefreshTokenUtil mSwingTalkRefreshTokenUtil;

  private RequestQueue mGetSwingAnalDbPrevNextQueue;
  private RequestQueue mSendBestSwingDataQueue;
  private RequestQueue mGetBestSwingQueue;

  /**
   * This fetches the analysis data for one swing by id and stores its data path locally. The
   * swingdate value is passed through untouched to the success callback.
   */
  public void getSwingAnalysisDbDataPrevNext(String url, final String _swingId,
      final String swingdate) {
    // The stored server address may be the literal text "null", and that is replaced with the
    // default host before any URL is built. Each public method repeats this check, so whichever
    // one runs first seeds the preference.
    if (SharedPreferencesUtil.get(
        SharedPreferencesUtil.Cmd.SEVER).equals("null")) {
      SharedPreferencesUtil.set(
          SharedPreferencesUtil.Cmd.SEVER,
          "https://api.sync-server.example/");
    }

    // The URL is built as the stored server base, then the resource path, then the swing id, with
    // no separator added. The base and the resource string must carry the slashes themselves.
    StringBuilder _sURL = new StringBuilder();
    _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));
    _sURL.append(mContext.getResources().getString(
        R.string.download_swingdbdata_url));
    _sURL.append(_swingId);
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData _sURL " + _sURL);
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData _swingId " + _swingId);

    if (mGetSwingAnalDbPrevNextQueue == null) {
      mGetSwingAnalDbPrevNextQueue = Volley.newRequestQueue(mContext);
    }

    // Handle the JSON response from the provided URL.
    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject result) {
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData result.toString() "
            + result.toString());

        // Volley does not hand a null result to onResponse, so this check only guards against an
        // unusual request subclass. If the response body is empty, no listener is notified at all.
        if (result != null) {
          SwingTalkDownloadSwingDataSingleJson _downloadData = new Gson().fromJson(
              result.toString(), SwingTalkDownloadSwingDataSingleJson.class);
          if (_downloadData != null) {
            ContentResolver _resolver = mContext.getContentResolver();

            if (_resolver == null) {
              _resolver = mContext.getContentResolver();
            }

            ContentValues _values = new ContentValues();
            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil"
                + " getSwingAnalysisDbData _downloadDBData.getData_path() "
                + _downloadData.getSwing().getData_path());

            // getSwing() is dereferenced without a null check. A response whose JSON lacks the
            // swing object would throw here, after the log line above has already done the same.
            _values.put("swingrowfile",
                _downloadData.getSwing().getData_path());
            _values.put("swingupdate", "true");

            // Only rows whose swingid matches the requested id are updated. If no row matches,
            // nothing is written, yet the success callback below still fires.
            _resolver.update(SwingAnalysisDb.CONTENT_URI, _values,
                "swingid= ?",
                new String[] { _swingId });

            // The database backup runs only in debug builds and happens after the update, so the
            // backup includes the downloaded path.
            if (Config.DEBUG == true) {
              DatabaseBackupRestore.getInstance(mContext)
                  .backupSwingTalkDb();

            }

            // The in-util listener may be unset. The success and failure callbacks are skipped
            // quietly when it is null, and this method never notifies the other listener.
            if (mSwingTalkDataSyncUtilInUtilListeners != null) {
              mSwingTalkDataSyncUtilInUtilListeners.successGetSwingAnalysisDbData(
                  _downloadData.getSwing(), _swingId, swingdate);
            }

          } else {
            if (mSwingTalkDataSyncUtilInUtilListeners != null) {
              mSwingTalkDataSyncUtilInUtilListeners.failGetSwingAnalysisDbData();
            }
          }

        }

      }
    };

    // In this method an error is only logged and no listener is told. A caller waiting on
    // successGetSwingAnalysisDbData or failGetSwingAnalysisDbData gets neither callback on a
    // network or HTTP failure.
    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        String _errorType = null;

        // 4xx: problem with the request you sent
        // 5xx: problem with the server
        if (error instanceof NetworkError) {
          _errorType = "NetworkError";
        } else if (error instanceof ClientError) {
          _errorType = "ClientError";
        } else if (error instanceof ServerError) {
          _errorType = "ServerError";
        } else if (error instanceof AuthFailureError) {
          _errorType = "AuthFailureError";
        } else if (error instanceof ParseError) {
          _errorType = "ParseError";
        } else if (error instanceof NoConnectionError) {
          _errorType = "NoConnectionError";
        } else if (error instanceof TimeoutError) {
          _errorType = "TimeoutError";
        }

        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData Error: "
            + error.toString());

      }

    };

    CustomRequestWithHeader jsObjRequest =
        new CustomRequestWithHeader(Request.Method.GET,
            _sURL.toString(), listener, errorListener) {
        };

    // Add the request to the RequestQueue.
    mGetSwingAnalDbPrevNextQueue.add(jsObjRequest);

  }

  /**
   * This posts the locally recorded best swing for a club type. The result is reported through
   * mSwingTalkDataSyncUtilListeners.
   */
  public void sendBestSwingDataToServer(final int clubtype) {
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendBestSwingDataToServer");
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendBestSwingDataToServer clubtype " + clubtype);

    if (SharedPreferencesUtil.get(
        SharedPreferencesUtil.Cmd.SEVER).equals("null")) {
      SharedPreferencesUtil.set(
          SharedPreferencesUtil.Cmd.SEVER,
          "https://api.sync-server.example/");
    }

    StringBuilder _sURL = new StringBuilder();
    _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));
    _sURL.append(mContext.getResources().getString(
        R.string.send_best_swingdata_url));
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil"
        + " sendBestSwingDataToServer _sURL " + _sURL);

    if (mSendBestSwingDataQueue == null) {
      mSendBestSwingDataQueue = Volley.newRequestQueue(mContext);
    }

    // The best swing id for this club type comes from the local history table. It is sent as
    // user_swing_id whatever its value.
    String _bestSwingId = DatabaseUtil.getInstance(mContext).getSwingIdBestSwingHistoryDb(
        clubtype);

    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendBestSwingDataToServer _bestSwingId "
        + _bestSwingId);

    // The club type integer is turned into the string form stored in the database, and that string
    // is what the server receives as club_type.
    String _clubType = ClubTypeUtil.getInstance(mContext).switchClubTypeIntToDBString(
        clubtype);
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil"
        + " sendBestSwingDataToServer _clubType " + _clubType);

    String[] _clubListBestSave = mContext.getResources().getStringArray(
        R.array.club_list_save);
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil"
        + " sendBestSwingDataToServer _clubListBestSave "
        + _clubListBestSave.toString());

    // These pairs are handed to CustomRequestWithHeader as the POST parameters. The map is built
    // before the listeners so both of them can capture it.
    final HashMap<String, String> _stringParamList = new HashMap<String, String>();
    _stringParamList.put("user_swing_id", _bestSwingId);
    _stringParamList.put("club_type", _clubType);

    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil"
        + " sendBestSwingDataToServer _stringParamList "
        + _stringParamList.toString());

    // Handle the JSON response from the provided URL.
    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject result) {
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendBestSwingDataToServer"
            + " sendProfileInfoToServer OK ");

        if (result != null) {
          SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendBestSwingDataToServer"
              + " sendProfileInfoToServer result " + result.toString());

          // The success callback fires for any non-null JSON body. The body's contents are not
          // checked for a server-side failure flag.
          mSwingTalkDataSyncUtilListeners.successSendingBestSwing();

        }
      }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        int _errorCode = 0;
        String _errorType = null;

        // 4xx: problem with the request you sent
        // 5xx: problem with the server
        if (error instanceof NetworkError) {
          _errorType = "NetworkError";
        } else if (error instanceof ClientError) {
          _errorType = "ClientError";
        } else if (error instanceof ServerError) {
          _errorType = "ServerError";
        } else if (error instanceof AuthFailureError) {
          _errorType = "AuthFailureError";
        } else if (error instanceof ParseError) {
          _errorType = "ParseError";
        } else if (error instanceof NoConnectionError) {
          _errorType = "NoConnectionError";
        } else if (error instanceof TimeoutError) {
          _errorType = "TimeoutError";
        }

        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendBestSwingDataToServer Error: "
            + error.toString());

        // With no HTTP response, the branch is chosen by matching text in error.toString(). A
        // "Time" substring is checked before "token", so a message holding both counts as a
        // timeout.
        if (error.networkResponse == null) {
          if (error.toString().contains("Time")) {
            SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendBestSwingDataToServer "
                + "timerror: ");
            // The success and error paths call mSwingTalkDataSyncUtilListeners with no null check,
            // unlike the in-util listener, so a listener must be set before sending.
            mSwingTalkDataSyncUtilListeners.occurTimeOut();

          } else if (error.toString().contains("token")) {
            SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendBestSwingDataToServer "
                + "token error: ");
            // The argument 12 is the same value passed in the status-code branch below, so both
            // token paths of this method call the refresh the same way.
            mSwingTalkRefreshTokenUtil.getSwingTalkToken(12);

          } else {
            SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendBestSwingDataToServer "
                + "not timerror");
            mSwingTalkDataSyncUtilListeners.failSendingBestSwing();

          }

        } else {
          // From here on, networkResponse is non-null, so its statusCode is the HTTP status of the
          // failed reply.
          _errorCode = error.networkResponse.statusCode;
          SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendBestSwingDataToServer "
              + "_errorCode " + _errorCode);

          // Status codes 400, 421, 422 and 423 are all treated as a stale token and routed to a
          // token refresh with request code 12. They do not report a send failure; 408 is reported
          // as a timeout and every other code as a plain failure.
          switch (_errorCode) {
          case 408:
            mSwingTalkDataSyncUtilListeners.occurTimeOut();
            break;

          case 400:
          case 421:
          case 422:
          case 423:
            mSwingTalkRefreshTokenUtil.getSwingTalkToken(12);
            break;

          default:
            mSwingTalkDataSyncUtilListeners.failSendingBestSwing();
            break;
          }
        }

      }

    };

    CustomRequestWithHeader jsObjRequest =
        new CustomRequestWithHeader(Request.Method.POST, _sURL.toString(),
            _stringParamList, listener, errorListener) {
        };

    // Add the request to the RequestQueue.
    mSendBestSwingDataQueue.add(jsObjRequest);

  }

  /**
   * This posts whether the user likes a swing. Errors are mapped the same way as in the best swing
   * send.
   */
  public void sendLikeSwingDataToServer(final String swingId, final String swingLikeState) {
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendLikeSwingDataToServer");
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendLikeSwingDataToServer " + "swingId " + swingId
        + " swingLikeState : " + swingLikeState);

    if (SharedPreferencesUtil.get(
        SharedPreferencesUtil.Cmd.SEVER).equals("null")) {
      SharedPreferencesUtil.set(
          SharedPreferencesUtil.Cmd.SEVER,
          "https://api.sync-server.example/");
    }

    StringBuilder _sURL = new StringBuilder();
    _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));
    _sURL.append(mContext.getResources().getString(
        R.string.send_lie_swingdata_url));
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil"
        + " sendLikeSwingDataToServer _sURL " + _sURL);

    // Instantiate the RequestQueue.
    RequestQueue Queue = Volley.newRequestQueue(mContext);

    final HashMap<String, String> _stringParamList = new HashMap<String, String>();
    // Both values go to the server exactly as the caller passed them. is_like is a string, so the
    // caller decides its textual form.
    _stringParamList.put("user_swing_id", swingId);
    _stringParamList.put("is_like", swingLikeState);

    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil"
        + " sendLikeSwingDataToServer _stringParamList "
        + _stringParamList.toString());

    // Handle the JSON response from the provided URL.
    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject result) {
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendLikeSwingDataToServer"
            + " sendProfileInfoToServer OK ");

        if (result != null) {
          SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendLikeSwingDataToServer"
              + " sendProfileInfoToServer result " + result.toString());

          mSwingTalkDataSyncUtilListeners.successSendingLikeSwing();
        }
      }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        int _errorCode = 0;
        String _errorType = null;

        // 4xx: problem with the request you sent
        // 5xx: problem with the server
        if (error instanceof NetworkError) {
          _errorType = "NetworkError";
        } else if (error instanceof ClientError) {
          _errorType = "ClientError";
        } else if (error instanceof ServerError) {
          _errorType = "ServerError";
        } else if (error instanceof AuthFailureError) {
          _errorType = "AuthFailureError";
        } else if (error instanceof ParseError) {
          _errorType = "ParseError";
        } else if (error instanceof NoConnectionError) {
          _errorType = "NoConnectionError";
        } else if (error instanceof TimeoutError) {
          _errorType = "TimeoutError";
        }

        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendLikeSwingDataToServer Error: "
            + error.toString());

        if (error.networkResponse == null) {
          if (error.toString().contains("Time")) {
            SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendLikeSwingDataToServer "
                + "timerror: ");
            mSwingTalkDataSyncUtilListeners.occurTimeOut();

          } else if (error.toString().contains("token")) {
            SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendLikeSwingDataToServer "
                + "token error: ");
            // The token refresh here passes 16, unlike 12 in sendBestSwingDataToServer and 4 in
            // getBestSwingList. Each method keeps its own value in both of its token paths.
            mSwingTalkRefreshTokenUtil.getSwingTalkToken(16);

          } else {
            SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendLikeSwingDataToServer "
                + "not timerror");
            mSwingTalkDataSyncUtilListeners.failSendingLikeSwing();

          }

        } else {
          _errorCode = error.networkResponse.statusCode;
          SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendLikeSwingDataToServer "
              + "_errorCode " + _errorCode);

          // This follows the same status mapping as sendBestSwingDataToServer. Only the refresh
          // argument and the failure callback differ.
          switch (_errorCode) {
          case 408:
            mSwingTalkDataSyncUtilListeners.occurTimeOut();
            break;

          case 400:
          case 421:
          case 422:
          case 423:
            mSwingTalkRefreshTokenUtil.getSwingTalkToken(16);
            break;

          default:
            mSwingTalkDataSyncUtilListeners.failSendingLikeSwing();
            break;
          }
        }

      }

    };

    CustomRequestWithHeader jsObjRequest =
        new CustomRequestWithHeader(Request.Method.POST, _sURL.toString(),
            _stringParamList, listener, errorListener) {
        };

    // Add the request to the RequestQueue.
    Queue.add(jsObjRequest);
  }

  /**
   * This loads the best swing list of the given type, where null means "all", and passes the
   * parsed list to the listener.
   */
  public void getBestSwingList(String _type) {
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getBestSwingSync");

    if (SharedPreferencesUtil.get(
        SharedPreferencesUtil.Cmd.SEVER).equals("null")) {
      SharedPreferencesUtil.set(
          SharedPreferencesUtil.Cmd.SEVER,
          "https://api.sync-server.example/");
    }

    // A null list type falls back to "all". The value is appended directly to the URL path with no
    // encoding.
    String listType = _type;

    if (listType == null) {
      listType = "all";
    }

    StringBuilder _sURL = new StringBuilder();
    _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));
    _sURL.append(mContext.getResources().getString(
        R.string.get_best_swing_list));
    _sURL.append(listType);

    if (mGetBestSwingQueue == null) {
      mGetBestSwingQueue = Volley.newRequestQueue(mContext);
    }

    // Handle the JSON response from the provided URL.
    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject result) {
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil getBestSwingSync "
            + "listener ");

        if (result != null) {
          SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil getBestSwingSync "
              + "listener " + "result " + result.toString());

          // Gson returns null for an empty JSON input. In that case, or on a non-null body that
          // fails the check, no listener is called.
          BestSwingListJson _bestSwingList = new Gson().fromJson(result.toString(),
              BestSwingListJson.class);

          if (_bestSwingList != null) {
            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil getBestSwingSync "
                + "listener " + "_bestSwingList " + _bestSwingList);

            mSwingTalkDataSyncUtilListeners.successGettingBestSwingSync(_bestSwingList);
          }

        }
      }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        int _errorCode = 0;
        String _errorType = null;

        // 4xx: problem with the request you sent
        // 5xx: problem with the server
        if (error instanceof NetworkError) {
          _errorType = "NetworkError";
        } else if (error instanceof ClientError) {
          _errorType = "ClientError";
        } else if (error instanceof ServerError) {
          _errorType = "ServerError";
        } else if (error instanceof AuthFailureError) {
          _errorType = "AuthFailureError";
        } else if (error instanceof ParseError) {
          _errorType = "ParseError";
        } else if (error instanceof NoConnectionError) {
          _errorType = "NoConnectionError";
        } else if (error instanceof TimeoutError) {
          _errorType = "TimeoutError";
        }

        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getBestSwingSync Error: "
            + error.toString());

        if (error.networkResponse == null) {
          if (error.toString().contains("Time")) {
            SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getBestSwingSync "
                + "timerror: ");
            mSwingTalkDataSyncUtilListeners.occurTimeOut();

          } else if (error.toString().contains("token")) {
            SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getBestSwingSync "
                + "token error: ");
            // The token refresh for the best swing list passes 4, the same value used in the
            // status-code branch below.
            mSwingTalkRefreshTokenUtil.getSwingTalkToken(4);

          } else {
            SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getBestSwingSync "
                + "not timerror");
            mSwingTalkDataSyncUtilListeners.failGetBestSwingSync();

          }

        } else {
          _errorCode = error.networkResponse.statusCode;
          SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getBestSwingSync "
              + "_errorCode " + _errorCode);

          // The status handling matches the two send methods. A 408 reports a timeout, the
          // token-like codes trigger a refresh, and anything else reports failGetBestSwingSync.
          switch (_errorCode) {
          case 408:
            mSwingTalkDataSyncUtilListeners.occurTimeOut();
            break;

          case 400:
          case 421:
          case 422:
          case 423:
            mSwingTalkRefreshTokenUtil.getSwingTalkToken(4);
            break;

          default:
            mSwingTalkDataSyncUtilListeners.failGetBestSwingSync();
            break;
          }
        }

      }

    };

    // Null is passed for the parameters because a GET carries everything in the URL.
    CustomRequestWithHeader jsObjRequest =
        new CustomRequestWithHeader(Request.Method.GET,
            _sURL.toString(), null, listener, errorListener) {
        };

    // Add the request to the RequestQueue.
    mGetBestSwingQueue.add(jsObjRequest);
  }

}
