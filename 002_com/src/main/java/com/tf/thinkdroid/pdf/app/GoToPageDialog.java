/*
 * A dialog asks for a page number and sends the RenderView there when OK is pressed. The label's
 * text acts as a template whose "%1" shows the document's page count. Non-numeric or out-of-range
 * input sets ignoreDismiss and shows an error alert; the dismiss override then swallows the one
 * dismiss that follows the button click, so the dialog stays open for another try. Releasing Enter
 * in the field clicks OK, and show focuses the field and asks for the soft keyboard after a short
 * delay.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public final class GoToPageDialog extends AlertDialog
{
    /**
     * A one-shot flag: set by a failed OK and cleared by the next dismiss, which it blocks.
     */
    private boolean ignoreDismiss;
    private EditText pageEdit;
    
    protected GoToPageDialog(final Context context, final RenderView rv)
    {
        super(context);
        
        final Resources resources = context.getResources();
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(ResourceHelper.getLayoutId("tfp_go_to_page"), null);

        TextView pageLabelView = (TextView)layout.findViewById(ResourceHelper.getViewId("tfp_page_label"));
        String pageFmt = pageLabelView.getText().toString();
        // Passes the label's own text and the page count to Utils.replace for the %1 placeholder.
        String text = Utils.replace(pageFmt, "%1", Integer.toString(rv.getNumPages()));
        pageLabelView.setText(text);
        
        pageEdit = (EditText)layout.findViewById(ResourceHelper.getViewId("tfp_page_edit"));

        // finalize dialog
        setTitle(ResourceHelper.getStringId("tfp_menu_go_to_page"));
        setView(layout);
        setIcon(0);

        // create buttons
        String cap = resources.getString(ResourceHelper.getStringId("tfp_misc_ok"));
        setButton(DialogInterface.BUTTON_POSITIVE, cap, new DialogInterface.OnClickListener()
        {
            public final void onClick(DialogInterface dialog, int which)
            {
                boolean showMsg = false;
                
                try
                {
                    // Throws NumberFormatException on empty text, non-digits or values beyond int
                    // range; all are caught below.
                    int pageNum = Integer.parseInt(pageEdit.getText().toString());
                    
                    // Valid pages are 1 through getNumPages; with 12 pages, both "0" and "13" show
                    // the error.
                    if (pageNum > 0 && pageNum <= rv.getNumPages())
                    {
                        // Entering the current page does nothing and lets the dialog close.
                        if (pageNum != rv.getPageNum())
                        {
                            InputMethodManager imm = (InputMethodManager)getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(pageEdit.getWindowToken(), 0);

                            rv.gotoPage(pageNum, null, true, true);
                        }
                    }
                    else
                    {
                        showMsg = true;
                    }
                }
                catch (NumberFormatException e)
                {
                    showMsg = true;
                }
                
                if (showMsg)
                {
                    // keep the dialog open while the error message is shown
                    ignoreDismiss = true;
                    Utils.showAlertDlg(context, ResourceHelper.getStringId("tfp_err_invalid_page_num"), false);
                }
            }
        });
        
        cap = resources.getString(ResourceHelper.getStringId("tfp_misc_cancel"));
        // Only hides the keyboard; the dialog closes in the normal way after the click.
        setButton(DialogInterface.BUTTON_NEGATIVE, cap, new DialogInterface.OnClickListener()
        {
            public final void onClick(DialogInterface dialog, int which)
            {
                InputMethodManager imm = (InputMethodManager)getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pageEdit.getWindowToken(), 0);
            }
        });

        setCanceledOnTouchOutside(false);
        
        // the enter key confirms the dialog
        pageEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean ret = false;
                // Reacting only to ACTION_UP makes one Enter press click once; an Enter
                // ACTION_DOWN returns false and is passed on.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_ENTER) {

                    Button b = getButton(DialogInterface.BUTTON_POSITIVE);
                    // Checked because getButton can return null when the dialog's views are not
                    // built yet.
                    if (b != null) {
                        // Runs the OK listener, including its error path that keeps the dialog
                        // open.
                        b.performClick();
                    }
                    ret = true;
                }

                return ret;
            }
        });
    }
    
    public final void dismiss()
    {
        if (ignoreDismiss)
        {
            ignoreDismiss = false;
        }
        else
        {
            super.dismiss();
        }
    }
    
    public final void show()
    {
        super.show();
        if (pageEdit != null)
        {
            // Focus and the keyboard request run 100 ms after show has returned.
            pageEdit.postDelayed(new Runnable()
            {
                public final void run()
                {
                    pageEdit.requestFocus();

                    InputMethodManager imm = (InputMethodManager)getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(pageEdit, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 100);
        }
    }
}
