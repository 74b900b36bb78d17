/*
 * Wraps one mutable long value that threads can share.
 */
package app.sequence;

public class SequenceNumber {
    /**
     * Volatile makes each write visible to other threads' later reads.
     */
    public volatile long sequenceNumber;

    public SequenceNumber(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
