/*
 * Collects the \aftnsep group into a W_endnote of type 1; each paragraph first gets its pending
 * run built and added, so that text is stored with it.
 */
package com.tf.write.filter.rtf.destinations.ftnedn;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.xmlmodel.w.W_endnote;

/**
 * RTF의 \aftnsep destination.<br>
 */
public final class Dst_AFTNSEP extends AEndnote {
    public Dst_AFTNSEP(final RTFReader reader) {
        super(reader);
    }

    @Override
    protected final void create_endnote() {
    	endnote = new W_endnote();
    	endnote.set_type(1);
    }
    
    @Override
	public final void addParagraph() {
		par.makeRUN();
		par.addCurrentRun();
		super.addParagraph();
	}
}
