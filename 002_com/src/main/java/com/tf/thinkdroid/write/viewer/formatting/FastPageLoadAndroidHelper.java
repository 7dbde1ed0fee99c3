/*
 * Drives fast document loading as the loader reports each loaded element. On the first element, it
 * prepares the root view, the font list and the default header and footer. At every 40th section
 * child, it checks memory and asks the formatter for more pages. The first formatted page
 * dismisses the progress dialog and stops listening, and end finishes the load and releases the
 * formatter.
 */
package com.tf.thinkdroid.write.viewer.formatting;

import android.app.ProgressDialog;

import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.write.memory.WriteMemoryManager;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.event.IFastDocumentLoadListener;
import com.tf.write.model.util.ModelUtils;

public final class FastPageLoadAndroidHelper implements IFormattingListener, IFastDocumentLoadListener {
	private final int FORMATTING_COUNT = 40;
	private int mFormattingCount = FORMATTING_COUNT;
	private ProgressDialog mProgressDialog;

	private IFormattingProcessor mFormatter;
	private AndroidRootView mRootView;
	private int mCount = 0;
	private boolean mPrepared = false;
	
	public FastPageLoadAndroidHelper(AndroidRootView view) {
		super();
		
		mRootView = view;
	}

	public void createDefaultItems() {
		mRootView.fastLoadChildren();
	}
    
	public void end() {
		mRootView.getActivity().getImportExportListener().onModelLoadCompleted(mRootView.getDocument());
		if (mFormatter != null) {
			mFormatter.endDocumentLoad();
		}
		
		// Post-load, as loadChildren does for documents that are not loaded fast.
		mRootView.onPostLoad();
		
		mRootView.getActivity().documentLoaded();
		
		// The formatter is dropped after endDocumentLoad, so later loadedElement calls skip
		// loadSomePages.
		mFormatter = null;
	}
	
	public void loadedElement(Story.Element aElement) {
		Story.Element root = aElement.getParentElement();
				
		if(mPrepared == false) {
			
			mPrepared = true;
			
			// update the available font names for this document
			mRootView.getActivity().updateAvaliableFontNameList((AndroidDocument) aElement.getDocument());
			
			// create the default items
			createDefaultItems();
			
			// create the default header footer
			Story.Element sectEle = root.getParentElementByTag(XML.Tag.wx_sect);
			// sectEle is the wx_sect element looked up from the first element's parent. Its
			// default header and footer are created here and then tied to the document view.
			ModelUtils.createDefaultHeaderFooter(sectEle);
            mRootView.getDocumentView().initDefaultHdrFtrStoryID(sectEle);  // relate story with page
		}
		
		// every mFormattingCount section children, format some more pages
		if (aElement.getParentElement().getTag() == XML.Tag.wx_sect) {
			// Only direct section children are counted; with a count of 40, memory and formatting
			// are checked at the 40th, 80th child and so on.
			mCount++;
			if (mCount % mFormattingCount == 0) {
				WriteMemoryManager memoryManager = WriteMemoryManager.getInstance();

				if(memoryManager.isMemoryNotEnough() || !memoryManager.isEnoughMemory()){
				    // abort loading when memory runs low
				    throw new OutOfMemoryError();
				} else if (mFormatter != null) {
					mFormatter.loadSomePages();
				}
				
			}
		}		
	}
	
	public void pageAllFormatted() {
		// do nothing.
		
	}

	public void pageFormatted(int aCount) {
		// Only the first formatted page matters; unregistering keeps later page events from
		// reaching this helper.
		if(aCount == 1)
		{
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}			
			
			if (mFormatter != null) {
				mFormatter.removeIFormattingListener(this);
			}
		}
	}
	
    public void setFormatter(IFormattingProcessor argFmt){
    	mFormatter = argFmt;
    	// argFmt is dereferenced at once, so it must be non-null; from then on the helper receives
    	// its pageFormatted events.
    	mFormatter.addIFormattingListener(this);
    }
    
}
