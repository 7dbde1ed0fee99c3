package com.tf.calc.filter.biff;

import com.tf.base.TFLog;
import com.tf.spreadsheet.filter.biff.IBiffRecordReader;

/**
 * One class (sxc) of the SXADDL records of a pivot table. The data kind (sxd) that follows the
 * class in the record picks the data that is read; kinds that are not kept are skipped.
 */
public class AddlClass {

    /**
     * Class (sxc) values as read from the record.
     */
    public static final short SXC_VIEW = 0x00;
    public static final short SXC_CACHE = 0x03;
    public static final short SXC_SXRULE = 0x0C;
    public static final short SXC_SXFILT = 0x0D;
    public static final short SXC_SXFILTER12 = 0x1D;

    /**
     * Data kind (sxd) values; each is checked only under its own class.
     */
    public static final short SXD_VER10INFO = 0x02;
    public static final short SXD_SXRULE = 0x13;
    public static final short SXD_SXFILT = 0x14;
    public static final short SXD_VER12INFO = 0x19;
    public static final short SXD_XLSFILTER = 0x2B;

    private final short sxc;
    private final String name;

    /** The data read by the last parse, or null if its kind is not kept. */
    private AddlClassData data;

    AddlClass(short sxc, String name) {
        this.sxc = sxc;
        this.name = name;
    }

    public final short getClassType() {
        return sxc;
    }

    public final String getName() {
        return name;
    }

    public final AddlClassData getData() {
        return data;
    }

    /**
     * Reads the data of kind sxd that follows in the record.
     */
    public final AddlClassData parse(short sxd, IBiffRecordReader reader) {
        // The data of an earlier parse is replaced, and becomes null when this kind is not kept.
        data = createData(sxd);
        if (data != null) {
            data.parse(reader);
            // Only kept kinds are read here; for other kinds the reader is not touched.
            TFLog.trace(TFLog.Category.CALC, data.toString());
        }
        return data;
    }

    private AddlClassData createData(short sxd) {
        // Each class keeps just one data kind; any other pair of class and kind gives null.
        switch (sxc) {
        case SXC_VIEW:
            if (sxd == SXD_VER12INFO)
                return new AddlViewClassVer12InfoData(this);
            break;
        case SXC_CACHE:
            if (sxd == SXD_VER10INFO)
                return new AddlCacheClassVer10InfoData(this);
            break;
        case SXC_SXRULE:
            if (sxd == SXD_SXRULE)
                return new AddlClassSXruleData(this);
            break;
        case SXC_SXFILT:
            if (sxd == SXD_SXFILT)
                return new AddlClassSXfiltData(this);
            break;
        case SXC_SXFILTER12:
            if (sxd == SXD_XLSFILTER)
                return new AddlSXFilter12XIsFilterData(this);
            break;
        default:
            break;
        }
        return null;
    }
}
