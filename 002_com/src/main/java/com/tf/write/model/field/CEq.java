/*
 * Turns an EQ field into a ruby (phonetic guide) description, and gives an empty string when
 * executed as a field. parse builds the field, and isError reports an error if the inherited state
 * or any EQFunction argument is in error. getRubyObject accepts only one argument shape: an
 * overlap of a script (the ruby text) and a base. It rejects break runs in either text and copies
 * their story offsets and vertical distance. It then resolves alignment, font size and font name
 * from the general switches, and falls back to the overlap's alignment or to the ruby start run's
 * properties and the document default font.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.model.util.ModelUtils;
import com.tf.write.util.WriteFontUtils;

/**
 * EQ field. Executing it does nothing; ruby text is read through {@link #getRubyObject()}.
 */
public final class CEq extends Field implements EQConstants {
	
	/**
	 * Instances are made only through parse, with an empty field name.
	 */
	private CEq(Story story, RootFieldPos pos, int occur) {
		super(story, "", pos, occur);
	}

	/**
	 * The field properties are stored as begin before the parameters are parsed with a count of 3.
	 */
	public static FObject parse(FieldCodes fc, Story story, FieldProperties fp, int occur) {
		CEq eq = new CEq(story, fc.pos, occur);
		eq.begin = fp;
		
		eq.parseParameters(fc, 3);
		return eq;
	}

	/**
	 * The root start offset is computed and discarded, and the result is an empty string whatever
	 * refresh is.
	 */
	public final String execute(FieldCallback callback, boolean refresh) {
		getRootStartOffset();
		return "";
	}
	
	/**
	 * Returns whether this field is error or not. <br>
	 * 
	 * @return whether this field is error or not
	 */
	public final boolean isError() {
	    boolean isError = false;
	    // Stops at the first EQFunction argument that reports an error; arguments of other types
	    // are not checked, and the local flag is never set.
	    if(!super.isError()) {
		for (int i = 0; i < args.size(); i++) {
		    if(args.get(i) instanceof EQFunction) {
			EQFunction fFunc = (EQFunction) args.get(i);
			if(fFunc.isError()) {
			    return true;
			}
		    }
		}
	    } else {
		return true;
	    }
	    return isError;
	}

