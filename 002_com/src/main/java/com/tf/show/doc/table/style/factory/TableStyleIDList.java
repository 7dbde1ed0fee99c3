/*
 * Catalogs a fixed set of table styles as enum constants, each holding a category, a row number,
 * an accent index, an ID string in 8-4-4-4-12 hex form and a flag that chooses between two
 * template package roots. A style is reached by its ID string through getTableStyleID(String),
 * which accepts the ID with or without surrounding braces, or by its declaration index through
 * getTableStyleIDList(int). Once a constant is found, getLocation() turns its fields into a dotted
 * name under one of the two prefixes. The static getLocation builds the same kind of name from
 * numbers the caller passes in. No method shown changes a constant's fields after construction,
 * and the only shared state is the cached static array.
 */
package com.tf.show.doc.table.style.factory;

/**
 * Declaration order matters here. getTableStyleIDList(int) indexes the cached values array, so
 * inserting or reordering constants shifts every index after the change. getTableStyleID(String)
 * also returns the first constant whose ID matches in this order.
 */
public enum TableStyleIDList {

	/**
	 * Every block except Dark_ is laid out in rows of seven: number is the row, starting at 1, and
	 * accent runs 0 to 6. For example, Theme_9 is row 2, accent 1. Entries declared with four
	 * arguments go through the delegating constructor and are therefore non-optional.
	 */
	Theme_1(TableStyleCategory.Theme, 1, 0, "2D5ABB26-0587-4C30-8999-92F81FD0307C"),
	Theme_2(TableStyleCategory.Theme, 1, 1, "3C2FFA5D-87B4-456A-9821-1D502468CF0F"),
	Theme_3(TableStyleCategory.Theme, 1, 2, "284E427A-3D55-4303-BF80-6455036E1DE7"),
	Theme_4(TableStyleCategory.Theme, 1, 3, "69C7853C-536D-4A76-A0AE-DD22124D55A5"),
	Theme_5(TableStyleCategory.Theme, 1, 4, "775DCB02-9BB8-47FD-8907-85C794F793BA"),
	Theme_6(TableStyleCategory.Theme, 1, 5, "35758FB7-9AC5-4552-8A53-C91805E547FA"),
	Theme_7(TableStyleCategory.Theme, 1, 6, "08FB837D-C827-4EFA-A057-4D05807E0F7C"),
	Theme_8(TableStyleCategory.Theme, 2, 0, "5940675A-B579-460E-94D1-54222C63F5DA"),
	Theme_9(TableStyleCategory.Theme, 2, 1, "D113A9D2-9D6B-4929-AA2D-F23B5EE8CBE7"),
	Theme_10(TableStyleCategory.Theme, 2, 2,"18603FDC-E32A-4AB5-989C-0864C3EAD2B8"),
	Theme_11(TableStyleCategory.Theme, 2, 3,"306799F8-075E-4A3A-A7F6-7FBC6576F1A4"),
	Theme_12(TableStyleCategory.Theme, 2, 4,"E269D01E-BC32-4049-B463-5C60D7B0CCD2"),
	Theme_13(TableStyleCategory.Theme, 2, 5,"327F97BB-C833-4FB7-BDE5-3F7075034690"),
	Theme_14(TableStyleCategory.Theme, 2, 6,"638B1855-1B75-4FBE-930C-398BA8C253C6"),
	/**
	 * Light_1 and H_Light_1 share category, number and accent and differ only in the optional
	 * flag. Their locations therefore differ only in the package prefix, and their toString output
	 * differs only in the ID.
	 */
	Light_1(TableStyleCategory.Light, 1, 0, "9D7B26C5-4107-4FEC-AEDC-1716B250A1EF"),
	Light_2(TableStyleCategory.Light, 1, 1, "3B4B98B0-60AC-42C2-AFA5-B58CD77FA1E5"),
	Light_3(TableStyleCategory.Light, 1, 2, "0E3FDE45-AF77-4B5C-9715-49D594BDF05E"),
	Light_4(TableStyleCategory.Light, 1, 3, "C083E6E3-FA7D-4D7B-A595-EF9225AFEA82"),
	Light_5(TableStyleCategory.Light, 1, 4, "D27102A9-8310-4765-A935-A1911B00CA55"),
	Light_6(TableStyleCategory.Light, 1, 5, "5FD0F851-EC5A-4D38-B0AD-8093EC10F338"),
	Light_7(TableStyleCategory.Light, 1, 6, "68D230F3-CF80-4859-8CE7-A43EE81993B5"),
	Light_8(TableStyleCategory.Light, 2, 0, "7E9639D4-E3E2-4D34-9284-5A2195B3D0D7"),
	Light_9(TableStyleCategory.Light, 2, 1, "69012ECD-51FC-41F1-AA8D-1B2483CD663E"),
	Light_10(TableStyleCategory.Light, 2, 2, "72833802-FEF1-4C79-8D5D-14CF1EAF98D9"),
	Light_11(TableStyleCategory.Light, 2, 3, "F2DE63D5-997A-4646-A377-4702673A728D"),
	Light_12(TableStyleCategory.Light, 2, 4, "17292A2E-F333-43FB-9621-5CBBE7FDCDCB"),
	Light_13(TableStyleCategory.Light, 2, 5, "5A111915-BE36-4E01-A7E5-04B1672EAD32"),
	Light_14(TableStyleCategory.Light, 2, 6, "912C8C85-51F0-491E-9774-3900AFEF0FD7"),
	Light_15(TableStyleCategory.Light, 3, 0, "616DA210-FB5B-4158-B5E0-FEB733F419BA"),
	Light_16(TableStyleCategory.Light, 3, 1, "BC89EF96-8CEA-46FF-86C4-4CE0E7609802"),
	Light_17(TableStyleCategory.Light, 3, 2, "5DA37D80-6434-44D0-A028-1B22A696006F"),
	Light_18(TableStyleCategory.Light, 3, 3, "8799B23B-EC83-4686-B30A-512413B5E67A"),
	Light_19(TableStyleCategory.Light, 3, 4, "ED083AE6-46FA-4A59-8FB0-9F97EB10719F"),
	Light_20(TableStyleCategory.Light, 3, 5, "BDBED569-4797-4DF1-A0F4-6AAB3CD982D8"),
	Light_21(TableStyleCategory.Light, 3, 6, "E8B1032C-EA38-4F05-BA0D-38AFFFC7BED3"),
	
