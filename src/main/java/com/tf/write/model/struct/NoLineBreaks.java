package com.tf.write.model.struct;

/**
 * The kinsoku characters of a language: the characters a line may not start with (after a break) or
 * may not end with (before a break).
 */
public final class NoLineBreaks {

    public static final int NO_LINE_BREAKS_AFTER = 0;
    public static final int NO_LINE_BREAKS_BEFORE = 1;

    private final int type;
    private final String value;
    private final String lang;

    /**
     * @param type {@link #NO_LINE_BREAKS_AFTER} or {@link #NO_LINE_BREAKS_BEFORE}
     * @param value the characters
     * @param lang the language they are for
     */
    public NoLineBreaks(int type, String value, String lang) {
        // The type is not checked; any value other than the two constants makes both accessors
        // return null.
        this.type = type;
        this.value = value;
        this.lang = lang;
    }

    public final int getType() {
        return type;
    }

    public final String getLang() {
        return lang;
    }

    /** The characters no line may end with, when this is the after kind; otherwise null. */
    public final String getAfterVal() {
        // A value is only returned through the accessor of its own kind.
        return type == NO_LINE_BREAKS_AFTER ? value : null;
    }

    /** The characters no line may start with, when this is the before kind; otherwise null. */
    public final String getBeforeVal() {
        return type == NO_LINE_BREAKS_BEFORE ? value : null;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof NoLineBreaks)) {
            return false;
        }
        NoLineBreaks n = (NoLineBreaks) obj;
        // The comparison is null-safe on value and lang. Entries of different kinds with the same
        // characters are not equal.
        return n.type == type && (value == null ? n.value == null : value.equals(n.value))
                && (lang == null ? n.lang == null : lang.equals(n.lang));
    }

    public final int hashCode() {
        // Consistent with equals; type is added unscaled, so the two kinds of the same text hash 1
        // apart.
        return type + (value == null ? 0 : value.hashCode()) * 31 + (lang == null ? 0 : lang.hashCode());
    }
}
