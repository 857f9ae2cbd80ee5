/*
 * Immutable profile record made through the nested Builder: callers chain setters on one Builder,
 * each returning that same Builder, then call build, which hands the Builder to the private
 * constructor to copy its nine values into final fields. Values never set stay null, and all of
 * them share the one type T.
 */
package com.priletia.clubdevice.user;

public class ProfileUserData <T>{


    private final T mProfileUserImage;
    private final T mProfileUserFirstName;
    private final T mProfileUserLastName;
    private final T mProfileId;
    private final T mProfilePwd;
    private final T mProfileUserBirth;
    private final T mProfileUserGender;
    private final T mProfileUserGrip;
    private final T mProfileUserCountry;


    /**
     * Private so records come only from Builder.build; values are copied at build time, so later
     * setter calls on the same Builder leave records already built unchanged.
     */
    private ProfileUserData(Builder<T> builder) {
        mProfileUserImage =builder._ProfileUserImage ;
        mProfileUserFirstName =builder._ProfileUserFirstName ;
        mProfileUserLastName =builder._ProfileUserLastName ;
        mProfileId =builder._ProfileUserId ;
        mProfilePwd =builder._ProfileUserPwd ;
        mProfileUserBirth =builder._ProfileUserBirth ;
        mProfileUserGender = builder._ProfileUserGender;
        mProfileUserGrip = builder._ProfileUserGrip;
        mProfileUserCountry = builder._ProfileUserCountry;
    }

    public T getmProfileUserImage() {
        return mProfileUserImage;
    }

    public T getmProfileUserFirstName() {
        return mProfileUserFirstName;
    }

    public T getmProfileUserLastName() {
        return mProfileUserLastName;
    }

    public T getmProfileId() {
        return mProfileId;
    }

    public T getmProfilePwd() {
        return mProfilePwd;
    }

    public T getmProfileUserBirth() {
        return mProfileUserBirth;
    }

    public T getmProfileUserGender() {
        return mProfileUserGender;
    }

    public T getmProfileUserGrip() {
        return mProfileUserGrip;
    }

    public T getmProfileUserCountry() {
        return mProfileUserCountry;
    }

    /**
     * Has no locking, so sharing one Builder across threads needs outside synchronisation.
     */
    public static class Builder <T>  {

        private T _ProfileUserImage;
        private T _ProfileUserFirstName;
        private T _ProfileUserLastName;
        private T _ProfileUserId;
        private T _ProfileUserPwd;
        private T _ProfileUserBirth;
        private T _ProfileUserGender;
        private T _ProfileUserGrip;
        private T _ProfileUserCountry;




        /**
         * Each setter also takes null and overwrites any earlier value, so calling one twice keeps
         * the last.
         */
        public Builder<T> setUserImage(T sVal) {
            _ProfileUserImage = sVal;
            return this;
        }

        public Builder<T> setUserFirstName(T sVal) {
            _ProfileUserFirstName = sVal;
            return this;
        }
        public Builder<T> setUserLastName(T sVal) {
            _ProfileUserLastName = sVal;
            return this;
        }
        public Builder<T> setUserId(T sVal) {
            _ProfileUserId = sVal;
            return this;
        }


        public Builder<T> setUserPwd(T sVal) {
            _ProfileUserPwd = sVal;
            return this;
        }
        public Builder<T> setUserBirth(T sVal) {
            _ProfileUserBirth = sVal;
            return this;
        }

        public Builder<T> setUserGender(T sVal) {
            _ProfileUserGender = sVal;
            return this;
        }

        public Builder<T> setUserGrip(T sVal) {
            _ProfileUserGrip = sVal;
            return this;
        }

        public Builder<T> setUserCountry(T sVal) {
            _ProfileUserCountry = sVal;
            return this;
        }



        /**
         * Each call makes a new record from the Builder's current values, so one Builder can
         * produce several records; with no setters called, every getter returns null.
         */
        public ProfileUserData<T> build() {
            return new ProfileUserData<T>(this);
        }

    }
}
