package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ALocalizer;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.parser.ParseException;

import java.io.StringReader;
import java.util.EmptyStackException;
import java.util.Locale;
import java.util.Stack;

public final class CVFormulaGenerator {

    /** 인스턴스 */
	private ABook book;

    /** external sheet load */
    private boolean loadExternalSheet;
    
    /** 포뮬러 파서 */
    private FormulaParser formulaParser;

    /** RC flag used by the generate methods that take no explicit flag */
    public boolean isRCType;

	private XTIParser xtiParser;
	private PtgNodeExternSheetLoader externSheetLoader;
	private NamePtgNodeRegister nameRegister;
	private AttrPtgNodeRebuilder attrRebuilder;
	private PtgNodeClassAssigner classAssigner;
	private FormatStrIndexFinder formatIndexFinder;
	private FormulaArrayGenerator formulaArrayGenerator;

	private boolean localeIndependent;
    private FormulaLocaleConverter localeConverter;

	private BasePtgTreeBuilder currentPtgTreeBuilder;
    private BaseMemPtgTreeRebuilder currentMemPtgTreeRebuilder;
    
	private RegionPtgTreeBuilder regionPtgTreeBuilder;
	private RelativePtgTreeBuilder relativePtgTreeBuilder;
	private GeneralPtgTreeBuilder generalPtgTreeBuilder;
	private NamePtgTreeBuilder namePtgTreeBuilder;

	private GeneralMemPtgTreeRebuilder generalMemPtgTreeRebuilder;
	private NameMemPtgTreeRebuilder nameMemPtgTreeRebuilder;
	
    /**
     * 생성자
     */
    public CVFormulaGenerator(ABook book, XTIParser xtiParser, boolean loadExternalSheet, Locale locale) {
        this.book = book;
        this.xtiParser = xtiParser;
        this.localeConverter = new FormulaLocaleConverter(locale);
        this.externSheetLoader = new PtgNodeExternSheetLoader(book);
        this.nameRegister = new NamePtgNodeRegister(book, externSheetLoader);
        this.attrRebuilder = new AttrPtgNodeRebuilder(book);
        this.classAssigner = new PtgNodeClassAssigner(book.getFunctionTable());
        this.formatIndexFinder = new FormatStrIndexFinder(book);
        this.formulaArrayGenerator = new FormulaArrayGenerator(book);
        this.loadExternalSheet = loadExternalSheet;
    }
    
    /**
     * Parse cell formula.
     * 
     * @param strText a cell formula
     * @param sheetIdx a sheet index where the formula is contained
     *
     * @return a cell formula in Excel's internal formula
     */
    public final byte[] generateCellFormulas(String strText, int sheetIdx, boolean isRCType) throws FormulaException {
        // The isRCType argument is ignored; the field this.isRCType decides the RC mode, so
        // callers must set the field beforehand.
        return parse(strText, sheetIdx, 0, 0, this.isRCType, true, (byte) 100);
    }

    /**
     * Parse shared array formula.
     */
    public final byte[] generateArrayFormulas(String strText, int sheetIdx, boolean isRCType) throws FormulaException {
        // As with cell formulas, the field this.isRCType is used instead of the argument; type 102
        // shares the general tree builder and rebuilder with type 100.
        return parse(strText, sheetIdx, 0, 0, this.isRCType, true, (byte) 102);
    }


    /**
     * Gnerate cell reference lists.
     */
    public final byte[] generateReferenceLists(CVRegion region) {
    	return this.generate(106, region);
    }
    
