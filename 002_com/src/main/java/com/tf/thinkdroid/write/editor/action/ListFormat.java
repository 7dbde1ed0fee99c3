/*
 * Toggles bullet and numbering list formatting on the paragraphs of the current selection, and
 * marks which list actions appear selected for the paragraph at the caret. doIt maps the action ID
 * to a list-style identifier (LSID) and calls perform, or calls removeListPr for the two "none"
 * actions. perform then decides whether to remove the list, restyle an existing list, join a
 * neighbouring list, or start a new list instance, and hands mixed multi-paragraph selections to
 * applyAll. Both paths get list instances from createListInstanceIfNecessary, and most edits are
 * bracketed by startGroupEvent/endGroupEvent pairs on the document. The last explicitly chosen
 * bullet and numbering LSIDs live in static fields shared by all instances, and the generic bullet
 * and numbering commands fall back to them. onPrepareActionState runs separately and only reads
 * the document to set each action's selected state.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.base.TFLog;
import com.tf.common.i18n.TFLocale;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Document;
import com.tf.write.model.Position;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.list.ListUtils;
import com.tf.write.model.properties.List;
import com.tf.write.model.properties.ListDef;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.Lists;
import com.tf.write.model.properties.Lvl;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.TableCellPropertiesResolver;
import com.tf.write.model.struct.Tabs;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles toggling list format.
 * 
 */
public final class ListFormat extends WriteEditModeAction {

    /**
     * Last explicit LSID looked up with isBullet true. It is static, so every ListFormat instance
     * shares it. It stays null until the first explicit bullet choice; until then, DEFAULT_BULLET
     * resolves to a fixed built-in identifier.
     */
    private static String selected_Bullet;

    /**
     * Last explicit LSID looked up with isBullet false. Every numbering action goes through the
     * three-argument perform, which passes false, so each of them updates this field. While null,
     * DEFAULT_NUMBERING resolves to a fixed built-in identifier.
     */
    private static String selected_Numbering;

    /**
     * The activity and action ID go to the superclass. doIt and onPrepareActionState later branch
     * on mActionID to pick the list style and the action whose state they update.
     */
    public ListFormat(WriteEditorActivity activity, int actionID) {
        super(activity, actionID);
    }

