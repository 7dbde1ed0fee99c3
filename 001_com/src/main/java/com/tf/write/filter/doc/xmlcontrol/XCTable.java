/*
 * Builds write-model tables from a run of Word binary paragraphs. separateParagraph walks the
 * paragraphs one at a time, reloading the shared PAP and TAP for each, and files each one as cell
 * content, a cell end or a row end. A TblStack of TableInfo records follows the nesting depth:
 * deeper paragraphs push a new table under the open cell, and shallower ones pop finished tables
 * into their parent. At each row end, controlRowEnd turns the TAP into table, row and cell
 * properties through set_tblPr, set_trPr and set_tcPr, and records the row's cell boundary
 * positions. When a table closes, addTableInIAddParagraph merges those boundaries into a tblGrid,
 * and adjustGrid fits each row's gridBefore, gridSpan and gridAfter to it.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.Debug;
import com.tf.write.filter.IntegerPool;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.AtnInfo;
import com.tf.write.filter.doc.FieldInfo;
import com.tf.write.filter.doc.TableInfo;
import com.tf.write.filter.doc.TblStack;
import com.tf.write.filter.doc.TextOfOffset;
import com.tf.write.filter.doc.Util;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.Borders;
import com.tf.write.filter.doc.structure.CHP;
import com.tf.write.filter.doc.structure.Margin;
import com.tf.write.filter.doc.structure.PAP;
import com.tf.write.filter.doc.structure.SHD;
import com.tf.write.filter.doc.structure.TAP;
import com.tf.write.filter.doc.structure.TC;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.annotation.AnnotationManager;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TablePositioningProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.TableBorder;
import com.tf.write.model.struct.TableCellBorder;
import com.tf.write.model.struct.TableWidth;
import com.tf.write.model.struct.TblGrid;

import java.util.Vector;

/**
 * Holds the state of one table pass: the current nesting depth, the latest paragraph and table
 * property sets read from the WordDoc, and the flags and shared objects handed on to the property
 * builders and to XCParagraph.
 */
public final class XCTable extends SepParagraph {

    /**
     * Style index that set_tblPr uses when the TAP carries no istd of its own; both constructors
     * set it to -1.
     */
    int __tableStyleId;
    TextOfOffset __endText;
    /**
     * Write-model document whose properties pool, annotation manager and style lookup are used
     * when table, row and cell properties are built.
     */
    private Document document;
    /**
     * Nesting depth of the last table paragraph seen. It starts at 1 and is compared with each
     * PAP's tblDepth to decide how many tables to push or pop.
     */
    private int __tblDepth;
    /**
     * When true, set_tblPr gives a table without rgBrcTable six default borders, and set_trPr
     * records insertion, deletion and formatting revisions on rows. Both constructors leave it
     * false.
     */
    boolean __fBody;
    /**
     * Field state passed to every XCParagraph.startParagraph call of a pass, so it is shared by
     * all non-empty cell paragraphs. Only the three-argument constructor creates it.
     */
    private FieldInfo __fieldInfo;
    /**
     * Paragraph properties of the paragraph being handled. They are reloaded from the WordDoc for
     * each paragraph, right after setParaPropertiesFastsave.
     */
    PAP __pap;
    /**
     * Table properties loaded with the current paragraph. At a row end this is that row's TAP, and
     * it is cloned into the TableInfo before the next paragraph replaces it.
     */
    private TAP __tap;

    /**
     * Text type passed unchanged to XCParagraph.startParagraph for each non-empty cell paragraph.
     */
    private int __textType;

    /**
     * Leaves __fieldInfo, __pap and __tap null. separateParagraph fills __pap and __tap before any
     * use, but __fieldInfo stays null and is handed to startParagraph as such.
     */
    public XCTable(WordDoc worddoc, Document m) {
        super(worddoc);
        __endText = null;
        document = null;
        __tableStyleId = -1;
        __tblDepth = 1;
        __fBody = false;
        document = m;
    }

    /**
     * Also creates the shared FieldInfo and takes the WordDoc's current PAP and TAP, so these
     * fields hold values even before the first paragraph is loaded.
     */
    public XCTable(WordDoc worddoc, Document m, int iTextType) {
        super(worddoc);
        __endText = null;
        document = null;
        __tableStyleId = -1;
        __tblDepth = 1;
        __fBody = false;
        document = m;
        __fieldInfo = new FieldInfo();
        __textType = iTextType;

        __pap = worddoc.getPAP();
        __tap = worddoc.getTAP();

    }

