/*
 * Parses a fixed-layout document-properties block from a Struct into one field per bit-field or
 * word, and exposes raw getters and converted values. setData walks the bytes strictly in order,
 * advancing a running offset by each field's width. It stops early when that offset meets the
 * limit passed as ffType, and records where it stopped in _size as one of the DOP_SIZE ranks.
 * Later sections are filled only when the block is long enough, so isValidValue with a rank tells
 * callers and dump_DocPr which fields hold parsed data. Several getters remap stored codes into
 * another numbering, and the footnote and endnote getters hand stored fields to helpers from the
 * superclass chain.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.Util;
import com.tf.write.filter.xmlmodel.w.LongHexNumberType;
import com.tf.write.model.struct.Struct;

import java.util.Date;

/**
 * Holds every parsed field as a private member. Nested structures (dates, typography, grid and the
 * COPTS groups) decode themselves through their own setData calls at fixed offsets inside this
 * block.
 */
public class DOP extends FtnEdnElt 
{
    // doc protection
    public static final int DOCPROT_EDIT_TRACKEDCHANGES =0;
    public static final int DOCPROT_EDIT_COMMENTS = 1;
    public static final int DOCPROT_EDIT_FORMS  = 2; 
    public static final int DOCPROT_EDIT_READONLY  = 3; 
    /**
     * These are the raw three-bit codes, not what get_dpEdit returns: get_dpEdit turns stored code
     * 7 into 4, the same result it gives any unlisted code.
     */
    public static final int DOCPROT_EDIT_NONE = 7;

    public static final int ON = 1;
    public static final int OFF = 0;

    public static final int BOOKFOLDPRINT_NONE = 0;
    public static final int BOOKFOLDPRINT = 1;
    /**
     * isBookFoldRevPrinting returns true only for this raw value, while isBookFoldPrinting tests
     * for BOOKFOLDPRINT.
     */
    public static final int BOOKFOLDPRINT_REV = 3;

    // documentType
    public static final int ADT_NORMAL = 0;
    public static final int ADT_LETTER = 1;
    /**
     * get_adt passes these three codes through unchanged and reports any other stored value as
     * ADT_NORMAL (0).
     */
    public static final int ADT_EMAIL = 2;

    public static final int DOP_ZKSAVED_NONE = 0;
    public static final int DOP_ZKSAVED_FULL_PAGE = 1;
    public static final int DOP_ZKSAVED_BEST_FIT = 2;
    /**
     * zkSaved is a two-bit field, so these four codes cover every value setData can store there,
     * and get_zkSaved returns them unchanged.
     */
    public static final int DOP_ZKSAVED_TEXT_FIT = 3;

    public static final int DOP_WVKSAVED_NONE = 0;
    public static final int DOP_WVKSAVED_PRINT = 1;
    public static final int DOP_WVKSAVED_MASTER_PAGES = 2;
    public static final int DOP_WVKSAVED_OUTLINE = 3;
    public static final int DOP_WVKSAVED_NORMAL = 4;
    public static final int DOP_WVKSAVED_WEB = 5;
    /**
     * get_wvkSaved returns 1 for both 1 and 7 and swaps 2 and 3, so its results do not line up
     * with these names one to one.
     */
    public static final int DOP_WVKSAVED_PRINT2 = 7; // Be careful! 7 means Print2

    // value of wScaleSaved
    public static final int DOP_WSCALESAVED_NONE = 0;
    public static final int DOP_WSCALESAVED_MIN = 10;
    /**
     * wScaleSaved is a nine-bit field (0 to 511). Only debug builds check that it is 0 or within
     * 10 to 500; release builds return any stored value.
     */
    public static final int DOP_WSCALESAVED_MAX = 500;

    /**
     * These are ranks for how far setData got, not byte counts, and their ascending order is what
     * lets isValidValue(x) mean the block reached at least section x. Example: a block that ends
     * after 544 bytes sets _size to 2, so isValidValue(DOP_SIZE_500) and
     * isValidValue(DOP_SIZE_544) hold but isValidValue(DOP_SIZE_594) does not.
     */
    public static final int DOP_SIZE_500 = 1;
    public static final int DOP_SIZE_544 = 2;
    public static final int DOP_SIZE_594 = 3;
    public static final int DOP_SIZE_600 = 4;
    public static final int DOP_SIZE_616 = 5;
    public static final int DOP_SIZE_GREATER = 6;

    /**
     * Single-bit flags and small bit-fields are kept as the masked int or byte value rather than
     * as booleans; the is/get accessors convert them.
     */
    private int _KeyVirusSession30;
    private int _adt;
    private byte _autoFormatOverride;
    private byte _bookFoldPrinting;
    private short _bookFoldPrintingSheets;
    private int _cCh;
    private int _cChFtnEdn;
    private int _cChWS;
    private int _cChWSFtnEdn;
    private int _cConsecHypLim;
    private int _cDBC;
    private int _cDBCFtnEdn;
    private int _cLines; // lines in document
    private int _cLinesFtnEdn;
    private int _cParas;
    private int _cParasFtnEdn;
    private int _cPg; // pages in document
    private int _cPgFtnEdn;
    private int _cWords;
    private int _cWordsFtnEnd;
    private int _clickAndTypeStyle;

    /**
     * Created anew inside setData, so each stays null until setData has read past its offset;
     * _copts3 stays null when the block ends at 500 bytes.
     */
    private COPTS _copts;
    private COPTS2 _copts2;
    private COPTS3 _copts3;

    private long _cpMaxListCacheMainDoc;
    /**
     * Read as unsigned 32-bit values into longs, so large values stay non-negative. They are set
     * only when the block extends past 544 bytes and otherwise keep their default 0.
     */
    private long _cpMinRMAtn;
    private long _cpMinRMEdn;
    private long _cpMinRMFtn;
    private long _cpMinRMHdd;
    private long _cpMinRMHdrTxbx;
    private long _cpMinRMText;
    private long _cpMinRMTxbx;
    private long _cpgText;

    private byte _doNotEmbedSystemFonts;
    private int _dxaHorZ;
    private short _dxaPageLock;
    private int _dxaTab;
    private short _dyaPageLock;
    private int _dywDispPag;
    private int _epc;

    private byte _fAcetateShowAtn;
    private byte _fAcetateShowInkAtn;
    private byte _fAcetateShowInsDel;
    private byte _fAcetateShowMarkup;
    private byte _fAcetateShowProps;
    private byte _fAllowPNG;
    private byte _fAlwaysMergeEmptyNamespace;
    private byte _fAlwaysShowPlaceholderText;
    private byte _fApplyCustomForm;
    private int _fAutoHyphen;
    private int _fAutoVersion;
    private int _fBackup;
    private byte _fBulletProofed;
    private byte _fCharLineUnits;
    private byte _fCorrupted;
    private int _fDfltTrueType;
    private byte _fDispBkSpSaved;
    private int _fDispFormFldSel;
    private byte _fEmbedFactoids;
    private int _fEmbedFonts;
    private byte _fEnforceDocProt;
    private int _fExactCWords;
    private int _fFacingPages;
    private byte _fFactoidAllDone;
    private byte _fFactoidXML;
    private byte _fFakeLockAtn;
    private byte _fFilterDttm;
    private int _fForcePageSizePag;
    private int _fFormNoFields;
    private int _fGramAllClean;
    private int _fGramAllDone;
    private byte _fHasXML;
    private int _fHaveVersions;
    private byte _fHideFcc;
    private int _fHideLastVersion;
    private int _fHtmlDoc;
    private int _fHyphCapitals;
    private byte _fIgnoreMixedContent;
    private byte _fInReplaceNoRM;
    private int _fIncludeFooter;
    private int _fIncludeHeader;
    private byte _fLADAllDone;
    private int _fLabelDoc;
    private int _fLinkStyles;
    private byte _fLiveRecover;
    private int _fLockAtn;
    private int _fLockRev;
    private byte _fMaybeFEL;
    private byte _fMaybeFitText;
    private byte _fMaybeRTLTables;
    private byte _fMaybeTentativeListInDoc;
    private int _fMinFontSizePag;
    private int _fMirrorMargins;
    private byte _fNoMargPgvwPag;
    private byte _fNoMargPgvwSaved;
    private int _fOnlyMacPics;
    private int _fOnlyWinPics;
    private byte _fOrganizeInFolder;
    private byte _fOutlineDirtySave;
    private int _fPMHMainDoc;
    private int _fPagHidden;
    private int _fPagResults;
    private int _fPagSuppressTopSpacing;
    private int _fPrintFormData;
    private int _fProtEnabled;
    private int _fRMPrint;
    private int _fRMView;
    private byte _fReadingModeInkLockDown;
    private byte _fRelyOnCss;
    private byte _fRelyOnVML;
    private byte _fRemovePersonalInformation;
    private byte _fRemoveWordML;
    private int _fRevMarking;
    private byte _fReverseFolio;
    private int _fRotateFontW6;
    private int _fSaveFormData;
    private byte _fSaveInvalidXML;
    private byte _fSaveUim;
    private byte _fSeeDrawingsPag;
    private byte _fSeeScriptAnchorsPag;
    private byte _fSeenRepairs;
    private int _fShadeFormData;
    private byte _fShowEnvelope;
    private int _fSnapBorder;
    private byte _fSpare;
    private byte _fStyleLock;
    private byte _fStyleLockEnforced;
    private int _fSubsetFonts;
    private byte _fTreatLockAtnAsReadOnly;
    private byte _fUnderlineInvalidXML;
    private byte _fUseLongFileNames;
    private byte _fValidateAgainstSchema;
    private int _fVirusLoadSafe;
    private int _fVirusPrompted;
    private int _fWCFtnEdn;
    private byte _fWebOptionsInit;
    private byte _fWebViewPag;
    private int _fWinowContorl;
    private byte _fWordCompat;

