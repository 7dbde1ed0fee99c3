package com.tf.spreadsheet.doc;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

public final class CVEventDispatcher {

	public  PropertyChangeSupport support;
	
	// events held back while screen updating is off
	private List eventList;
	
	public boolean screenUpdating;
	
    /**
     * Creates a CVEventDispatcher object
     */
    public CVEventDispatcher(ABook book){
        // The book is the event source reported to listeners.
        support = new PropertyChangeSupport(book);
        eventList = new ArrayList();
		screenUpdating = true;
    }

    /**
     * @param event
     */
    public final synchronized void firePropertyChange(CVEvent event){
    	// Events arriving while screen updating is off are queued instead of fired; the queue is
    	// delivered in order before the next event fired with screen updating on.
    	if(screenUpdating){
    		if(!eventList.isEmpty()){
    			for(int i = 0; i < eventList.size(); i++){
    				support.firePropertyChange((CVEvent)eventList.get(i));
    			}
    			eventList.clear();
    		}
    		support.firePropertyChange(event);
    	}
        else{
        	eventList.add(event);
        }
    }
}
