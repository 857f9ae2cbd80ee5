/*
 * Wraps a swings list of single-swing download records, which stays null when the key is absent.
 */
package com.priletia.clubdevice.data;

import java.util.ArrayList;

public class SwingTalkDownloadSwingDataSingleListJson {
    private ArrayList<SwingSingleDataAtDownLoad> swings = null;

    public ArrayList<SwingSingleDataAtDownLoad> getSwings() {
        return swings;
    }
}
