package com.tf.write.model.util;

import com.tf.base.TFLog;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.memory.WriteMemoryManager;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.CommentStory;
import com.tf.write.model.Document;
import com.tf.write.model.FtnEdnStory;
import com.tf.write.model.HdrFtrStory;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.StoryType;
import com.tf.write.model.TextboxStory;
import com.tf.write.model.XML;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.struct.Paper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public final class ModelUtils {

	/**
	 * 
	 *   An element iterator class which finds and returns the specified tag type elements,
	 *   starting at the beginning of the specified <code>story</code> and continuing
	 *   through the other stories of the document.
	 *       
	 */
	public final static class ElementIterator implements Iterator {
		
		/* ******* member fields ******* */
		
		private Document doc;
		// The story which elements will be iterated.
		private Story currentStory;
		
		// offset which elements will be iterated.
		private int currentOffset;
		
		// XML Tag type to iterate.
		private XML.Tag tag;
		
		private boolean loopWholeDocument;
		
		
		/* ******* member methods ******* */
		
		private ElementIterator(Document doc, Story story, int pos, XML.Tag tag) {
			// The pos argument is not used, so iteration always starts at offset 0.
			// loopWholeDocument is always true, so iteration continues past the starting story.
			this.doc = doc;
			this.currentStory = story;
			this.currentOffset = 0;
			this.tag = tag;
			this.loopWholeDocument = true;
		}
		
		/**
		 *  Iterator emumeration constructor
		 */
		public ElementIterator(Document doc, XML.Tag tag) {
			this(doc,doc.getStory(doc.getMainStory()), 0, tag);
		}
		
		/**
		 * 	Return true if this enumeration contains another element
		 */
		public final boolean hasNext() {
			
			// The element matching the tag at the current offset is looked up without advancing.
			// The iterator position only moves in next().
			Story.Element element = currentStory.getMatchNameElement(currentOffset, tag, false);
			
			boolean hasMoreElem = false;
			if (element != null) {
				int elemEnt = element.getEndOffset();
				
				// check for the tag character.
				Story.Element tagElement = currentOffset != 0 ? currentStory.getMatchNameElement(elemEnt, tag, false) : element;
				// 	curOffset == elemEnd means tag is empty.
				hasMoreElem = (currentOffset != elemEnt && tagElement != null);
			}
			// When the current story is exhausted, later stories are only searched here.
			// currentStory is left unchanged, so next() repeats the same walk.
			if (!hasMoreElem && loopWholeDocument) {
				// in case of current story doesn't have tag, 
				// look up search the next story till finds the tag element. 
				Story story = getNextStory(currentStory);
				while (story != null) {
					element = story.getMatchNameElement(0, tag, false);
					if (element != null) {
						hasMoreElem = true;
						break;
					}
					story = getNextStory(story);
				}
			}
			
			return hasMoreElem;
		}

		/**
		 * 	return null when there is no more elements.
		 */
		public final Object next() {
			
			Story.Element nextElement = null; 
			
			// An offset at or past the story length means this story is exhausted, and the search
			// moves on to the following stories.
			if(currentOffset < currentStory.getLength()) {
				nextElement = currentStory.getMatchNameElement(currentOffset, tag, false);
				
				if(nextElement != null) {
					// Resuming at the element's end offset keeps the same element from being
					// returned twice.
					currentOffset = nextElement.getEndOffset();
					return nextElement;
				}
			}
			
			if( loopWholeDocument ) {
				Story story = getNextStory(currentStory);
				while (story != null) {
					nextElement = story.getMatchNameElement(0, tag, false);
					if (nextElement != null) {
						currentStory = story;
						currentOffset = nextElement.getEndOffset();
						return nextElement;
					}
					story = getNextStory(story);
				}
			}
			
			return null;
		}

		/**
		 * not used.
		 */
		public final void remove() {
			throw new IllegalStateException("do not call");
		}
		
		/**
		 *  Return the story following the specified <code>story</code>, or null if there is none.
		 */
		private Story getNextStory(Story story) {
			// The story order is main story, then text boxes, footnotes/endnotes, headers/footers
			// and comments. Within each group the order is that of the map's key set. The list is
			// rebuilt on every call, so stories added during iteration are seen.
			ArrayList ids = new ArrayList();
			ids.add(story.document.getMainStory());
			
			Vector<Integer> keyVector = new Vector(doc.getTextBoxStories().keySet());
			for (Integer key : keyVector) {
				ids.add(key);
			}
			
			keyVector = new Vector(doc.getFntEntStories().keySet());
			for (Integer key : keyVector) {
				ids.add(key);
			}

			keyVector = new Vector(doc.getHdrFtrStories().keySet());
			for (Integer key : keyVector) {
			    ids.add(key);
			}
			
			keyVector = new Vector(doc.getCommentStories().keySet());
			for (Integer key : keyVector) {
			    ids.add(key);
			}

		    int index = -1;
		    for (int i = 0; i < ids.size(); i++) {
		    	if (((Integer)ids.get(i)).intValue() == story.id) {
		    	    index = i;
		    	    break;
		    	}
		    }
		    
		    // A story whose id is not in the list, or the last story in the list, has no
		    // successor.
		    if(index != -1 && ids.size() - 1 != index) {
		    	return story.document.getStory(((Integer)ids.get(index + 1)).intValue());
		    }
		    
			return null;
		}
	} //	ElementIterator
	
	/**
	 *		Map accented Latin letters to their plain upper case letter when <code>toUpper</code> is set.
	 */
	 public static char toUpperCase(char ch, boolean toUpper) {
	 	if(toUpper) {
	 		switch(ch) {
	 			// A
	 			case 0xe0:
	 			case 0xe1:
	 			case 0xe2:
	 			case 0x101:
	 			case 0x103:
	 			case 0x105:
	 				return 'A';
	 			// C
	 			case 0x107:
	 			case 0x109:
	 			case 0x10b:
	 			case 0x10d:
	 				return 'C';
	 			 // D
	 			case 0x10f:
 				case 0x111:
	 				return 'D';
	 			// E
	 			case 0xe8:
	 			case 0xe9:
	 			case 0xea:
	 			case 0x113:
	 			case 0x115:
	 			case 0x117:
	 			case 0x119:
	 			case 0x11b:
	 				return 'E';
	 			// G	
	 			case 0x11d:
	 			case 0x11f:
	 			case 0x121:
	 			case 0x123:
	 				return 'G';
	 			// H	
	 			case 0x125:
	 			case 0x127:
	 				return 'H';
	 			// I	
	 			case 0xec:
	 			case 0xed:
        		case 0xee:
 				case 0x129:
 				case 0x12b:
 				case 0x12d:
 				case 0x12f:
 					return 'I';
	 			// J	
	 			case 0x135:
	 				return 'J';
	 			// K	
	 			case 0x137:
	 				return 'K';
	 			// L	
	 			case 0x13a:
	 			case 0x13c:
	 			case 0x13e:
	 			case 0x140:
	 			case 0x142:
	 				return 'L';
	 			// N	
	 			case 0x144:
	 			case 0x146:
	 			case 0x148:
	 			case 0x149:
	 			case 0x14b:
	 				return 'N';
	 			// O	
	 			case 0xf2:
	 			case 0xf3:
	 			case 0xf4:
	 			case 0x14d:
	 			case 0x14f:
	 			case 0x151:
	 				return 'O';
	 			// R	
	 			case 0x155:
	 			case 0x157:
	 			case 0x159:
	 				return 'R';
	 			// S	
	 			case 0x15b:
	 			case 0x15d:
	 			case 0x15f:
	 			case 0x161:
	 				return 'S';
	 			// T	
	 			case 0x163:
	 			case 0x165:
	 			case 0x167:
	 				return 'T';
	 			// U	
	 			case 0xf9:
	 			case 0xfa:
	 			case 0xfb:
	 			case 0x169:
	 			case 0x16b:
	 			case 0x16d:
	 			case 0x16f:
	 			case 0x171:
	 			case 0x173:
	 				return 'U';
	 			// W	
	 			case 0x175:
	 				return 'W';
	 			// Y	
	 			case 0x177:
	 				return 'Y';
	 			// Z	
	 			case 0x17a:
	 			case 0x17c:
	 			case 0x17e:
	 				return 'Z';
	 		}
	 	}
	 	
	 	// Characters not listed, and every character when toUpper is false, go through
	 	// Character.toUpperCase.
	 	return Character.toUpperCase(ch);
	 }
	 
	 /**
	  *  Return if the specified <code>elem</code> is break run.
	  */
	 public static final boolean isBreakRun(Story.Element elem) {
		 
		 Properties prop = elem.getPropertiesPool().getRunProperties(elem.getAttributes());
		 
		 // A run with no run properties is not a break run.
		 return (prop != null) ? isBreakRun(((RunProperties)prop).getRunType()) : false;
	 }
	 
	 /**
	  *  Return if the specified <code>runtype</code> is break run.
	  */
	 public static final boolean isBreakRun(int runtype) {
		 
		 // Run types 4 to 8 count as breaks. createDefaultStructForStory marks its newline run
		 // with type 5.
		 switch (runtype) {
			 case 4:
			 case 5:
			 case 6:
			 case 7:
			 case 8:
				 return true;
		 }
		 
		 return false;
	 }
	 
	 /**
	  * Get the StoryType which the specified story belongs to
	  *  
	  *   @param	story the Story to get StoryType.
	  */
	 public static StoryType getStoryType(Story story) {
		StoryType storyType = null;

		if (story instanceof HdrFtrStory) {
			int hfStoryType = ((HdrFtrStory) story).type;

			// header type
			if (story.getContentRootElement().getTag() == XML.Tag.w_hdr) {
    			// Type 1 maps to primary, 4 to first page and 2 to even page. Any other value also
    			// falls back to the even-page type.
    			switch (hfStoryType) {
    			case 1:
    				storyType = StoryType.PrimaryHeaderStory;
    				break;

    			case 4:
    				storyType = StoryType.FirstPageHeaderStory;
    				break;

    			case 2:
    				storyType = StoryType.EvenPageHeaderStory;
    				break;

    			default:
    				storyType = StoryType.EvenPageHeaderStory;
    			}
			} else {
    			switch (hfStoryType) {
    			case 1:
    				storyType = StoryType.PrimaryFooterStory;
    				break;

    			case 4:
    				storyType = StoryType.FirstPageFooterStory;
    				break;

    			case 2:
    				storyType = StoryType.EvenPageFooterStory;
    				break;

    			default:
    				storyType = StoryType.EvenPageFooterStory;
    			}
			}

		} else if (story instanceof CommentStory) {
			storyType = StoryType.CommentStory;

		} else if (story.getContentRootElement().getTag() == XML.Tag.w_txbxContent) {
			storyType = StoryType.TextFrameStory;

		} else if (story.getContentRootElement().getTag() == XML.Tag.w_footnote) {
			storyType = StoryType.FootnoteStory;
			
		} else if (story.getContentRootElement().getTag() == XML.Tag.w_endnote) {
			storyType = StoryType.EndnoteStory;

		} else {
			storyType = StoryType.MainTextStory;
		}

		return storyType;
	}
	 
	/**
	 * Return true when the specified element has annotation properties or
	 * its parent element has it.
	 * 
	 * @param element
	 * @return true when the specified element has annotation properties or its parent element has it.
	 */
	public static boolean isAnnotationIncludeParent(Story.Element element) {
		// The parent and original properties are collected, but the result depends only on whether
		// prop is non-null.
		Vector propVec = new Vector();
		AnnotationProperties prop = getAnnotationProperties(element);
		if (prop != null) {
			propVec.add(prop);
			if (prop.getParentProp() != null) {
				propVec.add(prop.getParentProp());
			}
			if (prop.getOriginal() != null) {
				propVec.add(prop.getOriginal());
			}
		}
		Properties[] propArray = (Properties[]) propVec
				.toArray(new Properties[0]);
		boolean retVal = (propArray.length > 0);
		// When the element has no annotation, its ancestors are checked in turn up to the root.
		if (!retVal) {
			Story.Element parent = element.getParentElement();
			retVal = parent != null ? isAnnotationIncludeParent(parent) : false;
		}
		return retVal;
	}

	/**
	 * Return the AnnotationProperties when the specified element
	 * has the AnnotationProperties or return null.
	 * 
	 * @param element
	 * @return the AnnotationProperties when the specified element has the AnnotationProperties or return null.
	 */
	public static AnnotationProperties getAnnotationProperties(Story.Element element) {
		// Only runs, paragraphs, sections, tables, rows and cells can carry annotations. For any
		// other tag, null is returned.
		if (element.getTag() == XML.Tag.w_r) {
			RunProperties prop = element.getPropertiesPool()
					.getRunProperties(element.getAttributes());
			if (prop != null) {
				return prop.getAnnotationProperties();
			}
		} else if (element.getTag() == XML.Tag.w_p) {
			ParagraphProperties prop = element
					.getPropertiesPool().getParagraphProperties(
							element.getAttributes());
			if (prop != null) {
				return prop.getAnnotationProperties();
			}
		} else if (element.getTag() == XML.Tag.wx_sect) {
			SectionProperties prop = element
					.getPropertiesPool().getSectionProperties(
							element.getAttributes());
			if (prop != null) {
				return prop.getAnnotationProperties();
			}
		} else if (element.getTag() == XML.Tag.w_tbl) {
			TableProperties prop = element
					.getPropertiesPool().getTableProperties(
							element.getAttributes());
			if (prop != null) {
				return prop.getAnnotationProperties();
			}
		} else if (element.getTag() == XML.Tag.w_tr) {
			TableRowProperties prop = element
					.getPropertiesPool().getTableRowProperties(
							element.getAttributes());
			if (prop != null) {
				return prop.getAnnotationProperties();
			}
		} else if (element.getTag() == XML.Tag.w_tc) {
			TableCellProperties prop = element
					.getPropertiesPool().getTableCellProperties(
							element.getAttributes());
			if (prop != null) {
				return prop.getAnnotationProperties();
			}
		}
		return null;
	}

	public static Paper getPaper(SectionProperties props) {
		int pgSzWidth = props.getWidth();
		int pgSzHeight = props.getHeight();
		int pgSzOrientatation = props.getOrient();

		int pgMarginLeft = props.getPgMarginLeft();
		int pgMarginTop = props.getPgMarginTop();
		int pgMarginRight = props.getPgMarginRight();
		int pgMarginBottom = props.getPgMarginBottom();
		int pgMarginHeader = props.getPgMarginHeader();
		int pgMarginFooter = props.getPgMarginFooter();
		int pgMarginGutter = props.getPgMarginGutter();

		// Paper takes the margins in the order top, left, bottom, right, not the order in which
		// they are read above.
		return new Paper(pgSzWidth, pgSzHeight, pgSzOrientatation, pgMarginTop,
				pgMarginLeft, pgMarginBottom, pgMarginRight, pgMarginHeader,
				pgMarginFooter, pgMarginGutter);
	}
	
	/**
	 *  Append the default structure elements to the specified <code>story</code>.
	 */
	public static void createDefaultStructForStory(Story story) {
		try {
			Story.BranchElement para = story.createBranchElement(XML.Tag.w_p, story.getContentRootElement());
			// A default paragraph style of -1 means it has no paragraph properties, so the
			// paragraph keeps its own attributes.
			int defPara = story.document.getPropertiesPool().getDefaultParagraphStyle().getParagraphProperties();

			if(defPara != -1) {
				para.setAttributes(defPara);
			}

			Story.LeafElement tmpRun = story.createLeafElement(XML.Tag.w_r, para);
			// The story gets a single newline character at offset 0. The run covers exactly that
			// one character, offsets 0 to 1.
			story.addString(IDelimiterSymbols.NEW_LINE_STRING );
			tmpRun.setStartOffset(0);
			tmpRun.setEndOffset(1);
			tmpRun.updatePosition();

			// mark the run as a break run (type 5).
			RunProperties prop = new RunProperties();
			prop.setRunType(5);
			int runProp = tmpRun.getPropertiesPool().addRunProperties(prop);
			tmpRun.setAttributes(runProp);

			para.add(tmpRun);
			// The run is attached to the paragraph before the paragraph is attached to the story
			// root.
			story.getContentRootElement().add(para);

		} catch (BadLocationException e) {
			TFLog.debug(TFLog.Category.WRITE, "createDefaultStructForStory error", e);
		}
	}
	
	/**
	 * Return true if the Track changed state.
	 * 
	 * @param document			Document instance
	 * @return	if Track changes state is true, return true . Otherwise return false. 
	 */
	public static boolean isTrackChangeState(Document document) {
		return document.getPropertiesPool().docPr.getTrackRevisions();
	}
	
	/**
	 * Copy the Properties that are defined and aren't same between two Properties.
	 * can be copied RunProperties, ParagraphProperties, SectionProperties, TableProperties, TableCellProperties,
	 * TableRowProperties, ListProperties. Returns null for other types.
	 */
	public static Properties getAttrsAddedToFinal(Properties original, Properties newProperties) {
		Properties retVal = null;
		
		if (original instanceof RunProperties) {
			retVal = new RunProperties();
		} else if (original instanceof ParagraphProperties) {
			retVal = new ParagraphProperties();
		}  else if (original instanceof SectionProperties) {
			retVal = new SectionProperties();
		} else if (original instanceof TableProperties) {
			retVal = new TableProperties();
		} else if (original instanceof TableCellProperties) {
			retVal = new TableCellProperties();
		} else if (original instanceof TableRowProperties) {
			retVal = new TableRowProperties();
		} else if (original instanceof ListProperties) {
			retVal = new ListProperties();
		}
		
		// The first pass copies values that are defined only in the original and are not false or
		// zero. The second pass copies the original value where both sides define the key but the
		// values differ. For an int key, original 3 with newProperties undefined copies 3.
		// Original 3 with newProperties 5 also copies 3, and original 3 with newProperties 3
		// copies nothing.
		if (retVal != null) {
			// copy boolean prop.
			int keySize = original.getBooleanKeySize();
			
			// Each property kind has its own key range marked by a high bit: booleans carry
			// 0x20000000, ints none, longs 0x80000000 and objects 0x40000000. Masking that bit off
			// gives the index that is compared with the key size, so with a boolean key size of 3
			// the keys 0x20000000 to 0x20000002 are visited.
			for (int key = 0x20000000; (key & ~0x20000000) < keySize; key++) {
				if (original.isDefinedBoolean(key)) {
					boolean newExpValue = original.getBoolean(key);
					if (!newProperties.isDefinedBoolean(key) && newExpValue) {
						retVal.put(key, newExpValue);
					}
				}
			}
			
			// copy int prop.
			keySize = original.getIntKeySize();
			
			for (int key = 0; key < keySize; key++) {
				if (original.isDefinedInt(key)) {
					int newExpValue = original.getInt(key);
					if (!newProperties.isDefinedInt(key) && newExpValue != 0) {
						retVal.put(key, newExpValue);
					}
				}
			}

			// copy long prop.
			keySize = original.getLongKeySize();
			
			// The long keys have the sign bit set, so the key starts as a negative int. The mask
			// restores the index, so the loop still ends after getLongKeySize() steps.
			for (int key = 0x80000000; (key & ~0x80000000) < keySize; key++) {
				if (original.isDefinedLong(key)) {
					long newExpValue = original.getLong(key);
					if (!newProperties.isDefined(key) && newExpValue != 0) {
						retVal.put(key, newExpValue);
					}
				}
			}

			// copy object prop.
			keySize = original.getObjectKeySize();

			for (int key = 0x40000000; (key & ~0x40000000) < keySize; key++) {
				if (original.isDefinedObject(key) && !ignoreAttributeInFormattingReviewing(original, key)) {

					Object newExpValue = original.getObject(key);
					Object newProp = null;
					
					// For table properties the first object key is compared with itself, so
					// compareProp returns true for any non-null value and that entry is not copied
					// in this pass.
					if(retVal instanceof TableProperties && key == 0x40000000) {
						newProp = newExpValue;
					}
					
					// For other keys newProp is null here, so compareProp returns false and any
					// object defined only in the original is copied.
					if (!newProperties.isDefinedObject(key) && !compareProp(retVal, key, newExpValue, newProp)) {
						retVal.put(key, newExpValue);
						
					}
				}
			}
			
			// copy the original values which differ from the new properties.
			// copy boolean prop.
			keySize = newProperties.getBooleanKeySize();
			
			for (int key = 0x20000000; (key & ~0x20000000) < keySize; key++) {
				if (newProperties.isDefinedBoolean(key)) {
					boolean originalVal = original.getBoolean(key);
					boolean newVal = newProperties.getBoolean(key);
					if ((original.isDefinedBoolean(key) && originalVal != newVal)) {
						retVal.put(key, originalVal);
					}
				}
			}
			
			// copy int prop
			keySize = newProperties.getIntKeySize();

			for (int key = 0; key < keySize; key++) {
				if (newProperties.isDefinedInt(key)) {
					int originalVal = original.getInt(key);
					int newVal = newProperties.getInt(key);

					if ((original.isDefinedInt(key) && originalVal != newVal)) {
						retVal.put(key, originalVal);
					}
				}
			}

			// copy long prop
			keySize = newProperties.getLongKeySize();

			for (int key = 0x80000000; (key & ~0x80000000) < keySize; key++) {
				if (newProperties.isDefinedLong(key)) {
					long originalVal = original.getLong(key);
					long newVal = newProperties.getLong(key);
					if ((original.isDefinedLong(key) && originalVal != newVal)) {
						retVal.put(key, originalVal);
					}
				}
			}

			// copy object prop
			keySize = newProperties.getObjectKeySize();

			for (int key = 0x40000000; (key & ~0x40000000) < keySize; key++) {
				// Keys are skipped when the original does not define them, so an object defined
				// only in newProperties is never copied.
				if (original.isDefinedObject(key)
						&& !ignoreAttributeInFormattingReviewing(newProperties, key)) {
					Object originalVal = original.getObject(key);
					Object newVal = newProperties.getObject(key);
					if ((original.isDefinedObject(key) && !compareProp(retVal, key, originalVal, newVal))) {
						retVal.put(key, originalVal);
					}
				}
			}
		}

		return retVal;
	
	}
	
	/**
	 * Return true for the object keys of AnnotationProperties which are skipped when comparing formatting.
	 */
	private static boolean ignoreAttributeInFormattingReviewing(
			Properties properties, int prop) {
		if (properties instanceof AnnotationProperties) {
			if (prop == 0x40000002 || prop == 0x40000000
					|| prop == 0x40000001
					|| prop == 0x40000005
					|| prop == 0x40000007) {
				return true;
			}
		}
		return false;
	}
		
	/**
	 * Return true when both values are non-null and equal.
	 * For the list properties of a paragraph, the values are compared as ListProperties.
	 */
	private static boolean compareProp(Properties prop, int key, Object exp,
			Object newProp) {
		// A null on either side counts as "not equal", which lets the caller copy the value.
		if (exp == null || newProp == null) {
			return false;
		}
		// For paragraph properties, key 0x40000001 holds ListProperties, so both values must be of
		// that type or the cast fails.
		if (prop instanceof ParagraphProperties
				&& key == 0x40000001) {
			ListProperties expListProp = (ListProperties) exp;
			ListProperties newListProp = (ListProperties) newProp;

			if (expListProp != null && newListProp != null
					&& expListProp.equals(newListProp)) {
				return true;
			}

			if (expListProp.equals(newListProp)) {
				return true;
			}
		} else if ((exp).equals(newProp)) {
			return true;
		}
		return false;
	}
	
	/**
	 *  Create the default header / footer objects for the specified section.
	 *  For each header / footer whose ID is not set, create a default header / footer object
	 *  and set its ID.
	 *  
	 *  @param	sectionElement	the section element which this method create header / footer for.
	 */
	public static void createDefaultHeaderFooter(Story.Element sectionElement) {
		Document document = sectionElement.getDocument();
		SectionProperties sectionProperty = document.getPropertiesPool()
				.getSectionProperties(sectionElement.getAttributes());
		// A section without properties gets default ones and all six headers and footers, types 1,
		// 2 and 4 for both tags. Otherwise only the slots with ID -1 are filled.
		if (sectionProperty == null) {
			sectionElement.setAttributes(document.getPropertiesPool().addSectionProperties(new SectionProperties()));
			createDefaultHdrFtr(XML.Tag.w_hdr, 1,
					sectionElement, document);
			createDefaultHdrFtr(XML.Tag.w_hdr, 2,
					sectionElement, document);
			createDefaultHdrFtr(XML.Tag.w_hdr, 4,
					sectionElement, document);
			createDefaultHdrFtr(XML.Tag.w_ftr, 1,
					sectionElement, document);
			createDefaultHdrFtr(XML.Tag.w_ftr, 2,
					sectionElement, document);
			createDefaultHdrFtr(XML.Tag.w_ftr, 4,
					sectionElement, document);
			return;
		} else {
			// Case 2-1. Header
			if (sectionProperty.getHeaderOddStoryID() == -1) {
				// PrimaryHeaderOddPage
				createDefaultHdrFtr(XML.Tag.w_hdr, 1,
						sectionElement, document);
			}
			if (sectionProperty.getHeaderEvenStoryID() == -1) {
				// PrimaryHeaderEvenPage
				createDefaultHdrFtr(XML.Tag.w_hdr, 2,
						sectionElement, document);
			}
			if (sectionProperty.getHeaderFirstStoryID() == -1) {
				// PrimaryHeaderFirstPage
				createDefaultHdrFtr(XML.Tag.w_hdr, 4,
						sectionElement, document);
			}
			// Case 2-2. Footer
			if (sectionProperty.getFooterOddStoryID() == -1) {
				// PrimaryFooterOddPage
				createDefaultHdrFtr(XML.Tag.w_ftr, 1,
						sectionElement, document);
			}
			if (sectionProperty.getFooterEvenStoryID() == -1) {
				// PrimaryFooterEvenPage
				createDefaultHdrFtr(XML.Tag.w_ftr, 2,
						sectionElement, document);
			}
			if (sectionProperty.getFooterFirstStoryID() == -1) {
				// PrimaryFooterFirstPage
				createDefaultHdrFtr(XML.Tag.w_ftr, 4,
						sectionElement, document);
			}
		}
	}

	private final static void createDefaultHdrFtr(XML.Tag tag, int type, Story.Element sectionElement,
			Document document) {
		PropertiesPool pp = document.getPropertiesPool();
		SectionProperties sectionProperty = pp
				.getSectionProperties(sectionElement.getAttributes());

		// A new story is created for each call, even when the section already refers to one.
		int storyID = document.newStory(tag);
		HdrFtrStory hdrFtrStory = (HdrFtrStory) document.getStory(storyID);

		hdrFtrStory.type = type;
		Story.BranchElement paragraph = hdrFtrStory.createBranchElement(
				XML.Tag.w_p, hdrFtrStory.getContentRootElement());

		// The paragraph uses the style named "header" for both headers and footers.
		int defaultHeaderFooterStyleID = pp.getStyleID("header", 0);
		ParagraphProperties pp_para = new ParagraphProperties();
		pp_para.setStyle(defaultHeaderFooterStyleID);
		int paragraphProp = pp.addParagraphProperties(pp_para);
		paragraph.setAttributes(paragraphProp);

		Story.LeafElement tmpRun = hdrFtrStory.createLeafElement(XML.Tag.w_r,
				paragraph);
		try {
			hdrFtrStory.addString(IDelimiterSymbols.NEW_LINE_STRING);
		} catch (BadLocationException e) {
			TFLog.error(TFLog.Category.WRITE, e.getMessage());
		}

		tmpRun.setStartOffset(0);
		tmpRun.setEndOffset(1);
		tmpRun.updatePosition();

		RunProperties runProp;

		RunProperties defaultRunProp = pp.getRunProperties(pp.getDefaultCharacterStyle()
				.getRunProperties());
		// Both lookups read the same default character style, so the inner branch only repeats the
		// first check. A new empty RunProperties is used when there is none.
		if (defaultRunProp == null) {
			RunProperties defStyleRunProp = pp
					.getRunProperties(pp.getDefaultCharacterStyle().getRunProperties());
			if (defStyleRunProp == null) {
				runProp = new RunProperties();
			} else {
				// Use a copy of the style properties as the default properties.
				runProp = defStyleRunProp.clone();
			}
		} else {
			// Use a copy of the style properties as the default properties.
			runProp = defaultRunProp.clone();
		}

		// The copy is marked as a break run (type 5) and added to the pool, so the pooled style
		// properties are left unchanged.
		runProp.setRunType(5);
		int runProperty = pp.addRunProperties(runProp);
		tmpRun.setAttributes(runProperty);

		paragraph.add(tmpRun);
		hdrFtrStory.getContentRootElement().add(paragraph);

		// The new story ID is stored in the section slot that matches the tag and type. A type
		// other than 1, 2 or 4 leaves the story unreferenced.
		if (tag == XML.Tag.w_hdr) {
			if (type == 1) {
				sectionProperty.setHeaderOddStoryID(storyID);
			} else if (type == 2) {
				sectionProperty.setHeaderEvenStoryID(storyID);
			} else if (type == 4) {
				sectionProperty.setHeaderFirstStoryID(storyID);
			}
		} else {
			if (type == 1) {
				sectionProperty.setFooterOddStoryID(storyID);
			} else if (type == 2) {
				sectionProperty.setFooterEvenStoryID(storyID);
			} else if (type == 4) {
				sectionProperty.setFooterFirstStoryID(storyID);
			}
		}
	}

	/**
	 * Return the value of isInlineShape of the specified Shape.
	 * 
	 * @param shape
	 *            the shape
	 * @return the value of isInlineShape
	 */
	public static boolean isInlineShape(IShape shape) {
		ExtraFormat extFormat = shape.getExtraFormat();
		// A missing ExtraFormat is logged and the shape is treated as not absolutely positioned.
		if (extFormat == null) {
			TFLog.debug(TFLog.Category.WRITE, "Shape dont have type.");
			return true;
		}
		int type;
		// A shape is inline exactly when its position is not absolute. The wrap-type mapping below
		// never makes an absolute shape inline.
		if (!extFormat.isPositionAbsolute()) {
			type = 0;
		} else {
			type = extFormat.getWrapType();
			switch (extFormat.getWrapType()) {
			case 1:
			case 2:
			case 5:
			case 6:
				break;
			default:
				if (extFormat.isBelowText()) {
					type = 3;
				} else {
					type = 4;
				}
			}
		}
		return type == 0;
	}
	
	/**
	 * Update postision of every LeafElement in the Document.
	 */
	public static void updatePositionAt(Document document) {
		
		// The main story is updated first, then headers/footers, text boxes, footnotes/endnotes
		// and comments. Bookmark and annotation positions are updated last, after every story has
		// its positions.
		ModelUtils.updatePositionAt(document.getStory(document.getMainStory()));
	
		int[] hFIds = Document.getStoryIDs( document.getHdrFtrStories() );
		if( hFIds != null ) {
			for( int i = 0; i < hFIds.length; i++ ) {
				ModelUtils.updatePositionAt(document.getStory(hFIds[i]));
			}
		}
		
		int[] txtIds = Document.getStoryIDs( document.getTextBoxStories() );
		if( txtIds != null ) {
			TextboxStory story = null;
			for( int i = 0; i < txtIds.length; i++ ) {
				// Text box, footnote and comment stories also update their own position after
				// their elements.
				story = (TextboxStory)document.getStory(txtIds[i]);
				ModelUtils.updatePositionAt(story);
				story.updatePosition();
			}
		}
		
		int[] fntEntIds = Document.getStoryIDs( document.getFntEntStories() );
		if( fntEntIds != null ) {
			FtnEdnStory story = null;
			for( int i = 0; i < fntEntIds.length; i++ ) {
				story = (FtnEdnStory)document.getStory(fntEntIds[i]);
				ModelUtils.updatePositionAt(story);
				story.updatePosition();
			}
		}
		
		int[] commentIds = Document.getStoryIDs( document.getCommentStories() );
		if( commentIds != null ) {
			CommentStory comStory;
			for( int i = 0, len = commentIds.length; i < len; i++ ) {
				comStory = (CommentStory)document.getStory(commentIds[i]);
				ModelUtils.updatePositionAt(comStory);
				comStory.updatePosition();
			}
		}
		
		//update BookmarkManager
		document.getBookmarkManager().updatePosition();
        
        //update the position in the anotation manager
        document.getAnnotationManager().updatePosition(document);
	}
	
	/**
	 * Update postision of every LeafElement in the Story.
	 */
	public static void updatePositionAt(Story story) {
		com.tf.write.util.ElementIterator elemIter = new com.tf.write.util.ElementIterator(story.rootElement);

		Story.Element elem = null;
		int currentCount = 0;
		final int REPORT_MEMORY = 1000;

		while ((elem = elemIter.next()) != null) {
			if (elem instanceof Story.LeafElement) {
				((Story.LeafElement) elem).updatePosition();
			} else {
				currentCount++;
				boolean goodout = true;
				// Memory is checked once every 1000 non-leaf elements. When too little is left, an
				// OutOfMemoryError stops the update partway.
				if (currentCount % REPORT_MEMORY == 0) {
					goodout = WriteMemoryManager.getInstance().isEnoughMemory();
				}
				if (!goodout) {
					throw new OutOfMemoryError("Out of memory on updatePostion");
				}
			}

		}
	}
	
	/**
	 *  Return drawing object which is specified in the <code>elem</code>.
	 */
	public static IShape getShape(Story.Element elem) {

		long shapeId = RunPropertiesResolver.getShape(elem);

		// A shape id of -1 means the element refers to no shape.
		if (shapeId != -1) {
			IDrawingGroupContainer dc = elem.getDocument()
					.getDrawingGroupContainer();
			IDrawingContainer drawingContainer = null;

			Story story = elem.getStory();

			XML.Tag storyType = story.rootElement.getTag();

			// Header/footer stories use drawing container 1 and all other stories use container 0.
			if (XML.Tag.w_hdr == storyType || XML.Tag.w_ftr == storyType) {
				// header / footer drawing container
				drawingContainer = dc
						.getDrawingContainer(1);
			} else if (XML.Tag.w_txbxContent == storyType) {
				TextboxStory txStory = (TextboxStory) story;

				Story origianlStory = elem.getDocument().getStory(
						txStory.relevantStoryID);

				// A text box takes the container of the story it belongs to, so a text box in a
				// header uses container 1.
				storyType = origianlStory.rootElement.getTag();

				if (XML.Tag.w_hdr == storyType || XML.Tag.w_ftr == storyType) {
					drawingContainer = dc
							.getDrawingContainer(1);
				} else {
					drawingContainer = dc
							.getDrawingContainer(0);
				}
			} else {
				// body drawing container
				drawingContainer = dc
						.getDrawingContainer(0);
			}

			return drawingContainer.findShape(shapeId);
		}

		return null;
	}
}
