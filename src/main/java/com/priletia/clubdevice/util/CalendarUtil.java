/*
 * Formats today's date and converts date strings between the database forms "yyyy-MM-dd" and
 * "yyyy-MM-dd HH:mm:ss" and display forms such as US "MMM.dd.yyyy" or a caller-given pattern.
 * Callers reach the single instance through getInstance. Each conversion parses with one pattern
 * and formats with another, creating new SimpleDateFormat objects per call, so no formatter is
 * shared between threads.
 */
package com.priletia.clubdevice.util;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Singleton date helper. getYear, getMonth, getDay and getMonthString read the clock on each call,
 * so they follow the date while the process runs.
 */
public class CalendarUtil {
    private static final String TAG = "CalendarUtil";
    /**
     * Volatile so a thread that sees the field non-null also sees a fully built instance.
     */
    private static volatile CalendarUtil uniqueInstance = null;

    private CalendarUtil(){
    }

    public static   CalendarUtil  getInstance() {
        // The outer check skips the lock once the instance exists; the inner one, under the lock,
        // stops two threads that both saw null from each creating one.
        if (uniqueInstance == null) {
            synchronized (CalendarUtil.class) {
                if ( uniqueInstance  == null ) {
                    uniqueInstance = new CalendarUtil();
                }
            }
        }


        return uniqueInstance;
    }

    public String getYear()
    {
        return  Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
    }

    public String getMonth()
    {
        // Calendar.MONTH counts from 0, hence the +1: March gives 2 + 1 = 3. Nothing is zero
        // padded.
        return  Integer.toString(Calendar.getInstance().get(Calendar.MONTH) +1);
    }

    public String getMonthString()
    {
        // No locale is given, so the abbreviation follows the device's default locale, unlike the
        // Locale.US formats below.
        DateFormat month_date = new SimpleDateFormat("MMM");
        String month_name = month_date.format(new Date());
        return  month_name;
    }


