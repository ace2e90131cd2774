/*
 * Keeps one process-wide disk cache in a tappx-cache folder under the app cache directory, opened
 * lazily by init. Until init succeeds, every other method returns null or false instead of
 * failing. Each caller key is mapped through CacheKeys.toKey before it reaches the store.
 * putCached streams data into an entry, isCached checks for one, and getCachedPath exposes the
 * entry's file path.
 */
package com.tappx.ads;

import android.content.Context;
import android.os.StatFs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class DiskCache {
    /**
     * 2^14, a 16384-byte copy buffer.
     */
    private static final int BUFFER_SIZE = (int) Math.pow(2.0D, 14.0D);
    private static DiskStore cache;

    private static File cacheDirFor(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        } else {
            return new File(cacheDir.getPath() + File.separator + "tappx-cache");
        }
    }

    /**
     * Returns true at once when the cache is already open, so repeated calls reopen nothing. A
     * null context, a missing cache directory or a failed open returns false.
     */
    public static boolean init(Context context) {
        if (context == null) {
            return false;
        } else {
            if (DiskCache.cache == null) {
                File cacheDir = cacheDirFor(context);
                if (cacheDir == null) return false;

                long sizeBytes = maxSizeFor(cacheDir);

                try {
                    DiskCache.cache = DiskStore.open(cacheDir, 1, 1, sizeBytes);
                } catch (IOException e) {
                    return false;
                }
            }

            return true;
        }
    }

    public static String getCachedPath(String key) {
        if (DiskCache.cache == null) {
            return null;
        } else {
            File file = DiskCache.cache.getFile(keyFor(key));
            if (file == null) {
                return null;
            } else {
                return file.getAbsolutePath();
            }
        }
    }

    private static String keyFor(String key) {
        return CacheKeys.toKey(key);
    }

    /**
     * Targets 2% of the file system's total bytes, clamped between 25 MiB (26214400) and 100 MiB
     * (104857600). The 25 MiB default is kept if StatFs rejects the path. For example, 1 GiB gives
     * about 21.5 MB, which is raised to 25 MiB, and 16 GiB gives about 343 MB, which is cut to 100
     * MiB. The block count is cast to long before multiplying, so large volumes do not overflow
     * int.
     */
    private static long maxSizeFor(File cacheDir) {
        long size = 26214400L;

        try {
            StatFs stat = new StatFs(cacheDir.getAbsolutePath());
            size = (long) stat.getBlockCount() * stat.getBlockSize();
            size = (long) (size * 0.02F);
        } catch (IllegalArgumentException e) {
        }

        size = Math.max(Math.min(size, 104857600L), 26214400L);
        return size;
    }

    public static boolean isCached(String key) {
        if (DiskCache.cache == null) {
            return false;
        } else {
            try {
                return DiskCache.cache.get(keyFor(key)) != null;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Writes data to value slot 0 of the entry, then closes the stream and flushes the store
     * before committing. A null editor returns false. Any exception, including the one copy throws
     * for null streams, aborts the edit and returns false.
     */
    public static boolean putCached(String key, InputStream data) {
        if (DiskCache.cache == null) {
            return false;
        } else {
            DiskStore.Editor editor = null;

            try {
                editor = DiskCache.cache.edit(keyFor(key));
                if (editor == null) {
                    return false;
                } else {
                    OutputStream os = new BufferedOutputStream(editor.newOutputStream(0));
                    copy(data, os);
                    os.flush();
                    os.close();
                    DiskCache.cache.flush();
                    editor.commit();
                    return true;
                }
            } catch (Exception e) {
                if (LogConfig.debugEnabled) {
                    e.printStackTrace();
                }

                if (editor != null) {
                    try {
                        editor.abort();
                    } catch (IOException ignored) {
                    }
                }

                return false;
            }
        }
    }

    /**
     * Null streams throw, so putCached aborts rather than committing an empty entry.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        if (in != null && out != null) {
            int read;
            byte[] buffer = new byte[BUFFER_SIZE];

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

        } else {
            throw new IOException();
        }
    }
}
