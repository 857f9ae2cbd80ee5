/*
 * Copies the database file named by SwingTalkDatabaseHelper.DATABASE_NAME, byte for byte, from the
 * app's database directory into a directory on external storage under the same file name.
 * getInstance creates one shared instance on first use, and that instance keeps the Context it was
 * first given. backupSwingTalkDb logs any failure instead of throwing it.
 */
package com.priletia.clubdevice.provider;

import android.content.Context;
import android.os.Environment;

import com.priletia.clubdevice.data.Config;
import com.priletia.clubdevice.util.SwingTalkLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the app's database file to external storage + Config.BACKUP_DB_DIR_NAME (debug builds).
 */
public class DatabaseBackupRestore {
    private static final String TAG = "DatabaseBackupRestore";

    private Context mContext = null;
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile DatabaseBackupRestore mDatabaseBackupRestoreUniqueInstance = null;

    private DatabaseBackupRestore(Context context) {
        mContext = context;
    }

    /**
     * Any context passed after the first call is ignored. The second null check inside the lock
     * stops two racing threads from each building an instance.
     */
    public static DatabaseBackupRestore getInstance(Context context) {
        if (mDatabaseBackupRestoreUniqueInstance == null) {
            synchronized (DatabaseBackupRestore.class) {
                if (mDatabaseBackupRestoreUniqueInstance == null) {
                    mDatabaseBackupRestoreUniqueInstance = new DatabaseBackupRestore(context);
                }
            }
        }
        return mDatabaseBackupRestoreUniqueInstance;
    }

    public void backupSwingTalkDb() {
        File _dbFile = mContext.getDatabasePath(SwingTalkDatabaseHelper.DATABASE_NAME);
        // Config.BACKUP_DB_DIR_NAME is appended to the storage path as is, with no separator
        // added.
        File _backupDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + Config.BACKUP_DB_DIR_NAME);
        SwingTalkLog.d(TAG, "DatabaseBackupRestore backupSwingTalkDb " + _dbFile + " -> " + _backupDir);

        InputStream in = null;
        OutputStream out = null;
        try {
            _backupDir.mkdirs();
            in = new FileInputStream(_dbFile);
            out = new FileOutputStream(new File(_backupDir, SwingTalkDatabaseHelper.DATABASE_NAME));
            // Each pass writes only bytesRead bytes, so a short last read copies no leftover
            // buffer bytes. For a 2500-byte file the passes are 1024, 1024 and 452.
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            SwingTalkLog.e(e, TAG, "DatabaseBackupRestore backupSwingTalkDb error: " + e.toString());
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                SwingTalkLog.e(e, TAG, "DatabaseBackupRestore backupSwingTalkDb close error: " + e.toString());
            }
        }
    }
}
