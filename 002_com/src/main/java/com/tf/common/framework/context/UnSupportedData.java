/*
 * Defines a closed set of unsupported-data descriptors as public constants, each built through a
 * private constructor from three int values: type, visible and data. Only data and visible have
 * getters. Since the class keeps Object identity for equals and hashCode, these constants are
 * compared and collected by reference, as UnSupportedDataSet does with == and a HashSet.
 */
package com.tf.common.framework.context;

/**
 * 지원하지 않는 데이터<br>
 * UnSupportedData에는 지원하지 않는 데이터의 정보를 담기만 한다.
 */
public final class UnSupportedData {

  /**
   * The COMMON_ constants use data codes 1001 to 1009. The arguments are in the order type,
   * visible, data, which differs from the field order below.
   */
  public static final UnSupportedData COMMON_OCX = new UnSupportedData(3, 1, 1001);
  public static final UnSupportedData COMMON_OLE = new UnSupportedData(3, 2, 1002);
  public static final UnSupportedData COMMON_MACRO = new UnSupportedData(3, 3, 1003);
  public static final UnSupportedData COMMON_WORDART = new UnSupportedData(3, 2, 1004);
  public static final UnSupportedData COMMON_SMARTART = new UnSupportedData(3, 2, 1005);
  public static final UnSupportedData COMMON_DIAGRAM = new UnSupportedData(3, 2, 1006);
  public static final UnSupportedData COMMON_CHART = new UnSupportedData(3, 2, 1007);
  public static final UnSupportedData COMMON_DUOTONE = new UnSupportedData(3, 2, 1008);
  public static final UnSupportedData COMMON_BRIGHTNESS_CONTRAST = new UnSupportedData(3, 2, 1009);

  public static final UnSupportedData WRITE_REVISION = new UnSupportedData(3, 0, 2002);
  public static final UnSupportedData WRITE_SPELL = new UnSupportedData(4, 0, 2003);
  public static final UnSupportedData WRITE_GRAMMAR = new UnSupportedData(4, 0, 2004);
  public static final UnSupportedData WRITE_PASSWORD = new UnSupportedData(3, 1, 2005);
  /**
   * WRITE_MACRO differs from COMMON_MACRO only in visible, and WRITE_CHART differs from
   * COMMON_CHART only in type. Since identity decides equality, each pair stays two separate
   * entries in a set even though the codes match.
   */
  public static final UnSupportedData WRITE_MACRO = new UnSupportedData(3, 1, 1003);
  public static final UnSupportedData WRITE_BACKGROUND = new UnSupportedData(3, 1, 2008);
  public static final UnSupportedData WRITE_DOCUMENT_PROTECTION = new UnSupportedData(3, 1, 2009);
  public static final UnSupportedData WRITE_ASIAN_LAYOUT = new UnSupportedData(3, 1, 2010);
  public static final UnSupportedData WRITE_LIST_PICTURE_BULLET = new UnSupportedData(3, 1, 2011);
  public static final UnSupportedData WRITE_MULTIPLE_PAGES = new UnSupportedData(1, 1, 2012);
  public static final UnSupportedData WRITE_FORM_FIELD = new UnSupportedData(2, 1, 2013);
  public static final UnSupportedData WRITE_CHART = new UnSupportedData(2, 2, 1007);
  public static final UnSupportedData WRITE_EMPHASIS_MARK = new UnSupportedData(1, 1, 2014);
  public static final UnSupportedData WRITE_EXPANDED_TEXT = new UnSupportedData(1, 1, 2015);
  public static final UnSupportedData WRITE_CHARACTER_SPACING_ADJUSTMENT = new UnSupportedData(1, 1,
      2016);
  public static final UnSupportedData WRITE_FONT_KERNING = new UnSupportedData(1, 1, 2017);

