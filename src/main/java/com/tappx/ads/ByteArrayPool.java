/*
 * Recycles byte arrays up to a total byte limit, keeping returned buffers in two lists: one in
 * return order for eviction, one sorted by length for lookup. getBuffer hands out the smallest
 * pooled buffer at least as long as requested, so callers may get a longer array than they asked
 * for. returnBuffer adds a buffer back, then evicts the oldest returns while the total exceeds the
 * limit.
 */
package com.tappx.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ByteArrayPool {
    protected static final Comparator<byte[]> sizeComparator = (left, right) -> left.length - right.length;
    private final List<byte[]> lruList = new ArrayList();
    private final List<byte[]> sizeSortedList = new ArrayList(64);
    private int currentSize = 0;
    private final int sizeLimit;

    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public synchronized byte[] getBuffer(int len) {
        for (int i = 0; i < this.sizeSortedList.size(); i++) {
            byte[] buf = this.sizeSortedList.get(i);
            if (buf.length >= len) {
                this.currentSize -= buf.length;
                this.sizeSortedList.remove(i);
                // List removal uses equals, which for arrays is identity, so the exact instance is
                // dropped from both lists.
                this.lruList.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    public synchronized void returnBuffer(byte[] buf) {
        if (buf != null) {
            // Arrays longer than the limit are dropped. For example, with a limit of 100,
            // returning a 60-byte buffer and then a 50-byte buffer totals 110, so trimToSize
            // evicts the 60-byte one.
            if (buf.length <= this.sizeLimit) {
                this.lruList.add(buf);
                int pos = Collections.binarySearch(this.sizeSortedList, buf, sizeComparator);
                if (pos < 0) {
                    pos = (-pos) - 1;
                }
                this.sizeSortedList.add(pos, buf);
                this.currentSize += buf.length;
                trimToSize();
            }
        }
    }

    private synchronized void trimToSize() {
        while (this.currentSize > this.sizeLimit) {
            byte[] buf = this.lruList.remove(0);
            this.sizeSortedList.remove(buf);
            this.currentSize -= buf.length;
        }
    }
}
