package com.tf.write.filter.rtf.destinations.comment;

import com.tf.base.TFLog;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.util.DTTMUtil;
import com.tf.write.filter.xmlmodel.aml.HRunContentComment;
import com.tf.write.filter.xmlmodel.w.HDate;

import java.util.Date;

/**
 * "\atndate" : The date and time of an annotation, given either as a
 * DTTM integer or as a time in milliseconds.
 *
 *
 * Group escape depth: \atndate -> 0 \*\atndate -> 1
 */
public final class Dst_ATNDATE extends Destination {

    /** The HRunContentComment. */    
    private HRunContentComment comment;
    
    /**
     * Constructor.
     * @param reader the RTF reader 
     * @param comment the HRunContentComment
     */
    public Dst_ATNDATE(RTFReader reader, HRunContentComment comment) {
        super(reader);
        this.comment = comment;
    }

    @Override
    public final void handleText(String text) {
        
        /* parses a DTTM integer first, then a time in milliseconds */
        
        try {
            // The DTTM integer is tried first; only text that does not fit an int is read as
            // milliseconds.
            int dttm = Integer.parseInt(text);
            comment._createdate = new HDate(DTTMUtil.parseDTTM(dttm));
        } catch (NumberFormatException e1) {
            try {
                long time = Long.parseLong(text);
                // Millisecond values are taken as time since the Java epoch.
                comment._createdate = new HDate(new Date(time));
            } catch (NumberFormatException e2) {
                // 변환에 실패하면 날짜를 null 로 둔다.
                comment._createdate = null;
                TFLog.debug(TFLog.Category.WRITE, "RTF DST_ATNDATE에서 날따 변환 오류");
            }
        }
    }
}
