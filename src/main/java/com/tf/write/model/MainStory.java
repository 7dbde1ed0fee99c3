package com.tf.write.model;

/**
 * The main text story of a document (the body). Its content sits in sections (wx_sect) under the
 * body element: each prepareContentRootElement after a close starts the next section, and the
 * current section is the content root the readers fill.
 */
public class MainStory extends Story {

    private Element contentRootElement;

    public MainStory(Document doc, int id) {
        super(XML.Tag.w_body, doc, id);
    }

    @Override
    public Element getContentRootElement() {
        // Before the first prepareContentRootElement there is no section, so content goes straight
        // into the body element.
        return contentRootElement != null ? contentRootElement : rootElement;
    }

    @Override
    public Element getContentRootElement(int page) {
        return getContentRootElement();
    }

    @Override
    public void prepareContentRootElement() {
        // A new section is made only at the start or after the current one was closed; a second
        // call without a close keeps filling the same section.
        if (contentRootElement == null || contentRootClosed) {
            BranchElement section = createBranchElement(XML.Tag.wx_sect, rootElement);
            rootElement.add(section);
            contentRootElement = section;
            contentRootClosed = false;
        }
    }
}
