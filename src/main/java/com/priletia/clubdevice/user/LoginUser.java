/*
 * Holds one login's credentials, all of type T, plus a "Y"/"N" flag that the chosen constructor
 * sets to mark a Facebook login or an email one; there are no setters, so values stay fixed once
 * built.
 */
package com.priletia.clubdevice.user;

public class LoginUser <T>{


    private  final String FACEBOOK_Y ="Y";
    private  final String FACEBOOK_N ="N";

    private  T mUserEmail = null ;
    private  T mUserPw = null;
    private  T mUserFacebook = null;
    private  T mUserFacebookEmail = null;



    public LoginUser() {
    }

    // for email
    public LoginUser(T id, T pw) {
        this.mUserEmail = id;
        this.mUserPw = pw;
        // The cast is unchecked, so the flag is a String whatever T is.
        this.mUserFacebook =(T)FACEBOOK_N;
    }


    // for FB
    public LoginUser(T fbId, T pw, T fbToken, T fbmail) {
        this.mUserEmail = fbId;
        this.mUserPw = pw;
        this.mUserFacebook = (T)FACEBOOK_Y;
        this.mUserFacebookEmail = fbmail;
    }


    public T getmUserEmail() {
        return mUserEmail;
    }

    public T getmUserPw() {
        return mUserPw;
    }

    public T getmUserFacebook() {
        return mUserFacebook;
    }

    public T getmUserFacebookEmail() {
        return mUserFacebookEmail;
    }
}
