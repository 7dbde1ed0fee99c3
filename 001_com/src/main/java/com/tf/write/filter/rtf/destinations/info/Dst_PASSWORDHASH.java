package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.DOP;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.W_documentProtection;

/**
 * This class handles the text of the password hash destination.
 *
 * @see com.tf.write.filter.rtf.destinations.Destination
 */
public final class Dst_PASSWORDHASH extends Destination {

	/**
	 * documentProtection
	 */
	private W_documentProtection documentProtection;

	/**
	 * Create Dst_PASSWORDHASH.
	 * @param reader RTFReader.
	 * @param dop destination of DOP.
	 */
	public Dst_PASSWORDHASH(final RTFReader reader, final DOP dop) {

		super(reader);
		// The protection object is taken at construction, so the DOP must already hold one.
		documentProtection = dop.get_documentProtection();
	}

	/**
	 * Handles the text string.
	 * @param text text string.
	 * @see com.tf.write.filter.rtf.destinations.Destination#handleText(java.lang.String)
	 */
	public final void handleText(String text) {

		// Each text chunk replaces the hash set before it, so only the last chunk is kept.
		documentProtection.mDocumentProtection.setHash(text);
	}

}
