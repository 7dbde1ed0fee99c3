/*
 * Atom for an image bullet that holds two integer type fields and a blip, which is attached after
 * construction through setBlipData.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.record.MsofbtBlip;

public final class ImageBulletDataAtom extends MAtom {

    public int winType;
    public int macType;
    private MsofbtBlip _blip;

    public ImageBulletDataAtom(MHeader _header) {
        super(_header);
    }

    public final void setBlipData(MsofbtBlip blip) {
        _blip = blip;
    }

    public final MsofbtBlip getBlip() {
        return _blip;
    }

    @Override
    public final Object clone() {
        ImageBulletDataAtom clone = new ImageBulletDataAtom((MHeader) this.getHeader().clone());
        clone.winType = this.winType;
        clone.macType = this.macType;
        // The clone gets its own copy of the header, but it points to the same blip object as the
        // original.
        clone._blip = this._blip;
        return clone;
    }
}
