/*
 * Imports an xlsx workbook part and extends the base importer with pivot cache loading and VBA
 * project setup. While the workbook XML is parsed, each pivotCache element records a relationship
 * id and a cache id. After the base import, each listed cache definition part is imported,
 * registered with the book and indexed by cache id, and only then do the queued pivot table
 * definition importers run. Finally, when a VBA filter is present and a VBA project relationship
 * exists, the VBA storage is opened and its id is stored on the book.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.Book;
import com.tf.calc.filter.proxy.IVBAFilter;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.CVPartImporterFactory;
import com.tf.cvcalc.filter.xlsx.reader.CVSheetImporter;
import com.tf.cvcalc.filter.xlsx.reader.CVWorkbookImporter;
import com.tf.cvcalc.filter.xlsx.reader.TagAction;
import com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter;
import com.tf.cvcalc.filter.xlsx.reader.XlsxConstants;
import com.tf.io.CachedZipFile;
import com.tf.io.XFUtil;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVFormulaGenerator;
import com.tf.spreadsheet.doc.formula.XTIParser;
import com.tf.spreadsheet.doc.formula.XlsxXTIParser;
import com.seltatec.io.DocumentSession;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class WorkbookImporter extends CVWorkbookImporter{
    
    /**
     * Relationship id and cache id pairs in document order, or null if the workbook has no
     * pivotCache element.
     */
    private List<PivotCacheInfo> pivotInfos;
    /**
     * Holds the id of the cache being imported while its definition part runs.
     */
    protected int cacheId;
    /**
     * Imported caches keyed by cache id. It is created only when at least one cache is imported.
     */
    private HashMap<Integer, com.tf.calc.doc.pivot.PivotCache> pivotCacheMap;
    List<PivotTableDefinitionImporter> pivotDefImporters;
    
    IVBAFilter vbaFilter;
    
    public WorkbookImporter(ABook book, XMLPartImporter parent, CachedZipFile cache, String partName, DocumentSession session) throws PartNotFoundException {
        super(book, parent, cache, partName, session);
    }

    @Override
    protected final CVSheetImporter createWorksheetImporter(ABook book, String partName) throws PartNotFoundException {
        // Worksheet importers of type WorksheetImporter2 get a reference back to this importer.
        CVSheetImporter importer = (CVSheetImporter) getPartImporter(book, partName, null);
        if (importer instanceof WorksheetImporter2) {
            ((WorksheetImporter2) importer).setWorkbookImporter(this);
        }
        return importer;
    }

    @Override
    protected final CVPartImporterFactory createImporterFactory() {
        return new PartImporterFactory();
    }

    @Override
    protected final XTIParser getXTIParser(ABook book) {
        return new XlsxXTIParser(book);
    }
    
    @Override
    protected final void initFormulaGenerator() {
        // Formulas are generated with a fixed English (US) locale and the xlsx external-reference
        // parser.
        fGenerator = new CVFormulaGenerator(book, new XlsxXTIParser(book), false, new Locale("en", "US"));
    }
    
    public final boolean doImport(){
        // The base import runs first because it parses the workbook XML that fills pivotInfos.
        super.doImport();
        
        try {
            if(pivotInfos != null) {
                for (PivotCacheInfo pvi : pivotInfos) {
                    try {
                        PivotCacheDefinitionImporter pcdi = (PivotCacheDefinitionImporter)getPartImporter(book, pvi.rId, null);
                        // Assigned before doImport so the current cache id is available while that
                        // part is read.
                        cacheId = pvi.cacheId;
                        pcdi.doImport();
                        com.tf.calc.doc.pivot.PivotCache pc = pcdi.pivotCache;
                        ((Book)book).getPivotCacheMgr().addPivotCache(pc);
                        if(pivotCacheMap == null) {
                            pivotCacheMap = new HashMap<Integer, com.tf.calc.doc.pivot.PivotCache>();
                        }
                        pivotCacheMap.put(cacheId, pc);
                    } catch (PartNotFoundException e) {
                        // A missing cache part is reported and skipped, and the remaining caches
                        // still import.
                        e.printStackTrace();
                    }
                }
            }
            
            // Do import pivot definition after cache were set.
            if(pivotDefImporters !=null){
                for(PivotTableDefinitionImporter defImporter : pivotDefImporters){
                    defImporter.doImport();
                }
            }
            
            {
                final ABook aBook = book;
                if(vbaFilter != null) {
                    // Only the first VBA project relationship is used, and its part path is
                    // resolved against this part's path.
                    CT_Relationship[] vbas = rels.getByType(XlsxConstants.TYPE_VBAPROJECT);
                    if(vbas != null) {
                        URI target = vbas[0].target;
                        String partName = getPath() + target.toString();
                        // An IOException here skips the rest of doImport, which still returns
                        // true.
                        XFUtil.readAll(cache.getInputStream(partName));
                        try {
                            // Any failure while opening the VBA storage is ignored, which leaves
                            // the book's VBA id unset.
                            int id = vbaFilter.openVBAStorage();
                            ((Book)aBook).setVBAId(id);
                        } catch (Throwable ignore) {
                        }
                    }
                }
            }
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return true;
    }
    
    protected final void setCodeName(String name){
        ((Book)book).setCodeName(name);
    }
    
    public final TagAction createTagAction(String qName) {
        // The nested PivotCache class shadows the document model type of the same name, which is
        // why that type is written with its full package name in this class.
        return qName.equals("pivotCache") ? new PivotCache() : super.createTagAction(qName);
    }

    public final void initTagActions() {
        super.initTagActions();
        actions.put("pivotCache"  , new PivotCache());
    }            

    private final class PivotCache extends TagAction{
        public final void start(String name, Attributes attrs) throws SAXException {
            if(pivotInfos == null)
                pivotInfos = new ArrayList<PivotCacheInfo>();
            // A missing or non-numeric cacheId attribute throws NumberFormatException.
            pivotInfos.add(new PivotCacheInfo(attrs.getValue("r:id"), Integer.parseInt(attrs.getValue("cacheId"))));
        }        
    }
    private static final class PivotCacheInfo{
        PivotCacheInfo(String rId, int id){
            this.rId = rId;
            cacheId = id;
        }
        String rId;
        int cacheId;
    }
    public final com.tf.calc.doc.pivot.PivotCache getPivotCache(int cacheId){
        // Looks up the cache that doImport registered under the given id.
        return pivotCacheMap.get(cacheId);
    }
}
