package com.seltatec.io;

import com.tf.base.Debug;
import com.tf.base.measure.TimeMeasure;
import com.tf.common.util.algo.MD4Provider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.Random;

/**
 * Read only binary data.<br>
 * This object assume that the content of extended class is immutable.<br>
 * Once you construct this object, this object can not be modified by anyone including you.<br>
 * This is the rule.
 */
public abstract class RoBinary {
	public static int DEFAULT_ROBINARY_NONHEAP = 3;

	private static int defaultRoBinaryType = 0;

	public static long fileTime = 0L;

	public abstract void close();

	public abstract byte[] copyToBytes(int offset, int length);

	public final byte[] copyToBytes() {
		return copyToBytes(0, getSize());
	}

	public abstract InputStream createInputStream();

	public abstract byte get(int pos);

	/**
	 * Get the clone of the binary array of this object.<br>
	 * Because of the rule of the RoBinary, <b>Don't have single other clone of this object!</b><br>
	 * So this object returns the single clone of the binary array of this object.<br>
	 * Don't call this method if possible. call <code>copyToBytes(int offset, int length)</code>
	 */
	public abstract byte[] getBytes();

	public abstract int getSize();

	public boolean equalsWeakly(RoBinary other) {
		if (other == null) {
			return false;
		}

		final int srcSize = this.getSize();
		if (srcSize != other.getSize()) {
			return false;
		}

		// Samples about sqrt(size) random positions, one per block of sqrt(size) bytes; for 10000
		// bytes that is 100 reads instead of 10000, so true can be a false match.
		final Random rand = new Random();
		final int skipBytes = (int) Math.sqrt(srcSize);
		int i = 0;
		for (; i < skipBytes; i++) {
			int pos = i * skipBytes + rand.nextInt(skipBytes);
			// With size 10, skipBytes is 3 and pos can reach 8; clamping applies only when pos
			// exceeds size, so pos equal to size is not clamped.
			if (srcSize < pos) {
				pos = srcSize - 1;
			}

			if (this.get(pos) != other.get(pos)) {
				return false;
			}
		}

		return true;
	}

	@Override
	public boolean equals(Object o) {
		boolean b = false;
		if (o == null || !(o instanceof RoBinary)) {
			return b;
		}

		RoBinary other = (RoBinary) o;
		final int srcSize = this.getSize();
		if (srcSize != other.getSize()) {
			return false;
		}

		for (int i = 0; i < srcSize; i++) {
			if (this.get(i) != other.get(i)) {
				return b;
			}
		}
		b = true;
		return b;
	}

	/**
	 * MD4 name. For a cache system.
	 */
	private byte[] md4 = null;
	private static TimeMeasure measureMd4Construction = null;

	/**
	 * for MD4
	 */
	static {
		if (Debug.isDebug()) {
			measureMd4Construction = new TimeMeasure("RoBinary.constructMD4");
		}
		// Registered once at class load so MessageDigest.getInstance("MD4") in constructMD4 can
		// find the algorithm.
		Security.addProvider(new MD4Provider());
	}

	/**
	 * Without force only a previously computed or set value is returned, which may be null.
	 */
	public final byte[] getMd4(boolean force) {
		if (force) {
			if (md4 == null) {
				md4 = constructMD4();
			}
		}
		return this.md4;
	}

	public final void setMd4(byte[] md4) {
		this.md4 = md4;
	}

