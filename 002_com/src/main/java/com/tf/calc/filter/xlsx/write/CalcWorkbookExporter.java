/*
 * Drives the export of the workbook part of an XLSX package. It creates and attaches child
 * exporters for external links, sheets, the VBA project and pivot cache definitions, and writes
 * the workbook XML fragments for file sharing, view, sheets, calculation and pivot caches. Writing
 * a sheet or pivot cache entry looks up an r:id by rebuilding the child part's relative target
 * from the same 1-based numbering its export step used. Image, chart, drawing, VML and comment
 * lookups walk the attached children, so they only find parts whose exporters were added before
 * the lookup.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.pivot.PivotCache;
import com.tf.calc.doc.pivot.PivotCacheManager;
import com.tf.calc.doc.pivot.PivotTableModel;
import com.tf.calc.filter.proxy.IVBAFilter;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVOptions;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.filter.util.XmlUtils;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVSupBookMgr;
import com.tf.spreadsheet.doc.util.CcObj;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CalcWorkbookExporter extends WorkbookExporter implements IChartHandler, IImageHandler
{
    /**
     * Shared with every ExternalLinkExporter this class creates. A link part is exported and
     * attached only when the map is non-empty after that exporter is constructed.
     */
    private HashMap<String, Integer> externalLinkMap = new HashMap<String, Integer>();
    
    /**
     * Set by CalcXlsxExporter after construction and before doExport. When null, no VBA part is
     * written and the plain workbook content type is used.
     */
    IVBAFilter vbaFilter;

    /**
     * Counts the sheets exported so far, raised once per sheet in doExportSheet.
     */
    private int progressValue = 0;

    public CalcWorkbookExporter(ABook book, String path)
    {
        super(book, path);
    }

    
    @Override
    protected final void doExportExternalLink()
    {
        CVSupBookMgr supBookMgr = book.m_SupBookMgr;
        int size = supBookMgr.size();

        if (size > 0)
        {
            // A 1-based number for external book references only; other SupBooks do not advance
            // it.
            int externalLickCount = 0;
            CcObj[] arr = supBookMgr.getObjs();

            for (int i = 0; i < size; i++)
            {
                // Only SupBooks that reference an external book get a link part and a supbookMap
                // entry.
                CVSupBook supBook = (CVSupBook) arr[i];

                if (supBook.isExternBookRef())
                {
                    externalLickCount++;
                    
                    try
                    {
                        // partExporter 생성
                        ExternalLinkExporter externalLinkExporter = new ExternalLinkExporter(
                                path + "/externalLinks", (CVBook) book, supBook, externalLickCount, this.externalLinkMap);
                        
                        if (!externalLinkMap.isEmpty())
                        {
                            externalLinkExporter.doExport();

                            // addChild(추가)
                            addChild(externalLinkExporter, getPath() + "/");
                        }

                        // SupBook index와 externalIndex 맵핑 값 생성(수식 Lex id 변경을 위해)
                        supbookMap.put(i, externalLickCount);
                    }
                    catch (URISyntaxException e)
                    {
                        // Rolls the number back when creating the part fails, so the next external
                        // book reuses it and part numbers stay gapless; no supbookMap entry is
                        // added for this SupBook.
                        externalLickCount--;
                    }
                }
            }
        }
    }

    @Override
    protected final void doExportSheet()
    {
        CVSheet sheet;
        int totalPivotTableCount = 0;

        // Chart sheets and worksheets keep separate counters, so each part kind is numbered from
        // its own sequence; writeSheets must reproduce the same numbering to match relationship
        // targets.
        for (int i = 0; i < book.getSheetCount(); i++)
        {
            sheet = (CVSheet) book.getSheet(i);

            // Pivot Table이 가지고 있는 PivotTableModel를 구한다.
            List<PivotTableModel> pivotTableModelList = ((Sheet) sheet).getPivotTableManager().tableList;

            // parent 생성
            ParentPartExporter parentPartExporter;
            // Sheet type 2 is handled as a chart sheet, as the Korean comments in this method
            // state.
            if (sheet.getSheetType() == 2)
            {
                // 차트 시트
                chartCount++;
                parentPartExporter = new ChartsheetExporter(sheet, this, this.path + "/chartsheets",
                    chartCount);
            }
            else
            {
                // 워크시트
                sheetCount++;
                // The worksheet exporter receives a running total that includes its own pivot
                // tables. For example, sheets with 2 and 3 pivot tables pass 2 and then 5; chart
                // sheets do not add to it.
                totalPivotTableCount = totalPivotTableCount + pivotTableModelList.size();
                // 보통 시트
                parentPartExporter = new CalcWorksheetExporter(this.path + "/worksheets", this,
                    sheet, sheetCount, totalPivotTableCount);
            }

            // addChild(추가)
            addChild(parentPartExporter, getPath() + "/");

            // parent export()
            parentPartExporter.doExport();

            progressValue++;
        }
    }

    @Override
    protected final String getContentType()
    {
        final String OPEN_XML_FORMAT_OPEN_CONTENTTYPE_WORKBOOK =
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml";
        final String OPEN_XML_FORMAT_OPEN_CONTENTTYPE_WORKBOOK_WITHMACRO =
                "application/vnd.ms-excel.sheet.macroEnabled.main+xml";

        String contentType = OPEN_XML_FORMAT_OPEN_CONTENTTYPE_WORKBOOK;
        
        // Uses the same condition as doExportVBAProject, so the macro-enabled content type is
        // declared exactly when a VBA project part is exported.
        if (vbaFilter != null && book.existVBAStorage())
        {
            contentType = OPEN_XML_FORMAT_OPEN_CONTENTTYPE_WORKBOOK_WITHMACRO;
        }
        return contentType;
    }

    @Override
    protected final void doExportVBAProject()
    {
        // Both a VBA filter and VBA storage in the book are required; either one missing skips the
        // part entirely.
        if (vbaFilter != null && book.existVBAStorage())
        {
            VBAProjectExporter exporter = new VBAProjectExporter((CVBook) book, "xl", vbaFilter);
            exporter.doExport();
            addChild(exporter, getPath() + "/");
        }
    }

    @Override
    protected final void doExportPivotCacheDefinition()
    {
        int size = ((Book) this.book).getPivotCacheMgr().getSize();
        if (size > 0)
        {
            int pivotCacheDefinitionCount = 0;

            // Writes one definition part per cache, numbered from 1. writePivotCaches rebuilds the
            // target "pivotCache/pivotCacheDefinitionN.xml" from the same count to find each r:id.
            for (int i = 0; i < size; i++)
            {

                pivotCacheDefinitionCount++;

                PivotCacheDefinitionExporter exporter = new PivotCacheDefinitionExporter(this.path + "/pivotCache",
                    this, (Book) this.book, pivotCacheDefinitionCount);
                exporter.doExport();
                addChild(exporter, getPath() + "/");
            }
        }
    }

    @Override
    protected final void writeFileSharing(OutputStreamWriter osw) throws IOException
    {
        // The fileSharing element is written only for a positive reservation password; zero or
        // negative leaves it out entirely.
        if (this.book.getOptions().getReservationPassword() > 0)
        {
            osw.write("<fileSharing");

            if (this.book.getOptions().getReadOnlyRec())
            {
                osw.write(" readOnlyRecommended=\"1\"");
            }

            if (((CVOptions) this.book.getOptions()).m_strAuthor != null)
            {
                // The author name is URL-encoded rather than XML-escaped, so, for example, a space
                // is written as "+".
                osw.write(" userName=\""
                    + (URLEncoder.encode(((CVOptions) this.book.getOptions()).m_strAuthor)) + "\"");
            }
            // The password value is written in hexadecimal; for example, 255 becomes "ff".
            osw.write(" reservationPassword=\"" + Integer.toHexString(this.book.getOptions().getReservationPassword()) + "\"");

            osw.write(" />");
        }
    }

    @Override
    protected final void writeCodeName(OutputStreamWriter osw) throws IOException
    {
        // With a null code name nothing is written, so the workbook element gets no codeName
        // attribute.
        String codeName = ((Book) this.book).getCodeName();

        if (codeName != null)
        {
            osw.write(" codeName=\"");
            osw.write(codeName);
            osw.write("\"");
        }
    }
    
    @Override
    protected final void writeWorkbookViewAttrs(OutputStreamWriter osw) throws IOException
    {
        // Only hidden scroll bars and tabs are written as "0"; visible ones produce no attribute.
        if (!((CVOptions) this.book.getOptions()).isShowHScrollBar())
        {
            osw.write(" showHorizontalScroll=\"0\"");
        }
        if (!((CVOptions) this.book.getOptions()).isShowVScrollBar())
        {
            osw.write(" showVerticalScroll=\"0\"");
        }
        if (!((CVOptions) this.book.getOptions()).isShowSheetTabs())
        {
            osw.write(" showSheetTabs=\"0\"");
        }
        // Leftmost를 스클롤 안한 상태(0) 일 때는 따로 적어 줄 필요 x.
        // Book.m_nLeftmostSheet란 탭이 화면 왼쪽 경계에 보여야 할 첫번째 탭 번호를 말한다.(이 값이 0이 아닐 수도 있다)
        if (((CVBook)this.book).m_nLeftmostSheet != 0)
        {
            osw.write(" firstSheet=\"" + ((CVBook)this.book).m_nLeftmostSheet + "\"");
        }
    }

    @Override
    protected final void writeSheets(OutputStreamWriter osw) throws IOException
    {
        ASheet sheet = null;
        // Sheets are listed in the book's sheet order. Each kind keeps its own counter, so the
        // first chart sheet and the first worksheet both get number 1.
        osw.write("<sheets>");
        int sheetNumber = 0;
        int chartsheetNumber = 0;
        for (int i = 0; i < this.book.getSheetCount(); i++)
        {
            sheet = this.book.getSheet(i);

            // 차트 시트와 워크시트는 각각 1부터 번호를 매긴다.
            if (sheet.getSheetType() == 2)
            {
                chartsheetNumber++;
                writeSheet(osw, sheet, chartsheetNumber);
            }
            else
            {
                sheetNumber++;
                writeSheet(osw, sheet, sheetNumber);
            }
        }
        osw.write("</sheets>");
    }
    
    /**
     * Writes one sheet element. Its r:id comes from the relationship whose target is
     * "chartsheets/sheetN.xml" or "worksheets/sheetN.xml", where N is partCount.
     */
    private void writeSheet(OutputStreamWriter osw, ASheet sheet, int partCount) throws IOException
    {
        String partURItext = "";
        CT_Relationship[] rs;
        osw.write("<sheet");
        osw.write(" name=\"" + XmlUtils.normalizeData(sheet.getName()) + "\"");
        // sheetId is the zero-based sheet index plus one; for example, index 0 gives sheetId 1.
        osw.write(" sheetId=\"" + (sheet.getSheetIndex() + 1) + "\"");

        // State 0 writes nothing; other states are turned into their attribute text by
        // XlsxWriteUtil.getSheetState.
        if (sheet.getState() != 0)
        {
            osw.write(" state=\"" + XlsxWriteUtil.getSheetState(sheet.getState()) + "\"");
        }

        try
        {
            if (sheet.getSheetType() == 2)
            {
                String targetStr = "chartsheets/sheet" + partCount + ".xml";
                rs = this.rels.getByType(new URI(
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet"));
                partURItext = targetStr;
            }
            else
            {
                String targetStr = "worksheets/sheet" + partCount + ".xml";
                rs = this.rels.getByType(new URI(
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet"));
                partURItext = targetStr;
            }

            // partURI 매치..!!
            for (int i = 0; i < rs.length; i++)
            {
                URI tempURI = new URI(partURItext);

                if (rs[i].target.equals(tempURI))
                {
                    osw.write(" r:id=\"" + rs[i].id + "\"");
                }
            }
        }
        catch (URISyntaxException e)
        {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }

        osw.write("/>");
    }
    
    @Override
    protected final void writeCalcPrAttrs(OutputStreamWriter osw) throws IOException
    {
        // Each attribute is written only when it differs from the value this method treats as the
        // default, keeping the calcPr element minimal.
        if (((CVOptions) this.book.getOptions()).isR1C1ReferenceStyle())
        {
            osw.write(" refMode=\"" + "R1C1" + "\" ");
        }

        if (!((CVOptions) this.book.getOptions()).isRecalcBeforeSave())
        {
            osw.write(" calcOnSave=\"0\"");
        }

        if (this.book.getOptions().isPrecisionAsDisplayed())
        {
            osw.write(" fullPrecision=\"0\"");
        }

        if (((CVOptions) this.book.getOptions()).isIteration())
        {
            osw.write(" iterate=\"1\"");

            // A maximum of 100 iterations is left out. Any other value is cast to int before
            // writing; for example, 50.0 is written as "50".
            if (((CVOptions) this.book.getOptions()).getMaxIterations() != 100)
            {
                osw.write(" iterateCount=\"" + (int) ((CVOptions) this.book.getOptions()).getMaxIterations() + "\"");
            }

            // A change limit of 0.001 is left out; any other value is written with Java's default
            // double formatting.
            if (((CVOptions) this.book.getOptions()).m_dMaxChange != Double
                .parseDouble("0.001"))
            {
                osw.write(" iterateDelta=\"" + ((CVOptions) this.book.getOptions()).m_dMaxChange + "\"");
            }
        }
    }
    
    @Override
    protected final void writePivotCaches(OutputStreamWriter osw) throws IOException
    {
        PivotCacheManager pivotCacheManager = ((Book) this.book).getPivotCacheMgr();
        // An empty cache manager writes no pivotCaches element at all.
        if (pivotCacheManager.getSize() > 0)
        {
            osw.write("<pivotCaches>");

            int pivotCacheCount = 0;

            for (int i = 0; i < pivotCacheManager.getSize(); i++)
            {
                pivotCacheCount++;

                PivotCache pivotCache = pivotCacheManager.getPivotCache(i);

                osw.write("<pivotCache");

                // relationship
                try
                {
                    String targetStr = "pivotCache/pivotCacheDefinition" + pivotCacheCount + ".xml";
                    CT_Relationship[] rs = this.rels.getByType(new URI(
                        "http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition"));

                    // cacheId is the zero-based position in cacheList, while the part number is
                    // 1-based. The first cache therefore gets cacheId 0 and target
                    // pivotCacheDefinition1.xml.
                    osw.write(" cacheId=\"" + ((Book) this.book).getPivotCacheMgr().cacheList.indexOf(pivotCache) + "\"");

                    for (int j = 0; j < rs.length; j++)
                    {
                        URI tempURI = new URI(targetStr);

                        if (rs[j].target.equals(tempURI))
                        {
                            osw.write(" r:id=\"" + rs[j].id + "\"");
                        }
                    }
                }
                catch (URISyntaxException e)
                {
                    TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                }

                osw.write("/>");
            }
            osw.write("</pivotCaches>");
        }
    }
    
    @Override
    public final ImageExporter get(TFPicture pic)
    {
        List<ImageExporter> imgList = new ArrayList<ImageExporter>();
        findImageExporter(imgList);

        for (ImageExporter ie : imgList)
        {
            if (ie.pic == pic)
            {
                return ie;
            }
        }
        return null;
    }

    @Override
    public final int getImageCount()
    {
        List<ImageExporter> imgList = new ArrayList<ImageExporter>();
        findImageExporter(imgList);
        return imgList.size();
    }

    /**
     * Descends into each IImageHandler child, skipping a child that is already present in the
     * list.
     */
    @Override
    public final void findImageExporter(List<ImageExporter> imgList)
    {
        int size;
        if (children != null && (size = children.size()) > 0)
        {
            IOPCExportable child;
            for (int i = 0; i < size; i++)
            {
                child = children.get(i);
                if (child instanceof IImageHandler && !imgList.contains(child))
                {
                    ((IImageHandler) child).findImageExporter(imgList);
                }
            }
        }
    }

    @Override
    public final int getChartCount()
    {
        List<CalcDrawingChartExporter> list_chart = new ArrayList<CalcDrawingChartExporter>();
        findChartExporter(list_chart);
        return list_chart.size();
    }

    /**
     * Descends into each IChartHandler child with no duplicate check, appending to the caller's
     * list.
     */
    @Override
    public final void findChartExporter(List<CalcDrawingChartExporter> list_chart)
    {
        int size;
        if (this.children != null && (size = this.children.size()) > 0)
        {
            IOPCExportable child;
            for (int i = 0; i < size; i++)
            {
                child = this.children.get(i);
                if (child instanceof IChartHandler)
                {
                    ((IChartHandler) child).findChartExporter(list_chart);
                }
            }
        }
    }

    @Override
    public final int getDrawingCount()
    {
        List<IDrawingExporter> drawingList = new ArrayList<IDrawingExporter>();
        findDrawingExporter(drawingList);
        return drawingList.size();
    }

    /**
     * Only SheetExporter children are searched for drawing exporters; other child kinds are
     * ignored.
     */
    private void findDrawingExporter(List<IDrawingExporter> drawingList)
    {
        int size;
        if (this.children != null && (size = this.children.size()) > 0)
        {
            IOPCExportable child;
            for (int i = 0; i < size; i++)
            {
                child = this.children.get(i);
                if (child instanceof SheetExporter)
                {
                    ((SheetExporter) child).findDrawingExporter(drawingList);
                }
            }
        }
    }

    /**
     * Only CalcWorksheetExporter children are searched. The size check serves only as a guard
     * before iterating.
     */
    final void findVMLExporter(List<VMLExporter> vmlList)
    {
        int size;
        if (children != null && (size = children.size()) > 0)
        {
            for (IOPCExportable child : children)
            {
                if (child instanceof CalcWorksheetExporter)
                {
                    ((CalcWorksheetExporter) child).findVMLExporter(vmlList);
                }
            }
        }
    }
    
    /**
     * Only CalcWorksheetExporter children are searched for comment exporters, in the order they
     * were attached.
     */
    final void findCommentExporter(List<CommentsExporter> commentList)
    {
        int size;
        if (children != null && (size = children.size()) > 0)
        {
            for (IOPCExportable child : children)
            {
                if (child instanceof CalcWorksheetExporter)
                {
                    ((CalcWorksheetExporter) child).findCommentExporter(commentList);
                }
            }
        }
    }
}