	/**
	 * Returns a {@link RubyObject} parsed by an EQ field.
	 * 
	 * @return a RubyObject
	 * @throws FormatUtil.FieldException
	 */
	public final RubyObject getRubyObject() throws FormatUtil.FieldException {
		// Every rejection in this method throws the same exception code, so callers cannot tell
		// the causes apart.
		if (isError()) {
			throw new FormatUtil.FieldException(1, "IDMS_ES002");
		}
		
		// Needs exactly one argument, an EQOverlap with two parameters whose first is an EQScript;
		// any other shape reaches the throw at the end.
		if(args.size() == 1 && args.get(0) instanceof EQOverlap) {
			EQOverlap overlap = (EQOverlap) args.get(0);
			FObject[] overlapParams = overlap.getParameters();
			if(overlapParams.length == 2 && overlapParams[0] instanceof EQScript) {
				// ruby format
				EQScript rubyScript = (EQScript) overlapParams[0];
				FObject base = overlapParams[1];
				FObject[] rubyParams = rubyScript.getParameters();
				// direction check
				if(!"".equalsIgnoreCase(rubyScript.direction) || rubyScript.direction == null) {
					throw new FormatUtil.FieldException(1, "IDMS_ES002");
				}
				// ruby text must not contain a break run
				FObject ruby = rubyParams[0];
				// Each step jumps to the end offset of the element containing i, so each run is
				// checked once; an empty range (start equal to end) checks nothing.
				for (int i = ruby.getStartOffset(); i < ruby.getEndOffset(); i = story.getContentElement(i).getEndOffset()) {
					if(ModelUtils.isBreakRun(story.getContentElement(i))) {
						throw new FormatUtil.FieldException(1, "IDMS_ES002");
					}
				}
				// check base text
				for (int i = base.getStartOffset(); i < base.getEndOffset(); i = story.getContentElement(i).getEndOffset()) {
					if(ModelUtils.isBreakRun(story.getContentElement(i))) {
						throw new FormatUtil.FieldException(1, "IDMS_ES002");
					}
				}
				RubyObject eqModel = new RubyObject();
				// A missing distance gives a vertical offset of 0.
				int rubyVertOffset = rubyScript.distance!=null? rubyScript.distance: 0;
				eqModel.attribute.rubyVertOffset = rubyVertOffset;
				eqModel.rubyStartOffset = ruby.getStartOffset();
				eqModel.rubyEndOffset = ruby.getEndOffset();
				eqModel.baseStartOffset = base.getStartOffset();
				eqModel.baseEndOffset = base.getEndOffset();
				
				// switches
				Integer eqAlignVal = null;
				String fontName = null;
				Integer fontSize = null;
				// Switches are handled in order and each is executed with a null callback, so a
				// later matching switch overwrites an earlier value.
				for (int i = 0; i < getGeneralSwitches().size(); i++) {
					String switchText = getGeneralSwitches().get(i).execute(null, false);
					if(switchText != null && switchText.startsWith("")) {
						try {
							int eventualAdj = FormatUtil.cropInteger(switchText.substring("".length()));
							boolean isValidVal = false;
							// Values 0 to 5 are kept; any other value, such as 9, becomes 0, and
							// so does a number that cannot be parsed.
							switch (eventualAdj) {
								case 0:
								case 1:
								case 2:
								case 3:
								case 4:
								case 5:
									isValidVal = true;
									break;
								default:
							}
							// valid range: 0~5
							if(isValidVal) {
								eqAlignVal = eventualAdj;
							} else {
								eqAlignVal = 0;// \a0
							}
						} catch (NumberFormatException ignore) {
							eqAlignVal = 0;// \a0
						}
					} else if(switchText != null && switchText.startsWith("")) {
						try {
							// The size has a floor of 2: a parsed 1 becomes 2, 10 stays 10, and an
							// unparseable value gives 2.
							fontSize = Math.max(FormatUtil.cropInteger(switchText.substring("".length())), 2);
						} catch (NumberFormatException ignore) {
							fontSize = 2;// minimum value
						}
					} else if(switchText != null && switchText.startsWith("Font:")) {
						String result = switchText.substring("Font:".length());
						// The name is accepted only if it is non-empty and has no leading or
						// trailing whitespace; otherwise it stays null and the default font is
						// used below.
						if(result != null && result.length() > 0 && result.length() == result.trim().length()) {
							fontName = result;
						}
					}
				}
				// Inspect ruby attribute - alignment value
				eqModel.setAlign(eqAlignVal != null ? eqAlignVal: overlap.getAlign() != null ? overlap.getAlign(): 0);

				// Without a size switch, the size comes from the w:r element at the ruby start; a
				// size of -1 falls back to the complex-script size, and a missing property set
				// leaves the defaults of a new RunProperties.
				if(fontSize == null) {
					Story.Element rubyStartElement = story.getMatchNameElement(ruby.getStartOffset(), XML.Tag.w_r, false);
					RunProperties props = new RunProperties();
					if (rubyStartElement.getPropertiesPool().getRunProperties(rubyStartElement.getAttributes()) != null) {
						props = rubyStartElement.getPropertiesPool().getRunProperties(rubyStartElement.getAttributes());
					}
					if(props != null) {
						fontSize = props.getSize();
						if(fontSize==-1) {
							fontSize = props.getSizeCS();
						}
					}
				}
				eqModel.attribute.rubyFontSize = fontSize;
				// Inspect ruby attribute - font name
				if(fontName == null) {
					// Without a font switch, the document default font for the locale of the ruby
					// start run is used.
					Story.Element rubyStartElement = story.getMatchNameElement(ruby.getStartOffset(), XML.Tag.w_r, false);
					RunProperties props = rubyStartElement.getPropertiesPool().getRunProperties(rubyStartElement.getAttributes()) != null
						? rubyStartElement.getPropertiesPool().getRunProperties(rubyStartElement.getAttributes()): new RunProperties();
					int fontLocale = props.getFontLocale();
					fontName = WriteFontUtils.getDocumentDefaultFont(rubyStartElement.getDocument(), fontLocale);
				}
				eqModel.attribute.rubyFontName = fontName;
				
				return eqModel;
			}
		}
		
		// Reached by any argument shape other than the overlap-with-script form.
		throw new FormatUtil.FieldException(1, "IDMS_ES002");
	}

}
