/*
 * Collects the properties of one table row from RTF control words: flags and height go into a
 * W_trPr, and the widths before and after the row, start position, half-gap, cell spacing and grid
 * column widths are held alongside it. cur_trPr is created on first need with jc 0, and
 * makeCompleteProperties attaches the before and after widths to it. init resets everything for
 * the next row.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.W_trPr;
import com.tf.write.filter.xmlmodel.w.W_wAfter;
import com.tf.write.filter.xmlmodel.w.W_wBefore;

import java.util.Vector;

/**
 * TRP(Table Row Property) 에 대한 모델 클래스
 */
public final class TRP extends Destination {
    ////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    ////////////////////////////////////////////////////////////////////

    public TRP(RTFReader reader) {
        super(reader);
    }
    
    ////////////////////////////////////////////////////////////////////
    // INSTANCE VARIABLES
    ////////////////////////////////////////////////////////////////////
	public W_trPr cur_trPr = null;
	private W_wBefore wBefore = null;
	private W_wAfter wAfter = null;
	int trleft = 0;
	int trgaph = 0;
	private int cellSpacing = 0;
	private int tblInd = 0;
	int tblWBefore = 0;
	
	/**
	 * Column widths appended by add_gridCol; init replaces the Vector instead of clearing it, so a
	 * reference taken earlier keeps its values.
	 */
	Vector<Integer> gridCols = new Vector<Integer>();


	public final void init(){
			cur_trPr = null;
			wBefore = null;
			wAfter = null;
			gridCols = new Vector<Integer>();
			trgaph = 0;
			trleft = 0;
			cellSpacing = 0;
			tblInd = 0;
			tblWBefore = 0;
	}
    ////////////////////////////////////////////////////////////////////
    // HANDLE PHASE METHODS
    ////////////////////////////////////////////////////////////////////

    public final boolean handleControlWord(ControlWord controlWord) {        
        boolean handled = true;
        
        switch (controlWord.getKey()) {
        	case 1240: 	// Table header row
                make_trPr().set_tblHeader(true);
                break;
            case 1241:	// Row may not split across pages
                make_trPr().set_cantSplit(true);
                break;
            default:
            	handled = false;
            	break;
        }
        
        return handled;
    }

