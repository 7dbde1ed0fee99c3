/*
 * Looks up the outline groups of a sheet that overlap a given row or column range.
 */
package com.tf.cvcalc.doc;

import com.tf.cvcalc.doc.util.CVCalcDocUtility;
import com.tf.spreadsheet.doc.CVRange;

import java.util.List;

public class CVOutlineControl
{
     protected CVSheet sheet;

    /**
     * @param sheet
     */
    public CVOutlineControl(CVSheet sheet)
    {
        this.sheet = sheet;
    }
    
    /**
     * @param range
     * @param isRow
     */
    public final CVGroupArray getGroupsWithRange(CVRange range, boolean isRow)
    {
        int min;
        int max;
        CVSheet.CVOutlineManager ocm;
        if (isRow)
        {
            ocm = sheet.getRowOutlineManager();
            // Each bound is raised by one before the query, so rows 0-4 are looked up as the group
            // span 1-5.
            min = range.getRow1() + 1;
            max = range.getRow2() + 1;
        }
        else
        {
            ocm = sheet.getColOutlineManager();
            min = range.getCol1() + 1;
            max = range.getCol2() + 1;
        }
        
        // A sheet with no outline manager for that direction yields an empty array rather than
        // null.
        if (ocm == null)
        {
            return new CVGroupArray();
        }
        else
        {
            CVGroup tmp = new CVGroup(min, max, (byte)0);
            // The probe group is given level 0, and the intersecting outline is converted to a
            // CVGroupArray.
            CVOutline ocItemList = ocm.getIntersectedOutline(tmp, true);
            return CVCalcDocUtility.toGroupArray(ocItemList);
        }
    }
    
}
