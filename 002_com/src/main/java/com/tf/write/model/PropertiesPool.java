/*
 * Pools the property objects of a word-processing document so that equal properties are stored
 * once and referred to by an integer id. Each property kind has its own BidiSparseArray and two
 * counters, and every add method sends its value through addIntegerAndObjectMap, which either
 * returns the key of an equal stored value or stores the value under the next free key. Styles sit
 * in a separate SparseArray keyed by ids from newStyleID or from the caller, and adding a style
 * flagged as default records its id per style type. The constructor also fills in the default run
 * fonts, choosing the east Asian font from the system locale.
 */
package com.tf.write.model;

import com.tf.base.Debug;
import com.tf.base.measure.TimeMeasure;
import com.tf.common.i18n.TFLocale;
import com.tf.common.util.algo.BidiSparseArray;
import com.tf.common.util.algo.SparseArray;
import com.tf.write.model.properties.CharacterStyle;
import com.tf.write.model.properties.CustomProperties;
import com.tf.write.model.properties.DocPr;
import com.tf.write.model.properties.DocumentProperties;
import com.tf.write.model.properties.EdnDocProperties;
import com.tf.write.model.properties.FntDocProperties;
import com.tf.write.model.properties.Fonts;
import com.tf.write.model.properties.FootNoteProperties;
import com.tf.write.model.properties.Lists;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TablePositioningProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.properties.TableStyle;
import com.tf.write.model.struct.RFonts;

import java.util.Locale;

/**
 * in many OOXML documents, there exist different elements with the same properties.
 * to reduce the memory usage, those elements can share their same properties,
 * only simple linking operation is needed.
 * e.g., instead of assigning the same properties to every run one by one, the
 *              first run's properties are pooled, and then all other runs may refer the same
 *              properties simply by assigning the same properties id(integer).
 */

public final class PropertiesPool {
	/**
	 * For each pooled kind, the plain counter (here rPr_id) is the highest key a value has been
	 * newly stored under, or -1 before any, and the last_ counter is the key returned by the most
	 * recent add, which may be an older key that was reused.
	 */
	private int last_rPr_id=-1;
	private int rPr_id=-1;
	/**
	 * Maps key to value and value back to key; the reverse direction is what lets
	 * addIntegerAndObjectMap find an equal stored value.
	 */
	private BidiSparseArray<RunProperties> rPrs = new BidiSparseArray<RunProperties>();
	
	private int last_pPr_id=-1;
	private int pPr_id=-1;
	private BidiSparseArray<ParagraphProperties> pPrs = new BidiSparseArray<ParagraphProperties>();
	
	private int last_tblPr_id=-1;
	private int tblPr_id=-1;
	private BidiSparseArray<TableProperties> tblPrs = new BidiSparseArray<TableProperties>();
	
	private int last_tblpPr_id=-1;
	private int tblpPr_id=-1;
	private BidiSparseArray<TablePositioningProperties> tblpPrs = new BidiSparseArray<TablePositioningProperties>();
	
	private int last_trPr_id=-1;
	private int trPr_id=-1;
	private BidiSparseArray<TableRowProperties> trPrs = new BidiSparseArray<TableRowProperties>();
	
	private int last_tcPr_id=-1;
	private int tcPr_id=-1;
	private BidiSparseArray<TableCellProperties> tcPrs = new BidiSparseArray<TableCellProperties>();
	
	private int last_sectPr_id=-1;
	private int sectPr_id=-1;
	private BidiSparseArray<SectionProperties>sectPrs = new BidiSparseArray<SectionProperties>();
	
	//Style fields

	public int defaultParagraph = -1;
	public int defaultCharacter = -1;
	public int defaultTable = -1;
	public int defaultList = -1;
	public int defaultBallon = -1;
	
	/**
	 * Highest style id handed out by newStyleID; getPPIdFromStyleId starts its downward scan here.
	 */
	private int style_id=-1;
	public int docDefaultPPr=-1;
	public int docDefaultRPr=-1;
	
	/**
	 * Keyed by style id; addStyle(Style) reuses the key of a style with the same name and type, so
	 * such a style replaces the stored one.
	 */
	public SparseArray<Style> styles = new SparseArray<Style>();
	
