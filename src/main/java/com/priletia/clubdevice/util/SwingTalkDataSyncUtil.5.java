package com.priletia.clubdevice.util;

import android.content.Context;
import android.os.Environment;

import com.priletia.clubdevice.data.Config;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;

public class SwingTalkDataSyncUtil {


    private Context mContext;




    private SwingTalkRefreshTokenUtil mSwingTalkRefreshTokenUtil;

    private SwingTalkDataSyncUtilListeners mSwingTalkDataSyncUtilListeners;

    private SwingTalkDataSyncUtilListenersAtMyStatistics mSwingTalkDataSyncUtilListenersAtMyStatistics;

    private SwingTalkDataSyncUtilInUtilListeners mSwingTalkDataSyncUtilInUtilListeners;

    public void getSwingAnalysisData(String url, String _swingId, String swingdate){

        if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD).equals("null")) {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD, "https://s3-us-west-2.amazonaws.com/");
        }
        StringBuilder _sURL = new StringBuilder();
        _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD));
        _sURL.append(url);

        AsyncHttpClient client = new AsyncHttpClient();

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData _sURL " + _sURL);
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData url " + url);
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData swingdate " + swingdate);
        client.get(_sURL.toString(), new FileAsyncHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {

                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData " + statusCode);


                // Only the part of swingdate before the first space is used, and it must read as
                // year-month-day joined by '-'. Fewer than three parts throws
                // ArrayIndexOutOfBoundsException and a non-numeric part throws
                // NumberFormatException; neither is caught here.
                String[] _dirSplit = swingdate.split("\\ ")[0].split("\\-");

                // The saved name is the last '/' segment of url with "^_" in front. For example,
                // url "x/y/abc.dat" is saved as "^_abc.dat".
                String[] _fileSplit = url.split("\\/");
                String _fileName = "^_" + _fileSplit[(_fileSplit.length - 1)];

                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData fileurl " + _dirSplit[0]);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData filename " + _dirSplit[1]);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData filename " + _fileName);

                // Parsing and reprinting drops leading zeros, so "04" becomes "4". Folder names
                // therefore never carry zero padding, and any code that rebuilds this path must do
                // the same.
                String _year = Integer.toString(Integer.parseInt(_dirSplit[0]));
                String _month = Integer.toString(Integer.parseInt(_dirSplit[1]));
                String _day = Integer.toString(Integer.parseInt(_dirSplit[2]));

                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData _year " + _year);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData _month " + _month);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData _day " + _day);

                String _dirPath;
                String _filePath;
                File _dir;

                // Path layout is <external
                // storage><SAVE_GFZ_SWAT_DATA_FOLDER><year>/<month>/<day>/swinganalysis/<^_name>.
                // The successGetSwingAnalysisData listeners receive exactly this path.
                _dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + Config.SAVE_GFZ_SWAT_DATA_FOLDER
                        + _year + "/" + _month + "/" + _day
                        + "/swinganalysis/";

                _filePath = _dirPath + _fileName;

                _dir = makeDirectory(_dirPath);


                FileOutputStream fos = null;
                InputStream in = null;

                try{
                    //파일 생성
                    File f     = makeFile(_dir, _filePath);
                    // The stream is opened in append mode. If a file with the same name already
                    // exists, the new download is added after its old bytes instead of replacing
                    // them.
                    fos         = new FileOutputStream(f, true);

                    in          = new FileInputStream(response);
                    //CHUNK_SIZE 1024 바이트로 한번에 읽을 수 있는 하나의 블락 사이즈를 설정
                    //응답 파일을 Read하다가 더 이상 읽을 것이 없으면  -1 리턴
                    byte[] buf = new byte[1024];

                    // Copies the downloaded temp file in 1024-byte chunks. A read of -1 means end
                    // of file, and an empty response gives an empty or unchanged target file.
                    while(true){
                        int length = in.read(buf);
                        //buf에 쓰고
                        if(length == -1){
                            break;
                        }
                        //buf에서 쓴 내용을 갖고 와서 fos에 쓰기
                        fos.write(buf, 0, length);
                    }
                    //fos에 쓴 내용을 파일에 쓰기
                    fos.close();
                    // Setting fos to null marks it as already closed, so the finally block does
                    // not close it a second time.
                    fos = null;
                    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData SAVE ");

                    // All three listener slots are notified independently; any that are null are
                    // skipped. The call order is the main listener, then the statistics one, then
                    // the in-util one.
                    if (mSwingTalkDataSyncUtilListeners != null) {
                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData SAVE AA");
                        mSwingTalkDataSyncUtilListeners.successGetSwingAnalysisData(_filePath, _swingId, swingdate);
                    }

                    if (mSwingTalkDataSyncUtilListenersAtMyStatistics != null) {
                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData SAVE BB");
                        mSwingTalkDataSyncUtilListenersAtMyStatistics.successGetSwingAnalysisData(_filePath, _swingId, swingdate);
                    }

                    if (mSwingTalkDataSyncUtilInUtilListeners != null) {
                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData SAVE CC");
                        mSwingTalkDataSyncUtilInUtilListeners.successGetSwingAnalysisData(_filePath, _swingId, swingdate);
                    }

                } catch (IOException e) {

                    // A failed copy is only logged. No listener is told, so callers waiting on
                    // success or failure get no callback for this case.
                    SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData SAVE error: " + e.toString());

                }finally {
                    if(fos != null){
                        try {
                            fos.close();
                        } catch (IOException e) {
                            SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData SAVE fos error: " + e.toString());
                        }
                    }

                    if(in != null){
                        try {
                            in.close();
                        } catch (IOException e) {
                            SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData SAVE in error: " + e.toString());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                // The failure branches are tested in order, and the first match wins.
                if (statusCode < 400 && statusCode >= 500) {


                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData error: " + statusCode);
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData db error ");


                    if (mSwingTalkDataSyncUtilListeners != null) {
                        mSwingTalkDataSyncUtilListeners.failGetSwingAnalysisData();
                    }

                    if (mSwingTalkDataSyncUtilListenersAtMyStatistics != null) {
                        mSwingTalkDataSyncUtilListenersAtMyStatistics.failGetSwingAnalysisData();
                    }

                } else if (statusCode == 0) {

                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData error: " + statusCode);
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData db error ");


                    if (mSwingTalkDataSyncUtilListeners != null) {
                        mSwingTalkDataSyncUtilListeners.failGetSwingAnalysisData();
                    }

                    if (mSwingTalkDataSyncUtilListenersAtMyStatistics != null) {
                        mSwingTalkDataSyncUtilListenersAtMyStatistics.failGetSwingAnalysisData();
                    }

                } else if (408 == statusCode) {

                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData error: " + statusCode);
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData timeout ");


                    if (mSwingTalkDataSyncUtilListeners != null) {
                        mSwingTalkDataSyncUtilListeners.occurTimeOut();
                    }

                    if (mSwingTalkDataSyncUtilListenersAtMyStatistics != null) {
                        mSwingTalkDataSyncUtilListenersAtMyStatistics.occurTimeOut();
                    }

                } else if ((422 == statusCode) ||
                        (421 == statusCode) ||
                        (423 == statusCode)){

                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData error: " + statusCode);
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData token error ");


                    if (mSwingTalkDataSyncUtilListeners != null) {
                        // mSwingTalkRefreshTokenUtil must be set before a token error arrives, or
                        // this line throws NullPointerException.
                        mSwingTalkRefreshTokenUtil.getSwingTalkToken(10);
                    }
                    if (mSwingTalkDataSyncUtilInUtilListeners != null) {
                        mSwingTalkRefreshTokenUtil.getSwingTalkToken(10);
                    }

                } else {

                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData error: " + statusCode);
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData token error ");

                    if (mSwingTalkDataSyncUtilListeners != null) {
                        mSwingTalkDataSyncUtilListeners.occurTimeOut();
                    }

                    if (mSwingTalkDataSyncUtilListenersAtMyStatistics != null) {
                        mSwingTalkDataSyncUtilListenersAtMyStatistics.occurTimeOut();
                    }

                }
            }
        });
    }








    /**
     * This variant saves to the same path as getSwingAnalysisData, but only notifies the in-util
     * listener. It is synchronized on this instance. That covers only starting the request; the
     * download and the save run later in the handler.
     */
    public synchronized void getSwingAnalysisDataPrevNext(String url, String _swingId, String swingdate){

        // If the stored download host is the literal string "null", a default host is stored
        // first. The relative url is then appended directly, so the stored host must end with '/'.
        if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD).equals("null")) {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD, "https://s3-us-west-2.amazonaws.com/");
        }
        StringBuilder _sURL = new StringBuilder();
        _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD));
        // url is relative to the download host. It is used both to fetch the file and to derive
        // the saved file name.
        _sURL.append(url);

        AsyncHttpClient client = new AsyncHttpClient();

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext _sURL " + _sURL);
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext url " + url);
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext swingdate " + swingdate);
        client.get(_sURL.toString(), new FileAsyncHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {

                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext " + statusCode);


                // Same date parsing as in getSwingAnalysisData. A malformed swingdate throws
                // inside the success callback.
                String[] _dirSplit = swingdate.split("\\ ")[0].split("\\-");

                String[] _fileSplit = url.split("\\/");
                String _fileName = "^_" + _fileSplit[(_fileSplit.length - 1)];

                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData fileurl " + _dirSplit[0]);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData filename " + _dirSplit[1]);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData filename " + _fileName);

                String _year = Integer.toString(Integer.parseInt(_dirSplit[0]));
                String _month = Integer.toString(Integer.parseInt(_dirSplit[1]));
                String _day = Integer.toString(Integer.parseInt(_dirSplit[2]));

                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext _year " + _year);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext _month " + _month);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext _day " + _day);

                String _dirPath;
                String _filePath;
                File _dir;

                _dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + Config.SAVE_GFZ_SWAT_DATA_FOLDER
                        + _year + "/" + _month + "/" + _day
                        + "/swinganalysis/";

                _filePath = _dirPath + _fileName;

                _dir = makeDirectory(_dirPath);


                FileOutputStream fos = null;
                InputStream in = null;

                try{
                    //파일 생성
                    File f     = makeFile(_dir, _filePath);
                    // Append mode, as above. If the same file is downloaded again, its bytes are
                    // added to the end of the existing file.
                    fos         = new FileOutputStream(f, true);

                    in          = new FileInputStream(response);
                    //CHUNK_SIZE 1024 바이트로 한번에 읽을 수 있는 하나의 블락 사이즈를 설정
                    //응답 파일을 Read하다가 더 이상 읽을 것이 없으면  -1 리턴
                    byte[] buf = new byte[1024];

                    while(true){
                        int length = in.read(buf);
                        //buf에 쓰고
                        if(length == -1){
                            break;
                        }
                        //buf에서 쓴 내용을 갖고 와서 fos에 쓰기
                        fos.write(buf, 0, length);
                    }
                    //fos에 쓴 내용을 파일에 쓰기
                    fos.close();
                    fos = null;
                    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext SAVE ");

                    // The in-util listener is the only listener notified here. The main and
                    // statistics listeners never hear about prev/next downloads.
                    if (mSwingTalkDataSyncUtilInUtilListeners != null) {
                        mSwingTalkDataSyncUtilInUtilListeners.successGetSwingAnalysisData(_filePath, _swingId, swingdate);
                    }

                } catch (IOException e) {

                    SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext SAVE error: " + e.toString());

                }finally {
                    if(fos != null){
                        try {
                            fos.close();
                        } catch (IOException e) {
                            SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext SAVE fos error: " + e.toString());
                        }
                    }

                    if(in != null){
                        try {
                            in.close();
                        } catch (IOException e) {
                            SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext SAVE in error: " + e.toString());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                // Every failure is only logged. No listener is notified and no token refresh is
                // tried, so the caller gets no callback on failure.
                SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext error: " + statusCode);
            }
        });
    }

}
