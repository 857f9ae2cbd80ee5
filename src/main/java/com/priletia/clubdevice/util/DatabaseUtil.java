/*
 * Keeps local swing records through ContentResolver calls on several provider tables: swings read
 * from a result.json file, test swings and the ten-swing groups built from them, the best swing
 * per club, per-club tempo and csfa goals, practice days, and rows downloaded from a server. One
 * instance, made by the first getInstance call, holds the Context and two listeners that hear the
 * outcome of writes, so listeners must be registered first. Counters and a JSON map in
 * SharedPreferencesUtil tie the methods together; test swings flow into
 * saveSwingTestGroupHistoryDb when SWING_GROUP_ALONE_COUNT reaches 10. The init methods create
 * rows that later updates and reads expect.
 */
package com.priletia.clubdevice.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.priletia.clubdevice.R;
import com.priletia.clubdevice.data.BestSwingData;
import com.priletia.clubdevice.data.BestSwingListJson;
import com.priletia.clubdevice.data.Config;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.data.SwingDateData;
import com.priletia.clubdevice.data.SwingExDataAtDownLoad;
import com.priletia.clubdevice.data.SwingHistoryData;
import com.priletia.clubdevice.data.SwingResultJson;
import com.priletia.clubdevice.data.SwingSingleDataAtDownLoad;
import com.priletia.clubdevice.data.SwingTalkDownloadSwingDataExListJson;
import com.priletia.clubdevice.data.SwingTalkDownloadSwingDataSingleListJson;
import com.priletia.clubdevice.data.SwingTempoCsfaData;
import com.priletia.clubdevice.data.SwingTestGroupHistoryData;
import com.priletia.clubdevice.object.ResultData;
import com.priletia.clubdevice.object.SwingDataDownParamObject;
import com.priletia.clubdevice.object.SwingSaveOptionData;
import com.priletia.clubdevice.provider.BestSwingDb;
import com.priletia.clubdevice.provider.SwingAnalysisDb;
import com.priletia.clubdevice.provider.SwingDateDb;
import com.priletia.clubdevice.provider.SwingTempoCsfaDb;
import com.priletia.clubdevice.provider.SwingTempoCsfaDbDefault;
import com.priletia.clubdevice.provider.SwingTestDb;
import com.priletia.clubdevice.provider.SwingTestGroupDb;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Holds no table data itself; each method that queries opens its own cursor from mContext's
 * ContentResolver, closes it before returning, and reports results through return values or the
 * listener fields.
 */
public class DatabaseUtil {
    private static final String TAG = "DatabaseUtil";

    /**
     * Context from the first getInstance call; contexts passed to later calls are ignored, so this
     * one serves every resolver, resource and string-array lookup.
     */
    private Context mContext = null;
    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile DatabaseUtil mDatabaseUtilUniqueInstance = null;

    /**
     * Receives save, upload and download results; methods here call it directly, so
     * setOnDatabaseUtilListeners must have run before them.
     */
    private DatabaseUtilListeners mDatabaseUtilListeners = null;
    /**
     * Receives like and best-swing changes from saveLikeSwingHistoryDb and saveSwingHistoryBestDb;
     * it must be set through setOnDatabaseSwingAnalUtilListeners before those run.
     */
    private DatabaseSwingAnalUtilListeners mDatabaseSwingAnalUtilListeners = null;

    /**
     * Private so that getInstance is the only way to obtain the shared object.
     */
    private DatabaseUtil(Context context) {
        mContext = context;
    }

    /**
     * Checks once without the lock and again inside it, so two threads racing on the first call
     * still create only one instance.
     */
    public static DatabaseUtil getInstance(Context context) {
        if (mDatabaseUtilUniqueInstance == null) {
            synchronized (DatabaseUtil.class) {
                if (mDatabaseUtilUniqueInstance == null) {
                    mDatabaseUtilUniqueInstance = new DatabaseUtil(context);
                }
            }
        }
        return mDatabaseUtilUniqueInstance;
    }

    // 해당 함수는 스윙을 진행하여 해당 스윙 결과에 대하여 해당 함수를 호출하여 DB에 저장을 진행
    public void saveSwingHistoryDb(String fileurl, String filename, int selectclub, String rowFileName) {
        // Turns a finished swing into a SwingAnalysisDb row: reads result.json from fileurl, picks
        // the tempo and either face angle or club speed, inserts the row, bumps SWING_ALL_COUNT,
        // records the day, stores the full result in SWING_OPTION_DATA and then calls
        // successSaveSwingHistoryDb. An exception in any of these steps ends in
        // failRowFileToJsonFileOpen instead, when rowFileName is given.
        Log.d(TAG, "DatabaseUtil saveSwingHistory fileurl: " + fileurl + " filename: " + filename + "club: " + selectclub + " rowFileName: " + rowFileName);

        // One Date feeds both strings, so the local and UTC texts describe the same instant.
        Date swingDate = new Date();
        // Local-time text in the form yyyy-MM-dd HH:mm:ss; the date part before the space is what
        // the day queries and saveSwingDateHistoryDb match on.
        SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateAndTime = transFormat.format(swingDate);

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The UTC text is only written to the log below; nothing is stored in this form.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String currentDateAndTimeUTC = dateFormat.format(swingDate);

        // Today's search string from CalendarUtil; checkSwingAnalysisHistoryDbCount matches it
        // against swingdate followed by a space and a wildcard.
        String _today = CalendarUtil.getInstance().getTodayFormatSwingDbSearch();
        // Per-day sequence number: if three analysis rows already start with today's date, this
        // swing gets 4.
        int todayCount = getInstance(mContext).checkSwingAnalysisHistoryDbCount(_today) + 1;
        String stodayCount = Integer.toString(todayCount);

        // The swing id is Unix time in whole seconds, so two swings saved within the same second
        // share an id.
        Long swingId = System.currentTimeMillis() / 1000;

        String error = null;

        ContentResolver cr = mContext.getContentResolver();
        if (cr == null) {
            cr = mContext.getContentResolver();
        }

        SwingResultJson swingDataResult = null;

        try {
            // 결과 json 파일 open
            if (mContext != null) {
                // Reads result.json from the fileurl folder into a SwingResultJson through
                // ResultData's Gson parsing.
                swingDataResult = ResultData.getInstance()
                        .openResultJsonUsingGson(fileurl, "result.json", mContext, rowFileName);
            }

            // If the parse returns null, this call throws and the catch block reports the failure,
            // so the null checks further down are reached only with a parsed result.
            Log.d(TAG, "DatabaseUtil saveSwingHistory swingDataResult.getShotException(): " + swingDataResult.getShotException());
            Log.d(TAG, "DatabaseUtil saveSwingHistory Config.DEBUG: " + Config.DEBUG);

            // Defaults for fields this path never fills: no camera (0) and no video file (null)
            // are stored as they are.
            double swingTempo = 0.0;
            double swingClubSpeedOrFaceAngle = 0.0;
            String clubtypeString = null;
            String swingFileUrl = null;
            int swingWithCam = 0;
            String swingVideoFileUrl = null;
            String gripType = null;

            // In DEBUG builds every parsed result is saved; in other builds the shot exception
            // check in the else branch decides.
            if (Config.DEBUG) {
                if (swingDataResult != null) {
                    Log.d(TAG, "DatabaseUtil saveSwingHistory stodayCount: " + stodayCount);
                    // Tempo comes from the result's etc data as a ratio.
                    swingTempo = swingDataResult.getEtc_data().getTempoRatio();
                    // Club value 20 stores the face-to-address angle in the swingcsfa column;
                    // every other club stores the club speed there. The group scoring in
                    // saveSwingTestGroupHistoryDb treats club 20 the same way.
                    if (20 == selectclub) {
                        swingClubSpeedOrFaceAngle = swingDataResult.getImpact_data().getFaceToAddress();
                    } else {
                        swingClubSpeedOrFaceAngle = swingDataResult.getEtc_data().getClubSpeed();
                    }

                    // int를 db에 저장할 string으로 변환
                    clubtypeString = ClubTypeUtil.getInstance(mContext).switchClubTypeIntToDBString(selectclub);

                    // Plain concatenation, so any path separator has to be part of fileurl;
                    // getSwingAnalysisHistoryDbUsingFileUrl later matches this exact string.
                    swingFileUrl = fileurl + filename;
                    // Hands type 0 becomes grip L; any other value becomes R.
                    if (swingDataResult.getHandsType() == 0) {
                        gripType = "L";
                    } else {
                        gripType = "R";
                    }
                    Log.d(TAG, "DatabaseUtil saveSwingHistory mSelectClub: " + selectclub + " :: " + clubtypeString);
                    Log.d(TAG, "DatabaseUtil saveSwingHistory swingTempo: " + swingTempo);
                    Log.d(TAG, "DatabaseUtil saveSwingHistory gripType: " + gripType);
                    Log.d(TAG, "DatabaseUtil saveSwingHistory swingClubSpeedOrFaceAngle: " + swingClubSpeedOrFaceAngle);
                    Log.d(TAG, "DatabaseUtil saveSwingHistory currentDateAndTime: " + currentDateAndTime);
                    Log.d(TAG, "DatabaseUtil saveSwingHistory currentDateAndTimeUTC: " + currentDateAndTimeUTC);

                    // 해당 정보들은 Swing Analysis(스윙 분석) 탭에서의 데이터베이스에 저장하여야 하는 항목들
                    ContentValues values = new ContentValues();

                    // Rows are tagged with the signed-in email read from preferences.
                    values.put("userid",
                            SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_EMAIL));
                    values.put("swingid",
                            swingId);
                    // The today count is stored as text, and
                    // getPrevNextSwingAnalysisHistoryDbUsingTodayCount later compares it as text.
                    values.put("swingtodaycount",
                            stodayCount);
                    // Type S marks analysis swings; saveSwingHistoryUploadDb uses it to choose
                    // which table to mark as uploaded.
                    values.put("swingtype", "S");
                    values.put("swingdate",
                            currentDateAndTime);
                    // System.nanoTime counts from an arbitrary origin, so this value only orders
                    // events within one process run and is not a wall-clock time.
                    values.put("swingalldatetime",
                            System.nanoTime());
                    values.put("swingclub", clubtypeString);
                    values.put("swingtempo", swingTempo);
                    values.put("swingcsfa", swingClubSpeedOrFaceAngle);
                    values.put("swingrowfile", swingFileUrl);
                    // New swings start as neither best nor liked.
                    values.put("swingbestswing", "N");
                    values.put("swinglikeswing", "N");
                    // The text false means not yet uploaded; checkSwingAnalysisHistoryDbNotUpdate
                    // counts such rows until saveSwingHistoryUploadDb or
                    // changeRowDataUrlSwingAnalysisDb writes true.
                    values.put("swingupdate",
                            "false");
                    values.put("swinggrip", gripType);
                    values.put("swingwithcam", swingWithCam);
                    values.put("swingvideofile", swingVideoFileUrl);

                    // The row is inserted before the counter and day updates, so a failure in
                    // those later steps leaves the row saved while the failure callback runs.
                    cr.insert(SwingAnalysisDb.CONTENT_URI, values);
                    // SWING_ALL_COUNT must hold an integer string; a non-numeric value throws
                    // NumberFormatException, which the catch block handles.
                    int swingAllCountInt = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_ALL_COUNT));
                    SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_ALL_COUNT, Integer.toString(swingAllCountInt + 1)); // 어플의 데이터베이스 인덱스를 증가시켜준다.

                    // 해당 함수를 이용하여 스윙을 연습한 날이 존재하지 않았을 때 데이터베이스에 스윙날짜를 저장
                    saveSwingDateHistoryDb(currentDateAndTime);

                    // 스윙 결과값을 gson을 이용하여 SharedPreferences에 저장
                    saveSwingOptinData(swingDataResult, swingId, swingClubSpeedOrFaceAngle);

