/*
 * Converts the reader's style definitions (the STD list held by the WordDoc's style manager) into
 * model styles stored in the document's properties pool. startStyles walks the STD list, skips
 * null, id-less or duplicated entries, and picks a style kind from each entry's sgc value. It
 * builds paragraph, run and table property sets through the create_* helpers, which fill them via
 * XCParagraph, XCRun and XCTable, and registers each style under an id obtained from the WordDoc.
 * A based-on link whose target is not yet in the pool is queued in the WordDoc's post-processing
 * map and resolved after the loop. Style names are also gathered into the document context's
 * "availableStyle" list.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.common.framework.context.ContextData;
import com.tf.common.framework.context.DocumentContext;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.STDsMgr;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.CHP;
import com.tf.write.filter.doc.structure.PAP;
import com.tf.write.filter.doc.structure.STD;
import com.tf.write.filter.doc.structure.TAP;
import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.properties.CharacterStyle;
import com.tf.write.model.properties.ListStyle;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.properties.TableStyle;
import com.tf.write.model.properties.TableStyleOverride;
import com.tf.write.model.struct.TableStyleOverrides;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/** <p>This class include characters, paragraphs, lists, tables style elements.
 * This class is start point for create Words styles </p>*/

public final class XCStyles {

    /** <p>current model document</p> */
    Document document;

    /** <p>WordDoc instance being read.</p> */
    WordDoc __worddoc;

    /**
     * <p>XCStyles Constructor. WordDoc will set.</p>
     *
     * @param worddoc : WordDoc instance in reader
     * @param document : current model document
     */
    public XCStyles(WordDoc worddoc, Document document) {
        __worddoc = null;

        this.document = null;
        __worddoc = worddoc;
        this.document = document;
    }

