package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.cpdf.BaseFont;
import com.tf.thinkdroid.pdf.cpdf.EncryptionContext;
import com.tf.thinkdroid.pdf.cpdf.ParseObject;
import com.tf.thinkdroid.pdf.cpdf.PdfAnnot;
import com.tf.thinkdroid.pdf.cpdf.PdfAnnotList;
import com.tf.thinkdroid.pdf.cpdf.PdfField;
import com.tf.thinkdroid.pdf.cpdf.PdfForm;
import com.tf.thinkdroid.pdf.cpdf.PdfTextAnnot;
import com.tf.thinkdroid.pdf.cpdf.PdfUtils;
import com.tf.thinkdroid.pdf.cpdf.PdfWidgetAnnot;
import com.tf.thinkdroid.pdf.cpdf.XfaForm;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.Deflater;

/**
 * Saves PDF Document to disk
 */
public final class AnnotObjWriter{
	private CpdfRender pdfRender;
	private DataWriter dataWriter;
	XRefEntryList xrefEntries;
	private PdfAnnotList annotList;
	private String appVersion;
	 
	private int xrefStart;
	private PDFDoc doc;
	
    /**
     * Represents a potentially modified line to be added to the xref table.
     */
    private static final class CerXRefEntry {
        /** The type '0','1','2' */
        int type = 2;

        /** the object number */
        int num;

        /** the generation number */
        int gen;

        /** the offset or object number */
        int offset;

        /**
         * Creates a new CerXRefEntry
         * @param  aType the type
         * @param  aNum the number
         * @param  aGen the generation
         * @param  aOffset the offset
         */
        CerXRefEntry(final int aType, final int aNum, final int aGen, final int aOffset) {
            this.num = aNum;
            this.gen = aGen;
            this.offset = aOffset;
        }
    }
	  
    /**
     * Buffers the written bytes and keeps count of their length.
     */
    private final class DataWriter{
    	
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	DataOutputStream dos = new DataOutputStream(baos);
    	int length = 0;
    	
    	/**
    	 * length counts bytes written and is used as the offset of the next object within this
    	 * update.
    	 */
    	final void writeBytes(byte bytes[]) throws Exception{
    		
    		this.dos.write(bytes);
    		this.length += bytes.length;
    	}
    	
    	final void writeChar(int val)throws Exception{
    		
    		this.dos.writeByte(val);
    		this.length++;
    	}
    	
    	final void writeInt(int val)throws Exception{
    		
    		String str = Integer.toString(val);
    		this.dos.writeBytes(str);
    		this.length += str.length();
    	}    	
    	
    	final void writeString(String str)throws Exception{
    		
    		this.dos.writeBytes(str);
    		this.length += str.length();
    	} 
    	
    }
    
    /**
     * A vector subclass which also counts the number of new objects.
     */
    private class XRefEntryList extends Vector {
        /** Serialization version */
        private static final long serialVersionUID = 1L;

        /** the number of new objects */
        private int numNewObjects;

        /** the number of xref entries */
        private int numXRefEntries;

        /**
         * Creates a new XRefEntryList vector
         * @param size the number of xref entries
         */
        XRefEntryList(final int size) {
            super();

            this.numXRefEntries = size;
        }

        /**
         * Adds an xref entry into this xref table
         * @param  xRefElement the xRefElement to add
         */
        public void addElement(final CerXRefEntry xRefElement) {
            super.addElement(xRefElement);

            // Numbers at or above the original entry count are new objects; each one raises the
            // count used to hand out later numbers.
            if (xRefElement.num >= this.numXRefEntries) {
                this.numNewObjects++;
            }
        }

        /**
         * Returns the object that has the number <code>num</code>.
         * @param  num the number of the object to return
         * @return a CerXRefEntry with the supplied number <code>num</code> otherwise null
         */
        final CerXRefEntry findElementNumbered(final int num) {
            Enumeration elements = this.elements();
            while (elements.hasMoreElements()) {
                CerXRefEntry element = (CerXRefEntry) elements.nextElement();
                if (element.num == num) {
                    return element;
                }
            }
            return null;
        }

        /**
         * Gets the number of new objects added to the xref table.
         * @return the number of new objects
         */
        final int getNumNewObjects() {
            return this.numNewObjects;
        }
    }

	
    /**
     * Creates a writer for the document of the given renderer.
     * @param rend the renderer holding the document and its annotations
     * @param version the application version (not used)
     */
	public AnnotObjWriter(CpdfRender rend, String version){
		
		this.pdfRender = rend;
		this.appVersion = null;
		this.annotList = rend.annotList;
		this.doc = rend.doc;
	}	
	
    /**
     * Compares two CerXRefEntry objects by the object number.
     */
    private final class XRefComparator implements Comparator {
        /**
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        public int compare(final Object o1, final Object o2) {
            // Subtraction is fine here because object numbers are non-negative.
            return ((CerXRefEntry) o1).num - ((CerXRefEntry) o2).num;
        }
    }
	
	private String getInfoField(String id) 
	{
		String value = pdfRender.getInfoString(id); 
	
		return ((value == null) ? "" : value);
	}
	
	/**
	 * Converts each character to two upper-case hex digits.
	 */
	private static String hexStrToString(String hexString)
	{
		StringBuffer sb = new StringBuffer();
		
		int size = hexString.length();
		for (int i = 0; i < size; i++) {
			char ch = hexString.charAt(i);
        	// Each char is taken as one byte: the high nibble then the low nibble become one hex
        	// digit each. For example, the char with value 0xA7 becomes "A7".
        	byte ch_i = (byte) (ch >> 4);

        	char digit;
			if (ch_i < 10) {
				digit = (char) (ch_i + '0');
			}
			else {
				digit = (char) (ch_i - 10 + 'A');
			}
			
			sb.append(digit);
			
			ch_i = (byte)(ch & 0x0f);
			if (ch_i < 10) {
				digit = (char) (ch_i + '0');
			}
			else {
				digit = (char) (ch_i - 10 + 'A');
			}
			
			sb.append(digit);
		}

		return sb.toString();
	}
	