	/**
	 * The Medium_ block runs four rows, so number reaches 4. Medium_28 is row 4, accent 6, and its
	 * location ends in TableStyle_ followed by the category text and 4_Accent6.
	 */
	Medium_1(TableStyleCategory.Medium, 1, 0, "793D81CF-94F2-401A-BA57-92F5A7B2D0C5"),
	Medium_2(TableStyleCategory.Medium, 1, 1, "B301B821-A1FF-4177-AEE7-76D212191A09"),
	Medium_3(TableStyleCategory.Medium, 1, 2, "9DCAF9ED-07DC-4A11-8D7F-57B35C25682E"),
	Medium_4(TableStyleCategory.Medium, 1, 3, "1FECB4D8-DB02-4DC6-A0A2-4F2EBAE1DC90"),
	Medium_5(TableStyleCategory.Medium, 1, 4, "1E171933-4619-4E11-9A3F-F7608DF75F80"),
	Medium_6(TableStyleCategory.Medium, 1, 5, "FABFCF23-3B69-468F-B69F-88F6DE6A72F2"),
	Medium_7(TableStyleCategory.Medium, 1, 6, "10A1B5D5-9B99-4C35-A422-299274C87663"),
	Medium_8(TableStyleCategory.Medium, 2, 0, "073A0DAA-6AF3-43AB-8588-CEC1D06C72B9"),
	Medium_9(TableStyleCategory.Medium, 2, 1, "5C22544A-7EE6-4342-B048-85BDC9FD1C3A"),
	Medium_10(TableStyleCategory.Medium, 2, 2, "21E4AEA4-8DFA-4A89-87EB-49C32662AFE0"),
	Medium_11(TableStyleCategory.Medium, 2, 3, "F5AB1C69-6EDB-4FF4-983F-18BD219EF322"),
	Medium_12(TableStyleCategory.Medium, 2, 4, "00A15C55-8517-42AA-B614-E9B94910E393"),
	Medium_13(TableStyleCategory.Medium, 2, 5, "7DF18680-E054-41AD-8BC1-D1AEF772440D"),
	Medium_14(TableStyleCategory.Medium, 2, 6, "93296810-A885-4BE3-A3E7-6D5BEEA58F35"),
	Medium_15(TableStyleCategory.Medium, 3, 0, "8EC20E35-A176-4012-BC5E-935CFFF8708E"),
	Medium_16(TableStyleCategory.Medium, 3, 1, "6E25E649-3F16-4E02-A733-19D2CDBF48F0"),
	Medium_17(TableStyleCategory.Medium, 3, 2, "85BE263C-DBD7-4A20-BB59-AAB30ACAA65A"),
	Medium_18(TableStyleCategory.Medium, 3, 3, "EB344D84-9AFB-497E-A393-DC336BA19D2E"),
	Medium_19(TableStyleCategory.Medium, 3, 4, "EB9631B5-78F2-41C9-869B-9F39066F8104"),
	Medium_20(TableStyleCategory.Medium, 3, 5, "74C1A8A3-306A-4EB7-A6B1-4F7E0EB9C5D6"),
	Medium_21(TableStyleCategory.Medium, 3, 6, "2A488322-F2BA-4B5B-9748-0D474271808F"),
	Medium_22(TableStyleCategory.Medium, 4, 0, "D7AC3CCA-C797-4891-BE02-D94E43425B78"),
	Medium_23(TableStyleCategory.Medium, 4, 1, "69CF1AB2-1976-4502-BF36-3FF5EA218861"),
	Medium_24(TableStyleCategory.Medium, 4, 2, "8A107856-5554-42FB-B03E-39F5DBC370BA"),
	Medium_25(TableStyleCategory.Medium, 4, 3, "0505E3EF-67EA-436B-97B2-0124C06EBD24"),
	Medium_26(TableStyleCategory.Medium, 4, 4, "C4B1156A-380E-4F78-BDF5-A606A8083BF9"),
	Medium_27(TableStyleCategory.Medium, 4, 5, "22838BEF-8BB2-4498-84A7-C5851F593DF1"),
	Medium_28(TableStyleCategory.Medium, 4, 6, "16D9F66E-5EB9-4882-86FB-DCBF35E3C3E4"),
	
