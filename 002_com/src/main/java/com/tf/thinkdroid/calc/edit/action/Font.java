/*
 * Applies one font property, chosen by the id given at construction, either to the selected
 * drawing shapes or to the current sheet's cell selection. When shapes are selected, doIt hands a
 * value or a flipped on/off flag to EditorActionUtils. Otherwise it wraps the sheet change in a
 * GeneralCEdit, saving undo data before the change and redo data after it, and posts the edit to
 * the book view between beginUpdate and endUpdate. Size and name changes also recompute row
 * heights for the selection and may fire a sizeChanged event. onClick starts the action and keeps
 * the popup open for the size step buttons.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.content.Intent;
import android.view.View;

import com.tf.base.Debug;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.util.CVFormatGetter;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.EditorActionUtils;
import com.tf.thinkdroid.calc.edit.undo.GeneralCEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.edit.view.RowHeightUpdateMgr;
import com.tf.thinkdroid.calc.util.CdLog;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

import java.awt.Color;

public final class Font extends CalcEditorAction {
	
	/**
	 * Selects the branch in doIt: 0 sets the size, 1 the color, 2 to 5, 9 and 10 toggle a style, 6
	 * and 7 step the size, and 8 sets the name. Any other value changes nothing and only refreshes
	 * the undo/redo state.
	 */
	private int id;
	
	public Font(TFActivity activity, int actID, int id) {
	    super(activity, actID);
	    this.id = id;
    }

	@Override
	protected final void doIt(final TFAction.Extras extras) {
		final CalcEditorActivity activity = getActivity();
		final EditorBookView bookView = activity.getBookView();
		final Sheet sheet = activity.getEditorBookView().getCurrentSheet();
		// A non-null shape list sends every case down its shape branch, and the cell selection is
		// left untouched.
		final IShapeList selectedShapes = activity.getSelectedShapes();
		
		// An exception from any branch is caught below, so checkUndoRedoUIState still runs
		// afterwards.
		try {
	
		switch (id) {
			case 0:
				{
					// The selection is expected to be the size as a String. Any other type fails
					// the cast and non-numeric text fails the parse, and both end in the catch
					// below.
					Object selectedObj = getExtraSelected(extras);
	
					if (selectedShapes != null) {
						EditorActionUtils.doFontActionToShape(activity, selectedShapes, id, new Short((String) selectedObj));
					} else {
						bookView.beginUpdate();
						// Undo data is captured here, before setFontSize runs, and redo data is
						// captured after it, so the posted edit holds both states.
						GeneralCEdit cedit = new GeneralCEdit(activity, "Font Size", sheet, sheet.getSelection().clone());
						cedit.saveUndoData();
	
						cedit.end();
						
						sheet.setFontSize(Short.parseShort((String) selectedObj));
						
						// A new size can change text height, so row heights for the selected range
						// are recomputed before the redo data is saved.
						RowHeightUpdateMgr autoRowSetMgr = new RowHeightUpdateMgr(sheet.getBook());
						autoRowSetMgr.update(sheet.getSelection());
						
				        cedit.saveRedoData();
				        bookView.postEdit(cedit);
				        bookView.endUpdate();
	
				        // This event fires after endUpdate every time, unlike the font name
				        // branch, which fires it only when a row height changed.
				        EditorActionUtils.fireEvent(activity, sheet, "sizeChanged", null, null);
					}
					break;
				}
		
			case 1:
				{
					Object selectedObj = getExtraSelected(extras);
					Intent intent = getExtraIntent(extras);
					// The intent's automatic extra decides which index the automatic choice maps
					// to: 56 when the extra is true, otherwise 0.
					boolean isAuto = intent != null && intent.getBooleanExtra("automatic", false); 
					if (selectedShapes != null) {
						// The value stays -1 when the selection is neither an Integer nor the
						// automatic marker, and in that case -1 is what the shapes receive.
						byte color = -1;
						
						Sheet s = (Sheet) activity.getBook().getActiveSheet();
						
						// An Integer is treated as a packed color value and turned into an index
						// of the book's palette through getIndex.
						if (selectedObj instanceof Integer) {
							int colorValue = ((Integer) selectedObj).intValue();
							color = s.getBook().getPalette().getIndex(new Color(colorValue));
						} else if (selectedObj == TFAction.SELECTED_AUTOMATIC) {
							color = isAuto? (byte) 56 : (byte) 0;
						}
						EditorActionUtils.doFontActionToShape(activity, selectedShapes, id, new Byte(color));
					} else {
						bookView.beginUpdate();
						GeneralCEdit cedit = new GeneralCEdit(activity, "Color", sheet, sheet.getSelection().clone());
						cedit.saveUndoData();
						cedit.end();
	
						byte color = -1;
						if (selectedObj instanceof Integer) {
							int colorValue = ((Integer) selectedObj).intValue();
							Color c = new Color(colorValue);
							color = sheet.getBook().getPalette().getIndex(c);
						} else if (selectedObj == TFAction.SELECTED_AUTOMATIC) {
							color = isAuto? (byte) 56 : (byte) 0;
						}
						// A negative index, which comes from an unrecognised selection, skips the
						// sheet change, but the edit is still posted with its undo and redo data.
						if (color >= 0) {
							sheet.setFontColor(color);
							bookView.requestFocus();
						}
						
						cedit.saveRedoData();
						bookView.postEdit(cedit);
						bookView.endUpdate();
					}
	
					break ;
				}
	
			case 2:
				{
					if (selectedShapes != null) {
						// Shapes get the inverse of the popup's current checked state for this
						// action, so each click flips it.
						boolean newFlag = !activity.getSPopupManager().isSelected(mActionID)
								.booleanValue();
						EditorActionUtils.doFontOnOffPropToShape(activity, selectedShapes, id, newFlag);
					} else {
						
						CVFormatGetter fatGetter = EditorActionUtils
								.getCurrentFormatGetter(sheet.getBook());
						GeneralCEdit cedit = new GeneralCEdit(activity, "Bold", sheet, sheet.getSelection().clone());
	
						bookView.beginUpdate();
						cedit.saveUndoData();
	
						cedit.end();
	
						// The cell branch flips the current format value. A value of 1 means the
						// style is on, so it is turned off; any other value turns it on.
						if ( fatGetter.getBold() == 1 ) {
							sheet.setBold(false);
						} else {
							sheet.setBold(true);
						}
	
						cedit.saveRedoData();
						bookView.postEdit(cedit);
						bookView.endUpdate();
					}
	
					break ;
				}
	
			case 3:
				{
	
					if (selectedShapes != null) {
						boolean newFlag = !activity.getSPopupManager().isSelected(mActionID)
								.booleanValue();
						EditorActionUtils.doFontOnOffPropToShape(activity, selectedShapes, id, newFlag);
					} else {
						CVFormatGetter fatGetter = EditorActionUtils
								.getCurrentFormatGetter(sheet.getBook());
	
						bookView.beginUpdate();
						GeneralCEdit cedit = new GeneralCEdit(activity, "Italic", sheet, sheet.getSelection().clone());
	
						cedit.saveUndoData();
	
						cedit.end();
	
						if ( fatGetter.getItalic() == 1 )  {
							sheet.setItalic(false);
						} else {
							sheet.setItalic(true);
						}
	
						cedit.saveRedoData();
						bookView.postEdit(cedit);
						bookView.endUpdate();
					}
	
					break ;
				}
	
			case 4:
				{
					if (selectedShapes != null) {
						boolean newFlag = !activity.getSPopupManager().isSelected(mActionID)
								.booleanValue();
						EditorActionUtils.doFontOnOffPropToShape(activity, selectedShapes, id, newFlag);
					} else {
						CVFormatGetter fatGetter = EditorActionUtils
								.getCurrentFormatGetter(sheet.getBook());
	
						bookView.beginUpdate();
						GeneralCEdit cedit = new GeneralCEdit(activity, "SuperScript", sheet, sheet.getSelection()
								.clone());
	
						cedit.saveUndoData();
	
						cedit.end();
	
						if ( fatGetter.getSuper() == 1 ) {
							EditorActionUtils.setSuperScript(activity, sheet, false);
						} else {
							EditorActionUtils.setSuperScript(activity, sheet, true);
						}
	
						cedit.saveRedoData();
						bookView.postEdit(cedit);
						bookView.endUpdate();
					}
	
					break ;
				}
	
			case 5:
				{
					if (selectedShapes != null) {
						boolean newFlag = !activity.getSPopupManager().isSelected(mActionID)
								.booleanValue();
						EditorActionUtils.doFontOnOffPropToShape(activity, selectedShapes, id, newFlag);
					} else {
						CVFormatGetter fatGetter = EditorActionUtils
								.getCurrentFormatGetter(sheet.getBook());
	
						bookView.beginUpdate();
						GeneralCEdit cedit = new GeneralCEdit(activity, "SubScript", sheet, sheet.getSelection()
								.clone());
						cedit.saveUndoData();
						cedit.end();
	
						if ( fatGetter.getSub() == 1 ) {
							EditorActionUtils.setSubScript(activity, sheet, false);
						} else {
							EditorActionUtils.setSubScript(activity, sheet, true);
						}
	
						cedit.saveRedoData();
						bookView.postEdit(cedit);
						bookView.endUpdate();
					}
	
					break ;
				}
	
			case 6:
				if (selectedShapes != null) {
					boolean newFlag = !activity.getSPopupManager().isSelected(mActionID)
							.booleanValue();
					EditorActionUtils.doFontOnOffPropToShape(activity, selectedShapes, id, newFlag);
				} else {
					bookView.beginUpdate();
					GeneralCEdit cedit = new GeneralCEdit(activity, "Font Size", sheet, sheet.getSelection().clone());
					cedit.saveUndoData();
	
					cedit.end();
					
					// The sheet computes the step itself. The surrounding undo, row-height and
					// sizeChanged steps are the same as in case 0.
					sheet.plusFontSize();
					
					RowHeightUpdateMgr autoRowSetMgr = new RowHeightUpdateMgr(sheet.getBook());
					autoRowSetMgr.update(sheet.getSelection());
					
			        cedit.saveRedoData();
			        bookView.postEdit(cedit);
			        bookView.endUpdate();
	
			        EditorActionUtils.fireEvent(activity, sheet, "sizeChanged", null, null);
				}
	
				break ;
	
			case 7:
				if (selectedShapes != null) {
					boolean newFlag = !activity.getSPopupManager().isSelected(mActionID)
							.booleanValue();
					EditorActionUtils.doFontOnOffPropToShape(activity, selectedShapes, id, newFlag);
				} else {
					bookView.beginUpdate();
					GeneralCEdit cedit = new GeneralCEdit(activity, "Font Size", sheet, sheet.getSelection().clone());
					cedit.saveUndoData();
	
					cedit.end();
					
					sheet.minusFontSize();
					
					RowHeightUpdateMgr autoRowSetMgr = new RowHeightUpdateMgr(sheet.getBook());
					autoRowSetMgr.update(sheet.getSelection());
					
			        cedit.saveRedoData();
			        bookView.postEdit(cedit);
			        bookView.endUpdate();
	
			        EditorActionUtils.fireEvent(activity, sheet, "sizeChanged", null, null);
				}
				break ;
	
	
			case 8:
				{
					
					Object fontName = getExtraSelected(extras);
					// A non-String selection ends the case before any edit is started, so nothing
					// is posted.
					if(!(fontName instanceof String))
						break;
					
					if (selectedShapes != null) {
						EditorActionUtils.doFontActionToShape(activity, selectedShapes, id, new String((String) fontName));
					} else {
						bookView.beginUpdate();
						GeneralCEdit cedit = new GeneralCEdit(activity, "Font Name", sheet, sheet.getSelection().clone());
						cedit.saveUndoData();
	
						cedit.end();
						
						sheet.setFontName(fontName.toString());
						
			        	RowHeightUpdateMgr autoRowSetMgr = new RowHeightUpdateMgr(sheet.getBook());
			        	autoRowSetMgr.update(sheet.getSelection());
			        	// sizeChanged fires only when a row height actually changed, and here it
			        	// fires before endUpdate.
			        	if(autoRowSetMgr.isUpdated()) {
			        		EditorActionUtils.fireEvent(activity, sheet, "sizeChanged", null, null);
			        	}
				        cedit.saveRedoData();
				        bookView.postEdit(cedit);
				        bookView.endUpdate();
					}
					
					break ;
				}
	
			case 9:
				{
					if (selectedShapes != null) {
						boolean newFlag = !activity.getSPopupManager().isSelected(mActionID)
								.booleanValue();
						EditorActionUtils.doFontOnOffPropToShape(activity, selectedShapes, id, newFlag);
					} else {
						CVFormatGetter fatGetter = EditorActionUtils
								.getCurrentFormatGetter(sheet.getBook());
	
						bookView.beginUpdate();
						GeneralCEdit cedit = new GeneralCEdit(activity, "Strike", sheet, sheet.getSelection()
								.clone());
	
						cedit.saveUndoData();
						cedit.end();
	
						if ( fatGetter.getStrike() == 1 ) {
							sheet.setStrike(false);
						} else {
							sheet.setStrike(true);
						}
	
						cedit.saveRedoData();
						bookView.postEdit(cedit);
						bookView.endUpdate();
					}
	
					break ;
				}
	
			case 10: 
	        {
				if (selectedShapes != null) {
					boolean newFlag = !activity.getSPopupManager().isSelected(mActionID)
							.booleanValue();
					EditorActionUtils.doFontOnOffPropToShape(activity, selectedShapes, id, newFlag);
				} else {
	
		            CVFormatGetter fatGetter = EditorActionUtils.getCurrentFormatGetter(sheet.getBook());
	
		            bookView.beginUpdate();
		            GeneralCEdit cedit = new GeneralCEdit(activity, "Underline", sheet, sheet.getSelection().clone());
	
		            cedit.saveUndoData();
					cedit.end();
	
		            // Underline is written as a byte: 0 when the current value is exactly 1, and 1
		            // for any other value.
		            if (fatGetter.getUnderLine() == 1) {
		                sheet.setUnderline((byte) 0);
		            } else {
		                sheet.setUnderline((byte) 1);
		            }
	
		            cedit.saveRedoData();
		            bookView.postEdit(cedit);
		            bookView.endUpdate();
	            }
	
	            break ;
	        }
		}
		} catch(Exception e) {
			// The exception is logged only in debug mode; otherwise it is dropped.
			if(Debug.isDebug()) {
				CdLog.d("error on changing font properties", e);
			}
		}
		
		
		// This runs after every branch, including a failed one, so the undo/redo controls reflect
		// any edit that was posted.
		checkUndoRedoUIState();
		
	}
	
	@Override
	public final void onClick(View v) {
		
		// font size increase/decrease keep the popup open
		if(id != 6 && id != 7) {
			action(null);
		} else {
			// These extras carry only the close-popup flag, set to false. No selected value is
			// needed because cases 6 and 7 read none.
			TFAction.Extras extras = new TFAction.Extras();
			setExtraClosePopup(extras, false);
			action(extras);
		}
		
	}
}
