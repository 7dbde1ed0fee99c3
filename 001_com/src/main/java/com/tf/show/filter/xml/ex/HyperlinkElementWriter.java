package com.tf.show.filter.xml.ex;

import com.tf.base.TFLog;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.anim.CTEmbeddedWAVAudioFile;
import com.tf.show.doc.anim.CTHyperlink;
import com.tf.show.filter.xml.ex.relation.PartRelationships;
import com.tf.show.filter.xml.ex.relation.URISet;
import com.tf.show.filter.xml.im.PptxConstants;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * A writer that takes a hyperlink object and converts into Xml type.
 *
 */
public final class HyperlinkElementWriter {

    /**
     * The constructor.
     */
    private HyperlinkElementWriter() {
    }

    /**
     * Writes a hyperlink element in its namespace. 
     * 
     * @param xtsw
     * @param partRels
     * @param presentation
     * @param hyperlink
     * @param namespaceName
     *        The local name of the element to write.
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     * @throws IOException
     */
    public static void writeHyperlinkElement(SimpleXmlSerializer xtsw, PartRelationships partRels, ShowDoc presentation,
	    CTHyperlink hyperlink, String namespaceName) throws IllegalArgumentException, IllegalStateException, IOException {
	
	// The action is read before the lookup so that the original is kept unless a slide jump has no
	// valid target.
	String strAction = hyperlink.getAction();
	// null comes back only for an unresolved slide jump. Every other failure returns "" and keeps
	// the original action.
	String rId = getHyperlinkRelationshipId(partRels, presentation, hyperlink);
	
	// no valid target: write an empty relationship ID and no action
	if (rId == null){
	    strAction = "ppaction://noaction";
	    rId = "";
	}
	
	// get the properties
	String invalidURL = hyperlink.getInvalidURL();
	String targetFrame = hyperlink.getTargetFrame();
	String tooltip = hyperlink.getTooltip();
	Boolean addToHistory = hyperlink.getAddToHistory();
	Boolean highlightClick = hyperlink.getHighlightClick();
	Boolean endSoundPlay = hyperlink.getEndSounds();
	
	xtsw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", namespaceName);
	
	// After the substitution above, rId is never null here, so r:id is always written, possibly as
	// an empty string.
	if(rId != null) {
	    xtsw.writeAttribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", rId);
	}
	
	if (invalidURL != null) {
	    xtsw.writeAttribute("invalidUrl", invalidURL);
	}
	
	if (strAction != null) {
	    xtsw.writeAttribute("action", strAction);
	}
	
	if (targetFrame != null) {
	    xtsw.writeAttribute("tgtFrame", targetFrame);
	}
	
	if (tooltip != null) {
	    xtsw.writeAttribute("tooltip", tooltip);
	}
	
	if (addToHistory != null) {
	    // Booleans are written as "1" or "0".
	    String value = (addToHistory.booleanValue()) ? "1" : "0";
		xtsw.writeAttribute("history", value);
	}
	
	if (highlightClick != null) {
	    String value = (highlightClick.booleanValue()) ? "1" : "0";
		xtsw.writeAttribute("highlightClick", value);
	}
	
	if (endSoundPlay != null) {
	    String value = (endSoundPlay.booleanValue()) ? "1" : "0";
		xtsw.writeAttribute("endSnd", value);
	}
	
	CTEmbeddedWAVAudioFile customSound = hyperlink.getHyperlinkSound();
	
	if (customSound != null) {
	    // The sound is a child element, so it must come after all attributes and before
	    // writeEndElement.
	    SoundElementWriter.writeSoundElement(xtsw, partRels, presentation, customSound);
	}
	
	xtsw.writeEndElement();
    }

