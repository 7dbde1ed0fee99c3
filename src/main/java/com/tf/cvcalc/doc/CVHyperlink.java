package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CVRange;

/**
 * A hyperlink of a range of cells, as kept by the HLINK record: the option flags tell which parts
 * are there (a moniker naming a URL or a file, a text mark inside the document, a description, a
 * target frame, a UNC path).
 */
public class CVHyperlink implements Cloneable {

    /** The class id of the standard hyperlink object {79EAC9D0-BAF9-11CE-8C82-00AA004BA90B}. */
    public static final byte[] STDLINK_ID = {
        (byte) 0xD0, (byte) 0xC9, (byte) 0xEA, (byte) 0x79, (byte) 0xF9, (byte) 0xBA, (byte) 0xCE, (byte) 0x11,
        (byte) 0x8C, (byte) 0x82, (byte) 0x00, (byte) 0xAA, (byte) 0x00, (byte) 0x4B, (byte) 0xA9, (byte) 0x0B};

    /** The class id of the URL moniker {79EAC9E0-BAF9-11CE-8C82-00AA004BA90B}. */
    public static final byte[] URL_ID = {
        (byte) 0xE0, (byte) 0xC9, (byte) 0xEA, (byte) 0x79, (byte) 0xF9, (byte) 0xBA, (byte) 0xCE, (byte) 0x11,
        (byte) 0x8C, (byte) 0x82, (byte) 0x00, (byte) 0xAA, (byte) 0x00, (byte) 0x4B, (byte) 0xA9, (byte) 0x0B};

    /** The class id of the file moniker {00000303-0000-0000-C000-000000000046}. */
    public static final byte[] FILE_ID = {
        (byte) 0x03, (byte) 0x03, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        (byte) 0xC0, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x46};

    /** The stream version written before the option flags. */
    public static final int UNKNOWN_VALUE_1 = 2;

