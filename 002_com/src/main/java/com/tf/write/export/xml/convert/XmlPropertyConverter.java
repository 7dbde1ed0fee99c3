/*
 * Converts the editor's internal property objects for sections, runs, paragraphs, tables, table
 * grids, rows and cells into the XML filter model's property elements (W_sectPr, W_rPr, W_pPr,
 * W_tblPr, W_tblGrid, W_trPr, W_tcPr). Each public converter builds a fresh output element and
 * copies only the values whose definition key the model reports as defined, using shared helpers
 * for borders and shading. Pool-backed values such as fonts, styles, footnote settings and table
 * positioning are resolved through the PropertiesPool passed in. Tracked-change annotations become
 * AML annotations, and a formatting annotation holds a second, recursive conversion of the
 * properties it records as original. Section conversion can also drive the conversion of header
 * and footer stories through the XmlModelBuilder.
 */
package com.tf.write.export.xml.convert;

import com.tf.common.font.FontManager;
import com.tf.write.export.xml.XmlModelBuilder;
import com.tf.write.filter.Debug;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.aml.HParaPropContent;
import com.tf.write.filter.xmlmodel.aml.HPropDeletion;
import com.tf.write.filter.xmlmodel.aml.HPropFormatting;
import com.tf.write.filter.xmlmodel.aml.HPropInsertion;
import com.tf.write.filter.xmlmodel.aml.HPropNumbering;
import com.tf.write.filter.xmlmodel.aml.HRunContent;
import com.tf.write.filter.xmlmodel.aml.HRunDeletion;
import com.tf.write.filter.xmlmodel.aml.HRunInsertion;
import com.tf.write.filter.xmlmodel.aml.HRunPropContent;
import com.tf.write.filter.xmlmodel.aml.HSectPropContent;
import com.tf.write.filter.xmlmodel.aml.HTableGridPropContent;
import com.tf.write.filter.xmlmodel.aml.HTablePropContent;
import com.tf.write.filter.xmlmodel.aml.HTblCellPropContent;
import com.tf.write.filter.xmlmodel.aml.HTblRowPropContent;
import com.tf.write.filter.xmlmodel.w.BorderSide;
import com.tf.write.filter.xmlmodel.w.HDate;
import com.tf.write.filter.xmlmodel.w.HLangCode;
import com.tf.write.filter.xmlmodel.w.HTabVector;
import com.tf.write.filter.xmlmodel.w.IRunLevelElement;
import com.tf.write.filter.xmlmodel.w.W_bdr;
import com.tf.write.filter.xmlmodel.w.W_col;
import com.tf.write.filter.xmlmodel.w.W_cols;
import com.tf.write.filter.xmlmodel.w.W_docGrid;
import com.tf.write.filter.xmlmodel.w.W_endnotePr;
import com.tf.write.filter.xmlmodel.w.W_footnotePr;
import com.tf.write.filter.xmlmodel.w.W_framePr;
import com.tf.write.filter.xmlmodel.w.W_listPr;
import com.tf.write.filter.xmlmodel.w.W_lnNumType;
import com.tf.write.filter.xmlmodel.w.W_pBdr;
import com.tf.write.filter.xmlmodel.w.W_pPr;
import com.tf.write.filter.xmlmodel.w.W_pgBorders;
import com.tf.write.filter.xmlmodel.w.W_pgMar;
import com.tf.write.filter.xmlmodel.w.W_pgNumType;
import com.tf.write.filter.xmlmodel.w.W_pgSz;
import com.tf.write.filter.xmlmodel.w.W_rPr;
import com.tf.write.filter.xmlmodel.w.W_sectPr;
import com.tf.write.filter.xmlmodel.w.W_shd;
import com.tf.write.filter.xmlmodel.w.W_tab;
import com.tf.write.filter.xmlmodel.w.W_tblBorders;
import com.tf.write.filter.xmlmodel.w.W_tblCellMar;
import com.tf.write.filter.xmlmodel.w.W_tblGrid;
import com.tf.write.filter.xmlmodel.w.W_tblPr;
import com.tf.write.filter.xmlmodel.w.W_tcBorders;
import com.tf.write.filter.xmlmodel.w.W_tcMar;
import com.tf.write.filter.xmlmodel.w.W_tcPr;
import com.tf.write.filter.xmlmodel.w.W_textFlow;
import com.tf.write.filter.xmlmodel.w.W_trPr;
import com.tf.write.filter.xmlmodel.w.W_vAlign;
import com.tf.write.filter.xmlmodel.w.W_wAfter;
import com.tf.write.filter.xmlmodel.w.W_wBefore;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.EndNoteProperties;
import com.tf.write.model.properties.FootNoteProperties;
import com.tf.write.model.properties.FrameProperties;
import com.tf.write.model.properties.List;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TablePositioningProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.Col;
import com.tf.write.model.struct.Cols;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.PageBorder;
import com.tf.write.model.struct.ParaBorder;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.TableBorder;
import com.tf.write.model.struct.TableCellBorder;
import com.tf.write.model.struct.TablePosition;
import com.tf.write.model.struct.TableWidth;
import com.tf.write.model.struct.Tabs;
import com.tf.write.model.struct.TblGrid;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Holds no state; every method is static and works only on its arguments, so the converters can be
 * called in any order and from nested conversions.
 */
public final class XmlPropertyConverter {

