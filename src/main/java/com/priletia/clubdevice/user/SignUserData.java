/*
 * Immutable sign-up record made through the nested Builder: chained setters fill the Builder, and
 * build copies its seven values through the private constructor into final fields. Values never
 * set stay null.
 */
package com.priletia.clubdevice.user;

public class SignUserData <T>{

    private final T mSignUserGrip;
    private final T mSignUserFirstName;
    private final T mSignUserSecondName;
    private final T mSignUserId;
    private final T mSignUserEmail;
    private final T mSignUserPassword;
    private final T mSignUserConfirm;

    /**
     * Reachable only from Builder.build; the copy is taken then, so changing the Builder
     * afterwards does not touch this record.
     */
    private SignUserData(Builder<T> builder) {
        mSignUserGrip = builder.mSignUserGrip;
        mSignUserFirstName =builder.mSignUserFirstName ;
        mSignUserSecondName =builder.mSignUserSecondName ;
        mSignUserId = builder.mSignUserId;
        mSignUserEmail =builder.mSignUserEmail ;
        mSignUserPassword =builder.mSignUserPassword ;
        mSignUserConfirm =builder.mSignUserConfirm ;
    }

    public T getmSignUserGrip() {
        return mSignUserGrip;
    }

    public T getmSignUserFirstName() {
        return mSignUserFirstName;
    }

    public T getmSignUserSecondName() {
        return mSignUserSecondName;
    }

    public T getmSignUserEmail() {
        return mSignUserEmail;
    }

    public T getmSignUserPassword() {
        return mSignUserPassword;
    }

    public T getmSignUserConfirm() {
        return mSignUserConfirm;
    }

    public T getmSignUserId() {
        return mSignUserId;
    }

    public static class Builder <T>  {

        private T mSignUserGrip;
        private T mSignUserFirstName;
        private T mSignUserSecondName;
        private T mSignUserId;
        private T mSignUserEmail;
        private T mSignUserPassword;
        /**
         * Password and confirmation are kept as separate values and nothing here compares them, so
         * a mismatched pair builds as readily as a matching one.
         */
        private T mSignUserConfirm;

        public Builder<T> setUserFirstName(T sVal) {
            mSignUserFirstName = sVal;
            return this;
        }
        public Builder<T> setUserSecondName(T sVal) {
            mSignUserSecondName = sVal;
            return this;
        }

        public Builder<T> setUserEmail(T sVal) {
            mSignUserEmail = sVal;
            return this;
        }
        public Builder<T> setUserId(T sVal) {
            mSignUserId = sVal;
            return this;
        }

        public Builder<T> setUserPassword(T sVal) {
            mSignUserPassword = sVal;
            return this;
        }
        public Builder<T> setUserConfirm(T sVal) {
            mSignUserConfirm = sVal;
            return this;
        }

        /**
         * Setters may be called in any order and more than once; the last value wins, null
         * included.
         */
        public Builder<T> setUserGrip(T sVal) {
            mSignUserGrip = sVal;
            return this;
        }


        /**
         * Each call builds a fresh record from the current values, so one Builder can yield
         * several.
         */
        public SignUserData<T> build() {
            return new SignUserData<T>(this);
        }

    }
}
