/*
 * Builds the package core-properties XML part from a book's document properties. The constructor
 * captures the property object and the version string. doExport writes the XML through a
 * PrintWriter into an in-memory UTF-8 buffer, and keeps the resulting bytes. getContents then
 * serves those bytes, and clearContents drops them, so doExport must run before getContents and
 * again after any clear.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.cvcalc.filter.util.CalcXmlUtils;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CalcDocumentProperties;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;

public final class CorePartExporter //
	extends PartExporter
{
	//문서 information. 
	private CalcDocumentProperties docInfo;
	/**
	 * UTF-8 bytes of the finished XML; null before doExport completes and again after
	 * clearContents.
	 */
	private byte[] contents;
	private String versionStr;

	public CorePartExporter(ABook book, String name) {
		super(name);

		this.docInfo = book.getDocumentProperties();
		// Read once here, so later changes to the book's version string are not picked up by
		// doExport.
		this.versionStr = book.m_strVersion;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean doExport() {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		try {
			// This constructor is the only source of the caught UnsupportedEncodingException;
			// UTF-8 is a charset every Java platform must support.
			OutputStreamWriter streamWriter = new OutputStreamWriter(stream, "UTF-8");
			// PrintWriter records write errors internally instead of throwing IOException, which
			// is why only the encoding exception is caught.
			PrintWriter writer = new PrintWriter(new BufferedWriter(streamWriter));

			writer.print("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>"); //$NON-NLS-1$

			writer.print("<cp:coreProperties xmlns:cp=\"http://schemas.openxmlformats.org/package/2006/metadata/core-properties\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:dcterms=\"http://purl.org/dc/terms/\" xmlns:dcmitype=\"http://purl.org/dc/dcmitype/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");

			// Every optional element below is emitted only when its getter returns non-null, so an
			// empty string still yields an empty element. Text values pass through
			// CalcXmlUtils.normalizeData before being written.
			String category = docInfo.getCategory();
			if (category != null) {
				writer.print("<cp:category>");
				writer.print(CalcXmlUtils.normalizeData(category));
				writer.print("</cp:category>");
			}

			String creator = docInfo.getCreator();
			if (creator != null) {
				writer.print("<dc:creator>");
				writer.print(CalcXmlUtils.normalizeData(creator)); //$NON-NLS-1$
				writer.print("</dc:creator>");
			}

			Date created = docInfo.getCreated();
			if (created != null) {
				// The colons and trailing Z are literal text, so no offset is computed; the time
				// is formatted in GMT to agree with the Z suffix.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH':'mm':'ss'Z'"); //$NON-NLS-1$
				sdf.setCalendar(Calendar.getInstance(new SimpleTimeZone(0, "GMT"))); //$NON-NLS-1$
				writer.print("<dcterms:created xsi:type=\"dcterms:W3CDTF\">");
				writer.print(sdf.format(created));
				writer.print("</dcterms:created>");
			}

			String comments = docInfo.getComments();
			if (comments != null) {
				writer.print("<dc:description>");
				writer.print(CalcXmlUtils.normalizeData(comments));
				writer.print("</dc:description>");
			}

			String keywords = docInfo.getKeywords();
			if (keywords != null) {
				writer.print("<cp:keywords>");
				writer.print(CalcXmlUtils.normalizeData(keywords));
				writer.print("</cp:keywords>");
			}

			String lastModified = docInfo.getLastModifiedBy();
			if (lastModified != null) {
				writer.print("<cp:lastModifiedBy>");
				writer.print(CalcXmlUtils.normalizeData(lastModified));
				writer.print("</cp:lastModifiedBy>");
			}

			Date lastPrinted = docInfo.getLastPrinted();
			if (lastPrinted != null) {
				// Same GMT pattern as the created date, but this element carries no xsi:type
				// attribute, unlike created and modified.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH':'mm':'ss'Z'"); //$NON-NLS-1$
				sdf.setCalendar(Calendar.getInstance(new SimpleTimeZone(0, "GMT"))); //$NON-NLS-1$
				writer.print("<cp:lastPrinted>");
				writer.print(sdf.format(lastPrinted));
				writer.print("</cp:lastPrinted>");
			}

			Date modified = docInfo.getModified();
			if (modified != null) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH':'mm':'ss'Z'"); //$NON-NLS-1$
				// An instant at 18:05:07 local time in a UTC+9 zone formats with time part
				// 09:05:07Z, because the calendar is pinned to zero offset.
				Calendar calendar = Calendar.getInstance(new SimpleTimeZone(0, "GMT")); //$NON-NLS-1$
				sdf.setCalendar(calendar);
				writer.print("<dcterms:modified xsi:type=\"dcterms:W3CDTF\">");
				writer.print(sdf.format(modified));
				writer.print("</dcterms:modified>");
			}

			Integer revision = docInfo.getRevision();
			if (revision != null) {
				writer.print("<cp:revision>");
				// print(Object) writes the Integer through String.valueOf, giving plain decimal
				// digits that need no normalizing.
				writer.print(revision);
				writer.print("</cp:revision>"); //$NON-NLS-1$
			}

			String subject = docInfo.getSubject();
			if (subject != null) {
				writer.print("<dc:subject>");
				writer.print(CalcXmlUtils.normalizeData(subject));
				writer.print("</dc:subject>"); //$NON-NLS-1$
			}

			String title = docInfo.getTitle();
			if (title != null) {
				writer.print("<dc:title>"); //$NON-NLS-1$
				writer.print(CalcXmlUtils.normalizeData(title));
				writer.print("</dc:title>"); //$NON-NLS-1$
			}

			if (versionStr != null && versionStr.equals("")) { //$NON-NLS-1$
				writer.print("<version>"); //$NON-NLS-1$
				writer.print(CalcXmlUtils.normalizeData(versionStr));
				writer.print("</version>"); //$NON-NLS-1$
			}

			// Children appear in the fixed order of the steps above, not in any order supplied by
			// the property object.
			writer.print("</cp:coreProperties>");

			// Closing flushes the BufferedWriter and the encoder into the byte stream; reading the
			// bytes before this would lose buffered text.
			writer.close();

			contents = stream.toByteArray();
		} catch (UnsupportedEncodingException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		} finally {
			try {
				// The bytes were already copied by toByteArray, so closing the in-memory stream
				// only completes the cleanup.
				stream.close();
			} catch (IOException e) {
				TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			}
		}

		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getName() {
		// Always returns the same part name and ignores the name given to the constructor.
		return "core.xml"; //$NON-NLS-1$
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final InputStream getContents() {
		// Each call wraps the same array in a new stream, so the part can be read more than once.
		return new ByteArrayInputStream(contents);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final URI getType() {
		URI type = null;
		try {
			type = new URI("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties"); //$NON-NLS-1$
		} catch (URISyntaxException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}

		return type;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final String getContentType() {
		return "application/vnd.openxmlformats-package.core-properties+xml"; //$NON-NLS-1$
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void clearContents() {
		// getContents must not be used after this until doExport has run again.
		this.contents = null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean isExportContent() {
		return true;
	}
}
