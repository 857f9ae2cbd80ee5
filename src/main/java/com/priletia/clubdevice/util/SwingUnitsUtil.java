package com.priletia.clubdevice.util;

import android.content.Context;

import com.priletia.clubdevice.R;
import com.priletia.clubdevice.data.Config;
import com.priletia.clubdevice.data.SwingUnits;
import com.priletia.clubdevice.data.UserSwingUnits;

import java.util.ArrayList;

/**
 * Singleton holding the speed and distance unit codes. The unit codes are static, so every static
 * converter reads them, and they stay 0 until getInstance has run once.
 */
public class SwingUnitsUtil {

    // Debugging
    private static final String TAG = "SwingUnitsUtil";
    // Unique Instance
    private volatile static SwingUnitsUtil mSwingUnitsUtilUniqueInstance = null;

    // Set context
    private static Context mContext = null;
    /**
     * Speed unit code: 0 miles per hour, 1 km/h, 2 metres per second. Any other value makes the
     * speed methods return null.
     */
    private static int _speedUnit = 0;
    /**
     * Distance unit code: 0 inches, 1 centimetres.
     */
    private static int _distenceUnit = 0;

	/**
	 * init singleton instance
	 * 
	 * @param context
	 *            Activitys Context
	 * @return SwingUnitsUtil instance
	 */
	public static SwingUnitsUtil getInstance(Context context) {
		if (mSwingUnitsUtilUniqueInstance == null) {
			synchronized (SwingUnitsUtil.class) {
				if (mSwingUnitsUtilUniqueInstance == null) {
                    mSwingUnitsUtilUniqueInstance = new SwingUnitsUtil(
                            context);
					mContext = context;
                    // Integer.valueOf throws NumberFormatException when the stored preference is
                    // not a decimal integer, and the instance is already assigned by then, so
                    // later calls skip this read.
                    _speedUnit = Integer.valueOf(SharedPreferencesUtil
                            .get(SharedPreferencesUtil.Cmd.SPEED));
                    _distenceUnit = Integer.valueOf(SharedPreferencesUtil
                            .get(SharedPreferencesUtil.Cmd.DISTANCE));
				}
			}
		}
		return mSwingUnitsUtilUniqueInstance;
	}

    private SwingUnitsUtil(Context context) {
        mContext = context;
    }

    /**
	 * return configured getConfiguredSpeed string
	 * 
	 * @param mpsSpeed
	 *            speed in metres per second
	 * @return rounded int getConfiguredSpeed string
	 */
	public static String getConfiguredSpeed(double mpsSpeed) {
		String val = null;

		// Input is in metres per second. For example 10 m/s becomes 22 in mph (22.369 rounded) and
		// 36 in km/h.
		switch (_speedUnit) {

		// miles per hour
		case 0:
			mpsSpeed *= 2.23693629;
			val = Integer.toString((int) Math.round(mpsSpeed));
			break;

		// Metric units
		case 1:
			mpsSpeed *= 3.6;
			val = Integer.toString((int) Math.round(mpsSpeed));
			break;

		// metre per second
		case 2:
			val = Integer.toString((int) Math.round(mpsSpeed));
			break;

		default:
			// An unknown unit code returns null without logging.
			return val;
		}
		SwingTalkLog.d(TAG, "SwingUnitsUtil getConfiguredSpeed : " + mpsSpeed);
		return val;
	}

	/**
	 * return proswing data conf getProswingSpeed string
	 * 
	 * @param mpsSpeed
	 *            speed in miles per hour
	 * @return rounded int getConfiguredSpeed string
	 */
	public static String getProswingSpeed(double mpsSpeed) {
		String val = null;

		// Input is in miles per hour. For example 100 mph becomes 161 in km/h (160.93 rounded) and
		// 45 in m/s (44.70 rounded).
		switch (_speedUnit) {

		// miles per hour
		case 0:
			val = Integer.toString((int) Math.round(mpsSpeed));
			break;

		// Metric units
		case 1:
			mpsSpeed *= 1.609344;
			val = Integer.toString((int) Math.round(mpsSpeed));
			break;

		// metre per second
		case 2:
			mpsSpeed *= 0.44704;
			val = Integer.toString((int) Math.round(mpsSpeed));
			break;

		default:
			return val;
		}
		SwingTalkLog.d(TAG, "SwingUnitsUtil getProswingSpeed : " + mpsSpeed);
		return val;
	}

	/**
	 * return configured swing goal speed
	 * 
	 * @param mpsSpeed
	 *            speed in miles per hour
	 * @return configured speed
	 */
	public static String getGoalSpeed(double mpsSpeed) {
		String val = null;

		// Same conversion as getProswingSpeed, with the rounded result capped at 150 mph, 250 km/h
		// or 70 m/s.
		switch (_speedUnit) {

		// miles per hour
		case 0:
            if ((int) Math.round(mpsSpeed) > 150) {
                val = "150";
            } else {
                val = Integer.toString((int) Math.round(mpsSpeed));
            }
			break;

		// Metric units
		case 1:
			mpsSpeed *= 1.609344;
            if ((int) Math.round(mpsSpeed) > 250) {
                val = "250";
            } else {
                val = Integer.toString((int) Math.round(mpsSpeed));
            }
			break;

		// metre per second
		case 2:
			mpsSpeed *= 0.44704;
            if ((int) Math.round(mpsSpeed) > 70) {
                val = "70";
            } else {
                val = Integer.toString((int) Math.round(mpsSpeed));
            }
			break;

		default:
			return val;
		}
		SwingTalkLog.d(TAG, "SwingUnitsUtil getConfiguredSpeed : " + val);
		return val;
	}

