/*
 * Background thread that walks pages from CommentsScreen.loadingPageNum to the screen's
 * totalPages, fetching each page's annotations and posting them to the UI thread to append to the
 * shared comments list. The screen's cancelled flag, checked before and after each fetch, ends the
 * loop early.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.pdf.cpdf.PdfAnnot;
import com.tf.thinkdroid.pdf.cpdf.PdfAnnotList;

import java.util.Vector;

final class CommentsLoader extends Thread {
	
	final CommentsScreen screen;
	
	CommentsLoader(CommentsScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		PdfAnnotList annotList = CommentsScreen.pdfRender.annotList;
		for (int pageNum = CommentsScreen.loadingPageNum; pageNum <= screen.totalPages; pageNum++) {
			if (screen.cancelled) {
				break;
			}
			screen.updateProgress();
			final Vector<PdfAnnot> vec = annotList.getAnnotObjs(pageNum, true);
			
			if (!screen.cancelled) {
				screen.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						int count = vec.size();
						for (int i = 0; i < count; i++) {
							CommentsScreen.comments.add(vec.elementAt(i));
						}
						screen.commentsAdapter.notifyDataSetChanged();
					}
				});
				// Advanced only once a page's results are posted; the progress text reads this
				// value.
				CommentsScreen.loadingPageNum = pageNum + 1;
			}
		}
		
		screen.loadingThread = null;
		screen.updateProgress();
	}
}
