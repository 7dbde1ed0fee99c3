/*
 * Copies styled text between slide text documents, merges several documents into one, finds word
 * boundaries around a caret, resolves font names, and builds numbered-list labels. pasteText
 * inserts the source's plain text first and then replays its paragraph and run attributes at the
 * shifted offsets. It also picks a logical master style according to whether the target shape is a
 * table, a slide, layout or master placeholder, or another shape. merge appends documents one
 * after another with the same two-pass replay and empties each source. getNumberedListChar builds
 * its labels through the private digit, letter and roman helpers, which all append to a
 * caller-supplied StringBuffer.
 */
package com.tf.show.util;

import com.tf.common.font.FontManager;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ThemeFontFace;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.Layout;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.ShowFontUtilities;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.Style;
import com.tf.show.doc.text.StyledDocument;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.doc.text.TextLanguage;

import java.awt.Insets;

/**
 * This class have simple utilities about text 
 */
final public class ShowTextUtils {
	
	/**
	 * Ascending float values from 8 to 96, 22 entries in all.
	 */
	public static final float[] FONT_SIZE = {
        8, 9, 10, 12, 14, 16, 18, 20, 24, 28, 32, 36, 40, 44, 48, 54, 60,
        66, 72, 80, 88, 96};

    /**
     * Every caller shares this one Insets instance, 10 on each side. The field is not final and
     * Insets fields are public, so a change made through it is seen everywhere.
     */
    public static Insets scrollInsets = new Insets(10, 10, 10, 10);