	/*
	 * Create MD4
	 */
	private byte[] constructMD4() {
		if (measureMd4Construction != null) {
			measureMd4Construction.startOrResume();
		}

		byte result[] = null;
		DigestInputStream dis = null;

		try {
			dis = new DigestInputStream(createInputStream(), MessageDigest.getInstance("MD4"));
			byte reader[] = new byte[1024];
			// Reading to end is what feeds every byte through the digest; the buffer contents are
			// discarded.
			while (dis.read(reader, 0, reader.length) != -1) {
				// read stream automatically
			}

			MessageDigest messageDigest = dis.getMessageDigest();
			result = messageDigest.digest();

			if (measureMd4Construction != null) {
				measureMd4Construction.stop();
			}
		} catch (IOException e) {
			throw new RuntimeException("call Security.addProvider(new MD4Provider()) first", e);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("call Security.addProvider(new MD4Provider()) first", e);
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	private String sourceUri = null;

	public final void setSourceUri(String sourceUri) {
		this.sourceUri = sourceUri;
	}

	/**
	 * implementation dependent
	 */
	public boolean isIoRandomAccess() {
		return true;
	}

	public abstract void writeTo(OutputStream os) throws IOException;

	//
	// Creator : START
	//
	/**
	 * Copy the content of the stream to a new temporary file of the session. <br>
	 * If the stream contains infinite data, it will cause a problem.
	 * 
	 * @param is
	 */
	public static RoBinary copyFrom(InputStream is, DocumentSession ds, String cacheId) {
		if (ds == null) {
			throw new IllegalArgumentException("session can not be null");
		}
		File file = ds.createTempFile(cacheId);
		return copyFrom(is, file, -1);
	}

	/**
	 * Copy the content of the stream to a staticfile. <br>
	 * Because this add the new result to the cache,<br>
	 * If the same cacheId exist, it will return the one.<br>
	 * 
	 * @param is
	 * @param cacheId
	 *            the id of the cache file.
	 * @param session
	 */
	public static RoBinary copyFrom(InputStream is, String cacheId, DocumentSession session) {
		if (cacheId == null) {
			throw new IllegalArgumentException("cacheId can not be null");
		}

		String cachePath = session.getStaticBaseDir() + cacheId;
		File cacheFile = new File(cachePath);

		// A finished cache file is reused and the stream is left unread; otherwise the stream is
		// written to the file and then marked complete.
		boolean isCacheComplete = session.isCacheComplete(cacheId);
		if (Debug.isDebug()) {
			Debug.println("RoBinary.copyFrom(InputStream," + cacheId + ", DocumentSession)", "Cache complete ? " + isCacheComplete);
		}

		RoBinary result = null;
		if (isCacheComplete) {
			result = RoBinary.createFileRoBinary(cacheFile);
		} else {
			result = copyFrom(is, cacheFile, -1);
			if (!isCacheComplete) {
				session.setCacheComplete(cacheId);
			}
		}

		return result;
	}

	/**
	 * @param is
	 * @param cacheFile
	 * @param size
	 *            -1 to read all
	 */
	public static RoBinary copyFrom(InputStream is, File cacheFile, int size) {
		{
			// A failed mkdirs is only logged; the following FileOutputStream then reports the
			// failure, wrapped as RuntimeException.
			File cacheDir = cacheFile.getParentFile();
			if (!cacheDir.exists()) {
				if (!cacheDir.mkdirs()) {
					Debug.println("Directory creation failed : " + cacheDir);
					Thread.dumpStack();
				}
			}
		}
		try {
			FileOutputStream fos = new FileOutputStream(cacheFile);
			if (size < 0) {
				IoUtil.copy(is, fos);
			} else {
				IoUtil.copyPartial(is, fos, size);
			}
			fos.close();
			RoBinary result = createFileRoBinary(cacheFile);

			if (Debug.isDebug()) {
				Debug.println("[RoBinary.copyFrom] created : " + cacheFile.getAbsolutePath());
			}

			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Use FileRoBinary to make sure this does not occupy too much memory.
	 * 
	 * @param cacheFile
	 */
	public static FileRoBinary createFileRoBinary(File cacheFile) {
		return new FileRoBinary(cacheFile);
	}

	/**
	 * use createFileRoBinary(File cacheFile)
	 * 
	 * @param cacheUri
	 */
	public static FileRoBinary createFileRoBinary(String cacheUri) {
		return createFileRoBinary(new File(cacheUri));
	}

	/**
	 * Wraps the given byte array.
	 * 
	 * @param buffer
	 */
	public static ByteArrayRoBinary createByteArrayBinary(byte buffer[]) {
		return new ByteArrayRoBinary(buffer);
	}

	// type 1 keeps the data in memory, otherwise it is copied to a file
	public static RoBinary createRoBinary(DocumentSession ds, InputStream is) {
		RoBinary result = null;
		// Type 1 buffers the whole stream in memory; types 2 and other values both copy to a
		// session temp file.
		if (getDefaultRoBinaryType() == 1) {
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();

				IoUtil.copy(is, baos);
				byte[] bytes = baos.toByteArray();
				result = createByteArrayBinary(bytes);

			} catch (IOException e) {
				// On a read failure the error is printed and null is returned.
				e.printStackTrace();
			} finally {
				try {
					if (baos != null) {
						baos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (getDefaultRoBinaryType() == 2) {
			result = copyFrom(is, ds, null);

		} else {

			result = copyFrom(is, ds, null);

		}
		return result;

	}

	/**
	 * @param ds
	 * @param bs
	 */
	public static RoBinary createRoBinary(DocumentSession ds, byte[] bs) {
		RoBinary result = null;
		if (getDefaultRoBinaryType() == 1) {
			result = createByteArrayBinary(bs);
		} else {
			InputStream is = null;
			try {
				is = new ByteArrayInputStream(bs);
				result = createRoBinary(ds, is);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	/**
	 * AbstractRoBinary Type : tfo.use.memory (boolean)<br>
	 * 1 : memory mode, 2 : file mode
	 */
	private static int getDefaultRoBinaryType() {

		// Read once under the class lock and cached; later changes to the property have no effect.
		synchronized (RoBinary.class) {
			if (defaultRoBinaryType == 0) {
				if (System.getProperty("tfo.use.memory") != null && System.getProperty("tfo.use.memory").equalsIgnoreCase("TRUE")) {
					defaultRoBinaryType = 1;
				} else {
					defaultRoBinaryType = 2;
				}
			}
		}

		return defaultRoBinaryType;
	}
	//
	// Creator : END
	//
}