    private int _fpc;
    private int _grf;
    private int _grfDocEvents;
    private int _grfFmtFilter;
    private int _grfSuppression;
    private int _grpflhdt;
    private int _hpsZoonFontPag;
    /**
     * Three-bit protection code, read only from blocks longer than 594 bytes; get_dpEdit remaps
     * it.
     */
    private byte _iDocProtcur;
    private int _iGutterPos; // gutter position at top
    private short _iPixelsPerInch_webOpt;
    private byte _iTextLineEnding;
    private int _ilfoMacAtCleanup;
    private short _ilvlLastBulletMain;
    private short _ilvlLastNumberMain;
    private int _istdTableDflt;
    private int _lKeyProtDoc;
    private int _lvl;
    private int _nEdn;
    private int _nFtn;
    private int _nRevision;
    private int _new_nfcEdnRef;
    private int _new_nfcFtnRef;
    private int _nfcEdnRef;
    private int _nfcFtnRef;
    private int _pctFontLock;

    private int _reserved0_7;
    private int _reserved410;
    private int _reserved410_11;
    private int _reserved412_2;
    private int _reserved472;
    private int _reserved476;
    private int _reserved488;
    private byte _reserved4_1;
    private byte _reserved504_4;
    private byte _reserved505_0;
    private long _reserved516;
    private long _reserved520;
    private long _reserved524;
    private long _reserved528;
    private long _reserved532;
    private long _reserved536;
    private long _reserved544;
    private int _reserved54_13;
    private short _reserved607;
    private int _reserved6_6;
    private int _reserved7_5;

    private int _rncEdn;
    private int _rncFtn;
    private long _rsidRoot;
    private byte _screenSize_webOpt;
    private int _tmEdited;
    private int _verCompat;
    private int _verCompatPreW10;
    private int _wScaleSaved;
    private int _wSpare;
    private int _wSpare2;
    private int _wvkSaved;
    private int _zkSaved;

    /**
     * The date parts are allocated up front and filled in place by setData, unlike the COPTS
     * groups, so the date getters never meet a null reference.
     */
    private DTTM _dttmCreated = new DTTM();
    private DTTM _dttmRevised = new DTTM();
    private DTTM _dttmLastPrint = new DTTM();
    private DOPTYPOGRAPHY _doptypography = new DOPTYPOGRAPHY();
    private DOGRID _dogrid = new DOGRID();
    private ASUMYI _asumyi = new ASUMYI();
    /**
     * Thirty raw bytes copied one at a time; dump_DocPr prints them in hex.
     */
    private byte _Spare[] = new byte[30];

    /**
     * Rank from the DOP_SIZE constants. It stays 0 until setData returns, so isValidValue is false
     * for every rank before parsing.
     */
    private int _size = 0;

