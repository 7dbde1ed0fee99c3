/*
 * Turns a table-style identifier into a DefaultTableStyle instance bound to a master text style,
 * by two routes. The enum route loads the class named by the id's location through a
 * caller-supplied class loader and calls its public IMasterTextStyle constructor, falling back to
 * Theme_8 when no id is given. The string route compares a fully qualified class name against a
 * fixed chain of known names and calls the matching constructor directly, with no reflection. Both
 * routes log a warning and return null when something throws, and return null without logging when
 * the created object is not a DefaultTableStyle. hasTemplate only checks that the id's class can
 * be loaded.
 */
package com.tf.show.doc.table.style.factory;

import java.lang.reflect.Constructor;

import com.tf.base.TFLog;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.show.doc.table.style.template.TemporaryTableStyle;
import com.tf.show.doc.table.style.template.dark.TableStyle_Dark1;
import com.tf.show.doc.table.style.template.dark.TableStyle_Dark1_Accent1;
import com.tf.show.doc.table.style.template.dark.TableStyle_Dark1_Accent2;
import com.tf.show.doc.table.style.template.dark.TableStyle_Dark1_Accent3;
import com.tf.show.doc.table.style.template.dark.TableStyle_Dark1_Accent4;
import com.tf.show.doc.table.style.template.dark.TableStyle_Dark1_Accent5;
import com.tf.show.doc.table.style.template.dark.TableStyle_Dark1_Accent6;
import com.tf.show.doc.table.style.template.dark.TableStyle_Dark2;
import com.tf.show.doc.table.style.template.dark.TableStyle_Dark2_Accent12;
import com.tf.show.doc.table.style.template.dark.TableStyle_Dark2_Accent34;
import com.tf.show.doc.table.style.template.dark.TableStyle_Dark2_Accent56;
import com.tf.show.doc.table.style.template.light.TableStyle_Light1;
import com.tf.show.doc.table.style.template.light.TableStyle_Light1_Accent1;
import com.tf.show.doc.table.style.template.light.TableStyle_Light1_Accent2;
import com.tf.show.doc.table.style.template.light.TableStyle_Light1_Accent3;
import com.tf.show.doc.table.style.template.light.TableStyle_Light1_Accent4;
import com.tf.show.doc.table.style.template.light.TableStyle_Light1_Accent5;
import com.tf.show.doc.table.style.template.light.TableStyle_Light1_Accent6;
import com.tf.show.doc.table.style.template.light.TableStyle_Light2;
import com.tf.show.doc.table.style.template.light.TableStyle_Light2_Accent1;
import com.tf.show.doc.table.style.template.light.TableStyle_Light2_Accent2;
import com.tf.show.doc.table.style.template.light.TableStyle_Light2_Accent3;
import com.tf.show.doc.table.style.template.light.TableStyle_Light2_Accent4;
import com.tf.show.doc.table.style.template.light.TableStyle_Light2_Accent5;
import com.tf.show.doc.table.style.template.light.TableStyle_Light2_Accent6;
import com.tf.show.doc.table.style.template.light.TableStyle_Light3;
import com.tf.show.doc.table.style.template.light.TableStyle_Light3_Accent1;
import com.tf.show.doc.table.style.template.light.TableStyle_Light3_Accent2;
import com.tf.show.doc.table.style.template.light.TableStyle_Light3_Accent3;
import com.tf.show.doc.table.style.template.light.TableStyle_Light3_Accent4;
import com.tf.show.doc.table.style.template.light.TableStyle_Light3_Accent5;
import com.tf.show.doc.table.style.template.light.TableStyle_Light3_Accent6;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium1;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium1_Accent1;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium1_Accent2;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium1_Accent3;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium1_Accent4;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium1_Accent5;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium1_Accent6;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium2;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium2_Accent1;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium2_Accent2;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium2_Accent3;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium2_Accent4;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium2_Accent5;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium2_Accent6;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium3;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium3_Accent1;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium3_Accent2;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium3_Accent3;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium3_Accent4;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium3_Accent5;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium3_Accent6;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium4;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium4_Accent1;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium4_Accent2;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium4_Accent3;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium4_Accent4;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium4_Accent5;
import com.tf.show.doc.table.style.template.medium.TableStyle_Medium4_Accent6;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme1;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme1_Accent1;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme1_Accent2;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme1_Accent3;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme1_Accent4;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme1_Accent5;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme1_Accent6;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme2;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme2_Accent1;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme2_Accent2;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme2_Accent3;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme2_Accent4;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme2_Accent5;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme2_Accent6;

