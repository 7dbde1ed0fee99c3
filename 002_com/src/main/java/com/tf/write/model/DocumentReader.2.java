package com.tf.write.model;

import com.tf.common.util.DateUtil;
import com.tf.write.constant.IStyleOverrideTypeValue;
import com.tf.write.model.properties.CharacterSupportedStyle;
import com.tf.write.model.properties.DocumentProperties;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.ParagraphSupportedStyle;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.properties.TableStyleOverride;
import com.tf.write.model.properties.TableSupportedStyle;
import com.tf.write.model.struct.TableStyleOverrides;
import com.tf.write.model.struct.TblGrid;
import com.tf.write.model.util.ModelUtils;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML 형식의 문서를 Document로 읽어들인다.
 */
public class DocumentReader {
	protected XmlPullParser parser;
	protected Document doc;
	private HashMap<String,Integer> paraStylesIDMap = new HashMap<String, Integer>();
	private HashMap<String,Integer> tableStyleIDMap = new HashMap<String, Integer>();
	private HashMap<String,Integer> charStylesIDMap = new HashMap<String, Integer>();
	private HashMap<String,Integer> listStylesIDMap = new HashMap<String, Integer>();
	
	/**
	 * style 요소의 하위 요소들을 읽어 style에 설정한다.
	 * 
	 * @param style
	 * @return 설정된 style
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	protected final Style read_styleImpl(Style style) throws IOException, XmlPullParserException {
		// The loop reads children until the parser returns to this depth, so the depth must be
		// captured before the first next() call.
		int depth = parser.getDepth();
		
		while (nextAndCheck$47f3fd0f(depth)) {
			String namespace = parser.getNamespace();
			String nodeName = parser.getName();
			
			if (XML.Tag.w_name.equals(namespace, nodeName)) {
				style.setName(getAttributeValue(XML.Attr.w_val));
				close();
			} else if (XML.Tag.w_basedOn.equals(namespace, nodeName)) {
				String basedOn = getAttributeValue(XML.Attr.w_val);
				if (basedOn != null) {
					// basedOn can name a style that has not been read yet, so newable is true.
					// This reserves an ID under that name, and the later definition then gets the
					// same ID.
					style.setBasedOn(getStyleMappingID(style.getType(), basedOn, true));
				}
				close();
			} else if (XML.Tag.w_next.equals(namespace, nodeName)) {
				// 문단 스타일(type 0)만 next를 가진다.
				if (style.getType() == 0) {
					String next = getAttributeValue(XML.Attr.w_val);
					if (next != null) {
						((ParagraphStyle) style).setNext(next);
					}
				}
				close();
			} else if (XML.Tag.w_rPr.equals(namespace, nodeName)) {
				// A style type that cannot hold run properties still has to consume the element,
				// or the parser would stay inside it.
				if (style instanceof CharacterSupportedStyle) {
					((CharacterSupportedStyle) style).setRunProperties(read_rPr(true));
				} else {
					close();
				}
			} else if (XML.Tag.w_pPr.equals(namespace, nodeName)) {
				if (style instanceof ParagraphSupportedStyle) {
					((ParagraphSupportedStyle) style).setParagraphProperties(read_pPr(null));
				} else {
					close();
				}
			} else if (XML.Tag.w_tblPr.equals(namespace, nodeName)) {
				if (style instanceof TableSupportedStyle) {
					TableProperties properties = new TableProperties();
					read_tblPr(properties);
					((TableSupportedStyle) style).setTableProperties(doc.getPropertiesPool().addTableProperties(properties));
				} else {
					close();
				}
			} else if (XML.Tag.w_trPr.equals(namespace, nodeName)) {
				if (style instanceof TableSupportedStyle) {
					TableRowProperties properties = new TableRowProperties();
					read_trPr(properties);
					((TableSupportedStyle) style).setTableRowProperties(doc.getPropertiesPool().addTableRowProperties(properties));
				} else {
					close();
				}
			} else if (XML.Tag.w_tcPr.equals(namespace, nodeName)) {
				if (style instanceof TableSupportedStyle) {
					TableCellProperties properties = new TableCellProperties();
					read_tcPr(properties);
					((TableSupportedStyle) style).setTableCellProperties(doc.getPropertiesPool().addTableCellProperties(properties));
				} else {
					close();
				}
			} else if (XML.Tag.w_tblStylePr.equals(namespace, nodeName)) {
				if (style instanceof TableSupportedStyle) {
					TableSupportedStyle tableStyle = (TableSupportedStyle) style;
					TableStyleOverride override = new TableStyleOverride();
					TableStyleOverrides overrides = tableStyle.getTableStyleOverrides();
					// The overrides container is created lazily on the first tblStylePr, so styles
					// without overrides keep it null.
					if (overrides == null) {
						overrides = new TableStyleOverrides();
						tableStyle.setTableStyleOverrides(overrides);
					}
					// The w:type value is looked up by its position in
					// IStyleOverrideTypeValue.VAL_NAMES, and that position becomes the slot in the
					// overrides. An unknown value gives a negative index, and the whole element is
					// then skipped.
					int index = getIndex(IStyleOverrideTypeValue.VAL_NAMES, getAttributeValue(XML.Attr.w_type));
					if (index < 0) {
						Thread.dumpStack();
						close();
					} else {
						// The override is registered before its children are read, and the child
						// readers fill in the same object afterwards.
						overrides.setOverride(index, override);
						int innerDepth = parser.getDepth();
						while (nextAndCheck$47f3fd0f(innerDepth)) {
							String innerNamespace = parser.getNamespace();
							String innerName = parser.getName();
							if (XML.Tag.w_rPr.equals(innerNamespace, innerName)) {
								override.setRunProperties(read_rPr(true));
							} else if (XML.Tag.w_pPr.equals(innerNamespace, innerName)) {
								override.setParagraphProperties(read_pPr(null));
							} else if (XML.Tag.w_tblPr.equals(innerNamespace, innerName)) {
								TableProperties properties = new TableProperties();
								read_tblPr(properties);
								override.setTableProperties(doc.getPropertiesPool().addTableProperties(properties));
							} else if (XML.Tag.w_trPr.equals(innerNamespace, innerName)) {
								TableRowProperties properties = new TableRowProperties();
								read_trPr(properties);
								override.setTableRowProperties(doc.getPropertiesPool().addTableRowProperties(properties));
							} else if (XML.Tag.w_tcPr.equals(innerNamespace, innerName)) {
								TableCellProperties properties = new TableCellProperties();
								read_tcPr(properties);
								override.setTableCellProperties(doc.getPropertiesPool().addTableCellProperties(properties));
							} else {
								skip(innerNamespace, innerName);
							}
						}
					}
				} else {
					close();
				}
			} else if (XML.Tag.wx_uiName.equals(namespace, nodeName)) {
				style.setUIName(getAttributeValue(XML.Attr.wx_val));
				close();
			} else {
				skip(namespace, nodeName);
			}
		}
		
		// UI 이름이 없으면 스타일 이름을 사용한다.
		String uiName = style.getUIName();
		String name = style.getName();
		// An empty UI name is treated like a missing one. The style name is used instead, so a
		// display name is set whenever the style has a name.
		if (uiName == null || uiName.equals("")) {
			style.setUIName(name);
		}
		return style;
	}
	
	private void read_documentProperties() throws IOException, XmlPullParserException, ParseException {
		int depth = parser.getDepth();
		DocumentProperties documentProperties = new DocumentProperties();
		
		while (nextAndCheck$47f3fd0f(depth)) {
			String namespace = parser.getNamespace();
			String nodeName = parser.getName();
			
			if (XML.Tag.o_Title.equals(namespace, nodeName)) {
				// next() moves onto the text node and close() consumes the end tag. An empty
				// element would give getText() whatever event follows instead of text.
				next();
				documentProperties.setTitle(parser.getText());
				close();
			} else if (XML.Tag.o_Subject.equals(namespace, nodeName)) {
				next();
				documentProperties.setSubject(parser.getText());
				close();
			} else if (XML.Tag.o_Author.equals(namespace, nodeName)) {
				next();
				documentProperties.setAuthor(parser.getText());
				close();
			} else if (XML.Tag.o_Keywords.equals(namespace, nodeName)) {
				next();
				documentProperties.setKeywords(parser.getText());
				close();
			} else if (XML.Tag.o_Description.equals(namespace, nodeName)) {
				next();
				documentProperties.setDescription(parser.getText());
				close();
			} else if (XML.Tag.o_LastAuthor.equals(namespace, nodeName)) {
				next();
				documentProperties.setLastAuthor(parser.getText());
				close();
			} else if (XML.Tag.o_Revision.equals(namespace, nodeName)) {
				next();
				// Integer.valueOf throws NumberFormatException for non-numeric text, and that
				// aborts reading the whole properties block.
				documentProperties.setRevision(Integer.valueOf(parser.getText()));
				close();
			} else if (XML.Tag.o_TotalTime.equals(namespace, nodeName)) {
				next();
				documentProperties.setTotalTime(Integer.valueOf(parser.getText()));
				close();
			} else if (XML.Tag.o_LastPrinted.equals(namespace, nodeName)) {
				next();
				documentProperties.setLastPrinted(DateUtil.toDate(parser.getText()));
				close();
			} else if (XML.Tag.o_Created.equals(namespace, nodeName)) {
				next();
				documentProperties.setCreated(DateUtil.toDate(parser.getText()));
				close();
			} else if (XML.Tag.o_LastSaved.equals(namespace, nodeName)) {
				next();
				documentProperties.setLastSaved(DateUtil.toDate(parser.getText()));
				close();
			} else if (XML.Tag.o_Pages.equals(namespace, nodeName)) {
				next();
				documentProperties.setPages(Integer.valueOf(parser.getText()));
				close();
			} else if (XML.Tag.o_Words.equals(namespace, nodeName)) {
				next();
				documentProperties.setWords(Integer.valueOf(parser.getText()));
				close();
			} else if (XML.Tag.o_Characters.equals(namespace, nodeName)) {
				next();
				documentProperties.setCharacters(Integer.valueOf(parser.getText()));
				close();
			} else if (XML.Tag.o_Category.equals(namespace, nodeName)) {
				next();
				documentProperties.setCategory(parser.getText());
				close();
			} else if (XML.Tag.o_PresentationFormat.equals(namespace, nodeName)) {
				next();
				documentProperties.setPresentationFormat(parser.getText());
				close();
			} else if (XML.Tag.o_Manager.equals(namespace, nodeName)) {
				next();
				documentProperties.setManager(parser.getText());
				close();
			} else if (XML.Tag.o_Company.equals(namespace, nodeName)) {
				next();
				documentProperties.setCompany(parser.getText());
				close();
			} else if (XML.Tag.o_Bytes.equals(namespace, nodeName)) {
				next();
				documentProperties.setBytes(Integer.valueOf(parser.getText()));
				close();
			} else if (XML.Tag.o_Lines.equals(namespace, nodeName)) {
				next();
				documentProperties.setLines(Integer.valueOf(parser.getText()));
				close();
			} else if (XML.Tag.o_Paragraphs.equals(namespace, nodeName)) {
				next();
				documentProperties.setParagraphs(Integer.valueOf(parser.getText()));
				close();
			} else if (XML.Tag.o_CharactersWithSpaces.equals(namespace, nodeName)) {
				next();
				documentProperties.setCharactersWithSpaces(Integer.valueOf(parser.getText()));
				close();
			} else if (XML.Tag.o_HyperlinkBase.equals(namespace, nodeName)) {
				next();
				documentProperties.setHyperlinkBase(parser.getText());
				close();
			} else if (XML.Tag.o_Version.equals(namespace, nodeName)) {
				next();
				documentProperties.setVersion(parser.getText());
				close();
			} else {
				skip(null, null);
			}
		}
		// The pool's document properties are replaced as a whole, so fields absent from the XML
		// stay unset rather than keeping earlier values.
		doc.getPropertiesPool().documentProperties = documentProperties;
		// This consumes the end tag of the enclosing properties element once all children are
		// read.
		close();
	}
	
	/**
	 * IDs are unique per style type, and the same name in different types maps to different IDs.
	 * When the name is unknown and newable is false, the result is -1 and nothing is recorded.
	 */
	protected final int getStyleMappingID(int styleType, String styleName, boolean newable) {
		HashMap<String, Integer> map = getStyleIdMapper(styleType);
		
		int id = -1;
		if (map.containsKey(styleName)) {
			id = map.get(styleName);
		} else if (newable) {
			id = doc.getPropertiesPool().newStyleID();
			
			map.put(styleName, id);
		}
		
		return id;
	}
	
