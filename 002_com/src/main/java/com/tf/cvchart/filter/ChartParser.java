/*
 * Parses a binary chart record stream into a ChartDoc. parse resets the inherited reader state,
 * then readChartRecord loops over top-level records until type 0x000A, dispatching each type to
 * code that fills chartDoc in place. Nested blocks (series, chart groups, axes, frames, texts,
 * legends, data labels) are read by helpers that each loop until an 0x1034 record and leave it
 * current, so the caller's next readRecord steps past it. Color indices go through getColorIndex,
 * whose rule depends on the isBIFF7 flag given to the constructor, and gel frame bytes are
 * gathered across records and decoded into a drawing shape once their block ends. After reading,
 * processDocForEarlier makes sure chart and plot-area default texts exist, and failures are logged
 * while the partly filled document is still returned.
 */
package com.tf.cvchart.filter;

import com.tf.base.TFLog;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.AxisExtDoc;
import com.tf.cvchart.doc.AxisLineDoc;
import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.ChartDataSheet;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.ChartLineDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.DataLabelDoc;
import com.tf.cvchart.doc.DataTableDoc;
import com.tf.cvchart.doc.DefaultTextDoc;
import com.tf.cvchart.doc.DropBarDoc;
import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.LegendDoc;
import com.tf.cvchart.doc.LegendExceptionDoc;
import com.tf.cvchart.doc.MSODrawingContainer;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.AIRec;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.AttachedLabelRec;
import com.tf.cvchart.doc.rec.AxcExtRec;
import com.tf.cvchart.doc.rec.BopPopCustomRec;
import com.tf.cvchart.doc.rec.CatSerRangeRec;
import com.tf.cvchart.doc.rec.CategoryAxisAutoRec;
import com.tf.cvchart.doc.rec.ChartFormatRec;
import com.tf.cvchart.doc.rec.ChartRec;
import com.tf.cvchart.doc.rec.DataLabelOptionRec;
import com.tf.cvchart.doc.rec.DataLabelRec;
import com.tf.cvchart.doc.rec.DefaultTextRec;
import com.tf.cvchart.doc.rec.ExtraRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.FontxRec;
import com.tf.cvchart.doc.rec.FrameRec;
import com.tf.cvchart.doc.rec.GelFrameRec;
import com.tf.cvchart.doc.rec.IFMTRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.doc.rec.ObjectLinkRec;
import com.tf.cvchart.doc.rec.PICFRec;
import com.tf.cvchart.doc.rec.PieFormatRec;
import com.tf.cvchart.doc.rec.PlotGrowthRec;
import com.tf.cvchart.doc.rec.PosRec;
import com.tf.cvchart.doc.rec.SclRec;
import com.tf.cvchart.doc.rec.SecondBeginRec;
import com.tf.cvchart.doc.rec.SecondEndRec;
import com.tf.cvchart.doc.rec.SerAuxErrBarRec;
import com.tf.cvchart.doc.rec.SerAuxTrendRec;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.SerParentRec;
import com.tf.cvchart.doc.rec.SeriesListRec;
import com.tf.cvchart.doc.rec.SeriesRec;
import com.tf.cvchart.doc.rec.SeriesTextRec;
import com.tf.cvchart.doc.rec.ShtPropsRec;
import com.tf.cvchart.doc.rec.TextRec;
import com.tf.cvchart.doc.rec.TickRec;
import com.tf.cvchart.doc.rec.ValueRangeRec;
import com.tf.cvchart.doc.rec.WrapperBeginRec;
import com.tf.cvchart.doc.rec.WrapperEndRec;
import com.tf.cvchart.doc.rec.WrapperParentRec;
import com.tf.cvchart.doc.rec.WrapperRec;
import com.tf.cvchart.doc.rec._3DRec;
import com.tf.cvchart.doc.rec.charttype.AreaRec;
import com.tf.cvchart.doc.rec.charttype.BarRec;
import com.tf.cvchart.doc.rec.charttype.BopPopRec;
import com.tf.cvchart.doc.rec.charttype.LineRec;
import com.tf.cvchart.doc.rec.charttype.PieRec;
import com.tf.cvchart.doc.rec.charttype.RadarAreaRec;
import com.tf.cvchart.doc.rec.charttype.RadarRec;
import com.tf.cvchart.doc.rec.charttype.ScatterRec;
import com.tf.cvchart.doc.rec.charttype.SurfaceRec;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.filter.RecordConverter;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.filter.CVFormatStyler;
import com.tf.spreadsheet.filter.biff.CVFormulaImporter;
import com.tf.spreadsheet.filter.biff.RecordReader;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Works directly on state inherited from RecordReader: m_bBuf, m_nOffset, m_nRecordType,
 * m_nRecordLength and the readShort, readInt, readDouble, readRecord and skip helpers. Every
 * reader below takes fields from the current record in the order the record lays them out, so
 * swapping two read calls shifts every later field. The reader position and sheetIndex live on the
 * instance, so all calls on one parser share them.
 */
public class ChartParser extends RecordReader
{
	//------------------------------------------------------------------------------------
	//#region Variables

	public ChartDoc chartDoc;
	public int chartShapeOBJID;
	/**
	 * Target sheet for cell records 0x0203 and 0x0204, set by record 0x1065; cells are stored only
	 * while it is at most 3. parse does not reset it, so a reused parser starts with the value
	 * left by the previous stream.
	 */
	private int sheetIndex = 0;
	private DocumentSession session ;
	/**
	 * When null, drawing records 0x00EC are skipped; otherwise it is used to create the chart's
	 * drawing container.
	 */
	private IDrawingGroupContainer dggContainer;
	/**
	 * Receives converted drawing content and becomes the container of every fill-effect shape
	 * built by readFillEffectFormat.
	 */
	private IDrawingContainer dgContainer;
	/**
	 * Selects the older record layout: byte strings instead of Unicode ones, palette lookup by RGB
	 * in getColorIndex, the pattern remaps in readLineFormat and readAreaFormat, and the size of
	 * m_bBuf.
	 */
	private boolean isBIFF7 ;
	private ABook book ;
	/**
	 * Converts formula bytes of linked-data records into stored expressions; built from the same
	 * book and format flag, so its parsing follows the stream layout.
	 */
	private CVFormulaImporter formulaParser ;
	/**
	 * Collects features of the stream that are flagged rather than parsed; the pivot chart record
	 * appends an entry each time it appears, so the same entry can occur more than once.
	 */
	public Vector<UnSupportedData> unSupportedList;

	//#endregion Variables

	//------------------------------------------------------------------------------------
	//#region Constructor

	/**
	 * <p>Creates a chart parser. </p>
	 * @param session 
	 * @param dggContainer 
	 * @param dgContainer 
	 * @param book 
	 * @param isBIFF7 
	 */
	public ChartParser (DocumentSession session, IDrawingGroupContainer dggContainer, IDrawingContainer dgContainer,
			ABook book , boolean isBIFF7)
	{
		this.session = session ; 
		this.dggContainer = dggContainer;
		this.dgContainer = dgContainer;
		this.isBIFF7 = isBIFF7;
		// The record buffer size is chosen by format, the older layout getting the smaller one;
		// readGelFrameData and readWrapGelFrameData clamp their copies to this length.
		m_bBuf = new byte[isBIFF7 ? 2*1044: 8228];
		this.book = book;
		// The formula importer shares the book, so references in linked-data formulas are resolved
		// against the same workbook.
		formulaParser = new CVFormulaImporter(book, isBIFF7);
		unSupportedList = new Vector<UnSupportedData>(1);
	}

	//#endregion Constructor

	//------------------------------------------------------------------------------------
	//#region Public Methods


	/**
	 * <p><phrase lang="en-US">Initializes data members.</phrase> </p>
	 * @param istream InputStream - an InputStream object to read
	 * @param decryptSource the decryption source
	 */
	protected final void init(InputStream istream, byte[] decryptSource){
		// Resets the reader so a parse starts at offset 0 with record type 0x0000;
		// readChartRecord's first pass sends that type to its default branch, and the trailing
		// readRecord then loads the first real record.
		m_istream = istream;
		m_decryptSource = decryptSource;
		m_nOffset = 0;
		m_nRecordType = 0x0000;
		m_nRecordLength = 0;
	}

	/**
	 * Builds a new ChartDoc from the stream: init resets reader state, readChartRecord fills the
	 * document and processDocForEarlier supplies missing default texts. Failures are logged rather
	 * than thrown, and the partly filled document is still returned.
	 */
	public ChartDoc parse (InputStream is, byte[] decryptSource) 
	{
		init(is, decryptSource);

		try
		{
			chartDoc = new ChartDoc();
			readChartRecord();
			// Runs only when reading reached record 0x000A without an exception; on failure the
			// default texts are not filled in.
			processDocForEarlier();
		}
		catch(OutOfMemoryError err)
		{
			// Memory exhaustion is only logged; unlike other failures the stream is not drained,
			// so its position stays wherever reading stopped.
			TFLog.trace(TFLog.Category.CALC, err.getMessage(), err);
		}
		catch (Exception e)
		{
			// skip the remaining records up to EOF
			try{
				// Draining up to record 0x000A leaves the stream past this chart even when a
				// record in the middle failed; an I/O error while draining is swallowed and the
				// original exception is the one logged.
				while (m_nRecordType != 0x000A)
					readRecord();
			}
			catch (java.io.IOException e1)
			{}
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}

		// The returned document holds everything parsed before any failure; callers get no other
		// signal that reading stopped early.
		return chartDoc;
	}
	//#endregion Public Methods

	//#region Private Methods


	/***
	 * Processes the parsed chart document for earlier version chart.
	 * 
	 */
	protected final void processDocForEarlier() {
		// Fills the chart default text first: a clone of the plot-area text when one exists, else
		// a fresh type-2 text. Because this step assigns defaultText, the next step then clones it
		// into plotAreaText when that is missing.
		if(chartDoc.defaultText == null) {
			if(chartDoc.plotAreaText != null) {
				chartDoc.defaultText = (DefaultTextDoc)chartDoc.plotAreaText.clone(chartDoc);
			} else {
				chartDoc.defaultText = createDefaultTextDoc((short)2);
			}
		}
		if(chartDoc.plotAreaText == null) {
			if(chartDoc.defaultText != null) {
				chartDoc.plotAreaText = (DefaultTextDoc)chartDoc.defaultText.clone(chartDoc);
			} else {
				chartDoc.defaultText = createDefaultTextDoc((short)3);
			}
		}
	}

	/***
	 * Creates new DefaultText document.
	 * 
	 * @param type The default text type. 
	 * @return Default text doc.
	 */
	private DefaultTextDoc createDefaultTextDoc(short type) {
		// Wraps a TextRec built with the fixed value 0x2B50 in a default text of the given type; 2
		// and 3 are the chart and plot-area types, matching the type switch in readChartRecord.
		DefaultTextDoc doc = new DefaultTextDoc(chartDoc, 
				new DefaultTextRec(type), 
				new TextDoc(chartDoc, 
						new TextRec((short)0x2B50)));

		// A fresh FontxRec gives the new text a font index, so fontIndex is not left null.
		doc.textDoc.fontIndex = new FontxRec();

		return doc;
	}