    /**
     * Turns the table paragraphs starting at startOffset into table elements and returns the
     * offset where it stopped. That is the start of the first non-table paragraph, which is left
     * for the caller, or the position where the loop ended. When a non-table paragraph is met, or
     * the walk lands exactly on maxOffset, the open table is popped and added to blockElem.
     */
    TextOfOffset separateParagraph(Story.Element blockElem, TextOfOffset startOffset, TextOfOffset endOffset, TextOfOffset maxOffset) {
        TableInfo tableinfo = null;
        // Stack of open tables; its top is the table that the current paragraph belongs to.
        TblStack tbl = new TblStack(blockElem);

        TextOfOffset startOffset_temp = startOffset;
        TextOfOffset endText_temp = endOffset;

        // Each pass loads one paragraph's properties, files the paragraph, then moves to the next
        // paragraph bound; isSepPara decides whether another paragraph follows.
        while (isSepPara(startOffset_temp, endText_temp, maxOffset)) {

            // Loads paragraph and table properties for this range. The cached __pap and __tap must
            // be refreshed right after, because every branch below reads them.
            __worddoc.setParaPropertiesFastsave(startOffset_temp, endText_temp);
            __pap = __worddoc.getPAP();
            __tap = __worddoc.getTAP();

            if (JDebug.DUMP) {
                // Debug dump of both bounds, showing the piece index and the hex offset of each.
                System.out.println("Table start( " + startOffset_temp._iPCD + " ) : " + Integer.toHexString(startOffset_temp._offset) + "  end( " + endText_temp._iPCD
                        + " ) : " + Integer.toHexString(endText_temp._offset));
            }
            // A paragraph without fInTable ends the table run, which the else branch at the end
            // handles.
            if (__pap.get_fInTable() != null) {

                // 현재 테이블의 깊이가 저장된 최근의 테이블의 깊이보다 작으면 (Stack에서 POP)
                if (__pap.get_tblDepth() < __tblDepth) {

                    // Each pop hands the top table to the open cell of the table below it. A drop
                    // from depth 3 to depth 1 pops twice: the depth-3 table goes into the depth-2
                    // cell, then the depth-2 table goes into the depth-1 cell.
                    for (int i = 0; i < __tblDepth - __pap.get_tblDepth(); i++) {
                        // stack의 마지막 테이블을 꺼내 상위 cell에 넣는다.
                        addTableInIAddParagraph(tbl, null);
                    }

                    // The depth is updated only after the pops, because the loop bound above uses
                    // the old value.
                    __tblDepth = __pap.get_tblDepth().intValue();

                    // 현재 테이블의 깊이가 저장된 최근의 테이블 깊이보다 크면 (Stack에 PUSH)
                } else if (__pap.get_tblDepth() > __tblDepth) {

                    // 차이 나는 만큼 테이블을 만든다.
                    for (int i = 0; i < __pap.get_tblDepth() - __tblDepth; i++) {

                        // Table 생성
                        Story.BranchElement parentCell = tbl.peek().cell;
                        // Each new level is parented to the cell open in the table below it. A
                        // jump of two levels therefore creates two TableInfo entries, the second
                        // inside the first one's open cell.
                        tbl.push(new TableInfo(parentCell));
                    }

                    __tblDepth = __pap.get_tblDepth().intValue();
                }

                // Row 끝 (TTP 또는 fEndRow)인 경우
                if (__pap.get_fTtp() != null || __pap.get_fEndRow() != null) {

                    // A TAP is stored in a TableInfo only at a row end, so for the first row of a
                    // table this block is skipped and the row stays with the current table.
                    tableinfo = tbl.peek();

                    if (tableinfo._tap != null) {

                        TAP ptap = null;

                        if (tableinfo._tap != null) {

                            ptap = tableinfo._tap;
                        }

                        boolean isEqualTap = false;
                        // A row whose floating position (tblp) equals the previous row's continues
                        // the same table; any difference closes the old table and starts a new
                        // one.
                        if (ptap != null && __pap.get_fInTable() != null && __tap.isEqualTblp(ptap)) {

                            // 이전걸과 같은 tblp인 경우,
                            isEqualTap = true;
                        }

                        // 테이블이 다른 경우에만
                        if (!isEqualTap) {

                            // 새로운 테이블이 시작되기 전에 이전 테이블을 상위 element에 넣는다.
                            Story.Element curParent = tableinfo.getCurrentTbl().getParentElement();
                            // The row and cell list gathered so far belong to the row now ending.
                            // They are saved before the old table is closed, then moved into the
                            // new table's TableInfo.
                            Story.BranchElement curRow = tableinfo.row;
                            Vector<Story.BranchElement> tbl_cellarray = tableinfo.cellArray;

                            // 테이블 Element를 문단에 추가한다
                            addTableInIAddParagraph(tbl, curParent);

                            // fast loading: 마지막으로 추가된 테이블을 알린다.
                            if (curParent.getDocument().getMainStory() == curParent.getStory().id && __worddoc.getIFastLoadingListener() != null) {
                                // The table just added is curParent's last child. It is reported
                                // only for the main story, and only when a fast-loading listener
                                // is registered.
                                Story.Element table = curParent.getElement(curParent.getElementCount() - 1);
                                __worddoc.fireLoadedElement(table);
                            }

                            // 새로운 테이블을 위한 새로운 BranchElement를 생성한다.
                            tbl.push(new TableInfo(curParent));
                            // 새로운 테이블에 기존의 테이블 정보를 넣어준다.

                            tableinfo = tbl.peek();

                            tableinfo.row = curRow;
                            // Re-parents the carried row to the new table element, so that
                            // controlRowEnd adds it there.
                            curRow.setParentElement(tableinfo.getCurrentTbl());
                            tableinfo.cellArray = tbl_cellarray;
                        }
                    }

                    // previous taps 를 위해 tableinfo에 넣어야 한다.
                    TAP dup_p_tap = (TAP) __tap.clone();

                    if (tableinfo._tapOfTblPr == null) {
                        tableinfo._tapOfTblPr = dup_p_tap;
                    }

                    tableinfo._tap = dup_p_tap;

                    // Must run after _tap is set. It builds the row from the cells gathered since
                    // the previous row end.
                    controlRowEnd(tbl, startOffset_temp, endText_temp);

                } else {

                    // A paragraph whose last character is 7, or whose PAP has endCell, closes a
                    // cell. Any other in-table paragraph is plain content of the open cell.
                    if (__worddoc.getSingleText(endText_temp._cCh - 1) == (short) 7 || __pap.get_endCell()) {

                        // 셀이 끝난 경우
                        tableinfo = tbl.peek();
                        Story.BranchElement el = tableinfo.row;
                        Story.BranchElement curTbl = tableinfo.getCurrentTbl();

                        Story.Element curDoc = curTbl.getParentElement();
                        Story story = curDoc.getStory();

                        Story.BranchElement cell = tableinfo.cell;

                        // tableinfo가 cell을 가리키고 있지 않으면 새로 만든다.
                        if (cell.getParentElement() != el) {
                            cell = story.createBranchElement(XML.Tag.w_tc, el);
                        }

                        // bookmarkStart 처리
                        setBookmark(cell, startOffset_temp._cCh, __worddoc);

                        Story.BranchElement table_par;

                        // 빈 Paragraph 의 경우와 Character 가 존재하는 경우를 따로 처리한다.
                        if (__worddoc.getSingleText(startOffset_temp) == (short) 7) {
                            // Empty Paragraph
                            table_par = story.createBranchElement(XML.Tag.w_p, cell);

                            // Builds the properties and content of the empty cell paragraph from
                            // the same start and end bounds.
                            XCParagraph.startParagraphTableCellEmptyPara(__worddoc, story.document, table_par, startOffset_temp, endText_temp);

                            // 마지막 text작성하고 나서 Paragraph를 cell에 넣는다.
                            cell.add(table_par);

                        } else {
                            table_par = story.createBranchElement(XML.Tag.w_p, cell);
                            // Paragraph 스타일 정의
                            XCParagraph.startParagraph(__worddoc, story.document, __fieldInfo, __textType, table_par, startOffset_temp, endText_temp);

                            cell.add(table_par);
                        }

                        // The cell is added to the row here and also recorded in cellArray.
                        // controlRowEnd relies on that order to pair each cell with its TAP cell
                        // index.
                        el.add(cell);
                        Vector<Story.BranchElement> tbl_cellarray = tableinfo.cellArray;
                        tbl_cellarray.add(cell);

                        // 다음 cell을 미리 만들어 둔다.
                        cell = story.createBranchElement(XML.Tag.w_tc, el);
                        tableinfo.cell = cell;

                    } else {

                        // 셀 안의 문단인 경우
                        tableinfo = tbl.peek();
                        // Content paragraphs go into the open cell, which is added to the row once
                        // the paragraph carrying its cell mark is reached.
                        Story.BranchElement cell = tableinfo.cell;
                        Story story = tableinfo.getCurrentTbl().getParentElement().getStory();

                        Story.BranchElement table_par = story.createBranchElement(XML.Tag.w_p, cell);
                        XCParagraph.startParagraph(__worddoc, story.document, __fieldInfo, __textType, table_par, startOffset_temp, endText_temp);

                        cell.add(table_par);
                    }
                }

            } else {
                // 테이블이 아닌 문단을 만나면 테이블을 넣고 리턴한다.
                addTableInIAddParagraph(tbl, blockElem);
                return startOffset_temp;
            }
            // Advances: the end of this paragraph becomes the next start, and the next paragraph
            // bound is looked up within maxOffset.
            TextOfOffset nextStart = endText_temp;
            endText_temp = __worddoc.getParagraphBoundTextAndSetNormalProperties(nextStart, maxOffset);
            startOffset_temp = nextStart;
        }

        // If the walk stopped exactly at maxOffset, no non-table paragraph came to trigger the
        // flush, so the last table is added here.
        if (maxOffset._offset == startOffset_temp._offset) {

            addTableInIAddParagraph(tbl, blockElem);
        }

        return startOffset_temp;
    }

    /**
     * Pops the top TableInfo and adds each of its table elements to curTbl, or to the open cell of
     * the table now on top when curTbl is null. Before adding, it builds the tblGrid from every
     * row's cell boundaries and calls adjustGrid on each row. A table element with no rows is not
     * added.
     */
    private void addTableInIAddParagraph(TblStack tbl, Story.Element curTbl) {

        TableInfo tableinfo = tbl._stack.pop();

        if (curTbl == null) {
            // 테이블의 가장 상 위 레벨
            curTbl = (Story.Element) tbl.peek().cell;
        }

        // Pool used for the lookups here and by adjustGrid, which may replace row and cell
        // attribute indexes.
        PropertiesPool pool = curTbl.getPropertiesPool();
        Vector<Integer> grid = null;

        // tblGrid 조정
        // grid 설정을 tbl 밑에 모든 row가 끝나고 나서 해야 함.
        for (int i = 0; i < tableinfo._tblVector.size(); i++) {
            Story.BranchElement curElement = tableinfo._tblVector.get(i);
            // The table element's pooled properties; the new tblGrid is written into this object.
            TableProperties tblProp = pool.getTableProperties(curElement.getAttributes());

            // The grid is rebuilt only when the first row has at least two boundaries, that is, at
            // least one cell.
            Integer colPos[] = tableinfo.getRowGridColProsIndexOf(0);
            if (colPos != null && colPos.length > 1) {

                // 가장 상위 tbl 의 tblGrid를 정의한다.
                if (tableinfo == null) {
                    grid = null;
                } else {

                    // 동일한 값을 제거하고 정렬된 grid를 만든다.
                    grid = new Vector<Integer>();
                    // Merges the ascending boundary lists of all rows into one sorted list without
                    // duplicates. ii is kept across a row's values because they rise, so each
                    // search resumes where the last one stopped. Rows [0,100,300] and [0,200,300]
                    // give [0,100,200,300].
                    for (int row = 0; row < tableinfo.current_row; row++) {

                        Integer aColPos[] = tableinfo.getRowGridColProsIndexOf(row);

                        int ii = 0;

                        for (int element : aColPos) {
                            int k1 = element;

                            for (; ii < grid.size(); ii++) {
                                int k2 = grid.elementAt(ii);

                                // A value goes in before the first larger grid value, an equal
                                // value is dropped, and a value larger than all of them is
                                // appended after the loop.
                                if (k1 < k2) {
                                    grid.insertElementAt(new Integer(k1), ii);

                                    break;

                                } else if (k1 == k2) {

                                    break;
                                }
                            }

                            if (ii == grid.size()) {
                                grid.addElement(new Integer(k1));
                            }
                        }

                    }
                }

                // Column widths are the gaps between neighbouring boundaries, so the list has one
                // entry fewer than there are boundaries: [0,100,200,300] becomes [100,100,100].
                int iPos = grid.get(0).intValue();
                int[] gridPro = new int[grid.size() - 1];

                for (int n = 1, iInd = 0, iLen = grid.size(); n < iLen; n++) {
                    int iNextPos = grid.elementAt(n).intValue();
                    gridPro[iInd] = iNextPos - iPos;
                    iPos = iNextPos;
                    iInd++;
                }

                TblGrid tblGrid1 = new TblGrid(gridPro);
                tblProp.setTblGrid(tblGrid1);

            }

            // 각 Row의 grid 정보를 조정한다.

            for (int row = 0; row < tableinfo.current_row; row++) {
                Integer aColPos[] = tableinfo.getRowGridColProsIndexOf(row);
                Story.BranchElement curRow = (Story.BranchElement) curElement.getElement(row);

                adjustGrid(curRow, grid, aColPos, pool);
            }

            // Table elements that received no rows are dropped rather than added.
            if (curElement.getElementCount() > 0) {

                curTbl.add(curElement);
            }
        }

    }

