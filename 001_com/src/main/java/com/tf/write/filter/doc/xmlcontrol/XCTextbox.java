package com.tf.write.filter.doc.xmlcontrol;

import com.tf.drawing.IShape;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.TextOfOffset;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.CHP;
import com.tf.write.filter.doc.structure.PAP;
import com.tf.write.filter.doc.structure.TAP;
import com.tf.write.model.Document;
import com.tf.write.model.DrawingClientTextBox;
import com.tf.write.model.Story;
import com.tf.write.model.TextboxStory;
import com.tf.write.model.XML;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.util.ModelUtils;

/**
 * <p>This class controls <CODE>SepParagraph</CODE></p>. <p>This clas</p> is creating after
 * text box len is calculated.
 */
public final class XCTextbox extends SepParagraph {
	
	/** <p>textbox's type</p> */
	private int __textType;
	
	/** <p>Document object</p> */
	private Document document;
	
	
	public XCTextbox(WordDoc wordDoc, int textType, Document document) {
		super(wordDoc);
		__textType = textType;
		this.document = document;
	}

	/** <p>start textbox content </p>
	 * @param    sp : Shape object
	 * @param    offset : offset in cp
	 * @param pCtx : run properties that receive the textbox story id*/
	public final void startTextbox(IShape sp, int offset, RunProperties pCtx){
		// create the textbox story
		int storyIdx = document.newStory(XML.Tag.w_txbxContent);
		// The new story records its owning shape id, and the shape gets a client textbox pointing
		// at the same story index.
		TextboxStory story = (TextboxStory)document.getStory(storyIdx);
		story.mParentShapeId = sp.getShapeID();
		DrawingClientTextBox cliTextBox = new DrawingClientTextBox(sp);
		cliTextBox.setTextBoxStory(storyIdx);
		
		sp.setClientTextbox(cliTextBox);
		
		// store the story index in the run properties
		pCtx.setStoryID(storyIdx);
		
		// The xreader has the unique chp,pap (not for the shape). So the xreader 'chp' is change for the shape.
		// after, the the shape's settings was finished, then the chp must be return .
		CHP tmpCHP = (CHP)__worddoc.getCHP().clone();
		PAP tmpPAP = (PAP)__worddoc.getPAP().clone();
		TAP tmpTAP = (TAP)__worddoc.getTAP().clone();
		
		// Paragraphs built while this story is pushed go into the textbox story; popStory must
		// follow on every path.
		__worddoc.pushStory(story);
	    Story.Element root = ((Story)story).rootElement;
	    
	    TextOfOffset textSt = null;
	    TextOfOffset textLim = null;
	    
	    // get FC from CP (cp, cp+1)
	    switch (__textType)
	    {
			case 0:
			{
				textSt = __worddoc.getTextOfOffset_FC_Textbox(offset, 0);
				textLim = __worddoc.getTextOfOffset_FC_Textbox(offset+1, 1);
				
			    // With no limit offset the main-document textbox text is skipped, leaving the
			    // story empty.
			    if(textLim != null){
			    	separateParagraph(root, textSt, textLim, 6);
			    }
			    // All textbox's element are removed by using it so we should create the empty paragraph.
			    Story.Element rootElement = ((Story)story).rootElement;
			    // An empty story gets a default structure so the textbox still holds one
			    // paragraph.
			    if(rootElement.getStory().getLength() == 0)
			        ModelUtils.createDefaultStructForStory(rootElement.getStory());
			    break;
			}
			case 1:
			{
				textSt = __worddoc.getTextOfOffset_FC_HeaderTextbox(offset, 0);
				textLim = __worddoc.getTextOfOffset_FC_HeaderTextbox(offset+1, 1);
				
				// Header textboxes pass textLim without a null check and get no default paragraph
				// when empty.
				separateParagraph(root, textSt, textLim, 7);
				break;
			} 
			default:
			{
				if(JDebug.DEBUG)
			    JDebug.ASSERT(false, "Invalid Value", true);
				break;
			}
	    }
	    
	    __worddoc.popStory();
	    
	    // The xreader has the unique chp,pap (not for the shape). So the xreader 'chp' is change for the shape.
	    // after, the the shape's settings was finished, then the chp must be return .
	    __worddoc.setCHP((CHP)tmpCHP.clone());
	    __worddoc.setPAP((PAP)tmpPAP.clone());
	    __worddoc.setTAP((TAP)tmpTAP.clone());
	}
}
