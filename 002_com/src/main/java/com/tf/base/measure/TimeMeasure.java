/*
 * Accumulates wall-clock time for a named section that may be entered recursively; only the
 * outermost startOrResume/stop pair is timed, while every start is counted. Each instance
 * registers itself by name in a static map so dumpRegistered can print all of them together.
 */
package com.tf.base.measure;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * 時間計測を行うためのクラス
 */
public final class TimeMeasure {
    /* append all instances for dump */
    private static Map<String, TimeMeasure> measureMap = new HashMap<String, TimeMeasure>();

    private String name;

    private int startCount = 0;

    private long lastStartTime = -1;

    private long accumulatedTime = 0;

    private byte callDepth = 0;

    public TimeMeasure(final String name) {
        this.name = name;
        // A later instance with the same name replaces the earlier one in the dump map.
        TimeMeasure.measureMap.put(this.name, this);
    }

    /**
     * Nested calls only raise callDepth, so start, start, stop, stop times the span from the first
     * start to the last stop and leaves startCount at 2.
     */
    public final void startOrResume() {
        ++callDepth;
        ++startCount;
        if (1 >= callDepth)
            lastStartTime = System.currentTimeMillis();
    }

    public final void stop() {
        --callDepth;
        if (0 >= callDepth) {
            accumulatedTime += (System.currentTimeMillis() - lastStartTime);
            lastStartTime = -1;
        }
    }

    /**
     * dump all regitered instances
     */
    public static String dumpRegistered() {
        StringWriter sw = new StringWriter();
        sw.append("[[==== TimeMeasure instances ====\n");
        for (Map.Entry<String, TimeMeasure> entry : measureMap.entrySet()) {
            sw.append(entry.getValue().toString());
            sw.append("\n");
        }
        sw.append("==== TimeMeasure instances ====]]\n");

        return sw.toString();
    }

    /**
     * dump this instance
     */
    @Override
    public final String toString() {
        // Reports -1 seconds while a measurement is open, because only the outermost stop adds the
        // span and resets lastStartTime to -1.
        double meaSec = -1.0;
        if (0 <= lastStartTime)
            /* still being measuring */
            meaSec = -1.0;
        else
            meaSec = accumulatedTime / 1000.0;
        return String.format("[TimeMeasure:%s] called %d times. measured %f seconds", name, startCount, meaSec);
    }
}