/**
 * 이곳에 TableStyle에 관한 클래스들을 관리하는 중앙부로서 TableStyle에 관한 모든 클래스들이 저장되어있다.
 * 따라서 추가되는 TableStyle클래스는 이곳을 참조하여 등록, 관리된다.
 */
public class TableStyleFactory {
	
	/**
	 * Classpath path ending in a slash, so either archive name below can be appended directly to
	 * form a full resource path.
	 */
	public static final String	TableStyleResource_Location = "/com/tf/show/doc/resources/tablestyle/" ;
	
	/**
	 * Bare file names with no directory part; they only form a resource path when joined to
	 * TableStyleResource_Location.
	 */
	public static final String TableStyleResource_PPT = "tablestyle_ppt.zip" ;
	public static final String TableStyleResource_HanShow = "tablestyle_hanshow.zip" ;
	
	/**
	 * Package prefixes ending in a dot, so a class name or a subpackage-qualified class name can
	 * be appended; the first holds the same text that newInstance writes out as its own literal,
	 * so editing one does not change the other.
	 */
	public static final String TableStyle_PPT_Location =  "com.tf.show.doc.table.style.template." ;
	public static final String TableStyle_HanShow_Location = "com.tf.show.doc.table.style.template.lordedor." ;
	
	
	/**
	 * Private, and every member is static, so the class is not instantiated from outside.
	 */
	private TableStyleFactory()
	{
		
	}
	
	/**
	 * 해당 TableStyle #{@link TableStyleIDList tableStyleId} 이 등록되어 있는 template인 경우 true를 반환한다.
	 **/
	public static boolean hasTemplate(ClassLoader loader , TableStyleIDList tableStyleId)
	{
		// Starts false so that any failure below leaves the answer false.
		boolean has = false ;
		
		try{
			// ClassLoader.loadClass throws ClassNotFoundException rather than returning null for
			// an unknown name, so reaching the assignment means the class was found; loading runs
			// no constructor and checks no type, so true does not promise that createTableStyle
			// will succeed for the same id.
			if(loader.loadClass(tableStyleId.getLocation()) != null){
				has = true ;
			}
		}catch(Exception e){
			// A null loader or null id throws NullPointerException, which this catch also turns
			// into false.
			has = false ;
		}
		return has ;
	}
	
	/**
	 * 기본 TablesStyle리스트 ID를 통해 해당 되는 TableStyle 구현 인스턴스를 반환한다.
	 * ID가 null이면 Theme_8을 사용한다.
	 * @return	Null may return, if Style Id is not contained.
	 **/
	public static DefaultTableStyle createTableStyle(ClassLoader loader , TableStyleIDList tableStyleId , IMasterTextStyle textStyle)
	{
		// The fallback happens before anything else, so the warning below always has a non-null id
		// to print.
		if(tableStyleId == null){
			tableStyleId = TableStyleIDList.Theme_8;
		}
		
		try {
			// getLocation() must give a fully qualified binary class name the loader can resolve;
			// an unknown name throws and ends in the warning with a null result.
			Class<?> clazzInstance = loader.loadClass(tableStyleId.getLocation());
			// Requires a public constructor taking exactly one IMasterTextStyle; a class that only
			// offers other constructors throws NoSuchMethodException here and yields null.
			Constructor<?> construct = clazzInstance.getConstructor(IMasterTextStyle.class);
			
			// An exception thrown by the style's own constructor arrives wrapped in
			// InvocationTargetException and is caught below like the loading failures.
			Object instance = construct.newInstance(textStyle);
			// The loaded class need not extend DefaultTableStyle; when it does not, the new object
			// is dropped and null is returned with no warning.
			if(instance instanceof DefaultTableStyle){
				return (DefaultTableStyle) instance;
			}
		} catch (Exception e) {
			// Only thrown exceptions are logged; the caller gets the same null as in the silent
			// case, so it cannot tell a missing class from one of the wrong type.
			TFLog.warn(TFLog.Category.SHOW, "[TableStyle] table style import failed. check style-id(" + tableStyleId.toString() + ").");
		}
		return null ;
	}
	