    /**
     * Reads the block starting at initOffset and returns the offset just past the last byte
     * consumed. ffType is compared with that running offset, so it must be the absolute end offset
     * (initOffset plus the block length), not a length. Each offset increment must equal the width
     * of the read before it, or every later field shifts. If the limit matches none of the check
     * points, parsing runs to initOffset + 611 and reports DOP_SIZE_GREATER.
     */
    public int setData(Struct struct, int initOffset, int ffType) {

	int offset = initOffset;

	// Scratch holders for 32-bit words whose bits are split below. _tmp4 is a long, so the shifts
	// on it are done in 64-bit arithmetic.
	int _tmp3;
	long _tmp4;
	
	// Each flag word is read once and then sliced by shift and mask. The mask after each shift
	// keeps only that field's width, so sign extension from a signed 16-bit read cannot leak into
	// a field. Example: the word 0x0121 gives _fFacingPages 1, _fpc 1 and _grpflhdt 1, with the
	// other fields 0.
	int dWord0 =  struct.getINT16At(offset);
	offset+=2;
	_fFacingPages = dWord0>>0 & 0x1; 
	_fWinowContorl = dWord0>>1 & 0x1; 
	_fPMHMainDoc = dWord0>>2 & 0x1;
	_grfSuppression = dWord0>>3 & 0x3; 
	_fpc = dWord0>>5 & 0x3;  
	_reserved0_7 = dWord0>>7 & 0x1; 
	_grpflhdt = dWord0>>8 & 0xFF;
	
	dWord0 = struct.getINT16At(offset);
	offset+=2;
	// The low two bits hold the footnote restart code and the upper fourteen bits the starting
	// number. Example: 0x0005 yields _rncFtn 1 and _nFtn 1, the case isDefault_nFtn accepts.
	_rncFtn = dWord0>>0 & 0x3; 
	_nFtn= dWord0>>2 & 0x3FFF;
	
	// Unsigned byte reads give 0 to 255, so the seven-bit reserved slice below holds at most 127
	// and fits in a byte without going negative.
	int dWord1 = struct.getUINT8At(offset);
	offset++;
	
	_fOutlineDirtySave = (byte)(dWord1>>0 & 0x1); 
	_reserved4_1 = (byte)(dWord1>>1 & 0x7F); 
	
	dWord1 = struct.getUINT8At(offset);
	offset++;
	
	_fOnlyMacPics = dWord1>>0 & 0x1; 
	_fOnlyWinPics = dWord1>>1 & 0x1; 
	_fLabelDoc = dWord1>>2 & 0x1;    
	_fHyphCapitals = dWord1>>3 & 0x1;
	_fAutoHyphen = dWord1>>4 & 0x1;   
	_fFormNoFields = dWord1>>5 & 0x1;
	_fLinkStyles = dWord1>>6 & 0x1;    
	_fRevMarking = dWord1>>7 & 0x1; 
	
	dWord1 = struct.getUINT8At(offset);
	offset++;
	
	_fBackup = dWord1>>0 & 0x1; 
	_fExactCWords = dWord1>>1 & 0x1; 
	_fPagHidden = dWord1>>2 & 0x1;    
	_fPagResults = dWord1>>3 & 0x1;
	_fLockAtn = dWord1>>4 & 0x1;  
	_fMirrorMargins = dWord1>>5 & 0x1;
	_reserved6_6 = dWord1>>6 & 0x1;     
	_fDfltTrueType = dWord1>>7 & 0x1; 
	
	dWord1 = struct.getUINT8At(offset);
	offset++;
	
	_fPagSuppressTopSpacing = dWord1>>0 & 0x1; 
	// _fLockAtn, _fProtEnabled and _fLockRev together drive isValidOldDocumentProtection and
	// get_oldDpEdit, which do not depend on the later protection fields.
	_fProtEnabled = dWord1>>1 & 0x1; 
	_fDispFormFldSel = dWord1>>2 & 0x1;   
	_fRMView = dWord1>>3 & 0x1;
	_fRMPrint = dWord1>>4 & 0x1;    
	_reserved7_5 = dWord1>>5 & 0x1;
	_fLockRev = dWord1>>6 & 0x1;     
	_fEmbedFonts = dWord1>>7 & 0x1;

	// COPTS decodes its bytes itself at the current offset; this method only advances past them,
	// so this width of 2 must match what COPTS consumes.
	_copts = new COPTS();
	_copts.setData(struct, offset);
	offset+=2;
	
	_dxaTab = struct.getUINT16At(offset);
	offset+=2;

	_wSpare =  struct.getUINT16At(offset);
	offset+=2;
	
	_dxaHorZ =  struct.getUINT16At(offset);
	offset+=2;
	
	_cConsecHypLim =  struct.getUINT16At(offset);
	offset+=2;
	
	_wSpare2 =  struct.getUINT16At(offset);
	offset+=2;
	
	// Each DTTM occupies four bytes and decodes itself from the current offset.
	_dttmCreated.setData(struct, offset);
	offset+=4;
	
	_dttmRevised.setData(struct, offset);
	offset+=4;
	
	_dttmLastPrint.setData(struct, offset);
	offset+=4;
	
	_nRevision = struct.getUINT16At(offset);
	offset+=2;
	
	// 32-bit values are narrowed to int. The edited time is kept as the raw stored number and
	// handed out unchanged by getTotalTime.
	_tmEdited =  (int)struct.getINT32At(offset);
	offset+=4;
		
	_cWords = (int) struct.getINT32At(offset);
	offset+=4;
	
	_cCh =  (int) struct.getINT32At(offset);
	offset+=4;

	// The page count is an unsigned 16-bit read, while the footnote/endnote page count further on
	// is read signed.
	_cPg = struct.getUINT16At(offset);
	offset+=2;
	
	_cParas = (int) struct.getINT32At(offset);
	offset+=4;
	
	
	// Same layout as the footnote word: the restart code in bits 0-1 and the starting number in
	// bits 2-15.
	dWord0 =  struct.getINT16At(offset);
	offset+=2;
	_rncEdn = dWord0>>0 & 0x3;  
	_nEdn = dWord0>>2 & 0x3FFF;

	
	// Packs the endnote position code, the four-bit number formats, three form-data flags and a
	// footnote/endnote word-count flag. The number-format accessors use the 16-bit _new_ fields
	// read near the 500-byte mark, not these four-bit ones.
	dWord0 =  struct.getINT16At(offset);
	offset+=2;
	_epc = dWord0>>0 & 0x3;   
	_nfcFtnRef = dWord0>>2 & 0xF;
	_nfcEdnRef = dWord0>>6 & 0xF; 
	
	_fPrintFormData = dWord0>>10 & 0x1; 
	_fSaveFormData = dWord0>>11 & 0x1; 
	_fShadeFormData = dWord0>>12 & 0x1; 
	
	_reserved54_13 = dWord0>>13 & 0x3;
	_fWCFtnEdn = dWord0>>15 & 0x1; 
	
	// Footnote and endnote statistics follow the main line count; each is a 32-bit read except the
	// page count.
	_cLines = (int)struct.getINT32At(offset);
	offset+=4;
	
	_cWordsFtnEnd = (int)struct.getINT32At(offset);
	offset+=4;
	
	_cChFtnEdn = (int) struct.getINT32At(offset);
	offset+=4;
	
	_cPgFtnEdn = struct.getINT16At(offset);
	offset+=2;
	
	_cParasFtnEdn = (int)struct.getINT32At(offset);
	offset+=4;
	
	_cLinesFtnEdn = (int)struct.getINT32At(offset);
	offset+=4;


	// The protection key is kept as the raw 32-bit pattern in an int. getUnprotectPassword wraps
	// it, and dump_DocPr prints it in hex.
	_lKeyProtDoc = (int)struct.getUINT32At(offset);
	offset+=4;

	// Holds three bits of view kind, nine bits of zoom percent from bit 3, the zoom kind in bits
	// 12-13, and two single flags. Example: 0x0321 gives _wvkSaved 1 and _wScaleSaved 100, since
	// 100 shifted left by 3 is 0x320.
	dWord0 =  struct.getINT16At(offset);
	offset+=2;
	
	_wvkSaved = dWord0>>0 & 0x7;
	_wScaleSaved = dWord0>>3 & 0x1FF;
	_zkSaved = dWord0>>12 & 0x3;    
	_fRotateFontW6 = dWord0>>14 & 0x1;
	_iGutterPos = dWord0>>15 & 0x1;


	_copts2 = new COPTS2();
	_copts2.setData(struct, offset);
	offset+=4;
	
	// The document type is read signed, and get_adt later folds unexpected values to 0.
	_adt = struct.getINT16At(offset);
	offset+=2;
	
	// The typography structure spans 310 bytes and the grid 10. These fixed jumps, not the
	// sub-parsers, decide where the next field is read.
	_doptypography.setData(struct, offset);
	offset+=310;

	_dogrid.setData(struct, offset);
	offset+=10;


	// _lvl takes four bits (1-4). Bits 12 and 13 feed isIncludeHeader and isIncludeFooter, and bit
	// 6 feeds isProofStateGram.
	dWord0 =  struct.getINT16At(offset);
	offset+=2;
	_reserved410 = dWord0>>0 & 0x1; 
	_lvl = dWord0>>1 & 0xF; 
	_fGramAllDone = dWord0>>5 & 0x1; 
	_fGramAllClean = dWord0>>6 & 0x1; 
	_fSubsetFonts = dWord0>>7 & 0x1;
	_fHideLastVersion = dWord0>>8 & 0x1;
	_fHtmlDoc = dWord0>>9 & 0x1;
	_reserved410_11 = dWord0>>10 & 0x1;   
	_fSnapBorder = dWord0>>11 & 0x1;
	_fIncludeHeader = dWord0>>12 & 0x1;  
	_fIncludeFooter = dWord0>>13 & 0x1;  
	_fForcePageSizePag = dWord0>>14 & 0x1;    
	_fMinFontSizePag = dWord0>>15 & 0x1;

	dWord0 =  struct.getINT16At(offset);
	offset+=2;
	
	_fHaveVersions = dWord0>>0 & 0x1;
	_fAutoVersion = dWord0>>1 & 0x1;
	_reserved412_2 = dWord0>>2 & 0x3FFF;

	
	// ASUMYI decodes itself from the next twelve bytes.
	_asumyi.setData(struct, offset);
	offset+=12;
	
	
	_cChWS = (int)struct.getINT32At(offset);
	offset+=4;

	_cChWSFtnEdn = (int)struct.getINT32At(offset);
	offset+=4;
	
	_grfDocEvents = (int)struct.getINT32At(offset);
	offset+=4;
	
	
	// The low two bits are flags and the remaining thirty bits a key. Clearing the two bits and
	// shifting right by 2 keeps bits 2-31; because >> is arithmetic, a set top bit gives a
	// negative key. Example: 0x0000000D gives _fVirusPrompted 1, _fVirusLoadSafe 0 and
	// _KeyVirusSession30 3.
	_tmp3 =  (int)struct.getINT32At(offset);
	offset+=4;
	
	_fVirusPrompted = _tmp3>>0 & 0x1;
	_fVirusLoadSafe = _tmp3>>1 & 0x1;
	_KeyVirusSession30 = (_tmp3 & ~0x3) >> 2;
	
	// Copies the thirty spare bytes as they are. After this loop the offset sits at initOffset +
	// 472.
	for(int i=0;i<30; i++)
	{
	    _Spare[i] = (byte)struct.getUINT8At(offset);
	    offset++;
	}

	_reserved472 =  (int)struct.getINT32At(offset);
	offset+=4;

	_reserved476 =  (int)struct.getINT32At(offset);
	offset+=4;

	_cDBC = (int)struct.getINT32At(offset);
	offset+=4;
	
	_cDBCFtnEdn = (int)struct.getINT32At(offset);
	offset+=4;
	
	_reserved488 =  (int)struct.getINT32At(offset);
	offset+=4;


	// These 16-bit number formats are the ones get_ftr_numFmt and get_etr_numFmt pass on.
	_new_nfcFtnRef = struct.getINT16At(offset);
	offset+=2;

	_new_nfcEdnRef = struct.getINT16At(offset);
	offset+=2;

	_hpsZoonFontPag = struct.getINT16At(offset);
	offset+=2;

	_dywDispPag = struct.getINT16At(offset);
	offset+=2;

	// First exit: the offset is now initOffset + 500, so a limit equal to that sets rank
	// DOP_SIZE_500. Every field read after this point keeps its default, and _copts3 stays null.
	if( offset==ffType) {
	    _size = DOP_SIZE_500;
 	    // The parse reports where it ended only in debug builds; the third argument is used only
 	    // inside the printed message.
 	    if (JDebug.DEBUG)
		extendedDop(struct, initOffset, offset, ffType, "word97, 500(8)");
	    return offset;
	}

	// Start of the section that is read only when the limit lies past initOffset + 500.
	_ilvlLastBulletMain = (short) struct.getUINT8At(offset);
	offset++;

	_ilvlLastNumberMain = (short) struct.getUINT8At(offset);
	offset++;
	

	_clickAndTypeStyle = struct.getINT16At(offset);
	offset+=2;

	dWord1 = struct.getUINT8At(offset);
	offset++;
	
	_fLADAllDone = (byte)(dWord1>>0 & 0x1);
	_fShowEnvelope = (byte)(dWord1>>1 & 0x1);
	_fMaybeTentativeListInDoc = (byte)(dWord1>>2 & 0x1);
	_fMaybeFitText = (byte)(dWord1>>3 & 0x1);
	_reserved504_4 = (byte)(dWord1>>4 & 0xF);
	
	
	dWord1 = struct.getUINT8At(offset);
	offset++;
	
	_reserved505_0 = (byte)(dWord1>>0 & 0x1);
	_fRelyOnCss = (byte)(dWord1>>1 & 0x1);
	_fRelyOnVML = (byte)(dWord1>>2 & 0x1);
	_fAllowPNG = (byte)(dWord1>>3 & 0x1);
	_screenSize_webOpt = (byte)(dWord1>>4 & 0xF);
	
	// A 16-bit word read unsigned. Bits 2-11 hold the pixels-per-inch value (0 to 1023), which is
	// why that field is a short rather than a byte.
	dWord1 = struct.getUINT16At(offset);
	offset+=2;
	
	_fOrganizeInFolder = (byte)(dWord1>>0 & 0x1);
	_fUseLongFileNames = (byte)(dWord1>>1 & 0x1);
	_iPixelsPerInch_webOpt = (short) (dWord1>>2 & 0x3FF);
	_fWebOptionsInit = (byte) (dWord1>>12 & 0x1);
	_fMaybeFEL = (byte) (dWord1>>13 & 0x1);
	_fCharLineUnits = (byte)(dWord1>>14 & 0x1);
	_fMaybeRTLTables = (byte)(dWord1>>15 & 0x1);
	
	// COPTS3 takes eight bytes, bringing the offset to initOffset + 516, where the six reserved
	// unsigned 32-bit words begin.
	_copts3 = new COPTS3();
	_copts3.setData(struct, offset);
	offset+=8;
	
	
	_reserved516 = struct.getUINT32At(offset);
	offset+=4;
	
	_reserved520 = struct.getUINT32At(offset);
	offset+=4;
	
	_reserved524 = struct.getUINT32At(offset);
	offset+=4;
	
	_reserved528 = struct.getUINT32At(offset);
	offset+=4;	
	
	_reserved532 = struct.getUINT32At(offset);
	offset+=4;
	
	_reserved536 = struct.getUINT32At(offset);
	offset+=4;
	
	_verCompatPreW10 = struct.getUINT16At(offset);
	offset+=2;

	// Page-view and privacy flags; the bit stored in _fRemovePersonalInformation is what
	// isRevomePersonalInformation reports.
	dWord1 = struct.getUINT8At(offset);
	offset++;
	_fNoMargPgvwSaved = (byte) (dWord1>>0 & 0x1);
	_fNoMargPgvwPag = (byte) (dWord1>>1 & 0x1);
	_fWebViewPag =(byte) (dWord1>>2 & 0x1);
	_fSeeDrawingsPag = (byte) (dWord1>>3 & 0x1);

	_fBulletProofed = (byte) (dWord1>>4 & 0x1);
	_fCorrupted = (byte) (dWord1>>5 & 0x1);
	_fSaveUim = (byte) (dWord1>>6 & 0x1);
	_fRemovePersonalInformation = (byte) (dWord1>>7 & 0x1);


	dWord1 = struct.getUINT8At(offset);
	offset++;
	_fInReplaceNoRM = (byte) (dWord1>>0 & 0x1);
	_fSeenRepairs = (byte) (dWord1>>1 & 0x1);
	_fHasXML = (byte) (dWord1>>2 & 0x1);
	_fSeeScriptAnchorsPag = (byte) (dWord1>>3 & 0x1);


	_fValidateAgainstSchema = (byte) (dWord1>>4 & 0x1);
	_fSaveInvalidXML = (byte) (dWord1>>5 & 0x1);
	_fUnderlineInvalidXML = (byte) (dWord1>>6 & 0x1);
	_fAlwaysMergeEmptyNamespace = (byte) (dWord1>>7 & 0x1);

	// Second exit at initOffset + 544, rank DOP_SIZE_544.
	if(offset==ffType)
	{
	    _size = DOP_SIZE_544;
	    if (JDebug.DEBUG)
		extendedDop(struct, initOffset, offset-44, ffType, "word2000, 544");
	    return offset;
	}

	// From here on, fields are read only when the limit lies past initOffset + 544, including both
	// book-fold fields that isBookFoldPrinting reads.
	_reserved544 = struct.getUINT32At(offset);
	offset+=4;


	dWord1 = struct.getUINT8At(offset);
	offset++;
	_doNotEmbedSystemFonts = (byte)(dWord1>>0 & 0x1);
	_fWordCompat = (byte)(dWord1>>1 & 0x1);
	_fLiveRecover = (byte)(dWord1>>2 & 0x1);
	_fEmbedFactoids = (byte)(dWord1>>3 & 0x1);
	_fFactoidXML = (byte)(dWord1>>4 & 0x1);
	_fFactoidAllDone = (byte)(dWord1>>5 & 0x1);
	_bookFoldPrinting = (byte)(dWord1>>6 & 0x1);
	_fReverseFolio = (byte)(dWord1>>7 & 0x1);

	dWord1 = struct.getUINT8At(offset);
	offset++;
	// The line-ending kind takes the low three bits (0 to 7); the rest of the byte holds display
	// flags.
	_iTextLineEnding = (byte) (dWord1>>0 & 0x7);
	_fHideFcc = (byte) (dWord1>>3 & 0x1);
	_fAcetateShowMarkup = (byte) (dWord1>>4 & 0x1);
	_fAcetateShowAtn = (byte) (dWord1>>5 & 0x1);
	_fAcetateShowInsDel = (byte) (dWord1>>6 & 0x1);
	_fAcetateShowProps  = (byte) (dWord1>>7 & 0x1);

	_istdTableDflt = struct.getUINT16At(offset);
	offset += 2;
	
	_verCompat = struct.getUINT16At(offset);
	offset+=2;

	_grfFmtFilter = struct.getUINT16At(offset);
	offset += 2;

	// Read signed so that get_bookFoldPrintingSheets can return a negative count; debug builds
	// flag values below -4 or not divisible by 4.
	_bookFoldPrintingSheets = (short) struct.getINT16At(offset);
	offset+=2;
	
	// Nine unsigned 32-bit words in a row, 36 bytes, ending at initOffset + 594.
	_cpgText = struct.getUINT32At(offset);
	offset+=4;
	_cpMinRMText = struct.getUINT32At(offset);
	offset+=4;
	_cpMinRMFtn = struct.getUINT32At(offset);
	offset+=4;
	_cpMinRMHdd = struct.getUINT32At(offset);
	offset+=4;
	_cpMinRMAtn = struct.getUINT32At(offset);
	offset+=4;
	_cpMinRMEdn = struct.getUINT32At(offset);
	offset+=4;
	_cpMinRMTxbx = struct.getUINT32At(offset);
	offset+=4;

	_cpMinRMHdrTxbx = struct.getUINT32At(offset);
	offset+=4;

	_rsidRoot = struct.getUINT32At(offset);
	offset+=4;

	// Third exit, rank DOP_SIZE_594.
	if(offset==ffType)
	{
	    _size = DOP_SIZE_594;
	    if (JDebug.DEBUG)
		extendedDop(struct, initOffset, offset-44-50, ffType, "word2002, 594");
	    return offset;
	}

	// A signed 32-bit read widened to long. Nine single-bit flags come from bits 0-8, and the bits
	// from 9 up are shifted down for _grf.
	_tmp4 = struct.getINT32At(offset);
	offset+=4;

	_fTreatLockAtnAsReadOnly = (byte)(_tmp4>>0 & 0x1);
	_fStyleLock = (byte)(_tmp4>>1 & 0x1);
	_autoFormatOverride = (byte)(_tmp4>>2 & 0x1);
	_fRemoveWordML = (byte)(_tmp4>>3 & 0x1);
	_fApplyCustomForm = (byte)(_tmp4>>4 & 0x1);
	_fStyleLockEnforced = (byte)(_tmp4>>5 & 0x1);
	_fFakeLockAtn = (byte)(_tmp4>>6 & 0x1);
	_fIgnoreMixedContent = (byte)(_tmp4>>7 & 0x1);
	_fAlwaysShowPlaceholderText = (byte)(_tmp4>>8 & 0x1);
	_grf = (byte)(_tmp4>>9 & 0x7FFFFF);

	// In this word, bits 4-6 carry the protection code used by get_dpEdit. Bit 3 is the
	// enforcement flag behind isDpEnforcement and isValidDocumentProtection.
	dWord1 = struct.getUINT16At(offset);
	offset += 2;

	_fReadingModeInkLockDown = (byte)(dWord1>>0 & 0x1);
	_fAcetateShowInkAtn = (byte)(dWord1>>1 & 0x1);
	_fFilterDttm = (byte)(dWord1>>2 & 0x1);
	_fEnforceDocProt = (byte)(dWord1>>3 & 0x1);
	_iDocProtcur = (byte)(dWord1>>4 & 0x7);
	_fDispBkSpSaved = (byte)(dWord1>>7 & 0x1);
	_fSpare = (byte)(dWord1>>8 & 0xFF);


	// Fourth exit at initOffset + 600, rank DOP_SIZE_600.
	if(offset==ffType)
	{
	    _size = DOP_SIZE_600;
	    if (JDebug.DEBUG)
		extendedDop(struct, initOffset, offset-44-50-6, ffType, "open office(?), 600");
	    return offset;
	}

	// Two page-lock sizes, the font-lock percent, one reserved byte and a list index bring the
	// offset to initOffset + 611.
	_dxaPageLock = (short) struct.getINT16At(offset);
	offset += 2;

	_dyaPageLock = (short) struct.getINT16At(offset);
	offset += 2;
	_pctFontLock = (int) struct.getINT32At(offset);
	offset += 4;
	_reserved607 = (short) struct.getUINT8At(offset);
	offset += 1;
	_ilfoMacAtCleanup = struct.getUINT16At(offset);
	offset += 2;

	// The last five bytes are not decoded. When exactly they remain before the limit, they are
	// stepped over so the returned offset lands on the limit. For any limit that matched no check
	// point, setData returns initOffset + 611 with rank DOP_SIZE_GREATER, whatever the limit was.
	if(offset+5==ffType)
	{
	    offset += 5; // trailing 5 bytes are skipped
	    _size = DOP_SIZE_616;
	    if (JDebug.DEBUG)
		extendedDop(struct, initOffset, offset-116, ffType, "word2003, 616");
	    return offset;
	}

	_size = DOP_SIZE_GREATER;
	return offset;
    }

