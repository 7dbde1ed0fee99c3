/*
 * Describes one spreadsheet function: its type and category codes, order key, default and
 * localized names, min and max values, support and visibility flags and the Function bound to it.
 * getName prefers the localized name once one is set, and getPackage builds a dotted key from the
 * type, category and name.
 */
package com.tf.spreadsheet.doc.func;

public final class CVFunctionInfo {

    private static final String[] TYPES = 
        { "basic", "standard", "extended", "auto" };
    
    private static final String[] CATEGORIES = 
        { "date", "database", "eng", "financial", "info", "logical", "lookup",
                "math", "statistical", "text", "cube", "addin" };

    private String localedName;
    private byte type;
    private byte category;
    private String order;
    private String name;
    private byte min;
    private short max;
    private boolean support;
    private boolean visible;
    private Function function;
    private int blockCount;
    private int blockStart;
    
    public CVFunctionInfo(byte type, byte category, String order, String name, byte min, short max,
            boolean support, boolean visible, int start, int count) {
        this.type = type;
        this.category = category;
        this.order = order;
        this.name = name;
        this.min = min;
        this.max = max;
        this.support = support;
        this.visible = visible;
        this.blockStart = start;
        this.blockCount = count;
    }

    public final String getName() {
        return (localedName != null) ? localedName : name;
    }

    public final void setLocaledName(String localedName) {
        this.localedName = localedName;
    }

    public final byte getType() {
        return type;
    }

    public final byte getCategory() {
        return category;
    }

    public final String getOrder() {
        return order;
    }

    public final String getDefaultName() {
        return name;
    }

    public final byte getMin() {
        return min;
    }

    public final short getMax() {
        return max;
    }

    public final boolean isSupport() {
        return support;
    }

    public final void setSupport(boolean support) {
        this.support = support;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final Function getFunction() {
        return function;
    }

    public final void setFunction(Function function) {
        this.function = function;
    }

    public final String getPackage() {
        // Order "13" uses the fixed key CURRENCY in place of the name. Only the first dot is
        // removed, so A.B.C becomes AB.C.
        String key = order.equals("13") ? "CURRENCY" : name;
        int dotIdx = key.indexOf('.');
        if (dotIdx >= 0) {
            key = key.substring(0, dotIdx) + key.substring(dotIdx + 1);
        }
        StringBuilder strBldr = new StringBuilder();
        // type must be 0 to 3 to index TYPES; a negative category leaves out its part, and any
        // other must be below 12.
        strBldr.append(TYPES[type]);
        strBldr.append('.');
        if (category >= 0) {
            strBldr.append(CATEGORIES[category]);
            strBldr.append('.');
        }
        // With type 1, category 7 and name CEILING.MATH the result is standard.math.CEILINGMATH.
        strBldr.append(key);
        return strBldr.toString();
    }
}
