package com.tf.show.filter.binary;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.common.filter.crypto.IOpenXMLDecryptHandler;
import com.tf.common.filter.crypto.OpenXMLDecryptHandler;
import com.tf.drawing.filter.MHeader;
import com.tf.io.ISeekable;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.ShowDocumentProperties;
import com.tf.show.filter.AbstractShowReader;
import com.tf.show.filter.ShowFilterException;
import com.tf.show.filter.binary.im.PPTParser;
import com.tf.show.filter.binary.im.PersistDirectory;
import com.tf.show.filter.binary.record.CurrentUserAtom;
import com.tf.show.filter.binary.record.PersistPtrIncrementalBlock;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.Entry;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.OleFileSystemFactory;
import com.seltatec.ole.PropertySet;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PptReader extends AbstractShowReader {
	private PersistDirectory m_persistDir = null;

	private int _length = 0;

	private PropertySet summaryInformation;
	private PropertySet documentInformation;

	public PptReader(DocumentSession documentSession) {
		super(documentSession);
		m_persistDir = new PersistDirectory(documentSession);
	}

	public void read(RoBinary in, ShowDoc doc) throws ShowFilterException {

		PersistDirectory persistDir = createPptPersistDirectory(in);

		PPTParser parser = new PPTParser(persistDir, doc,documentSession);

		try {
			parser.setParserListeners(parserListeners);
			parser.makeDocument();				// core data
			parser.makeMasterList();			// master slide data
			parser.makeSlideList();				// slide data
		} catch (ShowFilterException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace(System.err);
		} finally {
			try {
				if (persistDir.docBinary != null) {
					persistDir.docBinary.close();
				}
				if (persistDir.pictureBinary != null) {
					persistDir.pictureBinary.close();
				}
			} catch (Exception e) {
				TFLog.warn(Category.SHOW, e.getMessage(), e);
			}
		}

		parser.checkExObjList();

		// fix id
		for (Master master : doc.getMasterList()) {
			master.updateIDs();
		}
		// fix id
		for (Layout layout : doc.getLayoutList()) {
			layout.updateIDs();
		}
	}

	@Override
	public final ShowDocumentProperties getDocumentProperties() {
		ShowDocumentProperties sdp = new ShowDocumentProperties();

		Date d, d2;
		String s;
		Integer i;
		if (summaryInformation != null) {

			d = summaryInformation.getPropertyDate(12); // created
			if (d != null) {
				sdp.setCreated(d);
			}
			s = summaryInformation.getPropertyString(4); // author
			if (s != null) {
				sdp.setCreator(s);
			}
			s = summaryInformation.getPropertyString(6); // comments
			if (s != null) {
				sdp.setDescription(s);
			}
			s = summaryInformation.getPropertyString(5); // keywords
			if (s != null) {
				sdp.setKeywords(s);
			}
			s = summaryInformation.getPropertyString(8); // last saved by
			if (s != null) {
				sdp.setLastModifiedBy(s);
			}
			d2 = summaryInformation.getPropertyDate(11); // last printed
			if (d2 != null) {
				sdp.setLastPrinted(d2);
			}
			d2 = summaryInformation.getPropertyDate(13); // last saved
			if (d2 != null) {
				sdp.setModified(d2);
			}
			i = summaryInformation.getPropertyInt(9); // revision
			if (i != null) {
				sdp.setRevision(i);
			}
			s = summaryInformation.getPropertyString(3); // subject
			if (s != null) {
				sdp.setSubject(s);
			}
			s = summaryInformation.getPropertyString(2); // title
			if (s != null) {
				sdp.setTitle(s);
			}
			s = summaryInformation.getPropertyString(18); // application name
			if (s != null) {
				sdp.setApplication(s);
			}
			i = summaryInformation.getPropertyInt(16); // character count
			if (i != null) {
				sdp.setCharacters(i);
			}
			i = summaryInformation.getPropertyInt(19); // security
			if (i != null) {
				sdp.setDocSecurity(i);
			}
			i = summaryInformation.getPropertyInt(14); // page count
			if (i != null) {
				sdp.setPages(i);
			}
			s = summaryInformation.getPropertyString(7); // template
			if (s != null) {
				sdp.setTemplate(s);
			}
			d2 = summaryInformation.getPropertyDate(10); // editing time
			BigInteger bi = null;
			if (d2 != null) {
				// 100ns ticks taken as an unsigned 64-bit value, then converted to minutes
				long ticks = (d2.getTime() + 11644473600000L) * 10000L;
				bi = (BigInteger.valueOf(Long.MAX_VALUE)).and(BigInteger.valueOf(ticks));
				if (ticks < 0L) {
					bi = bi.add(BigInteger.valueOf(Long.MAX_VALUE)).add(BigInteger.valueOf(1L));
				}
				if(bi != null) {
					BigInteger t = BigInteger.valueOf(10000L * 60000);
					bi = bi.divide(t);
				}
			}
			if (bi != null) {
				sdp.setTotalTime(bi);
			}
			i = summaryInformation.getPropertyInt(15); // word count
			if (i != null) {
				sdp.setWords(i);
			}
		}

		if (documentInformation != null) {

			s = documentInformation.getPropertyString(2); // category
			if (s != null) {
				sdp.setCategory(s);
			}
			s = documentInformation.getPropertyString(15); // company
			if (s != null) {
				sdp.setCompany(s);
			}
			i = documentInformation.getPropertyInt(9); // hidden slide count
			if (i != null) {
				sdp.setHiddenSlides(i);
			}
			i = documentInformation.getPropertyInt(5); // line count
			if (i != null) {
				sdp.setLines(i);
			}
			Boolean b = documentInformation.getPropertyBoolean(16); // links dirty
			if (b != null) {
				sdp.setLinksUpToDate(b);
			}
			s = documentInformation.getPropertyString(14); // manager
			if (s != null) {
				sdp.setManager(s);
			}
			i = documentInformation.getPropertyInt(10); // multimedia clip count
			if (i != null) {
				sdp.setMMClips(i);
			}
			i = documentInformation.getPropertyInt(8); // note count
			if (i != null) {
				sdp.setNotes(i);
			}
			i = documentInformation.getPropertyInt(6); // paragraph count
			if (i != null) {
				sdp.setParagraphs(i);
			}
			s = documentInformation.getPropertyString(3); // presentation format
			if (s != null) {
				sdp.setPresentationFormat(s);
			}
			b = documentInformation.getPropertyBoolean(11); // scale
			if (b != null) {
				sdp.setScaleCrop(b);
			}
			i = documentInformation.getPropertyInt(7); // slide count
			if (i != null) {
				sdp.setSlides(i);
			}
		}

		return sdp;
	}

	/**
	 * Checks that the 'Current User' stream holds a valid CurrentUserAtom.
	 *
	 * @param currentUser
	 * @throws ShowFilterException
	 */
	private void checkCurrentUserStream(StreamEntry currentUser) throws ShowFilterException {

		InputStream inputStream = null;
		try {

			if (currentUser == null || currentUser.getSize() < 12) {
				throw new ShowFilterException(1003);
			}

			inputStream = currentUser.getBinary().createInputStream();
			createRecordHeader(inputStream);

			CurrentUserAtom atom = new CurrentUserAtom();
			atom.Size = readUInt4(inputStream);
			atom.Magic = readInt4(inputStream);
			atom.OffsettoCurrentEdit = readUInt4(inputStream);
			atom.LenUserName = readUInt2(inputStream);
			atom.DocFileVersion = readUInt2(inputStream);

			if (atom == null) {
				throw new ShowFilterException(1003);
			}

			// A value that MUST be 0xE391C05F specifying that this is a
			// CurrentUserAtom record
            if (atom.Magic != 0xE391C05F) {
				throw new ShowFilterException(1003);
			}

			// MUST be the value of the version member of the FileHeaderAtom
			// record of any PowerPoint document file to which this stream specifies
			// the current user is editing, or that this stream was previously
			// editing
			if (atom.DocFileVersion != 1012) {
				throw new ShowFilterException(1003);
			}

		} catch (IOException e) {
			throw new ShowFilterException(1003);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Create PersistDirectory in [PowerPoint Document] stream
	 *
	 * @return PersistDirectory
	 * @throws ShowFilterException
	 */
	public final PersistDirectory createPptPersistDirectory(RoBinary in) throws ShowFilterException {

		IOleFileSystem ofs;

		try {
			ofs = OleFileSystemFactory.getShared().openFileSystem(in,documentSession);
			
			StorageEntry root = ofs.getRoot();

            IOpenXMLDecryptHandler handler = OpenXMLDecryptHandler.getActiveDecryptHandler();

            if (handler == null || !handler.isEncryptedBy(2)) {

            	Entry summaryStream = root.getEntry("EncryptedSummary");
    			if(summaryStream != null) {
    				throw new ShowFilterException(1004);
    			}

   			 	//	PP40 stream is StorageEntry for Ppt95 file
    			Entry ppFolder = root.getEntry("PP40");
    			if(ppFolder != null) {
    				throw new ShowFilterException(1003);
    			}


    			//  Verify if it is valid PowerPoint Document
                Entry currentUser = root.getEntry(CURRENT_USER_STREAM);
                if (currentUser == null) {
                	if(OpenXMLDecryptHandler.isEncrypted(root)) {
                    	throw new ShowFilterException(1104);
                    }
                	throw new ShowFilterException(1002);
                }
                checkCurrentUserStream((StreamEntry) currentUser);
            }

            // get document stream
			StreamEntry doc = (StreamEntry) root.getEntry(PPT_DOCUMENT_STREAM);
			RoBinary docBinary = doc.getBinary();
			m_persistDir.docBinary = docBinary;

			// get document size
			InputStream docInputStream;
			int docSize;
			if (handler != null && handler.isEncryptedBy(2)) {// ENCRYPTED_DOCUMENT
				docInputStream = OpenXMLDecryptHandler.getActiveDecryptHandler().getPersistDirectory(PPT_DOCUMENT_STREAM);
			} else {
				docInputStream = docBinary.createInputStream();
			}
			docSize = ((ISeekable) docInputStream).size();

			// create PersistPtrIncrementalBlock
			List<PersistPtrIncrementalBlock> incremetalBlockList = new ArrayList<PersistPtrIncrementalBlock>();
			try {

				while (_length + 8 <= docSize) {
					MHeader rec = createRecordHeader(docInputStream);

					if (rec != null) {

						if (rec.getType() == 6002) {
							incremetalBlockList.add(createPersistPtrIncrementalBlock(docInputStream, rec));
						} else {
							try {
								docInputStream.skip(rec.getLength());
							} catch (Exception e) {
								TFLog.debug(Category.SHOW, e.getMessage(), e);
							}
						}

						_length += 8L + rec.getLength();
					}
				}
			} catch (EOFException e) {

			}

			setPersistDirectory(docInputStream, incremetalBlockList);
			IoUtil.close(docInputStream);

			StreamEntry pic = (StreamEntry) root.getEntry(PPT_PICTURES_STREAM);
			if (pic != null && pic.getSize() != 0) {
				m_persistDir.pictureBinary = pic.getBinary();
			}


			//  Read Document Information and Summary Information
			if (handler != null && handler.isEncryptedBy(2)) {
            	PropertySet[] propertySetArray = handler.getSummaryInformations();
            	for(int index = 0; index < propertySetArray.length; index++) {
            		if(propertySetArray[index].isDocumentSummaryInformation()) {
            			documentInformation = propertySetArray[index];
            		} else {
            			summaryInformation = propertySetArray[index];
            		}
				}
			} else {
				// read from file system
				summaryInformation = root.getPropertySet(ofs, "\u0005SummaryInformation");
				documentInformation = root.getPropertySet(ofs, "\u0005DocumentSummaryInformation");
            }

		} catch (IOException e) {
			TFLog.warn(Category.SHOW, e.getMessage(), e);
			throw new ShowFilterException(1006, e);
		}

		return m_persistDir;
	}

	private PersistPtrIncrementalBlock createPersistPtrIncrementalBlock(InputStream in, MHeader rec) {
		PersistPtrIncrementalBlock block = new PersistPtrIncrementalBlock();
		long dataSize = rec.getLength();
		try {
			ISeekable seekable = (ISeekable) in;
			long remaining = seekable.size() - seekable.getPointer();
			if (dataSize < 0L || dataSize > remaining) {
				dataSize = Math.max(0L, remaining);
			}
		} catch (Exception e) {
			TFLog.warn(Category.SHOW, e.getMessage(), e);
			dataSize = 0L;
		}
		block.data = new int[(int) dataSize];

		try {
			for (int i = 0; i < dataSize; i++) {
				block.data[i] = readUByte(in);
			}
		} catch (Exception e) {
			TFLog.warn(Category.SHOW, e.getMessage(), e);
		}

		return block;
	}

	private void setPersistDirectory(InputStream docInputStream, List<PersistPtrIncrementalBlock> incremetalBlockList) throws IOException {

		for (PersistPtrIncrementalBlock block : incremetalBlockList) {
			for (int i = 0; i < Array.getLength(block.data);) {
				int persistId = readUInt2(block.data[i], block.data[i + 1]);
				int cPersist = (readUInt2(block.data[i + 2], block.data[i + 3]) & 0xF);
				if (cPersist > 0) {
					persistId += (1 << (cPersist * 16));
				}
				int cItems = (readUInt2(block.data[i + 2], block.data[i + 3]) >> 4);
				i += 4;

				long persistOffset;
				for (int nEntry = 0; nEntry < cItems; nEntry++) {
					persistOffset = (block.data[i] << 0) + (block.data[i + 1] << 8) + (block.data[i + 2] << 16) + (block.data[i + 3] << 24);

					try {
						((ISeekable) docInputStream).seek(persistOffset);
					} catch (Exception e) {
						TFLog.warn(Category.SHOW, e.getMessage(), e);
					}

					IOpenXMLDecryptHandler handler = OpenXMLDecryptHandler.getActiveDecryptHandler();
					MHeader rec;
					if (handler != null && handler.getEncryptionType() == 2) {
						byte[] headerBuf = new byte[8];
						docInputStream.read(headerBuf);
						byte[] decodeBuf = handler.decrypt(headerBuf, persistId);

						int etmp = (int) OpenXMLDecryptHandler.read2Int(decodeBuf, 0);
						readUInt2(decodeBuf, 0);
						int type = (int) OpenXMLDecryptHandler.read2Int(decodeBuf, 2);
						readUInt2(decodeBuf, 2);
						int version = etmp & 0xF;
						int instance = (etmp & 0xFFF0) >> 4;
						int length = (int) OpenXMLDecryptHandler.readInt(decodeBuf, 4);

						rec = new MHeader(version, instance, type, length);

					} else {
						rec = createRecordHeader(docInputStream);
					}

					if (rec != null) {
						addPersistObject(docInputStream, rec, persistId);

						persistId++;
						i += 4;
					}
				}
			}
		}

		((ISeekable) docInputStream).seek(0L);
	}

	/**
	 * Add Persist object to vector.
	 *
	 * @param rec
	 * @param persistId
	 */
	private void addPersistObject(InputStream in, MHeader rec, int persistId) {

		ISeekable seekable = (ISeekable) in; 
		try {
			int type = rec.getType();
			int pos = (int) seekable.getPointer() - 8;
			long len = rec.getLength() + 8L;

			PersistDirectory.Block block = m_persistDir.new Block(type, persistId, pos, len);

			switch (block._nRecordType) {
			case 1000: { // only one block of this record type is kept
				for (int i = 0; i < m_persistDir._vPersist.size(); i++) {
					if (m_persistDir._vPersist.elementAt(i)._nRecordType == block._nRecordType) {
						m_persistDir._vPersist.removeElementAt(i);
						break;
					}
				}
				break;
			}
			case 1006:
			case 1008:
			case 1016: { // a later block replaces the one with the same persist id
				for (int i = 0; i < m_persistDir._vPersist.size(); i++) {
					if (m_persistDir._vPersist.elementAt(i)._nNumber == block._nNumber) {
						m_persistDir._vPersist.removeElementAt(i);
						break;
					}
				}
				break;
			}
			case 4041: {
				for (int i = 0; i < m_persistDir._vPersist.size(); i++) {
					if (m_persistDir._vPersist.elementAt(i)._nNumber == block._nNumber) {
						m_persistDir._vPersist.removeElementAt(i);
						break;
					}
				}
				break;
			}
			default:
				break;
			}

			m_persistDir._vPersist.addElement(block);
			in.skip(rec.getLength());
		} catch (Exception e) {
			TFLog.warn(Category.SHOW, e.getMessage(), e);
		}
	}

	private static int readUInt2(byte[] b, int offset) throws IOException {
		int ch1 = b[offset + 0] & 0xFF;
		int ch2 = b[offset + 1] & 0xFF;
		if ((ch1 | ch2) < 0) {
			throw new EOFException();
		}
		return (ch1 << 0) + (ch2 << 8);
	}

	private MHeader createRecordHeader(InputStream in) throws IOException {
		int type = 0;
		int length = 0;
		MHeader rec;

		int tmp = readUInt2(in);

		type = readUInt2(in);

		length = (int) readUInt4(in);

		// skip zero padding up to the next record
		if (tmp == 0 && type == 0 && length == 0) {

			_length += 8;
			tmp = 0;
			do {
				if (tmp != 0) {
					break;
				}
				rec = null;
				try {
					tmp = readUByte(in);
					_length++;
				} catch (EOFException e) {
					return rec;
				}
			} while (true);

			tmp = (tmp << 8) + read(in);
			type = readUInt2(in);
			length = (int) readUInt4(in);
		}
		rec = new MHeader(tmp & 0xF, (tmp & 0xFFF0) >> 4, type, length);
		return rec;
	}

	/**
	 * @see java.io.InputStream.read()
	 */
	private static int read(InputStream in) {
		int c = -1;
		try {
			c = in.read();
		} catch (Exception e) {
			TFLog.debug(Category.SHOW, e.getMessage(), e);
		}
		return c;
	}

	private final int readUByte(InputStream in) throws IOException {
		int b = read(in);
		if (b < 0) {
			throw new EOFException();
		}

		return b;
	}

	private final int readUInt2(InputStream in) throws IOException {
		int ch1 = read(in);
		int ch2 = read(in);
		if ((ch1 | ch2) < 0) {
			throw new EOFException();
		}
		return (ch1 << 0) + (ch2 << 8);
	}

	private final int readInt4(InputStream in) throws IOException {
		return (int) readUInt4(in);
	}

	/**
	 * Reads four bytes as a little-endian unsigned 32-bit value.
	 *
	 * @exception EOFException
	 *                if this stream reaches the end before reading four bytes.
	 */
	private final long readUInt4(InputStream in) throws IOException {
		long ch1 = read(in);
		long ch2 = read(in);
		long ch3 = read(in);
		long ch4 = read(in);
		if ((ch1 | ch2 | ch3 | ch4) < 0) {
			throw new EOFException();
		}
		return (ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24);
	}

	private static int readUInt2(int ch1, int ch2) {
		return (ch1 << 0) + (ch2 << 8);
	}

	private static final String PPT_DOCUMENT_STREAM = "PowerPoint Document";

	private static final String CURRENT_USER_STREAM = "Current User";

	private static final String PPT_PICTURES_STREAM = "Pictures";
}
