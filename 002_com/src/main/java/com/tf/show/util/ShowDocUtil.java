/*
 * Resolves a shape's theme style references into concrete formats, and builds unique theme and
 * layout names. getStyleFormat finds the shape's slide and document and reads the StyleRef for the
 * requested kind. It then asks one of five theme lookup helpers for the indexed style, walking
 * from the slide up through its parents until a theme supplies that style or a master is reached.
 * The style's colors are regenerated from the reference color, and its alpha applied, before the
 * result format is built. The naming methods add a numeric prefix until no existing name matches.
 */
package com.tf.show.util;

import com.tf.base.TFLog;
import com.tf.drawing.EffectList;
import com.tf.drawing.Format;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLTheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.EffectFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.show.common.ShowModelResourceManager;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;

import java.util.List;

public final class ShowDocUtil {
	/**
	 * Resolves the master for three container kinds: a master is its own master, a layout asks the
	 * document directly, and a slide goes through its layout first. Any other container yields
	 * null.
	 */
	public static Master getMaster(ShowDoc doc, IDrawingContainer container) {
		if (container instanceof Master) {
			return (Master) container;
		}
		
		if (container instanceof Layout) {
			return doc.getMaster((Layout) container);
		}
		
		if (container instanceof Slide) {
			return doc.getMaster(doc.getLayout((Slide) container));
		}
		
		return null;
	}
	
	/**
	 * Returns null when the shape has no slide, the slide has no document or theme key, the shape
	 * has no reference of the given type, or the theme lookup finds nothing. isBlipFill only
	 * matters for bgRef, where it picks the picture style list instead of the background fill
	 * list.
	 */
	public static Format getStyleFormat(ShowAutoShape autoShape,
			StyleType styleType, boolean isBlipFill) {
		Format result = null;
		Slide slide = ShowUtil.getSlide(autoShape);
		
		if (slide != null) {
			ShowDoc doc = (ShowDoc) slide.getDrawingGroupContainer();
			
			if (doc == null || slide.getThemeKey() == null) {
				return result;
			}
			
			StyleRef styleRef = autoShape.getStyleRef(styleType);
			
			if (styleRef == null) {
				return result;
			}
			
			switch (styleType) {
				case bgRef: {
					if (isBlipFill) {
						BlipFormatContext blip = getBlipStyleFromTheme(doc, slide, styleRef.getRefIdx());
						
						if (blip != null)
						{
							if (blip.getDuotoneColor() != null)
							{
								// Both duotone colors are generated with the reference color as
								// their base, so one theme picture style is tinted per shape.
								blip.setDuotoneColor(blip.getDuotoneColor().generateMSOColor(styleRef.getColor()));
							}
							if (blip.getDuotoneSecondColor() != null)
							{
								blip.setDuotoneSecondColor(blip.getDuotoneSecondColor().generateMSOColor(styleRef.getColor()));
							}
							result = blip.getResultBlipFormat();
						}
					} else {
						FillFormatContext fillFormatBG = getBgStyleFromTheme(doc, slide, styleRef.getRefIdx());
						result = convertFillFormat(fillFormatBG, styleRef);
					}
				}
					break;
				case fillRef: {
					FillFormatContext fillFormat = getFillStyleFromTheme(doc, slide, styleRef.getRefIdx());
					
					result = convertFillFormat(fillFormat, styleRef);
				}
				break;
				case lnRef: {
					LineFormatContext lineFormat = getLineStyleFromTheme(doc, slide, styleRef.getRefIdx());
					if (lineFormat != null) {
						if (lineFormat.getDrawingMLMSOColor() != null) {
							lineFormat.setDrawingMLMSOColor(lineFormat.getDrawingMLMSOColor().generateMSOColor(styleRef.getColor()));
							// An alpha of 255 leaves the theme's own alpha; any other value is
							// scaled to the 0..1 range, e.g. 128 becomes about 0.502.
							if (styleRef.getAlpha() != 255) {
								lineFormat.setAlpha(styleRef.getAlpha() / 255.0);
							}
						}
						result = lineFormat.getResultLineFormat();
					}
				}
				break;
			case effectRef: {
				EffectFormatContext effectFormat =getEffectStyleFromTheme(doc, slide, styleRef.getRefIdx());
				
				ShadowFormatContext shadowFormat = null;
				
				if (effectFormat != null) {
					shadowFormat = effectFormat.getShadowFormatContext();
				}
				
				// Only the outer shadow of the effect style is carried over; with no shadow the
				// result stays null rather than becoming an empty EffectList.
				if (shadowFormat != null) {
					if (shadowFormat.getDrawingMLMSOColor() != null) {
						shadowFormat.setDrawingMLMSOColor(shadowFormat.getDrawingMLMSOColor().generateMSOColor(styleRef.getColor()));
						if (styleRef.getAlpha() != 255)
						{
							shadowFormat.setAlpha(styleRef.getAlpha() / 255.0);
						}
					}
					
					result = new EffectList();
					((EffectList)result).setOuterShadowFormat(shadowFormat.getResultShadowFormat());
				}
			}
			break;
			default:
				break;
			}
		}
		
		return result;
	}