    /**
     * Finishes the current row. It sets table properties on the first row only, records the row's
     * cell boundaries for the later grid pass, pools row and cell properties, and appends the row
     * with an end-of-row cell. It then opens a fresh row and cell. It reads __tap, so it must run
     * while __tap still holds this row's TAP.
     */
    private void controlRowEnd(TblStack tbl, TextOfOffset startOffset, TextOfOffset endOffset) {

        // Loads run properties for the row-end paragraph. set_trPr reads the resulting CHP for
        // insertion and deletion marks.
        __worddoc.getCharBound(startOffset._offset);
        __worddoc.setRunProperties(startOffset, endOffset);

        TableInfo tableinfo = tbl.peek();
        Story.BranchElement inner_tbl = tableinfo.getCurrentTbl();
        Story.BranchElement row = tableinfo.row;

        PropertiesPool pool = inner_tbl.getDocument().getPropertiesPool();

        // current_row counts the finished rows of this table, so 0 means this is its first row.
        boolean isRootTbl = (tableinfo.current_row == 0);

        // 첫 Row에서만 테이블 속성을 설정한다.
        if (isRootTbl) {

            TableProperties tblProp = new TableProperties(); // TABLE 생성
            set_tblPr(__tap, tblProp, __tableStyleId, __fBody);

            // Empty table properties are not pooled, and the table element keeps its attributes.
            if (!tblProp.isEmpty()) {

                int index = pool.addTableProperties(tblProp);
                inner_tbl.setAttributes(index);
            }

        }

        if (__tap.get_itcMac() != null && __tap.get_rgdxaCenter() != null && __tap.get_rgdxaCenter().length > 0) {

            // Keeps itcMac + 1 boundaries, with itcMac clamped between 0 and the last index of
            // rgdxaCenter. With itcMac 3 and four centers, all four are kept. With itcMac 5 and
            // four centers, still four. A negative itcMac keeps only the first boundary.
            int cellCount = Math.min(Math.max((int) __tap.get_itcMac(), 0), __tap.get_rgdxaCenter().length - 1);

            // cell의 처음과 끝의 위치를 저장해 두고, tblGrid의 즉각 참조가 가능하게 한다.
            Integer itcCenter[] = new Integer[cellCount + 1];

            for (int i = 0; i < cellCount + 1; i++) {

                itcCenter[i] = new Integer((__tap.get_rgdxaCenter())[i]);
            }

            // addTableInIAddParagraph reads these entries back by row index when it builds the
            // grid.
            tableinfo.rowGridColPos.add(itcCenter);
        }

        // Row의 설정을 끝내고,
        // 각각의 cell을 끝낸다.
        TableRowProperties trProp = new TableRowProperties();
        // Row properties are pooled even when empty, so every row receives an attribute index.
        set_trPr(__tap, trProp, __fBody);

        int index = pool.addTableRowProperties(trProp);
        row.setAttributes(index);

        int cellArraySize = tableinfo.cellArray.size();
        Story.BranchElement cell;
        // Cell i of the row takes TAP cell entry i, so cellArray order must match the order of the
        // cell marks.
        for (int i = 0; i < cellArraySize; i++) {
            TableCellProperties tcProp = new TableCellProperties();
            set_tcPr(__tap, tcProp, i, __fBody);
            index = pool.addTableCellProperties(tcProp);

            cell = tableinfo.cellArray.elementAt(i);
            cell.setAttributes(index);

        }

        // 마지막으로 row를 table에 넣는다.
        if (row.getElementCount() > 0) {

            inner_tbl.add(row);

            // Row 끝을 나타내는 cell을 추가한다.
            Story.BranchElement endCell = row.getStory().createBranchElement(XML.Tag.w_tc, row);
            row.add(endCell);

            TableCellProperties endCellProp = new TableCellProperties();
            endCellProp.setRowBreak(true);
            endCell.setAttributes(row.getPropertiesPool().addTableCellProperties(endCellProp));

            Story.BranchElement endPara = endCell.getStory().createBranchElement(XML.Tag.w_p, endCell);
            endCell.add(endPara);

            // Document 에서 TextElement 생성
            Story.LeafElement textElem = endCell.getStory().createLeafElement(XML.Tag.w_r, endPara);
            RunProperties runProp = new RunProperties();
            runProp.setRunType(5);
            textElem.setAttributes(textElem.getPropertiesPool().addRunProperties(runProp));

            // The newline is appended at the end of the story text, and the run covers exactly
            // that new range.
            addRun(endPara, textElem, IDelimiterSymbols.NEW_LINE_STRING);
        }

        // 다음 Row와 cell을 만든다.
        tableinfo.row = row.getStory().createBranchElement(XML.Tag.w_tr, inner_tbl);
        tableinfo.current_row++;
        tableinfo.cell = row.getStory().createBranchElement(XML.Tag.w_tc, tableinfo.row);

        // 새로운 로우를 추가했기 때문에 cellArray를 reset해야한다.
        Vector<Story.BranchElement> tbl_cellarray = tableinfo.cellArray;
        // Cleared in place: the TableInfo keeps the same Vector, so the next row's cells are
        // collected in it from empty.
        tbl_cellarray.clear();
    }

    /**
     * row의 cell 위치를 tblGrid에 맞추어 gridBefore, gridSpan, gridAfter를 설정한다.
     *
     * @param curRow current row element
     * @param grid sorted grid positions of the table
     * @param aColPos cell positions of the row
     * @param pool properties pool
     */
    private static void adjustGrid(Story.BranchElement curRow, Vector<Integer> grid, Integer aColPos[], PropertiesPool pool) {

        int iLength = aColPos.length;
        Story.BranchElement curCell;

        // curRow 의 속성을 가져와서 tablecellSpacing이 설정된 것을 고려하여 gridBefore 속성을 설정하여
        // setAttribute 해주어야 한다.
        int rowIndex = curRow.getAttributes();
        // Works on a clone of the pooled row properties. The clone is pooled again at the end and
        // replaces the row's index only if the pool returns a different one.
        TableRowProperties tRowProp = pool.getTableRowProperties(rowIndex).clone();

        int gridIndex = 0;

        TableWidth tblCellSpacing;
        // The row's start is placed in one of two ways: from an explicit non-zero wBefore width,
        // or otherwise from the row's first cell boundary.
        if (tRowProp != null && tRowProp.getWBefore() != null && tRowProp.getWBefore().get_value() != 0) {
            // wBefore 가 설정되어 있다면, gridBefore 를 찾는다.
            int _value_sum = tRowProp.getWBefore().get_value();

            tblCellSpacing = tRowProp.getTblCellSpacing();

            if (tblCellSpacing != null && (Integer.valueOf(tblCellSpacing.getValue()) != null) && tblCellSpacing.get_type() == 2) {

                // With cell spacing of type 2, three times its value is added to the width before
                // it is matched against the grid offsets.
                _value_sum += tblCellSpacing.get_value() * 3;

            }
            // _value_sum 이랑 일치하는 놈이 있나 뒤져본다.

            boolean isFind = false;
            // Finds the grid index whose offset from grid[0] equals the target, or the nearer of
            // the two around it; a tie goes to the later one. With grid [0,100,200,300] and target
            // 130, the offsets 100 and 200 differ by 30 and 70, so index 1 is chosen. A negative
            // target picks 0.
            for (gridIndex = 0; gridIndex < grid.size(); gridIndex++) {
                int currentGridSum = grid.elementAt(gridIndex).intValue() - grid.elementAt(0).intValue();

                if (_value_sum == currentGridSum) {
                    isFind = true;
                    break;

                } else if (_value_sum < currentGridSum) {
                    if (gridIndex - 1 < 0) {
                        isFind = true;

                        gridIndex = 0;
                        break;
                    } else {

                        // 이전 grid와 더 가까우면 이전 grid를 선택한다.
                        int before_gridSum = (grid.elementAt(gridIndex - 1).intValue() - grid.elementAt(0).intValue());

                        int differance_before = _value_sum - before_gridSum;
                        int differance_current = currentGridSum - _value_sum;
                        if (differance_before < differance_current) {
                            gridIndex--;
                        }
                    }

                    isFind = true;
                    break;
                }
            }

            // gridBefore is the number of grid columns skipped. A target beyond the last offset
            // leaves gridBefore unset and starts span matching from index 0.
            if (isFind) {
                tRowProp.setGridBefore(gridIndex + 0);

            } else {
                gridIndex = 0;
            }

        } else {

            // Without wBefore, counts the grid values below the first boundary. With grid
            // [0,100,200,300] and first boundary 100 the count is 1, so gridBefore becomes 1 and
            // wBefore 100 of type 2. A count of 0 leaves both unset. gridIndex ends at the matched
            // index, where the first cell's span begins.
            int _value_sum = aColPos[0]; // 첫번째꺼값이 무조건 첫번째 cell값이 된다.
            int iGBefore = 0; // 일치하는 놈을 찾기 위한 것임.
            // 해당 콜롬값하고 일치하는 놈이 있나 뒤져본다.
            boolean isFind = false;
            for (gridIndex = 0; gridIndex < grid.size(); gridIndex++) {
                int currentGridSum = grid.elementAt(gridIndex).intValue();

                if (_value_sum <= currentGridSum) {

                    // gridBefore 가 0이면 설정하지 않는다.
                    if (iGBefore != 0) {

                        tRowProp.setGridBefore(iGBefore);

                        // wBefore is the distance from the first grid value to the grid value
                        // where the row starts.
                        int tblW_w = grid.elementAt(iGBefore).intValue() - grid.elementAt(0).intValue();

                        tRowProp.setWBefore(new TableWidth(tblW_w, 2));
                    }
                    isFind = true;
                    break;
                } else if (_value_sum > currentGridSum) {
                    iGBefore++;
                }
            }

            // A first boundary beyond every grid value leaves gridIndex at 0.
            if (!isFind) {
                gridIndex = 0;
            }

        }

        // row의 cell 수가 cell 위치 수보다 많은 경우 첫 cell의 변경 추적 정보를 확인한다.
        if (iLength < curRow.getElementCount()) {
            int tcCount = curRow.getElementCount() + 1 - iLength;
            while (tcCount > 0) {
                if (pool.getTableCellProperties(curRow.getElement(0).getAttributes()).getAnnotationProperties() == null) {
                    tcCount--;
                } else {
                    break;
                }
            }
        }

        // tc gridSpan merge 처리
        int spanStart = gridIndex;
        // The row's last element is the end-of-row cell, so it is excluded, and i+1 must stay
        // inside aColPos.
        for (int i = 0; i < curRow.getElementCount() - 1 && i + 1 < iLength; i++) {
            int gridSpan;

            curCell = (Story.BranchElement) curRow.getElement(i);

            gridSpan = aColPos[i + 0 + 1];

            // Example: with grid [0,100,200,300], row boundaries [100,300] and spanStart 1, the
            // right edge 300 is found at index 3, so gridSpan 2 is stored and spanStart moves to
            // 3. A right edge missing from the grid leaves the cell unchanged and spanStart where
            // it was.
            for (gridIndex = spanStart; gridIndex < grid.size(); gridIndex++) {

                TableCellProperties _tcProp = (TableCellProperties) pool.getTableCellProperties(curCell.getAttributes()).clone();

                int _gridSpanValue = grid.elementAt(gridIndex).intValue();

                if (_tcProp != null && gridSpan == _gridSpanValue) {

                    // gridSpan이 1이 아닌 경우에만 설정한다.
                    if ((gridIndex - spanStart) != 1) {

                        _tcProp.setGridSpan(gridIndex - spanStart);

                        // cell의 속성 설정
                        curCell.setAttributes(pool.addTableCellProperties(_tcProp));
                        if (_tcProp.getAnnotationProperties() != null) {
                            _tcProp.setGridSpan(gridIndex - spanStart);
                        }
                    }

                    // The next cell starts where this one ended.
                    spanStart = gridIndex;

                    break;

                }

            }

        }

        // gridAfter, wAfter에 대한 정보 설정
        if (tRowProp == null || tRowProp.getWAfter() == null) {

            int _last_value = aColPos[iLength - 1];

            // Row의 끝 지점이 어디에 있는지 찾는다.
            int iGAfter = 0;

            for (gridIndex = grid.size() - 1; gridIndex >= 0; gridIndex--) {
                int currentGridSum = grid.elementAt(gridIndex).intValue();
                if (_last_value >= currentGridSum) {

                    // gridAfter 가 0이면 설정하지 않는다.
                    if (iGAfter != 0) {

                        tRowProp.setGridAfter(iGAfter);

                        // wAfter is the distance from the grid value where the row ends to the
                        // last grid value.
                        int tblW_w = grid.elementAt(grid.size() - 1).intValue() - grid.elementAt(gridIndex).intValue();

                        tRowProp.setWAfter(new TableWidth(tblW_w, 2));
                    }
                    break;
                } else if (_last_value < currentGridSum) {
                    iGAfter++;
                }
            }
        } else {
            // With wAfter present, gridAfter is the number of grid steps after the last matched
            // cell edge: a grid of size 4 and spanStart 2 give 1.
            tRowProp.setGridAfter((grid.size() - 1) - spanStart);
        }

        int index = pool.addTableRowProperties(tRowProp);
        if (index != rowIndex) { // 데이터가 변경된 경우에만
            curRow.setAttributes(index);
        }

    }

