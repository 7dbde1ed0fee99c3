/*
 * Builds the extended-properties part "app.xml" for a workbook as UTF-8 XML in memory, taking the
 * document properties object once in the constructor. doExport writes Application and AppVersion
 * from constants, then Company, DocSecurity, Manager and MMClips only when the book has values for
 * them. Company and Manager text goes through escapeXml first. getContents, getContentType and
 * getType then supply the bytes and describe the part for the package.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.common.openxml.OoxmlConstant;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CalcDocumentProperties;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Application Profile Exporter helps exporting Book Information. 
 * This exporter export 'app.xml' as a AOPC package part.
 * 
 * 
 */
public final class AppPartExporter extends PartExporter {
    private byte[] contents;
    private ABook book;
    private CalcDocumentProperties dsInfo;
    
    public AppPartExporter(ABook book, String partName) {
        super(partName);
        this.book = book;
        this.dsInfo = book.getDocumentProperties();
    }

    @Override
    public final boolean doExport() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            String enc = "UTF-8";
            OutputStreamWriter os = new OutputStreamWriter(out, enc);
            PrintWriter writer = new PrintWriter(new BufferedWriter(os));
            writer.print("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>");
            writer.print("<Properties xmlns=\"http://schemas.openxmlformats.org/officeDocument/2006/extended-properties\" xmlns:vt=\"http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes\">");
            
            String application = OoxmlConstant.APP_CALC_NAME;
            writer.print("<Application>" + application + "</Application>");
            
            String appVer = OoxmlConstant.APP_VERSION;
            writer.print("<AppVersion>" + appVer + "</AppVersion>");
            
            // Company and Manager are left out entirely when null; an empty string still produces
            // an empty element.
            String company = dsInfo.getCompany();
            if (company != null) {
                writer.print("<Company>");
                writer.print(escapeXml(company));
                writer.print("</Company>");
            }
            
            // DocSecurity: 1 for a password-protected book, 2 for a read-only recommended book
            if (book.password != 0) {
                // A non-zero password takes precedence, so a book that is both protected and
                // read-only recommended gets 1; with neither, no DocSecurity element is written.
                writer.print("<DocSecurity>1</DocSecurity>");
            } else if (book.getOptions().getReadOnlyRec()) {
                writer.print("<DocSecurity>2</DocSecurity>");
            }
            
            String manager = dsInfo.getManager();
            if (manager != null) {
                writer.print("<Manager>" + escapeXml(manager) + "</Manager>");
            }
            
            Integer mmClips = dsInfo.getMMClips();
            // A zero count is treated like a missing one and produces no element.
            if (mmClips != null && mmClips.intValue() != 0) {
                writer.print("<MMClips>" + mmClips.intValue() + "</MMClips>");
            }
            
            
            writer.print("</Properties>");
            // Closing flushes the buffered writers into out before its bytes are taken.
            writer.close();
            
            contents = out.toByteArray();
            
        } catch (UnsupportedEncodingException e) {
            // An unsupported encoding is only logged; contents is left unchanged and the method
            // still returns true.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
        }

        return true;
    }

    @Override
    public final String getName() {
        return "app.xml";
    }

    @Override
    public final InputStream getContents() {
        // Requires doExport to have run since the last clearContents.
        return new ByteArrayInputStream(contents);
    }

    @Override
    protected final String getContentType() {
        return "application/vnd.openxmlformats-officedocument.extended-properties+xml";
    }
    
    @Override
    public final URI getType() {
        URI uri = null;
        try {
            uri = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");
        } catch (URISyntaxException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return uri;
    }
    
    @Override
    public final void clearContents() {
        contents = null;
    }
    
    @Override
    public final boolean isExportContent() {
        return true;
    }

    /**
     * Replaces only &, < and >, which covers element text, the only place it is used here; for
     * example "R&D <HQ>" becomes "R&amp;D &lt;HQ&gt;". The argument must not be null, since
     * s.length() is read first, which is why callers check for null before calling.
     */
    private static String escapeXml(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
