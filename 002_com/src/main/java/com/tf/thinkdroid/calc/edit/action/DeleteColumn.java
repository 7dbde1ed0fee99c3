/*
 * Deletes the selected whole columns of the current sheet without asking. doIt fixes the edit
 * state to entire-column and runs the inherited delete, and arrangeFreezeInfo reduces the
 * frozen-column count by the deleted columns that lay left of the freeze line.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.exception.CircularRefException;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class DeleteColumn extends Delete {
    
    public DeleteColumn(TFActivity activity, int dummy){
        super(activity, R.id.calc_act_delete_column);
    }
    
    @Override
    protected final void arrangeFreezeInfo(CVSelection deletedSelection){
    	int freezeCnt;
    	int delCnt;
    	int startPos;
    	int endPos;
    	
    	if(sheet.getX() > 0){
    		freezeCnt = sheet.getX();
            delCnt = 0;
            
            for(int rn = 0; rn < deletedSelection.getRefCount(); rn++){
            	CVRange delRange = deletedSelection.getRef(rn);
            	
            	startPos = delRange.getCol1();
            	if(startPos < freezeCnt){
                	endPos = delRange.getCol2();
                	
                	if(endPos < freezeCnt){
                		delCnt += delRange.getColCount();
                	}else{
                		delCnt += freezeCnt - delRange.getCol1();
                	}
            	}
            }
            
			if(delCnt > 0){
				freezeCnt -= delCnt;
				if(freezeCnt == 0){
					freezeCnt = 1;
				}
				
				// Affects to only x, y point
				sheet.setX(freezeCnt);
				sheet.setColLeft(freezeCnt);
			}
    	}
     }
    
    @Override
    protected final void doIt(TFAction.Extras extras) {
        CalcEditorActivity act = getActivity();
        setSheet(act.getEditorBookView().getCurrentSheet());
        // A CircularRefException from the delete is caught here and not passed on.
        setEditState((byte) InsertOrDelete.STATE_ENTIRE_COLUMN);        
        try{
            doAction();
        }catch(CircularRefException ex){
        }
    }
}