	/**
	 * Returns the color index for the given RGB value (BIFF7) or stored color index.
	 * 
	 * @param rgb
	 * @param index
	 * @return
	 */
	 private short getColorIndex(int rgb, int index)
	 {
		 // Starts at 1, but each branch below overwrites it.
		 short nIndex = 1;
		 if(isBIFF7) {
			 // In the older layout the RGB value decides the index through the book palette; when
			 // no palette entry matches, the -1 result is replaced by index 39.
			 nIndex = (short)book.getPalette().getIndex(rgb);
			 if(nIndex == -1) {
				 nIndex = (short)39;
			 } 
		 } else {
			 // Stored indices of 8 and above are shifted down by 8 before the table lookup: 10
			 // becomes 2 and reads nColorMap[2], while 5 is used as is.
			 if(index >= 8) {
				 index -= 8;
			 }
			 // Indices still outside nColorMap after the shift, negative ones included, are
			 // replaced before lookup: out-of-range shifted values 69 and 71 (stored 77 and 79)
			 // become 0, any other out-of-range value becomes 1.
			 if(index >= CVFormatStyler.nColorMap.length || index < 0) {
				 switch(index) {
				 case 69:
				 case 71:
					 index = 0;
					 break;
				 default :
					 index = 1;
				 }
			 }
			 nIndex = (short)CVFormatStyler.nColorMap[index];
		 }
		 return nIndex;
	 }


	//#endregion Private Methods

	//#region Reading Methods

	//#region Read Chart Record
	
