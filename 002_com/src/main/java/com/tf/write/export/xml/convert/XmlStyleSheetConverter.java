/*
 * Converts the write model's list numbering (list instances, list definitions and their levels)
 * and its paragraph, character, table and list styles into the XML model objects that the exporter
 * writes. convertList and convertListDef both hand level conversion to convertLvl, which shares
 * the W_lists payload, so a picture bullet found in any level is appended to that payload with an
 * id from its running counter. convertStyle dispatches on the style type and then fills in the
 * attributes common to all styles. Linked list styles and base styles are passed back to
 * XmlModelBuilder.handleStyle so they are exported as well. Property sets are looked up by index
 * in the document's PropertiesPool and converted through XmlPropertyConverter.
 */
package com.tf.write.export.xml.convert;

import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.IShape;
import com.tf.write.constant.IStyleOverrideTypeValue;
import com.tf.write.export.ExportUtil;
import com.tf.write.export.xml.XmlModelBuilder;
import com.tf.write.filter.Debug;
import com.tf.write.filter.drawing.V_shape2;
import com.tf.write.filter.xmlmodel.w.HTabVector;
import com.tf.write.filter.xmlmodel.w.StyleCharacter;
import com.tf.write.filter.xmlmodel.w.StyleList;
import com.tf.write.filter.xmlmodel.w.StyleParagraph;
import com.tf.write.filter.xmlmodel.w.StyleTable;
import com.tf.write.filter.xmlmodel.w.W_legacy;
import com.tf.write.filter.xmlmodel.w.W_list;
import com.tf.write.filter.xmlmodel.w.W_listDef;
import com.tf.write.filter.xmlmodel.w.W_listPicBullet;
import com.tf.write.filter.xmlmodel.w.W_lists;
import com.tf.write.filter.xmlmodel.w.W_lvl;
import com.tf.write.filter.xmlmodel.w.W_lvlOverride;
import com.tf.write.filter.xmlmodel.w.W_pPr;
import com.tf.write.filter.xmlmodel.w.W_style;
import com.tf.write.filter.xmlmodel.w.W_tab;
import com.tf.write.filter.xmlmodel.w.W_tblStylePr;
import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.properties.CharacterStyle;
import com.tf.write.model.properties.List;
import com.tf.write.model.properties.ListDef;
import com.tf.write.model.properties.ListStyle;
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
import com.tf.write.model.struct.Legacy;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.TableStyleOverrides;
import com.tf.write.model.struct.Tabs;
import com.tf.write.model.util.StyleUtils;

import java.util.ArrayList;

/**
 * 
 * This class contains the methods for the conversion of list & style properties 
 * from the WriteSDK internal model to the corresponding representation in the 
 * XmlModel API.
 * 
 * Styles are converted according to their type (paragraph, character, table or
 * list style); the contained run, paragraph, table, row and cell properties are
 * converted through XmlPropertyConverter into the resultant Xml Model representation.
 * 
 */
public final class XmlStyleSheetConverter {
	
	/**
	 * Builds a list instance. ilfo and ilst are copied only when their flags are defined. Each
	 * level override found in slots 0 to 8 of the sparse array becomes a W_lvlOverride, added in
	 * slot order; entries at higher slots are never visited.
	 */
	@SuppressWarnings( "cast")
	public static W_list convertList(W_lists cPayload,List list, Document document){
		W_list result = new W_list();
		if(list.isDefined(0))
			result.set_ilfo(list.getIlfo());
		if(list.isDefined(1))
			result.set_ilst(list.getIlst());
		SparseArray<LvlOverride> lvlOverrides = list.getLvlOverrides();
		if(lvlOverrides!=null){
			for(int i=0;i<9;i++){
				LvlOverride lvlOverride = lvlOverrides.get(i);
				if(lvlOverride!=null){
					W_lvlOverride x_lvlOverride = new W_lvlOverride();
					x_lvlOverride.set_ilvl(lvlOverride.getIlvl());
					// The start override is optional, so a null value leaves the attribute unset.
					// An override level, when present, goes through convertLvl, so its picture
					// bullet joins the shared payload.
					Integer startOverride = (Integer)lvlOverride.getStartOverride();
					if(startOverride!=null)
						x_lvlOverride.set_startOverride(startOverride);
					Lvl lvl = lvlOverride.getLvl();
					if(lvl!=null)
						x_lvlOverride.lvl = convertLvl(cPayload,lvl, document);
					result.add_lvlOverride(x_lvlOverride);
				}
			}
		}
		return result;
	}
	