    public byte[] generate(int formulaType, CVRegion regionFrmla) {
		
		// reset attributes
		init("", regionFrmla.getSheetIndex(book), 0, 0, this.isRCType, false, (byte) formulaType);

		// RegionPtgTreeBuilder 에 RootPtgNode 를 생성하는 과정
		if (this.regionPtgTreeBuilder == null) {
			this.regionPtgTreeBuilder = new RegionPtgTreeBuilder(book);
		}
		RootPtgNode rootNode = null;
		RegionPtgTreeBuilder builder = this.regionPtgTreeBuilder;
		
		if (regionFrmla != null && regionFrmla.getRefCount() != 0) {
			// CVRegion 정보와 Supbook 관련 정보를 CVXTI 객체에 저장 
			int sheetIndex = regionFrmla.getSheetIndex(builder.book);
			int supbookIdx = builder.book.m_SupBookMgr.getInternalSupbookIndex();
			CVXTI xti = new CVXTI(supbookIdx, sheetIndex, sheetIndex);
			
			// Ref3d ptg node builder 는 xti 정보가 있어야 한다.
			int xtiIdx = builder.book.m_xtiMgr.getIndexOf(xti);
			
			// CVRegion 정보로 최상위 ptg 객체 생성
			PtgNode super$ = RegionPtgTreeBuilder.createRange3DPtgNode(xtiIdx, xti, regionFrmla.getRef(0));
			// Each further ref is folded left under a union node (operator 16), so refs A, B, C
			// become union(union(A, B), C); a single ref gets no union node.
			for (int i = 1; i < regionFrmla.getRefCount(); i++) {
				PtgNode ptg = RegionPtgTreeBuilder.createRange3DPtgNode(xtiIdx, xti, regionFrmla.getRef(i));
				ReferenceOperatorPtgNode union$ = new ReferenceOperatorPtgNode((byte) 16);
				union$.addChild(super$);
				union$.addChild(ptg);
				super$ = union$;
			}
			
			// Ptg Tree 최상위 정보 
			rootNode = new RootPtgNode();
			rootNode.addChild(super$);
		}
		
		// With an empty region rootNode stays null and is still passed to every visitor below, so
		// each of them must accept a null root.
		this.nameRegister.visit(rootNode);

		// currentMemPtgTreeRebuilder is the one chosen by init for the formula type; type 106
		// selects none, so this step is skipped for reference lists.
		if (this.currentMemPtgTreeRebuilder != null) {
			this.currentMemPtgTreeRebuilder.visit(rootNode);
		}
		
		this.attrRebuilder.rebuild(rootNode);
		this.classAssigner.assign(rootNode);
		this.formulaArrayGenerator.visit(rootNode);
		
		byte[] bytes = this.formulaArrayGenerator.getFormulaArray();
	
		return bytes;
	
	}

	/**
	 * returns a format string index assigned to the format string recored of a cell record
	 * that uses a conditional format text F function
	 * 
	 * @return a format string index
	 */
	public final short getFormatIndex() {
		// A negative index falls back to 0, so callers always get a non-negative short; init also
		// resets the index to 0 before each parse.
		if (this.formatIndexFinder.formatIndex >= 0) {
			return this.formatIndexFinder.formatIndex;

		} else {
			return (short) 0;
		}
	}
	    
	/**
	 * Generates a reference to an array formula at the given row and column.
	 */
	public final byte[] generateReferenceOfArrayFormula(int row, int col) {
		// init clears the previous output first; the written bytes are tag 1 followed by the row
		// and the column.
		this.formulaArrayGenerator.init();
		FormulaArrayGenerator visitor = this.formulaArrayGenerator;

		visitor.formula.write((byte) 1);
		visitor.formula.write(row);
		visitor.formula.write(col);

		return visitor.getFormulaArray();
	}

    /**
     * Parse reference list formula.
     */
    public final byte[] generateReferenceLists(String strText, int sheetIdx, boolean isRCType) throws FormulaException {
        return parse(strText, sheetIdx, 0, 0, this.isRCType, true, (byte) 106);
    }

    /**
     * Parse conditional formatting formula.
     * 
     * @param strText
     * @param row
     * @param col
     * @param isRCType
     * @throws FormulaException
     */
    public final byte[] generateConditionalFormatting(String strText, int row, int col, boolean isRCType) throws FormulaException {
        // Sheet index -1 is passed because conditional formatting parses relative to row and col;
        // type 103 falls to the default branch of init, which uses the relative builder and no mem
        // rebuilder.
        return parse(strText, -1, row, col, this.isRCType, true, (byte) 103);
    }

    public final byte[] generateReferenceLists(String strText, int sheetIdx, boolean isRCType, boolean isTransferringWorkbook) throws FormulaException {
        // Unlike the other overloads, this one honours the isRCType argument;
        // isTransferringWorkbook is accepted but true is always passed.
        return this.parse(strText, sheetIdx, 0, 0, isRCType, true, (byte) 106);
    }

