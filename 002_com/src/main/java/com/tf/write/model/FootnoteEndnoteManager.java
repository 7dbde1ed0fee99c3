/*
 * Tracks footnote and endnote reference runs in document order and assigns each note story its
 * display number. As a document listener it receives insert, remove and change events. From each
 * event's element edits it registers or drops reference leaves. After every change it renumbers
 * the references at or after the changed one. The two TreeSets keep the references sorted by start
 * offset. The two maps hold the current number for each note story ID. getNumber reads those maps
 * and formats the number, registering a reference first if it has none. getEndnotes lists the
 * endnote stories to place at a section.
 */
package com.tf.write.model;

import com.tf.base.TFLog;
import com.tf.write.constant.INumberFormatValue;
import com.tf.write.model.Story.Element;
import com.tf.write.model.Story.LeafElement;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.event.DocumentEvent;
import com.tf.write.model.event.DocumentListener;
import com.tf.write.model.properties.NotePropertiesResolver;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.undo.ElementEdit;
import com.tf.write.model.undo.event.UndoRedoDocumentEvent;
import com.tf.write.model.util.FormatUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.undo.UndoableEdit;

public final class FootnoteEndnoteManager implements DocumentListener {

    /**
     * Reference leaves ordered by start offset through mComparator; two leaves with the same start
     * offset count as one entry.
     */
    private TreeSet mFootnotes;
    private TreeSet mEndnotes;
    /**
     * Maps a note story ID to its assigned number.
     */
    private HashMap mFootnoteNumbers;
    private HashMap mEndnoteNumbers;
    private LeafElementComparator mComparator;

    public FootnoteEndnoteManager() {
        mComparator = new LeafElementComparator();
        mFootnotes = new TreeSet(mComparator);
        mEndnotes = new TreeSet(mComparator);
        mFootnoteNumbers = new HashMap();
        mEndnoteNumbers = new HashMap();
    }

    public final void insertUpdate(DocumentEvent e) {
        update(e);
    }

    public final void removeUpdate(DocumentEvent e) {
        update(e);
    }

    public final void changedUpdate(DocumentEvent e) {
        update(e);
    }

    /**
     * Handles both plain document events and undo/redo events, which carry their source event. Any
     * other event type is ignored.
     */
    private void update(DocumentEvent e) {
        // get document events
        DefaultDocumentEvent dde = null;
        if (e instanceof DefaultDocumentEvent) {
            dde = (DefaultDocumentEvent) e;
        } else if (e instanceof UndoRedoDocumentEvent) {
            dde = ((UndoRedoDocumentEvent) e).src;
        }
        if (dde == null) {
            return;
        }

        // find endnote and footnote references
        int size = dde.getSize();
        for (int i = 0; i < size; i++) {
            // Edits other than element edits carry no added or removed children and are skipped.
            UndoableEdit edit = dde.getEdit(i);
            if (!(edit instanceof ElementEdit)) {
                continue;
            }
            Element[] e1 = ((ElementEdit) edit).getChildrenRemoved();
            for (int j = 0; j < e1.length; j++) {
                Element e2 = e1[j];
                if (e2.isLeaf()) {
                    RunProperties rp = RunPropertiesResolver.getRunProperties(e2);
                    if (rp.getRunType() == 11) {
                        // footnote reference removed
                        update((LeafElement) e2, false, true);

                    } else if (rp.getRunType() == 12) {
                        // endnote reference removed
                        update((LeafElement) e2, true, true);
                    }
                } else {
                    // A removed branch can hold references at any depth, so every footnote and
                    // endnote inside its offset range is dropped.
                    removeAllInBranch(e2, true);
                    removeAllInBranch(e2, false);
                }
            }

            e1 = ((ElementEdit) edit).getChildrenAdded();
            for (int j = 0; j < e1.length; j++) {
                Element e2 = e1[j];
                // Added non-leaf children are skipped here.
                if (!e2.isLeaf())
                    continue;

                RunProperties rp = RunPropertiesResolver.getRunProperties(e2);
                if (rp.getRunType() == 11) {
                    // footnote reference inserted
                    update((LeafElement) e2, false, false);

                } else if (rp.getRunType() == 12) {
                    // endnote reference inserted
                    update((LeafElement) e2, true, false);
                }
            }
        }
    }