	/**
	 * The utility method for paste Text  
	 */
	public static void pasteText(DefaultStyledDocument targetTextDoc, DefaultStyledDocument sourceTextDoc, 
            int position) {
        
		// Retrieve a plain text
        sourceTextDoc.convertFontIndex(targetTextDoc.getShowFontList());

        // The source's font indices were mapped onto the target's font list just above, so the
        // font attributes copied from the source later in this method are read against the
        // target's list.
        String text = TextDocumentUtilities.getDocumentText(sourceTextDoc, 0, sourceTextDoc.getLength());

        final boolean textObject = targetTextDoc.isTitleText();
        // Replacing one char with another keeps the text length unchanged. Source offsets plus
        // position therefore still line up with the inserted text in the attribute loops below.
        if(textObject) {
            text = text.replace('\n', (char)11);
        }

        Element sDefaultRootElement = sourceTextDoc.getDefaultRootElement();
        
        // Every edit below runs between this call and setInBuildDocument(false) near the end,
        // which is followed by one updateView.
        targetTextDoc.setInBuildDocument(true);
        // Insert plain text at the caret position.
        TextDocumentUtilities.insertDocumentText(targetTextDoc, position, text);
        
        // The target's shape decides which attributes are dropped and which master style route is
        // taken for each pasted paragraph.
        final IShape textSpecInfoInstance = targetTextDoc.getShapeObject();
        
        // Apply DefaultStyle for pasted document.
        int rCount = sDefaultRootElement.getElementCount();
        // One shared set is reused for every source paragraph. It is emptied at the end of each
        // iteration and released to the cache only after the loop.
        SimpleAttributeSet paraAttrs = AttributeSetCache.getSharedSimpleAttributeSet();
        for(int nParaIdx = 0; nParaIdx < rCount; nParaIdx++) {
            
        	// Set style information in paragraphs.
        	Element paraTextElement = sDefaultRootElement.getElement(nParaIdx);
            
        	// Maps a source paragraph onto the target. Pasting at position 10 a source whose
        	// second paragraph starts at 4 gives startOffset 14 in the target.
        	int startOffset = position + paraTextElement.getStartOffset();
            Element parentElement = targetTextDoc.getParagraphElement(startOffset);
            
            
            // Create the paragraph attributes from the source paragraph.
            paraAttrs.addAttributes(paraTextElement.getAttributes());
            // Attribute 121 is never carried over from the source. Attribute 86 is also dropped
            // when the target shape is a title placeholder or has placeholder type 8.
            paraAttrs.removeAttribute(121);
            if (PlaceholderUtil.isTitlePlaceholder(textSpecInfoInstance)
            		|| PlaceholderUtil.getPlaceholderType(textSpecInfoInstance) == 8) {
            	paraAttrs.removeAttribute(86);
            }
            if (!paraAttrs.isDefined(77) 
            	&& parentElement.getAttributes().isDefined(77)) {

            	// Reset the level that the target paragraph defines
            	ShowStyleConstants.setLevel(paraAttrs, 0);
            }
            
            // A length of 1 at startOffset limits the change to the single target paragraph that
            // holds that offset.
            targetTextDoc.setParagraphAttributes1(startOffset, 1, paraAttrs, false);
            
            /**
             * Set a default style 
             */
            Style masterTextStyle = null;
            // The logical style is chosen from the shape kind: a table takes the document master
            // style at the level; a slide placeholder takes the layout placeholder or the master;
            // a layout or master placeholder takes its own container chain; any other shape takes
            // the document master style.
            ShowDoc drawingGroupContainer = 
                (ShowDoc)targetTextDoc.getShapeObject().getContainer().getDrawingGroupContainer();
            int level = ShowStyleConstants.getLevel(paraAttrs);

            IShape drawingObject = targetTextDoc.getShapeObject();
			
            Slide slideInstance = (Slide) drawingObject.getContainer(); 

            
            if(drawingObject instanceof ShowTableShape){
            	// For tables, the existing logical style of the target paragraph is kept, and only
            	// its resolve parent is pointed at the document master style for the paragraph's
            	// level.
            	masterTextStyle = targetTextDoc.getLogicalStyle(startOffset);
				masterTextStyle.setResolveParent(drawingGroupContainer.getMasterTextStyle(level));
            } else if(PlaceholderUtil.isSlidePlaceholder(drawingObject)) {
	            // Find master style that corresponds to type of ShowSlidePlaceholderShape.
            	int phType = PlaceholderUtil.getPlaceholderType(drawingObject);
            	// The slide's layout is looked up first. The matching placeholder on that layout,
            	// if there is one, supplies the style for this placeholder type and level.
            	Layout layoutInstance = drawingGroupContainer.getLayout(slideInstance);
            	MasterStyleTextType masterTextStyleType = MasterStyleTextType.getMasterTextStyleType(phType);
            	// Title styles are always taken from level 0.
            	if(masterTextStyleType.equals(MasterStyleTextType.TITLE) && level != 0){
            		level = 0;
            	}
            	IShape layoutPlaceHolderShape = PlaceholderUtil.findPlaceholderShape(layoutInstance, drawingObject);
            	// When the layout has no matching placeholder, the style comes from the master
            	// document that owns the layout.
            	IMasterTextStyle textDoc = layoutPlaceHolderShape == null 
                    ? drawingGroupContainer.getMaster(layoutInstance) : TextDocumentUtilities.getTextDoc(layoutPlaceHolderShape);
            	masterTextStyle = textDoc.getMasterTextStyle(masterTextStyleType, level);
            } else if (PlaceholderUtil.isLayoutPlaceholder(drawingObject) || 
                    PlaceholderUtil.isMasterPlaceholder(drawingObject)) {
                // The level is written into the shape's own text document at startOffset before a
                // style is looked up, using a second shared set that is released straight away.
                DefaultStyledDocument textDoc = TextDocumentUtilities.getTextDoc(drawingObject);
                
                // Set current level at first 
                SimpleAttributeSet para = AttributeSetCache.getSharedSimpleAttributeSet();
                ShowStyleConstants.setLevel(para, level);
                textDoc.setParagraphAttributes1(startOffset, 1, para, false);
                AttributeSetCache.releaseSharedSegment(para);
                
                
                // Get the master text style for the placeholder type.
                int phType = PlaceholderUtil.getPlaceholderType(drawingObject);
            	// Placeholder type 0 gets no master style, so a null logical style is set below.
            	if (phType == 0) {
                    masterTextStyle = null;
                } else {
                    IMasterTextStyle textDocInstance = null;
                    IDrawingContainer container = drawingObject.getContainer();
                    
                    // A master placeholder's container is itself the style source; a layout
                    // placeholder searches its layout and falls back to the layout's master; the
                    // slide case uses the layout placeholder or else the shape's resolve parent.
                    if(PlaceholderUtil.isMasterPlaceholder(drawingObject)) {
                        textDocInstance = (IMasterTextStyle)container;
                        
                        masterTextStyle = textDocInstance == null ? null : textDocInstance.getMasterTextStyle(
            		            MasterStyleTextType.getMasterTextStyleType(phType), level);
                        
                    } else if (PlaceholderUtil.isLayoutPlaceholder(drawingObject)) {
                        Layout layoutInstance = (Layout)container;
                        IShape layoutPlaceHolderShape = PlaceholderUtil.findPlaceholderShape(layoutInstance, drawingObject);
                        if(layoutPlaceHolderShape == null) {
                            IMasterTextStyle textDoc1 = 
                                layoutInstance.getDocument().getMaster(layoutInstance);
                            masterTextStyle = textDoc1.getMasterTextStyle
                                (MasterStyleTextType.getMasterTextStyleType(phType), level);
                        } else {
                            textDocInstance = TextDocumentUtilities.getTextDoc(layoutPlaceHolderShape);
                            masterTextStyle = textDocInstance == null ? null : textDocInstance.getMasterTextStyle(
                                    MasterStyleTextType.getMasterTextStyleType(phType), level);
                        }
                        
                    } else if(PlaceholderUtil.isSlidePlaceholder(drawingObject)) {
                        ShowDoc dgc = (ShowDoc)container.getDrawingGroupContainer();
                        Slide sc = (Slide)container;
                        Layout layoutInstance = dgc.getLayout(sc);
                        IShape layoutPlaceHolderShape = PlaceholderUtil.findPlaceholderShape(layoutInstance, drawingObject);
                        if(layoutPlaceHolderShape != null) {
                        	textDocInstance = TextDocumentUtilities.getTextDoc(layoutPlaceHolderShape);
                        } else {
                            textDocInstance = TextDocumentUtilities.getTextDoc(
                                    (IShape) drawingObject.getResolveParent());
                        }
                        
                        masterTextStyle = textDocInstance == null ? null : textDocInstance.getMasterTextStyle(
                                MasterStyleTextType.getMasterTextStyleType(phType), level);
                    } 
                }
            } else {
				// Shapes that are neither tables nor placeholders take the document-wide master
				// style for the paragraph's level.
				masterTextStyle = 
					drawingGroupContainer.getMasterTextStyle(level);
            } 
            // This is set even when masterTextStyle is null, for example with placeholder type 0.
            targetTextDoc.setLogicalStyle(startOffset, masterTextStyle);
            
        	// Set attributes in text run 
        	SimpleAttributeSet attr = new SimpleAttributeSet();
            // Each source run is copied to the same span shifted by position, without attribute
            // 121. For example, a run from 3 to 7 pasted at 10 gets attributes over offsets 10 to
            // 13, length 4.
            for(int nChrIdx = 0; nChrIdx < paraTextElement.getElementCount(); nChrIdx++) {
                Element paraChild = paraTextElement.getElement(nChrIdx);
                
                int wordOffset = paraChild.getStartOffset() + position;
                
                // Apply the attributes of element into character attributes. 
                attr.addAttributes(paraChild.getAttributes());
                attr.removeAttribute(121);

                targetTextDoc.setCharacterAttributes1(wordOffset, paraChild.getEndOffset() - paraChild.getStartOffset(),
                		attr, false);

                // Clear attribute set
                attr.removeAttributes(attr);
            } 
            // Empties the shared set so the next paragraph starts from no inherited attributes.
            paraAttrs.removeAttributes(paraAttrs);
        } 
        // Released once, after every paragraph has been processed.
        AttributeSetCache.releaseSharedSegment(paraAttrs);

        int nDocLength = targetTextDoc.getLength();
        
        final SimpleAttributeSet specialAttr = 
        	AttributeSetCache.getSharedSimpleAttributeSet();

        // For title text, the set carries level 0. For other text it is empty when passed to the
        // call below.
        if (textObject) {
            ShowStyleConstants.setLevel(specialAttr, 0);
        } 
        
        // The range spans the whole target document, not only the pasted text, so for title text
        // every paragraph ends up at level 0.
        targetTextDoc.setParagraphAttributes1(0, nDocLength, specialAttr, false);
        AttributeSetCache.releaseSharedSegment(specialAttr);
        
        // Closes the build bracket opened before the insert. updateView is called once, after all
        // changes.
        targetTextDoc.setInBuildDocument(false);
        targetTextDoc.updateView();
    } 	

