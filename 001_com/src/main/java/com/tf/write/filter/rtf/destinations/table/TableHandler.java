/*
 * Builds tables from an RTF stream by placing the paragraphs of the shared PAR into cells of rows
 * in the table handle on top of a stack, while a TablePropertyHandler collects table, row and cell
 * properties. Each control word is first offered to that property handler; of the rest, two keys
 * close a cell, key 990 finishes a row by attaching the collected properties, grid columns and
 * revision annotations to the last row, and other keys reset state or switch destination. When the
 * property handler has recorded the last-row flag, the innermost table is built into a W_tbl and
 * handed to the paragraph destination. The stack grows to the nesting level par.itap, so each
 * nested table gets its own handle.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.BRC;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.PAR;
import com.tf.write.filter.rtf.destinations.revision.RevisionInfo;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.aml.HCellPropContent;
import com.tf.write.filter.xmlmodel.aml.HPropFormatting;
import com.tf.write.filter.xmlmodel.aml.HTablePropContent;
import com.tf.write.filter.xmlmodel.aml.HTblRowPropContent;
import com.tf.write.filter.xmlmodel.w.HDate;
import com.tf.write.filter.xmlmodel.w.IParaLevelElement;
import com.tf.write.filter.xmlmodel.w.StyleTable;
import com.tf.write.filter.xmlmodel.w.W_p;
import com.tf.write.filter.xmlmodel.w.W_tbl;
import com.tf.write.filter.xmlmodel.w.W_tblCellMar;
import com.tf.write.filter.xmlmodel.w.W_tblPr;
import com.tf.write.filter.xmlmodel.w.W_tblPrEx;
import com.tf.write.filter.xmlmodel.w.W_tcPr;
import com.tf.write.filter.xmlmodel.w.W_trPr;

import java.util.Stack;
import java.util.Vector;

/**
 * Destination that collects paragraphs into tables.
 */
public final class TableHandler extends Destination {

    /** registered table */
    public W_tbl table = null;

    /**
     * Tables under construction, innermost on top; addParaToTable pushes handles until the size
     * reaches par.itap, and always keeps at least one.
     */
    public Stack<TableHandle> tblStack;

    /**
     * Paragraph destination shared with the reader; its current paragraph, annotation stacks and
     * border state are read and reset here.
     */
    PAR par = null;

    /**
     * Created with use_brc false, so words it does not take are not passed on to the border
     * handler.
     */
    public TablePropertyHandler tblPropertyHandler;

    /**
     * constructor.
     * @param _reader
     */
    public TableHandler(RTFReader _reader, BRC brc, PAR par) {
        super(_reader);
        this.par = par;
        tblPropertyHandler = new TablePropertyHandler(_reader, brc, false);
        tblStack = new Stack<TableHandle>();

        // Must run after tblPropertyHandler is assigned, because init reads its TAP.
        init();
    }

