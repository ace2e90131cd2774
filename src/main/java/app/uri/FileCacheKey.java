/*
 * Builds a cache key from a File's path, optionally appending its last-modified time, as in
 * path:12345; a missing file gives path:0.
 */
package app.uri;

import R.p;

import java.io.File;

public final class FileCacheKey implements KeyFactory {
    
    public final boolean includeModified;
    
    public FileCacheKey(boolean includeModified) {
        this.includeModified = includeModified;
    }

    @Override
    public String generate(Object fetcher, p c) {
        var file = (File) fetcher;
        return includeModified ? (file.getPath() + ':' + file.lastModified()) : file.getPath();
    }
}
