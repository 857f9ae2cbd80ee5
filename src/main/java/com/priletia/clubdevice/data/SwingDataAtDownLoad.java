package com.priletia.clubdevice.data;

/**
 * Fields shared by the downloaded single and test swings; names match the download JSON keys.
 */
public class SwingDataAtDownLoad {
    /**
     * Every value arrives as a String and stays null if its key is missing, so callers parse the
     * numbers themselves.
     */
    public String club_type = null;
    public String tempo = null;
    public String speed_fa = null;
    public String swing_time = null;

    public String getClub_type() {
        return club_type;
    }

    public String getTempo() {
        return tempo;
    }

    public String getSpeed_fa() {
        return speed_fa;
    }

    public String getSwing_time() {
        return swing_time;
    }
}
