/*
 * Exercises DatabaseUtil against a Robolectric database and preferences. setUp clears the
 * singletons and installs proxy listeners that log each callback as text. Most tests first write
 * result.json into a temporary working directory in the shape the analysis produces, then save
 * swings through DatabaseUtil. They read the saves back through the loaders, the query methods and
 * SharedPreferencesUtil, and match callbacks with lastCall. Swing ids are whole seconds, so tests
 * sleep between saves that need distinct ids.
 */
package com.priletia.clubdevice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priletia.clubdevice.SwingDateLoader;
import com.priletia.clubdevice.SwingHistoryLoader;
import com.priletia.clubdevice.data.BestSwingListJson;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.data.SwingTestGroupHistoryData;
import com.priletia.clubdevice.object.SwingSaveOptionData;
import com.priletia.clubdevice.provider.SwingTestDb;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;
    private DatabaseUtil db;
    private String dir;
    // "method arg0 arg1 ..." of every listener call
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // the singletons keep the first context; each test has a new application
        for (Class<?> c : new Class<?>[]{DatabaseUtil.class, ClubTypeUtil.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        db = DatabaseUtil.getInstance(context);
        db.setOnDatabaseUtilListeners(listener(DatabaseUtil.DatabaseUtilListeners.class));
        db.setOnDatabaseSwingAnalUtilListeners(listener(DatabaseUtil.DatabaseSwingAnalUtilListeners.class));
        dir = tmp.getRoot().getAbsolutePath() + "/";
    }

    private <T> T listener(Class<T> type) {
        // The proxy logs the method name followed by each argument, separated by spaces, and
        // returns null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            StringBuilder s = new StringBuilder(m.getName());
            if (args != null) for (Object a : args) s.append(' ').append(a);
            calls.add(s.toString());
            return null;
        }));
    }

    // the result.json DataProc's analysis writes into the working directory
    private void writeResult(int shotException, double clubSpeed, double tempo, int flightType) throws Exception {
        // Uses club type 13 when none is given.
        writeResult(shotException, clubSpeed, tempo, flightType, 13);
    }

    private void writeResult(int shotException, double clubSpeed, double tempo, int flightType, int clubType) throws Exception {
        // Each call overwrites result.json, so every save reads the values written last.
        FileWriter w = new FileWriter(new File(dir, "result.json"));
        w.write("{\"ShotException\":" + shotException + ",\"HandsType\":1,\"ClubType\":" + clubType + ","
                + "\"etc_data\":{\"ClubSpeed\":" + clubSpeed + ",\"TempoRatio\":" + tempo
                + ",\"BallFlightType\":" + flightType + "},"
                + "\"impact_data\":{\"FaceToAddress\":1.5,\"LoftAngle\":21.0}}");
        w.close();
    }

    /**
     * Returns the latest logged call with the prefix, or null if there is none.
     */
    private String lastCall(String prefix) {
        String found = null;
        for (String c : calls) if (c.startsWith(prefix)) found = c;
        return found;
    }

    private List<SwingAnalysisHistoryData> load(SwingHistoryLoader loader) {
        // Runs the loader's query directly on the test thread and turns each row into a data
        // object.
        Cursor c = loader.loadInBackground();
        List<SwingAnalysisHistoryData> rows = new ArrayList<>();
        while (c.moveToNext()) rows.add(new SwingAnalysisHistoryData(c));
        c.close();
        return rows;
    }

    @Test
    public void savedSwingsAreListedAndHavePreviousAndNext() throws Exception {
        // ShotException 1 makes the swing count as a shot; the next test shows that 0 is not
        // saved.
        writeResult(1, 40.0, 3.2, 2);
        for (int i = 0; i < 3; i++) {
            if (i > 0) Thread.sleep(1000); // swing ids are whole seconds
            // Three saves with the same file name and club index 12, which is read back as the
            // club i7.
            db.saveSwingHistoryDb(dir, "^_20240305_101112.json.bz2", 12, "raw.txt");
        }
        String today = CalendarUtil.getInstance().getTodayFormatSwingDbSearch();

        // Today's rows come newest first, so index 0 has today count 3.
        List<SwingAnalysisHistoryData> rows = load(new SwingHistoryLoader(context, today, false));
        assertEquals(3, rows.size());
        SwingAnalysisHistoryData newest = rows.get(0);
        assertEquals("3", newest.getmTodayCount());
        assertEquals("i7", newest.getmClub());
        assertEquals(3.2, newest.getmTempo(), 1e-9);
        assertEquals(40.0, newest.getmClubSpeedOrFaceAngle(), 1e-9);
        assertEquals(dir + "^_20240305_101112.json.bz2", newest.getmRowFile());
        assertEquals("R", newest.getmGripType());
        // The success callback receives the directory, file name, new swing id, swing date and
        // grip R.
        assertEquals("successSaveSwingHistoryDb " + dir + " ^_20240305_101112.json.bz2 "
                + newest.getmSwingId() + " " + newest.getmSwingDate() + " R", lastCall("successSave"));
        // All three swings are still waiting for upload.
        assertEquals(3, db.checkSwingAnalysisHistoryDbNotUpdate());
        // The stored all-swing count is 4 after three saves.
        assertEquals("4", SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_ALL_COUNT));
        // one date row for the day, also what the date loader shows
        assertEquals(1, db.getDateListSwingDateHistoryDb(null).size());
        assertEquals(today, db.getDateListSwingDateHistoryDb(null).get(0));
        // The date loader for today returns all three swings.
        Cursor dates = new SwingDateLoader(context, today, false).loadInBackground();
        assertEquals(3, dates.getCount());
        dates.close();
        // the swing's option data waits in the preferences for the upload
        assertTrue(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_OPTION_DATA)
                .contains("\"" + newest.getmSwingId() + "\":{"));

        // For the middle swing (count 2), the neighbours by today count are 1 and 3, in that
        // order.
        List<SwingAnalysisHistoryData> around = db.getPrevNextSwingAnalysisHistoryDbUsingTodayCount(rows.get(1));
        assertEquals(2, around.size());
        assertEquals("1", around.get(0).getmTodayCount());
        assertEquals("3", around.get(1).getmTodayCount());
        assertEquals(rows.get(1).getmSwingId(), db.getSwingAnalysisDbUsingSwingId(rows.get(1).getmSwingId()).getmSwingId());

        db.saveSwingHistoryUploadDb(newest);
        // Marking the newest swing uploaded leaves two still pending.
        assertEquals(2, db.checkSwingAnalysisHistoryDbNotUpdate());
    }

    @Test
    public void swingsThatAreNotShotsOrHaveNoResultAreNotSaved() throws Exception {
        writeResult(0, 40.0, 3.2, 2);
        db.saveSwingHistoryDb(dir, "a.json.bz2", 12, "raw.txt");
        db.saveSwingTestHistoryDb(dir, "a.json.bz2", 12, "raw.txt");
        // With ShotException 0 the test save reports failure with no arguments.
        assertEquals("failSaveSwingTestHistoryDb", lastCall("fail"));

        new File(dir, "result.json").delete();
        db.saveSwingHistoryDb(dir, "b.json.bz2", 12, "raw2.txt");
        // Without result.json the failure names the directory, file and raw file, and the raw file
        // name is still stored in the preferences.
        assertEquals("failRowFileToJsonFileOpen " + dir + " b.json.bz2 raw2.txt", lastCall("fail"));
        assertEquals("raw2.txt", SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.LASTROWFILENAME));
        assertEquals(0, db.checkSwingAnalysisHistoryDb(null));
        assertEquals(0, db.checkSwingTestHistoryDb(null));
    }

    @Test
    public void bothSandWedgesSaveAFiniteDistance() throws Exception {
        // DataProc's club types: SW1 18, SW2 19 (with SW1's club values)
        for (int type = 18; type <= 19; type++) {
            // The club index passed is one less than the club type, so 17 and 18.
            writeResult(1, 30.0, 3.0, 2, type);
            db.saveSwingHistoryDb(dir, type + ".json.bz2", type - 1, "raw" + type + ".txt");
            assertNull(lastCall("fail"));
            String id = db.getDataSwingAnalysisDbLastDate().getmSwingId();
            Map<String, SwingSaveOptionData> options = new Gson().fromJson(
                    SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_OPTION_DATA),
                    new TypeToken<Map<String, SwingSaveOptionData>>(){}.getType());
            // The distance comes from the option data stored under the new swing id and must be
            // positive and finite.
            float distance = options.get(id).distance;
            assertTrue(type + ": " + distance, distance > 0 && !Float.isInfinite(distance));
            if (type == 18) Thread.sleep(1000); // swing ids are whole seconds
        }
    }

    @Test
    public void likeToggleMakesAFavourite() throws Exception {
        writeResult(1, 40.0, 3.2, 2);
        db.saveSwingHistoryDb(dir, "a.json.bz2", 0, "raw.txt");
        String id = db.getDataSwingAnalysisDbLastDate().getmSwingId();

        db.saveLikeSwingHistoryDb(id, true);
        assertEquals("successChangingLikeSwingStateInSwingAnalysis true", lastCall("successChangingLike"));
        // The favourite loader lists only liked swings.
        assertEquals(1, load(new SwingHistoryLoader(context, true)).size());
        assertEquals("Y", db.getSwingAnalysisDbUsingSwingId(id).getmLikeSwing());

        db.saveLikeSwingHistoryDb(id, false);
        assertEquals(0, load(new SwingHistoryLoader(context, true)).size());
        // Unliking removes the swing from the favourite count as well.
        assertEquals(0, db.checkFavoriteHistoryDb(null));
    }

    @Test
    public void goalsAreKeptPerClub() {
        db.initSwingTempoCsfaDb();
        db.initSwingTempoCsfaDbDefault();
        // After both init calls, i7's goals are tempo 3.0 and 73, and the putter's second goal is
        // 0.
        assertEquals("3.0", db.getSwingTempoAndCsfaDb("i7").getmTempo());
        assertEquals("73", db.getSwingTempoAndCsfaDb("i7").getmCsfa());
        assertEquals("0", db.getSwingTempoAndCsfaDb("pt").getmCsfa());

        // The flag chooses the field: true saves the tempo, false the csfa value.
        db.saveSwingTempoAndCsfaDb("i7", "2.8", true);
        db.saveSwingTempoAndCsfaDb("i7", "80", false);
        assertEquals("2.8", db.getSwingTempoAndCsfaDb("i7").getmTempo());
        assertEquals("80", db.getSwingTempoAndCsfaDb("i7").getmCsfa());
        // Other clubs keep their defaults; an unknown club name returns null.
        assertEquals("3.0", db.getSwingTempoAndCsfaDb("i6").getmTempo());
        assertNull(db.getSwingTempoAndCsfaDb("none"));
    }

    @Test
    public void bestSwingIsStoredPerClub() {
        db.initBestSwingHistoryDb();
        assertFalse(db.getIsBestSwingHistoryDb(12));

        // Saving with true records the swing id for club 12 and reports true with the club index.
        db.saveSwingHistoryBestDb(12, "1700000000", true);
        assertTrue(db.getIsBestSwingHistoryDb(12));
        assertEquals("1700000000", db.getSwingIdBestSwingHistoryDb(12));
        assertFalse(db.getIsBestSwingHistoryDb(0));
        assertEquals("successChangingBestSwingStateInSwingAnalysis true 12", lastCall("successChangingBest"));

        // the server's list overwrites only the clubs it names
        db.saveBestSwingHistoryDbAtServer(new Gson().fromJson("{\"driver\":\"1600000000\"}", BestSwingListJson.class));
        assertEquals("1600000000", db.getAllBestSwingHistoryDb().getmDriver());
        assertEquals("1700000000", db.getAllBestSwingHistoryDb().getM7I());

        // Saving with false clears the best swing for that club.
        db.saveSwingHistoryBestDb(12, "1700000000", false);
        assertFalse(db.getIsBestSwingHistoryDb(12));
    }

    @Test
    public void tenTestSwingsMakeOneScoredGroup() throws Exception {
        db.initSwingTempoCsfaDb(); // i7 goals: tempo 3.0, 73 mph
        for (int i = 0; i < 10; i++) {
            // 33 m/s is 73.8 mph: inside the band; tempo 3.1 and 2.4 round to 3 (in) and 2 (out)
            writeResult(1, 33.0, i < 6 ? 3.1 : 2.4, i < 7 ? 2 : 9);
            db.saveSwingTestHistoryDb(dir, "t.json.bz2", 12, "raw.txt");
            // The count climbs to 9; the tenth save forms a group and empties the test table, so
            // it reads 0.
            assertEquals(i < 9 ? i + 1 : 0, db.checkSwingTestHistoryDb(null));
        }
        assertEquals("successSaveSwingTestGroupHistoryDb", lastCall("successSaveSwingTestGroup"));
        // The group counter holds 2 after the first group is saved.
        assertEquals("2", SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_COUNT));

        List<SwingTestGroupHistoryData> groups = db.getDataSwingTestGroupDbAccordingToClub("i3");
        assertEquals(1, groups.size());
        SwingTestGroupHistoryData group = groups.get(0);
        // Tempo score 60 is 6 of 10 swings in range, club speed 100 is all 10, and the total 80 is
        // their average.
        assertEquals(60, group.getmIntTempo());
        assertEquals(100, group.getmIntClubSpeedOrFaceAngle());
        assertEquals(80, group.getmTotal());
        // Flight type 2 on seven swings and 9 on three give the image counts 7 and 3.
        assertEquals(7, group.getmImageIOS());
        assertEquals(3, group.getmImageOIO());
        assertTrue(group.getmGroupId().endsWith("^_1"));
        // The test item values start with the swings' tempos in save order.
        assertTrue(group.getmTestItemVal().startsWith("3.1,3.1,"));
        assertEquals(1, db.checkSwingTestGroupHistoryDbNotUpdate());
        assertEquals(0, db.getDataSwingTestGroupDbAccordingToClub("driver").size());
        // After grouping, the individual test swings are gone from their table.
        Cursor left = context.getContentResolver().query(SwingTestDb.CONTENT_URI, null, null, null, null);
        assertEquals(0, left.getCount());
        left.close();
    }
}