    /**
     * What follows the ANSI path of a file moniker: the end-of-server mark 0xFFFF, the version
     * 0xDEAD and 20 reserved bytes.
     */
    public static final byte[] UNKNOWN_VALUE_2 = {
        (byte) 0xFF, (byte) 0xFF, (byte) 0xAD, (byte) 0xDE,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /** Option flags. */
    public static final int HAS_MONIKER = 0x0001;
    public static final int IS_ABSOLUTE = 0x0002;
    public static final int SITE_GAVE_DISPLAY_NAME = 0x0004;
    public static final int HAS_LOCATION = 0x0008;
    public static final int HAS_DISPLAY_NAME = 0x0010;
    public static final int HAS_GUID = 0x0020;
    public static final int HAS_CREATION_TIME = 0x0040;
    public static final int HAS_FRAME_NAME = 0x0080;
    public static final int MONIKER_SAVED_AS_STRING = 0x0100;

    private CVRange range;
    /**
     * Holds the flags above. The setters for description, frame, mark, UNC path, URL and short
     * path keep their flags in step with the fields.
     */
    private int option;
    private String description;
    private String targetFrame;
    private String uncPath;
    private boolean urlNotLocal;
    private String url;
    private int countOfDirLevel;
    private String shortFilePath;
    private String extendFilePath;
    private String textMark;
    private String screenTip;

    public CVHyperlink(CVRange range, int option) {
        this.range = range;
        this.option = option;
    }

    public CVHyperlink(CVRange range) {
        // The default is a moniker with a display name that the site gave.
        this(range, HAS_MONIKER | SITE_GAVE_DISPLAY_NAME | HAS_DISPLAY_NAME);
    }

    public final CVRange getRange() {
        return range;
    }

    public final void setRange(CVRange range) {
        this.range = range;
    }

    public final int getOption() {
        return option;
    }

    public final void setOption(int option) {
        // Replaces every flag. The fields are left as they are, so flags and fields may disagree
        // until a setter runs again.
        this.option = option;
    }

    private boolean has(int flag) {
        return (option & flag) != 0;
    }

    private void set(int flag, boolean on) {
        // Only the given bit changes. All other flags keep their value.
        option = on ? option | flag : option & ~flag;
    }

    /** Whether a moniker (URL or file) is there. */
    public final boolean isExistLink() {
        return has(HAS_MONIKER);
    }

    public final boolean isExistDescription() {
        return has(HAS_DISPLAY_NAME);
    }

    public final boolean isExistTargetFrame() {
        return has(HAS_FRAME_NAME);
    }

    /** Whether the moniker is kept as a UNC path string. */
    public final boolean isExistUNCPath() {
        // Both bits are needed; the string bit alone does not count.
        return has(MONIKER_SAVED_AS_STRING) && has(HAS_MONIKER);
    }

    /** Whether a place inside the document (a sheet reference or a name) is given. */
    public final boolean isExistTextMark() {
        return has(HAS_LOCATION);
    }

    public final boolean isAbsolutePath() {
        return has(IS_ABSOLUTE);
    }

    public final void setAbsolutePath(boolean absolute) {
        set(IS_ABSOLUTE, absolute);
    }

    public final String getDescription() {
        return description;
    }

    /** Sets the text shown for the link; null or empty drops it. */
    public final void setDescription(String description) {
        // null or empty clears HAS_DISPLAY_NAME, but the text is still stored as given.
        this.description = description;
        set(HAS_DISPLAY_NAME, description != null && description.length() > 0);
    }

    public final String getTargetFrame() {
        return targetFrame;
    }

    public final void setTargetFrame(String targetFrame) {
        this.targetFrame = targetFrame;
        set(HAS_FRAME_NAME, targetFrame != null && targetFrame.length() > 0);
    }

    public final String getUNCString() {
        return uncPath;
    }

    public final void setUNCPath(String uncPath) {
        this.uncPath = uncPath;
        // Clearing the UNC path clears only MONIKER_SAVED_AS_STRING. HAS_MONIKER stays, since a
        // URL or file may still be there.
        boolean has = uncPath != null && uncPath.length() > 0;
        set(MONIKER_SAVED_AS_STRING, has);
        if (has) {
            set(HAS_MONIKER, true);
        }
    }

    /** Whether the moniker is a URL (true) or a local file (false). */
    public final boolean isURLNotLocal() {
        return urlNotLocal;
    }

    public final void setURLNotLocal(boolean urlNotLocal) {
        // Sets no flag. It only chooses how getAddress reads the moniker.
        this.urlNotLocal = urlNotLocal;
    }

    public final String getURLString() {
        return url;
    }

    public final void setURL(String url) {
        this.url = url;
        // Only ever sets HAS_MONIKER. An empty or null URL leaves the flag as it was.
        if (url != null && url.length() > 0) {
            set(HAS_MONIKER, true);
        }
    }

    /** How many levels up (..\) the relative file path starts. */
    public final int getCountOfDirLevel() {
        return countOfDirLevel;
    }

    public final String getShortFilePath() {
        return shortFilePath;
    }

    public final void setShortFilePath(int countOfDirLevel, String shortFilePath) {
        this.countOfDirLevel = countOfDirLevel;
        this.shortFilePath = shortFilePath;
        // Only ever sets HAS_MONIKER, as setURL does.
        if (shortFilePath != null && shortFilePath.length() > 0) {
            set(HAS_MONIKER, true);
        }
    }

    public final String getExtendFilePath() {
        return extendFilePath;
    }

    public final void setExtendFilePath(String extendFilePath) {
        // Sets no flag. It only takes precedence over the short path in getAddress.
        this.extendFilePath = extendFilePath;
    }

    public final String getTextMark() {
        return textMark;
    }

    public final void setTextMark(String textMark) {
        this.textMark = textMark;
        set(HAS_LOCATION, textMark != null && textMark.length() > 0);
    }

    public final String getScreenTip() {
        return screenTip;
    }

    public final void setScreenTip(String screenTip) {
        // Sets no flag and does not appear in getAddress.
        this.screenTip = screenTip;
    }

    /**
     * The address the link goes to, for display: the URL, the file path (long form first) or the
     * place in the document (#mark), whichever the link has.
     */
    public final String getAddress() {
        String address = null;
        if (isExistUNCPath()) {
            // Order: the UNC path, then the URL when urlNotLocal is set (even a null one), then
            // the long path, then the short path.
            address = uncPath;
        } else if (urlNotLocal) {
            address = url;
        } else if (extendFilePath != null && extendFilePath.length() > 0) {
            address = extendFilePath;
        } else if (shortFilePath != null && shortFilePath.length() > 0) {
            StringBuilder b = new StringBuilder();
            // E.g. countOfDirLevel 2 and "a.xls" give "..\..\a.xls".
            for (int i = 0; i < countOfDirLevel; i++) {
                b.append("..\\");
            }
            address = b.append(shortFilePath).toString();
        }
        if (isExistTextMark()) {
            // The mark is appended after '#', e.g. "..\..\a.xls#Sheet1!A1". With no address, the
            // mark alone is returned, without '#'.
            return address == null ? textMark : address + "#" + textMark;
        }
        // Null when the link has neither an address nor a mark.
        return address;
    }

    public CVHyperlink clone() {
        try {
            CVHyperlink copy = (CVHyperlink) super.clone();
            if (range != null) {
                // The range gets its own clone. The strings are shared, since Java strings are
                // immutable.
                copy.range = range.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public String toString() {
        // Goes through getAddress, so it may print null as the target.
        return "CVHyperlink[" + range + " -> " + getAddress() + "]";
    }
}
