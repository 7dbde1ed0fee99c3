/*
 * Writes a run's font choices as a w:rFonts element and hands the attributes to the inherited
 * HFontsElt export. clone and equals both work on the five font fields: ascii, cs, fareast, h_ansi
 * and hint.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;

import java.io.IOException;

public final class W_rFonts extends HFontsElt implements Cloneable {

    public final void exportXML(final W_wordDocument wordDocument, 
								final SimpleXmlSerializer simpleXmlSerializer) throws IOException {
		if(Debug.DEBUG) Debug.ASSERT(needToExport(), "하나 이상의 속성은 설정해야하지 않을까???", true);
		// When needToExport() is false, nothing is written, not even an empty element.
		if(needToExport()) {
			simpleXmlSerializer.writeStartElement("w:rFonts");
			super.exportXML(wordDocument, simpleXmlSerializer);
			simpleXmlSerializer.writeEndElement();
		}
	}
	
	public final Object clone() {
		
		final W_rFonts rFonts = new W_rFonts();
		// The copy shares the same field objects as this instance rather than copying them deeply.
		if(this.ascii != null) rFonts.ascii = this.ascii;
		if(this.cs != null) rFonts.cs = this.cs;
		if(this.fareast != null) rFonts.fareast = this.fareast;
		if(this.h_ansi != null) rFonts.h_ansi = this.h_ansi;
		if(this.hint != null) rFonts.hint = this.hint;
		
		return rFonts;
	}
	
	public final boolean equals(final Object o) {
	    boolean result = false;
	    
	    do {
	        if(o instanceof W_rFonts) {
	            final W_rFonts rFonts = (W_rFonts)o;
	            // Each pair of fields counts as equal when both are null or when equals holds; an
	            // argument that is not a W_rFonts, including null, yields false.
	            final boolean ss1 = ascii == null ? rFonts.ascii == null : ascii.equals(rFonts.ascii);
	            final boolean ss2 = cs == null ? rFonts.cs == null : cs.equals(rFonts.cs);
	            final boolean ss3 = fareast == null ? rFonts.fareast == null : fareast.equals(rFonts.fareast);
	            final boolean ss4 = h_ansi == null ? rFonts.h_ansi == null : h_ansi.equals(rFonts.h_ansi);
	            final boolean ss5 = hint == null ? rFonts.hint == null : hint.equals(rFonts.hint);
	            
	            result = ss1 && ss2 && ss3 && ss4 && ss5;
	        }
	    } while(false);
	    
	    return result;
	}
}