	private int last_rfonts_id = -1;
	private int rfonts_id = -1;
	private BidiSparseArray<RFonts> rFonts = new BidiSparseArray<RFonts>();
	private int last_ednDocPr_id = -1;
	private int ednDocPr_id = -1;
	private BidiSparseArray<EdnDocProperties> ednDocPrs = new BidiSparseArray<EdnDocProperties>();
	private int last_fntDocPr_id = -1;
	private int fntDocPr_id = -1;
		
	private BidiSparseArray<FntDocProperties> fntDocPrs = new BidiSparseArray<FntDocProperties>();
	private int last_fntEdnPr_id = -1;
	private int fntEdnPr_id = -1;
	
	private BidiSparseArray<FootNoteProperties> fntEndPrs = new BidiSparseArray<FootNoteProperties>();
	
	/**
	 * Created on first call to getLists when nobody has assigned it.
	 */
	public Lists lists;
	public Lists builtInLists;
	public Fonts fonts = new Fonts();
	
	public DocumentProperties documentProperties = new DocumentProperties();

	public DocPr docPr = new DocPr();
	public CustomProperties customPr = new CustomProperties();
	
	/**
	 * Set only in debug builds; accumulates the time spent inside addIntegerAndObjectMap across
	 * all calls.
	 */
	private TimeMeasure prPoolMeasure = null;
	
	/**
	 * PropertiesPool Constructor
	 */
	PropertiesPool() {
		if(Debug.isDebug()){
			prPoolMeasure = new TimeMeasure("write-model-nogui/PropertiesPool.addIntegerAndObjectMap");
		}
		
		// Default run fonts: Times New Roman for the ascii, hansi and complex-script slots, and
		// Batang for east Asian text unless the CJK check below picks another.
		RFonts rfonts = new RFonts();
		
		rfonts.ascii = "Times New Roman";
		rfonts.hansi = "Times New Roman";
		rfonts.cs = "Times New Roman";
		rfonts.fareast = "Batang";
		
		//in CJK locales, pick the east asian font of the system locale.
		if(TFLocale.isCJK()){
			Locale locale = TFLocale.getSystemLocale();
			// Chinese matches zh and zh_CN exactly, Taiwan matches zh_TW, and Japanese matches on
			// language alone, so ja_JP also gets MS Mincho; any other CJK locale, such as a Korean
			// one, keeps Batang.
			if (locale.equals(Locale.CHINESE) || locale.equals(Locale.SIMPLIFIED_CHINESE) ) {
		        rfonts.fareast = "SimSun";
		    } else if (locale.equals(Locale.TAIWAN) ) {
		    	rfonts.fareast = "PMingLiU";
		    } else if (locale.getLanguage().equals(Locale.JAPANESE.getLanguage()) ) {
		    	rfonts.fareast = "MS Mincho";
		    }
		}
		
		// set a default properties of the font
		fonts.setDefaultFonts(rfonts);			
	}
	
	
	/**
	 * Offers rfonts_id+1 as the key for a new value; the counter moves forward only when that key
	 * was used, so the stored keys stay consecutive from 0.
	 */
	public final int addRunFonts(RFonts rfon){
		int last = last_rfonts_id;
		last_rfonts_id = addIntegerAndObjectMap(rfonts_id+1, rFonts, rfon);
		if(rfonts_id+1 == last_rfonts_id) rfonts_id ++;
		return last_rfonts_id;
	}
	
	public final RFonts getRunFonts(int id){
		return rFonts.get(id);
	}
	
	/**
	 * Reads key i into slot i for every i below size; this lines up with the stored keys because
	 * addRunFonts only ever stores under consecutive keys starting at 0.
	 */
	public final RFonts[] getRunFontsArray(){
		RFonts[] array = new RFonts[rFonts.size()];
		for(int i=0;i<rFonts.size();i++){
			array[i] = rFonts.get(i);
		}
		return array;
	}
	
