package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.types.CT_ContentType;
import com.tf.common.openxml.types.CT_Default;
import com.tf.common.openxml.types.CT_Override;
import com.tf.spreadsheet.doc.ABook;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * The root of the xlsx package: its children are the workbook and the document properties, its
 * relationships are the package relationships (_rels/.rels), and its own content is the content
 * types part ([Content_Types].xml), gathered from all parts once they are exported.
 */
public class XlsxExporter extends ParentPartExporter {

    protected ABook book;

    protected WorkbookExporter workbookExporter;

    private byte[] contents;

    public XlsxExporter(ABook book) {
        // The root has no folder of its own, so its children are added with an empty base.
        super(null);
        this.book = book;
    }

    @Override
    public boolean doExport() {
        // doExportWorkbook must both make and export the workbook; addChild uses the
        // workbookExporter it leaves set.
        doExportWorkbook();
        addChild(workbookExporter, "");

        CorePartExporter corePartExporter = new CorePartExporter(book, "docProps");
        corePartExporter.doExport();
        addChild(corePartExporter, "");

        AppPartExporter appPartExporter = new AppPartExporter(book, "docProps");
        appPartExporter.doExport();
        addChild(appPartExporter, "");

        // Content types come last because they are gathered from children that are already
        // exported.
        return writeContentTypes();
    }

    /** Makes and exports the workbook part. */
    protected void doExportWorkbook() {
        workbookExporter = new WorkbookExporter(book, "xl");
        workbookExporter.doExport();
    }

    /** @return true if the VBA project of the book is exported too (a macro-enabled package) */
    protected boolean isVBASupport() {
        return false;
    }

    private boolean writeContentTypes() {
        List<CT_ContentType> types = new ArrayList<CT_ContentType>();
        try {
            types.add(new CT_Default("rels", "application/vnd.openxmlformats-package.relationships+xml"));
            types.add(new CT_Default("xml", "application/xml"));
            // The bin default is listed only for a macro-enabled package.
            if (isVBASupport()) {
                types.add(new CT_Default("bin", "application/vnd.ms-office.vbaProject"));
            }
            // The root has no content type of its own; its children give theirs.
            for (IOPCExportable child : children) {
                child.fillDefaultContentType(types);
                child.fillOverrideContentType(types);
            }
        } catch (InvalidContentTypeException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            OutputStreamWriter osw = new OutputStreamWriter(out, "UTF-8");
            writeHeader(osw);
            osw.write("<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">");
            for (CT_ContentType type : types) {
                // All Default entries are written before any Override.
                if (type instanceof CT_Default) {
                    CT_Default d = (CT_Default) type;
                    osw.write("<Default Extension=\"" + d.extension + "\" ContentType=\"" + d.contentType + "\"/>");
                }
            }
            for (CT_ContentType type : types) {
                if (type instanceof CT_Override) {
                    CT_Override o = (CT_Override) type;
                    String name = o.partName.getPath();
                    // Part names here are absolute, e.g. xl/workbook.xml becomes /xl/workbook.xml.
                    if (!name.startsWith("/")) {
                        name = "/" + name;
                    }
                    osw.write("<Override PartName=\"" + name + "\" ContentType=\"" + o.contentType + "\"/>");
                }
            }
            osw.write("</Types>");
            // Closing flushes the encoder before the bytes are taken.
            osw.close();
            contents = out.toByteArray();
        } catch (IOException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            return false;
        }
        return true;
    }

    @Override
    public final String getName() {
        return "[Content_Types].xml";
    }

    /** The package relationships. */
    @Override
    protected final URI getRelationshipsURI() {
        URI relUri = null;
        try {
            relUri = new URI("_rels/.rels");
        } catch (URISyntaxException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return relUri;
    }

    /** The content types part is no part of its own kind: it has no override. */
    @Override
    protected final String getContentType() {
        return null;
    }

    /** The root has no relationship pointing at it. */
    @Override
    public final URI getType() {
        return null;
    }

    @Override
    public final InputStream getContents() {
        return new ByteArrayInputStream(contents);
    }

    @Override
    public final void clearContents() {
        contents = null;
    }

    @Override
    public final boolean isExportContent() {
        return true;
    }
}
