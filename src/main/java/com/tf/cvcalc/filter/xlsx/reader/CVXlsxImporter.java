package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.openxml.exceptions.MissingContentTypeException;
import com.tf.common.openxml.handler.ContentTypesHandler;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.CT_Types;
import com.tf.common.openxml.types.ST_TargetMode;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ABook;
import com.seltatec.io.DocumentSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * The importer of the whole xlsx package. Its relationships are the package relationships
 * (_rels/.rels); importing follows the office document relationship to the workbook part and
 * imports it, and the parts below it. The parts tell it what they could not read
 * ({@link #fillUnsupportedList(UnSupportedData)}). As the top of the chain of part importers it
 * holds the part importer factory they share and checks their relationships against the package's
 * content types.
 */
public class CVXlsxImporter extends XMLPartImporter {

    /**
     * Set only after the super constructor returns, so it is null in anything that constructor
     * calls.
     */
    protected ABook book;

    /**
     * Holds each entry at most once, in the order first reported.
     */
    private final List<UnSupportedData> unsupportedList = new ArrayList<UnSupportedData>();

    // Set while the super constructor reads the relationships, so these fields have no initializer.
    /** The package's content types, read on the first check. */
    private CT_Types contentTypes;
    private CVPartImporterFactory partImporterFactory;

    public CVXlsxImporter(ABook book, CachedZipFile zipFile, DocumentSession session) throws PartNotFoundException {
        // A null parent makes this importer the top of the chain. The empty path is the package
        // root, whose relationships are _rels/.rels.
        super(null, zipFile, "", session);
        this.book = book;
    }

    /** Makes the importer of the workbook part. */
    protected CVWorkbookImporter createWorkbookImporter(ABook workbook, CachedZipFile zipFile, String workbookPath,
            DocumentSession session) throws PartNotFoundException {
        return new CVWorkbookImporter(workbook, this, zipFile, workbookPath, session);
    }

    /**
     * Imports the workbook part the package relationships name as the office document.
     *
     * @return false if there is none or it could not be read
     */
    @Override
    public boolean doImport() {
        // Null when the package relationships could not be read.
        if (rels == null) {
            return false;
        }
        CT_Relationship relationship = rels.getFirstByType(XlsxConstants.TYPE_DOCUMENT);
        if (relationship == null) {
            return false;
        }
        // An absolute target such as "/xl/workbook.xml" becomes the entry name "xl/workbook.xml",
        // because zip entry names have no leading slash.
        String workbookPath = relationship.target.toString();
        if (workbookPath.startsWith("/")) {
            workbookPath = workbookPath.substring(1);
        }
        try {
            return createWorkbookImporter(book, archive, workbookPath, session).doImport();
        } catch (PartNotFoundException e) {
            // A missing workbook part is logged, and the import reports failure rather than
            // throwing.
            com.tf.base.TFLog.trace(com.tf.base.TFLog.Category.CALC, e.getMessage(), e);
            return false;
        }
    }

    /**
     * Every internal relationship target that is in the package must have a content type, except
     * relationships of the given (exclusive) types.
     */
    @Override
    protected void confirmContentType(CT_Relationships rels, List<String> exclusiveRelTypes)
            throws MissingContentTypeException {
        // Read on the first check and then reused for every part's relationships. A failed read
        // leaves it null, so the next check tries again.
        if (contentTypes == null) {
            try {
                contentTypes = new ContentTypesHandler().read(archive);
            } catch (SAXException e) {
                throw new MissingContentTypeException(e.getMessage());
            } catch (IOException e) {
                throw new MissingContentTypeException(e.getMessage());
            }
        }
        // External targets are not in the package, so they need no content type.
        for (CT_Relationship relationship : rels.toArray()) {
            if (relationship.targetMode == ST_TargetMode.External
                    || (exclusiveRelTypes != null && exclusiveRelTypes.contains(relationship.type.toString()))) {
                continue;
            }
            // The target is resolved against the source part of rels, so relative targets point to
            // the right entry.
            String partName = relationship.toPartName(rels).getPath();
            if (partName.startsWith("/")) {
                partName = partName.substring(1);
            }
            // a part that is not there is reported where it is read
            if (archive.hasEntry(partName) && contentTypes.getContentType("/" + partName) == null) {
                throw new MissingContentTypeException("no content type for /" + partName);
            }
        }
    }

    @Override
    protected CVPartImporterFactory getPartImportorFactory() {
        return partImporterFactory;
    }

    @Override
    protected void setPartImportorFactory(CVPartImporterFactory importorFactory) {
        this.partImporterFactory = importorFactory;
    }

    /** Keeps what a part could not read, once. */
    @Override
    public void fillUnsupportedList(UnSupportedData unsupportedData) {
        // Uses equals, so an entry reported by several parts is kept once.
        if (!unsupportedList.contains(unsupportedData)) {
            unsupportedList.add(unsupportedData);
        }
    }

    /** @return what the parts could not read */
    public List<UnSupportedData> getUnsupportedList() {
        // The list itself, not a copy.
        return unsupportedList;
    }

    /** The package itself has no XML of its own to read. */
    @Override
    protected void initTagActions() {
        // With no actions, no element of the package root is read.
        actions.clear();
    }

    @Override
    protected TagAction createTagAction(String name) {
        // Every element gets the same action that does nothing.
        return dummyAction;
    }
}
