package com.tf.show.doc.anim;

import java.util.List;

public class DocElement {

    private String name;
    private String textContent;
    private List childNodes;
    private List<DocAttribute> attributes;
    private DocTextNode textNode;
    private DocElement parentNode;

    public DocElement(String arg0) {
        throw new UnsupportedOperationException("DocElement");
    }

    public String getName() {
        return name;
    }

    public void appendChildNode(DocElement docElement) {
        throw new UnsupportedOperationException("appendChildNode");
    }

    public void setTextContent(String text) {
        this.textContent = text;
    }

    public void setAttributeValue(String text, String text2) {
        throw new UnsupportedOperationException("setAttributeValue");
    }

    public List getChildNodes() {
        return childNodes;
    }

    public List<DocAttribute> getAttributes() {
        return attributes;
    }

    public DocTextNode getTextNode() {
        return textNode;
    }

    public DocElement getParentNode() {
        return parentNode;
    }

    public List getChildNodes(String text) {
        throw new UnsupportedOperationException("getChildNodes");
    }

    public void removeChildNode(String text) {
        throw new UnsupportedOperationException("removeChildNode");
    }

    public DocElement getChildNode(String text) {
        throw new UnsupportedOperationException("getChildNode");
    }

    public String getTextContent() {
        return textContent;
    }

    public DocAttribute getAttributeNode(String text) {
        throw new UnsupportedOperationException("getAttributeNode");
    }

    public Object getAttributeValue(String text) {
        throw new UnsupportedOperationException("getAttributeValue");
    }

    public int hasChildNodes() {
        return childNodes;
    }
}
