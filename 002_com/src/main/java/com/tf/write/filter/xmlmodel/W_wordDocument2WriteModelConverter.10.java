package com.tf.write.filter.xmlmodel;

import com.tf.base.TFLog;
import com.tf.common.framework.context.ContextData;
import com.tf.common.framework.context.DocumentContext;
import com.tf.write.filter.IFastLoadingImporter;
import com.tf.write.filter.xmlmodel.w.HFtnEdnPropsElt;
import com.tf.write.filter.xmlmodel.w.StyleCharacter;
import com.tf.write.filter.xmlmodel.w.StyleList;
import com.tf.write.filter.xmlmodel.w.StyleParagraph;
import com.tf.write.filter.xmlmodel.w.StyleTable;
import com.tf.write.filter.xmlmodel.w.W_list;
import com.tf.write.filter.xmlmodel.w.W_listDef;
import com.tf.write.filter.xmlmodel.w.W_listPr;
import com.tf.write.filter.xmlmodel.w.W_lists;
import com.tf.write.filter.xmlmodel.w.W_lvlOverride;
import com.tf.write.filter.xmlmodel.w.W_pPr;
import com.tf.write.filter.xmlmodel.w.W_rPr;
import com.tf.write.filter.xmlmodel.w.W_style;
import com.tf.write.filter.xmlmodel.w.W_styles;
import com.tf.write.filter.xmlmodel.w.W_tblPr;
import com.tf.write.filter.xmlmodel.w.W_tblStylePr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.CharacterStyle;
import com.tf.write.model.properties.EndNoteProperties;
import com.tf.write.model.properties.FootNoteProperties;
import com.tf.write.model.properties.List;
import com.tf.write.model.properties.ListDef;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ListStyle;
import com.tf.write.model.properties.Lists;
import com.tf.write.model.properties.Lvl;
import com.tf.write.model.properties.LvlOverride;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.properties.TableStyle;
import com.tf.write.model.properties.TableStyleOverride;
import com.tf.write.model.struct.TableStyleOverrides;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

/**
 * Converts a parsed W_wordDocument into the write model's properties pool. The maps and the stack
 * hold state for a single conversion, so one instance should convert one document.
 */
public final class W_wordDocument2WriteModelConverter implements IFastLoadingImporter {

	// listStyleLink를 가진 ListDef들
	private HashMap<ListDef, String> listStyleLinkMap = new HashMap<ListDef, String>();

	// duplicated styleID

	// Style load시 서로 다른 styleID를 가진 style들이 이름이 같아서 하나로 합쳐진 경우에
	// 대해 style 교체하면서 styleID가 변경된 mapping 정보를 저장한다.
	private Stack<String> changedStyleIdStack = new Stack<String>();

	// Based On Style

	private HashMap<String, Integer> duplecatedStyles = new HashMap<String, Integer>(); // <styleKey, styleID>
	private HashMap<Style, String> postProcessingStyles = new HashMap<Style, String>(); // based on을 바로 찾지 못한 style들을 저장후 convertStyles 끝에서 처리.

	// MAPPING

	private HashMap<String, Integer> paraStylesIDMap = new HashMap<String, Integer>();
	private HashMap<String, Integer> tableStyleIDMap = new HashMap<String, Integer>();
	private HashMap<String, Integer> charStylesIDMap = new HashMap<String, Integer>();
	private HashMap<String, Integer> listStylesIDMap = new HashMap<String, Integer>();

	// 각주/미주 속성을 만들어 pool에 넣고 그 id를 돌려준다
	private static int createFootEndNotePr(Story.Element element, HFtnEdnPropsElt w_notePr, XML.Tag tag) {
		FootNoteProperties notePr;
		if (tag == XML.Tag.w_endnotePr)
			notePr = new EndNoteProperties();
		else
			notePr = new FootNoteProperties();

		Integer pos = w_notePr._pos_val;
		if (pos != null)
			notePr.setPos(pos);

		Integer numFmt = w_notePr._numFormat_val;
		if (numFmt != null)
			notePr.setNumFmt(numFmt);

		Integer numStart = w_notePr._numStart_val;
		if (numStart != null)
			notePr.setNumStart(numStart);

		Integer numRestart = w_notePr._numRestart_val;
		if (numRestart != null)
			notePr.setNumRestart(numRestart);

		return element.getPropertiesPool().addFntEdnProperties(notePr);
	}

