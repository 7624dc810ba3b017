/*
 * Stores strings on disk, one file per key, in an "ACache" folder under the application cache
 * directory. A single shared instance serialises put and getAsString on itself, so a read never
 * overlaps a write through this class. I/O errors are printed and swallowed, and a failed read
 * returns null.
 */
package com.ralnozo.mplusmj.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 磁盘字符串缓存, 存于应用缓存目录下的 ACache, 每个 key 一个文件
 */
public class ACache {

    /**
     * Created lazily by get(), under the class lock.
     */
    private static ACache instance;

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            // Uses the application context of the first caller, and later callers' contexts are
            // ignored.
            instance = new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
        }
        return instance;
    }

    public synchronized void put(String key, String value) {
        // Recreates the folder on each write in case the cache directory was cleared.
        cacheDir.mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            // Overwrites any earlier value for the key. On failure the caller is not told and the
            // file may be partly written.
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /** 缓存的字符串, 没有时为 null */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized to the file length. The loop is needed because read may return
            // fewer bytes than asked, and it stops early at end of file.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Decodes only the bytes actually read, so a shorter file gives a shorter string and
            // not trailing zero bytes.
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A read error returns null, the same as a missing key.
            return null;
        } finally {
            close(in);
        }
    }

    private File file(String key) {
        // The file name is the decimal hashCode of the key. For example, key "a" maps to file
        // "97", and negative hashes give names starting with "-".
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * Close failures are only printed, so cleanup never throws out of put or getAsString.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
