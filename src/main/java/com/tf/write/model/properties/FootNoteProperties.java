package com.tf.write.model.properties;

/**
 * The footnote (or endnote) properties of a section or document, backed by the inherited ints
 * table; every setter stores the value and marks its key as defined.
 * <p>
 * Int keys: 0 position (index in INoteValue.STR_POS), 1 starting number, 2 numbering restart
 * (index in INoteValue.STR_RESTART), 3 number format (index in INumberFormatValue.FMT_VALUES).
 */
public class FootNoteProperties extends Properties {

    public static final int POS = 0;
    public static final int NUM_START = 1;
    public static final int NUM_RESTART = 2;
    public static final int NUM_FMT = 3;

    protected void initFields() {
        // Same values as getDefaultInt, so remove brings a key back to its fresh value.
        ints[POS] = getDefaultInt(POS);
        ints[NUM_START] = getDefaultInt(NUM_START);
        ints[NUM_RESTART] = getDefaultInt(NUM_RESTART);
        ints[NUM_FMT] = getDefaultInt(NUM_FMT);
    }

    public final int getPos() {
        return ints[POS];
    }

    public final void setPos(int pos) {
        ints[POS] = pos;
        // Marks the key so equals compares it and remove can reset it.
        definedInt(POS);
    }

    public final int getNumStart() {
        return ints[NUM_START];
    }

    public final void setNumStart(int numStart) {
        ints[NUM_START] = numStart;
        definedInt(NUM_START);
    }

    public final int getNumRestart() {
        return ints[NUM_RESTART];
    }

    public final void setNumRestart(int numRestart) {
        ints[NUM_RESTART] = numRestart;
        definedInt(NUM_RESTART);
    }

    public final int getNumFmt() {
        return ints[NUM_FMT];
    }

    public final void setNumFmt(int numFmt) {
        ints[NUM_FMT] = numFmt;
        definedInt(NUM_FMT);
    }

    /**
     * Footnotes default to the bottom of the page (1), numbering from 1, continuous (0), decimal
     * (0).
     */
    public static int getDefaultInt(int key) {
        switch (key) {
        case POS:
            return 1;
        case NUM_START:
            return 1;
        default:
            return 0;
        }
    }

    public void remove(int key) {
        // Only int keys exist here; keys of any other table are ignored.
        if (isDefined(key) && (key & 0xE0000000) == 0) {
            ints[key] = getDefaultInt(key);
            undefinedInt(key);
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes, so footnote and endnote properties never match. EdnDocProperties
        // and FntDocProperties rely on this before they cast.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        FootNoteProperties other = (FootNoteProperties) obj;
        if (!equalsDefinedState(other)) {
            return false;
        }
        for (int i = 0; i < getIntKeySize(); i++) {
            if (isDefinedInt(i) && ints[i] != other.ints[i]) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        return hashForReverse();
    }

    public final int getBooleanKeySize() {
        return 0;
    }

    public final int getIntKeySize() {
        // Keys 0 to 3; a new key needs this raised, or equals skips it.
        return 4;
    }

    public final int getLongKeySize() {
        return 0;
    }

    public final int getObjectKeySize() {
        return 0;
    }
}
