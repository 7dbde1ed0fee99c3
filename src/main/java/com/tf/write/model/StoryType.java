package com.tf.write.model;

/**
 * The kinds of story of a document, as the exporters tell them apart.
 */
public enum StoryType {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    MainTextStory,
    FootnoteStory,
    EndnoteStory,
    CommentStory,
    TextFrameStory,
    EvenPageHeaderStory,
    PrimaryHeaderStory,
    EvenPageFooterStory,
    PrimaryFooterStory,
    FirstPageHeaderStory,
    FirstPageFooterStory
}
