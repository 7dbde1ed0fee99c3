/*
 * Creates the model for a blip element and, depending on the import context type, either builds
 * picture formatting or keeps the raw child models. start creates the object, copies the cstate
 * and r:embed attributes, and turns the embed relation id into an image index through the
 * context's blip manager. getNewHandler hands child elements to a sequence-choice handler or an
 * extension-list handler. notifyElementEnd folds each finished child back in: in picture mode it
 * merges format contexts, and otherwise it stores the child model on the object.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlip;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipSequenceChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Handling a:blip element.
 */
public final class DrawingMLCTBlipTagHandler extends
		DrawingMLTagHandler<DrawingMLCTBlip> {

	/**
	 * Result context.
	 */
	public BlipFormatContext blipFormatContext = null;

	/**
	 * Fill format context.
	 */
	FillFormatContext fillFormatContext = null;
	
	/**
	 * Index
	 */
	private int blipIndex = -1;

	/**
	 * Work fields
	 */
	private boolean isReadExtLst = false;

	/**
	 * Constructor
	 * 
	 * @param context import context
	 */
	public DrawingMLCTBlipTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void start(String uri, Attributes attrs) {
		super.start(uri, attrs);
		// Theme import uses the theme model subclass because it has a blipIndex field, and the
		// cast further down depends on that choice.
		if (context.type == DrawingMLImportContext.Type.THEME) {
			object = new com.tf.drawing.openxml.drawingml.defaultImpl.im.theme.model.DrawingMLCTBlip();
		} else {
			object = new DrawingMLCTBlip();
		}

		// Attributes that are absent leave the model fields at their defaults rather than setting
		// them to null explicitly.
		if (attrs.getValue("cstate") != null) {
			object.cstate = attrs.getValue("cstate");
		}
		if (attrs.getValue("r:embed") != null) {
			object.embed = attrs.getValue("r:embed");
		}
		
		// Picture mode makes new blip and fill contexts on every start and gives both the same
		// image index, so both describe one image. Without a blip manager or an embed id, neither
		// context gets an index set here.
		if (context.type == DrawingMLImportContext.Type.PICTURE) {
			blipFormatContext = new BlipFormatContext();
			fillFormatContext = new FillFormatContext();
			if (context.blipManager != null && object.getEmbed() != null) {
				int index = context.blipManager.getImageIndexFromRelationId(object.getEmbed());
				blipFormatContext.setImageIndex(index);
				fillFormatContext.setImageIndex(index);
			}
		} else if (context.type == DrawingMLImportContext.Type.THEME) {
			if (context.blipManager != null && object.getEmbed() != null) {
				// blipIndex keeps its initial -1 when there is no manager or no embed id.
				blipIndex = context.blipManager.getImageIndexFromRelationId(object.getEmbed());
				((com.tf.drawing.openxml.drawingml.defaultImpl.im.theme.model.DrawingMLCTBlip) object).blipIndex = blipIndex;
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final DrawingMLTagHandler getNewHandler(String localName) {
		DrawingMLTagHandler<?> tagImpl = null;

		// A new sequence-choice handler is built for each child name only to ask whether it knows
		// the name. It is parented and started under the synthetic name "_CT_BlipSequenceChoice"
		// only when getHandler returns non-null, and notifyElementEnd matches on that name.
		DrawingMLCTBlipSequenceChoiceTagHandler CT_BlipSequenceChoice_Handler = new DrawingMLCTBlipSequenceChoiceTagHandler(
				context);
		tagImpl = CT_BlipSequenceChoice_Handler.getHandler(localName);
		if (tagImpl != null) {
			CT_BlipSequenceChoice_Handler.setParent(this);
			CT_BlipSequenceChoice_Handler.start("_CT_BlipSequenceChoice", null);
		} else if (localName.compareTo("extLst") == 0 && !isReadExtLst) {
			tagImpl = new DrawingMLCTOfficeArtExtensionListTagHandler(context);
			((DrawingMLCTOfficeArtExtensionListTagHandler) (tagImpl)).setParent(this);
			isReadExtLst = true;
		}

		return tagImpl;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void notifyElementEnd(String localName,
			DrawingMLTagHandler tagHandlerImpl) {
		// The picture branch uses the contexts that start created only in picture mode, so the
		// type must not change between start and end; extLst is not kept in this mode.
		if (context.type == DrawingMLImportContext.Type.PICTURE) {
			if (localName.compareTo("_CT_BlipSequenceChoice") == 0) {
				blipFormatContext.merge(((DrawingMLCTBlipSequenceChoiceTagHandler) tagHandlerImpl).blipFormatContext);
				fillFormatContext.merge(((DrawingMLCTBlipSequenceChoiceTagHandler) tagHandlerImpl).fillFormatContext);
			}
		} else {
			// Each sequence choice is appended, so repeated choices build up in document order.
			if (localName.compareTo("_CT_BlipSequenceChoice") == 0) {
				object._CT_BlipSequenceChoices.add((DrawingMLCTBlipSequenceChoice) tagHandlerImpl.getObject());
			} else if (localName.compareTo("extLst") == 0) {
				object.extLst = (DrawingMLCTOfficeArtExtensionList) tagHandlerImpl.getObject();
			} 
		}
	}
}
