/*
 * Reads the latent-styles group into a W_latentStyles, which the constructor attaches to the
 * document's styles at once, so the document holds it even if the group sets nothing.
 */
package com.tf.write.filter.rtf.destinations.stylesheet;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.W_latentStyles;

public final class Dst_LATENTSTYLES extends Destination {

	W_latentStyles latentStyles = null;

	public Dst_LATENTSTYLES(RTFReader reader) {
		super(reader);
		latentStyles = new W_latentStyles();
		reader.getWordDocument()._styles._latentStyles = latentStyles;

	}

	public final boolean handleControlWord(ControlWord cw, int param) {
		boolean result = true;
		switch (cw.getKey()) {
		case 10001: // latent style count
			latentStyles._latentStyleCount = param;
			break;

		case 10002: // default locked state
			// Any nonzero parameter means locked; 0 means unlocked.
			latentStyles._defLockedState = param == 0 ? false : true;
			break;

		default:
			// Returning false leaves other control words to the caller.
			result = false;
			break;
		}

		return result;
	}

}
