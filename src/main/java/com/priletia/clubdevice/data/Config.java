package com.priletia.clubdevice.data;

/**
 * Build switches, storage folder names and the unit enums the swing screens use.
 */
public class Config {

    // true saves every analysed swing whatever its shot exception value (see DatabaseUtil)
    public static final boolean DEBUG = false;

    // only logged
    public static final String DEVICE_CORE = "ARM";

    // appended to the external storage directory; subfolders are added after the last "/"
    public static final String SAVE_GFZ_SWAT_DATA_FOLDER = "/SwingTalk/";

    // appended to the external storage directory for the database backup copy
    public static final String BACKUP_DB_DIR_NAME = "/SwingTalkBackup";

    /**
     * Reordering or renaming these constants changes their ordinal() and name() values.
     */
    public enum SwingSpeed {
        Mile, Meter, Kilometer
    }

    public enum SwingAngle {
        Degree, deg
    }

    public enum SwingDistence {
        Inch, Centimeter
    }
}
