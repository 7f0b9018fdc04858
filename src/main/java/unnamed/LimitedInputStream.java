/*
 * Wraps a stream so that, after mark, reads and skips cannot run past the mark's read limit.
 * markLimit counts down as bytes are consumed. When it reaches zero, read reports end of stream
 * and skip returns 0. reset restores the wrapped stream's position and removes the limit.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A FilterInputStream which limits the number of bytes which can be read.
 *
 */
public class LimitedInputStream extends FilterInputStream {

    private static final int END_OF_STREAM = -1;
    /**
     * Integer.MIN_VALUE means no mark is active; with no mark, every request passes through
     * unchanged.
     */
    private static final int NO_LIMIT = Integer.MIN_VALUE;

    private int markLimit = NO_LIMIT;

    public LimitedInputStream(InputStream in) {
        super(in);
    }

    @Override
    public void mark(int readlimit) {
        super.mark(readlimit);
        markLimit = readlimit;
    }

    @Override
    public int read() throws IOException {
        int result;
        if (clampToLimit(1) == END_OF_STREAM) {
            result = END_OF_STREAM;
        } else {
            result = super.read();
            consumeLimit(1);
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        int result = END_OF_STREAM;
        // For example, with 5 bytes left and byteCount 8, only 5 are requested. A -1 from the
        // wrapped stream leaves the limit untouched.
        int count = (int) clampToLimit(byteCount);
        if (count != END_OF_STREAM) {
            result = super.read(buffer, offset, count);
            consumeLimit(result);
        }
        return result;
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        // With the limit cleared, bytes read again after reset are not counted against any limit
        // until mark is called again.
        markLimit = NO_LIMIT;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long result = 0;
        long count = clampToLimit(byteCount);
        if (count != END_OF_STREAM) {
            result = super.skip(count);
            consumeLimit(result);
        }
        return result;
    }

    @Override
    public int available() throws IOException {
        int result;
        if (markLimit == NO_LIMIT) {
            result = super.available();
        } else {
            result = Math.min(markLimit, super.available());
        }
        return result;
    }

    private long clampToLimit(long byteCount) {
        long result = byteCount;
        if (markLimit == 0) {
            result = END_OF_STREAM;
        } else if (markLimit != NO_LIMIT && byteCount > markLimit) {
            result = markLimit;
        }
        return result;
    }

    private void consumeLimit(long bytes) {
        if (markLimit != NO_LIMIT && bytes != END_OF_STREAM) {
            markLimit -= bytes;
        }
    }
}
