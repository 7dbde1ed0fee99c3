package com.tf.write.model;

/**
 * Footnote/Endnote Story.
 **/
public final class FtnEdnStory extends Story {

    /**
     * Raw offsets kept until updatePosition turns them into positions.
     */
    public transient int tempP0;
    public transient int tempP1;
    public transient Position p0;
    private transient Position p1;

    public int type;

    public boolean suppressRef;

    /**
     * Constructs an instance.
     */
    FtnEdnStory(XML m, Document doc, int id) {
        super(m, doc, id);
    }

    /**
     * Each position is created only once. If either offset is invalid, both positions are cleared.
     */
    public final void updatePosition() {
        try {
            if (p0 == null)
                p0 = createRelevantPosition(tempP0);
            if (p1 == null)
                p1 = createRelevantPosition(tempP1);
        } catch (BadLocationException e) {
            p0 = p1 = null;
        }
    }

    /**
     * Positions are taken from the main story's content, so they are offsets in the main story
     * rather than in this note's own text.
     */
    private synchronized Position createRelevantPosition(int offset)
            throws BadLocationException {
        // use mainstory#content.createPosition to create absolute position.
        Document document = this.document;
        return document.getStory(document.getMainStory()).content
                .createPosition(offset);
    }
}