	/**
	 * parses a formula string of parsingType.
	 * 
	 * @param strText a formula string
	 * @param sheetIndex a sheet index where the formula is contained
	 * @param row base row
	 * @param col base column
	 * @param isRCType is in RC section
	 * @param isTransferringWorkbook transferring workbook ?
	 * @param parsingType formula type
	 * 
	 * @return a formua in Excel's internal format array
	 * 
	 * @throws FormulaException
	 */
	public final byte[] parse(final String strText, 
							int sheetIndex, 
							int row, 
							int col, 
							final boolean isRCType,
							final boolean isTransferringWorkbook, 
							final byte parsingType) throws FormulaException {
		
		byte[] result = null;
		
		String localizedStrText = strText;
		try {

			// Conversion runs only when the converter is enabled, which the constructor turns off
			// for English locales; the original strText is kept for localizedStrText otherwise.
			if (!localeIndependent && localeConverter.isEnabled) {
				String convertedText = strText;
				// Error values are swapped before logical values so that a '#' token is not
				// treated as part of a localized TRUE or FALSE word.
				if (ErrorValues.isLocaleErrorValues()) {
					// Error 값 치환
					convertedText = replaceErrorValues(convertedText);
					
					// Logical value를 치환한다.
					convertedText = replaceLogicalValues(convertedText);
				}
				
				// localized string to English using FormulaLocaleConverter
				if (!localeConverter.m_localeSymbols.equals(localeConverter.m_systemSymbols)) {
					char[] sarray = convertedText.toCharArray();
					sarray = localeConverter.convert(sarray, localeConverter.m_localeSymbols, localeConverter.m_systemSymbols);
					convertedText = String.valueOf(sarray);
				}
				localizedStrText = convertedText;
			}
			
			// init must run after localization, because the parser is fed the converted text, not
			// strText.
			this.init(localizedStrText, sheetIndex, row, col, isRCType, isTransferringWorkbook, parsingType);
			
			// 포뮬러 파서를 통해 시멘틱 트리를 만든다.
			this.formulaParser.statement().jjtAccept(this.currentPtgTreeBuilder, null);
			RootPtgNode rootNode = this.currentPtgTreeBuilder.getPtgTree();
			if (this.currentMemPtgTreeRebuilder != null) {
				this.currentMemPtgTreeRebuilder.visit(rootNode);
			}
			
			this.attrRebuilder.rebuild(rootNode);
			
			// external sheet load
			if (this.loadExternalSheet) {
				// External sheets are loaded before class assignment and name registration, so
				// those passes see the loaded sheets; the loader is cleared in finally whatever
				// the outcome.
				this.externSheetLoader.load(rootNode);
			}
			
			// assign class type of ptg, type of the ptg is class type
			this.classAssigner.assign(rootNode);
			
			// register defined name
			this.nameRegister.visit(rootNode);
			
			// find cf string pattern
			FormatStrIndexFinder formatIndexFinder = this.formatIndexFinder;
			// Only cell-type formulas (100 to 102) are searched for a format string; for other
			// types the index stays at the 0 set by init.
			switch(parsingType) {
				case 100:
				case 101:
				case 102:
					formatIndexFinder.find(rootNode);
					break;
				default:
					break;
			}
			
			// generates a formula array in xls format
			formulaArrayGenerator.visit(rootNode);
			
			result = formulaArrayGenerator.getFormulaArray();
		
	    } catch (ParseException e) {
	    	throw new FormulaException(e, 
	    			this.formulaParser.getMessage() != null? this.formulaParser.getMessage() : ALocalizer.getMessage("ID_MSG_FORMULA_CONTAINS_ERROR"), 
	    			this.formulaParser.getBeginPos(), this.formulaParser.getEndPos(), 
					null);
	    } catch (IllegalArgumentException e) {
	    	String message = e.getMessage() != null? e.getMessage() : ALocalizer.getMessage("ID_MSG_FORMULA_CONTAINS_ERROR");
			// Without parser positions, the error span covers the text from 1 to length - 1,
			// measured on the converted text rather than strText.
			throw new FormulaException(e, message, 1, localizedStrText.length() - 1, null);
	    } catch (CFFormulaUnsupportedReferenceException e) {
	    	throw e;
	    } catch (CFFormulaUnsupportedOperatorException e) {
	    	throw e;
	    } catch (CFFormulaIllegalRangeException e) {
	    	throw e;
	    } catch (EmptyStackException e) {
	    	// If parsing failed before init ever built the parser, init is run here so that
	    	// getBeginPos and getEndPos have an object to read.
	    	if (this.formulaParser == null) this.init(localizedStrText, sheetIndex, row, col, isRCType, isTransferringWorkbook, parsingType);
	    	throw new FormulaException(e, 
	    			ALocalizer.getMessage("ID_MSG_FORMULA_CONTAINS_ERROR"), 
	    			this.formulaParser.getBeginPos(), this.formulaParser.getEndPos(), 
					null);
	    } catch (TokenMgrError e) {
	    	throw new FormulaException(e, 
	    			ALocalizer.getMessage("ID_MSG_FORMULA_CONTAINS_ERROR"), 
	    			this.formulaParser.getBeginPos(), this.formulaParser.getEndPos(), 
					null);
	    } catch (Exception e) {
	    	throw new FormulaException(e, 
	    			ALocalizer.getMessage("ID_MSG_FORMULA_CONTAINS_ERROR"), 
	    			1, localizedStrText.length() - 1, 
					null);
	    } catch (Throwable e) {
	    	throw new FormulaException(e, 
	    			e.getMessage(), 
	    			1, localizedStrText.length() - 1, 
					null);
	    } finally {
	    	this.externSheetLoader.clear();
	    }
	    	
		return result;
	}