	/**
	 * Builds a list definition whose id is the caller's index. The lsid and tmpl strings are
	 * parsed as hexadecimal into a long and then narrowed to int, so values above the int range
	 * wrap: "FFFFFFFF" parses to 4294967295 and becomes -1.
	 */
	@SuppressWarnings("cast")
	public static W_listDef convertListDef(XmlModelBuilder builder,W_lists cPayload,ListDef def, int index, Document document){
		W_listDef result = new W_listDef();
		result._listDefId = index;
		if(def.isDefined(1073741824))
			result.set_lsid((int)Long.parseLong(def.getLsid(),16));
		if(def.isDefined(1073741825))
			result.set_plt(def.getPlt());
		if(def.isDefined(1073741826))
			result.set_tmpl((int)Long.parseLong(def.getTmpl(),16));
		// The linked list style is looked up by its style id and passed to the builder so that
		// style is emitted too; the link string itself is stored on the result.
		if(def.isDefined(1073741827)){
			String listStyleLink = result._listStyleLink = def.getListStyleLink();
			PropertiesPool pool = document.getPropertiesPool();
			Style linkedStyle = StyleUtils.getStyleFromStyleId(pool, listStyleLink);
			builder.handleStyle(pool,linkedStyle);
		}
		// Levels are converted in list order; a null level list yields a definition with no
		// levels.
		ArrayList<Lvl> lvlV = def.getLvl();
		if(lvlV!=null){
			for(int i = 0, cnt = lvlV.size();i < cnt; i++){
				Lvl lvl = lvlV.get(i);
				result.addLVL(convertLvl(cPayload,lvl, document));
			}
		}
		return result;
	}

	/**
	 * Copies each defined level attribute onto a new W_lvl. Attributes whose flag is not defined,
	 * or whose value is null, are left unset.
	 */
	private static W_lvl convertLvl(W_lists cPayload,Lvl lvl, Document document){
		W_lvl result = new W_lvl();
		result.set_ilvl(lvl.getIlvl());
		
		String tplc = lvl.getTplc();
		if(tplc != null){
			// tplc is also a hexadecimal string narrowed to int, wrapping the same way as lsid.
			result.set_tplc((int)Long.parseLong(tplc,16));
		}
		if(lvl.isDefined(536870912))
			result.set_tentative(lvl.isTentative());
		if(lvl.isDefined(1))
			result.set_start(lvl.getStart());
		if(lvl.isDefined(3))
			result.set_nfc(lvl.getNfc());
		if(lvl.isDefined(536870913))
			result.set_isLgl(lvl.isLgl());
		String suff = lvl.getSuff();
		if(suff != null)
			result.set_suff(suff);
		String lvlText = lvl.getLvlText();
		if(lvlText != null)
			result.set_lvlText(lvlText);
		
		// For a picture bullet, the shape is looked up by id in drawing container 2 and wrapped in
		// a new V_shape2. The bullet takes the payload's next id, which is post-incremented: with
		// the counter at 0, the first bullet gets 0 and the next gets 1. The level then refers to
		// that id.
		if(lvl.isDefined(5)){
			IShape drawingShape = document.getDrawingGroupContainer().getDrawingContainer(2).findShape(lvl.getLvlPicBulletID());
			V_shape2 vshape = new V_shape2(drawingShape,String.valueOf(drawingShape.getShapeID()),false);
			W_listPicBullet lpBullet = new W_listPicBullet();
			lpBullet._pict.__content = vshape;
			int lpBulletID = cPayload.picBulletId++;
			lpBullet._listPicBulletId = lpBulletID;
			cPayload._listPicBullets.addElement(lpBullet);
			
			result.set_lvlPicBulletId(lpBulletID);
		}
		
		Legacy legacy = lvl.getLegacy();
		if(legacy != null){
			W_legacy wLegacy = new W_legacy();
			wLegacy.legacy = legacy.legacy;
			wLegacy.legacyIndent = legacy.legacyIndent;
			wLegacy.legacySpace = legacy.legacySpace;
			result.set_legacy(wLegacy);
		}
		if(lvl.isDefined(8))
			result.set_lvlJc(lvl.getLvlIJc());			
		// The level stores a pool style index, which is resolved here to the style's id string for
		// export.
		if(lvl.isDefined(4))
			result.set_pStyle(document.getPropertiesPool().getStyle(lvl.getPStyle()).getStyleID());
		PropertiesPool pool = document.getPropertiesPool();
		if(lvl.isDefined(6)){
			ParagraphProperties pProps = pool.getParagraphProperties(lvl.getParagraphProperties());
			W_pPr pPr = XmlPropertyConverter.convertParagraphProperties(pool,pProps,null,false);
			// convert the first tab to a new HTabVector
			Tabs resultTabs = pProps.getTabs();
			// Only the first tab stop of the level's paragraph properties is written, at its
			// position converted to int and with val 5. It replaces whatever tabs the converted
			// pPr already held.
			if(resultTabs != null && resultTabs.getTabCount() > 0){
				Tab tab = resultTabs.getTab(0);
				HTabVector htabVec = new HTabVector();
				W_tab wTab = new W_tab();
				wTab.set_pos(ExportUtil.getIntValue(tab.getPosition()));
				wTab.set_val(5);
				htabVec.addElement(wTab);
				pPr.set_tabs(htabVec);
			}
			result.set_pPr(pPr);
		}
		if(lvl.isDefined(7)){
			RunProperties rPr = pool.getRunProperties(lvl.getRunProperties());
			result.set_rPr(XmlPropertyConverter.convertRunProperties(pool,rPr,null,false));
		}
		return result;
	}
	