	protected final void readChartRecord() throws IOException
	{		
		// Created on the first drawing record and reused for later ones within this call.
		EscherContainerHelper escherContainerHelper = null;

		// Main dispatch loop: each pass handles the current record by type and then loads the
		// next; types not listed fall to default and are skipped. Nested readers called from a
		// case stop on their 0x1034 record, which the readRecord at the bottom of this loop then
		// steps over.
		while (m_nRecordType != 0x000A) 
		{
			switch (m_nRecordType)
			{
				// Window zoom: two shorts stored as numerator and denominator of the preface's
				// existing zoom record.
				case 0x00A0 :
					SclRec SclRec = chartDoc.preface.getWindowZoom();
					short numerator = (short)readShort();
					short denominator = (short)readShort();
					SclRec.m_sNumerator = numerator;
					SclRec.m_sDenominator = denominator;
					break;

				case 0x00EC :
					// Without a drawing group container the record's bytes are ignored.
					if(this.dggContainer != null) {
						// Drawing Container Record
						if (escherContainerHelper == null)
							escherContainerHelper = new EscherContainerHelper(this);
						
						// The container is built from the raw buffer and registered on the chart
						// before readDrawingContainerRecord fills it, then converted into the
						// drawing container passed to the constructor.
						MSODrawingContainer dc = EscherContainerHelper.createDrawingContainer(dggContainer, m_bBuf);
						chartDoc.setDrawingContainer(dc);
						escherContainerHelper.readDrawingContainerRecord(dc);

						EscherContainerHelper.convertDrawingContainer(session, this.dgContainer, dc);
					}
					break;

				// Data sheet dimensions: row bounds are ints, column bounds shorts, and the
				// trailing short is read and dropped; a later dimension record passes a new sheet
				// to setChartDataSheet.
				case 0x0200 :
					ChartDataSheet ChartDataSheet;
					int m_nRecMin = readInt();
					int m_nRecMax = readInt();
					short m_sColMin = (short)readShort();
					short m_sColMax = (short)readShort();
					readShort();
					ChartDataSheet = new ChartDataSheet(m_nRecMin, m_sColMin, m_nRecMax, m_sColMax);
					chartDoc.setChartDataSheet(ChartDataSheet);
					break;

				// Numeric cell: series, point and format indices followed by an 8-byte value.
				case 0x0203 :
					short seriesIndex = (short)readShort();
					short pointIndex = (short)readShort();
					short xfIndex = (short)readShort();
					double value = readDouble();

					// Cells arriving before any dimension record, or while sheetIndex is above 3,
					// are read and dropped.
					if ((chartDoc.getChartDataSheet() != null) && (sheetIndex <= 3))
						chartDoc.getChartDataSheet().setCellData(sheetIndex, seriesIndex, pointIndex, value, xfIndex);                  

					break;

				// String cell with the same leading fields as the numeric one; the value is a
				// length-prefixed string.
				case 0x0204 :
					short seriesIndex1 = (short)readShort();
					short pointIndex1 = (short)readShort();
					short xfIndex1 = (short)readShort();
					String strVal;
					
					// The length short is read first; the older layout stores byte characters, the
					// newer one Unicode.
					if(isBIFF7)
						strVal = readString(readShort());
					else
						strVal = readUnicode(readShort());

					if ((chartDoc.getChartDataSheet() != null) && (sheetIndex <= 3))
						chartDoc.getChartDataSheet().setCellData(sheetIndex, seriesIndex1, pointIndex1, strVal, xfIndex1);                  
					
					break;

				// Top-level data label extension, kept only once at least one chart group has been
				// added; true tells readDataLabelDoc that this record starts with data label
				// fields.
				case 0x0850 :
					DataLabelDoc ldd1;
					if (chartDoc.getChartGroupList().size() > 0)
					{
						ldd1 = new DataLabelDoc(chartDoc);                    
						readDataLabelDoc(ldd1, true);
						chartDoc.addDataLabel(ldd1);     
					}

					break;

				case 0x0859 :

					unSupportedList.add(UnSupportedData.CALC_PIVOT_CHART);
					break;

				// Same as 0x0850 but with no leading data label fields: passing false makes
				// readDataLabelDoc parse this very record in its own loop, where type 0x086A is
				// read as a wrapper parent record.
				case 0x086A :
					DataLabelDoc ldd2;
					if (chartDoc.getChartGroupList().size() > 0)
					{
						ldd2 = new DataLabelDoc(chartDoc);                    
						readDataLabelDoc(ldd2, false);
						chartDoc.addDataLabel(ldd2);     
					}

					break;

				// Chart rectangle: the position is kept as read, the size converted from fixed
				// point.
				case 0x1002 :

					ChartRec ChartRec = chartDoc.preface.chartRec;
					int x = readInt();
					int y = readInt();
					int nWidth = readInt();
					int nHeight = readInt();

					ChartRec.m_nX = x;
					ChartRec.m_nY = y;
					// width and height are 16.16 fixed point values
					ChartRec.m_nWidth = nWidth/65536;
					ChartRec.m_nHeight = nHeight/65536;

					break;

				// Series block: six shorts give category, value and bubble data types and counts,
				// then sub-records up to 0x1034 fill the SeriesDoc, which is added to the chart
				// only after its block ends.
				case 0x1003 :
					SeriesDoc sd;

					short iCatType = (short)readShort();
					short iValType = (short)readShort();
					short iCat = (short)readShort();
					short iVal = (short)readShort();
					short iBubSizeType = (short)readShort();
					short iBubSize = (short)readShort();
					sd = new SeriesDoc(chartDoc);

					SeriesRec rdSeriesRec = sd.getSeriesRec();
					rdSeriesRec.categoryType = iCatType;
					rdSeriesRec.categoryCount = iCat;
					rdSeriesRec.valueType = iValType;
					rdSeriesRec.valueCount = iVal;
					rdSeriesRec.bubbleType = iBubSizeType;
					rdSeriesRec.bubbleCount = iBubSize;

					// Moves past the series record itself so the loop starts on the first
					// sub-record.
					readRecord();

					while (m_nRecordType != 0x1034)
					{
						switch (m_nRecordType)
						{
							case 0x1006 :
								DataFormatDoc dfd = new DataFormatDoc(chartDoc);                            
								readDataFormat(dfd);
								// Point number -1 marks a format for the whole series; any other
								// value is kept as a per-point format.
								if (dfd.getDataFormatRec().getPointNumber() == -1)
									sd.setSeriesFormat(dfd);
								else
									sd.addElementFormat(dfd);
								break;

							case 0x100D :
								SeriesTextRec serText = new SeriesTextRec();
								readSeriesText(serText);
								sd.setLegendText(serText);
								break;

							// Legend entry exception: entry index and flags, then its own nested
							// records up to 0x1034, from which only text records are used.
							case 0x1043 :
								LegendExceptionDoc led = new LegendExceptionDoc(chartDoc);
								short leIndex = (short)readShort();
								short grbit = (short)readShort();

								led.getLegendXnRecord().setLegendEntryIndex(leIndex);
								led.getLegendXnRecord().m_grbit = grbit;
								readRecord();

								// This inner loop stops on its own 0x1034 without consuming it;
								// the series loop's readRecord then moves past it, so the series
								// block continues instead of ending there.
								while (true)
								{
									if (m_nRecordType == 0x1034)
									{
										break;
									}

									switch (m_nRecordType)
									{
										case 0x1025 :
											TextDoc td = new TextDoc(chartDoc);
											readText(td);
											led.setLegendXnText(td);
											break;

										default :
											break;
									}

									readRecord();
								}

								sd.addLegendException(led);
								break;

							// Assigns the series to a chart group by index.
							case 0x1045 :
								sd.getSerToCrtRec().setChartGroupIndex((short)readShort());
								break;

							case 0x104A :
								SerParentRec spr = new SerParentRec();
								short iSI = (short)readShort();
								spr.setSeriesIndex(iSI);
								sd.setSeriesErrBarTrendIndex(spr);
								break;

							case 0x104B :
								SerAuxTrendRec satr = new SerAuxTrendRec();
								readSerAuxTrend(satr);
								sd.setTrendlineFormat(satr);
								break;

							// Linked data: the first byte picks the slot, 0 for
							// getSeriesTitleAIRec, 1 for getSeriesValueAIRec, 2 for
							// getSeriesCategoryAIRec and 3 for getBubbleSizeAIRec, and the same
							// six fields go into that slot; other slot bytes are read and
							// discarded. readAI reads the same layout for text records.
							case 0x1051 :                            
								byte btIndex = readByte();
								byte btValueType = readByte();
								short grBit = (short)readShort();
								short indexFormat = (short)readShort();
								// Both the size and getParsedExpr work from m_nOffset as it stands
								// after the four fields above.
								short size = readShort(m_nOffset);
								/* chart formula <- fmla  */
								byte[] cmp = formulaParser.getParsedExpr(m_bBuf, m_nOffset, m_nRecordLength); 
								// An empty formula and a failed parse are stored alike, as a null
								// formula with the size as read.
								if(size == 0 || cmp == null) {
									cmp = null;
								}
								
								switch(btIndex) {//AIRec. btIndex
								case 0x00:
									sd.getSeriesTitleAIRec().setID(btIndex);
									sd.getSeriesTitleAIRec().setReferenceType(btValueType);
									sd.getSeriesTitleAIRec().setOptionFlag(grBit);
									sd.getSeriesTitleAIRec().setFormatIndex(indexFormat);
									sd.getSeriesTitleAIRec().setFormulaSize(size);
									sd.getSeriesTitleAIRec().setFormula(cmp);
									break;
								case 0x01:
									sd.getSeriesValueAIRec().setID(btIndex);
									sd.getSeriesValueAIRec().setReferenceType(btValueType);
									sd.getSeriesValueAIRec().setOptionFlag(grBit);
									sd.getSeriesValueAIRec().setFormatIndex(indexFormat);
									sd.getSeriesValueAIRec().setFormulaSize(size);
									sd.getSeriesValueAIRec().setFormula(cmp);
									break;
								case 0x02:
									sd.getSeriesCategoryAIRec().setID(btIndex);
									sd.getSeriesCategoryAIRec().setReferenceType(btValueType);
									sd.getSeriesCategoryAIRec().setOptionFlag(grBit);
									sd.getSeriesCategoryAIRec().setFormatIndex(indexFormat);
									sd.getSeriesCategoryAIRec().setFormulaSize(size);
									sd.getSeriesCategoryAIRec().setFormula(cmp);
									break;
								case 0x03:
									sd.getBubbleSizeAIRec().setID(btIndex);
									sd.getBubbleSizeAIRec().setReferenceType(btValueType);
									sd.getBubbleSizeAIRec().setOptionFlag(grBit);
									sd.getBubbleSizeAIRec().setFormatIndex(indexFormat);
									sd.getBubbleSizeAIRec().setFormulaSize(size);
									sd.getBubbleSizeAIRec().setFormula(cmp);
									break;
								}

								break;

							// Error bar: type, value source and T-shape flag bytes, one skipped
							// byte, the value as a double and a custom number.
							case 0x105B :
								SerAuxErrBarRec eabr = new SerAuxErrBarRec();

								byte iErrorBarType = readByte();
								byte iValSrc = readByte();
								// Only the byte value 1 sets the T-shape flag; any other value
								// reads as false.
								boolean bIsTShaped = (readByte() == 0x01) ? true : false;

								skip(1);

								double doubleValue = readDouble();
								short iCustomNum = (short)readShort();

								eabr.setErrorBarType(iErrorBarType);
								eabr.setValueSource(iValSrc);
								eabr.setTShaped(bIsTShaped);
								eabr.setValueNumber(doubleValue);
								eabr.setCustomNumber(iCustomNum);

								sd.setErrorBarFormat(eabr);

								break;

							default :
								break;
						} //end of switch

						readRecord();
					}

					chartDoc.addDataSeries(sd);

					break;

				// Top-level default text: the type short comes from this record and the text from
				// the next one, which readText reads as a text record without checking its type.
				case 0x1024 :
					ChartDoc doc = chartDoc;

					DefaultTextDoc ddtd = new DefaultTextDoc(doc);
					readDefaultTextRec(ddtd.getTextIdentifier());
					readRecord();
					readText(ddtd.getTextDoc());

					// Type 2 sets the chart text. Type 3 first copies any existing plot-area text
					// into the chart text slot, then installs the new one as plot-area text; other
					// types are parsed and dropped.
					switch (ddtd.getTextIdentifier().getDefaultTextType())
					{
						case 2:
							//#region CHART TEXT setting - Start
							doc.setChartDefaultText(ddtd);
							//#endregion CHART TEXT setting - End

							break;

						case 3:

							//#region PLOT AREA TEXT setting - Start

							if(doc.getPlotAreaDefaultText() != null) {
								doc.setChartDefaultText((DefaultTextDoc)doc.getPlotAreaDefaultText().clone(doc));
							}

							doc.setPlotAreaDefaultText(ddtd);
							//#endregion PLOT AREA TEXT setting - End

						default :
							break;
					}

					break;

				// Top-level text: the whole text block is read first, then its object link decides
				// where it goes; texts without a link, or linked to another object, are read and
				// dropped.
				case 0x1025 :
					TextDoc atd = new TextDoc(chartDoc);
					readText(atd);
					
					if (atd.getAttachedInfo() != null)
					{
						ObjectLinkRec objectLink = atd.getAttachedInfo();

						switch (objectLink.getLinkObject())
						{
							case 1 :
								//#region CHART TITLE - Start
								chartDoc.setChartTitle(atd);
								//#endregion CHART Title - End
								break;

							case 4 :
								//#region DATA LABEL (4) text - Start 
								int dataLabelProperty = objectLink.getLinkVariable1();
						
								// Link variable 1 is compared with the number of series added so
								// far: with 3 series, values 0 to 2 attach the text as data label
								// text, while 5 makes it a free text that gets a default frame and
								// font when missing.
								if (dataLabelProperty < chartDoc.getDataSeriesCount())
									chartDoc.addDataLabelTextDoc(atd);
								else
								{                                
									if (atd.getTextFrame() == null)
										atd.setTextFrame(FrameDoc.getDefaultFrameDoc(chartDoc));
									if (atd.getFontxRec() == null)
										atd.setFontxRec(new FontxRec());
									chartDoc.addTextDoc(atd);
								}

								break;

							default :
								break;
						}
					}

					break;

				// Chart frame: readFrame consumes the frame's block up to 0x1034.
				case 0x1032 :
					FrameDoc fd = new FrameDoc(chartDoc);
					
					readFrame(fd);
					
					//#region CHART FRAME - Start
					chartDoc.getChartPreface().setChartFrame(fd);
					//#endregion CHART FRAME - End
					break;

				// Axis parent block: axis index and rectangle, then chart formats, axes, titles,
				// plot frame and position up to 0x1034. The ChartGroupDoc is added to the chart
				// only when its block ends, which is when top-level data label records start being
				// kept.
				case 0x1041 :
					ChartGroupDoc cgd = new ChartGroupDoc(chartDoc);
					short axisIndex = (short)readShort();
					// x and y reuse the locals declared by the chart rectangle case in the same
					// switch scope.
					x = readInt();
					y = readInt();

					int xLength = readInt();
					int yLength = readInt();

					cgd.getAxisParent().setAxisIndex(axisIndex);
					cgd.getAxisParent().setX(x);
					cgd.getAxisParent().setY(y);
					cgd.getAxisParent().setXLength(xLength);
					cgd.getAxisParent().setYLength(yLength);

					readRecord();

					while (m_nRecordType != 0x1034)
					{
						switch (m_nRecordType)
						{
							// Chart format: 16 bytes are skipped before the id and group index;
							// the ChartFormatDoc is attached to the group before its sub-records
							// are read, so it is filled in place.
							case 0x1014 :
								skip(16);
								short bId = (short)readShort();
								short bCgIndex = (short)readShort();
								ChartFormatDoc cfd = new ChartFormatDoc(chartDoc, new ChartFormatRec(bId, bCgIndex));
								cgd.addChartFormat(cfd);

								// The first drop bar record of this format is the up bar and every
								// later one the down bar.
								boolean bUpDownBar = false;

								readRecord();
								// All data label extensions within one chart format share a single
								// DataLabelDoc, created on the first one.
								DataLabelDoc ldd3 = null;

								while (m_nRecordType != 0x1034)
								{
									switch (m_nRecordType)
									{
										case 0x0850 :
											if (ldd3 == null)
											{
												ldd3 = new DataLabelDoc(chartDoc);
												cfd.setDataLabelDoc(ldd3);
											}
											readDataLabelDoc(ldd3, true);
											break;

										case 0x1006 :                                        
											DataFormatDoc dfd2 = new DataFormatDoc(chartDoc);
											readDataFormat(dfd2);
											cfd.setChartGroupDataFormat(dfd2);
											break;

										case 0x1015 :
											LegendDoc ld = new LegendDoc(chartDoc);
											readLegend(ld);
											cfd.setLegend(ld);                                  
											break;

										case 0x1016 :
											SeriesListRec slr = new SeriesListRec();
											readSeriesList(slr);
											cfd.setSeriesList(slr);
											break;

										// Each chart type record builds its own type record and
										// hands it to setChartTypeRec; option flags are kept as
										// raw bits except for scatter, whose flag bits are split
										// into booleans.
										case 0x1017 :                                        
											BarRec BarRec = new BarRec();

											short iOverlap = (short)readShort();
											short iGap = (short)readShort();
											int iOptionFlag = readShort();

											BarRec.setOverlap(iOverlap);
											BarRec.setGap(iGap);
											BarRec.grbit = (short)iOptionFlag;

											cfd.setChartTypeRec(BarRec);

											break;

										case 0x1018 :                                        
											LineRec LineRec = new LineRec();

											iOptionFlag = readShort();

											LineRec.grbit = (short)iOptionFlag;

											cfd.setChartTypeRec(LineRec);

											break;

										case 0x1019 :
											PieRec PieRec = new PieRec();

											short iStartAngle = (short)readShort();
											short iHS = (short)readShort();
											iOptionFlag = readShort();

											PieRec.setStartAngle(iStartAngle);
											PieRec.setHoleSize(iHS);
											PieRec.grbit = (short)iOptionFlag;

											cfd.setChartTypeRec(PieRec);

											break;

										case 0x101A :
											AreaRec AreaRec = new AreaRec();

											iOptionFlag = readShort();

											AreaRec.grbit = (short)iOptionFlag;

											cfd.setChartTypeRec(AreaRec);

											break;

										case 0x101B :
											ScatterRec SR = new ScatterRec();

											short iSizeRatio = (short)readShort();
											short iSize = (short)readShort();
											iOptionFlag = readShort();

											SR.setSizeRatio(iSizeRatio);
											SR.setSize(iSize);
											// Bits 0x0001, 0x0002 and 0x0004 of the scatter flags
											// feed isBubble, isNegative and isShadowExist.
											SR.isBubble = CVDocChartMathUtils.isMaskValue((short)iOptionFlag, (short)0x0001, 0);
											SR.isNegative = CVDocChartMathUtils.isMaskValue((short)iOptionFlag, (short)0x0002, 1);
											SR.isShadowExist = CVDocChartMathUtils.isMaskValue((short)iOptionFlag, (short)0x0004, 2);

											cfd.setChartTypeRec(SR);

											break;

										// Chart line: the line type short comes first, then the
										// line format fields from the same record.
										case 0x101C :                                        
											short lineType = (short)readShort();

											LineFormatRec lfr1 = new LineFormatRec();
											readLineFormat(lfr1);

											// Valid patterns are 0 to 8 and valid weights -1 to 2.
											boolean isValidPattern = (lfr1.getLinePattern() >= 0) && (8 >= lfr1.getLinePattern());
											boolean isValidWeight = (lfr1.getLineWeight() >= -1) && (2 >= lfr1.getLineWeight());

											// a type 1 line with the default format or an invalid one is reset to pattern 0, weight -1
											boolean isReset = false;
											// For type 1, a format equal field by field to
											// LineFormatRec((short)0, false, false), or any
											// invalid pattern or weight, resets the whole line to
											// pattern 0, weight -1 and auto off; pattern 9 with
											// weight 1 therefore ends as pattern 0, weight -1.
											if (lineType == 1) {
												LineFormatRec defaultLine = new LineFormatRec((short)0, false, false);
												boolean isDefaultLine = (defaultLine.isAuto == lfr1.isAuto) &&
														(defaultLine.isDraw == lfr1.isDraw) &&
														(defaultLine.color == lfr1.color) &&
														(defaultLine.colorIndex == lfr1.colorIndex) &&
														(defaultLine.pattern == lfr1.pattern) &&
														(defaultLine.weight == lfr1.weight);

												if (isDefaultLine || !isValidPattern || !isValidWeight) {
													lfr1.setLinePattern((short)0);
													lfr1.setLineWeight((short)-1);
													lfr1.setLineAuto(false);
													isReset = true;
												}
											}

											// Other cases fix only the invalid field: type 0 with
											// pattern 9 and weight 1 keeps weight 1 and gets
											// pattern 0.
											if (!isReset) {
												if (!isValidPattern)
													lfr1.setLinePattern((short)0);
												if (!isValidWeight)
													lfr1.setLineWeight((short)-1);
											}

											// The line goes to the slot chosen by its type: 0 drop
											// line, 1 high-low line, 2 series line, 3 leader line;
											// other types are dropped.
											ChartLineDoc cld = new ChartLineDoc(lineType, lfr1);

											switch (cld.getType())
											{
												case 0:
													cfd.setDropLine(cld);
													break;

												case 1:
													cfd.setHighLowLine(cld);
													break;

												case 2:
													cfd.setSeriesLine(cld);
													break;

												case 3:
													cfd.setLeaderLine(cld);
													break;
												default :
													break;
											}

											break;

										// Default text inside a chart format: types 0 and 1 go to
										// the format's label and value slots, while 2 and 3 update
										// the chart-wide texts the same way as at top level.
										case 0x1024 :
											DefaultTextDoc ddtd2 = new DefaultTextDoc(chartDoc);
											readDefaultTextRec(ddtd2.getTextIdentifier());
											readRecord();
											readText(ddtd2.getTextDoc());

											switch (ddtd2.getTextIdentifier().getDefaultTextType())
											{
												case 0:
													cfd.setLabelDefaultText(ddtd2);
													break;
												case 1:
													cfd.setValueDefaultText(ddtd2);
													break;
												case 2:
													chartDoc.setChartDefaultText(ddtd2);
													break;
												case 3:
													if(chartDoc.getPlotAreaDefaultText() != null) {
														chartDoc.setChartDefaultText((DefaultTextDoc)chartDoc.getPlotAreaDefaultText().clone(chartDoc));
													}

													chartDoc.setPlotAreaDefaultText(ddtd2);
												default :
													break;
											}

											break;

										// 3D options: seven shorts in fixed order, and the format
										// is marked as 3D.
										case 0x103A :
											_3DRec rec3D = new _3DRec();
											short nRotation = (short)readShort();
											short nElevation = (short)readShort();
											short nEyeDistance = (short)readShort();
											short nPlotHeight = (short)readShort();
											short nPlotDepth = (short)readShort();
											short nDepthGap = (short)readShort();
											short optFlag = (short)readShort();

											rec3D.setRotationAngle(nRotation);
											rec3D.setElevationAngle(nElevation);
											rec3D.setDistance(nEyeDistance);
											rec3D.setHeight(nPlotHeight);
											rec3D.setDepth(nPlotDepth);
											rec3D.setGap(nDepthGap);
											rec3D.setOptionFlag(optFlag);

											cfd.set3DOption(rec3D);
											cfd.set3DChart(true);
											break;

										case 0x103D :

											if (!bUpDownBar)
											{
												bUpDownBar = true;

												//up bar
												DropBarDoc upDB = new DropBarDoc(chartDoc);
												readDropBar(upDB);
												cfd.setUpDropBar(upDB);
											}
											else
											{
												//down bar
												DropBarDoc downDB = new DropBarDoc(chartDoc);
												readDropBar(downDB);
												cfd.setDownDropBar(downDB);
											}

											break;

										case 0x103E :
											RadarRec RadarRec = new RadarRec();

											iOptionFlag = readShort();
											RadarRec.grbit = (short)iOptionFlag;

											cfd.setChartTypeRec(RadarRec);
											break;

										case 0x103F :
											SurfaceRec ssRec = new SurfaceRec();
											iOptionFlag = readShort();
											ssRec.setOptionFlag((short)iOptionFlag);
											cfd.setChartTypeRec(ssRec);
											break;

										case 0x1040 :
											RadarAreaRec RAR = new RadarAreaRec();
											iOptionFlag = readShort();
											RAR.grbit = (short)iOptionFlag;

											cfd.setChartTypeRec(RAR);
											break;

										// Bar or pie of pie layout: a type byte, an auto-split
										// byte where any non-zero value means true, split
										// settings, a double split value and a shadow short.
										case 0x1061 :
											BopPopRec bopPop = new BopPopRec();

											byte pieType = readByte();
											boolean isAutoSplit = readByte() != 0;
											short splitType = (short)readShort();
											short splitPosition = (short)readShort();
											short splitPercent = (short)readShort();
											short pie2Size = (short)readShort();
											short bopGap = (short)readShort();
											double splitValue = readDouble();
											short hasShadow = (short)readShort();

											bopPop.setPieType(pieType);
											bopPop.setAutoSplit(isAutoSplit);
											bopPop.setSplitType(splitType);
											bopPop.setSplitPosition(splitPosition);
											bopPop.setSplitPercent(splitPercent);
											bopPop.setPie2Size(pie2Size);
											bopPop.setGap(bopGap);
											bopPop.setSplitValue(splitValue);
											bopPop.hasShadow = hasShadow;

											cfd.setChartTypeRec(bopPop);
											break;

										// Custom split: a count, then one byte per slice stored as
										// the slice array; a count of 0 yields an empty array.
										case 0x1067 :
											BopPopCustomRec bopPopCustom = new BopPopCustomRec();

											short sliceCount = (short)readShort();
											byte[] slices = new byte[sliceCount];
											String sliceValues = "";
											String sliceHexValues = "";

											for (short i = 0; i < sliceCount; i++)
											{
												slices[i] = readByte();
												sliceValues = sliceValues + (int)slices[i] + " ";
												sliceHexValues = sliceHexValues + Integer.toHexString(slices[i]) + " ";
											}

											bopPopCustom.setPieSliceCount(sliceCount);
											bopPopCustom.setPieSliceArray(slices);
											cfd.setBopPopCustom(bopPopCustom);
											break;

										default :
											break;
									}

									readRecord();
								}

								// A bar or pie of pie format that also carries 3D options is
								// switched to type 4.
								if (cfd.isBopPopChart() && cfd.get3DOption() != null)
									cfd.setType((byte)4);

								//#region if no CatSerRange and ValueRange, it should be set automatically - Start
								if(cgd.getCategoryAxis() != null) {
									if ((cgd.getCategoryAxis().getCatSerRange() == null) &&
									 (cgd.getCategoryAxis().getValueRange() == null)) {
										if (cfd.isScatterChart())
											cgd.getCategoryAxis().setValueRange(new ValueRangeRec());
										else
											cgd.getCategoryAxis().setCatSerRange(new CatSerRangeRec());
									}
								}
								//#endregion if no CatSerRange and ValueRange, it should be set automatically - End

								break;

							// Axis block: the axis type selects category (0), value (1) or series
							// (2) handling; each case collects its optional sub-records into
							// locals up to 0x1034 and then builds one AxisDoc, so a repeated
							// sub-record keeps only the last one read. Other axis types build
							// nothing.
							case 0x101D :
								short axisType = (short)readShort();

								switch (axisType)
								{
									case 0 :
									{
										// category axis
										readRecord();

										CatSerRangeRec catSerRange = null;
										AxcExtRec axcExt = null;
										IFMTRec numberFormat = null;
										TickRec tick = null;
										FontxRec fontx = null;
										AxisLineDoc axisLine = null;
										AxisLineDoc majorGridLine = null;
										AxisLineDoc minorGridLine = null;
										AxisLineDoc wallLine = null;
										AreaFormatRec areaFormat = null;
										GelFrameRec gelFrame = null;
										PICFRec picture = null;
										ValueRangeRec valueRange = null;
										FillEffectFormat fillEffect = null;
										AxisExtDoc axisExt = null;

										while (m_nRecordType != 0x1034)
										{
											switch (m_nRecordType)
											{
												// Continuation data must follow a 0x1066 record in
												// the same axis block, which creates gelFrame; it is
												// appended to that data.
												case 0x003C :
													gelFrame.addContinuousData(readGelFrameData());
													break;

												// Extension records 0x0850, 0x0852, 0x0853 and
												// 0x0856 share one AxisExtDoc, created by whichever
												// arrives first; second-begin records are added, the
												// others are set.
												case 0x0850 :
													if (axisExt == null)
														axisExt = new AxisExtDoc(chartDoc);

													DataLabelRec dataLabel = new DataLabelRec();
													readDataLabel(dataLabel);
													axisExt.setDataLabelRec(dataLabel);
													break;

												case 0x0852 :
													if (axisExt == null)
														axisExt = new AxisExtDoc(chartDoc);

													SecondBeginRec secondBegin = new SecondBeginRec();
													readSecondBegin(secondBegin);
													axisExt.addSecondBeginRec(secondBegin);
													break;

												case 0x0853 :
													if (axisExt == null)
														axisExt = new AxisExtDoc(chartDoc);

													SecondEndRec secondEnd = new SecondEndRec();
													short seRecordID = (short)readShort();
													short seZeroField = (short)readShort();
													short seEndID = (short)readShort();
													short seField2 = (short)readShort();
													short seField3 = (short)readShort();
													short seField4 = (short)readShort();

													secondEnd.recordID = seRecordID;
													secondEnd.zeroField = seZeroField;
													secondEnd.setEndID(seEndID);
													secondEnd.field2 = seField2;
													secondEnd.field3 = seField3;
													secondEnd.field4 = seField4;

													axisExt.setSecondEndRec(secondEnd);
													break;

												case 0x0856 :
													if (axisExt == null)
														axisExt = new AxisExtDoc(chartDoc);

													CategoryAxisAutoRec catAxisAuto = new CategoryAxisAutoRec();
													short caRecordID = (short)readShort();
													short caZeroField = (short)readShort();
													short caField1 = (short)readShort();
													short caField2 = (short)readShort();
													short caField3 = (short)readShort();
													short caField4 = (short)readShort();

													catAxisAuto.recordID = caRecordID;
													catAxisAuto.zeroField = caZeroField;
													catAxisAuto.setField1(caField1);
													catAxisAuto.setField2(caField2);
													catAxisAuto.setField3(caField3);
													catAxisAuto.field4 = caField4;

													axisExt.setCategoryAxisAutoRec(catAxisAuto);
													break;

												case 0x100A :
													areaFormat = new AreaFormatRec();
													readAreaFormat(areaFormat);
													break;

												case 0x101E :
													tick = new TickRec();
													readTick(tick);
													break;

												case 0x101F :
													valueRange = new ValueRangeRec();
													readValueRange(valueRange);
													break;

												case 0x1020 :
													catSerRange = new CatSerRangeRec();
													readCatSerRange(catSerRange);
													break;

												// Axis line: the line id is read here, then the
												// following record is read as its line format; ids 0
												// to 3 fill axis line, major grid, minor grid and
												// wall line, and other ids are dropped.
												case 0x1021 :
													short lineId = readAxisLineFormat();
													readRecord();
													LineFormatRec axisLineFormat = new LineFormatRec();
													readLineFormat(axisLineFormat);

													switch (lineId)
													{
														case 0 :
															axisLine = new AxisLineDoc(lineId, axisLineFormat);
															break;
														case 1 :
															majorGridLine = new AxisLineDoc(lineId, axisLineFormat);
															break;
														case 2 :
															minorGridLine = new AxisLineDoc(lineId, axisLineFormat);
															break;
														case 3 :
															wallLine = new AxisLineDoc(lineId, axisLineFormat);
															break;
														default :
															break;
													}
													break;

												case 0x1026 :
													fontx = new FontxRec();
													readFontx(fontx);
													break;

												case 0x103C :
													picture = new PICFRec();
													readPICF(picture);
													break;

												case 0x104E :
													numberFormat = new IFMTRec();
													readIFMT(numberFormat);
													break;

												// Extended category range: values read through
												// readUnsignedShort stay positive above 32767, and
												// option bits 0x0001 to 0x0080 feed the eight auto
												// and date flags in the order assigned.
												case 0x1062 :
													axcExt = new AxcExtRec();

													int catMin = readUnsignedShort();
													int catMax = readUnsignedShort();
													int catMajor = readUnsignedShort();
													short unitMajor = (short)readShort();
													int catMinor = readUnsignedShort();
													short unitMinor = (short)readShort();
													short baseUnit = (short)readShort();
													int catCrossDate = readUnsignedShort();
													short axcOption = (short)readShort();

													axcExt.setCategoryMin(catMin);
													axcExt.setCategoryMax(catMax);
													axcExt.setCategoryMajor(catMajor);
													axcExt.setUnitMajor(unitMajor);
													axcExt.catMinor = catMinor;
													axcExt.setUnitMinor(unitMinor);
													axcExt.setBaseUnit(baseUnit);
													axcExt.catCrossDate = catCrossDate;
													axcExt.isAutoMin = CVDocChartMathUtils.isMaskValue(axcOption, (short)0x0001, 0);
													axcExt.isAutoMax = CVDocChartMathUtils.isMaskValue(axcOption, (short)0x0002, 1);
													axcExt.isAutoMajor = CVDocChartMathUtils.isMaskValue(axcOption, (short)0x0004, 2);
													axcExt.isAutoMinor = CVDocChartMathUtils.isMaskValue(axcOption, (short)0x0008, 3);
													axcExt.isDateAxis = CVDocChartMathUtils.isMaskValue(axcOption, (short)0x0010, 4);
													axcExt.isAutoBase = CVDocChartMathUtils.isMaskValue(axcOption, (short)0x0020, 5);
													axcExt.isAutoCross = CVDocChartMathUtils.isMaskValue(axcOption, (short)0x0040, 6);
													axcExt.isAutoDate = CVDocChartMathUtils.isMaskValue(axcOption, (short)0x0080, 7);
													break;

												// Gel frame data starts or extends the fill effect,
												// which is decoded only after the axis block ends.
												case 0x1066 :
													if (gelFrame == null)
														gelFrame = new GelFrameRec();

													gelFrame.addContinuousData(readGelFrameData());
													break;

												default :
													break;
											}

											readRecord();
										}

										if (gelFrame != null)
										{
											fillEffect = new FillEffectFormat();
											readFillEffectFormat(fillEffect, gelFrame);
										}

										// The category axis constructor takes both range kinds and
										// the extension document; the value and series cases below
										// use shorter constructors.
										cgd.setAxisDoc((byte)axisType,
												new AxisDoc(chartDoc, axisType, catSerRange, axcExt, numberFormat, tick, fontx,
														axisLine, majorGridLine, minorGridLine, wallLine, areaFormat, fillEffect,
														picture, valueRange, axisExt));
										break;
									}

									// Value axis: same collection scheme, keeping value range,
									// number format, tick, font, four line kinds, area, picture
									// and fill effect.
									case 1 :
									{
										// value axis
										readRecord();

										ValueRangeRec valueRange = null;
										IFMTRec numberFormat = null;
										TickRec tick = null;
										FontxRec fontx = null;
										AxisLineDoc axisLine = null;
										AxisLineDoc majorGridLine = null;
										AxisLineDoc minorGridLine = null;
										AxisLineDoc wallLine = null;
										AreaFormatRec areaFormat = null;
										GelFrameRec gelFrame = null;
										FillEffectFormat fillEffect = null;
										PICFRec picture = null;

										while (m_nRecordType != 0x1034)
										{
											switch (m_nRecordType)
											{
												case 0x003C :
													gelFrame.addContinuousData(readGelFrameData());
													break;

												case 0x100A :
													areaFormat = new AreaFormatRec();
													readAreaFormat(areaFormat);
													break;

												case 0x101E :
													tick = new TickRec();
													readTick(tick);
													break;

												case 0x101F :
													valueRange = new ValueRangeRec();
													readValueRange(valueRange);
													break;

												case 0x1021 :
													short lineId = readAxisLineFormat();
													readRecord();
													LineFormatRec axisLineFormat = new LineFormatRec();
													readLineFormat(axisLineFormat);

													switch (lineId)
													{
														case 0 :
															axisLine = new AxisLineDoc(lineId, axisLineFormat);
															break;
														case 1 :
															majorGridLine = new AxisLineDoc(lineId, axisLineFormat);
															break;
														case 2 :
															minorGridLine = new AxisLineDoc(lineId, axisLineFormat);
															break;
														case 3 :
															wallLine = new AxisLineDoc(lineId, axisLineFormat);
															break;
														default :
															break;
													}
													break;

												case 0x1026 :
													fontx = new FontxRec();
													readFontx(fontx);
													break;

												case 0x103C :
													picture = new PICFRec();
													readPICF(picture);
													break;

												case 0x104E :
													numberFormat = new IFMTRec();
													readIFMT(numberFormat);
													break;

												case 0x1066 :
													if (gelFrame == null)
														gelFrame = new GelFrameRec();

													gelFrame.addContinuousData(readGelFrameData());
													break;

												default :
													break;
											}

											readRecord();
										}

										if (gelFrame != null)
										{
											fillEffect = new FillEffectFormat();
											readFillEffectFormat(fillEffect, gelFrame);
										}

										cgd.setAxisDoc((byte)axisType,
												new AxisDoc(chartDoc, axisType, valueRange, numberFormat, tick, fontx, axisLine,
														majorGridLine, minorGridLine, wallLine, areaFormat, fillEffect, picture));
										break;
									}

									// Series axis: keeps range, tick, font and three line kinds;
									// wall lines (id 3) and area, picture and gel frame records
									// are skipped.
									case 2 :
									{
										// series axis
										readRecord();

										CatSerRangeRec catSerRange = null;
										TickRec tick = null;
										FontxRec fontx = null;
										AxisLineDoc axisLine = null;
										AxisLineDoc majorGridLine = null;
										AxisLineDoc minorGridLine = null;

										while (m_nRecordType != 0x1034)
										{
											switch (m_nRecordType)
											{
												case 0x101E :
													tick = new TickRec();
													readTick(tick);
													break;

												case 0x1020 :
													catSerRange = new CatSerRangeRec();
													readCatSerRange(catSerRange);
													break;

												case 0x1021 :
													short lineId = readAxisLineFormat();
													readRecord();
													LineFormatRec axisLineFormat = new LineFormatRec();
													readLineFormat(axisLineFormat);

													switch (lineId)
													{
														case 0 :
															axisLine = new AxisLineDoc(lineId, axisLineFormat);
															break;
														case 1 :
															majorGridLine = new AxisLineDoc(lineId, axisLineFormat);
															break;
														case 2 :
															minorGridLine = new AxisLineDoc(lineId, axisLineFormat);
															break;
														default :
															break;
													}
													break;

												case 0x1026 :
													fontx = new FontxRec();
													readFontx(fontx);
													break;

												case 0x104E :
													// number format is read but not kept for the series axis
													readIFMT(new IFMTRec());
													break;

												default :
													break;
											}

											readRecord();
										}

										cgd.setAxisDoc((byte)axisType,
												new AxisDoc(chartDoc, axisType, catSerRange, tick, fontx, axisLine,
														majorGridLine, minorGridLine));
										break;
									}

									default :
										break;
								}

								break;

							// Axis titles in a group: link object 2 sets the value axis title, 3
							// the category one and 7 the series one; others are dropped.
							case 0x1025 :
								TextDoc axisTitle = new TextDoc(chartDoc);
								readText(axisTitle);

								if (axisTitle.getAttachedInfo() != null)
								{
									switch (axisTitle.getAttachedInfo().getLinkObject())
									{
										case 2 :
											cgd.setValueAxisTitle(axisTitle);
											break;

										case 3 :
											cgd.setCategoryAxisTitle(axisTitle);
											break;

										case 7 :
											cgd.setSeriesAxisTitle(axisTitle);
											break;

										default :
											break;
									}
								}

								break;

							case 0x1032 :
								FrameDoc fd1 = new FrameDoc(chartDoc);
								readFrame(fd1);
								cgd.setPlotAreaFrame(fd1);
								break;

							// The position is read into the group's existing position record
							// rather than a new one.
							case 0x104F :
								PosRec _pos1 = cgd.getGroupAreaPosition();
								readPos(_pos1);
								break;

							default :
								break;
						}

						readRecord();
					}

					chartDoc.addChartGroup(cgd);
        
					break;

				// Sheet properties: option flags and an empty-cell type byte, written into the
				// chart's existing record.
				case 0x1044 :
					ShtPropsRec spr1 = chartDoc.getSheetProperty();
					short iOptionFlags1 = (short)readShort();
					byte iEmptyType = readByte();

					spr1.setOptionFlag(iOptionFlags1);
					spr1.setEmptyCellType(iEmptyType);
					break;

				case 0x1046 :
					short axesNumber = (short)readShort();
					chartDoc.getAxesUsed().setAxesNumber(axesNumber);
					break;

				// Data table: readDataTable fills a new DataTableDoc, set on the chart once its
				// block ends.
				case 0x1063 :
					DataTableDoc dtd = new DataTableDoc(chartDoc);
					readDataTable(dtd);
					chartDoc.setDataTable(dtd);
					break;

				// Font scale: horizontal and vertical growth stored as raw ints, not converted
				// like the chart rectangle.
				case 0x1064 :
					PlotGrowthRec PG = chartDoc.getChartPreface().getFontScale();

					int FShX = readInt();
					int FShY = readInt();

					PG.setHorizontalGrowth(FShX);
					PG.setVerticalGrowth(FShY);

					break;

				// Selects the data sheet for later cell records, which are stored only while this
				// value is at most 3.
				case 0x1065 :
					sheetIndex = (short)readShort();
					
					break;

				default :
					break;
			} //switch end

			readRecord();
		} // End while			
	} // End of readChartRecord()

