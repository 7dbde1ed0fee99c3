/*
 * Reads a hyperlink record from a BIFF stream and adds the resulting CVHyperlink to the reader's
 * current sheet. The record holds a cell range, a flag word, and optional strings. The CVHyperlink
 * built from that word reports which strings are present. parse reads the strings in a fixed
 * order: description, target frame, then either a UNC path or a URL or file link, then a text
 * mark. If a reported piece is absent from the stream, every later read is shifted.
 */
package com.tf.cvcalc.filter.biff;

import com.tf.common.i18n.TFCharset;
import com.tf.cvcalc.doc.CVHyperlink;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.filter.biff.IBiffRecordReader;
import com.tf.spreadsheet.filter.biff.Record;

/**
 * Hyperlink Definition 
 */
public final class HlinkRecord extends Record {

    /**
     * the hyperlink
     */
    public CVHyperlink link;

    public HlinkRecord(ICalcBiffRecordReader reader) {
        super(reader);
    }

    @Override
    public final void parse() {
        IBiffRecordReader reader = m_reader;

        // Rows go into slots 0-1 and columns into slots 2-3, so CVRange receives the first row,
        // first column, last row and last column.
        int[] bound = new int[4];

        // first and last row of the ref range
        bound[0] = reader.readRow();
        bound[1] = reader.readRow();

        // first and last column of the ref range
        bound[2] = reader.readCol();
        bound[3] = reader.readCol();
        CVRange range = new CVRange(bound[0], bound[2], bound[1], bound[3]);
        // The 20 bytes between the range and the flag word are skipped unread.
        reader.skip(20);

        int linkCount = reader.readInt();
        link = new CVHyperlink(range, linkCount);

        try {

            String desc;

            if (link.isExistDescription()) {
                // The count that was read is doubled before readString. For example, 5 becomes 10.
                desc = reader.readString(reader.readInt() * 2);
                link.setDescription(desc.trim());
            }

            if (link.isExistTargetFrame()) {
                desc = reader.readString(reader.readInt() * 2);
                link.setTargetFrame(desc);
            }

            if (link.isExistUNCPath()) {
                desc = reader.readString(reader.readInt() * 2);
                link.setUNCPath(desc.trim());
            } else if (link.isExistLink()) {
                // The byte 0xe0 selects the URL form. Any other byte takes the local file form.
                boolean isURL = (reader.readByte() == 0xe0) ? true : false;
                link.setURLNotLocal(isURL);
                if (isURL) {
                    reader.skip(15);
                    int len = reader.readInt();
                    desc = reader.readString(len).trim();
                    // cut the URL at the first null character
                    int idx = -1;
                    // Trim has already removed trailing NULs, so this catches an inner one. For
                    // example, "ab\0cd" becomes "ab". If there is no NUL, idx stays -1 and the
                    // text is kept.
                    if (desc != null) {
                        for (int i = 0; i < desc.length(); i++) {
                            if (desc.charAt(i) == 0x00) {
                                idx = i;
                                break;
                            }
                        }
                    }
                    if (idx >= 0) {
                        desc = desc.substring(0, idx);
                    }
                    link.setURL(desc);
                } else {
                    reader.skip(15);
                    // upCount is stored together with the short path. That path is read in the
                    // application charset, while the extended path uses plain readString.
                    int upCount = reader.readShort();
                    int len = reader.readInt();
                    desc = reader.readString(len, TFCharset.getApplicationJavaCharsetName());
                    reader.skip(24);
                    int extend = reader.readInt();
                    link.setShortFilePath(upCount, desc.trim());

                    // A nonzero word after the 24 skipped bytes means an extended path follows. It
                    // starts with its length and then 2 skipped bytes.
                    if (extend != 0x00000000) {
                        len = reader.readInt();
                        reader.skip(2);
                        desc = reader.readString(len);
                        link.setExtendFilePath(desc.trim());
                    }
                }
            }

            if (link.isExistTextMark()) {
                desc = reader.readString(reader.readInt() * 2);
                link.setTextMark(desc.trim());
            }

            // The link is registered only after every read succeeds. Any exception, including a
            // failed CVSheet cast, drops it without notice, and the link field keeps the partly
            // filled object.
            CVSheet sheet = (CVSheet) reader.getSheet();
            sheet.getHyperlinkMgr().add(link);
        } catch (Exception ex) {
            // ignore
        }

    }
}