    /**
     * Debug-only report of where parsing stopped. It dumps the parsed fields through dump_DocPr,
     * then prints the start, reported and limit offsets in hex; it does nothing when JDebug.DEBUG
     * is off.
     */
    private void extendedDop(Struct struct, int initOffset, int offset, int ffType, String str)
    {
	if (JDebug.DEBUG)
	{
	    dump_DocPr();
	    JDebug.dump_println(0,str + " - initOffset: " + Integer.toHexString(initOffset) + "  extend offset: " + Integer.toHexString(offset) + "  limit offset: " + Integer.toHexString(ffType) );
	    JDebug.dump_println(0, "확장 DOP binary");
	    JDebug.dump_println(0, "DOP binary");
	}
    }


    /**
     * Flag getters of this kind pass the stored 0/1 value through Util.isONOrOFF; the isDoNot...
     * variants further down return its negation.
     */
    public boolean get_fFacingPages() { return Util.isONOrOFF(_fFacingPages); }; 
    /**
     * The non-negative check runs only in debug builds; _dxaTab comes from an unsigned 16-bit
     * read.
     */
    public int get_dxaTab() { if (JDebug.DEBUG) JDebug.ASSERT(_dxaTab >= 0,  "Invalid Value", true); return _dxaTab; }
    
    
    /**
     * Remaps the stored view code: 0 stays 0, 1 and 7 give 1, 2 and 3 are swapped, and 4 and 5
     * pass through. Any other code (from setData's three-bit field, only 6) asserts in debug and
     * gives 1.
     */
    public int get_wvkSaved() { 
	int retValue = 0;
	switch (_wvkSaved)
	{
	case 0:
	    break;
	case 1:
	case 7:
	    retValue = 1;
	    break;
	case 2:
	    retValue = 3;
	    break;
	case 3:
	    retValue = 2;
	    break;
	case 4:
	    retValue = 4;
	    break;
	case 5:
	    retValue = 5;
	    break;
	default:
	    if (JDebug.DEBUG) JDebug.ASSERT(false, "Invalid Value" + _wvkSaved, true);
	    retValue = 1;
	    break;
	}

	return retValue;
    };
    /**
     * Maps the two-bit zoom kind to itself. Anything outside 0 to 3 asserts in debug and gives 0.
     */
    public int get_zkSaved() { 
	int retValue = 0;
	switch (_zkSaved)
	{
	case 0:
	    break;

	case 1:
	    retValue = 1;
	    break;
	case 2:
	    retValue = 2;
	    break;
	case 3:
	    retValue = 3;
	    break;
	default:
	    if (JDebug.DEBUG) JDebug.ASSERT(false, "Invalid Value", true); 
	    break;
	}
     return retValue;
    };
    /**
     * Returns the stored zoom percent unchanged. The range rule is asserted only in debug builds,
     * so a stored 5 is flagged but still returned.
     */
    public int get_wScaleSaved() { 
	if (JDebug.DEBUG) JDebug.ASSERT(
	((_wScaleSaved >= DOP_WSCALESAVED_MIN) && (_wScaleSaved <= DOP_WSCALESAVED_MAX)) || (_wScaleSaved == DOP_WSCALESAVED_NONE)
	    , "Invalid Value" + _wScaleSaved , true);
	return _wScaleSaved; 
    };

