package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.types.CT_ContentType;
import com.tf.common.openxml.types.CT_Override;
import com.tf.common.openxml.types.CT_Relationships;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;

/**
 * PartExporter출력하기위한 정리
 */
public abstract class PartExporter implements IOPCExportable {
    /**
     * May be null, in which case the full name is the bare part name.
     */
    protected String path;

    /**
     * constructor.
     * 
     * @param path
     *            package path.
     */
    public PartExporter(String path) {
        this.path = path;
    }

    /**
     * Adds resource-specific override-content-type info.
     * 
     * @param contentsTypes
     *            Override 컨텐츠 유형.
     */
    public void fillOverrideContentType(final List<CT_ContentType> contentsTypes) throws InvalidContentTypeException {
        String ct = getContentType();
        if (ct == null) {
            return;
        }

        try {
            // The part name is the full name with a leading "/", such as
            // "/xl/worksheets/sheet1.xml".
            CT_Override over = new CT_Override("/" + getFullName().toString(), ct);
            final String pcDef = "/xl/pivotTables/pivotCacheDefinition";

            // An entry is added only if indexOf does not find it already and its part name does
            // not start with the pivot cache definition prefix. Those parts get no Override here.
            if(contentsTypes.indexOf(over) == -1 && !over.partName.toString().startsWith(pcDef)) { 
                contentsTypes.add(over);
            }
        } catch (InvalidContentTypeException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        } catch (URISyntaxException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
    }

    /**
     * Adds resource-specific default-content-type info.
     * 
     * @param contentsTypes
     *            list of content types.
     */
    public void fillDefaultContentType(final List<CT_ContentType> contentsTypes) throws InvalidContentTypeException {
    }

    /**
     * execute pre-actions of export.
     * 
     * @return true on success.
     */
    public abstract boolean doExport();

    /**
     * Gets the content type.
     * 
     * @return the content type.
     */
    protected abstract String getContentType();

    /**
     * Gets the relationships of the children.
     * 
     * @return the relationships of the children.
     */
    public CT_Relationships getRelationships() {
        // No relationships unless a subclass has children.
        return null;
    }

    /**
     * Gets the children.
     * 
     * @return the children.
     */
    public List<IOPCExportable> getChildren() {
        return null;
    }

    /**
     * Gets the full name of target for external usage.
     * 
     * @return the full name of target.
     */
    public final URI getFullName() {
        // For example, path "xl/media" and name "image1.png" give "xl/media/image1.png". Only the
        // name is URL-encoded as UTF-8; the path is used as given. Null is returned on failure.
        final StringBuffer sb = new StringBuffer();
        if (path != null) {
            sb.append(path);
            sb.append('/');
        }
        URI uri = null;
        try {
            sb.append(URLEncoder.encode(getName(), "UTF-8"));
            uri = new URI(sb.toString());
        } catch (URISyntaxException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        } catch (UnsupportedEncodingException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return uri;
    }

    /* (non-Javadoc)
     * @see com.tf.calc.filter.xlsx.write.IOPCExportable#getPathForRelsTarget(java.lang.String)
     */
    public URI getPathForRelsTarget(String prefix) {
        // An empty file name means the first prefix match is simply removed.
        return getPathForPivotTableRelsTarget(prefix, "");
    }

    /**
     * Gets the path for the relationship target.
     * 
     * @param prefix
     *            root path to be replaced.
     * @param fileName
     *            replacement for the prefix.
     * @return the path for the target.
     */
    public final URI getPathForPivotTableRelsTarget(String prefix, String fileName) {
        String temp = getFullName().toString();
        // The prefix is a regular expression and only its first match is replaced. For example,
        // prefix "xl/" turns "xl/worksheets/sheet1.xml" into "worksheets/sheet1.xml".
        String pathForRelsTarget = temp.replaceFirst(prefix, fileName);

        URI targetUri = null;
        try {
            targetUri = new URI(pathForRelsTarget);
        } catch (URISyntaxException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return targetUri;
    }

    /**
     * Returns the package path.
     * 
     * @return the path.
     */
    public final String getPath() {
        return path;
    }

    /**
     * Writes the header.
     */
    protected void writeHeader(final Writer writer) throws IOException {
        String s;
        // Declares UTF-8, so the writer passed in must encode UTF-8.
        s = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n";
        writer.write(s);
    }

    /**
     * Gets the isExportable
     * 
     * @return the isExportable.
     */
    public boolean isExportable() {
        // Every part is exportable by default.
        return true;
    }

}
