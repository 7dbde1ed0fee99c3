/*
 * Routes edits of a presentation's slides and shapes to DocumentChangeListeners and marks the
 * document and the affected slide as modified along the way. The public entry points for shape
 * changes, slide moves and note edits each build a DocumentChangeEvent carrying the slide's index.
 * They pass it to the private dispatcher, which does nothing while no AsyncShowDoc with a loaded
 * doc is set. setAsyncShowDoc must therefore be called before any change is reported.
 */
package com.tf.thinkdroid.show.doc;

import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.show.doc.Notes;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.event.DocumentChangeEvent;
import com.tf.thinkdroid.show.event.DocumentChangeListener;
import com.tf.thinkdroid.show.event.ShapeChangeEvent;
import com.tf.thinkdroid.show.event.ShapeChangeListener;

import java.util.List;
import java.util.Vector;

/**
 * 스레드 세이프하지 않을 수 있으므로, 주의해야 함.
 *
 */
public final class DocumentController implements ShapeChangeListener {
	
	public AsyncShowDoc asyncShowDoc;
	
	protected List<DocumentChangeListener> documentChangeListeners =
			new Vector<DocumentChangeListener>();
	
	/**
	 * Only events that report a document change set the document and slide modified flags. Every
	 * event, changed or not, goes to all listeners in registration order.
	 */
	private void fireDocumentChangeEvent(DocumentChangeEvent docEvent) {
		if(getShowDoc() != null) {
			if(docEvent.isDocumentChanged()) {
				if(!asyncShowDoc.isModified()) {
					asyncShowDoc.setModified(true);
				}
				docEvent.getSlide().modified = true; // 현재의 슬라이드를 modified로 설정해야 함.
			}
			for(int i=0; i<documentChangeListeners.size(); i++) {
				documentChangeListeners.get(i).documentChanged(docEvent);
			}
		}
	}
	
	private ShowDoc getShowDoc() {
		return (asyncShowDoc != null ? asyncShowDoc.doc : null);
	}
	
	/**
	 * Climbs from the event's container to its enclosing Slide. Every container in between must be
	 * an IShape, or the cast fails.
	 */
	private void shapeChanged(ShapeChangeEvent shapeEvent) {
		if(getShowDoc() != null) {
			IDrawingContainer container = shapeEvent.getContainer();
			
			while(!(container instanceof Slide)) {
				container = ((IShape) container).getContainer();
			}
			Slide slide = (Slide) container;
			int slideIndex = getShowDoc().getSlide(slide);
			fireDocumentChangeEvent(new DocumentChangeEvent(this, shapeEvent, slideIndex, slide));
		}
	}
	
	public final void addDocumentChangeListener(DocumentChangeListener listener) {
		documentChangeListeners.add(listener);
	}
	
	public final void fireDocumentChangeEvent(Object source, int eventType, int index, int destIndex, Slide slide) {
		// always reported as a slide move (type 4)
		fireDocumentChangeEvent(new DocumentChangeEvent(source, 4, index, destIndex, slide));
	}
	
	public final void fireDocumentChangeEvent(Object source, int eventType, int index, Slide slide) {
		fireDocumentChangeEvent(new DocumentChangeEvent(source, eventType, index, slide));
	}
	
	public final AsyncShowDoc getAsyncShowDoc() {
		return asyncShowDoc;
	}
	
	/**
	 * The old index is read before the move, because afterwards getSlide would return the
	 * destination position.
	 */
	public final void moveSlide(Slide slide, int destIndex) {
		if(getShowDoc() != null) {
			int index = getShowDoc().getSlide(slide);
			getShowDoc().moveSlide(slide, destIndex);
			fireDocumentChangeEvent(this, 4, index, destIndex, slide);
		}
	}
	
	public final void setAsyncShowDoc(AsyncShowDoc asyncShowDoc) {
		this.asyncShowDoc = asyncShowDoc;
	}
	
	/**
	 * A null source is replaced by this controller, and Notes is created on first use. The change
	 * goes out as event type 5.
	 */
	public final void setSlideNote(Object source, Slide slide, String text) {
		
		if(getShowDoc() != null) {
			source = (source == null ? this : source);
			if(slide.notes == null) {
				slide.notes = new Notes();
			}
			slide.notes.setText(text);
			fireDocumentChangeEvent(
					source, 5,
					getShowDoc().getSlide(slide), slide);
		}
	}
	
	/**
	 * The event is always built with type 2, and shapeEventType is not used.
	 */
	public final void shapeChanged(IShape shape, int shapeEventType) {
		final ShapeChangeEvent event = new ShapeChangeEvent(this, shape, 2);
		shapeChanged(event);
	}
	
	/**
	 * Uses the slide itself as the container with type -1, so the climb in the private
	 * shapeChanged ends at once.
	 */
	public final void shapeChanged(Slide slide) {
		final ShapeChangeEvent event = new ShapeChangeEvent(this, slide, -1);
		shapeChanged(event);
	}

}
