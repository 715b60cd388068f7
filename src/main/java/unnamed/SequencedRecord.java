/*
 * Base record with a sequence and a category, plus a shared generator of increasing timestamps.
 */
package unnamed;

public abstract class SequencedRecord  {
    public long sequence;
    public short category;

    public static volatile long lastTimestamp;

    /**
     * Returns strictly increasing milliseconds across all instances under a class lock. If the
     * clock repeats or goes back, the last value plus one is used: a last value of 1000 and a
     * clock of 1000 give 1001.
     */
    public long nextTimestamp() {
        synchronized (SequencedRecord.class) {
            long timestamp = System.currentTimeMillis();

            if (timestamp <= lastTimestamp) {
                timestamp = lastTimestamp + 1L;
            }

            lastTimestamp = timestamp;
            return timestamp;
        }
    }

    public short getCategory() {
        return category;
    }

    public long getSequence() {
        return sequence;
    }
}
