package com.tf.show.filter.xml.im;

import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTransition;
import com.tf.show.doc.anim.CTSlideTransition;
import com.tf.show.doc.anim.DocElement;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the transition element of a slide. The element reader is seeded with the transition
 * element, so the effect inside is built as its child; at the end the element is kept as the
 * slide's transition.
 * <p>
 * Inside alternate content, a transition under a Choice is read only when the Choice was taken
 * (see ChoiceAction), and the Fallback is read only when no Choice was taken.
 */
final class TransitionAction extends PptxTagAction {

    /** Whether the transition being read is skipped. */
    private boolean skipped;

    TransitionAction(PresentationMLHandler handler) {
        super(handler, new String[] {"sld", "sldLayout", "sldMaster", "Choice", "Fallback"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        DocElementReader reader = pHandler.getElementReader();
        // Kept in a field so end knows whether start skipped; end resets it for the next
        // transition.
        skipped = isSkipped();
        if (skipped) {
            // With nothing on the reader's stack, the effect inside is not built either.
            reader.stack.clear();
            return;
        }
        reader.reset(new CTSlideTransition(localName), attrs);
    }

    @Override
    public final void end(String localName) throws SAXException {
        DocElementReader reader = pHandler.getElementReader();
        DocElement root = reader.peekElement();
        // Cleared whether or not the transition was skipped.
        reader.stack.clear();

        if (skipped) {
            skipped = false;
            return;
        }

        Slide slide = pHandler.getCurrentSlide();
        if (slide != null && root instanceof CTSlideTransition) {
            SlideTransition transition = new SlideTransition();
            transition.setElement((CTSlideTransition) root);
            slide.setTransition(transition);
        }
    }

    private boolean isSkipped() {
        // Outside alternate content a transition is always read.
        if (!pHandler.getAlternateContent()) {
            return false;
        }
        DefaultPptxHandler defaultHandler = pHandler.getPptxHandler().getDefaultPptxHandler();
        // Choice is checked first: read only if this Choice was taken; under Fallback, read only
        // if no Choice was taken.
        if (defaultHandler.isTagHanding("Choice")) {
            return !pHandler.isChoice();
        }
        if (defaultHandler.isTagHanding("Fallback")) {
            return pHandler.isChoice();
        }
        // Inside alternate content but in neither branch, the transition is read.
        return false;
    }
}
