/*
 * Sorts the non-optional entries of TableStyleIDList into four category lists once, when the class
 * is initialized, and hands out copies of them by category. Entries keep the enum's declaration
 * order.
 */
package com.tf.show.doc.table.style.factory;

import java.util.ArrayList;

/**
 * 분류된 각각의 TableStyle set을 통해 추출할 수 있게 됩니다.
 */
public class TableStyleIDSet {
	
	private static final ArrayList<TableStyleIDList>  Theme_Style = new ArrayList<TableStyleIDList>();
	private static final ArrayList<TableStyleIDList>  Light_Style = new ArrayList<TableStyleIDList>();
	private static final ArrayList<TableStyleIDList>  Medium_Style = new ArrayList<TableStyleIDList>();
	private static final ArrayList<TableStyleIDList>  Dark_Style = new ArrayList<TableStyleIDList>();

	static {
		// Runs once at class load, so the lists are filled before getTableStyleSet can read them.
		initialize();
	}
	
	public static final ArrayList<TableStyleIDList> getTableStyleSet(TableStyleCategory type){
		ArrayList<TableStyleIDList>  set = null;
		
		// Each case returns a shallow copy, so callers may add or remove entries without touching
		// the shared lists; a category outside these four gives null, and a null type throws
		// NullPointerException from the switch.
		switch(type){
			case Theme:
				set = (ArrayList<TableStyleIDList>) Theme_Style.clone();
				break ;
			case Medium : 
				set = (ArrayList<TableStyleIDList>) Medium_Style.clone();
				break ;
			case Light :
				set = (ArrayList<TableStyleIDList>) Light_Style.clone();
				break;
			case Dark:
				set = (ArrayList<TableStyleIDList>) Dark_Style.clone();
				break;
			default:
				break;
		}
		
		return set;
	}
	
	private static void initialize(){
		
		TableStyleIDList[] tableStyleIDs = TableStyleIDList.values();
		
		for(TableStyleIDList styleId : tableStyleIDs){
			if(styleId.isOptionalStyle())continue ;
			
			TableStyleCategory categoryType = styleId.getCategory();
			
			switch(categoryType){
				case Theme:
					Theme_Style.add(styleId);
					break;
				case Medium:
					Medium_Style.add(styleId);
					break ;
				case Light :
					Light_Style.add(styleId); 
					break ;
				case Dark :
					Dark_Style.add(styleId);
					break ;
			}
			
		}
		
	}
}
