/*
 * Wraps one downloaded single-swing record, which stays null when absent.
 */
package com.priletia.clubdevice.data;

public class SwingTalkDownloadSwingDataSingleJson {
    private SwingSingleDataAtDownLoad swing = null;

    public SwingSingleDataAtDownLoad getSwing() {
        return swing;
    }
}
