/*
 * Measures and empties directory trees on disk. getDirSizeStr adds up file lengths recursively and
 * formats the total in 1024-based units. deleteFilesByDirectory removes everything below a
 * directory but keeps the directory itself.
 */
package com.ralnozo.mplusmj.manager;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小与清除
 */
public class DataCleanManager {

    /**
     * 目录大小, 如 "0Byte" "12.3KB" "1.5MB"
     */
    public static String getDirSizeStr(File dir) {
        return formatSize(getDirSize(dir));
    }

    /**
     * 删除目录下的所有文件 (保留目录本身)
     */
    public static void deleteFilesByDirectory(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A subdirectory is emptied first because File.delete fails on a non-empty directory.
            // Any failed delete is ignored without a report.
            if (file.isDirectory()) {
                deleteFilesByDirectory(file);
            }
            file.delete();
        }
    }

    private static long getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file adds its length. A null or missing path adds zero, and a directory that
        // cannot be listed also adds zero.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getDirSize(f);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "Byte";
        }
        // Example: 1,572,864 bytes is 1536 KB, which is not under 1024, so it becomes 1.5 MB and
        // prints "1.5MB". The "0.#" pattern keeps at most one decimal.
        DecimalFormat df = new DecimalFormat("0.#");
        double kb = size / 1024d;
        if (kb < 1024) {
            return df.format(kb) + "KB";
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return df.format(mb) + "MB";
        }
        return df.format(mb / 1024d) + "GB";
    }
}
