/*
 * Wraps a list of SwingExDataAtDownLoad entries under swings, which stays null when absent.
 */
package com.priletia.clubdevice.data;

import java.util.ArrayList;

public class SwingTalkDownloadSwingDataExListJson {
    private ArrayList<SwingExDataAtDownLoad> swings = null;

    public ArrayList<SwingExDataAtDownLoad> getSwings() {
        return swings;
    }
}
