/*
 * Builds one W_lvlOverride for a list override, and the parent Dst_LISTOVERRIDE reads lvlOverride
 * right after creating this destination. Key 644 only sets a flag. A later key 640 then opens a
 * nested Dst_LISTLEVEL whose W_lvl becomes the override's lvl and takes its ilvl. Without key 644
 * first, key 640 counts as handled but does nothing.
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.W_lvlOverride;

public final class Dst_LFOLEVEL extends Destination {

	W_lvlOverride lvlOverride = null;

	private boolean listOverrideFormat = false;

	public Dst_LFOLEVEL(RTFReader reader) {
		super(reader);
		lvlOverride = new W_lvlOverride();
	}

	@Override
	public final boolean handleControlWord(ControlWord control) {
		boolean handled = true;

		switch (control.getKey()) {
		case 640:
			if (listOverrideFormat) {
				Dst_LISTLEVEL listlevel = new Dst_LISTLEVEL(reader);
				reader.changeDestination(listlevel);
				lvlOverride.lvl = listlevel.level;
				listlevel.set_ilvl(lvlOverride.ilvl);
			}
			break;

		default:
			handled = false;
			break;
		}

		return handled;
	}

	@Override
	public final boolean handleControlWord(ControlWord control, int parameter) {
		boolean handled = true;

		switch (control.getKey()) {
		case 618:
			lvlOverride.set_startOverride(parameter);
			break;

		case 644:
			listOverrideFormat = true;
			break;

		// Counts as handled but has no effect.
		case 645:
			break;

		default:
			handled = false;
			break;
		}
		return handled;
	}

}
