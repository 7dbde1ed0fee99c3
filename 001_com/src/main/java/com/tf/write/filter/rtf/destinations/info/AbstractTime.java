/*
 * Gathers date and time parts from control words and turns them into a Date when a subclass
 * closes. handleControlWord stores each part in a field, and getDate fills any gaps from the
 * current clock, builds the Date and then shifts it by the time-zone offset.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public abstract class AbstractTime extends Destination {

  private int year  = 0;
  private int month = 0;
  private int day   = 0;
  private int hour   = 0;
  private int minute = 0;
  private int second = 0;

  public AbstractTime(RTFReader reader) {
    super(reader);
  }

  /**
   * @see com.tf.write.filter.rtf.destinations.Destination#handleControlWord(com.tf.write.filter.rtf.ControlWord, int)
   */
  public final boolean handleControlWord(final ControlWord controlWord, final int parameter) {
    boolean ret = true;
    switch (controlWord.getKey()) {
      // Values are stored in the form the deprecated Date constructor expects: a zero-based month
      // and the year minus 1900, so a year of 2004 becomes 104 and month 3 becomes 2.
      case 686       : month  = parameter - 1; break;
      case 406       : day    = parameter; break;
      case 1384      : year   = parameter - 1900; break;
      case 562       : hour   = parameter; break;
      case 685       : minute = parameter; break;
      case 1049      : second = parameter; break;
      default: ret = false;
    }
    return ret;
  }

  public final Date getDate() {
    Date date = new Date();

    Calendar cal = new GregorianCalendar();
    cal.setTime(date);

    // fields that were not set are taken from the current time
    if(year <= 0) year = cal.get(Calendar.YEAR) - 1900;
    if(month <= 0) month = cal.get(Calendar.MONTH);
    if(day <= 0) day = cal.get(Calendar.DAY_OF_MONTH);
    if(hour <= 0) hour = cal.get(Calendar.HOUR_OF_DAY);
    if(minute <= 0) minute = cal.get(Calendar.MINUTE);
    if(second <= 0) second = cal.get(Calendar.SECOND);
    Date date_ = new Date(year, month, day, hour, minute, second);
    Calendar cal_ = new GregorianCalendar();
    cal_.setTime(date_);
    // getTimezoneOffset gives UTC minus local time in minutes, so in a zone at UTC+9 it is -540
    // and 10:00 local becomes 01:00.
    cal_.add(Calendar.MINUTE, date_.getTimezoneOffset());
    return cal_.getTime();
  }
}
