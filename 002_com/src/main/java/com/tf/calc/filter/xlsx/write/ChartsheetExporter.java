/*
 * Builds the XML part for a chart sheet. doExport first creates, attaches and exports a drawing
 * exporter numbered one past the current drawing count. It then writes the chartsheet XML into a
 * byte buffer held until clearContents. The drawing element's r:id is found by matching the
 * rebuilt "../drawings/drawingN.xml" target. Chart counts and image lookups are delegated to the
 * parent workbook exporter, which searches across all sheets.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.filter.CVHFFilterParser;
import com.tf.cvcalc.filter.util.CalcXmlUtils;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.spreadsheet.filter.FormatManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Exporting로직을 가진 ChartSheet Exporter이다.
 *  
 */
public final class ChartsheetExporter extends SheetExporter implements IChartHandler, IImageHandler
{
    /**
     * The UTF-8 bytes of the finished chartsheet XML. They are set by doExport, read by
     * getContents and dropped by clearContents.
     */
    private byte[] contents;

    /**
     * The drawing number chosen in doExport, which writeDrawing reuses to rebuild the drawing
     * target.
     */
    private int chartDrawingCount = 0;

    /**
     * @param sheet 차트 시트
     * @param wbEx 부모 워크북 Exporter
     * @param path 파트 경로
     * @param chartsheetCount 차트 시트 번호
     */
    public ChartsheetExporter(CVSheet sheet, CalcWorkbookExporter wbEx, String path, int chartsheetCount)
    {
        super(path, sheet, wbEx, chartsheetCount);
    }

