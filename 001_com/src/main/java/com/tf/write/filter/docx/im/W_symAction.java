/*
 * Turns a w:sym element into a symbol from its font and hex character code. If a reference run is
 * pending, the symbol is attached to that run; otherwise a new run is created in the current
 * paragraph. The new run copies the top of runPrStack, is pooled, and is handed to addRun with its
 * text.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.util.algo.ArrayStack;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.docx.types.ST_ShortHexNumber;
import com.tf.write.model.FtnEdnStory;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.struct.Symbol;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_symAction extends RTagAction
{
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_symAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    //*******************************************************************************
    //start
    //*******************************************************************************
    public final void start(String nameSpace, Attributes atts) throws SAXException
    {
        //hp:ctrl 아래에서 등장하는 reference run의 경우 symbol property를 가진다.
        String font = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "font");
        // The hex value is cast to char, so only its low 16 bits are kept.
        char ch = (char)ST_ShortHexNumber.toWriteValue(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "char"));
        Symbol symbol = new Symbol(font, ch);
        // With a reference run pending, the symbol goes onto that element's run properties and no
        // new run is made.
        if(wordprocessingMLHandler.refSymbol != null){
            Story.Element symbolElement = wordprocessingMLHandler.refSymbol;
            RunProperties rp = wordprocessingMLHandler.propsPool.getRunProperties(symbolElement.getAttributes());
            rp.setSymbbol(symbol);
        }else{
            ArrayStack<RunProperties> rpStack = wordprocessingMLHandler.runPrStack;
            RunProperties currRp = null;
            if(!rpStack.isEmpty()) {
                RunProperties top = rpStack.peek();
                // Cloned so that setting the symbol and run type does not change the entry still
                // on the stack, which later runs copy.
                currRp = top.clone();
            }
            else{
                currRp = new RunProperties();
            }
            currRp.setSymbbol(symbol);
            
            Story.Element parent = wordprocessingMLHandler.paraElementStack.peek();
            String t = null;
            Story story = parent.getStory();
            // In an empty footnote or endnote story the symbol becomes the note's reference mark:
            // run type 9 under a footnote root, 10 otherwise, with SPECIAL_STRING as text instead
            // of the character.
            if(story instanceof FtnEdnStory && story.getLength() == 0){
                XML xmlType = story.rootElement.getTag();
    
                if(XML.Tag.w_footnote == xmlType){
                    currRp.setRunType(9);
                }else{
                    currRp.setRunType(10);
                }
                
                t = IDelimiterSymbols.SPECIAL_STRING;
    
            } else{
                // Anywhere else it is an ordinary run whose text is the single character, marked
                // as visible field result while a field result is being read.
                currRp.setRunType(1);
                if (wordprocessingMLHandler.onResultField) {
                FieldProperties fp = new FieldProperties();
                fp.setType("result");
                fp.setVisible(true);
                currRp.setFieldProperties(fp);
                }
                
                t = String.valueOf(ch);
            }
            
            // The open annotation, if any, is attached so the symbol run is tracked with it.
            if(!wordprocessingMLHandler.annoPropsStack.isEmpty()){
                currRp.setAnnotationProperties(wordprocessingMLHandler.annoPropsStack.peek());
            }
            
            Story.LeafElement runElement = parent.getStory().createLeafElement(XML.Tag.w_r, parent);
    
            // The pool returns an int id, which becomes the run element's attributes.
            int runElementAttributes = wordprocessingMLHandler.propsPool.addRunProperties(currRp);
    
            runElement.setAttributes(runElementAttributes);
    
            wordprocessingMLHandler.addRun(parent, runElement, t);
        }
    }
}
