package com.tf.show.filter;

import com.tf.show.filter.event.ShowParserListener;
import com.seltatec.io.DocumentSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for show readers.
 *
 */
public abstract class AbstractShowReader implements IShowReader {

    /** a storage of event listener. */
    protected List<ShowParserListener> parserListeners;

    /** a holder of document session. */
    protected DocumentSession documentSession;

    /**
     * Constructor
     * 
     * @param session
     */
    public AbstractShowReader(DocumentSession session) {
        // Listeners are kept in registration order, and duplicates are allowed.
        parserListeners = new ArrayList<ShowParserListener>(4);
        documentSession = session;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void addParserListener(ShowParserListener l) {
        parserListeners.add(l);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void removeParserListener(ShowParserListener l) {
        // Removes only the first matching registration, so a listener that was added twice stays
        // registered once.
        parserListeners.remove(l);
    }
}