	/**
	 * Rewrites the fill context in place according to its fill type: type 0 recolors one color,
	 * type 1 recolors both colors with the same alpha, and type 10 recolors each gradient stop. A
	 * null or other type keeps the theme colors. The result is built from the context even when
	 * its type is null.
	 */
	private static Format convertFillFormat(FillFormatContext fillFormat, StyleRef styleRef) {
		Format result = null;
		
		if (fillFormat != null) {
			Integer type = fillFormat.getFillType();
			
			if (type != null) {
				switch (type) {
					case 0: 
						DrawingMLMSOColor color = fillFormat.getDrawingMLMSOColor();
						
						fillFormat.setDrawingMLMSOColor(color.generateMSOColor(styleRef.getColor()));
						if (styleRef.getAlpha() != 255)
						{
							fillFormat.setAlpha(styleRef.getAlpha() / 255.0);
						}
						break;
					case 1: {
						fillFormat.setDrawingMLMSOColor(fillFormat.getDrawingMLMSOColor().generateMSOColor(styleRef.getColor()));
						if (styleRef.getAlpha() != 255)
						{
							fillFormat.setAlpha(styleRef.getAlpha() / 255.0);
						}
						fillFormat.setSecondColor(fillFormat.getSecondColor().generateMSOColor(styleRef.getColor()));
						if (styleRef.getAlpha() != 255)
						{
							fillFormat.setSecondAlpha(styleRef.getAlpha() / 255.0);
						}
					}
					break;
					case 10: {
						List<GradientColorElement> list = fillFormat.getGradientColorElements();
						
						for (int i = 0; i < list.size(); i++) {
							DrawingMLMSOColor refColor;
							
							// Each stop keeps its position; only its color is regenerated. With
							// alpha 255 the reference color is used directly, otherwise a fresh
							// copy with an alpha-set operation is built for each stop.
							if (styleRef.getAlpha() != 255) {
								refColor = new DrawingMLMSOColor(styleRef.getColor());
								
								GroupColorOperation colorOp = refColor.getColorOperation();
								
								// The copy holds its own clone of the reference color's operations,
								// so the alpha leaves the style reference color as it is.
								colorOp.add(ColorOperationGenerator.createAlphaSet(styleRef.getAlpha() / 255F));
								
								refColor.setColorOperation(colorOp);
							} else {
								refColor = styleRef.getColor();
							}
							
							color = (DrawingMLMSOColor) list.get(i).c;
							color = color.generateMSOColor(refColor);
							
							double pos = list.get(i).pos;
							
							list.set(i, new GradientColorElement(color, pos));
						}
					}
					break;
					default:
						break;
				}
			}
			
			result = fillFormat.getResultFillFormat();
		}
		
		return result;
	}
	
	/**
	 * Walks from the slide up through doc.getParent until a theme has a line style at idx,
	 * stopping at a master. If a parent's theme key maps to no theme, the walk ends with the last
	 * result, which is null. The fill, background, effect and picture lookups below follow the
	 * same walk.
	 */
	public static LineFormatContext getLineStyleFromTheme(ShowDoc doc, Slide slide, int idx) {
		Slide parent = slide;
		
		LineFormatContext result = null;
		
		while (true) {
			IDrawingMLThemeCore theme = doc.getTheme(parent.getThemeKey());
			
			if (theme == null) {
				return result;
			}
			
			result = theme.getLineStyle(idx);
			
			if (result != null) {
				break;
			}
			
			if (parent.isMaster()) {
				break;
			}
			
			parent = doc.getParent(parent);
		}
		
		return result;
	}
	
	public static FillFormatContext getFillStyleFromTheme(ShowDoc doc, Slide slide, int idx) {
		Slide parent = slide;
		
		FillFormatContext result = null;
		
		while (true) {
			IDrawingMLThemeCore theme = doc.getTheme(parent.getThemeKey());
			
			if (theme == null) {
				return result;
			}
			
			result = theme.getFillStyle(idx);
			
			if (result != null) {
				break;
			}
			
			if (parent.isMaster()) {
				break;
			}
			
			parent = doc.getParent(parent);
		}
		
		return result;
	}
	
