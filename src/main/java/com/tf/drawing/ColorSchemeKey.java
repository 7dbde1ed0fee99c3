package com.tf.drawing;

/**
 * The slots of a color scheme. The first eight indexes are the eight scheme colors of the binary
 * format (background, text, shadow, title text, fill, accent, accent and hyperlink, accent and
 * followed hyperlink); the DrawingML-only slots follow them.
 */
public enum ColorSchemeKey {

    bg1(0),
    tx1(1),
    bg2(2),
    tx2(3),
    accent1(4),
    accent2(5),
    hlink(6),
    folHlink(7),
    accent3(8),
    accent4(9),
    accent5(10),
    accent6(11),
    dk1(12),
    lt1(13),
    dk2(14),
    lt2(15),
    /**
     * The placeholder color, which a style reference fills in.
     */
    phClr(16);

    private final int index;

    /**
     * Each index must stay unique, because getKey(int) returns the first constant with a matching
     * index.
     */
    private ColorSchemeKey(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * @return the DrawingML name of the slot, such as "accent1"
     */
    public final String getName() {
        // The constant names double as the DrawingML names, so renaming a constant changes what
        // getName and getKey(String) give.
        return name();
    }

    /**
     * @return the key with the given index, or null when there is none
     */
    public static ColorSchemeKey getKey(int index) {
        for (ColorSchemeKey key : values()) {
            if (key.index == index) {
                return key;
            }
        }
        return null;
    }

    /**
     * @return the key with the given DrawingML name, or null when there is none
     */
    public static ColorSchemeKey getKey(String name) {
        for (ColorSchemeKey key : values()) {
            // Matching is case-sensitive, and a null name matches no key.
            if (key.name().equals(name)) {
                return key;
            }
        }
        return null;
    }
}
