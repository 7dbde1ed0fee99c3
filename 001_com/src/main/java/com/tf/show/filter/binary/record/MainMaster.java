/*
 * Master container that splits its color scheme atoms into the master's own scheme and the
 * remaining scheme list, and looks up extended bullet atoms by instance. setChildren has to run
 * after the children are added. getExMasterBullet walks a fixed chain of nested record types on
 * every call and keeps no cache.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;

import java.util.ArrayList;

public final class MainMaster extends PContainer {

    ArrayList<ColorSchemeAtom> m_schemeList;
    ColorSchemeAtom m_masterColor;

    public MainMaster(MHeader _header) {
        super(_header);
        m_schemeList = new ArrayList<ColorSchemeAtom>();
        m_masterColor = null;
    }

    @Override
    public final void setChildren() {
        // Clearing the list first means that calling setChildren again does not append the same
        // schemes twice.
        m_schemeList.clear();
        for (int i = 0; i < this.childCount; i++) {
            MRecord tempRecord = children[i];
            if (tempRecord instanceof ColorSchemeAtom) {
                m_schemeList.add((ColorSchemeAtom) tempRecord);
        }
        }

        // the last color scheme is the master's own scheme
        if (m_schemeList.size() != 0) {
            // The last scheme atom in child order becomes the master scheme and is taken out of
            // the list, so with three schemes two stay listed. With no schemes, m_masterColor
            // keeps its earlier value.
            ColorSchemeAtom temp = m_schemeList.get(m_schemeList.size() - 1);
            m_schemeList.remove(m_schemeList.size()-1);
            m_masterColor = temp;
            }
        }

    public final ColorSchemeAtom getMasterScheme() {
        return m_masterColor;
    }


    public final ArrayList<ColorSchemeAtom> getColorSchemeList() {
        return m_schemeList;
    }

    public final MAtom getExMasterBullet(int nextInstance) {
        MContainer cont = (MContainer) searchRecord(5000);
        if (cont == null) {
            return null;
        }

        MRecord[] children = cont.getChildren();
        for (int i = 0; i < cont.getChildCount(); i++) {
            if (children[i].getRecordType() != 5002) {
                continue;
            }

            MContainer tag = (MContainer) children[i];
            MRecord[] tagChildren = tag.getChildren();

            // Only tags with at least two children, whose first child is type 4026 and second is
            // type 5003, are searched; all other tags are skipped.
            if (tag.getChildCount() <= 1 || tagChildren[0].getRecordType() != 4026 || tagChildren[1].getRecordType() != 5003) {
                continue;
            }

            MContainer binData = (MContainer) tagChildren[1];
            MRecord[] binDataChildren = binData.getChildren();

            for (int j = 0; j < binData.getChildCount(); j++) {
                if (binDataChildren[j].getRecordType() != 4013) {
                    continue;
                }

                // Returns the first 4013 atom whose header instance matches, and the outer method
                // returns null if no tag holds such an atom.
                if (binDataChildren[j].getHeader().getInstance() == nextInstance) {
                    return (MAtom) binDataChildren[j];
                }

            }
        }

        return null;
    }
}
