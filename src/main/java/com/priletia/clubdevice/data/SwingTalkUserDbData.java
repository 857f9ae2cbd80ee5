/*
 * Holds one user row read from a database Cursor: the constructor copies 64 columns by fixed
 * position into fields, and the getters hand them back unchanged. Nothing is parsed or converted,
 * so every value except the integer id stays as the column's text, including the unit settings,
 * the times and the Tempo/Csfa pairs. There are no setters, so a changed row needs a new instance
 * built from a cursor positioned on that row.
 */
package com.priletia.clubdevice.data;

import android.database.Cursor;

/**
 * Every field is written only by the constructor, so an instance is a fixed copy of the row as it
 * was when the cursor was read.
 */
public class SwingTalkUserDbData {
    /**
     * Column 0, the only one read with getInt; this 0 and the nulls below are always replaced,
     * because the constructor assigns every field.
     */
    private int mId = 0;
    /**
     * The fields from here down to mUserGrip map to columns 1 to 13 in declaration order.
     */
    private String mUserId = null;
    private String mUserEmail = null;
    /**
     * Column 3; this is a separate value from mUserPwTempo and mUserPwCsfa at columns 52 and 53,
     * which only share the name prefix.
     */
    private String mUserPw = null;
    private String mUserFbId = null;
    private String mUserFbPw = null;
    private String mUserFbToken = null;
    private String mUserImg = null;
    private String mUserFirstName = null;
    private String mUserLastName = null;
    private String mUserFb = null;
    private String mUserBirth = null;
    private String mUserGender = null;
    private String mUserGrip = null;

    /**
     * These six fields map to columns 14 to 19 in declaration order.
     */
    private String mUserTempoUnit = null;
    private String mUserCsUnit = null;
    private String mUserFaUnit = null;
    private String mUserLastSwingTime = null;
    private String mUserLastSwingTestTime   = null;
    private String mUserGuideSwingDisplay  = null;

    /**
     * Columns 20 to 63 hold 22 Tempo/Csfa pairs; pair k, counting from 0 at Tts, has its Tempo at
     * 20+2k and its Csfa at 21+2k, e.g. I3 is pair 9, so it reads 38 and 39.
     */
    private String mUserTtsTempo = null;
    private String mUserTtsCsfa = null;
    private String mUserDriverTempo = null;
    private String mUserDriverCsfa = null;
    private String mUserW3Tempo = null;
    private String mUserW3Csfa = null;
    private String mUserW4Tempo = null;
    private String mUserW4Csfa = null;
    private String mUserW5Tempo = null;
    private String mUserW5Csfa = null;
    private String mUserH2Tempo = null;
    private String mUserH2Csfa = null;
    private String mUserH3Tempo = null;
    private String mUserH3Csfa = null;
    private String mUserH4Tempo = null;
    private String mUserH4Csfa = null;
    private String mUserH5Tempo = null;
    private String mUserH5Csfa = null;
    private String mUserI3Tempo = null;
    private String mUserI3Csfa = null;
    private String mUserI4Tempo = null;
    private String mUserI4Csfa = null;
    private String mUserI5Tempo = null;
    private String mUserI5Csfa = null;
    private String mUserI6Tempo = null;
    private String mUserI6Csfa = null;
    private String mUserI7Tempo = null;
    private String mUserI7Csfa = null;
    private String mUserI8Tempo = null;
    private String mUserI8Csfa = null;
    private String mUserI9Tempo = null;
    private String mUserI9Csfa = null;
    private String mUserPwTempo = null;
    private String mUserPwCsfa = null;
    private String mUserAwTempo = null;
    private String mUserAwCsfa = null;
    private String mUserSw1Tempo = null;
    private String mUserSw1Csfa = null;
    private String mUserSw2Tempo = null;
    private String mUserSw2Csfa = null;
    private String mUserLwTempo = null;
    private String mUserLwCsfa = null;
    private String mUserPtTempo = null;
    private String mUserPtCsfa = null;

