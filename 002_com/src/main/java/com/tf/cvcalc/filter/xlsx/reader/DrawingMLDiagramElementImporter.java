package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.CachedZipFile;
import com.seltatec.io.DocumentSession;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Importer of DrawingML diagram elements
 */
@SuppressWarnings("rawtypes")
public final class DrawingMLDiagramElementImporter extends XMLPartImporter {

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
  public DrawingMLDiagramElementImporter(XMLPartImporter parent,
      CachedZipFile zipFile, String path, DocumentSession session)
          throws PartNotFoundException {
    super(parent, zipFile, path, session);
  }

  /**
   * @return URI of this handler.
   */
  @Override
  public final String getURI() {
    return "http://schemas.openxmlformats.org/drawingml/2006/diagram";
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
    actions.put("relIds", new TagRelIdsAction());
  }

  /**
   * Fills the List with unsupported element type.
   * 
   * @param unsupportedList
   *          a list to fill
   */
  @Override
  public final void fillUnsupportedList(UnSupportedData unsupportedList) {
    parent.fillUnsupportedList(unsupportedList);
  }

  /**
   * TagAction for "relIds" tag. Marks Smart Art as unsupported and registers
   * the importer of the referenced data model part.
   */
  private final class TagRelIdsAction
      extends TagAction {
    /**
     * Marks that this document has Smart Art unsupported item.
     */
    @Override
    public final void start(String uri, Attributes attrs)
        throws SAXException {
      // Any relIds tag marks the document as containing SmartArt, even if the part it refers to
      // cannot be loaded.
      fillUnsupportedList(UnSupportedData.COMMON_SMARTART);

      final String RELATIONSHIP_TAG = "r:dm";
      // The attribute is looked up by its literal qualified name "r:dm", so it matches only when
      // the prefix is exactly "r". With a different prefix rID is null, and it is passed on
      // unchecked.
      String rID = attrs.getValue(RELATIONSHIP_TAG);
      // precedingImporter must be set before parsing, which the chart drawing importer does right
      // after construction.
      precedingImporter.registerImporter(rID);
    }
  }
}
