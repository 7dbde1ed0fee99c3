package com.tf.thinkdroid.write.viewer;

/**
 * The view for styled run representing the footnote number.
 */
public final class FootnoteRunView extends ExtendedStyledRunView {
	
	/** The number */
	String mNumber;
	
	/**
	 * constructor
	 * 
	 * @param pNumber
	 *            The number.
	 */
	public FootnoteRunView(String pNumber) {
		// Stored as given; no formatting or null check is done here.
		mNumber = pNumber;
	}
}