	/**
	 * Builds a W_sectPr from section properties; the page size, margin, line numbering and page
	 * numbering children are always attached, even when none of their values is defined, while
	 * footnote, endnote, break, border, column, alignment, title page, text flow, grid and
	 * annotation children appear only when defined.
	 */
	public static W_sectPr convertSectionProperties(XmlModelBuilder xmlFilter, PropertiesPool log, SectionProperties modelProps) {

		// The result object that every block below fills in; it is returned even when the model
		// defines nothing.
		W_sectPr ret_sectPr = new W_sectPr();
		
		if (modelProps.isDefined(SectionProperties.FOOTNOTEPROP)) {
			// Footnote settings are stored in the pool and referenced from the section by an id,
			// so they are fetched from the pool before their four optional values are copied.
			FootNoteProperties fnProps = log.getFntEndProperties(modelProps.getFootnoteProp());
			W_footnotePr footnotePr = new W_footnotePr();
			if (fnProps.isDefined(FootNoteProperties.NUM_FMT)) {
				footnotePr.set_numFormat_val(fnProps.getNumFmt());
			}
			if (fnProps.isDefined(FootNoteProperties.NUM_START)) {
				footnotePr.set_numStart_val(fnProps.getNumStart());
			}
			if (fnProps.isDefined(FootNoteProperties.NUM_RESTART)) {
				footnotePr.set_numRestart_val(fnProps.getNumRestart());
			}
			if (fnProps.isDefined(FootNoteProperties.POS)) {
				footnotePr.set_pos_val(fnProps.getPos());
			}
			ret_sectPr.set_footnotePr(footnotePr);
		}

		if (modelProps.isDefined(SectionProperties.ENDNOTEPROP)) {
			// Endnote settings come from the same pool lookup as footnotes and are cast to
			// EndNoteProperties, so the id stored in the section must refer to an endnote entry
			// for the cast to succeed.
			EndNoteProperties fnProps = (EndNoteProperties) log.getFntEndProperties(modelProps.getEndnoteProp());
			W_endnotePr endnotePr = new W_endnotePr();
			if (fnProps.isDefined(EndNoteProperties.NUM_FMT)) {
				endnotePr.set_numFormat_val(fnProps.getNumFmt());
			}
			if (fnProps.isDefined(EndNoteProperties.NUM_START)) {
				endnotePr.set_numStart_val(fnProps.getNumStart());
			}
			if (fnProps.isDefined(EndNoteProperties.NUM_RESTART)) {
				endnotePr.set_numRestart_val(fnProps.getNumRestart());
			}
			if (fnProps.isDefined(EndNoteProperties.POS)) {
				endnotePr.set_pos_val(fnProps.getPos());
			}
			ret_sectPr.set_endnotePr(endnotePr);
		}

		if (modelProps.isDefined(SectionProperties.BREAK)) {
			int breakType = modelProps.getBreakType();
			int val = 0;
			// Break types 0 to 4 are written unchanged; for example a model value of 2 is written
			// as 2.
			switch(breakType) {
			case 0:
				val = 0;
				break;
			case 1:
				val = 1;
				break;
			case 2:
				val = 2;
				break;
			case 3:
				val = 3;
				break;
			case 4:
				val = 4;
				break;
			// Any other break type falls back to 0 and, in debug builds, raises an assertion that
			// reports the bad value.
			default:
				val = 0;
				if (Debug.DEBUG) {
					Debug.ASSERT(false, "invalid section break type : " + breakType);
				}
				break;
			}
			ret_sectPr.set_type(val);
		}

		// Each dimension of the page size is copied only if defined, so an undefined width leaves
		// the filter element's own default in place.
		W_pgSz pgSz = new W_pgSz();
		if (modelProps.isDefined(SectionProperties.WIDTH)) {
			pgSz.set_w(modelProps.getWidth());
		}
		if (modelProps.isDefined(SectionProperties.HEIGHT)) {
			pgSz.set_h(modelProps.getHeight());
		}
		if (modelProps.isDefined(SectionProperties.ORIENT)) {
			pgSz.set_orient(modelProps.getOrient());
		}
		if (modelProps.isDefined(SectionProperties.CODE)) {
			pgSz.set_code(modelProps.getCode());
		}
		ret_sectPr.set_pgSz(pgSz);

		// The seven page margins are copied one by one under their own keys, leaving undefined
		// sides at the filter element's default.
		W_pgMar pgMar = new W_pgMar();
		if (modelProps.isDefined(SectionProperties.MT)) {
			pgMar.set_top(modelProps.getPgMarginTop());
		}
		if (modelProps.isDefined(SectionProperties.ML)) {
			pgMar.set_left(modelProps.getPgMarginLeft());
		}
		if (modelProps.isDefined(SectionProperties.MB)) {
			pgMar.set_bottom(modelProps.getPgMarginBottom());
		}
		if (modelProps.isDefined(SectionProperties.MR)) {
			pgMar.set_right(modelProps.getPgMarginRight());
		}
		if (modelProps.isDefined(SectionProperties.HEADER)) {
			pgMar.set_header(modelProps.getPgMarginHeader());
		}
		if (modelProps.isDefined(SectionProperties.FOOTER)) {
			pgMar.set_footer(modelProps.getPgMarginFooter());
		}
		if (modelProps.isDefined(SectionProperties.GUTTER)) {
			pgMar.set_gutter(modelProps.getPgMarginGutter());
		}
		ret_sectPr.set_pgMar(pgMar);

		// The zorder, display and offset-from settings of the page border are copied
		// unconditionally once the border is defined; the sides follow.
		if (modelProps.isDefined(SectionProperties.BORDER)) {
			PageBorder modelPgBdr = modelProps.getBorder();
			W_pgBorders pgBorder = new W_pgBorders();
			pgBorder.set_z_order(modelPgBdr._zorder);
			pgBorder.set_display(modelPgBdr._display);
			pgBorder.set_offset_from(modelPgBdr._offsetFrom);
			// The border array is indexed top 0, left 1, bottom 2, right 3, and a null entry means
			// that side is not written at all.
			if (modelPgBdr.borders[0] != null) {
				convertBorder(modelPgBdr.borders[0], pgBorder.makeTopBorder());
			}
			if (modelPgBdr.borders[1] != null) {
				convertBorder(modelPgBdr.borders[1], pgBorder.makeLeftBorder());
			}
			if (modelPgBdr.borders[2] != null) {
				convertBorder(modelPgBdr.borders[2], pgBorder.makeBottomBorder());
			}
			if (modelPgBdr.borders[3] != null) {
				convertBorder(modelPgBdr.borders[3], pgBorder.makeRightBorder());
			}
			ret_sectPr.set_pgBorders(pgBorder);
		}

		// Line numbering restart, count-by, start and distance are each optional; the element
		// itself is always attached.
		W_lnNumType lnnumtype = new W_lnNumType();
		if (modelProps.isDefined(SectionProperties.RESTART)) {
			lnnumtype.set_restart(modelProps.getLineNumRestart());
		}
		if (modelProps.isDefined(SectionProperties.COUNTBY)) {
			lnnumtype.set_count_by(modelProps.getLineNumCountBy());
		}
		if (modelProps.isDefined(SectionProperties.START)) {
			lnnumtype.set_start(modelProps.getLineNumStart());
		}
		if (modelProps.isDefined(SectionProperties.DIST)) {
			lnnumtype.set_distance(modelProps.getLineNumDistance());
		}
		ret_sectPr.set_lnNumType(lnnumtype);

		W_pgNumType pgNumType = new W_pgNumType();
		// The page number start and chapter style are checked with numeric keys 27 and 28, while
		// format and separator use named constants; the numbers must stay in step with the keys
		// the section model uses.
		if (modelProps.isDefined(27)) {
			pgNumType.set_start(modelProps.getPageNumTypeStart());
		}
		if (modelProps.isDefined(SectionProperties.FORMAT)) {
			pgNumType.set_fmt(modelProps.getPageNumTypeFormat());
		}
		if (modelProps.isDefined(28)) {
			pgNumType.set_chap_style(modelProps.getPageNumTypeChapStyle());
		}
		if (modelProps.isDefined(SectionProperties.CHNSEP)) {
			pgNumType.set_chap_sep(modelProps.getPageNumTypeChapSep());
		}
		ret_sectPr.set_pgNumType(pgNumType);

		// The W_cols element is created lazily: it is attached only if at least one column setting
		// or at least one column entry leads to its creation.
		if (modelProps.isDefined(SectionProperties.COLS)) {
			Cols modelCols = modelProps.getCols();
			// The column count is taken once here and decides below whether per-column entries are
			// written.
			final int origColSize = modelCols.size();
			W_cols cols = null;
			{
				// Equal width is written only when it is explicitly false; a null or true value
				// does not by itself cause a W_cols to be created.
				Boolean equalWidth = modelCols.getEqualWidth();
				if (equalWidth != null && !equalWidth) {
					cols = new W_cols();
					cols.set_equalWidth(equalWidth);
				}
			}
			{
				// getNum(false) and getSpace(false) return null when the value is absent, which is
				// what lets them skip creating the element.
				Integer num = modelCols.getNum(false);
				if (num != null) {
					if (cols == null) {
						cols = new W_cols();
					}
					cols.set_num(num);
				}
			}
			{
				if (modelCols.getSep() != null) {
					if (cols == null) {
						cols = new W_cols();
					}
					cols.set_sep(modelCols.getSep());
				}
			}
			{
				Integer space = modelCols.getSpace(false);
				if (space != null) {
					if (cols == null) {
						cols = new W_cols();
					}
					cols.set_space(space);
				}
			}
			/* copy the individual column widths and spaces; -1 marks an undefined value */
			if ((origColSize > 0) ||
					(origColSize > 0 && modelProps.isDefined(SectionProperties.ANNO_PR))) {
				// This block runs whenever the model holds at least one column entry.
				if (cols == null) {
					cols = new W_cols();
				}
				// One W_col is added per model column in order, so the output keeps the model's
				// column order.
				for (int i = 0; i < modelCols.size(); i++) {
					W_col col = new W_col();
					Col modelCol = modelCols.getElements().get(i);
					if (modelCol.getSpace() != -1) {
						col.set_space(modelCol.getSpace());
					}
					if (modelCol.getW() != -1) {
						col.set_w(modelCol.getW());
					}
					cols.addElement(col);
				}
			}
			// When no setting or column produced a W_cols, the section gets no cols child at all.
			if (cols != null) {
				ret_sectPr.set_cols(cols);
			}
		}

		// Vertical alignment is wrapped in its own W_vAlign element rather than set as a plain
		// value.
		if (modelProps.isDefined(SectionProperties.VALIGN)) {
			W_vAlign valign = new W_vAlign();
			valign.set_val(modelProps.getVAlign());
			ret_sectPr.set_vAlign(valign);
		}
		if (modelProps.isDefined(SectionProperties.TITLEPG)) {
			ret_sectPr.set_titlePg(modelProps.isTitlePg());
		}

		if (modelProps.isDefined(SectionProperties.TEXTFLOW)) {
			W_textFlow textFlow = new W_textFlow();
			textFlow.set_val(modelProps.getTextFlow());
			ret_sectPr.set_textFlow(textFlow);
		}

		// If any one of the grid type, line pitch or character spacing keys is defined, all three
		// getters are written, so the undefined ones contribute whatever their getters return.
		if (modelProps.isDefined(SectionProperties.DOCGRIDTYPE) ||
				modelProps.isDefined(SectionProperties.DOCGRIDLINE) ||
				modelProps.isDefined(SectionProperties.DOCGRIDCHAR)) {
			W_docGrid docGrid = new W_docGrid();
			docGrid.set_type(modelProps.getDocGridType());
			docGrid.set_line_pitch(modelProps.getDocGridLine());
			docGrid.set_char_space(modelProps.getDocGridChar());
			ret_sectPr.set_docGrid(docGrid);
		}

		// A tracked formatting change on the section is exported as an annotation whose content is
		// the full conversion of the section's original properties.
		if (modelProps.isDefined(SectionProperties.ANNO_PR)) {
			AnnotationProperties modelAnnotationProps = modelProps.getAnnotationProperties();
			// The original properties are used only when this numeric key is defined on the
			// annotation.
			if (modelAnnotationProps.isDefined(1073741831)) {
				SectionProperties modelPropsOriginal = (SectionProperties) modelAnnotationProps.getOriginal();
				// Only annotations of type Word.Formatting are written here; any other type is
				// ignored for sections.
				if (isFormatting(modelAnnotationProps)) {
					AML_annotation amlAnnotation = makeAnnotation(new HPropFormatting(), modelAnnotationProps);
					HSectPropContent propContent = new HSectPropContent();
					// The recursive call converts the original section, including its own
					// annotation if it has one, so the nesting ends when an original carries no
					// formatting annotation.
					propContent.sectPr = convertSectionProperties(xmlFilter, log, modelPropsOriginal);
					// The header and footer stories referenced by the original section are
					// converted as well, through the model builder, before the annotation is
					// attached.
					convertHdrFtrProperties(xmlFilter, modelPropsOriginal);
					amlAnnotation.content = propContent;
					ret_sectPr.set_annotation(amlAnnotation);
				}
			}
		}

		return ret_sectPr;
	}

	/**
	 * Converts each of the six header and footer stories that the section defines, in the order
	 * odd, even and first header, then odd, even and first footer; undefined ones are skipped.
	 */
	public static void convertHdrFtrProperties(XmlModelBuilder xmlFilter, SectionProperties modelProps) {
		if (modelProps.isDefined(SectionProperties.HEADERODD)) {
			int oddHeaderStoryID = modelProps.getHeaderOddStoryID();
			convertHdrFtrStory(xmlFilter, oddHeaderStoryID);
		}
		if (modelProps.isDefined(SectionProperties.HEADEREVEN)) {
			int evenHeaderStoryID = modelProps.getHeaderEvenStoryID();
			convertHdrFtrStory(xmlFilter, evenHeaderStoryID);
		}
		if (modelProps.isDefined(SectionProperties.HEADERFIRST)) {
			int firstHeaderStoryID = modelProps.getHeaderFirstStoryID();
			convertHdrFtrStory(xmlFilter, firstHeaderStoryID);
		}
		if (modelProps.isDefined(SectionProperties.FOOTERODD)) {
			int oddFooterStoryID = modelProps.getFooterOddStoryID();
			convertHdrFtrStory(xmlFilter, oddFooterStoryID);
		}
		if (modelProps.isDefined(SectionProperties.FOOTEREVEN)) {
			int evenFooterStoryID = modelProps.getFooterEvenStoryID();
			convertHdrFtrStory(xmlFilter, evenFooterStoryID);
		}
		if (modelProps.isDefined(SectionProperties.FOOTERFIRST)) {
			int firstFooterStoryID = modelProps.getFooterFirstStoryID();
			convertHdrFtrStory(xmlFilter, firstFooterStoryID);
		}
	}

