package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.CachedZipFile;
import com.seltatec.io.DocumentSession;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Importer of DrawingML chart elements
 */
@SuppressWarnings("rawtypes")
public final class DrawingMLChartElementImporter extends XMLPartImporter {

  /**
   * the preceding importer that references this importer.
   */
  DrawingMLGeneralDrawingImporter precedingImporter;

  /**
   * Constructor
   * 
   * @param parent
   *          the parent XMLPartImporter.
   * @param zipFile
   *          the using zip file.
   * @param path
   *          the path of stored object.
   * @throws PartNotFoundException
   */
  public DrawingMLChartElementImporter(XMLPartImporter parent,
      CachedZipFile zipFile, String path, DocumentSession session)
          throws PartNotFoundException {
    super(parent, zipFile, path, session);
  }

  /**
   * @return URI of this handler.
   */
  @Override
  public final String getURI() {
    return "http://schemas.openxmlformats.org/drawingml/2006/chart";
  }

  /**
   * @param qName
   *          name of tag
   * @return tag action of the qName.
   */
  @Override
  protected final TagAction createTagAction(String qName) {
    return null;
  }

  /**
   * Makes tag actions and put them into operation objects.
   */
  @Override
  protected final void initTagActions() {
    // Only chart and userShapes are known; createTagAction returns null for every other tag.
    actions.put("chart", new TagChartAction());
    actions.put("userShapes", new TagUserShapesAction());
  }

  /**
   * Fills the List with unsupported element type.
   * 
   * @param supportedtList
   *          a list to fill
   */
  @Override
  public final void fillUnsupportedList(UnSupportedData supportedtList) {
    // Unsupported items are reported to the parent importer, so the parent must not be null.
    parent.fillUnsupportedList(supportedtList);
  }

  /**
   * TagAction for "userShapes" tag. Does nothing.
   */
  private final class TagUserShapesAction
      extends TagAction {
    /**
     * Does nothing.
     */
    @Override
    public final void start(String uri, Attributes attrs)
        throws SAXException {
    }
  }

  /**
   * TagAction for "chart" tag. Registers the importer of the part
   * referenced by the relationship id.
   */
  private final class TagChartAction
      extends TagAction {
    /**
     * Registers the importer for the relationship id, if present.
     */
    @Override
    public final void start(String uri, Attributes attrs)
        throws SAXException {
      final String RELATIONSHIP_URI = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
      final String RELATIONSHIP_TAG = "id";
      // The id is read with the namespace-aware lookup, so it needs a namespace-aware SAX parser;
      // an id written as a plain qualified name would not match.
      String rID = attrs.getValue(RELATIONSHIP_URI, RELATIONSHIP_TAG);
      // A chart element without a relationship id is skipped and nothing is registered.
      if (rID != null) {
        // precedingImporter must be set before parsing begins, or this throws a
        // NullPointerException.
        precedingImporter.registerImporter(rID);
      }
    }
  }
}
