/*
 * Collects the bytes of a line that spans more than one read and turns them into a String,
 * dropping one trailing carriage return. The charset comes from the Closeable it was created for,
 * and the mode field selects that Closeable's type.
 */
package com.tappx.ads;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.UnsupportedEncodingException;

public final class LineBuffer extends ByteArrayOutputStream {

    /**
     * 0 means the reader is a LineReader, and any other value means a StreamReaders.CharsetReader.
     * If the type does not match, the cast in toString throws ClassCastException.
     */
    public final int mode;
    public final Closeable reader;

    public LineBuffer(Closeable reader, int size, int mode) {
        super(size);
        this.mode = mode;
        this.reader = reader;
    }

    @Override
    public final String toString() {
        String result = null;
        switch (mode) {
            case 0:
                // Only the first count bytes are valid, since buf may be larger.
                int length = count;
                // If the buffer length is > than 0 and the last char is '\r' just decrement the length
                if (length > 0 && buf[length - 1] == '\r') {
                    // For example, bytes a, b, \r with count 3 give length 2 and the string ab,
                    // and a lone \r gives an empty string.
                    length--;
                }
                try {
                    result = new String(buf, 0, length, ((LineReader) reader).charset.name());
                } catch (UnsupportedEncodingException e) {
                    // The name comes from an existing Charset, so this exception is treated as
                    // impossible and rethrown as an AssertionError.
                    throw new AssertionError(e);
                }
                break;
            default:
                // Trims the same way as mode 0, and only the source of the charset differs.
                length = count;
                if (length > 0 && buf[length - 1] == '\r') {
                    length--;
                }

                try {
                    result = new String(buf, 0, length, ((StreamReaders.CharsetReader) reader).charset.name());
                } catch (UnsupportedEncodingException e) {
                    throw new AssertionError(e);
                }
                break;
        }
        return result;
    }
}
