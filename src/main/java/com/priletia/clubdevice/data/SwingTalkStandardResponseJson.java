/*
 * Holds the common id, status code and message reply shown above; id is kept as a String and
 * status_code as an int defaulting to 0.
 */
package com.priletia.clubdevice.data;

/**
 * {"id":11,
 * "status_code":200,
 * "message":"..."
 * }
 */

public class SwingTalkStandardResponseJson {
    private String id =null;
    private int status_code = 0;
    private String message = null;

    public String getId() {
        return id;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }
}