    /**
     * Applies the list to every paragraph from the given offset to the end of the range. If the paragraph just
     * before the range has a list with the same definition, that list is continued.
     * 
     * @param lsid
     *            LSID of the list
     * @param range
     *            Range to apply
     * @param paragraphOffset
     *            offset of the first paragraph
     * @param document
     *            document
     * @throws BadLocationException
     */
    private void applyAll(String lsid, Range range, int paragraphOffset, Document document, boolean isBul)
            throws BadLocationException {

        final PropertiesPool propertiesPool = document.getPropertiesPool();
        Story bodyStory = document.getStory(range.getStory());
        boolean removeParaIndent = false;
        // ilfo and ilvl are fixed once, before the loop, from the paragraph just before the first
        // one. The loop then reuses them for every paragraph, although ilvl can move up or down as
        // paragraph indents change.
        int ilfo = 0;
        int ilvl = 0;
        final int endOffset = range.getEndOffset();

        // Opens the outer group for the whole operation. It is closed at the end of the method
        // after the optional first-paragraph fix-up.
        document.startGroupEvent(range);
        Story.Element firstElem = bodyStory.getParagraphElement(paragraphOffset);
        // Offset start-1 looks up the paragraph just before the first one. When this yields null,
        // the outer else branch runs and a list of the chosen definition is found or created at
        // level 0.
        Story.Element prevParaElem = bodyStory.getParagraphElement(firstElem.getStartOffset() - 1);
        ListDef listDef;
        if (prevParaElem != null) {
            ListProperties lp = ParagraphPropertiesResolver.getListPr(prevParaElem);

            if (lp != null) {
                // For the generic commands, the chosen definition is the previous paragraph's own
                // definition. Its LSID then always matches the check below, so a generic command
                // continues the neighbouring list whatever that list's style.
                if ("DEFAULT_NUMBERING".equals(lsid) || "DEFAULT_BULLET".equals(lsid)) {
                    listDef = ListUtils.getListDef(propertiesPool, lp.getIlfo());
                } else {
                    listDef = getListDefByLsdi(lsid, document, isBul);

                }
                ListDef prevListDef = ListUtils.getListDef(propertiesPool, lp.getIlfo());
                //This logic is used for the case, "First level item A" + Selection + "Second level item B". 
                //The selection must be bulleted or numbered with a list of items A and B.
                if (prevListDef.getLsid().equals(listDef.getLsid())) {
                    ilfo = getListByListDef(propertiesPool, prevListDef).getIlfo();
                    ilvl = lp.getIlvl();
                } else {
                    ilfo = createListInstanceIfNecessary(document, range, listDef, false);
                    ilvl = 0;
                }
            } else {
                listDef = getListDefByLsdi(lsid, document, isBul);
                ilfo = createListInstanceIfNecessary(document, range, listDef, false);
                ilvl = 0;
            }
        } else {
            listDef = getListDefByLsdi(lsid, document, isBul);
            ilfo = createListInstanceIfNecessary(document, range, listDef, false);
            ilvl = 0;
        }

        // Left indent of the last paragraph that got list handling. It is null before the first
        // one and again after any skipped blank paragraph, so such paragraphs keep the current
        // level rather than being compared.
        Integer preParaIndent = null;

        while (paragraphOffset < endOffset) {
            Story.Element element = bodyStory.getParagraphElement(paragraphOffset);
            int paraIndent = 0;

            // Paragraphs in row-break table cells are skipped without resetting preParaIndent, so
            // the next paragraph is still compared with the one before the cell.
            if (inRowbreak(element)) // inside <w:rowBreak>
            {
                paragraphOffset = element.getEndOffset();
                continue;
            } else {
                ListProperties lp = ParagraphPropertiesResolver.getListPr(element);
                // Paragraphs already in a list are processed even when blank. Other paragraphs are
                // processed only when validParagraph accepts them, that is, when they sit in a
                // table cell or have non-blank text.
                if (lp != null || validParagraph(element, bodyStory)) {
                    ParagraphProperties pPr = propertiesPool.getParagraphProperties(element.getAttributes());

                    ParagraphProperties newPPr = null;
                    // With no pooled properties the paragraph starts from empty properties, and
                    // its indent counts as 0 in the comparison below.
                    if (pPr == null) {
                        newPPr = new ParagraphProperties();
                    } else {
                        newPPr = pPr.clone();
                        paraIndent = newPPr.getLeft();

                    }

                    // A paragraph's level follows its indent relative to the previous processed
                    // paragraph. Example: previous left 720 and this one 1440 raises ilvl by one,
                    // capped at 8. Previous 1440 and this one 720 lowers it by one, not below 0.
                    // Equal indents keep ilvl. Whenever the level changes, property 8 is dropped
                    // and the first paragraph is flagged for the same treatment after the loop.
                    if (preParaIndent != null) {
                        if (preParaIndent.intValue() > paraIndent) { // < decrease >                                    
                            if (ilvl > 0) {
                                --ilvl;
                            }
                            newPPr.remove(8);
                            removeParaIndent = true;
                        } else if (preParaIndent.intValue() < paraIndent) { // < Increase >                                  
                            if (ilvl < 8) {
                                ++ilvl;
                            }
                            removeParaIndent = true;
                            newPPr.remove(8);

                        }
                    }
                    // A paragraph already in a list is rewritten only when it belongs to another
                    // instance. The clone keeps its other list properties but takes the shared
                    // ilfo and the running ilvl. Paragraphs already in ilfo are left exactly as
                    // they are.
                    if (lp != null) {
                        if (lp.getIlfo() != ilfo) {
                            ListProperties newLp = (ListProperties) lp.clone();
                            newLp.setIlfo(ilfo);
                            newLp.setIlvl(ilvl);
                            newPPr.setListPr(newLp);
                            document.setParagraphAttributes(
                                    new Range(bodyStory.id, element.getStartOffset(), Position.Bias.Forward, element
                                            .getEndOffset(), Position.Bias.Backward), newPPr, true);
                        }
                    } else {
                        // A non-list paragraph with tab stops gets its level from its first tab
                        // position rather than from the running ilvl.
                        Tabs tabs = newPPr.getTabs();
                        if (tabs != null && tabs.getTabCount() > 0) {
                            int firstPos = tabs.getTab(0).getPosition();
                            int dowIlvl = 0;

                            // Detect the level according firstPos and Left.
                            Iterator<Lvl> level = listDef.getLvl().iterator();
                            while (level.hasNext()) {
                                Lvl lvl = level.next();
                                ParagraphProperties lvlPPr = propertiesPool
                                        .getParagraphProperties(lvl.getParagraphProperties());
                                if (lvlPPr == null) {
                                    dowIlvl = lvl.getIlvl();
                                    break;
                                } else {
                                    if (firstPos < lvlPPr.getLeft()) {
                                        dowIlvl = lvl.getIlvl();
                                        break;
                                    }
                                }
                            }
                            ListProperties newLp = new ListProperties();
                            newLp.setIlfo(ilfo);
                            newLp.setIlvl(dowIlvl);
                            newPPr.setListPr(newLp);
                            // The first argument 0 is the value every apply path in this class
                            // passes, while removeListPr passes 1. The indent of newPPr is
                            // adjusted for the new list properties before they are stored.
                            IndentActionHelper.modifyIndentWhenApplyOrCancelList(0, newPPr, newLp, propertiesPool);
                            document.setParagraphAttributes(
                                    new Range(bodyStory.id, element.getStartOffset(), Position.Bias.Forward, element
                                            .getEndOffset(), Position.Bias.Backward), newPPr, true);
                        } else { // We have to set both ilfo and ilvl.  

                            ListProperties newLp = new ListProperties();
                            newLp.setIlfo(ilfo);
                            newLp.setIlvl(ilvl);
                            newPPr.setListPr(newLp);
                            IndentActionHelper.modifyIndentWhenApplyOrCancelList(0, newPPr, newLp, propertiesPool);

                            document.setParagraphAttributes(
                                    new Range(bodyStory.id, element.getStartOffset(), Position.Bias.Forward, element
                                            .getEndOffset(), Position.Bias.Backward), newPPr, true);
                        }

                    }
                    // Only paragraphs that were actually processed update preParaIndent.
                    preParaIndent = paraIndent;
                } else {
                    preParaIndent = null;
                }
            }
            paragraphOffset = element.getEndOffset();
        }
        // The loop never compares the first paragraph with a predecessor. So if any level change
        // dropped property 8 elsewhere, it is also dropped here, starting from the first
        // paragraph's attributes as already updated by the loop.
        if (removeParaIndent) {
            ParagraphProperties pPr = propertiesPool.getParagraphProperties(firstElem.getAttributes());
            pPr = (pPr == null) ? new ParagraphProperties() : pPr.clone();
            pPr.remove(8);
            document.setParagraphAttributes(new Range(bodyStory.id, firstElem.getStartOffset(), Position.Bias.Forward,
                    firstElem.getEndOffset(), Position.Bias.Backward), pPr, true);
        }

        document.endGroupEvent();
    }