  /**
   * The CALC_ constants take codes between 3000 and 3061, listed out of numeric order, and no two
   * of them share a code.
   */
  public static final UnSupportedData CALC_HEADER_FOOTER_PICTURE = new UnSupportedData(3, 3, 3000);
  public static final UnSupportedData CALC_CONDITIONAL_FORMAT = new UnSupportedData(3, 3, 3020);
  public static final UnSupportedData CALC_STYLE = new UnSupportedData(3, 2, 3021);
  public static final UnSupportedData CALC_PHONETIC_GUIDE = new UnSupportedData(3, 3, 3022);
  public static final UnSupportedData CALC_BACKGROUND = new UnSupportedData(3, 3, 3023);
  public static final UnSupportedData CALC_PIVOTTABLE = new UnSupportedData(3, 3, 3046);
  public static final UnSupportedData CALC_DATA_VALIDATION = new UnSupportedData(3, 3, 3043);
  public static final UnSupportedData CALC_DATA_TABLE = new UnSupportedData(3, 3, 3044);
  public static final UnSupportedData CALC_DATA_CONSOLIDATION = new UnSupportedData(3, 2, 3045);
  public static final UnSupportedData CALC_SCENARIO = new UnSupportedData(3, 3, 3031);
  public static final UnSupportedData CALC_CUSTOM_VIEW = new UnSupportedData(3, 3, 3010);
  public static final UnSupportedData CALC_SHARE_WORKBOOK = new UnSupportedData(3, 2, 3030);
  public static final UnSupportedData CALC_FILEPASS = new UnSupportedData(3, 3, 3050);
  public static final UnSupportedData CALC_EXCEL_2007_WORKBOOK = new UnSupportedData(3, 3, 3052);
  public static final UnSupportedData CALC_EXCEL_95_WORKBOOK = new UnSupportedData(3, 3, 3053);
  public static final UnSupportedData CALC_WORKBOOK_PROTECTION = new UnSupportedData(1, 1, 3055);
  public static final UnSupportedData CALC_FEATHDR11 = new UnSupportedData(3, 3, 3056);
  public static final UnSupportedData CALC_FEAT_PROTECTION = new UnSupportedData(3, 3, 3057); 
  public static final UnSupportedData CALC_PIVOT_CHART = new UnSupportedData(3, 2, 3058);
  public static final UnSupportedData CALC_UNSUPPORT_FUNCTION = new UnSupportedData(3, 3, 3061);
  
  public static final UnSupportedData SHOW_NOTES_HEADERFOOTER = new UnSupportedData(1, 1, 4001);
  public static final UnSupportedData SHOW_HANDOUTMASTER = new UnSupportedData(1, 1, 4002);
  /**
   * SHOW_HANDOUTMASTER_XML shares data code 4002 with SHOW_HANDOUTMASTER but differs in type and
   * visible, so getData alone cannot tell them apart.
   */
  public static final UnSupportedData SHOW_HANDOUTMASTER_XML = new UnSupportedData(3, 3, 4002);
  public static final UnSupportedData SHOW_SLIDENOTEMASTSER = new UnSupportedData(3, 3, 4004);
  public static final UnSupportedData SHOW_MEMO = new UnSupportedData(3, 3, 4005);
  public static final UnSupportedData SHOW_TEXT_COLUMN = new UnSupportedData(3, 3, 4006);
  public static final UnSupportedData SHOW_PHOTOALBUM = new UnSupportedData(3, 2, 4007);
  /**
   * From here on the two-argument constructor is used, so these constants all end up with type 3
   * and visible 3, and the leading 3 passed in is discarded.
   */
  public static final UnSupportedData SHOW_NAMEDSHOWS = new UnSupportedData(3, 4008);
  public static final UnSupportedData SHOW_VIDEO = new UnSupportedData(3, 4009);
  public static final UnSupportedData SHOW_AUDIO = new UnSupportedData(3, 4010);
  public static final UnSupportedData SHOW_HYPERLINK = new UnSupportedData(3, 4011);
  public static final UnSupportedData SHOW_ANIMATIONSOUND = new UnSupportedData(3, 4012);
  public static final UnSupportedData SHOW_ACTIONBUTTON = new UnSupportedData(3, 4013);
  public static final UnSupportedData SHOW_MULTIMASTER = new UnSupportedData(3, 4014);
  public static final UnSupportedData SHOW_ANIMATION2003 = new UnSupportedData(3, 4015);
  public static final UnSupportedData SHOW_POWERPOINT_2007 = new UnSupportedData(3, 4016);

  /**
   * The three fields are assigned only in the constructors and no method changes them, so each
   * constant keeps its values for the life of the class.
   */
  private int type;

  private int data;

  private int visible;

  public final int getData() {
    return this.data;
  }

  /**
   * Returns the second argument of the three-argument constructor, or 3 for constants made with
   * the two-argument one.
   */
  public final int getVisible() {
    return this.visible;
  }

  /**
   * type과 visible은 3으로 고정되며 index는 사용하지 않는다.
   * 
   * @param index
   * @param data
   */
  private UnSupportedData(int index, int data) {
    this.type = 3;
    this.data = data;
    this.visible = 3;
  }

  /**
   * 
   * @param type
   * @param visible
   * @param data
   */
  private UnSupportedData(int type, int visible, int data) {
    // Example: COMMON_OLE = (3, 2, 1002) stores type 3, visible 2 and data 1002, so getVisible
    // gives 2 and getData gives 1002.
    this.type = type;
    this.data = data;
    this.visible = visible;
  }

}
