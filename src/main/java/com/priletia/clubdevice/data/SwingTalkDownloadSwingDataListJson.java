/*
 * Wraps the swings list of downloaded swing records, which stays null if the reply has none.
 */
package com.priletia.clubdevice.data;

import java.util.ArrayList;

public class SwingTalkDownloadSwingDataListJson {
    private ArrayList<SwingDataAtDownLoad> swings = null;

    public ArrayList<SwingDataAtDownLoad> getSwings() {
        return swings;
    }
}
