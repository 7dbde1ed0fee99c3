/*
 * Finishes a table row when key 689 arrives, after first offering every word to the inherited
 * table-property handling. It completes the accumulated table (tap) and row (trp) properties. It
 * then copies cell properties, table properties, grid columns, track-change marks and revision
 * history onto the last row of the innermost table on the shared TableHandler stack. When
 * isLastRow reports the final row, the table is popped, given its table-level history and turned
 * into an element added through the TableHandler. Because tables come off a stack, an inner table
 * is finished before the one that encloses it.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.BRC;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.aml.HCellPropContent;
import com.tf.write.filter.xmlmodel.aml.HPropFormatting;
import com.tf.write.filter.xmlmodel.aml.HTablePropContent;
import com.tf.write.filter.xmlmodel.w.HDate;
import com.tf.write.filter.xmlmodel.w.W_tblPrEx;

public final class Dst_NESTTABLEPROPS extends TablePropertyHandler
{
    /**
     * Shared with the caller. The top of its tblStack is the table whose rows this handler closes,
     * and its par supplies the insertion and deletion annotations.
     */
    private TableHandler tableHandler = null;

    public Dst_NESTTABLEPROPS(RTFReader reader, TableHandler tableHandler) {
        super(reader, new BRC(reader), true);
        this.tableHandler = tableHandler;
    }

