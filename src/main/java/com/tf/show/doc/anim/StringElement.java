package com.tf.show.doc.anim;

public class StringElement extends DocElement {

    public StringElement(String name) {
        super(name);
    }

    private String textContent;
    private String content;

    public void setTextContent(String text) {
        this.textContent = text;
    }

    public String getContent() {
        return content;
    }
}