    /**
     * Appends text to the end of the run's story, sets the run to cover the new range and adds the
     * run to parent. For a story of length 40 and a two-character text, the run spans 40 to 42. On
     * BadLocationException the trace is printed and the run is not added.
     */
    private static void addRun(Story.Element parent, Story.LeafElement textRun, String text) {

        int p0;
        int p1;
        try {
            p0 = textRun.getStory().getLength();
            textRun.getStory().addString(text);
            p1 = p0 + text.length();
            textRun.setStartOffset(p0);
            textRun.setEndOffset(p1);
            parent.add(textRun);

        } catch (BadLocationException e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies every annotation entry that the WordDoc reports for character position bound to
     * root, through XCBookmark.setParaBookmark. The loop stops only when get_AtnInfo returns null,
     * so repeated calls for the same bound must eventually run out of entries.
     */
    private void setBookmark(Story.BranchElement root, int bound, WordDoc worddoc) {

        // cell의 앞에 있는 Bookmark Start 를 처리한다.
        AtnInfo _atnInfo = __worddoc.get_AtnInfo(bound);

        while (_atnInfo != null) {
            XCBookmark.setParaBookmark(_atnInfo, root, worddoc);
            _atnInfo = __worddoc.get_AtnInfo(bound);
        }
    }

    /**
     * Translates a TAP into tblProp one feature at a time; each setting is copied only when its
     * TAP source is present. controlRowEnd calls it on a table's first row only. A formatting
     * revision recurses into this method for the earlier TAP.
     */
    void set_tblPr(TAP tap, TableProperties tblProp, int tableStyleId, boolean fBody) {

        int istd = 0;

        // The TAP's own istd wins over the tableStyleId default. The resolved style is applied
        // only if it maps to a write-model style of table type.
        if (tap.get_istd() != null) {
            istd = tap.get_istd().intValue();
        } else {
            istd = tableStyleId;
        }

        String style_id;

        style_id = __worddoc.getStyles().getStyleID(istd);

        if (style_id != null) {
            int p_sid;
            p_sid = __worddoc.changeSTDIdToWriteModelStyleId(style_id, 2, document);

            if (p_sid != -1) {
                Style p_style = document.getPropertiesPool().getStyle(p_sid);

                if (p_style != null && p_style.getType() == Style.TYPETABLE) {
                    tblProp.setStyle(p_sid);
                }
            }

        }

        // Read once here; the debug assertions below use it to require that wrapping is set, and
        // set to around, for the floating settings.
        Boolean tblPr_textwrapping = tap.isTextWrappingAround();
        SHD tblShadowInfo = tap.get_tblShd();

        if (tblShadowInfo != null) {
            // Table shading is delegated to XCShade, which writes directly into tblProp.
            XCShade.controlShadeTable(tblProp, tblShadowInfo);
        }

        // Band sizes pass through IntegerPool and are set only when it returns a value.
        if (tap.get_tblStyleRowBandSize() != null) {

            Integer rowBandSize = IntegerPool.getInteger(tap.get_tblStyleRowBandSize());

            if (rowBandSize != null) {
                tblProp.setRowBandSize(rowBandSize);
            }
        }

        if (tap.get_tblStyleColBandSize() != null) {

            Integer columnBandSize = IntegerPool.getInteger(tap.get_tblStyleColBandSize());

            if (columnBandSize != null) {
                tblProp.setColumnBandSize(columnBandSize);
            }
        }

        XCCellMar xcellmar = new XCCellMar(tap);

        Margins tblMargin = null;

        // paragraph에서는 Margin이 좌우에만 적용되지만 table에서는 상하도 적용된다.
        if (xcellmar.__tap.get_tblCellMar() != null) {

            tblMargin = new Margins();
            Margin xcmargin1 = xcellmar.__tap.get_tblCellMar();
            xcellmar.set_tblMarginSide(tblMargin, xcmargin1.get_top(), 0);
            xcellmar.set_tblMarginSide(tblMargin, xcmargin1.get_left(), 1);
            xcellmar.set_tblMarginSide(tblMargin, xcmargin1.get_bottom(), 2);
            xcellmar.set_tblMarginSide(tblMargin, xcmargin1.get_right(), 3);

        } else if (xcellmar.__tap.get_dxaGapHalf() != null) {

            tblMargin = new Margins();
            XCCellMar.setMarginSidePropOld(tblMargin, xcellmar.__tap.getDxaGapHalfValue(), 1);
            XCCellMar.setMarginSidePropOld(tblMargin, xcellmar.__tap.getDxaGapHalfValue(), 3);
        } else {

            // 설정 안된 경우는 0으로 처리
            tblMargin = new Margins();
            XCCellMar.setMarginSidePropOld(tblMargin, 0, 1);
            XCCellMar.setMarginSidePropOld(tblMargin, 0, 3);
        }

        // Margins are attached only when at least one side received a type.
        if (tblMargin.isTopTypeDefined() || tblMargin.isBottomTypeDefined() || tblMargin.isLeftTypeDefined() || tblMargin.isRightTypeDefined()) {

            tblProp.setMargins(tblMargin);
        }

        // tblBorders 설정 table전체에 적용되는 border
        if (tap.get_rgBrcTable() != null) {
            Borders myBtap = tap.get_rgBrcTable();
            TableBorder tblBrdr = null;

            tblBrdr = XCBorder.addTableBorder(tblBrdr, myBtap.get_topBrc(), 0);
            tblBrdr = XCBorder.addTableBorder(tblBrdr, myBtap.get_leftBrc(), 1);
            tblBrdr = XCBorder.addTableBorder(tblBrdr, myBtap.get_bottomBrc(), 2);
            tblBrdr = XCBorder.addTableBorder(tblBrdr, myBtap.get_rightBrc(), 3);
            tblBrdr = XCBorder.addTableBorder(tblBrdr, myBtap.get_insideHBrc(), 4);
            tblBrdr = XCBorder.addTableBorder(tblBrdr, myBtap.get_insideVBrc(), 5);

            if (tblBrdr != null) {

                tblProp.setBorder(tblBrdr);
            }

        } else if (fBody) {

            // Body tables without rgBrcTable get six default Border objects, one per slot.
            TableBorder tblBrdrTemp = new TableBorder();

            tblBrdrTemp.addBorder(0, new Border());
            tblBrdrTemp.addBorder(1, new Border());
            tblBrdrTemp.addBorder(2, new Border());
            tblBrdrTemp.addBorder(3, new Border());
            tblBrdrTemp.addBorder(4, new Border());
            tblBrdrTemp.addBorder(5, new Border());

            tblProp.setBorder(tblBrdrTemp);
        }

        // Overlap is copied only for tables that wrap text around.
        if (tap.get_allowOverlap() != null && tap.isTextWrappingAround()) {

            Integer overlap = IntegerPool.getInteger(tap.get_allowOverlap());

            if (Debug.DEBUG) {
                Debug.ASSERT(overlap.intValue() == 0 || overlap.intValue() == 1, "Invalid Value", true);

                // text wrapping이 around일 때만 설정 가능하다.
                if (tblPr_textwrapping != null) {
                    Debug.ASSERT(tblPr_textwrapping.booleanValue(), "text wrapping이 around일 때만 설정 가능");
                }

                // text wrapping이 반드시 설정되어야 한다.
                Debug.ASSERT(tblPr_textwrapping != null, "tblTextwrapping이 설정 안됨.", true);
            }

            if (overlap != null) {
                tblProp.setOverlap(overlap);
            }
        }

        // The bidi flag is set only when the TAP both defines it and yields a non-null value.
        if (tap.get_fBidiVisual() != null) {

            Boolean bidi = tap.isBidiVisual();
            if (bidi != null) {

                tblProp.setBidiVisual(bidi);
            }
        }

        // Width types 1 and 2 keep tblW_w as the value, type 3 forces 0, and the type is stored in
        // every case. Tables with no tblW_type but with cell centers and itcMac get type 3 with
        // value 0.
        if (tap.get_tblW_type() != null) {

            int _type = tap.getTblWType();

            if (Debug.DEBUG) {
                switch (_type) {
                    case 1:
                    case 2:
                    case 3:
                        break;
                    default:
                        Debug.ASSERT(false, "Invalid Value", true);
                }// end switch()
            }

            Integer type = IntegerPool.getInteger(_type);

            double p_d = (double) (tap.get_tblW_w().intValue());

            if (Debug.DEBUG) {
                Debug.ASSERT(type != null, "type이 설정되지 않았습니다.", true);

                if (type != null && type.intValue() == 2) {

                    Debug.ASSERT(p_d >= 0.0 && p_d <= 31678.0, "Invalid Value", true);
                } else if (type != null && type.intValue() == 1) {

                    Debug.ASSERT(p_d >= 0.0 && p_d <= 5000.0, "Invalid Value", true);
                }
            }
            Double tblw_w = new Double(p_d);

            if (type != null) {

                TableWidth tblW = new TableWidth();

                switch (type.intValue()) {
                    case 1:

                    case 2:
                        if (Debug.DEBUG) {

                            Debug.ASSERT(true, "테이블 너비값이 설정되지 않았습니다.", true);
                        }
                        tblW.set_value(tblw_w.intValue());
                        break;

                    case 3:
                        tblW.set_value(0);

                        break;

                    default:
                        if (Debug.DEBUG) {
                            Debug.ASSERT(false, "타입이 잘못 되었습니다." + type.intValue(), true);
                        }
                }
                tblW.set_type(type);

                tblProp.setTblW(tblW);

            }

        } else if (tap.get_rgdxaCenter() != null && tap.get_itcMac() != null) {

            // tblW가 없으면 auto로 설정한다.
            Integer type = IntegerPool.getInteger(3);

            if (type != null) {

                TableWidth tblW = new TableWidth();
                tblW.set_value(0);
                tblW.set_type(type);

                tblProp.setTblW(tblW);
            }
        }

        // Table alignment is copied from jc when the TAP has it.
        if (tap.get_jc() != null) {
            Integer align = IntegerPool.getInteger(tap.get_jc());
            if (align != null) {

                tblProp.setAlign(align);
            }
        }

        if (tap.get_cellSpacing() != null) {

            Integer value2 = null;
            Integer type2 = null;

            // 이 경우는 table cell간의 간격
            if (tap.get_cellSpacing()[0][0] == 3) {
                if (Debug.DEBUG) {
                    Debug.ASSERT(false, "Invalid Value", true);
                }

                type2 = IntegerPool.getInteger(3);
            } else {

                type2 = IntegerPool.getInteger(2);

                int temp_val = tap.get_cellSpacing()[0][0] * 2;

                if (Debug.DEBUG) {
                    Debug.ASSERT(true, "Invalid Value", true);
                    Debug.ASSERT(type2 != null, "type이 설정되지 않았습니다.", true);

                    if (type2 != null) {
                        Debug.ASSERT(type2.intValue() != 3, "type이 auto일 때는 이 값을 설정할 수 없습니다.", true);
                    }

                    // point값이 범위 안에 있는지 확인한다.
                    Debug.ASSERT(temp_val >= 0 && temp_val <= 1213, "Invalid Value", true);
                }
                value2 = IntegerPool.getInteger(temp_val);

            }

            if (type2 != null) {

                int type_s = type2.intValue();

                if (type_s == 2) {
                    value2 = (value2 == null) ? new Integer(0) : new Integer(value2.intValue() / 2);
                } else {
                    value2 = new Integer(0);
                }

                TableWidth tblCellSpacing = new TableWidth(value2.intValue(), type_s);
                tblProp.setTblCellSpacing(tblCellSpacing);
            }
        }

        Integer tblPr_indent_w;
        Integer tblPr_indent_type;

        // An explicit non-zero tblInd type is used as it stands. Otherwise, when cell centers
        // exist, the indent is type 2 with rgdxaCenter[0] plus the dxaGapHalf value, so a first
        // center of -108 and a half gap of 108 give 0. With neither, no indent is set.
        if (tap.get_tblInd_type() != null && tap.get_tblInd_type().intValue() != 0) {

            tblPr_indent_type = tap.getTblIndType();
            tblPr_indent_w = tap.get_tblInd_w().intValue();

        } else if (tap.get_rgdxaCenter() != null) {

            tblPr_indent_type = new Integer(2);
            tblPr_indent_w = tap.get_rgdxaCenter()[0] + tap.getDxaGapHalfValue();
        } else {
            tblPr_indent_type = null;
            tblPr_indent_w = null;
        }

        if (Debug.DEBUG) {

            Debug.ASSERT(tblPr_textwrapping != null, "Text Wrapping이 먼저 설정되어야 합니다.", true);

            // text wrapping이 none일  때는 설정 가능하다.
            if (tblPr_textwrapping != null) {
                Debug.ASSERT(!tblPr_textwrapping.booleanValue(), "Text Wrapping이 around일 때는 설정 불가", true);
            }

            // JC(정렬)가 먼저 설정되어야 한다.
            boolean hasJCValue = tblProp.isDefined(5);
            Debug.ASSERT(hasJCValue, "JC(정렬)값이 먼저 설정되어야 합니다.", true);

            if (hasJCValue) {
                // 왼쪽 정렬일 때만 설정 가능하다.
                Debug.ASSERT(tblProp.getAlign() == 0, "왼쪽 정렬일 때만 설정 가능.", true);
            }

            Debug.ASSERT(tblPr_indent_type != null, "type이 설정되지 않았습니다.", true);

            if (tblPr_indent_type != null) {

                Debug.ASSERT(tblPr_indent_type.intValue() != 3, "type이 auto일 때는 이 값을 설정할 수 없습니다.", true);

                Debug.ASSERT((tblPr_indent_type.intValue() == 3) || (tblPr_indent_type.intValue() == 2), "Invalid Value", true);
            }

            if (tblPr_indent_w != null) {

                // point값이 범위 안에 있는지 확인한다.
                Debug.ASSERT(tblPr_indent_w.intValue() >= -21597 && tblPr_indent_w.intValue() <= 21597, "Invalid Value", true);
            }
        }
        // Only indent types 1 and 2 keep the width; any other type is written with 0.
        if (tblPr_indent_type != null) {

            Integer tablewidth_type = IntegerPool.getInteger(tblPr_indent_type);

            Integer tablewidth_value;
            switch (tablewidth_type.intValue()) {
                case 1:
                case 2:
                    tablewidth_value = (tblPr_indent_w == null) ? IntegerPool.getInteger(0) : IntegerPool.getInteger(tblPr_indent_w.intValue());
                    break;
                default:
                    tablewidth_value = IntegerPool.getInteger(0);
                    break;
            }

            int type = tablewidth_type.intValue();
            int value3 = tablewidth_value.intValue();

            TableWidth indentTableWidth = new TableWidth(value3, type);
            tblProp.setIndent(indentTableWidth);

        }

        if (tap.get_tlp() != null) {

            // Long -> Integer casting
            long tblLookLong = tap.get_tlp()._tblLook;

            if (Debug.DEBUG) {
                // 범위 체크 32bit
                Debug.ASSERT(tblLookLong >= 0L && tblLookLong <= 0xFFFFFFFFL, "Invalid Value", true);
            }
            tblProp.setLook(new Long(tblLookLong).intValue());

            tblProp.setLook((int) tblLookLong);
        }

        // Unlike the settings above, the layout is not guarded by a presence check in the TAP.
        int layout_type = tap.getTableLayout();
        // 자동, 고정 테이블 크기 구분
        // 0 : auto, 1: fixed

        if (Debug.DEBUG) {
            Debug.ASSERT((layout_type == 0 || layout_type == 1), "Invalid Value", true);
        }

        Integer table_layout_type = IntegerPool.getInteger(layout_type);

        if (table_layout_type != null) {

            tblProp.setLayout(table_layout_type);

        }

        // Positioning applies only to tables that wrap text around. tp is created by the first
        // setting that needs it, and it is pooled at the end only if it was created.
        if (tap.isTextWrappingAround()) {// row가 floating 상태에 있는 경우만

            TablePositioningProperties tp = null;

            // Distances from the surrounding text; each one present in the TAP goes into tp.
            if (tap.get_leftFromText() != null) {

                tp = null;
                int leftFromText = tap.get_leftFromText();

                if (Debug.DEBUG) {
                    if (tblPr_textwrapping != null) {

                        Debug.ASSERT(tblPr_textwrapping.booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);

                    } else {
                        Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
                    }

                    Debug.ASSERT(leftFromText >= 0 && leftFromText <= 31678, "Invalid Value", true);

                }
                Integer value = IntegerPool.getInteger(leftFromText);

                if (value != null) {
                    tp = new TablePositioningProperties();
                    tp.setLeftFromText(value);
                }
            }

            if (tap.get_rightFromText() != null) {
                int rightFromText = tap.get_rightFromText();

                if (Debug.DEBUG) {

                    if (tblPr_textwrapping != null) {

                        Debug.ASSERT(tblPr_textwrapping.booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
                    } else {
                        Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
                    }

                    Debug.ASSERT(rightFromText >= 0 && rightFromText <= 31678, "Invalid Value", true);

                }

                Integer value = IntegerPool.getInteger(rightFromText);

                if (value != null) {
                    if (tp == null) {
                        tp = new TablePositioningProperties();
                    }
                    tp.setRightFromText(value);
                }
            }

            if (tap.get_topFromText() != null) {
                int topFromText = tap.get_topFromText();

                if (Debug.DEBUG) {
                    if (tblPr_textwrapping != null) {

                        Debug.ASSERT(tblPr_textwrapping.booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
                    } else {
                        Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
                    }

                    Debug.ASSERT(topFromText >= 0 && topFromText <= 31678, "Invalid Value", true);

                }
                Integer value = IntegerPool.getInteger(topFromText);

                if (value != null) {
                    if (tp == null) {
                        tp = new TablePositioningProperties();
                    }
                    tp.setTopFromText(value);
                }
            }

            if (tap.get_bottomFromText() != null) {

                int bottomFromText = tap.get_bottomFromText();

                if (Debug.DEBUG) {
                    if (tblPr_textwrapping != null) {

                        Debug.ASSERT(tblPr_textwrapping.booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);

                    } else {
                        Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
                    }

                    Debug.ASSERT(bottomFromText >= 0 && bottomFromText <= 31678, "Invalid Value", true);
                }
                Integer value = IntegerPool.getInteger(bottomFromText);

                if (value != null) {
                    if (tp == null) {
                        tp = new TablePositioningProperties();
                    }
                    tp.setBottomFromText(value);
                }
            }

            if (tap.get_tblp_relativeTo() != null) {

                if (tp == null) {
                    tp = new TablePositioningProperties();
                }

                // y anchor
                int relativeTo = tap.getTblpPr_anchor();
                // Anchor bits: 0x10 gives vertical anchor 3, otherwise 0x20 gives 1. 0x40 gives
                // horizontal anchor 2, otherwise 0x80 gives 3. For 0x50 the 0x10 and 0x40 branches
                // both apply, giving vertical 3 and horizontal 2.
                if (((relativeTo & 0x0010) >> 4) == 1) {

                    if (Debug.DEBUG) {
                        if (tblPr_textwrapping != null) {

                            Debug.ASSERT(tblPr_textwrapping.booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
                        } else {
                            Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
                        }

                        Debug.ASSERT(true, "Invalid Value", true);
                    }
                    Integer value = IntegerPool.getInteger(3);

                    if (value != null) {
                        if (tp == null) {
                            tp = new TablePositioningProperties();
                        }
                        tp.setVAnchorValue(value);
                    }

                } else if (((relativeTo & 0x0020) >> 5) == 1) {
                    if (Debug.DEBUG) {
                        if (tblPr_textwrapping != null) {

                            Debug.ASSERT(tblPr_textwrapping.booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
                        } else {
                            Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
                        }

                        Debug.ASSERT(true, "Invalid Value", true);
                    }
                    Integer value = IntegerPool.getInteger(1);

                    if (value != null) {
                        if (tp == null) {
                            tp = new TablePositioningProperties();
                        }
                        tp.setVAnchorValue(value);
                    }
                }

                // x anchor
                if (((relativeTo & 0x0040) >> 6) == 1) {
                    if (Debug.DEBUG) {
                        if (tblPr_textwrapping != null) {

                            Debug.ASSERT(tblPr_textwrapping.booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
                        } else {
                            Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
                        }

                        Debug.ASSERT(true, "Invalid Value", true);
                    }
                    Integer value = IntegerPool.getInteger(2);

                    if (value != null) {
                        if (tp == null) {
                            tp = new TablePositioningProperties();
                        }

                        tp.setHAnchorValue(value);
                    }

                } else if (((relativeTo & 0x0080) >> 7) == 1) {

                    if (Debug.DEBUG) {
                        if (tblPr_textwrapping != null) {

                            Debug.ASSERT(tblPr_textwrapping.booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
                        } else {
                            Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
                        }

                        Debug.ASSERT(true, "Invalid Value", true);
                    }
                    Integer value = IntegerPool.getInteger(3);

                    if (value != null) {
                        if (tp == null) {
                            tp = new TablePositioningProperties();
                        }
                        tp.setHAnchorValue(value);
                    }
                }
            }

            if (tap.get_tblp_horz() != null) {
                // tblpPr_tblpXSpec이나 tblpPr_tblpX를 설정해야 한다.

                if (tp == null) {
                    tp = new TablePositioningProperties();
                }

                int horz = tap.get_tblp_horz();

                // Horizontal values -4, -8, -12 and -16 map to tblpXSpec 1 to 4; any other value
                // is stored as a direct tblpX offset.
                switch (horz) {
                    case -16:
                        set_tblpPr_tblpXSpec(4, tblPr_textwrapping, tp);
                        break;

                    case -12:

                        set_tblpPr_tblpXSpec(3, tblPr_textwrapping, tp);

                        break;
                    case -8:
                        set_tblpPr_tblpXSpec(2, tblPr_textwrapping, tp);

                        break;
                    case -4:
                        set_tblpPr_tblpXSpec(1, tblPr_textwrapping, tp);

                        break;
                    default:
                        if (Debug.DEBUG) {
                            if (tblPr_textwrapping != null) {

                                Debug.ASSERT(tblPr_textwrapping.booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
                            } else {
                                Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
                            }

                            Debug.ASSERT(horz >= -31678 && horz <= 31678, "Invalid Value", true);

                            Debug.ASSERT(!(tp.isDefined(2)), "tblpPr_tblpX가 설정되어 있음, 동시 설정 불가", true);

                        }

                        Integer value = IntegerPool.getInteger(horz);

                        if (value != null) {

                            if (tp == null) {
                                tp = new TablePositioningProperties();
                            }

                            tp.setTblpX(value);
                        }
                }
            }

            // posVertAlign & posVertOff => tblpPr_tblpYSpec or tblpPr_tblpY
            if (tap.get_tblp_vert() != null) {
                if (tp == null) {
                    tp = new TablePositioningProperties();
                }

                int vertp = tap.get_tblp_vert();

                // Vertical values -4 to -20, in steps of 4, map to tblpYSpec 1 to 5; any other
                // value is stored as tblpY.
                switch (vertp) {
                    case -4:
                        set_tblpPr_tblpYSpec(1, tblPr_textwrapping, tp);

                        break;
                    case -8:
                        set_tblpPr_tblpYSpec(2, tblPr_textwrapping, tp);

                        break;
                    case -12:
                        set_tblpPr_tblpYSpec(3, tblPr_textwrapping, tp);

                        break;
                    case -16:
                        set_tblpPr_tblpYSpec(4, tblPr_textwrapping, tp);

                        break;
                    case -20:
                        set_tblpPr_tblpYSpec(5, tblPr_textwrapping, tp);

                        break;

                    default:
                        if (Debug.DEBUG) {

                            if (tblPr_textwrapping != null) {
                                Debug.ASSERT(tblPr_textwrapping.booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
                            } else {
                                Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
                            }

                            // point값이 범위 안에 있는지 확인한다.
                            Debug.ASSERT(vertp >= -31678 && vertp <= 31678, "Invalid Value", true);

                            Debug.ASSERT(!(tp.isDefined(3)), "tblpPr_tblpX가 설정되어 있음, 동시 설정 불가", true);
                        }

                        Integer value = IntegerPool.getInteger(vertp);

                        if (value != null) {

                            if (tp == null) {
                                tp = new TablePositioningProperties();
                            }

                            tp.setTblpY(value);
                        }
                }

            }
            if (tp != null) {
                PropertiesPool pp = document.getPropertiesPool();
                // tp is pooled, and the table stores only the pool index.
                tblProp.setTablePositioningProperties(pp.addTablePositioningProperties(tp));

            }
        }

        // A formatting revision stores the earlier TAP as the original table properties. It is
        // built by running this method on that TAP with style -1 and fBody false, so the original
        // gets no default borders.
        if (tap.get_propsRM() != null && tap.isPropRMark()) {

            TAP propRMarkTap = tap.get_propsRM();
            AnnotationProperties ap = new AnnotationProperties();
            Util.setAnnoAttrs(__worddoc, tap.get_propRMark(), ap, document.getAnnotationManager());
            ap.setType("Word.Formatting");
            TableProperties originalTbl = new TableProperties();
            set_tblPr(propRMarkTap, originalTbl, -1, false);

            if (!originalTbl.isEmpty()) {
                ap.setOriginal(originalTbl);
            }

            if (tblProp instanceof TableProperties) {
                tblProp.setAnnotationProperties(ap);
            }
        }

    }

    /**
     * Translates the row part of the TAP, plus revision marks from the current CHP, into trProp.
     * fBody gates all three annotation kinds, and the recursive call for the original TAP passes
     * false, so the original carries no annotations of its own.
     */
    void set_trPr(TAP tap, TableRowProperties trProp, boolean fBody) {

        Integer row_height = null;
        // hrule 설정
        if (tap.get_dyaRowHeight() != null) {

            Integer row_height_rule;

            // The sign selects the rule: a non-negative height gets rule 0, a negative one gets
            // rule 1 with its magnitude, so -400 gives rule 1 and 400. A height of 0 leaves only
            // the rule set.
            if (tap.get_dyaRowHeight().intValue() >= 0) {
                row_height_rule = IntegerPool.getInteger(0);
                int temp_height = tap.get_dyaRowHeight();

                if (Debug.DEBUG) {

                    // point값이 범위 안에 있는지 확인한다.
                    Debug.ASSERT(temp_height >= 0 && temp_height <= 31678, "Invalid Value", true);
                }
                row_height = IntegerPool.getInteger(temp_height);
            } else {
                row_height_rule = IntegerPool.getInteger(1);

                int temp_height = -tap.get_dyaRowHeight().intValue();

                if (Debug.DEBUG) {

                    // point값이 범위 안에 있는지 확인한다.
                    Debug.ASSERT(temp_height >= 0 && temp_height <= 31678, "Invalid Value", true);
                }

                row_height = IntegerPool.getInteger(temp_height);
            }

            if (row_height_rule != null || row_height != null) {

                RowHeight trHeight = new RowHeight();

                if (row_height_rule != null) {

                    trHeight.rule = row_height_rule;
                }

                if (row_height != null && row_height.intValue() > 0) {
                    trHeight.height = row_height;
                }
                trProp.setHeight(trHeight);
            }
        }

        // wBefore and wAfter keep the TAP's width and type. adjustGrid later reads them, and fills
        // them in when they are absent.
        if (tap.get_wBefore_type() != null) {
            int w_type = tap.getWBeforeType();

            if (Debug.DEBUG) {
                Debug.ASSERT(isValidType(w_type), "Invalid table width property's type...", true);
            }

            Integer type = new Integer(w_type);
            Integer value = tap.get_wBefore_w();

            TableWidth wBefore = new TableWidth(value.intValue(), type.intValue());

            trProp.setWBefore(wBefore);
        }

        if (tap.get_wAfter_type() != null) {
            int w_type = tap.getWAfterType();

            if (Debug.DEBUG) {
                Debug.ASSERT(isValidType(w_type), "Invalid table width property's type...", true);
            }

            Integer type = new Integer(w_type);
            Integer value = tap.get_wAfter_w();

            TableWidth wAfter = new TableWidth(value.intValue(), type.intValue());

            trProp.setWAfter(wAfter);
        }

        // cantSplit and the header flag are copied only when the TAP defines them and the value is
        // non-null.
        if (tap.get_fCantSplit() != null) {
            Boolean cantSplit = tap.isCantSplit();
            if (cantSplit != null) {
                trProp.setCantSplit(cantSplit);
            }
        }

        if (tap.get_fTableHeader() != null) {
            Boolean tblHeader = tap.isTblHeader();
            if (tblHeader != null) {
                trProp.setTblHeader(tblHeader);
            }

        }

        // tap.get_cellSpacing()의 cellSpacing값을 이용해서 row의 cellspacing값을 설정.
        if (tap.get_cellSpacing() != null) {

            Integer type2 = null;
            Integer value2 = null;

            // A first entry of 3 leaves value2 null, so no row spacing is set. Otherwise the type
            // is 2 with twice the raw value, so 30 gives 60. adjustGrid adds three times this
            // stored value to wBefore.
            if (tap.get_cellSpacing()[0][0] == 3) {

                type2 = IntegerPool.getInteger(3);

            } else {

                type2 = IntegerPool.getInteger(2);

                int temp_val = tap.get_cellSpacing()[0][0] * 2;

                value2 = IntegerPool.getInteger(temp_val);
            }

            if (value2 != null && type2 != null) {
                TableWidth tblCellSpacing = new TableWidth(value2.intValue(), type2.intValue());
                trProp.setTblCellSpacing(tblCellSpacing);
            }

        }

        WordDoc doc = __worddoc;
        AnnotationManager annotationManager = document.getAnnotationManager();
        // CHP loaded by controlRowEnd's setRunProperties for the row-end paragraph.
        CHP chp = doc.getCHP();

        if (chp.isRMark() && fBody) {
            AnnotationProperties ap = new AnnotationProperties();
            Util.setAnnoAttrs(doc, chp.get_rMark(), ap, annotationManager);
            ap.setType("Word.Insertion");
            trProp.setAnnotationProperties(ap);
        }

        // Checked after the insertion mark, so when both marks are present the deletion annotation
        // is the one set last.
        if (chp.isRMarkDel() && fBody) {
            AnnotationProperties ap = new AnnotationProperties();
            Util.setAnnoAttrs(doc, chp.get_rMarkDel(), ap, annotationManager);
            ap.setType("Word.Deletion");
            trProp.setAnnotationProperties(ap);
        }

        if (tap.get_propsRM() != null && tap.isPropRMark() && fBody) {

            TAP originalTap = tap.get_propsRM();

            // Formatting revisions are skipped when the original TAP is marked invalid for row
            // properties. An insertion or deletion annotation already set becomes the parent of
            // the formatting one.
            if (originalTap.isInvalidTrPr() == false) {

                AnnotationProperties parentAP = trProp.getAnnotationProperties();
                AnnotationProperties ap = new AnnotationProperties();
                Util.setAnnoAttrs(doc, tap.get_propRMark(), ap, annotationManager);

                TableRowProperties originalTrPr = new TableRowProperties();
                // Built with fBody false, so the original row properties never get revision
                // annotations.
                set_trPr(originalTap, originalTrPr, false);

                if (!originalTrPr.isEmpty()) {
                    ap.setOriginal(originalTrPr);
                }

                if (null != parentAP) {
                    ap.setParentProp(parentAP);
                }

                ap.setType("Word.Formatting");

                if (trProp instanceof TableRowProperties) {
                    trProp.setAnnotationProperties(ap);
                }
            }
        }
    }

    /**
     * Builds the properties of cell cell_index from the TAP arrays rgtc, rgdxaCenter, rgBrcCells,
     * rgshd and cellMar, each used only when the index lies inside it. fBody is not read here. A
     * formatting revision adds an annotation without original properties.
     */
    void set_tcPr(TAP tap, TableCellProperties tcProp, int cell_index, boolean fBody) {

        if (tap.get_rgtc() != null && cell_index >= 0 && cell_index < tap.get_rgtc().length) {
            TC tc = tap.get_rgtc()[cell_index];

            // tcPr=>vMerge 설정
            if (tc.get_fVertRestart() && tc.get_fVertMerge()) {
                if (Debug.DEBUG) {
                    Debug.ASSERT(true, "Invalid Value", true);
                }
                tcProp.setVmerge(TableCellProperties.Vmerge.Restart);

            } else if (tc.get_fVertMerge()) {
                if (Debug.DEBUG) {
                    Debug.ASSERT(true, "Invalid Value", true);
                }
                tcProp.setVmerge(TableCellProperties.Vmerge.Continue);

            }

            // horizontal merge 연관 설정
            if (tc.isFirstMerged()) {
                if (Debug.DEBUG) {
                    Debug.ASSERT(true, "Invalid Value", true);
                }
                tcProp.setHmerge(TableCellProperties.Vmerge.Restart);

            } else if (tc.isMerged()) {
                if (Debug.DEBUG) {
                    Debug.ASSERT(true, "Invalid Value", true);
                }
                tcProp.setHmerge(TableCellProperties.Vmerge.Continue);

            }

            Integer tcw_width = null;
            Integer tcw_int_value = null;

            // A non-zero width type uses the TC's own width and type. Type 0 falls back to the
            // distance from this cell's boundary to the next as a type 2 width, or to 0 when the
            // next boundary is missing.
            if (tc.get_w_type() != 0) {

                int tc_w_type = tc.get_w_type();

                if (Debug.DEBUG) {

                    switch (tc_w_type) {

                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            break;
                        default:
                            Debug.ASSERT(false, "tcW type값이 바르지 않음.", true);
                            break;
                    }// end switch()
                }

                tcw_width = IntegerPool.getInteger(tc_w_type);

                int temp_val = tc.get_w();

                if (Debug.DEBUG) {
                    Debug.ASSERT(true, "cell 타입이 설정안됨.", true);

                    if (tcw_width != null) {
                        if (tc_w_type == 1) {
                            // point값이 범위 안에 있는지 확인한다.
                            Debug.ASSERT(temp_val >= 0 && temp_val <= 5000, "Invalid Value", true);
                        }
                        if (tc_w_type == 2) {
                            // point값이 범위 안에 있는지 확인한다.
                            Debug.ASSERT(temp_val >= 0 && temp_val <= 31678, "Invalid Value", true);
                        }
                    }
                }

                tcProp.setGridCol(temp_val);

                tcw_int_value = IntegerPool.getInteger(temp_val);
            } else {
                tcw_width = IntegerPool.getInteger(2);
                int temp_val = 0;
                if (tap.get_rgdxaCenter() != null && cell_index + 1 < tap.get_rgdxaCenter().length) {
                    temp_val = (tap.get_rgdxaCenter())[cell_index + 1] - (tap.get_rgdxaCenter())[cell_index];
                }

                if (Debug.DEBUG) {
                    Debug.ASSERT(true, "cell 타입이 설정안됨.", true);

                    if (tcw_width != null) {
                        // point값이 범위 안에 있는지 확인한다.
                        Debug.ASSERT(temp_val >= 0 && temp_val <= 31678, "Invalid Value", true);
                    }
                }

                tcProp.setGridCol(temp_val);
                tcw_int_value = IntegerPool.getInteger(temp_val);
            }

            // The width value and type chosen above become the cell's tcW.
            if (tcw_int_value != null) {

                TableWidth tcW = new TableWidth();
                tcW.set_value(tcw_int_value);

                if (tcw_width != null) {
                    tcW.set_type(tcw_width);

                }

                tcProp.setTcW(tcW);

            }

            // noWrap and fitText are copied only when the TC has a value for them.
            Boolean noWrap = tc.get_noWrap();

            if (noWrap != null) {

                tcProp.setNoWrap(noWrap);
            }

            Boolean fitText = tc.get_tcFitText();

            if (fitText != null) {

                tcProp.setTCFitText(fitText);
            }

            // The vertical alignment is always taken from the TC; only debug builds check its
            // range.
            short tc_align = tc.get_vertAlign();

            if (JDebug.DEBUG) {
                // 범위 체크
                JDebug.ASSERT(tc_align >= 0 && tc_align <= 3, "Invalid Value", true);
            }

            Integer align = IntegerPool.getInteger(tc_align);

            if (align != null) {

                tcProp.setValign(align);

            }
        }//end if

        // gridCol is overwritten with the boundary distance whenever the next boundary exists,
        // unless that distance equals 1: centers 0 and 1440 give 1440.
        if (tap.get_rgdxaCenter() != null && cell_index >= 0 && tap.get_rgdxaCenter().length > (cell_index + 1)) {

            Integer width = IntegerPool.getInteger(tap.get_rgdxaCenter()[cell_index + 1] - tap.get_rgdxaCenter()[cell_index]);

            if (width != null && width.intValue() != 1) {
                tcProp.setGridCol(width);
            }

        }

        // rgBrcCell
        Borders[] myBc = tap.get_rgBrcCells();

        // Eight border slots, 0 to 7: top, left, bottom, right, inside horizontal, inside vertical
        // and the two diagonals.
        if (myBc != null && cell_index >= 0 && cell_index < myBc.length) {

            Borders mycell_btap = myBc[cell_index];

            TableCellBorder tcBorder = null;

            tcBorder = XCBorder.addTableCellBorder(tcBorder, mycell_btap.get_topBrc(), 0);

            tcBorder = XCBorder.addTableCellBorder(tcBorder, mycell_btap.get_leftBrc(), 1);

            tcBorder = XCBorder.addTableCellBorder(tcBorder, mycell_btap.get_bottomBrc(), 2);

            tcBorder = XCBorder.addTableCellBorder(tcBorder, mycell_btap.get_rightBrc(), 3);

            tcBorder = XCBorder.addTableCellBorder(tcBorder, mycell_btap.get_insideHBrc(), 4);

            tcBorder = XCBorder.addTableCellBorder(tcBorder, mycell_btap.get_insideVBrc(), 5);

            tcBorder = XCBorder.addTableCellBorder(tcBorder, mycell_btap.get_tl2brBrc(), 6);

            tcBorder = XCBorder.addTableCellBorder(tcBorder, mycell_btap.get_tr2blBrc(), 7);

            if (tcBorder != null) {

                tcProp.setBorder(tcBorder);
            }
        }

        SHD[] shds = tap.get_rgshd();

        // Per-cell shading is delegated to XCShade, which writes directly into tcProp.
        if (shds != null && cell_index >= 0 && cell_index < shds.length) {
            XCShade.controlShadeTableCell(tcProp, shds[cell_index]);
        }

        XCCellMar xcellmar = new XCCellMar(tap);

        Margins margin = null;
        // TABLE CELL에 적용
        if (xcellmar.__tap.get_cellMar() != null && cell_index >= 0 && cell_index < xcellmar.__tap.get_cellMar().length) {

            Margin xcmargin = xcellmar.__tap.get_cellMar()[cell_index];
            margin = new Margins();
            XCCellMar.setMarginSideProp(margin, xcmargin.get_top(), 0);
            XCCellMar.setMarginSideProp(margin, xcmargin.get_left(), 1);
            XCCellMar.setMarginSideProp(margin, xcmargin.get_bottom(), 2);
            XCCellMar.setMarginSideProp(margin, xcmargin.get_right(), 3);

            if (margin.isTopTypeDefined() || margin.isBottomTypeDefined() || margin.isLeftTypeDefined() || margin.isRightTypeDefined()) {
                tcProp.setMargins(margin);
            }

        }

        WordDoc doc = __worddoc;
        AnnotationManager annotationManager = document.getAnnotationManager();

        // Unlike set_tblPr, no original cell properties are stored with this formatting
        // annotation.
        if (tap.get_propsRM() != null && tap.isPropRMark()) {

            AnnotationProperties ap = new AnnotationProperties();
            Util.setAnnoAttrs(doc, tap.get_propRMark(), ap, annotationManager);
            ap.setType("Word.Formatting");
            tcProp.setAnnotationProperties(ap);
        }
    }

    /**
     * Stores a horizontal position spec on tp. The text-wrapping, range and conflict checks run
     * only in debug builds. The caller in set_tblPr always passes a tp it has already created.
     */
    private static void set_tblpPr_tblpXSpec(int mspec, Boolean textWrapping, TablePositioningProperties tp) {

        if (Debug.DEBUG) {
            if (textWrapping != null) {

                Debug.ASSERT(textWrapping.booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
            } else {
                Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
            }

            Debug.ASSERT(mspec >= 0 && mspec <= 4, "Invalid Value", true);

            Debug.ASSERT(!(tp.isDefined(4)), "tblpPr_tblpX가 설정되어 있음, 동시 설정 불가", true);
        }

        Integer spec = IntegerPool.getInteger(mspec);

        if (spec != null) {

            if (tp == null) {
                tp = new TablePositioningProperties();

            }

            tp.setTblpXSpec(spec);
        }
    }

    /**
     * Stores a vertical position spec on tp, with debug-only checks on wrapping, range 0 to 5 and
     * a conflicting setting. The caller always passes a created tp.
     */
    private static void set_tblpPr_tblpYSpec(int mspec, Boolean textWrapping, TablePositioningProperties tp) {

        if (Debug.DEBUG) {
            if (textWrapping != null) {

                Debug.ASSERT(textWrapping.booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
            } else {
                Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
            }

            Debug.ASSERT(textWrapping != null, "Vertical Anchor가 먼저 설정되어야 함.", true);

            // spec값 범위 확인
            Debug.ASSERT(mspec >= 0 && mspec <= 5, "Invalid Value", true);

            // spec 값이 설정 가능한 상태인지 확인
            Debug.ASSERT(!(tp.isDefined(5)), "tblpPr_tblpX가 설정되어 있음, 동시 설정 불가", true);
        }

        Integer spec = IntegerPool.getInteger(mspec);

        if (spec != null) {

            if (tp == null) {
                tp = new TablePositioningProperties();
            }

            tp.setTblpYSpec(spec);
        }
    }

    /**
     * Accepts the four width types 0 to 3; set_trPr uses it only in debug assertions on wBefore
     * and wAfter types.
     */
    private static boolean isValidType(int type) {
        boolean isValid = false;
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                isValid = true;
                break;
            default:
                isValid = false;
        }
        return isValid;
    }

}
