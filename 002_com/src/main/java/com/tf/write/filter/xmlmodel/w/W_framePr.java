/*
 * Holds the optional frame properties of a paragraph and writes them as attributes of a single
 * w:framePr element. Each setter stores a boxed value in one shared Hashtable under a fixed string
 * key, and each getter reads that key back, returning null when it was never set. exportXML walks
 * the properties in a fixed order, skips every null one, and maps enumerated codes to attribute
 * text through constant tables or inline switches. clone copies the table so that a copy can be
 * changed on its own.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.IAnchor;
import com.tf.write.constant.IFrameValue;
import com.tf.write.constant.IHeightRule;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;
import java.util.Hashtable;

/**
 * This represents w:framePr.
 *
 */
public final class W_framePr implements IXMLExporter, Cloneable {
    
    /**
     * Every key holds an Integer except anchor_lock, which holds a Boolean. A missing key is how
     * an unset property is represented, and the getters cast on read.
     */
    private Hashtable __properties = new Hashtable();
   
    public W_framePr() {}
   
    /**
     * Of the type IXMLExporter
     * @param parent
     * @param s
     * @throws InvalidFormatException
     * @throws IOException
     */
    public final void exportXML(W_wordDocument parent, SimpleXmlSerializer s) throws InvalidFormatException, IOException {
	// str is reassigned in every branch before it is tested, so text from an earlier attribute
	// never leaks into a later one.
	String str = null;
	s.writeStartElement("w:framePr");
	if (get_drop_cap() != null) {
	    int v = get_drop_cap();
	    // Codes 0..2 index IFrameValue.DROP_CAP_NAMES; any other stored code omits w:drop-cap.
	    switch(v) {
		case 0 :
		case 1 :
		case 2 :
		    str = IFrameValue.DROP_CAP_NAMES[v];
		    break;
		default :
		    str = null;
		    break;
	    }
	    if (str != null) {
		s.writeAttribute("w:drop-cap", str);
	    }
	}
	if (get_lines() != null) {
	    s.writeAttribute("w:lines", "" + get_lines().intValue());
	}
	if (get_w() != null) {
	    // w, h, vspace, hspace, lines, x and y are written as plain decimal text, so a stored
	    // width of 2880 becomes w:w="2880".
	    s.writeAttribute("w:w", "" + get_w().intValue());
	}
	if (get_h() != null) {
	    s.writeAttribute("w:h", "" + get_h().intValue());
	}
	if (get_vspace() != null) {
	    s.writeAttribute("w:vspace", "" + get_vspace().intValue());
	}
	if (get_hspace() != null) {
	    s.writeAttribute("w:hspace", "" + get_hspace().intValue());
	}
	if (get_wrap() != null) {
	    int v = get_wrap();
	    // Codes 0..5 map through IFrameValue.WARP_STR; any other code drops w:wrap.
	    switch(v) {
		case 0 :
		case 1 :
		case 2 :
		case 3 :
		case 4 :
		case 5 :
		    str = IFrameValue.WARP_STR[v];
		    break;
		default :
		    str = null;
		    break;
	    }
	    if (str != null) {
		s.writeAttribute("w:wrap", str);
	    }
	}

	if (get_vanchor() != null) {
	    // Anchors use only codes 1..3. getAnchorValueOf returns null for 0 or any other value, and
	    // that leaves the attribute out.
	    str = getAnchorValueOf(get_vanchor().intValue());
	    if (str != null) {
		s.writeAttribute("w:vanchor", str);
	    }
	}
	if (get_hanchor() != null) {
	    str = getAnchorValueOf(get_hanchor().intValue());
	    if (str != null) {
		s.writeAttribute("w:hanchor", str);
	    }
	}
	if (get_x() != null) {
	    s.writeAttribute("w:x", "" + get_x().intValue());
	}
	if (get_x_align() != null) {
	    // x-align has no inline code, unlike y-align, so the two switches number their codes
	    // differently: code 2 means right here but center for y-align.
	    switch(get_x_align().intValue()) {
		case 0 :
		    str = "left";
		    break;
		case 1 :
		    str = "center";
		    break;
		case 2 :
		    str = "right";
		    break;
		case 3 :
		    str = "inside";
		    break;
		case 4 :
		    str = "outside";
		    break;
		default :
		    str = null;
		    break;
	    }
	    if (str != null) {
		s.writeAttribute("w:x-align", str);
	    }
	}
	if (get_y() != null) {
	    s.writeAttribute("w:y", "" + get_y().intValue());
	}
	if (get_y_align() != null) {
	    switch(get_y_align().intValue()) {
		case 0 :
		str = "inline";
		break;
		case 1 :
		str = "top";
		break;
		case 2 :
		    str = "center";
		    break;
		case 3 :
		    str = "bottom";
		    break;
		case 4 :
		    str = "inside";
		    break;
		case 5 :
		    str = "outside";
		    break;
		default :
		    str = null;
		    break;
	    }
	    if (str != null) {
		s.writeAttribute("w:y-align", str);
	    }
	}
	if (get_h_rule() != null) {
	    int v = get_h_rule().intValue();
	    // h-rule codes 0..2 index IHeightRule.H_RULE_NAME. set_h_rule has no debug check, so this
	    // switch is the only place where out-of-range codes are filtered.
	    switch(v) {
		case 0 :
		case 1 :
		case 2 :
		    str = IHeightRule.H_RULE_NAME[v];
		    break;
		default :
		    str = null;
		    break;
	    }
	    if (str != null) {
		s.writeAttribute("w:h-rule", str);
	    }
	}
	if (get_anchor_lock() != null) {
	    str = "on";

	    if (str != null)
		s.writeAttribute("w:anchor-lock", str);
	}
	s.writeEndElement();
    }
    public final Boolean get_anchor_lock() {
	return (Boolean)__properties.get("anchor_lock");
    }
    public final Integer get_drop_cap() {
	return (Integer)__properties.get("drop_cap");
    }
    public final Integer get_h() {
	return (Integer)__properties.get("h");
    }
    public final Integer get_h_rule() {
	return (Integer)__properties.get("h_rule");
    }
    public final Integer get_hanchor() {
	return (Integer)__properties.get("hanchor");
    }
    public final Integer get_hspace() {
	return (Integer)__properties.get("hspace");
    }
    public final Integer get_lines() {
	return (Integer)__properties.get("lines");
    }
    public final Integer get_vanchor() {
	return (Integer)__properties.get("vanchor");
    }
    public final Integer get_vspace() {
	return (Integer)__properties.get("vspace");
    }
    public final Integer get_w() {
	return (Integer)__properties.get("w");
    }
    public final Integer get_wrap() {
	return (Integer)__properties.get("wrap");
    }
    public final Integer get_x() {
	return (Integer)__properties.get("x");
    }
    public final Integer get_x_align() {
	return (Integer)__properties.get("x_align");
    }
    public final Integer get_y() {
	return (Integer)__properties.get("y");
    }
    public final Integer get_y_align() {
	return (Integer)__properties.get("y_align");
    }
    public final void set_anchor_lock(boolean l) {
	if (Debug.DEBUG) {
	    Debug.ASSERT(l || !l, "Invalid anchor-lock...", true);
	}
	__properties.put("anchor_lock", l);
    }
    /**
     * The setters check ranges only when Debug.DEBUG is on and store the value either way. An
     * invalid code therefore still reaches exportXML, which then omits that attribute.
     */
    public final void set_drop_cap(int d) {
	if (Debug.DEBUG) {
	    boolean b = false;
	    switch(d) {
		case 0 :
		case 1 :
		case 2 :
		    b = true;
	    }
	    Debug.ASSERT(b, "Invalid drop-cap value", true);
	}
	__properties.put("drop_cap", new Integer(d));
    }
    
