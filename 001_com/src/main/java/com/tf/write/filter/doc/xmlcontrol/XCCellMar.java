/*
 * Fills the four-slot Margins arrays used for default table cell margins from MarginSide records.
 * The type argument picks the slot, 0 to 3, and each slot receives a width and a unit type;
 * without a record the slot is set to width 0 in unit type 2.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.filter.Debug;
import com.tf.write.filter.doc.structure.MarginSide;
import com.tf.write.filter.doc.structure.TAP;
import com.tf.write.model.struct.Margins;

public final class XCCellMar {
    TAP __tap = null;

	public XCCellMar(TAP tap) {
	    __tap = tap;
	}
    
	/**
	 * Sets default cell margins for one side of all cells in a table.
	 * @param margins default cell margins for a table
	 * @param ms margin side
	 * @param type margin type
	 */
	void set_tblMarginSide(Margins margins, MarginSide ms, int type){
	    if(ms != null){
	     setMarginSideProp(margins, ms, type);
        } else {
         // margin side가 없으면 0 dxa로 설정한다.
         setMarginSidePropOld(margins, 0, type);
        }
	}

	/**
	 * Writes the record's width and unit type into the slot numbered by type; a unit type of -1,
	 * or a type outside 0 to 3, leaves the margins untouched. The debug checks accept unit types 0
	 * to 3 and widths from 0 to 31678.
	 */
	static void setMarginSideProp(Margins margins, MarginSide ms, int type) {
	    if (ms != null && Integer.valueOf(type) != null) {
		    int width = ms.get_width();
		    int typeofWidth = ms.get_type();
			
			if(Debug.DEBUG) {
			    switch(typeofWidth) {
				case 0:
				case 1:
				case 2:
				case 3:
					break;
				default:
					Debug.ASSERT(false,	"type 값이 적절하지 않습니다." + typeofWidth, true);
				}
			}

			if(Debug.DEBUG) {
			    Debug.ASSERT((typeofWidth != -1), "type이 설정되지 않았습니다.", true);
			}
			if(Debug.DEBUG) {
			    Debug.ASSERT(((width>=0)&&(width<=31678)), "Invalid Value", true);
			}

    		if (typeofWidth != -1) {
			    if (type == 0) {
				    margins.margins[0] = width;
				    margins.types[0] = typeofWidth;
			    } else if (type == 2) {
				    margins.margins[2] = width;
				    margins.types[2] = typeofWidth;
			    } else if (type == 1) {
				    margins.margins[1] = width;
				    margins.types[1] = typeofWidth;
			    } else if (type == 3) {
				    margins.margins[3] = width;
				    margins.types[3] = typeofWidth;
			    }
		    }
	    }
	}

	/**
	 * Chooses the slot the same way as setMarginSideProp, but always stores unit type 2, the dxa
	 * unit named in the comments.
	 */
	static void setMarginSidePropOld(Margins margins, int width, int type) {
		// width를 dxa 타입으로 설정한다.
	    if (type == 1) {
		    margins.margins[1] = width;
		    margins.types[1] = 2;
	    } else if (type == 3) {
		    margins.margins[3] = width;
		    margins.types[3] = 2;
	    } else if (type == 0) {
		    margins.margins[0] = width;
		    margins.types[0] = 2;
	    } else if (type == 2) {
		    margins.margins[2] = width;
		    margins.types[2] = 2;
	    }
	}
}