	//#endregion Read Chart Record

	/**
	* 
	* Reads line format.
	* 
	* @param format The line format record.
	*/
	private void readLineFormat(LineFormatRec format) {
		// Line format layout: RGB, pattern, weight, flags and a stored color index.
		int rgb = readRGB();
		short pattern = (short)readShort();
		short weight = (short)readShort();
		short grbit = (short)readShort();
		short index = (short)readShort();

		format.color = rgb;
		// In the older layout pattern 5 is stored as 0; every other pattern is kept.
		format.pattern = isBIFF7 && pattern == 5 ? (short)0 : pattern;
		format.weight = weight;
		// Flag bit 0x0001 feeds isAuto and 0x0004 feeds isDraw; bit 0x0002 is not read.
		format.isAuto = CVDocChartMathUtils.isMaskValue(grbit, (short)0x0001, 0);
		format.isDraw = CVDocChartMathUtils.isMaskValue(grbit, (short)0x0004, 2);

		// The color index comes from getColorIndex, using the RGB or the stored index depending on
		// the format.
		format.colorIndex = getColorIndex(rgb, index);
		
	}

	/**
	 * Reads area format.
	 * 
	 * @param format The area format record.
	 */
	private void readAreaFormat(AreaFormatRec format) {
		// Area format layout: foreground and background RGB, pattern, flags and two stored color
		// indices.
		int rgbFore = readRGB();
		int rgbBack = readRGB();
		short pattern = (short)readShort(); // background pattern
		short grbit = (short)readShort(); // option flags
		short indexForeColor = (short)readShort();
		short indexBackColor = (short)readShort();

		format.foreColor = rgbFore;
		format.backColor = rgbBack;
		
		// In the older layout pattern 0 is stored as 1; the switch changes nothing else.
		if(isBIFF7) {
			switch(pattern) {
			case 0x0000 :
				pattern = 1;
				break;
			}
		}
		format.pattern = pattern;
		format.isAuto = CVDocChartMathUtils.isMaskValue(grbit, (short)0x0001, 0);
		format.isNegative = CVDocChartMathUtils.isMaskValue(grbit, (short)0x0002, 1);

		// Each color gets its own index from its own RGB and stored index.
		format.foreColorIndex = getColorIndex(rgbFore, indexForeColor);
		format.backColorIndex = getColorIndex(rgbBack, indexBackColor);
		
	}