    public final boolean handleControlWord(ControlWord controlWord, int controlValue) {
        
    	boolean handled = true;
    	// These locals do not last between calls, so the unit reaches the width keys only through
    	// the type stored on wAfter and wBefore.
    	int wAfter_type = 3;
    	int wBefore_type = 0;
        
        switch (controlWord.getKey()) {
            case 1236:	// unit of the width after the row
            	// Maps 0 to 0, 1 to 3, 2 to 1, 3 to 2 and any other value to 0.
            	if(controlValue == 0){
            		wAfter_type = 0;
            	}else if(controlValue == 1){
            		wAfter_type = 3;
            	}else if(controlValue == 2){
            		wAfter_type = 1;
            	}else if(controlValue == 3){
            		wAfter_type = 2;
            	}else{
            		wAfter_type = 0;
            	}
				if(wAfter == null)
					wAfter = new W_wAfter();
            	wAfter.set_type(wAfter_type);
                break;
            case 1237:	// unit of the width before the row
            	// Same mapping as above, except that 0 and unknown values both leave type 0.
            	if(controlValue == 1){
            		wBefore_type = 3;
            	}else if(controlValue == 2){
            		wBefore_type = 1;
            	}else if(controlValue == 3){
            		wBefore_type = 2;
            	}
            	if(wBefore == null)
            		wBefore = new W_wBefore();
            	wBefore.set_type(wBefore_type);
                break;
            case 1239:	// Half space between table cells.
            	trgaph = controlValue;
                break;
            case 1242:	// Row start position.
            	trleft = controlValue;
                break;
            case 1256:	// Row height.
            	// Zero gives rule 2 and a positive value rule 0; a negative value is stored as its
            	// absolute value with rule 1, so -360 gives height 360 with rule 1.
            	if(controlValue == 0){
                     make_trPr().set_trHeight_val(controlValue);
                	 make_trPr().set_trHeight_h_rule(2);
            	}else if(controlValue > 0){
                     make_trPr().set_trHeight_val(controlValue);
                	 make_trPr().set_trHeight_h_rule(0);
            	}else {
                     make_trPr().set_trHeight_val(-controlValue);
                     make_trPr().set_trHeight_h_rule(1);
            	}
                break;
            case 1258:	// cell spacing
        		// If no unit key has set a type yet, type 2 is assumed. The spacing is stored
        		// doubled, so 108 becomes 216, while cellSpacing keeps 108 for calc_tblInd. Keys
        		// 1263 to 1265 write the same field, so the last one read wins.
        		if(make_trPr().get_tblCellSpacingType() == null){
        			cur_trPr.set_tblCellSpacingType(2);
        		}
        		cur_trPr.set_tblCellSpacing(controlValue*2);
        		cellSpacing = controlValue;
        		break;
       	    case 1259:	// cell spacing unit
        		// Unit keys map 0 to type 0 and 3 to type 2; other values leave the type as it
        		// was. Keys 1260 to 1262 do the same.
        		if(controlValue == 0){
        			make_trPr().set_tblCellSpacingType(0);
        		}else if(controlValue == 3){
        			make_trPr().set_tblCellSpacingType(2);
        		}
        		break;
        	case 1260:
				if(controlValue == 0){
					make_trPr().set_tblCellSpacingType(0);
				}else if(controlValue == 3){
					make_trPr().set_tblCellSpacingType(2);
				}
        		break;
        	case 1261:
				if(controlValue == 0){
					make_trPr().set_tblCellSpacingType(0);
				}else if(controlValue == 3){
					make_trPr().set_tblCellSpacingType(2);
				}
        		break;
        	case 1262:
				if(controlValue == 0){
					make_trPr().set_tblCellSpacingType(0);
				}else if(controlValue == 3){
					make_trPr().set_tblCellSpacingType(2);
				}
        		break;
            case 1263:
        		if(make_trPr().get_tblCellSpacingType() == null){
        			cur_trPr.set_tblCellSpacingType(2);
        		}
            	cur_trPr.set_tblCellSpacing(controlValue*2);
            	cellSpacing = controlValue;
        		break;
            case 1264:
        		if(make_trPr().get_tblCellSpacingType() == null){
        			cur_trPr.set_tblCellSpacingType(2);
        		}
        		cur_trPr.set_tblCellSpacing(controlValue*2);
        		cellSpacing = controlValue;
        		break;
            case 1265:
        		if(make_trPr().get_tblCellSpacingType() == null){
        			cur_trPr.set_tblCellSpacingType(2);
        		}
        		cur_trPr.set_tblCellSpacing(controlValue*2);
        		cellSpacing = controlValue;
        		break;
            	
            case 1267: {	// width after the row
            	int value = controlValue;
				Debug.ASSERT(wBefore != null || wBefore_type != 0,"wAfter 값이 나오기 전에 단위가 나와야 한다.");
				// The unit key must come first, because it creates wAfter and sets the type read
				// here; with type 1 the value is divided by 50, so 5000 becomes 100.
				if(wAfter.get_type().intValue() == 1){
            		value/=50;
            	}
				wAfter.set_w(value);
				break;
            }
            case 1268: {	// width before the row
            	int value = controlValue;
            	Debug.ASSERT(wBefore != null || wBefore_type != 0,"wBefore 값이 나오기 전에 단위가 나와야 한다.");
            	// Same rule as above; the stored width is also kept in tblWBefore.
            	if(wBefore.get_type().intValue() == 1){
            		value/=50;
            	}
            	wBefore.set_w(value);
            	tblWBefore = value;
				break;
            }
            default:
            	handled = false;
            	break;
        }

        return handled;
    }
    /**
     * Used by the handlers and by callers; the first call creates the row properties with jc 0.
     */
    public final W_trPr make_trPr(){
    	if(cur_trPr == null){
    		cur_trPr = new W_trPr();
    		//꼭 넣는 속성
    		cur_trPr.set_jc(0);	
    	}
    	return cur_trPr;
    }
    
	/**
	 * Adds the row start to the given indent and, when cell spacing is positive, twice the spacing
	 * plus 10: trleft -108, indent 0 and spacing 15 give -108 + 30 + 10 = -68.
	 */
	public final int calc_tblInd(int indent){
		int tblInd = 0;

		tblInd = trleft + indent;
		//cellSpacing 값이 있는 경우
		if(cellSpacing>0){
			tblInd += (cellSpacing * 2) + 10;
		}
		return tblInd;
    }

    public final void add_gridCol(int width){
    	gridCols.addElement(width);
    }
    
	/**
	 * Attaches the before and after widths only if cur_trPr exists; the width keys do not create
	 * it, so they need a flag, height or spacing key in the same row.
	 */
	public final void makeCompleteProperties() {
		if(cur_trPr != null){
			cur_trPr.setAllPropertiesAgain();
			if(wBefore != null){
				cur_trPr.set_wBefore(wBefore);
			}
			if(wAfter != null){
				cur_trPr.set_wAfter(wAfter);
			}
		}
	}
}
