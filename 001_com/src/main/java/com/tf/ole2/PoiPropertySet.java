/*
 * Adapts a POI HPSF property set to the PropertySet type, reading and writing properties only in
 * the set's first section. A set is created empty, parsed from a stream, wrapped from an existing
 * POI set, or built by the two summary factories. createRoBinary serializes it into an in-memory
 * binary that callers can store as a stream.
 */
package com.tf.ole2;

import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.PropertySet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.apache.poi.hpsf.HPSFException;
import org.apache.poi.hpsf.HPSFRuntimeException;
import org.apache.poi.hpsf.PropertySetFactory;
import org.apache.poi.hpsf.Section;
import org.apache.poi.hpsf.WritingNotSupportedException;

public class PoiPropertySet extends PropertySet {
	
	private org.apache.poi.hpsf.PropertySet peer;
	
	public PoiPropertySet() {
		this(new org.apache.poi.hpsf.PropertySet());
	}
	
	public PoiPropertySet(InputStream is) throws IOException, HPSFException {
		this(PropertySetFactory.create(is));
	}
	
	public PoiPropertySet(org.apache.poi.hpsf.PropertySet peer) {
		// A null peer is refused here so that later methods can use it without checks.
		if (peer == null) {
			throw new NullPointerException();
		}
		this.peer = peer;
	}

	public Object getProperty(int id) {
		Section section = peer.getFirstSection();
		// Gives null when the set has no first section; otherwise it passes on whatever the
		// section returns for the id.
		return (section == null) ? null : section.getProperty(id);
	}

	@Override
	public void setProperty(int id, Object value) {
		Section section = peer.getFirstSection();
		// Each Java type is mapped to the variant type number named in the comments. Strings,
		// longs, booleans and dates get an explicit type, while Integer and Short both go through
		// the int overload, so a Short is stored as an int value. Any other type raises
		// HPSFRuntimeException.
		if (value instanceof String) {
			// VT_LPWSTR
			section.setProperty(id, 31L, (String) value);
		} else if (value instanceof Long) {
			long lv = ((Long) value).longValue();
			// VT_I8
			section.setProperty(id, 20L, new Long(lv));
		} else if (value instanceof Integer) {
			section.setProperty(id, ((Integer) value).intValue());
		} else if (value instanceof Short) {
			section.setProperty(id, ((Short) value).intValue());
		} else if (value instanceof Boolean) {
            // VT_BOOL
            section.setProperty(id, 11L, Boolean.valueOf(((Boolean) value).booleanValue()));
		} else if (value instanceof Date) {
			// VT_FILETIME
			section.setProperty(id, 64L, value);
		} else {
			// FIXME : byte[] 는 처리하지 못한다 
			throw new HPSFRuntimeException("HPSF does not support properties of type " + value.getClass().getName() + ".");
		}
	}

	public void removeProperty(int id) {
		Section section = peer.getFirstSection();
		section.removeProperty(id);
	}

	@Override
	public RoBinary createRoBinary() throws IOException {
		ByteArrayOutputStream bos = null;
		try {
		    bos = new ByteArrayOutputStream();
			peer.write(bos);
			// Returns the serialized bytes as a byte-array binary; the finally block closes the
			// buffer whether writing succeeds or fails.
			return RoBinary.createByteArrayBinary(bos.toByteArray());
		} catch (WritingNotSupportedException e) {
			// The write-not-supported error is rethrown as an IOException with the original as its
			// cause, matching the method's declared exception.
			IOException ex = new IOException("not supported to write");
			ex.initCause(e);
			throw ex;
		} catch (IOException e) {
			throw e;
		} finally {
		    if(bos != null) {
		        IoUtil.close(bos);
		    }
		}
	}
	
	public void setOSVersion(int version) {
		peer.setOSVersion(version);
	}

	public int getOSVersion() {
		return peer.getOSVersion();
	}
	
	public boolean isSummaryInformation() {
		return peer.isSummaryInformation();
	}

	@Override
	public boolean isDocumentSummaryInformation() {
		return peer.isDocumentSummaryInformation();
	}

	/**
	 * Factories for the two standard summary sets, built by POI's PropertySetFactory.
	 */
	public static PoiPropertySet createDocumentSummaryInformation() {
		return new PoiPropertySet(PropertySetFactory.newDocumentSummaryInformation());
	}

	public static PoiPropertySet createSummaryInformation() {
		return new PoiPropertySet(PropertySetFactory.newSummaryInformation());
	}
}