	/**
	 * Decodes collected gel frame bytes: they are read as one drawing record, which must be an
	 * MsofbtOPT or the cast throws, its options are converted onto a temporary shape, and the
	 * properties are copied into a new shape whose container is dgContainer; that shape becomes
	 * format.shape.
	 */
	private void readFillEffectFormat(FillEffectFormat format, GelFrameRec fillEffect) throws IOException {
		RoBinary binary = RoBinary.createByteArrayBinary(fillEffect.m_btayData);
		InputStream is = binary.createInputStream();
		MsofbtOPT opt = (MsofbtOPT) new com.tf.drawing.filter.RecordReader(is, binary, session).getRecord();
		DefaultShape tempShape = new DefaultShape();
		RecordConverter.convertOpt(opt, tempShape, session);
		is.close();
		
		DefaultShape shape = new DefaultShape();
		shape.putAllFrom(tempShape);
		shape.setContainer(dgContainer);
		
		format.shape = shape;
	}

	private void readAI(AIRec aiRec)
	{
		// Linked-data layout: id and reference type bytes, option flags and format index, then the
		// formula size and the parsed formula, stored as null when the size is 0 or parsing fails;
		// the same layout as series case 0x1051.
		byte linkId = readByte(); //<-- ID, 1 byte
		byte refType = readByte(); //<-- referenceType, 1 byte
		short optionFlag = (short)readShort(); //<-- flag, 2 byte
		short formatIndex = (short)readShort(); //<-- indexFormat, 2 byte
		short formulaSize = readShort(m_nOffset); //<-- size, 2 byte
		
		byte[] cmp = formulaParser.getParsedExpr(m_bBuf, m_nOffset, m_nRecordLength);
		
		if(formulaSize == 0 || cmp == null) {
			cmp = null;
		}
		aiRec.linkID = linkId; 
		aiRec.refType = refType;
		aiRec.setOptionFlag(optionFlag);
		aiRec.formatIndex = formatIndex;
		aiRec.formulaSize = formulaSize;
		aiRec.setFormula(cmp);
	}

