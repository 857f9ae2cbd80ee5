/*
 * Holds a user-info reply: a numeric id, status code and message at top level, plus a nested user
 * profile whose fields, including its own id, are all Strings.
 */
package com.priletia.clubdevice.data;

public class SwingTalkGetUserInfoJson {
    /**
     * The top-level id is an int defaulting to 0 and is separate from the String id inside user.
     */
    private int id=0;
    private int status_code=0;
    private String message =null;
    private UserInfo user = null;

    public int getId() {
        return id;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public UserInfo getUser() {
        return user;
    }

    /**
     * An inner class, so each instance belongs to a SwingTalkGetUserInfoJson; every field defaults
     * to null, so a profile lacking a key returns null from its getter rather than an empty
     * string.
     */
    public class UserInfo
    {
        String id=null;
        String email = null;
        String photo_url =null;
        String gender =null;
        String first_name =null;
        String last_name =null;
        String country=null;
        String birth = null;
        String facebook_id = null;
        String grip_type = null;

        public String getId() {
            return id;
        }

        public String getEmail() {
            return email;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public String getGender() {
            return gender;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }


        public String getCountry() {
            return country;
        }

        public String getBirth() {
            return birth;
        }


        public String getFacebook_id() {
            return facebook_id;
        }


        public String getGrip_type() {
            return grip_type;
        }
    }


}
