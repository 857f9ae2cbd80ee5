/*
 * Holds one app-wide SharedPreferences store, opened by init, and reads and writes string values
 * under Cmd constant names or raw keys. A read of a missing key first stores a value: get stores
 * the constant's default, and getString stores the text "null". Every write uses commit, so the
 * value is stored before the call returns. init must run before get or getString, which use mPref
 * without a null check, while set, setString and clear do nothing until it has run.
 */
package com.priletia.clubdevice.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static final String NAME = "GolfzonClubDevice";
    /**
     * Shared by every method and null until init runs.
     */
    private static SharedPreferences mPref = null;

    public static void init(Context context){
        mPref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
    
    public static void clear() {
        // Acts only on an empty store, where it seeds INIT with the text "null"; a store that
        // already holds any entry is left as it is.
        if(mPref != null && mPref.getAll().isEmpty()) {
            SharedPreferences.Editor _editor = mPref.edit();
            _editor.putString(Cmd.INIT.toString(), "null");
            _editor.commit();
        }
    }

    public static String get(Cmd cmd) {
        // Cmd does not override toString, so name() and toString() give the same key. Example: on
        // a fresh store, get(Cmd.USER_GENDER) writes "M", commits it, then returns "M".
        if(!(mPref != null && mPref.contains(cmd.name()))) {
            SharedPreferences.Editor _editor = mPref.edit();
            _editor.putString(cmd.toString(), cmd.getDefault());
            _editor.commit();
        }
        // The fallback is the string "null", the same text most constants use as their default, so
        // an absent value reads as "null" rather than a Java null.
        return mPref.getString(cmd.toString(), "null");
    }
    
    public static void set(Cmd cmd, String data) {
        // Overwrites any existing value.
        if(mPref != null) {
            SharedPreferences.Editor _editor = mPref.edit();
            _editor.putString(cmd.toString(), data);
            _editor.commit();
        }
    }

    public static void setString(String _key, String _value){
        // A null key is ignored, while a null value is passed to putString unchanged.
        if((_key != null) && mPref != null){
            SharedPreferences.Editor _editor = mPref.edit();
            _editor.putString(_key, _value);
            _editor.commit();
        }
    }

    public static String getString(String _key){
        // Unlike get, a missing raw key is seeded with the text "null" rather than a per-key
        // default, and that entry then stays in the store.
        if(!(mPref != null && mPref.contains(_key))) {
            SharedPreferences.Editor _editor = mPref.edit();
            _editor.putString(_key, "null");
            _editor.commit();
        }
        return mPref.getString(_key, "null");
    }

    /**
     * Each constant's name is its preference key, and its argument is the value get stores on the
     * first read. Renaming a constant changes its key, so values saved under the old name are no
     * longer found.
     */
    public enum Cmd{
    	INIT("null"),
        INITSUB("null"),
        INITDB("false"),

    	LASTROWFILENAME("null"),
        LASTROWFILEURL("null"),

    	GUIDENCEWATCH("null"),
    	GUIDENCELISTEN("null"),
    	GUIDENCEANAL("null"),
    	GUIDENCECOMPARE("null"),
    	GUIDENCETEST("null"),

    	SEVER("null"),
        SEVER_SSL("null"),
        SEVERDOWNLOAD("null"),

    	USER_IMG("null"),

    	USER_EMAIL("null"),
        USER_LAST_EMAIL("null"),
        USER_ID("null"),
        USER_PW("null"),
        USER_FB("null"),
        USER_SWINGTALK_TOKEN("null"),
        USER_SWINGTALK_TOKEN_DURATION("null"),
        USER_SWINGTALK_TOKEN_EXPECT_EXPIRE("null"),
        USER_FACEBOOK_FIRST_SIGN("null"),
        USER_FACEBOOK_ID("null"),
        USER_FACEBOOK_TOKEN("null"),
        USER_FACEBOOK_TOKEN_DURATION("null"),
        USER_FACEBOOK_TOKEN_EXPECT_EXPIRE("null"),
    	USER_LAST_FB_ID("null"),
    	USER_LAST_FB_TOKEN("null"),

    	USER_FIRSTNAME("null"),
    	USER_LASTNAME("null"),
    	USER_BIRTH("null"),
    	USER_GENDER("M"),
    	USER_GRIP("R"),
    	USER_COUNTRY("US"),

        USER_PROFILE_FIRST("true"),
        USER_PROFILE_SAVE("null"),
        USER_PROFILE_UPDATE("null"),

        USER_TTS_TEMPO("true"),
        USER_TTS_CSFA("true"),
        USER_TTS_PRE_TEMPO("true"),
        USER_TTS_PRE_CSFA("true"),
        USER_TEMPO_UNIT("null"),
        USER_CSFA_UNIT("null"),
        USER_GUIDE_SWING_DISPLAY("false"),
        USER_SWING_DETAIL_SETTING_ARRAY("11111111111"),
        USER_UNIT("null"),

    	SIGN_UP_OK("null"),
        LOGIN_AUTO("null"),
        BT_MAC_ADDRESS("null"),
        BT_CONNECT_SUCCESS("null"),
        BT_START_CHECK("null"),
        SWING_CLUB_NUM("0"),
        SWING_CLUB_NUM_TEST("0"),
        SWING_START_DAY("null"),
        SWING_COUNT("0"),
        SWING_ALL_COUNT("1"),
        SWING_GROUP_START_DAY("null"),
        SWING_GROUP_START_DATE("null"),
        SWING_GROUP_ALONE_COUNT("0"),
        SWING_GROUP_COUNT("1"),
        GUIDE_SWING_ONOFF("guideswingoff"),
        CURRENT_FRAGMENT("null"),
        SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE("swinganalysis"),
        SWING_COMPARE("no"),
        LAST_UPDATE_TIME("null"),
        LAST_UPDATE_SIGNLE_TIME("null"),
        LAST_UPDATE_EXMODE_TIME("null"),
        LAST_SYNC_START_TIME("null"),
        LAST_SYNC_END_TIME("null"),
        APP_NORMALICY_EXIT("false"),
        METRONOME_ON_OFF("false"),
        METRONOME_KEY_PERIOD("1"),
        METRONOME_KEY_TEMPO("70"),
        BATTERY("0"),
        NETWORK_ALERT_DATA("false"),
        PRESTORE1("null"),
        PRESTORE2("null"),
        PRESTORE3("null"),
        VERSION_CODE("v1.0.2"),
        SPEED("0"),
        DISTANCE("0"),
        TUTORIAL("false"),
        TERMSPRIVACY("false"),
        FAVORITERESULT("false"),
        TERM("false"),
        PRIVACY("false"),
    	ORDERAPP("false"),
        SWING_OPTION_DATA("{}");




    	private String mDefault;

        Cmd(String def){
        	mDefault = def;
        }

        public String getDefault(){
        	return mDefault;
        }
    }
}
