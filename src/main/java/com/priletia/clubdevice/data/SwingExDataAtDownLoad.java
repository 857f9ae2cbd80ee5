/*
 * Carries one downloaded test-group record as public string fields, each also readable by a
 * getter, on top of the club, tempo, speed and time strings it inherits from SwingDataAtDownLoad.
 */
package com.priletia.clubdevice.data;

/**
 * A downloaded test group ("E" mode); field names match the download JSON keys.
 */
public class SwingExDataAtDownLoad extends SwingDataAtDownLoad {
    /**
     * Every field is a String and starts null; a key missing from the record leaves its field
     * null, so callers must check before parsing.
     */
    public String id = null;
    public String ioc = null;
    public String ioo = null;
    public String ios = null;
    public String isic = null;
    public String isio = null;
    public String isis = null;
    public String oic = null;
    public String oio = null;
    public String ois = null;
    public String total = null;
    public String swing_gid = null;
    public String grip = null;

    public String getId() {
        return id;
    }

    public String getIoc() {
        return ioc;
    }

    public String getIoo() {
        return ioo;
    }

    public String getIos() {
        return ios;
    }

    public String getIsic() {
        return isic;
    }

    public String getIsio() {
        return isio;
    }

    public String getIsis() {
        return isis;
    }

    public String getOic() {
        return oic;
    }

    public String getOio() {
        return oio;
    }

    public String getOis() {
        return ois;
    }

    public String getTotal() {
        return total;
    }

    public String getSwing_gid() {
        return swing_gid;
    }

    /**
     * The getter's name differs from its field: it returns grip, whose name is the one that
     * matches the JSON key.
     */
    public String getUser_grip() {
        return grip;
    }
}
