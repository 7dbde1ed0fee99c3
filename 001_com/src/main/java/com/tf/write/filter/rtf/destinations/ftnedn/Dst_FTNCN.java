/*
 * Collects the \ftncn group into a W_footnote of type 3; before each paragraph is stored, the
 * pending run is built and added so its text reaches the paragraph.
 */
package com.tf.write.filter.rtf.destinations.ftnedn;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.xmlmodel.w.W_footnote;

/**
 * RTF의 \ftncn destination.<br>
 */
public final class Dst_FTNCN extends AFootnote {
    public Dst_FTNCN(final RTFReader reader) {
        super(reader);
    }
    
    @Override
    protected final void create_footnote() {
    	footnote = new W_footnote();
    	footnote.set_type(3); 
    }

    @Override
	public final void addParagraph() {
		par.makeRUN();
		par.addCurrentRun();
		super.addParagraph();
	}
}
