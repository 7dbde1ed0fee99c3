/*
 * Deletes the selected whole rows of the current sheet without asking. doIt fixes the edit state
 * to entire-row and runs the inherited delete, and arrangeFreezeInfo reduces the frozen-row count
 * by the deleted rows that lay above the freeze line.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.exception.CircularRefException;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class DeleteRow extends Delete {
    
    public DeleteRow(TFActivity activity, int dummy){
        super(activity, R.id.calc_act_delete_row);
    }
    
    @Override
    protected final void arrangeFreezeInfo(CVSelection deletedSelection){
    	int freezeCnt;
    	int delCnt;
    	int startPos;
    	int endPos;
    	
    	if(sheet.getY() > 0){
        	freezeCnt = sheet.getY();
            delCnt = 0;            
            
            for(int rn = 0; rn < deletedSelection.getRefCount(); rn++){
	        	CVRange delRange = deletedSelection.getRef(rn);
	        	
	        	startPos = delRange.getRow1();
	        	if(startPos < freezeCnt){
	            	endPos = delRange.getRow2();
	            	
	            	if(endPos < freezeCnt){
	            		delCnt += delRange.getRowCount();
	            	}else{
	            		delCnt += freezeCnt - delRange.getRow1();
	            	}
	         	}
	        }
            
            // Affects to only x, y point
			if(delCnt > 0){
				freezeCnt -= delCnt;
				if(freezeCnt == 0){
					freezeCnt = 1;
				}
				
				sheet.setY(freezeCnt);
				sheet.setRowTop(freezeCnt);
			}
    	}
     }
  
   @Override
    protected final void doIt(TFAction.Extras extras) {
        CalcEditorActivity act = getActivity();
        setSheet(act.getEditorBookView().getCurrentSheet());
        // A CircularRefException from the delete is caught here and not passed on.
        setEditState((byte) InsertOrDelete.STATE_ENTIRE_ROW);        
        try{
            doAction();
        }catch(CircularRefException ex){
        }
    }
}
