/*
 * Offers the open spreadsheet for sending by mail. A tap on a view or on a menu item collects the
 * launching intent's data URI and file name into a two-slot extras object and passes it to action.
 * doIt reads those two extras, builds a subject from the file name followed by the app name, and
 * opens a chooser over a mail intent. isEnabled keeps the action off for documents marked new.
 */
package com.tf.thinkdroid.calc.action;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.calc.CalcViewerAction;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.util.CdLog;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.IntentUtils;

/**
 * The action's state is tied to checkable state 5 of the UI state manager.
 */
public final class Send extends CalcViewerAction {
    public Send(TFActivity context, int workEventId, CVUIStateManager uiStateManager) {
        super(context, R.id.calc_menu_send, new CVCheckableState[]{
            uiStateManager.getCheckable(5)
        });
    }

    /**
     * Opens the Send dialog
     */
    protected final void doIt(TFAction.Extras extras) {
        Uri uri = getExtraData(extras);
        String fileName = getExtraFileName(extras);
        
        // For example, a file named "report.xls" gives "report.xls - " followed by the tfcalc
        // string, and a null name gives a subject that begins with "null - ".
        String subject = fileName + " - " + getActivity().getString(R.string.tfcalc);
        
        // The send goes ahead only when the extras carry a URI.
        if (uri != null && subject != null) {
            CalcViewerActivity activity = getActivity();
            
            Intent intent;
            // If the mail intent cannot be built, the error is logged and no chooser appears.
            try {
                intent = IntentUtils.createForMailSender(activity, subject);
            } catch (Exception e) {
                e.printStackTrace();
                CdLog.e("failed to send mail", e);
                return;
            }
            // createChooser makes the user pick the sending app each time, and the chooser has no
            // title.
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }
    
    @Override
    public final boolean isEnabled() {
        boolean enabled = super.isEnabled();
        DocumentContext dcm = DocumentContext.getContext(getActivity().getBook());
        
        return enabled && (!dcm.isNewFile());
    }
    
    @Override
    public final void onClick(View v) {
        CalcViewerActivity activity = getActivity();
        // A capacity of 2 matches the URI and file name stored below.
        TFAction.Extras extras = new TFAction.Extras(2);
        
        Intent intent = activity.getIntent();
        setExtraData(extras, intent.getData());
        String fileName = IntentUtils.getFileName(activity.getContentResolver(), intent);
        setExtraFileName(extras, fileName);
        
        action(extras);
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        CalcViewerActivity activity = getActivity();
        TFAction.Extras extras = new TFAction.Extras(2);
        
        Intent intent = activity.getIntent();
        setExtraData(extras, intent.getData());
        String fileName = IntentUtils.getFileName(activity.getContentResolver(), intent);
        setExtraFileName(extras, fileName);
        
        action(extras);
        return true;
    }
    
}
