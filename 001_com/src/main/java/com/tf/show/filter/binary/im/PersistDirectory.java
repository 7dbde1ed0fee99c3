/*
 * Finds the persist blocks of a binary presentation document by record type or block number and
 * parses a chosen block into a record tree. Callers fill _vPersist and set docBinary before any
 * lookup. Every lookup scans the blocks in order and takes the first match. createRecord reads the
 * block's bytes at its offset, either by copying them (and decrypting them when the active handler
 * reports isEncryptedBy(2)) or through a partial view of the document binary. It then hands the
 * stream to ShowRecordReader. getDocument caches the parsed Document record.
 */
package com.tf.show.filter.binary.im;

import com.tf.base.Debug;
import com.tf.base.TFLog;
import com.tf.common.filter.crypto.IOpenXMLDecryptHandler;
import com.tf.common.filter.crypto.OpenXMLDecryptHandler;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.io.ISeekable;
import com.tf.show.filter.binary.record.Document;
import com.tf.show.filter.binary.record.PContainer;
import com.tf.show.filter.binary.record.SlidePersistAtom;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.IoUtil;
import com.seltatec.io.PartialRoBinary;
import com.seltatec.io.RoBinary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Directory of the persist blocks of a binary presentation document.
 */
public final class PersistDirectory {

	public RoBinary docBinary = null;
	public RoBinary pictureBinary = null;
	/**
	 * Blocks are searched in insertion order, so when several blocks match, the earliest one is
	 * used. Null entries are skipped only by the number lookup in createContainer.
	 */
	public Vector<Block> _vPersist = new Vector<Block>();
	private Document _document = null;
	private DocumentSession documentSession;

	public PersistDirectory(DocumentSession documentSession) {
		this.documentSession = documentSession;
	}

	boolean importMaster = true;

	/**
	 * The Document record is built on first use and cached. If no type 1000 block exists or
	 * parsing fails, _document stays null and the search repeats on the next call.
	 */
	public final Document getDocument() {
		if (_document == null) {
			_document = createDocument();
		}
		return _document;
	}

	private Document createDocument() {
		for (int i = 0; i < _vPersist.size(); i++) {
			Block block = _vPersist.elementAt(i);
			// The first block of type 1000 ends the search, even when parsing it fails and null is
			// returned.
			if (block._nRecordType == 1000) {
				Document document = null;
				try {
					document = (Document) createRecord(block);
				} catch (IOException e) {
					TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
				}
				return document;
			}
		}
		return null;
	}

	public final MContainer createContainer(SlidePersistAtom slide, int pptID) throws IOException {
		// The slide's psrReference is matched against block numbers, and slideId becomes the id of
		// the resulting PContainer.
		return createContainer(slide.psrReference, slide.slideId, pptID);
	}

	MContainer createContainer(long position, int persistID, int type)
			throws IOException {
		Block block = null;
		for (Block candidate : _vPersist) {
			if (candidate == null) {
				continue;
			}
			// A type of 0 or below matches any record type, so only the block number is compared.
			if ((candidate._nNumber == position)
					&& ((type > 0) ? (candidate._nRecordType == type) : true)) {
				block = candidate;
				break;
			}
		}
		MContainer container = null;
		if (block != null) {
			container = (MContainer) createRecord(block);
			// Only PContainer results get the persist id. Other MContainer records are returned
			// unchanged, and null is returned when no block matches.
			if (container instanceof PContainer) {
				((PContainer) container).setId(persistID);
			}
		}
		return container;
	}

	public final MContainer getHandoutMaster() throws IOException {
		MContainer container = null;
		for (int i = 0; i < _vPersist.size(); i++) {
			Block block = _vPersist.elementAt(i);
			// Only the first block of type 4041 is parsed.
			if (block._nRecordType == 4041) {
				container = (MContainer) createRecord(block);
				break;
			}
		}
		return container;
	}

