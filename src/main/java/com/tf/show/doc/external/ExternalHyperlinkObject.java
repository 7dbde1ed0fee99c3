package com.tf.show.doc.external;

import com.tf.show.doc.anim.CTHyperlink;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * A hyperlink or click action: the hyperlink element, its action ("ppaction://...") and its
 * target.
 */
public class ExternalHyperlinkObject extends ExternalObject {

    /** The action of a hyperlink that plays a media object. */
    private static final String MEDIA_ACTION = "ppaction://media";

    /**
     * May be null; every getter but getHyperlink checks for that.
     */
    private final CTHyperlink hyperlink;

    public ExternalHyperlinkObject(CTHyperlink hyperlink) {
        this.hyperlink = hyperlink;
    }

    public CTHyperlink getHyperlink() {
        return hyperlink;
    }

    /** Whether the hyperlink only plays the media of its shape. */
    public boolean isMediaAction() {
        String action = hyperlink != null ? hyperlink.getAction() : null;
        return action != null && action.startsWith(MEDIA_ACTION);
    }

    /** Returns the action as a URI, or null. */
    public URI getActionURI() {
        String action = hyperlink != null ? hyperlink.getAction() : null;
        if (action == null) {
            return null;
        }
        try {
            // An action that isn't a valid URI gives null, the same as no action.
            return new URI(action);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /** Returns the tooltip shown for the hyperlink, or null. */
    public String getTooltip() {
        return hyperlink != null ? hyperlink.getTooltip() : null;
    }

    /** Returns the target of the hyperlink when it is a URI, or null. */
    public URI getTargetURI() {
        Object target = hyperlink != null ? hyperlink.getCustomObject() : null;
        // A target held as anything other than a URI object gives null.
        return target instanceof URI ? (URI) target : null;
    }
}
