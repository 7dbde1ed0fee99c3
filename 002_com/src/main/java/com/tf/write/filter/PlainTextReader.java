package com.tf.write.filter;

import com.tf.common.util.ContentFormatDetector;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.io.CachedZipFile;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.memory.WriteMemoryManager;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.event.IFastDocumentLoadListener;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.properties.SectionProperties;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 플레인 텍스트 읽어오기
 *
 */
public class PlainTextReader implements IFastLoadingImporter, IWriteImporter,  IWriteTextImporter {
	
	private String textEncoding;

	private int pPrIndex = -1;	// 기본 문단 스타일이 설정되었는지를 체크
	
	private final int LINE_SPACING_100 = 240; 

	private int rPrIndex = -1;	// 기본 텍스트 스타일이 설정되었는지를 체크
	
	// fast loading
    private IFastDocumentLoadListener mFastDocumentLoadListener;
    
    // paragraph break 공유하도록 하자. 
    private int pBreakIndex = -1;
    
	private DocumentSession documentSession;

	public PlainTextReader(DocumentSession documentSession) {
		this.documentSession = documentSession;
	}

	/**
	 * text 를 읽을 때 사용될 encoding format 정보.
	 * default : java default encoding 로 읽는다.
	 * 
	 * @param charsetName
	 */
	public final void setTextEncoding(String charsetName) {
		this.textEncoding = charsetName;
	}
	
	/**
	 * 직접 컨버전이 가능하냐?
	 */
	public final boolean isDirectConversion() {
		return true;
	}
	
	/**
	 * detector 의 원본 바이너리로부터 읽기
	 */
    public final void readContent(ContentFormatDetector detecor, Document doc, IDocPassword pw) throws ImportException {
	    RoBinary roBinary = detecor.getSourceBinary();
	    InputStream in = roBinary.createInputStream();
	    
	    read(in, doc);

		try {in.close();} catch (IOException e) {}
		
    }

    /**
     * InputStream 으로부터 읽기
     * 
     * @param in
     */
	public final void readContent(InputStream in, Document doc, IDocPassword pw) throws ImportException {
		read(in, doc);
	}
	
	private void read(InputStream in, Document doc) throws ImportException {
		doc.setPlainText(true);
		
		PropertiesPool pool = doc.getPropertiesPool();
		
		Story story = doc.getStory(doc.newStory(XML.Tag.w_body));
		story.prepareContentRootElement();

		Story.Element para = null;
		Story.Element root = story.getContentRootElement();
		if (root.getAttributes() == -1) {
	        SectionProperties sp = new SectionProperties();
	        root.setAttributes(root.getPropertiesPool().addSectionProperties(sp));
		}

		final int BUF_SIZE = 40960; // 40K Buffer
		char[] ca = new char[BUF_SIZE];
		boolean crFound = false;
		int count = 0;
		int begin = 0;
		int index = 0;
		
		Reader r = null;
		try {
			if (textEncoding == null) {
				textEncoding = Charset.defaultCharset().name();
			}
			r = new BufferedReader(new InputStreamReader(in, textEncoding), BUF_SIZE);

			while(true) {
				count = r.read(ca, begin, ca.length);
				if(count == -1) break;
				
				begin = 0;
				index = 0;
				
				while(index < count) {
					switch(ca[index]) {
					case '\r':
						// handle 2 \r
						if (crFound) {
							endParagraph(para, root);
							endParagraph(null, root);
							
							para = null;
							crFound = false;
						} else {
							crFound = true;
							para = flush(begin, index, ca, para, root);
						}
						begin = index + 1;
						break;

					case '\n':
						if (crFound) {
							para = flush(begin, index -1, ca, para, root);
						} else {
							para = flush(begin, index, ca, para, root);
						}
						
						endParagraph(para, root);
						para = null;
						crFound = false;
						begin = index + 1;
						break;
	
					case '\t':// 9
					case '\u000B':// 11
					case '\u000C':// 12
					case '\u000E':// 14
						if (crFound) {
							endParagraph(para, root);
							para = null;
							crFound = false;
						}
						para = flush(begin, index, ca, para, root);
	
						if(para == null) {
							para = root.getStory().createBranchElement(XML.Tag.w_p, root);
							root.add(para);
						}
						
						Story.LeafElement le = para.getStory().createLeafElement(XML.Tag.w_r, para);
						if(ca[index] == '\t') {
							addRun(para, le, "\t");
							
							// apply property
	                        RunProperties rp = new RunProperties();
	                        rp.setRunType(3);
	                        le.setAttributes(pool.addRunProperties(rp));
					    }
						
						begin = index + 1; // reset & skip parsing character
						break;
						
					default:
						if(crFound) {
							endParagraph(para, root);
							crFound = false;
							begin = index;
							para = null;
						}
						break;
					}
					index++;
				}

				// flush remain character 
				para = flush(begin, count, ca, para, root);
				begin = index = count = 0;
			}

			// 마지막 문단이 아직 종료되지 않았으면 종료시킨다.
			if (crFound) {
				endParagraph(para, root);
			} 
			else if(root.getElementCount() == 0) {
				endParagraph(null, root);
			} 
			else if (para != null && para.getElementCount() > 0) {
				Story.Element leaf  = para.getElement(para.getElementCount() -1);
				if(!RunPropertiesResolver.isParagraphBreak(leaf)) {
					endParagraph(para, root);
				}
			}
            
		} catch(UnsupportedEncodingException e) {
			throw new ImportException(1);
		}
		catch (IOException e) {
		    throw new ImportException(1);
		} finally {
			if (r != null) {				
				try { 
					r.close();
				} catch (IOException e) {
					//The error is not important
					e.printStackTrace();
				}
			}
			
			if(WriteMemoryManager.getInstance().isEnoughMemory()) {
	            updateElementPosition(story);
	        }
			
			if(mFastDocumentLoadListener != null) {
			    mFastDocumentLoadListener.end();
			}
		}
	}

