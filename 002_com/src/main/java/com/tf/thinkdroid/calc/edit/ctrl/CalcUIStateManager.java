/*
 * Builds the calc editor's table of UI state checks by filling a 37-slot array with one checkable
 * per slot. Each slot holds one condition, such as undo, protection permissions or the kind of
 * selection. The base manager owns the checks field; this method only fills it.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVCopyCheckable;
import com.tf.thinkdroid.calc.ctrl.CVDrmCheckable;
import com.tf.thinkdroid.calc.ctrl.CVInMemoryStateCheckable;
import com.tf.thinkdroid.calc.ctrl.CVLoadCompleteCheckable;
import com.tf.thinkdroid.calc.ctrl.CVPrintSupportCheckable;
import com.tf.thinkdroid.calc.ctrl.CVPropertiesCheckable;
import com.tf.thinkdroid.calc.ctrl.CVSendCheckable;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;

/**
 * CalcUIStateManager is the manager class that manages the state of UI of
 * the calc Activity.
 */
public final class CalcUIStateManager extends CVUIStateManager{
    
    public CalcUIStateManager(CalcViewerActivity appCtx) {
        super(appCtx);
    }

    @Override
    protected final void init(CalcViewerActivity appCtx) {
        
        // The size must exceed the highest slot used, which is 36. Every index from 0 to 36 is
        // assigned below, so no slot is left null.
        checks = new CVCheckableState[37];
        
        /*
         * Universal model check
         */
        checks[0] = new CVLoadCompleteCheckable(appCtx);
        checks[1] = new CVInMemoryStateCheckable(appCtx);
        checks[2] = new CVPrintSupportCheckable(appCtx);
        checks[3] = new CVCopyCheckable(appCtx);
        checks[4] = new CVDrmCheckable(appCtx);
        // Slots 7 to 11 hold editor-level checks: UI unblocked, undo, redo, action availability
        // and new file.
        checks[7] = new UIUnblockedCheckable(appCtx);
        checks[8] = new UndoCheckable(appCtx);
        checks[9] = new RedoCheckable(appCtx);
        checks[10] = new ActionAvailablenessCheckable(appCtx);
        checks[11] = new NewFileCheckable(appCtx);
        
        /*
         * Calc doc/selection model check
         */
        checks[6]= new CVPropertiesCheckable(appCtx);

        checks[12] = new ModifiedCheckable(appCtx);
        checks[13] = new SaveAvailableCheckable(appCtx);
        
        checks[14] = new IndentIncreasableCheckable(appCtx);
        checks[15] = new IndentDecreasableCheckable(appCtx);
        
        // Slots 16 to 19 describe the selection: a cell rather than shapes, charts only, or
        // several objects.
        checks[16] = new CellSelectedCheckable(appCtx);
        checks[17] = new ShapeSelectedCheckable(appCtx);
        checks[18] = new ChartSelectedCheckable(appCtx);
        checks[19] = new MultiObjectSelectedCheckable(appCtx);
        // Slots 20 to 26, 30 and 32 hold ProtectCheckable subclasses that each ask the editor's
        // protect manager for one permission.
        checks[20] = new CellFormatCheckable(appCtx);
        checks[21] = new ColumnFormatCheckable(appCtx);
        checks[22] = new RowFormatCheckable(appCtx);
        
        checks[23] = new InsertColumnCheckable(appCtx);
        checks[24] = new InsertRowCheckable(appCtx);
        
        checks[25] = new DeleteColumnCheckable(appCtx);
        checks[26] = new DeleteRowCheckable(appCtx);
        
        checks[27] = new SortCheckable(appCtx);
        
        checks[28] = new SheetProtectCheckable(appCtx); 
        checks[29] = new SheetUnprotectCheckable(appCtx);
        
        checks[30] = new LockedCellCheckable(appCtx);
        checks[31] = new UnlockedCellCheckable(appCtx);
        checks[32] = new EditObjectCheckable(appCtx);
        
        // Slot 33 is true when the selection is not the whole sheet.
        checks[33] = new AllSelectedCheckable(appCtx);
        // Slot 5 is filled after slots 6 to 33. Only the index decides what a slot holds, not the
        // order of assignment.
        checks[5] = new CVSendCheckable(appCtx);
        checks[34] = new PasteFormatCheckable(appCtx);
        checks[35] = new TwoMoreObjectSelectedCheckable(appCtx);
        checks[36] = new ThreeMoreObjectSelectedCheckable(appCtx);       
    }
}
