/*
 * Turns every chart shape found under a shape tree into the chart parts of the output package. For
 * each chart it builds a relationships part. It then either exports the chart's data to a
 * temporary workbook and stores it as an embedded part, or links the chart's external data through
 * an external relationship. The relationship id obtained that way is handed to
 * GraphicDataChartExporter, which produces the chart XML, and the writer then stores that XML and
 * registers its content types. All parts go through the shared ShowPackageWriter, and the
 * relationship must be added before the exporter is built because the exporter takes its id.
 */
package com.tf.show.filter.xml.ex;

import com.tf.base.TFLog;
import com.tf.calc.filter.xlsx.util.ChartExportUtil;
import com.tf.calc.filter.xlsx.util.ChartFormulaProvider;
import com.tf.calc.filter.xlsx.write.GraphicDataChartExporter;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.ST_TargetMode;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.xml.ex.relation.PartRelationships;
import com.tf.show.filter.xml.ex.relation.URISet;
import com.tf.show.filter.xml.im.PptxConstants;
import com.tf.spreadsheet.doc.ASheet;
import com.seltatec.io.IoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

public final class ChartsPartWriter {

    protected ShowPackageWriter packageWriter;
    protected ShowDoc showDoc;


    public ChartsPartWriter(ShowPackageWriter packageWriter, ShowDoc showDoc) {
        this.packageWriter = packageWriter;
        this.showDoc = showDoc;
    }


    /**
     * Charts part 를 생성한다. 
     * @param root
     * @throws IOException
     * @throws DuplicatedPartException
     */
    public final void writeChartPart(IShapeList root) throws IOException, DuplicatedPartException {

        // The tree is turned into a linear list so that a single indexed loop visits its shapes;
        // only host-control shapes that report a chart are handled.
        IShapeList allShapeList = DrawingUtil.treeToLinearList(root, true);
        for (int i = 0, len = allShapeList.size(); i < len; i++) {

            IShape shape = allShapeList.get(i);
            if (shape instanceof CVHostControlShape && ((CVHostControlShape)shape).isChartShape()) {

            	CVHostControlShape controlShape = (CVHostControlShape) shape;
                // This id names every part of the chart: chartN.xml, its relationships part and
                // the workbook file name.
                long chartshapeIdx = PptXWriterUtil.getChartId(controlShape);
                IShape topLevelShape = DrawingUtil.getTopLevelShape(controlShape);

                CVCalcChartDoc chart = (CVCalcChartDoc) controlShape.getHostObj();

                ASheet asheet;
                // The sheet holding the top-level shape is preferred; when that container is not a
                // sheet, the chart's own sheet is used, and the choice feeds the formula provider
                // and the exporter below.
                if(topLevelShape.getContainer() instanceof ASheet) {
                	asheet =  (ASheet) topLevelShape.getContainer();
                } else {
                	asheet = chart.getSheet();
                }

                // embedded 된 xlsx 파일의 relation id 역할을 해 주기 위한 part relationships 생성 
                URI uri = URISet.getPartRelationshipsURI("ppt/charts",  "chart" + chartshapeIdx);
                PartRelationships partRelationships = new PartRelationships(uri);
                String embeddedRelId = null;

                // external data 가 없으면 xlsx 파일을 embed 하고, 있으면 external relationship 으로 연결한다.
                if(chart.getExternalDataInfo() == null) {
                	byte[] excelContents = null;
                	// The chart id is appended twice, so id 3 gives a name ending in 33.xlsx.
                	String excelFilePath = ChartExportUtil.CALC_WORKSHEET_PATH + chartshapeIdx + chartshapeIdx + ".xlsx";

                	URI xlsxPartURI = URISet.getXlsxURI("../embeddings" , excelFilePath);
                	embeddedRelId = partRelationships.addRelationship(PptxConstants.TYPE_PACKAGE, xlsxPartURI, ST_TargetMode.Internal);
                	String tempFilePath = ChartExportUtil.exportXLSXforChart(DocumentContext.getContext(showDoc).getDocumentSession(), (int)chartshapeIdx, controlShape);
                	File tempFile = new File(tempFilePath);
                	// If the exported file is missing, excelContents stays null and is still
                	// passed to writeEmbeddingsPart.
                	if (tempFile.exists()) {
                		excelContents = new byte[(int) tempFile.length()];
                		InputStream stream = new FileInputStream(tempFile);
                		try {
                			stream.read(excelContents);
                		} finally {
                			IoUtil.close(stream);
                		}
                	}
                	packageWriter.writeEmbeddingsPart(excelContents, excelFilePath);
                } else {
                	CT_Relationship ext = chart.getExternalDataInfo();
                	embeddedRelId = partRelationships.addExternalRelationship(PptxConstants.TYPE_OLE_OBJECT, ext.target);
                }


                // Written once per chart, after either branch has added its single relationship.
                packageWriter.writePartRelationship(partRelationships.createRelationships());

                ChartFormulaProvider formulaProvider = new ChartFormulaProvider(asheet.getBook());
                GraphicDataChartExporter exporter = new GraphicDataChartExporter((int) chartshapeIdx, "ppt/charts", controlShape, asheet, formulaProvider, embeddedRelId);
                exporter.doExport();

                byte[] chartContents = exporter.getByteContents();
                packageWriter.writeChartsPart(chartContents, "chart" + chartshapeIdx + ".xml");
                // The bytes have already been written to the package, so the exporter's buffer can
                // be released before the next chart.
                exporter.clearContents();

                try {
                    URI chartURI = new URI("ppt/charts/chart" + chartshapeIdx + ".xml");
                    packageWriter.addOverrideChartContentType(chartURI);
                } catch (URISyntaxException e) {
                    // 발생할 확률이 없음
                    TFLog.warn(TFLog.Category.SHOW, e.getMessage());
                }

                // embedded xlsx 의 default content type 은 첫 번째 chart 에서 한 번만 지정한다.
                if(chartshapeIdx == 1) {
                    packageWriter.addDefaultContentType("xlsx", PptxConstants.CONTENT_XLSX);
                }
            }
        }
    }
}
