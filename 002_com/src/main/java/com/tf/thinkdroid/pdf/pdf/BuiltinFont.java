/*
 * Holds the metrics of one built-in font: its name, default base encoding, ascent, descent,
 * bounding box, flags and a render font. Glyph widths are kept in a table keyed by glyph name, and
 * getWidth returns null for a name that is not in the table.
 */
package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.render.RgxFont;

import java.util.Hashtable;

final class BuiltinFont
{
	String name;
	String defaultBaseEnc[];
	short ascent;
	short descent;
	short bbox[];
	int flags;
	private Hashtable<String, BuiltinFontWidth> widths;
	RgxFont rgxFont;

	/**
	 * Constructor : consists of font name, default base encoding, ascent, descent, bounding box info, widths, flags
	 */	
	BuiltinFont(String name, String defaultBaseEnc[], int ascent, int descent, int llx, int lly, int urx, int ury, 
			BuiltinFontWidth fontWidths[], int flags, RgxFont rgxFont)
	{
	  bbox = new short[4];
	  this.name = name;
	  this.defaultBaseEnc = defaultBaseEnc;
	  this.ascent = (short)ascent;
	  this.descent = (short)descent;
	  // The bounding box is stored as llx, lly, urx, ury, each narrowed to a short.
	  bbox[0] = (short)llx;
	  bbox[1] = (short)lly;
	  bbox[2] = (short)urx;
	  bbox[3] = (short)ury;
	  widths = new Hashtable<String, BuiltinFontWidth>(300);
	  // When two entries share a name, the later one replaces the earlier one.
	  for(int i = 0; i < fontWidths.length; i++)
		  widths.put(fontWidths[i].name, fontWidths[i]);

	  this.flags = flags;
	  this.rgxFont = rgxFont;
	}
	
	final BuiltinFontWidth getWidth(String glyphName)
	{
		return widths.get(glyphName);
	}
}
