package com.tf.thinkdroid.write.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.text.TFTextView;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.track.Tracker;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.editor.widget.FormatToolbarManager;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.thinkdroid.write.viewer.Caret;
import com.tf.thinkdroid.write.viewer.EditorRootView;
import com.tf.thinkdroid.write.viewer.GestureHandler;
import com.tf.thinkdroid.write.viewer.WriteSpannableModel;
import com.tf.thinkdroid.write.viewer.WriteSpannableStringBuilder;
import com.tf.thinkdroid.write.viewer.formatting.IFormattingProcessor;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Document;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Segment;
import com.tf.write.model.SegmentCache;
import com.tf.write.model.Selection;
import com.tf.write.model.Story;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.event.DocumentEvent;
import com.tf.write.model.field.Field;
import com.tf.write.model.field.FieldCallback;
import com.tf.write.model.field.RootFieldPos;
import com.tf.write.model.undo.WriteUndoManager;
import com.tf.write.model.undo.event.UndoableEditEvent;

import javax.swing.undo.CompoundEdit;

public class AndroidEditorRootView
    extends AndroidRootView
    implements WriteShapeBoundsAdapter.ShapeTrackerChangeListener, EditorRootView, FieldCallback {

  public static float CTRL_RADIUS;

  private WriteTrackerView trackerView;

  /**
   * View needs to Pre, Post load. This value synchronizes with them.
   */
  private boolean mViewCompleted = false;

  public AndroidEditorRootView(final Context context, AndroidDocument document, int p1, int p2) {
	super(context, document, p1, p2);
	CTRL_RADIUS = 10.0F * getDensity();

	setFocusable(true);
	setFocusableInTouchMode(true);

	/**
	 * enabled = false until loaded. after load, enabled is changed by onPostLoad.
	 */
	setEnabled(false);

	// make IME parameters
	setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
  }

  @Override
  protected final boolean getDefaultEditable() {
	return true;
  }

  private void onPrepareActionState(int[] ids) {

	if (ids != null) {
	  WriteEditorActivity app = (WriteEditorActivity)getContext();

	  IActionbarManager actionbar = app.getActionbarManager();

	  if (actionbar != null) {
		for (int id : ids) {
		  WriteAction writeAction = (WriteAction)app.getAction(id);
		  if(writeAction != null) {
			writeAction.onPrepareActionState();
		  } else {
			System.err.println("[AndroidEditorRootView.onPrepareActionState] actionId : "
								   + id
								   + " + is null");
			Thread.dumpStack();
		  }
		}
	  }
	}
  }

  @Override
  protected boolean verifyDrawable(Drawable who) {
	if (who instanceof Tracker) {
	  return true;
	}
	return super.verifyDrawable(who);
  }

  // ////////////////// Tracker :begin ////////////////////
  @Override
  protected final GestureHandler createGestureHandler() {
	WriteEditorActivity activity = (WriteEditorActivity)getContext();

	WriteShapeBoundsAdapter srBoundsAdt = new WriteShapeBoundsAdapter(this);
	srBoundsAdt.mListeners.add(this);
	trackerView = new WriteTrackerView(activity);
	trackerView.setShapeBoundsAdapter(srBoundsAdt,
		this, new Tracker.OnTargetChangeListener() {

				public final void onTargetChange(Object oldTarget, Object currTarget) {

				  IShape oldShape = (IShape)oldTarget;
				  IShape currShape = (IShape)currTarget;

				  // [S]change state value.
				  if (oldShape != null) {
					oldShape.setSelected(false);
				  }

				  final boolean hasTarget = currShape != null;

				  if (hasTarget) {
					currShape.setSelected(true);
				  }

				  getCaret().setBlinkable(hasTarget ? false : true);

				  final WriteEditorActivity activity = getActivity();

				  final View keyboard = activity.findViewById(R.id.write_control_soft_keyboard);

				  activity.runOnUiThread(new Runnable() {

						public void run() {

						  if (keyboard != null && hasTarget) {
							// disable keyboard.
							keyboard.setEnabled(false);
						  }

						  if (!hasTarget) {
							activity.getSPopupManager().hideSPopupContent();
						  }

						  updateActionbar(new  int[] {
							R.id.write_action_object_properties,
							R.id.write_action_font,
							R.id.write_action_paragraph,
							R.id.write_action_show_soft_input
						  });
						}
					  });
				}
			});

	trackerView.getTracker().setCallback(this);

	EditorGestureHandler ggh = new EditorGestureHandler((WriteEditorActivity)getContext());
	ggh.setTrackerDelegator(trackerView.getTracker());
	return ggh;
  }

  public final WriteEditorActivity getActivity() {
	return (WriteEditorActivity)getContext();
  }

  @Override
  public final EditorGestureHandler getGestureHandler() {
	return (EditorGestureHandler) super.getGestureHandler();
  }

  @Override
  public final Editable getText() {
	return (Editable)super.getText();
  }

  public final WriteTrackerView getTrackerView() {
	return trackerView;
  }

  @Override
  public final void initFormattingProcessor(IFormattingProcessor newFP) {
	super.initFormattingProcessor(newFP);
	newFP.addIFormattingListener(trackerView);
  }

  @Override
  public final void initPreference() {
	super.initPreference();

	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
	setShowBookmarks(pref.getBoolean("write_pref_key_show_book_marks", false));
	setSmartZoom(pref.getBoolean("write_pref_key_show_smart_zoom", false));
  }

  @Override
  public final void innerDraw(Canvas g) {
	super.innerDraw(g);
	if (trackerView != null && trackerView.getTargetShape() != null) {
	  trackerView.getTracker().draw(g);
	}
  }

  public final boolean isCaretPaintable() {
	final Caret caret = this.mCaret;
	return caret != null && caret.mPaintable && hasFocus() && isEnabled();
  }

  public boolean onCheckIsTextEditor() {
	return true;
  }

  @Override
  protected void onCreateContextMenu(ContextMenu menu) {
	WriteEditorActivity activity = (WriteEditorActivity)getContext();
	MenuInflater inflator = activity.getMenuInflater();
	inflator.inflate(R.menu.write_editor_context_menu, menu);

	for (int i = 0; i < menu.size(); i++) {
	  MenuItem item = menu.getItem(i);
	  int itemId = item.getItemId();
	  item.setOnMenuItemClickListener(activity.getAction(itemId));

	  if (itemId == R.id.write_action_copy_text ||
			itemId == R.id.write_action_cut_text) {
		if (! mDocument.getSelection().current().isSelection()) {
		  item.setVisible(false);
		  item.setEnabled(false);
		}
	  } else if (itemId == R.id.write_action_paste_text) {
		if (! activity.hasClipboardContents(true)) {
		  item.setVisible(false);
		  item.setEnabled(false);
		}
	  }
	}
  }

  @Override
  public final void onPostLoad() {
	super.onPostLoad();
	mViewCompleted = true;

	/**
	 * If activity isFinishing, do not let to setEnable.
	 */
	final WriteEditorActivity a = (WriteEditorActivity)getContext();
	if (!a.isFinishing() && a.isEditMode()) {
	  final AndroidEditorRootView rootView = this;
	  a.runOnUiThread(new Runnable() {
			public void run() {
			  if (mInputType == 0) {
				// make InputType, SpannableFactory
				final AndroidDocument doc = mDocument;
				// create new SpannableFactory, EditableFactory
				final WriteSpannableModel ss = new WriteSpannableModel(doc);
				rootView.setSpannableFactory(WriteSpannableStringBuilder.SpannableFactory.getInstance(ss, (WriteEditorActivity)rootView.getContext()));
				rootView.setEditableFactory(WriteSpannableStringBuilder.EditableFactory.getInstance(ss, (WriteEditorActivity)rootView.getContext()));

				if (rootView.getEditableText() != null) {
				  final int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE
				  | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT;
				  rootView.setInputType(rootView.mInputType | inputType);

				  final int imeOption = rootView.getImeOptions();
				  final int sdkVersion = Build.VERSION.SDK_INT;
				}

				// place the caret at the first position after leading field characters.
				Story story = doc.getStory(doc.getMainStory());
				if (story.getLength() > 1) {
				  Story.Element root = story.getParagraphElement(0);

				  int startPos = -1;
				  Segment text = SegmentCache.getSharedSegment();
				  for (int i=0; i < root.getElementCount(); i++) {
					Story.Element el = root.getElement(i);
					int pos = el.getStartOffset();
					int len = el.getEndOffset() - pos;

					if (len != 1) {
					  startPos = pos;
					  break;
					}

					// check FieldChar
					try {
					  if (root.getEndOffset() -1 == pos) {
						startPos = pos;
						break; // empty line
					  }
					  story.getText(pos, len, text);

					  if (text.array[text.getBeginIndex()] != '\u0001') {
						startPos = pos;
						break;
					  }
					} catch (BadLocationException e) {
					}
				  }

				  int curPos = startPos == -1 ? root.getEndOffset() -1 : startPos;
				  RootFieldPos fieldPos = Field.searchFieldAtCur(curPos, story);
				  if (fieldPos != null) {
					curPos = fieldPos.startOffset;
				  }
				  SegmentCache.releaseSharedSegment(text);

				  rootView.mDocument.select(new Range(story.id, curPos,
									Position.Bias.Forward, curPos,
									Position.Bias.Forward));
				}
			  }

			  rootView.setEnabled(true);
			}
		  });
	}
  }

  @Override
  public final void onPreLoad() {
	mViewCompleted = false;
	super.onPreLoad();

	final AndroidEditorRootView rootView = this;

	final WriteEditorActivity activity = (WriteEditorActivity)getContext();
	activity.runOnUiThread(new Runnable() {
			public void run() {
			  rootView.setEnabled(false);
			}
		  });
  }

  public final void onSelectionChange(
										  Selection selection) {

	EditorGestureHandler ggh = getGestureHandler();

	if (ggh != null && ggh.getState() != 0) {
	  repaint();
	} else {
	  super.onSelectionChange(selection);

	  final WriteEditorActivity activity = (WriteEditorActivity)getContext();

	  final View keyboard = activity.findViewById(R.id.write_control_soft_keyboard);

	  activity.runOnUiThread(new Runnable() {
				public void run() {
				  /** don't update operation when enabled = false. */
				  if (isEnabled()) {
					int[] ids = activity.getCategoryActionID(WriteAction.ACTION_CATEGORY_ACTIONBAR);
					updateActionbar(ids);
				  }

				  if (keyboard != null && !keyboard.isEnabled() &&
					  getDocument().getSelectionType() == AndroidDocument.SELECTION_TEXT) {
					keyboard.setEnabled(true);
				  }
				}
			  });
	}
  }

  @Override
  public void setEnabled(boolean enable) {
	if (!mViewCompleted) {
	  super.setEnabled(false);
	} else {
	  super.setEnabled(enable);
	}

  }
  
  public void setText(CharSequence text, TFTextView.BufferType type) {
	super.setText(text, TFTextView.BufferType.EDITABLE);
  }

  @Override
  public void setZoomFactor(float factor, boolean ensureVisible,
							TFAction.Extras extras) {
	super.setZoomFactor(factor, ensureVisible, extras);
	if (ensureVisible && mDocument.isShapeSelected()) {
	  trackerView.invalidateTracker();
	}
  }

  // ////////////////// shape tracker change listener : begin

  public final void shapeTrackerChanged(WriteShapeBoundsAdapter.ShapeTrackerChangeEvent e) {

	Document doc = mDocument;
	Story.Element fieldEl = e.getShapeRun();

	// sprm was changed.
	if (e.getType() != 2) {
	  Range range = new Range(fieldEl.getStory().id,
							  fieldEl.getStartOffset(), Position.Bias.Forward, fieldEl.getEndOffset(),
							  Position.Bias.Backward);

	  mView.getIFormattingProcessor()
	  .shapeChanged(new DefaultDocumentEvent(new Range(range.getStory(), range.getStartOffset(), Position.Bias.Forward, range.getEndOffset(), Position.Bias.Backward),
						DocumentEvent.EventType.CHANGE,
						doc));

	  final WriteUndoManager undoManager = doc.getUndoManager();
	  final CompoundEdit compoundEdit = undoManager.getDrawingUndoManager().getCurrentCompoundEdit();

	  doc.startGroupEvent(range);
	  doc.setCharacterAttributes(range,
		  doc.getPropertiesPool().getRunProperties(fieldEl.getAttributes()),
		  true);
	  if (compoundEdit != null) {
		undoManager.undoableEditHappened(new UndoableEditEvent(doc, compoundEdit));
		undoManager.getDrawingUndoManager().clearDrawingUndoableEditV();
	  }
	  doc.endGroupEvent();
	}

	((WriteEditorActivity)getContext()).runOnUiThread(new Runnable() {

														public void run() {

														  updateActionbar(new int[] {
															R.id.write_action_undo,
															R.id.write_action_redo
														  });
														}
													  });
  }

  // ////////////////// shape tracker change listener : end

  // ////////////// update form action bar state , begin

  public final void updateActionbar() {
	updateActionbar(null);
  }

  public final void updateActionbar(int id) {
	updateActionbar(new int[] {
	  id
	});
  }

  public final void updateActionbar(int[] ids) {
	WriteEditorActivity activity = (WriteEditorActivity)getContext();
	IActionbarManager actionbarManager = activity.getActionbarManager();
	ISPopupManager sPopupManager = activity.getSPopupManager();

	if (ids == null) {
	  ids = activity.getActionIDs();
	} else {
	  // [S]case problem : formattool in editor
	  FormatToolbarManager fToolbarMgr = activity.getFormatToolbarManager();
	  if (fToolbarMgr != null) {
		onPrepareActionState(fToolbarMgr.getActionIDs());
	  }
	  // [E]case problem : formattool in editor
	}

	onPrepareActionState(ids);

	// when we use android disabled , this only work on menu
	// layer,
	// so we have to work on action and then pratical disabled ui will be
	// occured.
	sPopupManager.setPrepareState(false);
	if (actionbarManager != null) {
	  actionbarManager.invalidate();
	}
	sPopupManager.setPrepareState(true);

	sPopupManager = activity.getSPopupManager();

	if (sPopupManager != null) {
	  sPopupManager.updateActionbarAllItemState();
	}

	// move formattool.
	if (AndroidUtils.isLargeScreen((WriteEditorActivity)getContext())) {
	  // [S] change formattoolbar state.
	  FormatToolbarManager fToolbarMgr = activity.getFormatToolbarManager();

	  if (fToolbarMgr != null) {
		WriteTrackerView trackerView = activity.getRootView().trackerView;
		boolean isShapeTracking = trackerView != null && trackerView.getTargetShape() != null;
		if (isShapeTracking || mDocument.isShapeSelected()) {
		  fToolbarMgr.updateAllEnableState(false);
		  fToolbarMgr.updateAllSelectedState(false);

		} else {
		  if (fToolbarMgr.mIsEnabled) {
			fToolbarMgr.updateAllEnableState(null);
			fToolbarMgr.updateAllSelectedState();
		  }
		}
	  }
	  // [E] change formattoolbar state.
	}
  }

  // ////////////// update form action bar state , end



}
