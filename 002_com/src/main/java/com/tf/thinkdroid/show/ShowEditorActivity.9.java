package com.tf.thinkdroid.show;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.tf.common.framework.context.DocumentContext;
import com.tf.drawing.IShapeList;
import com.tf.drawing.filter.ex.ImageConverter;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.style.TableStyleHandler;
import com.tf.thinkdroid.calcchart.ISelectedShapeContainer;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.util.TextSelectionUtil;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.OnPrepareOptionsMenuListener;
import com.tf.thinkdroid.show.common.widget.DrawableSlidesView;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.event.DocumentChangeListener;
import com.tf.thinkdroid.show.flow.FlowSlideView;
import com.tf.thinkdroid.show.notepad.SlideShowNotePadController;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import java.util.LinkedList;

public class ShowEditorActivity extends ShowActivity implements ISelectedShapeContainer, OnPrepareOptionsMenuListener, DocumentChangeListener {
	protected boolean editable;
	ShowModeHandler modeHandler;
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		// When the save screen returns, the save action is enabled again if the document is still
		// new or still modified.
		if(requestCode == R.id.show_action_save) {
			DocumentContext docContext = getDocumentContext();
			if(docContext != null) {
				if(docContext.isNewFile() || docContext.isModified()) {
					IActionbarManager abm = getActionbarManager();
					abm.setEnabled(R.id.show_action_save, true);
					abm.invalidate();	
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Note state is captured before super.onConfigurationChanged, because the note view is
		// looked up again afterwards and restored from these values.
		boolean isOpenedNote = false;
		int selectedContentStart = -1;
		boolean hadTextFocus = false;
		
		EditorRootView ert = modeHandler.getEditTextInline().mRootView;
		if(ert != null){
			ert.finishedCommit = true;
		}
		
		EditText contentView = (EditText)findViewById(R.id.show_ui_note_contents);
		if(contentView != null) {
			isOpenedNote = (contentView.getVisibility() == View.VISIBLE);
			if(isOpenedNote) {
				hadTextFocus = contentView.isFocused();
			}
		}
		
		// The caret position has to be read before clearFocusView runs.
		if(hadTextFocus) {
			selectedContentStart = contentView.getSelectionStart();
		}
		if (hadTextFocus) {
			clearFocusView();
		}
		
		// In portrait the current flow mode is remembered; in landscape the remembered value is
		// put back.
		if( portrait ){
			mFlowModeManager.mIsPrevFlowMode = mFlowModeManager.mIsFlowMode;
		}else{
			mFlowModeManager.mIsFlowMode = mFlowModeManager.mIsPrevFlowMode;
		}
		
		super.onConfigurationChanged(newConfig);

		contentView = (EditText)findViewById(R.id.show_ui_note_contents);
		ImageView topPatternView = (ImageView)findViewById(R.id.show_ui_top_pattern);
		
		// The note is reopened only if it was visible before the change and mPreviousOpenedState
		// is false.
		if(contentView != null && isOpenedNote && !mPreviousOpenedState) {
			contentView.setVisibility(View.VISIBLE);
			topPatternView.setVisibility(View.VISIBLE);
			modeHandler.updateSlideNoteUI(true);
			findViewById(R.id.show_ui_note_close).setVisibility(View.VISIBLE);
			if(hadTextFocus) {
				contentView.requestFocus();
				// selectedContentStart is set only when hadTextFocus is true, so -1 never reaches
				// setSelection.
				contentView.setSelection(selectedContentStart);
			}
		}

		if (mContextMenuHandler != null){
			mContextMenuHandler.onConfigurationChanged();
		}
	}
	
	@Override 
	protected void onDestroy () {
		super.onDestroy();
		
		ClipboardManager clipMng = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// Nothing is rewritten unless the primary clip exists and holds text.
		if (clipMng == null || !clipMng.hasPrimaryClip() || !clipMng.hasText()) {
			return;
		}
		
		// Put the clipboard text back under a description that lists plain text and URI list types
		String label = "ComplexItemLabel";
		String[] mimeTypes = new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN, ClipDescription.MIMETYPE_TEXT_URILIST};
		ClipDescription clipDescription = new ClipDescription(label, mimeTypes);
		// Only the text is kept; the intent and URI slots are null, so any other content of the
		// old clip is dropped.
		ClipData.Item item = new ClipData.Item(clipMng.getText(), null, null);
		clipMng.setPrimaryClip(new ClipData(clipDescription, item));
	}
	
	@Override
	public final void onFinishHideSPopup() {
		int tabviewID = R.id.show_ui_table_cell_editor_tab_view;
		ISPopupManager spopupManager = mSPopupManager;
		// Every active shape is cast to ShowTableShape whenever the table cell editor tab was the
		// current popup content.
		if(tabviewID == spopupManager.getCurrentContentId()){
			IShapeList shapeList = getActiveShapes();
			for(int i = 0; i < shapeList.size(); i++){
				TableStyleHandler.applyAllStyle((ShowTableShape)shapeList.get(i));
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handleKey = true;
		
		// In full screen, Back first hides an open popup, then exits the notepad, and only then
		// goes to the slide show controls.
		if (isFullScreenMode() && KeyEvent.KEYCODE_BACK == keyCode) {
			if (slideShowController != null && slideShowController.getNotePadController().toolbarControls.isVisibility()) {
				SlideShowNotePadController notePadController = slideShowController.getNotePadController();
				ISPopupManager popupManager = ((ActionFrameWorkActivity)notePadController.activity).mSPopupManager;
				if (popupManager != null && popupManager.isShowSPopupContent()) {
					popupManager.hideSPopupContent();
				} else {
					notePadController.toolbarControls.show_notepad_exit.performClick();
				}
				
			} else {
				mSlideShowControls.onBackPressed();
			}
		} else {
			View contentView = findViewById(R.id.show_ui_note_contents);
			if(contentView != null && contentView.getVisibility() == View.VISIBLE) {
				// Back with the note open closes the note and is always consumed.
				if(KeyEvent.KEYCODE_BACK == keyCode) {
					
					clearFocusView();
					closeNoteContent(contentView);
					return handleKey;
				}
			} else {
				if (getContainerView() != null) {
					getContainerView().requestFocus();
				}
			}
			
			boolean keyResult = onKey(keyCode, event);
			if (!keyResult) {
				// Unhandled DPAD_UP in flow mode is not passed to super, and handleKey stays true,
				// so the key is consumed.
				if (KeyEvent.KEYCODE_DPAD_UP != keyCode || !mFlowModeManager.mIsFlowMode){
					handleKey = super.onKeyDown(keyCode, event);
				}
				
			}else {
				handleKey = keyResult;
			}
		}
		
		return handleKey;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// The same onKey handler receives both key down and key up events; super is asked only
		// when onKey returns false.
		boolean keyResult = onKey(keyCode, event);
		if (!keyResult) {
			keyResult = super.onKeyUp(keyCode, event);
		}
		
		return keyResult;
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// Mode 1 is used when editable, otherwise mode 0.
		modeHandler.setMode(editable ? 1 : 0);
		modeHandler.updateQuickButton(false, false);
		
		TextSelectionUtil.setSelectionControllerUI(this, 3, getResources());
		
		if(isPreviewMode()) {
			IActionbarManager actionbarManager = getActionbarManager();
			if (actionbarManager != null) {
				actionbarManager.setUISet(8);
				
				Resources res = getResources();
				actionbarManager.addIconButton(R.id.common_action_preview_attach, res.getString(R.string.btn_email_attach_preview), res.getDrawable(R.drawable.btn_attach), true);
				actionbarManager.setEnabled(R.id.common_action_preview_attach, true);
				actionbarManager.setItemVisibility(R.id.common_action_preview_attach, View.VISIBLE);
				actionbarManager.showActionbarItems();
				
				ISPopupManager spopupManager = mSPopupManager;
				if (spopupManager != null) {
					spopupManager.setSPopupActionbarUsingState(false);
					spopupManager.hideActionbar();
				}
			}
		}
	}
	
	@Override
	public final boolean onPrepareOptionsMenu(IActionbarManager menu) {
		if (menu != null) {
			if (isPrintable) {
				AsyncShowDoc doc = getCore().getDocumentController().asyncShowDoc;
				menu.setEnabled(R.id.show_action_print, doc != null && doc.isComplete());
			}
			Resources res = getResources();
			boolean docComplete = false;
			boolean docModified = false;
			boolean drmEditRestrict = false;
			boolean drmWriteRestrict = false;
			boolean drmSendRestrict = false;
			
			AsyncShowDoc doc = getCore() == null ? null : getCore().getDocumentController().asyncShowDoc;
			boolean hasDoc = doc != null;
			if(hasDoc) {
				docComplete = doc.isComplete();
				docModified = doc.isModified();
				
				// A true DRM value enables the matching save, send or export action below.
				drmEditRestrict = doc.getDrmRestriction("drm_edit_permission", true);
				drmWriteRestrict = doc.getDrmRestriction("drm_write_permission", true);
				drmSendRestrict = doc.getDrmRestriction("drm_send_permission", true);
			}
			
			try {
				menu.setEnabled(R.id.show_menu_file_save, docComplete && docModified && drmWriteRestrict);
				
				// Mode 0 and mode 2 never use the document completeness checks; the branch after
				// them does.
				if (modeHandler.mode == 0) {
					if (!drmEditRestrict) {
						
						menu.setEnabled(R.id.show_menu_file, true);
						menu.setEnabled(R.id.show_action_save, false);
						menu.setEnabled(R.id.show_action_save_as, drmWriteRestrict);
						menu.setEnabled(R.id.show_action_save_as_pdf, drmWriteRestrict);
						menu.setEnabled(R.id.show_action_send, drmSendRestrict);
						menu.setEnabled(R.id.show_action_properties, true);
                    } else {
                        menu.setEnabled(R.id.show_menu_file, false);
                    }
					
				} else if (modeHandler.mode == 2) {
					
					menu.setEnabled(R.id.show_menu_file, false);
					
				} else {

					menu.setEnabled(R.id.show_menu_file, docComplete);
					if (docComplete) {
						menu.setEnabled(R.id.show_action_save_as, docComplete && drmWriteRestrict);
						menu.setEnabled(R.id.show_action_save_as_pdf, docComplete && drmWriteRestrict);

						DocumentContext docContext = getDocumentContext();
						boolean enableSend = docContext != null && !docContext.isNewFile() && drmSendRestrict;
						menu.setEnabled(R.id.show_action_send, enableSend);
						menu.setEnabled(R.id.show_action_properties, enableSend);
					}
					
					Intent intent = getIntent();
					if (intent.getParcelableExtra("one_cloud_data") != null) {
						menu.setTitle(R.id.show_action_save, res.getString(R.string.save));
					} else if(intent.getBooleanExtra("isOnlineFile", false)) { 
						menu.setTitle(R.id.show_action_save, res.getString(R.string.save_to_seltatec_server));
						menu.setTitle(R.id.show_action_save_as, res.getString(R.string.save_to_local_folder));
					} else {
						menu.setTitle(R.id.show_action_save, res.getString(R.string.save));
						menu.setTitle(R.id.show_action_save_as, res.getString(R.string.save_as));
					}
					
				}
				
				// If reading the loading state throws, isLoading becomes false, so page scrolling
				// and preferences stay enabled.
				boolean isLoading = true;
				try {
					isLoading = getCore().getDocumentController().asyncShowDoc.isLoading();
				} catch (Throwable e) {
					e.printStackTrace();
					isLoading = false;
				}
				
				if(mFlowModeManager.mIsFlowMode){
					menu.setItemVisibility(R.id.show_action_page_scrolling, View.GONE);
				}else{
					menu.setItemVisibility(R.id.show_action_page_scrolling, View.VISIBLE);
					menu.setEnabled(R.id.show_action_page_scrolling, !isLoading);
				}
				menu.setEnabled(R.id.show_action_preferences, !isLoading);
				
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		// Always returns true.
		return true;
	}
	
	private ShowUndoSupport showDirectDrawUndoSupport;
	private LinkedList<Integer> modifiedSlideIndexList;
	
	protected final void setEditbarProgressIndicator(boolean isLock) {
		getActionbarManager().setProgressIndicatorVisibility(isLock, getOrientation());
	}

	public final void registerModifiedSlideIndex(int index) {
		LinkedList<Integer> list = getModifiedSlideIndexList();
		// Each index is stored at most once, in the order it was first registered. Example:
		// registering 3, 1, 3 leaves [3, 1].
		if (!list.contains(index)) {
			list.add(index);
		}
	}

	protected boolean mPreviousOpenedState = false;
	@Override
	public final void reloadUI() {
		modeHandler.resetEditMode();
		initializeEnvironment();

		DrawableSlidesView slideView;
		
		// In full screen only the edit mode and environment are reset; the layout is not rebuilt.
		if (!isFullScreenMode()) {
			unload();

			slideView = (DrawableSlidesView) findViewById(R.id.show_ui_slidesview);
			
			// Scroll position, orientation and selection are read before destroyDraftView and
			// handed to the new slides view after inflation.
			int prevOrientation = slideView.getOrientation();
			int firstVisibleIndex = slideView.getFirstVisibleIndex();
			boolean hasSelectedSlide = slideView.hasSelectedSlide();
			slideView.destroyDraftView();
			
			LinearLayout mainContainer = new LinearLayout(this);
			mainContainer.setOrientation(LinearLayout.VERTICAL);
			
			// On phones the action bar manager is attached to the new container before the layout
			// is inflated into it.
			if (!isTablet) {
				IActionbarManager actionbarManager = getActionbarManager();
				actionbarManager.setParentView(mainContainer);
			}
			
			getLayoutInflater().inflate(getlayoutID(), mainContainer, true);
			
			ISPopupManager spopupManager = mSPopupManager;
			if(spopupManager != null){
				setContentView(spopupManager.createSPopupLayout(mainContainer));
			}else{
				setContentView(mainContainer);
			}
			
			initSPopupActionbarVisiblity();
			
			slideView = (DrawableSlidesView) findViewById(R.id.show_ui_slidesview);
			slideView.setPreviousOrientation(prevOrientation);
			slideView.setPreviousFirstVisibleIndex(firstVisibleIndex);
			slideView.setPreviousHasSelectedSlide(hasSelectedSlide);

			initializeUI_NeedForReloading();
			AsyncShowDoc doc = core.getDocumentController().asyncShowDoc;
			if(doc != null){
				if(mFlowModeManager.mIsFlowMode){
					if(doc.state > 2) {
						FlowSlideView flowView = (FlowSlideView)findViewById(R.id.show_ui_flow);
						if(flowView != null) {
							flowView.setSelectedIndex(core.activeSlideIndex);
						}
					}
				}else{
					int activeIndex = core.activeSlideIndex;
					// An active index of -1 means no slide is active, so the first slide is shown
					// instead.
					if(activeIndex != -1){
						changeActiveSlideView(-1, activeIndex, true, true);
					}else{
						changeFirstSlideView();
					}
				}
				
			}
			if (modeHandler.isEditMode()) {
				showEditBar();
				showDrawingTracker();
				initalizeItemStates();
				modeHandler.updateToolbarState();
				modeHandler.updateToolbarSaveButtonState();
			}
			updateEditability();
			
			getContainerView().requestFocus();
		}
	}
	
	public final void resetDirectDrawUndoSupport() {
		showDirectDrawUndoSupport = null;
	}
	
	public final void setChangedFileName(String title) {
		IActionbarManager actionbarManagerWearable = getActionbarManager();
		actionbarManagerWearable.setActionbarTitle(title);
	}
	
	@Override
	public final int selectFilterType() {
		// Any filter type outside 301 to 306 falls back to 301. Example: 305 returns 304, and 302
		// returns 301.
		int filterType = 301;
		DocumentContext docContext = getDocumentContext();
		int fType = docContext.getFilterType();
		switch (fType) {
			case 301:
			case 302:
			case 303:
				// For 301 to 303 the image helper is set up only when no ImageConverter instance
				// exists.
				if (!ImageConverter.isExistInstance())
					initImageHelper();
				break;
			case 304:
			case 305:
			case 306:
				filterType = 304;
				break;
		}
		
		return filterType;
	}
}
