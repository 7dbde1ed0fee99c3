/*
 * Holds the relationships read from one relationships part, keyed by id, answers lookups by id or
 * type and writes them back as relationships XML. entryURI is the part's own path, which
 * CT_Relationship.toPartName uses as the base for resolving targets. Lookups and output walk a
 * HashMap, so their order is the map's and not the order of the source file.
 */
package com.tf.common.openxml.types;

import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.io.xml.SimpleXmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class CT_Relationships {

    public URI entryURI;
    /**
     * The handler checks and inserts here directly, without going through add.
     */
    public HashMap<String, CT_Relationship> relsById = new HashMap<String, CT_Relationship>();

    public CT_Relationships(URI entryURI) {
        super();
        this.entryURI = entryURI;
    }

    /**
     * Throws on a repeated id and leaves the existing entry in place.
     */
    public final void add(CT_Relationship r) throws DuplicatedRelationshipIdException {
        if (this.relsById.containsKey(r.id)) {
            throw new DuplicatedRelationshipIdException();
        }
        this.relsById.put(r.id, r);
    }

    public final CT_Relationship getByID(String id) {
        return relsById.get(id);
    }

    /**
     * Type strings are compared whole and ignoring case; an empty set gives false.
     */
    public final boolean isType(URI relType) {
        String relTypeStr = relType.toString();
        boolean result = false;
        Collection<CT_Relationship> values = relsById.values();
        for (CT_Relationship value : values) {
            String valueStr = value.type.toString();
            if (valueStr.equalsIgnoreCase(relTypeStr)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns null, not an empty array, when no relationship has the type.
     */
    public final CT_Relationship[] getByType(URI type) {
        String targetStr = type.toString();
        Iterator<CT_Relationship> itr = relsById.values().iterator();
        CT_Relationship r;
        ArrayList<CT_Relationship> a = new ArrayList<CT_Relationship>();
        while (itr.hasNext()) {
            r = itr.next();
            if (r.type.toString().equalsIgnoreCase(targetStr)) {
                a.add(r);
            }
        }
        CT_Relationship[] array = null;
        if (a.size() > 0) {
            array = new CT_Relationship[a.size()];
            a.toArray(array);
        }
        return array;
    }

    /**
     * First in map iteration order, which need not be the first in the file; null when none match.
     */
    public final CT_Relationship getFirstByType(URI type) {
        String targetStr = type.toString();
        Iterator<CT_Relationship> itr = relsById.values().iterator();
        CT_Relationship r;
        while (itr.hasNext()) {
            r = itr.next();
            if (r.type.toString().equalsIgnoreCase(targetStr)) {
                return r;
            }
        }
        return null;
    }

    public final CT_Relationship[] toArray() {
        CT_Relationship[] r = new CT_Relationship[relsById.size()];

        Collection<CT_Relationship> values = relsById.values();
        values.toArray(r);

        return r;
    }

    @Override
    public final String toString() {
        StringBuffer result = new StringBuffer();
        result.append("[Relationships : " + entryURI + "]\n");
        Iterator<String> ids = relsById.keySet().iterator();
        while (ids.hasNext()) {
            result.append("\t" + relsById.get(ids.next()) + "\n");
        }
        return result.toString();
    }

    /**
     * Each entry becomes a Relationship element with Id and Type. Target and TargetMode are
     * written only when the target is set, and TargetMode then always appears, even for Internal.
     * Example: an internal image link gives Id rId1, its Type, Target media/image1.png and
     * TargetMode Internal.
     */
    public final byte[] toXML() throws IOException {
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            SimpleXmlSerializer serializer = new SimpleXmlSerializer(out);

            serializer.startDocument();
            serializer.startTag("Relationships");
            // The default namespace is declared on the root, so every element lands in the
            // relationships namespace.
            serializer.attribute("xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");
            Collection<CT_Relationship> values = relsById.values();
            for (CT_Relationship value : values) {
                serializer.startTag("Relationship");
                serializer.attribute("Id", value.id);
                serializer.attribute("Type", value.type.toString());
                if (value.target != null) {
                    serializer.attribute("Target", value.target.toString());
                    serializer.attribute("TargetMode", value.targetMode.toString());
                }
                serializer.endTag();
            }
            serializer.endTag();
            serializer.endDocument();
            serializer.flush();

            return out.toByteArray();
        } finally {
            if (out != null) {
                try {
                    // Closing a ByteArrayOutputStream has no effect, so a failure there is
                    // ignored.
                    out.close();
                } catch (Exception e) {
                } // ignore
            }
        }
    }
}