    /**
     * 모든 Leaf Element의 startOffset, endOffset을 맞춰줌
     * 
     * @param story
     */
    private static void updateElementPosition(Story story) {
    	try {
        	FastElementNextIterator tnIter = new FastElementNextIterator(story.rootElement);
        	
        	Story.Element elem;
        	
        	while((elem = tnIter.next()) != null) {
        	    if(elem instanceof Story.LeafElement) {
        	        ((Story.LeafElement) elem).updatePosition();
        	        
        	    } else if(!WriteMemoryManager.getInstance().isEnoughMemory()) {
        	        throw new OutOfMemoryError("Out of memory on updateElementPostion - PlainTextReader");
        	    }
        	}
    	}
    	catch(OutOfMemoryError outOfMemoryError) {
    		throw outOfMemoryError;
    	}
	}

	/**
	 * text 의 begin 부터 index 까지의 문자열을 para에 추가 한다.
	 */
	private Story.Element flush(int begin, int index, char[] text, Story.Element para, Story.Element root) {
		if (index > begin) {
			Story story = root.getStory();

			if (para == null) {
				para = story.createBranchElement(XML.Tag.w_p, root);
				if(pPrIndex == -1) {
		            // set default style to paragraph
		            ParagraphProperties pp = new ParagraphProperties();		
		            pp.setSpacingLine(360);
		            pp.setLineRule(0);
		            pp.setStyle(para.getDocument().getPropertiesPool().defaultParagraph);
		            pPrIndex = para.getPropertiesPool().addParagraphProperties(pp);
                }
				para.setAttributes(pPrIndex);
				root.add(para);
			}

			Story.LeafElement newLeaf = story.createLeafElement(XML.Tag.w_r, para);
			addRun(para, newLeaf, new String(text, begin, index - begin));
		}
		return para;
	}

	// End of paragraph
	private void endParagraph(Story.Element para, Story.Element root) {
		if (para == null) {
			para = root.getStory().createBranchElement(XML.Tag.w_p, root);
			root.add(para);
		}
		
		// add to leaf dummy content
		
		Story story = para.getStory();
		Story.LeafElement le = story.createLeafElement(XML.Tag.w_r, para);
		
		if(pBreakIndex == -1) {
		    // apply property
            RunProperties rp = new RunProperties();
            rp.setRunType(5);
            rp.setStyle(le.getDocument().getPropertiesPool().defaultCharacter);
            pBreakIndex = le.getPropertiesPool().addRunProperties(rp);
	    }
		le.setAttributes(pBreakIndex);
		addRun(para, le, IDelimiterSymbols.NEW_LINE_STRING);
		
		 if(mFastDocumentLoadListener != null) {
	            mFastDocumentLoadListener.loadedElement(para);
	     }
	}

