/*
 * Collects the \aftncn group into a W_endnote of type 3; before each paragraph is stored, the
 * pending run is built and added so its text reaches the paragraph.
 */
package com.tf.write.filter.rtf.destinations.ftnedn;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.xmlmodel.w.W_endnote;

/**
 * RTF의 \aftncn destination.<br>
 */
public final class Dst_AFTNCN extends AEndnote {
    public Dst_AFTNCN(final RTFReader reader) {
        super(reader);
    }
    
    @Override
    protected final void create_endnote() {
    	endnote = new W_endnote();
    	endnote.set_type(3);
    }

    @Override
	public final void addParagraph() {
		par.makeRUN();
		par.addCurrentRun();
		super.addParagraph();
	}

}
