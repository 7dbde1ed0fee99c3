package com.tf.write.filter.rtf.destinations.template;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.W_docPr;

/**
 * Stores the collected text as the attached template file name when the destination closes.
 */
public final class Dst_TEMPLATE extends Destination {

	/**
	 * docPr
	 */
	private W_docPr docPr = null;

	public Dst_TEMPLATE(RTFReader reader, W_docPr docPr) {
		super(reader);
		this.docPr = docPr;
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.Destination#handleText(java.lang.String)
	 */
	@Override
	public final void handleText(String text) {
		// Text can come in several pieces, which are all joined in the buffer.
		appendText(text);
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.Destination#close()
	 */
	@Override
	public final void close() {
		// The collected text is stored as it is, without trimming, and is empty when the group had
		// no text.
		docPr.set_attachedTemplate(_CharBuffer.toString());
	}
}
