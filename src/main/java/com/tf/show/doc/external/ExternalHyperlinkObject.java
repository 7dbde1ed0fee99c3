package com.tf.show.doc.external;

import com.tf.show.doc.anim.CTHyperlink;
import java.net.URI;

public class ExternalHyperlinkObject {

    private boolean mediaAction;
    private CTHyperlink hyperlink;
    private URI targetURI;
    private URI actionURI;

    public ExternalHyperlinkObject(CTHyperlink arg0) {
        throw new UnsupportedOperationException("ExternalHyperlinkObject");
    }

    public boolean isMediaAction() {
        return mediaAction;
    }

    public CTHyperlink getHyperlink() {
        return hyperlink;
    }

    public URI getTargetURI() {
        return targetURI;
    }

    public URI getActionURI() {
        return actionURI;
    }
}
