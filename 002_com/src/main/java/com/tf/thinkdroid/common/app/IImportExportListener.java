package com.tf.thinkdroid.common.app;

import com.tf.common.api.IDocument;
import com.tf.common.framework.context.DocumentContext;

/**
 * Import, Export 의 상태를 관리하는 Listener
 */
public interface IImportExportListener {
	/**
	 * Import 가 시작될 때
	 */
	public void onBeforeImport(IDocument doc);
	/**
	 * Import가 끝나고 첫 화면을 보여줄 때
	 * @param doc
	 */
	public void onFirstShown(IDocument doc);	
	/**
	 * Model Loading이 끝났을 때
	 * @param doc
	 */
	public void onModelLoadCompleted(IDocument doc);
	
	/**
	 * 
	 * @param doc
	 * @param extension - 추가된 Extension
	 * @param pThrowable - Import중 발생한 Exception
	 */
	public void onImportError(IDocument doc, String extension, int from, Throwable pThrowable);
	
	/**
	 * Called when the document becomes editable.
	 */
	public void onEditable(IDocument doc);
	
	/**
	 * Export가 시작될 때
	 */
	public void onBeforeExport(String dispName, String path, boolean online);
	
	/**
	 * Export가 실패 했을 때
	 */
	public void onExportError();
	/**
	 * Export가 성공 했을 때
	 */
	public void onExported(DocumentContext docContext, String path, String mime, int saveType, boolean isPathChanged);

}
