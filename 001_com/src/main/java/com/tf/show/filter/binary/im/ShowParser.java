package com.tf.show.filter.binary.im;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.filter.event.ShowParserEvent;
import com.tf.show.filter.event.ShowParserListener;

import java.util.List;

/**
 * Parses with the information of the show file which a user inputs according to the 
 * file type(Binary, OpenXML) and stores to the Show document. ShowParser is the 
 * upper class of XMLParser that reads the OpenXML format files, and PPTParser that 
 * reads binary show files('.ppt').
 * 
 * <p>ShowParser는 유저가 입력한 파일의 타입(Binary, OpenXML)에 따라 쇼 파일의
 * 정보를 읽어서 Show 문서에 저장하는 클래스로서 ShowParser는 OpenXML 포맷 파일을
 * 읽는 XMLParser와 Binary 쇼 파일('.ppt')을 읽는 PPTParser의 상위 클래스이다.
 *
 */
public abstract class ShowParser {
	
	/** The Show document */
	protected ShowDoc _showDoc;
	
	/** The {@code ShowParserListener}s added to this Show parser */
	protected List<ShowParserListener> parserListeners = null;
	
	/**
	 * Constructs a {@link ShowParser}.
	 * @param doc a {@link ShowDoc}.
	 */
	public ShowParser(ShowDoc doc){
		_showDoc = doc;
	}
	
	/**
	 * Returns the Show document.
	 * @return a {@code ShowDoc}.
	 */
	public final ShowDoc getDocument(){
		return _showDoc;
	}

	/**
	 * Sets the list of {@code ShowParserListener}s of this Show parser.
	 * @param listeners the list of {@code ShowParserListener}s added to this Show parser
	 */
	public final void setParserListeners(List<ShowParserListener> listeners){
		this.parserListeners = listeners;
	}
	
	/**
	 * Notifies the event of the parser to all the {@code ShowParserListener}s added to this Show parser.
	 * @param eventType the event type defined in the class {@code ShowParserEvent}.
	 */
	protected final void fireParserEvent(int eventType){		
		ShowParserEvent event = new ShowParserEvent(eventType, _showDoc);
		// The event's maximum slide count comes from the document, or from an override of
		// getSlideCount.
		event.maxSlideCount = getSlideCount();
		fireParserEvent(event);
	}
	
	/**
	 * Notifies the event of the parser to all the {@code ShowParserListener}s added to this Show parser.
	 * <p>The event is always sent as a slide-loaded event, whatever {@code eventType} is.
	 * @param eventType not used.
	 * @param target the slide being parsed.
	 * @param pageCount the total count of slides in this Show document.
	 */
	protected final void fireParserEvent(int eventType, Slide target, int pageCount) {
        // The event type is always sent as 3 (slide loaded), whatever value the caller passes.
        ShowParserEvent event = new ShowParserEvent(3, target, pageCount);	
        event.maxSlideCount = getSlideCount();
        fireParserEvent(event);
	}
	
	/**
	 * Returns the total count of slides in this Show document.
	 * @return total count of slides in this Show document
	 */
	protected int getSlideCount(){
		return _showDoc.getSlideCount();
	}
	
	/**
	 * Dispatches the event to every registered listener.
	 * @param event the event to dispatch
	 */
	private void fireParserEvent(ShowParserEvent event){
		
		if (parserListeners != null) {
            // Dispatch locks the shared listener list. The size is read once, so listeners added
            // during dispatch are not called in this pass.
            synchronized (parserListeners) {

            	int size = parserListeners.size();
            	
            	for (int i = 0; i < size; i++) {
            		ShowParserListener listener = parserListeners.get(i);

	            	// Type 3 goes to slideLoaded. Every other type goes to parsePPT.
	            	switch (event.eventType) {                        
	            	case 3:
	            		listener.slideLoaded(event);
	            		break;
	            	default:
	            		listener.parsePPT(event);
	            	}
                }
            }
        }
	}
}
