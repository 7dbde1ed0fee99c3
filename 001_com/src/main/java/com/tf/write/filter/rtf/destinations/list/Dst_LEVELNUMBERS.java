/*
 * Collects the level-number bytes of a list level into a fixed nine-slot int array. On close it
 * hands that array to the owning Dst_LISTLEVEL, whose close uses it to find placeholder positions
 * in the level text.
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

public final class Dst_LEVELNUMBERS extends Destination {

	private int[] levelNumbers;

	private int levelNumcount;

	private Dst_LISTLEVEL dst_listlevel;

	public Dst_LEVELNUMBERS(RTFReader reader, Dst_LISTLEVEL listlevel) {
		super(reader);
		dst_listlevel = listlevel;
		levelNumbers = new int[9];
		levelNumcount = 0;
	}

	@Override
	public final void handleText(String text) {
		if (text.endsWith(";")) {
			appendText(text.substring(0, text.length() - 1));
		} else {
			appendText(text);
		}
	}

	@Override
	public final void close() {
		dst_listlevel.levelnumbers = levelNumbers;
	}

	@Override
	public final void handleBytes(byte[] data) {
		// Bytes past the ninth are dropped, and unused slots stay 0.
		for (int i = 0; i < data.length && levelNumcount < levelNumbers.length; i++) {
			levelNumbers[levelNumcount++] = data[i];
		}
	}

}