    /**
     * Creates a new TextDocument by merging documents which have the same type.
     * 
     * @param field
     * @return TextDocument
     */
    public static DefaultStyledDocument merge(DefaultStyledDocument[] field) {
        // Each nonempty input is appended to the new document, with its paragraph and run
        // attributes replayed at offsets shifted by count, and the input is then emptied.
        DefaultStyledDocument textDocument=new DefaultStyledDocument();
        
        int count=0;
        Style logicalStyle=null;

        for(int i=0; i<field.length;i++){
            // The style is read before the empty-document check, so an empty first document still
            // supplies the logical style used for every paragraph. An empty array returns a new
            // document with no style set.
            if(i==0){//Logical Style is to retrieve from the first document.
                logicalStyle=field[i].getLogicalStyle(0);
                textDocument.setLogicalStyle(0, logicalStyle);
            }

            //ignore empty document.
            if(field[i].getLength()==0) continue;

            // A newline is added after every document except the one at the last index, even when
            // later documents are empty and skipped.
            String text= 
	            TextDocumentUtilities.getDocumentText(field[i], 0, field[i].getLength());
	
	        //if not last document, append "\n" to text.
	        if(i<field.length-1) text = text+"\n";
	        //insert text into TextDocument.
	        TextDocumentUtilities.insertDocumentText(textDocument, count, text);
	        
	        Element rootElement = field[i].getDefaultRootElement();

	        //set ParaAttributes and CharAttributes to TextDocument created.
	        for(int j=0;j < rootElement.getElementCount();j++){
	            Element paraElement = rootElement.getElement(j);
	            int paraLen = paraElement.getEndOffset() - paraElement.getStartOffset();
	     	    // With inputs "ab" and "cd", the first contributes "ab\n" and count becomes 3. The
	     	    // second's paragraph at 0 then maps to offset 3.
	     	    int offset= paraElement.getStartOffset()+count;
	     	    textDocument.setParagraphAttributes1(offset, paraLen, paraElement.getAttributes(), false);
	     	    textDocument.setLogicalStyle(offset, logicalStyle);
	     	    
	     	    for(int k=0;k < paraElement.getElementCount();k++){
	     		    Element charElement = paraElement.getElement(k);
	     		    paraLen = charElement.getEndOffset()-charElement.getStartOffset(); 
	     		    offset = charElement.getStartOffset() + count;    
	     		    textDocument.setCharacterAttributes1(offset, paraLen, charElement.getAttributes(), false);
	     	    }
	        }
	        // count advances by the inserted length, separator included, before the source is
	        // cleared, so the next document's offsets start right after this text.
	        count +=text.length();
	    
	        //clear contents of TextDocument
	        TextDocumentUtilities.removeDocumentText2(field[i], 0, field[i].getLength());
        }
        return textDocument;
    }
    
    
//------------------------------------------------Cursor Manipulation Methods
    
