package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_TrackChange;
import com.tf.write.model.CommentStory;
import com.tf.write.model.XML;
import com.tf.write.model.properties.AnnotationProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A comment of the comments part (w:comment). The comment story that the document's
 * commentRangeStart or commentReference made for the id takes the comment's paragraphs and its
 * author, initials and date; a comment the document never refers to is read into a story of its
 * own that no annotation shows.
 */
final class W_commentAction extends TagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_commentAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "comments" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        int id = CT_TrackChange.getId(attrs);
        CommentStory commentStory = h.commentStoryMapping.get(id);
        // A comment the document never referred to still gets a fresh story to hold its text. end
        // does not add that story, because it is not in commentStoryMapping.
        if (commentStory == null) {
            commentStory = (CommentStory) h.document.getStory(h.document.newStory(XML.Tag.aml_content));
        }
        AnnotationProperties anno = new AnnotationProperties();
        // Every comment read here gets this fixed annotation type, and its id is kept as the
        // decimal text of the number.
        anno.setType("Word.Comment");
        anno.setID(String.valueOf(id));
        if (CT_TrackChange.isAuthorDefined(attrs)) {
            anno.setAuthor(CT_TrackChange.getAuthor(attrs));
        }
        String initials = attrs.getValue(W, "initials");
        if (initials != null) {
            anno.setInitials(initials);
        }
        if (CT_TrackChange.isDateDefined(attrs)) {
            // The date is only set when the attribute is present; otherwise no creation date is
            // stored.
            anno.setCreateDate(CT_TrackChange.getDate(attrs).format("yyyy-MM-dd'T'HH:mm:ss'Z'"));
        }
        commentStory.commentAnnotProp = anno;
        // end pops and casts the top story, so every story pushed inside the comment must be
        // popped before then.
        h.stories.push(commentStory);
    }

    @Override
    public final void end(String localName) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        CommentStory commentStory = (CommentStory) h.stories.pop();
        // Only stories the document refers to become annotations.
        if (h.commentStoryMapping.containsValue(commentStory)) {
            h.document.addAnnotationElement(commentStory);
        }
    }
}