	/**
	 * Story 맨 끝에 문자열을 추가하고 이 문자열에 대한 Leaf Element의 Attribute를 설정한다.
	 */
	private void addRun(Story.Element para, Story.LeafElement leaf, String str) {
		try {
		    Story story = para.getStory();
			int begin = story.getLength();
			story.addString(str);
			int end = begin + str.length();

			leaf.setStartOffset(begin);
			leaf.setEndOffset(end);

			// set default property
            if (leaf.getAttributes() == -1) {
				if(rPrIndex == -1) {
					RunProperties runProperties = new RunProperties();
					runProperties.setRunType(0);
					runProperties.setSize(12 * 2); // 12pt 
					runProperties.setStyle(leaf.getDocument().getPropertiesPool().defaultCharacter);
					rPrIndex = leaf.getPropertiesPool().addRunProperties(runProperties);
                }
				leaf.setAttributes(rPrIndex);
			}
			para.add(leaf);
			
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	/* ************************************************************************
	 * implemented abstract
	 ***************************************************************************/
	
	public final InputStream getXmlSource() throws IOException, InvalidFormatException { return null; }

	public final IDrawingGroupContainer getDrawingGroupContainer() {	return null; }

	public final void setPasteMode(boolean pasteMode) {}

	public final com.tf.write.filter.UCS getUCS() { return null; }
	
	/**
	 * IFastLoadingListener를 추가한다.
	 * 이 함수가 호출되면 PlainTextReader는 fast loading mode로 동작하여
	 * IFastLoadingListener에 필요한 정보를 notify해준다.
	 * @param listener 
	 */
	public final void addIFastLoadingListener(IFastDocumentLoadListener listener) {
	    mFastDocumentLoadListener = listener;
	}
	
	/**
     * Plain text Importer의 경우에는 아무런 Zip파일 변환을 거치지 않으므로 null.
     */
    public final CachedZipFile getZipFile() {
        return null;
    }
    
	// Helper class for element tree scanning
    private final static class FastElementNextIterator {
        
        // Elements that hold children we are examining
        private ArrayItem[] elementArray = null;
        // the amount of items in elementArray
        private int elementArraySize = 0;
        // the max amount of items in elementArray
        private int elementArrayMaxSize = 4;
        // Root of the tree, returned first
        private Story.Element root = null;
        
        /**
         * Constructs an FastElementNextIterator which will iterate over
         * all the children of root, and their children, etc.
         */
        FastElementNextIterator(Story.Element root) {
            this.root = root;
        }
        
        /**
         * Returns the next element in the tree
         *
         * @return the next element in the tree, null if done
         */
        Story.Element next() {
            Story.Element retVal = null;
            
            if (elementArray != null) {
                // I've been initied before
                while (true) {
                    // if there isn't anything on the stack, nothing left to do
                    if (elementArraySize == 0) {
                        return retVal;
                    }
                    
                    // is the current item at the last child?
                    ArrayItem currentItem = elementArray[elementArraySize - 1];
                    Story.Element currentElement = currentItem.item;
                    if (currentItem.childIndex + 1 < currentElement.getElementCount()) {
                        retVal = currentElement.getElement(currentItem.childIndex + 1);
                        // if this is a node with children, put it in the stack, unless it's
                        // already in the stack
                        if (!retVal.isLeaf()) {
                            if (elementArraySize < elementArrayMaxSize) {
                                elementArray[elementArraySize] = new ArrayItem(retVal);
                                elementArraySize++;
                            }
                            else {
                                // double the size of the array
                                elementArrayMaxSize *= 2;
                                ArrayItem[] newArray = new ArrayItem[elementArrayMaxSize];
                                System.arraycopy(elementArray, 0, newArray, 0, elementArraySize);
                                elementArray = newArray;
                                elementArray[elementArraySize] = new ArrayItem(retVal);
                                elementArraySize++;
                            }
                        }
                        else {
                            // increment the current child
                            currentItem.childIndex++;
                        }
                        break;
                    }
                    else {
                        // done with that node, go up the line
                        elementArraySize--;
                        if (elementArraySize > 0) {
                            elementArray[elementArraySize - 1].childIndex++;
                        }
                        else {
                            break;
                        }
                    }
                }
            }
            else {
                // first time here
                if (root != null) {
                    elementArray = new ArrayItem[elementArrayMaxSize];
                    if (root.getElementCount() != 0) {
                        elementArray[elementArraySize] = new ArrayItem(root);
                        elementArraySize++;
                    }
                    retVal = root;
                }
            }
            
            return retVal;
        }
        
        private final class ArrayItem implements Cloneable {
            Story.Element item = null;

            int childIndex = -1;
            
            ArrayItem(Story.Element item) {
            	this.item = item;
            }	
            
            protected final Object clone() throws CloneNotSupportedException {
				return super.clone();
			}
        }
    }
}