    /**
     * Reads the row the cursor currently points at, so the caller must move it onto a row first;
     * indexes are positional, so the query must list its columns in exactly this order, and a
     * reordered projection silently puts values in the wrong fields. The cursor is only read,
     * never moved or closed, so its owner still has to close it.
     */
    public SwingTalkUserDbData(Cursor c) {
        // From here on, all 63 remaining columns go through getString, so any numeric values
        // stored in them arrive as text.
        mId = c.getInt(0);
        mUserId = c.getString(1);
        mUserEmail = c.getString(2);
        mUserPw = c.getString(3);
        mUserFbId = c.getString(4);
        mUserFbPw = c.getString(5);
        mUserFbToken = c.getString(6);
        mUserImg = c.getString(7);
        mUserFirstName = c.getString(8);
        mUserLastName = c.getString(9);
        mUserFb = c.getString(10);
        mUserBirth = c.getString(11);
        mUserGender = c.getString(12);
        mUserGrip = c.getString(13);
        // The unit settings are kept as the raw column text; no conversion to an enum or number
        // happens here.
        mUserTempoUnit = c.getString(14);
        mUserCsUnit = c.getString(15);
        mUserFaUnit = c.getString(16);
        mUserLastSwingTime = c.getString(17);
        mUserLastSwingTestTime = c.getString(18);
        mUserGuideSwingDisplay = c.getString(19);
        // From here the columns alternate Tempo then Csfa, starting with the Tts pair at 20 and
        // 21.
        mUserTtsTempo = c.getString(20);
        mUserTtsCsfa = c.getString(21);
        mUserDriverTempo = c.getString(22);
        mUserDriverCsfa = c.getString(23);
        mUserW3Tempo = c.getString(24);
        mUserW3Csfa = c.getString(25);
        mUserW4Tempo = c.getString(26);
        mUserW4Csfa = c.getString(27);
        mUserW5Tempo = c.getString(28);
        mUserW5Csfa = c.getString(29);
        mUserH2Tempo = c.getString(30);
        mUserH2Csfa = c.getString(31);
        mUserH3Tempo = c.getString(32);
        mUserH3Csfa = c.getString(33);
        mUserH4Tempo = c.getString(34);
        mUserH4Csfa = c.getString(35);
        mUserH5Tempo = c.getString(36);
        mUserH5Csfa = c.getString(37);
        mUserI3Tempo = c.getString(38);
        mUserI3Csfa = c.getString(39);
        mUserI4Tempo = c.getString(40);
        mUserI4Csfa = c.getString(41);
        mUserI5Tempo = c.getString(42);
        mUserI5Csfa = c.getString(43);
        mUserI6Tempo = c.getString(44);
        mUserI6Csfa = c.getString(45);
        mUserI7Tempo = c.getString(46);
        mUserI7Csfa = c.getString(47);
        mUserI8Tempo = c.getString(48);
        mUserI8Csfa = c.getString(49);
        mUserI9Tempo = c.getString(50);
        mUserI9Csfa = c.getString(51);
        mUserPwTempo = c.getString(52);
        mUserPwCsfa = c.getString(53);
        mUserAwTempo = c.getString(54);
        mUserAwCsfa = c.getString(55);
        mUserSw1Tempo = c.getString(56);
        mUserSw1Csfa = c.getString(57);
        mUserSw2Tempo = c.getString(58);
        mUserSw2Csfa = c.getString(59);
        mUserLwTempo = c.getString(60);
        mUserLwCsfa = c.getString(61);
        // Column 63 is the highest index read, so the cursor must expose at least 64 columns.
        mUserPtTempo = c.getString(62);
        mUserPtCsfa = c.getString(63);
    }

    /**
     * Column 1; like every getter here, it returns the stored reference with no null check or
     * conversion.
     */
    public String getmUserId() {
        return mUserId;
    }

    public String getmUserEmail() {
        return mUserEmail;
    }

    public String getmUserPw() {
        return mUserPw;
    }

    public String getmUserFbId() {
        return mUserFbId;
    }

    public String getmUserFbPw() {
        return mUserFbPw;
    }

    public String getmUserFbToken() {
        return mUserFbToken;
    }

    public String getmUserImg() {
        return mUserImg;
    }

    public String getmUserFirstName() {
        return mUserFirstName;
    }

    public String getmUserLastName() {
        return mUserLastName;
    }

    public String getmUserFb() {
        return mUserFb;
    }

    public String getmUserBirth() {
        return mUserBirth;
    }

    public String getmUserGender() {
        return mUserGender;
    }

    public String getmUserGrip() {
        return mUserGrip;
    }

    /**
     * Returns column 14 as text; callers that need a unit type must parse this themselves.
     */
    public String getmUserTempoUnit() {
        return mUserTempoUnit;
    }

