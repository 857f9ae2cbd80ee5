/*
 * Checks that CalendarUtil converts dates between a month-abbreviation UI form such as Mar.05.2024
 * and the yyyy-MM-dd database form, and that input it cannot parse comes back unchanged.
 */
package com.priletia.clubdevice.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarUtilTest {

    @Test
    public void datesConvertBetweenUiAndDbForms() {
        CalendarUtil calendar = CalendarUtil.getInstance();
        assertEquals("2024-03-05", calendar.exchangeUiDateToDbDate("Mar.05.2024"));
        assertEquals("Mar.05.2024", calendar.exchangeDbDateToUiDate("2024-03-05"));
        // The UI date drops the whole time part, while the styled variant with this pattern keeps
        // hours and minutes but drops the seconds.
        assertEquals("Dec.31.2023", calendar.exchangeFullDbDateToUiDate("2023-12-31 23:59:58"));
        assertEquals("2023/12/31 23:59", calendar.exchangeFullDbDateToUiStyleDate("2023-12-31 23:59:58", "yyyy/MM/dd HH:mm"));
        // Today's view date, once converted to database form, must equal today's search date.
        assertEquals(calendar.getTodayFormatSwingDbSearch(),
                calendar.exchangeUiDateToDbDate(calendar.getTodayFormatSwingView()));
    }

    @Test
    public void datesThatDoNotParseComeBackAsGiven() {
        CalendarUtil calendar = CalendarUtil.getInstance();
        // Each input here is in the opposite form from what the method parses, so the string comes
        // back as given.
        assertEquals("2024-03-05", calendar.exchangeUiDateToDbDate("2024-03-05"));
        assertEquals("Mar.05.2024", calendar.exchangeDbDateToUiDate("Mar.05.2024"));
        assertEquals("2024-03-05", calendar.exchangeFullDbDateToUiDate("2024-03-05"));
        assertEquals("Mar.05.2024", calendar.exchangeDbDateToUiStyleDate("Mar.05.2024", "yyyy/MM/dd"));
        assertEquals("2024-03-05", calendar.exchangeFullDbDateToUiStyleDate("2024-03-05", "yyyy/MM/dd HH:mm"));
    }
}
