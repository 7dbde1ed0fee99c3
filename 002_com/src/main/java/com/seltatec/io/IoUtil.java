/*
 * Static stream and file helpers used by the binaries and sessions: copying in 40 KiB chunks,
 * matching a prefix of a RoBinary, closing without throwing, removing a directory tree, reading
 * UTF-8 text, and reading until a byte count is reached.
 */
package com.seltatec.io;

import com.tf.base.Debug;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public final class IoUtil {

	private IoUtil() { // utility class
	}

	public static void copy(InputStream is, OutputStream os) throws IOException {
		byte[] buf = new byte[40*1024];
		int len;
		while ((len=is.read(buf)) >= 0) {
			os.write(buf, 0, len);
		}
	}

	public static boolean startsWith(RoBinary binary, byte[] firstBytes) {
		boolean ret = true ;
		if (binary == null) {
			// A null binary matches only a null prefix. A non-null binary with a null prefix
			// throws NullPointerException at firstBytes.length.
			ret = (null == firstBytes);
		} else if (binary.getSize() < firstBytes.length) {
			ret = false;
		} else {
			for (int i=0; i<firstBytes.length; i++) {
				if (binary.get(i) != firstBytes[i]) {
					ret = false;
					break;
				}
			}
		}
		return ret;
	}

	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				if (Debug.isDebug()) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void copyPartial(InputStream is, OutputStream os, int length) throws IOException {
		final int bufferSize = 40*1024;
		byte[] buf = new byte[bufferSize];
		int len;
		int remain = length;
		// The loop stops when remain reaches zero, because a read of length 0 returns 0, or when
		// the stream ends. Example: with full reads, length 100000 copies 40960, 40960, then 18080
		// bytes.
		while ((len=is.read(buf, 0, Math.min(bufferSize, remain))) > 0) {
			remain -= len ;
			os.write(buf, 0, len);
		}
	}

	public static void rmdirs(File dirPath) {
		if (dirPath.isDirectory()) {
			File[] childFiles = dirPath.listFiles();
			for (int i=0; i<childFiles.length; i++) {
				if (childFiles[i].isDirectory()) {
					rmdirs(childFiles[i]);
				} else if (!childFiles[i].delete()) {
					// A file that cannot be deleted now is scheduled for deletion at JVM exit. The
					// directory's own delete below then leaves the directory in place if anything
					// remains in it.
					childFiles[i].deleteOnExit();
				}
			}
 		}
		dirPath.delete();
	}

	public static String readInputStream(InputStream is) throws IOException {
		StringBuffer ret = new StringBuffer();
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(is, "UTF-8");
			char[] cbuf = new char[40*1024];
			int len;
			while ((len = isr.read(cbuf)) >= 0) {
				ret.append(cbuf, 0, len);
			}
		} finally {
			try {
				if (isr != null)
					isr.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret.toString();
	}

	/**
	 * @param is
	 * @param buf
	 * @param start
	 * @param numToRead count to read 
	 * @return the number of bytes
	 */
	public static int readFully(InputStream is, byte buf[], int start, int numToRead) throws IOException {
		int ret = 0;
		int numRead;
		int length = numToRead ;
		do {
			numRead = is.read(buf, ret + start, length - ret);
			if (numToRead != numRead) {
				System.err.println("IoUtil.readFully() :: not fully read at once.");
			}			
			if (numRead < 0) {
				break ;
			}
			ret = ret + numRead ;
		} while (ret != numToRead) ;
		// Returns -1 only when the stream was already at its end before any byte was read.
		// Otherwise it returns the count read, which can be short of numToRead.
		ret = (ret == 0 && numRead < 0) ? -1 : ret ;
		return ret;
	}
}