    /**
     * Because the set is sorted by offset, the scan stops at the first reference starting at or
     * past the branch end. Matches are collected first and removed afterwards, since removing from
     * a TreeSet while its iterator is running would make the iterator fail.
     */
    private void removeAllInBranch(Element branch, boolean isEndnote) {
        int start = branch.getStartOffset();
        int end = branch.getEndOffset();
        ArrayList removalList = new ArrayList();
        Iterator it = (isEndnote ? mEndnotes : mFootnotes).iterator();
        while (it.hasNext()) {
            LeafElement leaf = (LeafElement) it.next();
            int s = leaf.getStartOffset();
            if (s >= start && s < end) {
                removalList.add(leaf);
            } else if (s >= end) {
                break;
            }
        }
        if (removalList.size() > 0) {
            Iterator iterator = removalList.iterator();
            while (iterator.hasNext()) {
                LeafElement leaf = (LeafElement) iterator.next();
                if (isEndnote) {
                    removeEndnoteReference(leaf);
                } else {
                    removeFootnoteReference(leaf);
                }
            }
        }
    }

    private void removeEndnoteReference(LeafElement endnoteReference) {
        update(endnoteReference, true, true);
    }

    private void removeFootnoteReference(LeafElement footnoteReference) {
        update(footnoteReference, false, true);
    }

    /**
     * Adds or removes one reference, then renumbers every reference after it. A removal also
     * renumbers a reference at the same offset. If the set did not change (already present on add,
     * absent on remove), nothing is renumbered. A reference whose story suppresses its mark stops
     * the renumbering.
     */
    private void update(LeafElement reference, boolean isEndnote, boolean isRemoval) {
        TreeSet noteSet = (isEndnote ? mEndnotes : mFootnotes);
        boolean removed;
        if (isRemoval) {
            removed = noteSet.remove(reference);
        } else {
            removed = noteSet.add(reference);
        }
        if (!removed) {
            return;
        }
        HashMap numberMap = (isEndnote ? mEndnoteNumbers : mFootnoteNumbers);
        if (isRemoval) {
            // The removed story's number is dropped so getNumber no longer finds a stale value.
            Integer storyId = Integer.valueOf(RunPropertiesResolver.getRunProperties(reference).getStoryID());
            numberMap.remove(storyId);
        }

        FtnEdnStory ftnedn = (FtnEdnStory) reference.getDocument().getStory(
                RunPropertiesResolver.getRunProperties(reference).getStoryID());
        if (ftnedn != null && ftnedn.suppressRef)
            return;

        // Iterates in offset order, so each reference's predecessors have already been renumbered
        // when it is reached.
        Iterator iterator = noteSet.iterator();
        while (iterator.hasNext()) {
            LeafElement after = (LeafElement) iterator.next();
            if ((isRemoval && after.getStartOffset() <= reference.getStartOffset())
                    || (!isRemoval && after.getStartOffset() < reference.getStartOffset()))
                continue;

            Element section = after.getParentElementByTag(XML.Tag.wx_sect);
            int numRestart = NotePropertiesResolver.getNumRestart(section, isEndnote);
            // Page-restart numbering is not computed here; getNumber returns a marker for it
            // instead.
            if (numRestart == 2) {
                // EACH PAGE
                continue;
            }

            HashMap map = (isEndnote ? mEndnoteNumbers : mFootnoteNumbers);
            int storyId = RunPropertiesResolver.getRunProperties(after).getStoryID();
            Document doc = after.getDocument();
            // Default number when no earlier reference qualifies: the section's starting value.
            int startAt = NotePropertiesResolver.resolve(isEndnote, section, 1, null);
            LeafElement ref = null;
            // Finds the nearest earlier reference that counts. Stories that are missing or
            // suppressed are ignored. With restart-per-section only references in the same section
            // count; with continuous numbering any earlier one does.
            Iterator it = (isEndnote ? mEndnotes : mFootnotes).iterator();
            while (it.hasNext()) {
                LeafElement previous = (LeafElement) it.next();
                if (previous.getStartOffset() >= after.getStartOffset()) {
                    break;
                }

                FtnEdnStory ftnedn2 = (FtnEdnStory) doc.getStory(RunPropertiesResolver
                        .getRunProperties(previous).getStoryID());
                if (ftnedn2 == null || ftnedn2.suppressRef)
                    continue;

                // 1: restart each section, 0: continuous
                if ((numRestart == 1 && section == previous
                        .getParentElementByTag(XML.Tag.wx_sect))
                        || numRestart == 0) {
                    ref = previous;
                }
            }

            // The number is one more than the qualifying predecessor's. Example: continuous
            // numbering starting at 1 with footnotes at offsets 10, 50 and 90. Inserting the one
            // at 10 gives it 1; the one at 50 finds 10 and gets 2; the one at 90 gets 3.
            if (ref != null) {
                int storyID = RunPropertiesResolver.getRunProperties(ref).getStoryID();
                if (map.containsKey(storyID)) {
                    startAt = ((Number) map.get(storyID)).intValue() + 1;
                }
            }
            map.put(storyId, startAt);
        }
    }

