/*
 * Read-only variant of the write activity: it sets viewer mode on the action bar and registers
 * zoom, find, attach and zoom-to-fit actions. The action bar shows only an attach button in
 * preview mode, and zoom out, zoom in and find otherwise. The options menu is built only outside
 * preview mode, and only after the document has loaded, on the UI thread. Trackball motion scrolls
 * the container by a sixth of the current page per event, and a matching print result starts
 * printing.
 */
package com.tf.thinkdroid.write.viewer;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.IActionStateUpdater;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.OnPrepareOptionsMenuListener;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.action.Find;
import com.tf.thinkdroid.write.viewer.action.KeyHandler;
import com.tf.thinkdroid.write.viewer.action.ShowFindDialog;
import com.tf.thinkdroid.write.viewer.action.ShowPrintDialog;
import com.tf.thinkdroid.write.viewer.action.WriteActionWrapper;
import com.tf.thinkdroid.write.viewer.action.WriteAttach;
import com.tf.thinkdroid.write.viewer.action.ZoomFitToDisplay;
import com.tf.thinkdroid.write.viewer.action.ZoomIn;
import com.tf.thinkdroid.write.viewer.action.ZoomOut;
import com.tf.thinkdroid.write.widget.WriteContextMenuHandler;
import com.tf.write.memory.WriteMemoryManager;
import com.tf.write.util.Converter;

public class WriteViewerActivity extends WriteActivity implements OnPrepareOptionsMenuListener {

    /**
     * Set once menus and context-menu actions have been set up after the document loads.
     */
    protected boolean mIsInit;

    protected boolean isPrintable = false;

    @Override
    protected final IActionStateUpdater createStateUpdater() {
        return null;
    }

