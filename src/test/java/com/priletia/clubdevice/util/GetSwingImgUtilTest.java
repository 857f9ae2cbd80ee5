/*
 * Checks that GetSwingImgUtil.calSwingMotionImg turns a club index, the stored USER_GRIP and a
 * swing's ball-flight type into an image name. It first checks three fixed names, then opens and
 * decodes swingtype/<name>.png for each grip R and L, club 0..20 and flight type 1..9. The grip is
 * a stored setting rather than an argument, so each set of USER_GRIP must come before the calls it
 * governs.
 */
package com.priletia.clubdevice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.drawable.Drawable;
import com.google.gson.Gson;
import com.priletia.clubdevice.data.SwingResultJson;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GetSwingImgUtilTest {

    /**
     * Gson fills only etc_data.BallFlightType; every other field of the result keeps Gson's
     * defaults.
     */
    private static SwingResultJson flight(int type) {
        return new Gson().fromJson("{\"etc_data\":{\"BallFlightType\":" + type + "}}", SwingResultJson.class);
    }

    @Test
    public void everyClubGripAndFlightNamesAPathImageThatLoads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Initialised with the application context before any set below writes a setting.
        SharedPreferencesUtil.init(context);
        GetSwingImgUtil util = GetSwingImgUtil.getInstance(context);

        // With the grip stored as the string "null", the expected name carries "r" like a right
        // grip, while "L" gives "l".
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_GRIP, "null");
        assertEquals("d_r_ioc", util.calSwingMotionImg(0, flight(1)));
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_GRIP, "L");
        assertEquals("w_l_isic", util.calSwingMotionImg(5, flight(4)));
        assertEquals("p_l_oio", util.calSwingMotionImg(20, flight(9)));

        // SwingAnalysisFragment shows "swingtype/<name>.png" for the club, grip and flight type
        for (String grip : new String[] {"R", "L"}) {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_GRIP, grip);
            for (int club = 0; club <= 20; club++) {
                for (int type = 1; type <= 9; type++) {
                    String name = util.calSwingMotionImg(club, flight(type));
                    // open throws IOException for a missing asset and fails the test without the
                    // name; an asset that exists but does not decode gives null, and the assert
                    // message names it.
                    try (InputStream in = context.getAssets().open("swingtype/" + name + ".png")) {
                        assertNotNull(name, Drawable.createFromStream(in, null));
                    }
                }
            }
        }
    }
}
