package com.tf.show.doc;

/**
 * A slide layout: a slide of placeholders between a master and the slides that use it. Its
 * master id is the id of its master.
 */
public class Layout extends Slide {

    public Layout() {
    }

    public Layout(ShowDoc showDoc) {
        super(showDoc);
    }

    @Override
    public boolean isLayout() {
        return true;
    }

    /** Returns the name given to the layout itself, or null. */
    public String getOwnName() {
        // Unlike getName, this has no fallback. Null means no name was given.
        return super.getName();
    }

    /** Returns the layout's own name, else the name of its kind. */
    @Override
    public String getName() {
        // With no own name, the name is the enum constant name of the layout type. A layout with
        // neither gives null.
        String name = super.getName();
        if (name == null && layoutType != null) {
            name = layoutType.name();
        }
        return name;
    }

    @Override
    public Layout getClone() {
        Layout clone = new Layout();
        clone.setDocument(getDocument());
        com.tf.show.util.SlideFactory.copySlideProperties(this, clone);
        // The clone shares the document but is in no list of it.
        clone.layoutType = layoutType;
        return clone;
    }
}