    /**
     * Returns the ilfo of the list instance for the given list definition, creating a new list definition and
     * list instance if there is none or if a new one is requested.
     */
    private int createListInstanceIfNecessary(Document document, Range range, ListDef listDef, boolean newOne) {
        final PropertiesPool propertiesPool = document.getPropertiesPool();
        // An existing instance is reused when one matches the definition. With newOne true, a new
        // definition and instance are made anyway so that numbering restarts.
        List lt = getListByListDef(propertiesPool, listDef);

        int ilfo = 0;
        if (lt == null || newOne) {
            // Group nested inside the caller's group; it covers adding both the definition and the
            // instance.
            document.startGroupEvent(range);
            ListDef newListDef = null;
            lt = new List();
            ArrayList<List> list = propertiesPool.getLists().getList();
            ArrayList<ListDef> listDefList = propertiesPool.getLists().getListDef();
            if (listDefList != null && listDefList.size() > 0) {
                // The new definition ID is one past the ID of the last entry in the pool's
                // definition list. Example: last ID 5 gives 6. The clone is what gets added, so
                // the passed definition, possibly a built-in one, is never put into the document
                // itself.
                int counter = listDefList.get(listDefList.size() - 1).getListDefID() + 1;

                newListDef = (ListDef) listDef.clone();
                newListDef.setListDefID(counter);

                StringBuilder sb = new StringBuilder();

                // The clone gets a fresh LSID of seven hex digits, each drawn from Math.random in
                // the range 0 to f. This makes its LSID differ from the source definition's in
                // most cases, so later LSID comparisons treat it as its own list.
                for (int i = 0; i < 7; i++) {
                    int num = (int) (Math.random() * 16);
                    sb.append(Long.toHexString(num));
                }
                newListDef.setLsid(sb.toString());
                document.addListDef(range, newListDef);
            } else {
                // When the document has no definitions yet, the clone gets ID 0 and keeps the
                // source LSID, because setLsid is not called on this path.
                newListDef = (ListDef) listDef.clone();
                newListDef.setListDefID(0);
                document.addListDef(range, newListDef);
            }
            // The new instance's ilfo is one past the last instance's ilfo, or 1 when there are
            // none. Example: last ilfo 3 gives 4. A created instance therefore never has ilfo 0,
            // which matches the ilfo > 0 checks elsewhere.
            if (list != null && list.size() > 0) {
                int counter2 = list.get(list.size() - 1).getIlfo() + 1;
                lt.setIlfo(counter2);
            } else {
                lt.setIlfo(1);
            }
            // ilst ties the instance to its definition by ID; getListByListDef follows this link
            // back.
            lt.setIlst(newListDef.getListDefID());

            document.addList(range, lt);
            document.endGroupEvent();
            ilfo = lt.getIlfo();
        } else {
            ilfo = lt.getIlfo();
        }
        return ilfo;
    }

    /**
     * Returns List corresponding to the given ListDef
     * 
     * @param propertiesPool
     * @param listDef
     * @return list
     */
    private static List getListByListDef(PropertiesPool propertiesPool, ListDef listDef) {
        // Instances are scanned in pool order, and entries whose ilst is -1 are ignored.
        int lstd = listDef.getListDefID();
        ArrayList<List> list = propertiesPool.getLists().getList();
        if (list != null) {
            Iterator<List> itr = list.iterator();
            List l;
            while (itr.hasNext()) {
                l = itr.next();
                if (l.getIlst() != -1) {
                    // The first instance whose ilst equals the definition ID decides the result.
                    // The definition at position ilst in the pool's list is fetched, and its LSID
                    // must equal the given definition's LSID, otherwise null is returned without
                    // checking later instances.
                    if (l.getIlst() == lstd) {
                        ListDef listDefByLst = propertiesPool.getLists().getListDef().get(l.getIlst());
                        if (listDef.getLsid().equals(listDefByLst.getLsid())) {
                            return l;
                        } else {
                            return null;
                        }
                    }
                }
            }
        }
        // Also reached when the pool has no instance list or no instance refers to this definition
        // ID.
        return null;
    }

    /**
     * Returns the list definition for the given LSID and remembers the last chosen bullet or numbering style.
     * 
     * @param lsid
     * @param document
     * @return list definition, or the first built-in one if none matches
     */
    private static ListDef getListDefByLsdi(String lsid, Document document, boolean isBullet) {
        ArrayList<ListDef> listDef;
        ListDef def;
        int listCount = 0;

        // The generic identifiers are replaced by the remembered last choices or fixed defaults,
        // and looking them up leaves the static fields unchanged. Any other LSID is recorded as
        // the last bullet or numbering choice, depending on isBullet.
        if ("DEFAULT_BULLET".equals(lsid)) { // Gets the last list style for CMD_LIST_BULLET_A.  
            lsid = selected_Bullet;
            if (lsid == null)
                lsid = "30AF605F";
        } else if ("DEFAULT_NUMBERING".equals(lsid)) { // Gets the last list style for CMD_LIST_NUMBERING_A.  
            lsid = selected_Numbering;
            if (lsid == null)
                lsid = "31FD6233";
        } else {
            // Sets the last list style for last numbering or CMD_LIST_BULLET_A.  
            if (isBullet) {
                selected_Bullet = lsid;
            } else {
                selected_Numbering = lsid;
            }
        }

        final PropertiesPool propertiesPool = document.getPropertiesPool();
        // The built-in list container is created on the pool the first time it is needed.
        if (propertiesPool.builtInLists == null) {
            propertiesPool.builtInLists = new Lists();
        }
        listDef = propertiesPool.builtInLists.getListDef();
        listCount = listDef.size();
        // Built-in definitions are searched first, so a built-in definition wins over a document
        // definition with the same LSID.
        for (int i = 0; i < listCount; i++) {
            def = listDef.get(i);
            if (lsid.equals(def.getLsid()))
                return def;
        }

        // Then the document's own definitions are searched, which include clones made by
        // createListInstanceIfNecessary.
        listDef = document.getPropertiesPool().getLists().getListDef();
        if (listDef != null) {
            listCount = listDef.size();
            for (int i = 0; i < listCount; i++) {
                def = listDef.get(i);
                if (lsid.equals(def.getLsid()))
                    return def;
            }
        }
        // When the LSID matches nothing, the first built-in definition is returned.
        listDef = propertiesPool.builtInLists.getListDef();
        return listDef.get(0);
    }

