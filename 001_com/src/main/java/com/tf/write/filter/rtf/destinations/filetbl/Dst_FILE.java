/*
 * Handles the content of one file entry inside the file table: text is not expected here, and a
 * small fixed set of control words, with or without a parameter, is accepted and dropped without
 * being stored.
 */
package com.tf.write.filter.rtf.destinations.filetbl;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

/**
 * RTF의 \file destination.<br>
 * <br>
 */
public final class Dst_FILE extends Destination {

    /**
     * constructor.<br>
     * 
     * @param reader RTF 해석기
     */
    public Dst_FILE(final RTFReader reader) {
        super(reader);
    }

    @Override
    public final void handleText(final String text) {
        // Text in this group is not processed; debug builds flag it with an assertion and release
        // builds simply ignore it.
        if (Debug.DEBUG) Debug.ASSERT(false, "not yet", true);
    }
    
    @Override
    public final boolean handleControlWord(final ControlWord cword) {
    	// Each listed key is consumed with no effect, and any other key returns false so it is not
    	// treated as handled here.
    	switch (cword.getKey()) {
    	case '\u01d8':
    	case '\u01da':
    	case '\u0219':
    	case '\u021b':
    	case '\u021c':
    		return true;
    	default:
    		return false;
    	}
    }
    
    @Override
	public final boolean handleControlWord(ControlWord cword, int param) {
    	// The parameter value is ignored; only the key decides whether the word is consumed.
    	switch (cword.getKey()) {
    	case '\u01c8':
    	case '\u01e8':
    	case '\u01eb':
    		return true;
    	default:
    		return false;
    	}
    }
}