	/**
	 * When w_listDef._lvls is empty, the ListDef is added with no levels.
	 */
	private void convertLists(W_wordDocument wordDoc, Document document, boolean doStyle) {
		Lists lists = new Lists();

		final W_lists w_lists = wordDoc._lists;
		final Vector<W_list> w_listsV = w_lists._lists;
		final Vector<W_listDef> w_listdefsV = w_lists._listDefs;

		// List

		for (int i = 0; i < w_listsV.size(); i++) {
			final W_list w_list = (W_list) w_listsV.get(i);
			List llists = new List();
			llists.setIlfo(w_list.get_ilfo());
			llists.setIlst(w_list.get_ilst());
			lists.addList(llists);

			// LVLOverride

			for (int a = 0; a < 9; a++) {
				W_lvlOverride w_lvlOverride = w_list.get_lvlOverride(a);
				if (w_lvlOverride != null) {
					LvlOverride lvlOverride = new LvlOverride();
					lvlOverride.setIlvl(w_lvlOverride.ilvl);
					if (w_lvlOverride.startOverride != null)
						lvlOverride.setStartOverride(w_lvlOverride.startOverride);
					if (w_lvlOverride.lvl != null) {
						Lvl lvl = createLvl(w_lvlOverride.lvl, wordDoc, document, doStyle);
						// lvl - grpPrl을 가지므로 empty상황 체크
						if (!lvl.isEmpty()) {
							lvlOverride.setLvl(lvl);
						}
					}
					llists.addLvlOverride(w_lvlOverride.ilvl, lvlOverride);
				}
			}
		}

		// ListDef

		for (W_listDef w_listDef : w_listdefsV) {
			ListDef listDef = new ListDef();
			listDef.setListDefID(w_listDef._listDefId);

			if (w_listDef.get_lsid() != null)
				listDef.setLsid(W_listDef.toLSID(w_listDef.get_lsid()));

			if (w_listDef.get_plt() != null)
				listDef.setPlt(w_listDef.get_plt());

			if (w_listDef.get_tmpl() != null)
				listDef.setTmpl(W_listDef.toLSID(w_listDef.get_tmpl()));

			w_listDef.get_name();
			final String linkStyleId = w_listDef._styleLink;
			// ListDefs that link to a list style are remembered so the link can be resolved
			// against styles converted afterwards.
			if (w_listDef._listStyleLink != null) {
				final String style = w_listDef._listStyleLink;
				listDef.setListStyleLink(style);

				// Link style을 가진 listDef들을 hash하고 있다.

				listStyleLinkMap.put(listDef, style);
			}

			for (int j = 0; j < w_listDef._lvls.size(); j++) {
				Lvl lvl = createLvl(w_listDef.getLVL(j), wordDoc, document, doStyle);
				listDef.addLvl(lvl);
			}

			lists.addListDef(listDef);
		}

		// Replaces the pool's lists as a whole, so any lists set before this call are dropped.
		document.getPropertiesPool().lists = lists;
	}

