package com.tf.write.filter;

/**
 * Debug switches and messages of the write filters. {@link JDebug} adds the code dump on top of it.
 * Whether debugging is on follows {@link com.tf.base.Debug#isDebug()}; messages go to the same stream.
 */
public class Debug {

    /** Debug mode of the write filters. */
    public static boolean DEBUG = com.tf.base.Debug.isDebug();
    /** Dumps the binary structures while reading. */
    public static boolean DUMP = Boolean.getBoolean("tfo.writefilter.dump");
    /** Dumps the memory use while reading. */
    public static boolean MEMORY_DUMP = Boolean.getBoolean("tfo.writefilter.memorydump");
    /** Hides the progress id. */
    public static boolean NOPROGID = Boolean.getBoolean("tfo.writefilter.noprogid");

    protected Debug() {
    }

    /**
     * This asks com.tf.base.Debug each time, so it can differ from DEBUG, which is read once when
     * the class loads.
     */
    public static boolean isDebug() {
        return com.tf.base.Debug.isDebug();
    }

    public static void println(String str) {
        com.tf.base.Debug.println(str);
    }

    /**
     * Reports <code>msg</code> when <code>condition</code> does not hold.
     */
    public static void ASSERT(boolean condition, String msg) {
        ASSERT(condition, msg, false);
    }

    /**
     * Reports <code>msg</code> when <code>condition</code> does not hold; with <code>trace</code> the
     * stack of the caller is printed as well.
     */
    public static void ASSERT(boolean condition, String msg, boolean trace) {
        // Nothing is reported when debugging is off, even for a failing condition; the caller has
        // still built the message string before the call.
        if (condition || !DEBUG) {
            return;
        }
        com.tf.base.Debug.println("ASSERT", msg);
        if (trace) {
            // The Throwable is made only for its stack, which goes to the same stream as the
            // messages; nothing is thrown.
            new Throwable(msg).printStackTrace(com.tf.base.Debug.stream);
        }
    }

    public static void ASSERT(boolean condition) {
        ASSERT(condition, "assertion failed", false);
    }

    public static void ASSERT(boolean condition, boolean trace) {
        ASSERT(condition, "assertion failed", trace);
    }

    public static void NOTIFY(String msg) {
        if (DEBUG) {
            com.tf.base.Debug.println("NOTIFY", msg);
        }
    }

    public static void NOT_YET(String msg) {
        if (DEBUG) {
            com.tf.base.Debug.println("NOT_YET", msg);
        }
    }

    public static void NOT_YET(String msg, String where) {
        // The place comes first in the message, as "where : msg".
        if (DEBUG) {
            com.tf.base.Debug.println("NOT_YET", where + " : " + msg);
        }
    }

    public static void UNDEFINED(String controlWord) {
        if (DEBUG) {
            com.tf.base.Debug.println("UNDEFINED", controlWord);
        }
    }

    public static void UNSUPPORED(String controlWord) {
        if (DEBUG) {
            com.tf.base.Debug.println("UNSUPPORTED", controlWord);
        }
    }
}