	/**
	 * The Dark_ block does not follow the seven-per-row layout. Row 2 has four entries, and Dark_9
	 * to Dark_11 carry accents 12, 34 and 56. getLocation appends these as written, so Dark_9 ends
	 * in _Accent12.
	 */
	Dark_1(TableStyleCategory.Dark, 1, 0, "E8034E78-7F5D-4C2E-B375-FC64B27BC917"),
	Dark_2(TableStyleCategory.Dark, 1, 1, "125E5076-3810-47DD-B79F-674D7AD40C01"),
	Dark_3(TableStyleCategory.Dark, 1, 2, "37CE84F3-28C3-443E-9E96-99CF82512B78"),
	Dark_4(TableStyleCategory.Dark, 1, 3, "D03447BB-5D67-496B-8E87-E561075AD55C"),
	Dark_5(TableStyleCategory.Dark, 1, 4, "E929F9F4-4A8F-4326-A1B4-22849713DDAB"),
	Dark_6(TableStyleCategory.Dark, 1, 5, "8FD4443E-F989-4FC4-A0C8-D5A2AF1F390B"),
	Dark_7(TableStyleCategory.Dark, 1, 6, "AF606853-7671-496A-8E4F-DF71F8EC918B"),
	Dark_8(TableStyleCategory.Dark, 2, 0, "5202B0CA-FC54-4496-8BCA-5EF66A818D29"),
	Dark_9(TableStyleCategory.Dark, 2, 12, "0660B408-B3CF-4A94-85FC-2B1E0A45F4A2"),
	Dark_10(TableStyleCategory.Dark, 2, 34, "91EBBBCC-DAD2-459C-BE2E-F6DE35CF9A28"),
	Dark_11(TableStyleCategory.Dark, 2, 56, "46F890A9-2807-4EBB-B81D-B2AA78EC7F39"),		
	