	/** Builds a file identifier from an MD5 hash of the file and info values.
	 */
	private String makeFileIdentifier(String fileName, int fileSize ) 
	{
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("RepliGo Reader");
		buffer.append(fileName);
		buffer.append(fileSize);
		// The current time makes the identifier differ on every save, even for the same file and
		// info.
		buffer.append(System.currentTimeMillis());
		buffer.append(getInfoField("Producer"));
		buffer.append(getInfoField("Keywords"));
		buffer.append(getInfoField("Subject"));
		buffer.append(getInfoField("Author"));
		buffer.append(getInfoField("Title"));
		buffer.append(getInfoField("Creator"));
		buffer.append(getInfoField("CreationDate"));

	  	byte[] digest = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(buffer.toString().getBytes());
			byte[] hash = md.digest();
			digest = hash;
		} catch (Exception e) {
			String hashHex = Integer.toHexString(buffer.toString().hashCode());
			digest = hashHex.getBytes();
		}
		
		buffer.setLength(0);
		for (int i = 0; i < digest.length; i++){
			String str = Integer.toHexString(digest[i] & 0xff).toUpperCase(Locale.US);
			// Pads single-digit bytes so each byte is exactly two hex digits. For example, 0x0A
			// becomes "0A".
			if ((digest[i] & 0xff) < 16)
				buffer.append('0');
			buffer.append(str);
		}
		return buffer.toString();
	}
	
    /**
     * This retrieves a list of xref sections.
     * @param xref xrefentry array
     * @return list of xref sections
     */
    private static int[] makeXRefSectionRanges(final XRefEntryList xref) {
        // Returns the start index of each run of consecutive object numbers, followed by the list
        // size as a sentinel; callers loop until an entry equals the size. For example, numbers
        // 3,4,5,9,10 give starts 0 and 3 and the sentinel 5.
        int[] ranges;

        // the number of xref entries
        int size = xref.size();

        // the array of ranges
        ranges = new int[size + 1];

        // previous number
        int num = ((CerXRefEntry) xref.elementAt(0)).num;

        // the range index
        int rng = 0;

        // the range start
        int rStart = 0;

        for (int i = 0; i < size; i++) {
            CerXRefEntry e = (CerXRefEntry) xref.elementAt(i);

            // if there is a difference in sequence
            // create a new range
            if (++num < e.num) {
                ranges[rng++] = rStart;
                rStart = i;
            }

            num = e.num;
        }

        ranges[rng] = rStart;
        ranges[rng + 1] = size;

        return ranges;
    }
	
    /**
     * Writes an array of annotation indirect references into file the Annots array
     * in the page object must also be updated, so call this method after calling
     * writePageObject() when a new updated page object is expected.
     * @param  annots the indirect reference that refers to the the Annots array
     * @param  pvaList the vector of annotations
     * @param  xrefEntry the xref entries to add to
     * @throws Exception thrown if problems occur while writing
     */
    private void writeAnnotsArray(final PDFRef annots, final Vector pvaList, final XRefEntryList xrefEntry) throws Exception {
        // write annotation array
        int size = pvaList.size();
        if (size > 0) {
            StringBuffer buf = new StringBuffer();
            int countValid = 0;
            for (int i = 0; i < size; i++) {
                PdfAnnot annot = (PdfAnnot) pvaList.elementAt(i);

                if (annot.isDeleted()) {
                    continue;
                }

                PDFRef annotRef = annot.getRef();

                if (countValid > 0) {
                    buf.append(' ');
                }

                buf.append(annotRef.toString());
                ++countValid;
            }

            if (countValid > 0) {
                final int num = annots.num;
                final int gen = annots.gen;

                xrefEntry.addElement(new CerXRefEntry(2, num, gen, (int) this.doc.getFileSize() + dataWriter.length));

                this.dataWriter.writeInt(num);
                this.dataWriter.writeChar(32);
                this.dataWriter.writeInt(gen);
                this.dataWriter.writeString(" obj\n[");
                this.dataWriter.writeString(buf.toString());
                this.dataWriter.writeString("]\n");
                this.dataWriter.writeString("endobj\n");
            }
        }
    }
	
