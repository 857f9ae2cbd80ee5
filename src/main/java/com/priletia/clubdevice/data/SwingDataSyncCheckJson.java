package com.priletia.clubdevice.data;

/**
 * Server's last update times ("yyyy-MM-dd HH:mm:ss" or null) of single swings and test groups.
 */
public class SwingDataSyncCheckJson {
    /**
     * Gson matches these by field name; a renamed field is left null.
     */
    private String single = null;
    private String exmode = null;
    /**
     * Stays 0 when the reply has no status key.
     */
    private int status = 0;

    public String getSingle() {
        return single;
    }

    public String getExmode() {
        return exmode;
    }

    public int getStatus() {
        return status;
    }
}