	/**
	 * Every entry from here to the end passes true to the five-argument constructor, so
	 * isOptionalStyle() returns true and getLocation() uses TableStyle_HanShow_Location. The Basic
	 * category appears only among these entries.
	 */
	H_Basic_1(TableStyleCategory.Basic, 1, 0, "138F972D-3A02-497A-9D08-DF27CF173CB4", true),
	H_Basic_2(TableStyleCategory.Basic, 1, 1, "1EDF2F87-84AD-4230-966E-E561DF79DAAB", true),
	H_Basic_3(TableStyleCategory.Basic, 1, 2, "27122BE6-D220-400A-8156-72DE76DAD46A", true),
	H_Basic_4(TableStyleCategory.Basic, 1, 3, "FFB25835-44F2-4F93-A022-F0F85589D6E3", true),
	H_Basic_5(TableStyleCategory.Basic, 1, 4, "7C4711C3-D055-48D3-BF36-FD8B868C6AB0", true),
	H_Basic_6(TableStyleCategory.Basic, 1, 5, "403D64DA-AF10-459A-8A74-E98BE4F6B58D", true),
	H_Basic_7(TableStyleCategory.Basic, 1, 6, "4E90C144-425D-43D6-A315-C36DDC3802C1", true),
	H_Basic_8(TableStyleCategory.Basic, 2, 0, "42320776-619C-4BAB-845C-80F7B59164DB", true),
	H_Basic_9(TableStyleCategory.Basic, 2, 1, "D6713C40-B97D-4A46-9DEF-432E734FE4F5", true),
	H_Basic_10(TableStyleCategory.Basic, 2, 2, "2A458DDF-C014-4277-B5B1-F2139CF0EEA8", true),
	H_Basic_11(TableStyleCategory.Basic, 2, 3, "52952B78-2EF1-4F5E-9478-49274144A490", true),
	H_Basic_12(TableStyleCategory.Basic, 2, 4, "1E6E245E-6321-4B8E-A7A8-78F8680412BD", true),
	H_Basic_13(TableStyleCategory.Basic, 2, 5, "D9B49F7E-FA65-492F-A9C8-2004960EFABC", true),
	H_Basic_14(TableStyleCategory.Basic, 2, 6, "9CE93912-606D-44CB-93B4-D09EC526434F", true),
	
	H_Light_1(TableStyleCategory.Light, 1, 0, "729D6073-5DEC-478E-BFBB-120F47F47B7E", true),
	H_Light_2(TableStyleCategory.Light, 1, 1, "C69FF03A-DF0C-4845-94BB-EF2385AD676B", true),
	H_Light_3(TableStyleCategory.Light, 1, 2, "E1AC179A-AAE8-4965-B83C-04088BF44C00", true),
	H_Light_4(TableStyleCategory.Light, 1, 3, "76450435-6131-4BA9-BD02-603D08AFE7CB", true),
	H_Light_5(TableStyleCategory.Light, 1, 4, "65BD628B-B912-4737-B26B-3470B51DB470", true),
	H_Light_6(TableStyleCategory.Light, 1, 5, "58434622-EB23-4116-B64D-77ABC2444493", true),
	H_Light_7(TableStyleCategory.Light, 1, 6, "C214DD3E-408A-4D45-97B2-FA70A904B6D0", true),
	H_Light_8(TableStyleCategory.Light, 2, 0, "206F615A-370F-48FF-96DE-FFA2584FB0C5", true),
	H_Light_9(TableStyleCategory.Light, 2, 1, "BDF0A0EA-C916-463C-A3AD-4CCFBD9124EA", true),
	H_Light_10(TableStyleCategory.Light, 2, 2, "0583E2B2-CE58-4528-B6E7-A9ED766AF9EF", true),
	H_Light_11(TableStyleCategory.Light, 2, 3, "F77BBAD0-2FD1-4BB3-BED5-B7D4590D3504", true),
	H_Light_12(TableStyleCategory.Light, 2, 4, "4197D153-9C0F-45A4-A76D-B5DC2E27B64C", true),
	H_Light_13(TableStyleCategory.Light, 2, 5, "32344573-4499-4136-9432-9625E8DE034D", true),
	H_Light_14(TableStyleCategory.Light, 2, 6, "F86EB55A-D8E4-4A66-8E5A-C34D8BC1693A", true),
	H_Light_15(TableStyleCategory.Light, 3, 0, "4BBA2D1F-E88D-431A-877F-97C11ED6EE09", true),
	H_Light_16(TableStyleCategory.Light, 3, 1, "F30E45CE-1E6F-404D-914F-DC5B132B5B52", true),
	H_Light_17(TableStyleCategory.Light, 3, 2, "D37EC6F5-98BC-4B86-A699-1D3A80D2762F", true),
	H_Light_18(TableStyleCategory.Light, 3, 3, "6B76CA6B-5DA6-45C4-B833-132EAC621518", true),
	H_Light_19(TableStyleCategory.Light, 3, 4, "4BFE82C6-8956-4E4D-8A03-91500DEAC9FB", true),
	H_Light_20(TableStyleCategory.Light, 3, 5, "BA7026A9-84A0-402A-8550-04DCFC3E3A74", true),
	H_Light_21(TableStyleCategory.Light, 3, 6, "F372CEF0-20D0-4271-8E5D-44551141A8E2", true),
	
