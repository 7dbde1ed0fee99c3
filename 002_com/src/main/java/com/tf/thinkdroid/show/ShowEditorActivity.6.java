package com.tf.thinkdroid.show;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.calcchart.ISelectedShapeContainer;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.dialog.SaveAsRadioItem;
import com.tf.thinkdroid.common.provider.CopyProvider;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.IItemStateContainer;
import com.tf.thinkdroid.common.widget.OnPrepareOptionsMenuListener;
import com.tf.thinkdroid.show.action.CopyAction;
import com.tf.thinkdroid.show.event.DocumentChangeListener;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.widget.SlideView;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class ShowEditorActivity extends ShowActivity
    implements
        ISelectedShapeContainer,
        OnPrepareOptionsMenuListener,
        DocumentChangeListener
{
    protected IItemStateContainer widgetStateDelegator;
    private ShowUndoSupport showUndoSupport;
    private ShowUndoSupport showDirectDrawUndoSupport;

    // the states of activity
    protected boolean editable;
    ShowModeHandler modeHandler;

    public final ShowModeHandler getModeHandler()
    {
    	return modeHandler;
    }

    @Override
    public final int getSPopupUIType()
    {
        return 209715;
    }

    @Override
    public final int getSaveAsActionID()
    {
        return R.id.show_action_save_as;
    }

    @Override
    public final SaveAsRadioItem[] getSaveAsRadioItems() {
        // The array size must match the number of items added below: .ppt first, then .pptx.
        SaveAsRadioItem[] items = new SaveAsRadioItem[2];
        int index = 0;
        items[index++] = new SaveAsRadioItem(301,
                getString(R.string.show_filetype_ppt), ".ppt");
        items[index++] = new SaveAsRadioItem(304,
                getString(R.string.show_filetype_pptx), ".pptx");
        return items;
    }
    
    @Override
    public final IShape getSelectedShape()
    {
        IShapeList activeShapes = getActiveShapes();

        // Returns the first active shape, or null when nothing is active.
        if (activeShapes.size() > 0){
            return activeShapes.get(0);
        }

        return null;
    }

    /**
     * Returns the {@link ShowUndoSupport} for show.
     * 
     * @return	a {@link ShowUndoSupport}
     */
	public final ShowUndoSupport getUndoSupport() {

		// Mode 4 keeps its own undo history, separate from every other mode; each instance is
		// created once on first use and then reused.
		if (getCurrentShowMode() == 4) {
			// direct draw undo support
			if (showDirectDrawUndoSupport == null) {
				showDirectDrawUndoSupport = new ShowUndoSupport(this);
			}
			return showDirectDrawUndoSupport;
		} else {
			// normal undo support
			if (showUndoSupport == null) {
				showUndoSupport = new ShowUndoSupport(this);
			}
			return showUndoSupport;
		}
    }
	
    public final IItemStateContainer getWidgetStateDelegator() {
    	// Created lazily on first call and reused after that.
    	if (widgetStateDelegator == null) {
    		widgetStateDelegator = new WidgetStateDelegator(this);
		}
    	return widgetStateDelegator;
    }

	@Override
    protected final int getlayoutID()
    {
    	// Flow layouts are chosen only in portrait; in landscape the flow flag has no effect on
    	// the layout.
    	return portrait ? 
    	        (mFlowModeManager.mIsFlowMode ?
    	                (isTablet ? R.layout.show_hd_layout_main_flow
                                  : R.layout.show_s2_layout_main_flow)
                        : (isTablet ? R.layout.show_hd_layout_main_portrait
                                    : R.layout.show_s2_layout_main_portrait))
                        : (isTablet ? R.layout.show_hd_layout_main
                                    : R.layout.show_s2_layout_main);
    }
    
    @Override
	public final void hanldeSoftKeyboard(final boolean show) {
    	
    	// Nothing is scheduled when the root view is null. The window token is read when the
    	// delayed task runs, 500 ms later, not now.
    	final View rootView = modeHandler.getRootView();
    	
    	if(rootView != null){
    		// hide the soft keyboard after a short delay
    		getHandler().postDelayed(new Runnable() {
    			
    			@Override
    			public void run() {
    				((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    			}
    		}, 500);
    	}
    }

    /**
     * Notify that external clipboard has contents.
     *
     * @return true if the clipboard holds contents that can be pasted
     */
    @SuppressWarnings("deprecation")
    @Override
    public final boolean hasClipboardContents() {

        // Before Honeycomb only the text clipboard exists, so a non-text clip is never reported
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            final android.text.ClipboardManager clipboard = (android.text.ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.hasText()) {
                return true;
            }
        } else {
            final android.content.ClipboardManager clipboard = (android.content.ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.hasText()) {
                return true;
            }  else if (clipboard.hasPrimaryClip()) {
                final ContentResolver contentResolver = getContentResolver();

                final ClipData clip = clipboard.getPrimaryClip();

                if (contentResolver == null || clip == null) {
                    return false;
                }

                // It should be a single item only.
                final int i = 0;

                // Only the first clip item is inspected; any further items are ignored.
                final ClipData.Item item = clip.getItemAt(i);
                final Uri uri = item.getUri();

                if (uri != null) {
                    // HC or higher
                    final String mimeType = contentResolver.getType(uri);
                    // Only a clip whose MIME type matches and whose provider belongs to this
                    // package is opened and deserialized; any other URI skips straight to the
                    // final primary-clip check.
                    if ("vnd.seltatec.cursor.item/vnd.tf.thinkdroid.copy".equals(mimeType)
                            && isProvidedByThisPackage(uri)) {
                        Cursor cursor = null;
                        InputStream in = null;
                        ObjectInputStream objIn = null;

                        try {
                            cursor = contentResolver.query(uri, CopyProvider.READ_COPY_PROJECTION, null, null, null);

                            if (cursor != null && cursor.moveToFirst()) {

                                // 1. mime type
                                final int indexMimeType = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
                                final String mime = cursor.getString(indexMimeType);

                                // 2. one data stream only
                                in = getContentResolver().openInputStream(uri);
                                objIn = new ObjectInputStream(in);

                                // The stream is already open at this point; returning here relies
                                // on the finally block to close it.
                                if (mime == null || mime.length() <= 0) {
                                    return false;
                                }

                                final CopyAction.SerializedData serializer = (CopyAction.SerializedData)objIn.readObject();

                                if (serializer == null) {
                                    return false;
                                }
                                final Object data = CopyAction.SerializedData.getData();
                                if (data == null) {
                                    return false;
                                }
                                objIn.close();
                                in.close();

                            }

                        } catch (Exception e) {

                            // A failed query, open or readObject is only logged and then falls
                            // through to the final primary-clip check.
                            e.printStackTrace();

                        } finally {

                            // This runs on every exit, including the early false returns inside
                            // the try, so the streams and cursor are closed however the check
                            // ends.
                            try {
                                if (objIn != null) {
                                    objIn.close();
                                }
                                if (in != null) {
                                    in.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (cursor != null) {
                                cursor.close();
                                cursor = null;
                            }
                        }
                    }
                }
                // Every primary clip that was not rejected above ends here, including one whose
                // read threw, so the result follows clipboard.hasPrimaryClip().
                return clipboard.hasPrimaryClip();
            }
        }

        return false;
    }

    private boolean isProvidedByThisPackage(final Uri uri) {
        final String authority = uri.getAuthority();
        // A URI without an authority cannot be resolved to a provider and is never treated as
        // local.
        if (authority == null) {
            return false;
        }
        final ProviderInfo info = getPackageManager().resolveContentProvider(authority, 0);
        return info != null && getPackageName().equals(info.packageName);
    }

    final void hideDrawingTracker() {
        ViewGroup layout = (ViewGroup)findViewById(R.id.show_ui_screen);

        // The tracker is cleared only when the screen holds exactly one child and that child is a
        // SlideView; otherwise nothing changes.
        if (layout != null && layout.getChildCount() == 1) {
            View view = layout.getChildAt(0);
            if (view instanceof SlideView) {
                SlideView slideView = (SlideView)view;
                slideView.setMultiShapeBoundsAdapter(null, null);
            }
        }
    }

    final void hideEditBar() {
        getActionbarManager().hideActionbar();
    }

	protected final void initalizeItemStates() {
		IItemStateContainer delegator = getWidgetStateDelegator();
		// Preview mode leaves every item state untouched.
		if (isPreviewMode() == false) {
            delegator.setEnabled(R.id.show_action_save, false);
            delegator.setEnabled(R.id.show_action_format_text, false);
            delegator.setEnabled(R.id.show_action_insert_shape, false);
            delegator.setEnabled(R.id.show_action_format_shape, false);
            delegator.setEnabled(R.id.show_action_format_slide, false);
            delegator.setEnabled(R.id.show_action_format_shape_table, false);
			delegator.setEnabled(R.id.show_action_slideshow, false);

			delegator.setEnabled(R.id.show_action_undo, false);
			delegator.setEnabled(R.id.show_action_redo, false);
			delegator.setEnabled(R.id.show_action_edit_text_clipboard, false);
			
            delegator.setEnabled(R.id.show_action_edit_text_show_soft_input, false);
			
			delegator.setItemVisibility(R.id.show_action_format_shape, View.GONE);
			delegator.setItemVisibility(R.id.show_action_format_shape_table, View.GONE);
			
			// The mode-switch action is enabled only when slide flow is allowed. In flow mode the
			// editing actions are hidden, otherwise they are shown again; the soft-input action
			// changes visibility only on phones.
			if (mFlowModeManager.mEnableSlideFlow) {
                delegator.setEnabled(R.id.show_action_switch_flow_mode, true);
                
                if (mFlowModeManager.mIsFlowMode) {
                    delegator.setItemVisibility(R.id.show_action_switch_flow_mode, View.VISIBLE);
                    ((WidgetStateDelegator) delegator).changeActionIcon(R.id.show_action_switch_flow_mode,
                            R.drawable.show_icon_flow_viewmode);
                    
                    delegator.setItemVisibility(R.id.show_action_save, View.GONE);
                    delegator.setItemVisibility(R.id.show_action_format_text, View.GONE);
                    delegator.setItemVisibility(R.id.show_action_insert_shape, View.GONE);
                    delegator.setItemVisibility(R.id.show_action_format_slide, View.GONE);
                    delegator.setItemVisibility(R.id.show_action_undo, View.GONE);
                    delegator.setItemVisibility(R.id.show_action_redo, View.GONE);
                    if (isTablet == false) {
                    	delegator.setItemVisibility(R.id.show_action_edit_text_show_soft_input, View.GONE);
					}
                } else {
                    delegator.setItemVisibility(R.id.show_action_switch_flow_mode, View.VISIBLE);
                    ((WidgetStateDelegator) delegator).changeActionIcon(R.id.show_action_switch_flow_mode,
                            R.drawable.show_icon_flow_viewmode);

                    delegator.setItemVisibility(R.id.show_action_save, View.VISIBLE);
                    delegator.setItemVisibility(R.id.show_action_format_text, View.VISIBLE);
                    delegator.setItemVisibility(R.id.show_action_insert_shape, View.VISIBLE);
                    delegator.setItemVisibility(R.id.show_action_format_slide, View.VISIBLE);
                    delegator.setItemVisibility(R.id.show_action_undo, View.VISIBLE);
                    delegator.setItemVisibility(R.id.show_action_redo, View.VISIBLE);
                    if (isTablet == false) {
                    	delegator.setItemVisibility(R.id.show_action_edit_text_show_soft_input, View.VISIBLE);
                    }
                }
                
                // On phones slideshow stays disabled whenever slide flow is allowed, whichever
                // mode is active.
                if (isTablet == false) {
                    getActionbarManager().setEnabled(R.id.show_action_slideshow, false);
                }
            }
			
			// A read-only document never enables slideshow here, even on tablets.
			if(editable == false){
				getActionbarManager().setEnabled(R.id.show_action_slideshow, false);
			}
		}
	}

	@Override
    protected final void initializeCoreElements() {

		Show show = new Show();

        // listens and handles the events trigged from document state
		show.addDocumentStateChangeListener(new EditorDocStateChangeHandler(this));
        show.addActiveSlideChangeListener(new EditorActiveSlideChangeHandler(this));
        EditorActiveShapeChangeHandler handler = new EditorActiveShapeChangeHandler(this);
        // The document is published to core only after its state, slide and shape listeners are
        // attached.
        show.activeShapeChangeListeners.add(handler);
        core = show;

        // Until this runs, getModeHandler() returns null.
        modeHandler = new ShowModeHandler(this);
        show.getDocumentController().addDocumentChangeListener(modeHandler);
        show.getDocumentController().addDocumentChangeListener(this);
    }

	@Override
    protected final boolean initializeEnvironment()
    {
		editable = !isPreviewMode();

		Configuration config = getResources().getConfiguration();
        portrait = config.orientation == Configuration.ORIENTATION_PORTRAIT;
        isTablet = AndroidUtils.isLargeScreen(this);

        // true when the flow mode this environment calls for differs from the current one
        boolean isPrevFlowMode = mFlowModeManager.mIsFlowMode; 
        // True when the flow mode this environment calls for differs from the current one, e.g.
        // slide flow enabled, portrait, not editing and currently not in flow mode gives true !=
        // false, so true. This dereferences modeHandler, so initializeCoreElements must already
        // have run.
        return (mFlowModeManager.mEnableSlideFlow && portrait
                && !modeHandler.isEditMode()) != isPrevFlowMode;
    }
}