	private void convertStyles(W_wordDocument wordDoc, Document document, boolean doStyle) {
		// in/out parameter
		ArrayList<String> stylenameList = null;

		// The "availableStyle" list lives in the document context, so it is created once and then
		// updated in place on later conversions.
		DocumentContext context = DocumentContext.getContext(document);
		if (context != null) {
			ContextData contextData = context.getProperty("availableStyle");

			if (contextData == null) {
				ArrayList<String> availableStyleList = new ArrayList<String>();
				contextData = new ContextData(availableStyleList);
				context.putProperty("availableStyle", contextData);
			}

			stylenameList = (ArrayList<String>) contextData.value;
		}

		// convert document defaults

		PropertiesPool pPool = document.getPropertiesPool();
		W_styles w_styles = wordDoc._styles;

		W_pPr pPr = w_styles._defaultDocPpr;
		if (pPr != null) {
			ParagraphProperties pPPr = createParaPr(wordDoc, document, pPr, null, null, doStyle);
			pPool.docDefaultPPr = pPool.addParagraphProperties(pPPr);
		}
		W_rPr rPr = w_styles._defaultDocRpr;
		if (rPr != null) {
			RunProperties pRPr = createRunPr(wordDoc, document, rPr, null, doStyle);
			pPool.docDefaultRPr = pPool.addRunProperties(pRPr);
		}

		// convert styles

		final int styleCnt = w_styles.__styleCount;

		for (int ps = 0; ps < styleCnt; ps++) {
			W_style w_style = w_styles.getStyle(ps);

			String styleId = w_style.get_styleId();
			if (styleId != null) {
				Style docStyle = null;
				int styleId_model = -1;
				switch (w_style._type) {

				case 0 :
					StyleCharacter w_cstyle = (StyleCharacter) w_style;

					// W type codes and model type codes differ. W 0 (character) maps to model 1,
					// and W 1 (paragraph) maps to model 0. Tables (2) and lists (3) keep the same
					// number.
					styleId_model = this.changeW_styleIdToWriteModelStyleId(w_style, 1, document);

					pPool = document.getPropertiesPool();
					Style cstyle = Style.newStyle(1);

					if (w_cstyle._rPr != null) {
						RunProperties pRPr = createRunPr(wordDoc, document, w_cstyle._rPr, null, doStyle);
						if (!pRPr.isEmpty())
							cstyle.put(CharacterStyle.RUN_PROPERTIES, pPool.addRunProperties(pRPr));
					}

					docStyle = cstyle;

					break;

				case 1 :
					StyleParagraph w_pstyle = (StyleParagraph) w_style;

					styleId_model = this.changeW_styleIdToWriteModelStyleId(w_style, 0, document);

					pPool = document.getPropertiesPool();
					Style pstyle = Style.newStyle(0);

					if (w_pstyle.get_next() != null)
						pstyle.setNext(w_style.get_next());

					if (w_pstyle._pPr != null) {
						pPr = w_pstyle._pPr;

						ParagraphProperties pPPr = createParaPr(wordDoc, document, pPr, null, null, doStyle);

						W_listPr w_oldListPr = pPr.get_listPr();

						// listPr 변환

						if (w_oldListPr != null) {
							ListProperties oldListPrModel = new ListProperties();

							int ilfo = w_oldListPr.get_ilfo();
							int ilvl = w_oldListPr.get_ilvl();
							// -1 means the value is absent. The ilfo is then left unset, while
							// ilvl defaults to level 0.
							if (ilfo != -1) {
								oldListPrModel.setIlfo(ilfo);
							}

							if (ilvl != -1) {
								oldListPrModel.setIlvl(ilvl);
							} else {
								oldListPrModel.setIlvl(0);
							}
							String listText = w_oldListPr.get_t();
							if (listText != null) {
								oldListPrModel.setText(listText);
							}

							String listFont = w_oldListPr.get_font();
							if (listFont != null) {
								oldListPrModel.setFont(listFont);
							}

							pPPr.setListPr(oldListPrModel);

						}

						if (!pPPr.isEmpty()) {
							pPPr.remove(0);
							pstyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, pPool
									.addParagraphProperties(pPPr));
						}
					}

					if (w_pstyle._rPr != null) {
						RunProperties pRPr = createRunPr(wordDoc, document, w_pstyle._rPr, null, doStyle);

						if (!pRPr.isEmpty())
							pstyle.put(ParagraphStyle.RUN_PROPERTIES, pPool
									.addRunProperties(pRPr));
					}

					docStyle = pstyle;

					break;

				case 2 :

					styleId_model = this.changeW_styleIdToWriteModelStyleId(w_style, 2, document);

					docStyle = convertTableStyle(w_style, wordDoc, document, doStyle);

					break;
				case 3 :

					styleId_model = this.changeW_styleIdToWriteModelStyleId(w_style, 3, document);

					pPool = document.getPropertiesPool();
					Style liststyle = Style.newStyle(3);

					StyleList w_liststyle = (StyleList) w_style;
					if (w_liststyle._pPr != null) {
						pPr = w_liststyle._pPr;

						ParagraphProperties pPPr = createParaPr(wordDoc, document, pPr, null, null, doStyle);

						if (!pPPr.isEmpty()) {
							int paraID = pPool.addParagraphProperties(pPPr);
							liststyle.put(ListStyle.PARAGRAPH_PROPERTIES, paraID);
						}
					}
					docStyle = liststyle;
					break;
				}

				// changeW_styleIdToWriteModelStyleId pushes at most one renamed id per call, and
				// it was called earlier in this same iteration. A non-empty stack therefore holds
				// only this style's new id, and popping here empties it for the next style.
				if (!this.changedStyleIdStack.isEmpty()) {
					String styleId_ = this.changedStyleIdStack.pop();
					docStyle.setStyleID(styleId_);
				} else {

					docStyle.setStyleID(styleId);
				}

				if (w_style.is_default() != null) {
					docStyle.setDefault(w_style.is_default().booleanValue());
				}

				String styleName = w_style.get_name();
				if (styleName != null)
					docStyle.setName(styleName);

				if (w_style.get_uiName() != null) {
					docStyle.setUIName(w_style.get_uiName());
				} else {
					// Falls back to the UI name of the style already held at this model id. This
					// is read before addStyle below stores the new style.
					Style gloabalStyle = pPool.getStyle(styleId_model);

					if (gloabalStyle != null) {
						docStyle.setUIName(gloabalStyle.getUIName());
					}
				}

				// put style

				pPool.addStyle(styleId_model, docStyle);

				/************ set based on style ************/
				String baseStyleId = w_style.get_basedOn();

				if (w_style.get_basedOn() != null) {
					final String basedOn = baseStyleId;

					// 중복 style을 처리

					int ppId = -1;

					// duplecatedStyles is checked first so a reference to a merged or renamed
					// style resolves to the model id actually used.
					if (this.duplecatedStyles.containsKey(basedOn)) {
						ppId = this.duplecatedStyles.get(basedOn).intValue();
					} else {
						ppId = pPool.getPPIdFromStyleId(basedOn);
					}

					// -1 means the base style is not known yet. The link is deferred to the loop
					// after all styles are converted.
					if (ppId == -1) {
						this.postProcessingStyles.put(docStyle, basedOn);
						// based on 처리가 되지 않은 style들은 post processing에서 처리한다.
					} else {
						docStyle.setBasedOn(ppId);
					}
				}

				// use style list

				String basedStyle_case = docStyle.getName();
				if (stylenameList != null && basedStyle_case != null) {
					// A name already present stays at its position; only new names are appended,
					// so the list never holds duplicates.
					int i = stylenameList.indexOf(basedStyle_case);
					if (i != -1)
						stylenameList.set(i, basedStyle_case);
					else
						stylenameList.add(basedStyle_case);
				}
			}
		}

