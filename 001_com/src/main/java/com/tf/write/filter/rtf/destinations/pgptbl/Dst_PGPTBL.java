/*
 * Watches only parameterless control words: key 820 hands the rest of the group to a new Dst_PGP,
 * and any other key returns false.
 */
package com.tf.write.filter.rtf.destinations.pgptbl;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

public final class Dst_PGPTBL extends Destination {

	public Dst_PGPTBL(RTFReader reader) {
		super(reader);
	}

	public final boolean handleControlWord(ControlWord controlWord){
		int key = controlWord.getKey();
		switch (key){
		case 820:
			reader.changeDestination(new Dst_PGP(reader));
			return true;
		}
		return false;
	}
}
