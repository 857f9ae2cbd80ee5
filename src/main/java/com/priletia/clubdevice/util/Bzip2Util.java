/*
 * Moves swing result JSON between plain files and bzip2 archives with the org.itadaki.bzip2
 * streams, copying through a 1024-byte buffer on the caller's thread. The compress path writes an
 * archive and reports its name. The decompress paths expand an archive whose name carries the "^_"
 * prefix into fixed names, result.json and resultcompare.json, in the given folder. Results reach
 * callers only through the single registered listener, so set it before starting. The callbacks
 * come after all streams are closed, so the output files can be read inside them.
 */
package com.priletia.clubdevice.util;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.itadaki.bzip2.BZip2InputStream;
import org.itadaki.bzip2.BZip2OutputStream;

/**
 * Process-wide singleton that bzip2-compresses and decompresses files on the calling thread.
 * Callbacks go to one listener, and the listener set last replaces any earlier one.
 */
public class Bzip2Util {
    private static final String TAG = "Bzip2Util";
    private Activity mActivity = null;
    private static volatile Bzip2Util mBzip2UniqueInstance = null;
    /**
     * While this is null, both decompress paths skip their callbacks, and only return values or
     * logs show the outcome.
     */
    private Bzip2UtilListener mBzip2UtilListener = null;


    /**
     * isDecompress is false when the archive could not be opened or read whole; fileurl and
     * comparefileurl are folders, not file paths.
     */
    public interface Bzip2UtilListener {
        void completeDecompress(boolean isDecompress, String fileurl);
        void completeMultiDecompress(boolean isDecompress, String fileurl, String comparefileurl);
        void completeCompress(String fileurl);
    }


    /**
     * The field is volatile, so the double-checked lock publishes a fully built instance to other
     * threads.
     */
    public static   Bzip2Util  getInstance() {
        if (mBzip2UniqueInstance == null) {
            synchronized (Bzip2Util.class) {
                if ( mBzip2UniqueInstance  == null ) {
                    mBzip2UniqueInstance = new Bzip2Util();
                }
            }
        }

        // Logs on every call, not only when the instance is created.
        Log.d(TAG, "Bzip2Util-uniqueInstance " + mBzip2UniqueInstance );

        return mBzip2UniqueInstance;
    }


