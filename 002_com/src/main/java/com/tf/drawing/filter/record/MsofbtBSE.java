/*
 * Describes one blip store entry. createBlipInfo fills the type codes, uid, size and reference
 * count from a blip, and either embeds the blip or leaves it out; the image accessors answer from
 * the embedded blip when one is present.
 */
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;
import com.seltatec.io.RoBinary;

public final class MsofbtBSE extends MAtom {
    public int btWin32 = 0;
    public int btMacOS = 0;
    public byte rgbUid[] = new byte[16];
    public short tag = 0x00FF;
    public long size;
    public long cRef;
    public long foDelay;
    public int usage = 0;
    public int cbName = 0;
    public int unused2 = 0xFE;
    public int unused3 = 0;

    /**
     * This is set only when a blip is embedded, by createBlipInfo or setBlipData.
     */
    private MsofbtBlip _blip = null;

    public MsofbtBSE(MHeader header) {
        super(header);
    }

    public final RoBinary getTFImageData() {
        return _blip == null ? null : _blip.getTFImageData();
    }

    public final void setBlipData(MsofbtBlip blip) {
        _blip = blip;
    }

    public final MsofbtBlip getBlipData() {
        return _blip;
    }

    /**
     * Without an embedded blip, the type is derived from btWin32 through DFUtil.
     */
    public final int getTFImageType() {
        return _blip != null ? _blip.getTFImageType() : DFUtil.getTFImageType(btWin32);
    }

    /**
     * Each image type sets the Windows code, the Mac code and the record instance together. An
     * unlisted type leaves all three unchanged but still takes the uid, size and count below.
     */
    public final void createBlipInfo(int imageType, MsofbtBlip blip, int storage, int repeat) {
        switch (imageType) {
        case 0:
        case 3:
        case 4:
        case 9:
            btWin32 = 6;
            btMacOS = 6;
            setRecordVerInstance(2, 6);
            break;
        case 1:
            btWin32 = 5;
            btMacOS = 5;
            setRecordVerInstance(2, 5);
            break;
        case 2:
            btWin32 = 3;
            btMacOS = 4;
            setRecordVerInstance(2, 3);
            break;
        case 6:
            btWin32 = 7;
            btMacOS = 7;
            setRecordVerInstance(2, 7);
            break;
        case 7:
            btWin32 = 2;
            btMacOS = 4;
            setRecordVerInstance(2, 2);
            break;
        case 8:
        case 10:
            btWin32 = 3;
            btMacOS = 4;
            setRecordVerInstance(2, 4);
            break;
        default:
            break;
        }

        rgbUid = blip.getUid();
        // the blip's record length plus its 8-byte header
        size = blip.getRecordLength() + 8L;

        cRef = repeat;

        // Storage 2 keeps a 36-byte record with no blip. Any other value embeds the blip and adds
        // its full size, for example 36 + 1000 + 8 = 1044.
        if (storage == 2) {
            setRecordLength(36);
        } else {
            _blip = blip;
            setRecordLength(36 + _blip.getRecordLength() + 8L);
        }
    }

    public final Object clone() {
        // The header is cloned, and rgbUid is copied byte by byte into the new record's own
        // 16-byte array, so the source needs at least 16 bytes.
        MsofbtBSE newBSE = new MsofbtBSE((MHeader) getHeader().clone());
        newBSE.btWin32 = btWin32;
        newBSE.btMacOS = btMacOS;
        for (int i = 0; i < 16; i++)
            newBSE.rgbUid[i] = rgbUid[i];
        newBSE.tag = tag;
        newBSE.size = size;
        newBSE.cRef = cRef;
        newBSE.foDelay = foDelay;
        newBSE.usage = usage;
        newBSE.cbName = cbName;
        newBSE.unused2 = unused2;
        newBSE.unused3 = unused3;

        return newBSE;
    }
}