	/**
	 * 로케일 에러 값을 기본 에러 값으로 치환한다.
	 */
	private static String replaceErrorValues(String text) {
		int pos = text.indexOf('#');
		if (pos < 0) {
			return text;
		}
		StringBuilder builder = null;
		char[] chars = text.toCharArray();
		int lastPos = 0;
		while (pos != -1) {
			// parseError returns -1 when no known error value starts at pos, in which case the
			// search resumes one character later.
			int errorIdx = CVErr.parseError(chars, pos);
			if (errorIdx != -1) {
				if (builder == null) {
					builder = new StringBuilder();
				}
				builder.append(text.substring(lastPos, pos));
				builder.append(ErrorValues.DEFAULT_ERROR_CHARS[errorIdx]);
				// The skip uses the length of the localized error text, so the replaced default
				// text may differ in length without shifting the scan.
				lastPos = ErrorValues.ERROR_CHARS[errorIdx].length + pos;
				pos = text.indexOf('#', lastPos);
			} else {
				pos = text.indexOf('#', pos + 1);
			}
		}
		// If nothing was replaced, the original string is returned unchanged.
		if (builder != null && lastPos > 0) {
			return builder.append(text.substring(lastPos)).toString();
		}
		return text;
	}

	/**
	 * 로케일 TRUE/FALSE 값을 기본 값으로 치환한다.
	 */
	private static String replaceLogicalValues(String text) {
		String replaced = replaceLogicalValue(text, LogicalValues.getTrue(), LogicalValues.getDefaultTrue());
		return replaceLogicalValue(replaced, LogicalValues.getFalse(), LogicalValues.getDefaultFalse());
	}

	/**
	 * 뒤에 연산자 문자가 오거나 문자열 끝인 경우에만 logical value를 치환한다.
	 */
	private static String replaceLogicalValue(String text, String localValue, String defaultValue) {
		// Matching is done on an English-locale upper-case copy, so the local value must already
		// be upper case; text copies keep the original case because the offsets line up.
		String upperText = text.toUpperCase(Locale.ENGLISH);
		int pos = upperText.indexOf(localValue);
		if (pos < 0) {
			return text;
		}
		StringBuilder builder = new StringBuilder();
		int lastPos = 0;
		while (pos != -1) {
			int endPos = localValue.length() + pos;
			// A match directly followed by a non-operator character is part of a longer name, so
			// it is skipped; for example TRUEX is left alone.
			if (endPos < upperText.length() && !FormulaLocaleConverter.isOperChar(upperText.charAt(endPos))) {
				pos = upperText.indexOf(localValue, endPos);
				continue;
			}
			builder.append(text.substring(lastPos, pos));
			builder.append(defaultValue);
			pos = upperText.indexOf(localValue, endPos);
			lastPos = endPos;
		}
		if (lastPos > 0) {
			return builder.append(text.substring(lastPos)).toString();
		}
		return text;
	}

