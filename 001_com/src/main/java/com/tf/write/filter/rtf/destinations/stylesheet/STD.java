package com.tf.write.filter.rtf.destinations.stylesheet;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

/**
 * Base for one stylesheet entry: collects the name text and the flags, base, next and rsid values
 * common to every style kind.
 */
public abstract class STD extends Destination {
	/**
	 * Initialize styleesheet object
	 * 
	 * @param reader
	 *            Reader instance
	 * @param index
	 *            style index
	 */
	public STD(RTFReader reader, int index) {
		super(reader);
		_index = index;
	}

	public final void handleText(String data) {
		appendText(data);
	}

	public boolean handleControlWord(ControlWord cw) {
		boolean result = true;
		switch (cw.getKey()) {
		case 591:
			break;
		case 1037: // Automatically update the style
			// Each flag has its own bit so several can be set on one entry; the is methods below
			// test the same values.
			_flag |= 2;
			break;
		case 1090: // Hidden style
			_flag |= 4;
			break;
		case 1127: // Personal
			_flag |= 8;
			break;
		case 1048: // Compose
			_flag |= 16;
			break;
		case 1135: // Reply
			_flag |= 32;
			break;
		case 1136: // Semi-hidden style
			_flag |= 64;
			break;

		default:
			result = false;
			break;
		}

		return result;
	}

	public boolean handleControlWord(ControlWord cw, int param) {
		boolean result = true;
		switch (cw.getKey()) {
		case 1039: // Based-on style
			_basedon = param;
			break;
		case 1121: // Next style
			_next = param;
			break;
		case 1146: // rsid
			_rsid = param;
			break;

		default:
			result = false;
			break;
		}
		return result;
	}

	public final boolean isAutoupd() {
		return ((_flag & 2) == 2);
	}

	public final boolean isHidden() {
		return ((_flag & 4) == 4);
	}

	public final boolean isPersonal() {
		return ((_flag & 8) == 8);
	}

	public final boolean isCompose() {
		return ((_flag & 16) == 16);
	}

	public final boolean isReply() {
		return ((_flag & 32) == 32);
	}

	public final boolean isSemihidden() {
		return ((_flag & 64) == 64);
	}

	public void close() {
		String name = _CharBuffer.toString();
		int i = name.indexOf(';');
		// Only text before the first semicolon is the name; a semicolon at position 0 is not cut,
		// because the check is i > 0.
		if (i > 0) {
			name = name.substring(0, i);
		}
		i = name.indexOf(',');
		if (i > 0) {
			// Text after the first comma becomes the aliases, so "Heading,H1" gives name "Heading"
			// and aliases "H1".
			_aliases = name.substring(i + 1);
			name = name.substring(0, i);
		}

		_name = name;
		// The text buffer is cleared after the name is taken, so it can be read only once.
		deleteText();
	}

	public int _index = 0;
	String _name = null;

	String _aliases = null;
	/**
	 * -1 means no base or next style was given; close() in Dst_STYLESHEET tests >= 0.
	 */
	int _basedon = -1;
	int _next = -1;

	/** if bit 1 set, autoupd */
	/** if bit 2 set, hidden */
	/** if bit 3 set, personal */
	/** if bit 4 set, compose */
	/** if bit 5 set, reply */
	/** if bit 6 set, semi hidden */
	private int _flag = 0;

	int _rsid = -1;

	public String toString() {
		return _CharBuffer.toString();
	}
}
