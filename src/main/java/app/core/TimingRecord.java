/*
 * Mutable record of a label with start and end times.
 */
package app.core;

public final class TimingRecord {
    public String label;
    public long startTime;
    public long endTime;

    public TimingRecord() {
    }
}
