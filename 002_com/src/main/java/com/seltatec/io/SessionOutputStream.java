/*
 * Forwards every write to a peer stream and, on close, turns what was written into a RoBinary: the
 * peer's bytes when it is a ByteArrayOutputStream, otherwise the given file. getBinary therefore
 * works only after close.
 */
package com.seltatec.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public final class SessionOutputStream extends OutputStream {
	private OutputStream peer = null;
	private RoBinary binary = null;
	private File file = null;
	
	@Override
	public final void write(int b) throws IOException {
		peer.write(b);
	}

	@Override
	public final void write(byte[] b, int off, int len) throws IOException {
		peer.write(b, off, len);
	}

	@Override
	public final void close() throws IOException {
		peer.close();
		
		// The binary is built only after peer.close, so the peer has already flushed everything
		// written.
		if (peer instanceof ByteArrayOutputStream) {
			ByteArrayOutputStream bos = (ByteArrayOutputStream)peer;
			binary = RoBinary.createByteArrayBinary(bos.toByteArray());
		} else {
			binary = RoBinary.createFileRoBinary(file);
		}
	}

	SessionOutputStream(OutputStream peer, File file) {
		this.peer = peer;
		this.file = file;
	}
	
	public final RoBinary getBinary() {
		if (binary == null) {
			throw new IllegalStateException("OutputStream is not closed yet");
		}
		return binary;
	}
}