	MRecord createRecord(Block block) throws IOException {
		RoBinary recordBin;
		InputStream is;

		ISeekable s = null;
		byte[] bs = null;
		int pos = block._nOffset;
		// The offset and length must both be non-negative. The length must also fit in an int,
		// because it is used as an int byte count below.
		if (pos < 0 || block._nLength < 0 || block._nLength > Integer.MAX_VALUE) {
			throw new IOException("Invalid persist block: offset " + pos + ", length " + block._nLength);
		}
		int len = (int) block._nLength;
		long start = 0;
		if (Debug.isDebug()) {
			start = System.currentTimeMillis();
		}
		// In-memory binaries and small records are copied into a byte array (decrypted if needed);
		// large records and type 4113 are read through a partial view of the document binary.
		if (docBinary instanceof ByteArrayRoBinary || (1024*1024 >= len && block._nRecordType != 4113)) {
			is = docBinary.createInputStream();
			// The document stream must support seeking, because it is positioned at the block
			// offset before the copy.
			s = (ISeekable) is;
			s.seek(pos);
			bs = readBytes(is, len);
			IoUtil.close(is);
			IOpenXMLDecryptHandler decryptHandler = OpenXMLDecryptHandler.getActiveDecryptHandler();
			// The block number is passed to the decrypt call together with the copied bytes.
			// Unencrypted data is wrapped as-is in a byte-array binary.
			recordBin = (RoBinary) (decryptHandler != null && decryptHandler.isEncryptedBy(2) ? RoBinary
					.createByteArrayBinary(decryptHandler.decrypt(bs, block._nNumber)) : RoBinary.createByteArrayBinary(bs));
			is = recordBin.createInputStream();
		}
		else {
			// The view covers exactly pos to pos + len of the document binary, and no bytes are
			// copied.
			recordBin = new PartialRoBinary(docBinary, pos, len);
			is = recordBin.createInputStream();
		}
		long length = 0;
		if (Debug.isDebug()) {
			length = System.currentTimeMillis();
		}
		ShowRecordReader re = new ShowRecordReader(is, recordBin, documentSession);
		// The reader parses one record tree from the block's stream, which is closed right after.
		MRecord rec = re.getRecord();

		IoUtil.close(is);
		if (Debug.isDebug()) {
			long end = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			sb.append("[PersistDirectory]").append(" ")
					.append("Binary: ").append(recordBin.getClass().getSimpleName())
					.append("(").append("Block type: ");
			int typeValue = block._nRecordType;
			StringBuilder typeString = new StringBuilder();
			// These labels are used only for the debug timing line. Unlisted types are printed as
			// their number.
			switch (typeValue) {
			case 1000:
				typeString.append("Document");
				break;
			case 1016:
				typeString.append("MainMaster");
				break;
			case 1006:
				typeString.append("Slide");
				break;
			case 1008:
				typeString.append("Notes");
				break;
			case 4041:
				typeString.append("Handout");
				break;
			case 4113:
				typeString.append("ExOleObjStg");
				break;
			default:
				typeString.append(typeValue);
				break;
			}
			sb.append(typeString.toString())
			.append(", ")
			.append("offset").append(": ").append(block._nOffset).append(", ")
			.append("size").append(": ").append(block._nLength).append(", ")
			.append("copy time").append(": ").append(length - start).append(" ms, ")
			.append("create record time").append(": ").append(end - length).append(" ms)");
			Debug.println(sb.toString());
		}
		return rec;
	}

	private static byte[] readBytes(InputStream is, int len) throws IOException {
		// Reads at most len bytes in chunks of up to 8192 and stops early at end of stream, so the
		// result can be shorter than len. The initial buffer is capped at 64 KB. Example: len
		// 20000 reads 8192, 8192, then 3616.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, 64 * 1024));
		byte[] buf = new byte[8192];
		int remaining = len;
		while (remaining > 0) {
			int n = is.read(buf, 0, Math.min(buf.length, remaining));
			if (n < 0) {
				break;
			}
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * A block of the persist directory.
	 */
	public final class Block {
		/**
		 * the record type of the data
		 */
		public int _nRecordType;
		/**
		 * number of the block, this block is in the persist directory
		 */
		public int _nNumber;
		/**
		 * offset of the data
		 */
		int _nOffset;
		/**
		 * length of the data
		 */
		long _nLength;

		public Block(int type, int nb, int off, long len) {
			_nRecordType = type;
			_nNumber = nb;
			_nOffset = off;
			_nLength = len;
		}
	}
}
