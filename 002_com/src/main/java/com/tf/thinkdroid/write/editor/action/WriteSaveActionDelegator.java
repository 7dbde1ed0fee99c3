package com.tf.thinkdroid.write.editor.action;

import com.tf.common.api.IDocumentBaseApplication;
import com.tf.common.framework.commonaction.SaveActionDelegator;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.write.export.WriteExportHint;
import com.tf.write.export.WriteExporter;
import com.tf.write.export.WriteExporterCreator;
import com.tf.write.filter.xmlmodel.util.XMLFilterUtil;
import com.tf.write.model.Document;
import com.seltatec.document.DocumentExportResult;

import java.io.OutputStream;

/**
 * File save action call back for Write
 * 
 */
public class WriteSaveActionDelegator extends SaveActionDelegator {

	private int selectedFilter = 0;

	@Override
	public final int getFilterType(String strFilePath, String extension) {

		String strFullFile = strFilePath + extension;

		// Lowercased so ".DOCX" is also treated as docx.
		strFullFile = strFullFile.toLowerCase();

		// 161: docx, 153: rtf
		if (strFullFile.endsWith("docx")) {
			// Anything not ending in docx is saved as RTF.
			return 161;
		}
		return 153;
	}

	@Override
	public final boolean isImportableFilter(int filterType) {
		switch (filterType) {
		case 151:
		case 153:
		case 154:
		case 161:
		case 181:
		case 182:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Save the document.
	 * 
	 * @param doc
	 *            document application interface.
	 * @param filterType
	 *            the class type of the filter.
	 * @param strFilePath
	 *            the filtered file path.
	 * @param extention
	 *            the file extension.
	 */
	@Override
	public final DocumentExportResult saveDocument(IDocumentBaseApplication doc, int filterType, String strFilePath,
			String extention) throws Exception {
		String strFullFile = strFilePath + extention;
		OutputStream out = null;
		Document document = (Document) doc.getDocument();
		// The stream is opened before the try, so a failure here leaves nothing to close.
		out = XFUtil.getOutputStream(new XFile(strFullFile));
		// The save flag is set once the stream is open and cleared in finally, so it never stays on
		// after a failed write.
		WriteExportHint.setOnSave(true);
		try {
			WriteExporter exporter;
			if (filterType == 153) {
				exporter = WriteExporterCreator.getRtfWriter(out, document);
			} else {
				// Set for the OpenXML export and reset to 0 in finally for every filter.
				XMLFilterUtil.setMode(2);
				exporter = WriteExporterCreator.getOpenXMLWriter(out, document);
			}
			exporter.write(); // save with filter data
		} finally {
			XMLFilterUtil.setMode(0);
			WriteExportHint.setOnSave(false);
			out.close();
		}
		// Returned only when write succeeds; export failures propagate as exceptions.
		return new DocumentExportResult(true, document, filterType, 0, strFilePath, extention, false, null);
	}

	@Override
	public final void setFilterIndex(Integer selectedIndex) {
		selectedFilter = selectedIndex;
	}
}
