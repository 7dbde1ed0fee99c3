package com.tf.write.model;

/**
 * The main text story of a document (the body).
 */
public class MainStory extends Story {

    public MainStory(Document doc, int id) {
        super(XML.Tag.w_body, doc, id);
    }
}