    /**
	 * Find the offset that indicates the start of the word.
	 * 
	 * @param textDoc
	 * @param offset
	 * @return
	 */
	public static int findWordStart(StyledDocument textDoc, int offset) {
		// An empty document returns 0 without reading any paragraph.
		int retIndex = 0;

		if (textDoc.getLength() != 0) {
			Element paragraph = 
				textDoc.getParagraphElement(offset);

			String text = TextDocumentUtilities.getDocumentText(textDoc, paragraph
					.getStartOffset(), paragraph.getEndOffset()
							- paragraph.getStartOffset());

			int textLen = text.length();
			int relativeOffset = offset - paragraph.getStartOffset();
			
			//..When the offset is at the end of the paragraph.
			if(textLen - 1 == relativeOffset) {
	            // When the offset sits on the paragraph's last character, that offset is returned
	            // unchanged.
	            retIndex = paragraph.getStartOffset() + relativeOffset;
				return retIndex;
			}
			
			char targetChar = text.charAt(relativeOffset);

			// A caret on a space counts as already being at a word start.
			if (targetChar == ' ') {
				retIndex = offset;
				return retIndex;
			}

			// A word is a run of characters that are all CJK or all non-CJK. A change of class, or
			// whitespace, ends the backward scan.
			boolean isCJK = ShowFontUtilities.isCharCJK(targetChar) ? true : false;
			
			//Find Offset in the backward direction
			while(relativeOffset > 0) {
				char ch = text.charAt(relativeOffset);

				if ((ShowFontUtilities.isCharCJK(ch) ? 1 : 0) != (isCJK ? 1 : 0)
						|| (ch == ' ' || ch == '\t' || ch == '\n' || ch == '\n')) {
					// For paragraph "ab cd\n" at 0 and offset 4, the scan checks 'd', then 'c',
					// and stops at the space at 2, so 3 is returned.
					retIndex = ++relativeOffset + paragraph.getStartOffset();
					return retIndex;
				}
				
				relativeOffset--;
			}

			// The loop stops before index 0, so a scan that reaches the start returns the
			// paragraph start.
			retIndex = paragraph.getStartOffset();
		}

		return retIndex;
	}