	/**
	 * Looks up the story by id in the builder's document, picks the converter the builder chooses
	 * for its root element, and converts it.
	 */
	private static void convertHdrFtrStory(XmlModelBuilder xmlFilter, int storyID) {
		Story.Element modelElement = xmlFilter.doc.getStory(storyID).rootElement;
		XmlElementConverter converter = xmlFilter.getConverter(modelElement);
		// A ModelConversionException is printed and swallowed, so one failing story does not stop
		// the remaining headers and footers from converting.
		try {
			converter.convert(modelElement);
		} catch (ModelConversionException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when the annotation type equals Word.Formatting; getType() is dereferenced
	 * directly, so a null type throws NullPointerException.
	 */
	private static boolean isFormatting(
			AnnotationProperties props) {
		String string = props.getType();
		return string.equals("Word.Formatting");
	}

	/**
	 * Fills the given annotation object in place with id, name, author and initials and returns
	 * that same object, which lets callers pass the concrete subclass they need.
	 */
	private static AML_annotation makeAnnotation(AML_annotation form, AnnotationProperties props) {
		AML_annotation amlAnnotationFormatting = form;
		amlAnnotationFormatting._id = props.getID();
		amlAnnotationFormatting._name = props.getName();
		amlAnnotationFormatting._author = props.getAuthor();
		amlAnnotationFormatting._initials = props.getInitials();

		// The creation date is copied only when this key is defined; the calendar's time becomes
		// an HDate.
		if (props.isDefined(1073741829)) {
			Date date = props.getCreateDate().calendar.getTime();
			amlAnnotationFormatting._createdate = new HDate(date);
		}
		return amlAnnotationFormatting;
	}

	/**
	 * Builds a W_rPr from run properties; when shouldCheckStyle is true and a builder is present,
	 * the run's style is first resolved through the pool and registered with the builder, whose
	 * result becomes rStyle.
	 */
	public static W_rPr convertRunProperties(PropertiesPool log, RunProperties modelProps, XmlModelBuilder modelBuilder,
			boolean shouldCheckStyle) {
		W_rPr ret_rPr = new W_rPr();
		// A null builder skips style handling entirely, since handleStyle cannot be called without
		// it.
		if (shouldCheckStyle && modelBuilder != null) {
			Style style = log.getStyle(modelProps.getStyle());
			if (style != null) {
				ret_rPr.set_rStyle(modelBuilder.handleStyle(log, style));
			}
		}

		// The fonts are stored in the pool and fetched by id; each of the five font slots is
		// copied only when non-null, so a run can set just one script's font.
		if (modelProps.isDefined(1)) {
			RFonts rFonts = log.getRunFonts(modelProps.getFonts());
			if (rFonts != null) {
				if (rFonts.ascii != null)
					ret_rPr.set_rFonts_ascii(rFonts.ascii);
				if (rFonts.hansi != null)
					ret_rPr.set_rFonts_h_ansi(rFonts.hansi);
				if (rFonts.fareast != null)
					ret_rPr.set_rFonts_fareast(rFonts.fareast);
				if (rFonts.cs != null)
					ret_rPr.set_rFonts_cs(rFonts.cs);
				if (rFonts.hint != null)
					ret_rPr.set_rFonts_hint(rFonts.hint);
			}
		}

		//set lang
		String langVal = modelProps.getLangVal();
		// Each language string is converted to a language code through HLangCode; a null string
		// leaves that language unset.
		if (langVal != null) {
			ret_rPr.set_lang_val(HLangCode.getLangCode(langVal));
		}
		String langBidi = modelProps.getLangBidi();
		if (langBidi != null) {
			ret_rPr.set_lang_bidi(HLangCode.getLangCode(langBidi));
		}
		String langFareast = modelProps.getLangFareast();
		if (langFareast != null) {
			ret_rPr.set_lang_fareast(HLangCode.getLangCode(langFareast));
		}

		// The following boolean flags are each copied only when their own numeric key is defined,
		// so an undefined flag is left out rather than written as false.
		if (modelProps.isDefined(536870912))
			ret_rPr.set_b(modelProps.isBold());

		if (modelProps.isDefined(536870913))
			ret_rPr.set_b_cs(modelProps.isBoldCS());

		if (modelProps.isDefined(536870914))
			ret_rPr.set_i(modelProps.isItalic());

		if (modelProps.isDefined(536870915))
			ret_rPr.set_i_cs(modelProps.isItalicCS());

		if (modelProps.isDefined(536870916))
			ret_rPr.set_caps(modelProps.isCaps());

		if (modelProps.isDefined(536870917))
			ret_rPr.set_smallCaps(modelProps.isSmallCaps());

		if (modelProps.isDefined(536870918))
			ret_rPr.set_strike(modelProps.isStrike());

		if (modelProps.isDefined(536870919))
			ret_rPr.set_dstrike(modelProps.isDStrike());

		if (modelProps.isDefined(536870920))
			ret_rPr.set_outline(modelProps.isOutline());

		if (modelProps.isDefined(536870921))
			ret_rPr.set_shadow(modelProps.isShadow());

		if (modelProps.isDefined(536870922))
			ret_rPr.set_emboss(modelProps.isEmboss());

		if (modelProps.isDefined(536870923))
			ret_rPr.set_imprint(modelProps.isImprint());

		if (modelProps.isDefined(536870925))
			ret_rPr.set_snapToGrid(modelProps.isSnapToGrid());

		if (modelProps.isDefined(536870926))
			ret_rPr.set_vanish(modelProps.isVanish());

		// An automatic colour is written as the shared AUTO constant; any other colour is copied
		// into a new AutoableColor from its RGB value.
		if (modelProps.isDefined(1073741824)) {
			AutoableColor modelColor = modelProps.getColor();
			if (modelColor.isAuto()) {
				ret_rPr.set_color(AutoableColor.AUTO);
			} else {
				ret_rPr.set_color(new AutoableColor(modelColor.getRGB()));
			}
		}

		// Character spacing is copied as-is when defined.
		if (modelProps.isDefined(2)) {
			int val = 0;
			if (modelProps.isDefined(2)) {
				val = modelProps.getSpacing();
			}
			ret_rPr.set_spacing(val);
		}

		if (modelProps.isDefined(9)) {
			ret_rPr.set_w(modelProps.getW());
		}

		// Kerning is halved with long integer division before being written; for example a model
		// value of 25 becomes 12.
		if (modelProps.isDefined(-2147483647)) {
			long modelKern = modelProps.getKern();
			long kern = modelKern / 2;
			ret_rPr.set_kern(kern);
		}

		if (modelProps.isDefined(3)) {
			int position = 0;
			if (modelProps.isDefined(3)) {
				position = modelProps.getPosition();
			}
			ret_rPr.set_position(position);
		}

		// Size and complex-script size are halved with integer division; a model size of 24 is
		// written as 12 and 23 as 11.
		if (modelProps.isDefined(10)) {
			ret_rPr.set_sz(modelProps.getSize() / 2);
		}

		if (modelProps.isDefined(11)) { // w:szCs
			ret_rPr.set_sz_cs(modelProps.getSizeCS() / 2);
		}

		//HIGHLIGHT
		if (modelProps.isDefined(1073741825)) {
			int index = -1;
			String srcHighlight = modelProps.getHighlight();
			String[] mapTable = W_rPr.HIGHLIGHT_NAMES;
			// The highlight name is matched against W_rPr.HIGHLIGHT_NAMES and its position in that
			// table is written; if the name is null or not found, -1 is written.
			if (srcHighlight != null && mapTable != null) {
				for (int i = 0; i < mapTable.length; i++) {
					if (srcHighlight.equals(mapTable[i])) {
						index = i;
						break;
					}
				}
			}
			// For example, a highlight equal to the third entry of the table is written as index
			// 2.
			ret_rPr.set_highlight(index);
		}

		//UNDERLINE
		if (modelProps.isDefined(1073741826)) {
			// The underline type and the underline colour are both taken from the same underline
			// object under the same key.
			int utype = 0;
			if (modelProps.isDefined(1073741826)) {
				utype = modelProps.getUnderline().type;
			}
			ret_rPr.set_u(utype);
		}

		if (modelProps.isDefined(1073741826)) {
			AutoableColor modelColor = null;
			if (modelProps.isDefined(1073741826)) {
				modelColor = modelProps.getUnderline().color;
			} else {
				modelColor = AutoableColor.AUTO;
			}
			if (modelColor.isAuto()) {
				ret_rPr.set_u_color(AutoableColor.AUTO);
			} else {
				ret_rPr.set_u_color(new AutoableColor(modelColor.getRGB()));
			}
		}

		//EFFECT
		if (modelProps.isDefined(12)) {
			ret_rPr.set_effect(modelProps.getEffect());
		}

		//BORDER
		if (modelProps.isDefined(1073741827)) {
			// The run border is built by the shared border converter, which scales non-graphical
			// border sizes.
			W_bdr border = new W_bdr();
			Border modelBorder = null;
			if (modelProps.isDefined(1073741827)) {
				modelBorder = modelProps.getBdr();
			} else {
				modelBorder = new Border();
			}
			convertBorder(modelBorder, border);
			ret_rPr.set_bdr(border);
		}

		//SHADE
		if (modelProps.isDefined(1073741828)) {
			// A missing shade, or one whose style is 0, is replaced by a style-0 shade with all
			// three colours set to AUTO, so the output always carries a complete shading element.
			Shade shade = modelProps.getShade();
			W_shd w_shd = convertShade(
					(shade == null || shade.getStyle() == 0) ? new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO) : shade);
			ret_rPr.set_shd(w_shd);
		}

		//FIT TEXT
		if (modelProps.isDefined(5)) {
			// The fit-text id and fit-text width are two separate keys and are copied
			// independently.
			int id = modelProps.getFitTextID();
			ret_rPr.set_fitText_id(id);
		}
		if (modelProps.isDefined(4)) {
			int val = 0;
			if (modelProps.isDefined(4)) {
				val = modelProps.getFitTextVal();
			}
			ret_rPr.set_fitText_val(val);
		}

		//VERT ALIGN
		if (modelProps.isDefined(13)) {
			ret_rPr.set_vertAlign(modelProps.getVertAlign());
		}

		//RTL
		if (modelProps.isDefined(536870928)) {
			boolean rtl = modelProps.isRTL();
			ret_rPr.set_rtl(rtl);
		}

		//EM
		if (modelProps.isDefined(14)) {
			ret_rPr.set_em(modelProps.getEM());
		}
		
		//PR_NO_PROOF
		if (modelProps.isNoProof()) {
			// Only a true no-proof value is written; false leaves the element unset.
			ret_rPr.set_noProof(true);
		}

		// A tracked formatting change on the run is exported as a formatting annotation whose
		// content is the recursive conversion of the original run properties, with style checking
		// turned on.
		if (modelProps.isDefined(1073741834)) {
			AnnotationProperties modelAnnotationProps = modelProps.getAnnotationProperties();
			if (modelAnnotationProps.isDefined(1073741831)) {
				RunProperties modelPropsOriginal = (RunProperties) modelAnnotationProps.getOriginal();
				if (isFormatting(modelAnnotationProps)) {
					AML_annotation amlAnnotationFormatting = makeAnnotation(new HPropFormatting(), modelAnnotationProps);
					HRunPropContent propContent = new HRunPropContent();
					propContent.rPr = convertRunProperties(log, modelPropsOriginal, modelBuilder,true);
					amlAnnotationFormatting.content = propContent;
					ret_rPr.set_annotation_formatting(amlAnnotationFormatting);
				}
			}
		}
		
		// Run types 5 and 7 are the only ones for which insertion and deletion annotations are
		// considered.
		int runType = modelProps.getRunType();
		if(runType == 5 || runType == 7) {
			//setup inserted <-> deleted run
			// inserted
			AnnotationProperties insertedRun = getInsertion(modelProps);
			AnnotationProperties deletedRun  = getDeletion(modelProps);
			
			// An insertion annotation is given an empty HRunContent so that a deletion can be
			// nested inside it.
			if(insertedRun != null) {
				AnnotationProperties annotation = getInsertion(modelProps);
				AML_annotation amlAnnotationRunInsertion = makeAnnotation(new HRunInsertion(), annotation);
				
				amlAnnotationRunInsertion.content = new HRunContent();
				
				// When a deletion is also present, its annotation is added as a run-level element
				// of the insertion's content, so only the insertion is attached to the run.
				if(deletedRun != null) {
					AnnotationProperties annotationDeleted = getDeletion(modelProps);
					AML_annotation amlAnnotationRunDeleted = makeAnnotation(new HRunDeletion(), annotationDeleted);
					
					amlAnnotationRunDeleted.content = new HRunContent();
					
					HRunContent runContent = (HRunContent)amlAnnotationRunInsertion.content;
					runContent.addRunLevelElement((IRunLevelElement) amlAnnotationRunDeleted);
				}
				
				ret_rPr.set_annotation_insertion(amlAnnotationRunInsertion);
					
			} else if(deletedRun != null) {
				AnnotationProperties annotation = getDeletion(modelProps);
				AML_annotation amlAnnotationRunDeletion = makeAnnotation(new HRunDeletion(), annotation);
				ret_rPr.set_annotation_deletion(amlAnnotationRunDeletion);
			}
		}
		// The single font name recorded on the W_rPr is chosen by the run's font locale when key 8
		// is defined, and by the ASCII chain otherwise.
		String font = null;
		if (modelProps.isDefined(8)) {
			int localeId = modelProps.getFontLocale();
			// Locale 0 and any unknown locale use the ASCII chain, locale 1 the far-east chain,
			// locale 2 the complex-script font, and locale -1 writes no font.
			switch (localeId) {
			case 0:
				font = getFontNameAscii(log, modelProps);
				break;
			case 1:
				font = getFontNameFareast(log, modelProps);
				break;
			// For locale 2, a missing complex-script font falls back straight to the application's
			// default write font, without trying ASCII or far-east.
			case 2:
				if (modelProps.isDefined(1)) {
					RFonts fonts = log.getRunFonts(modelProps.getFonts());
					if (fonts != null) {
						if (fonts.cs != null) {
							font = fonts.cs;
						}
					}
				}
				if(font == null) {
					font = FontManager.getDefaultFontNameForWrite();
				}
				break;
			case -1:
				font = null;
				break;
			default:
				font = getFontNameAscii(log, modelProps);
				break;
			}
		} else {
			// Without a locale, the ASCII font is tried, then the far-east font, then the default
			// write font.
			font = getFontNameAscii(log, modelProps);
		}

		// set_font is called on every path, so locale -1 writes a null font.
		ret_rPr.set_font(font);
		return ret_rPr;
	}

	/**
	 * Returns the run's annotation only when its type is exactly Word.Deletion; otherwise null.
	 */
	private static AnnotationProperties getDeletion(RunProperties modelProps) {
		if (modelProps.isDefined(1073741834)) {
			AnnotationProperties modelAnnotationProps = modelProps.getAnnotationProperties();
			String type = modelAnnotationProps.getType();
			if(type.equals("Word.Deletion")) {
				return modelAnnotationProps;
			}		
		}
		return null;
	}

	/**
	 * Returns the run's annotation only when its type is exactly Word.Insertion; otherwise null.
	 */
	private static AnnotationProperties getInsertion(RunProperties modelProps) {
		if (modelProps.isDefined(1073741834)) {
			AnnotationProperties modelAnnotationProps = modelProps.getAnnotationProperties();
			String type = modelAnnotationProps.getType();
			if(type.equals("Word.Insertion")) {
				return modelAnnotationProps;
			}	
		}
		return null;
	}

	/**
	 * Returns the far-east font from the pool's font entry, falling back to the default write
	 * font, so the result is non-null as long as FontManager returns a name.
	 */
	private static String getFontNameFareast(PropertiesPool log, RunProperties modelProps) {
		String font = null;
		if (modelProps.isDefined(1)) {
			RFonts fonts = log.getRunFonts(modelProps.getFonts());
			if (fonts != null) {
				if (fonts.fareast != null) {
					font = fonts.fareast;
				}
			}
		}
		if (font == null) {
			font = FontManager.getDefaultFontNameForWrite();
		}
		return font;
	}

	/**
	 * Returns the ASCII font if set; otherwise defers to the far-east lookup, which itself ends at
	 * the default write font.
	 */
	private static String getFontNameAscii(PropertiesPool log, RunProperties modelProps) {
		String font = null;
		if (modelProps.isDefined(1)) {
			RFonts fonts = log.getRunFonts(modelProps.getFonts());
			if (fonts != null) {
				if (fonts.ascii != null) {
					font = fonts.ascii;
				}
			}
		}
		if (font == null) {
			font = getFontNameFareast(log, modelProps);
		}
		return font;
	}

	/**
	 * Builds a W_pPr from paragraph properties; as with runs, the paragraph style is registered
	 * through the builder only when shouldCheckStyle is true and the builder is non-null.
	 */
	public static W_pPr convertParagraphProperties(PropertiesPool log, ParagraphProperties modelProps,
			XmlModelBuilder modelBuilder,
			boolean shouldCheckStyle) {
		W_pPr ret_pPr = new W_pPr();
		if (shouldCheckStyle && modelBuilder != null) {
			Style style = log.getStyle(modelProps.getStyle());
			if (style != null) {
				ret_pPr.set_pStyle(modelBuilder.handleStyle(log, style));
			}
		}

		// The paragraph mark's run properties are stored as a pool id, where -1 means none.
		int paragraphMarkRunProperties = modelProps.getRunProperties();
		// They are converted with the same shouldCheckStyle flag as the paragraph, so the mark's
		// style is handled exactly when the paragraph's is.
		if (paragraphMarkRunProperties != -1) {
			RunProperties paragraphMarkRunPropertiesLog = log.getRunProperties(paragraphMarkRunProperties);
			ret_pPr.set_rPr(convertRunProperties(log, paragraphMarkRunPropertiesLog, modelBuilder, shouldCheckStyle));
		}

		if (modelProps.isDefined(536870924))
			ret_pPr.set_keepNext(modelProps.getKeepNext());

		if (modelProps.isDefined(536870923))
			ret_pPr.set_keepLines(modelProps.getKeepLines());

		if (modelProps.isDefined(536870925))
			ret_pPr.set_pageBreakBefore(modelProps.getPageBreakBefore());

		// Frame properties are copied field by field, each under its own key in the frame model,
		// into a new W_framePr.
		if (modelProps.isDefined(1073741826)) {
			FrameProperties framePrModel = modelProps.getFramePr();
			W_framePr framePr = new W_framePr();
			if (framePrModel.isDefined(0))
				framePr.set_drop_cap(framePrModel.getDropCap());
			if (framePrModel.isDefined(8))
				framePr.set_w(framePrModel.getW());
			if (framePrModel.isDefined(1))
				framePr.set_h(framePrModel.getH());
			if (framePrModel.isDefined(7))
				framePr.set_vspace(framePrModel.getVSpace());
			if (framePrModel.isDefined(4))
				framePr.set_hspace(framePrModel.getHSpace());
			if (framePrModel.isDefined(9))
				framePr.set_wrap(framePrModel.getWrap());
			if (framePrModel.isDefined(3))
				framePr.set_hanchor(framePrModel.getHanchor());
			if (framePrModel.isDefined(6))
				framePr.set_vanchor(framePrModel.getVanchor());
			if (framePrModel.isDefined(12))
				framePr.set_x_align(framePrModel.getXAlign());
			if (framePrModel.isDefined(10))
				framePr.set_x(framePrModel.getX());
			if (framePrModel.isDefined(13))
				framePr.set_y_align(framePrModel.getYAlign());
			if (framePrModel.isDefined(11))
				framePr.set_y(framePrModel.getY());
			if (framePrModel.isDefined(536870912))
				framePr.set_anchor_lock(framePrModel.isAnchorLock());
			if (framePrModel.isDefined(5))
				framePr.set_lines(framePrModel.getLines());
			ret_pPr.set_framePr(framePr);
		}

		if (modelProps.isDefined(536870920)) {
			ret_pPr.set_widowControl(modelProps.getWidowControl());
		}

		// List membership is written as a W_listPr carrying the list override index, level, list
		// text and font when present.
		if (modelProps.isDefined(1073741825)) {
			ListProperties listPrModel = modelProps.getListPr();
			W_listPr listPr = new W_listPr();
			if (listPrModel.isDefined(1))
				listPr.set_ilfo(listPrModel.getIlfo());
			if (listPrModel.isDefined(0))
				listPr.set_ilvl(listPrModel.getIlvl());
			String modelText = listPrModel.getText();
			if (modelText != null) {
				listPr.set_t(modelText);
			}

			String font = listPrModel.getFont();
			if (font != null) {
				listPr.set_font(font);
			}
			
			// The one annotation stored on the list properties is tested against four types; at
			// most one of the four variables stays non-null, and the checks below run in the order
			// insertion, deletion, numbering, formatting.
			if(listPrModel.getAnnotationProperties() != null) {
				AnnotationProperties annotationInsertion = listPrModel.getAnnotationProperties();
				if (annotationInsertion == null || !annotationInsertion.getType().equals("Word.Insertion")) {
					annotationInsertion = null;
				}
	
				AnnotationProperties annotationDeletion = listPrModel.getAnnotationProperties();
				if (annotationDeletion == null || !annotationDeletion.getType().equals("Word.Deletion")) {
					annotationDeletion = null;
				}
	
				AnnotationProperties annotationNumbering = listPrModel.getAnnotationProperties();
				if (annotationNumbering == null || !annotationNumbering.getType().equals("Word.Numbering")) {
					annotationNumbering = null;
				}
	
				AnnotationProperties annotationFormatting = listPrModel.getAnnotationProperties();
				if (annotationFormatting == null || !annotationFormatting.getType().equals("Word.Formatting")) {
					annotationFormatting = null;
				}
				
				// Insertion and deletion go through setAnnotation, while numbering and formatting
				// changes go through setAnnotationFormatting.
				if(annotationInsertion != null) {
					AML_annotation amlAnnotation = makeAnnotation(new HPropInsertion(), annotationInsertion);
					if(amlAnnotation != null) {
						listPr.setAnnotation(amlAnnotation);
					}
				} else if(annotationDeletion != null) {
					AML_annotation amlAnnotation = makeAnnotation(new HPropDeletion(), annotationDeletion);
					if(amlAnnotation != null) {
						listPr.setAnnotation(amlAnnotation);
					}
				} else if(annotationNumbering!= null) {
					AML_annotation amlAnnotation = makeAnnotation(new HPropNumbering(), annotationNumbering);
					if(amlAnnotation != null) {
						listPr.setAnnotationFormatting(amlAnnotation);
					}
				} else if(annotationFormatting!= null) {
					AML_annotation amlAnnotation = makeAnnotation(new HPropFormatting(), annotationFormatting);
					if(amlAnnotation != null) {
						listPr.setAnnotationFormatting(amlAnnotation);
					}
				}
			}
			ret_pPr.set_listPr(listPr);

			// With a builder present, the document's list table is scanned for a list whose
			// defined override index equals this paragraph's; if none matches, a message is
			// printed to standard error and the conversion continues unchanged.
			if (modelBuilder != null) {
				if (listPrModel.isDefined(1)) {
					int ilfo = listPrModel.getIlfo();
					ArrayList<List> lists = modelBuilder.doc.getPropertiesPool().getLists().getList();
					if (lists != null) {
						Iterator<List> iter = lists.iterator();
						boolean defined = false;
						while (iter.hasNext()) {
							List list = iter.next();
							if (list.isDefined(0) && list.getIlfo() == ilfo) {
								defined = true;
								break;
							}
						}
						if (!defined) {
							System.err.println("들어오면 안될곳!");
						}
					}
				}
			}
		}

		if (modelProps.isDefined(536870927))
			ret_pPr.set_supressLineNumbers(modelProps.getSuppressLineNumbers());

		// The paragraph border is written only when at least one of its sides is non-null; a null
		// border or one with all sides null produces no pBdr.
		if (modelProps.isDefined(1073741828)) {
			Borders modelParaBorders = modelProps.getBorder();
			// isEmpty stays true unless the scan below finds a non-null side.
			boolean isEmpty = true;
			if (modelParaBorders != null) {
				if ((modelParaBorders == null) && (modelParaBorders != null)) {
					Borders convertedParaBorders = new ParaBorder();
					for (int i = 0; i < convertedParaBorders.borders.length; i++) {
						convertedParaBorders.borders[i] = ((Borders) null).borders[i];
					}

					for (int i = 0; i < modelParaBorders.borders.length; i++) {
						Border modelBorder = modelParaBorders.borders[i];
						if (modelBorder != null) {
							if (modelBorder._style == 0) {
								convertedParaBorders.borders[i] = null;
							} else {
								convertedParaBorders.borders[i] = modelBorder;
							}
						}
					}
					modelParaBorders = convertedParaBorders;
				}
				for (int i = 0; i < modelParaBorders.borders.length; i++) {
					if (modelParaBorders.borders[i] != null) {
						isEmpty = false;
						break;
					}
				}
			}
			if (isEmpty) {
				modelParaBorders = null;
			}
			Borders paragraphBorder = modelParaBorders;
			// All four sides are created on the W_pBdr, but convertBorder leaves a side unset when
			// the model side is null.
			if (paragraphBorder != null) {
				W_pBdr pBdr = new W_pBdr();
				BorderSide top = pBdr.makeTopBorder();
				convertBorder(paragraphBorder.borders[0], top);
				BorderSide left = pBdr.makeLeftBorder();
				convertBorder(paragraphBorder.borders[1], left);
				BorderSide bottom = pBdr.makeBottomBorder();
				convertBorder(paragraphBorder.borders[2], bottom);
				BorderSide right = pBdr.makeRightBorder();
				convertBorder(paragraphBorder.borders[3], right);
				ret_pPr.set_pBdr(pBdr);
			}
		}

		// When defined, the paragraph shade is passed to the shared shade converter as it is.
		if (modelProps.isDefined(1073741827)) {
			Shade shade = modelProps.isDefined(1073741827) ? modelProps.getShade() : new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO);
			W_shd w_shd = convertShade(shade);
			ret_pPr.set_shd(w_shd);
		}

		// Tab stops are written first, followed by cleared tab positions, into a single
		// HTabVector.
		if (modelProps.isDefined(1073741829)) {
			Tabs modelTabs = modelProps.getTabs();
			modelTabs = modelTabs == null ? null : modelTabs;
			HTabVector tabs = new HTabVector();

			// The model's tab collection must be non-null here, as getTabCount() is called on it
			// directly.
			int tabCount = modelTabs.getTabCount();
			for (int i = 0; i < tabCount; i++) {
				Tab modelTab = modelTabs.getTab(i);
				W_tab tab = new W_tab();
				tab.set_pos(modelTab.getPosition());
				tab.set_val(modelTab.getAlignment());
				// Leader values 0 to 3 are copied unchanged and 6 is written as 4; for example a
				// model leader of 6 becomes leader 4 in the output.
				switch (modelTab.getLeader()) {
				case 0:
					tab.set_leader(0);
					break;
				case 1:
					tab.set_leader(1);
					break;
				case 2:
					tab.set_leader(2);
					break;
				case 3:
					tab.set_leader(3);
					break;
				// Leaders 4 and 5 have no output value, so the tab is still added but without a
				// leader, with a debug assertion naming the leader.
				case 4:
				case 5:
					// these leaders have no counterpart in the filter model
					if (Debug.DEBUG)
						Debug.ASSERT(false, "filter model과 서로 맞지 않는 tab leader 값!!?? -> " + Tab.LEAD_STR[modelTab.getLeader()]);
					break;
				case 6:
					tab.set_leader(4);
					break;
				// Any other leader is also left unset on the tab, with a debug assertion reporting
				// the value.
				default:
					if (Debug.DEBUG)
						Debug.ASSERT(false, "들어갈 수 없는 값이 tab leader에 설정되었다.. -> " + modelTab.getLeader());
					break;
				}
				tabs.addElement(tab);
			}

			// Each cleared tab is written at its position with alignment value 6, distinguishing
			// it from a real tab stop.
			int clearTabCount = modelTabs.getClearTabCount();
			for (int i = 0; i < clearTabCount; i++) {
				Tab modelTab = modelTabs.getClearTab(i);
				W_tab tab = new W_tab();
				tab.set_pos(modelTab.getPosition());
				tab.set_val(6);
				tabs.addElement(tab);
			}

			ret_pPr.set_tabs(tabs);
		}

		if (modelProps.isDefined(536870926))
			ret_pPr.set_suppressAutoHyphens(modelProps.getSuppressAutoHyphens());

		if (modelProps.isDefined(536870913))
			ret_pPr.set_kinsoku(modelProps.getKinsoku());

		if (modelProps.isDefined(536870929))
			ret_pPr.set_wordWrap(modelProps.getWordWrap());

		if (modelProps.isDefined(536870914))
			ret_pPr.set_overflowPunct(modelProps.getOverflowPunct());

		if (modelProps.isDefined(536870915))
			ret_pPr.set_topLinePunct(modelProps.getTopLinePunct());

		if (modelProps.isDefined(536870921))
			ret_pPr.set_autoSpaceDE(modelProps.getAutoSpaceDE());

		if (modelProps.isDefined(536870922))
			ret_pPr.set_autoSpaceDN(modelProps.getAutoSpaceDN());

		if (modelProps.isDefined(536870912))
			ret_pPr.set_adjustRightInd(modelProps.getAdjustRightInd());

		if (modelProps.isDefined(536870930))
			ret_pPr.set_snapToGrid(modelProps.isSnapToGrid());

		// Spacing before is written with type 0; inside this block key 14 is defined, so the value
		// comes from getSpacingBefore().
		if (modelProps.isDefined(14)) {
			boolean auto = modelProps.getBeforeAutoSpacing();
			boolean spacingBeforeDefined = modelProps.isDefined(14);

			int val = 0;
			if (auto && !spacingBeforeDefined) {
				val = 280;
			} else if (spacingBeforeDefined) {
				val = modelProps.getSpacingBefore();
			}
			int type = 0;
			ret_pPr.set_before(val, type);
		}

		if (modelProps.isDefined(536870917))
			ret_pPr.set_before_autospacing(modelProps.getBeforeAutoSpacing());

		// Spacing after follows the same pattern as spacing before, using key 15 and
		// getSpacingAfter().
		if (modelProps.isDefined(15)) {
			boolean auto = modelProps.getAfterAutoSpacing();
			boolean spacingAfterDefined = modelProps.isDefined(15);

			int val = 0;
			if (auto && !spacingAfterDefined) {
				val = 280;
			} else if (spacingAfterDefined) {
				val = modelProps.getSpacingAfter();
			}
			int type = 0;
			ret_pPr.set_after(val, type);
		}

		if (modelProps.isDefined(536870918))
			ret_pPr.set_after_autospacing(modelProps.getAfterAutoSpacing());

		if (modelProps.isDefined(4))
			ret_pPr.set_line(modelProps.getSpacingLine());

		if (modelProps.isDefined(5))
			ret_pPr.set_line_rule(modelProps.getLineRule());

		// Left, right and first-line indents are each written with type 0.
		if (modelProps.isDefined(8))
			ret_pPr.set_left(modelProps.getLeft(), 0);

		if (modelProps.isDefined(9))
			ret_pPr.set_right(modelProps.getRight(), 0);

		if (modelProps.isDefined(12))
			ret_pPr.set_first_line(modelProps.getFirstLine(), 0);

		if (modelProps.isDefined(536870928))
			ret_pPr.set_suppressOverlap(modelProps.getSuppressOverlap());

		if (modelProps.isDefined(2))
			ret_pPr.set_jc(modelProps.getAlign());

		if (modelProps.isDefined(3))
			ret_pPr.set_textAlignment(modelProps.getTextAlign());

		if (modelProps.isDefined(6)) {
			int ind = modelProps.getOutlineLvl();
			ret_pPr.set_outlineLvl(ind);
		}

		if (modelProps.isDefined(1073741830)) {
			ret_pPr.set_cnfStyle(modelProps.getCnfStyle());
		}

		if (modelProps.isDefined(7)) {
			ret_pPr.set_textDirection(modelProps.getTextDirection());
		}

		{
			// A tracked formatting change on the paragraph is written as a formatting annotation
			// holding the recursively converted original, with style checking forced on.
			AnnotationProperties modelAnnotationProps = modelProps.getAnnotationProperties();
			if (modelAnnotationProps != null) {
				ParagraphProperties modelPropsOriginal = (ParagraphProperties) modelAnnotationProps.getOriginal();
				if (modelPropsOriginal != null) {
					if (isFormatting(modelAnnotationProps)) {
						AML_annotation amlAnnotationFormatting = makeAnnotation(new HPropFormatting(), modelAnnotationProps);
						HParaPropContent propContent = new HParaPropContent();
						propContent.pPr = convertParagraphProperties(log, modelPropsOriginal, modelBuilder ,true);
						amlAnnotationFormatting.content = propContent;
						ret_pPr.set_annotation(amlAnnotationFormatting);
					}
				}
			}
		}
		return ret_pPr;
	}