    /**
     * Calls the base class's all-pages-formatted handling directly, because this class's own
     * pageAllFormatted is empty. Menu and action bar setup then runs on the UI thread, unless the
     * activity is already finishing.
     */
    @Override
    public final void documentLoaded() {
        super.pageAllFormatted();

        final AndroidRootView rootView = getRootView();

        Log.d("WriteEditorActivity", "called = AllPageFormatted from " + getClass().getSimpleName());

        if (isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                Log.d("WriteEditorActivity",
                        "called = AllPageFormatted on UI Thread from " + getClass().getSimpleName());

                // Menus are built only now, so mIsInit becomes true only after they exist.
                initOptionMenuMap();
                initOptionMenu();
                initContextMenuActionMap();

                mIsInit = true;

                IActionbarManager abm = getActionbarManager();
                if (abm != null) {
                    // Action bar items are shown only if they are currently hidden.
                    if (!abm.isShowActionbarItems()) {
                        abm.showActionbarItems();
                    }
                }

                // After a load error, the action bar and menu items are left as they are.
                if (!mErrorOccured) {
                    rootView.updateActionbar();


                    setAllOptionsMenuItemEnabled();
                }
            }
        });
    }

    @Override
    public final WriteContextMenuHandler getContextMenuHandler() {

        // The handler is created on first use only when memory suffices. Under low memory this
        // keeps returning null until a later call finds enough; once created, the handler is
        // reused whatever the memory state.
        boolean memoryNotEnough = WriteMemoryManager.isMemoryNotEnough();

        if (mContextMenuHandler == null) {
            if (!memoryNotEnough) {
                mContextMenuHandler = new WriteContextMenuHandler(this, 7);
            }
        }

        return mContextMenuHandler;
    }

    @Override
    public final void initActionbar() {
        // Preview mode gets a single enabled attach button. Otherwise it gets zoom out and zoom
        // in, both labelled with the zoom string, and find. Each button id comes from putActionID
        // under the action-bar category.
        actionbarManager.setUISet(8);

        Resources resources = getResources();
        String strTemp = null;

        int category = WriteAction.ACTION_CATEGORY_ACTIONBAR;

        if (isPreviewMode()) {
            strTemp = resources.getString(R.string.btn_email_attach_preview);
            actionbarManager.addIconButton(Integer.valueOf(putActionID(R.id.write_attach,
                    Integer.valueOf(category))), strTemp, resources
                    .getDrawable(R.drawable.btn_attach), true);

            actionbarManager.setEnabled(R.id.write_attach, true);
        } else {
            strTemp = resources.getString(R.string.zoom);
            actionbarManager.addIconButton(Integer.valueOf(putActionID(R.id.write_action_zoom_out,
                    Integer.valueOf(category))), strTemp, resources
                    .getDrawable(R.drawable.btn_zoom_out), true);

            actionbarManager.addIconButton(Integer.valueOf(putActionID(R.id.write_action_zoom_in,
                    Integer.valueOf(category))), strTemp,
                    resources.getDrawable(R.drawable.btn_zoom_in), true);

            strTemp = resources.getString(R.string.find);
            actionbarManager.addIconButton(Integer.valueOf(putActionID(
                    R.id.write_action_show_find_dialog, Integer.valueOf(category))), strTemp,
                    resources.getDrawable(R.drawable.btn_find), true);
        }

        // onPrepareOptionsMenu below always returns true.
        actionbarManager.setOnPrepareOptionsMenuListener(this);
    }

    @Override
    public final void initActionbarMap() {
        putAction(R.id.write_action_zoom_in, new ZoomIn(this, R.id.write_action_zoom_in, false));

        putAction(R.id.write_action_zoom_out, new ZoomOut(this, R.id.write_action_zoom_out, false));

        putAction(R.id.write_action_show_find_dialog, new ShowFindDialog(this,
                R.id.write_action_show_find_dialog));

        putAction(R.id.write_action_find, new Find(this, R.id.write_action_find));

        // The action-bar id write_attach wraps a WriteAttach built with the preview-attach id, so
        // the outer and inner actions carry different ids.
        putAction(R.id.write_attach, new WriteActionWrapper(this, R.id.write_attach, new WriteAttach(
                this, R.id.common_action_preview_attach)));

    }

    @Override
    public final void initContextMenuActionMap() {
        super.initContextMenuActionMap();
    }

    /**
     * Builds an enabled File menu holding Send and Properties, plus Zoom and Preferences items;
     * nothing is added in preview mode.
     */
    public final void initOptionMenu() {
        Resources resources = getResources();

        if (!isPreviewMode()) {
            String str = resources.getString(R.string.file);
            actionbarManager.addOptionsMenuItem(R.id.write_menu_file, str, resources
                    .getDrawable(R.drawable.menu_file), true);

            str = resources.getString(R.string.send);
            actionbarManager.addOptionsSubMenuItem(R.id.write_menu_file, R.id.write_action_send,
                    str, null, true);

            str = resources.getString(R.string.properties);
            actionbarManager.addOptionsSubMenuItem(R.id.write_menu_file,
                    R.id.write_action_show_properties_activity, str, null, true);

            str = resources.getString(R.string.zoom);
            actionbarManager.addOptionsMenuItem(R.id.write_action_show_zoom_dialog, str, resources
                    .getDrawable(R.drawable.menu_zoom), true);

            str = resources.getString(R.string.preferences);
            actionbarManager.addOptionsMenuItem(R.id.write_action_show_preferences_activity, str,
                    resources.getDrawable(R.drawable.menu_preferences), true);

        }
    }

    @Override
    public final void initializeActionMap() {
        super.initializeActionMap();

        // Adds zoom-to-fit to the actions the base class registers.
        putAction(R.id.write_action_zoom_fit_to_display, new ZoomFitToDisplay(this,
                R.id.write_action_zoom_fit_to_display));
    }

    @Override
    public final void initializeUI() {
        super.initializeUI();

        actionbarManager.setViewerMode(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code together with result code 1 starts printing with the returned
        // intent. The cast requires the action registered under write_action_show_print_dialog to
        // be a ShowPrintDialog. All other results go to the base class.
        if ((requestCode == 6516850) && (resultCode == 1)) {
            ((ShowPrintDialog) getAction(R.id.write_action_show_print_dialog))
                    .startPrint(data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.write_viewer, true, true);

        // The key handler is installed only when base creation reported no error.
        if (!mErrorOccured) {
            mKeyHandler = new KeyHandler(this);
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(IActionbarManager manager) {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Preview mode hides the action bar on every resume.
        if (isPreviewMode()) {
            ((ActionFrameWorkActivity) this).mSPopupManager.hideActionbar();
        }
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
    	DocumentView documentView = this.getRootView().getDocumentView();
    	AbstractView abstractView = documentView.getView(documentView.mCurPageIndex);

        // Only the sign of each axis matters. Each non-zero axis scrolls by one sixth of the
        // current page's height or width, given in twips and converted to pixels; e.g. a page
        // 12000 twips tall moves by the pixel size of 2000 twips. A diagonal event scrolls both
        // ways, and the event is always consumed.
        int down = 0, left = 0;
        if (event.getY() < 0) {
            Log.d("trackball", "up=" + event.getY());
            down = (int) -Converter.twip2pixel(abstractView.getHeight() / 6.0F);
        } else if (event.getY() > 0) {
            Log.d("trackball", "down=" + event.getY());
            down = (int) Converter.twip2pixel(abstractView.getHeight() / 6.0F);
        }

        if (event.getX() < 0) {
            Log.d("trackball", "left=" + event.getX());
            left = (int) -Converter.twip2pixel(abstractView.getWidth() / 6.0F);
        } else if (event.getX() > 0) {
            Log.d("trackball", "right=" + event.getX());
            left = (int) Converter.twip2pixel(abstractView.getWidth() / 6.0F);
        }

        getContainerView().smoothScrollBy(left, down);
        return true;
    }

    /**
     * Left empty; documentLoaded calls the base version itself.
     */
    @Override
    public final void pageAllFormatted() {

    }

    /**
     * The argument is ignored. Outside preview mode, every listed item is enabled except save-to,
     * which is always disabled; in preview mode nothing changes. The method returns early when the
     * action bar manager is not yet set.
     */
    @Override
    public final void setAllOptionsMenuItemEnabled(Boolean enabled) {
        if (actionbarManager == null) {
            return;
        }

        if (!isPreviewMode()) {
            actionbarManager.setEnabled(R.id.write_menu_file, true);

            actionbarManager.setEnabled(R.id.write_action_show_save_to_activity, false);

            actionbarManager.setEnabled(R.id.write_action_send, true);
            actionbarManager.setEnabled(R.id.write_action_show_properties_activity, true);

            actionbarManager.setEnabled(R.id.write_action_show_zoom_dialog, true);
            actionbarManager.setEnabled(R.id.write_action_show_preferences_activity, true);


            actionbarManager.setEnabled(R.id.write_action_show_about_activity, true);
        }
    }
}