    public String getmUserCsUnit() {
        return mUserCsUnit;
    }

    public String getmUserFaUnit() {
        return mUserFaUnit;
    }

    public String getmUserLastSwingTime() {
        return mUserLastSwingTime;
    }

    public String getmUserLastSwingTestTime() {
        return mUserLastSwingTestTime;
    }

    public String getmUserGuideSwingDisplay() {
        return mUserGuideSwingDisplay;
    }

    /**
     * Returns column 20, the first Tempo of the pair block; its Csfa partner is column 21.
     */
    public String getmUserTtsTempo() {
        return mUserTtsTempo;
    }

    public String getmUserTtsCsfa() {
        return mUserTtsCsfa;
    }

    /**
     * Column 22, pair 1 of the block; the Csfa getter below returns column 23.
     */
    public String getmUserDriverTempo() {
        return mUserDriverTempo;
    }

    public String getmUserDriverCsfa() {
        return mUserDriverCsfa;
    }

    public String getmUserW3Tempo() {
        return mUserW3Tempo;
    }

    public String getmUserW3Csfa() {
        return mUserW3Csfa;
    }

    public String getmUserW4Tempo() {
        return mUserW4Tempo;
    }

    public String getmUserW4Csfa() {
        return mUserW4Csfa;
    }

    public String getmUserW5Tempo() {
        return mUserW5Tempo;
    }

    public String getmUserW5Csfa() {
        return mUserW5Csfa;
    }

    public String getmUserH2Tempo() {
        return mUserH2Tempo;
    }

    public String getmUserH2Csfa() {
        return mUserH2Csfa;
    }

    public String getmUserH3Tempo() {
        return mUserH3Tempo;
    }

    public String getmUserH3Csfa() {
        return mUserH3Csfa;
    }

    public String getmUserH4Tempo() {
        return mUserH4Tempo;
    }

    public String getmUserH4Csfa() {
        return mUserH4Csfa;
    }

    public String getmUserH5Tempo() {
        return mUserH5Tempo;
    }

    public String getmUserH5Csfa() {
        return mUserH5Csfa;
    }

    public String getmUserI3Tempo() {
        return mUserI3Tempo;
    }

    public String getmUserI3Csfa() {
        return mUserI3Csfa;
    }

    public String getmUserI4Tempo() {
        return mUserI4Tempo;
    }

    public String getmUserI4Csfa() {
        return mUserI4Csfa;
    }

    public String getmUserI5Tempo() {
        return mUserI5Tempo;
    }

    public String getmUserI5Csfa() {
        return mUserI5Csfa;
    }

    public String getmUserI6Tempo() {
        return mUserI6Tempo;
    }

    public String getmUserI6Csfa() {
        return mUserI6Csfa;
    }

    public String getmUserI7Tempo() {
        return mUserI7Tempo;
    }

    public String getmUserI7Csfa() {
        return mUserI7Csfa;
    }

    public String getmUserI8Tempo() {
        return mUserI8Tempo;
    }

    public String getmUserI8Csfa() {
        return mUserI8Csfa;
    }

    public String getmUserI9Tempo() {
        return mUserI9Tempo;
    }

    public String getmUserI9Csfa() {
        return mUserI9Csfa;
    }

    /**
     * Column 52, pair 16 (20+2·16); not to be confused with getmUserPw, which returns column 3.
     */
    public String getmUserPwTempo() {
        return mUserPwTempo;
    }

    public String getmUserPwCsfa() {
        return mUserPwCsfa;
    }

    public String getmUserAwTempo() {
        return mUserAwTempo;
    }

    public String getmUserAwCsfa() {
        return mUserAwCsfa;
    }

    public String getmUserSw1Tempo() {
        return mUserSw1Tempo;
    }

    public String getmUserSw1Csfa() {
        return mUserSw1Csfa;
    }

    public String getmUserSw2Tempo() {
        return mUserSw2Tempo;
    }

    public String getmUserSw2Csfa() {
        return mUserSw2Csfa;
    }

    public String getmUserLwTempo() {
        return mUserLwTempo;
    }

    public String getmUserLwCsfa() {
        return mUserLwCsfa;
    }

    public String getmUserPtTempo() {
        return mUserPtTempo;
    }

    public String getmUserPtCsfa() {
        return mUserPtCsfa;
    }
}
