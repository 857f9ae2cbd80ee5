/*
 * Adds a single swing's data path, like flag, daily count, user swing id and grip type to the
 * downloaded swing record; each is a public String that stays null unless set.
 */
package com.priletia.clubdevice.data;

public class SwingSingleDataAtDownLoad extends SwingDataAtDownLoad {
    public String data_path = null;
    public String id =null;
    public String is_like=null;
    public String today_count=null;
    public String user_swing_id = null;
    public String grip_type = null;

    public String getData_path() {
        return data_path;
    }

    public String getId() {
        return id;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getToday_count() {
        return today_count;
    }

    public String getUser_swing_id() {
        return user_swing_id;
    }


    /**
     * Returns grip_type even though the getter name differs.
     */
    public String getUser_grip() {
        return grip_type;
    }
}