	/**
	 * Builds a W_tblPr from table properties, resolving the style through the builder when
	 * requested and the floating position through the pool.
	 */
	public static W_tblPr convertTableProperties(PropertiesPool log, TableProperties modelProps,
			XmlModelBuilder modelBuilder,
			boolean shouldCheckStyle) {
		W_tblPr ret_tblPr = new W_tblPr();
		if (shouldCheckStyle && modelBuilder != null) {
			Style style = log.getStyle(modelProps.getStyle());
			if (style != null) {
				ret_tblPr.set_tblStyle(modelBuilder.handleStyle(log, style));
			}
		}

		if (modelProps.isDefined(1)) {
			// The positioning values are first gathered into a TablePosition so that distances,
			// anchors and positions can be normalised before they are written.
			TablePositioningProperties tpProps = log.getTablePositioningProperties(modelProps.getTablePositioningProperties());
			TablePosition tblpPr = new TablePosition();
			// setFromText uses index 0 for left, 1 for top, 2 for right and 3 for bottom; the
			// getFromText calls below read back with the same indices.
			if (tpProps.isDefined(TablePositioningProperties.LEFTFROMTEXT))
				tblpPr.setFromText(0, tpProps.getLeftFromText());
			if (tpProps.isDefined(TablePositioningProperties.RIGHTFROMTEXT))
				tblpPr.setFromText(2, tpProps.getRightFromText());
			if (tpProps.isDefined(TablePositioningProperties.TOPFROMTEXT))
				tblpPr.setFromText(1, tpProps.getTopFromText());
			if (tpProps.isDefined(TablePositioningProperties.BOTTOMFROMTEXT))
				tblpPr.setFromText(3, tpProps.getBottomFromText());
			if (tpProps.isDefined(0))
				tblpPr._vAnchor = tpProps.getVAnchorValue();
			if (tpProps.isDefined(1))
				tblpPr._hAnchor = tpProps.getHAnchorValue();
			// Setting an absolute X position resets the X spec to -1, but a spec defined
			// afterwards under key 2 overrides it, so a defined spec takes precedence.
			if (tpProps.isDefined(TablePositioningProperties.TBLPX)) {
				tblpPr._posX = tpProps.getTblpX();
				tblpPr._posXSpec = -1;
			}
			if (tpProps.isDefined(2))
				tblpPr._posXSpec = tpProps.getTblpXSpec();
			if (tpProps.isDefined(TablePositioningProperties.TBLPY)) {
				tblpPr._posY = tpProps.getTblpY();
				tblpPr._posYSpec = -1;
			}
			if (tpProps.isDefined(3))
				tblpPr._posYSpec = tpProps.getTblpYSpec();

			ret_tblPr.set_tblpPr_topFromText(tblpPr.getFromText(1));
			ret_tblPr.set_tblpPr_bottomFromText(tblpPr.getFromText(3));
			ret_tblPr.set_tblpPr_leftFromText(tblpPr.getFromText(0));
			ret_tblPr.set_tblpPr_rightFromText(tblpPr.getFromText(2));

			// A horizontal anchor of 0 is written as 1, values 1 to 3 are kept, and anything else
			// becomes -1 with a debug assertion; for example anchor 0 becomes 1 and anchor 7
			// becomes -1.
			int anchor = tblpPr._hAnchor;
			switch (anchor) {
			case 0:
				anchor = 1;
				break;
			case 1:
			case 2:
			case 3:
				break;
			default:
				if (Debug.DEBUG) {
					Debug.ASSERT(false, "invalid tabpe position horizontal anchor : " + anchor);
				}
				anchor = -1;
				break;
			}
			ret_tblPr.set_tblpPr_horzAnchor(anchor);

			// The vertical anchor keeps values 0 to 3 unchanged and maps any other value to -1.
			anchor = tblpPr._vAnchor;
			switch (anchor) {
			case 0:
			case 1:
			case 2:
			case 3:
				break;
			default:
				if (Debug.DEBUG) {
					Debug.ASSERT(false, "invalid tabpe position vertical anchor : " + anchor);
				}
				anchor = -1;
				break;
			}
			ret_tblPr.set_tblpPr_vertAnchor(anchor);

			// When TablePosition reports that no absolute X is specified, the X spec is written
			// only if it lies in 0 to 4; otherwise the absolute X position is written instead.
			if (!tblpPr.isPosXSpecified()) {
				int posSpec = tblpPr._posXSpec;
				switch (posSpec) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					ret_tblPr.set_tblpPr_tblpXSpec(posSpec);
					break;
				default:
					break;
				}
			} else {
				ret_tblPr.set_tblpPr_tblpX(tblpPr._posX);
			}
			// The Y spec accepts one more value than X, 0 to 5, before falling back to writing
			// nothing.
			if (!tblpPr.isPosYSpecified()) {
				int posSpec = tblpPr._posYSpec;
				switch (posSpec) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					ret_tblPr.set_tblpPr_tblpYSpec(posSpec);
					break;
				default:
					break;
				}
			} else {
				ret_tblPr.set_tblpPr_tblpY(tblpPr._posY);
			}
		}
		if (modelProps.isDefined(4))
			ret_tblPr.set_tblOverlap(modelProps.getOverlap());

		if (modelProps.isDefined(536870912))
			ret_tblPr.set_bidiVisual(modelProps.isBidiVisual());

		if (modelProps.isDefined(2))
			ret_tblPr.set_tblStyleRowBandSize(modelProps.getRowBandSize());

		if (modelProps.isDefined(3))
			ret_tblPr.set_tblStyleColBandSize(modelProps.getColumnBandSize());

		// Width, cell spacing and indent are optional objects; a null means the element is
		// omitted.
		TableWidth tblW = modelProps.getTblW();
		if (tblW != null) {
			ret_tblPr.set_tblW_type(tblW.getType());
			ret_tblPr.set_tblW_w(tblW.getValue());
		}

		if (modelProps.isDefined(5))
			ret_tblPr.set_jc(modelProps.getAlign());

		TableWidth tblBuddingWidth = modelProps.getTblCellSpacing();
		if (tblBuddingWidth != null) {
			// Cell spacing is doubled on output; a model value of 100 is written as 200.
			ret_tblPr.set_tblCellSpacing_w(tblBuddingWidth.getValue() * 2);
			ret_tblPr.set_tblCellSpacing_type(tblBuddingWidth.getType());
		}

		TableWidth indent = modelProps.getIndent();
		if (indent != null) {
			ret_tblPr.set_tblInd_w(indent.getValue());
			ret_tblPr.set_tblInd_type(indent.getType());
		}

		// Table borders use getBorder indices 0 top, 1 left, 2 bottom, 3 right, 4 inside
		// horizontal and 5 inside vertical.
		W_tblBorders w_tblBorders = new W_tblBorders();
		TableBorder tableBorder = modelProps.getBorder();
		if (tableBorder != null) {
			Border tableBorderPart = tableBorder.getBorder(0);
			if (tableBorderPart != null) {
				convertBorder(tableBorderPart, w_tblBorders.makeTopBorder());
			}

			tableBorderPart = tableBorder.getBorder(1);
			if (tableBorderPart != null) {
				convertBorder(tableBorderPart, w_tblBorders.makeLeftBorder());
			}

			tableBorderPart = tableBorder.getBorder(3);
			if (tableBorderPart != null) {
				convertBorder(tableBorderPart, w_tblBorders.makeRightBorder());
			}

			tableBorderPart = tableBorder.getBorder(2);
			if (tableBorderPart != null) {
				convertBorder(tableBorderPart, w_tblBorders.makeBottomBorder());
			}

			tableBorderPart = tableBorder.getBorder(4);
			if (tableBorderPart != null) {
				convertBorder(tableBorderPart, w_tblBorders.makeInsideHBorder());
			}

			tableBorderPart = tableBorder.getBorder(5);
			if (tableBorderPart != null) {
				convertBorder(tableBorderPart, w_tblBorders.makeInsideVBorder());
			}

			// The borders element is attached whenever the table has a border object, even when
			// every side is null.
			ret_tblPr.set_tblBorders(w_tblBorders);
		}

		Shade shade = modelProps.getShade();
		if (shade != null) {
			W_shd w_shd = convertShade(shade);
			ret_tblPr.set_shd(w_shd);
		}

		if (modelProps.isDefined(7))
			ret_tblPr.set_tblLayout(modelProps.getLayout());

		// Each margin's width and type are written independently, depending on whether each was
		// defined, using index 0 top, 1 left, 2 bottom and 3 right.
		Margins tableMargins = modelProps.getMargins();
		if (tableMargins != null) {
			W_tblCellMar marMar = new W_tblCellMar();
			boolean valDefined, typeDefined;
			valDefined = tableMargins.isTopDefined();
			typeDefined = tableMargins.isTopTypeDefined();
			if (valDefined) {
				// The helpers re-read the margins from the properties, so they see the same object
				// as tableMargins.
				int tblMarginSize = getTableMarginSize(modelProps, 0);
				marMar.top.set_w(tblMarginSize);
			}
			if (typeDefined) {
				int tblMarginType = getTableMarginType(modelProps, 0);
				marMar.top.set_type(tblMarginType);
			}
			valDefined = tableMargins.isBottomDefined();
			typeDefined = tableMargins.isBottomTypeDefined();
			if (valDefined) {
				int tblMarginSize = getTableMarginSize(modelProps, 2);
				marMar.bottom.set_w(tblMarginSize);
			}
			if (typeDefined) {
				int tblMarginType = getTableMarginType(modelProps, 2);
				marMar.bottom.set_type(tblMarginType);
			}
			valDefined = tableMargins.isLeftDefined();
			typeDefined = tableMargins.isLeftTypeDefined();
			if (valDefined) {
				int tblMarginSize = getTableMarginSize(modelProps, 1);
				marMar.left.set_w(tblMarginSize);
			}
			if (typeDefined) {
				int tblMarginType = getTableMarginType(modelProps, 1);
				marMar.left.set_type(tblMarginType);
			}
			valDefined = tableMargins.isRightDefined();
			typeDefined = tableMargins.isRightTypeDefined();
			if (valDefined) {
				int tblMarginSize = getTableMarginSize(modelProps, 3);
				marMar.right.set_w(tblMarginSize);
			}
			if (typeDefined) {
				int tblMarginType = getTableMarginType(modelProps, 3);
				marMar.right.set_type(tblMarginType);
			}
			ret_tblPr.set_tblCellMar(marMar);
		}

		if (modelProps.isDefined(6)) {
			int tableLook = modelProps.getLook();
			ret_tblPr.set_tblLook(tableLook);
		}

		{
			// A formatting annotation on the table carries a recursive conversion of the original
			// table properties with style checking forced on.
			AnnotationProperties modelAnnotationProps = modelProps.getAnnotationProperties();
			if (modelAnnotationProps != null) {
				TableProperties modelPropsOriginal = (TableProperties) modelAnnotationProps.getOriginal();
				if (modelPropsOriginal != null) {
					if (isFormatting(modelAnnotationProps)) {
						AML_annotation amlAnnotationFormatting = makeAnnotation(new HPropFormatting(), modelAnnotationProps);
						HTablePropContent propContent = new HTablePropContent();
						propContent.tblPr = convertTableProperties(log, modelPropsOriginal, modelBuilder, true);
						amlAnnotationFormatting.content = propContent;
						ret_tblPr.set_annotation(amlAnnotationFormatting);
					}
				}
			}
		}

		return ret_tblPr;
	}

	/**
	 * Returns the margin type for index 0 top, 1 left, 2 bottom or 3 right; any other index, or
	 * null margins, yields 0.
	 */
	private static int getTableMarginType(TableProperties modelProps, int index) {
		int ret_marginType = 0;

		Margins margin = modelProps.getMargins();
		if (margin != null) {
			if (index == 0) {
				ret_marginType = margin.types[0];
			} else if (index == 2) {
				ret_marginType = margin.types[2];
			} else if (index == 1) {
				ret_marginType = margin.types[1];
			} else if (index == 3) {
				ret_marginType = margin.types[3];
			}
		}
		return ret_marginType;
	}

	/**
	 * Returns the margin width for the same index scheme as the type helper, defaulting to 0 for
	 * null margins or an out-of-range index.
	 */
	private static int getTableMarginSize(TableProperties modelProps, int index) {
		int ret_marginSize = 0;

		Margins margin = modelProps.getMargins();
		if (margin != null) {
			if (index == 0) {
				ret_marginSize = margin.getTop();
			} else if (index == 2) {
				ret_marginSize = margin.getBottom();
			} else if (index == 1) {
				ret_marginSize = margin.getLeft();
			} else if (index == 3) {
				ret_marginSize = margin.getRight();
			}
		}
		return ret_marginSize;
	}

	/**
	 * Builds a W_tblGrid from the table's grid column widths; without a grid the element is
	 * returned empty.
	 */
	public static W_tblGrid convertTableGridProperties(PropertiesPool log, TableProperties modelProps,
			XmlModelBuilder modelBuilder) {
		W_tblGrid ret_tblGrid = new W_tblGrid();

		TblGrid tblGrid = modelProps.getTblGrid();
		if (tblGrid != null) {
			ret_tblGrid.setTableGrid(tblGrid.getGrids());
		}

		{
			// A formatting annotation on the table is also attached to the grid, with an
			// HTableGridPropContent as its content.
			AnnotationProperties modelAnnotationProps = modelProps.getAnnotationProperties();
			if (modelAnnotationProps != null) {
				TableProperties modelPropsOriginal = (TableProperties) modelAnnotationProps.getOriginal();
				if (modelPropsOriginal != null) {
					if (isFormatting(modelAnnotationProps)) {
						AML_annotation amlAnnotationFormatting = makeAnnotation(new HPropFormatting(), modelAnnotationProps);
						HTableGridPropContent propContent = new HTableGridPropContent();
						convertTableGridProperties(log, modelPropsOriginal, modelBuilder);
						amlAnnotationFormatting.content = propContent;
						ret_tblGrid.set_annotation(amlAnnotationFormatting);
					}
				}
			}
		}

		return ret_tblGrid;
	}

	/**
	 * Builds a W_trPr from row properties: grid offsets, leading and trailing widths, split and
	 * header flags, height, conditional style and tracked changes.
	 */
	public static W_trPr convertRowProperties(PropertiesPool log, TableRowProperties modelProps) {
		W_trPr ret_trPr = new W_trPr();

		if (modelProps.isDefined(2))
			ret_trPr.set_divId(modelProps.getDivID());

		if (modelProps.isDefined(0))
			ret_trPr.set_gridBefore(modelProps.getGridBefore());

		if (modelProps.isDefined(1))
			ret_trPr.set_gridAfter(modelProps.getGridAfter());

		// The leading and trailing widths are each wrapped in their own element carrying both type
		// and value.
		TableWidth wBefore = modelProps.getWBefore();
		if (wBefore != null) {
			W_wBefore w_wBefore = new W_wBefore();
			w_wBefore.set_type(wBefore.getType());
			w_wBefore.set_w(wBefore.getValue());
			ret_trPr.set_wBefore(w_wBefore);
		}

		TableWidth wAfter = modelProps.getWAfter();
		if (wAfter != null) {
			W_wAfter w_wAfter = new W_wAfter();
			w_wAfter.set_type(wAfter.getType());
			w_wAfter.set_w( wAfter.getValue());
			ret_trPr.set_wAfter(w_wAfter);
		}

		if (modelProps.isDefined(536870912))
			ret_trPr.set_cantSplit(modelProps.isCantSplit());

		// The row height object supplies both the height rule and the value, written together.
		RowHeight rowHeight = modelProps.getHeight();
		if (rowHeight != null) {
			ret_trPr.set_trHeight_h_rule(rowHeight.rule);
			ret_trPr.set_trHeight_val(rowHeight.height);
		}

		if (modelProps.getCnfStyle() != null)
			ret_trPr.set_cnfStyle(modelProps.getCnfStyle());

		if (modelProps.isDefined(536870913)) {
			ret_trPr.set_tblHeader(modelProps.isTblHeader());
		}

		//stuff about deletes and inserts of table rows
		AnnotationProperties annotationInsertion = null;
		// The row's single annotation is exported as a row insertion when its type is
		// Word.Insertion, using HRunInsertion.
		if (modelProps.isDefined(1073741826)) {
			AnnotationProperties tempAnnotation = modelProps.getAnnotationProperties();
			if (tempAnnotation.getType().equals("Word.Insertion")) {
				annotationInsertion = tempAnnotation;
			}
		}
		if (annotationInsertion != null) {
			AnnotationProperties modelProp = annotationInsertion;
			AML_annotation trinsertion = makeAnnotation(new HRunInsertion(), modelProp);
			ret_trPr.set_annotation_insertion(trinsertion);
		}

		// The same annotation is exported as a row deletion when its type is Word.Deletion;
		// because it has one type, at most one of the two is attached.
		AnnotationProperties annotationDeletion = null;
		if (modelProps.isDefined(1073741826)) {
			AnnotationProperties tempAnnotation = modelProps.getAnnotationProperties();
			if (tempAnnotation.getType().equals("Word.Deletion")) {
				annotationDeletion = tempAnnotation;
			}
		}
		if (annotationDeletion != null) {
			AnnotationProperties modelProp = annotationDeletion;
			AML_annotation trdeletion = makeAnnotation(new HRunDeletion(), modelProp);
			ret_trPr.set_annotation_deletion(trdeletion);
		}

		{
			// A Word.Formatting annotation on the row carries a recursive conversion of the
			// original row properties.
			AnnotationProperties modelAnnotationProps = modelProps.getAnnotationProperties();
			if (modelAnnotationProps != null) {
				TableRowProperties modelPropsOriginal = (TableRowProperties) modelAnnotationProps.getOriginal();
				if (modelPropsOriginal != null) {
					if (isFormatting(modelAnnotationProps)) {
						AML_annotation amlAnnotationFormatting = makeAnnotation(new HPropFormatting(), modelAnnotationProps);
						HTblRowPropContent propContent = new HTblRowPropContent();
						propContent.trPr = convertRowProperties(log, modelPropsOriginal);
						amlAnnotationFormatting.content = propContent;
						ret_trPr.set_annotationFormatting(amlAnnotationFormatting);
					}
				}
			}
		}

		return ret_trPr;
	}

	/**
	 * Builds a W_tcPr from cell properties: width, span, merges, borders, shading, margins, text
	 * flow, wrapping, alignment, conditional style and formatting changes.
	 */
	public static W_tcPr convertCellProperties(PropertiesPool log, TableCellProperties modelProps) {
		W_tcPr ret_tcPr = new W_tcPr();

		// The cell width object supplies value and type together; null omits both.
		TableWidth width = modelProps.getTcW();
		if (width != null) {
			ret_tcPr.set_tcW_w(width.get_value());
			ret_tcPr.set_tcW_type(width.get_type());
		}

		if (modelProps.isDefined(TableCellProperties.GRIDSPAN))
			ret_tcPr.set_gridSpan(modelProps.getGridSpan());

		// The horizontal merge is written as the enum's ordinal, so its constant order defines the
		// output values.
		if (modelProps.getHmerge() != null) {
			ret_tcPr.set_hmerge(modelProps.getHmerge().ordinal());
		}
		TableCellProperties.Vmerge vmerge = modelProps.getVmerge();

		// Vertical merge Continue is written as 2 and Restart as 1; any other value is left unset
		// and reported in debug builds.
		if (vmerge != null) {
			if (vmerge == TableCellProperties.Vmerge.Continue) {
				ret_tcPr.set_vmerge(2);
			} else if (vmerge == TableCellProperties.Vmerge.Restart) {
				ret_tcPr.set_vmerge(1);
			} else {
				if (Debug.DEBUG) {
					Debug.ASSERT(false, "Invalid merge value : " + vmerge, true);
				}
			}
		}

		// Cell borders use the same indices as table borders for the first six sides, plus 6 for
		// the top-left to bottom-right diagonal and 7 for the top-right to bottom-left diagonal.
		W_tcBorders w_tcBorders = new W_tcBorders();
		TableCellBorder tableCellBorder = modelProps.getBorder();
		if (tableCellBorder != null) {
			Border tableCellBorderPart = tableCellBorder.getBorder(0);
			if (tableCellBorderPart != null) {
				convertBorder(tableCellBorderPart, w_tcBorders.makeTopBorder());
			}

			tableCellBorderPart = tableCellBorder.getBorder(2);
			if (tableCellBorderPart != null) {
				convertBorder(tableCellBorderPart, w_tcBorders.makeBottomBorder());
			}

			tableCellBorderPart = tableCellBorder.getBorder(1);
			if (tableCellBorderPart != null) {
				convertBorder(tableCellBorderPart, w_tcBorders.makeLeftBorder());
			}

			tableCellBorderPart = tableCellBorder.getBorder(3);
			if (tableCellBorderPart != null) {
				convertBorder(tableCellBorderPart, w_tcBorders.makeRightBorder());
			}

			tableCellBorderPart = tableCellBorder.getBorder(4);
			if (tableCellBorderPart != null) {
				convertBorder(tableCellBorderPart, w_tcBorders.makeInsideHBorder());
			}

			tableCellBorderPart = tableCellBorder.getBorder(5);
			if (tableCellBorderPart != null) {
				convertBorder(tableCellBorderPart, w_tcBorders.makeInsideVBorder());
			}

			tableCellBorderPart = tableCellBorder.getBorder(6);
			if (tableCellBorderPart != null) {
				convertBorder(tableCellBorderPart, w_tcBorders.makeTl2brBorder());
			}

			tableCellBorderPart = tableCellBorder.getBorder(7);
			if (tableCellBorderPart != null) {
				convertBorder(tableCellBorderPart, w_tcBorders.makeTr2blBorder());
			}

			ret_tcPr.set_cellBorder(w_tcBorders);
		}

		Shade shade = modelProps.getShade();
		if (shade != null) {
			W_shd w_shd = convertShade(shade);
			ret_tcPr.set_shd(w_shd);
		}

		// Cell margins follow the table margin pattern, with separately defined widths and types
		// for each of the four sides.
		Margins tableMargins = modelProps.getMargins();
		if (tableMargins != null) {
			W_tcMar marMar = new W_tcMar();
			boolean valDefined, typeDefined;
			valDefined = tableMargins.isTopDefined();
			typeDefined = tableMargins.isTopTypeDefined();
			if (valDefined) {
				int cellMarginSize = getCellMarginSize(modelProps, 0);
				marMar.top.set_w(cellMarginSize);
			}
			if (typeDefined) {
				int cellMarginType = getCellMarginType(modelProps, 0);
				marMar.top.set_type(cellMarginType);
			}
			valDefined = tableMargins.isBottomDefined();
			typeDefined = tableMargins.isBottomTypeDefined();
			if (valDefined) {
				int cellMarginSize = getCellMarginSize(modelProps, 2);
				marMar.bottom.set_w(cellMarginSize);
			}
			if (typeDefined) {
				int cellMarginType = getCellMarginType(modelProps, 2);
				marMar.bottom.set_type(cellMarginType);
			}
			valDefined = tableMargins.isLeftDefined();
			typeDefined = tableMargins.isLeftTypeDefined();
			if (valDefined) {
				int cellMarginSize = getCellMarginSize(modelProps, 1);
				marMar.left.set_w(cellMarginSize);
			}
			if (typeDefined) {
				int cellMarginType = getCellMarginType(modelProps, 1);
				marMar.left.set_type(cellMarginType);
			}
			valDefined = tableMargins.isRightDefined();
			typeDefined = tableMargins.isRightTypeDefined();
			if (valDefined) {
				int cellMarginSize = getCellMarginSize(modelProps, 3);
				marMar.right.set_w(cellMarginSize);
			}
			if (typeDefined) {
				int cellMarginType = getCellMarginType(modelProps, 3);
				marMar.right.set_type(cellMarginType);
			}
			ret_tcPr.set_tcMar(marMar);
		}

		if (modelProps.isDefined(TableCellProperties.TEXTFLOW)) {
			ret_tcPr.set_textFlow(new W_textFlow(modelProps.getTextFlow()));
		}

		if (modelProps.isDefined(TableCellProperties.FITTEXT))
			ret_tcPr.set_tcFitText(modelProps.isTCFitText());

		if (modelProps.isDefined(TableCellProperties.NOWRAP))
			ret_tcPr.set_noWrap(modelProps.isNoWrap());

		if (modelProps.isDefined(TableCellProperties.VALIGN))
			ret_tcPr.set_vAlign_val(modelProps.getValign());

		if (modelProps.getCnfStyle() != null)
			ret_tcPr.set_cnfStyle(modelProps.getCnfStyle());

		{
			// A formatting annotation on the cell carries a recursive conversion of the original
			// cell properties.
			AnnotationProperties modelAnnotationProps = modelProps.getAnnotationProperties();
			if (modelAnnotationProps != null) {
				TableCellProperties modelPropsOriginal = (TableCellProperties) modelAnnotationProps.getOriginal();
				if (modelPropsOriginal != null) {
					if (isFormatting(modelAnnotationProps)) {
						AML_annotation amlAnnotationFormatting = makeAnnotation(new HPropFormatting(), modelAnnotationProps);
						HTblCellPropContent trPrContent = new HTblCellPropContent();
						trPrContent.tcPr = convertCellProperties(log, modelPropsOriginal);
						amlAnnotationFormatting.content = trPrContent;
						ret_tcPr.set_annotation(amlAnnotationFormatting);
					}
				}
			}
		}

		return ret_tcPr;
	}

	/**
	 * Same lookup as the table margin type helper, for cell margins.
	 */
	private static int getCellMarginType(TableCellProperties modelProps, int index) {
		int ret_marginType = 0;

		Margins margin = modelProps.getMargins();
		if (margin != null) {
			if (index == 0) {
				ret_marginType = margin.types[0];
			} else if (index == 2) {
				ret_marginType = margin.types[2];
			} else if (index == 1) {
				ret_marginType = margin.types[1];
			} else if (index == 3) {
				ret_marginType = margin.types[3];
			}
		}

		return ret_marginType;
	}

	/**
	 * Same lookup as the table margin width helper, for cell margins.
	 */
	private static int getCellMarginSize(TableCellProperties modelProps, int index) {
		int ret_marginSize = 0;

		Margins margin = modelProps.getMargins();
		if (margin != null) {
			if (index == 0) {
				ret_marginSize = margin.getTop();
			} else if (index == 2) {
				ret_marginSize = margin.getBottom();
			} else if (index == 1) {
				ret_marginSize = margin.getLeft();
			} else if (index == 3) {
				ret_marginSize = margin.getRight();
			}
		}
		return ret_marginSize;
	}

	/**
	 * Copies one border side into a filter BorderSide; does nothing when either argument is null.
	 */
	private static void convertBorder(Border modelBorder, BorderSide border) {
		// The colour is copied from its RGB value only when present, so a missing colour leaves
		// the side's own default.
		if (modelBorder != null && border != null) {
			if (modelBorder._color != null) {
				border.set_color(new AutoableColor(modelBorder._color.getRGB()));
			}
			border.set_frame(modelBorder._frame);
			border.set_shadow(modelBorder._shadow);
			border.set_space(modelBorder._space);
			// Graphical borders keep their size as-is; other sizes are divided by 8 as a double,
			// so a model size of 12 becomes 1.5.
			if (BorderSide.isGraphicalBorder(modelBorder._style)) {
				border.set_sz(modelBorder._size);
			} else {
				border.set_sz(modelBorder._size / 8d);
			}
			// The style is written last, after size, with the same value used for the
			// graphical-border test.
			border.set_val(modelBorder._style);
		}
	}

	/**
	 * Converts a shade into a W_shd; the shade must be non-null, since its getters are called
	 * directly.
	 */
	private static W_shd convertShade(Shade modelShade) {
		W_shd w_shd = new W_shd();
		// Background, pattern colour and fill are each skipped when null, written as AUTO when
		// automatic, and otherwise copied from their RGB value.
		if (modelShade.getBgColor() != null) {
			if (modelShade.getBgColor().isAuto()) {
				w_shd.set_bgcolor(AutoableColor.AUTO);
			} else {
				w_shd.set_bgcolor(new AutoableColor(modelShade.getBgColor().getRGB()));
			}
		}
		if (modelShade.getColor() != null) {
			if (modelShade.getColor().isAuto()) {
				w_shd.set_color(AutoableColor.AUTO);
			} else {
				w_shd.set_color(new AutoableColor(modelShade.getColor().getRGB()));
			}
		}
		if (modelShade.getFill() != null) {
			if (modelShade.getFill().isAuto()) {
				w_shd.set_fill(AutoableColor.AUTO);
			} else {
				w_shd.set_fill(new AutoableColor(modelShade.getFill().getRGB()));
			}
		}
		// The shading style is always written, even when all three colours are absent.
		w_shd.set_val(modelShade.getStyle());
		return w_shd;
	}
}