	/**
	 * convert a speed in the configured unit to miles per hour
	 * 
	 * @param mpsSpeed
	 *            speed in the configured unit
	 * @return speed in miles per hour
	 */
	public static String setChangeSpeed(double mpsSpeed) {
		String val = null;

		// Converts back to miles per hour. The mph case truncates and yields an integer string
		// such as "42". The other cases round and go through Float.toString, so 100 km/h gives
		// "62.0".
		switch (_speedUnit) {

		// miles per hour
		case 0:
			val = Integer.toString((int) mpsSpeed);
			break;

		// Metric units
		case 1:
			mpsSpeed *= 0.62137119223733;
			val = Float.toString(Math.round(mpsSpeed));
			break;

		// metre per second
		case 2:
			mpsSpeed *= 2.23693629;
			val = Float.toString(Math.round(mpsSpeed));
			break;

		default:
			return val;
		}
		SwingTalkLog.d(TAG, "SwingUnitsUtil getConfiguredSpeed : " + val);
		return val;
	}

	/**
	 * return configured speed char
	 * 
	 * @return configured speed unit string
	 */
	public static String getSpeedChar() {
        String retval = null;

		// Any other code returns null, so callers see null rather than a label.
		switch (_speedUnit) {

		case 0:
            retval = mContext.getResources().getString(R.string.mph);
			break;
		case 1:
            retval = mContext.getResources().getString(R.string.km);
			break;
		case 2:
            retval = mContext.getResources().getString(R.string.ms);
			break;
		}

        return retval;
	}

	/**
	 * return configured distence char
	 * 
	 * @return configured distances char
	 */
	public static String getDistenceChar() {
        String retval = null;

		switch (_distenceUnit) {

		case 0:
            retval = mContext.getResources().getString(R.string.inch);
			break;
		case 1:
            retval = mContext.getResources().getString(R.string.cm);
			break;
		}

        return retval;
	}

	/**
	 * return configured distence
	 * 
	 * @param inch
	 *            the distence unit inch
	 * @return configured distence number for configured distence unit
	 */
	public static double getConfiguredDistence(double inch) {
		double val = 0;

		// Input is in inches. For example 10 inches gives 10.0, or 25.0 in cm (25.4 rounded). An
		// unknown code returns 0.
		switch (_distenceUnit) {

		case 0:
			val = Math.round(inch);
			break;
		// The metric units
		case 1:
			inch *= 2.54;
			val = Math.round(inch);
			break;
		}

		return val;
	}

	/**
	 * @param cm
	 *            c3d data cm
	 * @return configured distences
	 */
	public static int getConfigured3DDistence(int cm) {
		int val = 0;

		// Input is in centimetres. For example 100 cm gives 39 inches (39.37 rounded). Unknown
		// codes pass the value through.
		switch (_distenceUnit) {

		case 0:
			val = Math.round(cm * 0.393701F);
			break;
		// The metric units
		case 1:
			val = cm;
			break;
		default:
			val = cm;
			break;
		}

		return val;
	}

	/**
	 * get swingpower, goal swingpower,limit data 
	 * @return string
	 */
	public static String getSpeedString() {
        String retval = null;
		switch (_speedUnit) {
		case 0:
            retval = mContext.getResources().getString(R.string.swing_detail_setting_editcsfa_limit);
			break;
		case 1:
            retval = mContext.getResources().getString(R.string.swing_detail_setting_editcsfa_kmh_limit);
			break;
		case 2:
            retval = mContext.getResources().getString(R.string.swing_detail_setting_editcsfa_mps_limit);
			break;
		}
        return retval;
	}

    /**
     * args configure swingunit data create swingunits
     *
     * @param context
     * @param swingunitlist
     * @return the given list
     */
    public static ArrayList<? extends SwingUnits> changeSwingUnitData(
            Context context, ArrayList<? extends SwingUnits> swingunitlist) {
        // The list is returned as is, and no case in the loop changes any element.
        ArrayList<? extends SwingUnits> _changeSwingUnitsList = swingunitlist;
        Config.SwingSpeed _speedUnit = UserSwingUnits.getInstance(context)
                .getSwingSpeedUnits();
        Config.SwingAngle _angleUnit = UserSwingUnits.getInstance(context)
                .getSwingAngleUnits();
        for (SwingUnits units : _changeSwingUnitsList) {
            if (Integer.valueOf(20).equals(units.getmClubType())) {
                switch (_speedUnit) {

                case Mile:
                    break;
                case Meter:
                    break;
                case Kilometer:
                    break;

                }
            }

            // set for 3dswing
            switch (_angleUnit) {
            case Degree:
                break;

            }
        }
        return _changeSwingUnitsList;
    }

    /**
     * Clears the instance so the next getInstance rereads the preferences. The unit codes fall
     * back to mph and inches until then.
     */
    public static void SwingUnitsUtilRelease() {
        mSwingUnitsUtilUniqueInstance = null;
        _speedUnit  = 0;
        _distenceUnit = 0;
    }

}
