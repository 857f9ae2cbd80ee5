/*
 * Adds up the byte sizes of every regular file under a directory, descending into subdirectories
 * by calling itself. A null path, or the literal string "null", means the default folder: external
 * storage root plus Config.SAVE_GFZ_SWAT_DATA_FOLDER.
 */
package com.priletia.clubdevice.util;

import android.app.Activity;
import android.os.Environment;

import com.priletia.clubdevice.data.Config;

import java.io.File;

public class SwingTalkFolderMemoryCheckUtil{
    private static final String TAG = "SwingTalkFolderMemoryCheckUtil";
    private Activity mActivity = null;

    public SwingTalkFolderMemoryCheckUtil(){

    }

    public SwingTalkFolderMemoryCheckUtil(Activity activity){
        mActivity = activity;
    }

    public long folderMemoryCheck(String url){
        String _surl = null;
        long size = 0;

        if(url == null || url.equals("null")){
            //It's default
            _surl = Environment.getExternalStorageDirectory().getAbsolutePath()+Config.SAVE_GFZ_SWAT_DATA_FOLDER;
        }

        
        File dir = new File(_surl != null ? _surl : url);
        File files[] = dir.listFiles();

        // listFiles returns null when the path does not exist, is not a directory or cannot be
        // read, so such a path counts as 0 bytes rather than failing.
        if(files == null){
            size = 0;
        }else{
            for(File f : files){
                if(f.isDirectory()){
                    // Subdirectories are passed by absolute path, so the default-folder branch
                    // applies only to the top-level call.
                    size += folderMemoryCheck(f.getAbsolutePath());
                }else{
                    size += f.length();
                }
            }
        }

        return size;
    }
}