    private void init(String strText, int sheetIndex, int row, int col, final boolean isRCType, final boolean isTransferringWorkbook, final byte parsingType) {

    	/// Step1. 포뮬러 파서를 초기화한다.
		StringReader src = new StringReader(strText);
		// The parser is created once and then re-initialised with ReInit, so a generator must not
		// be shared across threads.
		if (this.formulaParser == null) {
			this.formulaParser = new FormulaParser(src);
		} else {
			this.formulaParser.ReInit(src);
		}
		
		/// Step2. ptg 트리 빌더를 초기화한다.
		BasePtgTreeBuilder builder;
		switch (parsingType) {
		case 100:
		case 102:
			if (this.generalPtgTreeBuilder == null) {
				this.generalPtgTreeBuilder = new GeneralPtgTreeBuilder(parsingType, book, xtiParser, isRCType, isTransferringWorkbook, sheetIndex, row, col);
			} else {
				this.generalPtgTreeBuilder.init(parsingType, sheetIndex, row, col, isRCType, isTransferringWorkbook);
			}
			builder = this.generalPtgTreeBuilder;
			break;

		// Types 105 and 106 share one NamePtgTreeBuilder; the builder created first decides which
		// constructor form was used, after which only init is called.
		case 105:
			if (this.namePtgTreeBuilder == null) {
				this.namePtgTreeBuilder = new NamePtgTreeBuilder(parsingType, book, xtiParser, sheetIndex, isRCType, isTransferringWorkbook);
			} else {
				this.namePtgTreeBuilder.init(parsingType, sheetIndex, row, col, isRCType, isTransferringWorkbook);
			}
			builder = this.namePtgTreeBuilder;
			break;

		case 106:
			if (this.namePtgTreeBuilder == null) {
				this.namePtgTreeBuilder = new NamePtgTreeBuilder(parsingType, book, xtiParser, sheetIndex, isRCType, isTransferringWorkbook, (byte) 0);
			} else {
				this.namePtgTreeBuilder.init(parsingType, sheetIndex, row, col, isRCType, isTransferringWorkbook);
			}
			builder = this.namePtgTreeBuilder;
			break;

		default:
			if (this.relativePtgTreeBuilder == null) {
				this.relativePtgTreeBuilder = new RelativePtgTreeBuilder(parsingType, book, xtiParser, row, col, isRCType, isTransferringWorkbook);
			} else {
				// The relative builder is always reset with sheet index -1, whatever sheetIndex
				// was passed.
				this.relativePtgTreeBuilder.init(parsingType, -1, row, col, isRCType, isTransferringWorkbook);
			}
			builder = this.relativePtgTreeBuilder;
			break;
		}
		this.currentPtgTreeBuilder = builder;

		/// Ptg Rebuilder 를 초기화한다.
		this.nameRegister.formulaType = parsingType;
		this.nameRegister.sheetIndex = sheetIndex;
		BaseMemPtgTreeRebuilder rebuilder = null;
		switch (parsingType) {
		case 100:
		case 102:
			if (this.generalMemPtgTreeRebuilder == null) {
				this.generalMemPtgTreeRebuilder = new GeneralMemPtgTreeRebuilder();
			} else {
				this.generalMemPtgTreeRebuilder.init();
			}
			rebuilder = this.generalMemPtgTreeRebuilder;
			break;

		case 105:
			if (this.nameMemPtgTreeRebuilder == null) {
				this.nameMemPtgTreeRebuilder = new NameMemPtgTreeRebuilder();
			} else {
				this.nameMemPtgTreeRebuilder.init();
			}
			rebuilder = this.nameMemPtgTreeRebuilder;
			break;

		default:
			rebuilder = null;
			break;
		}
		this.currentMemPtgTreeRebuilder = rebuilder;
		// Per-parse flags are reset here so that volatility and the format index from an earlier
		// formula do not carry over.
		this.attrRebuilder.volatileAttrPtgNodeRebuilder.isVolatile = false;

		// assign class type of formula into PtgNodeClassAssigner
		this.classAssigner.classTypeOfFormula = PtgNodeUtil.getClassTypeOfFormula(parsingType);

		// initialize FormatStrIndexFinder
		this.formatIndexFinder.isInitialzedByFFuction = false;
		this.formatIndexFinder.formatIndex = 0;
		
		// initialize formula generator
		this.formulaArrayGenerator.init();

    }
    