/////////////////////////////////////////////////////////////////////////////////////////////
//
// Control Word Handling
//
/////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final boolean handleControlWord(ControlWord controlWord)
    {
        TableHandle tableHandle;
        RowHandle rowHandle;
        W_tblPrEx tblPrEx;
        AML_annotation annotation;
        boolean rv = false;

        // Inherited handling runs first; a word it consumes returns true here and skips all of the
        // row-closing work below.
        if (super.handleControlWord(controlWord))
            return true;

        switch (controlWord.getKey()) {
        case 689:
            // 1. prs를 완성한다.
            tap.makeCompleteProperties();
            // Both property sets are completed before anything reads them, since the indent check
            // and the tblPr and trPr copies below depend on their final values.
            trp.makeCompleteProperties();

            // 들여쓰기가 정의되지 않았을 때 기본 들여쓰기를 설정한다.
            if (!tap.tblIndDefined && trp.tblWBefore==0) {
                // A default indent of type 2 is applied only when TAP recorded no indent of type 1
                // or 2 and trp.tblWBefore is zero. Its width comes from trp.calc_tblInd, using the
                // left cell margin TAP stored from key 1249.
                tap.tblPr.set_tblInd_type(2);
                tap.tblPr.set_tblInd_w(trp.calc_tblInd(tap.marginLeft));
            }

            // 2. table을 만들기 위한 정보들을 현재 row에 설정한다.
            tableHandle = tableHandler.tblStack.empty() ? null : tableHandler.tblStack.peek();
            // The innermost open table is the top of tblStack, and its last row is the one being
            // closed. setTcPrs then pairs cellPrs with that row's cells by position.
            rowHandle = tableHandle.getLastRow();

            // 2.1 cellPrs를 설정한다.
            rowHandle.setTcPrs(cellPrs);

            // 2.2 tblPr을 설정한다.
            // tblPr 정보는 첫 줄의 tap 정보에서 구한 것이다.
            if (tap.tblPr!=null && getRowIndex()==0)
                tableHandle.tblPr = tap.tblPr;

            // 2.3 tblPrEx를 설정한다.
            tblPrEx = new W_tblPrEx();
            // The table-wide tblPr was taken from the first row only (row index 0). Each row's
            // tblPrEx copies that row's own tap values and then links the table-wide tblPr.
            tblPrEx.copyProperties(tap.tblPr);
            tblPrEx.set_tblPr(tableHandle.tblPr);

            // Refreshed only after both the copy and the link, then stored on the row.
            tblPrEx.setAllPropertiesAgain();
            rowHandle.tblPrEx = tblPrEx;

            // 2.4 gridCols를 설정한다.
            if (cellxs!=null) {
                // Grid columns are passed in order: the row's left edge trleft first, then each
                // cellx boundary. For example, trleft -108 with cellxs 2000 and 4000 gives calls
                // with -108, 2000 and 4000. With no cellxs, the row's gridCols stays unset.
                trp.add_gridCol(trp.trleft);
                for (int i=0; i<cellxs.size(); i++)
                    trp.add_gridCol(cellxs.elementAt(i).intValue());
                rowHandle.gridCols = trp.gridCols;
            }

            // 2.5 track change 정보를 설정한다.
            if ((annotation = tableHandler.par.get_annotation_insertion())!=null) {
                // Track-change marks on the current paragraph state become row annotations. trPr
                // is created only when such a mark exists and none was made yet.
                if (trp.cur_trPr==null) trp.make_trPr(); // 안 만들었으면 만든다.
                trp.cur_trPr.set_annotation_insertion(annotation);
            }
            if ((annotation = tableHandler.par.get_annotation_deletion())!=null) {
                if (trp.cur_trPr==null) trp.make_trPr(); // 안 만들었으면 만든다.
                trp.cur_trPr.set_annotation_deletion(annotation);
            }

            // 2.6 history 정보를 설정한다.
            if (revisionInfo.revised) {
                // Builds one HPropFormatting per old cell property. Each gets its own generated id
                // and the revision's author and date, and wraps the old tcPr in an
                // HCellPropContent.
                AML_annotation[] annotations = new AML_annotation[old_tcPrs.size()];
                for (int i=0; i<annotations.length; i++) {
                    annotations[i] = new HPropFormatting();
                    annotations[i]._id = reader.generateAnnotationId();
                    annotations[i]._author = revisionInfo.author;
                    annotations[i]._createdate = new HDate(revisionInfo.createDate);
                    HCellPropContent hCellPropContent = new HCellPropContent();
                    hCellPropContent.tcPr = old_tcPrs.get(i);
                    annotations[i].content = hCellPropContent;
                }

                // Paired with cells by position; on a count mismatch, extra cells get no
                // annotation and extra annotations are dropped.
                rowHandle.setCellAnnotations(annotations);
            }

            // 2.7 trPr를 설정한다.
            if (trp.cur_trPr!=null) {
                // Without a trPr, the row keeps the empty W_trPr it was created with.
                trp.cur_trPr.setAllPropertiesAgain();
                rowHandle.trPr = trp.cur_trPr;
            }

            // Marks the row complete. When isLastRow is true, the table is popped next, which
            // leaves the enclosing table on top of tblStack.
            rowHandle.end = true;

            // 3. 마지막 줄
            if (isLastRow()) {
                // 3.1 table handle을 꺼낸다.
                tableHandle = tableHandler.popTableHandle();

                // 3.2 tblPr에 history 정보를 설정하고
                if (revisionInfo.revised) {
                    // Reached only for the last row, after the table was popped. The pre-revision
                    // tblPr, wrapped in an HTablePropContent, is attached to the popped table's
                    // tblPr, in the same way as the per-cell annotations above.
                    AML_annotation hPropFormatting = new HPropFormatting();
                    hPropFormatting._id = reader.generateAnnotationId();
                    hPropFormatting._author = revisionInfo.author;
                    hPropFormatting._createdate = new HDate(revisionInfo.createDate);
                    HTablePropContent hTablePropContent = new HTablePropContent();
                    hTablePropContent.tblPr = old_tblPr;
                    hPropFormatting.content = hTablePropContent;
                    tableHandle.tblPr.set_annotation(hPropFormatting);
                }

                // 3.3 table elt를 만들어 추가한다.
                tableHandler.addParaEltToTable(tableHandle.makeTable());
            }
            // Only key 689 reaches this, so every other word the inherited handler declined
            // returns false.
            rv = true;
        }
        return rv;
    }
}