	H_Medium_1(TableStyleCategory.Medium, 1, 0, "F8D88D6A-5F01-457D-8EC9-7B5F63248C40", true),
	H_Medium_2(TableStyleCategory.Medium, 1, 1, "01A66EDD-3DAB-4C5B-A090-DC80EC1FD486", true),
	H_Medium_3(TableStyleCategory.Medium, 1, 2, "D68EC60B-5C72-4F00-A40B-8A06571290DB", true),
	H_Medium_4(TableStyleCategory.Medium, 1, 3, "1F423C0B-24CF-4C3C-8A59-7768EA0501B5", true),
	H_Medium_5(TableStyleCategory.Medium, 1, 4, "ED39DB40-7DE7-46ED-BBB9-22F33E5FE7EB", true),
	H_Medium_6(TableStyleCategory.Medium, 1, 5, "58739C0C-AB16-40ED-8C5A-176A687DF9E4", true),
	H_Medium_7(TableStyleCategory.Medium, 1, 6, "5BBCF0C9-1C79-4413-BDAC-4FF0CCA5B560", true),
	H_Medium_8(TableStyleCategory.Medium, 2, 0, "722FFE23-0BB2-45EB-AA5A-FA1B39E901F1", true),
	H_Medium_9(TableStyleCategory.Medium, 2, 1, "0A19EC50-B813-4FCE-9F78-2F8D5DE6B856", true),
	H_Medium_10(TableStyleCategory.Medium, 2, 2, "4C8F3031-6097-4AF7-BD18-42EC2A8F2AB1", true),
	H_Medium_11(TableStyleCategory.Medium, 2, 3, "A19AC023-856A-467E-8526-3A3E5D2CDECB", true),
	H_Medium_12(TableStyleCategory.Medium, 2, 4, "D9F1CDC0-45E9-45A2-8651-09014E95D811", true),
	H_Medium_13(TableStyleCategory.Medium, 2, 5, "2ED4B4AC-2101-42C7-AA1C-D91BBAF4E7D8", true),
	H_Medium_14(TableStyleCategory.Medium, 2, 6, "9E8720A3-5941-40F5-A0B3-43CF88240495", true),
	H_Medium_15(TableStyleCategory.Medium, 3, 0, "E5CB3F8B-0EC7-48AE-BC60-692C14E0C4D4", true),
	H_Medium_16(TableStyleCategory.Medium, 3, 1, "31957F85-BEA7-40E2-9F8C-1ACEA2CA17D2", true),
	H_Medium_17(TableStyleCategory.Medium, 3, 2, "284128C8-DC30-45AB-B860-E591D23F9452", true),
	H_Medium_18(TableStyleCategory.Medium, 3, 3, "2B97EFD9-3E4E-4774-82E3-5CA0719C0AE7", true),
	H_Medium_19(TableStyleCategory.Medium, 3, 4, "724E978D-9BAA-4586-AC6A-376D3A6993E0", true),
	H_Medium_20(TableStyleCategory.Medium, 3, 5, "D62A2DE9-F89E-4204-9AB8-F3013159B469", true),
	H_Medium_21(TableStyleCategory.Medium, 3, 6, "CB67C12E-1FE8-4DE7-8FEB-275F3A4D1AF3", true),
	H_Medium_22(TableStyleCategory.Medium, 4, 0, "26EB75EC-ACF4-43F1-940C-6C9C5489C1DE", true),
	H_Medium_23(TableStyleCategory.Medium, 4, 1, "CDE67981-C926-4AC7-AA08-ACFD1CD1FBA1", true),
	H_Medium_24(TableStyleCategory.Medium, 4, 2, "8C7C34EE-A80E-4234-8AE3-745E8258B0B7", true),
	H_Medium_25(TableStyleCategory.Medium, 4, 3, "35B5AC75-323D-4BF5-8D33-902B30104892", true),
	H_Medium_26(TableStyleCategory.Medium, 4, 4, "C42EA1FB-0CFC-4A56-AEC5-BAC51FA1AD34", true),
	H_Medium_27(TableStyleCategory.Medium, 4, 5, "08D0585D-BEE6-471C-A8B9-D2DDCAC283FB", true),
	H_Medium_28(TableStyleCategory.Medium, 4, 6, "656A6DC8-C47D-4E6D-BBC8-75E592D87017", true),
	