	private final class FormulaLocaleConverter {

		/**
		 * 이전 토큰이 없음을 뜻하는 상수이다.
		 */
		private final Object NONE = new Object();
		
		/**
		 * 이전 토큰이 이름임을 뜻하는 상수이다.
		 */
		private final Object NAME = new Object();
		
		/**
		 * 이전 토큰이 넘버임을 뜻하는 상수이다.
		 */
		private final Object NUMBER = new Object();
		
		/**
		 * 이전 토큰이 함수임을 뜻하는 상수이다.
		 */
		private final Object FUNC = new Object();
		
		/**
		 * 해당 offiec application language가 EN이 아닌 경우에만 Enable해야
		 * formula converting이 작동한다.
		 */
		boolean isEnabled = true;

		FormulaSymbols m_systemSymbols, m_localeSymbols;
		
		/**
		 * 생성자.
		 */
		public FormulaLocaleConverter(Locale locale) {
			// Only the language is compared, so every English region disables conversion.
			if (locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) isEnabled = false;
			m_systemSymbols = new FormulaSymbols(Locale.ENGLISH);
			m_localeSymbols = new FormulaSymbols(locale);
		}
		
		/**
		 * formula string의 각 토큰을 srcSymbols 기호에서 localeSymbols 기호로 변경한다.
		 * 
		 * @param formula formula 문자 배열
		 * @return 변환된 formula 문자 배열
		 * @throws Exception
		 */
		char[] convert(final char[] formula, FormulaSymbols srcSymbols,
				FormulaSymbols localeSymbols) throws Exception {

			char srcDecimalSeperator = srcSymbols.getDecimalSeperator();
			char srcParamSeperator = srcSymbols.getFunctionParamSeperator();
			char srcUnionOperator = srcSymbols.getUnionOperator();
			char locParamSeperator = localeSymbols.getFunctionParamSeperator();
			char locDecimalSeperator = localeSymbols.getDecimalSeperator();
			char locUnionOperator = localeSymbols.getUnionOperator();

			Stack stack = new Stack();
			Object prvtkn = NONE;
			char[] in = formula;

			// 각 토큰별로 변환한다.
			for (int i = 0; i < in.length; ++i) {
				char c = in[i];
				// Quoted text is skipped whole; the loop's ++i then steps past the closing quote.
				if (c == '"') { // Text string,skip processing
					i = skipToEndOfString(in, i);
				} else if (c == '(') { // function or control parenthese
					if (prvtkn == NAME)
						stack.push(FUNC);
					else
						stack.push(NONE);
					prvtkn = NONE;
				} else if (c == ')') { // function or control parenthese
					// An unmatched ')' empties the stack and throws EmptyStackException, which
					// parse turns into a FormulaException.
					stack.pop();
					prvtkn = NONE;
				} else if (c == '{') { // Array constant,skip processing
					i = processArray(in, i, srcSymbols, localeSymbols);

				} else if (prvtkn == NUMBER && c == srcDecimalSeperator) {
					// Decimal seperator
					in[i] = locDecimalSeperator;
				} else if (c == ';') { // 세미클론을 커머로 대체
					in[i] = ',';
					prvtkn = NONE;

				} else if ((prvtkn == NUMBER && c == 'E') || c == 'e') {
					// Exponential number.
					// DO NOTHING

				} else if (c == srcParamSeperator && stack.size() > 0
						&& stack.peek() == FUNC) {
					// Function parameter seperator
					in[i] = locParamSeperator;
					prvtkn = NONE;
				}

				else if (prvtkn == NAME && c == srcUnionOperator) {
					// 명명지정이름과 Union operator 구분
					in[i] = locUnionOperator;
					prvtkn = NONE;
				} else if (isOperChar(c)) { // Operator character
					prvtkn = NONE;
				} else if (Character.isDigit(c)) { // Number
					// Digits after a name stay part of the name, so in A12 the 12 is not treated
					// as a number.
					if (prvtkn != NAME && prvtkn != NUMBER)
						prvtkn = NUMBER;
				} else { // 그 외는 지명지정 이름으로 처리
					if (prvtkn == NUMBER)
						throw new Exception();

					prvtkn = NAME;
				}

			}

			return in;
		}

