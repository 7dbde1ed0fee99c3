/*
 * Pastes the contents of the shared clipboard context into the editor's current sheet. doIt first
 * checks that the document is editable, that clipboard data exists and that sheet protection
 * allows the paste, then opens a view update and a drawing undo edit. A copied shape list is
 * cloned or reused, added to the sheet, positioned relative to the selected shapes, to itself or
 * to the active cell, and then made the selection. Any other copied data goes to a copy or cut
 * paste handler along with the sheet and the selected ranges. Finally the undo edit and view
 * update are closed and a "paste" event is fired.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.util.CalcDocUtility;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.util.CVRangeUtil;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.SelectionCopyPasteHandler;
import com.tf.thinkdroid.calc.edit.SelectionCutPasteHandler;
import com.tf.thinkdroid.calc.edit.ccp.CopyContext;
import com.tf.thinkdroid.calc.edit.ccp.NaiveClipboard;
import com.tf.thinkdroid.calc.edit.ccp.PasteContext;
import com.tf.thinkdroid.calc.edit.util.CalcShapeHelpUtil;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.edit.view.ProtectManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

import javax.swing.undo.CompoundEdit;

/**
 * 붙여넣기 Action 객체
 * 
 * 
 */
public final class Paste extends CalcEditorAction {

	public Paste(TFActivity activity, int choice) {
		super(activity, R.id.calc_act_paste);
	}

	/**
	 * Builds the smallest row/column box covering every shape in the list. The first shape's
	 * bounds are cloned, so the shapes' own bounds are not changed. Each later shape widens the
	 * row and column limits: rows 2–5 and 4–9 give rows 2–9. Once a second shape is merged, the
	 * cell offsets become the fixed values 0, 256, 0 and 1024 rather than coming from the shapes.
	 * An empty list gives null.
	 */
	@SuppressWarnings("boxing")
	private CVShapeBounds getUnionedBounds(CVSheet sheet, IShapeList shapes) {
		CVShapeBounds result = null;
		for (int i = 0; i < shapes.size(); i++) {
			IShape shape = shapes.get(i);
			if (i == 0) {
				result = (CVShapeBounds) shape.getBounds().clone();
			} else {
				CVShapeBounds otherBounds = (CVShapeBounds) shape.getBounds();
				CVRCBounds bound = result.getRcBounds();
				CVRCBounds otherBound = otherBounds.getRcBounds();
				int minRow = otherBound.row1 < bound.row1 ? otherBound.row1 : bound.row1;
				int maxRow = otherBound.row2 > bound.row2 ? otherBound.row2 : bound.row2;
				int minCol = otherBound.col1 < bound.col1 ? otherBound.col1 : bound.col1;
				int maxCol = otherBound.col2 > bound.col2 ? otherBound.col2 : bound.col2;

				result = new CVShapeBounds(new CVRCBounds(minRow, 0, minCol, 0, maxRow, 256, maxCol,  1024));
			}
		}

		return result;
	}

    ///////////////////
    // public, protected, private 메소드
    ///////////////////

