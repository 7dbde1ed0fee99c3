/*
 * Prepares calc books for the editor. It builds empty or new documents with the author taken from
 * the user profile, and sets their format strings up. afterLoading runs once a book has loaded.
 * For files that already existed, it builds formula dependencies and recalculates them. A circular
 * reference shows a toast and the load goes on, while any other error is rethrown. Template paths
 * are reduced to the real file path before a document session is created.
 */
package com.tf.thinkdroid.calc.edit;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.StaticOptions;
import com.tf.calc.doc.exception.CircularRefException;
import com.tf.calc.doc.formula.calculation.FormulaRefHandler;
import com.tf.common.api.IDocument;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.documentloader.DocumentImportListener;
import com.tf.common.framework.documentloader.DocumentImportResult;
import com.tf.common.manager.UserInformationProfileManager;
import com.tf.cvcalc.doc.CVBook;
import com.tf.thinkdroid.calc.CVCalcAndroidDocumentImporter;
import com.tf.thinkdroid.common.R;

import java.util.List;

public final class CalcAndroidDocumentImporter extends CVCalcAndroidDocumentImporter {
    public CalcAndroidDocumentImporter(CalcEditorActivity activity, List<DocumentImportListener> importListeners) {
        super(activity, importListeners);
    }
    
    @Override
    protected final void afterLoading(CVBook book) throws Throwable {
        // New files skip dependency building and recalculation.
        if (!DocumentContext.getContext(book).isNewFile()) {
            try {
            	FormulaRefHandler fh = ((Book)book).getFormulaRefHandler();
            	// Dependencies must exist before recalcOnLoad can work out which formulas to
            	// evaluate.
            	fh.makeDependency();
            	fh.recalcOnLoad();
            } catch (CircularRefException e) {
            	((CalcEditorActivity)activity).showToastMessage(activity.getString(R.string.calc_msg_formula_circular_ref));
            } catch (Throwable e) {
            	throw e;
            }
        }
    }
    
    @Override
	public final String checkValidateFilePathForCreateDocumentSession(String filePath) {
    	// template paths carry the real file path after the '@'
    	if (filePath != null && filePath.startsWith("template://")) {
    		return filePath.substring(filePath.indexOf("@") + 1);
    	} else {
    		return filePath;
    	}
    }

    @Override
    public final IDocument createEmptyDocument() {
    	book = new Book();
    	
        // A nonzero default-save option marks the empty book as xlsx.
        boolean isNameSave = StaticOptions.getDefalutsave() != 0;
        book.isXlsx = isNameSave;
        book.getOptions().m_strAuthor = UserInformationProfileManager.getManager().getUsername();
        book.initFormatStrMgr();
        
        return book;
    }
    
    @Override
    public final DocumentImportResult newDocumentImportImpl(IDocument document, int postLoadCallback) {
    	book = (Book) document;
        // Unlike createEmptyDocument, this path always marks the book as xlsx.
        book.isXlsx = true;
        book.getOptions().m_strAuthor = UserInformationProfileManager.getManager().getUsername();
        book.initFormatStrMgr();
        
        book.createDefaultSheets(3);
        loaded(book);
        // These inherited flags report that the import has finished and succeeded without a loader
        // thread.
        lastThread = null;
        isDone = true;
        success = true;
        return new DocumentImportResult(true, document, 201, 0, null);
    }
}
