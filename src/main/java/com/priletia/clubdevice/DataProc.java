/*
 * Runs a native analysis routine from the library dataproc on a raw input file and reports the
 * outcome to one registered listener. A doProc overload turns club dimensions into six floats,
 * taken either from the caller's values or from a fixed per-club table. It stores the raw file
 * name and working directory in static fields and calls LibMainProc with result.json as the output
 * name. The native side then calls callback with a result code; on success the listener is told,
 * and Bzip2Util is asked to compress result.json from that directory under a time-based name. When
 * Bzip2Util reports the compression done, completeCompress deletes the raw file after a successful
 * run and clears the shared static state.
 */
package com.priletia.clubdevice;

import android.os.Environment;
import android.util.Log;

import com.priletia.clubdevice.util.Bzip2Util;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkLog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataProc {

	/**
	 * Result codes compared against the value the native routine passes to callback and forwarded
	 * to DataProcListener as what; any value other than DP_SUCCESS is handled as a failure.
	 */
	static final int DP_FAIL = 0;
	static final int DP_SUCCESS = 1;

	/**
	 * Both doProc overloads pass "result.json" as the output name, 0x2F5 as init and 0.0f as
	 * teeHeight, and return this int unchanged; the pass or fail outcome arrives separately
	 * through callback.
	 */
	private native int LibMainProc(String rawFile, String resultFileName, String workingDir, int init,
			float clubLength, float headLength, float base, float lieAngle, float loftAngle, float clubType,
			int lefthand_flag, float teeHeight);

	static {
		// Runs when the class is first initialized, so LibMainProc is bound before any doProc
		// call; if the library cannot be loaded, class initialization fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("dataproc");
	}
	static final double M_PI = 3.14159265358979323846;
	static final double _RAD2DEG = (180.0 / M_PI);
	static final double _DEG2RAD = (M_PI / 180.0);

	private static final String TAG = "DataProc";

	int DATA_SIZE = 2000;

	/**
	 * Static, so shared by every instance: doProc writes these before the native call, and
	 * callback, completeCompress and refreshDir read or clear them afterwards.
	 */
	static String mWorkingDir = null;
	public static String mRawfile = null; // 분석 파일명
	public static String mRawFileUrl = null; //파일이 있는 위치

	public DataProc()
	{

		String mWorkingDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		SwingTalkLog.d("SwingActivity", "@1");

	}	

	/**
	 * what is DP_SUCCESS or DP_FAIL, bzFileName is the name callback computed before compression
	 * starts, and workingDir and rawFile are the values doProc stored.
	 */
	public interface DataProcListener {
		public void dataProcResultMsg(int what, String workingDir, String bzFileName, String rawFile);
	}

	private static DataProcListener mDataProcListener = null;
	/**
	 * Last result code from the native side; completeCompress reads it to decide whether to delete
	 * the raw file, so it must keep its value until compression finishes.
	 */
	private static int mCompleteDataProcResult = 0;
	private static String mBzFileName = null;

	/**
	 * The listener is static, so the latest registration replaces the earlier one for all
	 * instances; callback calls it without a null check, so it must be registered before a run
	 * completes.
	 */
	public void setOnDataProcListener(DataProcListener listener) {
		mDataProcListener = listener;
	}

	/**
	 * Resets the per-run state once compression completes; deleteRowFile has to run first because
	 * it needs the directory and raw file name this clears. mBzFileName is left as it is, and
	 * calling this twice in a row, as completeCompress can, has no extra effect.
	 */
	private static void refreshDir()
	{
		mCompleteDataProcResult = 0;
		mWorkingDir = null;
		mRawfile = null;
	}

	private static Thread mSaveDivededJsonThread = null;

	// Native C Routine에서 호출하는 콜백
	private static void callback(int result) {
		SwingTalkLog.i(TAG, "callback: " + result);
		mCompleteDataProcResult = result;
		// The name is built before the branch so the failure notification carries one too: a "^_"
		// prefix plus a group date or a formatted time, followed by ".json.bz2".
		mBzFileName = getFileName() + ".json.bz2";

		// Registers this class's listener on the shared Bzip2Util instance for each run, so the
		// completeCompress that follows is routed back here.
		Bzip2Util.getInstance().setOnBzip2UtilListener(Bzip2UtilListen);
		if (mCompleteDataProcResult == DP_SUCCESS) {
			SwingTalkLog.i(TAG, "DataProc completeDecompress result: SUCCESS");
			// The listener hears of success before compression is requested, so the .json.bz2 file
			// may not exist yet when it runs.
			mDataProcListener.dataProcResultMsg(DP_SUCCESS, mWorkingDir, mBzFileName, mRawfile);
			Bzip2Util.getInstance().compressSwingResultDataJsonToBzip2(mWorkingDir, "result.json", mBzFileName);
		} else {
			SwingTalkLog.i(TAG, "DataProc completeDecompress result: FAIL");
			mDataProcListener.dataProcResultMsg(DP_FAIL, mWorkingDir, mBzFileName, mRawfile);
		}
	}

	/**
	 * For group swings (stored swing type "E") the name reuses the stored group start date rather
	 * than the current time. If that preference holds the string "null", or for any other swing
	 * type, the current time is formatted with ^_yyyyMMdd_HHmmss, where ^ and _ are literal
	 * characters.
	 */
	private static String getFileName() {
		long now = System.currentTimeMillis();
		String _currentDateSwingAnalysis = null;
		// 그룹스윙이면 그룹 시작 날짜로 .json.bz2 파일명을 만든다.
		String _swingType = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE);
		SwingTalkLog.d(TAG, "Bzip2Util getFileName _swingType: " + _swingType);
		String _groupSwingTestDate = null;
		if(_swingType.equals("E") == true)
		{
			_groupSwingTestDate = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_START_DATE);
			if(_groupSwingTestDate.equals("null") == true)
			{
				_currentDateSwingAnalysis = new SimpleDateFormat("^_yyyyMMdd_HHmmss").format(new Date(now));			
			}
			else
			{
				_currentDateSwingAnalysis =  "^_" + _groupSwingTestDate;
			}
			SwingTalkLog.d(TAG, "Bzip2Util getFileName _groupSwingTestDate: " + _currentDateSwingAnalysis);

		}
		else
		{
			_currentDateSwingAnalysis = new SimpleDateFormat("^_yyyyMMdd_HHmmss").format(new Date(now));
			SwingTalkLog.d(TAG, "Bzip2Util getFileName _currentDateSwingAnalysis: " + _currentDateSwingAnalysis);
		}
			
		return _currentDateSwingAnalysis;
	}

	/**
	 * Only completeCompress does work; DataProc requests compression and never decompression, so
	 * the other two callbacks are empty.
	 */
	private static Bzip2Util.Bzip2UtilListener Bzip2UtilListen = new Bzip2Util.Bzip2UtilListener() {
		@Override
		public void completeDecompress(boolean result, String fileurl) {

		}

		@Override
		public void completeCompress(String filename) {
			SwingTalkLog.d(TAG, "DataProc completeDecompress");
			SwingTalkLog.d(TAG, "DataProc completeDecompress filename:: " + filename);
			SwingTalkLog.d(TAG, "DataProc completeDecompress mCompleteDataProcResult:: " + mCompleteDataProcResult);
			mBzFileName = null;
			// Replaces the name computed in callback with the one Bzip2Util reports.
			mBzFileName = filename;
			SwingTalkLog.d(TAG, "DataProc completeDecompress mDataProcListener:: " + mDataProcListener);
			SwingTalkLog.d(TAG, "DataProc completeDecompress mBzFileName:: " + mBzFileName);

			if (mDataProcListener != null & mBzFileName != null) {
				if (mCompleteDataProcResult == DP_SUCCESS) {
					SwingTalkLog.i(TAG, "DataProc completeDecompress result: SUCCESS");
					SwingTalkLog.i(TAG, "DataProc completeDecompress result: SUCCESS mWorkingDir " + mWorkingDir + " mBzFileName " + mBzFileName);

					// The raw file is deleted only after compression completes and only on a
					// successful run, so a failed analysis keeps it; this must come before
					// refreshDir, which nulls both arguments.
					deleteRowFile(mWorkingDir, mRawfile);
					refreshDir();

				} else {
					Log.i(TAG, "DataProc completeDecompress result: FAIL");
					refreshDir();
				}
			}
			// Reached even when the listener or file name is null, so every compression callback
			// clears the state.
			refreshDir();
		}

		@Override
		public void completeMultiDecompress(boolean result, String fileurl, String comparefileurl) {

		}
	};

	/**
	 * Returns a File for the path, first creating an empty file if none exists; an IOException is
	 * logged and the File is still returned, so callers cannot tell whether creation succeeded.
	 */
	private static File makeFile(String file_path) {
		File file = null;

		boolean chk = false;

		file = new File(file_path);

		try {
			chk = file.exists();
			if (chk == false) {
				chk = file.createNewFile();
			}
		} catch (IOException e) {
			SwingTalkLog.e(e, TAG, "ERROR: " + e.toString());
		}
		return file;
	}

	enum CLUB_TYPE {
		GZ_CLUBTYPE_DRIVER, // 1번
		GZ_CLUBTYPE_WOOD3, 
		GZ_CLUBTYPE_WOOD4, 
		GZ_CLUBTYPE_WOOD5, 
		GZ_CLUBTYPE_HYBRID2, 
		GZ_CLUBTYPE_HYBRID3, 
		GZ_CLUBTYPE_HYBRID4, 
		GZ_CLUBTYPE_HYBRID5, 
		GZ_CLUBTYPE_IRON3, 
		GZ_CLUBTYPE_IRON4, 
		GZ_CLUBTYPE_IRON5, 
		GZ_CLUBTYPE_IRON6, 
		GZ_CLUBTYPE_IRON7, 
		GZ_CLUBTYPE_IRON8,
		GZ_CLUBTYPE_IRON9, 
		GZ_CLUBTYPE_PW, 
		GZ_CLUBTYPE_AW,
		GZ_CLUBTYPE_SW1,
		GZ_CLUBTYPE_SW2, 
		GZ_CLUBTYPE_LW, 
		GZ_CLUBTYPE_PUTTER 
	}

	// 클럽 길이/각도를 직접 지정해서 분석을 실행한다. teeheight는 사용하지 않고 0으로 전달한다.
	public int doProc(float club_length, float head_length, float lie_angle, float loft_angle, float club_type, int hand_type, float teeheight, String rawFile, String fileurl) {

		// Packs the caller's values into the six native parameters: club_info[0] is club_length
		// minus 250, club_info[2] is fixed at 250, and both angles go from degrees to radians. For
		// example club_length 900 and lie_angle 60 give 650 and about 1.0472.
		float[] club_info = new float[6];

		club_info[0] = (float) (club_length - 250.0);
		club_info[1] = head_length;
		club_info[2] = (float) 250.0;
		club_info[3] = (float) (lie_angle * _DEG2RAD);
		club_info[4] = (float) (loft_angle * _DEG2RAD);
		club_info[5] = club_type;

		// Set as in the other doProc overload: callback and completeCompress read them later.
		mRawfile = rawFile;
		mWorkingDir = fileurl;
		// club_type is passed through as given, and hand_type goes to lefthand_flag.
		int i = LibMainProc(DataProc.mRawfile, "result.json", mWorkingDir, 0x2F5, club_info[0], club_info[1], club_info[2], club_info[3],
				club_info[4], club_info[5], hand_type, 0.0f); // 네이티브 분석 실행

		return i;

	}
	
	
	/**
	 * Looks up the club's dimensions by club_type in a fixed table, stores rawFile and fileurl for
	 * the later callbacks, and runs the native analysis; mRawFileUrl is cleared here but not set.
	 */
	public int doProc(CLUB_TYPE club_type, float teeheight, String rawFile, String fileurl, int hand_type) {
		// teeheight는 사용하지 않고 0으로 전달한다.

		SwingTalkLog.d(TAG, "DataProc doProc club_type " + club_type + " teeheight " + 0.0f);
		SwingTalkLog.d(TAG, "DataProc doProc rawFile "+ rawFile +" fileurl " + fileurl );

		// The switch below fills these in the same slot order as the other overload: length, head
		// length, base 250, lie, loft and type code.
		float[] club_info = new float[6];
		
		if(mRawfile != null)
			mRawfile = null;
		if(mRawFileUrl != null)
			mRawFileUrl = null;
		mRawfile = rawFile;
		mWorkingDir = fileurl;
		
		
		// The type code in club_info[5] is the enum's ordinal plus one, from 1 for
		// GZ_CLUBTYPE_DRIVER to 21 for GZ_CLUBTYPE_PUTTER. A null club_type throws
		// NullPointerException here, and the default branch repeats the driver values.
		switch (club_type) {
			case GZ_CLUBTYPE_DRIVER:
				club_info[0] = 880.3f;
				club_info[1] = 140.0f;
				club_info[2] = 250.0f;
				club_info[3] = 0.96865773f;
				club_info[4] = 0.18325958f;
				club_info[5] = 1.0f;
				break;
			case GZ_CLUBTYPE_WOOD3:
				club_info[0] = 810.45f;
				club_info[1] = 140.0f;
				club_info[2] = 250.0f;
				club_info[3] = 0.95120442f;
				club_info[4] = 0.26179939f;
				club_info[5] = 2.0f;
				break;
			case GZ_CLUBTYPE_WOOD4:
				club_info[0] = 803.5f;
				club_info[1] = 140.0f;
				club_info[2] = 250.0f;
				club_info[3] = 0.98174769f;
				club_info[4] = 0.29670596f;
				club_info[5] = 3.0f;
				break;
			case GZ_CLUBTYPE_WOOD5:
				club_info[0] = 797.75f;
				club_info[1] = 140.0f;
				club_info[2] = 250.0f;
				club_info[3] = 0.95993108f;
				club_info[4] = 0.32288591f;
				club_info[5] = 4.0f;
				break;
			case GZ_CLUBTYPE_HYBRID2:
				club_info[0] = 734.5f;
				club_info[1] = 100.0f;
				club_info[2] = 250.0f;
				club_info[3] = 0.96865773f;
				club_info[4] = 0.27925268f;
				club_info[5] = 5.0f;
				break;
			case GZ_CLUBTYPE_HYBRID3:
				club_info[0] = 721.55f;
				club_info[1] = 100.0f;
				club_info[2] = 250.0f;
				club_info[3] = 1.02101771f;
				club_info[4] = 0.31415927f;
				club_info[5] = 6.0f;
				break;
			case GZ_CLUBTYPE_HYBRID4:
				club_info[0] = 708.85f;
				club_info[1] = 100.0f;
				club_info[2] = 250.0f;
				club_info[3] = 1.03847086f;
				club_info[4] = 0.36651915f;
				club_info[5] = 7.0f;
				break;
			case GZ_CLUBTYPE_HYBRID5:
				club_info[0] = 696.15f;
				club_info[1] = 100.0f;
				club_info[2] = 250.0f;
				club_info[3] = 1.05068826f;
				club_info[4] = 0.41887903f;
				club_info[5] = 8.0f;
				break;
			case GZ_CLUBTYPE_IRON3:
				club_info[0] = 708.85f;
				club_info[1] = 100.0f;
				club_info[2] = 250.0f;
				club_info[3] = 0.99483770f;
				club_info[4] = 0.36651915f;
				club_info[5] = 9.0f;
				break;
			case GZ_CLUBTYPE_IRON4:
				club_info[0] = 696.15f;
				club_info[1] = 100.0f;
				club_info[2] = 250.0f;
				club_info[3] = 1.005746f;
				club_info[4] = 0.41887903f;
				club_info[5] = 10.0f;
				break;
			case GZ_CLUBTYPE_IRON5:
				club_info[0] = 683.45f;
				club_info[1] = 100.0f;
				club_info[2] = 250.0f;
				club_info[3] = 1.0144726f;
				club_info[4] = 0.47123891f;
				club_info[5] = 11.0f;
				break;
			case GZ_CLUBTYPE_IRON6:
				club_info[0] = 670.75f;
				club_info[1] = 100.0f;
				club_info[2] = 250.0f;
				club_info[3] = 1.02756259f;
				club_info[4] = 0.52359879f;
				club_info[5] = 12.0f;
				break;
			case GZ_CLUBTYPE_IRON7:
				club_info[0] = 658.05f;
				club_info[1] = 100.0f;
				club_info[2] = 250.0f;
				club_info[3] = 1.03628926f;
				club_info[4] = 0.59341180f;
				club_info[5] = 13.0f;
				break;
			case GZ_CLUBTYPE_IRON8:
				club_info[0] = 645.35f;
				club_info[1] = 100.0f;
				club_info[2] = 250.0f;
				club_info[3] = 1.0471976f;
				club_info[4] = 0.66322512f;
				club_info[5] = 14.0f;
				break;
			case GZ_CLUBTYPE_IRON9:
				club_info[0] = 632.65f;
				club_info[1] = 100.0f;
				club_info[2] = 250.0f;
				club_info[3] = 1.05592423f;
				club_info[4] = 0.73303830f;
				club_info[5] = 15.0f;
				break;
			case GZ_CLUBTYPE_PW:
				club_info[0] = 619.95f;
				club_info[1] = 100.0f;
				club_info[2] = 250.0f;
				club_info[3] = 1.06465093f;
				club_info[4] = 0.80285144f;
				club_info[5] = 16.0f;
				break;
			case GZ_CLUBTYPE_AW:
				club_info[0] = 614.95f;
				club_info[1] = 100.0f;
				club_info[2] = 250.0f;
				club_info[3] = 1.06465093f;
				club_info[4] = 0.87266463f;
				club_info[5] = 17.0f;
				break;
			case GZ_CLUBTYPE_SW1:
				club_info[0] = 609.95f;
				club_info[1] = 100.0f;
				club_info[2] = 250.0f;
				club_info[3] = 1.06465093f;
				club_info[4] = 0.9424778f;
				club_info[5] = 18.0f;
				break;
			// Same dimensions as GZ_CLUBTYPE_SW1; only the type code differs (19 versus 18).
			case GZ_CLUBTYPE_SW2:
				club_info[0] = 609.95f;
				club_info[1] = 100.0f;
				club_info[2] = 250.0f;
				club_info[3] = 1.06465093f;
				club_info[4] = 0.9424778f;
				club_info[5] = 19.0f;
				break;
			case GZ_CLUBTYPE_LW:
				club_info[0] = 604.95f;
				club_info[1] = 100.0f;
				club_info[2] = 250.0f;
				club_info[3] = 1.06465093f;
				club_info[4] = 1.01229097f;
				club_info[5] = 20.0f;
				break;
			case GZ_CLUBTYPE_PUTTER:
				club_info[0] = 639.0f;
				club_info[1] = 80.0f;
				club_info[2] = 250.0f;
				club_info[3] = 1.23918376f;
				club_info[4] = 0.05235988f;
				club_info[5] = 21.0f;
				break;
			default:
				club_info[0] = 880.3f;
				club_info[1] = 140.0f;
				club_info[2] = 250.0f;
				club_info[3] = 0.96865773f;
				club_info[4] = 0.18325958f;
				club_info[5] = 1.0f;
				break;
		}


		SwingTalkLog.i("NDK_LOG", rawFile + " " + club_info[0] + ", " + club_info[1] + ", " + club_info[2] + ", " + club_info[3] + ", "
				+ club_info[4] + ", " + club_info[5] + ", " + hand_type + " source " );

		// _swingType is only logged here; getFileName reads the preference again when it builds
		// the file name.
		String _swingType = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE);
		SwingTalkLog.d(TAG, "DataProc doProc _swingType: " + _swingType);
		
		SwingTalkLog.d(TAG, "DataProc doProc mRawfile: " + mRawfile);
		SwingTalkLog.d(TAG, "DataProc doProc  club_info[0: " + club_info[0]);
		// The same native call as the other overload; its int is returned as is, while the pass or
		// fail outcome comes later through callback.
		int i = LibMainProc(mRawfile, "result.json", mWorkingDir, 0x2F5, club_info[0], club_info[1], club_info[2], club_info[3], // 네이티브 분석 실행
				club_info[4], club_info[5], hand_type, 0.0f);
		SwingTalkLog.i(TAG, "result : " + i);

		return i;

	}

	/**
	 * The path joins fileurl and rawFile by plain concatenation, so fileurl has to end with a path
	 * separator to reach the file; the boolean result of delete is ignored.
	 */
	private static void deleteRowFile(String fileurl, String rawFile) {
		SwingTalkLog.d(TAG, "DataProc deleteRowFile  fileurl: "+fileurl + "rawFile: " + rawFile);
		File file = new File(fileurl + rawFile);
		file.delete();
	}

}
