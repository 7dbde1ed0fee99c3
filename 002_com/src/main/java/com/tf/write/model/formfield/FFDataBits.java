/*
 * Unpacks the two flag bytes at the start of a form-field record. FFData reads them first and
 * branches on iType.
 */
package com.tf.write.model.formfield;

import com.tf.base.TFLog;
import com.seltatec.io.IoUtil;

import java.io.IOException;
import java.io.InputStream;

public final class FFDataBits {

    public boolean fOwnHelp;

    public int iRes;

    public int iType;

    public boolean iSize;

    public boolean fProt;

    public boolean fOwnStat;

    public boolean fHasListBox;

    public boolean fRecalc;

    public int iTypeTxt;

    public FFDataBits() {

    }

    public FFDataBits(InputStream is) {
        try {
            byte[] buffer = new byte[2];
            IoUtil.readFully(is, buffer, 0, 2);
            // The & masks make the sign of the byte irrelevant. For example, a first byte of 0x82
            // gives fOwnHelp true, iRes 0 and iType 2. On an IOException every field keeps its
            // default.
            fOwnHelp = (buffer[0]>>7&1) == 1;
            iRes = buffer[0]>>2&31;
            iType = buffer[0]&3;

            fHasListBox = (buffer[1]>>7&1) == 1;
            fRecalc = (buffer[1]>>6&1) == 1;
            iTypeTxt = (buffer[1]>>3&7);
            iSize = (buffer[1]>>2&1) == 1;
            fProt = (buffer[1]>>1&1) == 1;
            fOwnStat = (buffer[1]&1) == 1;
        } catch (IOException e) {
            TFLog.debug(TFLog.Category.WRITE, "exception on FFDataBits", e);
        }
    }
}
