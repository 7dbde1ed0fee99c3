/*
 * Adapts a DecryptStream to the PDFStream type by passing each read, character, position, length
 * and dictionary call straight to it. The constructor resets the wrapped stream, so reading begins
 * at its start.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.io.IOException;

/**
 * Wraps a DecryptStream so that it can be used as a PDFStream.
 */
public final class WrapDecryptStream extends PDFStream {
	DecryptStream s;

	public WrapDecryptStream(DecryptStream s) {
		this.s = s;
		this.s.reset();
	}

	public final int read(byte[] b, int off, int len) throws IOException {
		return this.s.read(b, off, len);
	}

	final int getChar() {
		return this.s.getChar();
	}

	final int lookChar() {
		return this.s.lookChar();
	}

	public final void reset() {
		this.s.reset();
	}

	final BaseStream getBaseStream() {
		return this.s.getBaseStream();
	}

	final int getPos() {
		return this.s.getPos();
	}

	/**
	 * Both pos and dir go through unchanged; DecryptStream.setPos alone decides how they are read.
	 */
	final void setPos(int pos, int dir) {
		this.s.setPos(pos, dir);
	}

	final int getLength() {
		return this.s.getLength();
	}

	public final PDFDict getDict() {
		return this.s.getDict();
	}
}