                    // Success is reported last, after every store has been written; the id is sent
                    // as its decimal string.
                    mDatabaseUtilListeners.successSaveSwingHistoryDb(fileurl, filename, Long.toString(swingId), currentDateAndTime, gripType);
                }
            } else {
                // shotException은 런치모니터에서만 공이 맞았는지 플레이어가 연습스윙을 하였는지
                if (swingDataResult != null && swingDataResult.getShotException() >= 1) {
                    Log.d(TAG, "DatabaseUtil saveSwingHistory stodayCount: " + stodayCount);
                    // Outside DEBUG only results with a shot exception of 1 or more reach this
                    // point; otherwise this method writes nothing and calls no listener. The steps
                    // below match the DEBUG branch line for line, so a change to one branch has to
                    // be copied to the other for both build types to save the same row.
                    swingTempo = swingDataResult.getEtc_data().getTempoRatio();
                    if (20 == selectclub) {
                        swingClubSpeedOrFaceAngle = swingDataResult.getImpact_data().getFaceToAddress();
                    } else {
                        swingClubSpeedOrFaceAngle = swingDataResult.getEtc_data().getClubSpeed();
                    }

                    // int를 db에 저장할 string으로 변환
                    clubtypeString = ClubTypeUtil.getInstance(mContext).switchClubTypeIntToDBString(selectclub);

                    swingFileUrl = fileurl + filename;
                    if (swingDataResult.getHandsType() == 0) {
                        gripType = "L";
                    } else {
                        gripType = "R";
                    }
                    Log.d(TAG, "DatabaseUtil saveSwingHistory mSelectClub: " + selectclub + " :: " + clubtypeString);
                    Log.d(TAG, "DatabaseUtil saveSwingHistory swingTempo: " + swingTempo);
                    Log.d(TAG, "DatabaseUtil saveSwingHistory gripType: " + gripType);
                    Log.d(TAG, "DatabaseUtil saveSwingHistory swingClubSpeedOrFaceAngle: " + swingClubSpeedOrFaceAngle);
                    Log.d(TAG, "DatabaseUtil saveSwingHistory currentDateAndTime: " + currentDateAndTime);
                    Log.d(TAG, "DatabaseUtil saveSwingHistory currentDateAndTimeUTC: " + currentDateAndTimeUTC);

                    // 해당 정보들은 Swing Analysis(스윙 분석) 탭에서의 데이터베이스에 저장하여야 하는 항목들
                    ContentValues values = new ContentValues();

                    values.put("userid",
                            SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_EMAIL));
                    values.put("swingid",
                            swingId);
                    values.put("swingtodaycount",
                            stodayCount);
                    values.put("swingtype", "S");
                    values.put("swingdate",
                            currentDateAndTime);
                    values.put("swingalldatetime",
                            System.nanoTime());
                    values.put("swingclub", clubtypeString);
                    values.put("swingtempo", swingTempo);
                    values.put("swingcsfa", swingClubSpeedOrFaceAngle);
                    values.put("swingrowfile", swingFileUrl);
                    values.put("swingbestswing", "N");
                    values.put("swinglikeswing", "N");
                    values.put("swingupdate",
                            "false");
                    values.put("swinggrip", gripType);
                    values.put("swingwithcam", swingWithCam);
                    values.put("swingvideofile", swingVideoFileUrl);

                    // Same SwingAnalysisDb insert as in the DEBUG branch, again placed before the
                    // counter, day and option-map updates.
                    cr.insert(SwingAnalysisDb.CONTENT_URI, values);
                    int swingAllCountInt = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_ALL_COUNT));
                    SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_ALL_COUNT, Integer.toString(swingAllCountInt + 1)); // 어플의 데이터베이스 인덱스를 증가시켜준다.

                    // 해당 함수를 이용하여 스윙을 연습한 날이 존재하지 않았을 때 데이터베이스에 스윙날짜를 저장
                    saveSwingDateHistoryDb(currentDateAndTime);

                    // 스윙 결과값을 gson을 이용하여 SharedPreferences에 저장
                    saveSwingOptinData(swingDataResult, swingId, swingClubSpeedOrFaceAngle);

                    // Same success callback as the DEBUG branch, reached only after every store
                    // has been written.
                    mDatabaseUtilListeners.successSaveSwingHistoryDb(fileurl, filename, Long.toString(swingId), currentDateAndTime, gripType);
                }
            }
        } catch (Exception e) {
            // A non-null error is what the checks below use to tell that this call failed.
            error = e.toString();
            SwingTalkLog.e(e, TAG, "DatabaseUtil saveSwingHistory  Error: " + error);

            // The failure callback and the saved LASTROWFILENAME/LASTROWFILEURL pair are skipped
            // when rowFileName is null, so a caller without a raw file name gets no callback at
            // all.
            if (mContext != null && error != null && rowFileName != null) {
                mDatabaseUtilListeners.failRowFileToJsonFileOpen(fileurl, filename, rowFileName);
                // Stores the failed raw file name and its folder so they can be read back from
                // preferences later.
                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LASTROWFILENAME, rowFileName);
                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LASTROWFILEURL, fileurl);
            }
        } finally {
            // Runs after the catch block, so a failure is logged twice, once with the exception
            // trace and once without.
            if (mContext != null && error != null) {
                SwingTalkLog.e(TAG, "DatabaseUtil saveSwingHistory  Error: " + error);
            }
        }
    }

    /**
     * Adds the parsed result to the JSON map in SWING_OPTION_DATA, keyed by the swing id as text,
     * then writes the whole map back. The stored value must already be a JSON object such as {}:
     * Gson returns null for a null or empty string, and the put below would then throw. A repeated
     * id replaces the earlier entry.
     */
    private void saveSwingOptinData(SwingResultJson swingDataResult, long swingId, double swingClubSpeedOrFaceAngle) {
        // 스윙 결과값을 gson을 이용하여 SharedPreferences에 저장
        Gson gson = new Gson();
        String _optionData = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_OPTION_DATA);
        Type type = new TypeToken<Map<String, SwingSaveOptionData>>(){}.getType();

        // Json을 이용하여 스윙 결과값의 모든 정보를 SharedPreferences에 저장
        Map<String, SwingSaveOptionData> swingSaveOptionDataHashMap = gson.fromJson(_optionData, type);
        // The csfa value is narrowed to float, so it keeps about seven significant digits.
        SwingSaveOptionData swingSaveOptionData = new SwingSaveOptionData(swingDataResult, (float)swingClubSpeedOrFaceAngle);
        swingSaveOptionDataHashMap.put(String.valueOf(swingId), swingSaveOptionData);
        _optionData = gson.toJson(swingSaveOptionDataHashMap);

        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_OPTION_DATA, _optionData); // 스윙의 옵션의 값들을 저장 필요한 부분에서 해당 데이터를 가져와서 사용
    }

    /**
     * Keeps one SwingDateDb row per practice day. Splitting on the space turns yyyy-MM-dd HH:mm:ss
     * into yyyy-MM-dd; a string with no space is used whole as the day.
     */
    public void saveSwingDateHistoryDb(String currentTime) {
        Log.d(TAG, "DatabaseUtil saveSwingDateHistoryDb currentTime: " + currentTime);
        String[] divideCurrentTime = currentTime.split("\\ ");
        String dateYMD = divideCurrentTime[0];

        Log.d(TAG, "DatabaseUtil saveSwingDateHistoryDb _dateYMD: " + dateYMD);

        ContentResolver cr = mContext.getContentResolver();
        if (cr == null) {
            cr = mContext.getContentResolver();
        }

        // Exact match on the day string, so a day is only recognised again when the same date form
        // is passed in.
        Cursor savedSwingDateCursor  = cr.query(SwingDateDb.CONTENT_URI,
                null,
                "swingdate= ?",
                new String[]{dateYMD},
                null);

        Log.d(TAG, "DatabaseUtil saveSwingDateHistoryDb " + savedSwingDateCursor);
        Log.d(TAG, "DatabaseUtil saveSwingDateHistoryDb Count " + savedSwingDateCursor.getCount());

        // Inserts only when no row for this day exists, so calling this for every swing records
        // each day once.
        if (savedSwingDateCursor != null && savedSwingDateCursor.getCount() == 0) {
            ContentValues values = new ContentValues();

            values.put("swingdate", dateYMD);

            cr.insert(SwingDateDb.CONTENT_URI, values);
        }

        // 커서 반납
        savedSwingDateCursor.close();
    }

    // 좋아요 switch 변화 시
    public void saveLikeSwingHistoryDb(String swingDbId, boolean isLike) {
        // Sets swinglikeswing to Y or N for the row with this swing id and then tells
        // mDatabaseSwingAnalUtilListeners. When no row matches, nothing is updated and no callback
        // runs.
        Log.d(TAG, "DatabaseUtil saveLikeSwingHistoryDb swingDbId: " + swingDbId + " isLike: " + isLike);

        ContentResolver cr = mContext.getContentResolver();

        Cursor savedSwingAnalysisCursor  = cr.query(SwingAnalysisDb.CONTENT_URI,
                null,
                "swingid= ?",
                new String[]{swingDbId},
                null);

        Log.d(TAG, "DatabaseUtil saveLikeSwingHistoryDb " + savedSwingAnalysisCursor);
        Log.d(TAG, "DatabaseUtil saveLikeSwingHistoryDb Count " + savedSwingAnalysisCursor.getCount());

        if (savedSwingAnalysisCursor != null && savedSwingAnalysisCursor.getCount() > 0) {
            ContentValues values = new ContentValues();

            if (isLike) {
                values.put("swinglikeswing", "Y");
            } else {
                values.put("swinglikeswing", "N");
            }

            // The update is keyed by swingid, the same key the lookup above used to confirm the
            // row exists.
            cr.update(SwingAnalysisDb.CONTENT_URI, values,
                    "swingid= ?",
                    new String[]{swingDbId});

            mDatabaseSwingAnalUtilListeners.successChangingLikeSwingStateInSwingAnalysis(isLike);
        }

        // 커서 반납
        savedSwingAnalysisCursor.close();
    }

    /**
     * Saves a test swing into SwingTestDb and counts it toward the current group. It differs from
     * saveSwingHistoryDb in storing the club speed in MPH, a group id from SWING_GROUP_COUNT and
     * an image type derived from ball flight, and in calling failSaveSwingTestHistoryDb when a
     * non-DEBUG result has no shot exception.
     */
    public void saveSwingTestHistoryDb(String fileurl, String filename, int selectclub, String rowFileName) {
        Log.d(TAG, "DatabaseUtil saveSwingTestHistoryDb fileurl: " + fileurl + " filename: " + filename + "club: " + selectclub);

        Date _swingDate = new Date();
        SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateAndTime = transFormat.format(_swingDate);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        dateFormat.format(_swingDate);

        // Seconds since the epoch, as in saveSwingHistoryDb, so saves within one second share an
        // id.
        Long _swingId = System.currentTimeMillis() / 1000;

        String error = null;

        ContentResolver cr = mContext.getContentResolver();

        SwingResultJson _swingDataTestResult = null;

        try {
            // 결과 json 파일 open
            if (mContext != null) {
                _swingDataTestResult = ResultData.getInstance()
                        .openResultJsonUsingGson(fileurl, "result.json", mContext, rowFileName);
            }

            // A null parse result throws here and is handled by the catch block below.
            Log.d(TAG, "DatabaseUtil saveSwingTestHistoryDb swingDataResult.getShotException(): " + _swingDataTestResult.getShotException());
            Log.d(TAG, "DatabaseUtil saveSwingTestHistoryDb Config.DEBUG: " + Config.DEBUG);

            double _swingTempo = 0.0;
            double _swingClubSpeedOrFaceAngle = 0.0;
            String _clubtypeString = null;
            String _swingGroupId = null;
            String _swingImageType = null;
            String gripType = null;

            // DEBUG builds save every parsed test result; other builds apply the shot exception
            // check in the else branch.
            if (Config.DEBUG) {
                if (_swingDataTestResult != null) {
                    _swingTempo = _swingDataTestResult.getEtc_data().getTempoRatio();
                    if (20 == selectclub) {
                        _swingClubSpeedOrFaceAngle = _swingDataTestResult.getImpact_data().getFaceToAddress();
                    } else {
                        // Test swings store getClubSpeedMPH rather than getClubSpeed; this is the
                        // value the group scoring later compares with the club's csfa goal.
                        _swingClubSpeedOrFaceAngle = _swingDataTestResult.getEtc_data().getClubSpeedMPH();
                    }

                    // int를 db에 저장할 string으로 변환
                    _clubtypeString = ClubTypeUtil.getInstance(mContext).switchClubTypeIntToDBString(selectclub);

                    Log.d(TAG, "DatabaseUtil saveSwingTestHistory _clubtypeString: " + _clubtypeString);

                    // The row joins the group currently numbered by SWING_GROUP_COUNT;
                    // saveSwingTestGroupHistoryDb later finds its members by this id.
                    _swingGroupId = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_COUNT);

                    Log.d(TAG, "DatabaseUtil saveSwingTestHistory _swingGroupId: " + _swingGroupId);

                    mContext.getResources().getStringArray(R.array.swingmotion_img_club);

                    int _swingFlightType = _swingDataTestResult.getEtc_data().getBallFlightType();

                    Log.d(TAG, "DatabaseUtil saveSwingTestHistory _swingFlightType " + _swingFlightType);

                    // Ball flight types are shifted down by one, so flight 1 is stored as image
                    // type 0 and flight 9 as 8, the range the group count array covers; any other
                    // flight value falls outside it and is not counted.
                    _swingImageType = Integer.toString(_swingFlightType - 1);

                    Log.d(TAG, "DatabaseUtil saveSwingTestHistory _swingImageType " + _swingImageType);

                    if (_swingDataTestResult.getHandsType() == 0) {
                        gripType = "L";
                    } else {
                        gripType = "R";
                    }
                    Log.d(TAG, "DatabaseUtil saveSwingTestHistory mSelectClub: " + selectclub);
                    Log.d(TAG, "DatabaseUtil saveSwingTestHistory _swingTempo: " + _swingTempo);
                    Log.d(TAG, "DatabaseUtil saveSwingTestHistory gripType: " + gripType);
                    Log.d(TAG, "DatabaseUtil saveSwingTestHistory _swingClubSpeedOrFaceAngle: " + _swingClubSpeedOrFaceAngle);

                    // 테스트 스윙 데이터베이스에 저장하여야 하는 항목들
                    ContentValues values = new ContentValues();
                    values.put("userid",
                            SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_EMAIL));
                    values.put("swingid",
                            _swingId);
                    // Type E marks test swings and their groups.
                    values.put("swingtype", "E");
                    values.put("swingdate",
                            currentDateAndTime);
                    values.put("swingalldatetime",
                            System.nanoTime());
                    values.put("swinggroupid",
                            _swingGroupId);
                    values.put("swingclub", _clubtypeString);
                    values.put("swingtempo", _swingTempo);
                    values.put("swinggrip", gripType);
                    values.put("swingcsfa", _swingClubSpeedOrFaceAngle);
                    values.put("swingimagetype", _swingImageType);

                    // Inserted before the group check so that the tenth swing is part of the group
                    // query.
                    cr.insert(SwingTestDb.CONTENT_URI, values);

                    // Both counters are stored as text and must parse as integers, or the catch
                    // block takes over.
                    int _swingGroupAloneCount = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_ALONE_COUNT));
                    int _swingGroupCount = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_COUNT));

                    Log.d(TAG, "DatabaseUtil  saveSwingTestHistory  _swingGroupAloneCount: " + _swingGroupAloneCount);
                    Log.d(TAG, "DatabaseUtil  saveSwingTestHistory  _swingGroupCount: " + _swingGroupCount);
                    // _swingAloneGroup 10이면 그룹화 이름 설정해서 데이터에 저장
                    if (10 == (_swingGroupAloneCount+1)) {
                        // 테스트 스윙그룹을 저장하는 데이터베이스에 저장
                        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_GROUP_ALONE_COUNT, Integer.toString(_swingGroupAloneCount + 1));

                        // Builds the group when this save makes the alone count 10: a stored 9
                        // becomes 10 and group number _swingGroupCount is summarised. Only
                        // deleteSwingTestHistoryDb resets the alone count to 0.
                        saveSwingTestGroupHistoryDb(Integer.toString(_swingGroupCount), selectclub);

                    } else {
                        // 10이 아니면 SWING_GROUP_ALONE_COUNT +1
                        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_GROUP_ALONE_COUNT, Integer.toString(_swingGroupAloneCount + 1));
                    }

                    // Reported after any group save, so successSaveSwingTestGroupHistoryDb reaches
                    // the listener before this callback.
                    mDatabaseUtilListeners.successSaveSwingTestHistoryDb(fileurl, filename, Long.toString(_swingId), currentDateAndTime, gripType);
                }
            } else {
                // shotException은 런치모니터에서만 공이 맞았는지 플레이어가 연습스윙을 하였는지
                if (_swingDataTestResult != null && _swingDataTestResult.getShotException() >= 1) {
                    // Non-DEBUG path: the same steps as the DEBUG branch, run only for results
                    // with a shot exception of 1 or more.
                    _swingTempo = _swingDataTestResult.getEtc_data().getTempoRatio();
                    if (20 == selectclub) {
                        _swingClubSpeedOrFaceAngle = _swingDataTestResult.getImpact_data().getFaceToAddress();
                    } else {
                        _swingClubSpeedOrFaceAngle = _swingDataTestResult.getEtc_data().getClubSpeedMPH();
                    }

                    // int를 db에 저장할 string으로 변환
                    _clubtypeString = ClubTypeUtil.getInstance(mContext).switchClubTypeIntToDBString(selectclub);
                    Log.d(TAG, "DatabaseUtil saveSwingTestHistory _clubtypeString: " + _clubtypeString);

                    _swingGroupId = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_COUNT);
                    Log.d(TAG, "DatabaseUtil saveSwingTestHistory _swingGroupId: " + _swingGroupId);

                    mContext.getResources().getStringArray(R.array.swingmotion_img_club);

                    int _swingFlightType = _swingDataTestResult.getEtc_data().getBallFlightType();

                    Log.d(TAG, "DatabaseUtil saveSwingTestHistory _swingFlightType " + _swingFlightType);

                    _swingImageType = Integer.toString(_swingFlightType - 1);

                    Log.d(TAG, "DatabaseUtil saveSwingTestHistory _swingImageType " + _swingImageType);

                    if (_swingDataTestResult.getHandsType() == 0) {
                        gripType = "L";
                    } else {
                        gripType = "R";
                    }
                    Log.d(TAG, "DatabaseUtil saveSwingTestHistory mSelectClub: " + selectclub);
                    Log.d(TAG, "DatabaseUtil saveSwingTestHistory _swingTempo: " + _swingTempo);
                    Log.d(TAG, "DatabaseUtil saveSwingTestHistory gripType: " + gripType);
                    Log.d(TAG, "DatabaseUtil saveSwingTestHistory _swingClubSpeedOrFaceAngle: " + _swingClubSpeedOrFaceAngle);

                    // 테스트 스윙 데이터베이스에 저장하여야 하는 항목들
                    ContentValues values = new ContentValues();
                    values.put("userid",
                            SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_EMAIL));
                    values.put("swingid",
                            _swingId);
                    values.put("swingtype", "E");
                    values.put("swingdate",
                            currentDateAndTime);
                    values.put("swingalldatetime",
                            System.nanoTime());
                    values.put("swinggroupid",
                            _swingGroupId);
                    values.put("swingclub", _clubtypeString);
                    values.put("swingtempo", _swingTempo);
                    values.put("swinggrip", gripType);
                    values.put("swingcsfa", _swingClubSpeedOrFaceAngle);
                    values.put("swingimagetype", _swingImageType);

                    cr.insert(SwingTestDb.CONTENT_URI, values);

                    int _swingGroupAloneCount = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_ALONE_COUNT));
                    int _swingGroupCount = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_COUNT));

                    Log.d(TAG, "DatabaseUtil  saveSwingTestHistory  _swingGroupAloneCount: " + _swingGroupAloneCount);
                    Log.d(TAG, "DatabaseUtil  saveSwingTestHistory  _swingGroupCount: " + _swingGroupCount);
                    // _swingAloneGroup 10이면 그룹화 이름 설정해서 데이터에 저장
                    if (10 == (_swingGroupAloneCount+1)) {
                        // 테스트 스윙그룹을 저장하는 데이터베이스에 저장
                        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_GROUP_ALONE_COUNT, Integer.toString(_swingGroupAloneCount + 1));

                        // Same group trigger as in the DEBUG branch, reached when the stored alone
                        // count was 9.
                        saveSwingTestGroupHistoryDb(Integer.toString(_swingGroupCount), selectclub);

                    } else {
                        // 10이 아니면 SWING_GROUP_ALONE_COUNT +1
                        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_GROUP_ALONE_COUNT, Integer.toString(_swingGroupAloneCount + 1));
                    }

                    mDatabaseUtilListeners.successSaveSwingTestHistoryDb(fileurl, filename, Long.toString(_swingId), currentDateAndTime, gripType);
                } else {
                    // Unlike saveSwingHistoryDb, a rejected or missing result is reported to the
                    // listener here.
                    mDatabaseUtilListeners.failSaveSwingTestHistoryDb();
                }
            }

        } catch (Exception e) {
            // Logged under the saveSwingHistory label as well, so log searches for test saves must
            // look there too.
            error = e.toString();
            SwingTalkLog.e(e, TAG, "DatabaseUtil saveSwingHistory  Error: " + error);

            // As in saveSwingHistoryDb, the failure callback and the saved raw file name need a
            // non-null rowFileName.
            if (mContext != null && error != null && rowFileName != null) {
                mDatabaseUtilListeners.failRowFileToJsonFileOpen(fileurl, filename, rowFileName);
                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LASTROWFILENAME, rowFileName);
                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LASTROWFILEURL, fileurl);
            }
        } finally {
            if (mContext != null && error != null) {
                SwingTalkLog.e(TAG, "DatabaseUtil saveSwingHistory  Error: " + error);
            }
        }
    }

    /**
     * 1. 스윙 테스트 그룹 데이터 만드는 함수
     * swingTestGroupDb에 저장
     */
    // 10개 만큼 테스트 스윙 정보가 저장되면 그룹화 이름 설정
    public void saveSwingTestGroupHistoryDb(String groupid, int selectclub) {
        // Summarises the test rows of one group into a SwingTestGroupDb row: it scores how many
        // swings fall within 10 percent of the club's tempo and csfa goals, counts swings per
        // image type, keeps every raw value as text, empties SwingTestDb and advances
        // SWING_GROUP_COUNT to groupid + 1. groupid must parse as an integer.
        Log.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb groupid: " + groupid + "club: " + selectclub);

        ArrayList<Double> _swingTempo = new ArrayList<>();
        ArrayList<Double> _swingClubSpeedOrFaceAngle = new ArrayList<>();
        ArrayList<Integer> _swingTypeIntList = new ArrayList<>();

        // Fallbacks used when the group has no rows: today's yyyyMMdd, the current time and grip
        // R.
        String _currentDateWorkingDir = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String _currentDateAndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String gripType = "R";

        ContentResolver cr = mContext.getContentResolver();

        // Members are found by the swinggroupid written in saveSwingTestHistoryDb.
        Cursor savedSwingTestCursor  = cr.query(SwingTestDb.CONTENT_URI,
                null,
                "swinggroupid= ?",
                new String[]{groupid},
                null);

        Log.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb savedSwingTestCursor " + savedSwingTestCursor);
        Log.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb savedSwingTestCursor Count " + savedSwingTestCursor.getCount());

        if (savedSwingTestCursor != null && savedSwingTestCursor.getCount() > 0) {
            savedSwingTestCursor.moveToFirst();

            boolean _isFirstCursor = true;

            do {
                if (_isFirstCursor) {
                    // Read from the first row only: column 4 is split on the underscore and its
                    // first piece becomes the date part of the group id; a value without an
                    // underscore is kept whole.
                    String[] _swingDate = savedSwingTestCursor.getString(4).split("\\_");
                    // The group takes its swingdate from column 4 of the first row, not from the
                    // time of grouping.
                    _currentDateAndTime = savedSwingTestCursor.getString(4);
                    // The grip of the whole group comes from column 10 of the first row.
                    gripType = savedSwingTestCursor.getString(10);

                    Log.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb _currentDateAndTime " + _currentDateAndTime);
                    Log.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb gripType " + gripType);

                    if (_swingDate != null) {
                        _currentDateWorkingDir = _swingDate[0];
                        Log.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb _currentDateWorkingDir " + _currentDateWorkingDir);
                    }

                    _isFirstCursor =false;
                }

                // Columns 7, 8 and 9 of every row supply the tempo, the club speed or face angle,
                // and the image type, in cursor order.
                _swingTempo.add(savedSwingTestCursor.getDouble(7));
                _swingClubSpeedOrFaceAngle.add(savedSwingTestCursor.getDouble(8));
                _swingTypeIntList.add(savedSwingTestCursor.getInt(9));

            } while (savedSwingTestCursor.moveToNext());
        }

        // 커서 닫음
        savedSwingTestCursor.close();

        // 테스트 스윙을 저장하는 데이터베이스 초기화
        cr.delete(SwingTestDb.CONTENT_URI, null, null);

        String _clubTypeString = ClubTypeUtil.getInstance(mContext).switchClubTypeIntToDBString(selectclub);

        // Goal values come from SwingTempoCsfaDb for this club; that row must exist
        // (initSwingTempoCsfaDb creates it), as a null result throws on the parse below.
        SwingTempoCsfaData _savedSwingTempoCsfaData = getInstance(mContext).getSwingTempoAndCsfaDb(_clubTypeString);

        SwingTalkLog.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb selectclub " + selectclub + " _clubTypeString:: " + _clubTypeString);

        // Goals are stored as text and must parse as doubles.
        double tempoGoalVal = Double.parseDouble(_savedSwingTempoCsfaData.getmTempo());
        double csfaGoalVal = Double.parseDouble(_savedSwingTempoCsfaData.getmCsfa());
        SwingTalkLog.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb tempoGoalVal " + tempoGoalVal + " csfaGoalVal:: " + csfaGoalVal);

        // The accepted band is the goal plus or minus 10 percent: a tempo goal of 3.0 gives 2.7 to
        // 3.3, and a csfa goal of 100 gives 90 to 110.
        double tempoGoalValGap = tempoGoalVal * 0.1;
        double csfaGoalValGap = csfaGoalVal * 0.1;
        SwingTalkLog.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb tempoGoalValGap " + tempoGoalValGap + " csfaGoalValGap:: " + csfaGoalValGap);

        double tempoGoalValHigh = tempoGoalVal + tempoGoalValGap;
        double tempoGoalValLow = tempoGoalVal - tempoGoalValGap;
        double csfaGoalValHigh = csfaGoalVal + csfaGoalValGap;
        double csfaGoalValLow = csfaGoalVal - csfaGoalValGap;

        // For club 20 a face angle goal of 0 would leave a band of 0 to 0, so the band is widened
        // to -1 to 1.
        if (20 == selectclub && csfaGoalVal == 0) {
            csfaGoalValHigh = 1;
            csfaGoalValLow = -1;
        }

        SwingTalkLog.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb tempoGoalValHigh " + tempoGoalValHigh + " tempoGoalValLow:: " + tempoGoalValLow);
        SwingTalkLog.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb csfaGoalValHigh " + csfaGoalValHigh + " csfaGoalValLow:: " + csfaGoalValLow);

        int tempoCount = 0;
        int csfaCount = 0;

        int swingTestGroupCount = _swingTempo.size();

        SwingTalkLog.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb _swingTestGroupCount " + swingTestGroupCount);
        // tempo Count 와 csfa Count를 구하는 부분
        SwingTalkLog.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb Config.DEVICE_CORE " + Config.DEVICE_CORE);

        for (int i = 0; i < swingTestGroupCount; i++) {
            // Each value is rounded to a whole number before the band test. With a tempo band of
            // 2.7 to 3.3, raw tempos 2.6 and 3.4 both round to 3 and count, while 3.5 rounds to 4
            // and does not.
            double _swingTempoVal = Math.round(_swingTempo.get(i));
            double _swingCSFAVal = Math.round(_swingClubSpeedOrFaceAngle.get(i));

            SwingTalkLog.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb _swingTempoVal " + _swingTempoVal + " _swingCSFAVal: " + _swingCSFAVal);
            if (_swingTempoVal >= tempoGoalValLow && _swingTempoVal <= tempoGoalValHigh) {
                tempoCount++;
            }
            if (_swingCSFAVal >= csfaGoalValLow && _swingCSFAVal <= csfaGoalValHigh) {
                csfaCount++;
            }
        }

        SwingTalkLog.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb tempoCount " + tempoCount + " csfaCount: " + csfaCount);

        // Counts become percentage-style scores for a ten-swing group: 7 tempo hits and 4 csfa
        // hits give 70 and 40, and the total is (70 + 40) / 2 = 55. Both scores are multiples of
        // 10, so the integer division never drops a fraction.
        int _resultTempoInt = tempoCount * 10;
        int _resultCsfaInt = csfaCount * 10;

        int _resultTotalInt = (_resultTempoInt + _resultCsfaInt) / 2;

        Log.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb _resultTempoInt: " + _resultTempoInt + " _resultCsfaInt: " + _resultCsfaInt + " _resultTotalInt: " + _resultTotalInt);

        // _swingTypeIntList의 이미지 타입(0~8)별 개수를 세는 부분
        int[] _imgTypeArray = {0,0,0,0,0,0,0,0,0};

        // Image types 0 to 8 each increment their own slot; other values, including -1 from a
        // flight type of 0, are skipped.
        for (int i = 0; i < _swingTypeIntList.size(); i++) {
            int _imgType = _swingTypeIntList.get(i);

            Log.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb _imgType: " + _imgType);

            switch (_imgType) {
                case 0:
                    _imgTypeArray[0]++;
                    break;
                case 1:
                    _imgTypeArray[1]++;
                    break;
                case 2:
                    _imgTypeArray[2]++;
                    break;
                case 3:
                    _imgTypeArray[3]++;
                    break;
                case 4:
                    _imgTypeArray[4]++;
                    break;
                case 5:
                    _imgTypeArray[5]++;
                    break;
                case 6:
                    _imgTypeArray[6]++;
                    break;
                case 7:
                    _imgTypeArray[7]++;
                    break;
                case 8:
                    _imgTypeArray[8]++;
                    break;
                default:
                    break;
            }
        }
        // swingTestItemVal에 기록되는 값은 "1번째 테스트 탬포,2번째 테스트 탬포,.../1번째 테스트 CSFA,2번째 테스트 CSFA,..."이다.
        StringBuilder swingTestItemVal = new StringBuilder();
        // Example: tempos 3.1 and 2.9 with speeds 95.0 and 97.5 give 3.1,2.9/95.0,97.5; with no
        // rows the text is just the slash.
        for (int i = 0; i < _swingTempo.size(); i++) {
            swingTestItemVal.append(_swingTempo.get(i));
            if (i < _swingTempo.size() - 1) {
                swingTestItemVal.append(",");
            }
        }
        swingTestItemVal.append("/");
        for (int i = 0; i < _swingClubSpeedOrFaceAngle.size(); i++) {
            swingTestItemVal.append(_swingClubSpeedOrFaceAngle.get(i));
            if (i < _swingClubSpeedOrFaceAngle.size() - 1) {
                swingTestItemVal.append(",");
            }
        }
        Log.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb swingTestItemVal: " + swingTestItemVal);

        // 그룹 아이디는 작업 날짜 + "^_" + 그룹 번호
        String _swingGroupId = _currentDateWorkingDir + "^_" + SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_COUNT);

        // The number part of the group id comes from SWING_GROUP_COUNT rather than groupid;
        // saveSwingTestHistoryDb passes that same stored value, so the two agree on that path.
        Log.d(TAG, "DatabaseUtil saveSwingTestGroupHistoryDb mSelectClub: " + selectclub + " _clubTypeString: " + _clubTypeString + " gripType: " + gripType);

        // 테스트 스윙 그룹 데이터베이스에 저장하여야 하는 항목들
        ContentValues values = new ContentValues();
        values.put("userid",
                SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_EMAIL));
        // The group's own swing id is the save time in seconds;
        // getDataSwingTestGroupDbAccordingToId and saveSwingHistoryUploadDb look groups up by it.
        values.put("swingid",
                System.currentTimeMillis() / 1000);
        values.put("swingtype", "E");
        values.put("swingalldatetime",
                System.nanoTime());
        values.put("swinggroupid", _swingGroupId);
        values.put("swingclub", _clubTypeString);
        values.put("swingdate", _currentDateAndTime); // 해당 테스트를 진행한 날짜
        // In group rows swingtempo and swingcsfa hold the 0 to 100 scores and swingextraval their
        // average, rather than raw swing values.
        values.put("swingextraval", _resultTotalInt);
        values.put("swingtempo", _resultTempoInt);
        values.put("swingcsfa", _resultCsfaInt);
        // The nine image-type counts go to columns ioc through oio in the fixed order of slots 0
        // to 8.
        values.put("ioc", _imgTypeArray[0]);
        values.put("ios", _imgTypeArray[1]);
        values.put("ioo", _imgTypeArray[2]);
        values.put("isic", _imgTypeArray[3]);
        values.put("isis", _imgTypeArray[4]);
        values.put("isio", _imgTypeArray[5]);
        values.put("oic", _imgTypeArray[6]);
        values.put("ois", _imgTypeArray[7]);
        values.put("oio", _imgTypeArray[8]);
        values.put("swingupdate",
                "false");
        values.put("swinggrip", gripType);
        // Raw per-swing values are kept in the tempo/csfa text form built above.
        values.put("swinggroupitemvalue", swingTestItemVal.toString());

        cr.insert(SwingTestGroupDb.CONTENT_URI, values);

        // 테스트 스윙그룹을 저장하는 데이터베이스의 숫자 증가
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_GROUP_COUNT,
                Integer.toString((Integer.parseInt(groupid) + 1)));

        // SWING_GROUP_COUNT has just become groupid + 1 (3 becomes 4), so the next test swings are
        // tagged with the next group.
        mDatabaseUtilListeners.successSaveSwingTestGroupHistoryDb();
    }

    /**
     * Clears SwingTestDb, resets SWING_GROUP_ALONE_COUNT to 0 and, when isTestHistory is false,
     * sets SWING_GROUP_COUNT to one more than the value in column 2 of the last SwingTestGroupDb
     * row. Both cursors are opened up front and closed on every path through the finally block.
     */
    public void deleteSwingTestHistoryDb(boolean isTestHistory) {
        Log.d(TAG, "DatabaseUtil deleteSwingTestHistoryDb isTestHistory: " + isTestHistory);

        ContentResolver cr = mContext.getContentResolver();

        Cursor savedSwingTestCursor  = cr.query(SwingTestDb.CONTENT_URI,
                null, null, null, null);
        Cursor savedSwingTestGroupCursor  = cr.query(SwingTestGroupDb.CONTENT_URI,
                null, null, null, null);

        try {
            Log.d(TAG, "DatabaseUtil deleteSwingTestHistoryDb try");

            Log.d(TAG, "DatabaseUtil deleteSwingTestHistoryDb " + savedSwingTestCursor);
            Log.d(TAG, "DatabaseUtil deleteSwingTestHistoryDb Count " + savedSwingTestCursor.getCount());

            // Deletes only when rows exist; the delete has no selection, so every test row goes.
            if (savedSwingTestCursor != null && savedSwingTestCursor.getCount() > 0) {
                cr.delete(SwingTestDb.CONTENT_URI,
                        null, null);
            }

            // Resetting the alone counter to "0" starts counting toward the next group of 10 (also
            // after a full group, whose rows the group save has already deleted).
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_GROUP_ALONE_COUNT, "0"); // 어플의 테스트 스윙 그룹화를 위한 10개까지 테스트 스윙 데이터가 저장되었는지 최종 확인하는 데이터베이스 초기화

            // 커서 닫음
            if (savedSwingTestCursor != null) {
                savedSwingTestCursor.close();
                // Nulling the reference keeps the finally block from closing the cursor a second
                // time.
                savedSwingTestCursor = null;
            }

            if (!isTestHistory) {
                Log.d(TAG, "DatabaseUtil deleteSwingTestHistoryDb " + savedSwingTestGroupCursor);
                Log.d(TAG, "DatabaseUtil deleteSwingTestHistoryDb Count " + savedSwingTestGroupCursor.getCount());

                if (savedSwingTestGroupCursor != null && savedSwingTestGroupCursor.getCount() > 0) {
                    savedSwingTestGroupCursor.moveToLast();

                    // Column 2 of the last row must parse as an integer; a non-numeric value
                    // throws, the catch block only logs it, and SWING_GROUP_COUNT stays as it was.
                    Integer _groupId = Integer.parseInt(savedSwingTestGroupCursor.getString(2));
                    Log.d(TAG, "DatabaseUtil deleteSwingTestHistoryDb _groupId " + _groupId);

                    // Example: a last value of 5 sets SWING_GROUP_COUNT to 6.
                    SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_GROUP_COUNT, Integer.toString(_groupId + 1));
                }

                // 커서 닫음
                if (savedSwingTestGroupCursor != null) {
                    savedSwingTestGroupCursor.close();
                    savedSwingTestGroupCursor = null;
                }
            }

        } catch (Exception e) {
            SwingTalkLog.e(e, TAG, "DatabaseUtil deleteSwingTestHistoryDb error:: " + e.toString());
        } finally {
            // Closes whatever was not closed above, including the group cursor when isTestHistory
            // is true or an exception cut the steps short.
            if (savedSwingTestCursor != null) {
                savedSwingTestCursor.close();
            }
            if (savedSwingTestGroupCursor != null) {
                savedSwingTestGroupCursor.close();
            }
        }
    }

    /**
     * Inserts the BestSwingDb row: every club column starts as the literal text null, which
     * getIsBestSwingHistoryDb reads as no best swing. Each call inserts another row, and the
     * update methods change every row because they pass no selection.
     */
    public void initBestSwingHistoryDb() {
        Log.d(TAG, "DatabaseUtil initBestSwingHistoryDb ");
        ContentResolver cr = mContext.getContentResolver();

        ContentValues values = new ContentValues();

        values.put("userid",
                SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_EMAIL));
        values.put("driver", "null");
        values.put("w3", "null");
        values.put("w4", "null");
        values.put("w5", "null");
        values.put("h2", "null");
        values.put("h3", "null");
        values.put("h4", "null");
        values.put("h5", "null");
        values.put("i3", "null");
        values.put("i4", "null");
        values.put("i5", "null");
        values.put("i6", "null");
        values.put("i7", "null");
        values.put("i8", "null");
        values.put("i9", "null");
        values.put("pw", "null");
        values.put("aw", "null");
        values.put("sw1", "null");
        values.put("sw2", "null");
        values.put("lw", "null");
        values.put("pt", "null");

        cr.insert(BestSwingDb.CONTENT_URI, values);
    }

    /**
     * Seeds SwingTempoCsfaDb with one row per club from three resource arrays read by the same
     * index, so the tempo and csfa arrays must be at least as long as club_list_save.
     */
    public void initSwingTempoCsfaDb() {
        Log.d(TAG, "DatabaseUtil initSwingTempoCsfaDb ");
        ContentResolver cr = mContext.getContentResolver();

        String[] _clubType = mContext.getResources().getStringArray(R.array.club_list_save);
        String[] _proTempoVal = mContext.getResources().getStringArray(R.array.club_standard_tempo_val);
        String[] _proCsfaVal = mContext.getResources().getStringArray(R.array.club_standard_csfa_val);

        Log.d(TAG, "DatabaseUtil initSwingTempoCsfaDb _clubType " + _clubType);
        Log.d(TAG, "DatabaseUtil initSwingTempoCsfaDb _proTempoVal " + _proTempoVal);
        Log.d(TAG, "DatabaseUtil initSwingTempoCsfaDb _proCsfaVal " + _proCsfaVal);

        // One ContentValues is reused: each pass overwrites the same three keys before inserting,
        // so every row gets only its own club's values.
        ContentValues valuesTempo = new ContentValues();

        Log.d(TAG, "DatabaseUtil initSwingTempoCsfaDb _clubType.length " + _clubType.length);

        for (int i = 0; i < _clubType.length; i++) {
            valuesTempo.put("club", _clubType[i]);
            valuesTempo.put("tempo", _proTempoVal[i]); //swing tempo 만들기
            valuesTempo.put("csfa", _proCsfaVal[i]);

            cr.insert(SwingTempoCsfaDb.CONTENT_URI, valuesTempo);
        }
    }

    /**
     * Seeds SwingTempoCsfaDbDefault the same way; saveSwingTempoAndCsfaDb only changes
     * SwingTempoCsfaDb, so this table keeps the resource values.
     */
    public void initSwingTempoCsfaDbDefault() {
        Log.d(TAG, "DatabaseUtil initSwingTempoCsfaDbDefault ");
        ContentResolver cr = mContext.getContentResolver();

        String[] _clubType = mContext.getResources().getStringArray(R.array.club_list_save);
        String[] _proTempoVal = mContext.getResources().getStringArray(R.array.club_standard_tempo_val);
        String[] _proCsfaVal = mContext.getResources().getStringArray(R.array.club_standard_csfa_val);

        Log.d(TAG, "DatabaseUtil initSwingTempoCsfaDbDefault _clubType " + _clubType);
        Log.d(TAG, "DatabaseUtil initSwingTempoCsfaDbDefault _proTempoVal " + _proTempoVal);
        Log.d(TAG, "DatabaseUtil initSwingTempoCsfaDbDefault _proCsfaVal " + _proCsfaVal);

        ContentValues valuesTempo = new ContentValues();

        Log.d(TAG, "DatabaseUtil initSwingTempoCsfaDb _clubType.length " + _clubType.length);

        for (int i = 0; i < _clubType.length; i++) {
            valuesTempo.put("club", _clubType[i]);
            valuesTempo.put("tempo", _proTempoVal[i]); //swing tempo 만들기
            valuesTempo.put("csfa", _proCsfaVal[i]);

            cr.insert(SwingTempoCsfaDbDefault.CONTENT_URI, valuesTempo);
        }
    }

    // 서버에서 받은 베스트 스윙 리스트를 데이터베이스에 저장
    public void saveBestSwingHistoryDbAtServer(BestSwingListJson bestSwingListJson) {
        // Copies the server's best swing per club into BestSwingDb. Null fields are left out of
        // the update, so those columns keep their current local values; userid is overwritten with
        // the stored email.
        Log.d(TAG, "DatabaseUtil saveBestSwingHistoryDbAtServer ");
        ContentResolver cr = mContext.getContentResolver();

        ContentValues values = new ContentValues();

        values.put("userid",
                SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_EMAIL));

        if (bestSwingListJson.getDriver() != null) {
            values.put("driver", bestSwingListJson.getDriver());
        }
        if (bestSwingListJson.getW3() != null) {
            values.put("w3", bestSwingListJson.getW3());
        }
        if (bestSwingListJson.getW4() != null) {
            values.put("w4", bestSwingListJson.getW4());
        }
        if (bestSwingListJson.getW5() != null) {
            values.put("w5", bestSwingListJson.getW5());
        }
        if (bestSwingListJson.getH2() != null) {
            values.put("h2", bestSwingListJson.getH2());
        }
        if (bestSwingListJson.getH3() != null) {
            values.put("h3", bestSwingListJson.getH3());
        }
        if (bestSwingListJson.getH4() != null) {
            values.put("h4", bestSwingListJson.getH4());
        }
        if (bestSwingListJson.getH5() != null) {
            values.put("h5", bestSwingListJson.getH5());
        }
        if (bestSwingListJson.getI3() != null) {
            values.put("i3", bestSwingListJson.getI3());
        }
        if (bestSwingListJson.getI4() != null) {
            values.put("i4", bestSwingListJson.getI4());
        }
        if (bestSwingListJson.getI5() != null) {
            values.put("i5", bestSwingListJson.getI5());
        }
        if (bestSwingListJson.getI6() != null) {
            values.put("i6", bestSwingListJson.getI6());
        }
        if (bestSwingListJson.getI7() != null) {
            values.put("i7", bestSwingListJson.getI7());
        }
        if (bestSwingListJson.getI8() != null) {
            values.put("i8", bestSwingListJson.getI8());
        }
        if (bestSwingListJson.getI9() != null) {
            values.put("i9", bestSwingListJson.getI9());
        }
        if (bestSwingListJson.getPw() != null) {
            values.put("pw", bestSwingListJson.getPw());
        }
        if (bestSwingListJson.getAw() != null) {
            values.put("aw", bestSwingListJson.getAw());
        }
        if (bestSwingListJson.getSw1() != null) {
            values.put("sw1", bestSwingListJson.getSw1());
        }
        if (bestSwingListJson.getSw2() != null) {
            values.put("sw2", bestSwingListJson.getSw2());
        }
        if (bestSwingListJson.getLw() != null) {
            values.put("lw", bestSwingListJson.getLw());
        }
        if (bestSwingListJson.getPt() != null) {
            values.put("pt", bestSwingListJson.getPt());
        }

        // No selection, so every BestSwingDb row receives these values.
        cr.update(BestSwingDb.CONTENT_URI, values, null, null);

        mDatabaseUtilListeners.successSaveBestSwingHistoryDb();
    }

    public <E extends SwingHistoryData> void saveSwingHistoryUploadDb(E swingData) {
        // Marks an uploaded swing as synced. It first drops the swing's entry from the
        // SWING_OPTION_DATA map, which needs the stored text to be a JSON object as in
        // saveSwingOptinData; then type S updates SwingAnalysisDb and any other type updates
        // SwingTestGroupDb, both matched by swingid.
        Log.d(TAG, "DatabaseUtil saveSwingHistoryUpdateDb _swingData" + swingData.toString());

        ContentResolver cr = mContext.getContentResolver();

        String _swingType = swingData.getmSwingType();
        String _swingId = swingData.getmSwingId();

        Log.d(TAG, "DatabaseUtil saveSwingHistoryUpdateDb _swingType" + _swingType);
        Log.d(TAG, "DatabaseUtil saveSwingHistoryUpdateDb _swingId" + _swingId);

        // 업로드된 스윙의 옵션 데이터를 SharedPreferences에서 제거
        Gson gson = new Gson();
        String _optionData = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_OPTION_DATA);
        Type type = new TypeToken<Map<String, SwingSaveOptionData>>(){}.getType();

        Map<String, SwingSaveOptionData> swingSaveOptionDataHashMap = gson.fromJson(_optionData, type);
        // Removing an id that is not in the map leaves the map unchanged.
        swingSaveOptionDataHashMap.remove(_swingId);
        _optionData = gson.toJson(swingSaveOptionDataHashMap);

        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_OPTION_DATA, _optionData);

        // The type must be non-null; anything but S, including E, goes to the group table.
        if (_swingType.equals("S")) {
            ContentValues values = new ContentValues();

            values.put("swingupdate", "true"); // 업로드가 완료되었다는 것으로 업데이트가 필요 없다는 true로 값 변경

            cr.update(SwingAnalysisDb.CONTENT_URI, values,
                    "swingid= ?",
                    new String[]{_swingId});

            mDatabaseUtilListeners.successChangingUploadStateInSwingAnalysis();
        } else {
            ContentValues values = new ContentValues();

            values.put("swingupdate", "true"); // 업로드가 완료되었다는 것으로 업데이트가 필요 없다는 true로 값 변경

            cr.update(SwingTestGroupDb.CONTENT_URI, values,
                    "swingid= ?",
                    new String[]{_swingId});

            mDatabaseUtilListeners.successChangingUploadStateInSwingTestGroup();
        }
    }

    public void saveSwingTestGroupUploadDb(String swingDbGroupId) {
        // Marks a test group row as uploaded by its _id row key rather than its swing id; a
        // missing row produces failSaveChangingUploadStateInSwingTestGroup instead of an update.
        Log.d(TAG, "DatabaseUtil saveSwingTestGroupUploadDb swingDbGroupId: " + swingDbGroupId);

        boolean isSwingExist = false;

        ContentResolver cr = mContext.getContentResolver();

        Cursor savedSwingTestGroupCursor  = cr.query(SwingTestGroupDb.CONTENT_URI, null,
                "_id= ?",
                new String[]{swingDbGroupId}, null);

        Log.d(TAG, "DatabaseUtil saveSwingTestGroupUploadDb " + savedSwingTestGroupCursor);
        Log.d(TAG, "DatabaseUtil saveSwingTestGroupUploadDb Count " + savedSwingTestGroupCursor.getCount());

        // The existence check comes first so that a missing row can be reported through the fail
        // callback.
        if (savedSwingTestGroupCursor != null && savedSwingTestGroupCursor.getCount() > 0) {
            isSwingExist = true;
        }
        // 커서 닫기
        savedSwingTestGroupCursor.close();

        if (isSwingExist) {
            ContentValues values = new ContentValues();

            values.put("swingupdate", "true");

            cr.update(SwingTestGroupDb.CONTENT_URI, values,
                    "_id= ?",
                    new String[]{swingDbGroupId});

            mDatabaseUtilListeners.successChangingUploadStateInSwingTestGroup();
        } else {
            mDatabaseUtilListeners.failSaveChangingUploadStateInSwingTestGroup();
        }
    }

    // 서버 스윙 데이터 로컬 데이터베이스 저장 1/2
    public void saveSwingHistoryDbUsingServerData(SwingTalkDownloadSwingDataSingleListJson _downloadData, SwingDataDownParamObject downLoadStartParma) {
        // Stores downloaded single swings in SwingAnalysisDb, skipping any whose swing id already
        // exists locally, and calls successSaveSingleSwingHistoryDbUsingServer once after the
        // whole list. Tempo and speed must parse as doubles; a bad value throws out of this method
        // before the callback.
        Log.d(TAG, "DatabaseUtil saveSwingHistoryDbUsingServerData ");

        for (int i = 0; i < _downloadData.getSwings().size(); i++) {
            // Each list entry must be a SwingSingleDataAtDownLoad or the cast throws.
            SwingSingleDataAtDownLoad _downloadSwingDataInList = (SwingSingleDataAtDownLoad) _downloadData.getSwings().get(i);

            String selectclubString = _downloadSwingDataInList.getClub_type();
            Log.d(TAG, "DatabaseUtil saveSwingHistoryDbUsingServerData " + selectclubString);

            double _swingTempo = Double.parseDouble(_downloadSwingDataInList.getTempo());
            double _swingClubSpeedOrFaceAngle = Double.parseDouble(_downloadSwingDataInList.getSpeed_fa());
            String _swingFileUrl = _downloadSwingDataInList.getData_path();
            int _swingWithCam = 0;
            // Downloaded rows get no camera flag and the fixed text test as video file.
            String _swingVideoFileUrl = "test";
            String _currentDateAndTime = _downloadSwingDataInList.getSwing_time();
            String _todayCount = _downloadSwingDataInList.getToday_count();
            String _likeString = _downloadSwingDataInList.getIs_like();
            String _swingId = _downloadSwingDataInList.getUser_swing_id();

            String gripType = _downloadSwingDataInList.getUser_grip();

            // 서버에서 그립 타입을 받아오지 못했을때
            if (gripType == null || gripType.equals("null") || gripType.equals("N")) {
                // Grip fallback order: the server value, then USER_GRIP from preferences, then R.
                // Server values null, the text null and N all count as missing.
                gripType = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_GRIP);

                if (gripType == null || gripType.equals("null")) {
                    gripType = "R";
                }
            }

            ContentResolver cr = mContext.getContentResolver();

            Log.d(TAG, "DatabaseUtil saveSwingHistoryDbUsingServerData _swingId: " + _swingId);
            Cursor savedSwingAnalysisCursor  = cr.query(SwingAnalysisDb.CONTENT_URI,
                    null,
                    "swingid= ?",
                    new String[]{_swingId},
                    null);

            Log.d(TAG, "DatabaseUtil saveSwingHistoryDbUsingServerData _currentDateAndTime: " + _currentDateAndTime);
            Log.d(TAG, "DatabaseUtil saveSwingHistoryDbUsingServerData " + savedSwingAnalysisCursor);
            Log.d(TAG, "DatabaseUtil saveSwingHistoryDbUsingServerData Count " + savedSwingAnalysisCursor.getCount());

            // A row with the same swing id means the swing is already local, so it is not inserted
            // twice.
            if (savedSwingAnalysisCursor != null && savedSwingAnalysisCursor.getCount() <= 0) {
                Log.d(TAG, "DatabaseUtil saveSwingHistoryDbUsingServerData mSelectClub: " + selectclubString);
                Log.d(TAG, "DatabaseUtil saveSwingHistoryDbUsingServerData _swingTempo: " + _swingTempo);
                Log.d(TAG, "DatabaseUtil saveSwingHistoryDbUsingServerData gripType: " + gripType);
                Log.d(TAG, "DatabaseUtil saveSwingHistoryDbUsingServerData _swingClubSpeedOrFaceAngle: " + _swingClubSpeedOrFaceAngle);

                ContentValues values = new ContentValues();

                values.put("userid",
                        SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_EMAIL));
                values.put("swingid", _swingId);
                values.put("swingtype", "S");
                values.put("swingdate",
                        _currentDateAndTime);
                values.put("swingalldatetime",
                        System.nanoTime());
                values.put("swingclub", selectclubString);
                values.put("swingtempo", _swingTempo);
                values.put("swingtodaycount", _todayCount);
                values.put("swingcsfa", _swingClubSpeedOrFaceAngle);
                values.put("swingrowfile", _swingFileUrl);
                values.put("swingbestswing", "N");
                values.put("swinglikeswing", _likeString);
                // Downloaded swings already exist on the server, so they start as uploaded and are
                // not counted as pending.
                values.put("swingupdate", "true");
                values.put("swinggrip", gripType);
                values.put("swingwithcam", _swingWithCam);
                values.put("swingvideofile", _swingVideoFileUrl);

                cr.insert(SwingAnalysisDb.CONTENT_URI, values);

                // 해당 함수를 이용하여 스윙을 연습한 날이 존재하지 않았을 때 데이터베이스에 스윙날짜를 저장
                saveSwingDateHistoryDb(_currentDateAndTime);
            }

            // 커서 닫기
            savedSwingAnalysisCursor.close();
        }

        // Called even when every entry was skipped as a duplicate; the parameter object is passed
        // straight back to the listener.
        mDatabaseUtilListeners.successSaveSingleSwingHistoryDbUsingServer(downLoadStartParma);
    }

    // 서버 스윙 테스트 데이터 로컬 데이터베이스 저장 2/2
    public void saveSwingTestDbUsingServerData(SwingTalkDownloadSwingDataExListJson _downloadData, SwingDataDownParamObject downLoadStartParma) {
        // Stores downloaded test groups in SwingTestGroupDb. Duplicates are detected by an exact
        // match of swing_time against swingdate rather than by id; speed, tempo and total must
        // parse as integers, or the method throws before its callback.
        Log.d(TAG, "DatabaseUtil saveSwingHistoryDbUsingServerData ");

        for (int i = 0; i < _downloadData.getSwings().size(); i++) {
            // Each list entry must be a SwingExDataAtDownLoad or the cast throws.
            SwingExDataAtDownLoad _downloadSwingDataInList = (SwingExDataAtDownLoad) _downloadData.getSwings().get(i);

            String _selectclubString = _downloadSwingDataInList.getClub_type();
            String _swingid = _downloadSwingDataInList.getId();
            String _imgIoc = _downloadSwingDataInList.getIoc();
            String _imgIoo = _downloadSwingDataInList.getIoo();
            String _imgIos = _downloadSwingDataInList.getIos();
            String _imgIsic = _downloadSwingDataInList.getIsic();
            String _imgIsio = _downloadSwingDataInList.getIsio();
            String _imgIsis = _downloadSwingDataInList.getIsis();
            String _imgOic = _downloadSwingDataInList.getOic();
            String _imgOio = _downloadSwingDataInList.getOio();
            String _imgOis = _downloadSwingDataInList.getOis();
            int _swingClubSpeedOrFaceAngle = Integer.parseInt(_downloadSwingDataInList.getSpeed_fa());
            int _swingTempo = Integer.parseInt(_downloadSwingDataInList.getTempo());
            int _swingTotal = Integer.parseInt(_downloadSwingDataInList.getTotal());
            String _swingTime = _downloadSwingDataInList.getSwing_time();
            String _swingGid = _downloadSwingDataInList.getSwing_gid();

            String gripType = _downloadSwingDataInList.getUser_grip();

            // 서버에서 그립 타입을 받아오지 못했을때
            if (gripType == null || gripType.equals("null") || gripType.equals("N")) {
                // Same grip fallback as for single swings: server value, then USER_GRIP, then R.
                gripType = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_GRIP);

                if (gripType == null || gripType.equals("null")) {
                    gripType = "R";
                }
            }

            ContentResolver cr = mContext.getContentResolver();

            Cursor savedSwingTestGroupCursor  = cr.query(SwingTestGroupDb.CONTENT_URI,
                    null,
                    "swingdate= ?",
                    new String[]{_swingTime},
                    null);

            Log.d(TAG, "DatabaseUtil savedSwingTestGroupCursor " + savedSwingTestGroupCursor);
            Log.d(TAG, "DatabaseUtil savedSwingTestGroupCursor Count " + savedSwingTestGroupCursor.getCount());

            // swing_time과 동일한 데이터가 없을 경우에만 저장
            if (savedSwingTestGroupCursor != null && savedSwingTestGroupCursor.getCount() <= 0) {
                Log.d(TAG, "DatabaseUtil saveSwingHistoryDbUsingServerData mSelectClub: " + _selectclubString);
                Log.d(TAG, "DatabaseUtil saveSwingHistoryDbUsingServerData _swingTempo: " + _swingTempo);
                Log.d(TAG, "DatabaseUtil saveSwingHistoryDbUsingServerData _swingClubSpeedOrFaceAngle: " + _swingClubSpeedOrFaceAngle);
                Log.d(TAG, "DatabaseUtil saveSwingHistoryDbUsingServerData gripType: " + gripType);

                ContentValues values = new ContentValues();

                values.put("userid",
                        SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_EMAIL));
                values.put("swingid",
                        _swingid);
                values.put("swingtype", "E");
                values.put("swingdate",
                        _swingTime);
                values.put("swingalldatetime",
                        System.nanoTime());
                values.put("swingclub", _selectclubString);
                // Server group rows keep the scores as sent: the total in swingextraval and the
                // tempo and speed scores in their own columns.
                values.put("swingextraval", _swingTotal);
                values.put("swingtempo", _swingTempo);
                values.put("swingcsfa", _swingClubSpeedOrFaceAngle);
                values.put("ioc", _imgIoc);
                values.put("ios", _imgIos);
                values.put("ioo", _imgIoo);
                values.put("isic", _imgIsic);
                values.put("isis", _imgIsis);
                values.put("isio", _imgIsio);
                values.put("oic", _imgOic);
                values.put("ois", _imgOis);
                values.put("oio", _imgOio);
                // Marked as uploaded because the group came from the server.
                values.put("swingupdate", "true");
                values.put("swinggrip", gripType);
                values.put("swinggroupid",
                        _swingGid);

                cr.insert(SwingTestGroupDb.CONTENT_URI, values);
            }

            // 커서 닫기
            savedSwingTestGroupCursor.close();
        }

        // One callback for the whole list, with the caller's parameter object passed back.
        mDatabaseUtilListeners.successSaveExSwingHistoryDbUsingServer(downLoadStartParma);
    }

    public int checkSwingAnalysisHistoryDb(String queryDate) {
        // Counts SwingAnalysisDb rows, all of them when queryDate is null, otherwise those whose
        // swingdate starts with queryDate followed by a space. A yyyy-MM-dd argument therefore
        // matches every time on that day, but a month-only prefix does not, because the space must
        // follow directly.
        Log.d(TAG, "DatabaseUtil checkSwingAnalysisHistoryDb ");

        ContentResolver cr = mContext.getContentResolver();

        int _count = 0;

        Cursor swingAnalysisCursor;
        if  (queryDate == null) {
            swingAnalysisCursor = cr.query(SwingAnalysisDb.CONTENT_URI,
                    null,
                    null,
                    null,
                    null);
        } else {
            swingAnalysisCursor = cr.query(SwingAnalysisDb.CONTENT_URI,
                    null,
                    "swingdate LIKE ?",
                    new String[]{queryDate + " %"},
                    null);
        }

        Log.d(TAG, "DatabaseUtil checkSwingAnalysisHistoryDb " + swingAnalysisCursor);
        Log.d(TAG, "DatabaseUtil checkSwingAnalysisHistoryDb Count " + swingAnalysisCursor.getCount());

        if (swingAnalysisCursor != null && swingAnalysisCursor.getCount() > 0) {
            _count = swingAnalysisCursor.getCount();
        }
        // 커서 반납
        swingAnalysisCursor.close();

        return _count;
    }

    public int checkFavoriteHistoryDb(String queryDate) {
        // Counts liked rows (swinglikeswing Y), optionally limited to one day with the same
        // day-plus-space pattern.
        Log.d(TAG, "DatabaseUtil checkFavoriteHistoryDb ");

        ContentResolver cr = mContext.getContentResolver();

        int _count = 0;

        Cursor swingAnalysisCursor;
        if  (queryDate == null) {
            // LIKE with no wildcard matches only the whole value Y.
            swingAnalysisCursor = cr.query(SwingAnalysisDb.CONTENT_URI,
                    null,
                    "swinglikeswing LIKE ? ",
                    new String[]{"Y"},
                    null);
        } else {
            swingAnalysisCursor = cr.query(SwingAnalysisDb.CONTENT_URI,
                    null,
                    "swingdate LIKE ? AND "
                            + "swinglikeswing = ? ",
                    new String[]{queryDate + " %", "Y"},
                    null);
        }

        Log.d(TAG, "DatabaseUtil checkSwingAnalysisHistoryDb " + swingAnalysisCursor);
        Log.d(TAG, "DatabaseUtil checkSwingAnalysisHistoryDb Count " + swingAnalysisCursor.getCount());

        if (swingAnalysisCursor != null && swingAnalysisCursor.getCount() > 0) {
            _count = swingAnalysisCursor.getCount();
        }
        // 커서 반납
        swingAnalysisCursor.close();

        return _count;
    }

    // 분석된 스윙의 오픈 스윙에 필요한 정보를 데이터베이스에서 꺼내옴
    public SwingAnalysisHistoryData getSwingAnalysisHistoryDbUsingFileUrl(String fileUrlName) {
        // Finds the analysis row whose swingrowfile equals the given path exactly, the fileurl +
        // filename string stored when the swing was saved; returns the first match or null.
        Log.d(TAG, "DatabaseUtil getSwingAnalysisHistoryDbUsingFileUrl fileUrlName " + fileUrlName);

        ContentResolver cr = mContext.getContentResolver();

        Cursor swingAnalysisCursor = cr.query(SwingAnalysisDb.CONTENT_URI,
                null,
                "swingrowfile = ?",
                new String[]{fileUrlName},
                null);

        Log.d(TAG, "DatabaseUtil getSwingAnalysisHistoryDbUsingFileUrl " + swingAnalysisCursor);
        Log.d(TAG, "DatabaseUtil getSwingAnalysisHistoryDbUsingFileUrl Count " + swingAnalysisCursor.getCount());

        SwingAnalysisHistoryData swingAnalysisData = null;

        if (swingAnalysisCursor != null && swingAnalysisCursor.getCount() > 0) {
            // Handle the results
            swingAnalysisCursor.moveToFirst();

            // Swing data arrangement
            swingAnalysisData = new SwingAnalysisHistoryData(swingAnalysisCursor);
        }
        // 커서 반납
        swingAnalysisCursor.close();

        return swingAnalysisData;
    }

    public int checkSwingTestHistoryDb(String queryDate) {
        // Same count as checkSwingAnalysisHistoryDb, applied to the ungrouped test swings in
        // SwingTestDb.
        Log.d(TAG, "DatabaseUtil checkSwingTestHistoryDb ");

        ContentResolver cr = mContext.getContentResolver();

        int _count = 0;

        Cursor _swingTestCursor;
        if (queryDate == null) {
            _swingTestCursor = cr.query(SwingTestDb.CONTENT_URI,
                    null,
                    null,
                    null,
                    null);
        } else {
            _swingTestCursor = cr.query(SwingTestDb.CONTENT_URI,
                    null,
                    "swingdate LIKE ? ",
                    new String[]{queryDate + " %"},
                    null);
        }

        Log.d(TAG, "DatabaseUtil checkSwingTestHistoryDb " + _swingTestCursor);
        Log.d(TAG, "DatabaseUtil checkSwingTestHistoryDb Count " + _swingTestCursor.getCount());

        if (_swingTestCursor != null && _swingTestCursor.getCount() > 0) {
            _count = _swingTestCursor.getCount();
        }
        // 커서 반납
        _swingTestCursor.close();

        return _count;
    }

    public int checkSwingAnalysisHistoryDbCount(String queryDate) {
        // Same query as checkSwingAnalysisHistoryDb; saveSwingHistoryDb adds 1 to its result to
        // number the new swing.
        Log.d(TAG, "DatabaseUtil checkSwingAnalysisHistoryDbCount ");

        ContentResolver cr = mContext.getContentResolver();

        int _count = 0;

        Cursor swingTestGroupCursor;
        if (queryDate == null) {
            swingTestGroupCursor = cr.query(SwingAnalysisDb.CONTENT_URI,
                    null,
                    null,
                    null,
                    null);
        } else {
            swingTestGroupCursor = cr.query(SwingAnalysisDb.CONTENT_URI,
                    null,
                    "swingdate LIKE ? ",
                    new String[]{queryDate + " %"},
                    null);
        }

        Log.d(TAG, "DatabaseUtil checkSwingAnalysisHistoryDbCount " + swingTestGroupCursor);
        Log.d(TAG, "DatabaseUtil checkSwingAnalysisHistoryDbCount Count " + swingTestGroupCursor.getCount());

        if (swingTestGroupCursor != null && swingTestGroupCursor.getCount() > 0) {
            _count = swingTestGroupCursor.getCount();
        }
        // 커서 반납
        swingTestGroupCursor.close();

        return _count;
    }

    public int checkSwingTestGroupHistoryDb(String queryDate) {
        // Counts SwingTestGroupDb rows, all of them or those whose swingdate starts with the day
        // followed by a space.
        Log.d(TAG, "DatabaseUtil checkSwingTestGroupHistoryDb ");

        ContentResolver cr = mContext.getContentResolver();

        int _count = 0;

        Cursor swingTestGroupCursor;
        if (queryDate == null) {
            swingTestGroupCursor = cr.query(SwingTestGroupDb.CONTENT_URI,
                    null,
                    null,
                    null,
                    null);
        } else {
            swingTestGroupCursor = cr.query(SwingTestGroupDb.CONTENT_URI,
                    null,
                    "swingdate LIKE ? ",
                    new String[]{queryDate + " %"},
                    null);
        }

        Log.d(TAG, "DatabaseUtil checkSwingTestGroupHistoryDb " + swingTestGroupCursor);
        Log.d(TAG, "DatabaseUtil checkSwingTestGroupHistoryDb Count " + swingTestGroupCursor.getCount());

        if (swingTestGroupCursor != null && swingTestGroupCursor.getCount() > 0) {
            _count = swingTestGroupCursor.getCount();
        }
        // 커서 반납
        swingTestGroupCursor.close();

        return _count;
    }

    public ArrayList<String> getDateListSwingDateHistoryDb(String year) {
        // Returns practice days from SwingDateDb, newest first; a year prefix narrows the list to
        // days whose text starts with it. For yyyy-MM-dd text a descending string sort equals
        // newest-first order, because the fields are fixed-width and most significant first.
        Log.d(TAG, "DatabaseUtil getDateListSwingDateHistoryDb year " + year);

        ArrayList<String> _SwingDateDataList = new ArrayList<>();

        ContentResolver cr = mContext.getContentResolver();

        Cursor _swingDateCursor;
        if (year == null) {
            _swingDateCursor = cr.query(SwingDateDb.CONTENT_URI,
                    null,
                    null, null,
                    "swingdate desc");
        } else {
            _swingDateCursor = cr.query(SwingDateDb.CONTENT_URI,
                    null,
                    "swingdate LIKE ? ",
                    new String[]{year+"%"},
                    "swingdate desc");
        }

        if (_swingDateCursor != null && _swingDateCursor.getCount() > 0) {
            _swingDateCursor.moveToFirst();

            do {
                String _getSwingDate = new SwingDateData(_swingDateCursor).getmSwingDate();
                _SwingDateDataList.add(_getSwingDate);

                Log.d(TAG, "DatabaseUtil getDateListSwingDateHistoryDb  _getSwingDate " + _getSwingDate);
            } while (_swingDateCursor.moveToNext());
            Log.d(TAG, "DatabaseUtil getDateListSwingDateHistoryDb  END ");
        }
        // 커서 반납
        _swingDateCursor.close();

        return _SwingDateDataList;
    }

    public ArrayList<String> getClubTypeListSwingHistoryDbUsingDate(String date) {
        // Lists the distinct display names of clubs swung on a date, in first-seen order: each
        // row's DB club string becomes a position and then a display string, and repeats are
        // dropped with contains.
        Log.d(TAG, "DatabaseUtil getClubTypeListSwingHistoryDbUsingDate date " + date);

        ArrayList<String> _SwingClubTypeDataList = new ArrayList<>();


        ContentResolver cr = mContext.getContentResolver();

        Cursor _swingClubTypeCursor = cr.query(SwingAnalysisDb.CONTENT_URI,
                new String[] {" DISTINCT  *"},
                "swingdate LIKE ? ",
                new String[]{date+"%"},
                null);

        if (_swingClubTypeCursor != null && _swingClubTypeCursor.getCount() > 0) {
            _swingClubTypeCursor.moveToFirst();

            do {
                String _clubDbTypeString = new SwingAnalysisHistoryData(_swingClubTypeCursor).getmClub();

                Log.d(TAG, "DatabaseUtil getClubTypeListSwingHistoryDbUsingDate _clubDbTypeString " + _clubDbTypeString);

                int _clubPosition = ClubTypeUtil.getInstance(mContext).switchSaveClubTypeDBStringToInt(_clubDbTypeString);

                Log.d(TAG, "DatabaseUtil getClubTypeListSwingHistoryDbUsingDate _clubPosition " + _clubPosition);

                String _clubTypeString = ClubTypeUtil.getInstance(mContext).switchClubTypeIntToString(_clubPosition);

                Log.d(TAG, "DatabaseUtil getClubTypeListSwingHistoryDbUsingDate _clubTypeString " + _clubTypeString);

                if (!_SwingClubTypeDataList.contains(_clubTypeString)) {
                    _SwingClubTypeDataList.add(_clubTypeString);
                }
                Log.d(TAG, "DatabaseUtil getClubTypeListSwingHistoryDbUsingDate  " + new SwingAnalysisHistoryData(_swingClubTypeCursor).getmClub());
            } while (_swingClubTypeCursor.moveToNext());
            Log.d(TAG, "DatabaseUtil getClubTypeListSwingHistoryDbUsingDate  END ");
        }

        _swingClubTypeCursor.close();

        return _SwingClubTypeDataList;
    }

    public ArrayList<SwingAnalysisHistoryData> getDateListSwingAnalysisHistoryDb(String queryDate, String queryClub) {
        // Returns the analysis rows whose swingdate starts with queryDate, newest first,
        // optionally only one club; as the date is a plain prefix, a shorter string covers a
        // longer period.
        Log.d(TAG, "DatabaseUtil getDateSwingAnalysisHistoryDb ");

        ContentResolver cr = mContext.getContentResolver();

        Log.d(TAG, "DatabaseUtil getDateSwingAnalysisHistoryDb queryDate " + queryDate);
        Log.d(TAG, "DatabaseUtil getDateSwingAnalysisHistoryDb queryClub " + queryClub);

        Cursor swingAnalysisCursor;
        if  (queryClub == null) {
            swingAnalysisCursor = cr.query(SwingAnalysisDb.CONTENT_URI,
                    new String[] {" DISTINCT  *"},
                    "swingdate LIKE ?",
                    new String[]{queryDate + "%"},
                    "swingdate desc");
        } else {
            swingAnalysisCursor = cr.query(SwingAnalysisDb.CONTENT_URI,
                    new String[] {" DISTINCT  *"},
                    "swingdate LIKE ? AND "
                    + "swingclub = ? ",
                    new String[]{queryDate + "%", queryClub},
                    "swingdate desc");
        }

        Log.d(TAG, "DatabaseUtil getDateSwingAnalysisHistoryDb " + swingAnalysisCursor);
        Log.d(TAG, "DatabaseUtil getDateSwingAnalysisHistoryDb Count " + swingAnalysisCursor.getCount());

        ArrayList<SwingAnalysisHistoryData> swingAnalysisDataList = new ArrayList<>();

        if (swingAnalysisCursor != null && swingAnalysisCursor.getCount() > 0) {
            swingAnalysisCursor.moveToFirst();

            do {
                SwingAnalysisHistoryData swingAnalysisData = new SwingAnalysisHistoryData(swingAnalysisCursor);
                swingAnalysisDataList.add(swingAnalysisData);

            } while (swingAnalysisCursor.moveToNext());

            Log.d(TAG, "DatabaseUtil getDateSwingAnalysisHistoryDb  END count " + swingAnalysisCursor.getCount());
        }
        // 커서 반납
        swingAnalysisCursor.close();

        return swingAnalysisDataList;
    }


    public ArrayList<SwingAnalysisHistoryData> getDateListFavoriteHistoryDb(String queryDate, String queryClub, String favorite) {
        // Same as getDateListSwingAnalysisHistoryDb but keeps only liked rows.
        Log.d(TAG, "DatabaseUtil getDateSwingAnalysisHistoryDb ");

        ContentResolver cr = mContext.getContentResolver();

        Log.d(TAG, "DatabaseUtil getDateSwingAnalysisHistoryDb queryDate " + queryDate);
        Log.d(TAG, "DatabaseUtil getDateSwingAnalysisHistoryDb queryClub " + queryClub);

        Cursor swingAnalysisCursor;
        if  (queryClub == null) {
            swingAnalysisCursor = cr.query(SwingAnalysisDb.CONTENT_URI,
                    new String[] {" DISTINCT  *"},
                    "swingdate LIKE ? AND "
                    + "swinglikeswing = ? ",
                    new String[]{queryDate + "%", "Y"},
                    "swingdate desc");
        } else {
            swingAnalysisCursor = cr.query(SwingAnalysisDb.CONTENT_URI,
                    new String[] {" DISTINCT  *"},
                    "swingdate LIKE ? AND "
                    + "swingclub= ? AND "
                    + "swinglikeswing = ? ",
                    new String[] {queryDate + "%", queryClub, "Y"},
                    "swingdate desc");
        }

        Log.d(TAG, "DatabaseUtil getDateSwingAnalysisHistoryDb " + swingAnalysisCursor);
        Log.d(TAG, "DatabaseUtil getDateSwingAnalysisHistoryDb Count " + swingAnalysisCursor.getCount());

        ArrayList<SwingAnalysisHistoryData> swingAnalysisDataList = new ArrayList<>();

        if (swingAnalysisCursor != null && swingAnalysisCursor.getCount() > 0) {
            swingAnalysisCursor.moveToFirst();

            do {
                SwingAnalysisHistoryData swingAnalysisData = new SwingAnalysisHistoryData(swingAnalysisCursor);
                swingAnalysisDataList.add(swingAnalysisData);

            } while (swingAnalysisCursor.moveToNext());

            Log.d(TAG, "DatabaseUtil getDateSwingAnalysisHistoryDb  END count " + swingAnalysisCursor.getCount());
        }
        // 커서 반납
        swingAnalysisCursor.close();

        return swingAnalysisDataList;
    }

    public SwingAnalysisHistoryData changeRowDataUrlSwingAnalysisDb(String _path, String _swingId) {
        // Points a swing's swingrowfile at a new path and marks it uploaded, then returns the
        // matched row; returns null and changes nothing when no row has this swing id.
        Log.d(TAG, "DatabaseUtil changeRowDataUrlSwingAnalysisDb ");
        Log.d(TAG, "DatabaseUtil changeRowDataUrlSwingAnalysisDb _path " + _path);
        Log.d(TAG, "DatabaseUtil changeRowDataUrlSwingAnalysisDb _swingId " + _swingId);

        ContentResolver cr = mContext.getContentResolver();

        Cursor swingAnalysisCursor  = cr.query(SwingAnalysisDb.CONTENT_URI,
                null,
                "swingid = ? ",
                new String[]{_swingId},
                null);

        SwingAnalysisHistoryData swingAnalysisData = null;

        if (swingAnalysisCursor != null && swingAnalysisCursor.getCount() > 0) {
            // Handle the results
            swingAnalysisCursor.moveToFirst();

            // ROW data 주소를 재설정
            ContentValues values = new ContentValues();

            values.put("swingrowfile", _path);
            values.put("swingupdate", "true");

            cr.update(SwingAnalysisDb.CONTENT_URI, values,
                    "swingid= ?",
                    new String[]{_swingId});

            // Swing data arrangement
            swingAnalysisData = new SwingAnalysisHistoryData(swingAnalysisCursor);
        }
        // 커서 반납
        swingAnalysisCursor.close();

        return swingAnalysisData;
    }

    public SwingAnalysisHistoryData getSwingAnalysisDbUsingSwingId(String _swingId) {
        // Returns the first analysis row with this swing id, or null.
        Log.d(TAG, "DatabaseUtil getSwingAnalysisDbUsingSwingId ");
        Log.d(TAG, "DatabaseUtil getSwingAnalysisDbUsingSwingId _swingId " + _swingId);

        ContentResolver cr = mContext.getContentResolver();
        Cursor swingAnalysisCursor = cr.query(SwingAnalysisDb.CONTENT_URI,
                null,
                "swingid = ? ",
                new String[]{_swingId},
                null);
        SwingAnalysisHistoryData swingAnalysisData = null;

        if (swingAnalysisCursor != null && swingAnalysisCursor.getCount() > 0) {
            // Handle the results
            swingAnalysisCursor.moveToFirst();

            swingAnalysisData = new SwingAnalysisHistoryData(swingAnalysisCursor);
        }
        // 커서 반납
        swingAnalysisCursor.close();

        return swingAnalysisData;
    }

    public SwingTestGroupHistoryData getDataSwingTestGroupDbAccordingToId(String _swingdbId) {
        // Looks up a group by its swingid column, not by the _id row key used in
        // saveSwingTestGroupUploadDb; returns the first match or null.
        Log.d(TAG, "DatabaseUtil getDataSwingTestGroupDbAccordingToId ");

        ContentResolver cr = mContext.getContentResolver();

        Cursor _swingTesgGroupDbCursor = cr.query(SwingTestGroupDb.CONTENT_URI,
                null,
                "swingid = ? ",
                new String[]{_swingdbId},
                null);
        SwingTestGroupHistoryData _swingTestGroupData = null;

        if (_swingTesgGroupDbCursor != null && _swingTesgGroupDbCursor.getCount() > 0) {
            // Handle the results
            _swingTesgGroupDbCursor.moveToFirst();

            ContentValues values = new ContentValues();

            _swingTestGroupData = new SwingTestGroupHistoryData(_swingTesgGroupDbCursor);
        }
        // 커서 반납
        _swingTesgGroupDbCursor.close();

        return _swingTestGroupData;
    }

    public ArrayList<SwingTestGroupHistoryData> getDataSwingTestGroupDbAccordingToClub(String _clubtype) {

        // Returns up to 30 group rows, newest first. A null club means all clubs; otherwise the
        // club is matched against club_list_save and the query covers its whole set of positions:
        // 0 alone, 1 to 3, 4 to 7, 8 to 14, 15 to 19, or 20 alone.
        Log.d(TAG, "DatabaseUtil getDataSwingTestGroupDbAccordingToClub ");

        String[] _clubTypeDbArray = mContext.getResources().getStringArray(R.array.club_list_save);

        ContentResolver cr = mContext.getContentResolver();

        Cursor savedSwingTestGroupCursor  = null;

        Log.d(TAG, "DatabaseUtil getDataSwingTestGroupDbAccordingToClub _clubtype " + _clubtype);

        if  (_clubtype == null) {
            savedSwingTestGroupCursor  = cr.query(SwingTestGroupDb.CONTENT_URI,
                    null,
                    null,
                    null,
                    "swingdate desc LIMIT 30");
        } else if (_clubtype.equals(_clubTypeDbArray[0])) {
            savedSwingTestGroupCursor = cr.query(SwingTestGroupDb.CONTENT_URI,
                    null,
                    "swingclub = ? ",
                    new String[]{_clubTypeDbArray[0]},
                    "swingdate desc LIMIT 30");
        } else if (_clubtype.equals(_clubTypeDbArray[1])||_clubtype.equals(_clubTypeDbArray[2])||
                _clubtype.equals(_clubTypeDbArray[3])) {
            savedSwingTestGroupCursor  = cr.query(SwingTestGroupDb.CONTENT_URI,
                    null,
                    "swingclub = ? OR "
                            + "swingclub =  ? OR "
                            + "swingclub =  ? ",
                    new String[]{_clubTypeDbArray[1], _clubTypeDbArray[2],_clubTypeDbArray[3]},
                    "swingdate desc LIMIT 30");
        } else if (_clubtype.equals(_clubTypeDbArray[4]) ||_clubtype.equals(_clubTypeDbArray[5])||
                _clubtype.equals(_clubTypeDbArray[6])||_clubtype.equals(_clubTypeDbArray[7])) {
            savedSwingTestGroupCursor  = cr.query(SwingTestGroupDb.CONTENT_URI,
                    null,
                    "swingclub = ? OR "
                            + "swingclub =  ? OR "
                            + "swingclub =  ? OR "
                            + "swingclub =  ? ",
                    new String[]{_clubTypeDbArray[4], _clubTypeDbArray[5],_clubTypeDbArray[6],_clubTypeDbArray[7]},
                    "swingdate desc LIMIT 30");
        } else if (_clubtype.equals(_clubTypeDbArray[8]) ||_clubtype.equals(_clubTypeDbArray[9])||
                _clubtype.equals(_clubTypeDbArray[10])||_clubtype.equals(_clubTypeDbArray[11]) ||
                _clubtype.equals(_clubTypeDbArray[12])||_clubtype.equals(_clubTypeDbArray[13])||
                _clubtype.equals(_clubTypeDbArray[14])) {
            savedSwingTestGroupCursor  = cr.query(SwingTestGroupDb.CONTENT_URI,
                    null,
                    "swingclub = ? OR "
                            + "swingclub =  ? OR "
                            + "swingclub =  ? OR "
                            + "swingclub =  ? OR "
                            + "swingclub =  ? OR "
                            + "swingclub =  ? OR "
                            + "swingclub =  ? ",
                    new String[]{_clubTypeDbArray[8], _clubTypeDbArray[9],_clubTypeDbArray[10],_clubTypeDbArray[11],
                            _clubTypeDbArray[12],_clubTypeDbArray[13],_clubTypeDbArray[14]},
                    "swingdate desc LIMIT 30");
        } else if (_clubtype.equals(_clubTypeDbArray[15]) ||_clubtype.equals(_clubTypeDbArray[16])||
                _clubtype.equals(_clubTypeDbArray[17])||_clubtype.equals(_clubTypeDbArray[18])||
                _clubtype.equals(_clubTypeDbArray[19])) {
            savedSwingTestGroupCursor  = cr.query(SwingTestGroupDb.CONTENT_URI,
                    null,
                    "swingclub = ? OR "
                            + "swingclub =  ? OR "
                            + "swingclub =  ? OR "
                            + "swingclub =  ? OR "
                            + "swingclub =  ? ",
                    new String[]{_clubTypeDbArray[15], _clubTypeDbArray[16],_clubTypeDbArray[17],_clubTypeDbArray[18],
                            _clubTypeDbArray[19]},
                    "swingdate desc LIMIT 30");
        } else if (_clubtype.equals(_clubTypeDbArray[20])) {
            savedSwingTestGroupCursor  = cr.query(SwingTestGroupDb.CONTENT_URI,
                    null,
                    "swingclub = ? ",
                    new String[]{_clubTypeDbArray[20]},
                    "swingdate desc LIMIT 30");
        }

        Log.d(TAG, "DatabaseUtil getDataSwingTestGroupDbAccordingToClub " + savedSwingTestGroupCursor);
        Log.d(TAG, "DatabaseUtil getDataSwingTestGroupDbAccordingToClub Count " + savedSwingTestGroupCursor.getCount());

        ArrayList<SwingTestGroupHistoryData> _swingTestGroupList = new ArrayList<>();

        if (savedSwingTestGroupCursor != null && savedSwingTestGroupCursor.getCount() > 0) {
            savedSwingTestGroupCursor.moveToFirst();

            do {
                SwingTestGroupHistoryData _swingPracticeData = new SwingTestGroupHistoryData(savedSwingTestGroupCursor);
                _swingTestGroupList.add(_swingPracticeData);

            } while (savedSwingTestGroupCursor.moveToNext());
        }

        // 커서 닫음
        savedSwingTestGroupCursor.close();

        return _swingTestGroupList;
    }

    public SwingAnalysisHistoryData getDataSwingAnalysisDbLastDate() {
        // Returns the analysis row with the greatest swingdate text, or null when the table is
        // empty.
        Log.d(TAG, "DatabaseUtil getDataSwingAnalysisDbLastDate ");

        ContentResolver cr = mContext.getContentResolver();
        Cursor savedSwingTestGroupCursor  = cr.query(SwingAnalysisDb.CONTENT_URI,
                null,
                null,
                null,
                "swingdate desc LIMIT 1");

        Log.d(TAG, "DatabaseUtil getDataSwingAnalysisDbLastDate " + savedSwingTestGroupCursor);
        Log.d(TAG, "DatabaseUtil getDataSwingAnalysisDbLastDate Count " + savedSwingTestGroupCursor.getCount());

        SwingAnalysisHistoryData swingAnalysisData = null;

        if (savedSwingTestGroupCursor != null && savedSwingTestGroupCursor.getCount() > 0) {
            savedSwingTestGroupCursor.moveToFirst();

            swingAnalysisData = new SwingAnalysisHistoryData(savedSwingTestGroupCursor);
        }

        // 커서 닫음
        savedSwingTestGroupCursor.close();

        return swingAnalysisData;
    }

    public SwingTestGroupHistoryData getDataSwingTestGroupDbLastDate() {
        // Returns the group row with the greatest swingdate text, or null when the table is empty.
        Log.d(TAG, "DatabaseUtil getDataSwingTestGroupDbLastDate ");

        ContentResolver cr = mContext.getContentResolver();
        Cursor savedSwingTestGroupCursor  = cr.query(SwingTestGroupDb.CONTENT_URI,
                null,
                null,
                null,
                "swingdate desc LIMIT 1");

        Log.d(TAG, "DatabaseUtil getDataSwingTestGroupDbAccordingToClub " + savedSwingTestGroupCursor);
        Log.d(TAG, "DatabaseUtil getDataSwingTestGroupDbAccordingToClub Count " + savedSwingTestGroupCursor.getCount());

        SwingTestGroupHistoryData _swingTestGroupData = null;

        if (savedSwingTestGroupCursor != null && savedSwingTestGroupCursor.getCount() > 0) {
            savedSwingTestGroupCursor.moveToFirst();

            _swingTestGroupData = new SwingTestGroupHistoryData(savedSwingTestGroupCursor);
        }

        // 커서 닫음
        savedSwingTestGroupCursor.close();

        return _swingTestGroupData;
    }

    public boolean getIsBestSwingHistoryDb(int typePosition) {
        // Reads the column named by club_list_save[typePosition] from the first BestSwingDb row. A
        // missing row, a null value or the literal text null written by initBestSwingHistoryDb all
        // mean no best swing; typePosition must be a valid index into that array.
        Log.d(TAG, "DatabaseUtil getIsBestSwingHistoryDb type: " + typePosition);

        ContentResolver cr = mContext.getContentResolver();

        String[] _originalTypeSavedList = mContext.getResources().getStringArray(R.array.club_list_save);

        Log.d(TAG, "DatabaseUtil getIsBestSwingHistoryDb _originalTypeSavedList[typePosition] " + _originalTypeSavedList[typePosition]);

        Cursor savedSwingAnalysisCursor  = cr.query(BestSwingDb.CONTENT_URI,
                new String[]{_originalTypeSavedList[typePosition]},
                null,
                null,
                null);

        Log.d(TAG, "DatabaseUtil getIsBestSwingHistoryDb " + savedSwingAnalysisCursor);
        Log.d(TAG, "DatabaseUtil getIsBestSwingHistoryDb Count " + savedSwingAnalysisCursor.getCount());

        String _bestSwingString = null;

        if (savedSwingAnalysisCursor != null && savedSwingAnalysisCursor.getCount() > 0) {
            savedSwingAnalysisCursor.moveToFirst();

            // Column 0 of this cursor is the single club column requested in the projection.
            _bestSwingString = savedSwingAnalysisCursor.getString(0);
        }

        // 커서 닫음
        savedSwingAnalysisCursor.close();

        Log.d(TAG, "DatabaseUtil getIsBestSwingHistoryDb _bestSwingString  " + _bestSwingString);

        boolean isBestSwingExist = false;

        if (_bestSwingString == null || _bestSwingString.equals("null")) {
            isBestSwingExist = false;
        } else {
            isBestSwingExist = true;
        }

        Log.d(TAG, "DatabaseUtil getIsBestSwingHistoryDb isBestSwingExist  " + isBestSwingExist);

        return isBestSwingExist;
    }

    public String getSwingIdBestSwingHistoryDb(int typePosition) {
        // Returns the stored best swing id for the club, the text null when none is set, or a real
        // null when BestSwingDb has no row; callers must handle both null forms.
        Log.d(TAG, "DatabaseUtil getSwingIdBestSwingHistoryDb type: " + typePosition);

        ContentResolver cr = mContext.getContentResolver();

        String[] _originalTypeSavedList = mContext.getResources().getStringArray(R.array.club_list_save);

        Log.d(TAG, "DatabaseUtil getSwingIdBestSwingHistoryDb _originalTypeSavedList[typePosition] " + _originalTypeSavedList[typePosition]);

        Cursor savedSwingAnalysisCursor  = cr.query(BestSwingDb.CONTENT_URI,
                new String[]{_originalTypeSavedList[typePosition]},
                null,
                null,
                null);

        Log.d(TAG, "DatabaseUtil getSwingIdBestSwingHistoryDb " + savedSwingAnalysisCursor);
        Log.d(TAG, "DatabaseUtil getSwingIdBestSwingHistoryDb Count " + savedSwingAnalysisCursor.getCount());

        String _bestSwingString = null;

        if (savedSwingAnalysisCursor != null && savedSwingAnalysisCursor.getCount() > 0) {
            savedSwingAnalysisCursor.moveToFirst();

            _bestSwingString = savedSwingAnalysisCursor.getString(0);
        }

        // 커서 닫음
        savedSwingAnalysisCursor.close();

        Log.d(TAG, "DatabaseUtil getSwingIdBestSwingHistoryDb _bestSwingString  " + _bestSwingString);

        return _bestSwingString;
    }

    // 베스트 스윙에 등록된 모든 스윙 정보 파악
    public BestSwingData getAllBestSwingHistoryDb() {
        // Returns the first BestSwingDb row as a BestSwingData, or null when
        // initBestSwingHistoryDb has not inserted one.
        Log.d(TAG, "DatabaseUtil getIsBestSwingHistoryDb");

        ContentResolver cr = mContext.getContentResolver();

        Cursor savedBestSwingCursor  = cr.query(BestSwingDb.CONTENT_URI,
                null,
                null,
                null,
                null);

        Log.d(TAG, "DatabaseUtil getIsBestSwingHistoryDb " + savedBestSwingCursor);
        Log.d(TAG, "DatabaseUtil getIsBestSwingHistoryDb Count " + savedBestSwingCursor.getCount());

        BestSwingData _bestSwing = null;

        if (savedBestSwingCursor != null && savedBestSwingCursor.getCount() > 0) {
            savedBestSwingCursor.moveToFirst();

            _bestSwing = new BestSwingData(savedBestSwingCursor);
        }

        // 커서 닫음
        savedBestSwingCursor.close();

        Log.d(TAG, "DatabaseUtil getIsBestSwingHistoryDb _bestSwing  " + _bestSwing);

        return _bestSwing;
    }

    public void saveSwingHistoryBestDb(int clubTypePosition, String swingId, boolean isBest) {
        // Sets or clears the best swing for one club: isBest stores swingId in that club's column,
        // otherwise the text null used as the empty marker. Every BestSwingDb row is updated, and
        // the change is reported with the club position.
        Log.d(TAG, "DatabaseUtil saveSwingHistoryBestDb clubType: " + clubTypePosition + " swingId " + swingId + " isBest: " + isBest);

        ContentResolver cr = mContext.getContentResolver();

        String[] _originalTypeSavedList = mContext.getResources().getStringArray(R.array.club_list_save);
        Log.d(TAG, "DatabaseUtil saveSwingHistoryBestDb " + _originalTypeSavedList[clubTypePosition]);

        if (cr == null) {
            cr = mContext.getContentResolver();
        }

        ContentValues values = new ContentValues();

        if (isBest) {
            Log.d(TAG, "DatabaseUtil saveSwingHistoryBestDb " + _originalTypeSavedList[clubTypePosition] + " :: " + swingId);
            values.put(_originalTypeSavedList[clubTypePosition], swingId);
        } else {
            values.put(_originalTypeSavedList[clubTypePosition], "null");
        }

        cr.update(BestSwingDb.CONTENT_URI, values,
                null,
                null);

        mDatabaseSwingAnalUtilListeners.successChangingBestSwingStateInSwingAnalysis(isBest, clubTypePosition);
    }

    public void saveSwingTempoAndCsfaDb(String swingType, String typeVal, boolean isTempo) {
        // Changes either the tempo or the csfa goal of one club, never both; the value is stored
        // as text, and saveSwingTestGroupHistoryDb parses it as a double when scoring.
        Log.d(TAG, "DatabaseUtil saveSwingTempoAndCsfaDb swingType: " + swingType + " typeVal " + typeVal + " isTempo: " + isTempo);

        ContentResolver cr = mContext.getContentResolver();

        ContentValues values = new ContentValues();

        if (isTempo) {
            values.put("tempo", typeVal);
        } else {
            values.put("csfa", typeVal);
        }

        cr.update(SwingTempoCsfaDb.CONTENT_URI, values,
                "club = ? ",
                new String[]{swingType});

        Log.d(TAG, "DatabaseUtil saveSwingTempoAndCsfaDb OK: ");
    }

    public SwingTempoCsfaData getSwingTempoAndCsfaDb(String swingType) {
        // Returns the goal row for one club, or null when the club has no row.
        Log.d(TAG, "DatabaseUtil getSwingTempoAndCsfaDb swingType: " + swingType);

        ContentResolver cr = mContext.getContentResolver();

        Cursor savedSwingTempoAndCsfaCursor  = cr.query(SwingTempoCsfaDb.CONTENT_URI, null,
                "club = ? ",
                new String[]{swingType}, null);

        Log.d(TAG, "DatabaseUtil getSwingTempoAndCsfaDb savedSwingTempoAndCsfaCursor: " + savedSwingTempoAndCsfaCursor.getCount());

        SwingTempoCsfaData swingTempoCsfaData = null;

        if (savedSwingTempoAndCsfaCursor != null && savedSwingTempoAndCsfaCursor.getCount() > 0) {
            savedSwingTempoAndCsfaCursor.moveToFirst();

            swingTempoCsfaData = new SwingTempoCsfaData(savedSwingTempoAndCsfaCursor);
        }
        // 커서 닫음
        savedSwingTempoAndCsfaCursor.close();

        Log.d(TAG, "DatabaseUtil getSwingTempoAndCsfaDb OK: ");

        return swingTempoCsfaData;
    }

    public ArrayList<SwingAnalysisHistoryData> getPrevNextSwingAnalysisHistoryDbUsingTodayCount(SwingAnalysisHistoryData _standardItem) {
        // Finds the swings just before and after a reference swing among those of the same day and
        // club, ordered by swingdate ascending. The match is on the today count, and the result
        // holds up to two items, previous first. Example with counts 1, 2, 3 and reference 2: the
        // match is at position 1, position 0 is added, and two moves forward reach position 2,
        // which is added too.
        String _standardCount = _standardItem.getmTodayCount();

        Log.d(TAG, "DatabaseUtil getPrevNextSwingAnalysisHistoryDbUsingTodayCount _standardItemCount " + _standardCount);

        ContentResolver cr = mContext.getContentResolver();

        Cursor swingAnalysisCursor = cr.query(SwingAnalysisDb.CONTENT_URI,
                null,
                "swingdate Like ?" + " AND "
                        + "swingclub = ? ",
                new String[]{_standardItem.getmSwingDate().split("\\ ")[0] + " %", _standardItem.getmClub()},
                "swingdate asc");

        Log.d(TAG, "DatabaseUtil getPrevNextSwingAnalysisHistoryDbUsingTodayCount Count " + swingAnalysisCursor.getCount());

        ArrayList<SwingAnalysisHistoryData> _swingAnalysisHistoryDataList = new ArrayList<>();

        // Needs at least two rows, since with one there is no neighbour; when no row matches, the
        // list stays empty.
        if (swingAnalysisCursor != null && swingAnalysisCursor.getCount() > 1) {
            swingAnalysisCursor.moveToFirst();

            do {
                SwingAnalysisHistoryData swingAnalysisData = new SwingAnalysisHistoryData(swingAnalysisCursor);

                // Today counts are compared as text, so 2 and 02 do not match.
                if (_standardCount.equals(swingAnalysisData.getmTodayCount())) {
                    // Stepping back from position 0 leaves the cursor at -1, so a first-row
                    // reference adds no previous item.
                    swingAnalysisCursor.moveToPrevious();

                    if (swingAnalysisCursor.getPosition() >= 0) {
                        try {
                            Log.d(TAG, "DatabaseUtil getPrevNextSwingAnalysisHistoryDbUsingTodayCount Prev!! ");
                            SwingAnalysisHistoryData _prevSwingAnalysisData = new SwingAnalysisHistoryData(swingAnalysisCursor);

                            if (_prevSwingAnalysisData != null) {
                                _swingAnalysisHistoryDataList.add(_prevSwingAnalysisData);
                            }
                        } catch (Exception e) {
                            SwingTalkLog.e(e, TAG, "DatabaseUtil getPrevNextSwingAnalysisHistoryDbUsingTodayCount Prev!! e: " + e.toString());
                        }
                    }
                    // Two moves forward pass the matched row and land on the next one; from the
                    // last row they land at getCount, so no next item is added.
                    swingAnalysisCursor.moveToNext();
                    swingAnalysisCursor.moveToNext();

                    if (swingAnalysisCursor.getPosition() < swingAnalysisCursor.getCount()) {
                        try {
                            Log.d(TAG, "DatabaseUtil getPrevNextSwingAnalysisHistoryDbUsingTodayCount Next!! ");
                            SwingAnalysisHistoryData _nextSwingAnalysisData = new SwingAnalysisHistoryData(swingAnalysisCursor);

                            if (_nextSwingAnalysisData != null) {
                                _swingAnalysisHistoryDataList.add(_nextSwingAnalysisData);
                            }
                        } catch (Exception e) {
                            SwingTalkLog.e(e, TAG, "DatabaseUtil getPrevNextSwingAnalysisHistoryDbUsingTodayCount Next!! e: " + e.toString());
                        }
                    }
                    // Stops after the first matching row; later rows with the same today count are
                    // not considered.
                    break;
                }
            } while (swingAnalysisCursor.moveToNext());
        }
        // 커서 반납
        swingAnalysisCursor.close();

        return _swingAnalysisHistoryDataList;
    }

    public int checkSwingAnalysisHistoryDbNotUpdate() {
        // Counts analysis rows still marked swingupdate false, the ones not yet uploaded.
        Log.d(TAG, "DatabaseUtil checkSwingAnalysisHistoryDbNotUpdate ");

        ContentResolver cr = mContext.getContentResolver();

        Cursor swingAnalysisCursor = cr.query(SwingAnalysisDb.CONTENT_URI,
                null,
                "swingupdate = ? ",
                new String[]{"false"},
                null);

        Log.d(TAG, "DatabaseUtil checkSwingTestGroupHistoryDb " + swingAnalysisCursor);
        Log.d(TAG, "DatabaseUtil checkSwingTestGroupHistoryDb Count " + swingAnalysisCursor.getCount());

        // 커서 반납
        swingAnalysisCursor.close();

        return swingAnalysisCursor.getCount();
    }

    public int checkSwingTestGroupHistoryDbNotUpdate() {
        // Counts group rows still marked swingupdate false, the ones not yet uploaded.
        Log.d(TAG, "DatabaseUtil checkSwingTestGroupHistoryDbNotUpdate ");

        ContentResolver cr = mContext.getContentResolver();

        Cursor swingTestGroupCursor = cr.query(SwingTestGroupDb.CONTENT_URI,
                null,
                "swingupdate = ? ",
                new String[]{"false"},
                null);

        Log.d(TAG, "DatabaseUtil checkSwingTestGroupHistoryDbNotUpdate " + swingTestGroupCursor);
        Log.d(TAG, "DatabaseUtil checkSwingTestGroupHistoryDbNotUpdate Count " + swingTestGroupCursor.getCount());

        // 커서 반납
        swingTestGroupCursor.close();

        return swingTestGroupCursor.getCount();
    }

    /**
     * Callbacks for the outcome of writes made here; the save callbacks carry the file location,
     * the new swing id, the local date and the grip so the caller can continue with that swing.
     */
    public interface DatabaseUtilListeners {
        void successSaveSwingHistoryDb(String fileurl, String filename, String swingId, String swingDate, String gripType);
        void failSaveSwingHistoryDb();
        void successSaveSwingTestHistoryDb(String fileurl, String filename, String swingId, String swingDate, String gripType);
        void failSaveSwingTestHistoryDb();
        void successSaveSwingTestGroupHistoryDb();
        void failSaveSwingTestGroupHistoryDb();
        void successChangingUploadStateInSwingAnalysis();
        void failSaveChangingUploadStateInSwingAnalysis();
        void successChangingUploadStateInSwingTestGroup();
        void failSaveChangingUploadStateInSwingTestGroup();
        void failSaveSwingHistoryDbUsingServer();
        /**
         * Download callbacks hand back the caller's parameter object.
         */
        void successSaveExSwingHistoryDbUsingServer(SwingDataDownParamObject downLoadStartParma);
        void failSaveExSwingHistoryDbUsingServer();
        void successChangingLikeSwingStateInSwingAnalysis(boolean isLike);
        void failSaveChangingLikeSwingStateInSwingAnalysis();
        void successChangingBestSwingStateInSwingAnalysis(boolean isBest);
        void failSaveChangingBestSwingStateInSwingAnalysis();
        void successSaveBestSwingHistoryDb();
        void failSaveBestSwingHistoryDb();
        void successSaveSingleSwingHistoryDbUsingServer(SwingDataDownParamObject downLoadStartParma);
        //rowpath 못얻어 왔을 때 처리
        void failRowFileToJsonFileOpen(String fileurl, String filename, String rowFileName);
    }
    /**
     * Replaces any earlier listener; as there is one shared instance, the most recent registration
     * receives every callback.
     */
    public void setOnDatabaseUtilListeners(DatabaseUtilListeners listener) {
        mDatabaseUtilListeners = listener;
    }

    /**
     * Second callback channel for like and best-swing changes; the best-swing callback also
     * carries the club position.
     */
    public interface DatabaseSwingAnalUtilListeners {
        void successChangingLikeSwingStateInSwingAnalysis(boolean isLike);
        void successChangingBestSwingStateInSwingAnalysis(boolean isBest, int clubType);
    }
    /**
     * Replaces any earlier like/best listener on the shared instance.
     */
    public void setOnDatabaseSwingAnalUtilListeners(DatabaseSwingAnalUtilListeners listener) {
        mDatabaseSwingAnalUtilListeners = listener;
    }

    // 스윙날짜 데이터베이스에서 스윙날짜를 삭제하는 함수
    public void deleteSwingDateHistoryDb(String currentTime) {
        // 날짜와 시간을 공백으로 나누어 날짜 부분만 사용
        Log.d(TAG, "DatabaseUtil  deleteSwingDateHistoryDb currentTime: " + currentTime);

        // Removes the practice day matching the date part before the space, the reverse of
        // saveSwingDateHistoryDb; nothing is deleted when no row for that day exists.
        String[] divideCurrentTime = currentTime.split("\\ ");
        String dateYMD = divideCurrentTime[0];

        Log.d(TAG, "DatabaseUtil deleteSwingDateHistoryDb _dateYMD: " + dateYMD);
        ContentResolver cr = mContext.getContentResolver();

        if (cr == null) {
            cr = mContext.getContentResolver();
        }

        Cursor deleteSwingDateCursor  = cr.query(SwingDateDb.CONTENT_URI,
                null,
                "swingdate= ?",
                new String[]{dateYMD},
                null);

        Log.d(TAG, "DatabaseUtil deleteSwingDateCursor " + deleteSwingDateCursor);
        Log.d(TAG, "DatabaseUtil deleteSwingDateCursor Count " + deleteSwingDateCursor.getCount());

        if (deleteSwingDateCursor != null && deleteSwingDateCursor.getCount() > 0) {
            ContentValues values = new ContentValues();

            String swingDate = "swingdate";

            values.put("swingdate", dateYMD);

            // Deletes every SwingDateDb row with this exact day string.
            cr.delete(SwingDateDb.CONTENT_URI, swingDate + "= ?", new String[]{dateYMD});
        }
        // 커서 반납
        deleteSwingDateCursor.close();
    }
}