    public String getDay()
    {
        return  Integer.toString(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }


    public String getTodayYMD()
    {
        // Parts are not padded, so 5 March 2024 gives "2024-3-5", not the "2024-03-05" of
        // getTodayFormatSwingDbSearch.
        String todayYMD = getYear() + "-" + getMonth() + "-" +  getDay( );
        return todayYMD;
    }

    public String getTodayMDY()
    {
        String todayMMDDYYYY = getMonthString() + "-" + getDay() + "-" + getYear();


        return todayMMDDYYYY;
    }

    public String getTodayFormatSwingView() {

        // Locale.US keeps English month names, e.g. "Mar.05.2024", on any device locale.
        final DateFormat _dateFormat = new SimpleDateFormat("MMM.dd.yyyy", Locale.US);
        final String _todayTime = _dateFormat.format(new Date());

        return  _todayTime;
    }

    public String getTodayFormatSwingDbSearch() {

        final DateFormat _dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        final String _todayTime = _dateFormat.format(new Date());

        return  _todayTime;
    }

    public String getTodayFormatSwingFullDbSearch() {

        // HH is the 24-hour clock, so 3 pm prints as 15.
        final DateFormat _dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String _todayTime = _dateFormat.format(new Date());

        return  _todayTime;
    }

    public String exchangeUiDateToDbDate(String uidate)
    {
        // Locale.US lets English abbreviations parse on any device; "Mar.05.2024" becomes
        // "2024-03-05".
        DateFormat _dateFormatUI = new SimpleDateFormat("MMM.dd.yyyy", Locale.US);

        Date _dateStringToDate = null;
        try {
            _dateStringToDate = _dateFormatUI.parse(uidate);

        } catch (ParseException e) {
            SwingTalkLog.e(e,TAG, "CalendarUtil exchangeUiDateToDbDate error::  " + e.toString());
            return uidate;
        }
        SimpleDateFormat _dateFormatSaveDB = new SimpleDateFormat("yyyy-MM-dd");
        String _gettedDate = _dateFormatSaveDB.format(_dateStringToDate);

        Log.d(TAG, "CalendarUtil exchangeUiDateToDbDate _gettedDate " + _gettedDate );


        return _gettedDate;
    }


    /**
     * Converts "yyyy-MM-dd" to US "MMM.dd.yyyy". For example, "2024-03-05" becomes "Mar.05.2024".
     * A date that does not parse comes back as given, as in each conversion here.
     */
    public String exchangeDbDateToUiDate(String date)
    {
        DateFormat _dateFormatUI = new SimpleDateFormat("yyyy-MM-dd");

        Date _dateStringToDate = null;
        try {
            _dateStringToDate = _dateFormatUI.parse(date);

        } catch (ParseException e) {
            SwingTalkLog.e(e,TAG, "CalendarUtil exchangeDbDateToUiDate error::  " + e.toString());
            return date;
        }
        SimpleDateFormat _dateFormatSaveDB = new SimpleDateFormat("MMM.dd.yyyy", Locale.US);
        String _gettedDate = _dateFormatSaveDB.format(_dateStringToDate);

        Log.d(TAG, "CalendarUtil exchangeDbDateToUiDate _gettedDate " + _gettedDate );


        return _gettedDate;
    }

    /**
     * Drops the time: "2024-03-05 14:30:00" becomes "Mar.05.2024".
     */
    public String exchangeFullDbDateToUiDate(String date)
    {
        DateFormat _dateFormatUI = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date _dateStringToDate = null;
        try {
            _dateStringToDate = _dateFormatUI.parse(date);

        } catch (ParseException e) {
            SwingTalkLog.e(e,TAG, "CalendarUtil exchangeDbDateToUiDate error::  " + e.toString());
            return date;
        }
        SimpleDateFormat _dateFormatSaveDB = new SimpleDateFormat("MMM.dd.yyyy", Locale.US);
        String _gettedDate = _dateFormatSaveDB.format(_dateStringToDate);

        Log.d(TAG, "CalendarUtil exchangeDbDateToUiDate _gettedDate " + _gettedDate );


        return _gettedDate;
    }

    public String exchangeDbDateToUiStyleDate(String date, String uiStyle)
    {
        DateFormat _dateFormatUI = new SimpleDateFormat("yyyy-MM-dd");

        Date _dateStringToDate = null;
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range "2024-13-05" rolls over
            // to 5 January 2025 instead of failing.
            _dateStringToDate = _dateFormatUI.parse(date);

        } catch (ParseException e) {
            SwingTalkLog.e(e,TAG, "CalendarUtil exchangeDbDateToUiStyleDate error::  " + e.toString());
            return date;
        }
        // uiStyle is any SimpleDateFormat pattern, used in the default locale; an invalid pattern
        // throws IllegalArgumentException here, outside the try. "2024-03-05" with "dd/MM" gives
        // "05/03".
        SimpleDateFormat _dateFormatSaveDB = new SimpleDateFormat(uiStyle);
        String _gettedDate = _dateFormatSaveDB.format(_dateStringToDate);

        Log.d(TAG, "CalendarUtil exchangeDbDateToUiStyleDate _gettedDate " + _gettedDate );


        return _gettedDate;
    }

    public String exchangeFullDbDateToUiStyleDate(String date, String uiStyle)
    {
        DateFormat _dateFormatUI = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date _dateStringToDate = null;
        try {
            _dateStringToDate = _dateFormatUI.parse(date);

        } catch (ParseException e) {
            SwingTalkLog.e(e,TAG, "CalendarUtil exchangeFullDbDateToUiStyleDate error::  " + e.toString());
            return date;
        }
        // The input keeps its time, so the pattern can show it: "2024-03-05 14:30:00" with "HH:mm"
        // gives "14:30".
        SimpleDateFormat _dateFormatSaveDB = new SimpleDateFormat(uiStyle);
        String _gettedDate = _dateFormatSaveDB.format(_dateStringToDate);

        Log.d(TAG, "CalendarUtil exchangeFullDbDateToUiStyleDate _gettedDate " + _gettedDate );


        return _gettedDate;
    }
}
