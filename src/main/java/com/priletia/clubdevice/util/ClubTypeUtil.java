/*
 * Converts a club type between an integer position and strings from two string-array resources,
 * club_list for display and club_list_save for storage. The two arrays are read by the same index,
 * so an integer position can link a display string to its stored string. The class also folds the
 * 21 positions, 0 to 20, into six test-result groups, read either from a position or from a stored
 * string. Each call reads the arrays from the resources again, through a lazily created singleton.
 */
package com.priletia.clubdevice.util;

import android.content.Context;

import com.priletia.clubdevice.R;

public class ClubTypeUtil {

    private static final String TAG = "ClubTypeUtil";
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile ClubTypeUtil mClubTypeUtilUniqueInstance;

    private Context mContext = null;

    private ClubTypeUtil(Context context){
        mContext = context;
    }

    /**
     * Only the context from the first call is kept. Later calls return the existing instance and
     * ignore their argument.
     */
    public static ClubTypeUtil getInstance(Context context) {
        if (mClubTypeUtilUniqueInstance == null) {
            synchronized (ClubTypeUtil.class) {
                if (mClubTypeUtilUniqueInstance == null) {
                    mClubTypeUtilUniqueInstance = new ClubTypeUtil(context);
                }
            }
        }
        return mClubTypeUtilUniqueInstance;
    }

    /**
     * The position indexes club_list directly, so it must lie within the array bounds or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public String switchClubTypeIntToString(int _intType){
        String _stringType;

        String[] _clubList = mContext.getResources().getStringArray(R.array.club_list);
        _stringType = _clubList[_intType];
        return _stringType;
    }

    /**
     * Uses the same index as switchClubTypeIntToString, so position i gives the stored form of
     * display entry i.
     */
    public String switchClubTypeIntToDBString(int _intType){
        String _stringType;

        String[] _clubList = mContext.getResources().getStringArray(R.array.club_list_save);
        _stringType = _clubList[_intType];
        return _stringType;
    }

    /**
     * A linear search where the first equal entry wins. A string that matches nothing returns 0,
     * which looks the same as a match at index 0. A null argument throws NullPointerException
     * because equals is called on it.
     */
    public int switchClubTypeStringToInt(String _StringType){
        int _clubTypePosition = 0;


        String[] _clubList = mContext.getResources().getStringArray(R.array.club_list);
        for(int i = 0 ; i < _clubList.length; i++){
            if(_StringType.equals(_clubList[i])){
                _clubTypePosition =i;
                break;
            }
        }

        return _clubTypePosition;
    }

    /**
     * Does the reverse of switchClubTypeIntToDBString by searching club_list_save, with the same
     * fallback to 0 when nothing matches.
     */
    public int switchSaveClubTypeDBStringToInt(String _StringType){
        int _clubTypePosition = 0;


        String[] _clubList = mContext.getResources().getStringArray(R.array.club_list_save);
        for(int i = 0 ; i < _clubList.length; i++){
            if(_StringType.equals(_clubList[i])){
                _clubTypePosition =i;
                break;
            }
        }

        return _clubTypePosition;
    }

    /**
     * Groups map as follows: 0 gives entry 0; 1–3 give 1; 4–7 give 2; 8–14 give 3; 15–19 give 4;
     * 20 gives 5. For example, position 10 gives entry 3. Negative positions and positions above
     * 20 fall to entry 0. club_list_test_result must hold at least six entries.
     */
    public String switchClubTypeToTestClubType(int position){
        String _clubTypeTestString;

        String[] _clubListTest = mContext.getResources().getStringArray(R.array.club_list_test_result);

        switch (position) {
            case 0:
                _clubTypeTestString = _clubListTest[0];
                break;

            case 1:
            case 2:
            case 3:
                _clubTypeTestString = _clubListTest[1];
                break;

            case 4:
            case 5:
            case 6:
            case 7:
                _clubTypeTestString = _clubListTest[2];
                break;

            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                _clubTypeTestString = _clubListTest[3];
                break;

            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                _clubTypeTestString = _clubListTest[4];
                break;

            case 20:
                _clubTypeTestString = _clubListTest[5];
                break;

            default:
                _clubTypeTestString = _clubListTest[0];
                break;
        }
        return _clubTypeTestString;
    }

    /**
     * Uses the same grouping as switchClubTypeToTestClubType but reads club_list_test_result_save.
     * Keep the two switches identical when the groups change.
     */
    public String switchClubTypeToTestClubTypeDBString(int position){
        String _clubTypeTestString;

        String[] _clubListTest = mContext.getResources().getStringArray(R.array.club_list_test_result_save);

        switch (position) {
            case 0:
                _clubTypeTestString = _clubListTest[0];
                break;

            case 1:
            case 2:
            case 3:
                _clubTypeTestString = _clubListTest[1];
                break;

            case 4:
            case 5:
            case 6:
            case 7:
                _clubTypeTestString = _clubListTest[2];
                break;

            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                _clubTypeTestString = _clubListTest[3];
                break;

            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                _clubTypeTestString = _clubListTest[4];
                break;

            case 20:
                _clubTypeTestString = _clubListTest[5];
                break;

            default:
                _clubTypeTestString = _clubListTest[0];
                break;
        }
        return _clubTypeTestString;
    }
    /**
     * Applies the same grouping keyed on a stored string, compared against entries 0–20 of
     * club_list_save, so that array needs at least 21 entries. A null argument throws
     * NullPointerException.
     */
    public String switchClubTypeToTestClubTypeDBStringUsingDbStringTpye(String savedClubType){
        String[] _clubListDb = mContext.getResources().getStringArray(R.array.club_list_save);
        String[] _clubListTest = mContext.getResources().getStringArray(R.array.club_list_test_result_save);

        // When savedClubType matches none of entries 0–20, this first entry of club_list_save is
        // returned as it is.
        String _clubTypeTestString = _clubListDb[0];

        if(savedClubType.equals(_clubListDb[0]) ){
            _clubTypeTestString = _clubListTest[0];
        }else if(savedClubType.equals(_clubListDb[1]) || savedClubType.equals(_clubListDb[2]) ||
                savedClubType.equals(_clubListDb[3]) ){
            _clubTypeTestString = _clubListTest[1];
        }else if(savedClubType.equals(_clubListDb[4]) || savedClubType.equals(_clubListDb[5]) ||
                savedClubType.equals(_clubListDb[6]) || savedClubType.equals(_clubListDb[7]) ){
            _clubTypeTestString = _clubListTest[2];
        }else if(savedClubType.equals(_clubListDb[8]) || savedClubType.equals(_clubListDb[9]) ||
                savedClubType.equals(_clubListDb[10]) || savedClubType.equals(_clubListDb[11]) || savedClubType.equals(_clubListDb[12]) ||
                savedClubType.equals(_clubListDb[13]) || savedClubType.equals(_clubListDb[14]) ){
            _clubTypeTestString = _clubListTest[3];
        }else if(savedClubType.equals(_clubListDb[15]) || savedClubType.equals(_clubListDb[16]) ||
                savedClubType.equals(_clubListDb[17]) || savedClubType.equals(_clubListDb[18]) || savedClubType.equals(_clubListDb[19]) ){
            _clubTypeTestString = _clubListTest[4];
        }else if(savedClubType.equals(_clubListDb[20])){
            _clubTypeTestString = _clubListTest[5];
        }

        return _clubTypeTestString;
    }

}