    @Override
    public final boolean doExport()
    {
        // drawing
        chartDrawingCount = getDrawingCount() + 1;
        DrawingExporter drawingPartExporter = new DrawingExporter(this, (CVSheet)sheet, chartDrawingCount,
            "xl/drawings");
        // addChild
        addChild(drawingPartExporter, getPath() + "/");

        // export()
        drawingPartExporter.doExport();


        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        OutputStreamWriter osw;

        try
        {
            osw = new OutputStreamWriter(baos, "UTF-8");
            writeHeader(osw);
            osw.write("<chartsheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">");

            osw.write("<sheetPr>");
            int tabColor = sheet.getTabColorIndex();
            // A negative tab color index means no color, leaving sheetPr empty. Other values are
            // mapped through FormatManager.getSchemeIndex.
            if (tabColor >= 0)
            {
                osw.write("<tabColor indexed=\"" + (int) FormatManager.getSchemeIndex(tabColor));
                osw.write("\"/>");
            }

            osw.write("</sheetPr>");
            osw.write("<sheetViews>");
            osw.write("<sheetView");
            if (((CVSheet)sheet).isSelectedTab())
            {
                osw.write(" tabSelected=\"1\"");
            }
            // A zoom of 100 percent is left out; other percentages are written as they are.
            if (((CVSheet)sheet).getZoomRatioPercent() != 100)
            {
                osw.write(" zoomScale=\"" + ((CVSheet)sheet).getZoomRatioPercent() + "\"");
            }
            osw.write(" workbookViewId=\"0\"");

            // TODO: 나머지 속성들

            osw.write(" />");
            osw.write("</sheetViews>");

            osw.write("<pageMargins");
            osw.write(" left=\"" + CVUnitConverter.pointtoIn(((CVSheet)sheet).getPrintInfo().getLeftMargin()) + "\"");
            osw.write(" right=\"" + CVUnitConverter.pointtoIn(((CVSheet)sheet).getPrintInfo().getRightMargin()) + "\"");
            osw.write(" top=\"" + CVUnitConverter.pointtoIn(((CVSheet)sheet).getPrintInfo().getTopMargin()) + "\"");
            osw.write(" bottom=\"" + CVUnitConverter.pointtoIn(((CVSheet)sheet).getPrintInfo().getBottomMargin()) + "\"");
            osw.write(" footer=\"" + CVUnitConverter.pointtoIn(((CVSheet)sheet).getPrintInfo().getFooterMargin()) + "\"");
            osw.write(" header=\"" + CVUnitConverter.pointtoIn(((CVSheet)sheet).getPrintInfo().getHeaderMargin()) + "\"");
            osw.write(" />");

            osw.write("<headerFooter");
            osw.write(" alignWithMargins=\"0\"");

            // The second argument selects the part: 0 for the header and 1 for the footer. A null
            // result means there is nothing to write for that part.
            CVHFFilterParser headerFilterParser = new CVHFFilterParser((CVSheet)sheet, 0, false);
            CVHFFilterParser footerFilterParser = new CVHFFilterParser((CVSheet)sheet, 1, false);
            String headerStr = headerFilterParser.unParseHF();
            String footerStr = footerFilterParser.unParseHF();
            // When both parts are null, headerFooter is closed as an empty element. Otherwise it
            // is opened, and only the non-null parts are written, XML-escaped, as oddHeader and
            // oddFooter.
            if (headerStr != null || footerStr != null)
            {
                osw.write(">");

                if (headerStr != null)
                {
                    osw.write("<oddHeader>");
                    osw.write(CalcXmlUtils.normalizeData(headerStr));
                    osw.write("</oddHeader>");
                }
                if (footerStr != null)
                {
                    osw.write("<oddFooter>");
                    osw.write(CalcXmlUtils.normalizeData(footerStr));
                    osw.write("</oddFooter>");
                }
                osw.write("</headerFooter>");
            }
            else
            {
                osw.write("/>");
            }

            // The drawing element is written after headerFooter, following the element order of
            // the chartsheet schema.
            writeDrawing(osw);

            osw.write("</chartsheet>");
            
            // The writer is closed before the bytes are taken, so buffered characters are flushed
            // into baos.
            osw.close();
            contents = baos.toByteArray();
        }
        catch (IOException e)
        {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        finally
        {
            try
            {
                baos.close();
            }
            catch (IOException e)
            {
            }
        }
        return true;
    }

    @Override
    public final InputStream getContents()
    {
        // A new stream is created on each call, so the contents can be read more than once.
        return new ByteArrayInputStream(contents);
    }

    @Override
    public final URI getType()
    {
        URI partType = null;
        try
        {
            partType = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet");
        }
        catch (URISyntaxException e)
        {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }

        return partType;
    }

    @Override
    protected final String getContentType()
    {
        String contentType = "application/vnd.openxmlformats-officedocument.spreadsheetml.chartsheet+xml";
        return contentType;
    }

    /**
     * Content를 export 할지 여부를 반환한다.
     * 
     * @return 항상 true
     */
    @Override
    public final boolean isExportContent()
    {
        return true;
    }

    @Override
    public final void clearContents()
    {
        contents = null;
    }

    /**
     * Writes a drawing element for each drawing relationship whose target matches this sheet's
     * drawing number. With no match, nothing is written.
     */
    private void writeDrawing(Writer osw) throws IOException
    {
        CT_Relationship[] rs;
        try
        {
            rs = this.rels.getByType(new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing"));
            String targetStr = "../drawings/drawing" + chartDrawingCount + ".xml";
            for (int i = 0; i < rs.length; i++)
            {
                URI tempURI = new URI(targetStr);
                if (rs[i].target.equals(tempURI))
                {
                    osw.write("<drawing r:id=\"" + rs[i].id + "\" />");
                }
            }
        }
        catch (URISyntaxException e)
        {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
    }
    
    @Override
    public final void findChartExporter(List<CalcDrawingChartExporter> list_chart)
    {
        // Descends into each IChartHandler child, such as the attached drawing exporter, appending
        // what it finds.
        int size;
        if(this.children != null && (size = this.children.size()) > 0)
        {
            IOPCExportable child;
            for(int i = 0; i < size; i++)
            {
                child = this.children.get( i );
                if(child instanceof IChartHandler)
                {
                    ((IChartHandler)child).findChartExporter( list_chart );
                }
            }
        }
    }
    
    @Override
    public final int getChartCount()
    {
        // Returns the workbook-wide chart count across all sheets, not only this chart sheet's
        // charts.
        return ((CalcWorkbookExporter)parent).getChartCount();
    }

    @Override
    public final void findImageExporter(List<ImageExporter> imgList)
    {
        // Unlike the workbook version, this does not skip children that are already in the list.
        int size;
        if(children != null && (size = children.size()) > 0)
        {
            IOPCExportable child;
            for(int i = 0; i < size; i++)
            {
                child = children.get( i );
                if(child instanceof IImageHandler)
                {
                    ((IImageHandler)child).findImageExporter( imgList );
                }
            }
        }
    }
    
    @Override
    public final ImageExporter get(TFPicture pic)
    {
        // Delegates to the workbook, so the search covers image exporters under every sheet.
        return ((CalcWorkbookExporter)parent).get(pic);
    }
}