	@Override
	protected final void doIt(TFAction.Extras extras) {
		// The do/while(false) lets each failed check break out before any view update or undo edit
		// has begun.
		do {
			final CalcEditorActivity activity = getActivity();
			if (!activity.isEditable()) {
				break;
			}

			CopyContext copyContext = NaiveClipboard.copyData;
			if (copyContext == null) {
				break;
			}

			EditorBookView editorBookView = activity.getEditorBookView();
			Sheet sheet = editorBookView.getCurrentSheet();
			CVSelection sel = sheet.getSelection();
			
			// The payload is read by a fixed key, and whether it is an IShapeList decides between
			// the shape branch and the cell branch below.
			final Object copiedData = copyContext.get(2130706436);
			
			final ProtectManager pM = activity.getProtectManager();
			// Refuses the paste with a toast when the sheet is protected and the current selection
			// overlaps a locked cell, unless object edits are permitted and the payload is a shape
			// list.
			if (pM != null && pM.isProtected()
					&& getActivity().getEditorBookView().getCurrentSheet().getProtection().protectionBounds
							.isLockedCellIn(sel.getCurRef())
					&& !(pM.isEditObjectsPermitted() && copiedData instanceof IShapeList)) {
				activity.showToastMessage(activity.getString(R.string.calc_msg_protected_alert_toast_message));
				break;
			}

			// No break occurs after this point, so every path that returns normally also reaches
			// endUpdate and the undo manager's endEdit/postEdit below.
			editorBookView.beginUpdate();

			DrawingUndoManager umgr = activity.getDrawingUndoManager();
			umgr.beginEdit();

			// 복사된 데이터가 쉐입 목록이면 shape을 붙여넣는다.
			if (copiedData instanceof IShapeList) {
				
                IShapeList shapeList = sheet.getShapeList();
				IShapeList sourcePastings = (IShapeList) copiedData;
                IShapeList selectedPastings = activity.getSelectedShapes();
				

				// 복사인 경우에는 다시 클론을 생성해서 붙여 넣어야 한다.
				IShapeList imshPastings = null;
				// For method 0 or 1, each source shape is copied, deselected and given a new shape
				// ID from the sheet, with group children renumbered too, so repeated pastes of the
				// same clipboard get fresh IDs. For any other method the clipboard's own shape
				// objects are inserted.
				if (copyContext.method == 0 || copyContext.method == 1) {
                    int len = sourcePastings.size();
                    imshPastings = new ShapeRange();

                    for (int k = 0; k < len; k++) {
                        IShape cloned = sourcePastings.get(k).copy();
                        cloned.setSelected(false);
                        cloned.setShapeID(sheet.increaseLastShapeID());
                        // 그룹쉐입인 경우 하위 쉐입 id도 모두 바꾼다.
                        CalcDocUtility.assignNewIDToGroupShape(sheet, cloned);
                        imshPastings.add(cloned);
                    }

                } else {
                	imshPastings = sourcePastings;
                }
				
				// Appends each shape to the sheet's shape list and sets its container to this
				// sheet when it belongs elsewhere.
				for(int i = 0; i < imshPastings.size(); i++) {
					IShape pasting = imshPastings.get(i);
					shapeList.add(pasting);
					if (!sheet.equals(pasting.getContainer())) {
						imshPastings.get(i).setContainer(sheet);
					}
				}
   				
				
				EditorBookView editorBookView1 = getActivity().getEditorBookView();
                CVSelection sel1 = sheet.getSelection();

                // With shapes already selected, the pasted group keeps its internal layout but is
                // moved so its union's top-left lands 15 px right of and below the selected
                // union's top-left. For example, with the pasted union at (100,40) and the
                // selected union at (200,80), the target is (215,95), so a shape at (130,60) moves
                // to (245,115).
                if (selectedPastings != null) {
                	java.awt.Rectangle pastingsBounds = editorBookView1.modelToView(getUnionedBounds(sheet, imshPastings));
                	java.awt.Rectangle selectedBounds = editorBookView1.modelToView(getUnionedBounds(sheet, selectedPastings));

                    // 선택된 쉐입이 있으면 선택된 쉐입과 붙여넣기 할 쉐입 사이를
                    // 오프셋만큼 벌려준다.
                    final int OFFSET = 15;
                    selectedBounds.x += OFFSET;
                    selectedBounds.y += OFFSET;

                    // 새로 붙여둘 쉐입들의 설정값 정리.
                    int len = imshPastings.size();
                    for (int k = 0; k < len; k++) {
                        IShape shape = imshPastings.get(k);
                        java.awt.Rectangle shapeBounds = editorBookView1.modelToView((CVShapeBounds) shape.getBounds());
                        shapeBounds.x = shapeBounds.x - pastingsBounds.x + selectedBounds.x;
                        shapeBounds.y = shapeBounds.y - pastingsBounds.y + selectedBounds.y;
                        shape.setBounds(editorBookView1.viewToModel(shapeBounds));
                    }
                } else if (sel1.getActiveCol() < 0 && sel1.getActiveRow() < 0) {
                    // 붙여넣는 쉐입을 정리한다.
                    if (imshPastings != null) {
						// With no shapes selected and no active cell, each pasted shape is
						// cascaded by 15 px for every listed shape found to sit on its diagonal.
						int len = imshPastings.size();
                        IShapeList containerList = sheet.getShapeList();
                        for (int k = 0; k < len; k++) {
                            IShape shape = imshPastings.get(k);
                            EditorBookView editorBookView2 = getActivity().getEditorBookView();

                            int count = 0;
                            int index = 0;
                            for (int kk = 0; kk < containerList.size(); kk++) {
                                IShape listedShape = containerList.get(kk);
                                if (listedShape.getShapeID() == shape.getShapeID()) {
                                    index = kk;
                                    break;
                                }
                            }
                            java.awt.Rectangle bounds = editorBookView2.modelToView((CVShapeBounds) shape.getBounds());

                            // index starts at 0, so this test always holds; if no listed shape has
                            // the ID, the scan simply runs from the start of the list.
                            if (index >= 0) {
                                for (int kk = index; kk < containerList.size(); kk++) {
                                    IShape listedShape = containerList.get(kk);
                                    java.awt.Rectangle listedBounds = editorBookView2.modelToView((CVShapeBounds) listedShape.getBounds());
                                    // Each listed shape from index onward is compared with this
                                    // shape's view bounds shifted by count*15 px, allowing ±1 px,
                                    // and every match increments count. The scan starts at the
                                    // shape itself, which matches at count 0. For example, if the
                                    // shape is at (50,50) and the next listed shape has the same
                                    // size at (65,65), count reaches 2 and the shape moves to
                                    // (80,80).
                                    boolean xIsSame = listedBounds.x >= bounds.x + (count * 15) - 1 && listedBounds.x <= bounds.x + (count * 15) + 1;
                                    boolean yIsSame = listedBounds.y >= bounds.y + (count * 15) - 1 && listedBounds.y <= bounds.y + (count * 15) + 1;
                                    boolean widthIsSame = listedBounds.width >= bounds.width - 1 && listedBounds.width <= bounds.width + 1;
                                    boolean heightIsSame = listedBounds.height >= bounds.height - 1 && listedBounds.height <= bounds.height + 1;
                                    if (xIsSame && yIsSame && widthIsSame && heightIsSame) {
                                        count += 1;
                                    } else {
                                        continue;
                                    }
                                }
                            }
                            bounds = editorBookView1.modelToView((CVShapeBounds) shape.getBounds());
                            bounds.setLocation(bounds.x + (count * 15), bounds.y + (count * 15));
                            shape.setBounds(editorBookView1.viewToModel(bounds));
                        }
                    }
                } else {
                    // With an active cell, the pasted union range is moved so its top-left is the
                    // active cell and then validated against the sheet. refBounds keeps the
                    // union's original cell offsets, and each shape keeps its pixel offset from
                    // the union's top-left.
                    CVShapeBounds otherBounds = getUnionedBounds(sheet, imshPastings);
                    CVRCBounds otherBound = otherBounds.getRcBounds();
                    CVRange pasteRange1 = new CVRange(otherBound.row1, otherBound.col1, otherBound.row2, otherBound.col2);
                    pasteRange1.moveTo(sel1.getActiveRow(), sel1.getActiveCol());
                    pasteRange1.validate(sheet);
                    CVShapeBounds refBounds = new CVShapeBounds(new CVRCBounds(pasteRange1.getRow1(), otherBound.rowOffset1, pasteRange1.getCol1(), otherBound.colOffset1, pasteRange1
                            .getRow2(), otherBound.rowOffset2, pasteRange1.getCol2(), otherBound.colOffset2));

                    int len = imshPastings.size();
                    for (int k = 0; k < len; k++) {

                        IShape shape = imshPastings.get(k);
                        // Shapes carrying a cell comment are left where they are.
                        Object comment = shape.get(IShape.CV_COMMENT);
                        if (comment != null) {
                            continue;
                        }
                        java.awt.Rectangle bounds = editorBookView1.modelToView((CVShapeBounds) shape.getBounds());
                        java.awt.Rectangle otherBounds2 = editorBookView1.modelToView(otherBounds);
                        java.awt.Rectangle refBounds2 = editorBookView1.modelToView(refBounds);

                        // Negative offsets are clamped to 0, so no shape is placed left of or
                        // above the target cell.
                        int tmpy = bounds.y - otherBounds2.y;
                        if (tmpy < 0) {
                            tmpy = 0;
                        }
                        int tmpx = bounds.x - otherBounds2.x;
                        if (tmpx < 0) {
                            tmpx = 0;
                        }
                        bounds.setLocation(tmpx + refBounds2.x, tmpy + refBounds2.y);
                        shape.setBounds(editorBookView1.viewToModel(bounds));
                    }
                }

                // 선택 상태를 바꾸는 동안 쉐입 선택 변경 이벤트를 막는다.
                fireEvent(this, "blockShapeSelectionChange", null, true);

                // 선택된 쉐입이 있으면 복사된 Shape들을 선택된 상태로 지정해주고, 선택되어 있는 다른 shape들은 선택상태를 해제한다.
                CalcShapeHelpUtil.setSelected(imshPastings, true);
                // Newly pasted shapes become selected and the previously selected ones are
                // cleared; the surrounding events stop selection-change handling while this
                // happens.
                CalcShapeHelpUtil.setSelected(selectedPastings, false);

                fireEvent(this, "blockShapeSelectionChange", null, false);

                activity.setSelectedShapes(imshPastings);

			} else {

				// 현재 데이터영역
				final PasteContext pasteContext = new PasteContext();
				{
					// The paste target is the sheet plus clones of the selected ranges, so the
					// handler works on copies rather than on the selection's own range objects.
					pasteContext.put("sheet", sheet);
					pasteContext.put("ranges", CVRangeUtil.getClonedRanges(sel.getRefs()));
				}
				
			    CompoundEdit undoEdit = null;
			    // Method 0 goes to the copy handler and every other method to the cut handler;
			    // each records its changes in a CompoundEdit.
			    if (copyContext.method == 0) {
			        SelectionCopyPasteHandler copyPasteHandler = new SelectionCopyPasteHandler(activity, copyContext);
			        copyPasteHandler.paste(pasteContext);
			        undoEdit = copyPasteHandler.getUndoEdit();

			    } else {
			        SelectionCutPasteHandler handler = new SelectionCutPasteHandler(activity, copyContext);
			        handler.paste(pasteContext);
			        undoEdit = handler.getUndoEdit();
			    }

			    // The cell edit is posted to the view's undo history only when the handler
			    // produced one.
			    if (undoEdit != null) {
					editorBookView.postEdit(undoEdit);
			    }

			}
			
			// Closes the drawing undo edit opened before the branch, then ends the view update
			// begun at beginUpdate.
			umgr.endEdit();
			umgr.postEdit();
			editorBookView.endUpdate();

			// fire
			checkUndoRedoUIState();
			// Refreshes undo/redo UI state before announcing the paste to listeners.
			fireEvent(this, "paste", null, null);
		} while (false);
	}
}
