/*
 * Collects the \ftnsepc group into a W_footnote of type 2; before a paragraph is stored, the
 * pending run is built and added so its text is not left behind.
 */
package com.tf.write.filter.rtf.destinations.ftnedn;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.xmlmodel.w.W_footnote;

/**
 * RTF의 \ftnsepc destination.<br>
 */
public final class Dst_FTNSEPC extends AFootnote {
    public Dst_FTNSEPC(final RTFReader reader) {
        super(reader);
    }
    
    @Override
    protected final void create_footnote() {
    	footnote = new W_footnote();
    	footnote.set_type(2);
    }

    @Override
	public final void addParagraph() {
		par.makeRUN();
		par.addCurrentRun();
		super.addParagraph();
	}
}