	/** 
	 *  When you want to write a run, if there is the same run-properties,
	 *  use that properties.
	 */
	public final int addRunProperties(RunProperties rpr){
		int last = last_rPr_id;
		// Worked example: with rPr_id at -1, the first properties are stored under 0 and rPr_id
		// becomes 0; adding an equal non-unique object offers 1, gets 0 back, and rPr_id stays 0;
		// the next distinct object is then stored under 1.
		last_rPr_id = addIntegerAndObjectMap(rPr_id+1, rPrs, rpr);
		if(rPr_id+1 == last_rPr_id) rPr_id++;
		return last_rPr_id;
	}
	
	public final RunProperties getRunProperties(int id){
		// Only this getter treats -1 as "no properties" and returns null; the other getters pass
		// the id straight to the map.
		return id==-1?null:rPrs.get(id);
	}
	
	/** 
	 *  When you want to write a paragraphs, if there is the same paragraph-properties,
	 *  use that properties.
	 */
	public final int addParagraphProperties(ParagraphProperties ppr){
		int last = last_pPr_id;
		last_pPr_id = addIntegerAndObjectMap(pPr_id+1, pPrs, ppr);
		
		if(pPr_id+1 == last_pPr_id) pPr_id++;
		return last_pPr_id;
	}
	
	public final ParagraphProperties getParagraphProperties(int id){
		return pPrs.get(id);
	}
	
	/**
	 *  When you want to write a tbl, if there is the same tbl-properties,
	 *  use that properties.
	 */
	public final int addTableProperties(TableProperties tbpr){
		int last = last_tblPr_id;
		last_tblPr_id = addIntegerAndObjectMap(tblPr_id+1, tblPrs, tbpr);
		if(tblPr_id+1 == last_tblPr_id)tblPr_id++;
		return last_tblPr_id;
	}
	
	public final TableProperties getTableProperties(int id){
		return tblPrs.get(id);
	}
	
	public final int addTablePositioningProperties(TablePositioningProperties tblpPr){
		int last = last_tblpPr_id;
		last_tblpPr_id = addIntegerAndObjectMap(tblpPr_id+1, tblpPrs, tblpPr);
		if(tblpPr_id+1 == last_tblpPr_id)tblpPr_id++;
		return last_tblpPr_id;
	}
	
	public final TablePositioningProperties getTablePositioningProperties(int id){
		return tblpPrs.get(id);
	}
	
	public final int addTableRowProperties(TableRowProperties trPr){
		int last = last_trPr_id;
		last_trPr_id = addIntegerAndObjectMap(trPr_id+1, trPrs, trPr);
		if(trPr_id+1 == last_trPr_id)trPr_id++;
		return last_trPr_id;
	}
	
	public final TableRowProperties getTableRowProperties(int id){
		return trPrs.get(id);
	}
	
	public final int addTableCellProperties(TableCellProperties tcPr){
		int last = last_tcPr_id;
		last_tcPr_id = addIntegerAndObjectMap(tcPr_id+1, tcPrs, tcPr);
		if(tcPr_id+1 == last_tcPr_id)tcPr_id++;
		return last_tcPr_id;
	}
	
	public final TableCellProperties getTableCellProperties(int id){
		return tcPrs.get(id);
	}
	
	public final int addSectionProperties(SectionProperties sectPr){
		int last = last_sectPr_id;
		last_sectPr_id = addIntegerAndObjectMap(sectPr_id+1, sectPrs, sectPr);
		if(sectPr_id+1 == last_sectPr_id)sectPr_id++;
		return last_sectPr_id;
	}
	
	public final SectionProperties getSectionProperties(int id){
		return sectPrs.get(id);
	}
	
	public final int addFntEdnProperties(FootNoteProperties fntEdnPr){
		int last = last_fntEdnPr_id;
		last_fntEdnPr_id = addIntegerAndObjectMap(fntEdnPr_id+1, fntEndPrs, fntEdnPr);
		if(fntEdnPr_id+1 == last_fntEdnPr_id)fntEdnPr_id++;
		return last_fntEdnPr_id;
	}
	
	/**
	 * Reads the same map that addFntEdnProperties fills.
	 */
	public final FootNoteProperties getFntEndProperties(int id){
		return fntEndPrs.get(id);
	}
	
