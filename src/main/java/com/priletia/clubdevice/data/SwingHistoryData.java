package com.priletia.clubdevice.data;

import android.os.Parcelable;

/**
 * Subclasses must implement Parcelable's writeToParcel and a CREATOR; the protected fields below
 * are the state they are expected to read and write, in a matching order.
 */
public abstract class SwingHistoryData implements Parcelable {
	
	/**
	 * mId 순차
	 * mUserID  USER ID
	 * mSwingId 스윙고유 ID(Main Key)
	 * mSwingType 스윙타입(full/putt/short)
	 * mClub 클럽명 
	 * mTotal 총 토탈
	 * mTempo 템포
	 * mClubSpeedOrFaceAngle 클럽스피드 or페이스 앵글
	 * mSwingDate 전송날짜-변형
	 * mRowFile 파일명
	 * 
	 * mTodayCount 오늘의 스윙횟수
	 * mLikeSwing 라이크등록 여부
	 * mGripType 그립타입
	 *
	 * mTestItemVal nanoswing test container 값
	 * */


    protected int mId = 0;
    protected String mUserID = null;
    protected String mSwingId = null;
    protected String mSwingType = null;
    protected String mClub = null;
    protected int mTotal = 0;
    protected double mTempo = 0.0d;
    /**
     * One slot carries two meanings: club speed for full swings and face angle for putts, so read
     * it together with mSwingType.
     */
    protected double mClubSpeedOrFaceAngle = 0.0d;
    protected String mSwingDate = null;
    protected String mRowFile = null;
    /**
     * Holds the swing date as a long that matches the swing file name, alongside the string form
     * in mSwingDate.
     */
    protected long mSwingAllDateTime = 0;

    /**
     * Today count, like flag and grip type stay strings as received, so callers must parse them
     * and handle null.
     */
    protected String mTodayCount = null;
    protected String mLikeSwing = null;
    protected String mGripType =null;
    protected String mTestItemVal =null;


	/**
	 * 
	 *
	 * 스윙 순차No Get
	 * @return 스윙 No 반환
	 *
	 * */
	
	public abstract int getmId();


	/**
	 * 
	 *
	 * User ID Get
	 * @return User ID 반환
	 *
	 * */
	
	public abstract String getmUserID();
	
	
	
	/**
	 * 
	 *
	 * 스윙 ID(메인키)Get
	 * @return Swing ID 반환
	 *
	 * */
	
	public abstract String getmSwingId();


	/**
	 * 
	 *
	 * Swing Type(풀스윙/퍼팅/숏게임)Get
	 * @return Swing Type 반환
	 *
	 * */
	
	public abstract String getmSwingType();


	/**
	 * 
	 *
	 * Club 이름Get
	 * @return Club 이름 반환
	 *
	 * */
	
	public abstract String getmClub();


	/**
	 * 
	 *
	 * Swing 템포 Get
	 * @return Swing 템포 반환
	 *
	 * */
	
	public abstract double getmTempo();


	/**
	 * 
	 *
	 * Swing 총 토탈 Get
	 * @return Swing 총 토탈 반환
	 *
	 * */
	
	public abstract int getmTotal();


	/**
	 * 
	 *
	 * clubspeed Get(풀스윙)
	 * FaceAngle Get(퍼팅)
	 *@return 스윙 타입에 따른 스피드 반환
	 *
	 * */


	public abstract double getmClubSpeedOrFaceAngle();
	
	
	
	/**
	 * 
	 *
	 * swing 날짜 Get
	 *@return swing 날짜(String ) 반환
	 *
	 * */
	
	public abstract String getmSwingDate();


	/**
	 * 
	 *
	 * swing 날짜 Get(long형태로 파일 이름과 같음)
	 *@return swing 날짜(long ) 반환
	 *
	 * */

	public abstract long getmSwingAllDateTime();


	public abstract String getmTodayCount();

	public abstract String getmLikeSwing();

	public abstract String getmGripType();


	public abstract String getmTestItemVal();


	/**
	 * 
	 *
	 * 스윙 파일 이름 Get
	 *@return 스윙 파일 이름 반환
	 *
	 * */


	public abstract String getmRowFile();
}
