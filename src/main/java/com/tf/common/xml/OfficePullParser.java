/*
 * Adapts the platform's XML pull parser to the XmlPullParser interface by holding one parser and
 * passing every call to it with the same arguments, returning its result and letting its
 * exceptions through. No state is added here: input, features and the current event all live in
 * the held parser. So the usual pull order applies: set features and input first, then advance
 * with next or nextToken and read the current event.
 */
package com.tf.common.xml;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The pull parser the office filters read XML with: the platform's parser (which also
 * knows the "relaxed" feature for sloppy HTML-like markup) behind the XmlPullParser
 * interface.
 */
public final class OfficePullParser implements XmlPullParser {

	private final XmlPullParser peer;

	public OfficePullParser() {
		// Xml.newPullParser makes a new parser on each call, so no two wrappers share a parsing
		// position.
		peer = Xml.newPullParser();
	}

	/**
	 * Per the XmlPullParser contract, features are set before setInput; the held parser may reject
	 * a change once parsing has begun.
	 */
	public void setFeature(String a0, boolean a1) throws XmlPullParserException {
		peer.setFeature(a0, a1);
	}

	public boolean getFeature(String a0) {
		return peer.getFeature(a0);
	}

	public void setProperty(String a0, Object a1) throws XmlPullParserException {
		peer.setProperty(a0, a1);
	}

	public Object getProperty(String a0) {
		return peer.getProperty(a0);
	}

	public void setInput(Reader a0) throws XmlPullParserException {
		peer.setInput(a0);
	}

	/**
	 * With a null encoding, the held parser works out the encoding from the stream, and
	 * getInputEncoding then reports it.
	 */
	public void setInput(InputStream a0, String a1) throws XmlPullParserException {
		peer.setInput(a0, a1);
	}

	public String getInputEncoding() {
		return peer.getInputEncoding();
	}

	public void defineEntityReplacementText(String a0, String a1) throws XmlPullParserException {
		peer.defineEntityReplacementText(a0, a1);
	}

	public int getNamespaceCount(int a0) throws XmlPullParserException {
		return peer.getNamespaceCount(a0);
	}

	public String getNamespacePrefix(int a0) throws XmlPullParserException {
		return peer.getNamespacePrefix(a0);
	}

	public String getNamespaceUri(int a0) throws XmlPullParserException {
		return peer.getNamespaceUri(a0);
	}

	public String getNamespace(String a0) {
		return peer.getNamespace(a0);
	}

	public int getDepth() {
		return peer.getDepth();
	}

	public String getPositionDescription() {
		return peer.getPositionDescription();
	}

	public int getLineNumber() {
		return peer.getLineNumber();
	}

	public int getColumnNumber() {
		return peer.getColumnNumber();
	}

	public boolean isWhitespace() throws XmlPullParserException {
		return peer.isWhitespace();
	}

	public String getText() {
		return peer.getText();
	}

	/**
	 * The array receives the start and length of the text inside the returned buffer, so only that
	 * slice is valid.
	 */
	public char[] getTextCharacters(int[] a0) {
		return peer.getTextCharacters(a0);
	}

	public String getNamespace() {
		return peer.getNamespace();
	}

	public String getName() {
		return peer.getName();
	}

	public String getPrefix() {
		return peer.getPrefix();
	}

	public boolean isEmptyElementTag() throws XmlPullParserException {
		return peer.isEmptyElementTag();
	}

	public int getAttributeCount() {
		return peer.getAttributeCount();
	}

	public String getAttributeNamespace(int a0) {
		return peer.getAttributeNamespace(a0);
	}

	public String getAttributeName(int a0) {
		return peer.getAttributeName(a0);
	}

	public String getAttributePrefix(int a0) {
		return peer.getAttributePrefix(a0);
	}

	public String getAttributeType(int a0) {
		return peer.getAttributeType(a0);
	}

	public boolean isAttributeDefault(int a0) {
		return peer.isAttributeDefault(a0);
	}

	public String getAttributeValue(int a0) {
		return peer.getAttributeValue(a0);
	}

	public String getAttributeValue(String a0, String a1) {
		return peer.getAttributeValue(a0, a1);
	}

	public int getEventType() throws XmlPullParserException {
		return peer.getEventType();
	}

	/**
	 * next reports only tags, text and the document end; nextToken also reports comments,
	 * processing instructions and other tokens.
	 */
	public int next() throws XmlPullParserException, IOException {
		return peer.next();
	}

	public int nextToken() throws XmlPullParserException, IOException {
		return peer.nextToken();
	}

	public void require(int a0, String a1, String a2) throws XmlPullParserException, IOException {
		peer.require(a0, a1, a2);
	}

	/**
	 * Must be called on a start tag; it leaves the parser on the matching end tag.
	 */
	public String nextText() throws XmlPullParserException, IOException {
		return peer.nextText();
	}

	public int nextTag() throws XmlPullParserException, IOException {
		return peer.nextTag();
	}

}