	// reuses the key of an equal non-unique value, otherwise stores the value under id
	private int addIntegerAndObjectMap(int id, BidiSparseArray map, BidiSparseArray.BidiValue value){
		int ret = id;
		if(prPoolMeasure!=null)prPoolMeasure.startOrResume();
		try{
			// A value flagged unique skips the lookup, so it gets a new key even when an equal
			// value is already pooled.
			if(!value.isUnique()){
				int same = map.findKeyByValue(value);
				// findKeyByValue returns -1 when no equal value is stored; any other result is the
				// existing key and is returned without storing anything.
				if(same!=-1){
					ret = same;
					return ret;
				}
			}
			map.put(ret, value);
		}finally{
			// Runs on the early return and on exceptions too, so the debug timer is never left
			// running.
			if(prPoolMeasure!=null)prPoolMeasure.stop();
		}
		
		return ret;
	}

	/**
	 * Pre-increments, so the first id handed out is 0 and ids rise by one per call.
	 */
	public final int newStyleID() {
		style_id++;
		return style_id;
	}
	
	public final int addStyle(Style style) {
		int id = getStyleID(style.getName(),style.getType());
		if (id == -1) {
			id = newStyleID();
		}
		addStyle(id,style);
		return id;
	}
	
	public final int addStyle(int id_, Style style) {
		styles.put(id_, style);
		
		// A later default style of the same type overwrites the recorded id; type values outside 0
		// to 4 are stored but no default is recorded for them.
		if (style.isDefault()) {
			// 0: paragraph, 1: character, 2: table, 3: list, 4: balloon
			switch (style.getType()) {
			case 0:
				defaultParagraph = id_;
				break;
			case 1:
				defaultCharacter = id_;
				break;
			case 2:
				defaultTable = id_;
				break;
			case 3:
				defaultList = id_;
				break;
			case 4:
				defaultBallon = id_;
				break;
			}
		}
		return id_;
	}
	
	//ifname : styleName, iftype : Style Type
	public final int getStyleID(String ifname,int iftype) {
		// Linear scan in key order through the sparse array; the first style whose type and name
		// both match wins, and -1 means none matched.
		int size = styles.size();
		for (int i = 0; i < size; i ++) {
			int index = styles.keyAt(i);
			Style prop = styles.get(index);
			if (prop == null) { 
				continue;
			}
			String name = prop.getName();
			int type = prop.getType();
			if (type != iftype) {
				continue;
			}
			// The reference test lets a null name match a null search name; otherwise equals
			// compares the text.
			if (ifname == name || (name != null && name.equals(ifname))) {
				return index;
			}
		}
		return -1;
	}
	
	public final int getPPIdFromStyleId(String ifid) {
		// Scans keys from style_id down to 0, so when several styles share a style id the highest
		// key is returned; styles stored under keys above style_id are never examined.
		for (int index = style_id; index >= 0; index --) {
			Style prop = styles.get(index);
			if (prop == null) { continue; }
			String id = prop.getStyleID();
			if (id == null) { continue; }
			if (id.equals(ifid)) {
				return index;
			}
		}
		return -1;
	}
	
	public final  Style getStyle(int id) {
		return styles.get(id);
	}
	
	public final Style getStyle(String ifname,int iftype) {
		int styleId = getStyleID(ifname,iftype);
		return styleId != -1 ? getStyle(styleId) : null;
	}
	
	
	/**
	 * Returns the default paragraph style.
	 */
	
	public final ParagraphStyle getDefaultParagraphStyle() {
		// The stored style is cast, so a style of another class under this id raises
		// ClassCastException.
		return (ParagraphStyle)styles.get(defaultParagraph);
	}
	
	/**
	 * Returns the default character style.
	 */
	
	public final CharacterStyle getDefaultCharacterStyle() {		
		return (CharacterStyle)styles.get(defaultCharacter);
	}
	
	/**
	 * Returns the default table style.
	 */
	
	public final TableStyle getDefaultTableStyle() {
		return (TableStyle)styles.get(defaultTable);
	}

	public final Lists getLists() {
		if (lists == null) {
			lists = new Lists();
		}
		return lists;
	}
}
