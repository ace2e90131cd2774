/*
 * Builds a key for the file a rule points to from the file's last-modified time and length.
 * Subclasses supply the file through getFile, and getFileKey passes itself to the static builder.
 * The builder throws unchecked when the file is absent or reading its attributes fails.
 */
package io.bidmachine.analytics.internal.filekey;

import coroutine.Continuation2;

import io.bidmachine.analytics.ReaderConfig;
import io.bidmachine.analytics.internal.source.KeySource;

import java.io.File;
import java.io.FileNotFoundException;

public abstract class FileKeyProvider extends KeySource {
    public abstract File getFile(ReaderConfig.Rule rule);

    @Override
    public Object getFileKey(ReaderConfig.Rule rule, Continuation2 continuation) {
        return buildFileKey(this, rule, continuation);
    }

    public static Object buildFileKey(FileKeyProvider fileKeyProvider, ReaderConfig.Rule rule, Continuation2 continuation) {
        try {
            File file = fileKeyProvider.getFile(rule);
            if (file.exists()) {
                // A file last modified at 5000 ms and holding 512 bytes gives the key 5000_512.
                return file.lastModified() + "_" + file.length();
            }
            throw new FileNotFoundException();
        } catch (Throwable throwable) {
            // Any failure, including the FileNotFoundException above, leaves as-is without being
            // wrapped.
            throw rethrowUnchecked(throwable);
        }
    }

    // Throws the given exception without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
