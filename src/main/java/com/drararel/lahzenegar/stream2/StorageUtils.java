/*
 * Chooses where MP4 recordings go and offers size and deletion helpers. newMp4File asks
 * getDirectory for a folder: a custom folder from preferences is used only when it is a directory
 * in which a marker file can be opened and locked; otherwise the public Movies/Lahzenegar folder
 * is used while external storage is mounted, and null is returned when it is not. The file name is
 * the caller's prefix plus a timestamp.
 */
package com.drararel.lahzenegar.stream2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.drararel.lahzenegar.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class StorageUtils {
    /**
     * Marker file created inside a custom folder to test whether it can be written and locked.
     */
    public static final String file = ".Lahzenegar";
    private static final String TAG = "StorageUtils";
    /**
     * Subfolder created under the public Movies directory.
     */
    private static final String folder = "Lahzenegar";

    /**
     * Produces the prefix, then yyyyMMdd_HHmmss, then ".mp4". Locale.US keeps the digits ASCII on
     * every device locale, and a null prefix becomes the text "null".
     */
    private static String createVideoFilename(String extra) {
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return extra + timestamp + ".mp4";
    }

    /**
     * Deletes children recursively but ignores their results, so the return value reflects only
     * whether the path itself was deleted, which fails if any child remains. When listFiles
     * returns null, for example for a plain file, it returns true without deleting anything.
     */
    public static boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }

    /**
     * Creates the folder when it is missing; returns null when external storage is not mounted.
     */
    private static File getDefaultDirectory() {
        File baseDir;
        File mediaStorageDir;
        if (isExternalStorageWritable()) {
            baseDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MOVIES);

            mediaStorageDir = new File(baseDir, folder);
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        } else {
            return null;
        }
        return mediaStorageDir;
    }

    /**
     * A custom folder counts only if it exists, is a directory and passes the lock test; anything
     * else falls back to the default folder.
     */
    private static File getDirectory(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String customDir = sharedPref.getString(context.getString(R.string.pref_custom_dir_key),
                null);
        if (customDir != null) {
            File customDirFile = new File(customDir);
            if (customDirFile.isDirectory()) {
                File testLockingDir = new File(customDirFile, file);
                boolean isWriteable = isFileWritable(testLockingDir);
                Log.d(TAG, testLockingDir.getAbsolutePath() + ", isWriteable: " + Boolean.toString(isWriteable));
                if (isWriteable) {
                    return customDirFile;
                }
            }
        }

        return getDefaultDirectory();

    }

    /**
     * Adds up file lengths recursively. An unreadable or non-directory path contributes 0; for
     * example, a folder holding 100 bytes plus a subfolder with 50 bytes gives 150.
     */
    public static long getFolderSize(File dir) {
        File[] files = dir.listFiles();
        long size = 0;
        if (files == null) {
            return size;
        }
        for (File file : files) {
            if (file.isFile()) {
                size += file.length();
            } else {
                size += getFolderSize(file);
            }
        }
        return size;
    }

    /**
     * Uses binary units, and sizes below 1 MiB are still shown in Kb: 512 gives "0.50 Kb", 1536
     * gives "1.50 Kb" and 5242880 gives "5.00 Mb". Sizes of 1 TiB or more return an empty string.
     * The decimal separator follows the default locale.
     */
    public static String getStringSizeLengthFile(long size) {

        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        if (size < sizeMb)
            return df.format(size / sizeKb) + " Kb";
        else if (size < sizeGb)
            return df.format(size / sizeMb) + " Mb";
        else if (size < sizeTerra)
            return df.format(size / sizeGb) + " Gb";

        return "";
    }

    private static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            return true;
        }
        return false;
    }

    /**
     * Opening in "rw" mode creates the marker file if it is absent. lock() waits until an
     * exclusive lock can be taken, and any exception counts as not writable. The finally block
     * closes the file again, which is harmless after a successful close.
     */
    private static boolean isFileWritable(File checkDir) {
        RandomAccessFile rFile = null;
        try {
            rFile = new RandomAccessFile(checkDir, "rw"); // will never overwrite, no need for append mode
            FileChannel fileChannel = rFile.getChannel();
            FileLock fileLock = fileChannel.lock();

            fileLock.release();
            fileChannel.close();
            rFile.close();
        } catch (Exception ex) {
            Log.w(TAG, "Cannot lock " + checkDir.getAbsolutePath(), ex);
            return false;
        } finally {
            if (rFile != null) {
                try {
                    rFile.close();
                } catch (Exception ignored) {
                }
            }
        }

        return true;

    }


    /**
     * Only builds the File object and does not create the file on disk; returns null when neither
     * a custom nor a default folder is available.
     */
    static File newMp4File(Context context, String extra) {
        File dir = getDirectory(context);
        if (dir != null) {
            return new File(dir, createVideoFilename(extra));
        } else {
            return null;
        }
    }


}