    /**
     * Writes to file each annotation for a page.
     * @param  annot the annotation to convert to a string and write to a file
     * @param  annotRefs the vector storing all the annotation references
     * @param xref xref
     * @param  xrefEntry the xref entry to denote the location at which the data is stored
     * @throws Exception if there is an error during the file stream write
     */
    private void writeAnnot(final PdfAnnot annot, final Vector annotRefs, final XRef xref, final XRefEntryList xrefEntry) throws Exception {
        PDFRef annotRef = annot.getRef();

        // New numbers start after the existing free reference plus every new object already
        // queued, so two annotations never receive the same number. For example, with next free 40
        // and 3 new entries queued, allocation starts at 43.
        int num = xref.getNextFreeRef().num + xrefEntry.getNumNewObjects();

        if (annotRef == null) {
            annotRef = xref.getRef(num);
            // The annotation's own number is consumed first, so the appearance and font numbers
            // follow it.
            ++num;
            annot.setRef(annotRef, xref);
        }

        // assign refs to the appearance streams and fonts

        // write all the appearance stream then the annotation itself
        int numAppearanceRefs = annot.getNumAppearanceRefs();
        if (numAppearanceRefs > 0) {
            PDFRef[] rArray = new PDFRef[numAppearanceRefs];
            for (int k = 0; k < numAppearanceRefs; ++k, ++num) {
                rArray[k] = xref.getRef(num);
            }
            annot.setAppearanceRefs(rArray);
        }

        int numFontRefs = annot.getNumFontRefs();
        if (numFontRefs > 0) {
            PDFRef[] rArray = new PDFRef[numFontRefs];
            for (int k = 0; k < numFontRefs; ++k, ++num) {
                rArray[k] = xref.getRef(num);
            }
            annot.setFontRefs(rArray);
        }

        int fileSize = (int) this.doc.getFileSize();
        annotRefs.addElement(annotRef);

        // Each entry records the absolute offset the object will have once the buffer is appended:
        // the original file size plus the bytes buffered before it.
        xrefEntry.addElement(new CerXRefEntry(2, annotRef.num, annotRef.gen, fileSize + dataWriter.length));
        this.dataWriter.writeBytes(annot.write());

        PDFRef[] aRefs = annot.getAppearanceRefs();

        if (aRefs != null) {
            int lenAppRefs = aRefs.length;
            for (int i = 0; i < lenAppRefs; ++i) {
                xrefEntry.addElement(new CerXRefEntry(2, aRefs[i].num, aRefs[i].gen, fileSize + dataWriter.length));
                dataWriter.writeBytes(annot.writeSubObject(i));
            }
        }

        ArrayList faList = annot.getFonts();

        if (faList != null) {
            int lenFaList = faList.size();
            for (int i = 0; i < lenFaList; ++i) {
                BaseFont font = (BaseFont) faList.get(i);

                if (font.isDirty()) {
                    int lenFontRefs = font.getNumRefs();
                    for (int k = 0; k < lenFontRefs; ++k) {
                        xrefEntry.addElement(new CerXRefEntry(2, font.getRef(k).num, font.getRef(k).gen, fileSize
                                + dataWriter.length));
                        dataWriter.writeBytes(font.renderToBytes(k));
                    }
                    // Clearing the flag keeps a font shared by several annotations from being
                    // written more than once.
                    font.setDirty(false);
                }
            }
        }

        PDFRef[] mRefs = annot.getModifiedRefs();

        if (mRefs != null) {
            int lenAppRefs = mRefs.length;
            for (int i = 0; i < lenAppRefs; ++i) {
                // A modified object already queued by an earlier writer is skipped, so no object
                // number gets two entries.
                if (xrefEntry.findElementNumbered(mRefs[i].num) == null) {
                    xrefEntry.addElement(new CerXRefEntry(2, mRefs[i].num, mRefs[i].gen, fileSize + dataWriter.length));
                    dataWriter.writeBytes(annot.writeModifiedObject(i));
                }
            }
        }
    }
	
	private void sortXRefEntries(XRefEntryList xrefEntryList)
	{
		// sort modifed objects.
		Object[] a = xrefEntryList.toArray();
		Arrays.sort(a, new XRefComparator());

		xrefEntryList.removeAllElements();
		for (int i = 0, size = a.length; i < size; i++) {
			xrefEntryList.addElement(a[i]);
		}
	}
	
	/**
	 * Writes the trailer's dicitionary entries (/Root, /ID, etc.)
	 * @param xrefTable the xref
	 * @param info the Info dictionary reference or null
	 * @param fileName the file name
	 * @param prevXRef the offset of the previous xref section
	 * @throws Exception
	 */
	private void writeTrailerDictValues(final XRef xrefTable, final PDFRef info, final String fileName, final int prevXRef) throws Exception
	{
        int size;
        // Walks back over trailing entries whose type and generation are both zero, so /Size
        // counts only up to the last used slot. For example, if the table has 120 slots but slot
        // 99 is the last one used, size becomes 100.
        for (size = xrefTable.xrefEntryTable.size - 1; xrefTable.xrefEntryTable.typeArray[size] == 0 && xrefTable.xrefEntryTable.genArray[size] == 0; --size) {
        }
        ++size;

        // now write the rest of the trailer dictionary
        // number of entries of xref at cross ref section
        this.dataWriter.writeString("/Size ");
        // /Size must cover the objects added by this update as well, so the new-object count is
        // added to the existing size.
        this.dataWriter.writeInt(size + this.xrefEntries.getNumNewObjects());
        this.dataWriter.writeString("/Prev ");
        this.dataWriter.writeInt(prevXRef);

        // the location for catalog
        this.dataWriter.writeString("/Root ");
        this.dataWriter.writeString(xrefTable.root.toString());

        // location for Information dictionary
        if (info != null) {
            this.dataWriter.writeString("/Info ");
            this.dataWriter.writeString(info.toString());
        }

        // Encryption dictionary
        if (xrefTable.encrypted) {
            Object encryptDict = xrefTable.trailerDict.lookupNF("/Encrypt");

            if (encryptDict != null && encryptDict instanceof PDFRef) {
                PDFRef ref = (PDFRef) encryptDict;
                this.dataWriter.writeString("/Encrypt " + ref);
            }
        }

        // The first ID element is kept as the permanent identifier and the second is regenerated,
        // which marks the file as changed while keeping its identity.
        Object ppObj = xrefTable.trailerDict.lookup("/ID");

        if (ppObj instanceof PDFArray) {
            Object id = ((PDFArray) ppObj).get(0);
            if (id instanceof PDFString) {
                this.dataWriter.writeString("/ID[");
                this.dataWriter.writeString("<");
                this.dataWriter.writeString(hexStrToString(((PDFString) id).str));
                this.dataWriter.writeString(">");

                this.dataWriter.writeString("<");
                this.dataWriter.writeString(makeFileIdentifier(fileName, (int) this.doc.getFileSize()));
                this.dataWriter.writeString(">");
                this.dataWriter.writeString("]");
            }
        }
	}
	
