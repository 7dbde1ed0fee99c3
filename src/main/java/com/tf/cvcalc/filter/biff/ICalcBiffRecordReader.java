package com.tf.cvcalc.filter.biff;

import com.tf.cvcalc.doc.ConditionalFormattingRule;
import com.tf.spreadsheet.filter.biff.IBiffRecordReader;

import java.util.List;

/**
 * The reader of a spreadsheet's BIFF stream as the spreadsheet's own records see it: besides the
 * plain record reading, the conditional formats read so far, since the CF, CF12 and CFEX records
 * of a sheet refer to the CONDFMT record before them.
 */
public interface ICalcBiffRecordReader extends IBiffRecordReader {

    /** The conditional formatting rules read so far. */
    List<ConditionalFormattingRule> getCondFmtRuleList();

    /** The id of the conditional format the next CF records belong to. */
    void setCurrentCondFmtId(int currentCondFmtId);

    /** The index of the range list of the conditional format the next CF records belong to. */
    void setCurrentCondFmtRegionIndex(int currentCondFmtRegionIndex);
}
