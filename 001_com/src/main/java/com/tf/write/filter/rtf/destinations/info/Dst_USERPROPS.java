/*
 * Builds custom document properties from name, value and type control words. A name key opens a
 * Dst_PROPNAME, a value key opens a Dst_STATICVAL, and a type key sets proptype. Each pair becomes
 * a typed value in the customProps map only when the next name begins or this destination closes.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.dt.DT_boolean;
import com.tf.write.filter.xmlmodel.dt.DT_date;
import com.tf.write.filter.xmlmodel.dt.DT_number;
import com.tf.write.filter.xmlmodel.dt.DT_text;
import com.tf.write.filter.xmlmodel.o.CustomProperty;
import com.tf.write.filter.xmlmodel.o.O_CustomDocumentProperties;

public final class Dst_USERPROPS extends Destination {

  /**
   * customDocPr
   */
  private O_CustomDocumentProperties customDocPrs = null;

  /** Handling property name and value */
  private Dst_PROPNAME  propname  = null;
  private Dst_STATICVAL staticval = null;

  /**
   * proptype
   */
  private int proptype = 30;

  public Dst_USERPROPS(RTFReader reader, O_CustomDocumentProperties customDocPrs) {
    super(reader);
    this.customDocPrs = customDocPrs;
  }

  /**
   * @see com.tf.write.filter.rtf.destinations.Destination#handleControlWord(com.tf.write.filter.rtf.ControlWord)
   */
  public final boolean handleControlWord(final ControlWord controlWord) {
    boolean ret = true;
    switch (controlWord.getKey()) {
      case 943  :
        // Flushes the previous name and value before propname is replaced, because each pair is
        // kept only until the next name starts.
        if(propname != null)
          addProp();
        reader.changeDestination(propname = new Dst_PROPNAME(reader));
        break;
      case 1137 :
        reader.changeDestination(staticval = new Dst_STATICVAL(reader));
        break;
      default: ret = false;
    }
    return ret;
  }

  /**
   * @see com.tf.write.filter.rtf.destinations.Destination#handleControlWord(com.tf.write.filter.rtf.ControlWord, int)
   */
  public final boolean handleControlWord(final ControlWord controlWord, final int parameter) {
    boolean ret = true;
    switch (controlWord.getKey()) {
      // proptype is not reset after a property is added, so a type set once carries over to later
      // properties that give none.
      case 944  : proptype = parameter; break;
      default: ret = false;
    }
    return ret;
  }

  /**
   * @see com.tf.write.filter.rtf.destinations.Destination#close()
   */
  public final void close() {
  	// This flushes the last property, which no following name key would flush.
  	if(propname != null)
  	  addProp();
  }

  private void addProp() {
    if(propname != null && staticval != null) {
      Object obj = null;

      // Type 30 (the initial value) makes text, 3 and 5 make a number, 64 makes a date and 11
      // makes a boolean; any other type builds nothing, so the pair is dropped.
      switch(proptype) {
        case 30 :
          obj = new DT_text(propname.getPropname(), staticval.getStaticval());
          break;

        case 3  :
        case 5  :
          // A value that is not a valid double makes Double.parseDouble throw
          // NumberFormatException.
          obj = new DT_number(propname.getPropname(), Double.parseDouble(staticval.getStaticval()));
          break;

        case 64 :
          obj = new DT_date(propname.getPropname(), staticval.getStaticval());
          break;

        case 11 :
          // The result is true when the value is "1" or "true" in any case; "0" or "yes" give
          // false.
          obj = new DT_boolean(propname.getPropname(), Boolean.valueOf("1".equals(staticval.getStaticval())
              || Boolean.valueOf(staticval.getStaticval()).booleanValue()));
          break;

        default:
          if (Debug.DEBUG) {
            Debug.ASSERT(false, "invalid proptype(" + proptype + ")", true);
          }
      }

      if(obj != null) {
        O_CustomDocumentProperties docPrs = customDocPrs;
        if (Debug.DEBUG) {
          Debug.ASSERT(! docPrs.customProps.containsKey(((CustomProperty) obj).getName()), "The property already exists...", true);
        }

        // On a duplicate name the first value stays and later ones are ignored.
        if(! docPrs.customProps.containsKey(((CustomProperty) obj).getName())) {
          docPrs.customProps.put(((CustomProperty) obj).getName(), obj);
        }
      }
    }
  }
}
