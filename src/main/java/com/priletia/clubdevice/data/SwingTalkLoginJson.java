/*
 * Holds a login reply: a token and a duration kept as Strings, and a numeric id defaulting to 0.
 */
package com.priletia.clubdevice.data;

public class SwingTalkLoginJson {
    private String token = null;
    private String duration = null;
    private int id = 0;

    public String getToken() {
        return token;
    }

    public String getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }
}