	/**
	 * Find the offset that indicates the end of the word.
	 * 
	 * @param textDoc
	 * @param offset the current position of the caret
	 * @return
	 */
	public static int findWordEnd(StyledDocument textDoc, int offset) {
		// Works like findWordStart but scans forward and returns the offset of the first character
		// that ends the word.
		int retIndex = 0;
		
		if (textDoc.getLength() != 0) {
			
			Element paragraph = textDoc.getParagraphElement(offset);

			String text = TextDocumentUtilities.getDocumentText(textDoc, paragraph
					.getStartOffset(), paragraph.getEndOffset()
							- paragraph.getStartOffset());

			int textLen = text.length();
			int relativeOffset = offset - paragraph.getStartOffset();
			
			//..When the offset is at the end of the paragraph.
			if(textLen == relativeOffset) {
	            // A relative offset equal to the paragraph text length returns that offset
	            // directly, before any charAt call.
	            retIndex = paragraph.getStartOffset() + relativeOffset;
				return retIndex;
			}
			
			char targetChar = text.charAt(relativeOffset);

			if (targetChar == ' ') {
				retIndex = offset;
				return retIndex;
			}

			boolean isCJK = ShowFontUtilities.isCharCJK(targetChar) ? true : false;
			
			//Find Offset in the forward direction
			while(relativeOffset < textLen) {
			    targetChar = text.charAt(relativeOffset);

				if((ShowFontUtilities.isCharCJK(targetChar) ? 1 : 0) != (isCJK ? 1 : 0)
						|| (targetChar == ' ' || targetChar == '\t' || targetChar == '\n' || targetChar == '\n')) {
					// For paragraph "ab cd\n" at 0 and offset 0, 'a' and 'b' match and the space
					// at 2 stops the scan, so 2 is returned.
					retIndex = relativeOffset + paragraph.getStartOffset();
					return retIndex;
				}
				relativeOffset++;
			}

			if (relativeOffset == textLen) {
				// If no character ended the word, the whole document's length is returned rather
				// than the paragraph's end.
				retIndex = textDoc.getLength();
			}

		}

		return retIndex;
	}
	
	public static String getFontName(AttributeSet paragraph, FontCollection fontCollection, ShowAutoShape asInstance) {                   
        // The font index picks one of three sources: a theme font from the shape, an entry of the
        // font collection, or the default font name from FontManager.
        int nFontIdx = ShowStyleConstants.getFontIndex(paragraph);
        
        String defaultFontFaceName = FontManager.getDefaultFontNameForShow();
        if(ThemeFontFace.isThemeFont(nFontIdx)) {
        	ThemeFontFace themeFontFaceKey = ThemeFontFace.getKey(nFontIdx);
            int languageID = ShowStyleConstants.getLanguageID(paragraph);
            // A language ID of -1 on the attributes falls back to the language of the document's
            // default spec info style before the theme font name is resolved.
            defaultFontFaceName = 
            	asInstance.getFontNameStyle(
            			themeFontFaceKey, TextLanguage.convertLanguageID(languageID != -1 ?
	            			languageID : ShowStyleConstants.getLanguageID(((ShowDoc) asInstance.getContainer().
            						getDrawingGroupContainer()).getDefaultSpecInfoStyle())));
        } else if(nFontIdx != 5000 && nFontIdx != -1 && fontCollection != null) {
            // The default name is kept for index 5000, for -1, or when there is no font
            // collection.
            defaultFontFaceName = fontCollection.getFont(nFontIdx);
        }
        
        return defaultFontFaceName;
    }
	
