/*
 * Wraps android.util.Log, but only the two e overloads write anything, each putting the caller's
 * file, line and method in front of the message; the v, i, d and w overloads have empty bodies.
 */
package com.priletia.clubdevice.util;

import android.util.Log;

public class SwingTalkLog {
    private static final String TAG = "LOG";
    /**
     * Index into the stack trace: 0 is getPrefix, 1 is the e overload, and 2 is the code that
     * called e.
     */
    private static final int REAL_METHOD_POS = 2;

    private static String getPrefix() {
        StringBuilder log = new StringBuilder(1024);

        try {
            Throwable ex = new Throwable();
            StackTraceElement[] ste = ex.getStackTrace();

            StackTraceElement caller = null;
            caller = ste[REAL_METHOD_POS];

            // Gives text such as "[Main.java:42:onCreate()] " ahead of the message.
            log.append("[");
            log.append(caller.getFileName()).append(":");
            log.append(caller.getLineNumber()).append(":");
            log.append(caller.getMethodName()).append("()");
            log.append("] ");

        } catch (Exception e) {
            e(e, TAG, "ERROR: " + e.toString());
        }

        return log.toString();
    }

    public static void v(String tag, String msg) {

    }

    public static void i(String tag, String msg) {

    }


    public static void i(String tag, String msg, byte[] response) {

    }

    public static void d(String tag, String msg) {

    }

    public static void w(String tag, String msg) {

    }


    public static void e(String tag, String msg) {
        Log.e(tag, getPrefix() + msg);
    }

    public static void e(Throwable tr, String tag, String msg) {
        Log.e(tag, getPrefix() + msg, tr);
    }


    public static void d(String tag, String msg, byte[] data) {

    }

    public static void d(String tag, String msg, byte[] data, int len) {

    }


    private static String byteToString(byte[] data, int len) {
        String ret = " ";
        // A null or empty array gives a single space.
        if (data != null && data.length != 0) {
            StringBuilder sb = new StringBuilder();
            for(int i = 0; i < data.length; i++)
            {
                // Masking with 0xFF maps a negative byte to 0–255, and keeping the last two
                // characters of "0" plus the hex digits gives two digits, e.g. -1 becomes "ff" and
                // 5 becomes "05".
                String s = "0" + Integer.toHexString(data[i] & 0xFF);
                sb.append(s.substring(s.length() - 2));
                sb.append(" ");
            }
            ret = sb.toString();
        }
        return ret;
    }
}
