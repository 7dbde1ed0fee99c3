/*
 * Collects the \ftnsep group into a W_footnote of type 1; each paragraph first gets its pending
 * run built and added, so that text is stored with it.
 */
package com.tf.write.filter.rtf.destinations.ftnedn;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.xmlmodel.w.W_footnote;

/**
 * RTF의 \ftnsep destination.<br>
 */
public final class Dst_FTNSEP extends AFootnote {
    public Dst_FTNSEP(final RTFReader reader) {
        super(reader);
    }

    @Override
    protected final void create_footnote() {
    	footnote = new W_footnote();
    	footnote.set_type(1);
    }

    @Override
	public final void addParagraph() {
		par.makeRUN();
		par.addCurrentRun();
		super.addParagraph();
	}
}
