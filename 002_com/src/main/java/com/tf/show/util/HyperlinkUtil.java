/*
 * Resolves hyperlinked text to an ExternalHyperlinkObject stored in the owning ShowDoc, using the
 * hyperlink index found in the text attributes. It also chooses the link's display color. That is
 * the scheme's hlink color, or folHlink when the URI chosen for comparison is in the static list
 * of opened URIs. Both public methods go through getHyperlinkObject.
 */
package com.tf.show.util;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.external.ExternalHyperlinkObject;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.ShowStyleConstants;

import java.awt.Color;
import java.net.URI;
import java.util.LinkedList;

public final class HyperlinkUtil {
    /**
     * This list is static, so it is shared across all shapes and documents. Membership is tested
     * with URI equality.
     */
    private static LinkedList<URI> openHyperlinkURIs = new LinkedList<URI>();
    

    public static Color getHyperlinkColor(IShape shape, AttributeSet attrs) {
        ExternalHyperlinkObject hyperlinkObj = getHyperlinkObject(shape, ShowStyleConstants.getHyperlinkIndex(attrs));
       
        // CYAN is returned only when no hyperlink object resolves.
        Color color =  Color.CYAN;
        if (hyperlinkObj != null) {
            int schemeColorType = ColorSchemeKey.hlink.getIndex();
            URI actionURI = hyperlinkObj.getActionURI();
            URI targetURI = hyperlinkObj.getTargetURI();
            
            URI compareUri = null;
            
            // Show-jump and custom-show actions compare their action URI. Slide, file and
            // presentation jumps compare their target URI. Any other ppaction prefix leaves
            // compareUri null. When there is no action URI, the target URI is compared.
            if (actionURI != null) {
                String strActionURI = actionURI.toString();
                if (strActionURI.startsWith("ppaction://hlinkshowjump") || strActionURI.startsWith("ppaction://customshow")) {
                    compareUri = actionURI;
                } else if (strActionURI.startsWith("ppaction://hlinksldjump") || strActionURI.startsWith("ppaction://hlinkfile")
                            || strActionURI.startsWith("ppaction://hlinkpres")) {
                    compareUri = targetURI;
                }
            } else {
                compareUri = targetURI;
            }
            
            
            // A null compareUri matches only if the list itself contains null.
            boolean didOpenLink = openHyperlinkURIs.contains(compareUri);
            if (didOpenLink) {
                schemeColorType = ColorSchemeKey.folHlink.getIndex();
            }

    		 // The container is non-null here, because getHyperlinkObject returns an object only
    		 // after finding one.
    		 color = shape.getContainer().getSchemeColor(schemeColorType);
        }
        return color;
    }
    

    /**
     * Returns null when the shape has no container, or when the container's drawing group
     * container is not a ShowDoc.
     */
    private static ExternalHyperlinkObject getHyperlinkObject(IShape shape, int hyperlinkIndex) {
        IDrawingGroupContainer drawingGroupContainer = null;
        ShowDoc showDocument = null;
        ExternalHyperlinkObject hyperlink = null;
        
        if (shape.getContainer() != null) {
                drawingGroupContainer = shape.getContainer().getDrawingGroupContainer();
                
                if (drawingGroupContainer instanceof ShowDoc) {
                    showDocument = (ShowDoc)drawingGroupContainer;
                }
                
                if (showDocument != null) {
                    hyperlink = (ExternalHyperlinkObject)showDocument.getExternalObject(hyperlinkIndex);
                }
        }
        return hyperlink; 
    }

    public static boolean isHyperlinkText(IShape shape, AttributeSet attrs) {
        // An index of -1 means the text carries no hyperlink. A valid index must also resolve to
        // an object in the document.
        if (ShowStyleConstants.getHyperlinkIndex(attrs) != -1 && 
                getHyperlinkObject(shape, ShowStyleConstants.getHyperlinkIndex(attrs)) != null) {
            return true;
        }
        return false;
    }
}
