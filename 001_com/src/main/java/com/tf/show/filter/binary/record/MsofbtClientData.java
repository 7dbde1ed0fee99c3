/*
 * Client-data container that, when its children are set, records the placeholder atom, notes
 * whether an animation record is present, and finds an extended-bullet info atom through the
 * nested record chain 5000, 5002, 5003 and then 4012.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.IClientData;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;

public final class MsofbtClientData extends MContainer implements IClientData {

    public boolean bAnimation;
    OEPlaceholderAtom m_placeHolder;
    MAtom m_exBulletInfoAtom;

    public MsofbtClientData() {
        super(null);
        bAnimation = false;
        m_placeHolder = null;
        m_exBulletInfoAtom = null;
    }

    public MsofbtClientData(MHeader _header) {
        super(_header);
        bAnimation = false;
        m_placeHolder = null;
        m_exBulletInfoAtom = null;
    }

    @Override
    public final void setChildren() {
        for (int i = 0; i < childCount; i++) {
            MRecord rec = children[i];
            // A later 3011 record overwrites an earlier one, and bAnimation is only ever set to
            // true here, never back to false.
            switch (rec.getRecordType()) {

            case 3011:
                m_placeHolder = (OEPlaceholderAtom) rec;
                break;

            case 4116:
                bAnimation = true;
                break;
            }
        }
        // Any level of the chain may be missing, and a missing level leaves m_exBulletInfoAtom
        // null.
        MContainer rec = (MContainer) searchRecord(5000);
        if (rec != null) {
            rec = (MContainer) rec.searchRecord(5002);
        }
        if (rec != null) {
            rec = (MContainer) rec.searchRecord(5003);
        }
        m_exBulletInfoAtom = rec == null ? null : (MAtom) rec.searchRecord(4012);

    }
}
