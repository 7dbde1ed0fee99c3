/*
 * Deletes cells after the user picks a mode from a four-item dialog. onClick maps the chosen index
 * to an edit state, targets the current sheet and runs the inherited delete. arrangeFreezeInfo
 * then adjusts the frozen rows or columns for the two whole-line modes; the shift modes leave the
 * freeze as it is.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.tf.calc.doc.exception.CircularRefException;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.util.CdLog;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class DeleteCells extends Delete implements DialogInterface.OnClickListener {
    
    public DeleteCells(TFActivity activity, int dummy){
        super(activity, R.id.calc_act_delete_cells);
    }
    
    @Override
    protected final void arrangeFreezeInfo(CVSelection deletedSelection){
    	int freezeCnt;
    	int delCnt;
    	int startPos;
    	int endPos;
    	
        switch(editState){
        case STATE_ENTIRE_ROW:
        	// A value of zero means no rows are frozen, so nothing is adjusted.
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
                    		// A range that starts inside the freeze and runs past it counts only
                    		// its part before the freeze line.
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
        	break;

        case STATE_ENTIRE_COLUMN:
        	// Uses the same counting as the row case, applied to columns.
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
        	break;
        }
     }
    
    @Override
    protected final void doIt(TFAction.Extras extras) {
    	Activity context = getActivity();
    	Resources res = context.getResources();

        // The item order must match the indexes handled in onClick.
        String items[] = {
             res.getString(R.string.calc_shift_cells_left),
             res.getString(R.string.calc_shift_cells_up),
             res.getString(R.string.calc_entire_row),
             res.getString(R.string.calc_entire_column)
        };
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setTitle(R.string.calc_delete);
        build.setItems(items, this);
        AlertDialog dialog = build.create();
        dialog.show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        byte state;
        switch(which){
            case 0: state = InsertOrDelete.STATE_SHIFT_CELLS_LEFT; break;
            case 1: state = InsertOrDelete.STATE_SHIFT_CELLS_UP; break;
            case 2: state = InsertOrDelete.STATE_ENTIRE_ROW; break;
            default: state = InsertOrDelete.STATE_ENTIRE_COLUMN;
        }
        
        CalcEditorActivity act = getActivity();
        setSheet(act.getEditorBookView().getCurrentSheet());
        setEditState(state);
        try{
            doAction();
        }catch(RuntimeException ex){
            CdLog.e("unexpected exception", ex);
        }catch(CircularRefException ex){
            CdLog.e("circular exception", ex);
        }finally{
            dialog.dismiss();
        }
    }
}
