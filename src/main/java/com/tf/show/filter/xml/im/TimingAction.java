package com.tf.show.filter.xml.im;

import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTiming;
import com.tf.show.doc.anim.CTSlideTiming;
import com.tf.show.doc.anim.DocElement;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the timing element (the animations) of a slide. The element reader is seeded with the
 * timing element, so the time nodes and build list inside are built as its children; at the end
 * the element is kept as the slide's timing.
 */
final class TimingAction extends PptxTagAction {

    TimingAction(PresentationMLHandler handler) {
        super(handler, new String[] {"sld", "sldLayout", "sldMaster"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Every timing of a slide, layout or master starts the reader again from this element.
        pHandler.getElementReader().reset(new CTSlideTiming(localName), attrs);
    }

    @Override
    public final void end(String localName) throws SAXException {
        DocElementReader reader = pHandler.getElementReader();
        // Peeked before the stack is cleared; if the top is not the timing element, nothing is
        // kept.
        DocElement root = reader.peekElement();
        // The reader is emptied so that later animation tags outside a timing are not added.
        reader.stack.clear();

        // Without a current slide nothing is kept either.
        Slide slide = pHandler.getCurrentSlide();
        if (slide != null && root instanceof CTSlideTiming) {
            SlideTiming timing = new SlideTiming();
            timing.setElement((CTSlideTiming) root);
            slide.setTiming(timing);
        }
    }
}
