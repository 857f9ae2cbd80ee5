/*
 * Holds an app version reply: an int status code defaulting to 0, and version, store and otherapp
 * strings that stay null when absent.
 */
package com.priletia.clubdevice.data;

public class SwingTalkAppVersionJson {
    private int status_code = 0;
    private String version = null;
    private String store = null;
    private String otherapp = null;

    public int getStatus_code() {
        return status_code;
    }

    public String getVersion() {
        return version;
    }

    public String getStore() {
        return store;
    }


    public String getOtherapp() {
        return otherapp;
    }
}
