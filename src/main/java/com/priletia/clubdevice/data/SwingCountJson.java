/*
 * Holds one count, zero unless a value is filled in.
 */
package com.priletia.clubdevice.data;

public class SwingCountJson {
    private int count = 0;

    public int getCount() {
        return count;
    }
}