	H_Dark_1(TableStyleCategory.Dark, 1, 0, "25D42CC7-EC4B-450E-A6A0-8FB55832716B", true),
	H_Dark_2(TableStyleCategory.Dark, 1, 1, "BC6FBF6D-05E2-417B-BFB7-B5EF770E99EB", true),
	H_Dark_3(TableStyleCategory.Dark, 1, 2, "7333905E-9002-43B3-B5F9-26349EB735DE", true),
	H_Dark_4(TableStyleCategory.Dark, 1, 3, "853DD967-0C4B-4B1B-81E8-427034623973", true),
	H_Dark_5(TableStyleCategory.Dark, 1, 4, "C5BECE69-D687-424E-834B-858F6D195783", true),
	H_Dark_6(TableStyleCategory.Dark, 1, 5, "1C22B483-C546-46A3-A673-CE7D59D43378", true),
	H_Dark_7(TableStyleCategory.Dark, 1, 6, "BC657285-3E7B-475F-B1AF-AFCC4D25165C", true),
	H_Dark_8(TableStyleCategory.Dark, 2, 0, "C241DA88-1426-460D-A704-38602BF70CBC", true),
	H_Dark_9(TableStyleCategory.Dark, 2, 1, "21D3B640-6370-4381-ABF5-90886CCEE108", true),
	H_Dark_10(TableStyleCategory.Dark, 2, 2, "F6418AA0-53D3-400A-BF10-B4E7921116EB", true),
	H_Dark_11(TableStyleCategory.Dark, 2, 3, "80B96564-D875-46B3-8C64-7B4490280F6C", true),
	H_Dark_12(TableStyleCategory.Dark, 2, 4, "18BAF18A-9C83-4ADE-BBB3-3551A944B6C1", true),
	H_Dark_13(TableStyleCategory.Dark, 2, 5, "57F29265-21B7-48F4-9A6F-F1856CE448A9", true),
	H_Dark_14(TableStyleCategory.Dark, 2, 6, "501A1DFC-DDFA-4CE8-B061-16488A30120D", true);
	
	
	public static final String TableStyle_PPT_Location = "com.tf.show.doc.table.style.template.";
	/**
	 * This prefix extends TableStyle_PPT_Location by one more package segment. Optional and
	 * non-optional styles therefore share the same category and class naming under different
	 * roots.
	 */
	public static final String TableStyle_HanShow_Location = "com.tf.show.doc.table.style.template.lordedor.";
	
	/**
	 * Built once during static initialization, after the constants exist. Only getTableStyleIDList
	 * reads it; getTableStyleID(String) calls values() itself.
	 */
	private static TableStyleIDList[] values = values();
	
	private TableStyleCategory category;
	
	
	/**
	 * The row number, appended to the class name directly after the category text.
	 */
	private Integer number;
	/**
	 * The accent index. Only a value above zero adds the _Accent suffix, so 0 marks the plain
	 * style of a row.
	 */
	private Integer accent;
	private String styleId;
	/**
	 * Both constructors overwrite this initializer. Every entry passes a literal, so the field is
	 * never null when isOptionalStyle() unboxes it.
	 */
	private Boolean isOptionalStyle = false;
	
	/**
	 * Passes false for the flag, so every entry declared with four arguments ends up under
	 * TableStyle_PPT_Location.
	 */
	private TableStyleIDList(TableStyleCategory category, Integer number, Integer accent, String styleId){
		this(category, number, accent, styleId, false);
	}
	
	private TableStyleIDList(TableStyleCategory category, Integer number, Integer accent, String styleId, Boolean isOptionalStyle){
		this.category = category;
		this.number = number;
		this.accent = accent;
		
		this.styleId = styleId;
		this.isOptionalStyle = isOptionalStyle;
	}
	
