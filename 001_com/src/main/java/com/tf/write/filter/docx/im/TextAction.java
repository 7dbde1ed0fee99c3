/*
 * Turns the text-bearing elements of a run into runs in the current paragraph of the story being
 * built. start asks getNearestParent which of the registered tag names is nearest in the handler's
 * tag context, then picks a branch. Each branch starts from the run properties on top of
 * runPrStack, or a fresh set when that stack is empty. It adds field and annotation properties,
 * interns them in propsPool and attaches the result to the paragraph on top of paraElementStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.common.util.algo.ArrayStack;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TextAction extends TagAction {
    /**
     * Shared parse state: the run, annotation and paragraph stacks, the property pool and the
     * document under construction.
     */
    private final WordprocessingMLHandler wordprocessingMLHandler;

    TextAction(WordprocessingMLHandler handler) {
        super(new String[] { "t", "fldData", "instrText", "delText" });
        this.wordprocessingMLHandler = handler;
    }

    @Override
    public final void start(String name, Attributes atts) throws SAXException {
        WordprocessingMLHandler context = this.wordprocessingMLHandler;
        String nearestParent = getNearestParent(context.tagContext);
        RunProperties rpr;
        Story.Element ePara;
        // Plain text goes through addOrMergeForTextRun, so it passes the pooled properties index
        // rather than building a w_r leaf element itself.
        if (nearestParent.equals("t")) {
            final ArrayStack<RunProperties> runPrStack = context.runPrStack;
            if (!runPrStack.isEmpty()) {
                rpr = runPrStack.peek();
            } else {
                rpr = new RunProperties();
            }

            // Inside a field result the text is marked as a visible result, while ruby text is
            // marked as a hidden instruction; when neither flag is set no field properties are
            // added here.
            if (context.onResultField) {
                FieldProperties fProp = new FieldProperties();
                fProp.setType("result");
                fProp.setVisible(true);

                rpr.setFieldProperties(fProp);
            } else if (context.isRubyText) {
                FieldProperties fProp = new FieldProperties();
                fProp.setType("instruction");
                fProp.setVisible(false);

                rpr.setFieldProperties(fProp);
            }
            // set w:del annotation information..
            if (!context.annoPropsStack.isEmpty()) {
                // Only applied when an enclosing annotation is open on annoPropsStack.
                rpr.setAnnotationProperties(
                        context.annoPropsStack.peek());
            }
            // current paragraph element
            ePara = context.paraElementStack.peek();

            // addRunProperties returns an int index into the pool, and that index stands for the
            // properties of the run.
            int rPr = context.propsPool.addRunProperties(rpr);
            context.addOrMergeForTextRun(ePara, name, rPr);

        } else if (nearestParent.equals("instrText")) {
            // Field instruction text is always typed instruction and hidden, and it is built as a
            // new w_r leaf element in the paragraph's story instead of being merged.
            final ArrayStack<RunProperties> runPrStack = context.runPrStack;

            if (!runPrStack.isEmpty()) {
                rpr = runPrStack.peek();
            } else {
                rpr = new RunProperties();
            }

            FieldProperties fProp = new FieldProperties();
            fProp.setType("instruction");
            fProp.setVisible(false);

            rpr.setFieldProperties(fProp);
            if (!context.annoPropsStack.isEmpty()) {
                rpr.setAnnotationProperties(
                        context.annoPropsStack.peek());
            }

            Story.Element ePara2 = context.paraElementStack.peek();
            Story eStory2 = ePara2.getStory();
            Story.LeafElement eR = eStory2.createLeafElement(XML.Tag.w_r, ePara2);
            eR.setAttributes(context.propsPool.addRunProperties(rpr));
            context.addRun(ePara2, eR, name);

        } else if (nearestParent.equals("delText")) {
            // Deleted text takes the annotation on top of annoPropsStack without an emptiness
            // check, so an enclosing annotation must already have been pushed.
            final ArrayStack<RunProperties> runPrStack = context.runPrStack;
            if (!runPrStack.isEmpty()) {
                rpr = runPrStack.peek();
            } else {
                rpr = new RunProperties();
            }

            // set w:del annotation information..
            rpr.setAnnotationProperties(
                    context.annoPropsStack.peek());

            Story.Element ePara2 = context.paraElementStack.peek();
            Story eStory2 = ePara2.getStory();
            Story.LeafElement eR = eStory2.createLeafElement(XML.Tag.w_r, ePara2);
            eR.setAttributes(context.propsPool.addRunProperties(rpr));
            context.addRun(ePara2, eR, name);

            // The new run is also registered with the document's annotation manager.
            context.document.getAnnotationManager().addOnlyElement(eR, false);

        } else if (nearestParent.equals("delInstrText") == true) {
            // Deleted instruction text combines the two branches above: first the current
            // annotation, then hidden instruction field properties, then a new run that is
            // registered with the annotation manager.
            final ArrayStack<RunProperties> runPrStack = context.runPrStack;

            if (!runPrStack.isEmpty()) {
                rpr = runPrStack.peek();
            } else {
                rpr = new RunProperties();
            }

            // set w:del annotation information..
            rpr.setAnnotationProperties(
                    context.annoPropsStack.peek());

            FieldProperties fProp = new FieldProperties();
            fProp.setType("instruction");
            fProp.setVisible(false);
            rpr.setFieldProperties(fProp);

            Story.Element ePara2 = context.paraElementStack.peek();
            Story eStory2 = ePara2.getStory();
            Story.LeafElement eR = eStory2.createLeafElement(XML.Tag.w_r, ePara2);
            eR.setAttributes(context.propsPool.addRunProperties(rpr));
            context.addRun(ePara2, eR, name);

            context.document.getAnnotationManager().addOnlyElement(eR, false);

        } else if (nearestParent.equals("fldData")) {
            // w:fldData is not supported
        }

    }
}