	/**
	 * 클래스 전체 이름 형태의 style ID 문자열을 통해 해당 되는 TableStyle 구현 인스턴스를 반환한다.
	 * @return	Null may return, if Style Id is not contained.
	 */
	public static DefaultTableStyle createTableStyle(String styleId , IMasterTextStyle textStyle){
		
		// Unlike the enum overload, this path needs no class loader and does not replace a null id
		// with a default: a null styleId throws NullPointerException inside newInstance, which is
		// caught here and logged with the id printed as null.
		try {
			Object instance = newInstance(styleId , textStyle);
			// newInstance is typed Object, so this check narrows it; a null result fails the check
			// and falls through to the final return.
			if(instance instanceof DefaultTableStyle){
				return (DefaultTableStyle) instance;
			}
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.SHOW, "[TableStyle] table style import failed. check style-id(" + styleId	+ ").");
		}
		return null ;
	}
	
	

	/**
	 * styleId와 일치하는 TableStyle 인스턴스를 생성한다. 일치하는 것이 없으면 null을 반환한다.
	 */
	private static Object newInstance(String styleId , IMasterTextStyle textStyle){
		
		
		// Every branch appends either a bare class name or a subpackage plus class name to this
		// prefix, for example "dark.TableStyle_Dark1" gives
		// com.tf.show.doc.table.style.template.dark.TableStyle_Dark1, which must equal styleId
		// exactly.
		String packname = "com.tf.show.doc.table.style.template.";
		
		// String.equals is exact and case-sensitive, so an id with different letter case, extra
		// spaces or a missing subpackage matches nothing; branches are tried in order until one
		// returns, and because the listed names are all distinct the order changes only how many
		// comparisons a late id costs, not which class is built.
		if(styleId.equals(packname + "DefaultTableStyle")){
			return new DefaultTableStyle(textStyle);
		}
		else if(styleId.equals(packname + "TemporaryTableStyle")){
			// Built with no arguments, so the given textStyle is ignored for this id.
			return new TemporaryTableStyle();
		}else if(styleId.equals(packname + "dark.TableStyle_Dark1")){
			return new TableStyle_Dark1(textStyle);
		}
		else if(styleId.equals(packname + "dark.TableStyle_Dark1_Accent1")){
			return new TableStyle_Dark1_Accent1(textStyle);
		}
		else if(styleId.equals(packname + "dark.TableStyle_Dark1_Accent2")){
			return new TableStyle_Dark1_Accent2(textStyle);
		}
		else if(styleId.equals(packname + "dark.TableStyle_Dark1_Accent3")){
			return new TableStyle_Dark1_Accent3(textStyle);
		}
		else if(styleId.equals(packname + "dark.TableStyle_Dark1_Accent4")){
			return new TableStyle_Dark1_Accent4(textStyle);
		}
		else if(styleId.equals(packname + "dark.TableStyle_Dark1_Accent5")){
			return new TableStyle_Dark1_Accent5(textStyle);
		}
		else if(styleId.equals(packname + "dark.TableStyle_Dark1_Accent6")){
			return new TableStyle_Dark1_Accent6(textStyle);
		}
		else if(styleId.equals(packname + "dark.TableStyle_Dark2")){
			return new TableStyle_Dark2(textStyle);
		}
		else if(styleId.equals(packname + "dark.TableStyle_Dark2_Accent12")){
			return new TableStyle_Dark2_Accent12(textStyle);
		}
		else if(styleId.equals(packname + "dark.TableStyle_Dark2_Accent34")){
			return new TableStyle_Dark2_Accent34(textStyle);
		}
		else if(styleId.equals(packname + "dark.TableStyle_Dark2_Accent56")){
			return new TableStyle_Dark2_Accent56(textStyle);
		}else if(styleId.equals(packname + "light.TableStyle_Light1")){
			return new TableStyle_Light1(textStyle);
		}
		else if(styleId.equals(packname + "light.TableStyle_Light1_Accent1")){
			return new TableStyle_Light1_Accent1(textStyle);
		}
		else if(styleId.equals(packname + "light.TableStyle_Light1_Accent2")){
			return new TableStyle_Light1_Accent2(textStyle);
		}
		else if(styleId.equals(packname + "light.TableStyle_Light1_Accent3")){
			return new TableStyle_Light1_Accent3(textStyle);
		}
		else if(styleId.equals(packname + "light.TableStyle_Light1_Accent4")){
			return new TableStyle_Light1_Accent4(textStyle);
		}
		else if(styleId.equals(packname + "light.TableStyle_Light1_Accent5")){
			return new TableStyle_Light1_Accent5(textStyle);
		}
		else if(styleId.equals(packname + "light.TableStyle_Light1_Accent6")){
			return new TableStyle_Light1_Accent6(textStyle);
		}else if(styleId.equals(packname + "light.TableStyle_Light2")){
			return new TableStyle_Light2(textStyle);
		}
		else if(styleId.equals(packname + "light.TableStyle_Light2_Accent1")){
			return new TableStyle_Light2_Accent1(textStyle);
		}
		else if(styleId.equals(packname + "light.TableStyle_Light2_Accent2")){
			return new TableStyle_Light2_Accent2(textStyle);
		}
		else if(styleId.equals(packname + "light.TableStyle_Light2_Accent3")){
			return new TableStyle_Light2_Accent3(textStyle);
		}
		else if(styleId.equals(packname + "light.TableStyle_Light2_Accent4")){
			return new TableStyle_Light2_Accent4(textStyle);
		}
		else if(styleId.equals(packname + "light.TableStyle_Light2_Accent5")){
			return new TableStyle_Light2_Accent5(textStyle);
		}
		else if(styleId.equals(packname + "light.TableStyle_Light2_Accent6")){
			return new TableStyle_Light2_Accent6(textStyle);
		}
		else if(styleId.equals(packname + "light.TableStyle_Light3")){
			return new TableStyle_Light3(textStyle);
		}
		else if(styleId.equals(packname + "light.TableStyle_Light3_Accent1")){
			return new TableStyle_Light3_Accent1(textStyle);
		}
		else if(styleId.equals(packname + "light.TableStyle_Light3_Accent2")){
			return new TableStyle_Light3_Accent2(textStyle);
		}
		else if(styleId.equals(packname + "light.TableStyle_Light3_Accent3")){
			return new TableStyle_Light3_Accent3(textStyle);
		}
		else if(styleId.equals(packname + "light.TableStyle_Light3_Accent4")){
			return new TableStyle_Light3_Accent4(textStyle);
		}
		else if(styleId.equals(packname + "light.TableStyle_Light3_Accent5")){
			return new TableStyle_Light3_Accent5(textStyle);
		}else if(styleId.equals(packname + "light.TableStyle_Light3_Accent6")){
			return new TableStyle_Light3_Accent6(textStyle);
		}else if(styleId.equals(packname + "medium.TableStyle_Medium1")){
			return new TableStyle_Medium1(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium1_Accent1")){
			return new TableStyle_Medium1_Accent1(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium1_Accent2")){
			return new TableStyle_Medium1_Accent2(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium1_Accent3")){
			return new TableStyle_Medium1_Accent3(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium1_Accent4")){
			return new TableStyle_Medium1_Accent4(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium1_Accent5")){
			return new TableStyle_Medium1_Accent5(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium1_Accent6")){
			return new TableStyle_Medium1_Accent6(textStyle);
		}else if(styleId.equals(packname + "medium.TableStyle_Medium2")){
			return new TableStyle_Medium2(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium2_Accent1")){
			return new TableStyle_Medium2_Accent1(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium2_Accent2")){
			return new TableStyle_Medium2_Accent2(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium2_Accent3")){
			return new TableStyle_Medium2_Accent3(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium2_Accent4")){
			return new TableStyle_Medium2_Accent4(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium2_Accent5")){
			return new TableStyle_Medium2_Accent5(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium2_Accent6")){
			return new TableStyle_Medium2_Accent6(textStyle);
		}else if(styleId.equals(packname + "medium.TableStyle_Medium3")){
			return new TableStyle_Medium3(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium3_Accent1")){
			return new TableStyle_Medium3_Accent1(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium3_Accent2")){
			return new TableStyle_Medium3_Accent2(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium3_Accent3")){
			return new TableStyle_Medium3_Accent3(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium3_Accent4")){
			return new TableStyle_Medium3_Accent4(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium3_Accent5")){
			return new TableStyle_Medium3_Accent5(textStyle);
		}else if(styleId.equals(packname + "medium.TableStyle_Medium3_Accent6")){
			return new TableStyle_Medium3_Accent6(textStyle);
		}else if(styleId.equals(packname + "medium.TableStyle_Medium4")){
			return new TableStyle_Medium4(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium4_Accent1")){
			return new TableStyle_Medium4_Accent1(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium4_Accent2")){
			return new TableStyle_Medium4_Accent2(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium4_Accent3")){
			return new TableStyle_Medium4_Accent3(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium4_Accent4")){
			return new TableStyle_Medium4_Accent4(textStyle);
		}
		else if(styleId.equals(packname + "medium.TableStyle_Medium4_Accent5")){
			return new TableStyle_Medium4_Accent5(textStyle);
		}else if(styleId.equals(packname + "medium.TableStyle_Medium4_Accent6")){
			return new TableStyle_Medium4_Accent6(textStyle);
		}
		else if(styleId.equals(packname + "theme.TableStyle_Theme1")){
			return new TableStyle_Theme1(textStyle);
		}
		else if(styleId.equals(packname + "theme.TableStyle_Theme1_Accent1")){
			return new TableStyle_Theme1_Accent1(textStyle);
		}
		else if(styleId.equals(packname + "theme.TableStyle_Theme1_Accent2")){
			return new TableStyle_Theme1_Accent2(textStyle);
		}
		else if(styleId.equals(packname + "theme.TableStyle_Theme1_Accent3")){
			return new TableStyle_Theme1_Accent3(textStyle);
		}
		else if(styleId.equals(packname + "theme.TableStyle_Theme1_Accent4")){
			return new TableStyle_Theme1_Accent4(textStyle);
		}
		else if(styleId.equals(packname + "theme.TableStyle_Theme1_Accent5")){
			return new TableStyle_Theme1_Accent5(textStyle);
		}
		else if(styleId.equals(packname + "theme.TableStyle_Theme1_Accent6")){
			return new TableStyle_Theme1_Accent6(textStyle);
		}
		else if(styleId.equals(packname + "theme.TableStyle_Theme2")){
			return new TableStyle_Theme2(textStyle);
		}
		else if(styleId.equals(packname + "theme.TableStyle_Theme2_Accent1")){
			return new TableStyle_Theme2_Accent1(textStyle);
		}
		else if(styleId.equals(packname + "theme.TableStyle_Theme2_Accent2")){
			return new TableStyle_Theme2_Accent2(textStyle);
		}
		else if(styleId.equals(packname + "theme.TableStyle_Theme2_Accent3")){
			return new TableStyle_Theme2_Accent3(textStyle);
		}
		else if(styleId.equals(packname + "theme.TableStyle_Theme2_Accent4")){
			return new TableStyle_Theme2_Accent4(textStyle);
		}
		else if(styleId.equals(packname + "theme.TableStyle_Theme2_Accent5")){
			return new TableStyle_Theme2_Accent5(textStyle);
		}else if(styleId.equals(packname + "theme.TableStyle_Theme2_Accent6")){
			return new TableStyle_Theme2_Accent6(textStyle);
		}
		
		
		
		// Any id not listed above, including the lordedor package, gives null, which the caller
		// turns into a null style without logging.
		return null ;
	}
}
