package com.tf.thinkdroid.pdf.pdf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Wraps a FastFlateStream so that it can be used as a PDFStream; the data is inflated on first use.
 */
public final class WrapFastFlateStream extends PDFStream {
	FastFlateStream s;
	PDFDict dict;
	ByteArrayInputStream bais;
	byte[] streamData;

	/**
	 * The dictionary is copied so that /Length can later be set to the inflated size without
	 * changing the source stream's dictionary.
	 */
	public WrapFastFlateStream(FastFlateStream s) {
		this.s = s;
		this.dict = new PDFDict(this.s.getDict().getXRef());
		for (Object key : this.s.getDict().keySet()) {
			this.dict.put(key, this.s.getDict().get(key));
		}
	}

	/**
	 * Reads the whole stream into memory after a reset. An IOException leaves streamData null, so
	 * the next access tries again.
	 */
	private void inflate() {
		try {
			byte[] buffer = new byte[64];
			int size = 0;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			this.s.reset();
			while (true) {
				size = this.s.read(buffer, 0, buffer.length);
				if (size > 0) {
					baos.write(buffer, 0, size);
				} else {
					break;
				}
			}
			baos.flush();
			baos.close();
			this.streamData = new byte[baos.size()];
			System.arraycopy(baos.toByteArray(), 0, this.streamData, 0, baos.size());
			this.bais = new ByteArrayInputStream(this.streamData);
			// /Length becomes the inflated size, not the encoded one.
			this.dict.put("/Length", this.streamData.length);
		} catch (IOException e) {

		}
	}

	public final int read(byte[] b, int off, int len) throws IOException {
		if (this.streamData == null) {
			inflate();
		}
		// read works on the inflated copy, which reset also rewinds; getChar, lookChar, reset and
		// the position methods still act on the underlying flate stream.
		return this.streamData == null ? 0 : this.bais.read(b, off, len);
	}

	final int getChar() {
		return this.s.getChar();
	}

	final int lookChar() {
		return this.s.lookChar();
	}

	public final void reset() {
		this.s.reset();
		if (this.bais != null) {
			this.bais.reset();
		}
	}

	final BaseStream getBaseStream() {
		return this.s.getBaseStream();
	}

	final int getPos() {
		return this.s.getPos();
	}

	final void setPos(int pos, int dir) {
		this.s.setPos(pos, dir);
	}

	final int getLength() {
		if (this.streamData == null) {
			inflate();
		}
		return this.streamData == null ? 0 : this.streamData.length;
	}

	/**
	 * Forces inflation first so the returned /Length matches the data read.
	 */
	public final PDFDict getDict() {
		if (this.streamData == null) {
			inflate();
		}
		return this.dict;
	}
}
