package com.tf.spreadsheet.doc.util;

import java.util.Map;

/**
 * Writes the fields of a record for tracing: each as "name = value", numbers also in hex.
 */
public final class HexUtil {

    private HexUtil() {
    }

    public static String getRecordAnal(Map<String, Object> fields) {
        StringBuilder sb = new StringBuilder();
        // Fields come out in the map's iteration order.
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object v = e.getValue();
            sb.append(e.getKey()).append(" = ").append(v);
            // Only integral numbers get hex, since longValue would cut the fraction of a Double or
            // Float. A negative value is sign-extended, so -1 shows as 0xffffffffffffffff.
            if (v instanceof Number && !(v instanceof Double) && !(v instanceof Float)) {
                sb.append(" (0x").append(Long.toHexString(((Number) v).longValue())).append(')');
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
