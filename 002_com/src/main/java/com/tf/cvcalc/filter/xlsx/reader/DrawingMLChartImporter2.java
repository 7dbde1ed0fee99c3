/*
 * Imports a chart part for a given book and sheet, overriding the inherited hooks for content
 * types, the part importer factory and the formula generator. The constructor builds one formula
 * generator for the book. Content type confirmation is skipped. The factory is kept in a local
 * field that only the setter writes and the getter reads.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.common.openxml.exceptions.MissingContentTypeException;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.formula.CVFormulaGenerator;
import com.tf.spreadsheet.doc.formula.XlsxXTIParser;
import com.seltatec.io.DocumentSession;

import java.util.List;
import java.util.Locale;

/**
 * Chart Importer2
 */
public final class DrawingMLChartImporter2
    extends DrawingMLChartImporter {

  private CVFormulaGenerator fGenerator;

  /**
   * Constructor
   * 
   * @param parent
   * @param zipFile
   * @param path
   * @throws PartNotFoundException
   */
  public DrawingMLChartImporter2(ABook book, XMLPartImporter parent, CachedZipFile zipFile, String path,
      ASheet sheet, DocumentSession session) throws PartNotFoundException {
    // The received parent importer is not forwarded; null goes to the superclass instead.
    super(book, null, zipFile, path, sheet, session);
    // Formulas are generated with a fixed en-US locale, whatever the default locale is.
    fGenerator = new CVFormulaGenerator(book, new XlsxXTIParser(book), false, new Locale("en", "US"));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void confirmContentType(CT_Relationships relationship, List<String> requiredList)
      throws MissingContentTypeException {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected CVPartImporterFactory getPartImportorFactory() {
    return partImporterFactory;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void setPartImportorFactory(CVPartImporterFactory partImporterFactory) {
    this.partImporterFactory = partImporterFactory;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public CVFormulaGenerator getFormulaGenerator() {
    return fGenerator;
  }

  /**
   * Has no initializer, so it stays null until setPartImportorFactory assigns it.
   */
  private CVPartImporterFactory partImporterFactory;

}
