package com.tf.calc.filter.xls;

import com.tf.base.Debug;
import com.tf.base.TFLog;
import com.tf.calc.doc.AutoFilter;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.CalcChartDoc;
import com.tf.calc.doc.FormulaCell;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.pivot.ColAxis;
import com.tf.calc.doc.pivot.ConsolidationSource;
import com.tf.calc.doc.pivot.DataField;
import com.tf.calc.doc.pivot.ExternalSource;
import com.tf.calc.doc.pivot.ICacheSource;
import com.tf.calc.doc.pivot.IPivotDataSource;
import com.tf.calc.doc.pivot.IPivotLayoutManager;
import com.tf.calc.doc.pivot.PageAxis;
import com.tf.calc.doc.pivot.PivotCache;
import com.tf.calc.doc.pivot.PivotCacheManager;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotFieldItem;
import com.tf.calc.doc.pivot.PivotTableManager;
import com.tf.calc.doc.pivot.PivotTableModel;
import com.tf.calc.doc.pivot.PivotTableOption;
import com.tf.calc.doc.pivot.RowAxis;
import com.tf.calc.doc.pivot.SheetSource;
import com.tf.calc.filter.DrawingRecordWriter;
import com.tf.calc.filter.FilterUtility;
import com.tf.calc.filter.proxy.IVBAFilter;
import com.tf.chart.filter.ChartSaver;
import com.tf.chart.filter.EscherConainterStreamSerializer;
import com.tf.common.i18n.CodePage;
import com.tf.common.i18n.MSFontCharset;
import com.tf.common.i18n.TFCharset;
import com.tf.common.manager.UserInformationProfileManager;
import com.tf.cvcalc.doc.AbstractFormula;
import com.tf.cvcalc.doc.CFRuleAveragesTemplateParams;
import com.tf.cvcalc.doc.CFRuleDateTemplateParams;
import com.tf.cvcalc.doc.CFRuleFilterTemplateParams;
import com.tf.cvcalc.doc.CFRuleTextTemplateParams;
import com.tf.cvcalc.doc.CVArrayFormula;
import com.tf.cvcalc.doc.CVAutoFilter;
import com.tf.cvcalc.doc.CVAutoFilterManager;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVFilterCondition;
import com.tf.cvcalc.doc.CVGuts;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVHyperlink;
import com.tf.cvcalc.doc.CVHyperlinkMgr;
import com.tf.cvcalc.doc.CVNameMgr;
import com.tf.cvcalc.doc.CVPageBreak;
import com.tf.cvcalc.doc.CVPageBreaks;
import com.tf.cvcalc.doc.CVPrintInfo;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVSheetProtection;
import com.tf.cvcalc.doc.CVTop10Options;
import com.tf.cvcalc.doc.CVWsBool;
import com.tf.cvcalc.doc.ConditionalCellFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRuleMgr;
import com.tf.cvcalc.doc.DatabarRule;
import com.tf.cvcalc.doc.FilterItem;
import com.tf.cvcalc.doc.FilterRule;
import com.tf.cvcalc.doc.GradientRule;
import com.tf.cvcalc.doc.IHostObj;
import com.tf.cvcalc.doc.MultiStateRule;
import com.tf.cvcalc.doc.SharedFormula;
import com.tf.cvcalc.doc.filter.CVHFFilterParser;
import com.tf.cvcalc.filter.CVEncodedString;
import com.tf.cvcalc.filter.CVShapeConverter;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.MSODrawingContainer;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.io.CustomOutputStream;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.io.custom.CustomIOException;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVEncodedUnicodeString;
import com.tf.spreadsheet.doc.CVExternName;
import com.tf.spreadsheet.doc.CVExternNameMgr;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.CVSharedStringTable;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVSupBookMgr;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.CVUnicodeString;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.CVXTIMgr;
import com.tf.spreadsheet.doc.CalcDocumentProperties;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.ObjData;
import com.tf.spreadsheet.doc.Oper;
import com.tf.spreadsheet.doc.RowBlockContainer;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.DifferentialCellFormat;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.format.InternalFormat;
import com.tf.spreadsheet.doc.format.Palette;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.doc.util.CVRangeUtil;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.spreadsheet.doc.util.CcObj;
import com.tf.spreadsheet.doc.util.CcObjMgr;
import com.tf.spreadsheet.filter.AFileFilterContext;
import com.tf.spreadsheet.filter.CVBaseFilterUtility;
import com.tf.spreadsheet.filter.CalcTFConverter;
import com.tf.spreadsheet.filter.ConversionException;
import com.tf.spreadsheet.filter.FormatConv;
import com.tf.spreadsheet.filter.IFileFilter;
import com.tf.spreadsheet.filter.biff.CrnRecordWriter;
import com.tf.spreadsheet.filter.biff.DefaultData;
import com.tf.spreadsheet.filter.biff.ExternFormulaExporter;
import com.tf.spreadsheet.filter.biff.FormatManager;
import com.tf.spreadsheet.filter.biff.FormulaExporter;
import com.tf.spreadsheet.filter.biff.FormulaExporterForExtern;
import com.tf.spreadsheet.filter.biff.RecordWriter;
import com.tf.spreadsheet.filter.biff.Xf;
import com.tf.thinkdroid.common.dex.ole2.PoiOleFileSystemWrapper;
import com.tf.thinkdroid.common.dex.ole2.PoiPropertySetWrapper;
import com.seltatec.io.ByteArrayDocumentSession;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;
import com.seltatec.io.SessionOutputStream;
import com.seltatec.ole.ClassID;
import com.seltatec.ole.Entry;
import com.seltatec.ole.PropertySet;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;
import com.seltatec.ole.WritableOleFileSystem;
import com.seltatec.ole.WritableStorageEntry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;


public final class XlsWriter extends RecordWriter implements IFileFilter.IExportFilter {
	CVBook m_book;

	@Override
	public final ABook getBook() {
		return m_book;
	}

	private boolean m_Biff7 = true;

	private transient Hashtable<Integer, List<CVHostControlShape>> pivotShapes;
	private byte[] boundSheetArray;
	private byte[] currentSheetIndexArray;
	private CalcTFConverter converter;
	private int[] m_nBOFRecordPos;
	private int[] m_nBOUNDSHEETRecordPos;

	private CVSheet m_sheet;
	private Vector m_vecLimitation;

	private FormulaExporter formulaExporter;
	private FormulaExporterForExtern m_unparserForExtern;
	private ExternFormulaExporter m_extNameExporter;

	FormatManager m_formatMgr;
	private DXFNWriteRecord dxfnRecord;
	private DXFN12WriteRecord dxfn12Record;

	String m_strFileEncoding = getEncoding();

	private IVBAFilter vbaFilter;

	public XlsWriter(boolean biff7, DocumentSession session) throws IOException {
		super(session, null);

		converter = new CalcTFConverter(new CVShapeConverter(session));

		// BIFF8 is always written; the flag argument is not used
		this.m_Biff7 = false;
	}

	private void writeVbaStorage(WritableStorageEntry wsEntry) {
		Book blanketBuilderBook = (Book) m_book;
		if (vbaFilter == null || !blanketBuilderBook.existVBAStorage()) {
			return;
		}

		blanketBuilderBook.getVBAId();
		byte[] vbaBytes = vbaFilter.saveVBAStorage();

		if (vbaBytes == null) {
			if (Debug.isDebug())
				TFLog.info(TFLog.Category.CALC, "not save VBAStorage");
			return;
		}

		StorageEntry rootStorage;
		StorageEntry vbaStorage;
		StreamEntry entry;
		Map<String, byte[]> streamMap = new HashMap<String, byte[]>();

		DocumentSession.setFactory(new ByteArrayDocumentSession.ByteArrayDocumentSessionFactory());
		RoBinary storageSrc = RoBinary.createRoBinary(session, vbaBytes);

		rootStorage = CVBaseFilterUtility.createOleFileSystem(storageSrc, session).getRoot();

		String[] streamNames = rootStorage.getEntryNames();

		if (Debug.isDebug())
			for (String entryName : streamNames) {
				TFLog.info(TFLog.Category.CALC, "root Storage's stream... entryName = " + entryName);
			}

		entry = (StreamEntry) rootStorage.getEntry("PROJECT");
		if (entry != null) {
			streamMap.put("PROJECT", entry.getBinary().copyToBytes());
		}
		entry = (StreamEntry) rootStorage.getEntry("PROJECTwm");
		if (entry != null) {
			streamMap.put("PROJECTwm", entry.getBinary().copyToBytes());
		}

		vbaStorage = (StorageEntry) rootStorage.getEntry("VBA");
		streamNames = vbaStorage.getEntryNames();
		for (String entryName : streamNames) {
			if (Debug.isDebug())
				TFLog.info(TFLog.Category.CALC, "VBA Storage's stream... entryName = " + entryName);
			entry = (StreamEntry) vbaStorage.getEntry(entryName);
			streamMap.put(entryName, entry.getBinary().copyToBytes());
		}

		WritableStorageEntry storageEntry = wsEntry.addStorageEntry("_VBA_PROJECT_CUR",
				new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });

		WritableStorageEntry vbaStorageEntry = storageEntry.addStorageEntry(vbaStorage.getName(),
				vbaStorage.getCLSID());

