/*
 * Holds one best-swing id string per club, read only through getters. The class never writes its
 * fields after their null start, so each getter returns null unless the fields are filled from
 * outside by reflection.
 */
package com.priletia.clubdevice.data;

/**
 * Best swing id per club as the server sends it; the keys are the entries of club_list_save.
 */
public class BestSwingListJson {
    /**
     * The twenty-one club fields have the same names and order as columns 2 to 22 of BestSwingDb
     * (KEY_DRIVER to KEY_PT), so each getter pairs with one table column.
     */
    private String driver = null;
    private String w3 = null;
    private String w4 = null;
    private String w5 = null;
    private String h2 = null;
    private String h3 = null;
    private String h4 = null;
    private String h5 = null;
    private String i3 = null;
    private String i4 = null;
    private String i5 = null;
    private String i6 = null;
    private String i7 = null;
    private String i8 = null;
    private String i9 = null;
    private String pw = null;
    private String aw = null;
    private String sw1 = null;
    private String sw2 = null;
    private String lw = null;
    private String pt = null;

    /**
     * Returns the stored string as it is; callers must handle null, which is also what a club
     * absent from the data gives.
     */
    public String getDriver() {
        return driver;
    }

    public String getW3() {
        return w3;
    }

    public String getW4() {
        return w4;
    }

    public String getW5() {
        return w5;
    }

    public String getH2() {
        return h2;
    }

    public String getH3() {
        return h3;
    }

    public String getH4() {
        return h4;
    }

    public String getH5() {
        return h5;
    }

    public String getI3() {
        return i3;
    }

    public String getI4() {
        return i4;
    }

    public String getI5() {
        return i5;
    }

    public String getI6() {
        return i6;
    }

    public String getI7() {
        return i7;
    }

    public String getI8() {
        return i8;
    }

    public String getI9() {
        return i9;
    }

    public String getPw() {
        return pw;
    }

    public String getAw() {
        return aw;
    }

    public String getSw1() {
        return sw1;
    }

    public String getSw2() {
        return sw2;
    }

    public String getLw() {
        return lw;
    }

    public String getPt() {
        return pt;
    }
}