    public boolean isIncludeFooter() { return Util.isONOrOFF(_fIncludeFooter); };
    public boolean isIncludeHeader() { return Util.isONOrOFF(_fIncludeHeader); };
    /**
     * Each footnote/endnote pair reads either the footnote field or the endnote field and leaves
     * conversion to get_pos, get_numFmt and get_numRestart from the superclass chain.
     */
    public int get_ftr_pos() { return get_pos(_fpc); };
    public int get_etr_pos() { return get_pos(_epc); };
    public int get_ftr_numFmt() { return get_numFmt(_new_nfcFtnRef); };
    public int get_etr_numFmt() { return get_numFmt(_new_nfcEdnRef); };
    public int get_ftr_numRestart() {return get_numRestart(_rncFtn);}
    public int get_etr_numRestart() {return get_numRestart(_rncEdn);}

    /**
     * Each of these reports whether a stored value equals the code treated here as the default:
     * position code 1, starting number 1, restart code 0.
     */
    public boolean isDefault_fpc() { return (_fpc == 1) ? true:false; };
    public boolean isDefault_nFtn() { return (_nFtn == 1) ? true : false; };
    public boolean isDefault_rncFtn() { return (_rncFtn == 0 ) ? true : false ; };
    public boolean isDefault_nEdn() { return (_nEdn == 1) ? true : false; };

    public boolean isMirrorMargins() { return Util.isONOrOFF(_fMirrorMargins);}
    public boolean get_iGutterPos() {return Util.isONOrOFF(_iGutterPos);};
    public boolean isSnapBorder(){ return Util.isONOrOFF(_fSnapBorder);}
    public boolean isPrintFormData(){return Util.isONOrOFF(_fPrintFormData);}
    public boolean isEmbedFonts() {return Util.isONOrOFF(_fEmbedFonts);}

    /**
     * Passes type codes 0-2 through. Any other stored value asserts in debug and is reported as 0,
     * so a stored 5 gives 0.
     */
    public int get_adt()
    {
	int retValue = 0;
	switch (_adt){
	case ADT_NORMAL:
	    break;
	case ADT_LETTER:
	    retValue = 1;
	    break;
	case ADT_EMAIL:
	    retValue = 2;
	    break;
	default:
	    if (JDebug.DEBUG)
		JDebug.ASSERT(false, "Invalid Value", true);
	    break;
	}
	return retValue;
    }
    public boolean isLinkStyles() {return Util.isONOrOFF(_fLinkStyles);}
    
    public boolean isAutoFormatOverride() { return Util.isONOrOFF(_autoFormatOverride);}
    public boolean isDpEnforcement() { return Util.isONOrOFF(_fEnforceDocProt);}
    public boolean isDpFormatting() { return Util.isONOrOFF(_fStyleLock);}
    public boolean isDpFormattingEnforcement() { return Util.isONOrOFF(_fStyleLockEnforced);}

    /**
     * Uses only the enforcement bit read past 594 bytes; for shorter blocks it stays 0.
     */
    public boolean isValidDocumentProtection() { return Util.isONOrOFF(_fEnforceDocProt); }
    /**
     * True when any of the three older lock bits is 1, regardless of the enforcement flag checked
     * by isValidDocumentProtection.
     */
    public boolean isValidOldDocumentProtection() { return ((_fLockRev == 1 ) || (_fLockAtn == 1 ) || (_fProtEnabled == 1) ) ? true : false;}

    /**
     * Maps the stored three-bit protection code to 0-4. Codes 0-3 pass through and 7 becomes 4; 4,
     * 5 or 6 also become 4 after a debug assertion. Blocks no longer than 594 bytes leave the
     * field 0, which maps to 0.
     */
    public short get_dpEdit() { 
	int retValue = 0;
	switch (_iDocProtcur)
	{
	case DOCPROT_EDIT_TRACKEDCHANGES:
	    break;
	case DOCPROT_EDIT_COMMENTS:
	    retValue = 1;
	    break;
	case DOCPROT_EDIT_FORMS:
	    retValue = 2;
	    break;
	case DOCPROT_EDIT_READONLY:
	    retValue = 3;
	    break;
	case DOCPROT_EDIT_NONE:
	    retValue = 4;
	    break;

	default:
	    if (JDebug.DEBUG)
		JDebug.ASSERT(false, "Invalid Value", true);
	    retValue = 4;
	    break;
	}
	return (short)retValue;
    }

    /**
     * Derives a protection code from the older bits in priority order. The revision lock gives 0,
     * then the annotation lock gives 1, then the general protection bit gives 2, and no bit set
     * gives 4. Example: _fLockAtn and _fProtEnabled both 1 give 1. The starting value 1 is always
     * overwritten.
     */
    public short get_oldDpEdit() {
	int retValue = 1;
	if (_fLockRev == 1)
	    retValue = 0;
	else if (_fLockAtn == 1)
	    retValue = 1;
	else if (_fProtEnabled  ==1)
	    retValue = 2;
	else 
	    retValue = 4;
	return (short)retValue;
    }
    
    /**
     * Builds a new wrapper from the raw key on every call.
     */
    public LongHexNumberType getUnprotectPassword() { return new LongHexNumberType(_lKeyProtDoc); }


    public boolean isShowEnvelope() { return Util.isONOrOFF(_fShowEnvelope); }

    public boolean isSubsetFonts() {return Util.isONOrOFF(_fSubsetFonts);}
    public boolean isDoNotEmbedSystemFonts(){return Util.isONOrOFF(_doNotEmbedSystemFonts);}
    public boolean isDisplayBackgraoundShape() { return false; }
    