		Set<String> keySet = streamMap.keySet();
		for (String key : keySet) {
			byte[] bytes = streamMap.get(key);

			System.out.println("key = " + key + ", bytes's length = " + bytes.length);

			if (key.equals("PROJECT") || key.equals("PROJECTwm")) {
				storageEntry.addStreamEntry(key, RoBinary.createByteArrayBinary(bytes));
			} else {
				vbaStorageEntry.addStreamEntry(key, RoBinary.createByteArrayBinary(bytes));
			}
		}
	}

	private void writeOleData(WritableStorageEntry wsEntry) {
		StorageEntry storageEntry = m_book.storageEntry;
		if (storageEntry != null) {
			String[] entryNames = storageEntry.getEntryNames();
			for (String entryName : entryNames) {
				Entry oleData = storageEntry.getEntry(entryName);
				if (oleData.isStream()) {
					wsEntry.copyStreamFrom((StreamEntry) oleData);
				} else {
					wsEntry.copyStorageFrom((StorageEntry) oleData);
				}
			}
		}
	}

	private static void setProperty(PropertySet propertySet, int key, Object value) {
		if (value != null) {
			propertySet.setProperty(key, value);
		}
	}

	@Override
	public final boolean doFilter() throws IOException {
		if (m_book == null) {
			throw new IllegalStateException("[XlsWriter] book has not been set. please call setInput() first");
		}
		if (oStream == null) {
			throw new IllegalStateException("[XlsWriter] output stream has not been set. plase call setOutputStream() first.");
		}

		try {
			m_vecLimitation = new Vector<String>();

			m_formatMgr = new FormatManager(this.m_Biff7);

			this.m_bBuf = new byte[this.m_Biff7 ? 2088 : 8228];

			byte[] s;
			short sopt;
			int i;
			int codePage;

			preProcessPivotAutoFilterShape();
			writeHeader((short) 2057);
			s = this.m_Biff7 ? DefaultData.BOOK_BOF_V5 : DefaultData.BOOK_BOF;
			write(s, s.length);
			writeAll();
			writeHeader((short) 225);
			if (!this.m_Biff7) {
				write((short) 1200);
			}
			writeAll();
			writeHeader((short) 193);
			write((byte) 0);
			write((byte) 0);
			writeAll();
			if (this.m_Biff7) {
				writeHeader((short) 191);
				writeAll();
			}
			if (this.m_Biff7) {
				writeHeader((short) 192);
				writeAll();
			}
			writeHeader((short) 226);
			writeAll();

			writeWriteAccess();

			int reservationPassword = m_book.getOptions().getReservationPassword();
			if (reservationPassword > 0) {
				String author = m_book.getOptions().m_strAuthor;
				int readOnly = m_book.getOptions().getReadOnlyRec() ? 1 : 0;
				writeHeader((short) 91);
				write((short) readOnly);
				write((short) reservationPassword);
				if (this.m_Biff7) {
					write((byte) author.length());
					if (author.length() > 0) {
						write(author);
					}
				} else {
					writeUnicode(author, m_strFileEncoding, 2);
				}
				writeAll();
			}

			if (this.m_Biff7) {
				codePage = CodePage.getApplicationCodePage();
			} else {
				codePage = 1200;
			}
			TFLog.trace(TFLog.Category.CALC, "code page >> " + codePage);
			writeHeader((short) 66);
			write((short) codePage);
			writeAll();

			if (!this.m_Biff7) {
				writeHeader((short) 353);
				write((short) 0x0);
				writeAll();
			}
			if (!this.m_Biff7) {
				writeHeader((short) 448);
				writeAll();
			}

			writeTabId();

			if (((Book) m_book).existVBAStorage()) {
				writeHeader((short) 211);
				writeAll();
				String codeName = ((Book) m_book).getCodeName();
				writeHeader((short) 442);
				if (this.m_Biff7) {
					write((byte) codeName.length());
					write(codeName);
				} else {
					writeUnicode(codeName, m_strFileEncoding, 2);
				}
				writeAll();
			}

			writeHeader((short) 156);
			write((short) 14);
			writeAll();

			if (this.m_Biff7) {
				writeName();
			}

			writeHeader((short) 25);
			if (m_book.windowProtect) {
				write((short) 0x1);
			} else {
				write((short) 0x0);
			}
			writeAll();
			writeHeader((short) 18);
			if (m_book.structureProtect) {
				write((short) 0x1);
			} else {
				write((short) 0x0);
			}
			writeAll();
			writeHeader((short) 19);
			write((short) m_book.password);
			writeAll();
			if (!m_Biff7) {
				writeHeader((short) 431);
				if (m_book.prot4rev) {
					write((short) 0x1);
				} else {
					write((short) 0x0);
				}
				writeAll();
				writeHeader((short) 444);
				write((short) m_book.prot4revPass);
				writeAll();
			}

			sopt = 0;
			if (m_book.getOptions().isShowHScrollBar()) {
				sopt |= 0x8;
			}
			if (m_book.getOptions().isShowVScrollBar()) {
				sopt |= 0x10;
			}
			if (m_book.getOptions().isShowSheetTabs()) {
				sopt |= 0x20;
			}

			writeHeader((short) 61);
			write((short) 240);
			write((short) 270);
			write((short) 10320);
			write((short) 13845);
			write(sopt);
			write((short) m_book.getActiveSheetIndex());
			write((short) m_book.m_nLeftmostSheet);
			write((short) 0x1);
			write((short) 0x258);
			writeAll();

			writeHeader((short) 64);
			write((short) 0x0);
			writeAll();

			writeHeader((short) 141);
			int opt = (m_book.getOptions().m_sView & 0x30) >> 4;
			write((short) opt);
			writeAll();

			writeHeader((short) 34);
			write((short) (m_book.getOptions().is1904Date() ? 0x1 : 0x0));
			writeAll();

			writeHeader((short) 14);
			i = (m_book.getOptions().isPrecisionAsDisplayed()) ? 0x0 : 0x1;
			write((short) i);
			writeAll();

			if (!this.m_Biff7) {
				writeHeader((short) 439);
				write((short) 0x0);
				writeAll();
			}

			writeHeader((short) 218);
			write((short) 0x0);
			writeAll();

			writeFont();
			writeFormat();
			new Xf(m_formatMgr).write(this);
			writeStyle();
			writePivotStreamBook();

			writePalette();
			if (!this.m_Biff7) {
				writeHeader((short) 352);
				if (m_book.bUseselfs) {
					write((short) 0x1);
				} else {
					write((short) 0x0);
				}
				writeAll();
			}

			writeBoundSheet();

			writeCountry();
			if (!this.m_Biff7) {
				writeSupBook();
				writeExternSheetForBiff8();
				writeName();
			}

			if (!this.m_Biff7 && m_book.getTotalShapeCount() > 0) {
				MContainer container = converter.createDrawingGroup(m_book);
				SessionOutputStream stream = session.createOutputStream();
				new DrawingRecordWriter(session).writeContainer(stream, container);
				stream.close();
				RoBinary binary = stream.getBinary();
				writeBytesWithContinue((short) 235, binary);
				binary.close();
			}

			writeSst();

			writeHeader((short) 2147);
			RecordUtil.writeFutureRecord(this, 2147, 0, null);
			write(22);
			write(m_book.getOptions().bookExt);
			write((byte) 0x2);
			write((byte) 0x0);
			writeAll();

			writeEof();

			writeSheets();

			postProcessPivotAutoFilterShape();

			WritableOleFileSystem oleFileSystem = PoiOleFileSystemWrapper.create();

			WritableStorageEntry wsEntry = (WritableStorageEntry) oleFileSystem.getRoot();
			wsEntry.setCLSID(ClassID.CLSID_EXCEL);

			writeBoundsSheetPos(this.boundSheetArray);

			appendRecordData();
			RoBinary data = getRecordData();
			wsEntry.addStreamEntry("Workbook", data);
			data.close();

			if (((Book) m_book).getPivotCacheMgr().getSize() > 0) {
				new PivotCacheStreamWriter(wsEntry, (Book) m_book, this.session).writePivotCacheStorage();
			}

			writeOleData(wsEntry);

			writeVbaStorage(wsEntry);

			CalcDocumentProperties props;

			props = m_book.getDocumentProperties();

			long now = System.currentTimeMillis();

			props.setModified(new Date(now));

			props.setLastModifiedBy(UserInformationProfileManager.getManager().getUsername());

			Integer revision = props.getRevision();
			if (revision == null) {
				revision = Integer.valueOf(0);
			}
			props.setRevision(revision + 1);

			PropertySet si = PoiPropertySetWrapper.createSummaryInformation();
			setProperty(si, 12, props.getCreated());
			setProperty(si, 4, props.getCreator());
			setProperty(si, 5, props.getKeywords());
			setProperty(si, 6, props.getComments());
			setProperty(si, 8, props.getLastModifiedBy());
			setProperty(si, 11, props.getLastPrinted());
			setProperty(si, 13, props.getModified());
			setProperty(si, 9, props.getRevision());
			setProperty(si, 3, props.getSubject());
			setProperty(si, 2, props.getTitle());

			oleFileSystem.addPropertySet("\u0005SummaryInformation", si);

			PropertySet dsi = PoiPropertySetWrapper.createDocumentSummaryInformation();
			setProperty(dsi, 2, props.getCategory());
			setProperty(dsi, 15, props.getCompany());
			setProperty(dsi, 14, props.getManager());
			setProperty(dsi, 10, props.getMMClips());
			oleFileSystem.addPropertySet("\u0005DocumentSummaryInformation", dsi);

			oleFileSystem.writeTo(oStream);

			if (oStream instanceof CustomOutputStream) {
				((CustomOutputStream) oStream).commit();
			}
		} catch (ConversionException e) {
			throw new ConversionException(3, "write error", e);
		} catch (IOException e) {
			if (oStream instanceof CustomOutputStream) {
				try {
					((CustomOutputStream) oStream).rollback();
				} catch (IOException e2) {
					throw new ConversionException(3, e.getMessage(), e);
				}
			}
			if (e instanceof CustomIOException) {
				throw new ConversionException(3, e.getMessage(), e);
			} else {
				throw new ConversionException(7, null, e);
			}
		} catch (Throwable t) {
			throw new ConversionException(3, "write error", t);
		} finally {
			try {
				oStream.close();
			} catch (IOException e) {
				throw new ConversionException(3, e.getMessage(), e);
			}
		}

		return true;
	}

	private void preProcessPivotAutoFilterShape() {
		pivotShapes = new Hashtable<Integer, List<CVHostControlShape>>();
		for (int i = 0; i < m_book.getSheetCount(); i++) {
			List<CVHostControlShape> shapes = new ArrayList<CVHostControlShape>();
			Sheet sheet = (Sheet) m_book.getSheet(i);

			PivotTableManager ptMgr = sheet.getPivotTableManager();
			for (int ptIndex = 0; ptIndex < ptMgr.size(); ptIndex++) {
				PivotTableModel pModel = ptMgr.getTableModel(ptIndex);

				if (pModel.pageAxis.getFieldCount() != 0) {
					CVRegion region = pModel.layoutManager.getEachPageAreaRegion();
					for (int cs = 0; cs < region.getRefCount(); cs++) {
						CVRange range = region.getRef(cs);
						CVHostControlShape shape = (CVHostControlShape) sheet.create(201, true, true);
						shape.setHostObj(new PivotButtonHost());

						CVRCBounds rcb = new CVRCBounds(range.getRow1(), 0, range.getCol2(), 0, range.getRow1() + 1, 0,
								range.getCol2() + 1, 0);
						CVShapeBounds bounds = new CVShapeBounds(rcb);
						shape.setBounds(bounds);
						sheet.getShapeList().add(shape);

						int objId = CVBaseFilterUtility.getObjectID(m_book, shape);

						PageAxis pageAxis = pModel.pageAxis;
						if (pageAxis.objIdList == null) {
							pageAxis.objIdList = new ArrayList<Integer>();
						}

						pageAxis.objIdList.add(objId);
						shapes.add(shape);
					}
				}
			}

			if (shapes.size() != 0) {
				pivotShapes.put(i, shapes);
			}
		}
	}

	private void postProcessPivotAutoFilterShape() {
		Set<Integer> keys = pivotShapes.keySet();
		for (Iterator<Integer> iter = keys.iterator(); iter.hasNext();) {
			int key = iter.next();
			CVSheet sheet = m_book.getSheet(key);
			List<CVHostControlShape> shapes = pivotShapes.get(key);
			for (CVHostControlShape shape : shapes) {
				sheet.getShapeList().remove(shape);
			}

			List<PivotTableModel> ptModelList = ((Sheet) sheet).getPivotTableManager().tableList;
			for (Iterator<PivotTableModel> it = ptModelList.iterator(); it.hasNext();) {
				PivotTableModel ptModel = it.next();
				ptModel.pageAxis.objIdList = null;
			}
		}
	}

	private void writePivotStreamBook() throws IOException {
		PivotCacheManager pcMgr = ((Book) m_book).getPivotCacheMgr();
		for (int i = 0; i < pcMgr.getSize(); i++) {
			PivotCache pivotCache = pcMgr.getPivotCache(i);

			PivotTableBookRecordWriter w = new PivotTableBookRecordWriter(this);
			int xtid = (i + 1);

			ICacheSource source = pivotCache.getCacheSource();

			w.x.writeHeader((short) 213);
			w.x.write((short) xtid);
			w.x.writeAll();

			int type = source.getType();
			w.x.writeHeader((short) 227);
			w.x.write((short) type);
			w.x.writeAll();

			switch (type) {
				case 1: {
					SheetSource ss = (SheetSource) source;
					w.writeDref(ss.dataSource);
					break;
				}
				case 2: {
					ExternalSource es = (ExternalSource) source;
					w.x.writeHeader((short) 220);
					w.x.writeShort(es.grbit);

					String[] params = es.params;
					String[] query = es.query;
					String[] webpost = es.webpost;
					String[] sqlsav = es.sqlsav;
					String[] odbcConn = es.odbcConn;

					w.x.writeShort(params == null ? 0 : params.length);
					w.x.writeShort(query == null ? 0 : query.length);
					w.x.writeShort(webpost == null ? 0 : webpost.length);
					w.x.writeShort(sqlsav == null ? 0 : sqlsav.length);
					w.x.writeShort(odbcConn == null ? 0 : odbcConn.length);
					w.x.writeAll();

					if (params != null && params.length != 0) {
						w.writeSxstrings(params);
					}

					if (query != null && query.length != 0) {
						w.writeSxstrings(query);
					}

					if (webpost != null && webpost.length != 0) {
						w.writeSxstrings(webpost);
					}

					if (sqlsav != null && sqlsav.length != 0) {
						w.writeSxstrings(sqlsav);
					}

					if (odbcConn != null && odbcConn.length != 0) {
						w.writeSxstrings(odbcConn);
					}
					break;
				}
				case 4: {
					ConsolidationSource cs = (ConsolidationSource) source;

					w.x.writeHeader((short) 208);

					List<IPivotDataSource> dsList = cs.dataSourceList;
					int tbrNum = dsList.size();

					w.x.writeShort(tbrNum);
					w.x.writeShort(tbrNum);
					w.x.writeShort(cs.option);

					w.x.writeAll();

					for (int j = 0; j < tbrNum; j++) {
						IPivotDataSource dataSource = dsList.get(j);
						w.writeDref(dataSource);
					}

					int[][] pageFieldIndexes = cs.pageFieldIndexes;
					for (int j = 0; j < pageFieldIndexes.length; j++) {
						int[] fields = pageFieldIndexes[j];

						w.x.writeHeader((short) 210);

						for (int k = 0; k < fields.length; k++) {
							w.x.writeShort(fields[k]);
						}

						w.x.writeAll();
					}

					String[][] labels = cs.pageFieldNames;
					for (int j = 0; j < labels.length; j++) {
						String[] pageFieldNames = labels[j];
						int num = pageFieldNames.length;

						w.x.writeHeader((short) 209);
						w.x.writeShort(num);
						w.x.writeAll();

						w.writeSxstrings(pageFieldNames);
					}
					break;
				}
				default:
					break;
			}

			w.x.writeHeader((short) 2148);
			w.x.writeInt(2148);
			w.x.writeByte(0x03);
			w.x.writeByte(0);
			w.x.writeInt(xtid);
			w.x.writeShort(0);
			w.x.writeAll();

			w.x.writeHeader((short) 2148);
			w.x.writeInt(2148);
			w.x.writeByte(0x03);
			w.x.writeByte(0x02);

			byte[] b = new byte[6];
			w.x.write(b, b.length);
			w.x.writeInt(-1);
			w.x.writeByte(2);
			w.x.writeByte(0);
			w.x.write(pivotCache.getCreatedOrRefreshedTime());
			w.x.writeShort(0);
			w.x.writeAll();

			w.x.writeHeader((short) 2148);
			w.x.writeInt(2148);
			w.x.writeByte(0x03);
			w.x.writeByte(-1);
			byte[] b2 = new byte[6];
			w.x.write(b2, b2.length);
			w.x.writeAll();
		}
	}

	private void writeSheets() throws IOException {
		int sheetCount = m_book.getSheetCount();

		for (int index = 0; index < sheetCount; index++) {
			CVSheet sheet = m_book.getSheet(index);

			m_nBOFRecordPos[index] = getOffsetPerRecord();

			if (sheet.getSheetType() != 2) {
				m_sheet = sheet;

				writeHeader((short) 2057);
				byte[] s = m_Biff7 ? DefaultData.SHEET_BOF_V5 : DefaultData.SHEET_BOF;
				write(s, s.length);
				writeAll();

				int first = m_sheet.getFirstRow();
				int last = m_sheet.getLastRow();
				if (last > 65535) {
					last = 65535;
				}
				int numofAll = last - first;
				int len = numofAll / 32 + 1;
				if (numofAll < 0) {
					len = 0;
				}

				appendRecordData();
				ByteArrayOutputStream srcData = new ByteArrayOutputStream();
				initOutputStream(srcData);

				int dbpos = srcData.size();

				// index record; the DBCELL offsets are filled in later by writeRows
				writeHeader((short) 523);
				write(0);
				if (m_Biff7) {
					write((short) first);
					write((short) last + 1);
				}
				write(first);
				write(last + 1);
				dbpos += m_nOffset;
				write(0);
				for (int i = 0; i < len; i++) {
					write(0);
				}
				writeAll();

				ByteArrayRoBinary recordData = (ByteArrayRoBinary) toRecordData();
				appendRecordData(recordData);
				currentSheetIndexArray = recordData.getInternalBytes();

				initOutputStream(session.createOutputStream());

				writeHeader((short) 13);
				write(m_book.getOptions().getAutomaticRecalc());
				writeAll();
				writeHeader((short) 12);
				write(m_book.getOptions().getMaxIterations());
				writeAll();
				writeHeader((short) 15);
				write((short) (m_book.getOptions().isR1C1ReferenceStyle() ? 0x0 : 0x1));
				writeAll();
				writeHeader((short) 17);
				write((short) (m_book.getOptions().isIteration() ? 0x1 : 0x0));
				writeAll();
				writeHeader((short) 16);
				write(m_book.getOptions().m_dMaxChange);
				writeAll();
				writeHeader((short) 95);
				write((short) (m_book.getOptions().isRecalcBeforeSave() ? 0x1 : 0x0));
				writeAll();
				writeHeader((short) 42);
				write((short) (m_sheet.getPrintInfo().isPrintHeader() ? 0x1 : 0x0));
				writeAll();
				writeHeader((short) 43);
				write((short) (m_sheet.getPrintInfo().isGrid() ? 0x1 : 0x0));
				writeAll();

				writeHeader((short) 130);
				write((short) 0x1);
				writeAll();

				writeHeader((short) 128);
				CVGuts guts = m_sheet.getGuts();
				write(guts.sizeRowGuts);
				write(guts.sizeColGuts);
				write(guts.maxRowOutlineLevel);
				write(guts.maxColOutlineLevel);
				writeAll();

				short sopt = 0;
				if (m_sheet.isDefaultUnSynced()) {
					sopt |= 0x1;
				}
				if (m_sheet.isDefaultZeroHeight()) {
					sopt |= 0x2;
				}
				writeHeader((short) 549);
				write(sopt);
				write(m_sheet.getDefaultRowHeight());
				writeAll();
				if (m_Biff7) {
					writeCountry();
				}

				writeHeader((short) 129);
				len = 0x0;
				CVWsBool WsBool = m_sheet.getWsBool();
				if (WsBool.showAutoBreaks) {
					len |= 0x1;
				}
				if (WsBool.dialogSheet) {
					len |= 0x10;
				}
				if (WsBool.applyStyles) {
					len |= 0x20;
				}
				if (WsBool.rowSumsBelow) {
					len |= 0x40;
				}
				if (WsBool.colSumsRight) {
					len |= 0x80;
				}
				if (m_sheet.getPrintInfo().isFitToPage()) {
					len |= 0x100;
				}
				if (WsBool.displayGuts) {
					len |= 0x600;
				}
				if (WsBool.aee) {
					len |= 0x4000;
				}
				if (WsBool.afe) {
					len |= 0x8000;
				}
				write((short) len);
				writeAll();

				writeHorizontalPageBreaks();

				writeVerticalPageBreaks();

				String strHead = new CVHFFilterParser(m_sheet, 0, false).unParseHF();
				writeHeader((short) 20);
				if (strHead != null) {
					writeUnicode(strHead, m_strFileEncoding, 2);
				}
				writeAll();

				String strFoot = new CVHFFilterParser(m_sheet, 1, false).unParseHF();
				writeHeader((short) 21);
				if (strFoot != null) {
					writeUnicode(strFoot, m_strFileEncoding, 2);
				}
				writeAll();

				writeHeader((short) 131);
				if (m_sheet.getPrintInfo().isHCenter()) {
					write((short) 0x1);
				} else {
					write((short) 0x0);
				}
				writeAll();
				writeHeader((short) 132);
				if (m_sheet.getPrintInfo().isVCenter()) {
					write((short) 0x1);
				} else {
					write((short) 0x0);
				}
				writeAll();

				if (sheet.getPrintInfo().isValidInfo()) {
					CVPrintInfo prt = m_sheet.getPrintInfo();

					writeHeader((short) 38);
					write(CVUnitConverter.pointtoIn(prt.getLeftMargin()));
					writeAll();

					prt = m_sheet.getPrintInfo();
					writeHeader((short) 39);
					write(CVUnitConverter.pointtoIn(prt.getRightMargin()));
					writeAll();

					prt = m_sheet.getPrintInfo();
					writeHeader((short) 40);
					write(CVUnitConverter.pointtoIn(prt.getTopMargin()));
					writeAll();

					prt = m_sheet.getPrintInfo();
					writeHeader((short) 41);
					write(CVUnitConverter.pointtoIn(prt.getBottomMargin()));
					writeAll();
				}

				writeHeader((short) 161);
				CVPrintInfo prt = sheet.getPrintInfo();
				int flags = 0;
				if (prt.isLeftToRight()) {
					flags += 0x1;
				}
				if (prt.isLandscape() == false) {
					flags += 0x2;
				}
				if (prt.isValidInfo() == false) {
					flags += 0x4;
				}
				if (prt.isNoColor()) {
					flags += 0x8;
				}
				if (prt.getPageStart() != 1) {
					flags += 0x80;
				}
				if (prt.isDraftQuality()) {
					flags += 0x10;
				}
				int memo = prt.getMemo();
				if (memo == 0x2000) {
					flags += 0x220;
				}
				if (memo == 0x1000) {
					flags += 0x20;
				}
				flags += prt.getError();

				double headerMargin = CVUnitConverter.pointtoIn(prt.getZeroBaseHeaderMargin());
				double footerMargin = CVUnitConverter.pointtoIn(prt.getZeroBaseFooterMargin());

				write(prt.getPaperIndex());
				write((short) prt.getScaleAdjustPercent());
				write(prt.getPageStart());
				write(prt.getFitWidth());
				write(prt.getFitHeight());
				write((short) flags);
				write(prt.getRes());
				write(prt.getVRes());
				write(headerMargin);
				write(footerMargin);
				write(prt.getCopies());
				writeAll();

				if (m_Biff7) {
					writeExternSheetNameForBiff7(sheet);
				}

				if (sheet.getProtection().isEnabled()) {
					writeHeader((short) 18);
					write((short) 0x1);
					writeAll();

					if (!sheet.getProtection().isPermission(2)) {
						writeHeader((short) 221);
						write((short) 0x1);
						writeAll();
					}
					if (!sheet.getProtection().isPermission(1)) {
						writeHeader((short) 99);
						write((short) 0x1);
						writeAll();
					}

					writePassword(sheet);
				}

				int offset4DBCellRecord = getOffsetPerRecord();

				writeHeader((short) 85);
				write((short) 0x8);
				writeAll();

				writeColInfo(sheet);

				writeAutoFilters();
				writeDimensions(sheet);
				writeRows(sheet, dbpos, offset4DBCellRecord);

				if (!this.m_Biff7) {
					writeMergeCell(sheet);
				}

				if (this.m_Biff7) {
					sheet.getShapeList().size();
				} else {
					writeMsoDrawing(sheet);
				}
				writeNote(sheet);
				writePivotStreamSheet((Sheet) sheet);

				sopt = 0x0;
				if (sheet.isShowFormulas()) {
					sopt |= 0x1;
				}
				if (sheet.isShowGridlines()) {
					sopt |= 0x2;
				}
				if (sheet.isShowRowColHdr()) {
					sopt |= 0x4;
				}
				if (sheet.isFrozen() && isFrozen(sheet)) {
					sopt |= 0x8;
				}
				if (sheet.isShowZeroValues()) {
					sopt |= 0x10;
				}
				if (sheet.isDefaultHdrRGB()) {
					sopt |= 0x20;
				}
				CVSheet.isArabic();
				if (sheet.isShowOutlineSymbols()) {
					sopt |= 0x80;
				}
				if (sheet.isFrozenNoSplit()) {
					sopt |= 0x100;
				}
				if (sheet.isSelectedTab()) {
					sopt |= 0x200;
				}
				if (sheet.isVisibleSheet()) {
					sopt |= 0x400;
				}
				if (sheet.isShowPageBreaks()) {
					sopt |= 0x800;
				}
				writeHeader((short) 574);
				write(sopt);
				write((short) sheet.getTopRow());
				write((short) sheet.getLeftCol());
				if (this.m_Biff7) {
					writeRGB(m_book.getPalette().getRGB(sheet.getGridColor()));
				} else {
					Palette palette = m_book.getPalette();
					int colorIdx = palette.getIndex(palette.getRGB(sheet.getGridColor()));
					write((int) com.tf.spreadsheet.filter.FormatManager.getSchemeIndex(colorIdx));
				}
				if (!m_Biff7) {
					float pageBreakRatio = m_sheet.getPageBreakZoomRatio();
					if (pageBreakRatio > 0) {
						write((short) (pageBreakRatio * 100));
					} else {
						write((short) 0x0);
					}

					float normalRatio = m_sheet.getNormalZoomRatio();
					if (normalRatio > 0) {
						write((short) (normalRatio * 100));
					} else {
						write((short) 0x0);
					}

					write(0);
				}
				writeAll();

				int xSplit = sheet.getX();
				int ySplit = sheet.getY();
				if (xSplit != 0 || ySplit != 0) {
					if (sheet.isFrozen()) {
						xSplit -= (xSplit == 0 ? 0 : sheet.getLeftCol());
						ySplit -= (ySplit == 0 ? 0 : sheet.getTopRow());
					}
					writeHeader((short) 65);
					write((short) xSplit);
					write((short) ySplit);

					write((short) sheet.getRowTop());
					write((short) sheet.getColLeft());

					if (xSplit != 0 && ySplit == 0) {
						write((short) 1);
					} else if (xSplit == 0 && ySplit != 0) {
						write((short) 2);
					} else {
						write((short) 0);
					}
					write(sheet.getActivePane());
					writeAll();
				}

				if (sheet.getZoomRatio() != 1) {
					writeHeader((short) 160);
					write((short) sheet.getZoomRecord().width);
					write((short) sheet.getZoomRecord().height);
					writeAll();
				}

				int a, b;
				CVSelection upd = sheet.getSelection();
				a = upd.getActiveRow();
				b = upd.getActiveCol();
				if (!isFrozen(sheet)) {
					writeSelection(3, upd, a, b, true);
				} else {
					short activePane = sheet.getActivePane();

					if (activePane == 3) {
						writeSelection(3, upd, a, b, upd.getRefCount() > 1);
					} else {
						CVSelection updTemp = sheet.getSelection().clone();
						updTemp.init(sheet.getTopRow(), sheet.getLeftCol());
						writeSelection(3, updTemp, sheet.getTopRow(), sheet.getLeftCol(), false);
					}

					if (sheet.getX() != 0) {
						if (activePane == 1) {
							writeSelection(1, upd, a, b, upd.getRefCount() > 1);
						} else {
							CVSelection updTemp = sheet.getSelection().clone();
							updTemp.init(sheet.getTopRow(), sheet.getColLeft());
							writeSelection(1, updTemp, sheet.getTopRow(), sheet.getColLeft(), false);
						}
					}

					if (sheet.getY() != 0) {
						if (activePane == 2) {
							writeSelection(2, upd, a, b, upd.getRefCount() > 1);
						} else {
							CVSelection updTemp = sheet.getSelection().clone();
							updTemp.init(sheet.getRowTop(), sheet.getLeftCol());
							writeSelection(2, updTemp, sheet.getRowTop(), sheet.getLeftCol(), false);
						}
					}

					if (sheet.getX() != 0 && sheet.getY() != 0) {
						if (activePane == 0) {
							writeSelection(0, upd, a, b, upd.getRefCount() > 1);
						} else {
							CVSelection updTemp = sheet.getSelection().clone();
							updTemp.init(sheet.getRowTop(), sheet.getColLeft());
							writeSelection(0, updTemp, sheet.getRowTop(), sheet.getColLeft(), false);
						}
					}
				}

				if (((Book) m_book).existVBAStorage()) {
					writeHeader((short) 442);
					String strTemp = ((Sheet) sheet).getCodeName();
					if (this.m_Biff7) {
						write((byte) strTemp.length());
						write(strTemp);
					} else {
						writeUnicode(strTemp, m_strFileEncoding, 2);
					}
					writeAll();
				}

				writeHeader((short) 153);
				write((short) (sheet.getColInfoMgr().getStandardColWidthInChars() * 256));
				writeAll();

				writeCondFmt(sheet);
				writeHyperlink(sheet);

				writeHeader((short) 2151);
				write((short) 2151);
				write((short) 0x0000);
				write(0L);
				write((short) 2);
				write((byte) 0x01);
				write(-1);
				write(sheet.getProtection().permissions);
				writeAll();

				int tabColorIndex = sheet.getTabColorIndex();
				if (tabColorIndex >= 0) {
					byte schemeIndex = com.tf.spreadsheet.filter.FormatManager.getSchemeIndex(tabColorIndex);
					writeHeader((short) 2146);
					write((short) 2146);
					skip(10, 0);
					write(20);
					write((int) schemeIndex);
					writeAll();
				}

				writeEof();
			} else {
				CalcChartDoc chartDoc = (CalcChartDoc) sheet.getChartDoc4ChartSheet();
				CVHostControlShape host = sheet.getChartShapeForChartSheet();
				m_sheet = sheet;
				writeChart(host, chartDoc);
				m_sheet = null;
			}

			currSheetIndex = index;
		}
	}

	private void writeWriteAccess() throws IOException {
		writeHeader((short) 92);
		write((short) 0x0);
		for (int i = 0; i < 110; i++) {
			write((byte) 0x20);
		}
		writeAll();
	}

	private void writeTabId() throws IOException {
		if (!this.m_Biff7) {
			writeHeader((short) 317);
			int sheetCount = m_book.getSheetCount();
			for (int i = 0; i < sheetCount; i++) {
				CVSheet sheet = m_book.getSheet(i);
				write((short) sheet.getTabIndex());
			}
			writeAll();
		}
	}

	private void writeName() throws IOException {
		CVNameMgr nameMgr = m_book.getNameMgr();
		byte[] b;
		int sheetIndex;

		if (this.m_Biff7) {
			FormulaExporterForExtern unparserForExternRef;
			unparserForExternRef = new FormulaExporterForExtern(m_book);

			for (int index = 0; index < nameMgr.size(); index++) {
				CVName name = nameMgr.get(index);
				unparserForExternRef.getExcelParsedFormat(name.getFormula());
			}

			ArrayList xtiList = unparserForExternRef.xtiList;

			int len = xtiList.size();
			if (len != 0) {
				writeExternCount(len);
			}

			for (int index = 0; index < len; index++) {
				int i = ((CVXTI) xtiList.get(index)).getIndexTabFirst();
				writeHeader((short) 23);
				if (i != 0xFFFF) {
					String sheetName = m_book.getSheet(i).getName();
					write((byte) sheetName.length());
					write((byte) 0x03);
					write(sheetName);
				} else {
					write((short) 0x0401);
				}
				writeAll();
			}
		}

		for (int index = 0; index < nameMgr.size(); index++) {
			CVName name = nameMgr.get(index);

			b = getBytes(name.m_strName);

			FormulaExporter unParser = new FormulaExporter(m_Biff7, m_book);
			byte[] formula = name.getFormula();
			if (formula != null) {
				if (m_Biff7) {
					unParser = new FormulaExporterForExtern(m_book);
				}
				formula = unParser.getExcelParsedFormat(formula);
			}

			byte[] rgce = new byte[0];
			int ccom = 0;
			if (formula != null) {
				rgce = new byte[formula.length - 2];
				System.arraycopy(formula, 2, rgce, 0, rgce.length);
				ccom = ((formula[1] & 0xFF) << 8) + (formula[0] & 0xFF);
			}
			sheetIndex = name.getSheetIndex() + 1;
			if (name.globalName) {
				sheetIndex = 0;
			}
			writeHeader((short) 24);
			write(name.m_sOption);
			write((byte) 0x0);
			write((byte) b.length);
			write((short) ccom);
			if (name.isBuiltin()) {
				write((short) 0x0);
			} else {
				write((short) sheetIndex);
			}
			write((short) sheetIndex);

			write((byte) 0x0);
			write((byte) 0x0);
			write((byte) 0x0);
			write((byte) 0x0);

			if (this.m_Biff7) {
				write(b, b.length);
			} else {
				CVEncodedUnicodeString strTemp = new CVEncodedUnicodeString(name.m_strName, null,
						-1, -1);
				write((byte) writeEncodedUnicode(strTemp, 1, false), 7);
			}
			write(rgce, rgce.length);
			writeAll();
		}
	}

	private void writeFont() throws IOException {
		CellFont tfont;
		int escape, style, len, charset;
		byte[] b;
		for (int i = 0; i < m_book.getCellFontMgr().getCount(); i++) {
			tfont = (CellFont) m_book.getCellFontMgr().get((short) i);
			b = getBytes(tfont.getName());
			escape = tfont.isSuper() ? 0x1 : tfont.isSub() ? 0x2 : 0x0;
			style = tfont.isItalic() ? 0x2 : 0x0;
			if (tfont.isStrike()) {
				style |= 0x8;
			}
			writeHeader((short) 49);
			write((short) (tfont.getSizeInt() * 20));
			write((short) style);
			write((short) (tfont.getFontColor() == 0 ? 0x7FFF
					: FormatManager.getPaletteIndex(tfont.getFontColor())));
			write((short) (tfont.isBold() ? 700 : 400));
			write((short) escape);
			write(tfont.getUnderline());
			write((byte) 0x0);
			charset = MSFontCharset.getFontCharsetID(tfont.getName());
			write((byte) charset);
			write((byte) 0);
			if (this.m_Biff7) {
				len = b.length;
				write((byte) len);
				write(b, b.length);
			} else {
				writeUnicode(tfont.getName(), m_strFileEncoding, 1);
			}
			writeAll();
		}
	}

	private void writeFormat() throws IOException {
		byte[] b;
		int index;
		for (int i = 0; i < DefaultData.FORMAT_INDEX.length; i++) {
			index = DefaultData.FORMAT_INDEX[i];
			Format format = (Format) m_book.m_FormatStrMgr.get((short) index);
			String formatStr = format.m_strFormat;
			if (formatStr.equals(InternalFormat.INTERNAL_FORMAT_STR[0])) {
				continue;
			}
			b = getBytes(formatStr);
			writeHeader((short) 1054);
			write((short) index);
			if (this.m_Biff7) {
				write((byte) b.length);
				write(b, b.length);
			} else {
				writeUnicode(formatStr, m_strFileEncoding, 2);
			}
			writeAll();
		}

		for (int i = 61; i < m_book.m_FormatStrMgr.getCount(); i++) {
			Format format = (Format) m_book.m_FormatStrMgr.get((short) i);
			if (format == null) {
				continue;
			}
			String formatStr = format.m_strFormat;
			if (formatStr == null || (this.m_Biff7 && i > 254)) {
				formatStr = InternalFormat.INTERNAL_FORMAT_STR[0];
			}
			if (formatStr != null) {
				b = getBytes(formatStr);
				writeHeader((short) 1054);
				write((short) i);
				if (this.m_Biff7) {
					write((byte) b.length);
					write(b, b.length);
				} else {
					writeUnicode(formatStr, m_strFileEncoding, 2);
				}
				writeAll();
			}
		}
	}

	private void writeStyle() throws IOException {
		for (int i = 0; i < DefaultData.STYLE_INFO.length; i++) {
			writeHeader((short) 659);
			byte[] data = DefaultData.STYLE_INFO[i];
			write(data, data.length);
			writeAll();
		}
	}

	private void writePalette() throws IOException {
		Palette pal = m_book.getPalette();
		if (this.m_Biff7 || pal.isModify()) {
			writeHeader((short) 146);
			write((short) 56);
			for (int i = 0; i < 56; i++) {
				writeRGB(pal.getRGB((byte) FormatConv.TO_CALC_COLOR_INDEX_MAP[i]));
			}
			writeAll();
		}
	}

	private void writeBoundSheet() throws IOException {
		appendRecordData();
		ByteArrayOutputStream srcData = new ByteArrayOutputStream();
		initOutputStream(srcData);

		int sheetCount = m_book.getSheetCount();
		m_nBOFRecordPos = new int[sheetCount];
		m_nBOUNDSHEETRecordPos = new int[sheetCount];

		for (int i = 0; i < sheetCount; i++) {
			m_nBOUNDSHEETRecordPos[i] = srcData.size();

			CVSheet sheet = m_book.getSheet(i);
			byte[] b = (getBytes(sheet.getName()));

			byte flag = (byte) (sheet.getSheetType() == 2 ? 0x02 : 0x00);
			int sheetState;
			if (sheet.getState() == 32) {
				sheetState = 0x1;
			} else if (sheet.getState() == 48) {
				sheetState = 0x2;
			} else {
				sheetState = 0x0;
			}

			writeHeader((short) 133);
			write(0);
			write((byte) sheetState);
			write(flag);
			if (this.m_Biff7) {
				write((byte) b.length);
				write(b, b.length);
			} else {
				writeUnicode(sheet.getName(), m_strFileEncoding, 1);
			}
			writeAll();

			if (sheet.getSheetDescription() != null) {
				String temp = sheet.getSheetDescription();
				writeHeader((short) 223);
				if (this.m_Biff7) {
					write((byte) temp.length());
					write(temp);
				} else {
					writeUnicode(temp, m_strFileEncoding, 2);
				}
				writeAll();
			}
		}

		ByteArrayRoBinary recordData = (ByteArrayRoBinary) toRecordData();
		appendRecordData(recordData);
		boundSheetArray = recordData.getInternalBytes();

		initOutputStream(session.createOutputStream());
	}

	private void writeBoundsSheetPos(byte[] bb) {
		int pos, boundPos, bytePos;
		for (int i = 0; i < m_book.getSheetCount(); i++) {
			pos = m_nBOFRecordPos[i];
			boundPos = m_nBOUNDSHEETRecordPos[i];
			bytePos = boundPos + 4;
			bb[bytePos++] = (byte) pos;
			bb[bytePos++] = (byte) (pos >> 8);
			bb[bytePos++] = (byte) (pos >> 16);
			bb[bytePos++] = (byte) (pos >> 24);
		}
	}

	private void writeSupBook() throws IOException {
		CVSupBookMgr supBookMgr = m_book.m_SupBookMgr;
		int len = supBookMgr.size();
		if (len > 0) {
			CVSupBook supBook;
			CcObj[] supBookArr = supBookMgr.getObjs();
			m_extNameExporter = new ExternFormulaExporter(m_Biff7, m_book);
			for (int i = 0; i < len; i++) {
				m_extNameExporter.supbookIndex = (short) i;
				supBook = (CVSupBook) supBookArr[i];
				writeHeader((short) 430);
				// an add-in reference counts one sheet, whatever its tab count
				write((short) (supBook.isAddInFunction() ? 1 : supBook.getTabCount()));
				if (supBook.isInternalReference()) {
					write((short) 1025);
				}
				if (supBook.isAddInFunction()) {
					write((short) 14849);
				}
				if (!supBook.isInternalReference() && !supBook.isAddInFunction()) {
					writeEncodedUnicode(supBook.getEncodedFileName(), 2, true);
					String[] tabNames = supBook.getTabNames();
					if (tabNames != null) {
						for (int j = 0; j < tabNames.length; j++) {
							writeUnicode(tabNames[j], m_strFileEncoding, 2);
						}
					}
				}
				writeAll();

				if (supBook.getSheetMap().size() != 0 || supBook.getCrnMap().size() != 0) {
					for (int j = 0; j < supBook.getTabCount(); j++) {
						if (supBook.getSheet(j, null) != null) {
							writeHeader((short) 89);
							ASheet crnSheet = supBook.getSheet(j, null);
							CrnRecordWriter crnWriter;
							if (crnSheet != null) {
								crnWriter = new CrnRecordWriter(m_strFileEncoding, false, session, m_book);

								int startRow = crnSheet.getFirstRow();
								int endRow = crnSheet.getLastRow();

								RowBlockContainer.CellSelector cellSelector = crnSheet.getCellSelector((byte) 60,
										startRow, crnSheet.getFirstCol(), endRow, crnSheet.getLastCol());

								ArrayList<Oper> oper = new ArrayList<Oper>();
								int row = -1;
								int numOfCellPerLine = 0;
								boolean first = true;

								int currCrnRowStart = -1;
								short crnColStart = -1;
								short crnColEnd = -1;
								while (cellSelector.hasNext()) {
									if (numOfCellPerLine == 0) {
										numOfCellPerLine = 1;
									}
									row = cellSelector.getRow();
									short currCol = (short) cellSelector.rowCellSelector.pos;
									ICell cell = cellSelector.rowCellSelector.next();

									if (first) {
										first = false;
										currCrnRowStart = row;
										crnColStart = currCol;
										crnColEnd = currCol;
									}

									int operType;
									Object data;
									if (cell.isTextCell()) {
										operType = 2;
										data = crnSheet.getCellTextData(row, currCol);
									} else if (cell.isLogicalCell()) {
										operType = 4;
										data = crnSheet.getCellData(row, currCol);
									} else if (cell.isErrorCell()) {
										operType = 16;
										data = new Integer(crnSheet.getCellErrorData(row, currCol));
									} else {
										operType = 1;
										data = crnSheet.getCellData(row, currCol);
									}

									if (row != currCrnRowStart) {
										crnWriter.writeCrn(crnColStart, crnColEnd, currCrnRowStart, oper);
										oper.clear();
										crnColEnd = currCol;
									} else if (crnColStart + 1 < currCol) {
										crnWriter.writeCrn(crnColStart, crnColEnd, row, oper);
										oper.clear();
										crnColEnd = currCol;
									}

									oper.add(new Oper(operType, data));

									currCrnRowStart = row;
									crnColStart = currCol;
								}

								if (numOfCellPerLine != 0) {
									crnWriter.writeCrn(crnColStart, crnColEnd, row, oper);
								}
								oper.clear();
							} else {
								crnWriter = null;
							}
							if (crnWriter.crnCount > 0) {
								write((short) crnWriter.crnCount);
								if (!this.m_Biff7) {
									write((short) j);
								}
								writeAll();
								crnWriter.flush();
								RoBinary recordData = crnWriter.getRecordData();
								InputStream recordDataInputStream = recordData.createInputStream();
								IoUtil.copy(recordDataInputStream, getOutputStream());
								recordDataInputStream.close();
								recordData.close();
							} else {
								write((short) 0);
								write((short) j);
								writeAll();
							}
						}
					}
				}

				CVExternNameMgr mgr = null;
				if (supBook.isAddInFunction()) {
					mgr = m_book.m_AddinMgr;
				} else if (supBook.isVbaFunction()) {
					mgr = m_book.m_VbaMgr;
				} else {
					if (supBook.getExternTabMgr() != null) {
						mgr = supBook.getExternTabMgr();
					}
				}
				writeExternName(mgr);
			}
		}
	}

	private void writeExternName(CcObjMgr externTabMgr) throws IOException {
		int mgrSize = externTabMgr.getCount();
		if (mgrSize > 0) {
			byte[] formula;
			int i;
			CcObj[] arr = externTabMgr.getObjs();
			for (i = 0; i < mgrSize; i++) {
				CVExternName externName = (CVExternName) arr[i];
				formula = m_extNameExporter.getExcelParsedFormat(externName.getFormula());
				writeHeader((short) 35);
				write(externName.getOption());
				if (externName.isOle()) {
					write(externName.getOle2StorageName());
					writeUnicode(externName.getLinkName(), m_strFileEncoding, 1);
				} else {
					write(0);
					writeUnicode(externName.getName(), m_strFileEncoding, 1);
					if (formula != null) {
						write(formula, formula.length);
					} else {
						write((short) 0);
					}
				}
				writeAll();
			}
		}
	}

	private void writeExternSheetNameForBiff7(CVSheet sheet) throws IOException {
		m_unparserForExtern = new FormulaExporterForExtern(m_book);

		int startRow;
		int endRow;
		short startCol;
		short endCol;
		int col;

		startRow = sheet.getFirstRow();
		endRow = sheet.getLastRow();
		for (int row = startRow; row < endRow + 1; row++) {
			if (sheet.get(row) == null) {
				continue;
			}
			CVRow xlsrow = sheet.get(row);
			startCol = xlsrow.getFirstCol();
			endCol = xlsrow.getLastCol();
			for (col = startCol; col < endCol + 1; col++) {
				if (xlsrow.get(col) == null) {
					continue;
				}
				ICell cell = xlsrow.get(col);
				boolean isBlank = sheet.isCellBlank(row, col);
				if (sheet.isCellFormula(row, col) && !isBlank) {
					byte[] formula = ((FormulaCell) cell).getFormula();
					m_unparserForExtern.getExcelParsedFormat(formula);
				}
			}
		}

		ArrayList tabNameList = m_unparserForExtern.tabNameList;
		ArrayList addinList = m_unparserForExtern.addinList;
		ArrayList vbaFunctionList = m_unparserForExtern.vbaList;
		ArrayList xtiList = m_unparserForExtern.xtiList;

		int externCount = 0;
		if (xtiList.size() != 0) {
			externCount = xtiList.size();
		}
		writeExternCount(externCount);

		for (int i = 0; i < xtiList.size(); i++) {
			int supBookIndex = ((CVXTI) xtiList.get(i)).getIndexSupBook();
			CVSupBook supBook = (CVSupBook) m_book.m_SupBookMgr.get(supBookIndex);

			if (supBook.isAddInFunction()) {
				writeHeader((short) 23);
				write((short) 14849);
				writeAll();
				for (int j = 0; j < addinList.size(); j++) {
					String addinName = (String) addinList.get(j);
					writeHeader((short) 35);
					skip(6, 0);
					write((byte) addinName.length());
					write(addinName);
					skip(2, 0);
					writeAll();
				}
			} else if (((CVXTI) xtiList.get(i)).getIndexTabFirst() == 65534) {
				if (supBook.isVbaFunction() == false) {
					writeExternalReference("Sheet1", supBook);
				}
				writeHeader((short) 23);
				CVEncodedUnicodeString strExtFileName = supBook.getEncodedFileName();
				String strFileName = strExtFileName.getText();
				int enc = strExtFileName.getEncoding();
				int enc2 = strExtFileName.getEncodingControl();
				int extLength = strFileName.length();
				if (enc != -1) {
					extLength++;
				}
				if (enc2 != -1) {
					extLength++;
				}
				write((byte) extLength);
				if (enc != -1) {
					write((byte) enc);
				}
				if (enc2 != -1) {
					write((byte) enc2);
				}
				write(strFileName);
				writeAll();
				ArrayList formulaList;
				if (supBook.isVbaFunction() == true) {
					formulaList = vbaFunctionList;
				} else {
					formulaList = tabNameList;
				}

				for (int j = 0; j < formulaList.size(); j++) {
					String tabName = (String) formulaList.get(j);
					writeHeader((short) 35);
					skip(6, 0);
					write((byte) tabName.length());
					write(tabName);
					skip(2, 0);
					writeAll();
				}
			} else if (supBook.isInternalReference()) {
				writeHeader((short) 23);
				String internalRefName = m_book.getSheet(((CVXTI) xtiList.get(i)).getIndexTabFirst())
						.getName();
				write((byte) internalRefName.length());
				write((byte) 3);
				write(internalRefName);
				writeAll();
			} else {
				writeExternalReference(supBook.getTabNames()[((CVXTI) xtiList.get(i)).getIndexTabFirst()], supBook);
			}
		}
	}

	private void writeExternalReference(String sheetName, CVSupBook supBook) throws ConversionException {
		int j;
		int length;
		writeHeader((short) 23);
		CVEncodedUnicodeString encString = supBook.getEncodedFileName();
		String strFileName = encString.getText();
		int enc = encString.getEncoding();
		int enc2 = encString.getEncodingControl();
		length = strFileName.length() + 2;
		if (enc != -1) {
			length++;
		}
		if (enc2 != -1) {
			length++;
		}
		length += sheetName.length();
		write((byte) length);
		if (enc != -1) {
			write((byte) enc);
		}
		if (enc2 != -1) {
			write((byte) enc2);
		}

		int firstIndex;
		int secondIndex;
		firstIndex = 0;
		secondIndex = 0;

		for (j = 0; j < strFileName.length(); j++) {
			char chs = strFileName.charAt(j);
			if (chs == '\u0003') {
				firstIndex = j;
			}
			if (chs == '.') {
				secondIndex = j + 3;
			}
		}

		for (j = 0; j < strFileName.length(); j++) {
			char chs = strFileName.charAt(j);
			byte b = (byte) chs;
			m_bBuf[m_nOffset++] = b;
			if (j == firstIndex) {
				m_bBuf[m_nOffset++] = (byte) 0x5B;
			}
			if (j == secondIndex) {
				m_bBuf[m_nOffset++] = (byte) 0x5D;
			}
		}

		write(sheetName);
		writeAll();
	}

	private void writeExternSheetForBiff8() throws IOException {
		CVXTIMgr xtiMgr = m_book.m_xtiMgr;
		int xtiSize = xtiMgr.size();
		if (xtiSize > 0) {
			CVXTI xti;
			CcObj[] xtiArr = xtiMgr.getObjs();
			writeHeader((short) 23);
			write((short) xtiSize);
			for (int i = 0; i < xtiSize; i++) {
				xti = (CVXTI) xtiArr[i];
				write((short) xti.getIndexSupBook());
				write((short) xti.getIndexTabFirst());
				write((short) xti.getIndexTabLast());
			}
			writeAll();
		}
	}

	private void writeExternCount(int count) throws IOException {
		writeHeader((short) 22);
		write((short) count);
		writeAll();
	}

	private void writeSst() throws IOException {
		int i, j;

		final int MAX_ITEM_COUNT_OF_BLOCK = 8;

		int count;

		int[] datas;

		CVSharedStringTable sstTable = m_book.m_SharedStringTable;
		count = sstTable.getCount();

		final int MAX_SST_SIZE_PER_CONTINUE = 8220;

		int maxCountOfContinueReocrd = (count - 1) / MAX_ITEM_COUNT_OF_BLOCK + 1;
		if (count == 0) {
			maxCountOfContinueReocrd = 0;
		}

		CcObj[] sstArr = sstTable.getObjs();
		int currItemIndex = 0;

		int recordDataOffset = getOffsetPerRecord();
		writeHeader((short) 252);
		write(count);
		write(count);
		datas = new int[maxCountOfContinueReocrd];

		for (i = 0; i < maxCountOfContinueReocrd; i++) {
			datas[i] = m_nOffset;
			for (j = 0; j < MAX_ITEM_COUNT_OF_BLOCK && currItemIndex < count; j++, currItemIndex++) {
				writeUnicode((CVUnicodeString) sstArr[currItemIndex], m_strFileEncoding, 2);
			}
		}

		writeAll();
		writeHeader((short) 255);
		write((short) 8);
		for (i = 0; i < datas.length; i++) {
			if (m_nOffset > MAX_SST_SIZE_PER_CONTINUE) {
				writeAll();
				writeHeader((short) 60);
			}
			write(datas[i] + recordDataOffset);
			write(datas[i]);
		}
		writeAll();
	}

	public final void writeBytesWithContinue(short rt, byte[] rgb) throws IOException {
		int MAX_SIZE_PER_CONTINUE = 8224;

		short continueID = 60;

		int length = rgb.length;

		writeHeader((short) 181);
		if (length > MAX_SIZE_PER_CONTINUE) {
			write(rgb, 0, MAX_SIZE_PER_CONTINUE);
			writeAll();
			int i;
			for (i = MAX_SIZE_PER_CONTINUE; length - i > MAX_SIZE_PER_CONTINUE; i = i
					+ MAX_SIZE_PER_CONTINUE) {
				writeHeader(continueID);
				write(rgb, i, MAX_SIZE_PER_CONTINUE);
				writeAll();
			}
			writeHeader(continueID);
			write(rgb, i, length - i);
		} else {
			write(rgb, rgb.length);
		}
		writeAll();
	}

	private void writeBytesWithContinue(short rt, RoBinary content) throws IOException {
		int MAX_SIZE_PER_CONTINUE = 8224;

		int length = content.getSize();

		writeHeader(rt);

		InputStream contentInputStream = content.createInputStream();

		if (length > MAX_SIZE_PER_CONTINUE) {
			byte[] b = new byte[MAX_SIZE_PER_CONTINUE];
			contentInputStream.read(b);
			write(b, b.length);

			writeAll();
			int i;
			for (i = MAX_SIZE_PER_CONTINUE; length - i > MAX_SIZE_PER_CONTINUE; i = i
					+ MAX_SIZE_PER_CONTINUE) {
				writeHeader((short) 60);
				contentInputStream.read(b);
				write(b, b.length);
				writeAll();
			}
			writeHeader((short) 60);
			contentInputStream.read(b, 0, length - i);
			write(b, length - i);
		} else {
			byte[] b = new byte[length];
			contentInputStream.read(b);
			write(b, b.length);
		}
		writeAll();
		contentInputStream.close();
	}

	@Override
	public final void writeContinue(int size) throws IOException {
		if (m_nOffset + size > m_bBuf.length) {
			writeAll();
			writeHeader((short) 60);
		}
	}

	private void writeEof() throws IOException {
		writeHeader((short) 10);
		writeAll();
	}

	private void writeHorizontalPageBreaks() throws IOException {
		CVPageBreaks hpb = m_sheet.getHPageBreaks();
		int pageNum = hpb.getBreakCount();
		if (pageNum == 0) {
			return;
		}

		CVPageBreak temp;
		List<CVPageBreak> list;
		int i;

		writeHeader((short) 27);
		write((short) pageNum);
		list = hpb.getPageBreaks();
		for (i = 0; i < pageNum; i++) {
			temp = list.get(i);
			write((short) temp.getIndex());
			write((short) temp.getStart());
			write((short) temp.getEnd());
		}
		writeAll();
	}

	private void writeVerticalPageBreaks() throws IOException {
		CVPageBreaks vpb = m_sheet.getVPageBreaks();
		int pageNum = vpb.getBreakCount();
		if (pageNum == 0) {
			return;
		}

		CVPageBreak temp;
		List<CVPageBreak> list;
		int i;

		writeHeader((short) 26);
		write((short) pageNum);
		list = vpb.getPageBreaks();
		for (i = 0; i < pageNum; i++) {
			temp = list.get(i);
			write((short) temp.getIndex());
			write((short) temp.getStart());
			write((short) temp.getEnd());
		}
		writeAll();
	}

	private void writePassword(CVSheet sheet) throws IOException {
		CVSheetProtection prot = sheet.getProtection();
		if (prot.isEnabled() == true && prot.isPassword == true) {
			int pw;
			try {
				pw = Integer.parseInt(sheet.getProtection().password);
				writeHeader((short) 19);
				write((short) pw);
				writeAll();
			} catch (NumberFormatException e) {
				TFLog.trace(TFLog.Category.CALC, "sheet protection password is not numeric");
			}
		}
	}

	private void writeCountry() throws IOException {
		writeHeader((short) 140);
		write(m_book.behaviorLocaleCode);
		write(m_book.regionLocaleCode);
		writeAll();
	}

	private void writeDimensions(CVSheet sheet) throws IOException {
		int rw1, rw2;
		short co1, co2;

		rw1 = sheet.getFirstRow();
		rw2 = sheet.getLastRowBy(65535);
		writeHeader((short) 512);
		if (this.m_Biff7) {
			write((short) rw1);
			write((short) (rw2 + 1));
		} else {
			write(rw1);
			write(rw2 + 1);
		}
		co1 = -1;
		co2 = (rw2 - rw1 <= 0) ? (short) 0 : (short) 255;
		for (int r = rw1; r < rw2 + 1; r++) {
			if (sheet.get(r) == null) {
				continue;
			}
			CVRow row = sheet.get(r);
			short startCol = row.getFirstCol();
			short endCol = row.getLastCol();
			if (startCol < co2) {
				co2 = startCol;
			}
			if (endCol > co1) {
				co1 = endCol;
			}
		}
		co1 = co1 <= 255 ? co1 : (short) 255;
		write(co2);
		write((short) (co1 + 1));
		write((short) 0x0);
		writeAll();
	}

	private static boolean isCf(int type) {
		return type == 0 || type == 1;
	}

	private CondFmtTypeResult findCondFmtType(List<ConditionalFormattingRule> rules) {
		CondFmtTypeResult result = new CondFmtTypeResult();
		ConditionalFormattingRule rule;
		for (int i = 0; i < rules.size(); i++) {
			rule = rules.get(i);
			// type: 0 = none yet, 1 = CF only, 2 = CF12 only, 3 = both
			if (isCf(rule.getType())) {
				result.count++;
				if (result.type == 0) {
					result.type = 1;
				} else if (result.type != 1) {
					result.type = 3;
				}
			} else {
				if (result.type == 0) {
					result.type = 2;
				} else if (result.type != 2) {
					result.type = 3;
				}
			}

			if (!result.toughRecalc && rule.isToughRecalc()) {
				result.toughRecalc = true;
			}
		}

		if (result.type != 3) {
			result.count = rules.size();
		}

		return result;
	}

	final class CondFmtTypeResult {
		byte type;
		int count;
		int cfCount;
		boolean toughRecalc;
		int id;
		int regionIndex;
	}

	private void writeCondFmt(CVSheet sheet) throws IOException {
		ConditionalFormattingRuleMgr mgr = sheet.getConditionalFormattingRuleManager();
		if (mgr.ruleSize() == 0) {
			return;
		}

		Map<Integer, Integer> priorityMap = mgr.getReversePriorityMapForExport();

		ArrayList results = new ArrayList();

		List rules = new ArrayList<ConditionalFormattingRule>();
		CondFmtTypeResult result;

		for (int index = 0, regionId = 0; index < mgr.regionSize(); index++) {
			rules = mgr.getRulesForExport(index, rules);

			if (rules.size() <= 0) {
				rules.clear();
				continue;
			}

			result = findCondFmtType(rules);
			regionId++;
			result.id = regionId;
			result.regionIndex = index;

			results.add(result);

			writeCondFmt(result);

			if (result.type == 1) {
				for (int i = 0; i < rules.size(); i++) {
					if (result.cfCount == 3) {
						break;
					}

					writeCf((ConditionalFormattingRule) rules.get(i));
					result.cfCount++;
				}
			} else if (result.type == 3) {
				for (int i = 0; i < rules.size(); i++) {
					ConditionalFormattingRule rule = (ConditionalFormattingRule) rules.get(i);
					if (isCf(rule.getType())) {
						if (result.cfCount == 3) {
							break;
						}

						writeCf(rule);
						result.cfCount++;
					}
				}
			} else {
				for (int i = 0; i < rules.size(); i++) {
					writeCf12((ConditionalFormattingRule) rules.get(i), priorityMap);
				}
			}

			rules.clear();
		}

		for (int index = 0; index < results.size(); index++) {
			result = (CondFmtTypeResult) results.get(index);

			if (result.type == 1) {
				rules = mgr.getRulesForExport(result.regionIndex, rules);

				for (int i = 0, len = Math.min(rules.size(), 3); i < len; i++) {
					writeCfex((ConditionalFormattingRule) rules.get(i), result, i, priorityMap);
				}

				if (rules.size() > 3) {
					for (int i = 3; i < rules.size(); i++) {
						writeCfex12((ConditionalFormattingRule) rules.get(i), result, priorityMap);
					}
				}

				rules.clear();
			} else if (result.type == 3) {
				rules = mgr.getRulesForExport(result.regionIndex, rules);
				int cfexIndex = 0;
				for (int i = 0; i < rules.size(); i++) {
					ConditionalFormattingRule rule = (ConditionalFormattingRule) rules.get(i);
					if (isCf(rule.getType()) && result.cfCount != 0) {
						writeCfex(rule, result, cfexIndex, priorityMap);
						result.cfCount--;
						cfexIndex++;
					} else {
						writeCfex12(rule, result, priorityMap);
					}
				}

				rules.clear();
			}
		}
	}

	final byte[] convertCfFormaula(byte[] formula) {
		byte[] rgce;
		if (formula == null) {
			rgce = null;
		} else {
			byte[] fnak = formulaExporter.getExcelParsedFormat(formula);
			rgce = new byte[fnak.length - 2];
			System.arraycopy(fnak, 2, rgce, 0, fnak.length - 2);
		}
		return rgce;
	}

	private void writeCf(ConditionalFormattingRule rule) throws IOException {
		writeHeader((short) 433);
		write((byte) (rule.getType() + 1));
		if (rule.getType() == 0) {
			write((byte) (rule.getOperator() + 1));
		} else {
			write((byte) rule.getOperator());
		}

		byte[] firstFormula = convertCfFormaula(rule.getFirstFormula());
		byte[] secondFormula = convertCfFormaula(rule.getSecondFormula());

		if (firstFormula != null) {
			write((short) firstFormula.length);
		} else {
			write((short) 0);
		}

		if (secondFormula != null) {
			write((short) secondFormula.length);
		} else {
			write((short) 0);
		}

		DifferentialCellFormat cellFormat = null;
		if (rule.handleCellFormat()) {
			ConditionalCellFormattingRule cCRule = (ConditionalCellFormattingRule) rule;
			if (cCRule.getDifferentialCellFormatIndex() >= 0) {
				cellFormat = (DifferentialCellFormat) m_book.differentialCellFormatMgr.get(cCRule
						.getDifferentialCellFormatIndex());
			}
		}

		if (dxfnRecord == null) {
			dxfnRecord = new DXFNWriteRecord(this);
		}
		dxfnRecord.write(cellFormat);

		if (firstFormula != null) {
			write(firstFormula, firstFormula.length);
		}

		if (secondFormula != null) {
			write(secondFormula, secondFormula.length);
		}

		writeAll();
	}

	private void writeCf12(ConditionalFormattingRule rule, Map<Integer, Integer> priorityMap)
			throws IOException {
		writeHeader((short) 2170);
		RecordUtil.writeFutureRecord(this, 2170, 0, null);

		write((byte) (rule.getType() + 1));
		if (rule.getType() == 0) {
			write((byte) (rule.getOperator() + 1));
		} else {
			write((byte) rule.getOperator());
		}

		byte[] firstFormula = convertCfFormaula(rule.getFirstFormula());
		byte[] secondFormula = convertCfFormaula(rule.getSecondFormula());
		byte[] thirdFormula = convertCfFormaula(rule.getThirdFormula());

		if (firstFormula != null) {
			write((short) firstFormula.length);
		} else {
			write((short) 0);
		}

		if (secondFormula != null) {
			write((short) secondFormula.length);
		} else {
			write((short) 0);
		}

		DifferentialCellFormat cellFormat = null;
		if (rule.handleCellFormat()) {
			ConditionalCellFormattingRule cCRule = (ConditionalCellFormattingRule) rule;
			if (cCRule.getDifferentialCellFormatIndex() >= 0) {
				cellFormat = (DifferentialCellFormat) m_book.differentialCellFormatMgr.get(cCRule
						.getDifferentialCellFormatIndex());
			}
		}
		getDXFN12Record().write(cellFormat);

		if (firstFormula != null) {
			write(firstFormula, firstFormula.length);
		}

		if (secondFormula != null) {
			write(secondFormula, secondFormula.length);
		}

		if (thirdFormula != null && (rule.getType() == 2 || rule.getType() == 3 || rule.getType() == 5)) {
			write((short) thirdFormula.length);
			write(thirdFormula, thirdFormula.length);
		} else {
			write((short) 0);
		}

		int flag = 0;
		if (rule.isActive()) {
			flag = 0x01;
		}
		if (rule.stopIfTrue()) {
			flag |= 0x02;
		}
		write((byte) flag);
		write(priorityMap.get(rule.getPriority()).shortValue());
		write((short) rule.getTemplateType());
		writeCfTemplateParams(rule);

		if (rule.getType() == 2) {
			GradientRule gradient = (GradientRule) rule;
			skip(3, 0);
			write((byte) gradient.getInterpSize());
			write((byte) gradient.getGradientSize());
			write((byte) ((gradient.isClamp() ? 1 : 0) | (gradient.isBackground() ? 2 : 0)));

			GradientRule.GradientInterpRuleItem interp;
			for (int i = 0; i < gradient.getInterpSize(); i++) {
				interp = gradient.getInterp(i);
				RecordUtil.writeCFValueObject(this, interp.valueObject);

				write(interp.domain);
			}

			GradientRule.GradientRuleItem grRItem;
			for (int i = 0; i < gradient.getGradientSize(); i++) {
				grRItem = gradient.getGradient(i);
				write(grRItem.controlPoint);
				RecordUtil.writeCFColor(this, grRItem.color);
			}
		} else if (rule.getType() == 3) {
			DatabarRule databar = (DatabarRule) rule;
			skip(3, 0);
			write((byte) ((databar.isRightToLeft() ? 1 : 0) | (databar.isShowValue() ? 0x2 : 0)));
			write((byte) databar.getMinPercent());
			write((byte) databar.getMaxPercent());
			RecordUtil.writeCFColor(this, databar.getColor());
			RecordUtil.writeCFValueObject(this, databar.getValueObject1());
			RecordUtil.writeCFValueObject(this, databar.getValueObject2());
		} else if (rule.getType() == 4) {
			FilterRule filter = (FilterRule) rule;
			write(Short.valueOf(filter.getFilterType()).shortValue());
			skip(1, 0);
			write((byte) ((filter.isTop() ? 1 : 0) | (filter.isPercent() ? 0x2 : 0)));
			write((short) filter.getCount());
		} else if (rule.getType() == 5) {
			MultiStateRule multi = (MultiStateRule) rule;
			skip(3, 0);
			write((byte) multi.size());
			write((byte) multi.getIconSet());
			write((byte) ((multi.isIconOnly() ? 1 : 0) | (multi.isReserved() ? 0x4 : 0)));

			MultiStateRule.MultiStateItem msRItem;
			for (int i = 0; i < multi.size(); i++) {
				msRItem = multi.get(i);

				RecordUtil.writeCFValueObject(this, msRItem.valueObject);

				write((byte) (msRItem.evaluateEqual ? 1 : 0));

				skip(4, 0);
			}
		}

		writeAll();
	}

	private void writeCfTemplateParams(ConditionalFormattingRule rule) {
		write((byte) 16);

		switch (rule.getTemplateType()) {
			case 5: {
				CFRuleFilterTemplateParams filterParams = (CFRuleFilterTemplateParams) rule
						.getTemplateParams();
				write((byte) ((filterParams.top ? 1 : 0) | (filterParams.percent ? 0x2 : 0)));
				write((short) filterParams.count);

				skip(13, 0);
				break;
			}
			case 8: {
				CFRuleTextTemplateParams params = (CFRuleTextTemplateParams) rule.getTemplateParams();
				write((short) params.method);

				skip(14, 0);
				break;
			}
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24: {
				CFRuleDateTemplateParams datePeriodParams = (CFRuleDateTemplateParams) rule
						.getTemplateParams();
				write((short) datePeriodParams.dateComparisonType);

				skip(14, 0);
				break;
			}
			case 25:
			case 26:
			case 29:
			case 30: {
				CFRuleAveragesTemplateParams averagesParams = (CFRuleAveragesTemplateParams) rule
						.getTemplateParams();
				write((short) averagesParams.divisionMethod);

				skip(14, 0);
				break;
			}
			default:
				skip(16, 0);
				break;
		}
	}

	private void writeCfex(ConditionalFormattingRule rule, CondFmtTypeResult result, int cfIndex,
			Map<Integer, Integer> priorityMap) throws IOException {
		writeHeader((short) 2171);
		RecordUtil.writeFutureRecord(this, 2171, 0, null);

		write(0);
		write((short) result.id);
		write((short) cfIndex);
		write((byte) (rule.getType() == 0 ? rule.getOperator() + 1 : 0));
		write((byte) rule.getTemplateType());
		write(priorityMap.get(rule.getPriority()).shortValue());

		int flag = 0;
		if (rule.isActive()) {
			flag = 0x01;
		}
		if (rule.stopIfTrue()) {
			flag |= 0x02;
		}
		write((byte) flag);

		DifferentialCellFormat format = null;
		if (rule.handleCellFormat()) {
			ConditionalCellFormattingRule cCRule = (ConditionalCellFormattingRule) rule;
			if (cCRule.getDifferentialCellFormatIndex() >= 0) {
				format = (DifferentialCellFormat) m_book.differentialCellFormatMgr.get(cCRule
						.getDifferentialCellFormatIndex());
			}
		}

		if (format == null || format.size() <= 0 || format.extSize() <= 0) {
			write((byte) 0);
		} else {
			write((byte) 1);
			getDXFN12Record().write(format);
		}

		writeCfTemplateParams(rule);

		writeAll();
	}

	private void writeCfex12(ConditionalFormattingRule rule, CondFmtTypeResult result,
			Map<Integer, Integer> priorityMap) throws IOException {
		writeHeader((short) 2171);
		RecordUtil.writeFutureRecord(this, 2171, 0, null);

		write(1);
		write((short) result.id);
		writeAll();

		writeCf12(rule, priorityMap);
	}

	private void writeCondFmt(CondFmtTypeResult result) throws IOException {
		CVRegion region = m_sheet.getConditionalFormattingRuleManager().getRegion(result.regionIndex);
		CVRange union = CVRangeUtil.getUnifiedRange(region.getRefs());

		if (result.type == 1 || result.type == 3) {
			writeHeader((short) 432);
		} else {
			writeHeader((short) 2169);
			RecordUtil.writeFutureRecord(this, 2169, 0, union);
		}

		write((short) Math.min(result.count, 3));
		write((short) ((result.toughRecalc ? 1 : 0) | (result.id << 1)));

		write((short) union.getRow1());
		write((short) union.getRow2());
		write((short) union.getCol1());
		write((short) union.getCol2());

		CVRange[] ranges = region.getRefs();
		write((short) ranges.length);
		for (int i = 0, len = ranges.length; i < len; i++) {
			write((short) ranges[i].getRow1());
			write((short) ranges[i].getRow2());
			write((short) ranges[i].getCol1());
			write((short) ranges[i].getCol2());
		}

		writeAll();
	}

	private void writeHyperlink(CVSheet sheet) throws IOException {
		CVRange range;
		CVHyperlinkMgr hlinkMgr = sheet.getHyperlinkMgr();
		for (int i = 0; i < hlinkMgr.size(); i++) {
			CVHyperlink hlink = hlinkMgr.get(i);
			writeHeader((short) 440);
			range = hlink.getRange();
			write((short) range.getRow1());
			write((short) range.getRow2());
			write((short) range.getCol1());
			write((short) range.getCol2());
			byte[] tempArr = CVHyperlink.STDLINK_ID;
			write(tempArr, tempArr.length);
			write(CVHyperlink.UNKNOWN_VALUE_1);
			write(hlink.getOption());

			String temp = hlink.getDescription();
			if (hlink.isExistDescription()) {
				int length = temp.length();
				write(length + 1);
				writeText(temp, true);

				write((short) 0);
			}
			temp = hlink.getTargetFrame();
			if (hlink.isExistTargetFrame()) {
				int length = temp.length();
				write(length + 1);
				writeText(temp, true);
				write((short) 0);
			}

			if (hlink.isExistUNCPath()) {
				temp = hlink.getUNCString();
				int length = temp.length();
				write(length + 1);
				writeText(temp, true);
				write((short) 0);
			} else if (hlink.isURLNotLocal()) {
				tempArr = CVHyperlink.URL_ID;
				write(tempArr, tempArr.length);
				temp = hlink.getURLString();
				int length = temp.length();
				write((length + 1) * 2);
				writeText(temp, true);
				write((short) 0);
			} else if (hlink.isExistTextMark()) {
				temp = hlink.getTextMark();
				int length = temp.length();
				write(length + 1);
				writeText(temp, true);
				write((short) 0);
			} else {
				temp = hlink.getShortFilePath();
				if ((temp != null) && (temp.length() > 0)) {
					tempArr = CVHyperlink.FILE_ID;
					write(tempArr, tempArr.length);
					write((short) hlink.getCountOfDirLevel());
					byte[] dst;

					try {
						dst = temp.getBytes(TFCharset.getApplicationJavaCharsetName());
					} catch (UnsupportedEncodingException e) {
						dst = temp.getBytes();
					}

					int shortFilePathLength = dst.length;
					write(shortFilePathLength + 1);
					write(dst, shortFilePathLength);
					write((byte) 0);
					tempArr = CVHyperlink.UNKNOWN_VALUE_2;
					write(tempArr, tempArr.length);
				}
				if (hlink.getExtendFilePath() != null) {
					temp = hlink.getExtendFilePath();
					int buffLen = 6 + (temp.length() * 2);
					write(buffLen);
					if (buffLen != 0) {
						write(temp.length() * 2);
						write((short) 3);
						writeText(temp, true);
					}
				}
			}
			writeAll();

			if ((hlink.getScreenTip() != null) && (!hlink.getScreenTip().equals(""))) {
				writeHeader((short) 2048);
				write((short) 0x800);
				range = hlink.getRange();
				write((short) range.getRow1());
				write((short) range.getRow2());
				write((short) range.getCol1());
				write((short) range.getCol2());
				writeText(hlink.getScreenTip(), true);
				write((short) 0);
				writeAll();
			}
		}
	}

	private void writeAutoFilters() throws IOException {
		CVAutoFilterManager manager = m_sheet.getAutoFilterManager();
		if (manager == null || manager.getRange() == null) {
			return;
		}
		CVRange range = manager.getRange();
		int size = manager.size();
		if (manager.isActive()) {
			writeHeader((short) 155);
			writeAll();
		}
		writeHeader((short) 157);
		write((short) size);
		writeAll();
		for (int i = 0; i < size; i++) {
			CVAutoFilter autoFilter = manager.get(i);
			CVRange mergeRange = m_sheet.getMergedCells().getMergeRange(range.getRow1(),
					range.getCol1() + i);
			if (mergeRange != null) {
				if (autoFilter.isActiveIgnoreVisiblity()) {
					writeAutoFilter(i, autoFilter);
				}
				i += mergeRange.getColCount() - 1;
			} else if (autoFilter.isActive()) {
				writeAutoFilter(i, autoFilter);
			}
		}
	}

	private void writeAutoFilter(int colIndex, CVAutoFilter autoFilter) throws IOException {
		writeHeader((short) 158);
		write((short) colIndex);
		short grbit = 0;
		if (autoFilter.isAndJoin()) {
			grbit |= 0x3;
		}
		CVFilterCondition condition1 = autoFilter.getFirstCondition();
		CVFilterCondition condition2 = autoFilter.getSecondCondition();
		if (condition1 != null && condition1.isSimpleEquality()) {
			grbit |= 0x4;
		}
		if (condition2 != null && condition2.isSimpleEquality()) {
			grbit |= 0x8;
		}
		CVTop10Options data = autoFilter.getTop10Options();
		if (data != null) {
			grbit |= 0x10;
			if (data.isTopOrder()) {
				grbit |= 0x20;
			}
			if (data.isPercentage()) {
				grbit |= 0x40;
			}
			grbit |= data.getItemCount() << 7;
		}
		write(grbit);
		writeCondition(condition1);
		writeCondition(condition2);
		if (condition1 != null && condition1.getOperand() != null
				&& ((FilterItem) condition1.getOperand()).getContent() instanceof String) {
			writeUnicode((String) ((FilterItem) condition1.getOperand()).getContent(),
					m_strFileEncoding, 0);
		}
		if (condition2 != null && condition2.getOperand() != null
				&& ((FilterItem) condition2.getOperand()).getContent() instanceof String) {
			writeUnicode((String) ((FilterItem) condition2.getOperand()).getContent(),
					m_strFileEncoding, 0);
		}
		writeAll();
	}

	private void writeCondition(CVFilterCondition condition) {
		if (condition == null) {
			skip(10, 0);
		} else {
			Object operand = condition.getOperand();
			if (operand instanceof FilterItem) {
				operand = ((FilterItem) operand).getContent();
			}
			byte operator = condition.getOperator();
			if (operand instanceof Number) {
				write((byte) 4);
				write(operator);
				write(((Number) operand).doubleValue());
			} else if (operand instanceof String) {
				write((byte) 6);
				write(operator);
				skip(4, 0);
				write((byte) ((String) operand).length());
				skip(3, 0);
			} else if (operand instanceof Boolean) {
				write((byte) 8);
				write(operator);
				write((byte) 0x0);
				write((byte) (((Boolean) operand).booleanValue() ? 1 : 0));
				skip(6, 0);
			} else if (operand instanceof IErr) {
				write((byte) 8);
				write(operator);
				write((byte) 0x1);
				write(((IErr) operand).getValue());
				skip(6, 0);
			} else if (operand == CVFilterCondition.DOPER_ALL_BLANKS) {
				write((byte) 12);
				write(operator);
				skip(8, 0);
			} else if (operand == CVFilterCondition.DOPER_ALL_NON_BLANKS) {
				write((byte) 14);
				write(operator);
				skip(8, 0);
			}
		}
	}

	private void writeColInfo(CVSheet sheet) throws IOException {
		int i, j, last;
		CVColInfo info;
		short sopt;
		final int MAX_COL = 0x00FF;
		i = Math.min(sheet.getColInfoMgr().getFirstCol(), MAX_COL);
		j = Math.min(sheet.getColInfoMgr().getLastCol(), MAX_COL);
		while (i < j + 1) {
			if (sheet.getColInfoMgr().getColInfo(i) != null) {
				info = sheet.getColInfoMgr().getColInfo(i);
				last = Math.min(info.getLastIndex(), MAX_COL);
				sopt = (short) (info.getOutlineLevel() << 8);
				if (info.isHidden()) {
					sopt |= 0x1;
				}
				if (info.isResized()) {
					sopt |= 0x2;
				}
				if (info.isFitToData()) {
					sopt |= 0x4;
				}
				if (info.isCollapsed()) {
					sopt |= 0x1000;
				}
				writeHeader((short) 125);
				write((short) i);
				write((short) last);
				write((short) (info.getSizeIgnoreHidden() * 256 / sheet.getColInfoMgr()
						.getAverageCharWidth() + 0.5));
				write(FormatManager.getXf(info.getCellFormatIndex()));
				write(sopt);
				write((byte) 0x0);
				writeAll();
			} else {
				last = i;
			}
			i = last + 1;
		}
	}

	private int[] tempCellsOffset = new int[32];
	private int tempCellsOffsetCount = 0;
	private int[] tempColFirstLast = new int[2];

	private void writeRows(CVSheet sheet, int posi, int dbCellPos) throws IOException {
		int firstRow = Math.min(sheet.getFirstRow(), 0xFFFF);
		int lastRow = Math.min(sheet.getLastRow(), 0xFFFF);
		int dbcellLength = (lastRow - firstRow) / 32 + 1;
		if (lastRow == -1) {
			dbcellLength = 0;
		}
		int m = firstRow + 31;
		CVRow[] rb = new CVRow[32];
		int[] datas = new int[dbcellLength];

		for (int i = 0; i < dbcellLength; i++) {
			int k = 0;
			for (int j = firstRow; j <= m; j++) {
				rb[k] = sheet.get(j);
				k++;
			}

			int rowPos = getOffsetPerRecord();
			int dataOff = 0;
			int[] colFirstLast = null;
			boolean isNeedInit = true;

			k = 0;
			for (int j = firstRow; j <= m; j++) {
				if (rb[k] != null) {
					CVRow row = rb[k];
					short dif = (short) row.getOutlineLevel();

					if (row.isCollapsed()) {
						dif |= 0x10;
					}
					if (row.isHidden() || row.getSize() == 0) {
						dif |= 0x20;
					}
					if (row.isUnSync()) {
						dif |= 0x40;
					}
					if (row.isFormatted()) {
						dif |= 0x80;
					}
					writeHeader((short) 520);
					write((short) j);
					// the column span is computed once per 16-row group and reused
					if (j != firstRow && j % 16 != 0 && colFirstLast != null) {
						colFirstLast = tempColFirstLast;
					} else {
						short xleft = 255;
						short xright = -1;
						int first = (j / 16) * 16;
						int last = first + 15;
						for (int i2 = first; i2 <= last; i2++) {
							CVRow ts;
							if (i2 - firstRow >= 0 && i2 - firstRow < rb.length) {
								ts = rb[i2 - firstRow];
							} else {
								ts = sheet.get(i2);
							}
							if (ts != null) {
								short startCol = ts.getFirstCol();
								short endCol = ts.getLastCol();
								if (startCol < xleft) {
									xleft = startCol;
								}
								if (endCol > xright) {
									xright = endCol;
								}
							}
						}
						if (xright > 255) {
							xright = 255;
						}
						colFirstLast = tempColFirstLast;
						colFirstLast[0] = xleft;
						colFirstLast[1] = xright;
					}
					write((short) colFirstLast[0]);
					write((short) (colFirstLast[1] + 1));

					write(row.getSizeIgnoreHidden());
					write((short) 0);
					write((short) 0);
					write((short) (dif | 0x100));
					write(FormatManager.getXf(row.getCellFormatIndex()));
					writeAll();

					if (isNeedInit) {
						isNeedInit = false;
						dataOff = getOffsetPerRecord();
					}
				}
				k++;
			}

			int[] a = tempCellsOffset;
			int cellRowCount = 0;

			k = 0;
			for (int j = firstRow; j < m + 1; j++, k++) {
				if (rb[k] != null) {
					a[cellRowCount++] = getOffsetPerRecord();
					CVRow prevRow = rb[k];

					int col1 = Math.min(prevRow.getFirstCol(), 255);
					int col2 = Math.min(prevRow.getLastCol(), 255);

					for (int jj = col1; jj < col2 + 1; jj++) {
						if (prevRow.get(jj) != null) {
							ICell colTemp = prevRow.get(jj);

							boolean bIgnore = true;
							if (colTemp.isFormulaCell() && !colTemp.isBlankCell()) {
								Sheet curSheet = (Sheet) sheet;
								FormulaCell formulaCell = (FormulaCell) colTemp;
								FormulaExporter unparserForForm = new FormulaExporter(m_Biff7, m_book);
								long result = formulaCell.getResult();
								writeHeader((short) 6);
								write((short) j);
								write((short) jj);
								write(FormatManager.getXf(formulaCell.getCellFormatIndex()));
								write(result);
								write((short) formulaCell.getOption());
								write(0);
								if (this.m_Biff7) {
									unparserForForm = m_unparserForExtern;
								}

								byte[] formula = unparserForForm.getExcelParsedFormat(formulaCell.getFormula());
								if (formula != null) {
									write(formula, formula.length);
									writeAll();

									if (formulaCell.isSharedFormula()) {
										AbstractFormula cell = curSheet.getSharedFormulaManager()
												.isTopLeftFormulaCell(formulaCell);
										if (cell != null) {
											SharedFormula shForm = (SharedFormula) cell;
											CVRange range = shForm.getRange();
											int rv1 = range.getRow1();
											int rv2 = range.getRow2();
											int cv1 = range.getCol1();
											int cv2 = range.getCol2();
											byte[] sharedFormula = new FormulaExporter(m_Biff7, m_book)
													.getExcelParsedFormat(shForm.getFormula());
											writeHeader((short) 1212);
											write((short) rv1);
											write((short) rv2);
											write((byte) cv1);
											write((byte) cv2);
											write((short) 0x0);
											write(sharedFormula, sharedFormula.length);
											writeAll();
										}
									} else {
										AbstractFormula cell = curSheet.getArrayFormulaManager()
												.isTopLeftFormulaCell(formulaCell);
										if (cell != null) {
											CVArrayFormula arr = (CVArrayFormula) cell;
											CVRange range = arr.getRange();
											int rv1 = range.getRow1();
											int rv2 = range.getRow2();
											int cv1 = range.getCol1();
											int cv2 = range.getCol2();
											byte opt = arr.getOption();
											byte[] arrayFormula = new FormulaExporter(m_Biff7, m_book)
													.getExcelParsedFormat(arr.getFormula());
											writeHeader((short) 545);
											write((short) rv1);
											write((short) rv2);
											write((byte) cv1);
											write((byte) cv2);
											write((short) opt);
											write(0);
											write(arrayFormula, arrayFormula.length);
											writeAll();
										}
									}

									if (formulaCell.getType() == 2 && formulaCell.getResultString() != null) {
										final String strInfo = formulaCell.getResultString();
										writeHeader((short) 519);
										if (this.m_Biff7) {
											byte[] b2 = getBytes(strInfo);
											write((short) b2.length);
											write(b2, b2.length);
										} else {
											writeUnicode(strInfo, m_strFileEncoding, 2);
										}
										writeAll();
									}
									bIgnore = false;
								} else {
									bIgnore = true;
								}
							}

							if (bIgnore) {
								if (colTemp.isTextCell()) {
									if (this.m_Biff7) {
										String textContent = colTemp.getCellTextData(m_book);
										final Strun[] struns = m_book
												.getStruns(colTemp.getSharedStringTableIndexData());
										if (textContent.startsWith("'")) {
											textContent = textContent.substring(1);
										}
										byte[] b = getBytes(textContent);

										writeHeader(struns != null ? (short) 214 : (short) 516);
										write((short) j);
										write((short) jj);
										write(FormatManager.getXf(sheet
												.getCellFormatIndex(j, jj, prevRow, colTemp)));

										write((short) (b.length > 0xFF ? 0xFF : b.length));
										write(b, b.length > 0xFF ? 0xFF : b.length);
										if (struns != null) {
											CVEncodedString strEn = new CVEncodedString(textContent,
													m_strFileEncoding);

											write((byte) struns.length);
											for (int s = 0; s < struns.length; s++) {
												short startIndex = struns[s].m_sRunStart;
												short fontIndex = struns[s].m_sFontIndex;
												if (startIndex < 0) {
													throw new IllegalArgumentException(
															"negative character position");
												}
												int charCount = 0;
												for (int k2 = 0; k2 < startIndex; k2++) {
													charCount += strEn.nativeBytes[k2].length;
												}
												write((byte) charCount);
												writeFontIndex(fontIndex, 1);
											}
										}
										writeAll();
									} else {
										writeHeader((short) 253);
										write((short) j);
										write((short) jj);
										write(FormatManager.getXf(sheet
												.getCellFormatIndex(j, jj, prevRow, colTemp)));
										write(colTemp.getSharedStringTableIndexData());
										writeAll();
									}
								} else if (colTemp.isNumericCell()) {
									jj = writeNumericCell(j, jj, prevRow, colTemp);
								} else if (!colTemp.isErrorCell() && !colTemp.isLogicalCell()) {
									if (!colTemp.isEmptyCell() && colTemp.isBlankCell()) {
										jj = writeCleanCell(j, jj, prevRow, colTemp);
									}
								} else {
									writeHeader((short) 517);
									write((short) j);
									write((short) jj);
									write(FormatManager.getXf(sheet
											.getCellFormatIndex(j, jj, prevRow, colTemp)));
									if (colTemp.isErrorCell()) {
										write(colTemp.getCellErrorData());
										write(1);
									} else {
										write(colTemp.getCellLogicalData());
										write(0);
									}
									writeAll();
								}
							}
						}
					}
				}
			}

			tempCellsOffsetCount = cellRowCount;
			datas[i] = getOffsetPerRecord();
			writeDbcell(rowPos, dataOff);
			firstRow += 32;
			m = firstRow + 31;
		}

		// patch the index record with the first row offset and the DBCELL offsets
		byte[] indexArray = currentSheetIndexArray;
		int dif = posi;
		indexArray[dif++] = (byte) dbCellPos;
		indexArray[dif++] = (byte) (dbCellPos >> 8);
		indexArray[dif++] = (byte) (dbCellPos >> 16);
		indexArray[dif++] = (byte) (dbCellPos >> 24);
		for (int p = 0; p < dbcellLength; p++) {
			indexArray[dif++] = (byte) datas[p];
			indexArray[dif++] = (byte) (datas[p] >> 8);
			indexArray[dif++] = (byte) (datas[p] >> 16);
			indexArray[dif++] = (byte) (datas[p] >> 24);
		}
	}

	private void writeDbcell(int rowPos, int dataOff) throws IOException {
		int npos;
		int firstRecord;
		int[] a = tempCellsOffset;
		npos = getOffsetPerRecord();
		writeHeader((short) 215);
		write(npos - rowPos);
		for (int k = 0; k < tempCellsOffsetCount; k++) {
			if (k == 0) {
				firstRecord = a[0] - dataOff;
				write((short) firstRecord);
			} else {
				firstRecord = a[k] - a[k - 1];
				write((short) firstRecord);
			}
		}
		writeAll();
	}

	private Object getCellValue(ICell cell) {
		return (cell.isTextCell() ? cell.getCellTextData(m_book) : (Object) new Double(cell.getCellDoubleData()));
	}

	private int writeNumericCell(int row, int col, CVRow prevRow, ICell colTemp) throws IOException {
		ICell nextCell = prevRow.get(col + 1);
		int[] rk = new int[1];

		if (isRK(getCellValue(colTemp), rk)) {
			int rkRaw = rk[0];

			if (isMultipleCell(colTemp, nextCell) && nextCell.isNumericCell() && isRK(getCellValue(nextCell), rk)) {
				writeHeader((short) 189);
				write((short) row);
				write((short) col);
				write(FormatManager.getXf(colTemp.getCellFormatIndex()));
				write(rkRaw);
				write(FormatManager.getXf(nextCell.getCellFormatIndex()));
				write(rk[0]);

				col++;
				ICell prevCell = nextCell;
				nextCell = prevRow.get(col + 1);

				while (isMultipleCell(prevCell, nextCell) && nextCell.isNumericCell()
						&& isRK(getCellValue(nextCell), rk)) {
					write(FormatManager.getXf(nextCell.getCellFormatIndex()));
					write(rk[0]);

					col++;
					ICell followingCell = prevRow.get(col + 1);
					if (col == 255) {
						break;
					}
					prevCell = nextCell;
					nextCell = followingCell;
				}

				write((short) col);
			} else {
				writeHeader((short) 638);
				write((short) row);
				write((short) col);
				write(FormatManager.getXf(colTemp.getCellFormatIndex()));
				write(rkRaw);
			}
		} else {
			double value = (Double) getCellValue(colTemp);
			writeHeader((short) 515);
			write((short) row);
			write((short) col);
			write(FormatManager.getXf(colTemp.getCellFormatIndex()));
			write((value == (int) value) ? (int) value : value);
		}
		writeAll();

		return col;
	}

	private int writeCleanCell(int row, int col, CVRow prevRow, ICell colTemp) throws IOException {
		ICell nextCell = prevRow.get(col + 1);
		if (isMultipleCell(colTemp, nextCell) && !nextCell.isEmptyCell() && colTemp.isBlankCell()) {
			writeHeader((short) 190);
			write((short) row);
			write((short) col);

			write(FormatManager.getXf(colTemp.getCellFormatIndex()));
			write(FormatManager.getXf(nextCell.getCellFormatIndex()));

			col++;
			ICell prevCell = nextCell;
			nextCell = prevRow.get(col + 1);

			while (isMultipleCell(prevCell, nextCell) && !nextCell.isEmptyCell()
					&& prevCell.isBlankCell()) {
				write(FormatManager.getXf(nextCell.getCellFormatIndex()));

				col++;
				ICell followingCell = prevRow.get(col + 1);
				if (col == 255) {
					break;
				}
				prevCell = nextCell;
				nextCell = followingCell;
			}
			write((short) col);
		} else {
			writeHeader((short) 513);
			write((short) row);
			write((short) col);
			write(FormatManager.getXf(colTemp.getCellFormatIndex()));
		}
		writeAll();

		return col;
	}

	private void writeNote(CVSheet sheet) throws IOException {
		Iterator<CVComment> cs = sheet.getCommentMgr().getAllComments();
		byte[] b;
		int len;
		while (cs.hasNext()) {
			CVComment cm = cs.next();
			writeHeader((short) 28);
			writeShort(cm.row);
			writeShort(cm.col);
			if (this.m_Biff7) {
				b = getBytes(cm.author);
				len = b.length;
				writeShort(len);
				write(b, b.length);
			} else {
				writeShort(cm.doNotHide ? 0x2 : 0x0);
				writeShort(cm.objID);
				writeUnicode(cm.author, m_strFileEncoding, 2);
				writeByte(0x0);
			}
			writeAll();
		}
	}

	private void writePivotStreamSheet(Sheet sheet) throws IOException {
		List<PivotTableModel> list = sheet.getPivotTableManager().tableList;

		PivotTableSheetRecordWriter w = new PivotTableSheetRecordWriter(this);
		for (int i = 0; i < list.size(); i++) {
			PivotTableModel model = list.get(i);

			w.x.writeHeader((short) 176);

			IPivotLayoutManager layoutManager = model.layoutManager;
			CVRange pivotTableAreaExceptPage = layoutManager.getPivotTableAreaExceptPage();

			w.x.writeShort(pivotTableAreaExceptPage.getRow1());
			w.x.writeShort(pivotTableAreaExceptPage.getRow2());
			w.x.writeShort(pivotTableAreaExceptPage.getCol1());
			w.x.writeShort(pivotTableAreaExceptPage.getCol2());

			CVRange dataArea = layoutManager.getDataArea();
			RowAxis rowAxis = model.rowAxis;
			ColAxis colAxis = model.colAxis;

			int pos;
			if (colAxis.getFieldCount() != 0) {
				pos = layoutManager.getColAxisArea().getRow1() + 1;
			} else if (rowAxis.getFieldCount() != 0) {
				pos = layoutManager.getRowAxisArea().getRow1() + 1;
			} else {
				pos = layoutManager.getDataArea().getRow1();
			}

			w.x.writeShort(pos);
			w.x.writeShort(dataArea.getRow1());
			w.x.writeShort(dataArea.getCol1());

			XlsWriter xlsWriter = w.x;
			PivotCache cache = model.cache;
			PivotCacheManager pcMgr = ((Book) w.x.m_book).getPivotCacheMgr();
			int id = -1;
			for (int j = 0; j < pcMgr.getSize(); j++) {
				PivotCache pc = pcMgr.getPivotCache(j);
				if (pc.equals(cache)) {
					id = j;
					break;
				}
			}
			xlsWriter.writeShort(id);

			w.x.writeShort(0);
			w.x.writeShort(model.dataFieldContainerAxis);
			w.x.writeShort(-1);

			w.x.writeShort(model.getPivotFieldSize());
			w.x.writeShort(rowAxis.getFieldCount());
			w.x.writeShort(colAxis.getFieldCount());
			w.x.writeShort(model.pageAxis.getFieldCount());
			w.x.writeShort(model.dataFieldContainer.dataFields.size());

			w.x.writeShort(rowAxis.getLineItemList().size());
			w.x.writeShort(colAxis.getLineItemList().size());

			w.x.writeShort(model.tableOption.option1);
			w.x.writeShort(1);

			String viewName = model.pivotTableName;
			String dpName = model.getDataFieldContainerName();
			w.x.writeShort(viewName.length());
			w.x.writeShort(dpName.length());

			w.x.writeEncodedUnicode(new CVEncodedUnicodeString(viewName, null, -1, -1), 0, false);
			w.x.writeEncodedUnicode(new CVEncodedUnicodeString(dpName, null, -1, -1), 0, false);

			w.x.writeAll();

			for (int j = 0; j < model.getPivotFieldSize(); j++) {
				PivotField pivotField = model.getPivotField(j);
				pivotField.state = 0;
			}
			w.updateState(model.pageAxis.getFieldIndexList(), (byte) 0, model);
			w.updateState(model.rowAxis.getFieldIndexList(), (byte) 1, model);
			w.updateState(model.colAxis.getFieldIndexList(), (byte) 2, model);
			w.updateState(model.dataFieldContainer.getFieldIndexList(), (byte) 3, model);

			for (int j = 0; j < model.getPivotFieldSize(); j++) {
				PivotField pivotField = model.getPivotField(j);
				w.x.writeHeader((short) 177);
				w.x.writeShort(pivotField.state);

				int count = pivotField.getSubtotalItems().length;
				w.x.writeShort(count);
				w.x.writeShort(pivotField.subtotalOption);

				List<PivotFieldItem> items = pivotField.fieldItems;
				int length = (items == null) ? 0 : items.size();

				if (length != 0) {
					length += pivotField.getSubtotalItems().length;
				}
				w.x.writeShort(length);
				String fieldName = pivotField.fieldName;
				if (fieldName == null) {
					w.x.writeShort(-1);
				} else {
					w.x.writeShort(fieldName.length());
					w.x.writeEncodedUnicode(new CVEncodedUnicodeString(fieldName, null, -1, -1), 0, false);
				}
				w.x.writeAll();

				if (pivotField.getFieldItemSize() > 0) {
					for (int k = 0; k < pivotField.getFieldItemSize(); k++) {
						PivotFieldItem item = pivotField.getFieldItem(k);

						w.x.writeHeader((short) 178);
						w.x.writeShort(item.getType());
						w.x.writeShort(item.getOption());
						w.x.writeShort(item.getCacheIndex());

						String name = item.getName();
						if (name == null) {
							w.x.writeShort(-1);
						} else {
							w.x.writeShort(name.length());
							w.x.writeEncodedUnicode(new CVEncodedUnicodeString(name, null, -1, -1), 0, false);
						}
						w.x.writeAll();
					}

					byte[] subtotalItems = pivotField.getSubtotalItems();
					for (int l = 0; l < subtotalItems.length; l++) {
						w.x.writeHeader((short) 178);
						w.x.writeShort(subtotalItems[l]);
						w.x.writeShort(0);
						w.x.writeShort(-1);
						w.x.writeShort(-1);

						w.x.writeAll();
					}
				}

				w.x.writeHeader((short) 256);
				w.x.writeShort(pivotField.option1);
				w.x.writeByte((short) pivotField.option2);
				w.x.writeByte(pivotField.autoShowCount);
				w.x.writeShort(pivotField.dataItemIndexForSort);
				w.x.writeShort(pivotField.dataItemIndexForAutoShow);
				w.x.writeShort(pivotField.numberFormatIndex);
				String customSubtotalName = pivotField.customSubtotalName;
				if (customSubtotalName == null) {
					w.x.writeShort(-1);
				} else {
					w.x.writeShort(customSubtotalName.length());
				}
				w.x.writeInt(0);
				w.x.writeInt(0);

				if (customSubtotalName != null) {
					w.x.writeEncodedUnicode(new CVEncodedUnicodeString(customSubtotalName, null, -1, -1), 0, false);
				}
				w.x.writeAll();
			}

			RowAxis rAxis = model.rowAxis;
			ColAxis cAxis = model.colAxis;

			w.writeSxivd(rAxis);
			w.writeSxivd(cAxis);

			if (model.pageAxis.getFieldCount() != 0) {
				PageAxis pAxis = model.pageAxis;
				w.x.writeHeader((short) 182);

				List<Integer> btnIdList = pAxis.objIdList;

				for (int j = 0; j < pAxis.getFieldCount(); j++) {
					int index = pAxis.getFieldIndex(j);
					int selectedItemIndex = pAxis.getItemIndex(index);
					int btnId = btnIdList.get(j).intValue();

					w.x.writeShort(index);
					w.x.writeShort(selectedItemIndex);
					w.x.writeShort(btnId);
				}

				w.x.writeAll();
			}

			for (DataField dataField : model.dataFieldContainer.dataFields) {
				w.x.writeHeader((short) 197);
				w.x.writeShort(dataField.getFieldId());
				w.x.writeShort(dataField.getAggregationFunction());
				w.x.writeShort(dataField.getDisplayFormat());
				w.x.writeShort(dataField.getDisplayFormatFieldId());
				w.x.writeShort(dataField.getDisplayFormatFieldItemId());
				w.x.writeShort(dataField.getNumFmtId());

				String name = dataField.getName();
				if (name == null) {
					w.x.writeShort(-1);
				} else {
					w.x.writeShort(name.length());
					w.x.writeEncodedUnicode(new CVEncodedUnicodeString(name, null, -1, -1), 0, false);
				}
				w.x.writeAll();
			}

			w.writeSxli(rAxis, rAxis.getLineItemList());
			w.writeSxli(cAxis, cAxis.getLineItemList());

			PivotTableOption tableOption = model.tableOption;
			String errStr = tableOption.errorString;
			String empStr = tableOption.emptyString;
			String tagStr = tableOption.tagString;
			String psStr = tableOption.pageFieldStyleString;
			String tsStr = tableOption.tableStyleString;
			String vsStr = tableOption.vacateStyleString;

			w.x.writeHeader((short) 241);
			w.x.writeShort(0);
			w.x.writeShort(errStr == null ? -1 : errStr.length());
			w.x.writeShort(empStr == null ? -1 : empStr.length());
			w.x.writeShort(tagStr == null ? -1 : tagStr.length());
			w.x.writeShort(0);

			IPivotLayoutManager layout = model.layoutManager;
			w.x.writeShort(layout.getCrowPage());
			w.x.writeShort(layout.getCcolPage());

			w.x.writeShort(tableOption.option2);
			w.x.writeShort(tableOption.option3);

			w.x.writeShort(psStr == null ? -1 : psStr.length());
			w.x.writeShort(tsStr == null ? -1 : tsStr.length());
			w.x.writeShort(vsStr == null ? -1 : vsStr.length());

			if (errStr != null) {
				w.x.writeEncodedUnicode(new CVEncodedUnicodeString(errStr, null, -1, -1), 0, false);
			}

			if (empStr != null) {
				w.x.writeEncodedUnicode(new CVEncodedUnicodeString(empStr, null, -1, -1), 0, false);
			}

			if (tagStr != null) {
				w.x.writeEncodedUnicode(new CVEncodedUnicodeString(tagStr, null, -1, -1), 0, false);
			}

			if (psStr != null) {
				w.x.writeEncodedUnicode(new CVEncodedUnicodeString(psStr, null, -1, -1), 0, false);
			}

			if (tsStr != null) {
				w.x.writeEncodedUnicode(new CVEncodedUnicodeString(tsStr, null, -1, -1), 0, false);
			}

			if (vsStr != null) {
				w.x.writeEncodedUnicode(new CVEncodedUnicodeString(vsStr, null, -1, -1), 0, false);
			}

			w.x.writeAll();

			w.x.writeHeader((short) 2050);
			w.x.writeShort(2050);
			w.x.writeShort(0);
			w.x.writeShort(1);
			PivotCache modelCache = model.cache;
			int cacheFlags = (modelCache.isEnableRefresh() ? 1 : 0) | (modelCache.isInvalid() ? 2 : 0);
			w.x.writeShort(cacheFlags);
			w.x.writeInt(2);
			w.x.writeByte(2);
			w.x.writeByte(0);
			w.x.writeByte(16);
			w.x.writeByte(0);

			String caption = model.pivotTableName;
			w.x.writeShort(caption.length());
			w.x.writeEncodedUnicode(new CVEncodedUnicodeString(caption, null, -1, -1), 0, false);
			w.x.writeShort(0);
			w.x.writeAll();

			ICacheSource clearSource = model.cache.getCacheSource();
			if (clearSource.getType() == 2) {
				ExternalSource externalSource = (ExternalSource) clearSource;
				short cnError = 2;
				short cnSql = 2;

				w.x.writeHeader((short) 2051);
				w.x.writeShort(2051);
				w.x.writeShort(0);
				w.x.writeShort((byte) (externalSource.grbit & 7));
				w.x.writeInt(128 * 1024);
				w.x.writeShort(0);

				w.x.writeByte(cnError);
				w.x.writeByte(cnSql);

				w.x.writeByte(0);
				byte[] b = new byte[3];
				w.x.write(b, b.length);
				w.x.writeShort(0);
				w.x.writeShort(0);
				w.x.writeShort(0);
				w.x.writeShort(0);
				w.x.writeShort(0);

				w.x.writeAll();
			}

			w.x.writeHeader((short) 2064);
			w.x.writeShort(2064);
			w.x.writeShort(0);
			w.x.writeInt(0);
			w.x.writeInt(model.tableOption.option4);
			w.x.writeShort(1);

			String grname = model.tableOption.grandTotalName;
			int length = (grname != null) ? grname.length() : 0;

			w.x.writeShort(length);
			if (grname != null) {
				w.x.writeEncodedUnicode(new CVEncodedUnicodeString(grname, null, -1, -1), 0, false);
			} else {
				w.x.writeByte(0);
			}
			w.x.writeAll();

			w.x.writeHeader((short) 2148);
			w.x.writeInt(2148);
			w.x.writeByte(0);
			w.x.writeByte(0);

			String viewName3 = model.pivotTableName;
			int cchName3 = viewName3.length();
			w.x.writeInt(cchName3);
			w.x.writeShort(0);
			w.x.writeShort(cchName3);

			w.x.writeEncodedUnicode(new CVEncodedUnicodeString(viewName3, null, -1, -1), 0, false);
			w.x.writeAll();

			w.x.writeHeader((short) 2148);
			w.x.writeInt(2148);
			PivotTableOption option = model.tableOption;
			w.x.writeByte(0);
			w.x.writeByte(2);
			w.x.writeByte(option.verSxMacro);
			w.x.writeShort(option.viewVer10Info);
			w.x.writeByte(0);
			w.x.writeShort(0);

			w.x.writeAll();

			w.x.writeHeader((short) 2148);
			w.x.writeInt(2148);
			w.x.writeByte(0);
			w.x.writeByte(-1);
			byte[] tname = new byte[6];
			w.x.write(tname, tname.length);
			w.x.writeAll();
		}
	}

	private void writeMergeCell(CVSheet sheet) throws IOException {
		CVRange merged;
		int count = sheet.getMergedCells().getMergeCount();
		int maxBytes;
		if (this.m_Biff7) {
			maxBytes = 2088 - 4 - 2;
		} else {
			maxBytes = 8228 - 4 - 2;
		}
		int ccf = maxBytes / 8;
		int cc = (int) Math.ceil((double) count / ccf);
		int k, m;
		int index = 0;
		for (m = 0; m < cc; m++) {
			writeHeader((short) 229);
			if (m == cc - 1) {
				k = count;
			} else {
				k = ccf;
			}
			write((short) k);
			for (int j = 0; j < k; j++) {
				merged = sheet.getMergedCells().getMerge(index);
				write((short) merged.getRow1());
				write((short) merged.getRow2());
				write((short) merged.getCol1());
				write((short) merged.getCol2());
				index++;
			}
			writeAll();
			count -= k;
		}
	}

	private void writeSelection(int pane, CVSelection sel, int row, int col, boolean isAll)
			throws IOException {
		CVRange temp;
		if (sel != null) {
			writeHeader((short) 29);
			write((byte) pane);
			write((short) row);
			write((short) col);
			if (isAll) {
				write((short) sel.getCurRange());

				int rows2 = sel.getRefCount();
				write((short) rows2);
				for (int i = 0; i < rows2; i++) {
					temp = sel.getRef(i);
					int firstRow = temp.getRow1();
					int lastRow = temp.getRow2();
					if (lastRow > 16383) {
						lastRow = 16383;
					}
					write((short) firstRow);
					write((short) lastRow);
					write((byte) temp.getCol1());
					write((byte) temp.getCol2());
				}
			} else {
				write((short) 0x0);
				write((short) 0x1);
				write((short) row);
				write((short) row);
				write((byte) col);
				write((byte) col);
			}

			writeAll();
		}
	}

	private boolean m_bFirstSp;

	private void writeMsoDrawing(CVSheet sheet) throws IOException {
		IShapeList list = sheet.getShapeList();

		if (list.size() > 0) {
			MContainer container = converter.createDgContainer(sheet);
			DrawingRecordWriter out = new DrawingRecordWriter(session);

			writeHeader((short) 236);

			byte[] b = out.writeDgContainer(container);
			write(b, b.length);

			MContainer dgContainer = (MContainer) container.searchRecord(61443);
			MRecord[] children = dgContainer.getChildren();

			for (int i = 0; i < dgContainer.getChildCount(); i++) {
				if (i == 0) {
					b = out.writeSpContainer((MContainer) children[i]);
					write(b, b.length);
					m_bFirstSp = true;
				} else {
					IShape shape = list.get(i - 1);
					if (((MContainer) children[i]).getRecordType() == 61444) {
						writeSp((MContainer) children[i], shape, out);
					} else {
						writeSpgr((MContainer) children[i], (GroupShape) shape, sheet, out);
					}
				}
			}

			container = (MContainer) container.searchRecord(61445);
			if (container != null) {
				SessionOutputStream stream = session.createOutputStream();
				out.writeContainer(stream, container);

				stream.close();
				RoBinary binary = stream.getBinary();
				writeBytesWithContinue((short) 236, binary);
				binary.close();
			}
		}
	}

	private void writeSpgr(MContainer container, GroupShape shape, CVSheet sheet,
			DrawingRecordWriter out) throws IOException {
		int i;
		MRecord[] children = container.getChildren();
		int recordCount = container.getChildCount();

		if (!m_bFirstSp) {
			writeHeader((short) 236);
		}
		m_bFirstSp = false;

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		out.writeRecordHeader(stream, container);
		out.writeContainer(stream, (MContainer) children[0]);
		byte[] b = stream.toByteArray();
		write(b, b.length);
		writeAll();

		if (writeObj(shape, FilterUtility.convertToObjType(shape),
				CVBaseFilterUtility.getObjectID(m_sheet.getBook(), shape))) {
			for (i = 1; i < recordCount; i++) {
				IShape child = shape.getChildren().get(i - 1);
				if (((MContainer) children[i]).getRecordType() == 61444) {
					writeSp((MContainer) children[i], child, out);
				} else {
					writeSpgr((MContainer) children[i], (GroupShape) child, sheet, out);
				}
			}
		}
	}

	private void writeSp(MContainer container, IShape shape, DrawingRecordWriter out)
			throws IOException {
		if (!m_bFirstSp) {
			writeHeader((short) 236);
		}
		m_bFirstSp = false;

		byte[] b = out.writeSpContainer(container);
		write(b, b.length);
		writeAll();

		byte objType = FilterUtility.convertToObjType(shape);
		int objId = CVBaseFilterUtility.getObjectID(m_sheet.getBook(), shape);

		if (writeObj(shape, objType, objId)) {
			if (shape.getClientTextbox() != null) {
				MAtom atom = (MAtom) container.searchRecord(61453);
				if (atom != null) {
					writeHeader((short) 236);
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					out.writeAtom(stream, atom);
					byte[] s = stream.toByteArray();
					write(s, s.length);
					writeAll();

					writeTxo((CVTextObject) shape.getClientTextbox());
				}
			}
			if (objType == 5) {
				CVHostControlShape chartShape = (CVHostControlShape) shape;
				writeChart(chartShape, (ChartDoc) chartShape.getHostObj());
			}
		}
	}

	private boolean writeObj(IShape shape, int objType, int objId) throws IOException {
		ObjData data = (ObjData) shape.get(IShape.OBJ_DATA);

		if (shape instanceof CVHostControlShape) {
			if (((CVHostControlShape) shape).getHostObj() instanceof AutoFilter) {
				CVAutoFilterManager mgr = m_sheet.getAutoFilterManager();
				if (mgr == null || mgr.getRange() == null) {
					return false;
				}

				data = ((AutoFilter) ((CVHostControlShape) shape).getHostObj()).getAutoFilterObjData();
				objType = data.getType();
			} else if (((CVHostControlShape) shape).getHostObj() instanceof PivotButtonHost) {
				data = ObjData.getDefaultPivotAutoFilterObjData();
				objType = data.getType();
			}
		}

		if (data != null) {
			if (objType == 30) {
				if (objType != data.getType()) {
					objType = data.getType();
				}
			}
		}

		writeHeader((short) 93);
		write((short) 21);
		write((short) 18);
		write((short) objType);
		write((short) objId);

		if (data != null) {
			write(data.getGrbit());
		} else {
			write((short) 0x6011);
		}

		write(0);
		write(0);
		write(0);

		if (data != null) {
			byte[] subRecord = data.getSubRecord();
			if (subRecord != null) {
				write(subRecord, subRecord.length);
			}
		} else {
			write(0);
		}

		writeAll();

		return true;
	}

	private void writeTxo(CVTextObject txo) throws IOException {
		writeHeader((short) 438);
		write(txo.getGrbit());
		write(txo.getRotation());
		write(0);
		write((short) 0x0000);
		String text = txo.getText();
		Strun[] struns = txo.getStruns();
		int cbRuns;
		int cchText = text.length();
		if ((struns != null) && (cchText != 0)) {
			cbRuns = struns.length;
		} else {
			cbRuns = 0;
		}
		write((short) cchText);
		write((short) (cbRuns * 8));
		write(0x0);

		writeAll();
		if (cchText != 0) {
			for (int i = 0; i < 2; i++) {
				writeHeader((short) 60);
				if (i == 0) {
					CVEncodedUnicodeString temp = new CVEncodedUnicodeString(text, null, -1, -1);
					writeEncodedUnicode(temp, 1, false);
				} else {
					for (int s = 0; s < cbRuns; s++) {
						short ichar;
						short ifnt;
						ichar = struns[s].m_sRunStart;
						ifnt = struns[s].m_sFontIndex;

						write(ichar);
						writeFontIndex(ifnt, 2);
						write(0);
					}
				}
				writeAll();
			}
		}
	}

	private static boolean isFrozen(CVSheet sheet) {
		return (sheet.getX() != 0 || sheet.getY() != 0);
	}

	private void writeChart(CVHostControlShape host, ChartDoc chartDoc) throws IOException {
		writeHeader((short) 2057);
		byte[] out = DefaultData.bChartBOF;
		write(out, out.length);
		writeAll();
		if (host != null) {
			MSODrawingContainer container = host.getHostDrawingContainer();
			if (container != null) {
				EscherConainterStreamSerializer chartDrawingSerializer = new EscherConainterStreamSerializer(
						getOutputStream(), session);
				chartDrawingSerializer.serailize(container);
			}
		}
		ChartSaver chartSaver = new ChartSaver(m_book, session);
		chartSaver.saveChart(getOutputStream(), chartDoc);

		writeHeader((short) 10);
		writeAll();
	}

	private static boolean isMultipleCell(ICell cell, ICell nextCell) {
		if (cell == null || nextCell == null || nextCell.isFormulaCell()) {
			return false;
		}

		return (cell.getType() == nextCell.getType());
	}

	private static boolean isRK(Object value, int[] rk) {
		double dbValue;

		if (value instanceof Integer) {
			dbValue = ((Integer) value).doubleValue();
		} else {
			dbValue = ((Double) value).doubleValue();
		}

		boolean isInteger;
		long longVavlue = Double.doubleToLongBits(dbValue);

		int f4Val = (int) (longVavlue >>> 32);
		int f4Val_ = (int) longVavlue;

		if (f4Val_ == 0 && (f4Val & 0x03) == 0) {
			rk[0] = f4Val;
			isInteger = true;
		} else {
			int v1 = (int) dbValue;
			int v2 = v1 & 0x80000000;
			int v3 = v2 | (v1 << 2) | 0x02;
			int v4 = v3 >> 2;
			if (v4 == dbValue) {
				rk[0] = v3;
				isInteger = true;
			} else {
				isInteger = false;
			}
		}

		return isInteger;
	}

	private final byte[] getBytes(String from) {
		byte[] bb;
		String encoding = m_strFileEncoding;
		try {
			bb = from.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			bb = from.getBytes();
		}
		return bb;
	}

	@Override
	public final void setFileFilterContext(final AFileFilterContext context) throws IOException {
		m_book = (CVBook) context.get("book");
		formulaExporter = new FormulaExporter(this.m_Biff7, m_book);

		XFile xFile = context.xFile;
		if (xFile == null) {
			throw new ConversionException(3);
		}
		this.oStream = XFUtil.getOutputStream(xFile);
	}

	private int currSheetIndex = 0;

	private DXFN12WriteRecord getDXFN12Record() {
		if (dxfn12Record == null) {
			dxfn12Record = new DXFN12WriteRecord(this);
		}
		return dxfn12Record;
	}

	private OutputStream oStream = null;

	final class PivotButtonHost implements IHostObj {
		@Override
		public final Object clone() {
			return null;
		}
	}
}
