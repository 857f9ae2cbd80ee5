/*
 * Holds a status code and a list of entries with dates, a version, ko and en locations, a message
 * and an id. No code here assigns any field, so each stays null or 0 until filled from outside;
 * getUser returns the list in the field app.
 */
package com.priletia.clubdevice.data;

import java.util.ArrayList;

public class TermsPolicyDataResponseJson {

    private int status_code = 0;
    private ArrayList<UserInfo> app = null;


    public int getStatus_code() {
        return status_code;
    }

    public ArrayList<UserInfo> getUser() {
        return app;
    }

    /**
     * Declared as an inner, non-static class, so each instance is tied to an enclosing
     * TermsPolicyDataResponseJson.
     */
    public class UserInfo {

        String end_date = null;
        String start_date = null;
        String version = null;
        String ko_location = null;
        String en_location = null;
        String message = null;
        int id = 0;

        public String getEnLocation() {
            return en_location;
        }

        public String getEndDate() {
            return end_date;
        }

        public int getId() {
            return id;
        }

        public String getKoLocation() {
            return ko_location;
        }

        public String getMessage() {
            return message;
        }

        public String getStartdate() {
            return start_date;
        }

        public String getVersion() {
            return version;
        }
    }
}
