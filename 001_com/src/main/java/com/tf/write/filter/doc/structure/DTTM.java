package com.tf.write.filter.doc.structure;

import com.tf.write.filter.xmlmodel.w.HDate;
import com.tf.write.model.struct.Struct;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * <pre>
 *  The DTTM (date/time) object from the .DOC format
 * </pre>
 */
public class DTTM {
    /** 6b minutes, from 0-59 : mint */

    private int _mint;
    /** 5b hours, from 0-23 : hr */

    private int _hr;
    /** 5b day of month, from 1-31 : dom */

    private int _dom;
    /** 4b month, from 1 (JAN) to 12 (DEC) : mon */

    private int _mon;
    /** 9b offset from 1900 : yr */

    private int _yr;

    public void setData(Struct stream, int start) {
        int iFirstWord = stream.getUINT16At(start);

        // Minutes occupy bits 0-5 and hours bits 6-10 of the first word; day of month takes the
        // top five bits.
        _mint = (iFirstWord & 0x003F) >> 0; // 0 ~ 5bit
        _hr = (iFirstWord & 0x07C0) >> 6; // 6 ~ 10bit
        _dom = (iFirstWord & 0xF800) >> 11; // 11 ~ 15 bit

        int iSecondWord = stream.getUINT16At(start + 2);
        _mon = (iSecondWord & 0x000F) >> 0; // 0 ~ 3 bit
        // The year is an offset from 1900, which is exactly what the deprecated Date constructor
        // expects, so it is passed unchanged.
        _yr = (iSecondWord & 0x1FF0) >> 4; // 4 ~ 12 bit
        // 13 ~ 15 bit : wdy - Day of week/0 : Sunday .. 6 : Saturday
    }

    public Date getDate() {
        // Month is stored 1-12 while Date takes 0-11, hence the minus one.
        java.util.Date date = new java.util.Date(_yr, _mon - 1, _dom, _hr, _mint);

        Calendar gc = new GregorianCalendar();
        gc.setTime(date);
        // Adding the local time zone offset in minutes shifts the locally built time, e.g. an
        // offset of -540 moves it nine hours back.
        gc.add(Calendar.MINUTE, date.getTimezoneOffset());
        date = gc.getTime();

        return date;
    }

    public static Date getDate(Date msd_date) {
        java.util.Date date = msd_date;

        Calendar gc = new GregorianCalendar();
        gc.setTime(date);
        gc.add(Calendar.MINUTE, date.getTimezoneOffset());
        date = gc.getTime();

        return date;
    }

    public HDate getHDate() {
        return new HDate(new java.util.Date(_yr, _mon - 1, _dom, _hr, _mint));
    }

    /**
     * Compares only the five decoded fields; the weekday bits are never kept.
     */
    public boolean equals(DTTM other) {
        return ((get_mint() == other.get_mint()) && (get_hr() == other.get_hr()) && (get_dom() == other.get_dom())
                && (get_mon() == other.get_mon()) && (get_yr() == other.get_yr()));
    }

    public int get_yr() {
        return _yr;
    }

    public int get_mint() {
        return _mint;
    }

    public int get_hr() {
        return _hr;
    }

    public int get_dom() {
        return _dom;
    }

    public int get_mon() {
        return _mon;
    }

}
