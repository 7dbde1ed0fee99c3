/*
 * Reads a relationships part into a CT_Relationships collection. The Relationships element creates
 * the collection, using the part name as its URI. Each Relationship element then adds an entry
 * with its Id, Type, Target and TargetMode. Targets that mention tables are reported as
 * unsupported data tables. The stream is read from the cached zip under the same name.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.CachedZipFile;
import com.seltatec.io.DocumentSession;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * RelationshipImporter parses a xml contained relationships.
 */
public final class RelationshipImporter extends XMLPartImporter {

    /** relationships */
    CT_Relationships rels;
    
    /**
     * Part name in the zip, used both as the collection's URI and as the stream name.
     */
    private String fullName;
    
    /**
     * Constructor
     * @param parent        the parent importer
     * @param ctx           the cached zip file
     * @param relationshipsName the relationship name
     */
    public RelationshipImporter(XMLPartImporter parent,
            CachedZipFile ctx, String relationshipsName, DocumentSession session) throws PartNotFoundException {
        super(parent, ctx, relationshipsName, session);
        this.fullName = relationshipsName;

    }

    @Override
    protected final void initRelationships() {
    }

    @Override
    protected final void initTagActions() {
        actions.put("Relationships", new Relationships());
        actions.put("Relationship", new Relationship());
    }

    private final class Relationships extends TagAction{

        @Override
        public final void start(String localName, Attributes attributes) throws SAXException {

            try {
                
                // rels is created only here, so Relationship entries need this element to start
                // first.
                rels = new CT_Relationships (new URI(fullName));
            } catch (URISyntaxException e) {
                 e.printStackTrace(); 
            }
            
        }

    }

    private final class Relationship extends TagAction{

        @Override
        public final void start(String localName, Attributes attributes) throws SAXException {
            try {
                final String targetMode = "TargetMode";
                
                String id = attributes.getValue("Id");
                String type = attributes.getValue("Type");
                String target = attributes.getValue("Target");
                String TargetMode = attributes.getValue(targetMode);

                // A missing or empty TargetMode counts as Internal.
                if(TargetMode == null || TargetMode.equals("")){
                    TargetMode = "Internal";
                }
                
                CT_Relationship rel = new CT_Relationship(id, type, target, TargetMode);
                rels.add(rel);
                
                // for check table
                if(target.indexOf("tables") != -1) {
                    fillUnsupportedList(UnSupportedData.CALC_DATA_TABLE);
                }

            } catch (DuplicatedRelationshipIdException e){
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e); 
            } catch (URISyntaxException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }

        }

    }
    
    @Override
    protected final InputStream getInputStream() throws IOException {
        return cache.getInputStream(fullName);
    }

    @Override
    public final String getURI() {
        // Namespace of the relationship elements.
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    }

    @Override
    protected final TagAction createTagAction(String includeURI) {
        // Only the two elements registered above are handled.
        return null;
    }

}