	/**
	 * Types are 0 paragraph, 1 character, 2 table and 3 list. Any other type throws
	 * UnsupportedOperationException instead of falling back to a map.
	 */
	protected final HashMap<String, Integer> getStyleIdMapper(int styleType) {
		HashMap<String, Integer> map;
		switch (styleType) {
		case 0: // paragraph
			map = paraStylesIDMap;
			break;
		case 1: // character
			map = charStylesIDMap;
			break;
		case 2: // table
			map = tableStyleIDMap;
			break;
		case 3: // list
			map = listStylesIDMap;
			break;
		default:
			throw new UnsupportedOperationException();
		}
		return map;
	}
	
	private void read_story(int type) throws IOException, XmlPullParserException {
		read_story(doc.getStory(type));
	}
	/**
	 * story를 읽어들인다.
	 * 
	 * @param story
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	protected final void read_story(Story story) throws IOException, XmlPullParserException {
		int depth = parser.getDepth();
		
		while (nextAndCheck$47f3fd0f(depth)) {
			// The content root is prepared before each child is read, so every child is added
			// under a current root element even after a section was closed.
			story.prepareContentRootElement();
			String namespace = parser.getNamespace();
			String name = parser.getName();
			if (XML.Tag.w_p.equals(namespace, name)) {
				read_p(story.getContentRootElement());
			} else if (XML.Tag.w_r.equals(namespace, name)) {
				read_r(story.getContentRootElement(), null);
			} else if (XML.Tag.w_tbl.equals(namespace, name)) {
				read_tbl(story.getContentRootElement());
			}  else if (XML.Tag.w_sectPr.equals(namespace, name) && story.getContentRootElement().getTag() == XML.Tag.wx_sect) {
				// 섹션 속성을 현재 섹션 요소에 설정하고 섹션을 닫는다.
				story.getContentRootElement().setAttributes(read_sectPr());
				// Closing the section makes the next iteration's prepareContentRootElement start a
				// new root for the following content.
				story.closeContentRootElement();
			} else if (XML.Tag.aml_annotation.equals(namespace, name)) {
				read_aml_annotation(story.getContentRootElement(), null);
			}
			else {
				skip(namespace, name);
			}
			
			// section properties에 annotation이 설정되어 있으면 annotation 요소로 등록한다.
			SectionProperties sectProperties = story.getContentRootElement().getPropertiesPool().getSectionProperties(story.getContentRootElement().getAttributes());
			if (sectProperties != null && sectProperties.getAnnotationProperties() != null) {
				doc.addAnnotationElement(story.getContentRootElement(), false);
			}
		}
		
		// A story with no content still gets a default structure, so later code can rely on at
		// least a minimal element tree.
		if (story.getLength() == 0) {
			ModelUtils.createDefaultStructForStory(story);
		}
	}
	
	private void read_tbl(Story.Element parentNode) throws IOException, XmlPullParserException {
		// The table element is attached to the parent before its rows are read, so read_tr can add
		// rows under it.
		Story.BranchElement tbl = parentNode.getStory().createBranchElement(XML.Tag.w_tbl, parentNode);
		parentNode.add(tbl);
		
		TableProperties properties = new TableProperties();
		int depth = parser.getDepth();
		while (nextAndCheck$47f3fd0f(depth)) {
			String namespace = parser.getNamespace();
			String nodeName = parser.getName();
			
			if (XML.Tag.w_tblGrid.equals(namespace, nodeName)) {
				ArrayList<Integer> widthList = new ArrayList<Integer>();
				int innerDepth = parser.getDepth();
				while (nextAndCheck$47f3fd0f(innerDepth)) {
					if (XML.Tag.w_gridCol.equals(parser.getNamespace(), parser.getName())) {
						int w = parseInteger(XML.Attr.w_w, 0);
						widthList.add(w);
						close();
					} else {
						skip(null, null);
					}
				}
				// An empty w:tblGrid leaves the grid unset, so the grid is then derived from the
				// cell widths below.
				if (widthList.size() > 0) {
					int[] widths = new int[widthList.size()];
					for (int k = 0, cnt = widthList.size(); k < cnt; k++) {
						widths[k] = widthList.get(k);
					}
					properties.setTblGrid(new TblGrid(widths));
				}
			} else if (XML.Tag.w_tblPr.equals(namespace, nodeName)) {
				read_tblPr(properties);
			} else if (XML.Tag.w_tr.equals(namespace, nodeName)) {
				read_tr(tbl);
			} else {
				skip(namespace, nodeName);
			}
		}
		
		// tblGrid가 없으면 각 행 셀들의 gridSpan과 너비로 grid 치수를 계산한다.
		if (properties.getTblGrid() == null) {
			// When no grid was read, the grid columns come from each row's cumulative cell edges.
			// For example, spans 1,1 with widths 100,300 give edges [100,400] and a grid of
			// [100,300].
			int rowCount = tbl.getElementCount();
			int[] gridEdges = null;
			int gridCount = 0;
			for (int i = 0; i < rowCount; i++) {
				Story.Element tr = tbl.getElement(i);
				// Each row's last child element is not a cell, so it is excluded from the span and
				// width sums.
				int cellCount = tr.getElementCount() - 1; // 마지막 요소는 셀이 아니다.
				// The number of grid columns is fixed by the sum of the first row's gridSpan
				// values. Every later row writes into the same array of that size.
				if (i == 0) {
					// 첫 행의 gridSpan 합으로 grid 개수를 정한다.
					for (int j = 0; j < cellCount; j++) {
						Story.Element tc = tr.getElement(j);
						int tcAttr = tc.getAttributes();
						gridCount += tc.getDocument().getPropertiesPool().getTableCellProperties(tcAttr).getGridSpan();
					}
					gridEdges = new int[gridCount];
				}
				int edge = 0;
				int gridSpan = 0;
				for (int j = 0; j < cellCount; j++) {
					Story.Element tc = tr.getElement(j);
					int tcAttr = tc.getAttributes();
					TableCellProperties tcp = tc.getDocument().getPropertiesPool().getTableCellProperties(tcAttr);
					gridSpan += tcp.getGridSpan();
					// The edge is the running total of the cell widths along the row, which is
					// recorded at the last grid column the cell covers.
					edge += tcp.getTcW().getValue();
					// 셀이 끝나는 grid 위치에 누적 너비를 기록한다.
					gridEdges[gridSpan - 1] = edge;
				}
			}
			
			// gridEdges stays null only when the table has no rows. In that case no grid is set.
			if (gridEdges != null) {
				int[] grid = new int[gridEdges.length];
				// Each grid width is the difference between adjacent edges. The first column's
				// width is its edge itself.
				for (int i = 0; i < gridEdges.length; i++) {
					if (i == 0)
						grid[0] = gridEdges[0];
					else
						grid[i] = gridEdges[i] - gridEdges[i - 1];
				}
				properties.setTblGrid(new TblGrid(grid));
			}
		}
		
		// The properties are pooled and the table stores the returned pool ID as its attributes.
		tbl.setAttributes(doc.getPropertiesPool().addTableProperties(properties));
	}
	
}
