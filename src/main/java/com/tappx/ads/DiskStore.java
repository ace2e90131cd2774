/*
 * Keeps keyed files in one directory under a byte limit. An Editor writes each value to a
 * key.index.tmp file. commit renames the present temp files over the committed key.index files,
 * stamps them and calls flush, which deletes the oldest-stamped committed files until the total
 * fits. getFile restamps a file on read, so reads and commits both count as recent use.
 */
package com.tappx.ads;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Files kept in one directory up to a size limit; when a write passes the limit, the least
 * recently used files go first. Each entry holds {@code valueCount} values, written through an
 * {@link Editor} and visible only once committed.
 */
public class DiskStore {
    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private DiskStore(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskStore open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // newOutputStream bounds indexes by valueCount and flush compares against maxSize, so both
        // must be positive.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        return new DiskStore(directory, valueCount, maxSize);
    }

    private File clean(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /**
     * The committed file of the first value, or null; reading it counts as a use.
     */
    public synchronized File getFile(String key) {
        // Only value 0 is looked up, and it alone decides whether the entry is found.
        File file = clean(key, 0);
        if (!file.isFile()) {
            return null;
        }
        // Restamping the modification time is what makes flush treat this file as recently used.
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    public synchronized File get(String key) {
        return getFile(key);
    }

    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    /**
     * Drops the least recently used files until the store fits its limit.
     */
    public synchronized void flush() {
        // Temp files of unfinished edits are neither counted nor deleted; a null listing (the
        // directory cannot be listed) leaves everything as is.
        File[] files = directory.listFiles((dir, name) -> !name.endsWith(".tmp"));
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        // Oldest first: with maxSize 100 and files of 60 (older) and 50 bytes, the total of 110
        // drops to 50 after the 60-byte file goes, and the loop stops.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            if (size <= maxSize) {
                break;
            }
            size -= file.length();
            file.delete();
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        private File dirty(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws IOException {
            if (index < 0 || index >= valueCount) {
                throw new IllegalArgumentException("Value " + index + " of " + valueCount);
            }
            // The directory may have been cleared since the store was opened.
            directory.mkdirs();
            // Writes go to the temp file, so getFile never returns a value that is still being
            // written.
            return new FileOutputStream(dirty(index));
        }

        public void commit() throws IOException {
            synchronized (DiskStore.this) {
                for (int i = 0; i < valueCount; i++) {
                    File dirty = dirty(i);
                    // Values with no temp file keep their committed file, so an edit may replace
                    // only some values.
                    if (dirty.isFile()) {
                        File clean = clean(key, i);
                        // The old file is deleted first because renameTo is not relied on to
                        // replace an existing file.
                        clean.delete();
                        if (!dirty.renameTo(clean)) {
                            throw new IOException("Cannot commit " + clean);
                        }
                        clean.setLastModified(System.currentTimeMillis());
                    }
                }
                // Evicts under the same lock, so a commit that overflows the limit shrinks the
                // store before returning; the files just written carry the newest stamps and go
                // last.
                flush();
            }
        }

        public void abort() throws IOException {
            // Deletes only temp files; committed values are untouched.
            for (int i = 0; i < valueCount; i++) {
                dirty(i).delete();
            }
        }
    }
}
