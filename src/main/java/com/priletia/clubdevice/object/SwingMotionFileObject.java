/*
 * Carries a result file, given as a directory part and a name part of one generic type, plus
 * optional swing details that the caller sets one by one. Only the two file parts are set at
 * construction; every other field starts null. The Integer and Boolean fields are boxed, so an
 * unset value stays null rather than zero or false.
 */
package com.priletia.clubdevice.object;

import java.io.Serializable;

/**
 * The result file of a swing (directory and name) with what the motion screen needs to show it
 * and to page to the previous or next swing. Passed in bundles, so Serializable.
 */
public class SwingMotionFileObject<T> implements Serializable {

    /**
     * An explicit version id, so the serialized form stays readable only while the fields stay the
     * same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both file parts share the type T; serialization succeeds at run time only if the values
     * given for T are themselves serializable.
     */
    private T mFileUrl = null;
    private T mFileName = null;
    private Integer mClubType = null;
    private String mDate = null;
    private String mCount = null;
    private String mShotId = null;
    private String mShotTime = null;
    private String mSortType = null;
    private Boolean mNextprevType = null;
    private String mGripType = null;
    private String mIsAll = null;
    private String mPostion = null;
    private Boolean mCompareAble = null;

    /**
     * Stores both parts as given, with no checks, so either may be null.
     */
    public SwingMotionFileObject(T fileUrl, T fileName) {
        mFileUrl = fileUrl;
        mFileName = fileName;
    }

    public T getFileUrl() {
        return mFileUrl;
    }

    public T getFileName() {
        return mFileName;
    }

    /**
     * Returns the boxed value, so assigning it to an int while it is unset throws
     * NullPointerException.
     */
    public Integer getClubType() {
        return mClubType;
    }

    public void setClubType(Integer clubType) {
        mClubType = clubType;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getCount() {
        return mCount;
    }

    public void setCount(String count) {
        mCount = count;
    }

    public String getShotId() {
        return mShotId;
    }

    public void setShotId(String shotId) {
        mShotId = shotId;
    }

    public String getShotTime() {
        return mShotTime;
    }

    public String getSortType() {
        return mSortType;
    }

    public void setSortType(String sortType) {
        mSortType = sortType;
    }

    /**
     * Returns the boxed value, so using it as a boolean while it is unset throws
     * NullPointerException.
     */
    public Boolean getNextprevType() {
        return mNextprevType;
    }

    public void setNextprevType(Boolean nextprevType) {
        mNextprevType = nextprevType;
    }

    public String getGripType() {
        return mGripType;
    }

    public void setGripType(String gripType) {
        mGripType = gripType;
    }

    public String getIsAll() {
        return mIsAll;
    }

    public void setIsAll(String isAll) {
        mIsAll = isAll;
    }

    public String getPostion() {
        return mPostion;
    }

    public void setPostion(String postion) {
        mPostion = postion;
    }

    public Boolean getCompareAble() {
        return mCompareAble;
    }

    public void setCompareAble(Boolean compareAble) {
        mCompareAble = compareAble;
    }
}
