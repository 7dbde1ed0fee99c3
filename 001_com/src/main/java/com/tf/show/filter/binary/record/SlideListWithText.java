/*
 * Groups a flat list of children into slides and then into text blocks. Each type 1011 persist
 * atom starts a slide that owns the records after it, and inside a slide each type 3999 header
 * starts a text block that owns the records after it. setChildren fills _slideList with one list
 * per slide, each holding one MContainer per text block; getSlide reads that list. getPersistAtom
 * finds the nth 1011 atom, and clone copies only three child types before running setChildren
 * again.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.show.filter.binary.util.FilterUtilities;

import java.util.ArrayList;

public final class SlideListWithText extends MContainer {

    ArrayList _slideList;

    public SlideListWithText(MHeader _header) {
        super(_header);
        _slideList = new ArrayList();
    }

    @Override
    public final void setChildren() {
        int slides = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (children[i].getRecordType() == 1011) {
                slides++;

            }
        }

        // number of records following each SlidePersistAtom
        int[] result = new int[slides];
        // temp starts at -1, so the children must begin with a 1011 atom; with children 1011, A,
        // B, 1011, C the counts come out as [2, 1].
        int temp = -1;
        for (int i = 0; i < getChildCount(); i++) {
            if (children[i].getRecordType() == 1011) {
                temp++;

                result[temp] = 0;

            } else {
                result[temp]++;

            }
        }

        ArrayList containers = new ArrayList();
        temp = -1;
        MContainer container;
        for (int i = 0; i < slides; i++) {
            // The first ++temp skips the persist atom itself, and the loop then adds the result[i]
            // records that follow it; with counts [2, 1], slide 0 gets indices 1 and 2 and slide 1
            // gets index 4.
            container = new MContainer(new MHeader());
            ++temp;
            for (int j = 0; j < result[i]; j++) {
                ++temp;
                container.addChild(children[temp]);
            }
            containers.add(container);
        }

        for (int i = 0; i < containers.size(); i++) {
            ArrayList slideText = createSlideText((MContainer) containers.get(i));

            // _slideList is only appended to and never cleared here, so each call to setChildren
            // adds the slides again.
            _slideList.add(slideText);
        }
    }

    private static ArrayList createSlideText(MContainer slideContainer) {
        int index = -1;
        ArrayList slideTextArr = new ArrayList();

        MRecord[] children = slideContainer.getChildren();
        int textNum = 0;
        for (int i = 0; i < slideContainer.getChildCount(); i++) {
            if (children[i].getRecordType() == 3999) {
                textNum++;

            }
        }
        // A slide with no records gives an empty list of text blocks.
        if (slideContainer.getChildCount() == 0)
            return slideTextArr;
        // The array is sized by the number of records, but only the first textNum entries are
        // filled and read.
        int[] result = new int[slideContainer.getChildCount()];
        int temp = -1;
        for (int i = 0; i < slideContainer.getChildCount(); i++) {
            if (children[i].getRecordType() == 3999) {
                // temp starts at -1, which requires a slide's first record to be a 3999 header.
                temp++;

                result[temp] = 0;

            } else {
                result[temp]++;

            }
        }
        MContainer slideText;
        for (int i = 0; i < textNum; i++) {
            index++;
            slideText = new MContainer(new MHeader());
            // Unlike the slide grouping, the 3999 header itself goes into the block, followed by
            // its records; the records H, a, H, b, c give the blocks [H, a] and [H, b, c].
            slideText.addChild(children[index]);
            for (int j = 0; j < result[i]; j++) {
                ++index;
                slideText.addChild(children[index]);
            }
            slideTextArr.add(slideText);
    }

        return slideTextArr;
    }

    public final ArrayList getSlide(int nSlideNum) {
        return (ArrayList) _slideList.get(nSlideNum);
    }

    public final SlidePersistAtom getPersistAtom(int textIdx) {

        int pageCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (children[i].getRecordType() == 1011) {

                // textIdx counts only 1011 atoms and starts from zero, and the method returns null
                // when there are fewer atoms than that.
                if (pageCount == textIdx) {
                    return (SlidePersistAtom) children[i];
                }
                pageCount++;
            }
        }
        return null;
    }

    @Override
    public final Object clone() {
        // Starts from a fresh 4080 record and copies only children of types 1011, 3999 and 4001,
        // leaving out any other type, so the clone's grouping can differ from the original's.
        SlideListWithText clone = (SlideListWithText) FilterUtilities.createRecord(4080);
        for (int i = 0; i < this.getChildCount(); i++) {
            switch (this.children[i].getRecordType()) {
                case 1011:
                    clone.addChild((SlidePersistAtom) ((SlidePersistAtom) this.children[i]).clone());
                    break;
                case 3999:
                    clone.addChild((TextHeaderAtom) ((TextHeaderAtom) this.children[i]).clone());
                    break;
                case 4001:
                    clone.addChild((StyleTextPropAtom) ((StyleTextPropAtom) this.children[i]).clone());
                    break;
            }
        }
        // Rebuilds _slideList of the clone from the children that were copied.
        clone.setChildren();
        return clone;
    }

}
