/*
 * Serializes one pivot cache's records as a pivotCacheRecords XML part held in memory. doExport
 * writes the XML declaration, then a root element whose count is the record's item count, then one
 * row per item through writeR, and keeps the resulting UTF-8 bytes. getContents wraps those bytes
 * in a stream and clearContents drops them, so doExport must run before getContents. The content
 * type from getContentType feeds the inherited Override registration, which adds an entry named
 * "/" plus the full part name.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.calc.doc.pivot.CacheRecord;
import com.tf.calc.doc.pivot.PivotCache;
import com.tf.calc.doc.pivot.PivotUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;

public final class PivotCacheRecordsExporter extends ParentPartExporter {

    private PivotCache cache;
    private CacheRecord record;
    private byte[] contents;
    private int id;

    /**
     * constructor.
     * 
     * @param path
     *            package path.
     */
    public PivotCacheRecordsExporter(String path, int id, PivotCache cache, CacheRecord record) {
        super(path);
        this.id = id;
        this.cache = cache;
        this.record = record;
    }

    /* (non-Javadoc)
     * @see com.tf.calc.filter.xlsx.write.PartExporter#getName()
     */
    public final String getName() {
        // For id 1 the part is "pivotCacheRecords1.xml", and its relationships file becomes
        // "_rels/pivotCacheRecords1.xml.rels" under the same path.
        return "pivotCacheRecords" + id + ".xml";
    }

    /* (non-Javadoc)
     * @see com.tf.calc.filter.xlsx.write.PartExporter#getContents()
     */
    public final InputStream getContents() {
        return new ByteArrayInputStream(contents);
    }

    /* (non-Javadoc)
     * @see com.tf.calc.filter.xlsx.write.PartExporter#getType()
     */
    public final URI getType() {
        URI uri = null;
        try {
            uri = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheRecords");
        } catch (URISyntaxException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return uri;
    }

    /* (non-Javadoc)
     * @see com.tf.calc.filter.xlsx.write.PartExporter#clearContents()
     */
    public final void clearContents() {
        contents = null;
    }

    /* (non-Javadoc)
     * @see com.tf.calc.filter.xlsx.write.PartExporter#doExport()
     */
    public final boolean doExport() {
        ByteArrayOutputStream extra = new ByteArrayOutputStream();
        try {
            OutputStreamWriter data = new OutputStreamWriter(extra, "UTF-8");
            writeHeader(data);
            data.write("<pivotCacheRecords xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"");
            // The count equals the number of r rows that writeR emits, since both read
            // getItemSize.
            data.write(" count=\"" + record.getItemSize() + "\">");

            writeR(data);
            
            data.write("</pivotCacheRecords>");

            // Closing the writer flushes its buffered characters into extra; reading the bytes
            // before this could lose the tail of the document.
            data.close();
            contents = extra.toByteArray();
        } catch (IOException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        } finally {
            try {
                extra.close();
            } catch (IOException ioe) {
            }
        }

        return true;
    }

    /* (non-Javadoc)
     * @see com.tf.calc.filter.xlsx.write.PartExporter#getContentType()
     */
    protected final String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheRecords+xml";
    }

    
    /**
     * Write the items of records.
     * 
     * @param writer A writer to write item records.
     * @throws IOException If an I/O error occurs
     */
    private void writeR(OutputStreamWriter writer) throws IOException {
        // for R tag
        int rCount = record.getItemSize();
        // Rows follow item order, and within a row fields follow index order. Field j of the
        // record is checked as field j of the cache, so both must use the same field indexing.
        for (int i = 0; i < rCount; i++) {
            writer.write("<r>");
            CacheRecord r = record;
            int size = r.getFieldSize();
            
            // for X tag
            for (int j = 0; j < size; j++) {
                boolean hasSharedItem = PivotUtil.hasSharedItem(cache.getField(j));
                if (!hasSharedItem) {
                    System.out.println("fieldIndex = " + j + ", hasSharedItem = " + hasSharedItem);
                }
                // Only fields with shared items produce an x element, whose value is
                // getCacheItemIndex(j, i), field first and then item. For example, with 3 fields
                // where field 1 has no shared items, every row holds two x elements.
                if (hasSharedItem) {
                    writer.write("<x v=\"" + r.getCacheItemIndex(j, i) + "\">");
                    writer.write("</x>");
                }
            }
            writer.write("</r>");
        }
    }

    public final boolean isExportContent() {
        return true;
    }    
}
