package com.priletia.clubdevice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The unit rules the speed and distance settings rest on. */
@RunWith(RobolectricTestRunner.class)
public class SwingUnitsUtilTest {

    @After
    public void tearDown() {
        // The instance holds the units it read, so each test starts without one.
        SwingUnitsUtil.SwingUnitsUtilRelease();
    }

    /** The units as the settings screens store them: the chosen row of setting_speed / setting_distence. */
    private static void units(String speed, String distance) {
        SharedPreferencesUtil.set(Cmd.SPEED, speed);
        SharedPreferencesUtil.set(Cmd.DISTANCE, distance);
        // Released first so getInstance reads the new settings.
        SwingUnitsUtil.SwingUnitsUtilRelease();
        SwingUnitsUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void speedsConvertToTheChosenUnitAndBack() {
        // measured in m/s; pro swings and goals in mph; goals capped per unit; typed goals back to mph
        units("0", "0");
        assertEquals("mph", SwingUnitsUtil.getSpeedChar());
        // 10 m/s is 22.4 mph, shown as 22.
        assertEquals("22", SwingUnitsUtil.getConfiguredSpeed(10));
        assertEquals("100", SwingUnitsUtil.getProswingSpeed(100));
        // mph goals are capped at 150.
        assertEquals("150", SwingUnitsUtil.getGoalSpeed(151));
        // Typed mph goals are truncated to a whole number.
        assertEquals("42", SwingUnitsUtil.setChangeSpeed(42.9));
        units("1", "0");
        assertEquals("km/h", SwingUnitsUtil.getSpeedChar());
        assertEquals("36", SwingUnitsUtil.getConfiguredSpeed(10));
        // 100 mph is 160.9 km/h, shown as 161.
        assertEquals("161", SwingUnitsUtil.getProswingSpeed(100));
        assertEquals("145", SwingUnitsUtil.getGoalSpeed(90));
        // 160 mph is 257 km/h, capped at 250.
        assertEquals("250", SwingUnitsUtil.getGoalSpeed(160));
        // 100 km/h is 62.1 mph, stored as 62.0.
        assertEquals("62.0", SwingUnitsUtil.setChangeSpeed(100));
        units("2", "0");
        assertEquals("m/s", SwingUnitsUtil.getSpeedChar());
        assertEquals("10", SwingUnitsUtil.getConfiguredSpeed(10));
        // 100 mph is 44.7 m/s, shown as 45; goals in m/s are capped at 70.
        assertEquals("45", SwingUnitsUtil.getProswingSpeed(100));
        assertEquals("70", SwingUnitsUtil.getGoalSpeed(160));
        // 10 m/s is 22.4 mph, stored as 22.0.
        assertEquals("22.0", SwingUnitsUtil.setChangeSpeed(10));
        // an unknown unit gives no value
        units("3", "0");
        assertNull(SwingUnitsUtil.getConfiguredSpeed(10));
        assertNull(SwingUnitsUtil.getGoalSpeed(10));
        assertNull(SwingUnitsUtil.getSpeedChar());
    }

    @Test
    public void distancesConvertToTheChosenUnit() {
        // putter strokes are measured in inches, the 3D lines in cm
        units("0", "0");
        assertEquals("inch", SwingUnitsUtil.getDistenceChar());
        // 10.2 inches shows as 10.0.
        assertEquals(10.0, SwingUnitsUtil.getConfiguredDistence(10.2), 0);
        // 100 cm is 39.4 inches, shown as 39.
        assertEquals(39, SwingUnitsUtil.getConfigured3DDistence(100));
        units("0", "1");
        assertEquals("cm", SwingUnitsUtil.getDistenceChar());
        // 10 inches is 25.4 cm, shown as 25.0.
        assertEquals(25.0, SwingUnitsUtil.getConfiguredDistence(10), 0);
        assertEquals(100, SwingUnitsUtil.getConfigured3DDistence(100));
    }

    @Test
    public void aChangedSettingIsReadAfterTheRelease() {
        units("1", "1");
        SharedPreferencesUtil.set(Cmd.SPEED, "2");
        // the instance keeps the units it read until the settings screen releases it
        assertEquals("km/h", SwingUnitsUtil.getInstance(RuntimeEnvironment.getApplication()).getSpeedChar());
        SwingUnitsUtil.SwingUnitsUtilRelease();
        // With no instance, the static getter answers mph, whatever the setting.
        assertEquals("mph", SwingUnitsUtil.getSpeedChar());
        assertEquals("m/s", SwingUnitsUtil.getInstance(RuntimeEnvironment.getApplication()).getSpeedChar());
        assertEquals("cm", SwingUnitsUtil.getDistenceChar());
    }
}
