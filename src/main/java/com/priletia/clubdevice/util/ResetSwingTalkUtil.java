/*
 * Resets and repairs locally stored swing data through a lazily created singleton that holds a
 * Context and works on SharedPreferencesUtil keys, content-provider tables and folders under
 * external storage. detectErrorRowFile reads the last recorded raw file name and folder from
 * preferences, appends the name to errrowlist.txt, copies the file into errrow/copylist/ under a
 * new name, then calls sendErrorSwingDataRowFileToServer. That method posts the folder's files as
 * a multipart Volley request and, when the parsed status is 200 or 201, clears the two preference
 * keys and empties copylist. resetAllData restores preference defaults and empties seven provider
 * tables and the backup folder, while resetSwingCount recomputes the daily swing and group
 * counters from the database.
 */
package com.priletia.clubdevice.util;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.priletia.clubdevice.R;
import com.priletia.clubdevice.data.Config;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.data.SwingTalkStandardResponseJson;
import com.priletia.clubdevice.data.SwingTestGroupHistoryData;
import com.priletia.clubdevice.provider.BestSwingDb;
import com.priletia.clubdevice.provider.SwingAnalysisDb;
import com.priletia.clubdevice.provider.SwingClubTypeDb;
import com.priletia.clubdevice.provider.SwingDateDb;
import com.priletia.clubdevice.provider.SwingTempoCsfaDb;
import com.priletia.clubdevice.provider.SwingTestDb;
import com.priletia.clubdevice.provider.SwingTestGroupDb;
import com.priletia.clubdevice.volley.toolbox.CustomMultiPartRequest;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class ResetSwingTalkUtil {
    private static final String TAG = "ResetSwingTalkUtil";
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ResetSwingTalkUtil mResetSwingTalkUtilUniqueInstance;
    /**
     * Set once from the first caller's context; the context passed to any later getInstance call
     * is ignored.
     */
    private Context mContext = null;

    /**
     * Created on the first upload and reused afterwards, so every error-file upload goes through
     * this one Volley queue.
     */
    private RequestQueue mSendErrorRowFileQueue = null;
    private ResetSwingTalkUtil(Context context) {
        mContext = context;
    }

    /**
     * The unsynchronized null test skips the lock once the instance exists, and the second test
     * inside the lock stops two threads that both saw null from each building an instance.
     */
    public static ResetSwingTalkUtil getInstance(Context context)
    {
        if (mResetSwingTalkUtilUniqueInstance == null) {
            synchronized (ResetSwingTalkUtil.class) {
                if (mResetSwingTalkUtilUniqueInstance == null) {
                    mResetSwingTalkUtilUniqueInstance = new ResetSwingTalkUtil(context);
                }
            }
        }
        return mResetSwingTalkUtilUniqueInstance;
    }

    /**
     * Does nothing unless LASTROWFILENAME holds a real name; the string "null" is the marker for
     * no pending file, the same value the upload success handler and resetAllData write back.
     */
    public void detectErrorRowFile(){
        String errorRowFileName;
        SwingTalkLog.d(TAG, "ResetSwingTalkUtil detectErrorRowFile");
        errorRowFileName = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.LASTROWFILENAME);
        String errorRowFileUrl
                = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.LASTROWFILEURL);

        String errorRowFileNameString;

        if(errorRowFileName != null && !errorRowFileName.equals("null")){
            SwingTalkLog.d(TAG, "ResetSwingTalkUtil detectErrorRowFile errorRowFileName: "
                    + errorRowFileName);

            SwingTalkLog.d(TAG, "ResetSwingTalkUtil detectErrorRowFile errorRowFileUrl: "
                    + errorRowFileUrl);
            String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + Config.SAVE_GFZ_SWAT_DATA_FOLDER +"errrow/";
            // The errrow folder is created first because makeFile only creates a file inside an
            // existing directory.
            File dir = makeDirectory(path);

            makeFile(dir, path +"errrowlist.txt");
            errorRowFileNameString = errorRowFileName +"\n";
            try {
                // Opened in append mode, so each detected name is added as a new line and earlier
                // entries are kept; a write failure is only logged and the copy and upload still
                // go ahead.
                FileOutputStream fos = new FileOutputStream(new File(path +"errrowlist.txt"), true);
                fos.write(errorRowFileNameString.getBytes());
                fos.close();

            } catch (IOException rowFileList){
                SwingTalkLog.e(rowFileList, TAG, "ResetSwingTalkUtil detectErrorRowFile rowFileList e: "
                        + rowFileList.toString());
            }

            // The upload name is android_<USER_EMAIL>_<today>.txt, with today formatted by
            // getTodayFormatSwingFullDbSearch; two detections that produce the same date string
            // yield the same name, and the second copy overwrites the first.
            StringBuilder errorRowFileNameStringBuilder = new StringBuilder();
            errorRowFileNameStringBuilder.append("android");
            errorRowFileNameStringBuilder.append("_");
            errorRowFileNameStringBuilder.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_EMAIL));
            errorRowFileNameStringBuilder.append("_");
            errorRowFileNameStringBuilder.append(CalendarUtil.getInstance().getTodayFormatSwingFullDbSearch());
            errorRowFileNameStringBuilder.append(".txt");


            SwingTalkLog.d(TAG, "ResetSwingTalkUtil detectErrorRowFile errorRowFileNameString: "
                    + errorRowFileNameStringBuilder);

            //복사
            makeDirectory(path +"copylist/");

            // The source is the stored folder plus the stored name; if that file no longer exists
            // copyFile copies nothing, yet the upload of whatever copylist already holds is still
            // sent.
            File copyfile1= new File(errorRowFileUrl, errorRowFileName);
            copyFile(copyfile1, path +"copylist/" + errorRowFileNameStringBuilder);
            sendErrorSwingDataRowFileToServer(path +"copylist/");
        }
    }


    /**
     * Expects a folder path ending in a separator, since file names are appended to it directly;
     * null or the string "null" falls back to the default errrow/copylist/ folder.
     */
    public void sendErrorSwingDataRowFileToServer(String existFileUrl){
        Log.d(TAG, "ResetSwingTalkUtil sendErrorSwingDataRowFileToServer");
        String errRowFileUrl = existFileUrl;

        if(errRowFileUrl == null || errRowFileUrl.equals("null")){
            errRowFileUrl = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + Config.SAVE_GFZ_SWAT_DATA_FOLDER +"errrow/copylist/";
        }

        File errorFileFolder = new File(errRowFileUrl);
        // The listing includes files left by earlier unsuccessful uploads, because copylist is
        // emptied only on a success response.
        File[] errorfile = errorFileFolder.listFiles();

        // The endpoint is a fixed host prefix followed by the path held in the
        // send_error_raw_fil_url string resource.
        StringBuilder sendErrorRowFileToUrl = new StringBuilder();
        sendErrorRowFileToUrl.append("http://203.0.113.10/");
        sendErrorRowFileToUrl.append(mContext.getResources().getString(R.string.send_error_raw_fil_url));

        if(mSendErrorRowFileQueue == null) {
            mSendErrorRowFileQueue = Volley.newRequestQueue(mContext);
        }
        // _paramList stays empty, so the request carries no text fields, only the file map.
        HashMap<String, String> _paramList = new HashMap<String, String>();
        HashMap<String, File> _fileParamList = new HashMap<String, File>();

        int errFileListNum = errorfile.length;

        Log.d(TAG, "ResetSwingTalkUtil sendErrorSwingDataRowFileToServer errFileListNum: "
                + errFileListNum);

        // Each entry is rebuilt as folder path plus name and put into the file map under the
        // multipart field name swing_file.
        for (int i = 0 ; i < errFileListNum; i++) {
            String errorFileName = errorfile[i].getName();
            File errorRowFileUrl = new File(errRowFileUrl + errorFileName);
            String fileParam = "swing_file";
            File filePath = errorRowFileUrl;
            _fileParamList.put(fileParam, filePath);
            Log.d(TAG, "ResetSwingTalkUtil sendErrorSwingDataRowFileToServer error FileName: "
                    + errorFileName);
        }

        Log.d(TAG, "ResetSwingTalkUtil sendErrorSwingDataRowFileToServer _fileParamList "
                + _fileParamList.toString());

        // The body is parsed with Gson as SwingTalkStandardResponseJson, and its status_code
        // field, not the HTTP status, decides whether the upload counts as done.
        Response.Listener<String> responseListener = new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "ResetSwingTalkUtil sendErrorSwingDataRowFileToServer OK ");
                if (response != null) {
                    SwingTalkStandardResponseJson sendResponse = new Gson()
                            .fromJson(response.toString(), SwingTalkStandardResponseJson.class);
                    int responseCode = sendResponse.getStatus_code();
                    // On 200 or 201 the pending-file markers go back to "null", so
                    // detectErrorRowFile stays idle until a new name is stored, and copylist is
                    // emptied; any other code leaves both in place for a later send.
                    if (200 == responseCode | 201 == responseCode) {

                        Log.d(TAG, "ResetSwingTalkUtil sendErrorSwingDataRowFileToServer sendResponse "
                                + sendResponse.toString());

                        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LASTROWFILENAME, "null");
                        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LASTROWFILEURL, "null");

                        // deleteDir removes the files inside copylist but leaves the folder
                        // itself.
                        deleteDir(Environment.getExternalStorageDirectory().getAbsolutePath()
                                + Config.SAVE_GFZ_SWAT_DATA_FOLDER + "errrow/copylist/");

                    }

                }

            }
        };

        // Network or server errors are only logged; preferences and copied files stay as they
        // were.
        Response.ErrorListener responseError = new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                SwingTalkLog.e(TAG, "ResetSwingTalkUtil sendErrorSwingDataRowFileToServer Error: "
                        + error.toString());
            }
        };

        CustomMultiPartRequest jsObjRequest = new CustomMultiPartRequest(Request.Method.POST,
                sendErrorRowFileToUrl.toString(), responseListener, responseError, _fileParamList,
                _paramList);

        // The queue sends asynchronously, so this method returns before either listener runs.
        mSendErrorRowFileQueue.add(jsObjRequest);
    }

    /**
     * Writes the "null" marker into the four USER_FACEBOOK_* keys so they read as unset.
     */
    public void resetFbData(){
        SwingTalkLog.d(TAG, "ResetSwingTalkUtil resetFbData");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_FACEBOOK_ID, "null");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_FACEBOOK_TOKEN, "null");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_FACEBOOK_TOKEN_DURATION, "null");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_FACEBOOK_TOKEN_EXPECT_EXPIRE, "null");
        return;
    }
    /**
     * Returns preferences, tables and the backup folder to a fresh state, except VERSION_CODE,
     * which is read first and written back; isFacebook true keeps the stored USER_FACEBOOK_*
     * values, false clears them through resetFbData.
     */
    public void resetAllData(boolean isFacebook) {

        SwingTalkLog.d(TAG, "ResetSwingTalkUtil resetAllData isFacebook " + isFacebook);
        String currentAppVersion
                = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.VERSION_CODE);
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.INITDB, "false");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER, "http://api.example/");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.VERSION_CODE, currentAppVersion);

        // Only LASTROWFILENAME is reset; LASTROWFILEURL keeps its value, but detectErrorRowFile
        // checks only the name, so no pending file is reported afterwards.
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LASTROWFILENAME, "null");

        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_PROFILE_SAVE, "null");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_PROFILE_UPDATE, "null");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_TTS_TEMPO, "true");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_TTS_CSFA, "true");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_TTS_PRE_TEMPO, "true");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_TTS_PRE_CSFA, "true");
        // Counters restart with SWING_COUNT 0 and SWING_ALL_COUNT 1, and group counters with
        // SWING_GROUP_ALONE_COUNT 0 and SWING_GROUP_COUNT 1; resetSwingCount later rewrites
        // SWING_COUNT and SWING_GROUP_COUNT from the database.
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_CLUB_NUM, "0");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.BT_CONNECT_SUCCESS, "null");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_SWING_DETAIL_SETTING_ARRAY, "11111111111");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_START_DAY, "null");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_COUNT, "0");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_ALL_COUNT, "1");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_GROUP_START_DAY, "null");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_GROUP_START_DATE, "null");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_GROUP_ALONE_COUNT, "0");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_GROUP_COUNT, "1");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_GUIDE_SWING_DISPLAY, "false");

        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.CURRENT_FRAGMENT, "null");

        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd
                .SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE, "swinganalysis");

        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_COMPARE, "no");
        // the previous user's profile
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_FIRSTNAME, "null");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_LASTNAME, "null");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_BIRTH, "null");
        // Profile fields that are not set to "null" get the defaults M, R and US instead.
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_GENDER, "M");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_GRIP, "R");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_COUNTRY, "US");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_IMG, "null");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LAST_UPDATE_TIME, "null");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LAST_UPDATE_EXMODE_TIME, "null");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LAST_UPDATE_SIGNLE_TIME, "null");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LAST_SYNC_START_TIME, "null");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LAST_SYNC_END_TIME, "null");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.APP_NORMALICY_EXIT, "false");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.METRONOME_KEY_PERIOD, "1");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.BATTERY, "0");
        if(!isFacebook) {
            resetFbData();
        }
        // Removes every row of the seven swing tables through their content providers; null
        // selection and arguments mean no filter.
        ContentResolver resolver = mContext.getContentResolver();
        resolver.delete(SwingAnalysisDb.CONTENT_URI,null, null);
        resolver.delete(SwingTestDb.CONTENT_URI,null, null);
        resolver.delete(SwingTestGroupDb.CONTENT_URI,null, null);
        resolver.delete(BestSwingDb.CONTENT_URI,null, null);
        resolver.delete(SwingDateDb.CONTENT_URI,null, null);
        resolver.delete(SwingClubTypeDb.CONTENT_URI,null, null);
        resolver.delete(SwingTempoCsfaDb.CONTENT_URI,null, null);

        // Only the files under the backup folder are deleted; the folder itself remains.
        String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                Config.BACKUP_DB_DIR_NAME;

        SwingTalkLog.d(TAG, "LoginActivity resetAllData fileurl " + filepath);
        deleteDir(filepath);
    }

    /**
     * Walks the tree depth first, deleting every file; subfolders are emptied but not removed, and
     * the top folder stays. A missing or non-directory path gives a null listing and nothing
     * happens, and a failed delete is ignored.
     */
    private void deleteDir(String fileurl) {
        SwingTalkLog.d(TAG, "LoginActivity deleteDir fileurl " + fileurl);
        File f = new File(fileurl);
        File[] files = f.listFiles();

        if (f != null && files != null) {

            // 해당 디렉토리 아래 모든 폴더/파일 삭제
            for (File child : files) {

                // Recursion !!
                if (child.isDirectory()) {
                    deleteDir(child.getAbsolutePath());
                }
                else {
                    child.delete();
                }
            }

        }
    }

    /**
     * First writes SWING_COUNT as today's number of analysis rows, 0 when there are none, then
     * compares today with the day of the most recent analysis row.
     */
    public void resetSwingCount(boolean isStart) {
        String _today = CalendarUtil.getInstance().getTodayFormatSwingDbSearch();
        String _lastDate;
        String[] _lastSwingDay;

        SwingTalkLog.d(TAG, "BaseActivity resetSwingCount _today " + _today);

        SwingAnalysisHistoryData _lastSwingAnal
                = DatabaseUtil.getInstance(mContext).getDataSwingAnalysisDbLastDate();

        int _lastSwingAnalCount = DatabaseUtil.getInstance(mContext)
                .checkSwingAnalysisHistoryDbCount(_today);

        if (_lastSwingAnalCount > 0) {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_COUNT,
                    Integer.toString(_lastSwingAnalCount));
        } else if (_lastSwingAnalCount <= 0) {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_COUNT, "0");
        }

        SwingTalkLog.d(TAG, "BaseActivity resetSwingCount _lastSwingAnalCount"
                + _lastSwingAnalCount);

        // With no analysis rows at all, only SWING_COUNT is updated and the start day and group
        // counter keep their values.
        if(_lastSwingAnal != null) {
            SwingTalkLog.d(TAG, "BaseActivity resetSwingCount NOT NULL _lastSwingAnal "
                    + _lastSwingAnal);

            _lastDate = _lastSwingAnal.getmSwingDate();

            // The stored date is split on a space and its first part compared with today, so
            // "<day> <time>" yields "<day>"; both values must use the same day format for the
            // match to work.
            _lastSwingDay = _lastDate.split("\\ ");

            SwingTalkLog.d(TAG, "BaseActivity resetSwingCount _lastSwingDay[0] " + _lastSwingDay[0]);
            // 가장 마지막에 스윙된 날을 기착으로 비교
            if (_lastSwingDay[0].equals(_today) == false) {
                SwingTalkLog.d(TAG, "BaseActivity initDateCount DB Changed Date ");
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_START_DAY, _today);
                if (_lastSwingAnalCount > 0) {
                    SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_COUNT,
                            Integer.toString(_lastSwingAnalCount));
                } else if (_lastSwingAnalCount <= 0) {
                    SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_COUNT, "0");
                }
            } else {
                // Same day: the next group number is the last group row's today count plus one,
                // e.g. a stored "3" gives SWING_GROUP_COUNT 4, and with no group row or a null
                // count it is 1; a non-numeric count makes Integer.parseInt throw
                // NumberFormatException.
                int _lastSwingTestGroupCount = 0;
                SwingTestGroupHistoryData _lastSwingTestGroup
                        = DatabaseUtil.getInstance(mContext).getDataSwingTestGroupDbLastDate();

                if(_lastSwingTestGroup != null) {
                    if(_lastSwingTestGroup.getmTodayCount() != null) {
                        _lastSwingTestGroupCount = Integer.parseInt(_lastSwingTestGroup.getmTodayCount());
                    }
                    SwingTalkLog.d(TAG, "BaseActivity resetSwingCount BBB DB _lastSwingTestCount "
                            + _lastSwingTestGroupCount);
                }


                int temp = _lastSwingTestGroupCount + 1;
                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_GROUP_COUNT, Integer.toString(temp));

                SwingTalkLog.d(TAG, "BaseActivity resetSwingCount CCC _lastSwingAnalCount "
                        + _lastSwingAnalCount);

                SwingTalkLog.d(TAG, "BaseActivity resetSwingCount CCC _lastSwingTestGroupCount "
                        + temp);
            }
        }
    }

    /**
     * mkdirs also creates missing parent folders; its result is not checked and the File is
     * returned either way.
     */
    private File makeDirectory(String dir_path){
        File dir = new File(dir_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Returns null when dir is not a directory, otherwise the File for file_path, created empty if
     * absent; an existing file is left untouched, so appended lines survive.
     */
    private File makeFile(File dir, String file_path){
        File file = null;
        if(dir.isDirectory()){
            file = new File(file_path);
            if(file != null && !file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    SwingTalkLog.e(e, TAG, "ERROR: "
                            + e.toString());
                }
            }
        }
        return file;
    }

    /**
     * Opens without the append flag, so existing content is replaced; returns false for a null or
     * missing file or null content.
     */
    private boolean writeFile(File file, byte[] file_content){
        boolean result = false;
        if(file != null && file.exists()){
            if(file_content != null){
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(file_content);
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Reads the whole file into one array sized from file.length() and logs each byte as its own
     * debug line.
     */
    private void readFile(File file){

        if(file != null && file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                byte[] is = new byte[(int)file.length()];
                fis.read(is);
                for (int j=0; j<file.length(); j++){
                    Log.d(TAG,""+is[j]);
                }
                fis.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Copies in 1024-byte chunks and writes only readcount bytes of each, so the last partial
     * chunk adds no padding; the target is created or overwritten, and false is returned only when
     * the source is null or missing.
     */
    private boolean copyFile(File file, String save_file){
        boolean result = false;

        if(file != null && file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                FileOutputStream newfos = new FileOutputStream(save_file);
                int readcount=0;
                byte[] buffer = new byte[1024];
                while((readcount = fis.read(buffer,0,1024))!= -1){
                    newfos.write(buffer,0,readcount);
                }
                newfos.close();
                fis.close();
            } catch(Exception ex) {
                ex.printStackTrace();
            }
            result = true;
        }
        return result;
    }
}