    /** <p>start</p> */
    public final void startStyles() {
        int st = 0;
        int temp_id = -1;
        Style sp_style = null;
        String a_style_ID = null;
        // Maps a style id string to an Integer model style id; an STD whose id is a key here is
        // skipped, and the map is also consulted first when resolving based-on ids.
        HashMap duplecatedStyles = __worddoc.getDuplecatedStyles();

        // get the style from the ContextData available styles of object model document

        ArrayList availableStyles = null;
		// The name list lives in the document context under "availableStyle" and is created on
		// first use, so it is shared with anything else reading that context; with no context,
		// availableStyles stays null and name collection is skipped.
		DocumentContext documentContext = DocumentContext.getContext(document);    //getting Context from document

        if(documentContext != null) {
        	ContextData  contextData = documentContext.getProperty("availableStyle");
            if(contextData == null){
            	ArrayList availStyles = new ArrayList();
            	contextData = new ContextData(availStyles);
            	documentContext.putProperty("availableStyle", contextData);
            }
            availableStyles = (ArrayList) contextData.value;
        }

        STDsMgr styles = __worddoc.getStyles();
        Vector<STD> vector = styles._STDs;
        // The loop index is passed on to isSettinNext and dump, so it must stay the STD's position
        // in the list.
        for (int Loop = 0; Loop < vector.size(); Loop++){

            // ==================================================================
            //
            //   built the style.
            //
            // ==================================================================

            STD std = vector.get(Loop);  // OK
            if (std == null)
                continue;

            a_style_ID = std.get_styleId();
            if (a_style_ID == null || duplecatedStyles.containsKey(a_style_ID)) {
                continue;
            }
            // sgc selects the kind: 1 paragraph, 2 character, 3 table, 4 numbering; the kind
            // number handed to changeSTDIdToWriteModelStyleId and Style.newStyle is sgc minus one.
            st = std.get_sgc();
            switch(st) {

                // ========================
                // stc (paragraph = 1)
                // ========================
                case 1:
                {
                    // id
                    temp_id = __worddoc.changeSTDIdToWriteModelStyleId(std, 0, document);
                    // Kind 0 must yield a ParagraphStyle, since the next-style branch below casts
                    // to it.
                    sp_style = Style.newStyle(0);
                    // next id.
                    if (std.isSettinNext(Loop)){
                        // get_istdNext is an index into the STD list; when it maps to no style id,
                        // the next style is left unset.
                        String styleID = __worddoc.getStyles().getStyleID(std.get_istdNext());
                        if(styleID != null)
                            ((ParagraphStyle)sp_style).setNext(styleID);
                    }

                    if (std.get_upd_pap() != null){
                        ParagraphProperties pp = create_pPr(std.get_upd_pap());
                        // Empty property sets are not pooled, so the style gets no
                        // PARAGRAPH_PROPERTIES key at all rather than a pointer to an empty set.
                        if (!pp.isEmpty()) {
                            // key 0 is not kept in the style's paragraph properties
                            pp.remove(0);

                            // The pool returns an int id, and the style stores only that id, not
                            // the properties object.
                            int ppid = document.getPropertiesPool().addParagraphProperties(pp);
                            sp_style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, ppid);
                        }
                    }
                    if (std.get_upd_chp() != null){
                        // Unlike the per-condition table overrides, the STD is passed along with
                        // the CHP when building a style's run properties.
                        RunProperties pCtx = create_rPr(std.get_upd_chp(), std);
                        if (!pCtx.isEmpty()) {
                            int ppid = document.getPropertiesPool().addRunProperties(pCtx);
                            sp_style.put(ParagraphStyle.RUN_PROPERTIES, ppid);
                        }
                    }
                    break;
                }

                // ========================
                // stc (character = 2)
                // ========================
                case 2:
                {
                    // id
                    temp_id = __worddoc.changeSTDIdToWriteModelStyleId(std, 1, document);
                    // create style
                    sp_style = Style.newStyle(1);
                    if (std.get_upd_chp() != null){
                        RunProperties rp = create_rPr(std.get_upd_chp(), std);
                        if (!rp.isEmpty()){
                            int rid = document.getPropertiesPool().addRunProperties(rp);
                            sp_style.put(CharacterStyle.RUN_PROPERTIES, rid);
                        }
                    }
                    break;
                }

                // ========================
                // stc (table = 3)
                // ========================
                case 3:
                {
                    temp_id = __worddoc.changeSTDIdToWriteModelStyleId(std, 2, document);
                    sp_style = controlStyleTable(std);
                    break;
                }

                // ========================
                // stc (numbering = 4)
                // ========================
                case 4:
                {
                    // id
                    temp_id = __worddoc.changeSTDIdToWriteModelStyleId(std, 3, document);
                    // create style
                    sp_style = Style.newStyle(3);
                    if (std.get_upd_pap() != null){
                        ParagraphProperties pp = create_pPr(std.get_upd_pap());
                        if (!pp.isEmpty()) {
                            int ppid = document.getPropertiesPool().addParagraphProperties(pp);
                            sp_style.put(ListStyle.PARAGRAPH_PROPERTIES, ppid);
                        } // if
                    } // if
                    break;
                }

                // ========================
                // stc (error)
                // ========================
                default :
                {
                    if (JDebug.DEBUG)
                        JDebug.ASSERT(false,"Invalid Value : " + std.get_sgc(), true);
                    break;
                }

            } // end switch(st)


            if (JDebug.DUMP)
                std.dump(Loop);

            // A non-empty stack means the WordDoc holds a replacement id for this style; popping
            // it both applies it and removes it, so the following style does not pick it up.
            if (!__worddoc.getChangedStyleIdStack().isEmpty())
                sp_style.setStyleID(__worddoc.getChangedStyleIdStack().pop());
            else
                sp_style.setStyleID(a_style_ID);

            // setDefault is only called with true; a non-default STD leaves the style's default
            // flag as newStyle created it.
            if (std.isDefaultStyle())
                sp_style.setDefault(std.isDefaultStyle());

            if (std.get_name() != null)
                sp_style.setName(std.get_name());


            // Any style already registered at temp_id donates its UI name before the new style is
            // stored under the same id.
            Style prevStyle = document.getPropertiesPool().getStyle(temp_id);
            if(prevStyle != null)
                sp_style.setUIName(prevStyle.getUIName());
            // store model doc
            document.getPropertiesPool().addStyle( temp_id, sp_style);

            // ==================================================================
            //
            //   set the style's "based on" style id.
            //
            // ==================================================================

            // a based-on style that is not known yet is resolved after the loop
            if (std.isSettingBaseOn()){
                // The base index is turned into a style id string first; duplicated ids resolve
                // through the duplicates map because those STDs were skipped by this loop and
                // never added here.
                String styleID = styles.getStyleID(std.get_istdBase());
                if(styleID != null) {
                    int id = -1;
                    if(duplecatedStyles.containsKey(styleID))
                        id = ((Integer)duplecatedStyles.get(styleID)).intValue();
                    else
                        id = document.getPropertiesPool().getPPIdFromStyleId(styleID);
                    // A result of -1 means the base style is not in the pool yet, for example when
                    // it appears later in the STD list; the style object is then queued with the
                    // base id string.
                    if(id == -1)
                        ((HashMap)__worddoc.getPostProcessingStyles()).put(sp_style, styleID);
                    else
                        sp_style.setBasedOn(id);
                }
            }

            // for available styles.
            String styleName = sp_style.getName();
            if(availableStyles != null && styleName != null){
            	// Names are compared with equals, so each name appears in the list once: with
            	// ["Normal"], a style named "Normal" is found at 0 and left in place, while
            	// "Heading 1" is appended.
            	int id = availableStyles.indexOf(styleName);
            	if (id != -1)
            		availableStyles.set(id, styleName);
            	else
            		availableStyles.add(styleName);
            }

        } // end for()