	private void readSeriesText(SeriesTextRec textRec) {
		// Text id, then a string in the layout's encoding; the stored length is the string length
		// cast to byte, so lengths above 127 wrap, e.g. 200 becomes -56, while the full text is
		// kept.
		short textID = (short)readShort();
		String text = null;
		
		if (isBIFF7)
			text = readString();
		else
			text = readUnicode();
		
        textRec.m_sTextID = textID;
        textRec.m_btTextLength = (byte)text.length();
        textRec.setText(text);
	}

	/**
	 * Reads trendline format.
	 * 
	 * @param satr The trend record.
	 */
	private void readSerAuxTrend(SerAuxTrendRec satr) {
		// Trendline layout: type and order bytes, an intercept double, two flag bytes, then
		// forecast and backcast doubles.
		byte iTrendType = readByte();
		byte iOrder = readByte();
		double fOrder = Double.NaN;
		try {
			fOrder = readDouble();
		} catch(NumberFormatException e) {
			// keeps NaN as the intercept
		}
		// Only the byte value 1 counts as true for both display flags; 2 reads as false.
		boolean isEquationDisplayed = (readByte() == 0x1) ? true : false;
		boolean isR_SquareDisplayed = (readByte() == 0x01) ? true : false;
		double fFdorcast = readDouble();
		double fBackcast = readDouble();

		satr.type = iTrendType;
		satr.order = iOrder;
		satr.intercept = fOrder;
		satr.hasEquation = isEquationDisplayed;
		satr.hasR_square = isR_SquareDisplayed;
		satr.numForecast = fFdorcast;
		satr.numBackcast = fBackcast;                   
	}

	/**
	 * Position layout: usage and auto-size shorts, then x, y, width and height as ints stored
	 * without scaling, unlike the fixed-point chart rectangle.
	 */
	private void readPos(PosRec posRec) {
		short recordUsage = (short)readShort();
		short autoSize = (short)readShort();
		
		int x = readInt();
		int y = readInt();
		int nWidth = readInt();
		int nHeight = readInt();


		posRec.recordUsage = recordUsage;
		posRec.autoSize = autoSize;

		posRec.x = x;
		posRec.y = y;
		posRec.width = nWidth;
		posRec.height = nHeight;
	}

	/**
	 * Reads font index.
	 * 
	 * @param fontx The font index record.
	 */
	private void readFontx(FontxRec fontx) {
		// Stored 3 and 4 stay as read, while 5 becomes 4 and 6 becomes 5.
		int indexFont = (short)readShort();
		
		// font index 4 is not stored, so later indices shift down by one
		if (indexFont > 4)
			indexFont--;
		
		fontx.fontIndex = (short)indexFont;
	}

	private void readAlRuns(TextDoc td) {

		// The run count is one more than the number of runs kept: count minus one pairs of
		// character position and font index are read, then 4 bytes are skipped. A count of 3
		// yields two runs, with fonts above 4 lowered by one as in readFontx.
		short m_nRuns = (short)readShort();
		Strun[] m_rgst = new Strun[m_nRuns - 1];

		for (short s = 0; s < m_nRuns - 1; s++)
		{
			int ich = readShort();
			int ifnt = readShort();

			if (ifnt > 4)
				ifnt--;
			m_rgst[s] = new Strun((short)ich, (short)ifnt);
		}

		skip(4);
		
		td.textRuns = m_rgst;
	}

	private void readObjectLink(ObjectLinkRec objectLinkRec) {                
		// Object link: the target object and two variables; readChartRecord routes texts by the
		// object and matches data label texts to series by variable 1.
		short linkObject = (short)readShort();
		short linkVariable1 = (short)readShort();
		short linkVariable2 = (short)readShort();

		objectLinkRec.linkObject = linkObject;
		objectLinkRec.linkVariable1 = linkVariable1;
		objectLinkRec.linkVariable2 = linkVariable2;
	}

	private void readCatSerRange(CatSerRangeRec catser) {
		// Category range layout: crossing, label and mark shorts, then flag bits 0x0001, 0x0002
		// and 0x0004 for crossType, maxCross and isReverse.
		short fCrossValue = (short)readShort();
		short fCatLabs = (short)readShort();
		short fCatMarks = (short)readShort();
		short optValue = (short)readShort();

		catser.catCross = fCrossValue;
		catser.catLabel = fCatLabs;
		catser.catMark = fCatMarks;
		catser.crossType = CVDocChartMathUtils.isMaskValue(optValue, (short)0x0001, 0);
		catser.maxCross = CVDocChartMathUtils.isMaskValue(optValue, (short)0x0002, 1);
		catser.isReverse = CVDocChartMathUtils.isMaskValue(optValue, (short)0x0004, 2);
	}

	private short readAxisLineFormat()
	{
		// The line id decides which axis line the following line format record belongs to.
		short axisLine = (short)readShort();
		return axisLine;
	}

	private void readTick(TickRec tick) {

		// Tick layout: four bytes for major and minor mark type, label position and background
		// mode, a label RGB, 16 skipped bytes, then flags, a color index and a rotation.
		byte nMajor = readByte();
		byte nMinor = readByte();
		byte lable = readByte();
		byte nBackground = readByte();
		int lableColor = readRGB();

		skip(16);

		short optFlag = (short)readShort();
		short crIndex = (short)readShort(); //font color index
		short rotation = (short)readShort(); //rotation

		tick.majorType = nMajor;
		tick.minorType = nMinor;
		tick.labelPosition = lable;
		tick.backMode = nBackground;
		tick.labelColor = lableColor;
		tick.isLabelRotationAuto = CVDocChartMathUtils.isMaskValue(optFlag, (short)0x0020, 5);
		tick.isTextColorAuto = CVDocChartMathUtils.isMaskValue(optFlag, (short)0x0001, 0);
		tick.isTextBackgroundAuto = CVDocChartMathUtils.isMaskValue(tick.getOptionFlag(), (short)0x0002, 1);
		// Bits 2 to 4 of the flags form the rotation type: 0x0008 gives 2 and 0x001C gives 7.
		tick.labelRotationType = (byte)((optFlag & 0b11100) >> 2);
		
		tick.colorIndex = getColorIndex(lableColor, crIndex);
		
		tick.rotation = rotation;
	}

	private void readValueRange(ValueRangeRec valueRecord)
	{
		//value
		double dataMin = readDouble(); //minimum
		// Value range layout: minimum, maximum, major and minor steps and the crossing point as
		// doubles, then option bits 0x0001 to 0x0080 feeding the eight flags in the order
		// assigned.
		double dataMax = readDouble(); //max
		double dataMajor = readDouble(); //major
		double dataMinor = readDouble(); //minor
		double vCross = readDouble(); //crossing
		
		short optValue = (short)readShort(); //option flag

		valueRecord.min = dataMin;
		valueRecord.max = dataMax;
		valueRecord.majorInc = dataMajor;
		valueRecord.minorInc = dataMinor;
		valueRecord.crossing = vCross;                    
		valueRecord.isAutoMin = CVDocChartMathUtils.isMaskValue(optValue, (short)0x0001, 0);
		valueRecord.isAutoMax = CVDocChartMathUtils.isMaskValue(optValue, (short)0x0002, 1);
		valueRecord.isAutoMajor = CVDocChartMathUtils.isMaskValue(optValue, (short)0x0004, 2);
		valueRecord.isAutoMinor = CVDocChartMathUtils.isMaskValue(optValue, (short)0x0008, 3);
		valueRecord.isAutoCross = CVDocChartMathUtils.isMaskValue(optValue, (short)0x0010, 4);
		valueRecord.isLog = CVDocChartMathUtils.isMaskValue(optValue, (short)0x0020, 5);
		valueRecord.isReverse = CVDocChartMathUtils.isMaskValue(optValue, (short)0x0040, 6);
		valueRecord.isAtMax = CVDocChartMathUtils.isMaskValue(optValue, (short)0x0080, 7);
	}

	private void readIFMT(IFMTRec ifmt) {
		// Only the number format index is read; no format string.
		short format = (short)readShort();
		ifmt.m_sNumberFormatIndex = format;
	}

	private void readSeriesList(SeriesListRec slr) {
		// A count followed by that many series indices; a count of 0 yields an empty list.
		short count = (short)readShort();
		short []list = new short[count];
		
		for (short s = 0; s < count; s++)
			list[s] = (short)readShort();
		
		slr.m_sSeriesCount = count;
		slr.setSeriesListArray(list);
	}

	private void readFrameRec(FrameRec f) throws IOException {
		// Frame type and option flags; used by readFrame and by wrapped frame records in
		// readDataLabelDoc.
		short borderType = (short)readShort();
		short border = (short)readShort();

		f.type = borderType;
		f.setOptionFlag(border);                                                
	}

	private void readFrame(FrameDoc fd) throws IOException {
		// Reads the frame record, then sub-records up to 0x1034: line and area formats go into the
		// FrameDoc's existing records, a picture replaces pictureFormat, and gel frame data is
		// decoded into patternFormat after the block.
		readFrameRec(fd.frameOption);

		GelFrameRec gelFrame = null;

		readRecord();

		while (!(m_nRecordType == 0x1034))
		{
			switch (m_nRecordType)
			{
				// Continuation data must follow a 0x1066 record in the same frame, which creates
				// gelFrame.
				case 0x003C :
					gelFrame.addContinuousData(readGelFrameData());
					break;

				case 0x1007 :
					readLineFormat(fd.lineFormat);
					break;

				case 0x100A :
					readAreaFormat(fd.areaFormat);
					break;

				case 0x103C :
					PICFRec fpp = new PICFRec();
					
					readPICF(fpp);
					fd.pictureFormat = fpp;
					break;

				//#region MSO record - Start --> GelFrame
				case 0x1066 :

					if (gelFrame == null)
						gelFrame = new GelFrameRec();

					gelFrame.addContinuousData(readGelFrameData());

					break;
				//#endregion MSO record - End

				default :
					break;
			}

			readRecord();
		}

		if (gelFrame != null)
		{
			FillEffectFormat _fillEffect = new FillEffectFormat();
			readFillEffectFormat(_fillEffect, gelFrame);
			fd.patternFormat = _fillEffect;
		}
	}

