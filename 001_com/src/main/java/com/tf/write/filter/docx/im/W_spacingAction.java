/*
 * Reads a spacing element into the properties object on top of the stack chosen by the nearest
 * parent tag. Under rPr, the val becomes the run's character spacing. Under pPr, each paragraph
 * attribute (before, after, their Lines and Autospacing variants, line and lineRule) is converted
 * by its own type and set on the top paragraph properties. Any other parent leaves both stacks
 * untouched.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.filter.docx.types.ST_LineSpacingRule;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.docx.types.ST_SignedTwipsMeasure;
import com.tf.write.filter.docx.types.ST_TwipsMeasure;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_spacingAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_spacingAction( final WordprocessingMLHandler wordProcessingConverter ) {
        super( new String[] { "rPr", "pPr" } );
        wordprocessingMLHandler = wordProcessingConverter;
    }

    /**
     * @see com.tf.common.openxml.TagAction#start(java.lang.String,
     *      org.xml.sax.Attributes)
     */
    public final void start( final String qName, final Attributes attrs )
            throws SAXException {
        final String parentTag = getNearestParent( wordprocessingMLHandler.tagContext );
        if ( parentTag.equals( "rPr" ) ) {
            // Run spacing is parsed as a signed twips measure, so the value may be negative.
            final RunProperties runProps = wordprocessingMLHandler.runPrStack.peek();
            runProps.setSpacing( ST_SignedTwipsMeasure.toWriteValue( attrs.getValue(
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val" ) ) );
        } else if ( parentTag.equals( "pPr" ) ) {
            final ParagraphProperties paraProps = wordprocessingMLHandler.paraPrStack
                    .peek();

            // Each attribute is applied only when present, so any attribute left out keeps
            // whatever the paragraph properties already hold.
            if ( attrs.getValue( "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    "before" ) != null ) {
                paraProps.setSpacingBefore( ST_TwipsMeasure.toWriteValue( attrs.getValue(
                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "before" ) ) );
            }
            if ( attrs.getValue( "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    "beforeLines" ) != null ) {
                // Line-based values are parsed as plain decimal numbers and then passed through
                // getIndentCharValue before being stored.
                paraProps.setSpacingBeforeLines( WordprocessingMLHandler.getIndentCharValue( ST_DecimalNumber
                        .toWriteValue( attrs.getValue(
                        		"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                "beforeLines" ) ) ) );
            }
            if ( attrs.getValue( "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    "beforeAutospacing" ) != null ) {
                // The autospacing flags are on/off strings mapped to ST_OnOff constants, and their
                // write values are stored.
                paraProps
                        .setBeforeAutoSpacing( ST_OnOff
                                .constant(
                                        attrs
                                                .getValue(
                                                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                                        "beforeAutospacing" ) ).toWriteValue() );
            }
            if ( attrs.getValue( "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    "after" ) != null ) {
                // after uses the same unsigned twips conversion as before.
                paraProps.setSpacingAfter( ST_TwipsMeasure.toWriteValue( attrs.getValue(
                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "after" ) ) );
            }
            if ( attrs.getValue( "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    "afterLines" ) != null ) {
                paraProps.setSpacingAfterLines( WordprocessingMLHandler.getIndentCharValue( ST_DecimalNumber
                        .toWriteValue( attrs.getValue(
                        		"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                "afterLines" ) ) ) );
            }

            if ( attrs.getValue( "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    "afterAutospacing" ) != null ) {
                paraProps
                        .setAfterAutoSpacing( ST_OnOff
                                .constant(
                                        attrs
                                                .getValue(
                                                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                                        "afterAutospacing" ) ).toWriteValue() );
            }
            if ( attrs.getValue( "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    "line" ) != null ) {
                // Unlike before and after, line is read as a signed twips measure.
                paraProps.setSpacingLine( ST_SignedTwipsMeasure.toWriteValue( attrs.getValue(
                		"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "line" ) ) );
            }

            if ( attrs.getValue( "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    "lineRule" ) != null ) {
                // lineRule is stored by its own setter, so line and lineRule do not depend on each
                // other's presence or order.
                paraProps.setLineRule( ST_LineSpacingRule.constant( attrs
                        .getValue( "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                "lineRule" ) ).toWriteValue() );
            }
        }
    }
}