    public boolean isAllowPNG() {return Util.isONOrOFF(_fAllowPNG);};
    /**
     * The isDoNot... methods invert the stored flag, so a stored 1 in _fRelyOnCss gives false
     * here.
     */
    public boolean isDoNotRelyOnCss() { return !Util.isONOrOFF(_fRelyOnCss);}
    public boolean isRelyOnVML(){return Util.isONOrOFF(_fRelyOnVML);}
    public boolean isDoNotOrganizeInFolder(){return !Util.isONOrOFF(_fOrganizeInFolder);}
    public boolean isDoNotUseLongFileNames(){return !Util.isONOrOFF(_fUseLongFileNames);}
    public boolean isSaveInvalidXML(){ return Util.isONOrOFF(_fSaveInvalidXML);}
    public boolean isDoNotUnderlineInvalidXML(){ return !Util.isONOrOFF(_fUnderlineInvalidXML);}
    public boolean isValidateAgainstSchema(){return Util.isONOrOFF(_fValidateAgainstSchema);}
    public boolean isIgnoreMixedContent(){return Util.isONOrOFF(_fIgnoreMixedContent);}
    public boolean isAlwaysShowPlaceholderText(){return Util.isONOrOFF(_fAlwaysShowPlaceholderText);}
    /**
     * True only when the stored book-fold value is 1. A value of 0, or a sheet count of 3, gives
     * false, and any other combination asserts in debug and still gives false.
     */
    public boolean isBookFoldPrinting(){
	boolean retValue = false;
	
	if( _bookFoldPrinting == 1){ // is the bookFoldPrinting On
	    retValue = true;
	}else if( (_bookFoldPrintingSheets == 3 ) || (_bookFoldPrinting == 0) ) {
	    retValue = false;
	}else {
	    if (JDebug.DEBUG)
		JDebug.ASSERT(false, "Invalid Value", true);
	    retValue = false;
	}
	return retValue;
    }
    /**
     * Starts from true and keeps it only when the stored value is BOOKFOLDPRINT_REV (3). Values 0
     * or 1 give false, and anything else asserts in debug and gives false.
     */
    public boolean isBookFoldRevPrinting(){
	boolean retValue = true;
	if( _bookFoldPrinting == 3){
	}else if( (_bookFoldPrinting == 1 ) || (_bookFoldPrinting == 0) ) {
	    retValue = false;
	}else {
	    if (JDebug.DEBUG)
		JDebug.ASSERT(false, "Invalid Value", true);
	    retValue = false;
	}
	return retValue;
    }
    /**
     * Returns the raw sheet count. Debug builds assert when it is not a multiple of 4 or is below
     * -4, so 6 and -8 would both be flagged.
     */
    public short get_bookFoldPrintingSheets(){
	
	if (JDebug.DEBUG) {
	    if( (_bookFoldPrintingSheets % 4) != 0 ) {
		JDebug.ASSERT(false, "Invalid Value" , true);
	    }
	    if( _bookFoldPrintingSheets < -4) {
		JDebug.ASSERT(false, "Invalid Value" , true);
	    }
	}
	return _bookFoldPrintingSheets; 
    }
    public boolean isPrintFractionalCharacterWidth(){ return false; } 
    public boolean isPrintPostScriptOverText() { return false; } 

    /**
     * Spelling state comes from a bit read only for blocks over 500 bytes; grammar state comes
     * from the all-clean bit in the first section.
     */
    public boolean isProofStateSpell() {return Util.isONOrOFF(_fLADAllDone);}
    public boolean isProofStateGram() {return Util.isONOrOFF(_fGramAllClean);}
    public boolean isHideSpellingErrors(){ return false; }
    public boolean isHideGrammaticalErrors(){ return false; }

    public boolean isTrackRevisions() {return Util.isONOrOFF(_fRevMarking);}
    public boolean isDontDisplayPageBoundaries() { return false; }
    
    public boolean isRevomePersonalInformation() {return Util.isONOrOFF(_fRemovePersonalInformation);}
    public boolean isDoNotHyphenateCaps() { return !Util.isONOrOFF(_fHyphCapitals); }
    public boolean isDoNotShadeFormData() { return !Util.isONOrOFF(_fShadeFormData); }
    public boolean isAutoHyphenation() {return Util.isONOrOFF(_fAutoHyphen);};
    /**
     * These return the stored fields straight through, with no unit conversion.
     */
    public int getHyphenationZone() {return _dxaHorZ;}
    public int getClickAndTypeStyle() { return _clickAndTypeStyle; }
    public int getRevision() {return _nRevision;}
    public int getTotalTime() {return _tmEdited;}

    /**
     * A zero year in the last-print date is taken to mean there is no print date, so check this
     * before relying on getLastPrinted.
     */
    public boolean isValidDttmLastPrint() {return (_dttmLastPrint.get_yr()!=0);}
    public Date getLastPrinted() {return _dttmLastPrint.getDate();}
    public Date getCreated() {return _dttmCreated.getDate();}
    public Date getLastSaved() {return _dttmRevised.getDate();}

    public int getPages() { return _cPg; };
    public int getWords() { return _cWords; };
    public int getCharacters() { return _cCh; };
    public int getLines() { return _cLines; };

    public int getParagraphs() { return _cParas; };
    public int getFtnNumStart() {return _nFtn;};
    public int getEdnNumStart() {return _nEdn;};

    /**
     * Both groups are null before setData runs, and getCOPTS3 also returns null unless setData
     * read past 500 bytes.
     */
    public COPTS2 getCOPTS2() { return _copts2; }
    public COPTS3 getCOPTS3() { return _copts3; }

    public DOGRID getDOGRID() { return _dogrid; }
    public DOPTYPOGRAPHY getDOPTYPOGRAPHY() { return _doptypography; }

    public int getSize(){ return _size; }
    /**
     * Compares ranks, not byte counts: pass one of the DOP_SIZE constants, and the result is true
     * when parsing reached that section or a later one.
     */
    public boolean isValidValue(int value) { return (_size>=value)?true:false; }

