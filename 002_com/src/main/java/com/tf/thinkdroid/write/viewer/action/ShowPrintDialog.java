/*
 * Prints the open document, either by handing the print intent straight to a print activity or by
 * first rendering every page to images. doIt only runs the printability check and shows the
 * purchase dialog; startPrint is the method that chooses between the two routes. The image route
 * runs a PageImageWritingTask with two listeners. PrintHandler shows and dismisses a progress
 * dialog, while Handler clears the task field and, on success, launches the stored print intent.
 * Only one image run can be pending at a time, until a listener clears the task field.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.concurrent.TaskListener;
import com.tf.thinkdroid.common.util.MarketUtils;
import com.tf.thinkdroid.common.util.PrintUtils;
import com.tf.thinkdroid.common.widget.TFProgressDialog;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.PageImageWritingTask;

/**
 * Show print dialog of Viewer:print
 */
public class ShowPrintDialog extends WriteAction {

    private PageImageWritingTask task;

    /**
     * Directory passed both to the image-writing task and to Handler.
     */
    protected String mImagePath;

    /**
     * Print intent kept until the image task finishes, so Handler can launch it afterwards.
     */
    protected Intent resultIntent;

    public ShowPrintDialog(WriteActivity activity, int checkedId) {
        super(activity, checkedId);
    }

    @Override
    protected void doIt(TFAction.Extras extras) {
        WriteActivity a = getActivity();
        PrintUtils.isPrintable(a);
        MarketUtils.showPurchaseDialog(a, 2);
    }

    /**
     * Renders pageCount pages at scale 1 from index 0 to pageCount - 1; for example, 5 pages gives
     * indices 0 to 4.
     */
    protected final void startImageWritingPrint(final int pageCount, final Intent printIntent) {
        resultIntent = printIntent;
        Integer endPageIndex = pageCount - 1;
        // A second call while a run is pending throws; onPostExecute and onCancelled reset the
        // field so another run can start.
        if (task != null) {
            throw new IllegalStateException("Printing in progress.");
        }

        final WriteActivity activity = getActivity();

        PageImageWritingTask task = new PageImageWritingTask();
        task.addListener(new PrintHandler());
        task.addListener(new Handler(mImagePath));
        task.execute(activity, mImagePath, Float.valueOf(1F), Integer.valueOf(0), endPageIndex);

        // Stored after execute so the guard above blocks any new start until a listener clears it.
        this.task = task;
    }

    public void startPrint(Intent printIntent) {
        WriteActivity activity = getActivity();
        DocumentContext docContext = DocumentContext.getContext(activity.getDocument());
        int filterType = docContext.getFilterType();
        String mFileName = docContext.getFilePath();
        // The extension is the text after the last dot; with no dot, lastIndexOf gives -1 and
        // substring starts at 0, so the whole name is used.
        String fileExt = mFileName.substring(mFileName.lastIndexOf('.') + 1);

        // plain text documents are printed directly, everything else as page images
        boolean printWithImage = !(filterType == 111 || filterType == 101 || fileExt.equals("txt"));
        String title = activity.getFileName();
        if (printWithImage) {
            // The page count is the number of views in the document view.
            int PageCount = activity.getRootView().getDocumentView().getViewCount();
            startImageWritingPrint(PageCount, printIntent);
        } else {
            activity.startActivityForResult(printIntent, 0x707274);
        }
    }

    /**
     * Finishes the image route: clears the pending task, then either reports failure or starts
     * printing.
     */
    private final class Handler extends TaskListener.Adapter<Integer, Object> {

        private final String directory;

        Handler(String directory) {
            this.directory = directory;
        }

        @Override
        public final void onCancelled() {
            task = null;
            Toast.makeText(getActivity(), R.string.msg_print_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public final void onProgressUpdate(Integer... progress) {
            // do nothing
        }

        @Override
        public final void onPostExecute(Object result) {
            task = null;
            WriteActivity activity = getActivity();
            // The task signals failure by delivering a Throwable as its result.
            if (result instanceof Throwable) {
                Toast.makeText(activity, R.string.msg_print_fail, Toast.LENGTH_SHORT).show();
            } else if (resultIntent != null) {
                activity.startActivityForResult(resultIntent, 0x707274);
            }
        }

        @Override
        public final void onPreExecute() {
            // do nothing
        }

    }

    /**
     * Shows a progress dialog naming the file while pages render.
     */
    private final class PrintHandler extends TaskListener.Adapter<Integer, Object> {

        private ProgressDialog progressDialog;

        PrintHandler() {
        }

        @Override
        public final void onCancelled() {
            // progressDialog is created in onPreExecute, so this relies on that callback having
            // run first.
            progressDialog.dismiss();
        }

        @Override
        public final void onProgressUpdate(Integer... progress) {
        }

        @Override
        public final void onPostExecute(Object result) {
            progressDialog.dismiss();
        }

        @Override
        public final void onPreExecute() {
            WriteActivity activity = getActivity();
            String message = activity.getString(R.string.msg_printing, activity.getFileName());
            progressDialog = new TFProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setTitle(R.string.tfwrite);
            progressDialog.show();
        }

    }

}
