/*
 * Does its work only at load start, since the other two callbacks are empty. It makes sure a
 * CVApplication singleton exists, creating an AndroidCalcApplication when none is set, then gives
 * the book to the viewer activity and fires the activity's before-import callback.
 */
package com.tf.thinkdroid.calc;

import com.tf.common.api.IDocument;
import com.tf.common.framework.documentloader.DocumentImportListener;
import com.tf.common.framework.documentloader.DocumentImportResult;
import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.doc.CVApplication;

/**
 * 문서 import 시작 전 초기화 작업을 하기위한 리스너입니다.
 * 
 */
public final class CVCalcAndroidDocumentImportListener implements DocumentImportListener{

	private CalcViewerActivity activity;
	
	public CVCalcAndroidDocumentImportListener(CalcViewerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void binaryInitEnd(IDocument doc) {

	}
	@Override
	public final void loadStart(IDocument doc) {
		// CVApplication가 아직 생성되지 않았을 경우 새로 생성해줌
				if (CVApplication.getInstance() == null) {
					CVApplication.setApplication(new AndroidCalcApplication("CMCalc"));
				}
		
		// The casts here require every document passed to this listener to be a CVBook.
		activity.setBook((CVBook) doc);
		
		activity.getImportExportListener().onBeforeImport((CVBook) doc);
	}
	
	@Override
	public final void loadEnd(IDocument doc, DocumentImportResult result) {

	}

}