	/**
	 * Writes the cross-reference stream object.
	 */
	private void writeXRefStream(final XRef xrefTable, final PDFRef info, final int xrefPos, final XRefEntryList xrefEntry)  throws Exception
	{
        int num = xrefTable.getNextFreeRef().num;
        num += xrefEntry.getNumNewObjects();
        short gen = xrefTable.getRef(num).gen;
        xrefEntry.addElement(new CerXRefEntry(2, num, gen, xrefPos));
        this.dataWriter.writeInt(num);
        this.dataWriter.writeChar(32);
        this.dataWriter.writeInt(gen);
        this.dataWriter.writeString(" obj\n");

        int[] wArray = new int[2]; // field width

        // byte width of the offset field, with room for the data still to be written
        int xrefSize = ((int) this.doc.getFileSize()) + dataWriter.length + 10000;
        // One byte holds offsets below 128, two below 32768 and three below 8388608. For example,
        // a 50000-byte file needs three bytes.
        if (xrefSize < 128) {
            wArray[0] = 1;
        } else if (xrefSize < 32768) {
            wArray[0] = 2;
        } else if (xrefSize < 8388608) {
            wArray[0] = 3;
        } else {
            wArray[0] = 4;
        }

        xrefEntry.elementAt(0);

        // Generation W[1]
        int maxGeneration = 0;
        for (int i = 0, size = xrefEntry.size(); i < size; i++) {
            CerXRefEntry xr = (CerXRefEntry) xrefEntry.elementAt(i);
            maxGeneration = maxGeneration < xr.gen ? xr.gen : maxGeneration;
        }

        if (maxGeneration < 128) {
            wArray[1] = 1;
        } else if (maxGeneration < 32767) {
            wArray[1] = 2;
        } else {
            wArray[1] = 3;
        }

        // Each entry is one type byte plus the offset and generation widths. For example, widths 3
        // and 1 give 5 bytes per entry.
        final int entryAttributes = 1 + wArray[0] + wArray[1];
        // xref items
        int xrefRange[] = makeXRefSectionRanges(xrefEntry);
        byte data[] = new byte[xrefEntry.size() * entryAttributes];

        int dbase = 0; // data buffer base

        // write xref
        for (int range = 0; xrefRange[range] < xrefEntry.size(); ++range) {
            int rp = xrefRange[range]; // range position
            int se = xrefRange[range + 1]; // section end
            int offsetp = dbase;

            for (int i = rp; i < se; ++i) {
                CerXRefEntry xr = (CerXRefEntry) xrefEntry.elementAt(i);

                // Type
                data[offsetp++] = 1;

                // offset, big-endian
                int c = xr.offset;
                // Emits wArray[0] bytes, most significant first. For example, offset 70000 with
                // width 3 gives 0x01 0x11 0x70.
                int s = (wArray[0] - 1) * 8;
                for (; s >= 0; s -= 8) {
                    data[offsetp++] = (byte) ((c >> s) & 0xFF);
                }

                c = xr.gen;
                s = (wArray[1] - 1) * 8;
                for (; s >= 0; s -= 8) {
                    data[offsetp++] = (byte) ((c >> s) & 0xFF);
                }
            }

            dbase += ((se - rp) * entryAttributes);
        }

        // flate deflating
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();

        ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length);

        byte tmp[] = new byte[1024];

        // Deflates in 1024-byte chunks until the whole input has been consumed.
        while (deflater.finished() == false) {
            int dcount = deflater.deflate(tmp);
            baos.write(tmp, 0, dcount);
        }

        baos.close();

        byte[] dipt = baos.toByteArray();

        this.dataWriter.writeString("<<");

        writeXRefStreamDictValues(xrefEntry, xrefRange, wArray, dipt.length);

        // The stream dictionary also serves as the trailer, so it receives /Size, /Prev, /Root and
        // /ID.
        writeTrailerDictValues(xrefTable, info, this.doc.fileName, xrefTable.lastXRefPos);