    //for debug test
    public void dump_DocPr()
    {
	// Returns at once unless JDebug.DUMP is on. Otherwise it prints the fields in file order, with
	// the later sections wrapped in isValidValue checks so that fields beyond the parsed length
	// are not printed.
	if (!JDebug.DUMP)
	    return;

	// Indent level passed to every print call below.
	int i = 1;
	JDebug.dump_println(0,"\n@@Document Properties  정보@@@@@@@@@@@@@@@@@@@@@@@@");
	JDebug.dump_println(i,"fFacingPages(evenAndOddHeaders: 머리글/바닥글- 짝수, 홀수 페이지 다르게 지정) : "+ get_fFacingPages());
	JDebug.dump_println(i,"fWindowControl() : "+ _fWinowContorl);
	JDebug.dump_println(i,"fPMHMainDoc() : "+ _fPMHMainDoc);
	JDebug.dump_println(i,"grfSuppression() : "+ _grfSuppression);
	JDebug.dump_println(i,"fpc() : "+ _fpc);
	JDebug.dump_println(i,"reserved0_7() : "+ _reserved0_7);
	JDebug.dump_println(i,"fgrplhdt() : "+ _grpflhdt);
	JDebug.dump_println(i,"rncFtn() : "+ _rncFtn);
	JDebug.dump_println(i,"nFtn() : "+ _nFtn);
	JDebug.dump_println(i,"fOutlineDirtySave() : "+ _fOutlineDirtySave);
	JDebug.dump_println(i,"reserved4_1() : "+ _reserved4_1);
	JDebug.dump_println(i,"fOnlyMacPics() : "+ _fOnlyMacPics);
	JDebug.dump_println(i,"fOnlyWinPics() : "+ _fOnlyWinPics);
	JDebug.dump_println(i,"fLabelDoc() : "+ _fLabelDoc);
	JDebug.dump_println(i,"fHyphCapitals(doNotHyphenateCaps) : "+ _fHyphCapitals);
	JDebug.dump_println(i,"fAutoHyphen(autoHyphenation) : "+ _fAutoHyphen);
	JDebug.dump_println(i,"fFormNoField() : "+ _fFormNoFields);
	JDebug.dump_println(i,"fLinkStyles(linkStyles) : "+ _fLinkStyles);
	JDebug.dump_println(i,"fRevMarking(trackRevisions) : "+ _fRevMarking);
	JDebug.dump_println(i,"fBackup() : "+ _fBackup);
	JDebug.dump_println(i,"fExactWords() : "+ _fExactCWords);
	JDebug.dump_println(i,"fPagHidden(dontDisplayPageBoundaries) : "+ _fPagHidden);
	JDebug.dump_println(i,"fPagResults() : "+ _fPagResults);
	JDebug.dump_println(i,"fLockAtn() : "+ _fLockAtn);
	JDebug.dump_println(i,"fMirrorMargins(mirrorMargins) : "+ _fMirrorMargins);
	JDebug.dump_println(i,"reserved6_6() : "+ _reserved6_6);
	JDebug.dump_println(i,"fDfltTrueType() : "+ _fDfltTrueType);
	JDebug.dump_println(i,"fPagSuppressTopSpacing() : "+ _fPagSuppressTopSpacing);
	JDebug.dump_println(i,"fProtEnable() : "+ _fProtEnabled);
	JDebug.dump_println(i,"fDispFormFldSel() : "+ _fDispFormFldSel);
	JDebug.dump_println(i,"fRMView() : "+ _fRMView);
	JDebug.dump_println(i,"fRMPrint() : "+ _fRMPrint);
	JDebug.dump_println(i,"reserved7_5() : "+ _reserved7_5);
	JDebug.dump_println(i,"fLockRev() : "+ _fLockRev);
	JDebug.dump_println(i,"fEmbedFonts(embedTrueTypeFonts) : "+ _fEmbedFonts);
	// Nested structures print themselves at their place in file order.
	_copts.dump();
	JDebug.dump_println(i,"dxaTab(defaultTabStop: 기본탭 간격) : "+ _dxaTab);
	JDebug.dump_println(i,"wSpare() : "+ _wSpare);
	JDebug.dump_println(i,"dxaHorz(hyphenationZone) : "+ _dxaHorZ);
	JDebug.dump_println(i,"cConsecHypLim() : "+ _cConsecHypLim);
	JDebug.dump_println(i,"wSpare2() : " + _wSpare2);
	JDebug.dump_println(i,"dttmCreated() : ");
	JDebug.dump_println(i,_dttmCreated.getDate().toString());
	JDebug.dump_println(i,"dttmRevised() : ");
	JDebug.dump_println(i,_dttmRevised.getDate().toString());
	JDebug.dump_println(i,"dttmLastPrint() : ");
	JDebug.dump_println(i,_dttmLastPrint.getDate().toString());
	JDebug.dump_println(i,"nRivision() : "+ _nRevision);
	JDebug.dump_println(i,"tmEdited() : "+ _tmEdited);
	JDebug.dump_println(i,"cWords() : "+ _cWords);
	JDebug.dump_println(i,"cCh() : "+ _cCh);
	JDebug.dump_println(i,"cPg() : "+ _cPg);
	JDebug.dump_println(i,"cParas() : "+ _cParas);
	JDebug.dump_println(i,"rncEdn() : "+ _rncEdn);
	JDebug.dump_println(i,"nEdn() : "+ _nEdn);
	JDebug.dump_println(i,"epc() : "+ _epc);
	JDebug.dump_println(i,"nfcFtnRef() : "+ _nfcFtnRef);
	JDebug.dump_println(i,"nfcEdnRef() : "+ _nfcEdnRef);
	JDebug.dump_println(i,"fPrintFormData(printFormsData) : "+ _fPrintFormData);
	JDebug.dump_println(i,"fSaveFormData() : "+ _fSaveFormData);
	JDebug.dump_println(i,"fShadeFormData(doNotShadeFormData) : "+ _fShadeFormData);
	JDebug.dump_println(i,"reserved54_13() : "+ _reserved54_13);
	JDebug.dump_println(i,"fWCFtnEdn() : "+ _fWCFtnEdn);
	JDebug.dump_println(i,"cLines() : "+ _cLines);
	JDebug.dump_println(i,"cWordsFtnEnd() : "+ _cWordsFtnEnd);
	JDebug.dump_println(i,"cChFtnEdn() : "+ _cChFtnEdn);
	JDebug.dump_println(i,"cPgFtnEdn() : "+ _cPgFtnEdn);
	JDebug.dump_println(i,"cParaFtnEdn() : "+ _cParasFtnEdn);
	JDebug.dump_println(i,"cLinesFtnEdn() : "+ _cLinesFtnEdn);
	JDebug.dump_println(i,"lKeyProtDoc(unprotectPassword) 0x: "+ Integer.toHexString(_lKeyProtDoc));
	JDebug.dump_println(i,"wvkSaved(view) : "+ _wvkSaved);
	JDebug.dump_println(i,"wScaleSaved(zoom-percent) : "+ _wScaleSaved);
	JDebug.dump_println(i,"zkSaved(zoom-val) : "+ _zkSaved);
	JDebug.dump_println(i,"fRotateFontW6() : "+ _fRotateFontW6);
	JDebug.dump_println(i,"iGutterPos(gutterAtTop) : "+ _iGutterPos);
	_copts2.dump();
	JDebug.dump_println(i,"adt(documentType) : "+ _adt);
        _doptypography.dump();
        _dogrid.dump_DOGRID();
	JDebug.dump_println(i,"reserved410() : "+ _reserved410);
	JDebug.dump_println(i,"lvl() : "+ _lvl);
	JDebug.dump_println(i,"fGramAllDone() : "+ _fGramAllDone);
	JDebug.dump_println(i,"fGramAllClean() : "+ _fGramAllClean);
	JDebug.dump_println(i,"fSubsetFonts(saveSubsetFonts) : "+ _fSubsetFonts);
	JDebug.dump_println(i,"fHideLastVersion() : "+ _fHideLastVersion);
	JDebug.dump_println(i,"fHtmlDoc() : "+ _fHtmlDoc);
	JDebug.dump_println(i,"reserved410_11() : "+ _reserved410_11);
	JDebug.dump_println(i,"fSnapBorder(alignBordersAndEdges) : "+ _fSnapBorder);
	JDebug.dump_println(i,"fIncludeHeader(bordersDontSurroundHeader) : "+ _fIncludeHeader);
	JDebug.dump_println(i,"fIncludeFooter(bordersDontSurroundFooter) : "+ _fIncludeFooter);
	JDebug.dump_println(i,"fForcePageSizePag() : "+ _fForcePageSizePag);
	JDebug.dump_println(i,"fMinFontSizePag() : "+ _fMinFontSizePag);
	JDebug.dump_println(i,"fHaveVersions() : "+ _fHaveVersions);
	JDebug.dump_println(i,"fAutoVersion() : "+ _fAutoVersion);
	JDebug.dump_println(i,"reserved412_2() : "+ _reserved412_2);
        _asumyi.dump();
	JDebug.dump_println(i,"cChWS() : "+ _cChWS);
	JDebug.dump_println(i,"cChWSFtnEdn() : "+ _cChWSFtnEdn);
	JDebug.dump_println(i,"grfDocEvents() : "+ _grfDocEvents);
	JDebug.dump_println(i,"fVirusPrompted() : "+ _fVirusPrompted);
	JDebug.dump_println(i,"fVirusLoadSafe() : "+ _fVirusLoadSafe);
	JDebug.dump_println(i,"KeyVirusSession30() : "+ _KeyVirusSession30);
	JDebug.dump_println(i,"Spare() : ");
	// Prints the spare bytes in hex on one line. Integer.toHexString on a negative byte gives the
	// sign-extended eight-digit form, e.g. ffffff80 for the byte 0x80.
	for( int idx = 0; idx <30; idx++){ JDebug.dump_print(0, Integer.toHexString(_Spare[idx]) + " "); } JDebug.dump_println(i,"");
	JDebug.dump_println(i,"reserved472() : "+ _reserved472);
	JDebug.dump_println(i,"reserved476() : "+ _reserved476);
	JDebug.dump_println(i,"cDBC() : "+ _cDBC);
	JDebug.dump_println(i,"cDBCFtnEdn() : "+ _cDBCFtnEdn);
	JDebug.dump_println(i,"reserved488() : "+ _reserved488);
	JDebug.dump_println(i,"nfcFtnRef() : "+ _new_nfcFtnRef);
	JDebug.dump_println(i,"nfcEdnRef() : "+ _new_nfcEdnRef);
	JDebug.dump_println(i,"hpsZoonFontPag() : "+ _hpsZoonFontPag);
	JDebug.dump_println(i,"dywDispPag() : "+ _dywDispPag);
	// Fields past the 500-byte mark print only when the rank is at least DOP_SIZE_544.
	if( isValidValue(DOP_SIZE_544) ) {
	    JDebug.dump_println(i,"ilvlLastBulletMain() : "+(int)  _ilvlLastBulletMain);
	    JDebug.dump_println(i,"ilvlLastNumberMain() : "+ (int)_ilvlLastNumberMain);
	    JDebug.dump_println(i,"clickAndTypeStyle() : "+ _clickAndTypeStyle);
	    JDebug.dump_println(i,"fLADAllDone() : "+ (int)_fLADAllDone);
	    JDebug.dump_println(i,"fShowEnvelop() : "+ (int)_fShowEnvelope);
	    JDebug.dump_println(i,"fMaybeTentativeListInDoc() : "+ (int)_fMaybeTentativeListInDoc);
	    JDebug.dump_println(i,"fMaybeFitText() : "+ (int)_fMaybeFitText);
	    JDebug.dump_println(i,"reserved504_4() : "+ (int)_reserved504_4);
	    JDebug.dump_println(i,"reserved505_0(1) : "+ (int)_reserved505_0);
	    JDebug.dump_println(i,"fRelyOnCss() : "+ (int)_fRelyOnCss);
            JDebug.dump_println(i,"fRelyOnVML() : "+ (int)_fRelyOnVML);
            JDebug.dump_println(i,"fAllowPNG() : "+ (int)_fAllowPNG);
            JDebug.dump_println(i,"screenSize_webOpt() : "+ (int)_screenSize_webOpt);
            JDebug.dump_println(i,"fOrganizeInFolder() : "+ (int)_fOrganizeInFolder);
            JDebug.dump_println(i,"fUseLongFileNames() : "+ (int)_fUseLongFileNames);
            
            JDebug.dump_println(i,"iPixelsPerInch_webOpt() : "+ (int)_iPixelsPerInch_webOpt);
            JDebug.dump_println(i,"fWebOptionsInit() : "+ (int)_fWebOptionsInit);
            JDebug.dump_println(i,"fMaybeFEL() : "+ (int)_fMaybeFEL);
            JDebug.dump_println(i,"fCharLineUnits() : "+ (int)_fCharLineUnits);
            JDebug.dump_println(i,"fMaybeRTLTables() : "+ (int)_fMaybeRTLTables);
            _copts3.dump();
            JDebug.dump_println(i,"reserved516(4) : 0x"+ Long.toHexString(_reserved516));
            JDebug.dump_println(i,"reserved520(4) : 0x"+ Long.toHexString(_reserved520));
            JDebug.dump_println(i,"reserved524(4) : 0x"+ Long.toHexString(_reserved524));
            JDebug.dump_println(i,"reserved528(4) : 0x"+ Long.toHexString(_reserved528));
            JDebug.dump_println(i,"reserved532(4) : 0x"+ Long.toHexString(_reserved532));
            JDebug.dump_println(i,"reserved536(4) : 0x"+ Long.toHexString(_reserved536));
            JDebug.dump_println(i,"verCompatPreW10() : " + _verCompatPreW10);
            JDebug.dump_println(i,"fNoMargPgSaved() : "+ (int) _fNoMargPgvwSaved);
            JDebug.dump_println(i,"fNoMargPgvwPag() : "+ (int) _fNoMargPgvwPag);
            JDebug.dump_println(i,"fWebViewPag() : "+ (int) _fWebViewPag);
            JDebug.dump_println(i,"fSeeDrawingsPag() : "+ (int) _fSeeDrawingsPag);
            JDebug.dump_println(i,"fBulletProofed() : "+ (int) _fBulletProofed);
            JDebug.dump_println(i,"fCorrupted() : "+ (int) _fCorrupted);
            JDebug.dump_println(i,"fSaveUim() : "+ (int) _fSaveUim);
            JDebug.dump_println(i,"fRemovePersonalInformation(?) : "+ (int) _fRemovePersonalInformation);
            JDebug.dump_println(i,"fInReplaceNoRM() : "+ (int) _fInReplaceNoRM);
            JDebug.dump_println(i,"fSeenRepairs() : "+ (int) _fSeenRepairs);
            JDebug.dump_println(i,"fHasXML() : "+ (int) _fHasXML);
            JDebug.dump_println(i,"fSeeScriptAnchorsPag() : "+ (int) _fSeeScriptAnchorsPag);
            JDebug.dump_println(i,"fValidateAgainstSchema() : "+ (int) _fValidateAgainstSchema);
            JDebug.dump_println(i,"fSaveInvalidXML() : "+ (int) _fSaveInvalidXML);
            JDebug.dump_println(i,"fUnderlineInvalidXML() : "+ (int) _fUnderlineInvalidXML);
            JDebug.dump_println(i,"fAlwaysMergeEmptyNamespace() : "+ (int) _fAlwaysMergeEmptyNamespace);
        }
	// Printed when parsing reached rank DOP_SIZE_594 or later.
	if( isValidValue(DOP_SIZE_594) ) {
	    JDebug.dump_println(i,"cpMaxListCacheMainDoc() : "+ _cpMaxListCacheMainDoc);
	    JDebug.dump_println(i,"doNotEmbedSystemFonts() : "+ (int)_doNotEmbedSystemFonts);
	    JDebug.dump_println(i,"fWordCompat() : "+ (int)_fWordCompat);
	    JDebug.dump_println(i,"fLiveRecover() : "+ (int) _fLiveRecover);
	    JDebug.dump_println(i,"fEmbedFactoids() : "+ (int) _fEmbedFactoids);
	    JDebug.dump_println(i,"fFactoidXML() : "+ (int) _fFactoidXML);
	    JDebug.dump_println(i,"fFactoidAllDone() : "+ (int) _fFactoidAllDone);
	    JDebug.dump_println(i,"bookFoldPrinting() : "+ (int) _bookFoldPrinting);
	    JDebug.dump_println(i,"fReverseFolio() : "+ (int) _fReverseFolio);
	    JDebug.dump_println(i,"iTextLineEnding() : "+ (int) _iTextLineEnding);
	    JDebug.dump_println(i,"fHideFcc() : "+ (int) _fHideFcc);
	    JDebug.dump_println(i,"fAcetateShowMarup() : "+ (int) _fAcetateShowMarkup);
	    JDebug.dump_println(i,"fAcetateShowAtn() : "+ (int) _fAcetateShowAtn);
	    JDebug.dump_println(i,"fAcetateShowInsDel() : "+ (int)_fAcetateShowInsDel);
	    JDebug.dump_println(i,"fAcetateShowProps() : "+ (int)_fAcetateShowProps);
	    JDebug.dump_println(i,"istdTableDflt() : "+ _istdTableDflt);
	    JDebug.dump_println(i,"verCompat() : "+ _verCompat);
	    JDebug.dump_println(i,"grfFmtFilter() : "+ _grfFmtFilter);
	    JDebug.dump_println(i,"bookFoldPrintingSheets() : "+ (int) _bookFoldPrintingSheets);
	    JDebug.dump_println(i,"cpgText() : "+ _cpgText);
	    JDebug.dump_println(i,"cpMinRMText() : "+ _cpMinRMText);
	    JDebug.dump_println(i,"cpMinRMFtn() : "+ _cpMinRMFtn);
	    JDebug.dump_println(i,"cpMinRMHdd() : "+ _cpMinRMHdd);
	    JDebug.dump_println(i,"cpMinRMAtn() : "+ _cpMinRMAtn);
	    JDebug.dump_println(i,"cpMinRMEdn() : "+ _cpMinRMEdn);
	    JDebug.dump_println(i,"cpMinRMTxbx() : "+ _cpMinRMTxbx);
	    JDebug.dump_println(i,"cpMinRMHdrTxbx() : "+ _cpMinRMHdrTxbx);
	    JDebug.dump_println(i,"rsidRoot() : "+ _rsidRoot);
	}
	// Gated on DOP_SIZE_616, so it prints only for ranks DOP_SIZE_616 and DOP_SIZE_GREATER.
	if( isValidValue(DOP_SIZE_616) )
	{
	    JDebug.dump_println(i,"fTreatLockAtnAsReadOnly() : "+ (int)_fTreatLockAtnAsReadOnly);
	    JDebug.dump_println(i,"fStyleLock() : "+ (int)_fStyleLock);
	    JDebug.dump_println(i,"autoFormatOverride() : "+ (int)_autoFormatOverride);
	    JDebug.dump_println(i,"fRemoveWordML() : "+ (int)_fRemoveWordML);
	    JDebug.dump_println(i,"fApplyCustomForm() : "+ (int)_fApplyCustomForm);
	    JDebug.dump_println(i,"fStyleLockEnforced() : "+ (int)_fStyleLockEnforced);
	    JDebug.dump_println(i,"fFakeLockAtn() : "+ (int)_fFakeLockAtn);
	    JDebug.dump_println(i,"fIgnoreMixedContent() : "+ (int)_fIgnoreMixedContent);
	    JDebug.dump_println(i,"fAlwaysShowPlacholderText() : "+ (int)_fAlwaysShowPlaceholderText);
	    JDebug.dump_println(i,"grf() : "+ _grf);
	    JDebug.dump_println(i,"ReadingModeInkLockDown() : "+ (int)_fReadingModeInkLockDown);
	    JDebug.dump_println(i,"fAcetateShowInkAtn() : "+ (int)_fAcetateShowInkAtn);
	    JDebug.dump_println(i,"fFilterDttm() : "+ (int)_fFilterDttm);
	    JDebug.dump_println(i,"fEnforceDocProt() : "+ (int)_fEnforceDocProt);
	    JDebug.dump_println(i,"iDocProtcur() : "+ (int)_iDocProtcur);
	    JDebug.dump_println(i,"fDispBkSpSaved() : "+ (int)_fDispBkSpSaved);
	    JDebug.dump_println(i,"fSpare() : "+ (int)_fSpare);
	    JDebug.dump_println(i,"dxaPageLock() : "+ (int)_dxaPageLock);
	    JDebug.dump_println(i,"dyaPageLock() : "+ (int)_dyaPageLock);
	    JDebug.dump_println(i,"pctFontLock() : "+ _pctFontLock);
	    JDebug.dump_println(i,"reserved607() : "+ (int)_reserved607);
	    JDebug.dump_println(i,"ilfoMacAtCleanup() : "+ _ilfoMacAtCleanup);
	}
    }

}