    /**
     * Gets a hyperlink relationship ID.
     * 
     * The serialization for a hyperlink element will need the relationship ID to
     * reference internal/external elements. This method registers the relationship
     * for the link target (ACTION) and returns its ID.
     * 
     * @param partRels
     *        The relationships of the part that owns the hyperlink.
     * @param hyperlink
     *        The hyperlink object.
     * @return The relationships ID, an empty string if no relationship was added,
     *         or {@code null} if a slide jump has no valid slide target.
     */
    private static String getHyperlinkRelationshipId(PartRelationships partRels, ShowDoc presentation, CTHyperlink hyperlink) {
	
	String rId = null;

	// Without part relationships nothing can be registered, and the result is "".
	if (partRels != null) {
	    URI actionUri = getActionURI(hyperlink);
	    
	    // if there is no action or the end is a file/website
	    if (actionUri == null || "hlinkfile".equals(actionUri.getHost()) ||
				  "hlinkpres".equals(actionUri.getHost()) ||
				  "program" .equals(actionUri.getHost())) {
		
		URI targetURI = getTargetURI(hyperlink);
		if (targetURI != null) {
		    rId = partRels.addExternalRelationship(PptxConstants.TYPE_HYPERLINK, targetURI);
		}
		
		// if the target is another slide
	    } else if ("hlinksldjump".equals(actionUri.getHost())) {
		URI targetURI = getTargetURI(hyperlink);
		// the target must be internal slide
		if (targetURI == null
			|| !"presentation".equals(targetURI.getScheme())
			|| !"slide".equals(targetURI.getHost())) {
		    // Returning here gives null and skips the final "" substitution. That makes the caller
		    // replace the action with noaction.
		    return rId;
		}
		
		// extract slide ID
		String query = targetURI.getQuery();
		String slideIdValue = null;
		if (query != null) {
		    for (String param : query.split("&")) {
			String[] keyValue = param.split("=");
			if (keyValue.length == 2 && "id".equals(keyValue[0])) {
			    slideIdValue = keyValue[1];
			    break;
			}
		    }
		}
		if (slideIdValue != null) {
		    // parse slide ID
		    int slideId = -1;
		    try {
			slideId = Integer.parseInt(slideIdValue);
		    } catch (NumberFormatException e) {
			TFLog.warn(TFLog.Category.SHOW, "Cannot parse slide id: " + slideIdValue);
		    }
		    // A parse failure leaves -1, and IDs of 0 or below are rejected as well. Both yield
		    // "".
		    if (slideId > 0) {
			// get slide index
			int slideIndex = getSlideIndex(presentation, slideId);
			if (slideIndex >= 0) {
			    // Slide part names are one-based, so the slide at index 2 is registered as
			    // "slide3" under "ppt/slides".
			    rId = partRels.addInternalRelationship(PptxConstants.TYPE_SLIDE, URISet.getPartURI("ppt/slides", "slide" + (slideIndex + 1)));
			}
		    }
		}
	    }
	}
	
	if (rId == null) {
	    rId = "";
	}
	
	return rId;
    }

    /**
     * Extracts the {@link URI} object from hyperlink.
     *
     * @param hyperlink
     * @return The extracted {@link URI} object or {@code null} in case of failure.
     */
    private static URI getActionURI(CTHyperlink hyperlink) {
	URI actionUri = null;
	String strAction = hyperlink.getAction();
	if (strAction != null) {
	    try {
		actionUri = new URI(strAction);
	    } catch (URISyntaxException e) {
		TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
	    }
	}
	return actionUri;
    }

    /**
     * Extracts the target URI from the hyperlink's custom object.
     * 
     * @param hyperlink
     * @return The extracted URI or null in case of failure.
     */
    private static URI getTargetURI(CTHyperlink hyperlink) {
	Object object = hyperlink.getCustomObject();
	// Only a URI instance counts. Any other custom object type, or null, gives no target.
	return (object instanceof URI) ? (URI) object : null;
    }

    /**
     * Gets the slide index in the presentation.
     *
     * @param presentation
     * @param slideId
     *        The slide ID.
     * @return The slide index or -1 in case of failure.
     */
    private static int getSlideIndex(ShowDoc presentation, int slideId) {
	// The scan is linear and returns the first slide whose ID matches.
	for (int i = 0; i < presentation.getSlideCount(); i++) {
	    if (presentation.getSlide(i).getSlideId() == slideId) {
		return i;
	    }
	}
	return -1;
    }
}
