/*
 * Generic holder for three values of one type T: swing speed, angle and club type, all given at
 * construction; speed and angle can be replaced later, while club type keeps its constructed
 * value.
 */
package com.priletia.clubdevice.data;

/**
 * Swing speed, angle를 셋팅하기 위한클래스.
 **/
public class SwingUnits<T> {

    private T mSwingSpeed = null;
    private T mAngle = null;
    private T mClubType = null;

    public SwingUnits(T speed, T angle, T clubtype) {
        mSwingSpeed = speed;
        mAngle = angle;
        mClubType = clubtype;
    }

    public T getmSwingSpeed() {
        return mSwingSpeed;
    }

    public T getmAngle() {
        return mAngle;
    }

    public T getmClubType() {
        return mClubType;
    }

    public void setmSwingSpeed(T mSwingSpeed) {
        this.mSwingSpeed = mSwingSpeed;
    }

    public void setmAngle(T mAngle) {
        this.mAngle = mAngle;
    }

}