        // setBasedOn Id for the style
        Iterator keys = __worddoc.getPostProcessingStyles().keySet().iterator();
        // Queued base ids are looked up in the duplicate-styles map first, then in the pool.
        while(keys.hasNext()){
            // All styles have been added by now, so a base defined later in the STD list is found
            // here; a base that is still absent from both maps gets whatever id getPPIdFromStyleId
            // returns, -1 as seen in the loop.
            Style key = (Style)keys.next();
            String baseStyleID = __worddoc.getPostProcessingStyles().get(key);
            int id = duplecatedStyles.containsKey(baseStyleID)
                    ? ((Integer)duplecatedStyles.get(baseStyleID)).intValue()
                    : document.getPropertiesPool().getPPIdFromStyleId(baseStyleID);
            key.setBasedOn(id);
        }
    }

    /** <p>control table style. </p>
     * @param    std    : STD Object.
     * @return    the table style built from the given STD.
     */
    Style controlStyleTable(STD std)
    {
        // Kind 2 must yield a TableStyle for this cast; the STD's whole-table PAP, CHP and TAP are
        // converted first.
        TableStyle tableStyle = (TableStyle)Style.newStyle(2);

        if (std.get_upd_pap() != null){
            ParagraphProperties base_pCtx = create_pPr(std.get_upd_pap());
            if (!base_pCtx.isEmpty()) {

                int ppid = document.getPropertiesPool().addParagraphProperties(base_pCtx);

                tableStyle.put(TableStyle.PARAGRAPH_PROPERTIES, ppid);
            }
        }
        if (std.get_upd_chp() != null){
            RunProperties base_rCtx = create_rPr(std.get_upd_chp(), std);
            if (!base_rCtx.isEmpty()) {
                int ppid = document.getPropertiesPool().addRunProperties(base_rCtx);
                tableStyle.put(TableStyle.RUN_PROPERTIES, ppid);
            }
        }
        if (std.get_upd_tap() != null){
            // A single TAP feeds three separate property sets, table, row and cell, each pooled
            // and keyed only when non-empty.
            PropertiesPool cp = document.getPropertiesPool();

            TableProperties base_pCtx = create_tblPr(std.get_upd_tap());
            if (!base_pCtx.isEmpty()) {
                int ppid = cp.addTableProperties(base_pCtx);
                tableStyle.put(TableStyle.TABLE_PROPERTIES, ppid);
            }
            TableRowProperties tableRowCtx = create_trPr(std.get_upd_tap());
            if (!tableRowCtx.isEmpty()) {
                int ppid = cp.addTableRowProperties(tableRowCtx);
                tableStyle.put(TableStyle.TABLE_ROW_PROPERTIES, ppid);
            }
            TableCellProperties tableCellCtx = create_tcPr(std.get_upd_tap());
            if (!tableCellCtx.isEmpty()) {
                int ppid = cp.addTableCellProperties(tableCellCtx);
                tableStyle.put(TableStyle.TABLE_CELL_PROPERTIES, ppid);
            }
        }

        PropertiesPool cp = document.getPropertiesPool();
        // Slots 1 through 12 of the tblStylePr arrays are examined (slot 0 is not); an override is
        // built for slot i only if the PAP, CHP or TAP has an entry there, e.g. a CHP entry alone
        // at 5 gives override 5 only run properties.
        for (int i = 1; i < 13; i++){
            // check exist TableStyleOverride
            boolean pExistTableStyleOverride = (isSet_tblStylePr_pPr(std.get_upd_pap(),i) ||
                    isSet_tblStylePr_rPr(std.get_upd_chp(),i) ||
                    isSet_tblStylePr_tblPr(std.get_upd_tap(),i));

            // exist TableStyleOverride
            if (pExistTableStyleOverride == true){
                TableStyleOverride override = new TableStyleOverride();

                // The overrides container is created lazily on the first slot that needs it, so a
                // table style with no conditional formatting keeps a null container.
                TableStyleOverrides overrides = tableStyle.getTableStyleOverrides();
                if(overrides == null) {
                    overrides = new TableStyleOverrides();
                    tableStyle.setTableStyleOverrides(overrides);
                }

                // create pPr
                if (isSet_tblStylePr_pPr(std.get_upd_pap(),i)==true){
                    // isSet_tblStylePr_pPr has already checked that the PAP, its tblStylePr and
                    // slot i are non-null, which this chained access relies on.
                    ParagraphProperties pCtx = create_pPr(std.get_upd_pap().get_tblStylePr()._pap[i]);
                    if (!pCtx.isEmpty()) {
                        int ppid = cp.addParagraphProperties(pCtx);
                        override.setParagraphProperties(ppid);
                    }
                } // if

                // create rPr
                if (isSet_tblStylePr_rPr(std.get_upd_chp(),i)==true){
                    CHP chp = std.get_upd_chp().get_tblStylePr()._chp[i];
                    RunProperties pCtx = new RunProperties();
                    // The STD argument is null here, unlike create_rPr, so the run properties are
                    // built from the slot's CHP without the style definition.
                    XCRun.set_rPr(__worddoc, null, null, chp, pCtx, document);

                    if (!pCtx.isEmpty()) {
                        int ppid = cp.addRunProperties(pCtx);
                        override.setRunProperties(ppid);
                    }
                } // if

                // create tblPr
                if (isSet_tblStylePr_tblPr(std.get_upd_tap(),i)==true){

                    TAP tap = std.get_upd_tap().get_tblStylePr()._tap[i];

                    TableProperties base_pCtx = create_tblPr(tap);

                    if (!base_pCtx.isEmpty()) {
                        int ppid = cp.addTableProperties(base_pCtx);
                        override.setTableProperties(ppid);
                    }
                    TableRowProperties tableRowCtx = create_trPr(tap);
                    if (!tableRowCtx.isEmpty()) {
                        int ppid = cp.addTableRowProperties(tableRowCtx);
                        override.setTableRowProperties(ppid);
                    }
                    TableCellProperties tableCellCtx = create_tcPr(tap);
                    if (!tableCellCtx.isEmpty()) {
                        int ppid = cp.addTableCellProperties(tableCellCtx);
                        override.setTableCellProperties(ppid);
                    }
                } // if

                // store TableStyleOverride
                overrides.setOverride(i, override);
            } // if (pExistTableStyleOverride == true)
        } // for
        return tableStyle;
    }

    /**
     * Each isSet helper is null-guarded at every level, so an STD lacking a PAP, CHP, TAP or
     * tblStylePr simply reports false for every slot.
     */
    private static boolean isSet_tblStylePr_pPr(PAP _pap, int pos){
        if(_pap != null && _pap.get_tblStylePr() != null && _pap.get_tblStylePr()._pap[pos] != null)
            return true;
        else
            return false;
    }
    private static boolean isSet_tblStylePr_rPr(CHP _chp, int pos){
        if(_chp != null && _chp.get_tblStylePr() != null && _chp.get_tblStylePr()._chp[pos] != null)
            return true;
        else
            return false;
    }
    private static boolean isSet_tblStylePr_tblPr(TAP _tap, int pos){
        if(_tap != null && _tap.get_tblStylePr() != null && _tap.get_tblStylePr()._tap[pos] != null)
            return true;
        else
            return false;
    }

    /** <p>create paragraph properties  (pPr). </p>
     * @param    pap    : PAP Object.[PAP.isEmpty() == false]
     */
    ParagraphProperties create_pPr(PAP pap)
    {
        ParagraphProperties pPr = new ParagraphProperties();
        // XCParagraph.start_pPr fills the new object in place; the caller decides whether an empty
        // result is kept.
        XCParagraph.start_pPr(__worddoc, document, pap, pPr);
        return pPr;
    }

    /**
     * <p>add rPr elements in style's definition.</p>
     *
     * @param chp   : Instance having rPr elements.
     * @param std : style definition the properties belong to.
     */
    RunProperties create_rPr(CHP chp, STD std) {
        RunProperties pRpr = new RunProperties();
        // The STD is passed so XCRun can relate the run properties to the style being built; no
        // paragraph properties are given.
        XCRun.set_rPr(this.__worddoc, std, null, chp, pRpr, document);
        return pRpr;
    }

    private TableProperties create_tblPr(TAP tap)
    {
        TableProperties tableCtx = new TableProperties();
        // A fresh XCTable is made per call and its own __tableStyleId and __fBody field values are
        // fed back into set_tblPr as arguments.
        XCTable xct = new XCTable(__worddoc, document);
        xct.set_tblPr(tap, tableCtx, xct.__tableStyleId, xct.__fBody);
        return tableCtx;
    }

    private TableRowProperties create_trPr(TAP tap)
    {
        TableRowProperties tableRowCtx = new TableRowProperties();
        XCTable xct = new XCTable(__worddoc, document);
        // As for table properties, row properties come from a new XCTable using its own __fBody
        // value.
        xct.set_trPr(tap, tableRowCtx, xct.__fBody);
        return tableRowCtx;
    }

    private TableCellProperties create_tcPr(TAP tap)
    {
        TableCellProperties tableCellCtx = new TableCellProperties();
        XCTable xct = new XCTable(__worddoc, document);
        // Cell properties are read for cell index 0 of the TAP only.
        xct.set_tcPr(tap, tableCellCtx, 0, xct.__fBody);
        return tableCellCtx;
    }
}
