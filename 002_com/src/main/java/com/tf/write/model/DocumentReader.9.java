package com.tf.write.model;
import com.tf.drawing.IDrawingContainer;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.struct.Symbol;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DocumentReader {

	protected Document doc;
	protected XmlPullParser parser;
	
	private int read_footNote$352fb22f() throws IOException, XmlPullParserException {
		int depth = parser.getDepth();
		int footnote_story = doc.newStory(XML.Tag.w_footnote);
		FtnEdnStory story = (FtnEdnStory) doc.getStory(footnote_story);
		
		story.suppressRef = parseOnOffType(XML.Attr.w_suppressRef, false);
		
		for (; nextAndCheck$47f3fd0f(depth); ) {
			String namespace = parser.getNamespace();
			String name = parser.getName();
			read_p(story.getContentRootElement());
		}
		
		return footnote_story;
	}

	private int read_endNote$352fb22f() throws IOException, XmlPullParserException {
		int depth = parser.getDepth();
		int endnote_story = doc.newStory(XML.Tag.w_endnote);
		FtnEdnStory story =  (FtnEdnStory) doc.getStory(endnote_story);
		story.suppressRef = parseOnOffType(XML.Attr.w_suppressRef, false);
		
		for (; nextAndCheck$47f3fd0f(depth); ) {
			String namespace = parser.getNamespace();
			String name = parser.getName();
			read_p(story.getContentRootElement());
		}
		return endnote_story;
	}

	private ArrayList<Story.LeafElement> addExtraAmlRunList = new ArrayList<Story.LeafElement>();
	
	private HashMap<Integer,Integer> commentMap = new HashMap<Integer,Integer>();
	private HashMap<Integer,Integer> bookMarkMap = new HashMap<Integer,Integer>();

	private void read_aml_annotation(Story.Element root, AnnotationProperties parentProp) throws IOException, XmlPullParserException {
		Story.LeafElement leaf;
		CommentStory commentStory;
		AnnotationProperties annotProp;
		RunProperties prop;
		
		int depth = parser.getDepth();
		
		String id = getAttributeValue(XML.Attr.aml_id);
		String type = getAttributeValue(XML.Attr.w_type);
		String author = getAttributeValue(XML.Attr.aml_author);
		String checkDate = getAttributeValue(XML.Attr.aml_createdate);
		String name = getAttributeValue(XML.Attr.w_name);
		
		annotProp = new AnnotationProperties();
		if(id != null) {
			int idInt = Integer.valueOf(id);
			if(doc.getAnnotationManager().getLastAnnotationID() >= idInt) {
				if(type != null && !(type.equals("Word.Comment.Start") || type.equals("Word.Bookmark.Start"))) {
					annotProp.setID(doc.getAnnotationManager().createNewID());
				}
			} else {
				annotProp.setID(id);
			}
		}
		if(type != null) 
			annotProp.setType(type);
		if(author != null)
			annotProp.setAuthor(author);
		if(checkDate != null)
			annotProp.setCreateDate(checkDate);
		if(name != null)
			annotProp.setName(name);
		if(parentProp != null)
			annotProp.setParentProp(parentProp);
		
		if(type.equals("Word.Comment.Start")) {
			leaf = root.getStory().createLeafElement(XML.Tag.w_r, root);
			if(root.getTag() == XML.Tag.wx_sect)
				addExtraAmlRunList.add(leaf);
			else
				addRunAndPara(root, leaf, IDelimiterSymbols.SPECIAL_STRING);
			setRunType(leaf, 13);
	    	prop = doc.getPropertiesPool().getRunProperties(leaf.getAttributes());
	    	int storyId = doc.newStory(XML.Tag.aml_content);
	    	prop.setStoryID(storyId);
	    	commentStory = (CommentStory)doc.getStory(storyId);
	    	commentStory.relevantStoryID = root.getStory().id;
	    	setCommentStoryStartOffset(commentStory, leaf.getEndOffset());
	    	commentStory.commentAnnotProp = annotProp;
	    	commentMap.put(Integer.parseInt(id), Integer.valueOf(storyId));
	    	close();
		} else if(type.equals("Word.Comment.End")) {
			if(commentMap.get(Integer.parseInt(id)) != null) {
				commentStory = (CommentStory)doc.getStory(commentMap.get(Integer.parseInt(id)).intValue());
				setCommentStoryEndOffset(commentStory, getLastElementOffset(root));
				commentStory.commentAnnotProp.setID(annotProp.getID());
			}
			close();
		} else if(type.equals("Word.Bookmark.Start")) {
			if(name != null) {
				if(!root.getDocument().getBookmarkManager().containsName(name)) {
					leaf = root.getStory().createLeafElement(XML.Tag.w_r, root);
					if(root.getTag() == XML.Tag.wx_sect)
						addExtraAmlRunList.add(leaf);
					else
						addRunAndPara(root, leaf, IDelimiterSymbols.SPECIAL_STRING);
					setRunType(leaf, 14);
					prop = doc.getPropertiesPool().getRunProperties(leaf.getAttributes());
					int bookMarksId = doc.getBookmarkManager().addBookMark();
					BookMark bookMark = doc.getBookmarkManager().getBookMark(bookMarksId);
					setBookMarkStartOffset(bookMark, getLastElementOffset(root));
					bookMark.bookMarkAnnotProp = annotProp;
			    	bookMark.relevantStoryID = root.getStory().id;
			    	prop.setBookMarkID(bookMarksId);
			    	bookMarkMap.put(Integer.parseInt(id), Integer.valueOf(bookMarksId));
				}
			}
			close();
		} else if(type.equals("Word.Bookmark.End")) {
			if(bookMarkMap.get(Integer.parseInt(id)) != null) {
				BookMark bm = doc.getBookmarkManager().getBookMark(bookMarkMap.get(Integer.parseInt(id)).intValue());
				bm.bookMarkAnnotProp.setID(annotProp.getID());
				setBookMarkEndOffset(bm, getLastElementOffset(root));
				
				doc.addAnnotationElement(bm);
				
				bookMarkMap.remove(Integer.valueOf(Integer.parseInt(id)));
			}
			close();
		} else {
			for (; nextAndCheck$47f3fd0f(depth); ) {
				String aml_namespace = parser.getNamespace();
				String localName = parser.getName();
				
				if(type.equals("Word.Comment")) {
					int storyId;
					String namespace = parser.getNamespace();
					String localname = parser.getName();
					if(commentMap.get(Integer.parseInt(id)) != null) {
						commentStory = (CommentStory)doc.getStory(commentMap.get(Integer.parseInt(id)).intValue());
						commentStory.commentAnnotProp = annotProp;
						commentMap.remove(Integer.valueOf(Integer.parseInt(id)));
						read_story(commentStory);
						
						doc.addAnnotationElement(commentStory);
					} else {
						leaf = root.getStory().createLeafElement(XML.Tag.w_r, root);
						addRunAndPara(root, leaf, IDelimiterSymbols.SPECIAL_STRING);
						setRunType(leaf, 13);
				    	prop = doc.getPropertiesPool().getRunProperties(leaf.getAttributes());
				    	storyId = doc.newStory(XML.Tag.aml_content);
				    	prop.setStoryID(storyId);
				    	commentStory = (CommentStory)doc.getStory(storyId);
				    	commentStory.relevantStoryID = root.getStory().id;
				    	setCommentStoryStartOffset(commentStory, leaf.getEndOffset());
				    	setCommentStoryEndOffset(commentStory, commentStory.getStartOffset());
				    	commentStory.commentAnnotProp = annotProp;
				    	commentMap.put(Integer.parseInt(id), storyId);
				    	
				    	while (nextAndCheck$47f3fd0f(depth)) {
							String innerNamespace = parser.getNamespace();
							String innerName = parser.getName();
							if (XML.Tag.w_r.equals(innerNamespace, innerName)) {
								read_r(commentStory.getContentRootElement(), annotProp);
							} else if (XML.Tag.w_p.equals(innerNamespace, innerName)) {
								read_p(commentStory.getContentRootElement());
							} else if (XML.Tag.aml_annotation.equals(innerNamespace, innerName)) {
								read_aml_annotation(commentStory.getContentRootElement(), annotProp);
							} else {
								skip(null, null);
							}
				    	}
				    }
				} else {
					// 하위 엘레멘트들을 현재 root에 읽어 들인다
					while (nextAndCheck$47f3fd0f(depth)) {
						String contentNamespace = parser.getNamespace();
						String contentName = parser.getName();
						if (XML.Tag.w_r.equals(contentNamespace, contentName)) {
							read_r(root, annotProp);
						} else if (XML.Tag.w_p.equals(contentNamespace, contentName)) {
							read_p(root);
						} else if (XML.Tag.aml_annotation.equals(contentNamespace, contentName)) {
							read_aml_annotation(root, annotProp);
						} else {
							skip(null, null);
						}
					}
				}
			}
		}
	}
	
	private static int getLastElementOffset(Story.Element element) {
		int startOffset = 0;
		if(element instanceof Story.LeafElement) {
			startOffset = element.getEndOffset();
		} else {
			while(element != null) {
				if(element.getElementCount() > 0) {
					for(int i=element.getElementCount()-1;i>=0;--i) {
						Story.Element checkElem = element.getElement(i);
						if(checkElem instanceof Story.LeafElement) {
							startOffset = checkElem.getEndOffset();
							return startOffset;
						} else {
							if(checkElem.getElementCount() > 0) {
								startOffset = checkElem.getEndOffset();
								return startOffset;
							}
						}
					}
				}
				element = element.getParentElement();
			} 
		}
		
		return startOffset;
	}

	
	private boolean isResultField = false;
	/** field properties */
	private FieldProperties fieldProp;
	
	/**
	 * <p>
	 * <b>r</b> 엘레멘트를 읽는다.<br>
	 * tab 과 softbreak는 각각 하나의 run으로 구성된다 (길이 1).
	 * @param root 부모 Element
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	private void read_r(Story.Element root) throws IOException, XmlPullParserException {
		read_r(root, null);
	}
	
	private void read_r(Story.Element root, Properties parentProp) throws IOException, XmlPullParserException {
		Story.LeafElement rShape;
		Story.LeafElement leaf = root.getStory().createLeafElement(XML.Tag.w_r, root);
		PropertiesPool propPool;
		int f;
		RunProperties run;
		int depth = parser.getDepth();
		
		
		StringBuilder sb = new StringBuilder();
		for (; nextAndCheck$47f3fd0f(depth);) {
			String namespace = parser.getNamespace();
			String localName = parser.getName();
			if (XML.Tag.w_t.equals(namespace, localName)) {
				if (!parser.isEmptyElementTag()) {
					next();
					if (parser.getText() != null) {
						sb.append(parser.getText());
					}
					if (fieldProp != null) {
						if (isResultField) {
							createFieldResultRun(leaf, "result");
						} else {
							createFieldResultRun(leaf, "instruction");
						}
					} else {
						propPool = doc.getPropertiesPool();
						RunProperties props = propPool.getRunProperties(leaf.getAttributes());
						if(props == null) {
							setRunType(leaf, 0);
						} else if (props.getRunType() == -1) {
							setRunType(leaf, 0);
						}
					}
				}
				close();
				
			} else if (XML.Tag.w_instrText.equals(namespace, localName)) {
				// field instruct
				next();
				
				sb.append(parser.getText());
				
				propPool = doc.getPropertiesPool();
				if(leaf.getAttributes() == -1) {
					run = new RunProperties();
				} else {
					run = propPool.getRunProperties(leaf.getAttributes()).clone();
				}
				if(fieldProp != null) {
					FieldProperties field = new FieldProperties();
					field.setType("instruction");
					field.setVisible(false);
					run.setFieldProperties((FieldProperties)field.clone());
				}
				run.setRunType(0);
				leaf.setAttributes(propPool.addRunProperties(run));
				close();
				
			} else if (XML.Tag.w_rPr.equals(namespace, localName)) {
				leaf.setAttributes(read_rPr(true));
			} else if (XML.Tag.w_pict.equals(namespace, localName)) {
				sb.append('\u0001');
				IDrawingContainer c = getDrawingContainer(leaf.getStory());
				
				propPool = leaf.getStory().document.getPropertiesPool();
				RunProperties p;
				if (leaf.getAttributes() == -1) {
					p = new RunProperties();
				} else {
					p = RunPropertiesResolver.getRunProperties(leaf).clone();
				}
				long shapeID = read_shapelist(XML.Tag.w_pict, null, c, p);
				if (shapeID != -1) {
					p.setShape(shapeID);
					p.setRunType(2);
					leaf.setAttributes(propPool.addRunProperties(p));
				}
				close();
				
			} else if (XML.Tag.w_tab.equals(namespace, localName)) {
				rShape = root.getStory().createLeafElement(XML.Tag.w_r, root);
				if (leaf.getAttributes() != -1) {
					RunProperties p = doc.getPropertiesPool().getRunProperties(leaf.getAttributes()).clone();
					rShape.setAttributes(doc.getPropertiesPool().addRunProperties(p));
				}
				setRunType(rShape, 3);
				addRun(root, rShape, IDelimiterSymbols.TAB_STRING);
				close();
				
			} else if (XML.Tag.w_br.equals(namespace, localName)) {
				int runType = 4;
				if(isAttributeDefined(XML.Attr.w_type)) {
					String value = getAttributeValue(XML.Attr.w_type);
					if(value.equals("column")) {
						runType = 6;
					} else if(value.equals("page")) {
						runType = 8;
					}
				}
				rShape = root.getStory().createLeafElement(XML.Tag.w_r, root);
				setRunType(rShape, runType);
				addRun(root, rShape, IDelimiterSymbols.SOFTBREAK_STRING);
				close();

			} else if (XML.Tag.w_footnote.equals(namespace, localName)) {
				f = leaf.getAttributes();
				if (f != -1) {
					run = doc.getPropertiesPool().getRunProperties(leaf.getAttributes()).clone();
				} else {
					run = new RunProperties();
				}
				run.setRunType(11);
				// footnote story reading
				if (run != null) {
					run.setStoryID(read_footNote$352fb22f());
					leaf.setAttributes(doc.getPropertiesPool().addRunProperties(run));
					addRun(root, leaf, IDelimiterSymbols.SPECIAL_STRING);
					
					FtnEdnStory story = (FtnEdnStory) doc.getStory(run.getStoryID());
					setFtnEdnStoryStartOffset(story, leaf.getStartOffset());
					setFtnEdnStoryEndOffset(story, leaf.getEndOffset());
					
					leaf = root.getStory().createLeafElement(XML.Tag.w_r, root);
					leaf.setAttributes(f);
				}
				close();
				
			} else if (XML.Tag.w_footnoteRef.equals(namespace, localName)) {
				sb.append('\u0001');
				setRunType(leaf, 9);
				close();
				
			} else if (XML.Tag.w_endnote.equals(namespace, localName)) {
				f = leaf.getAttributes();
				if (f != -1) {
					run = doc.getPropertiesPool().getRunProperties(leaf.getAttributes()).clone();
				} else {
					run = new RunProperties();
				}
				run.setRunType(12);
				// endnote story reading
				if (run != null) {
					run.setStoryID(read_endNote$352fb22f());
					leaf.setAttributes(doc.getPropertiesPool().addRunProperties(run));
					addRun(root, leaf, IDelimiterSymbols.SPECIAL_STRING);
					
					FtnEdnStory story = (FtnEdnStory) doc.getStory(run.getStoryID());
					setFtnEdnStoryStartOffset(story, leaf.getStartOffset());
					setFtnEdnStoryEndOffset(story, leaf.getEndOffset());
					
					leaf = root.getStory().createLeafElement(XML.Tag.w_r, root);
					leaf.setAttributes(f);
				}
				close();

			} else if (XML.Tag.w_endnoteRef.equals(namespace, localName)) {
				sb.append('\u0001');
				setRunType(leaf, 10);
				close();
				
			} else if (XML.Tag.w_fldChar.equals(namespace, localName)) {
				read_fldChar(leaf);
				close();
				
			} else if (XML.Tag.w_separator.equals(namespace, localName)) {
				propPool = doc.getPropertiesPool();
				if(leaf.getAttributes() != -1) {
					run = propPool.getRunProperties(leaf.getAttributes());
					if (run != null) {
						RunProperties clone = run.clone();
						clone.setSeparator(true);
						leaf.setAttributes(propPool.addRunProperties(clone));
					}
				} else {
					run = new RunProperties();
					run.setSeparator(true);
					leaf.setAttributes(propPool.addRunProperties(run));
				}
				close();
				
			} else if (XML.Tag.w_continuationSeparator.equals(namespace, localName)) {
				propPool = doc.getPropertiesPool();
				if(leaf.getAttributes() != -1) {
					run = propPool.getRunProperties(leaf.getAttributes());
					if (run != null) {
						RunProperties clone = run.clone();
						clone.setContinuatioSeparator(true);
						leaf.setAttributes(propPool.addRunProperties(clone));
					}
				} else {
					run = new RunProperties();
					run.setContinuatioSeparator(true);
					leaf.setAttributes(propPool.addRunProperties(run));
				}
				close();
			} else if (XML.Tag.w_sym.equals(namespace, localName)) {
				propPool = doc.getPropertiesPool();
				String font = getAttributeValue(XML.Attr.w_font);
				String tempCvalue = getAttributeValue(XML.Attr.w_char);
				char c = (char) Integer.parseInt(tempCvalue, 16);
				sb.append(c);
				setRunType(leaf, 1);
				if(leaf.getAttributes() != -1) {
					run = propPool.getRunProperties(leaf.getAttributes());
					if (run != null) {
						RunProperties clone = run.clone();
						Symbol symbol = new Symbol(font, c);
						clone.setSymbbol(symbol);
						leaf.setAttributes(propPool.addRunProperties(clone));
					}
				} else {
					run = new RunProperties();
					Symbol symbol = new Symbol(font, c);
					run.setSymbbol(symbol);
					leaf.setAttributes(propPool.addRunProperties(run));
				}
				close();

			} else if (XML.Tag.w_ruby.equals(namespace, localName)) {
				read_ruby(root);

			} else if (XML.Tag.w_delText.equals(namespace, localName)) {
				if (!parser.isEmptyElementTag()) {
					next();
					sb.append(parser.getText());
				}
				close();
			} else if(XML.Tag.aml_annotation.equals(namespace, localName)) {
				read_aml_annotation(root, null);
			} else {
				skip(namespace, localName);
			}
		}
		if (sb.length() > 0) {
			addRun(root, leaf, sb.toString());
			
		}
		
		if(parentProp instanceof AnnotationProperties) {
			AnnotationProperties aProp = (AnnotationProperties)parentProp;
			RunProperties prop;
			
			propPool = leaf.getStory().document.getPropertiesPool();
			if (leaf.getAttributes() == -1) {
				prop = new RunProperties();
			} else {
				prop = RunPropertiesResolver.getRunProperties(leaf).clone();
			}
			prop.setAnnotationProperties(aProp);
			leaf.setAttributes(propPool.addRunProperties(prop));
		}

		if(leaf.getAttributes() != -1 
				&& leaf.getPropertiesPool().getRunProperties(leaf.getAttributes()).getAnnotationProperties() != null) {
			doc.addAnnotationElement(leaf, false);
		}
	}

}