    /**
     * handle control word.
     */
    @Override
    public final boolean handleControlWord(ControlWord word) {
        // The property handler gets the first chance; only words it rejects reach the switch
        // below.
        boolean result = false;

        if (!result) {
            result = tblPropertyHandler.handleControlWord(word);
        }

        if (!result) {
            switch (word.getKey()) {
                // Keys 174 and 688 both close the current cell in the same way.
                case 174:
                    endCell();
                    result = true;
                    break;
                case 688:
                    endCell();
                    result = true;
                    break;
                case 990: {
                    // The pending paragraph is dropped at row end; cell content was already moved
                    // in by endCell.
                    par.setPARA(null);
                    if (!tblStack.empty()) {

                        TAP tap = tblPropertyHandler.getTap();
                        TRP trp = tblPropertyHandler.getTrp();
                        // Defaults are filled in before the margins, indent and grid below are
                        // read.
                        tap.makeCompleteProperties();
                        trp.makeCompleteProperties();

                        // Without explicit cell margins all sides get width 0, then left and right
                        // take trp.trgaph; for example trgaph 108 gives 108 left and right and 0
                        // top and bottom.
                        if (tap.tblCellMar == null) {

                            W_tblCellMar tblCellMar = new W_tblCellMar();
                            tap.tblPr.set_tblCellMar(tblCellMar);

                            tblCellMar.set_all_type(2);
                            tblCellMar.set_all_w(0);
                            tblCellMar.left.set_w(trp.trgaph);
                            tblCellMar.right.set_w(trp.trgaph);

                        }
                        // Row data goes to the last row of the innermost table, which endCell has
                        // already created through addParaEltToTable.
                        TableHandle cur_tbl = tblStack.peek();

                        RowHandle row = cur_tbl.getLastRow();

                        // tcPrs를 갖고온다. row를 설정할때 tcPr을 각 cell에 넣어준다.
                        row.setTcPrs(tblPropertyHandler.getCellPrs());

                        // The indent is computed from marginLeft only when no explicit indent was
                        // given and tblWBefore is 0.
                        if (!tap.tblIndDefined && trp.tblWBefore == 0) {
                            tap.tblPr.set_tblInd_type(2);
                            tap.tblPr.set_tblInd_w(trp.calc_tblInd(tap.marginLeft));
                        }

                        // The table's tblPr is replaced by this row's, so the table ends up with
                        // the properties of its last finished row.
                        if (tap.tblPr != null) {
                            tap.tblPr.setAllPropertiesAgain();
                            cur_tbl.tblPr = tap.tblPr;
                        }
                        W_tblPrEx _tblPrEx = tap.tblPrEx;

                        // The row's exception properties are linked to the table's current tblPr.
                        if (_tblPrEx != null) {
                            _tblPrEx.set_tblPr(cur_tbl.tblPr);
                            _tblPrEx.setAllPropertiesAgain();
                        }

                        row.tblPrEx = _tblPrEx;

                        // add_gridCol receives trleft first, then each recorded cell boundary in
                        // order, for example -108, 2000, 4000 for two cells; the row takes
                        // trp.gridCols as built.
                        Vector<Integer> cellxs = tblPropertyHandler.getCellxs();
                        if (cellxs != null) {
                            trp.add_gridCol(trp.trleft);
                            int gapWidth = 0;
                            for (int i = 0; i < cellxs.size(); i++) {
                                gapWidth = cellxs.elementAt(i).intValue();
                                trp.add_gridCol(gapWidth);
                            }
                            row.gridCols = trp.gridCols;
                        }

                        // A pending insertion annotation moves onto the row properties, creating
                        // trPr if needed, and is popped from stack 0 so it is not attached again;
                        // deletion does the same with stack 1.
                        AML_annotation aml = par.get_annotation_insertion();
                        if (aml != null) {
                            if (trp.cur_trPr == null) {
                                trp.make_trPr();
                            }
                            trp.cur_trPr.set_annotation_insertion(aml);

                            // insertion annotation stack
                            par.getAnnotationStatck(0).pop();
                        }
                        aml = par.get_annotation_deletion();
                        if (aml != null) {
                            if (trp.cur_trPr == null) {
                                trp.make_trPr();
                            }
                            trp.cur_trPr.set_annotation_deletion(aml);

                            // deletion annotation stack
                            par.getAnnotationStatck(1).pop();
                        }

                        // When revision words were seen, the row and each cell get a formatting
                        // annotation holding the old properties, all sharing one author and date.
                        RevisionInfo revisionInfo = tblPropertyHandler.getRevisionInfo();
                        Vector<W_tcPr> tcPrs = tblPropertyHandler.getOldTcPrs();
                        if (revisionInfo.revised) {

                            AML_annotation annotation = new HPropFormatting();
                            annotation._id = reader.generateAnnotationId();
                            annotation._author = revisionInfo.author;
                            annotation._createdate = new HDate(revisionInfo.createDate);
                            HTblRowPropContent content = new HTblRowPropContent();
                            content.trPr = tblPropertyHandler.getOldTrPr();
                            annotation.content = content;

                            if (trp.cur_trPr != null) {
                                trp.cur_trPr.set_annotationFormatting(annotation);
                            } else {
                                W_trPr trPr = trp.make_trPr();
                                trPr.set_annotationFormatting(annotation);
                            }

                            // One annotation per old cell property, in the same index order as
                            // old_tcPrs.
                            AML_annotation[] cellAnnotations = new AML_annotation[tcPrs.size()];
                            for (int i = 0, n = cellAnnotations.length; i < n; i++) {
                                cellAnnotations[i] = new HPropFormatting();
                                cellAnnotations[i]._id = reader.generateAnnotationId();
                                cellAnnotations[i]._author = revisionInfo.author;
                                cellAnnotations[i]._createdate = new HDate(revisionInfo.createDate);
                                HCellPropContent cellContent = new HCellPropContent();
                                cellContent.tcPr = tcPrs.get(i);
                                cellAnnotations[i].content = cellContent;
                            }
                            row.setCellAnnotations(cellAnnotations);
                        }


                        // The row properties are attached to the row only when a trPr exists,
                        // whether made by the row words, an annotation or the revision block.
                        if (trp.cur_trPr != null) {

                            trp.cur_trPr.setAllPropertiesAgain();
                            row.trPr = trp.cur_trPr;
                        }

                        // While defineTblPr is true, init does not replace the W_tbl; endTable
                        // sets it back to false.
                        if (!tap.defineTblPr) {
                            tap.defineTblPr = true;
                        }
                        // An ended row makes the next paragraph open a new row; trp.init clears
                        // the row properties for that row.
                        row.end = true;
                        trp.init();
                    }

                    // The flag stays set until tblPropertyHandler.init runs, for example through
                    // key 1243.
                    if (tblPropertyHandler.isLastRow()) {
                        endTable();
                        par.paraAddableDst.addTable();
                    }
                    result = true;
                    break;
                }
                // Key 1243 resets all collected properties; a new W_tbl is made only when no table
                // properties are defined yet.
                case 1243:
                    init();
                    result = true;
                    break;
                case 149:
                    // Key 149 sets the value of PAR's border to 0.
                    par.brc._border.set_val(0);
                    result = true;
                    break;
                case 690: {
                    // Key 690 switches to a nested-properties destination that holds this handler;
                    // key 704 switches to one that gets only the reader.
                    Destination dst = new Dst_NESTTABLEPROPS(reader, this);
                    reader.changeDestination(dst);
                    result = true;
                    break;
                }
                case 704: {
                    Destination dst = new Dst_NONESTTABLES(reader);
                    reader.changeDestination(dst);
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public final boolean handleControlWord(ControlWord word, int param) {
        // Parameterised words are handled only by the property handler; none are handled here.
        boolean result = false;

        if (!result) {
            result = tblPropertyHandler.handleControlWord(word, param);
        }

        if (!result) {
            word.getKey();
        }

        return result;
    }

    private void init() {
        if (!tblPropertyHandler.getTap().defineTblPr) {
            table = new W_tbl();
        }
        tblPropertyHandler.init();
    }

    /**
     * add Para to Table-handle.
     * @param obj
     */
    public final void addParaToTable(W_p obj) {
        // For example, itap 2 with an empty stack pushes two handles; itap 0 still pushes one.
        // Handles are never popped here when itap drops.
        while (tblStack.size() < par.itap || tblStack.empty()) {
            TableHandle new_handle = new TableHandle();
            tblStack.push(new_handle);
        }
        // The table style's paragraph and run properties are applied to the paragraph before it is
        // stored.
        StyleTable stable = tblPropertyHandler.getTblStyle();// styleType을 검사해서 table일때의
        // pprpr, rpr설정...
        if (stable != null && obj != null) {
            obj.get_pPr().setTableStyle_pPr(stable._pPr);
            obj.get_pPr().get_rPr().setTableStyle_rPr(stable._rPr);
        }
        addParaEltToTable(obj);
    }

    /**
     * A null element only makes sure a row and a cell exist; a new row or cell opens when there is
     * none or the last one has ended.
     */
    void addParaEltToTable(IParaLevelElement obj) {
        TableHandle tbl = tblStack.peek();
        boolean newRow = (tbl.rows.size() == 0) ? true : false;

        if (newRow || tbl.getLastRow().end) {
            RowHandle row_handle = new RowHandle();
            tbl.rows.add(row_handle);
        }

        RowHandle row = tbl.getLastRow();
        boolean newCell = (row.cells.size() == 0) ? true : false;

        if (newCell || row.getLastCell().end) {
            CellHandle cell_handle = new CellHandle();
            row.addCell(cell_handle);
        }

        CellHandle cell_handle = row.getLastCell();

        if (obj != null) {
            cell_handle.paras.add(obj);
        }
    }

    /**
     * endCell. 이건 cell이 끝났다는 설정만 해주는거구나.. 얘에 대한 내용이 있더라도 하나 붙이는 정도겠다
     */
    private void endCell() {
        // endCell can come before any row reset, so the table is created on demand.
        if (table == null) {
            init();
        }

        // The first call makes the stack, row and cell exist; set_paraProps then finalizes PAR's
        // paragraph before it is added.
        addParaToTable(null);
        par.set_paraProps();
        addParaToTable(par.getPARA());

        // Cleared so the same paragraph is not added again at row end or at the next cell.
        par.setPARA(null);

        if (!tblStack.empty()) {
            CellHandle cell_handle = tblStack.peek().getLastRow().getLastCell();
            if (cell_handle.end) {
                cell_handle = new CellHandle();
                tblStack.peek().getLastRow().addCell(cell_handle);
            }
            // An ended cell makes the next paragraph open a new cell.
            cell_handle.end = true;
        }
    }

    /**
     * table이 끝났을때 호출된다.
     */
    public final void endTable() {

        // Pops the innermost table, builds it, and adds the table style and, when revised, an
        // annotation holding the old table properties.
        if (!tblStack.empty()) {
            TableHandle topTbl = popTableHandle();
            table = topTbl.makeTable();
            if (table._tblPr == null) {
                table._tblPr = new W_tblPr();
            }
            W_tblPr tblPr = table._tblPr;

            StyleTable stable = tblPropertyHandler.getTblStyle();
            if (stable != null) {
                tblPr.set_tblStyle(stable.get_styleId());
                tblPr.setTblStyle(stable);
            }

            RevisionInfo revisionInfo = tblPropertyHandler.getRevisionInfo();
            if (revisionInfo.revised) {
                AML_annotation annotation = new HPropFormatting();
                annotation._id = reader.generateAnnotationId();
                annotation._author = revisionInfo.author;
                annotation._createdate = new HDate(revisionInfo.createDate);
                HTablePropContent content = new HTablePropContent();
                content.tblPr = tblPropertyHandler.getOldTblPr();
                annotation.content = content;

                tblPr.set_annotation(annotation);
            }
            // Reset so the next init creates a fresh W_tbl.
            tblPropertyHandler.getTap().defineTblPr = false;
        }
    }

    /**
     * Returns null when the stack is empty.
     */
    public final TableHandle popTableHandle() {
        TableHandle handle = null;
        if (!tblStack.empty()) {
            handle = tblStack.pop();
        }
        return handle;
    }

}
