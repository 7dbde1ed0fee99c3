/*
 * Translates progress events from the document parser into state changes on one AsyncShowDoc, and
 * clears its openTask reference once the task finishes.
 */
package com.tf.thinkdroid.show.doc;

import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.event.ShowParserEvent;
import com.tf.thinkdroid.common.concurrent.TaskListener;

final class OpenHandler extends TaskListener.Adapter {
	
	private final AsyncShowDoc anyAsyncShowDoc;
	
	OpenHandler(AsyncShowDoc asyncDoc) {
		this.anyAsyncShowDoc = asyncDoc;
	}
	
	@Override
	public final void onCancelled() {
		anyAsyncShowDoc.setState(-2, -1);
	}
	
	@Override
	public final void onPostExecute(Object result) {
		super.onPostExecute((ShowDoc) result);
		
		// Cleared so that a later cancel does not touch a finished task.
		anyAsyncShowDoc.openTask = null;
	}
	
	@Override
	public final void onProgressUpdate(Object[] values) {
		// Only the first event is read. Event types without a case below are ignored, and type 3
		// is dropped when its slide index is negative.
		ShowParserEvent evt = ((ShowParserEvent[]) values)[0];
		
        switch (evt.eventType) {
        case -1:
            // The error is stored first, so listeners notified by setState(-1) can read it.
            anyAsyncShowDoc.e = evt.e;
            anyAsyncShowDoc.setState(-1, -1);
            break;
            
        case 1:
        	// doc must be assigned before setState(2), because setState ignores calls while doc is
        	// null.
        	anyAsyncShowDoc.doc = evt.showDoc;
        	anyAsyncShowDoc.slideCount = evt.maxSlideCount;
        	anyAsyncShowDoc.setState(2, -1);
        	break;
        	
        case 3:
            if(evt.slideIndex >= 0) {
            	anyAsyncShowDoc.setState(3, evt.slideIndex);
            }
            break;
            
        case 4:
        	anyAsyncShowDoc.setState(4, -1);
            break;
            
        case 7:
        	anyAsyncShowDoc.setState(7, -1);
            break;
            
        case 8:
        	anyAsyncShowDoc.setState(8, -1);
            break;
        }
        
	}
	
}
