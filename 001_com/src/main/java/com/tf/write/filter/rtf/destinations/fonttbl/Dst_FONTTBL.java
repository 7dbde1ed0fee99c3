/*
 * Builds the document's font list from the font table group. Each numbered font control word
 * flushes the name text gathered for the previous font, creates a new W_font and registers it with
 * the reader under that number. Later control words set family, charset and pitch on that current
 * font, and nested alternate-name and panose groups receive the same font object. When the table
 * closes, the last name is flushed and the reader's four style-sheet default font indices are
 * resolved to names and stored as the document's default fonts.
 */
package com.tf.write.filter.rtf.destinations.fonttbl;

import com.tf.common.i18n.MSFontCharset;
import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.util.CPGUtility;
import com.tf.write.filter.xmlmodel.w.HFontsElt;
import com.tf.write.filter.xmlmodel.w.W_defaultFonts;
import com.tf.write.filter.xmlmodel.w.W_font;

/**
 * RTF의 \fonttbl destination.<br>
 */
public final class Dst_FONTTBL extends Destination
{
    /**
     * 현재 처리중인 폰트.<br>
     */
    private W_font font = null;
    
    /**
     * 생성자.<p>
     */
    public Dst_FONTTBL(final RTFReader reader) {
        super(reader);
    }

    @Override
    public final void handleText(final String text) {
        // For clipboard imports, the (byte) cast keeps only the low 8 bits of each char, and the
        // bytes are rebuilt into a String with the platform default charset; otherwise the text is
        // appended unchanged.
        if (reader.isClipboardImport()) {
        	byte[] lbyte = new byte[text.length()];
        	for (int i = 0; i < lbyte.length; i++) {
        		lbyte[i] = (byte) text.charAt(i);
        	}
        	appendText(new String(lbyte));
        } else {
            appendText(text);
        }
    }

    @Override
    public final boolean handleControlWord(final ControlWord cword) {
    	// Family words overwrite the family name of the current font, so a numbered font word must
    	// already have created one; the last three keys hand the current font, or nothing, to a
    	// nested destination.
    	switch (cword.getKey()) {
    	case '\u01ad': 
    		font.set_familyName("Bidi");
    		return true;
    	case '\u01b0': 
    		font.set_familyName("Decorative");
    		return true;
    	case '\u01d5':
    		font.set_familyName("Modern");
    		return true;
        case '\u01d9':
    		font.set_familyName("Nil");
    		return true;
        case '\u01f1':
    		font.set_familyName("Roman");
    		return true;
        case '\u01f5':
    		font.set_familyName("Script");
    		return true;
        case '\u01f6':
    		font.set_familyName("Swiss");
    		return true;
        case '\u0578':
    		font.set_familyName("Tech");
    		return true;
    	// Destinations
    	case '\u01a9':
    		// \falt
    		reader.changeDestination(new Dst_FALT(reader, font));
    		return true;
    	case '\u01db':
        	// \*fontemb
    		reader.changeDestination(new Dst_FONTEMB(reader));
    		return true;
    	case '\u02f8':
    		// \panose
    		reader.changeDestination(new Dst_PANOSE(reader, font));
    		return true;
    	default:
    		return false;
    	}
    }
    
	@Override
	public final boolean handleControlWord(final ControlWord cword, final int param) {
		switch (cword.getKey()) {
		// A new font number ends the previous font, so its accumulated name is written before the
		// field is replaced; otherwise the text would land on the new font. For the first font the
		// field is still null and nothing is flushed.
		case '\u01a4':
			// \f
			if (font != null)
				setFontName();

			font = new W_font();
			// The font is registered before its name is known; the same object is filled in later,
			// so lookups by number see the final values.
			reader.putFont(param, font);
			return true;

		case '\u01af':
			if (Debug.DEBUG)
				Debug.ASSERT(font != null);

			// The raw charset number is stored; handleBytes here and in Dst_FALT later map it to a
			// Java charset to decode font-name bytes.
			font.set_charset(param);
			return true;

		case '\u01e9':
			// \fprq
			if (Debug.DEBUG)
				Debug.ASSERT(font != null);

			// Only pitch values 0, 1 and 2 are stored; any other value is still reported as
			// handled so it is not passed on, and only debug builds flag it.
			switch (param) {
			case 0:
				font.set_pitch(0);
				return true;
			case 1:
				font.set_pitch(1);
				return true;
			case 2:
				font.set_pitch(2);
				return true;
			default:
				if (Debug.DEBUG)
					Debug.ASSERT(false, "invalid fprq(" + param + ")", true);

				return true;
			}
		}
		// Reached for any parameterised key not matched above.
		return false;
	}

    /**
     * 누적된 fontname 을 적용한다.
     */
    private void setFontName() {
    	String value = null;
    	// The name is the buffer up to the first ';', e.g. "Body Font;" gives "Body Font"; when no
    	// ';' follows at least one character, the whole buffer is taken.
    	int idx = ((_CharBuffer.toString().indexOf(';')));
    	
    	if(idx > 0)
    		value = _CharBuffer.toString().substring(0, idx);
    	else
    		value = _CharBuffer.toString();
        if(font != null)
        	font.set_name(value);
        // Clearing the buffer keeps one font's name text from running into the next font's name.
        deleteText();
    }
    
	@Override
	public final void close() {
	    // The last font in the table has no following font word to flush it, so its name is
	    // written here before the defaults are resolved.
	    setFontName();

	    W_defaultFonts defaultFonts = new W_defaultFonts();
	    // Each of the four style-sheet default indices is -1 when unset; a set index with no
	    // registered font also leaves that slot unassigned.
	    if( reader.getDstRTF().stshfloch != -1 ) {
	        W_font defFont = reader.getFont(reader.getDstRTF().stshfloch);
	        if(defFont != null)
		        ((HFontsElt) defaultFonts).ascii = defFont.get_name();
	    }
        if( reader.getDstRTF().stshfhich != -1 ) {
	        W_font defFont = reader.getFont(reader.getDstRTF().stshfhich);
            if(defFont != null)
		        ((HFontsElt) defaultFonts).h_ansi = defFont.get_name();
        }
        if( reader.getDstRTF().stshfdbch != -1 ) {
	        W_font defFont = reader.getFont(reader.getDstRTF().stshfdbch);
            if(defFont != null)
		        ((HFontsElt) defaultFonts).fareast = defFont.get_name();
        }
        if( reader.getDstRTF().stshfbi != -1 ) {
	        W_font defFont = reader.getFont(reader.getDstRTF().stshfbi);
            if(defFont != null)
		        ((HFontsElt) defaultFonts).cs = defFont.get_name();
        }

        // The default fonts object replaces the document's one even when no index was set.
        reader.getWordDocument()._fonts._defaultFonts = defaultFonts;

	}
	
	@Override
	public final void handleBytes(byte[] b) {
        // Raw bytes are decoded with the current font's charset, so the charset word must come
        // before them within the font entry.
        appendText(CPGUtility.bytesToUnicode(b, MSFontCharset.toJavaCharsetName(font.get_charset())));
	}

}
