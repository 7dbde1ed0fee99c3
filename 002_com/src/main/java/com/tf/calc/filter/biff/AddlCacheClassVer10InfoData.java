/*
 * Reads one version-10 cache info block from a BIFF record reader into four fields, then renders
 * them as a labelled dump. parse must run before toString, because toString only prints what parse
 * stored. The parent supplies the description label.
 */
package com.tf.calc.filter.biff;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.util.HexUtil;
import com.tf.spreadsheet.filter.biff.IBiffRecordReader;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AddlCacheClassVer10InfoData extends AddlClassData {
    private int     unusedCacheItemCount;
    private int     verCacheLastRefresh;
    private int     verCacheRefreshableMin;
    private double  lastRefreshedTime;

    AddlCacheClassVer10InfoData(AddlClass parent) {
        super(parent);
    }

    public final void parse(IBiffRecordReader reader) {
        reader.skip(6);

        unusedCacheItemCount = reader.readInt();
        verCacheLastRefresh = reader.readByte();
        verCacheRefreshableMin = reader.readByte();

        lastRefreshedTime = reader.readDouble();
        // The serial date is decoded only so its parts can be traced, and the decoded array is not
        // kept. A conversion failure is logged and swallowed, so the closing skip still runs and
        // the reader stays aligned.
        try {
            int[] val = SerialNumberConverter.decodeDate(true, lastRefreshedTime);
            TFLog.trace(TFLog.Category.CALC, "IBiffRecordReader.sxdbex()");
            TFLog.trace(TFLog.Category.CALC, "is1904Date = " + true);
            for (int i = 0; i < val.length; i++) {
                TFLog.trace(TFLog.Category.CALC, i + " = " + val[i]);
            }
        } catch (SerialNumberConversionException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }

        reader.skip(2);
    }

    public final String getClassDataName() {
        return "SXDVer10Info";
    }

    public final String toString() {
        // A LinkedHashMap keeps insertion order, so the dump lists fields in the order they are
        // put.
        Map<String, Object> records = new LinkedHashMap<String, Object>();

        records.put("description", this.parent.getName());
        records.put("unusedCacheItemCount", unusedCacheItemCount);
        records.put("verCacheLastRefresh", verCacheLastRefresh);
        records.put("verCacheRefreshableMin", verCacheRefreshableMin);
        records.put("lastRefreshedTime", lastRefreshedTime);

        return HexUtil.getRecordAnal(records);
    }
}