	private void readDataFormat(DataFormatDoc dfd) throws IOException {
		// Data format layout: point number, series index, series number and flags, then
		// sub-records up to 0x1034 setting line, marker, area, pie, label, picture, series option
		// and extra formats; gel frame data becomes fillEffectFormat once the block ends.
		short pointNumber = (short)readShort();
		short seriesIndex = (short)readShort();
		short seriesNumber = (short)readShort();
		short dfrgrbit = (short)readShort();

		GelFrameRec gelFrame = null;

		dfd.seriesPointNumber.m_sPointNumber = pointNumber;
		// The series index goes through resetSeriesIndex rather than a plain field write.
		dfd.resetSeriesIndex(seriesIndex);
		dfd.seriesPointNumber.m_sSeriesNumber = seriesNumber;
		dfd.seriesPointNumber.m_grbit = dfrgrbit;

		readRecord();

		while (!(m_nRecordType == 0x1034))
		{
			switch (m_nRecordType)
			{
				case 0x003C :
					gelFrame.addContinuousData(readGelFrameData());
					break;

				case 0x1007 :
					LineFormatRec lfr = new LineFormatRec();
					
					readLineFormat(lfr);
					dfd.dataLineFormat = lfr;
					break;

				case 0x1009 :
					MarkerFormatRec mfr = new MarkerFormatRec();

					// Marker layout: two RGB colors, style, flags, two color indices and an int
					// size; flag bits 0x0001, 0x0010 and 0x0020 feed isAuto and the two hide
					// flags, and other bits are not read.
					int foreColor = readRGB();
					int backColor = readRGB();                    
					short markerStyle = (short)readShort();
					short e2 = (short)readShort();
					short ifmt = (short)readShort();
					short b1 = (short)readShort();
					int markerSize = readInt();

					mfr.foreColor = foreColor;
					mfr.backColor = backColor;
					mfr.markerType = markerStyle;
					mfr.isAuto = CVDocChartMathUtils.isMaskValue(e2, (short)0x0001, 0);
					mfr.notShowBackColor = CVDocChartMathUtils.isMaskValue(e2, (short)0x0010, 4);
					mfr.notShowForeColor = CVDocChartMathUtils.isMaskValue(e2, (short)0x0020, 5);
					mfr.foreColorIndex = getColorIndex(foreColor, ifmt);
					mfr.backColorIndex = getColorIndex(backColor, b1);

					mfr.markerSize = markerSize;

					dfd.dataMarkerFormat = mfr;
					break;

				case 0x100A :
					AreaFormatRec afr = new AreaFormatRec();
					
					readAreaFormat(afr);
					dfd.dataAreaFormat = afr;
					break;

				case 0x100B :
					PieFormatRec pfr = new PieFormatRec();

					// Pie format holds a single distance short.
					short iPD = (short)readShort();
					pfr.m_sDistance = iPD;
					dfd.dataPieFormat = pfr;
					break;

				case 0x100C :
					AttachedLabelRec alr = new AttachedLabelRec();
					
					alr.m_grbit = (short)readShort();
					dfd.attachedLabel = alr;
					break;

				case 0x103C :
					PICFRec fpp = new PICFRec();
					
					readPICF(fpp);
					dfd.picfRec = fpp;
					break;

				case 0x105D :
					SerFmtRec SerFmtRec = new SerFmtRec();
					
					SerFmtRec.m_grbit = (short)readShort();
					dfd.dataSeriesOption = SerFmtRec;
					break;

				case 0x105F :
					// Updates the existing extraFormat: a circular flag byte where only 1 means
					// true, then a type byte.
					ExtraRec er = dfd.extraFormat;
					boolean isCircular = ((readByte() == 0x01) ? true : false);
					byte bType = readByte();

					er.m_isCircular = isCircular;
					er.m_bType = bType;
					break;

				//#region MSO record - Start --> GelFrame
				case 0x1066 :

					if (gelFrame == null)
						gelFrame = new GelFrameRec();

					gelFrame.addContinuousData(readGelFrameData());

					break;

				//#endregion MSO record - End
				default :
					break;
			}

			readRecord();
		}
        
		if (gelFrame != null)
		{
			FillEffectFormat _fillEffect = new FillEffectFormat();
			readFillEffectFormat(_fillEffect, gelFrame);
			dfd.fillEffectFormat = _fillEffect;
		}
	}

	private void readPICF(PICFRec rec) throws IOException {                
		// Picture format layout: type, image format, options and a scale double; the four flags
		// use masks 0x0001 to 0x0008 with positions 8 to 11 passed to isMaskValue.
		short iPictureType = (short)readShort();
		short iCodeType = (short)readShort();
		short iOptions = (short)readShort();
		double scale = readDouble();

		rec.pictureType = iPictureType;
		rec.imageFormat = iCodeType;
		rec.isNoPicAttached = CVDocChartMathUtils.isMaskValue(iOptions, (short)0x0001, 8);
		rec.isTopBotAttached = CVDocChartMathUtils.isMaskValue(iOptions, (short)0x0002, 9);
		rec.isBackFrontAttached = CVDocChartMathUtils.isMaskValue(iOptions, (short)0x0004, 10);
		rec.isSideAttached = CVDocChartMathUtils.isMaskValue(iOptions, (short)0x0008, 11);            
		rec.numScale = scale;

		// skip the sub records up to the end record
		readRecord();

		while (m_nRecordType != 0x1034)
			readRecord();
	}

	/**
	 * Reads default text.
	 * 
	 * @param rec The default text record.
	 */
	private void readDefaultTextRec(DefaultTextRec rec) throws IOException {
		// Only the text type is read; callers load the following record and read the text content
		// from it with readText.
		short type = (short)readShort();

		rec.type = type;
	}

	//#region MSO record

	//#region Read Gel Frame Data
	
	/** <p><phrase lang="en-US">Read a Gel Frame Data.</phrase> </p> */
	private byte[] readGelFrameData()
	{
		// Copies the payload from offset 4 of m_bBuf, clamped to the record length, to the buffer
		// space past offset 4 and to zero: a 100-byte record in the 8228-byte buffer copies 100
		// bytes.
		int length = Math.max(0, Math.min(m_nRecordLength, m_bBuf.length - 4));
		byte[] bFrameData = new byte[length];
		System.arraycopy(m_bBuf, 4, bFrameData, 0, bFrameData.length);
		
		return bFrameData;
	}

	//#endregion Read Gel Frame Data

	private byte[] readWrapGelFrameData(short length)
	{
		// Copies length bytes from the current offset, clamped to what remains in the buffer:
		// offset 10 with length 50 copies 50 bytes, and a negative length copies none.
		int available = Math.max(0, m_bBuf.length - m_nOffset);
		int count = Math.min(Math.max(length, 0), available);
		byte[] bFrameData = new byte[count];
		if (count > 0)
			System.arraycopy(m_bBuf, m_nOffset, bFrameData, 0, count);
		
		return bFrameData;
	}

	//#endregion MSO record

	/**
	 * Reads data label text doc.
	 * 
	 * @param ldd The data label document.
	 * @param isDataLabelRecExist Flag whether it has data label record.
	 * @throws IOException
	 */
	private void readDataLabelDoc(DataLabelDoc ldd, boolean isDataLabelRecExist) throws IOException {

		// With a data label record present, its fields are read and the next record loaded;
		// otherwise the loop starts on the current record itself, so a 0x0852 or 0x086A that opens
		// the block is parsed by the switch below.
		if (isDataLabelRecExist)
		{
			readDataLabel(ldd.dataLabelRec);
			readRecord();
		}
		
		while (true)
		{
			// Reading stops without consuming types 0x0853, 0x1034, 0x0855 and 0x1006; the
			// caller's next readRecord steps past the stopping record.
			if ((m_nRecordType == 0x0853) || (m_nRecordType == 0x1034) || (m_nRecordType == 0x0855) || (m_nRecordType == 0x1006))
			{
				break;
			}

			switch (m_nRecordType)
			{
				// Wrapped record: after the id and zero field come the wrapped type and length,
				// dispatched below onto parts kept on ldd so they persist across wrapper records:
				// wrapTextDoc, wrapDefaultTextDoc and its text, that text's frame, and
				// tempGelFrameRec.
				case 0x0851 :
					// wrapped sub record
					WrapperRec rec = new WrapperRec();
					short recordID = (short)readShort();
					short zeroField = (short)readShort();
					
					rec.recordID = recordID;
					rec.zeroField = zeroField;
					
					// The target text is the direct wrapped text, else the text under the wrapped
					// default text; the frame is that text's frame.
					TextDoc textDoc = ldd.wrapTextDoc;
					DefaultTextDoc defaultTextDoc = ldd.wrapDefaultTextDoc;
					FrameDoc frameDoc = null;
					if (textDoc == null && defaultTextDoc != null) {
						textDoc = defaultTextDoc.textDoc;
					}
					
					frameDoc = (textDoc==null) ? null : textDoc.textFrameDoc;

					GelFrameRec gelFrame = ldd.tempGelFrameRec;

					short subType = (short)readShort();
					short subLength = (short)readShort();

					// Order matters here: a wrapped text record must come before font, link,
					// position, runs, formula and frame records, and a frame record before line,
					// area and picture records, since those write into parts created earlier.
					switch (subType)
					{
						case 0x003C :
							gelFrame.addContinuousData(readWrapGelFrameData(subLength));
							break;

						case 0x1007 :
							readLineFormat(frameDoc.lineFormat);
							break;

						case 0x100A :
							readAreaFormat(frameDoc.areaFormat);
							break;

						case 0x100D :
							SeriesTextRec seriesText = new SeriesTextRec();
							
							readSeriesText(seriesText);
							textDoc.seriesTextRec = seriesText;
							break;

						case 0x1024 :
							// A default text record arriving first makes a later text record
							// attach under it instead of directly to ldd.
							if(defaultTextDoc == null) {
								defaultTextDoc = new DefaultTextDoc(chartDoc);
							}
							readDefaultTextRec(defaultTextDoc.textIdentifier);
							ldd.wrapDefaultTextDoc = defaultTextDoc;
							break;

						case 0x1025 :
							// The text is created once, on the first text record; later text
							// records overwrite its TextRec fields.
							if(textDoc == null) {
								textDoc = new TextDoc(chartDoc);
								
							    if(defaultTextDoc != null) {
							    	defaultTextDoc.textDoc = textDoc;
							    } else {
							    	ldd.wrapTextDoc = textDoc;
							    }
							}
							readTextRec(textDoc.textRec);
							break;

						case 0x1026 :
							FontxRec font = new FontxRec();
							readFontx(font);
							textDoc.fontIndex = font;
							break;

						case 0x1027 :
							ObjectLinkRec attachedData = new ObjectLinkRec();
							readObjectLink(attachedData);
							textDoc.attachedInfo = attachedData;
							break;

						case 0x1032 :
							if(frameDoc == null) {
								frameDoc = new FrameDoc(chartDoc);
								textDoc.textFrameDoc = frameDoc;
							}

							readFrameRec(frameDoc.frameOption);
							break;

						case 0x103C :
							PICFRec pr = new PICFRec();
							
							readPICF(pr);
							frameDoc.pictureFormat = pr;
							break;

						case 0x104F :
							readPos(textDoc.posRec);
							break;

						case 0x1050 :
							readAlRuns(textDoc);
							break;

						case 0x1051 :
							readAI(textDoc.textFormula);
							break;

						case 0x1066 :

							// Wrapped gel frame data is gathered across records in tempGelFrameRec
							// and decoded after the loop.
							if (gelFrame == null)
							{
								gelFrame = new GelFrameRec();
								ldd.tempGelFrameRec = gelFrame;
							}

							gelFrame.addContinuousData(readWrapGelFrameData(subLength));

							break;

						default :
							break;
					}
					
					break;

				case 0x0852 :
					SecondBeginRec sbr = new SecondBeginRec();
					readSecondBegin(sbr);
					ldd.setSecondBeginRec(sbr);
					break;

				case 0x0854 :
					WrapperBeginRec wbr = new WrapperBeginRec();
					short recordID2 = (short)readShort();
					short zeroField2 = (short)readShort();
					short beginID2 = (short)readShort();
					short field12 = (short)readShort();
					short field22 = (short)readShort();
					short field32 = (short)readShort();
					
					wbr.recordID = recordID2;
					wbr.zeroField = zeroField2;
					wbr.beginID = beginID2;
					wbr.field2 = field12;
					wbr.field3 = field22;
					wbr.field4 = field32;
					
					ldd.wrapperBeginRec = wbr;
					break;

				case 0x0855 :
					WrapperEndRec wer = new WrapperEndRec();
					short recordID3 = (short)readShort();
					short zeroField3 = (short)readShort();
					
					short n4 = (short)readShort();
					short field4 = (short)readShort();
					short n5 = (short)readShort();
					short n6 = (short)readShort();
					
					wer.recordID = recordID3;
					wer.zeroField = zeroField3;
					wer.endID = n4;
					wer.field2 = field4;
					wer.field3 = n5;
					wer.field4 = n6;
					
					ldd.wrapperEndRec = wer;
					break;

				case 0x086A :
					WrapperParentRec wpr = new WrapperParentRec();
					short recordID4 = (short)readShort();
					short zeroField4 = (short)readShort();
					
					short field13 = (short)readShort();
					short field23 = (short)readShort();
					short field33 = (short)readShort();
					short field42 = (short)readShort();
					
					wpr.recordID = recordID4;
					wpr.zeroField = zeroField4;
					wpr.field1 = field13;
					wpr.field2 = field23;
					wpr.field3 = field33;
					wpr.field4 = field42;
					
					ldd.wrapperParentRec = wpr;
					break;

				case 0x086B :
					DataLabelOptionRec dlor = new DataLabelOptionRec();
					
					short recordID5 = (short)readShort();
					short zeroField5 = (short)readShort();
					
					short n7 = (short)readShort();
					short n8 = (short)readShort();
					short nLDid = (short)readShort();
					short n9 = (short)readShort();
					short doleID = (short)readShort();
					short seplen = (short)readShort();
					
					String ch = null;
					
					// A separator length of 0 leaves the separator null; otherwise that many
					// Unicode characters are read.
					if (seplen == 0x0000)
						ch = null;
					else
						ch = readUnicode(seplen);
					
					dlor.recordID = recordID5;
					dlor.zeroField = zeroField5;
					dlor.field1 = n7;
					dlor.field2 = n8;
					dlor.field3 = nLDid;
					dlor.field4 = n9;
					dlor.optionFlag = doleID;
					dlor.sepSize = seplen;
					dlor.setSeparator(ch);
					
					// Only the first option record per DataLabelDoc is kept; later ones are read
					// and dropped.
					if (ldd.dataLabelOptionRec == null)
						ldd.dataLabelOptionRec = dlor;
					
					break;

				default :
					break;
			}

			readRecord();
		}

		// Gathered gel frame data is decoded and attached as the pattern fill of the resolved
		// text's frame; with no frame the decoded result is dropped.
		if ((ldd != null) && (ldd.tempGelFrameRec != null))
		{
			FillEffectFormat _fillEffect = new FillEffectFormat();
			readFillEffectFormat(_fillEffect, ldd.tempGelFrameRec);

			TextDoc textDoc = ldd.wrapTextDoc;
			
			if (textDoc == null && ldd.wrapDefaultTextDoc != null) {
				textDoc = ldd.wrapDefaultTextDoc.textDoc;
			}
			
			FrameDoc frameDoc = (textDoc == null) ? null : textDoc.textFrameDoc;
			if (frameDoc != null)
				frameDoc.patternFormat = _fillEffect;
		}
	}
	