        this.dataWriter.writeString(">>\n");
        this.dataWriter.writeString("stream\n");
        this.dataWriter.writeBytes(dipt);
        this.dataWriter.writeString("\n");
        this.dataWriter.writeString("endstream\n");
        this.dataWriter.writeString("endobj\n");
	}
	
    /**
     * Writes the cross-reference stream dictionary entries.
     * @param xrefEntry xref entry
     * @param xrefRange xref range
     * @param wArray w-array
     * @param streamLen stream length
     * @throws Exception exception in write method
     */
    private void writeXRefStreamDictValues(final XRefEntryList xrefEntry, final int[] xrefRange, final int[] wArray, final int streamLen)
            throws Exception {
        // stream dictionary
        this.dataWriter.writeString("/Type/XRef");

        this.dataWriter.writeString("/W[1 ");
        this.dataWriter.writeInt(wArray[0]);
        this.dataWriter.writeChar(32);
        this.dataWriter.writeInt(wArray[1]);
        this.dataWriter.writeChar(93);

        this.dataWriter.writeString("/Filter/FlateDecode");

        this.dataWriter.writeString("/Index[");
        for (int range = 0, size = xrefEntry.size(); xrefRange[range] < size; ++range) {
            if (range != 0) {
                this.dataWriter.writeChar(32);
            }

            int begin = xrefRange[range];
            int num = ((CerXRefEntry) xrefEntry.elementAt(begin)).num;
            this.dataWriter.writeInt(num);
            this.dataWriter.writeChar(32);

            num = xrefRange[range + 1] - begin;
            this.dataWriter.writeInt(num);
        }

        this.dataWriter.writeString("]");

        this.dataWriter.writeString("/Length ");
        this.dataWriter.writeInt(streamLen);
    }
	
    /**
     * This writes a cross reference table and its trailer into the file stream.
     * @param  xref the cross reference table object to write from
     * @param  info the Info dictionary reference or null
     * @param  xrefEntry the entries to write
     * @throws Exception thrown if problems are encountered during the file write
     */
    private void writeXRefTable(final XRef xref, final PDFRef info, final XRefEntryList xrefEntry) throws Exception {
        this.dataWriter.writeString("xref\n");
        StringBuffer buffer = new StringBuffer();

        int range[] = makeXRefSectionRanges(xrefEntry);

        // write xref
        for (int s = 0, size = xrefEntry.size(); range[s] < size; ++s) {
            int begin = range[s];
            int end = range[s + 1];
            buffer.setLength(0);

            CerXRefEntry xr = (CerXRefEntry) xrefEntry.elementAt(begin);
            this.dataWriter.writeInt(xr.num);
            this.dataWriter.writeChar(32);
            int num = end - begin;
            this.dataWriter.writeInt(num);
            this.dataWriter.writeString("\n");

            for (int i = begin; i < end; ++i) {
                xr = (CerXRefEntry) xrefEntry.elementAt(i);

                buffer.setLength(0);
                // Pads the offset to 10 digits by cutting the zero run to 10 minus its length
                // before appending. For example, offset 1234 becomes 0000001234.
                buffer.append("0000000000");
                String offset = Integer.toString(xr.offset);
                buffer.setLength(10 - offset.length());
                buffer.append(offset);
                buffer.append(' ');
                buffer.append("00000");
                // the generation number is 5 digits wide
                String gen = Integer.toString(xr.gen);
                // At this point the buffer is 16 characters long; trimming to 16 minus the digit
                // count left-pads the generation to 5 digits.
                buffer.setLength(16 - gen.length());
                buffer.append(gen);
                // Each entry is exactly 20 bytes, the fixed width that xref table readers expect.
                buffer.append(" n\r\n");

                this.dataWriter.writeString(buffer.toString());
            }
        }

        this.dataWriter.writeString("trailer\n");
        this.dataWriter.writeString("<<");

        writeTrailerDictValues(xref, info, this.doc.fileName, xref.lastXRefPos);

        this.dataWriter.writeString(">>\n");
    }
	
    /**
     * Updates the cross reference table with the items from the temporary table in
     * xrefEntries.
     */
    public final void updateXRefTable() {
        XRef xref = this.doc.xref;

        // update the table before disposing of it.
        xref.lastXRefPos = this.xrefStart;

        for (int i = 0, size = this.xrefEntries.size(); i < size; i++) {
            CerXRefEntry xEn = (CerXRefEntry) this.xrefEntries.elementAt(i);
            int num = xEn.num;
            int gen = xEn.gen;
            int offset = xEn.offset;

            // The table grows with 100 spare slots, so a run of new objects does not resize it on
            // every entry.
            if (num >= xref.xrefEntryTable.size) {
                xref.xrefEntryTable.setSize(num + 100);
            }

            // Every written object becomes an in-use entry, so later saves see the updated
            // offsets.
            xref.xrefEntryTable.typeArray[num] = 1;
            xref.xrefEntryTable.genArray[num] = (short) gen;
            xref.xrefEntryTable.offsetArray[num] = offset;
        }

        this.xrefEntries.clear();
        this.xrefEntries = null;
    }    
    
	public final void writePDF(final File file, final boolean disposeAfterSaving) throws Exception{
		
        final XRef xref = this.doc.xref;                

        boolean success = false;
        FileOutputStream fos = null;
        
        try{
            dataWriter = new DataWriter();
            List<PdfField> fields = new ArrayList<PdfField>();
            final Vector annotRefs = new Vector();
            // The first free object number marks where new objects begin; any entry numbered at or
            // above it is counted as new, and that count offsets every later allocation.
            this.xrefEntries = new XRefEntryList(xref.getNextFreeRef().num);

            int numberOfPages = this.doc.getNumPages();
            for (int pageNum = 1; pageNum <= numberOfPages; ++pageNum) {
                Vector pdfAnnotObjs;

                if (this.annotList.hasModifiedAnnots(pageNum) == false) {
                    continue;
                }

                annotRefs.removeAllElements();
                int countValid = 0;
                pdfAnnotObjs = this.annotList.getAnnotObjs(pageNum, false);

                // 1. write really new or modified annots
                int anLen = pdfAnnotObjs.size();
                for (int i = 0; i < anLen; i++) {
                    PdfAnnot annot = (PdfAnnot) pdfAnnotObjs.elementAt(i);

                    if (annot.isDeleted()) {
                        continue;
                    }

                    countValid++;

                    if (annot.isDirty()) {
                        writeAnnot(annot, annotRefs, xref, this.xrefEntries);

                        if (annot instanceof PdfWidgetAnnot) {
                            PdfWidgetAnnot widg = (PdfWidgetAnnot) annot;
                            fields.add(widg.field);
                        }
                    } else {
                        // an unmodified annot without a reference is written as well
                        if (annot.getRef() == null) {
                            writeAnnot(annot, annotRefs, xref, this.xrefEntries);
                        }
                    }
                }

                // 2. add annots array (PDFRef) into the page object
                Page page = this.doc.catalog.getPage(pageNum);

                // When every annotation on the page is deleted, the page is rewritten without an
                // /Annots entry.
                if (countValid == 0) {
                    // this is de-annotation
                    this.writePageObject(page, null, this.xrefEntries);

                    if (disposeAfterSaving) {
                        // free the memory
                        page.annots = null;
                    }

                    continue;

                }

                // The annotation array is rewritten only when the page has no indirect array or
                // when the surviving references differ from those stored in it.
                if (requiresArrayUpdate(page, pdfAnnotObjs, countValid) == true) {
                    PDFRef annots;

                    // An existing indirect array keeps its object number and is simply
                    // overwritten; otherwise a new number is allocated and the page object is
                    // rewritten to point at it.
                    if (page.annots instanceof PDFRef) {
                        annots = (PDFRef) page.annots;
                    } else {
                        // The number is taken before writePageObject adds the page entry; the page
                        // number is an existing object, so the new-object count, and with it this
                        // number, stays the same.
                        annots = xref.getRef(xref.getNextFreeRef().num + this.xrefEntries.getNumNewObjects());
                        this.writePageObject(page, annots, this.xrefEntries);

                        if (disposeAfterSaving) {
                            // since xref is modified, we need to update the
                            // object as well.
                            page.annots = annots;
                        }
                    }

                    writeAnnotsArray(annots, pdfAnnotObjs, this.xrefEntries);
                }
            }

            final PdfForm pdfForm = this.pdfRender.pdfForm;

            if (pdfForm != null) {
                // write dirty form fields
                for (PdfField field : pdfForm.depthIterator(new PdfField.DepthFirstIterator.FieldFilter() {
                    public final boolean accept(final PdfField field) {
                        // Merged fields are skipped, since their dictionaries are presumably
                        // written as widget annotations in the page loop above.
                        return field.value != null && field.value.dirty && field.isMerged() == false;
                    }
                })) {
                    final PDFRef fieldRef = field.ref;
                    this.xrefEntries.addElement(new CerXRefEntry(2, fieldRef.num, fieldRef.gen, (int) this.doc.getFileSize() + dataWriter.length));
                    dataWriter.writeBytes(field.write());
                    fields.add(field);
                }

                // Allocation follows the same rule as writeAnnot, next free plus new objects
                // queued, so XFA objects never collide with annotation numbers.
                AllocRefCallback arc = new AllocRefCallback() {
                    public final PDFRef allocRef() {
                        return xref.getRef(xref.getNextFreeRef().num + AnnotObjWriter.this.xrefEntries.getNumNewObjects());
                    }
                };

                // find the XFA datasets object, or allocate a new one
                PDFRef datasetRef = null;
                pdfForm.freshDatasetsRef = null;

                if (pdfForm.xfaForm != null) {
                    XfaForm.XfaPacket packet = pdfForm.xfaForm.findPacketNamed("datasets");
                    if (packet != null) {
                        datasetRef = (PDFRef) packet.streamRef.xpdfObj;
                    }
                    // When the form has no datasets stream, a fresh reference is allocated and
                    // published in freshDatasetsRef for the caller.
                    if (datasetRef == null) {
                        datasetRef = arc.allocRef();
                        pdfForm.freshDatasetsRef = datasetRef;
                    }
                }

                // The XFA data is rewritten only when at least one field, from a widget or the
                // form, changed in this save.
                if (datasetRef != null && fields.size() > 0) {
                    // write the xfa object
                    final byte[] kdata = pdfForm.writeXfaObj(datasetRef, fields);

                    if (kdata != null) {
                        if (!pdfForm.omitXfa()) {
                            this.xrefEntries.addElement(new CerXRefEntry(2, datasetRef.num, datasetRef.gen, (int) this.doc
                                    .getFileSize()
                                    + dataWriter.length));
                            dataWriter.writeBytes(kdata);
                        }

                        // update acroform to point to dataset object
                        if (pdfForm.hasXfa() && !pdfForm.isXfaIndirect()) {
                            boolean kHfps = pdfForm.xfaForm.renameHeaderFooter || pdfForm.omitXfa();
                            if (kHfps) {
                                if (pdfForm.isIndirect()) {
                                    PDFRef acroRef = pdfForm.acroFormRef;
                                    this.xrefEntries.addElement(new CerXRefEntry(2, acroRef.num, acroRef.gen, (int) this.doc
                                            .getFileSize()
                                            + dataWriter.length));

                                    final DataWriter w = dataWriter;
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    DataOutputStream d_os = new DataOutputStream(baos);

                                    if (pdfForm.omitXfa()) {
                                        pdfForm.acroFormDict.removeValue("/XFA");
                                    } else {
                                        pdfForm.updateXfaDictionary();
                                    }

                                    ParseObject.ParseIndirect acroParseObj = new ParseObject.ParseIndirect(pdfForm.acroFormRef);
                                    acroParseObj.writePdfDefine(d_os, pdfForm.ectx, pdfForm.acroFormDict);
                                    d_os.flush();
                                    w.writeBytes(baos.toByteArray());
                                } else if (!pdfForm.isXfaIndirect()) {
                                    PDFRef catRef = xref.root;
                                    this.xrefEntries.addElement(new CerXRefEntry(2, catRef.num, catRef.gen, (int) this.doc.getFileSize()
                                            + dataWriter.length));

                                    final DataWriter w = dataWriter;
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    DataOutputStream d_os = new DataOutputStream(baos);

                                    ParseObject.ParseDictionary catParseObj = (ParseObject.ParseDictionary) ParseObject
                                            .createObject((PDFDict) pdfForm.acroForm.getXRef().fetch(catRef));

                                    if (pdfForm.omitXfa()) {
                                        pdfForm.acroFormDict.removeValue("/XFA");
                                    } else {
                                        pdfForm.updateXfaDictionary();
                                    }

                                    catParseObj.setValue("/AcroForm", pdfForm.acroFormDict);

                                    EncryptionContext ectx = new EncryptionContext(pdfForm.acroForm.getXRef(), catRef.num,
                                            catRef.gen);
                                    ParseObject.ParseIndirect catObj = new ParseObject.ParseIndirect(catRef);
                                    catObj.writePdfDefine(d_os, ectx, catParseObj);
                                    d_os.flush();
                                    w.writeBytes(baos.toByteArray());
                                }
                            }
                        }
                    }
                }
            }

            // write new Info dictionary only if it exists
            PDFRef infoRef = null;
            Object infoObj = xref.trailerDict.lookupNF("/Info");

            // A new Info dictionary is written only when the trailer refers to it indirectly; a
            // direct Info dictionary is left alone and the trailer gets no /Info.
            if (infoObj instanceof PDFRef) {
                // keep the reference for the trailer's Info entry
                infoRef = (PDFRef) infoObj;

                this.xrefEntries.addElement(new CerXRefEntry(2, infoRef.num, infoRef.gen, (int) this.doc.getFileSize()
                        + dataWriter.length));
                this.dataWriter.writeInt(infoRef.num);
                this.dataWriter.writeChar(32);
                this.dataWriter.writeInt(infoRef.gen);
                this.dataWriter.writeString(" obj\n");

                this.dataWriter.writeString("<<");

                writeInfoField("Producer", infoRef, true);
                writeInfoField("Keywords", infoRef, true);
                writeInfoField("Subject", infoRef, true);
                writeInfoField("Author", infoRef, true);
                writeInfoField("Title", infoRef, true);
                writeInfoField("Creator", infoRef, true);
                writeInfoField("CreationDate", infoRef, false);

                if (this.appVersion != null) {
                    writeInfoField("RepliGoReaderInfo", ("RepliGo Reader " + this.appVersion), false);
                }

                this.dataWriter.writeString("/ModDate");
                
                String dateStr = PdfUtils.longToPdfDate(System.currentTimeMillis());

                // In encrypted files the date is encrypted with the Info object's number and
                // generation, and placed in literal-string parentheses.
                if (this.doc.xref.encrypted) {
                    this.dataWriter.writeChar(40);
                    this.dataWriter.writeBytes(this.doc.xref.encodeText(dateStr, infoRef.num, infoRef.gen));
                    this.dataWriter.writeChar(41);
                } else {
                    this.dataWriter.writeString(PdfUtils.encodeText(dateStr, null, false));
                }

                this.dataWriter.writeString(">>\n");

                this.dataWriter.writeString("endobj\n");
            }
            
            // Both the table and the stream writers split entries into runs of consecutive
            // numbers, which only works on entries sorted by object number.
            sortXRefEntries(this.xrefEntries);
            
            // Every offset written so far is the original file length plus the buffered length, so
            // the buffer is meant to be appended after the existing file bytes as an incremental
            // update.
            final int size = (int) this.doc.getFileSize();
            
            // write cross-ref at the end
            if (xref.xrefType == 2) {
                // offset for xref stream
                int xoff = size + dataWriter.length;
                // write xref items
                this.writeXRefStream(xref, infoRef, xoff, this.xrefEntries);

                // Taken after the stream has been buffered, so this is the byte offset where the
                // classic table below begins.
                this.xrefStart = this.dataWriter.length + size;
                
                this.writeXRefTable(xref, infoRef, this.xrefEntries);
                this.writeEOF(this.xrefStart);

                int pos2 = size + dataWriter.length;

                int xrefPos = this.xrefStart;
                // empty xref section whose trailer points to the xref stream
                this.dataWriter.writeString("xref\n");
                this.dataWriter.writeString("0 0\n"); // w/o items

                this.dataWriter.writeString("trailer\n");
                this.dataWriter.writeString("<<");
                writeTrailerDictValues(xref, infoRef, this.doc.fileName, xrefPos);
                this.dataWriter.writeString("/XRefStm ");
                this.dataWriter.writeInt(xoff);
                this.dataWriter.writeString(">>\n");

                // The final startxref must name the empty section just written, whose offset was
                // captured in pos2 before it was buffered.
                this.xrefStart = pos2; // final offset
            } else if (xref.xrefType == 1) {
                this.xrefStart = this.dataWriter.length + size;
                this.writeXRefStream(xref, infoRef, this.xrefStart, this.xrefEntries);
            } else {
                this.xrefStart = this.dataWriter.length + size;
                this.writeXRefTable(xref, infoRef, this.xrefEntries);
            }
            
            // write out the startxref and %%EOF
            this.writeEOF(xrefStart);
            
            // The output file is opened only after the whole update is buffered, so a failure
            // while building it never creates the file.
            fos = new FileOutputStream(file); 
            
            dataWriter.dos.flush();
            dataWriter.dos.close();
            
            dataWriter.baos.flush();
            dataWriter.baos.close();
            
            fos.write(dataWriter.baos.toByteArray());
            fos.flush();
            // sync forces the bytes to the device before success is reported.
            fos.getFD().sync();
            
            if (!disposeAfterSaving) {
                PdfTextAnnot.resetStickyNoteAppearances();
            }

            success = true;
        }
        finally{
            
            if(fos != null){
                
                try {
                    fos.close();
                }
                catch (Throwable e) {
                    
                }
            }
            
            // On any exception the partly written file is deleted, so the caller never keeps a
            // truncated result.
            if (success == false) {
                file.delete();
            }
        }
	}
	
	/**
	 * Writes the startxref offset and the end-of-file marker.
	 * @param xrefStart the offset of the last xref section
	 * @throws Exception
	 */
	private void writeEOF(final int xrefStart) throws Exception
	{
        this.dataWriter.writeString("startxref\n");
        this.dataWriter.writeInt(xrefStart);
        this.dataWriter.writeChar(10);
        this.dataWriter.writeString("%%EOF\n");
	}
	
	/**
	 * @param fieldName the info key
	 * @param pv the Info dictionary reference or the value to write
	 * @param encrypt passed on to the text encoding
	 * @throws Exception
	 */
	private void writeInfoField(String fieldName, Object pv, boolean encrypt) throws Exception
	{
		String kString = null;
		PDFRef ref = null;
		
		if (pv instanceof PDFRef) {
			ref = (PDFRef) pv;
			Object keyStr = pdfRender.getInfoStringNF(fieldName);
			if (keyStr instanceof String)
				kString = (String)keyStr;
			else if (keyStr instanceof PDFRef)
				kString = ' ' + ((PDFRef)keyStr).toString();
		}
		else if (pv instanceof String) {
			kString = (String) pv;
		}
		else {
			kString = null;	
		}

		// Empty or missing values are left out of the dictionary entirely.
		if (kString != null && kString.length() > 0) {
			dataWriter.writeString("/");
			dataWriter.writeString(fieldName);
			if (doc.xref.encrypted && ref != null) {
				dataWriter.writeChar('(');
				dataWriter.writeBytes(doc.xref.encodeText(kString, ref.num, ref.gen));
				dataWriter.writeChar(')');
			}
			else
				dataWriter.writeString(PdfUtils.encodeText(kString, null, encrypt));
		}
	}
	
	/**
	 * Writes the page object.
	 * @param page
	 * @param annots
	 * @param xrefEntry
	 * @throws Exception
	 */
	private void writePageObject(Page page, PDFRef annots, XRefEntryList xrefEntry) throws Exception{

		// write page object
		PDFRef pageRef = page.ref;
		// add page ref to xref entry
		int num = pageRef.num;
		short gen = pageRef.gen;
		xrefEntry.addElement(new CerXRefEntry(2, num, gen, (int) doc.getFileSize() + dataWriter.length));
		// write object id, object gen, "obj"
		dataWriter.writeInt(num);
		dataWriter.writeChar(' ');
		dataWriter.writeInt(gen);
		dataWriter.writeString(" obj\n");

		// start of dictionary
		dataWriter.writeString("<<");

		// write type of object
		dataWriter.writeString("/Type/Page");
		dataWriter.writeString("/Parent " + page.attrs.parentRef.toString());

		Object contents = page.contents;
		if (contents != null) {
			if (contents instanceof PDFRef) {
				dataWriter.writeString("/Contents ");
				PDFRef ref = (PDFRef) contents;
				dataWriter.writeString(ref.toString());
			} else if (contents instanceof PDFArray) {
				dataWriter.writeString("/Contents");
				PDFArray array = (PDFArray) contents;
				dataWriter.writeString(array.toString());
			}
		}

		// rewrite the annots Array as necessary
		if (annots != null)
			dataWriter.writeString("/Annots " + annots.toString());

		if (page.getLastModified() != null) {
			dataWriter.writeString("/LastModified");
			dataWriter.writeString(page.getLastModified());
		}

		int rotate = page.getRotate();
		if (rotate != 0) {
			dataWriter.writeString("/Rotate ");
			dataWriter.writeInt(rotate);
		}
		
		PDFRectangle mediaBox = page.getMediaBox();
		if (mediaBox != null) {
			dataWriter.writeString("/MediaBox");
			dataWriter.writeString(mediaBox.toString());
		}
		PDFRectangle cropBox = page.attrs.cropBox;
		if (cropBox != null) {
			dataWriter.writeString("/CropBox");
			dataWriter.writeString(cropBox.toString());
		}
		PDFRectangle bleedBox = page.attrs.bleedBox;
		// Bleed, trim and art boxes equal to the media box are dropped, since a reader treats a
		// missing box as the media box.
		if (bleedBox != null && !bleedBox.equals(mediaBox)) {
			dataWriter.writeString("/BleedBox");
			dataWriter.writeString(bleedBox.toString());
		}
		PDFRectangle trimBox = page.attrs.trimBox;
		if (trimBox != null && !trimBox.equals(mediaBox)) {
			dataWriter.writeString("/TrimBox");
			dataWriter.writeString(trimBox.toString());
		}
		PDFRectangle artBox = page.attrs.artBox;
		if (artBox != null && !artBox.equals(mediaBox)) {
			dataWriter.writeString("/ArtBox");
			dataWriter.writeString(artBox.toString());
		}

		// Inherited resources stay with the parent, so the rewritten page copies only resources of
		// its own.
		if (page.attrs.inheritedResources == false) {
			if (page.attrs.resourceRef != null) {
				dataWriter.writeString("/Resources ");
				dataWriter.writeString(page.attrs.resourceRef.toString());
			} else if (page.attrs.resources != null) {
				dataWriter.writeString("/Resources");
				dataWriter.writeString(page.attrs.resources.toString());
			}
		}

		// -1 means the page has no /StructParents entry.
		boolean structParent = (page.attrs.structParents != -1);
		if (structParent) {
			dataWriter.writeString("/StructParents ");
			dataWriter.writeInt(page.attrs.structParents);
		}

		if (page.attrs.tabs != null) {
			dataWriter.writeString("/Tabs");
			dataWriter.writeString(page.attrs.tabs);
		}

		PDFDict boxColorInfo = page.getBoxColorInfo();
		if (boxColorInfo != null) {
			dataWriter.writeString("/BoxColorInfo");
			dataWriter.writeString(boxColorInfo.toString());
		}

		PDFDict group = page.getGroup();
		if (group != null) {
			dataWriter.writeString("/Group");
			dataWriter.writeString(group.toString());
		}

		PDFDict pieceInfo = page.getPieceInfo();
		if (pieceInfo != null) {
			dataWriter.writeString("/PieceInfo");
			dataWriter.writeString(pieceInfo.toString());
		}

		Object metaObj = page.attrs.metadata;
		if (metaObj instanceof PDFRef) {
			dataWriter.writeString("/Metadata ");
			dataWriter.writeString(metaObj.toString());
		}

		// end of dictionary and end of object
		dataWriter.writeString(">>\n");
		dataWriter.writeString("endobj\n");
	}
	
	/**
	 * Allocates new object references.
	 */
	public interface AllocRefCallback
	{
		/**
		 * Allocates new empty PDFRef for further use.
		 */
		public PDFRef allocRef();
	}
	
	/**
	 * Returns false only when the page holds an indirect array whose entries match the live
	 * annotations one for one, in order.
	 */
	private static boolean requiresArrayUpdate(final Page page, final Vector annots, final int pvaCount) {
        Annots kAnnotsArray = page.annots instanceof PDFRef ? page.annotList : null;
        if (kAnnotsArray == null) {
            return true;
        }
        if (pvaCount != kAnnotsArray.annots.size()) {
            return true;
        }
        // Deleted annotations are skipped, so count indexes only the stored array's surviving
        // entries.
        for (int i = 0, count = 0, size = annots.size(); i < size; i++) {
            PdfAnnot pa = (PdfAnnot) annots.elementAt(i);
            final boolean deleted = pa.isDeleted();
            if (!deleted) {
                final Annot kAnnot = kAnnotsArray.getAnnot(count++);
                final PDFRef ref = pa.getRef();
                if (!ref.equals(kAnnot.ref)) {
                    return true;
                }
            }
        }
        return false;
    }
}
