/*
 * Handles the ruby text element inside a ruby. On start it picks run properties marked as a field
 * instruction and chooses the ruby font from the language in rubyPrlid. It then appends font,
 * alignment and raise switches to the shared rubyPrContent buffer and emits that buffer as one
 * run. On end it emits a run holding "),". Together with the ruby and rubyBase actions, this
 * writes a ruby as a field whose instruction text wraps both the ruby text and the base text, and
 * isRubyText stays true between start and end.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.i18n.TFLocale;
import com.tf.common.openxml.TagAction;
import com.tf.common.util.algo.ArrayStack;
import com.tf.write.filter.docx.types.ST_Lang;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.struct.RFonts;

import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_rtAction extends TagAction {
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_rtAction( final WordprocessingMLHandler handler ) {
        super( new String[] { "ruby" } );
        wordprocessingMLHandler = handler;
    }

    /**
     * @see com.tf.common.openxml.TagAction#start(java.lang.String,
     *      org.xml.sax.Attributes)
     */
    public final void start( final String qName, final Attributes attrs )
            throws SAXException {
        final PropertiesPool propsPool = wordprocessingMLHandler.propsPool;
        RunProperties runProps = null;
        ArrayStack<RunProperties> runPrStack = wordprocessingMLHandler.runPrStack;
        // When an rPr is open on runPrStack, its top entry itself is marked as an
        // instruction-field run; it is changed in place, not cloned. Otherwise the handler's
        // pooled instruction-field properties are used.
        if ( !runPrStack.isEmpty() ) {
            runProps = runPrStack.peek();
            FieldProperties fieldProps = new FieldProperties();
            fieldProps.setType( "instruction" );
            runProps.setFieldProperties( fieldProps );
        } else {
            runProps = propsPool.getRunProperties(wordprocessingMLHandler. instrFldRunPrIndex );
        }
        if ( !wordprocessingMLHandler.annoPropsStack.isEmpty() ) {
            // Only the pooled object needs copying: the annotation is set on a clone, so the entry
            // stored at instrFldRunPrIndex keeps no annotation.
            if ( runPrStack.isEmpty() ) {
                runProps = runProps.clone();
            }
            AnnotationProperties anno = wordprocessingMLHandler.annoPropsStack
                    .peek();
            runProps.setAnnotationProperties( anno );
        }

        wordprocessingMLHandler.isRubyText = true;
        RFonts fonts = propsPool.getRunFonts( runProps.getFonts() );

        // The ruby font is taken as the ascii, cs or fareast font
        // depending on the ruby language.
        final String rubyLang = ST_Lang.getLetterCode( wordprocessingMLHandler.rubyPrlid );
        // The letter code is split at its first dash into language and country; for example, ja-JP
        // gives dash 2 and Locale("ja", "JP").
        int dash = rubyLang.indexOf( '-' );
        Locale locale = new Locale( rubyLang.substring( 0, dash ), rubyLang
                .substring( dash + 1 ) );

        // Falls back to the pool's default fonts when the run's fonts resolve to nothing.
        if ( fonts == null ) {
            fonts = propsPool.fonts.getDefaultFonts();
        }

        String rubyFontname;
        // CJK languages take the fareast font, complex-script languages take the cs font, and all
        // others take the ascii font.
        if ( TFLocale.isCJK( locale ) ) {
            rubyFontname = fonts.fareast;
        } else if ( TFLocale.isComplexScript( locale ) ) {
            rubyFontname = fonts.cs;
        } else {
            rubyFontname = fonts.ascii;
        }

        wordprocessingMLHandler.rubyPrContent.append( " \\* \"Font:" + rubyFontname + "\"" );
        wordprocessingMLHandler.rubyPrContent.append( " \\o" );
        // Values 1 and 2 both give \ad, 3 gives \al and 4 gives \ar. Any other value adds no
        // alignment switch.
        switch ( wordprocessingMLHandler.rubyAlign ) {
        case 1:
        case 2:
            wordprocessingMLHandler.rubyPrContent.append( "\\ad" );
            break;
        case 3:
            wordprocessingMLHandler.rubyPrContent.append( "\\al" );
            break;
        case 4:
            wordprocessingMLHandler.rubyPrContent.append( "\\ar" );
            break;
        }
        wordprocessingMLHandler.rubyPrContent.append( "(\\s\\up " );
        wordprocessingMLHandler.rubyPrContent.append( wordprocessingMLHandler.rubyHpsRaise + "(" );

        final Story.Element paraElem = wordprocessingMLHandler.paraElementStack
                .peek();
        // The properties are stored in the pool to get the index for the new run, which is added
        // to the top paragraph with the whole buffer as its text.
        final Story.LeafElement run = paraElem.getStory().createLeafElement(
                XML.Tag.w_r, paraElem );
        run.setAttributes( propsPool.addRunProperties( runProps ) );
        wordprocessingMLHandler.addRun( paraElem, run, wordprocessingMLHandler.rubyPrContent.toString() );
    }

    /**
     * @see com.tf.common.openxml.TagAction#end(java.lang.String)
     */
    public final void end( final String qName ) {
        final Story.Element paraElem = wordprocessingMLHandler.paraElementStack
                .peek();
        final Story.LeafElement run = paraElem.getStory().createLeafElement(
                XML.Tag.w_r, paraElem );
        
        // The closing run uses the instruction-field properties, cloned only when an annotation
        // must be attached to them.
        if ( !wordprocessingMLHandler.annoPropsStack.isEmpty() ) {
            final RunProperties runProps = wordprocessingMLHandler.propsPool.getRunProperties(
            		wordprocessingMLHandler.instrFldRunPrIndex ).clone();
            AnnotationProperties anno = wordprocessingMLHandler.annoPropsStack
                    .peek();
            runProps.setAnnotationProperties( anno );
            run.setAttributes( wordprocessingMLHandler.propsPool
                    .addRunProperties( runProps ) );
        } else {
            run.setAttributes( wordprocessingMLHandler.instrFldRunPrIndex );
        }
        // Closes the group opened just before the ruby text and adds the comma that separates it
        // from the base text.
        wordprocessingMLHandler.addRun( paraElem, run, "),");
        
        wordprocessingMLHandler.isRubyText = false;
    }    
}
