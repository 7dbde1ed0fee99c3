/*
 * Accepts one parameterized control word, key 579, by consuming it without storing anything; every
 * other key returns false.
 */
package com.tf.write.filter.rtf.destinations.pgptbl;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

public final class Dst_PGP extends Destination {

	public Dst_PGP(RTFReader reader) {
		super(reader);
	}

	public final boolean handleControlWord(ControlWord controlWord, int parameter){
		int key = controlWord.getKey();
		switch (key){
		case 579:
			return true;
		}
		return false;
	}
}
