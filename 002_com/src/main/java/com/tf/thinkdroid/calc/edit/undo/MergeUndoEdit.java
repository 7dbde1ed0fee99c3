package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.MergeHandler;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.edit.ClonedRange;
import com.tf.calc.doc.edit.IClonedRange;
import com.tf.cvcalc.doc.edit.CVCopyConstraints;
import com.tf.cvcalc.doc.util.CVFormatSetter;
import com.tf.spreadsheet.doc.CVEvent;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.util.CVRangeUtil;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.SelectionCopyPasteHandler;
import com.tf.thinkdroid.calc.edit.ccp.CopyContext;
import com.tf.thinkdroid.calc.edit.ccp.PasteContext;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;

/**
 * 셀 병합 실행 시 생기는 undo 정보.
 *
 */
public class MergeUndoEdit extends SheetUndoEdit {

    /** (merge action 의 경우) undo 시에 가상 paste 기능을 수행해주어야 하는데,
    paste 기능 수행에 필요한 src의 정보를 clone해서 저장해두어야 한다. 여기에 저장해둔다. */
    protected IClonedRange[] clonedSrcRanges;

    /**
     * 생성자.
     * @param activity
     * @param str_SheetName
     * @param sheet
     * @param selection
     */
    public MergeUndoEdit(CalcEditorActivity activity,
            String str_SheetName, Sheet sheet, CVSelection selection) {

        super(str_SheetName, activity, sheet, selection);

        // Each selection range is snapshotted at construction, before the merge changes the cells.
        // Undo pastes these snapshots back.
        clonedSrcRanges = new IClonedRange[selection.getRefCount()];
        for (int i = 0; i < selection.getRefCount(); i++) {
            clonedSrcRanges[i] = new ClonedRange(sheet, selection.getRef(i).clone());
        }
    }

    /**
     * Notifies the selection change and moves to the sheet.
     */
    private void doAfterUndoRedo() {
        activity.propertyChange(new CVEvent(sheet, "selction", null, null));
        moveToSheet();
    }

    public final void redo() {
        super.redo();

        CVSelection selection = this.selection.clone();

        Sheet sheet = this.sheet;

        MergeHandler mergeHandler = sheet.getMergeHandler();
        // Redo toggles the state. If no selected range touches an existing merge, the selection is
        // merged with the alignment below. Otherwise the merges are removed.
        if (mergeHandler.intersectsWithMergedRange(selection.getRefs()) == false) {

            CVFormatSetter formatSetter = new CVFormatSetter(sheet);

            // Merging sets horizontal alignment to the given value, vertical alignment to 0, and
            // flags rotation, relative indent and text direction as changed.
            formatSetter.setAlignment(
                    true, // horz align changed
                    16777216, // new horz alignment
                    true, // vert align changed
                    (byte)0, // new vert alignment
                    false, // indent changed
                    0, // not used (new indent)
                    true, // rel. indent changed
                    true, // rotation changed
                    false, // rotation compliance changed
                    false, // compliance changed
                    false, // wrap text changed
                    false, // auto text indent changed
                    true, // text direction changed
                    (short)0); // not used (text direction type)

            sheet.getMergeHandler().merge(selection, formatSetter, true);

        } else {
            CVFormatSetter formatSetter = new CVFormatSetter(sheet);

            // Unmerging changes only relative indent. All other alignment properties are left as
            // they are.
            formatSetter.setAlignment(
                    false, // horz align changed
                    0, // not used (horz alignment)
                    false, // vert align changed
                    (byte)0, // not used (vert alignment)
                    false, // indent changed
                    0, // not used (new indent)
                    true, // rel. indent changed
                    false, // rotation changed
                    false, // rotation compliance changed
                    false, // compliance changed
                    false, // wrap text changed
                    false, // auto text indent changed
                    false, // text direction changed
                    (short)0); // not used (text direction type)


            mergeHandler.unMerge(selection, formatSetter);
        }

        // Cell data changed, so the view is notified before the selection event.
        activity.propertyChange(new CVEvent(sheet, "cellData", null, null));

        doAfterUndoRedo();

    }

    public final void undo() {
        super.undo();
        // Undo does not reverse the merge directly. For each snapshot range, it sets the selection
        // to that range and pastes the saved cells back over the sheet.
        for (int i = 0; i < clonedSrcRanges.length; i++) {// srcArea 역할. src 정보가 복수개인
                                                          // 경우 clonedSrcRanges 복수개일 수 있다.

            /********* 가상 paste 기능을 수행한다 *******/
            Sheet sheet = this.sheet;

            // virtual paste 수행할 area를 selection으로 설정한다
            sheet.getSelection().init(clonedSrcRanges[i].getBounds());

            EditorBookView bookView = activity.getBookView();

            ///// virtual paste ////////
            IClonedRange src = clonedSrcRanges[i]; // virtual paste의 src

            // 작업할 paste context 생성.
            PasteContext pasteContext = new PasteContext(false);
            pasteContext.put("bookView", bookView);
            pasteContext.put("sheet", sheet);

            CVRange[] ranges = new CVRange[1];
            ranges[0] = src.getBounds().clone();

            // 실지 실행되는 부분.
            {// 복사 부분 시작.

                // The copy mode is taken from the live sheet for the same bounds. The saved
                // snapshot is then attached as the copy source in place of a live copy.
                int copyMode = CVCopyConstraints.checkCopySelectionArea(sheet, ranges);

                // source range와 copy mode를 이용해 copyContext 설정.
                CopyContext copyContext = new CopyContext(0, copyMode);
                // These integer keys are the context slots read by the copy/paste handler: the
                // ranges, the book and the sheet.
                copyContext.put(2130706435, CVRangeUtil.getClonedRanges(ranges));
                copyContext.put(2130706433, sheet.getBook());
                copyContext.put(2130706434, sheet);
                copyContext.clonedRange = src;

                // Paste Context 설정.
                PasteContext pasteCxt = new PasteContext();
                pasteCxt.put("sheet", sheet);
                pasteCxt.put("ranges", CVRangeUtil.getClonedRanges(ranges));
                SelectionCopyPasteHandler copyPasteHandler = new SelectionCopyPasteHandler(activity, copyContext);
                copyPasteHandler.paste(pasteCxt);// 실지 copy/paste가 이루어지는 지점.

            }// 복사 부분 끝.

            /**** paste로 확장된 cellarea 축소시킨다. ********/
            sheet.shrink(clonedSrcRanges[i].getRow1(), clonedSrcRanges[i].getRow2());

            /** paste로 깨진 merged range를 복원한다. */
            CVRange[] mergedRanges = clonedSrcRanges[i].getInvalidMergedRanges();
            // Merges that the snapshot recorded as broken are re-created with a clone of their
            // saved cell. Any failure here is ignored, so later ranges still restore.
            if (mergedRanges != null) {
                try {
                    ICell[] mergedCells = clonedSrcRanges[i].getInvalidMergedCells();
                    for (int m = 0; m < mergedRanges.length; m++) {
                        sheet.getMergeHandler().merge(mergedRanges[m], (ICell) mergedCells[m].clone());
                    }
                } catch (Exception e) {
                }
            }

            // This runs once per snapshot range, so the selection event fires and the sheet is
            // moved to on every iteration.
            doAfterUndoRedo();
        }// end for
    }

}