    /**
     * Compresses fileurl+filename into fileurl+jsonFileName. fileurl is joined by plain
     * concatenation, so it must end with a separator.
     */
    public void compressSwingResultDataJsonToBzip2(String fileurl, String filename, String jsonFileName ) {

        String _decompressFile = jsonFileName;

        // fileurl "/d/" with filename "a" and jsonFileName "b" reads "/d/a" and writes "/d/b".
        File inputFile = new File(fileurl + filename );
        File outputFile = new File(fileurl + _decompressFile );

        InputStream fileInputStream = null;
        try {
            // On a failed open, the error is logged and compression stops.
            fileInputStream = new BufferedInputStream(new FileInputStream(inputFile));
        } catch (FileNotFoundException e) {
            SwingTalkLog.e(e,TAG, "ERROR: " +  e.toString());
            return;
        }


        OutputStream fileOutputStream = null;

        try {
            fileOutputStream
                    = new BufferedOutputStream(new FileOutputStream(outputFile),1024);
        } catch (FileNotFoundException e) {
            SwingTalkLog.e(e,TAG, "ERROR: " +  e.toString());
        }


        BZip2OutputStream outputStream = null;

        try {
            // BZip2OutputStream must be closed to write the final block, so it is closed before
            // the underlying file stream.
            outputStream = new BZip2OutputStream(fileOutputStream);
        } catch (IOException e) {
            SwingTalkLog.e(e,TAG, "ERROR: " +  e.toString());
        }

        // Each pass writes exactly bytesRead bytes, so a short final read such as 300 of 1024 adds
        // no padding.
        byte[] buffer = new byte[1024];

        int bytesRead = 0;

        try {
            while ((bytesRead = fileInputStream.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            // A read error is only logged; the streams are still closed and completeCompress still
            // fires with the output name.
            SwingTalkLog.e(e,TAG, "ERROR: " +  e.toString());

        }





        try {
            outputStream.close();
            fileOutputStream.close();
            fileInputStream.close();
        } catch (IOException e) {
            SwingTalkLog.e(e,TAG, "ERROR: " +  e.toString());
        }

        // Unlike the decompress paths, this call does not check for a null listener. It also
        // passes only the output file name, without fileurl.
        mBzip2UtilListener.completeCompress( _decompressFile );


    }


    /**
     * Decompresses fileurl+"^_"+filename into fileurl+"result.json", overwriting any earlier
     * result. When isCompare is true, no callback is sent, because the caller reports completion.
     * Returns whether the file was read and written whole.
     */
    public boolean decompressSwingResultDataJsonToBzip2(String fileurl, String filename , boolean isCompare ) {

        Log.d(TAG, "Bzip2Util decompressSwingResultDataJsonToBzip2 START");
        Log.d(TAG, "Bzip2Util decompressSwingResultDataJsonToBzip2 START isCompare: " + isCompare );
        // Starts true and turns false only when the copy loop fails; open failures return early
        // instead.
        boolean isDecompress = true;

        String _decompressFile = fileurl + "result"+".json";
        // fileurl "/s/" with filename "x" reads "/s/^_x" and writes "/s/result.json".
        File inputFile = new File(fileurl + "^_"  + filename );
        File outputFile = new File(_decompressFile );

        InputStream fileInputStream = null;
        try {
            fileInputStream = new BufferedInputStream(new FileInputStream(inputFile));
        } catch (FileNotFoundException e) {
            SwingTalkLog.e(e,TAG, "Bzip2Util decompressSwingResultDataJsonToBzip2 A  error: " + e.toString());
            // A missing archive is reported at once as a failure, unless the call belongs to a
            // compare run, where the caller sends the callback.
            if (isCompare == false && mBzip2UtilListener != null) {
                mBzip2UtilListener.completeDecompress(false, fileurl);
            }
            return false;
        }

        // The second argument is false, so closing this stream does not close fileInputStream.
        // That is why fileInputStream is closed on its own below.
        BZip2InputStream inputStream = new BZip2InputStream(fileInputStream, false);

        OutputStream fileOutputStream = null;

        try {
            fileOutputStream
                    = new BufferedOutputStream(new FileOutputStream(outputFile),1024);
        } catch (FileNotFoundException e) {
            SwingTalkLog.e(e,TAG, "Bzip2Util decompressSwingResultDataJsonToBzip2 B  error: " + e.toString());
        }


        byte[] decoded = new byte[1024];

        int bytesRead = 0;

        try {
            // Copies until the decompressing stream returns -1; any IOException stops the copy and
            // marks the result failed, leaving whatever was written in result.json.
            while ((bytesRead = inputStream.read(decoded)) != -1)
            {
                fileOutputStream.write(decoded, 0, bytesRead);
            }
        } catch (IOException e) {
            SwingTalkLog.e(e,TAG, "Bzip2Util decompressSwingResultDataJsonToBzip2 C  error: " + e.toString());
            isDecompress = false;

        }





        try {
            // The buffered output is flushed when closed. A read error above still reaches this
            // point and reports failure.
            fileOutputStream.close();
            inputStream.close();
            fileInputStream.close();

            Log.d(TAG, "Bzip2Util decompressSwingResultDataJsonToBzip2 completeDecompress ");

            // The callback comes only after every stream is closed, so a listener that opens
            // result.json sees the whole file.
            if(isCompare == false) {
                if (mBzip2UtilListener != null) {
                    // The success flag is false when the read above failed.
                    mBzip2UtilListener.completeDecompress(isDecompress, fileurl);
                }
            }
            // In a compare run this flag is the only result the caller gets for the primary file.
            return isDecompress;
        } catch (IOException e) {
            SwingTalkLog.e(e,TAG, "ERROR: " +  e.toString());
            SwingTalkLog.e(e,TAG, "Bzip2Util decompressSwingResultDataJsonToBzip2 D  error: " + e.toString());


        }
        // Reached only when a close throws: the method returns false and sends no callback, even
        // outside a compare run.
        return false;

    }

    /**
     * Decompresses the primary file first, without a callback, and then the compare file into
     * comparefileurl+"resultcompare.json". Only one completeMultiDecompress call follows, and only
     * after both files are done.
     */
    public void decompressMuiltiSwingResultDataJsonToBzip2(String fileurl, String filename, String comparefileurl, String comparefilename  ) {

        Log.d(TAG, "Bzip2Util decompressMuiltiSwingResultDataJsonToBzip2 START");
        Log.d(TAG, "Bzip2Util decompressMuiltiSwingResultDataJsonToBzip2 START AA fileurl " + fileurl );
        Log.d(TAG, "Bzip2Util decompressMuiltiSwingResultDataJsonToBzip2 START BB filename " + filename );
        Log.d(TAG, "Bzip2Util decompressMuiltiSwingResultDataJsonToBzip2 START CC comparefileurl " + comparefileurl);
        Log.d(TAG, "Bzip2Util decompressMuiltiSwingResultDataJsonToBzip2 START DD comparefilename " + comparefilename );

        // The primary result uses the same file name as the single-file path. If both paths run in
        // the same folder, they overwrite each other.
        boolean isDecompress = decompressSwingResultDataJsonToBzip2( fileurl , filename, true );


        // Built from comparefileurl, so the compare archive may sit in another folder: "/c/" with
        // "y" reads "/c/^_y" and writes "/c/resultcompare.json".
        String _decompressCompareFile = comparefileurl + "resultcompare"+".json";
        File inputFile = new File(comparefileurl + "^_"  + comparefilename );
        File outputFile = new File(_decompressCompareFile );

        InputStream fileInputStream = null;
        try {
            fileInputStream = new BufferedInputStream(new FileInputStream(inputFile));
        } catch (FileNotFoundException e) {
            SwingTalkLog.e(e,TAG, "Bzip2Util decompressMuiltiSwingResultDataJsonToBzip2 A  error: " + e.toString());
            // A missing compare archive ends the run with false even when the primary file
            // decompressed, and it reports through completeMultiDecompress, never
            // completeDecompress.
            if (mBzip2UtilListener != null) {
                mBzip2UtilListener.completeMultiDecompress(false, fileurl, comparefileurl );
            }
            return;
        }

        BZip2InputStream inputStream = new BZip2InputStream(fileInputStream, false);

        OutputStream fileOutputStream = null;

        try {
            fileOutputStream
                    = new BufferedOutputStream(new FileOutputStream(outputFile),1024);
        } catch (FileNotFoundException e) {
            SwingTalkLog.e(e,TAG, "Bzip2Util decompressMuiltiSwingResultDataJsonToBzip2 B  error: " + e.toString());
        }


        byte[] decoded = new byte[1024];

        int bytesRead = 0;

        try {
            while ((bytesRead = inputStream.read(decoded)) != -1)
            {
                fileOutputStream.write(decoded, 0, bytesRead);
            }
        } catch (IOException e) {
            SwingTalkLog.e(e,TAG, "Bzip2Util decompressMuiltiSwingResultDataJsonToBzip2 C  error: " + e.toString());
            // isDecompress started as the primary file's result, so the final flag is true only
            // when both files decompressed. A primary archive that failed to open still gives
            // false here, even if the compare copy succeeds.
            isDecompress = false;

        }





        try {
            fileOutputStream.close();
            inputStream.close();
            fileInputStream.close();

            Log.d(TAG, "Bzip2Util decompressMuiltiSwingResultDataJsonToBzip2 completeDecompress ");

            // With no listener both output files are still written, but no one is told.
            if (mBzip2UtilListener != null) {

                Log.d(TAG, "Bzip2Util decompressMuiltiSwingResultDataJsonToBzip2 completeDecompress fileurl " + fileurl );
                Log.d(TAG, "Bzip2Util decompressMuiltiSwingResultDataJsonToBzip2 completeDecompress comparefileurl " + comparefileurl);

                // The listener gets both folders, not the file names. It must rebuild the
                // result.json and resultcompare.json paths itself.
                mBzip2UtilListener.completeMultiDecompress(isDecompress, fileurl, comparefileurl );
            }


        } catch (IOException e) {
            SwingTalkLog.e(e,TAG, "ERROR: " +  e.toString());
            SwingTalkLog.e(e,TAG, "Bzip2Util decompressMuiltiSwingResultDataJsonToBzip2 D  error: " + e.toString());


        }


    }


    /**
     * Replaces the earlier listener rather than adding to it; passing null silences the decompress
     * callbacks.
     */
    public void setOnBzip2UtilListener(Bzip2UtilListener bzip2UtilListener) {
        this.mBzip2UtilListener = bzip2UtilListener;
    }

}