    /**
     * Sizes and spacing (h, hspace, vspace, w and lines) are asserted non-negative, while x and y
     * are stored without any check and may be negative.
     */
    public final void set_h(int h) {
	if (Debug.DEBUG) {
	    Debug.ASSERT((h >= 0), "Invalid h...", true);
	}
	__properties.put("h", new Integer(h));
    }
    public final void set_h_rule(int h) {
	__properties.put("h_rule", new Integer(h));
    }
    public final void set_hanchor(int h) {
	if (Debug.DEBUG) {
	    Debug.ASSERT(isValidAnchor(h), "Invalid hanchor...", true);
	}
	__properties.put("hanchor", new Integer(h));
    }
    public final void set_hspace(int h) {
	if (Debug.DEBUG) {
	    Debug.ASSERT((h >= 0), "Invalid hspace...", true);
	}
	__properties.put("hspace", new Integer(h));
    }
    public final void set_lines(int l) {
	if (Debug.DEBUG) {
	    Debug.ASSERT((l >= 0), "invalid lines value...", true);
	}
	__properties.put("lines", new Integer(l));
    }
    public final void set_vanchor(int v) {
	if (Debug.DEBUG) {
	    Debug.ASSERT(isValidAnchor(v), "Invalid vanchor...", true);
	}
	__properties.put("vanchor", new Integer(v));
    }
    public final void set_vspace(int v) {
	if (Debug.DEBUG) {
	    Debug.ASSERT((v >= 0), "Invalid vspace...", true);
	}
	__properties.put("vspace", new Integer(v));
    }
    public final void set_w(int w) {
	if (Debug.DEBUG) {
	    Debug.ASSERT((w >= 0), "Invalid w...", true);
	}
	__properties.put("w", new Integer(w));
    }
    public final void set_wrap(int w) {
	if (Debug.DEBUG) {
	    boolean b = false;
	    switch(w) {
		case 0 :
		case 1 :
		case 2 :
		case 3 :
		case 4 :
		case 5 :
		    b = true;
		    break;
		default:
		    break;
	    }
	    Debug.ASSERT(b, "Invalid wrap...", true);
	}
	__properties.put("wrap", new Integer(w));
    }
    public final void set_x(int x) {
	__properties.put("x", new Integer(x));
    }
    public final void set_x_align(int x) {
	if (Debug.DEBUG) {
	    boolean b = false;
	    switch(x) {
	    case 0 : 
	    case 1 : 
	    case 2 :
	    case 3 :
	    case 4 :
		b = true;
		break;
	    default:
		break;
	    }
	    Debug.ASSERT(b, "Invalid x-align...", true);
	}
	__properties.put("x_align", new Integer(x));
    }
    public final void set_y(int y) {
	__properties.put("y", new Integer(y));
    }
    public final void set_y_align(int y) {
	if (Debug.DEBUG) {
	    boolean b = false;
	    switch(y) {
	    case 0:
	    case 1:
	    case 2:
	    case 3:
	    case 4:
	    case 5:
		b = true;
		break;
	    default:
		break;
	    }
	    Debug.ASSERT(b, "Invalid y-align...", true);
	}
	__properties.put("y_align", new Integer(y));
    }
    /**
     * Accepts exactly the codes that getAnchorValueOf can name, which keeps the setter checks and
     * the export in step.
     */
    private static boolean isValidAnchor(int h) {
	boolean b = false;
	    switch(h) {
		case 1:
		case 2:
		case 3:
		b = true;
		break;
	}
	return b;
    }

    private static String getAnchorValueOf(int anchor) {
	String str = null;
	switch(anchor) {
	case 1:
	case 2:
	case 3:
	str = IAnchor.ANCHOR_NAME[anchor];
	break;
	}
	return str;
	
    }
    /**
     * Hashtable.clone copies the table but shares its values. Those values are immutable Integer
     * and Boolean objects, so later setter calls on either frame leave the other unchanged.
     */
    public final Object clone() {
	Hashtable h = (Hashtable)__properties.clone();
	W_framePr o = new W_framePr();
	o.__properties = h;
	return o;
    }
}