	public static String getFontForNumberedBullet(AttributeSet paragraph, FontCollection fontCollection) {
	     // Unlike getFontName, this gives no default: fontCollection must be non-null, and the
	     // Latin font index is used as is.
	     return fontCollection.getFont (ShowStyleConstants.getFontIndexLatin(paragraph));
	}
	
	
	/**
     * Returns the font name used for the bullet.
     * 
     * @return the bullet font if it is set, otherwise the Latin font of the given character attributes.
     */
    public static String getBulletFontName(AttributeSet paraAttr, AttributeSet spInfo, FontCollection fontCollection, IShape asInstance) {
    	    	
        String fontName =  null;
        // With the bullet font flag on, the bullet's own font index is looked up directly in the
        // collection.
        if(ShowStyleConstants.isBulletFontOn(paraAttr)) {
            fontName = fontCollection.getFont
                (ShowStyleConstants.getBulletFontIndex(paraAttr));
        } else {
        	// Font char type 0 is set on a new set built from spInfo, and getFontName resolves
        	// that. asInstance must be a ShowAutoShape for the cast.
        	SimpleAttributeSet tempSet  = new SimpleAttributeSet(spInfo);
        	ShowStyleConstants.setFontCharType(tempSet, 0);
        	fontName = getFontName(tempSet, fontCollection, (ShowAutoShape) asInstance);
        	
        }
        return fontName;
    }
    
    /**
     * Unlisted numbering types fall to the default, which gives arabic digits followed by '.'. For
     * number 3, case 131073 gives "3)" and the default gives "3.".
     */
    public static String getNumberedListChar(int numberingType, int number ) {
        String listCharacter = "";
        switch (numberingType) {
            case 131073:
                // arabic digits with ')'
                {
	                StringBuffer sb = new StringBuffer();
	                 
	                getNumberDigit (number, sb);
	                 
	                listCharacter = sb.append(')').toString();
	            }
                break;
                
            case 393217:
                // lower-case roman numerals with '.'
                listCharacter = getRomanString(number).toLowerCase();
                break;
            case 458753:
                // upper-case roman numerals with '.'
                listCharacter = getRomanString(number);
                break;
                
            case 589825:
                // lower-case letters with ')'
                {
                    StringBuffer sb = new StringBuffer();
                     
                 	getAlphabet (number, sb);
                     
                  	listCharacter = sb.append(')').toString();
                }
                break;
                
            case 65537:
                // upper-case letters with '.'
                listCharacter = getAlphabetString(number).toUpperCase();
                break;
            case 1:
                // lower-case letters with '.'
                listCharacter = getAlphabetString(number);
                break;
            case 1769473:
                // lower-case roman numerals with '.'
                listCharacter = getRomanString(number).toLowerCase();
                break;
            case 1179649:
            // circled digits up to 10, plain digits above
            {
            	StringBuffer sb = new StringBuffer();
            	
                char[] charArrayIndex =
                { 0x2460, 0x2461, 0x2462, 0x2463, 0x2464, 0x2465, 0x2466, 0x2467, 0x2468, 0x2469 };
                
                // The array holds ten entries, so this branch needs number from 1 to 10. Values of
                // 0 or below would index outside the array.
                if(number < 11){
                	listCharacter = sb.append(charArrayIndex[number-1]).toString();
                } else {
                	getNumberDigit (number, sb);
                	listCharacter = sb.toString();
                }
            }
            	
                break;
            default:
            	// arabic digits with '.'
            {
            	StringBuffer sb = new StringBuffer();
            	getNumberDigit (number, sb);
            	listCharacter = sb.append('.').toString();
            }
                break;
        }
        return listCharacter;
    }
    
