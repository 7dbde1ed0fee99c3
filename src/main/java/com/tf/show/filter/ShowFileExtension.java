package com.tf.show.filter;

import java.util.Locale;

/**
 * The file name extensions of presentations, with the file format each is read and written in.
 */
public enum ShowFileExtension {
    PPT("ppt"),
    POT("pot"),
    PPS("pps"),
    PPTX("pptx"),
    POTX("potx"),
    PPSX("ppsx"),
    UNKNOWN("");

    private final String string;

    ShowFileExtension(String string) {
        this.string = string;
    }

    /** Returns the extension without the dot. */
    public String getString() {
        return string;
    }

    /** Returns the file format of the extension. */
    public ShowFileFormat getFormat() {
        // Templates and shows take the format of their kind: pot and pps read as ppt, potx and
        // ppsx as pptx.
        switch (this) {
        case PPT:
        case POT:
        case PPS:
            return ShowFileFormat.PPT;
        case PPTX:
        case POTX:
        case PPSX:
            return ShowFileFormat.PPTX;
        default:
            return ShowFileFormat.UNKNOWN;
        }
    }

    /** Returns the extension of the file name or path (ignoring case), or UNKNOWN. */
    public static ShowFileExtension get(String path) {
        if (path != null) {
            // The last dot counts, so "a.old.pptx" gives PPTX; a name with no dot, or ending in a
            // dot, gives UNKNOWN.
            int dot = path.lastIndexOf('.');
            if (dot >= 0) {
                // Case is ignored with the English locale, so "FILE.PPTX" gives PPTX on any
                // device.
                String ext = path.substring(dot + 1).toLowerCase(Locale.ENGLISH);
                for (ShowFileExtension e : values()) {
                    if (e != UNKNOWN && e.string.equals(ext)) {
                        return e;
                    }
                }
            }
        }
        return UNKNOWN;
    }
}
