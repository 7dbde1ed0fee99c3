/*
 * Resolves integer paragraph indents by searching a fixed chain of property sources and returning
 * the first defined value, or 0 when none is found. The paragraph entry points go through
 * resolveIntParaPr and the list entry points through resolveIntListPr. Both share
 * resolve_int_style_pPr to walk a paragraph style and its basedOn ancestors. Every step receives
 * the same ResolvedValueHelper: a source that supplies a value sets isResolved, and later steps
 * stop as soon as it is true, so callers must pass a helper whose flag is false.
 */
package com.tf.write.model.properties;

import com.tf.write.model.PropertiesPool;
import com.tf.write.model.list.ListUtils;

// Indents are resolved from the paragraph properties, then the list level,
// then the paragraph style chain and, for list paragraphs only, the document defaults.
public final class IndentResolver {
	
	/**
	 * Unlike the paragraph path, this searches the list level's own paragraph properties and then
	 * the level's linked paragraph style, but never the document defaults.
	 */
	public static final int getListLeft(ListProperties lPr, PropertiesPool pool, ResolvedValueHelper helper) {
		return resolveIntListPr(lPr, 8, true, pool, helper);
	}
	
	public static final int getListFirstLine(ListProperties lPr, PropertiesPool pool, ResolvedValueHelper helper) {
    	return resolveIntListPr(lPr, 12, true, pool, helper);
    }
	
	public static final int getLeft(ParagraphProperties pPr, PropertiesPool pool, ResolvedValueHelper helper) {
		return resolveIntParaPr(pPr, 8, pool, helper);
	 }
    
    public static final int getFirstLine(ParagraphProperties pPr, PropertiesPool pool, ResolvedValueHelper helper) {
    	return resolveIntParaPr(pPr, 12, pool, helper);
    }
    
    public static final int getRight(ParagraphProperties pPr, PropertiesPool pool, ResolvedValueHelper helper) {
    	return resolveIntParaPr(pPr, 9, pool, helper);
	 }
    
    private static final int resolveIntParaPr(ParagraphProperties pPr, int key, PropertiesPool pool, ResolvedValueHelper helper) {
    	int resolved = 0;
		if(pPr != null && pPr.isDefined(key)){
			// paragraph properties
			resolved = pPr.getInt(key);
			helper.isResolved = true;
			return resolved;
		} 
		final ListProperties lPr = pPr.getListPr();

		// list level
    	resolved = resolveIntListPr(lPr, key, false, pool, helper);
    	if(helper.isResolved){
    		return resolved;
    	}
    	
		// paragraph style
		resolved = resolve_int_style_pPr((ParagraphStyle) pool.getStyle(pPr.getStyle()), key, pool, helper);
		if(helper.isResolved){
    		return resolved;
    	}
		
		// document defaults are searched only if there is list level formatting
		int ilfo = ParagraphPropertiesResolver.getilfo(pPr, pool);
		
		// The default is used only for list paragraphs (ilfo above 0) and only when a default
		// paragraph properties id exists, since -1 means there is none. helper.isResolved stays
		// false on this branch, so by the flag alone a document default looks the same as the 0
		// fallback.
		if(ilfo > 0){
			if(pool.docDefaultPPr != -1){
				ParagraphProperties defaultPr = pool.getParagraphProperties(pool.docDefaultPPr);
				
				if(defaultPr.isDefined(key)){
					resolved = defaultPr.getInt(key);
					return resolved;
				}
			}
		}
    	return 0;
    }
    
    private static final int resolveIntListPr(ListProperties lPr, int key, boolean searchStyle, PropertiesPool pool, ResolvedValueHelper helper) {
    	int resolved = 0;
    	final Lvl lvl;
		// All three conditions must hold: a list properties object, a nonzero ilfo, and a Lvl that
		// ListUtils.getlvl finds for that ilfo and ilvl. Otherwise the method returns 0 and leaves
		// the helper untouched.
		if(lPr != null && lPr.getIlfo() != 0 && (lvl = ListUtils.getlvl(pool, lPr.getIlfo(), lPr.getIlvl())) != null){
			// paragraph properties of the list level
			ParagraphProperties lvlPPr = pool.getParagraphProperties(lvl.getParagraphProperties());
			if(lvlPPr != null && lvlPPr.isDefined(key)){
				resolved = lvlPPr.getInt(key);
				helper.isResolved = true;
				return resolved;
			} else if(searchStyle){
		    	resolved = resolve_int_style_pPr((ParagraphStyle) pool.getStyle(lvl.getPStyle()), key, pool, helper);
		    	if(helper.isResolved){
		    		return resolved;
		    	}
			}
		}
    	return 0;
    }

	private static int resolve_int_style_pPr(ParagraphStyle pStyle, int key, PropertiesPool pool, ResolvedValueHelper helper) {
		int resolved = 0;
        // walk the paragraph style and the styles it is based on
        while (pStyle != null) {
			int id = pStyle.getParagraphProperties();
			if (id != -1) {
				ParagraphProperties styleProperties = pool.getParagraphProperties(id);
				if(styleProperties != null && styleProperties.isDefined(key)) {
					resolved = styleProperties.getInt(key);
					helper.isResolved = true;
					return resolved;
				}
			}
        	
			id = pStyle.getBasedOn();
            
			if (id == -1) {
				break;
			}
            
			pStyle = (ParagraphStyle) pool.getStyle(id);
            if (pStyle == null) {
                break;
            }
        }
        return resolved;
    }
}
