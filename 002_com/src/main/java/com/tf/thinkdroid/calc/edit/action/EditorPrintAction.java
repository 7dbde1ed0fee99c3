package com.tf.thinkdroid.calc.edit.action;

import android.app.ProgressDialog;
import android.content.Intent;

import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.MarketUtils;
import com.tf.thinkdroid.common.util.PrintUtils;

/**
 * An action for the printed items.
 */
public final class EditorPrintAction extends AbstractSave {
    
    /** setting mode */
    public static int PRINT_SETTING = 0;
    
    /** output mode */
    public static int PRINT_OUTPUT = 1;
    
    /** current mode */
    private int mode;
    
    /** the Intent started for the print output */
    private Intent intentFromPrint;
    
    private ProgressDialog progressDialog;
    
    private boolean isPrintable;

    /**
     * Passes a null owner and zero ids to AbstractSave.
     */
    protected EditorPrintAction() {
        super(null, 0, 0, null);
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    protected final void dismissProgressDialog() {
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    
    @Override
    protected final void doIt(TFAction.Extras extras) {
        CalcEditorActivity activity = getActivity();
        
        PrintUtils.isPrintable(activity);
        
        MarketUtils.showPurchaseDialog(activity, 2);
    }
    
    @Override
    protected final boolean isPrintable() {
		return true; 
    }
    
    @Override
    protected final void onSaveFinished(boolean successful) {
        // The dialog is closed before the superclass handles the save result.
        dismissProgressDialog();
        super.onSaveFinished(successful);
        
        // In output mode, setIntentFromPrint must have been called first. The result handler must
        // match request code 7369332. In any other mode, only the printable flag is set.
        if (mode == PRINT_OUTPUT) {
            getActivity().startActivityForResult(intentFromPrint, 7369332);
        } else {
            isPrintable = true;
        }
    }
    
    /**
     * Sets intent from print activity.
     *
     * @param intent the Intent started for the print output
     */
    public final void setIntentFromPrint(Intent intent) {
        intentFromPrint = intent;
    }
    
    /**
     * Sets print mode(PRINT_SETTING or PRINT_OUTPUT).
     *
     * @param printMode the print mode
     */
    public final void setMode(int printMode) {
        mode = printMode;
    }
    
}
