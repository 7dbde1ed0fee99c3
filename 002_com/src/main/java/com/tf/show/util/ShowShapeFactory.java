package com.tf.show.util;

import com.tf.drawing.IShape;
import com.tf.show.common.ShowModelResourceManager;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.Master;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.PlaceholderProperty;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.Style;
import com.tf.show.doc.text.TextDocumentUtilities;

/**
 * This is an utility about creating a shape object.
 */
public final class ShowShapeFactory {

	/**
	 * Constructs an empty ShowAutoShape according to the placeholder type.
	 * 
	 * @param slide    the slide container that the shape belongs to.
	 * @param property  The placeholder property
	 * @param textType  the matched text type
	 * @return the empty placeholder shape
	 */
	public static ShowAutoShape createPlaceholder(Slide slide,
			PlaceholderProperty property, int textType) {
		// Text content is created only for layout placeholders and text placeholder types; other
		// placeholders get no client textbox.
		ShowAutoShape placeholder = new ShowAutoShape();
		placeholder.setContainer(slide);
		placeholder.setClientData(new ShowClientData(property));

		// Create the default contents for a placeholder in a layout or for a
		// text placeholder.
		if (slide.isLayout() || PlaceholderUtil.isTextPlaceholderType(property.getType())) {
			int type = PlaceholderUtil.getPlaceholderType(placeholder);
			DefaultStyledDocument doc = new DefaultStyledDocument();
			doc.setTextType(textType);
			// Slide placeholders keep an empty document, but it is still attached.
			if (PlaceholderUtil.isSlidePlaceholder(placeholder)) {
				// do nothing
			} else {
				switch (type) {
				case 1:
				case 7:
				case 8: {
					TextDocumentUtilities.insertDocumentText2(doc, 0, getTemplateTextString(type, 0));
					break;
				}
				case 2:
				case 9: {
					int offset = 0;
					SimpleAttributeSet attrSet = new SimpleAttributeSet();
					// Body types get five prompt lines, one per outline level 0 to 4, with
					// newlines between them and none after the last.
					for (int i = 0; i < 5; i++) {
						String templateString = getTemplateTextString(type, i);
						if (i != 4) {
							// Not a last level. Add a new line character.
							templateString += "\n";
						}
						ShowStyleConstants.setLevel(attrSet, i);
						TextDocumentUtilities.insertDocumentText(doc, offset,
								templateString, attrSet);
						// Level attributes are applied only to the range just inserted, from the
						// previous end to the new length.
						doc.setParagraphAttributes1(offset,
								doc.getLength() - offset, attrSet, false);
						offset = doc.getLength();
					}
					break;
				}
				}
			}
			doc.setShapeObject(placeholder);
			placeholder.setClientTextbox(new ShowClientTextbox(doc));
		}
		return placeholder;
	}

	/**
	 * Constructs an empty ShowAutoShape according to the placeholder type.
	 * 
	 * @param master    the master container that the shape belongs to
	 * @param placeholderType
	 * @param slideId 
	 * @return the empty placeholder shape
	 */
	public static ShowAutoShape createDummyPlaceholder(Master master, int placeholderType, int slideId) {
		// Builds a shape that is not added to the master. Its text styles fall back to the
		// master's text styles, so it can resolve formatting for a placeholder type the master may
		// not contain.
		ShowAutoShape dummy = new ShowAutoShape();
		DefaultStyledDocument dummyDoc = new DefaultStyledDocument();
		int textType = PlaceholderUtil.getMatchedTextType(placeholderType, slideId);
		dummyDoc.setTextType(textType);
		dummy.setClientTextbox(new ShowClientTextbox(dummyDoc));
		
		ShowClientData clientData = new ShowClientData();
		// The dummy placeholder property takes -3 as its third argument.
		clientData.setPlaceholderProperty(new PlaceholderProperty(placeholderType, slideId, -3));
		dummy.setClientData(clientData);
		
		// The dummy placeholder shape need to resolve the style of the any Shape that has the same placeholder type 
		IShape origin = PlaceholderUtil.findPlaceholderShape(master, placeholderType);
		if (origin != null) {
		    dummy.setResolveParent(origin);
		}
		
		MasterStyleTextType styleTextType = MasterStyleTextType.getMasterTextStyleType(placeholderType);
		// Placeholder type 8 resolves text styles from the document instead of from the master.
		IMasterTextStyle source = (placeholderType == 8) ? master.getDocument() : master;
		// Title styles have a single level; all other style types cover nine levels.
		int maximumLevelCount = (styleTextType.equals(MasterStyleTextType.TITLE)) ? 1 : 9;
		for (int i = 0; i < maximumLevelCount; i++) {
			Style resolveStyle = source.getMasterTextStyle(styleTextType, i);
			Style masterTextStyle = dummyDoc.getMasterTextStyle(styleTextType, i);
			if (masterTextStyle == null) {
			    dummyDoc.addMasterTextStyle(styleTextType, i, resolveStyle);
			} else {
			    // Reuse the existing style, resolved against the master style.
			    masterTextStyle.removeAttribute(121);
			    masterTextStyle.setResolveParent(resolveStyle);
			}
		}
		return dummy;
	}

	/**
	 * Returns the template text corresponding to the type of the placeholder and
	 * the text level.
	 * 
	 * @param type        type of placeholder
	 * @param level        text level
	 * @return the template text as described
	 */
	private static String getTemplateTextString(int type, int level) {
		// Unknown types and levels outside 0 to 4 give null.
		String ref = null;
		switch (type) {
		case 1:
		case 7: {
			ref = "IDS_TEMPLATE_CLICKTOEDITMASTERTITLE";
			break;
		}
		case 8: {
			ref = "IDS_TEMPLATE_CLICKTOEDITMASTERSUBTITLE";
			break;
		}
		case 2:
		case 9: {
			switch (level) {
			case 0:
				ref = "IDS_TEMPLATE_CLICKTOEDITMASTERTEXT";
				break;
			case 1:
				ref = "IDS_TEMPLATE_SECONDLEVEL";
				break;
			case 2:
				ref = "IDS_TEMPLATE_THIRDLEVEL";
				break;
			case 3:
				ref = "IDS_TEMPLATE_FORTHLEVEL";
				break;
			case 4:
				ref = "IDS_TEMPLATE_FIFTHLEVEL";
				break;
			}
			break;
		}
		}
		if (ref != null) {
			return ShowModelResourceManager.getString(ref);
		}
		return null;
	}
}