	/**
	 * Returns null for an unknown style type. Types 0 to 3 produce paragraph, character, table and
	 * list style objects. After the switch, basedOn, id, default, name, next, semiHidden and
	 * uiName are applied to whichever object was built.
	 */
	public static W_style convertStyle(PropertiesPool pool, Style style , String id, final XmlModelBuilder builder){
		W_style styleObj = null;
		int type = style.getType();
		// convert style object according to the style's type.
		switch(type){
			case 0:
				StyleParagraph para = new StyleParagraph();
				ParagraphStyle pStyle = (ParagraphStyle)style;
				if(pStyle.isDefined(ParagraphStyle.PARAGRAPH_PROPERTIES)){
					ParagraphProperties pProps = pool.getParagraphProperties(pStyle.getParagraphProperties());
					if(pProps != null){
						para.set_pPr(
								XmlPropertyConverter.convertParagraphProperties(pool,pProps, builder,false));
						if(pStyle.isDefined(ParagraphStyle.RUN_PROPERTIES)){
							RunProperties rPr = pool.getRunProperties(pStyle.getRunProperties());
							if(rPr != null)
								para._rPr = XmlPropertyConverter.convertRunProperties(pool,rPr,builder,false);
						}
					}
				}
				// Run properties are converted whenever they are defined, whether or not paragraph
				// properties exist.
				if(pStyle.isDefined(ParagraphStyle.RUN_PROPERTIES)){
					RunProperties rPr = pool.getRunProperties(pStyle.getRunProperties());
					if(rPr != null)
						para._rPr = XmlPropertyConverter.convertRunProperties(pool,rPr,builder,false);
				}
				styleObj = para;
				break;
			case 1:
				CharacterStyle cStyle = (CharacterStyle)style;
				StyleCharacter character = new StyleCharacter();
				if(cStyle.isDefined(CharacterStyle.RUN_PROPERTIES)){
					RunProperties rPr = pool.getRunProperties(cStyle.getRunProperties());
					if(rPr != null)
						character.set_rPr(XmlPropertyConverter.convertRunProperties(pool,rPr,builder,false));
				}
				styleObj = character;
				break;
			case 2:
				StyleTable table = new StyleTable();
				
				TableStyle tStyle = (TableStyle)style;
				// convert the properties for style elements in a table
				if(tStyle.isDefined(TableStyle.TABLE_PROPERTIES)){
					TableProperties tblPr = pool.getTableProperties(tStyle.getTableProperties());
					if(tblPr != null)
						table._tblPr = XmlPropertyConverter.convertTableProperties(pool,tblPr,builder,false);
				}
				if(tStyle.isDefined(TableStyle.TABLE_ROW_PROPERTIES)){
					TableRowProperties trPr = pool.getTableRowProperties(tStyle.getTableRowProperties());
					if(trPr != null)
						table._trPr = XmlPropertyConverter.convertRowProperties(pool,trPr);
				}
				if(tStyle.isDefined(TableStyle.TABLE_CELL_PROPERTIES)){
					TableCellProperties tcPr = pool.getTableCellProperties(tStyle.getTableCellProperties());
					if(tcPr != null)
						table._tcPr = XmlPropertyConverter.convertCellProperties(pool,tcPr);
				}
				
				if(tStyle.isDefined(TableStyle.PARAGRAPH_PROPERTIES)){
					ParagraphProperties pProps = pool.getParagraphProperties(tStyle.getParagraphProperties());
					if(pProps != null)
						table._pPr = XmlPropertyConverter.convertParagraphProperties(pool,pProps,builder,false);
				}
			
				if(tStyle.isDefined(TableStyle.RUN_PROPERTIES)){
					RunProperties rProps = pool.getRunProperties(tStyle.getRunProperties());
					if(rProps != null)
						table._rPr = XmlPropertyConverter.convertRunProperties(pool,rProps,builder,false);
				}
				// convert the TableStyleOverrides
				TableStyleOverrides overrides = tStyle.getTableStyleOverrides();
				if(overrides != null){
					// Each override slot is checked, from 0 up to the number of override type
					// names. Empty slots are skipped, and a property index of -1 means that
					// property is absent from the override.
					for(int i=0; i < IStyleOverrideTypeValue.VAL_NAMES.length; i++){			
						TableStyleOverride override =  overrides.getOverride(i);
						if(override == null)
							continue;
						int rpr = override.getRunProperties();
						int ppr = override.getParagraphProperties();
						int tblpr = override.getTableProperties();
						int trpr = override.getTableRowProperties();
						int tcpr = override.getTableCellProperties();
						W_tblStylePr tblStylePr = new W_tblStylePr();
						if(rpr != -1){
							tblStylePr.set_rPr(XmlPropertyConverter.convertRunProperties(pool,pool.getRunProperties(rpr),builder,false));
						}
						if(ppr != -1){
							tblStylePr.set_pPr(XmlPropertyConverter.convertParagraphProperties(pool,pool.getParagraphProperties(ppr),builder,false));
						}
						if(tblpr != -1){
							tblStylePr.set_tblPr(XmlPropertyConverter.convertTableProperties(pool,pool.getTableProperties(tblpr),builder,false));
						}
						if(trpr != -1){
							tblStylePr.set_trPr(XmlPropertyConverter.convertRowProperties(pool,pool.getTableRowProperties(trpr)));
						}
						if(tcpr != -1){
							tblStylePr.set_tcPr(XmlPropertyConverter.convertCellProperties(pool,pool.getTableCellProperties(tcpr)));
						}
						// In debug builds, slot indices 1 to 12 pass and any other index raises an
						// assertion.
						if(Debug.DEBUG){
							switch(i){
								case 1:
								case 2:
								case 3:
								case 4:
								case 5:
								case 6:
								case 7:
								case 8:
								case 9:
								case 10:
								case 11:
								case 12:
									break;
								default:
									Debug.ASSERT(false, "Invalid Value", true);
							}
						}
						// The slot index serves both as the override's type and as its key in the
						// table style's map.
						tblStylePr.set_type(i);
						table._tblStylePr.put(new Integer(i),tblStylePr);						
					}
				}
				styleObj = table;
				break;
			case 3:
				StyleList list = new StyleList();
				ListStyle lStyle = (ListStyle)style;
				if(lStyle.isDefined(ListStyle.PARAGRAPH_PROPERTIES)){
					ParagraphProperties pProps = pool.getParagraphProperties(lStyle.getParagraphProperties());
					if(pProps != null){
						list._pPr = XmlPropertyConverter.convertParagraphProperties(
								pool,pProps, builder,false);
						// The converted pPr is given a back reference to the list style that owns
						// it.
						if(list._pPr != null)
							list._pPr.setStyle(list);
					}
				}
				styleObj = list;
				break;
			default:
				if(Debug.DEBUG)
					Debug.ASSERT(false, "invalid style type : "+(type));
				return null;
		}
		
		// The base style is exported through the builder first, and the value the builder returns
		// becomes basedOn.
		if(style.isDefined(0)){
			int basedOn = style.getBasedOn();
			Style baseStyle = pool.getStyle(basedOn);
			if(baseStyle != null)
				styleObj.set_basedOn(builder.handleStyle(pool,baseStyle));
		}

		// styleId and the default flag are set only when the caller supplies an id.
		if(id != null) {
			styleObj.set_styleId(id);
			if(style.isDefined(Style.DEFAULT) && style.isDefault()){
				styleObj.set_default(true);
			}
		}
		String styleName = style.getName();
		if(styleName != null){
			styleObj.set_name(styleName);
		}
		String next = style.getNext();
		if(next != null)
			styleObj.set_next(next);
		if(style.isDefined(Style.SEMIHIDDEN))
			styleObj.set_semiHidden(style.isSemiHidden());
		// The UI name has no dedicated setter, so it is stored in the generic property map under
		// "uiName".
		String uiName = style.getUIName();
		if(uiName != null) {
			if(uiName != null){
				styleObj.__properties.put("uiName",uiName);
			}
		}
		return styleObj;
	}
}