    /**
     * Thousands are written as repeated 'M', then hundreds, tens and units each go through
     * getRomanDigit with their own three characters, and '.' is appended. For 2003 this gives
     * "MM", nothing for the zero hundreds and tens, then the units character for 3.
     */
    private static String getRomanString(int n) {
        
    	StringBuffer buf = new StringBuffer();
        int m = n / 1000;
        int i;
        for (i = 0; i < m; i++) {
        	buf.append('M');
        }
        
        getRomanDigit(n / 100 % 10, 'C', 'D', 'M', buf);
        getRomanDigit(n / 10 % 10, '\u2169', 'L', 'C', buf);
        getRomanDigit(n % 10, '\u2160', '\u2164', '\u2169', buf);
        
        return buf.append('.').toString();
    }
    
    private static String getAlphabetString(int n) {
        StringBuffer buf = new StringBuffer();
        getAlphabet(n, buf);
        return buf.append('.').toString();
    }

    /**
     * Letters repeat instead of carrying over: n=1 gives "a", n=26 gives "z", and n=28 gives x=2
     * with letter (27%26)+97='b', so "bb". n=0 appends nothing.
     */
    private static String getAlphabet(int n, StringBuffer buf) {
        
    	int x = n / 26;
        	if (n % 26 != 0) {
         	x++;
        }
     
        // The return value is only buf's content. The callers in this class ignore it and read
        // buf.
        char c11 = (char)((n - 1) % 26 + 97);
     
        	for (int i = 0; i < x; i++) {
         	buf.append(c11);
        }
            
       return buf.toString();
    }

    private static void getRomanDigit(int n, char fstRepDigitNum, char middleRepDigitNum,
            char lastRepDigitNum, StringBuffer buf) {
        
    	// n selects a pattern from ROMAN_STRS, so it must be from 0 to 9. A digit of 0 gives an
    	// empty pattern and appends nothing.
    	String temp = ROMAN_STRS[n];
        int tmpLen = temp.length();
        
        char c;
        // Only the one-letter patterns, 1 and 5, use the three characters passed in. Longer
        // patterns append a single fixed character chosen by n alone.
        if (tmpLen == 1) {
            int i;
            for (i = 0; i < tmpLen; i++) {
                c = temp.charAt(i);
                switch (c) {
                    case 'I':
                       buf.append(fstRepDigitNum);
                       break;
                  
                    case 'V':
                       buf.append(middleRepDigitNum);
                       break;
                  
                    case 'X':
                       buf.append(lastRepDigitNum);
                       break;
                  
                }
            }
        } else if (tmpLen == 2) {
            switch (n) {
                case 2:
               //II 
               buf.append('\u2161');
               break;
                       
                case 4:
               //IV 
               buf.append('\u2163');
               break;
               
                case 9:
                   // IX
                    buf.append('\u2168');
                    break;
                  
                case 6:
                   // VI
                    buf.append('\u2165');
                    break;
            }
        } else if (tmpLen == 3) {
            switch (n) {
                //III
            	case 3:
                   	buf.append('\u2162');
                   	break;
                   
                  //VII  
                case 7:
                    buf.append('\u2166');
                    break;
            }
        } else if (tmpLen == 4) {
            switch (n) {
                // VIII
            	case 8:
                   	buf.append('\u2167');
                   	break;
            }
        }
    }

    /**
     * Index i holds the letter pattern for digit i. Its length selects the branch taken in
     * getRomanDigit.
     */
    private static final String[] ROMAN_STRS = {"", "I", "II", "III", "IV", "V",
        "VI", "VII", "VIII", "IX"};

	private static void getNumberDigit(int n, StringBuffer buf) {
		
		// Each decimal digit of n is copied one by one. A leading '-' matches no case and is
		// dropped, so -12 appends "12".
		String temp = String.valueOf(n);
		int strLen = temp.length();
		char c;
		
		for(int i = 0; i < strLen; i++){
			c = temp.charAt(i);
			switch (c) {
			
			case '0':
				buf.append('0');
				break;
			case '1':
				buf.append('1');
				break;
			case '2':
				buf.append('2');
				break;
			case '3':
				buf.append('3');
				break;
			case '4':
				buf.append('4');
				break;
			case '5':
				buf.append('5');
				break;
			case '6':
				buf.append('6');
				break;
			case '7':
				buf.append('7');
				break;
			case '8':
				buf.append('8');
				break;
			case '9':
				buf.append('9');
				break;
			}
		}
	}
}
