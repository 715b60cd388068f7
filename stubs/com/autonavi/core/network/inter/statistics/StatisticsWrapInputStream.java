// Stands in for AutoNavi's StatisticsWrapInputStream: counts the bytes read through it.
package com.autonavi.core.network.inter.statistics;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StatisticsWrapInputStream extends FilterInputStream {

    private long readSize;

    public StatisticsWrapInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            readSize++;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int n = super.read(buffer, offset, count);
        if (n > 0) {
            readSize += n;
        }
        return n;
    }

    public long getReadSize() {
        return readSize;
    }
}
