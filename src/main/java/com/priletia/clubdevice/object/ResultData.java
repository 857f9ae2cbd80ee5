/*
 * Loads a swing analysis result from a file path or from the app's assets and maps the JSON onto
 * SwingResultJson with Gson. Both public methods go through parse, and both turn any exception, a
 * missing file and malformed JSON alike, into a null return after logging.
 */
package com.priletia.clubdevice.object;

import android.content.Context;

import com.google.gson.Gson;
import com.priletia.clubdevice.data.SwingResultJson;
import com.priletia.clubdevice.util.SwingTalkLog;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Parses a swing's analysis result (the result.json that DataProc's native analysis writes, or that
 * Bzip2Util unpacks from the swing's .json.bz2) into a SwingResultJson.
 */
public class ResultData {
    private static final String TAG = "ResultData";

    /**
     * volatile lets the double-checked lock in getInstance give other threads a fully built
     * object.
     */
    private static volatile ResultData mResultDataUniqueInstance = null;

    private ResultData() {
    }

    public static ResultData getInstance() {
        if (mResultDataUniqueInstance == null) {
            synchronized (ResultData.class) {
                if (mResultDataUniqueInstance == null) {
                    mResultDataUniqueInstance = new ResultData();
                }
            }
        }
        return mResultDataUniqueInstance;
    }

    /**
     * Reads fileUrl + fileName. Returns null when the file cannot be read or parsed; rowFileName
     * (the raw sensor file the result came from, may be null) is only logged.
     */
    public SwingResultJson openResultJsonUsingGson(String fileUrl, String fileName, Context context, String rowFileName) {
        SwingTalkLog.d(TAG, "ResultData openResultJsonUsingGson " + fileUrl + fileName + " rowFileName: " + rowFileName);
        try {
            // The path is plain concatenation, so fileUrl needs a trailing separator: "/d/" with
            // "r.json" opens "/d/r.json".
            return parse(new FileInputStream(fileUrl + fileName));
        } catch (Exception e) {
            SwingTalkLog.e(e, TAG, "ResultData openResultJsonUsingGson error: " + e.toString());
            return null;
        }
    }

    /**
     * Reads a guide swing from the assets (folder may be null), marked with the user's grip
     * ("L" left, otherwise right) so it is shown on the user's side.
     */
    public SwingResultJson openResultJsonUsingGsonInAsset(Context context, String folder, String fileName, String gripType) {
        SwingTalkLog.d(TAG, "ResultData openResultJsonUsingGsonInAsset " + folder + " " + fileName + " grip: " + gripType);
        // Folder "guide" with file "a.json" gives "guide/a.json"; a null folder opens the file at
        // the assets root.
        String _path = (folder == null) ? fileName : folder + "/" + fileName;
        try {
            SwingResultJson _result = parse(context.getAssets().open(_path));
            if (_result != null) {
                // Only an exact "L" gives 0; "R", a lowercase "l" or a null grip all give 1.
                _result.setHandsType("L".equals(gripType) ? 0 : 1);
            }
            return _result;
        } catch (Exception e) {
            SwingTalkLog.e(e, TAG, "ResultData openResultJsonUsingGsonInAsset error: " + e.toString());
            return null;
        }
    }

    private SwingResultJson parse(InputStream in) throws Exception {
        // UTF-8 is fixed rather than the platform default, and closing the reader also closes the
        // wrapped stream, so callers need not close it.
        Reader reader = new InputStreamReader(in, "UTF-8");
        try {
            return new Gson().fromJson(reader, SwingResultJson.class);
        } finally {
            reader.close();
        }
    }
}