		// Runs only after every style has been converted and recorded in duplecatedStyles. This
		// lets a style be based on one that appears later in the document.
		Iterator<Style> styleKeys = this.postProcessingStyles.keySet().iterator();

		while (styleKeys.hasNext()) {
			Style dStyle = styleKeys.next();
			String styleId = this.postProcessingStyles.get(dStyle);
			dStyle.setBasedOn(this.duplecatedStyles.get(styleId).intValue());
		}
	}

	/**
	 * Each property group is added to the pool only when it is non-empty, so empty groups leave no
	 * key in the style.
	 */
	private Style convertTableStyle(W_style w_style, W_wordDocument wordDoc, Document document, boolean doStyle) {
		PropertiesPool pPool = document.getPropertiesPool();
		Style tableStyle = Style.newStyle(2);
		StyleTable w_tableStyle = (StyleTable) w_style;

		if (w_tableStyle._pPr != null) {
			ParagraphProperties pPPr = createParaPr(wordDoc, document, w_tableStyle._pPr, null, null, doStyle);
			if (!pPPr.isEmpty()) {
				tableStyle.put(TableStyle.PARAGRAPH_PROPERTIES, pPool.addParagraphProperties(pPPr));
			}
		}

		if (w_tableStyle._rPr != null) {
			RunProperties pRPr = createRunPr(wordDoc, document, w_tableStyle._rPr, null, doStyle);
			if (!pRPr.isEmpty()) {
				tableStyle.put(TableStyle.RUN_PROPERTIES, pPool.addRunProperties(pRPr));
			}
		}

		if (w_tableStyle._tblPr != null) {
			W_tblPr w_tblPr = w_tableStyle._tblPr;
			// Marks the table properties as belonging to a style before they are converted.
			w_tblPr.setInStyle(true);
			TableProperties tPr = createTableProperties(wordDoc, document, w_tblPr, null, doStyle);
			if (!tPr.isEmpty()) {
				tableStyle.put(TableStyle.TABLE_PROPERTIES, pPool.addTableProperties(tPr));
			}
		}

		if (w_tableStyle._trPr != null) {
			TableRowProperties trPr = createTableRowProperties(wordDoc, w_tableStyle._trPr, null,
					document, doStyle);
			if (!trPr.isEmpty()) {
				tableStyle.put(TableStyle.TABLE_ROW_PROPERTIES, pPool.addTableRowProperties(trPr));
			}
		}

		if (w_tableStyle._tcPr != null) {
			TableCellProperties tcPr = createTableCellProperties(wordDoc, w_tableStyle._tcPr, null,
					document, doStyle);
			if (!tcPr.isEmpty()) {
				tableStyle.put(TableStyle.TABLE_CELL_PROPERTIES, pPool.addTableCellProperties(tcPr));
			}
		}

		// Conditional formatting overrides are read for indices 1 through 12.
		for (int index = 1; index < 13; ++index) {
			if (w_tableStyle.get_tblStylePr(index) != null) {
				W_tblStylePr w_tblStylePr = w_tableStyle.get_tblStylePr(index);
				TableStyleOverride tPr = new TableStyleOverride();

				TableStyleOverrides tableStyleOverrides = ((TableStyle) tableStyle).getTableStyleOverrides();
				if (tableStyleOverrides == null) {
					tableStyleOverrides = new TableStyleOverrides();
					((TableStyle) tableStyle).setTableStyleOverrides(tableStyleOverrides);
				}
				// The override is registered before it is filled in. The setters below change the
				// same object, so the filled values still appear in the table style.
				tableStyleOverrides.setOverride(w_tblStylePr.get_type(), tPr);

				if (w_tblStylePr.get_pPr() != null) {
					ParagraphProperties pPPr = createParaPr(wordDoc, document, w_tblStylePr.get_pPr(), null, null, doStyle);
					if (!pPPr.isEmpty()) {
						tPr.setParagraphProperties(pPool.addParagraphProperties(pPPr));
					}
				}

				if (w_tblStylePr.get_rPr() != null) {
					RunProperties pRPr = createRunPr(wordDoc, document, w_tblStylePr.get_rPr(), null, doStyle);
					if (!pRPr.isEmpty()) {
						tPr.setRunProperties(pPool.addRunProperties(pRPr));
					}
				}

				if (w_tblStylePr.get_tblPr() != null) {
					W_tblPr tblPr = w_tblStylePr.get_tblPr();
					tblPr.setInStyle(true);
					TableProperties pPPr = createTableProperties(wordDoc, null, tblPr, null, doStyle);
					if (!pPPr.isEmpty()) {
						tPr.setTableProperties(pPool.addTableProperties(pPPr));
					}
				}

				if (w_tblStylePr.get_trPr() != null) {
					TableRowProperties trPPr = createTableRowProperties(wordDoc, w_tblStylePr
							.get_trPr(), null, document, doStyle);
					if (!trPPr.isEmpty()) {
						tPr.setTableRowProperties(pPool.addTableRowProperties(trPPr));
					}
				}

				if (w_tblStylePr.get_tcPr() != null) {
					TableCellProperties tcPPr = createTableCellProperties(wordDoc, w_tblStylePr.get_tcPr(),
							null, document, doStyle);
					if (!tcPPr.isEmpty()) {
						tPr.setTableCellProperties(pPool.addTableCellProperties(tcPPr));
					}
				}
			}
		}

		return tableStyle;
	}

	/**
	 * Looks up by W style type, not model type. An unknown type returns -1. When genarate is
	 * false, an unmapped styleID also returns -1 and nothing is allocated.
	 */
	private int getStyleMappingID(Document document, int type, String styleID, boolean genarate) {
		HashMap<String, Integer> hashmap = null;
		int resultID = -1;
		switch (type) {
		case 1 :
			hashmap = this.paraStylesIDMap;
			break;
		case 2 :
			hashmap = this.tableStyleIDMap;
			break;
		case 0 :
			hashmap = this.charStylesIDMap;
			break;
		case 3 :
			hashmap = this.listStylesIDMap;
			break;
		default :
			return resultID;
		}
		if (hashmap.containsKey(styleID)) {
			resultID = hashmap.get(styleID).intValue();
		} else {
			if (genarate) {
				resultID = document.getPropertiesPool().newStyleID();
				hashmap.put(styleID, resultID);
			}
		}
		return resultID;
	}

	/**
	 * Style 변환할때.. 같은 스타일 이름과 id를 가진 style이 존재할때 결과적으로 중복없이 하나의 style만 저장한다.
	 * 이를 이용해 다른 Style에서 style id를 참조할때 올바른 styleID로 부터 참조될수있도록 mapping정보를 제공한다.
	 * 이 메소드는 Style의 'Name'!!과 styleID를 통해 Write Model에 Style num(int)을 mapping한다.
	 *
	 * @param wStyle com.tf.write.filter.xmlmodel.w.W_style
	 * @param type write model style type
	 * @param document write model Document
	 * @return writemodel - style num.
	 */
	private int changeW_styleIdToWriteModelStyleId(W_style wStyle, int type, Document document) {
		// Matches by style name and model type first. A name found among the pool's styles reuses
		// that model id, so same-named styles merge into one. A name not found gets a new id per W
		// type and styleId.
		int styleId_model = -1;

		PropertiesPool pPool = document.getPropertiesPool();
		styleId_model = pPool.getStyleID(wStyle.get_name(), type);

		if (styleId_model == -1) {
			// default style목록에 속하지 않는 style들을 참조하기 위한 새로운 모델 style
			styleId_model = getStyleMappingID(document, wStyle._type, wStyle.get_styleId(), true);
			this.duplecatedStyles.put(wStyle.get_styleId(), styleId_model);
		} else {
			int sId = pPool.getPPIdFromStyleId(wStyle.get_styleId());
			String styleId = wStyle.get_styleId();
			// The styleId is already bound to a different model style. This style keeps the merged
			// id but is stored under a renamed styleId.
			if (sId != -1 && sId != styleId_model) {
				TFLog.warn(TFLog.Category.WRITE, "Write default-style과에 styleId가 겹치는 style이 발견되었습니다");
				// The suffix gives an id that cannot collide with the default style, e.g.
				// "Heading1" becomes "Heading1_tfo_".
				String styleId_ = styleId + "_tfo_"; // 겹치지 않는 이름 생성

				TFLog.warn(TFLog.Category.WRITE, "styleId 변환 : " + styleId + " -> " + styleId_);

				this.changedStyleIdStack.push(styleId_);
			}

			// model의 style 종류와 다르면 새 style id를 할당한다

			if (pPool.getStyle(styleId_model).getType() != type) {
				styleId_model = getStyleMappingID(document, wStyle._type, wStyle.get_styleId(), true);
			}

			// 중복 style을 기록한다
			this.duplecatedStyles.put(styleId, styleId_model);
		}

		return styleId_model;

	}

	/**
	 * Resolves a styleId referenced from content. It tries, in order, a converted style, then a
	 * pool style with that id, then an existing mapping without allocating. It returns -1 if all
	 * three fail.
	 */
	private int changeW_styleIdToWriteModelStyleId(String styleId, int type, Document document) {
		int styleId_model = -1;
		PropertiesPool pPool = document.getPropertiesPool();
		// 1. 이미 처리된 스타일인가..
		if (this.duplecatedStyles.containsKey(styleId)) {
			styleId_model = this.duplecatedStyles.get(styleId).intValue();
		} else {
			TFLog.warn(TFLog.Category.WRITE, "문서에 존재하지 않는 style(styleId=\"" + styleId
					+ "\")을 참조하는 서식이 나타났습니다. Write default-style을 지정합니다");
			// 2. write에서 builtin style인가.. ex) Normal
			styleId_model = pPool.getPPIdFromStyleId(styleId);
			if (styleId_model == -1) {
				styleId_model = getStyleMappingID(document, type, styleId, false);
			}
		}
		return styleId_model;
	}

}
