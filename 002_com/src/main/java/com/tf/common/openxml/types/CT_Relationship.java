/*
 * Holds one package relationship: its id, type URI, target URI and target mode. It resolves a
 * target to an absolute part name against the relationships part it came from.
 */
package com.tf.common.openxml.types;

import java.net.URI;
import java.net.URISyntaxException;

public final class CT_Relationship {

    public String id;
    public URI type;
    public URI target;
    public ST_TargetMode targetMode;
    public int processed = Integer.MIN_VALUE;

    private String typeStr;
    private String targetStr;

    /**
     * Normalises backslashes and, like the handler, falls back to the quoting URI constructor for
     * targets with spaces, so my file.png becomes my%20file.png; any targetMode other than the
     * exact text External gives Internal.
     */
    public CT_Relationship(String id, String type, String target, String targetMode) throws URISyntaxException {
        super();
        this.id = id;
        this.typeStr = type.replaceAll("\\\\", "/");
        this.type = new URI(typeStr);
        this.targetStr = target.replaceAll("\\\\", "/");
        URI targetUri;
        try {
            targetUri = new URI(targetStr);
        } catch (URISyntaxException e) {
            // Characters not allowed in a URI (such as spaces) are quoted so the link is kept.
            targetUri = new URI(null, null, targetStr, null, null);
        }
        this.target = targetUri;
        if (targetMode != null && targetMode.equals(ST_TargetMode.External.toString())) {
            this.targetMode = ST_TargetMode.External;
        } else {
            this.targetMode = ST_TargetMode.Internal;
        }
    }

    public CT_Relationship(String id, URI type, URI partName, ST_TargetMode targetMode) {
        super();
        this.id = id;
        this.type = type;
        this.target = partName;
        this.targetMode = targetMode;
        this.typeStr = type.toString();
        this.targetStr = partName.toString();
    }

    /**
     * Example: entry /word/_rels/document.xml.rels resolves ../ to /word/, then target
     * media/image1.png to /word/media/image1.png; an absolute target comes back unchanged, and a
     * null target returns the entry URI itself.
     */
    public final URI toPartName(CT_Relationships rels) {
        final URI relsURI = rels.entryURI;

        // The target is relative to the folder that holds the relationships folder.
        URI resolvedPartName = relsURI;
        if (target != null) {
            resolvedPartName = relsURI.resolve("../").resolve(target);
        }
        return resolvedPartName;
    }

    @Override
    public final String toString() {
        return "Relationship<Id : \"" + id + "\", Type : \"" + type + "\", Target : \"" + target + "\", TargetMode : \""
               + targetMode + "\">";
    }

    /**
     * Compares mode, type and target only, so relationships with different ids can be equal.
     */
    @Override
    public final boolean equals(Object object) {
        boolean result = false;
        if (object == null || !(object instanceof CT_Relationship)) {
            return result;
        } else {
            CT_Relationship other = (CT_Relationship) object;

            if (this.targetMode.equals(other.targetMode) && this.type.equals(other.type)
                && this.target.equals(other.target)) {
                result = true;
            }
        }
        return result;
    }

}
