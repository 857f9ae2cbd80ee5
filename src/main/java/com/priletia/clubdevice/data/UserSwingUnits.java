package com.priletia.clubdevice.data;

import android.content.Context;

import com.priletia.clubdevice.util.SharedPreferencesUtil;

public class UserSwingUnits {

    private static final String TAG = "SwingUnitsUtil";

    private Context mContext = null;
    /**
     * The angle unit is always "deg", while speed and distance come from stored preferences when
     * this object is built.
     */
    private Config.SwingAngle mSwingAngle = Config.SwingAngle.valueOf("deg");
    /**
     * valueOf throws if the stored text is null or not a constant name, so bad preference data
     * makes construction fail.
     */
    private Config.SwingSpeed mSwingSpeed = Config.SwingSpeed.valueOf(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SPEED));
    private Config.SwingDistence mSwingDistence = Config.SwingDistence.valueOf(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.DISTANCE));


    /**
     *  변수에 저장된 Config 유닛의 내부적인 관리를 위해 private Constructor 설정
     *  외부에서는 필요시 getInstance()를 사용하여 유닛적용시 사용.
     */
    private UserSwingUnits(Context context) {
        mContext = context;
    }

    /**
     * 멀티 스레드 환경에서도 안전하기 위해 getter 에서 Double Checked Locking 패턴 적용
     */
    private static volatile UserSwingUnits mUserSwingUnitsUniqueInstance;

    /**
     * Only the first call's context is kept, and later calls ignore their argument.
     */
    public static UserSwingUnits getInstance(Context context) {
        if (mUserSwingUnitsUniqueInstance == null) {
            synchronized (UserSwingUnits.class) {
                if (mUserSwingUnitsUniqueInstance == null) {
                    mUserSwingUnitsUniqueInstance = new UserSwingUnits(context);
                }
            }
        }

        return mUserSwingUnitsUniqueInstance;
    }

    /**
     * 전달된 유닛 이름을 Config 값으로 변환만 하며, 저장된 유닛은 바뀌지 않는다.
     */
    public void setSwingUnits(String speed, String angle, String distence, int clubtype){

        // These lines only check that the names are valid: valueOf throws IllegalArgumentException
        // on an unknown name, and its result is thrown away. The distance text is checked against
        // SwingDistence, and clubtype is unused.
        Config.SwingSpeed.valueOf(speed);
        Config.SwingAngle.valueOf(angle);
        Config.SwingDistence.valueOf(distence);

    }

    /**
     * This returns the unit read when the instance was created; later preference changes are not
     * picked up.
     */
    public Config.SwingSpeed getSwingSpeedUnits(){

        return mSwingSpeed;

    }

    public Config.SwingAngle getSwingAngleUnits(){

        return mSwingAngle;

    }

    public Config.SwingDistence getSwingDistenceUnits(){

        return mSwingDistence;

    }



}
