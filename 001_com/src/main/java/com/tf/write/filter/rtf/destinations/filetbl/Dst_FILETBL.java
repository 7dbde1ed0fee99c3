/*
 * Handles the file table group: its only handled control word hands the reader a new Dst_FILE for
 * the entry that follows, and every other control word returns false.
 */
package com.tf.write.filter.rtf.destinations.filetbl;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

/**
 * RTF의 \filetbl destination.<br>
 * <br>
 */
public final class Dst_FILETBL extends Destination {

    /**
     * constructor.<br>
     * 
     * @param reader RTF 해석기
     */
    public Dst_FILETBL(final RTFReader reader) {
        super(reader);
    }

    @Override
    public final boolean handleControlWord(final ControlWord cword) {
    	switch (cword.getKey()) {
    	case '\u01ca':
    		// The new destination shares this reader, so the entry's control words and text reach
    		// Dst_FILE rather than this table.
    		reader.changeDestination(new Dst_FILE(reader));
    		return true;
    	default:
    		return false;
    	}
    }
}
