package com.tf.write.filter.rtf.destinations.upr;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

/**
 * The user-properties group (upr): it holds the same content twice, first as ANSI text and then
 * in a starred ud group as unicode text. The ANSI version is dropped and the unicode version,
 * opened by the ud word, is handed back to the destination that held the upr group.
 */
public final class Dst_UPR extends Destination {

	/**
	 * The destination the upr group was found in; it receives the unicode content.
	 */
	private Destination parent = null;

	/**
	 * The parent is kept so the ud group can be handed back to it; the upr content itself is
	 * discarded here.
	 */
	public Dst_UPR(RTFReader reader, Destination parent) {
		super(reader);
		this.parent = parent;
	}

	/**
	 * Text of the ANSI version is not kept.
	 */
	@Override
	public final void handleText(String text) {
	}

	/**
	 * Bytes and unicode characters of the ANSI version are dropped as well.
	 */
	@Override
	public final void handleBytes(byte[] bytes) {
	}

	@Override
	public final void handleUnicode(int codeNumber) {
	}

	@Override
	public final boolean handleControlWord(ControlWord controlWord) {
		boolean handled = true;

		switch (controlWord.getKey()) {
		case 1328:
			// ud: the unicode version goes to the destination that held the group
			reader.changeDestination(parent);
			break;
		// Any other control word is reported as not handled.
		default:
			handled = false;
			break;
		}

		return handled;
	}
}