	/**
	 * Returns the ID without braces, which is the form getTableStyleID(String) compares against
	 * after stripping its input.
	 */
	public final String getTableStyleID(){
		return styleId;
	}
	
	public final TableStyleCategory getCategory(){
		return category;
	}
	
	/**
	 * Unboxes the Boolean field. getLocation() branches on this result to pick the package prefix.
	 */
	public final boolean isOptionalStyle(){
		return isOptionalStyle;
	}
	
	
	// Always builds a Theme style location; the first argument is not used.
	public static String getLocation(int index, boolean isOptional, int number, int accent){
		StringBuilder location = new StringBuilder();
		if(isOptional){
			location.append(TableStyle_HanShow_Location);
		}else{
			location.append(TableStyle_PPT_Location);
		}
		location.append(TableStyleCategory.Theme.toString().toLowerCase());
		location.append(".TableStyle_");
		location.append(TableStyleCategory.Theme.toString());
		location.append(number);
		// Example: getLocation(5, true, 2, 3) gives TableStyle_HanShow_Location, then the
		// lowercased Theme text, then ".TableStyle_", then the Theme text and "2_Accent3". An
		// accent of 0 or below leaves no suffix.
		if(accent >0){
			location.append("_Accent");
			location.append(accent);
		}
		return location.toString();
	}
	
	/**
	 * Builds the fully qualified template class name from the constant's own fields. The pattern
	 * is prefix + lowercased category + ".TableStyle_" + category + number + optional "_Accent" +
	 * accent. For example, Light_8 (Light, 2, 0) gives
	 * "com.tf.show.doc.table.style.template.light.TableStyle_Light2", where the category prints as
	 * "Light". H_Light_10 (Light, 2, 2) gives
	 * "com.tf.show.doc.table.style.template.lordedor.light.TableStyle_Light2_Accent2".
	 */
	public final String getLocation(){
		StringBuilder location = new StringBuilder();
		if(isOptionalStyle()){
			location.append(TableStyle_HanShow_Location);
		}else{
			location.append(TableStyle_PPT_Location);
		}
		
		// The lowercased category text forms the package segment and the unchanged text forms part
		// of the class name. Both depend on TableStyleCategory's toString().
		location.append(category.toString().toLowerCase());
		location.append(".TableStyle_");
		location.append(category.toString());
		location.append(number);
		// The boxed accent is unboxed for the comparison. Any positive value is appended after
		// "_Accent" exactly as stored.
		if(accent > 0){
			location.append("_Accent");
			location.append(accent);
		}
		return location.toString();
	}
	
	/**
	 * Example: "{5940675A-B579-460E-94D1-54222C63F5DA}" loses both braces and matches Theme_8. A
	 * null argument throws NullPointerException at startsWith, and an ID that is not listed
	 * returns null.
	 */
	public static TableStyleIDList getTableStyleID(String styleId){
		// Each brace is checked on its own, so a string carrying only one brace is still trimmed
		// on that side. At most one character is removed from each end.
		if(styleId.startsWith("{")){
			styleId = styleId.substring(1);
		}
		if(styleId.endsWith("}")){
			styleId = styleId.substring(0, styleId.length()-1);
		}
		
		// A linear scan over all 151 constants in declaration order, using case-sensitive equals.
		// Every stored ID uses uppercase hex, so an ID written in lowercase finds no match.
		for(TableStyleIDList tableStyle : values()){
			if(tableStyle.getTableStyleID().equals(styleId)){
				return tableStyle;
			}
		}
		
		// Reached only when no constant matched, so callers must handle a null result.
		return null;
	}
	
	/**
	 * Joins the category text, a dash, the row number, " / " and the ID. For example, Theme_9
	 * gives the category text followed by "-2 / D113A9D2-9D6B-4929-AA2D-F23B5EE8CBE7". The accent
	 * and the optional flag are left out, so rows sharing a number differ only by ID.
	 */
	@Override
	public final String toString(){
		return category.toString() + "-" + number + " / " + styleId;
	}
	
	/**
	 * index is a zero-based declaration position: 0 returns Theme_1 and 14 returns Light_1. With
	 * 151 constants the valid range is 0 to 150, and anything outside it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static TableStyleIDList getTableStyleIDList(int index){
		return values[index];
	}
}
