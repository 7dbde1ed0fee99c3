/*
 * Maps an integer filter type to a writer class name from ShowFileFormat, instantiates it by
 * reflection with the session, and hands it the document. The static useFallback flag is shared by
 * every call. Once a new or template document is written as PPT or PPTX, the flag stays true, and
 * every later PPTX writer comes from the fallback class. Nothing shown here resets it.
 */
package com.tf.show.filter;

import com.tf.base.TFLog;
import com.tf.common.DualClassLoaderSupport;
import com.tf.common.framework.context.DocumentContext;
import com.tf.show.doc.ShowDoc;
import com.seltatec.io.DocumentSession;

public final class ShowWriterFactory {

	/**
	 * fallback 사용 여부
	 */
	private static boolean useFallback = false;

	public static final IShowWriter createWriter(ShowDoc document,
			DocumentSession session, int filterType) {
		// The document counts as new-or-template if its DocumentContext reports either flag. This
		// decides whether the fallback PPTX writer is used.
		boolean newOrTemplate = DocumentContext.getContext(document)
				.isNewFile()
				|| DocumentContext.getContext(document).isTemplateFile();
		IShowWriter writer = createWriter(session, filterType, newOrTemplate);
		if (writer != null) {
			// setShowDoc is called only when creation succeeded. An unsupported type or a failed
			// class load returns null with no document attached.
			writer.setShowDoc(document);
		}

		return writer;
	}

	private static final IShowWriter createWriter(DocumentSession session,
			int filterType, boolean newOrTemplate) {
		IShowWriter writer = null;
		String className = null;
		// Only types 301, 303, 304, 306, 51, 52 and 308 are handled. The template types 302 and
		// 305 fall through with a null class name and are logged as unsupported.
		switch (filterType) {
		case 301:
		case 303:
			className = ShowFileFormat.PPT.getWriter();
			// The PPT writer itself has no fallback. Even so, saving a new or template document as
			// PPT sets the shared flag, so later PPTX saves switch to the fallback writer.
			if (newOrTemplate) {
				useFallback = true;
			}
			break;
		case 304:
		case 306:
			// For example, the first PPTX save of an opened, non-template file uses getWriter().
			// Once any new or template save has set the flag, every PPTX save uses getFallback().
			if (!useFallback && !newOrTemplate) {
				className = ShowFileFormat.PPTX.getWriter();
			} else {
				className = ShowFileFormat.PPTX.getFallback();
				useFallback = true;
			}
			break;
		case 51:
			className = ShowFileFormat.PDF.getWriter();
			break;
		case 52:
			className = ShowFileFormat.SVG.getWriter();
			break;
		case 308:
			className = ShowFileFormat.HTML.getWriter();
			break;
		}
		if (className != null) {
			try {
				ClassLoader loader = DualClassLoaderSupport
						.getSecondaryLoader();
				Class<?> cls = loader.loadClass(className);
				writer = (IShowWriter) cls.getConstructor(DocumentSession.class)
						.newInstance(session);
			} catch (Exception e) {
				// Reflection errors are logged and swallowed, so the caller receives null.
				TFLog.debug(TFLog.Category.SHOW, "Fail to create ShowWriter. ("
						+ className + ")");
			}
		} else {
			TFLog.debug(TFLog.Category.SHOW,
					"Don`t supported format by show. filterTyep = " + filterType);
		}
		return writer;
	}

}
