package com.tf.thinkdroid.calc.edit.undo;

import com.tf.spreadsheet.doc.CVRegion;

/**
 * The region a conditional formatting rule list (by its index) had, kept to put it back.
 */
public final class CFRuleRegionModifyInfo {

    public final int key;

    public final CVRegion region;

    /**
     * The region is stored as given; later changes to that object change what is put back.
     */
    public CFRuleRegionModifyInfo(int key, CVRegion region) {
        this.key = key;
        this.region = region;
    }
}
