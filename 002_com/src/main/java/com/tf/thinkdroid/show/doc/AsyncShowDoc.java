/*
 * Tracks a presentation document that is opened in the background and exposes its slides while
 * loading is still going on. prepare starts an OpenTask whose progress events reach OpenHandler,
 * which writes doc, slideCount and e back into this object and advances the integer state through
 * setState. setState then notifies every registered StateChangeListener. Slide queries such as
 * getSlide, getLoadedSlideCount and isEditableState look only at slides already present in doc.
 * getTotalSlideCount reports the parser's announced count until state 4 or 5, and cancel stops any
 * open or save task that is still referenced.
 */
package com.tf.thinkdroid.show.doc;

import android.content.Context;
import android.util.Log;

import com.tf.common.framework.context.DocumentContext;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;
import com.seltatec.io.DocumentSession;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * ShowDoc를 비동기로 열기위한 객체
 *
 */
public final class AsyncShowDoc {
	
	public DocumentSession session;
	private Context context;
	public String filePath;
	private boolean isNewFile;
	private boolean isTemplateFile;
	
	private Hashtable<String, Object> drmProps;
	
	public Throwable e;
	public Boolean isSavingOverwrite;
	String savingFilePath;
	
	public final List<StateChangeListener<Integer>> listeners = new ArrayList<StateChangeListener<Integer>>(4);
	
	/**
	 * Starts at 0, and prepare acts only in that state. The code sets 1 after prepare, 2 once doc
	 * is known, 3 for each loaded slide, 4 when complete, -1 on a parser error and -2 when the
	 * task is cancelled.
	 */
	public int state = 0;
	
	public com.tf.show.doc.ShowDoc doc;
	int slideCount;
	OpenTask openTask;
	public SaveTask saveTask;
	
	public AsyncShowDoc(DocumentSession session, String filePath, 
			boolean isNewFile, boolean isTemplateFile,
			Context context, com.tf.show.doc.ShowDoc doc) {

		this.session = session;
		this.filePath = filePath;
		this.isNewFile = isNewFile;
		this.isTemplateFile = isTemplateFile;
		this.context = context;
		drmProps = new Hashtable<String, Object>();
		this.doc = doc;
	}
	
	private void fireStateChangeEvent(StateChangeEvent<Integer> event) {
		for(StateChangeListener<Integer> listener : listeners) {
			listener.stateChanged(event);
		}
	}
	
	public final void addStateChangeListener(StateChangeListener<Integer> listener) {
		listeners.add(listener);
	}
	
	/**
	 * Cancels each task with interruption allowed and drops the reference, so a second call does
	 * nothing.
	 */
	public final void cancel() {
		if (openTask != null) {
            openTask.cancel(true);
            openTask = null;
        }
		
		if (saveTask != null) {
            saveTask.cancel(true);
            saveTask = null;
        }
	}
	
	public final int convertIndexToSlideId(int docIndex) {
		int slideId = -1;
		try {
			final Slide slide = doc.getSlide(docIndex);
			if(slide != null) {
				slideId = slide.getSlideId();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return slideId;
	}
	
	/**
	 * The loop keeps scanning after a match, so the last matching position wins. For example, ids
	 * [5, 7, 5] with slideId 5 give 2. Returns -1 when nothing matches or the list cannot be read.
	 */
	public final int convertSlideIdToIndex(int slideId) {
		int index = -1;
		
		try {
			final ArrayList<Slide> slideList = doc.getSlideList();
			for(int i=0; i<slideList.size(); i++) {
				final Slide slide = slideList.get(i);
				index = (slideId == slide.getSlideId()) ?  i : index;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		
		return index;
	}
	
	public final Slide findSlideById(int slideId) {
		return (doc == null ? null : doc.findSlide(slideId));
	}
	
	public final boolean getDrmRestriction(String key, boolean defaultValue) {
		final Boolean value = (Boolean) drmProps.get(key);
		return (value != null ? value.booleanValue() : defaultValue);
	}
	
	public final String getFileName() {
		return new File(filePath).getName();
	}
	
	public final int getLoadedSlideCount() {
		return (doc == null || doc.getSlideList() == null ? 0 : doc.getSlideCount());
	}
	
	/**
	 * Returns 0x0 before state 2, because OpenHandler assigns doc before it sets that state.
	 * Otherwise the paper size in twips is converted to pixels, scaled and rounded; for example,
	 * 960 px at scale 0.5 gives 480.
	 */
	public final Dimension getScaledSlideSize(float scale) {
		final Dimension slideSize = new Dimension(0, 0);
		if(state >= 2) {
			final Dimension size = doc.getPageSet().getPaperSize();
			slideSize.setSize(Math.round(ShowUtils.twipToPixel(size.width) * scale),
					Math.round(ShowUtils.twipToPixel(size.height) * scale));
		}
		
		return slideSize;
	}
	
	public final Slide getSlide(int index) {
		return (index < getLoadedSlideCount() && doc != null ? doc.getSlide(index) : null);
	}
	
	/**
	 * Until loading reaches state 4 or 5, this uses slideCount, which the parser set from
	 * maxSlideCount, rather than the slides loaded so far.
	 */
	public final int getTotalSlideCount() {
		return (state == 4 || state == 5 ?
				getLoadedSlideCount() : slideCount);
	}
	
	public final boolean isComplete() {
		return state == 4;
	}
	
	public final boolean isEditableState(int index) {
		return index < getLoadedSlideCount();
	}
	
	public final boolean isLoading() {
		return state != 4
				&& state != -1
				&& state != -2
				&& state != 8
				&& state != 5;
	}
	
	public final boolean isModified() {
		 final DocumentContext context = DocumentContext.getContext(doc);
		 return (context != null ? context.isModified() : false);
	}
	
	/**
	 * Runs only from state 0. The handler is attached before execute, so it receives the task's
	 * progress events from the start.
	 */
	public final void prepare() {
		if(state == 0) {
			openTask = new OpenTask(this);
			openTask.addListener(new OpenHandler(this));
			openTask.execute(session, filePath, isNewFile, isTemplateFile, context);
			setState(1, -1);
		}
	}
	
	public final void removeStateChangeListener(StateChangeListener<Integer> listener) {
		listeners.remove(listener);
	}
	
	/**
	 * Unlike isModified, this assumes that doc has a DocumentContext. The context is written only
	 * when the flag actually changes.
	 */
	public final void setModified(boolean b) {
		final DocumentContext ctx = DocumentContext.getContext(doc);
		if(b != ctx.isModified()) {
			ctx.setModified(b);
		}
	}
	
	/**
	 * Nothing is stored or reported while doc is null. Otherwise listeners get the old state, the
	 * new state and the slide index on every call, including repeats of the same state such as one
	 * state-3 event per loaded slide.
	 */
	public final void setState(int newState, int slideIndex) {
		
		if(doc != null) {
			final int oldState = state;
			// state 7 is reported to listeners but not stored
			if(newState != 7) {
				state = newState;
			}
			if(newState != oldState) {
				Log.i("SlideViewer", "STATE_CHANGED: " + oldState + " --> " + newState);
			}
			if(newState == 3) {
				Log.i("SlideViewer", "LOADED_SLIDES: " + getLoadedSlideCount() + "/" +getTotalSlideCount());
			}
			
			fireStateChangeEvent(new StateChangeEvent<Integer>(this, Integer.valueOf(oldState), Integer.valueOf(newState), Integer.valueOf(slideIndex)));
		}
	}
	
}