    /**
     * True only when the paragraph's direct parent is a table cell whose cell properties have the
     * row-break flag set.
     */
    private static boolean inRowbreak(Story.Element element) {
        Story.Element parent = element.getParentElement();
        if ((parent.getTag() == XML.Tag.w_tc)
                && (TableCellPropertiesResolver.getTableCellProperties(parent).isRowBreak())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes isBul false, so every numbering action that uses this overload records its LSID as
     * the last numbering choice.
     */
    private void perform(String lsid, Range range, AndroidDocument document) {
        perform(lsid, range, document, false);
    }

    /**
     * Executes the action.
     */
    private void perform(String lsid, Range range, AndroidDocument document, boolean isBul) {

        int ilfo;
        Story bodyStory = document.getStory(range.getStory());
        int start = range.getStartOffset();
        int end = range.getEndOffset();
        Story.Element element = bodyStory.getParagraphElement(start);
        try {
            // The selection branch runs when the range is not contained in the paragraph at its
            // start. A collapsed caret, or a range inside one paragraph, takes the
            // single-paragraph branch further down.
            if (element.getStartOffset() > start || element.getEndOffset() < end) // Selection
            {
                final PropertiesPool propertiesPool = document.getPropertiesPool();
                Story bodyStory_ = document.getStory(range.getStory());
                int start_ = range.getStartOffset();
                int end_ = range.getEndOffset();
                int offset = start_;
                int prevIlfo = -1;
                boolean allList = true;
                boolean singleList = true;
                boolean hasValidPara = false;

                // Finds the first paragraph that validParagraph accepts. If none exists,
                // hasValidPara stays false and the selection is left unchanged.
                while (offset < end_) {
                    Story.Element element_ = bodyStory_.getParagraphElement(offset);
                    if (validParagraph(element_, bodyStory_)) {
                        hasValidPara = true;
                        break;
                    }
                    offset = element_.getEndOffset();
                }

                // Leading blank paragraphs are trimmed off the range by moving its start to the
                // first accepted paragraph, keeping both biases, so they do not become list items.
                if (offset != start_ && offset < range.getEndOffset()) {
                    range = new Range(range.getStory(), offset, range.getMarkBias(), range.getEndOffset(),
                            range.getDotBias());
                }
                // Classifies the selection from the first accepted paragraph. allList stays true
                // only while every accepted paragraph has list properties, and singleList only
                // while they all share one ilfo. The scan stops at the first accepted paragraph
                // outside a list, and blank non-list paragraphs are passed over.
                while (offset < end_) {
                    Story.Element element_ = bodyStory_.getParagraphElement(offset);
                    if (inRowbreak(element_)) // inside <w:rowBreak>
                    {
                        offset = element_.getEndOffset();
                        continue;
                    }
                    ListProperties lp = ParagraphPropertiesResolver.getListPr(element_);
                    if (lp != null) {
                        if (prevIlfo != -1) {
                            if (prevIlfo != lp.getIlfo())
                                singleList = false;
                        }
                        prevIlfo = lp.getIlfo();
                        offset = element_.getEndOffset();
                    } else if (validParagraph(element_, bodyStory_)) {
                        allList = false;
                        if (singleList) {
                            singleList = false;
                        }
                        break;
                    } else {
                        offset = element_.getEndOffset();
                        continue;
                    }
                }

                // Three outcomes. Paragraphs all in one list are toggled off or restyled.
                // Paragraphs spread over several lists go to applyAll from the trimmed start. Any
                // paragraph outside a list sends applyAll from the untrimmed start.
                if (hasValidPara) {
                    if (allList) {
                        if (singleList) {
                            Story story = document.getStory(range.getStory());
                            int index = range.getStartOffset();
                            int offset1 = index;
                            int last = range.getEndOffset();
                            Story.Element startElement = story.getParagraphElement(index);
                            ListProperties lp = ParagraphPropertiesResolver.getListPr(startElement);
                            ListDef dow = null;
                            boolean isSameList = false;
                            // Looking up dow also records an explicit LSID as the last choice,
                            // even when the list is then toggled off. The current level's nfc is
                            // matched against the command: nfc 23 pairs with DEFAULT_BULLET and
                            // any other nfc with DEFAULT_NUMBERING.
                            dow = getListDefByLsdi(lsid, document, isBul);
                            ListDef ld = ListUtils.getListDef(propertiesPool, lp.getIlfo());
                            Lvl l = ListUtils.getlvl(propertiesPool, lp.getIlfo(), lp.getIlvl());

                            // If the current lsid is equal and lps remove the properties of the selection.
                            if (("DEFAULT_BULLET".equals(lsid) && (l.getNfc() == 23))
                                    || ("DEFAULT_NUMBERING".equals(lsid) && (l.getNfc() != 23))
                                    || ld.getTmpl().equals(dow.getTmpl())) {
                                isSameList = true;
                            }
                            if (isSameList) {
                                Story.Element endElement = story.getParagraphElement(range.getEndOffset());
                                Range paragraphRange = new Range(story.id, startElement.getStartOffset(),
                                        Position.Bias.Forward, endElement.getEndOffset(), Position.Bias.Backward);
                                removeListPr(paragraphRange, document);
                                return;
                            }

                            // Otherwise every accepted paragraph moves to one instance of the
                            // chosen definition, found or newly created, and each keeps its own
                            // level.
                            ilfo = createListInstanceIfNecessary(document, range, dow, false);
                            // Sets ListProperties.  
                            document.startGroupEvent(range);
                            while (offset1 < last) {
                                Story.Element element_ = story.getParagraphElement(offset1);
                                if (inRowbreak(element_)) {
                                    offset1 = element_.getEndOffset();
                                    continue;
                                } else if (validParagraph(element_, story)) {
                                    ListProperties newLp;
                                    ParagraphProperties pPr_ = propertiesPool.getParagraphProperties(element_
                                            .getAttributes());
                                    ParagraphProperties newPPr = null;

                                    if (pPr_ == null) {
                                        newPPr = new ParagraphProperties();
                                    } else {
                                        newPPr = pPr_.clone();
                                    }

                                    // lp holds the current paragraph's list properties. It starts
                                    // as the first paragraph's and is re-read for the next
                                    // paragraph at the bottom of the loop. A paragraph without one
                                    // gets new list properties at level 0.
                                    if (lp == null) {
                                        newLp = new ListProperties();
                                        newPPr.setListPr(newLp);
                                        newPPr.getListPr().setIlvl(0);
                                    } else {
                                        newLp = (ListProperties) lp.clone();
                                    }
                                    newLp.setIlfo(ilfo);
                                    newPPr.setListPr(newLp);
                                    document.setParagraphAttributes(new Range(story.id, element_.getStartOffset(),
                                            Position.Bias.Forward, element_.getEndOffset(), Position.Bias.Backward),
                                            newPPr, true);

                                } else {
                                    offset1 = element_.getEndOffset();
                                    continue;
                                }
                                offset1 = element_.getEndOffset();
                                // Return if the element is null.
                                if ((element_ = story.getParagraphElement(offset1)) == null) {
                                    break;
                                }
                                lp = ParagraphPropertiesResolver.getListPr(element_);
                            }
                            document.endGroupEvent();

                        } else {
                            // Several lists were found, so applyAll merges them, starting at the
                            // trimmed range start.
                            applyAll(lsid, range, range.getStartOffset(), document, isBul);
                        }
                    } else {
                        // start_ is the original range start, so applyAll begins before any
                        // trimmed blank paragraphs and skips them itself.
                        applyAll(lsid, range, start_, document, isBul);
                    }
                }
            } else { // No Selection

                final PropertiesPool propertiesPool = document.getPropertiesPool();
                Story story = null;
                int index = range.getStartOffset();
                int last = range.getEndOffset();
                story = document.getStory(range.getStory());
                Story.Element startElement = story.getParagraphElement(index);
                ListProperties lp = ParagraphPropertiesResolver.getListPr(startElement);
                // The caret paragraph is in a list. A generic command whose kind matches the
                // current level's nfc toggles the list off over the range; anything else switches
                // the style.
                if (lp != null && lp.getIlfo() > 0) {
                    Lvl l = ListUtils.getlvl(propertiesPool, lp.getIlfo(), lp.getIlvl());
                    if (((l.getNfc() == 23) && ("DEFAULT_BULLET".equals(lsid)))
                            || ((l.getNfc() != 23) && ("DEFAULT_NUMBERING".equals(lsid)))) {
                        removeListPr(range, document);
                    } else {
                        ListDef dow = null;
                        dow = getListDefByLsdi(lsid, document, isBul);

                        // For a collapsed caret the style change is delegated to setOverridingLvl
                        // with the current list properties and the chosen definition. A range
                        // inside the paragraph instead moves only this paragraph, at its current
                        // level, to a new instance.
                        if (index == last) {
                            document.setOverridingLvl(range, lp, dow);
                        } else {
                            document.startGroupEvent(range);
                            ilfo = createListInstanceIfNecessary(document, range, dow, true);
                            ListProperties lpClone = (ListProperties) lp.clone();
                            lpClone.setIlfo(ilfo);

                            ParagraphProperties ppClone = propertiesPool
                                    .getParagraphProperties(startElement.getAttributes()).clone();
                            ppClone.setListPr(lpClone);

                            document.setParagraphAttributes(
                                    new Range(story.id, startElement.getStartOffset(), Position.Bias.Forward, startElement
                                            .getEndOffset(), Position.Bias.Backward), ppClone, true);
                            document.endGroupEvent();
                        }
                    }
                } else {
                    // The caret paragraph is not in a list; this group is closed after whichever
                    // of the three branches below runs.
                    document.startGroupEvent(range);
                    // For a collapsed caret, the new item tries to join the nearest list above,
                    // across blank paragraphs.
                    if (index == last) // No Selection
                    {
                        int ilvl = 0;
                        ParagraphProperties pPr = null;
                        ListProperties lp_ = null;

                        // Walks backwards from the previous paragraph. It stops at the first
                        // paragraph with list properties, at the first whose text without
                        // SPECIAL_STRING is not just NEW_LINE_STRING, or when the lookup returns
                        // the same element again. Example: list item, two blank lines, then the
                        // caret finds the list item.
                        Story.Element previousElement = story.getParagraphElement(startElement.getStartOffset() - 1);
                        while (previousElement != null && startElement != previousElement) {
                            String value = story.getText(previousElement.getStartOffset(), previousElement
                                    .getEndOffset()
                                    - previousElement.getStartOffset());
                            value = value.replace(IDelimiterSymbols.SPECIAL_STRING, "");
                            lp_ = ParagraphPropertiesResolver.getListPr(previousElement);
                            pPr = propertiesPool.getParagraphProperties(previousElement.getAttributes());
                            if (lp_ != null) {
                                break;
                            } else if (!IDelimiterSymbols.NEW_LINE_STRING.equals(value)) {
                                lp_ = null;
                                break;
                            }
                            Story.Element beforeElement = story.getParagraphElement(previousElement.getStartOffset() - 1);
                            if (previousElement == beforeElement) {
                                break;
                            }
                            previousElement = beforeElement;
                        }

                        // When no list is found above, the paragraph right after is tried; its
                        // list properties may still be null.
                        if (lp_ == null) {
                            previousElement = story.getParagraphElement(startElement.getEndOffset());
                            if (previousElement != null && startElement != previousElement) {
                                lp_ = ParagraphPropertiesResolver.getListPr(previousElement);
                                pPr = propertiesPool.getParagraphProperties(previousElement.getAttributes());
                            }
                        }

                        ListDef list = null;
                        list = getListDefByLsdi(lsid, document, isBul);

                        ParagraphProperties pPa = propertiesPool.getParagraphProperties(startElement.getAttributes());
                        ParagraphProperties newPPa = null;
                        if (pPa == null) {
                            newPPa = new ParagraphProperties();
                        } else {
                            newPPa = pPa.clone();
                        }
                        // When a neighbour is in a list, a generic command of the same kind, or an
                        // explicit style with the neighbour's LSID, joins the neighbour's instance
                        // and level. Any other style gets an instance of the chosen definition at
                        // level 0.
                        if (lp_ != null) {
                            ListDef ld = ListUtils.getListDef(propertiesPool, lp_.getIlfo());
                            Lvl l = ListUtils.getlvl(propertiesPool, lp_.getIlfo(), lp_.getIlvl());
                            // Sets the ilAst for the next paragraph
                            if (("DEFAULT_BULLET".equals(lsid) && (l.getNfc() == 23))
                                    || ("DEFAULT_NUMBERING".equals(lsid) && (l.getNfc() != 23))) {
                                int a = getListByListDef(propertiesPool, ld).getIlfo();
                                ilfo = a;
                                ilvl = lp_.getIlvl();// Sets ilvl
                                // The neighbour's left indent is copied when it defines property
                                // 8; otherwise property 8 is removed from this paragraph.
                                if (pPr.isDefined(8)) {
                                    newPPa.setLeft(pPr.getLeft());
                                } else {
                                    newPPa.remove(8);
                                }
                            } else {
                                if (ld.getLsid().equals(list.getLsid())) {

                                    int a = getListByListDef(propertiesPool, ld).getIlfo();
                                    ilfo = a;
                                    ilvl = lp_.getIlvl();// Sets ilvl
                                    if (pPr.isDefined(8)) {
                                        newPPa.setLeft(pPr.getLeft());
                                    } else {
                                        newPPa.remove(8);
                                    }
                                } else {

                                    // Here li only feeds the indent adjustment. The list
                                    // properties actually stored are built after the branches from
                                    // ilfo and ilvl, and ilvl is still 0 on this path.
                                    ilfo = createListInstanceIfNecessary(document, range, list, false);
                                    ListProperties li = new ListProperties();
                                    li.setIlfo(ilfo);
                                    li.setIlvl(0);

                                    IndentActionHelper.modifyIndentWhenApplyOrCancelList(0, newPPa, li, propertiesPool);
                                }
                            }
                        } else {
                            // With no list above or below, a new instance is always created, so
                            // numbering starts fresh.
                            ilfo = createListInstanceIfNecessary(document, range, list, true);
                            ListProperties li = new ListProperties();
                            li.setIlfo(ilfo);
                            li.setIlvl(0);

                            IndentActionHelper.modifyIndentWhenApplyOrCancelList(0, newPPa, li, propertiesPool);
                        }
                        ListProperties newLp = new ListProperties();
                        newLp.setIlfo(ilfo);
                        newLp.setIlvl(ilvl);
                        newPPa.setListPr(newLp);
                        document.setParagraphAttributes(
                                new Range(story.id, startElement.getStartOffset(), Position.Bias.Forward, startElement
                                        .getEndOffset(), Position.Bias.Backward), newPPa, true);

                    } else if (("DEFAULT_BULLET" == lsid) || ("DEFAULT_NUMBERING" == lsid)) {
                        int ilvl = 0;
                        ParagraphProperties pPr = null;
                        ListProperties lp_ = null;

                        Story.Element previousElement = story.getParagraphElement(startElement.getStartOffset() - 1);
                        while (previousElement != null && startElement != previousElement) {
                            String value = story.getText(previousElement.getStartOffset(), previousElement
                                    .getEndOffset()
                                    - previousElement.getStartOffset());
                            lp_ = ParagraphPropertiesResolver.getListPr(previousElement);
                            pPr = propertiesPool.getParagraphProperties(previousElement.getAttributes());

                            if (lp_ != null) {
                                break;
                            } else if (!IDelimiterSymbols.NEW_LINE_STRING.equals(value)) {
                                lp_ = null;
                                break;
                            }
                            Story.Element beforeElement = story.getParagraphElement(previousElement.getStartOffset() - 1);
                            if (previousElement == beforeElement) {
                                break;
                            }
                            previousElement = beforeElement;
                        }

                        if (lp_ == null) {
                            previousElement = story.getParagraphElement(startElement.getEndOffset());
                            if (previousElement != null && startElement != previousElement) {
                                lp_ = ParagraphPropertiesResolver.getListPr(previousElement);
                                pPr = propertiesPool.getParagraphProperties(previousElement.getAttributes());
                            }
                        }
                        ListDef list = null;
                        list = getListDefByLsdi(lsid, document, isBul);

                        ParagraphProperties pPa = propertiesPool.getParagraphProperties(startElement.getAttributes());
                        ParagraphProperties newPPa = null;
                        if (pPa == null) {
                            newPPa = new ParagraphProperties();
                        } else {
                            newPPa = pPa.clone();
                        }

                        // Gets the last ilAst.
                        if (lp_ != null) {
                            // Unlike the caret case, the neighbour's list is joined whatever its
                            // nfc, so a generic bullet command can join a numbered list.
                            ListDef ld = ListUtils.getListDef(propertiesPool, lp_.getIlfo());
                            int a = getListByListDef(propertiesPool, ld).getIlfo();
                            ilfo = a;
                            ilvl = lp_.getIlvl();
                            if (pPr.isDefined(8)) {
                                newPPa.setLeft(pPr.getLeft());
                            } else {
                                newPPa.remove(8);
                            }
                        } else {
                            ilfo = createListInstanceIfNecessary(document, range, list, true);
                            ListProperties li = new ListProperties();
                            li.setIlfo(ilfo);
                            li.setIlvl(0);
                            IndentActionHelper.modifyIndentWhenApplyOrCancelList(0, newPPa, li, propertiesPool);
                        }
                        ListProperties newLp = new ListProperties();
                        newLp.setIlfo(ilfo);
                        newLp.setIlvl(ilvl);
                        newPPa.setListPr(newLp);
                        document.setParagraphAttributes(
                                new Range(story.id, startElement.getStartOffset(), Position.Bias.Forward, startElement
                                        .getEndOffset(), Position.Bias.Backward), newPPa, true);
                    } else { // Applies the clicked list style as a new list instance.
                        ListDef dow = null;
                        dow = getListDefByLsdi(lsid, document, isBul);
                        ParagraphProperties pPa = propertiesPool.getParagraphProperties(startElement.getAttributes());
                        ParagraphProperties newPPa = null;
                        if (pPa == null) {
                            newPPa = new ParagraphProperties();
                        } else {
                            newPPa = pPa.clone();
                        }
                        ilfo = createListInstanceIfNecessary(document, range, dow, true);
                        ListProperties li = new ListProperties();
                        li.setIlfo(ilfo);
                        li.setIlvl(0);

                        IndentActionHelper.modifyIndentWhenApplyOrCancelList(0, newPPa, li, propertiesPool);
                        newPPa.setListPr(li);
                        document.setParagraphAttributes(
                                new Range(story.id, startElement.getStartOffset(), Position.Bias.Forward, startElement
                                        .getEndOffset(), Position.Bias.Backward), newPPa, true);

                    }
                    document.endGroupEvent();
                }
            }
        } catch (BadLocationException e) {
            // The exception is logged rather than rethrown, so doIt still goes on to refresh the
            // view.
            TFLog.warn(TFLog.Category.WRITE, e.getMessage());
        }
    }

    /**
     * Removes the list property of the given range.
     * 
     * @param range
     *            range
     */
    private void removeListPr(Range range, Document document) {
        final PropertiesPool propertiesPool = document.getPropertiesPool();
        Story bodyStory = document.getStory(range.getStory());
        int offset = range.getStartOffset();
        int end = range.getEndOffset();

        // Opens the outer group for the whole removal; the element-level groups below nest inside
        // it.
        document.startGroupEvent(range);

        // The do-while handles the paragraph at the start even for a collapsed range. Example:
        // with the caret inside an item, start equals end and just that paragraph is cleared.
        do {
            Story.Element elem = bodyStory.getParagraphElement(offset);
            // Stops when there is no paragraph at the offset.
            if (elem == null) {
                return;
            }
            // Paragraphs in row-break cells are left unchanged.
            if (!inRowbreak(elem)) {
                ListProperties lp = ParagraphPropertiesResolver.getListPr(elem);

                if (lp != null) {
                    ParagraphProperties newPPr = propertiesPool
                            .getParagraphProperties(elem.getAttributes()).clone();
                    // Argument 1 selects the cancel variant of the indent adjustment, as opposed
                    // to 0 on the apply paths.
                    IndentActionHelper.modifyIndentWhenApplyOrCancelList(1, newPPr, lp, propertiesPool);

                    // The change is made through the element's own document inside its own group,
                    // and the same properties are then set once more on document.
                    Document workingDoc = elem.getDocument();
                    final PropertiesPool workingPropertiesPool = workingDoc.getPropertiesPool();

                    workingDoc.startGroupEvent(new Range(elem.getStory().id, elem.getStartOffset(),
                            Position.Bias.Forward, elem.getEndOffset(), Position.Bias.Backward));

                    ListProperties newLp;
                    ListProperties lp_ = newPPr.getListPr();

                    // Removes the numbering and restores the indent of the list level.
                    if (lp_ != null && lp_.getIlfo() > 0) {
                        newPPr.remove(1073741825);
                        Lvl l = ListUtils.getlvl(workingPropertiesPool, lp_.getIlfo(), lp_.getIlvl());
                        if (l != null) {
                            ParagraphProperties pPr = workingPropertiesPool
                                    .getParagraphProperties(l.getParagraphProperties());
                            if (pPr != null) {
                                int left = pPr.getLeft();
                                int first = pPr.getFirstLine();
                                newPPr.setLeft(left + first);
                            }
                        }
                    }

                    // Sets ilfo to 0 if the paragraph style has a list information.
                    ParagraphStyle style = (ParagraphStyle) workingPropertiesPool.getStyle(newPPr.getStyle());
                    boolean hasListPr = false;
                    while (style != null) {
                        ParagraphProperties pPr = workingPropertiesPool
                                .getParagraphProperties(style.getParagraphProperties());
                        if (pPr != null && pPr.getListPr() != null) {
                            hasListPr = true;
                            break;
                        }
                        style = (ParagraphStyle) workingPropertiesPool.getStyle(style.getBasedOn());
                    }

                    if (hasListPr) {
                        newLp = new ListProperties();
                        newLp.setIlfo(0);
                        newLp.setIlvl(0);
                        newPPr.setListPr(newLp);
                    }

                    workingDoc.setParagraphAttributes(
                            new Range(elem.getStory().id, elem.getStartOffset(), Position.Bias.Forward, elem
                                    .getEndOffset(), Position.Bias.Backward), newPPr, true);
                    workingDoc.endGroupEvent();
                    document.setParagraphAttributes(
                            new Range(elem.getStory().id, elem.getStartOffset(), Position.Bias.Forward, elem
                                    .getEndOffset(), Position.Bias.Backward), newPPr, true);
                }
            }
            offset = elem.getEndOffset();
        } while (offset < end);
        document.endGroupEvent();
    }

    /**
     * Accepts a paragraph whose direct parent is a table cell, or whose text is non-blank after
     * trim. Example: a paragraph holding only a line break is rejected unless it is in a cell.
     */
    private static boolean validParagraph(Story.Element element, Story story) throws BadLocationException {
        int start = element.getStartOffset();
        String value = story.getText(start, element.getEndOffset() - start);
        if ((element.getParentElement().getTag() == XML.Tag.w_tc) || (value != null && value.trim().length() != 0)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected final void doIt(TFAction.Extras param) {
        // Does nothing outside edit mode.
        if (getActivity().isEditMode()) {
            WriteEditorActivity writeEditorActivity = getActivity();
            AndroidDocument writeDoc = writeEditorActivity.getDocument();
            Range range = writeDoc.getSelection().current();

            int action = mActionID;
            // Both "none" actions remove list properties over the current selection, whatever the
            // list kind.
            if (action == R.id.write_action_list_bullet_none || action == R.id.write_action_list_numbering_none) {// Remove list.  
                removeListPr(range, writeDoc);
            } else if (action == R.id.write_action_list_bullets) {// Generic bullet.  
                // Generic bullets pass isBul true, while generic numbering uses the overload that
                // passes false. Neither changes the remembered choices.
                perform("DEFAULT_BULLET", range, writeDoc, true);
            } else if (action == R.id.write_action_list_numberings) {// Generic numbering.  
                perform("DEFAULT_NUMBERING", range, writeDoc);
            }
            // List Bullet
            else if (action == R.id.write_action_list_bullet_circle) {// Bullet list1.  
                // Explicit bullet styles pass true, so each one becomes the style later used by
                // the generic bullet command.
                perform("30AF605F", range, writeDoc, true);
            } else if (action == R.id.write_action_list_bullet_empty_circle) {// Bullet list2.  
                perform("227B1203", range, writeDoc, true);
            } else if (action == R.id.write_action_list_bullet_square) {// Bullet list3.  
                perform("030743A1", range, writeDoc, true);
            }
            // List Numbering
            else if (action == R.id.write_action_list_numbering_decimal_dot) {// Numbering 1,2,3..  
                // Explicit numbering styles pass false through the overload, so each one becomes
                // the style later used by the generic numbering command.
                perform("31FD6233", range, writeDoc);
            } else if (action == R.id.write_action_list_numbering_decimal_brace) {// Numbering 1) 2) 3)
                perform("49A32BFA", range, writeDoc);
            } else if (action == R.id.write_action_list_numbering_alpha_upper_dot) {// Numbering A.B.C
                perform("1C8965EE", range, writeDoc);
            } else if (action == R.id.write_action_list_numbering_alpha_lower_dot) {// Numbering a.b.c
                perform("47956CF7", range, writeDoc);
            } else if (action == R.id.write_action_list_numbering_alpha_lower_brace) {// Numbering a).b).c)
                perform("3FFA2CC3", range, writeDoc);
            } else if (action == R.id.write_action_list_numbering_roman_upper_dot) {// Numbering I.II.III.
                perform("1CCC767F", range, writeDoc);
            } else if (action == R.id.write_action_list_numbering_roman_lower_dot) {// Numbering i.ii.iii
                perform("6C3E5344", range, writeDoc);
            } else if (action == R.id.write_action_list_numbering_decimal_enclosed) {// Numbering (1)(2)
                perform("597A5CD3", range, writeDoc);
            } else {
                // The two remaining numbering styles are applied only when the system locale
                // language is "ko"; any other action ID leaves the document unchanged.
                String lang = TFLocale.getSystemLocaleLanguage();
                if (lang.equals("ko")) {
                    if (action == R.id.write_action_list_numbering_chosung_brace) {// Chosung )
                        perform("31D02D24", range, writeDoc);
                    } else if (action == R.id.write_action_list_numbering_ganada_brace) {// Gana)
                        perform("3AFC26C4", range, writeDoc);
                    }
                }
            }
            // The selection is read again after the edit, then made visible and the action bar
            // refreshed.
            range = writeEditorActivity.getDocument().getSelection().current();
            writeEditorActivity.ensureVisibility(range);
            writeEditorActivity.getRootView().updateActionbar();
        }
    }

    @Override
    public final void onPrepareActionState() {
        // Runs only for enabled actions, and only reads the document apart from setting selected
        // states.
        if (isEnabled()) {
            WriteEditorActivity writeEditorActivity = getActivity();
            AndroidDocument tfDoc = writeEditorActivity.getDocument();
            PropertiesPool propertiesPool = tfDoc.getPropertiesPool();
            Range area = tfDoc.getSelection().current();
            Story bodyStory = tfDoc.getStory(area.getStory());
            int offset = area.getStartOffset();
            int action = mActionID;
            // Only the paragraph at the selection start decides the state, even for
            // multi-paragraph selections.
            Story.Element startElement = bodyStory.getParagraphElement(offset);
            ListProperties lp = ParagraphPropertiesResolver.getListPr(startElement);
            if (lp != null && lp.getIlfo() > 0) {
                // When the level cannot be resolved, the action's selected state is left as it
                // was.
                Lvl l = ListUtils.getlvl(propertiesPool, lp.getIlfo(), lp.getIlvl());
                if (l != null) {
                    Integer action_ = null;
                    // The level's tplc code is mapped to the specific action for that style;
                    // unrecognised codes leave action_ null, which goes to the else branch.
                    String lvl = l.getTplc();
                    if ("0409000F".equals(lvl))// Numbering 1,2,3..
                        action_ = R.id.write_action_list_numbering_decimal_dot;
                    else if ("6F36D066".equals(lvl))// Numbering 1) 2) 3)
                        action_ = R.id.write_action_list_numbering_decimal_brace;
                    else if ("04090019".equals(lvl))// Numbering A.B.C
                        action_ = R.id.write_action_list_numbering_alpha_upper_dot;
                    else if ("4392858C".equals(lvl))// Numbering a.b.c
                        action_ = R.id.write_action_list_numbering_alpha_lower_dot;
                    else if ("3E7ED196".equals(lvl))// Numbering a).b).c)
                        action_ = R.id.write_action_list_numbering_alpha_lower_brace;
                    else if ("0409001B".equals(lvl))// Numbering i.ii.iii
                        action_ = R.id.write_action_list_numbering_roman_lower_dot;
                    else if ("04090013".equals(lvl))// Numbering I.II.III.
                        action_ = R.id.write_action_list_numbering_roman_upper_dot;
                    else if ("04090001".equals(lvl))
                        action_ = R.id.write_action_list_bullet_circle;
                    else if ("04090003".equals(lvl))
                        action_ = R.id.write_action_list_bullet_empty_circle;
                    else if ("04090005".equals(lvl))
                        action_ = R.id.write_action_list_bullet_square;

                    // When this action is the one matching the level's tplc, it is selected, and
                    // the generic numberings or bullets action for its family is selected too.
                    if (action_ != null && action_ == action) {
                        getActivity().getAction(action).setSelected(true);
                        if (action == R.id.write_action_list_numberings
                                || action == R.id.write_action_list_numbering_decimal_dot
                                || action == R.id.write_action_list_numbering_decimal_brace
                                || action == R.id.write_action_list_numbering_alpha_upper_dot
                                || action == R.id.write_action_list_numbering_alpha_lower_dot
                                || action == R.id.write_action_list_numbering_alpha_lower_brace
                                || action == R.id.write_action_list_numbering_roman_upper_dot
                                || action == R.id.write_action_list_numbering_roman_lower_dot)
                            getActivity().getAction(R.id.write_action_list_numberings).setSelected(true);
                        else if (action == R.id.write_action_list_bullets
                                || action == R.id.write_action_list_bullet_circle
                                || action == R.id.write_action_list_bullet_empty_circle
                                || action == R.id.write_action_list_bullet_square)
                            getActivity().getAction(R.id.write_action_list_bullets).setSelected(true);
                        else
                            getActivity().getAction(action).setSelected(false);

                    } else {
                        // Otherwise this action is deselected. Then, if the level's nfc is 23 and
                        // the action is in the bullet family, the generic bullets action is
                        // selected. If the nfc is not 23 and the action is in the numbering
                        // family, the generic numberings action is selected.
                        getActivity().getAction(action).setSelected(false);
                        if (l.getNfc() == 23) {
                            if (action == R.id.write_action_list_bullets
                                    || action == R.id.write_action_list_bullet_circle
                                    || action == R.id.write_action_list_bullet_empty_circle
                                    || action == R.id.write_action_list_bullet_square)
                                getActivity().getAction(R.id.write_action_list_bullets).setSelected(true);
                            else
                                getActivity().getAction(action).setSelected(false);

                        } else if (action == R.id.write_action_list_numberings
                                || action == R.id.write_action_list_numbering_decimal_dot
                                || action == R.id.write_action_list_numbering_decimal_brace
                                || action == R.id.write_action_list_numbering_alpha_upper_dot
                                || action == R.id.write_action_list_numbering_alpha_lower_dot
                                || action == R.id.write_action_list_numbering_alpha_lower_brace
                                || action == R.id.write_action_list_numbering_roman_upper_dot
                                || action == R.id.write_action_list_numbering_roman_lower_dot)
                            getActivity().getAction(R.id.write_action_list_numberings).setSelected(true);
                        else
                            getActivity().getAction(action).setSelected(false);
                    }

                }
            }

            else {
                // The paragraph is not in a list, or has ilfo 0, so only the two "none" actions
                // show as selected.
                if (action == R.id.write_action_list_bullet_none || action == R.id.write_action_list_numbering_none)
                    getActivity().getAction(action).setSelected(true);
                else
                    getActivity().getAction(action).setSelected(false);
            }
        }

    }
}
