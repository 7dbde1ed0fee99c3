/*
 * Collects the \aftnsepc group into a W_endnote of type 2; before a paragraph is stored, the
 * pending run is built and added so its text is not left behind.
 */
package com.tf.write.filter.rtf.destinations.ftnedn;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.xmlmodel.w.W_endnote;

/**
 * RTF의 \aftnsepc destination.<br>
 */
public final class Dst_AFTNSEPC extends AEndnote {
    public Dst_AFTNSEPC(final RTFReader reader) {
        super(reader);
    }
    
    @Override
    protected final void create_endnote() {
    	endnote = new W_endnote();
    	endnote.set_type(2);
    }

    @Override
	public final void addParagraph() {
		par.makeRUN();
		par.addCurrentRun();
		super.addParagraph();
	}
}