		static boolean isOperChar(char oper) {
		      return ((oper == ' ')
		              || (oper == '+') 
	                  || (oper == ';') 
		              || (oper == '&') 
		              || (oper == ',') 
		              || (oper == '-') 
		              || (oper == '*') 
		              || (oper == '/')
		              || (oper == '%') 
		              || (oper == '^') 
		              || (oper == '=')
		              || (oper == '(') 
		              || (oper == ')') 
		              || (oper == ':') 
		              || (oper == '>') 
		              || (oper == '<'));
		}
		
		/**
		 * 배열 공식을 변환한다.
		 *
		 * @param in formula string
		 * @param startPos 배열 시작 위치
		 * @return 배열 끝 위치
		 */
		private int processArray(char[] in, int startPos, FormulaSymbols srcSymbols, FormulaSymbols localeSymbols) throws Exception {
			
			int posIn = startPos;
			char srcDecimalSeperator = srcSymbols.getDecimalSeperator(); 
			char srcColSeperator = srcSymbols.getArrayColumnSeperator(); 
			char srcRowSeperator = srcSymbols.getArrayRowSeperator();
			char locRowSeperator = localeSymbols.getArrayRowSeperator();  
			char locColSeperator = localeSymbols.getArrayColumnSeperator();
			char locDecimalSeperator = localeSymbols.getDecimalSeperator();

			// The last character is never examined, so a '}' in the final position is not seen and
			// length - 1 is returned, which gives the same position.
			while (posIn < in.length - 1) {
				char chIn = in[posIn];
				if (chIn == '}') { // End of array
					return posIn;
				} else if (chIn == '"') { // Text string
					posIn = skipToEndOfString(in, posIn);
				} else if (chIn == srcDecimalSeperator) { // Decimal seperator
					// Decimal seperator is used as middle of two numbers or
					// blank
							boolean isFound = true;
							// A decimal separator inside an array must have only digits or spaces
							// on both sides, up to a column separator, a brace or an operator;
							// otherwise the whole conversion fails.
							for (int i = posIn - 1; i >= 0; --i) {
								char ch = in[i];
								if ((ch == srcColSeperator) || (ch == '{')
										|| isOperChar(ch)) {
									break;
								}
								if (!(Character.isDigit(ch) || ch == ' ')) { // 숫자와 공백만 허용
									isFound = false;
									break;
								}
							}

							if (isFound) {
								for (int i = posIn + 1; i < in.length; ++i) {
									char ch = in[i];
									if ((ch == srcColSeperator) || (ch == '}')
											|| isOperChar(ch)) {
										break;
									}
									if (!(Character.isDigit(ch) || ch == ' ')) { // 숫자와 공백만 허용
										isFound = false;
										break;
									}
								}
							}
							if (!isFound)
								throw new Exception();

					in[posIn] = locDecimalSeperator;

				} else if (chIn == srcColSeperator) { // Column seperator
					in[posIn] = locColSeperator;

				} else if (chIn == srcRowSeperator) { // Row seperator
					in[posIn] = locRowSeperator;
				}

				++posIn;
			}

			return in.length - 1;
		}
		
		/**
		 * 해당 문자가 ""로 표현된 문자열의 끝인지 판단하기 위함이다. 대입된 첫번째 "는 ""가 아닌 것이어야 한다.
		 *
		 * @param in String 문자 배열
		 * @param startPos 문자열 시작 위치
		 * @return int 문자열 끝
		 */
		private static int skipToEndOfString(char[] in, int startPos) {
			int posIn = startPos + 1;
			while (posIn < in.length - 1) {
				if (in[posIn] == '"') { // Possible end of string ?
					// A doubled quote is an escaped quote inside the string, so both characters
					// are skipped; an unterminated string ends at length - 1.
					if (in[posIn + 1] == '"') // 특수문자인지 구분한다.
						++posIn;
					else
						return posIn;
				}

				++posIn;
			}

			return in.length - 1;
		}

	}
	
}
