/*
 * Reads lines from a byte stream through a fixed buffer, splitting on \n and dropping a \r right
 * before it. A line found inside the buffered bytes is decoded in place. A line that runs past the
 * end of the buffer is gathered in a LineBuffer across further reads. Reads and close all lock on
 * the stream, and a null buffer marks the reader as closed.
 */
package com.tappx.ads;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {

    public final Charset charset;
    /**
     * pos is the next unread byte and end is one past the last valid byte. When pos >= end, the
     * buffer must be refilled.
     */
    public int pos;
    public final InputStream stream;
    public byte[] buffer;
    public int end;

    public LineReader(InputStream in, Charset charset) {
        // Uses a default buffer of 8192 bytes.
        this(in, 8192, charset);
    }

    @Override
    public final void close() throws IOException {
        synchronized (stream) {
            // Nulling the buffer makes a second close do nothing and makes readLine throw.
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    public final String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }

            if (pos >= end) {
                int length = buffer.length;
                int read = stream.read(buffer, 0, length);
                if (read == -1) {
                    // The end of the stream with no buffered bytes left ends reading with
                    // EOFException, not null.
                    throw new EOFException();
                }
                pos = 0;
                end = read;
            }

            int i = pos;
            while (i != end) {
                if (buffer[i] == '\n') {
                    int startIdx = pos;
                    // For example, bytes a, b, \r, \n at pos 0 give i 3 and endIdx 2, so the line
                    // is ab and pos becomes 4.
                    int endIdx = (i == startIdx || buffer[i - 1] != '\r') ? i : i - 1;
                    String result = new String(buffer, startIdx, endIdx - startIdx, charset.name());
                    pos = i + 1;
                    return result;
                }
                i++;
            }

            // The extra 80 bytes leave room for the rest of the line beyond the bytes already
            // buffered.
            LineBuffer out = new LineBuffer(this, (end - pos) + 80, 0);

            while (true) {
                out.write(buffer, pos, end - pos);
                // Set before reading so that, if read throws, the next readLine sees pos >= end
                // and refills instead of reusing consumed bytes.
                end = -1;
                int length = buffer.length;

                int read = stream.read(buffer, 0, length);
                if (read == -1) {
                    // A partial line left when the stream ends is discarded with this exception.
                    throw new EOFException();
                }
                pos = 0;
                end = read;

                for (i = pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        // A \r that ends the line is removed by LineBuffer.toString, even when it
                        // arrived in the previous chunk.
                        return out.toString();
                    }
                }
            }
        }
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }

        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }

        // Only TextCharsets.DEFAULT is accepted, and any other charset throws.
        if (charset.equals(TextCharsets.DEFAULT)) {
            stream = in;
            this.charset = charset;
            buffer = new byte[capacity];
        } else {
            throw new IllegalArgumentException("Unsupported encoding");
        }
    }
}
