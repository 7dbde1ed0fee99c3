/*
 * Collects the table, row and cell properties of RTF table rows. Each control word is offered in
 * turn to the TAP, TRP and TCP parts, then to the border handler when use_brc is set, and finally
 * to the keys handled here. Each cell-boundary key (175) closes a cell: it copies TCP's properties
 * into cellPrs, deriving a width from the boundary when none was given, and records the boundary
 * in cellxs. Revision keys and the old-properties destination supply data for revision
 * annotations. TableHandler reads the results through the getters once a row ends, and init clears
 * them all.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.BRC;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.revision.Dst_OLDTPROPS;
import com.tf.write.filter.rtf.destinations.revision.RevisionInfo;
import com.tf.write.filter.rtf.util.DTTMUtil;
import com.tf.write.filter.xmlmodel.w.StyleTable;
import com.tf.write.filter.xmlmodel.w.W_tblPr;
import com.tf.write.filter.xmlmodel.w.W_tcPr;
import com.tf.write.filter.xmlmodel.w.W_trPr;

import java.util.Vector;

public class TablePropertyHandler extends Destination {
    protected TAP tap;

    protected TRP trp;

    protected TCP tcp;

    protected Vector<W_tcPr> cellPrs;

    protected BRC brc;

    /**
     * Set by key 599 and cleared only by init.
     */
    protected boolean lastRow;

    /**
     * Last cell boundary since init; 0 means none yet, and the width is then measured from
     * trp.trleft.
     */
    protected int prevCellx;

    /**
     * Cell boundaries in the order their keys arrived since init.
     */
    protected Vector<Integer> cellxs;

    /**
     * Set by key 580 for non-negative values; init leaves it unchanged.
     */
    protected int rowIndex = -1;

    protected StyleTable tblStyle = null;

    /**
     * When true, words no part takes are also offered to brc.
     */
    boolean use_brc = false;

    /* 아래 변수는 Dst_OLDTPROPS에서 사용한다. */
    protected W_tblPr old_tblPr = null;
    /**
     * Captured from the old-properties destination when key 751 opens it; returned by the getOld
     * getters.
     */
    protected W_trPr old_trPr = null;
    protected Vector<W_tcPr> old_tcPrs = null;

    /**
     * Marked revised by key 1213 or 1235; reset by init.
     */
    protected RevisionInfo revisionInfo;

    /**
     * constructor
     * 
     * @param _reader
     */
    public TablePropertyHandler(RTFReader _reader, BRC brc, boolean use_brc) {
        super(_reader);
        tap = new TAP(_reader, brc);
        trp = new TRP(_reader);
        tcp = new TCP(_reader, brc);
        this.brc = brc;
        this.use_brc = use_brc;
        revisionInfo = new RevisionInfo();

        // Runs last because init resets the parts created above.
        init();
    }

    /**
     * Resets every part and all collected lists; rowIndex, brc and use_brc stay as they are.
     */
    public final void init() {
        tap.init();
        trp.init();
        tcp.init();

        cellPrs = new Vector<W_tcPr>();
        lastRow = false;
        prevCellx = 0;
        cellxs = new Vector<Integer>();
        tblStyle = null;
        
        revisionInfo.init();
        old_tblPr = null;
        old_trPr = null;
        old_tcPrs = null;
    }

    public final boolean isLastRow() {
        return this.lastRow;
    }

    public final StyleTable getTblStyle() {
        return tblStyle;
    }

    /**
     * handle control word.
     * 
     * @see com.tf.write.filter.rtf.destinations.Destination#handleControlWord( com.tf.write.filter.rtf.ControlWord)
     */
    @Override
    public boolean handleControlWord(ControlWord word) {
        // The first handler that accepts a word wins, so a key taken by TAP never reaches TRP, TCP
        // or brc.
        boolean result = false;

        if (!result) {
            result = tap.handleControlWord(word);
        }

        if (!result) {
            result = trp.handleControlWord(word);
        }

        if (!result) {
            result = tcp.handleControlWord(word);
        }

        if (!result) {
            if (use_brc) {
                result = brc.handleControlWord(word);
            }
        }

        if (!result) {
            result = true;
            switch (word.getKey()) {
                case 599:
                    lastRow = true;
                    break;
                case 751: {
                    // Keeps the tblPr, cur_trPr and cellPrs objects the new destination holds at
                    // creation, then makes it the current destination.
                    TablePropertyHandler tblPropHandler = new Dst_OLDTPROPS(reader);
                    this.old_tblPr = tblPropHandler.tap.tblPr;
                    this.old_trPr = tblPropHandler.trp.cur_trPr;
                    this.old_tcPrs = tblPropHandler.cellPrs;
                    reader.changeDestination(tblPropHandler);
                    break;
                }

                default:
                    result = false;
                    break;
            }
        }
        return result;
    }

    /**
     * handle control word with a parameter.
     */
    @Override
    public final boolean handleControlWord(ControlWord word, int param) {
        boolean result = false;

        if (!result) {
            result = tap.handleControlWord(word, param);
        }

        if (!result) {
            result = trp.handleControlWord(word, param);
        }

        if (!result) {
            result = tcp.handleControlWord(word, param);
        }

        if (!result) {
            if (use_brc) {
                result = brc.handleControlWord(word, param);
            }
        }

        if (!result) {
            result = true;
            switch (word.getKey()) {
                case 580:
                    // Negative values are ignored and rowIndex keeps its previous value.
                    if (param >= 0) {
                        rowIndex = param;
                    }
                    break;
                case 175: {
                    tcp.makeCompleteProperties();
                    // The stored properties are a clone, so TCP can be reset for the next cell
                    // right after.
                    W_tcPr tcPr = (W_tcPr)tcp.cur_tcPr.clone();
                    // (cellwidth) = cellxn - cellx(n-1)
                    if (tcPr.get_tcW_w() == null) {
                        tcPr.set_tcW_type(2);
                        if (prevCellx == 0) {
                            tcPr.set_tcW_w((param - trp.trleft));
                        } else {
                            tcPr.set_tcW_w(param - prevCellx);
                        }
                    }

                    cellPrs.add(tcPr);
                    tcp.init();
                    // The next cell's properties start from the current table style.
                    tcp.cur_tcPr.setTblStyle(tblStyle);

                    prevCellx = param;
                    cellxs.addElement(param);
                    break;
                }
                case 1213:
                    // Either the author key or the date key marks the row as revised.
                    if (!revisionInfo.revised) {
                        revisionInfo.revised = true;
                    }
                    revisionInfo.author = reader.getAuthor(param);
                    break;
                case 1235:
                    if (!revisionInfo.revised) {
                        revisionInfo.revised = true;
                    }
                    revisionInfo.createDate = DTTMUtil.parseDTTM(param);
                    break;
                case 1270:
                    // Only a table style that is not a default is applied; any other case only
                    // raises a debug assertion.
                    if (reader.getStyle(param) instanceof StyleTable) {
                        StyleTable stable = (StyleTable)reader.getStyle(param);

                        if (stable != null) {
                            if (stable.is_default() == null || !stable.is_default()) {
                                tblStyle = stable;
                                tap.tblPr.set_tblStyle(stable.get_styleId());
                                tap.tblPr.setTblStyle(stable);
                            }
                        } else {
                            if (Debug.DEBUG) {
                                Debug.ASSERT(false, "해당 테이블 스타일이 없습니다.. (style index : " + param + ")", true);
                            }

                        }
                    } else {
                        if (Debug.DEBUG) {
                            Debug.ASSERT(false, "테이블 스타일이 아닙니다.. (style index : " + param + ")", true);
                        }
                    }

                    break;
                default:
                    result = false;
                    break;
            }
        }
        return result;
    }

    /**
     * Text is ignored in this destination.
     */
    @Override
    public final void handleText(String text) {
    }

    public final TAP getTap() {
        return tap;
    }

    public final TRP getTrp() {
        return trp;
    }

    public final Vector<W_tcPr> getCellPrs() {
        return cellPrs;
    }

    public final int getRowIndex() {
        return rowIndex;
    }

    public final Vector<Integer> getCellxs() {
        return cellxs;
    }

    public final RevisionInfo getRevisionInfo() {
        return revisionInfo;
    }

    public final W_tblPr getOldTblPr() {
        return old_tblPr;
    }

    public final W_trPr getOldTrPr() {
        return old_trPr;
    }

    public final Vector<W_tcPr> getOldTcPrs() {
        return old_tcPrs;
    }

}