	/**
	 * Reads series data label
	 * 
	 * @param rec The data label record.
	 * @throws IOException
	 */
	private void readDataLabel(DataLabelRec rec) throws IOException {
		// Ten shorts: record id, zero field and eight fields stored in order as field1 to field8.
		short recordID = (short)readShort();
		short zeroField = (short)readShort();
		
		short n4 = (short)readShort();
		short n1 = (short)readShort();
		short nCount = (short)readShort();
		short n5 = (short)readShort();
		short groupStart = (short)readShort();
		short nOffset = (short)readShort();
		short doleID = (short)readShort();
		short grbit = (short)readShort();

		rec.recordID = recordID;
		rec.zeroField = zeroField;
		
		rec.field1 = n4;
		rec.field2 = n1;
		
		rec.field3 = nCount;
		rec.field4 = n5;
		rec.field5 = groupStart;
		
		rec.field6 = nOffset;
		rec.field7 = doleID;
		rec.field8 = grbit;
	}
	
	/**
	 * Reads second begin.
	 * 
	 * @param rec The second begin record.
	 * @throws IOException
	 */
	private void readSecondBegin(SecondBeginRec rec) throws IOException {
		// Six shorts: record id, zero field, begin id, value and two trailing fields.
		short recordID = (short)readShort();
		short zeroField = (short)readShort();
		
		short n4 = (short)readShort();
		short n1 = (short)readShort();
		short n2 = (short)readShort();
		short n3 = (short)readShort();

		rec.recordID = recordID;
		rec.zeroField = zeroField;
		
		rec.beginID = n4;
		rec.value = n1;
		
		rec.field3 = n2;
		rec.field4 = n3;
	}
	
	/**
	 * Reads chart legend.
	 * 
	 * @param ld The legend document.
	 * @throws IOException
	 */
	private void readLegend(LegendDoc ld) throws IOException {
		// Legend layout: rectangle as four ints, position and spacing bytes and flags, then text,
		// frame and position sub-records up to 0x1034; the text is read into the legend's existing
		// TextDoc.
		int x = readInt();
		int y = readInt();
		
		int nWidth = readInt();
		int nHeight = readInt();
		
		byte btPosition = readByte();
		byte btSpacing = readByte();
		short grbit = (short)readShort();

		ld.legend.m_nX = x;
		ld.legend.m_nY = y;
		ld.legend.m_nWidth = nWidth;
		ld.legend.m_nHeight = nHeight;
		ld.legend.m_btPosition = btPosition;
		ld.legend.m_btSpacing = btSpacing;
		ld.legend.m_grbit = grbit;

		readRecord();

		while (true)
		{
			if (m_nRecordType == 0x1034)
				break;

			switch (m_nRecordType)
			{
				case 0x1025 :
					readText(ld.text);
					break;

				case 0x1032 :
					FrameDoc fd = new FrameDoc(chartDoc);
					readFrame(fd);
					ld.frame = fd;
					break;

				case 0x104F :
					readPos(ld.position);
					break;

				default :
					break;
			}

			readRecord();
		}
	}

	/**
	 * Reads drop bar.
	 * 
	 * @param dbd The drop bar document.
	 * @throws IOException
	 */
	private void readDropBar(DropBarDoc dbd) throws IOException {
		// Drop bar: a gap short, then line and area formats read into the bar's existing records
		// until 0x1034.
		short n4 = (short)readShort();
		dbd.m_dropBarOption.m_sGap = n4;

		readRecord();

		while (true)
		{
			if (m_nRecordType == 0x1034)
				break;

			switch (m_nRecordType)
			{
				case 0x1007 :                         
					readLineFormat(dbd.m_dropBarLineFormat);
					break;

				case 0x100A :                        
					readAreaFormat(dbd.m_dropBarAreaFormat);
					break;

				default :
					break;
			}

			readRecord();
		}
	}

	/**
	 * Reads data table
	 * 
	 * @param dtd The data table doc.
	 * @throws IOException
	 */
	private void readDataTable(DataTableDoc dtd) throws IOException {
		// Data table: option flags, then a legend block read into the table's own legend; other
		// sub-records are skipped.
		short n4 = (short)readShort();
		dtd.tableOption.m_grbit = n4;

		readRecord();

		while (true)
		{
			if (m_nRecordType == 0x1034)
				break;

			switch (m_nRecordType)
			{
				case 0x1015 :
					readLegend(dtd.tableLegend);
					break;

				default :
					break;
			}

			readRecord();
		}
	}

	/**
	 * Reads chart text record.
	 * 
	 * @param tr The text record.
	 * @throws IOException
	 */
	private void readTextRec(TextRec tr) throws IOException {
		// Text record layout: alignment bytes, background mode, RGB, rectangle ints, flags, color
		// index, a second flags short kept as grbit2, and rotation; the color index is resolved by
		// getColorIndex.
		byte iHAlign = readByte();
		byte iVAlign = readByte();
		short iBgMode = (short)readShort();
		int iColorRgb = readRGB();
		int x = readInt();
		int y = readInt();
		int iWid = readInt();
		int iHt = readInt();
		short iOptionFlags = (short)readShort();
		short iCrIndex = (short)readShort();
		short iCr = (short)readShort();
		short textRotation = (short)readShort();

		tr.horizonAlign = iHAlign;
		tr.verticalAlign = iVAlign;
		tr.backMode = iBgMode;
		tr.textColor = iColorRgb;
		tr.x = x;
		tr.y = y;
		tr.width = iWid;
		tr.height = iHt;
		tr.setOptionFlag(iOptionFlags);                    
		tr.colorIndex = getColorIndex(iColorRgb, iCrIndex);
		tr.grbit2 = iCr;
		tr.rotation = textRotation;
				
	}

	/**
	 * Reads chart text doc.
	 * 
	 * @param td The text doc.
	 * @throws IOException
	 */
	private void readText(TextDoc td) throws IOException {
		
		// Reads the text record from the current record, then nested records up to 0x1034.
		readTextRec(td.textRec);

		DataLabelDoc ldd = null;
		
		readRecord();

		while (true)
		{
			if (m_nRecordType == 0x1034)
			{
				break;
			}

			switch (m_nRecordType)
			{
				// Data label extensions inside one text share a single DataLabelDoc, created by
				// the first 0x0850 or 0x0852; 0x0852 starts it without data label fields, so
				// readDataLabelDoc parses that record as a second-begin.
				case 0x0850 :
					if (ldd == null)
					{
						ldd = new DataLabelDoc(chartDoc);
						td.dataLabelDoc = ldd;
					}

					readDataLabelDoc(ldd, true);
					break;

				case 0x0852 :
					if (ldd == null)
					{
						ldd = new DataLabelDoc(chartDoc);
						td.dataLabelDoc = ldd;
					}

					readDataLabelDoc(ldd, false);
					break;

				case 0x100D :
					SeriesTextRec serText = new SeriesTextRec();
					readSeriesText(serText);
					td.seriesTextRec = serText;
					break;

				case 0x1026 :
					FontxRec font = new FontxRec();
					readFontx(font);
					td.fontIndex = font;
					break;

				case 0x1027 :
					ObjectLinkRec attachedData = new ObjectLinkRec();
					readObjectLink(attachedData);
					td.attachedInfo = attachedData;
					break;

				// A nested frame block ends on its own 0x1034, which the readRecord below steps
				// over, so this text's loop goes on.
				case 0x1032 :
					FrameDoc fdoc = new FrameDoc(chartDoc);
					readFrame(fdoc);
					td.textFrameDoc = fdoc;
					break;

				case 0x104F :
					readPos(td.posRec);
					break;

				case 0x1050 :
					readAlRuns(td);
					break;

				case 0x1051 :
					readAI(td.textFormula);
					break;

				default :
					break;
			}
			readRecord();
		}
	}

	/**
	 * Reads unsigned short value.
	 * 
	 * @return The unsigned short value.
	 */
	private final int readUnsignedShort() {
		// Casts to short and masks negatives back into 0 to 65535: 40000 becomes -25536 after the
		// cast and 40000 again after the mask.
		int result = (short)readShort();
		return result < 0? result&0xFFFF : result;
	}
	
	
}