	private static FillFormatContext getBgStyleFromTheme(ShowDoc doc, Slide slide, int idx) {
		Slide parent = slide;
		
		FillFormatContext result = null;
		
		while (true) {
			IDrawingMLThemeCore theme = doc.getTheme(parent.getThemeKey());
			
			if (theme == null) {
				return result;
			}
			
			result = theme.getBgFillStyle(idx);
			
			if (result != null) {
				break;
			}
			
			if (parent.isMaster()) {
				break;
			}
			
			parent = doc.getParent(parent);
		}
		
		return result;
	}
	
	private static EffectFormatContext getEffectStyleFromTheme(ShowDoc doc, Slide slide, int idx) {
		Slide parent = slide;
		
		EffectFormatContext result = null;
		
		while (true) {
			IDrawingMLThemeCore theme = doc.getTheme(parent.getThemeKey());
			
			if (theme == null) {
				return result;
			}
			
			result = theme.getEffectStyle(idx);
			
			if (result != null) {
				break;
			}
			
			if (parent.isMaster()) {
				break;
			}
			
			parent = doc.getParent(parent);
		}
		
		return result;
	}
	
	
	private static BlipFormatContext getBlipStyleFromTheme(ShowDoc doc, Slide slide, int idx) {
		Slide parent = slide;
		
		BlipFormatContext result = null;
		
		while (true) {
			IDrawingMLThemeCore theme = doc.getTheme(parent.getThemeKey());
			
			if (theme == null) {
				return result;
			}
			
			result = theme.getBlipFillStyle(idx);
			
			if (result != null) {
				break;
			}
			
			if (parent.isMaster()) {
				break;
			}
			
			parent = doc.getParent(parent);
		}
		
		return result;
	}

	/**
	 * Builds a unique name from the localized custom theme string.
	 */
	public static String getCustomThemeName(ShowDoc doc){
		return getThemeName(doc, ShowModelResourceManager.getString("IDS_NAME_CUSTOM_THEME"));
	}
	
	/**
	 * A name of the form number_text restarts counting from that number; otherwise counting starts
	 * at 1 and the whole name is the base, e.g. "Custom" taken gives "1_Custom", then "2_Custom".
	 * A name with any other number of underscores is used whole. If the prefix is not a number, a
	 * warning is logged and the whole name stays the base.
	 */
	private static String getThemeName(ShowDoc doc, String name){
		int index = 1;
		
		String tmp = name;
		String[] array = tmp.split("_");		
		
		if(array.length == 2){								//ex name is n_name
			try {
				index = Integer.parseInt(array[0]);					
				tmp = array[1];
				name = index + "_" + tmp;
			} catch (Exception e) {
				TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
			}
		}
		
		// The post-increment makes the first retry use the current index: with "2_Office" taken,
		// the loop builds "2_Office" again before trying "3_Office".
		while(existSameThemeName(doc, name)){
			name = (index++) + "_" + tmp;
		}
		
		return name;
	}
	
	/**
	 * Only themes that are IDrawingMLTheme carry a name; other theme cores in the list are
	 * skipped.
	 */
	private static boolean existSameThemeName(ShowDoc doc, String name){
		for(IDrawingMLThemeCore t : doc.getThemeList()){
			if (t instanceof IDrawingMLTheme) {						
				IDrawingMLTheme theme = (IDrawingMLTheme) t;
				if(name.equals(theme.getName())){
					return true;
				}
			}
		}
		
		return false;
	}	
	
	/**
	 * Uses the same numbering as getThemeName, but names only need to be unique among the layouts
	 * of this layout's own master, so layouts under two different masters may share a name.
	 */
	public static String getLayoutName(ShowDoc doc, Layout lay, String name){
		int index = 1;
		
		Master master = doc.getMaster(lay);
		
		String tmp = name;
		String[] array = tmp.split("_");		
		
		if(array.length == 2){								//ex name is n_name
			try {
				index = Integer.parseInt(array[0]);					
				tmp = array[1];
				name = index + "_" + tmp;
			} catch (Exception e) {
				TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
			}
		}
		
		while(existSameLayoutName(doc, master, name)){
			name = (index++) + "_" + tmp;
		}
		
		return name;
	}
	
	/**
	 * Compares against each layout's own name, looked up by id in the master's layout id list; the
	 * layout being named counts too if it is already in that list.
	 */
	private static boolean existSameLayoutName(ShowDoc doc, Master master, String name){
		List<Integer> l = doc.getLayoutIdList(master);				

		for(Integer id : l){
			Layout lay = doc.findLayout(id);
			if(name.equals(lay.getOwnName())){
				return true;
			}
		}
		
		return false;
	}		
}
