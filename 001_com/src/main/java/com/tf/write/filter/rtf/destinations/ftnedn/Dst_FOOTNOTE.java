/*
 * Collects a document footnote, created with suppressRef true, and adds it to the document body on
 * close. One control word switches the group to a new Dst_ENDNOTE carrying this footnote's
 * suppressRef, and another marks a new run as a footnote reference; both are tried only after the
 * inherited handlers decline.
 */
package com.tf.write.filter.rtf.destinations.ftnedn;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.xmlmodel.w.W_footnote;

/**
 * RTF의 \footnote destination.<br>
 */
public final class Dst_FOOTNOTE extends AFootnote
{
    public Dst_FOOTNOTE(final RTFReader reader) {
		super(reader);
	}

	@Override
    public final boolean handleControlWord(final ControlWord cword) {
		if(super.handleControlWord(cword)) {
			return true;
		}
		switch(cword.getKey()) {
    		case 0x1f7: {
    			// The suppressRef value is copied before the switch, so the endnote keeps the same
    			// setting as this footnote.
    			Dst_ENDNOTE endnote = new Dst_ENDNOTE(reader);
    			endnote.set_suppressRef(footnote._suppressRef);
    			reader.changeDestination(endnote);
    			return true;
    		}
    		
    		case 0xc8:
				par.makeRUN().set_footnoteRef(true);
    			par.handleText(null);
    			return true;
    		default:
    			return false;
		}
	}

	@Override
    public final boolean handleControlWord(final ControlWord cword, final int param)
    {
		return super.handleControlWord(cword, param);
	}
    
    @Override
    public final void open() {
    }

    @Override
    public final void close() {
    	super.close();
        // The footnote is added to the body after the base close, then the body's
        // footnoteSuppressRef flag is set.
        reader.getDstRTF().doc_body.add_footnote(footnote);
        reader.getDstRTF().doc_body.footnoteSuppressRef = true;
    }

	@Override
	protected final void create_footnote() {
		footnote = new W_footnote();
		// suppressRef starts true and can be changed later through set_suppressRef.
		footnote.set_suppressRef(true);
	}
	
	public final void set_suppressRef(boolean suppressRef) {
		footnote.set_suppressRef(suppressRef);
	}
}
