/*
 * Formats a document for flow view in the background. Under the document's read lock, loadChildren
 * starts a daemon thread that builds one PageView over the document element and adds it to the
 * DocumentView. It then tells listeners at once that page 1 is formatted, without waiting for the
 * thread. The other lifecycle callbacks do nothing here.
 */
package com.tf.thinkdroid.write.viewer.formatting;

import com.tf.thinkdroid.write.viewer.DocumentView;
import com.tf.thinkdroid.write.viewer.PageView;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Story;
import com.tf.write.model.event.DocumentEvent;
import com.tf.write.model.event.EventListenerList;

/**
 * For flow view formatting
 */
public final class FlowViewFormattingProcessor implements IFormattingProcessor
{
	private EventListenerList listenerList = new EventListenerList();
	DocumentView docView;

	public FlowViewFormattingProcessor(){
	}

	public void fastLoadChildren(DocumentView view){    
		//defer initializing
	}
	
	public void loadChildren(DocumentView docView, float height){
		AndroidDocument document = docView.getDocument();

		try{			
			this.docView = docView;
			document.readLock();
			
			if(!docView.isInterruped()){
				Story.Element element = docView.getElement();
				
				// The float argument becomes the wrapping width of the page view built on this
				// thread.
				new FlowFormatterThread(height, element, true).start();
				Object[] listeners = listenerList.getListenerList();
				// The array holds class and listener pairs, so the loop steps by two from the end
				// and casts the entry that follows each matching class.
				for (int i = listeners.length-2; i>=0; i-=2) {
					if (listeners[i]==IFormattingListener.class) {
						((IFormattingListener)listeners[i+1]).pageFormatted(1);
					}
				}				
				
			}
		}finally{
			// The unlock sits in finally, so an exception while starting the thread or notifying
			// listeners still releases the read lock.
			document.readUnlock();
		}
		
	}

	public void addIFormattingListener(IFormattingListener listener) {
		listenerList.add(IFormattingListener.class, listener);
	}
	public void removeIFormattingListener(IFormattingListener listener) {
		listenerList.remove(IFormattingListener.class, listener);
	}
	
	/**
	 * This class is an Thread object performing background line formatting.
	 */
	private final class FlowFormatterThread extends Thread{
		
		private float wrappingWidth;
		private Story.Element element;
		private boolean isFlowView;
		
		public FlowFormatterThread(float xwidth, Story.Element ele, boolean isFlowView){

			this.setDaemon(true);
			this.wrappingWidth = xwidth;
			this.element = ele;
			this.isFlowView = true;

		}
		public void run(){
				
			PageView pageView = new PageView(docView, element);
			pageView.loadChildren(element.getStartOffset(), wrappingWidth, Float.NaN, isFlowView);
			docView.add(pageView);
			
		}
		
	}//private final class FlowFormatterThread extends Thread


	public void endDocumentLoad() {
		// nothing to do
		
	}

	public void shapeChanged(DocumentEvent e) {
		// nothing to do
		
	}

	public void loadSomePages() {
		// nothing to do
		
	}
	
	public void close() {
		// nothing to do
		
	}
}