    /**
     * Returns pairs of {story ID, 0} for the endnotes to lay out with the given section, or null
     * when there are none.
     */
    public final int[][] getEndnotes(Element section) {
        if (mEndnotes.isEmpty()) {
            return null;
        }

        int pos = NotePropertiesResolver.getPos(section, true);
        // With position value 2, only endnotes whose reference starts inside this section are
        // collected. Otherwise every endnote is returned, but only for the section that ends where
        // its parent ends.
        if (pos == 2) {
            int start = section.getStartOffset();
            int end = section.getEndOffset();
            ArrayList list = new ArrayList();
            Iterator iterator = mEndnotes.iterator();
            while (iterator.hasNext()) {
                LeafElement leaf = (LeafElement) iterator.next();
                int s = leaf.getStartOffset();
                if (s >= start && s < end) {
                    int[] arr = new int[2];
                    arr[0] = RunPropertiesResolver.getRunProperties(leaf).getStoryID();
                    arr[1] = 0;
                    list.add(arr);
                }
            }
            if (list.size() > 0) {
                int result[][] = new int[list.size()][];
                list.toArray(result);
                return result;
            }

        } else if (section.getEndOffset() == section.getParentElement().getEndOffset()) {
            int result[][] = new int[mEndnotes.size()][];
            Iterator iterator = mEndnotes.iterator();
            for (int i = 0; iterator.hasNext(); i++) {
                LeafElement leaf = (LeafElement) iterator.next();
                int arr[] = new int[2];
                arr[0] = RunPropertiesResolver.getRunProperties(leaf).getStoryID();
                arr[1] = 0;
                result[i] = arr;
            }
            return result;
        }
        return null;
    }

    /**
     * Returns the formatted number for a reference run, or one of the marker strings for
     * page-restart numbering and suppressed references.
     */
    public final String getNumber(Element reference, Element section) {
        int runType = RunPropertiesResolver.getRunProperties(reference).getRunType();
        // Run types 10 and 12 are treated as endnotes, all others as footnotes.
        boolean isEndnote = runType == 12 || runType == 10;

        String result;
        if (NotePropertiesResolver.getNumRestart(section, isEndnote) == 2) {
            // EACH PAGE
            return "!!EACH_PAGE!!";
        }

        int storyID;
        // For run types 9 and 10 the story ID comes from the element's own story rather than from
        // its run properties.
        if (runType != 9 && runType != 10) {
            storyID = RunPropertiesResolver.getRunProperties(reference).getStoryID();
        } else {
            storyID = reference.getStory().id;
        }

        FtnEdnStory ftnedn = (FtnEdnStory) reference.getDocument().getStory(storyID);
        if (ftnedn != null && ftnedn.suppressRef)
            return "!!SUPPRESS!!";

        HashMap map = (isEndnote ? mEndnoteNumbers : mFootnoteNumbers);
        int iNumber = 1;
        // A reference not yet numbered is registered on demand. Only run types 11 and 12 can be
        // registered this way. Any other type without a mapping falls through to the logged error
        // and is numbered 1.
        if (!map.containsKey(storyID)) {
            if (runType == 11) {
                update((LeafElement) reference, false, false);

            } else if (runType == 12) {
                update((LeafElement) reference, true, false);
            }
        }
        if (map.containsKey(storyID)) {
            iNumber = ((Number) map.get(storyID)).intValue();
        } else {
            TFLog.error(TFLog.Category.WRITE, "no mapped reference : " + reference,
                    new IllegalStateException());
        }
        // Endnotes pass 2 as the last argument to the resolver, footnotes pass null. The result
        // indexes FMT_VALUES.
        int format = NotePropertiesResolver.resolve(isEndnote, section, 3,
                isEndnote ? Integer.valueOf(2) : null);
        try {
            result = FormatUtil.formatAsNumberFormatValue(INumberFormatValue.FMT_VALUES[format],
                    iNumber);
        } catch (Throwable e1) {
            TFLog.error(TFLog.Category.WRITE, "format : " + format + ", number : " + iNumber, e1);
            result = String.valueOf(iNumber);
        }

        return result;
    }

    private static final class LeafElementComparator implements Comparator {
        LeafElementComparator() {

        }

        /**
         * Orders leaves by start offset only; leaves at the same offset, or a null argument,
         * compare as equal.
         */
        public final int compare(Object object, Object object1) {
            LeafElement e1 = (LeafElement) object;
            LeafElement e2 = (LeafElement) object1;
            int result = 0;
            if (e1 != null && e2 != null) {
                if (e1.getStartOffset() < e2.getStartOffset())
                    result = -1;
                else if (e1.getStartOffset() != e2.getStartOffset())
                    result = 1;
            }
            return result;
        }
    }
}
