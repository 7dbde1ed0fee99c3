package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.filter.proxy.IVBAFilter;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.CVWorkbookImporter;
import com.tf.cvcalc.filter.xlsx.reader.CVXlsxImporter;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ABook;
import com.seltatec.io.DocumentSession;

/**
 * 엑셀문서파서를 갖고 있는 객체
 *
 */
public final class XlsxImporter extends CVXlsxImporter {
	/** VBA 필터 */
	private IVBAFilter vbaFilter;

	/**
	 * Create WorkbookImporter.
	 */
	protected final CVWorkbookImporter createWorkbookImporter(ABook workbook, CachedZipFile zipFile, String workbookPath,
			DocumentSession session) throws PartNotFoundException {
		// The VBA filter is handed to the workbook importer when it is created, so setVBAFilter
		// must be called before this runs for the filter to apply.
		WorkbookImporter importer = new WorkbookImporter(workbook, this, zipFile, workbookPath, session);
		importer.vbaFilter = vbaFilter;
		return importer;
	}

	/**
	 * 생성자
	 *
	 * @param book	워크북 객체
	 * @param zipFile	파일의 파일 객체
	 * @param session	문서 세션
	 * @throws PartNotFoundException part를 찾을 수 없을 경우
	 */
	public XlsxImporter(CVBook book, CachedZipFile zipFile, DocumentSession session) throws PartNotFoundException {
		super(book, zipFile, session);
	}

	/**
	 * VBA 필터를 설정한다.
	 *
	 * @param vbaFilter
	 *            VBA 필터
	 */
	public final void setVBAFilter(IVBAFilter vbaFilter) {
		// May be left unset, in which case the workbook importer receives null.
		this.vbaFilter = vbaFilter;
	}
}
