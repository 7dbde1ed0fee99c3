/*
 * Converts one section element of the document model into an RTF section, writing section-level
 * control words into the section's property set and, for the first section, some document-wide
 * ones. convertElement creates the section and hands its properties to convertProperties. That
 * method resets defaults, applies paper size and margins, then walks every defined boolean, int
 * and object key and routes each through convertOneAttribute to a setter. Column data gathered by
 * setColsNum is turned into column objects only at the end by handleColumnWidths. The per-section
 * fields must be cleared with initForNext before the instance converts another section.
 */
package com.tf.write.filter.rtf.ex.converter;

import com.tf.base.TFLog;
import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ex.DocumentStructureException;
import com.tf.write.filter.rtf.ex.RtfConvertUtil;
import com.tf.write.filter.rtf.ex.RtfConverter;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfColumn;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfColumns;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfDocumentArea;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfOldSProps;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfSection;
import com.tf.write.filter.rtf.util.DTTMUtil;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.FootNoteProperties;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.Col;
import com.tf.write.model.struct.Cols;
import com.tf.write.model.struct.HDate;
import com.tf.write.model.struct.PageBorder;
import com.tf.write.model.struct.Paper;
import com.tf.write.model.util.ModelUtils;

/**
 * Section converter.
 */
public class RtfSectionConverter extends RtfConverter {

    /**
     * The RTF section being filled; null when convertProperties runs on its own (as for original
     * properties), which makes the paper and note setters treat it as not the first section.
     */
    private RtfSection section;
    /**
     * Column sizes flattened in pairs, width then spacing: column i's width sits at index 2*i and
     * its spacing at 2*i+1.
     */
    private int[] columnWidths;
    /**
     * Column container stored under "cols" in the section properties by setDefaultProps;
     * setColsNum and handleColumnWidths change this same object, so it must exist before any
     * attribute is converted.
     */
    private RtfColumns columns = null;
    /**
     * Source properties of the current conversion; setOriginal does nothing while it is null.
     */
    private Properties xmlProps = null;
    
    /**
     * Constructor.
     * 
     * @param rtfWriter RTF writer.
     */
    public RtfSectionConverter(RtfWriter rtfWriter) {
        super(rtfWriter);
    }

    /**
     * Convert a section element.
     */
    @Override
    public RtfElement convertElement(Story.Element xmlEl) throws DocumentStructureException {
        // The new section is created and registered with the writer before any property is read,
        // so handlePaperProperties can see it among the document area's children.
        rtfWriter.setArea(0);
        section = rtfWriter.getRtfFile().getDocumentArea().newSection();
        rtfProps = section.getProperties();
        
        rtfWriter.setCurrentSection(section);
        
        // In partial export, a section's properties are converted only when its end offset lies
        // inside one selected range; otherwise the section is returned with no properties
        // converted.
        if (rtfWriter.isPartialExport()) {
            Range[] ranges = rtfWriter.getRanges();
            int endOffset = xmlEl.getEndOffset();

            for (int i = 0; i < ranges.length; ++i) {
                Range range = ranges[i];

                // The range check is exclusive at the start and inclusive at the end: for a range
                // 100 to 200, an end offset of 150 or 200 matches, while 100 does not.
                if (endOffset > range.getStartOffset()
                        && endOffset <= range.getEndOffset()) {
                	SectionProperties sectProps = 
                	                        rtfWriter.getDocument().getPropertiesPool().getSectionProperties(xmlEl.getAttributes());
                    
                    convertProperties(sectProps);
                    break;
                }
            }
            
        } else {
            SectionProperties sectProps = 
                                 rtfWriter.getDocument().getPropertiesPool().getSectionProperties(xmlEl.getAttributes());			
			
			convertProperties(sectProps);
        }
        
        return section;
    }

    /**
     * Convert a section properties.
     * 
     * @param xmlProperties section properties
     * @return rtf properties
     */
    @Override
    public RtfProperties convertProperties(Properties xmlProperties) {
        // Kept so setOriginal can check that a conversion is in progress.
        this.xmlProps = xmlProperties;
        
        // rtfProps is already set to the section's properties when called from convertElement; a
        // standalone call (as from setOriginal) gets a fresh set instead.
        if (rtfProps == null) 
        	  rtfProps = new RtfProperties();
        
        // Defaults go first, because setColsNum writes into the column object created here, and a
        // later "linex" value must be able to overwrite the default zero.
        setDefaultProps();
        
        TFLog.debug(TFLog.Category.WRITE, "begin section formatting properties convert.");

        // The cast means the argument must be section properties; any other Properties type fails
        // here with a ClassCastException.
        Paper paper = ModelUtils.getPaper((SectionProperties)xmlProperties);

        if (paper != null) {
            handlePaperProperties(paper);
        }

        // Each key kind lives in its own numeric space: boolean keys start at 0x20000000, int keys
        // at 0 and object keys at 0x40000000.
        int bend = xmlProperties.getBooleanKeySize(); 
        // Masking off the base bit turns the key into an index compared with the count; with a
        // count of 3 the loop visits 0x20000000, 0x20000001 and 0x20000002.
        for (int i = 0x20000000; ((i & ~0x20000000) < bend); ++i) {
            if (xmlProperties.isDefinedBoolean(i)) {
                boolean hasH = convertOneAttribute(i, xmlProperties.getBoolean(i));
                if (Debug.DEBUG) {
                    if(hasH){
                        TFLog.debug(TFLog.Category.WRITE, "RtfSection : " + Integer.toBinaryString(i) + " is handled.");
                    }else{
                        TFLog.debug(TFLog.Category.WRITE, "RtfSection : " + Integer.toBinaryString(i) + " is not handled");
                    }
                }
            }
        }

        int iend = xmlProperties.getIntKeySize();
        // Int keys start at zero, and masking with ~0 keeps every bit, so the test is simply i
        // below the int key count.
        for (int i = 0x0; ((i & ~0x0) < iend); ++i) {
            if (xmlProperties.isDefinedInt(i)) {
                boolean hasH = convertOneAttribute(i, xmlProperties.getInt(i));
                if (Debug.DEBUG) {
                    if(hasH){
                        TFLog.debug(TFLog.Category.WRITE, "RtfSection : " + Integer.toBinaryString(i) + " is handled.");
                    }else{
                        TFLog.debug(TFLog.Category.WRITE, "RtfSection : " + Integer.toBinaryString(i) + " is not handled");
                    }
                }
            }
        }

        int oend = xmlProperties.getObjectKeySize();
        // The first object key, 0x40000000 itself, is the one convertOneAttribute sends to
        // setPageBorder.
        for (int i = 0x40000000; ((i & ~0x40000000) < oend); ++i) {
            if (xmlProperties.isDefinedObject(i)) {
                boolean hasH = convertOneAttribute(i, xmlProperties.getObject(i));
                if (Debug.DEBUG) {
                    if(hasH){
                        TFLog.debug(TFLog.Category.WRITE, "RtfSection : " + Integer.toBinaryString(i) + " is handled.");
                    }else{
                        TFLog.debug(TFLog.Category.WRITE, "RtfSection : " + Integer.toBinaryString(i) + " is not handled");
                    }
                }
            }
        }
        
        // Runs after all attributes, since only then are the column count and the widths from
        // setColsNum both known.
        handleColumnWidths();

        return rtfProps;
    }
    
    /**
     * Makes sure the column container holds as many columns as the "cols" count, then copies width
     * and spacing pairs onto them.
     */
    private void handleColumnWidths() {
        // Nothing is done when no column attribute was converted in this pass, so sections without
        // one get no column objects.
        if (columnWidths == null || columnWidths.length == 0) return;

        Object columnsObj = columns.getProperties().get("cols");
        // setColsNum removes "cols" for a single column, so a missing value means one column.
        int columnsNum = columnsObj != null ? (Integer) columnsObj : 1;
        
        if (columnsNum > 0) {
            // Columns are appended until the count is reached; existing columns are kept.
            while (columns.columnCount() < columnsNum) {
                RtfColumn newColumn = new RtfColumn(rtfWriter.getWriter());
                columns.addColumn(newColumn);
                // Numbering is one-based because it reads the count after adding: for three
                // columns starting empty, the new columns get 1, 2 and 3.
                newColumn.getProperties().set("colno", columns.columnCount());
            }
            
            // The array always holds an even number of entries, two per column element.
            if (columnWidths.length == 1) 
                return;
            
            for (int i = 0; i < columnsNum; ++i) {
                RtfColumn column = columns.getColumn(i);
                // If there are more columns than width pairs, the remaining columns keep no "colw"
                // or "colsr" value: with 3 columns and 4 entries, only columns 0 and 1 get sizes.
                if (i < columnWidths.length / 2) {
                    column.getProperties().set("colw", columnWidths[i * 2]);
                    column.getProperties().set("colsr", columnWidths[i * 2 + 1]);
                }
            }
        }
    }

    /**
     * Convert one attribute.
     */
    @Override
    public boolean convertOneAttribute(int key, Object value) {
        // Dispatches one property key to its setter and reports whether the key is known; the
        // result is used only for debug logging in convertProperties.
        boolean hasHandle = true;
        
        if (key == 0x20000002) {
            setTitlePg(value);
        } else if (key == 33) {
            setLineGrid(value);
        } else if (key == 32) {
            setDocGridType(value);
        } else if (key == 34) {
            setDocGridChar(value);
        } else if (key == 0x40000001) {
            setColsNum(value);
        } else if (key == 10) {
            setSectionBreakType(value);
        } else if (key == 6) {
            setFootnoteProperty(value);
        } else if (key == 7) {
            setEndnoteProperty(value);
        } else if (key == 26) {
            setPageNumberFormat(value);
        } else if (key == 27) {
            setPageNumberStart(value);
        } else if (key == 28) {
            setPageNumberHeadingNumber(value);
        } else if (key == 29) {
            setPageNumberSeparatorCharacter(value);
        } else if (key == 0x40000000) {
            setPageBorder(value);
        } else if (key == 30) {
            setVerticalAlign(value);
        } else if (key == 31) {
            setTextFlow(value);
        } else if (key == 22) {
            setLineNumCountBy(value);
        } else if (key == 24) {
            setLineNumDistance(value);
        } else if (key == 23) {
            setLineNumStart(value);
        } else if (key == 25) {
            setLineNumRestart(value);
        } else if (key == 0x40000002) {
        	setOriginal(value);
        } else {
            // Unknown keys are ignored without touching the properties.
            hasHandle = false;
        }
        
        return hasHandle;
    }
    
    /**
     * Writes page size, margins and gutter either as document-wide values or as section overrides,
     * then the orientation flag and header and footer distances.
     */
    private void handlePaperProperties(Paper paper) {
        int paperw = paper.getWidth();
        int paperh = paper.getHeight();
        int margl = paper.getMarginLeft();
        int margt = paper.getMarginTop();
        int margr = paper.getMarginRight();
        int margb = paper.getMarginBottom();
        
        RtfDocumentArea documentArea = rtfWriter.getRtfFile().getDocumentArea();
        RtfProperties contentProps = documentArea.getProperties();
        
        // Only one child means the section just created is the first, so its paper becomes the
        // document default.
        if (section != null && documentArea.getChildCount() == 1) {
            contentProps.set("paperw", paper.getWidth());
            contentProps.set("paperh", paper.getHeight());
            
            contentProps.set("margl", margl);
            contentProps.set("margr", margr);
            contentProps.set("margt", margt);
            contentProps.set("margb", margb);
            contentProps.set("gutter", paper.getGutter());
            
        } else {
            // Later sections write an override only when a value differs from the document default
            // or that default was never set; a document width of 12240 against a section width of
            // 15840 writes "pgwsxn" 15840.
            if (contentProps.get("paperw") == null || paperw != ((Integer) contentProps.get("paperw")).intValue()) 
                rtfProps.set("pgwsxn", paperw);
            
            if (contentProps.get("paperh") == null || paperh != ((Integer) contentProps.get("paperh")).intValue()) 
                rtfProps.set("pghsxn", paperh);
            
            if (contentProps.get("margl") == null || margl != ((Integer) contentProps.get("margl")).intValue()) 
                rtfProps.set("marglsxn", margl);
            
            if (contentProps.get("margr") == null || margr != ((Integer) contentProps.get("margr")).intValue()) 
                rtfProps.set("margrsxn", margr);
            
            if (contentProps.get("margt") == null || margt != ((Integer) contentProps.get("margt")).intValue()) 
                rtfProps.set("margtsxn", margt);
            
            if (contentProps.get("margb") == null || margb != ((Integer) contentProps.get("margb")).intValue()) 
                rtfProps.set("margbsxn", margb);
            
            // The gutter goes through RtfConvertUtil.getIntValue, not a cast to Integer as the
            // other checks do.
            if (contentProps.get("gutter") == null || 
                paper.getGutter() != RtfConvertUtil.getIntValue(contentProps.get("gutter"))) 
                rtfProps.set("guttersxn", paper.getGutter());
        }
        
        // landscape orientation
        if (paper.getOrientation() == 1) {
            // A flag word with no value, written only for orientation 1; any other orientation
            // writes nothing.
            rtfProps.set("lndscpsxn");
        }
        
        // Unlike size and margins, header and footer distances are written on every section, not
        // only when they differ.
        rtfProps.set("headery", paper.getHeader());
        rtfProps.set("footery", paper.getFooter());
    }
    
    /**
     * Maps 0, 1 and 2 to a flag word each; other values are only logged and write nothing.
     */
    private void setLineNumRestart(Object value) {
        switch ((Integer) value) {
            case 0:
                rtfProps.set("lineppage");
                break;
            case 1:
                rtfProps.set("linerestart");
                break;
            case 2:
                rtfProps.set("linecont");
                break;
            default:
                TFLog.debug(TFLog.Category.WRITE, "lineNumRestart\uac12\uc774 \uc798\ubabb\uc5c8\uc2b5\ub2c8\ub2e4. " +
                        "(value : " + ((Integer) value).intValue() + ")");
        }
    }

    /**
     * Writes the model value plus one, so a stored start of 0 becomes "linestarts" 1.
     */
    private void setLineNumStart(Object value) {
        // Prop value is different between MSO and TF.
        rtfProps.set("linestarts", ((Integer) value).intValue() + 1);
    }

    /**
     * Zero is skipped, leaving the "linex" default of 0 from setDefaultProps.
     */
    private void setLineNumDistance(Object value) {
        int v = (Integer) value;
        if (v != 0)
        	rtfProps.set("linex", v);
    }

    /**
     * Copied as it is, with no range check.
     */
    private void setLineNumCountBy(Object value) {
        rtfProps.set("linemod", ((Integer) value).intValue());
    }

    /**
     * Maps the model's text flow codes onto "stextflow" values: 0 gives 2, 1 gives 1, 2 gives 3, 3
     * gives 4 and 4 gives 1.
     */
    private void setTextFlow(Object value) {
        int textF = (Integer) value;
        
        switch (textF) {
            case 0:
                    rtfProps.set("stextflow", 2);
                break;
            case 1:
                    rtfProps.set("stextflow", 1);
                break;
            case 2:
                    rtfProps.set("stextflow", 3);
                break;
            case 3:
                    rtfProps.set("stextflow", 4);
                break;
            case 4:
                    // Codes 1 and 4 both produce 1, so they cannot be told apart in the output.
                    rtfProps.set("stextflow", 1);
                break;
            default:
                TFLog.debug(TFLog.Category.WRITE, "text flow\uac12\uc774 \uc798\ubabb\uc5c8\uc2b5\ub2c8\ub2e4. " +
                        "(value : " + textF + ")");
        }
    }

    /**
     * Values 0 to 3 each pick one flag word; any other value writes nothing and is not logged.
     */
    private void setVerticalAlign(Object value) {
        switch (RtfConvertUtil.getIntValue(value)) {
            case 0:
                    rtfProps.set("vertalt");
                break;
            case 1:
                    rtfProps.set("vertalc");
                break;
            case 2:
                    rtfProps.set("vertal");
                break;
            case 3:
                    rtfProps.set("vertalj");
                break;
        	default:
        	    break;
        }
    }

    /**
     * Writes four page border descriptions and packs the offset, z-order and display settings into
     * one option bitmask.
     */
    private void setPageBorder(Object value) {
        int flag = 0;
        PageBorder pageBorder = (PageBorder) value;
        
        // The borders array is read in the order top, left, bottom, right; the value must be a
        // PageBorder that is also a Borders.
        rtfProps.set("pgbrdrt", RtfConvertUtil.makeBorder(((Borders) pageBorder).borders[0], rtfWriter));
        rtfProps.set("pgbrdrl", RtfConvertUtil.makeBorder(((Borders) pageBorder).borders[1], rtfWriter));
        rtfProps.set("pgbrdrb", RtfConvertUtil.makeBorder(((Borders) pageBorder).borders[2], rtfWriter));
        rtfProps.set("pgbrdrr", RtfConvertUtil.makeBorder(((Borders) pageBorder).borders[3], rtfWriter));
        // Bits are OR-ed together: offset origin 0, z-order 1 and display 2 give 0x20 | 0x08 |
        // 0x02 = 0x2A.
        if (pageBorder._offsetFrom == 0) {
            flag |= 0x20;
        }
        if (pageBorder._zorder == 1) {
            flag |= 0x08;
        }
        switch (pageBorder._display) {
            case 1:
                flag |= 0x01;
                break;
            case 2:
                flag |= 0x02;
                break;
            default:
        }
        // The option word is left out when no bit is set.
        if (flag != 0) {
            rtfProps.set("pgbrdropt", flag);
        }
    }

    /**
     * Values 0 to 4 each select one separator flag; other values are dropped with no log.
     */
    private void setPageNumberSeparatorCharacter(Object value) {
        int separatorCh = ((Integer) value).intValue();
        if (separatorCh == 0) {
            rtfProps.set("pgnhnsh");
        } else if (separatorCh == 1) {
            rtfProps.set("pgnhnsp");
        } else if (separatorCh == 2) {
            rtfProps.set("pgnhnsc");
        } else if (separatorCh == 3) {
            rtfProps.set("pgnhnsm");
        } else if (separatorCh == 4) {
            rtfProps.set("pgnhnsn");
        }
    }
    
    /**
     * getIntValue is used here instead of a direct cast to Integer.
     */
    private void setPageNumberHeadingNumber(Object value) {
        rtfProps.set("pgnhn", RtfConvertUtil.getIntValue(value));
    }

    /**
     * A defined start value always turns on numbering restart as well as the start number.
     */
    private void setPageNumberStart(Object value) {
        rtfProps.set("pgnrestart");
        rtfProps.set("pgnstarts", ((Integer) value).intValue());
    }
    
    /**
     * Maps the model's number format codes to one flag word each; codes with no mapping are logged
     * at debug level.
     */
    private void setPageNumberFormat(Object value) {
        int pageNumFmt = (Integer) value;
        if (pageNumFmt == 0) {
            rtfProps.set("pgndec");
        } else if (pageNumFmt == 1) {
            rtfProps.set("pgnucrm");
        } else if (pageNumFmt == 2) {
            rtfProps.set("pgnlcrm");
        } else if (pageNumFmt == 3) {
            rtfProps.set("pgnucltr");
        } else if (pageNumFmt == 4) {
            rtfProps.set("pgnlcltr");
        } else if (pageNumFmt == 14) {
            rtfProps.set("pgndecd");
        } else if (pageNumFmt == 24) {
            rtfProps.set("pgnganada");
        } else if (pageNumFmt == 25) {
            rtfProps.set("pgnchosung");
        } else if (pageNumFmt == 57) {
            rtfProps.set("pgnid");
        } else if (pageNumFmt == 18) {
            rtfProps.set("pgncnum");
        } else if (pageNumFmt == 41) {
            rtfProps.set("pgndbnum");
        } else if (pageNumFmt == 42) {
            rtfProps.set("pgndbnumd");
        } else if (pageNumFmt == 60) {
        } else {
            // Format 60 is matched by the empty branch above, so it writes nothing and skips this
            // log.
            TFLog.debug(TFLog.Category.WRITE, "be not yet handled.... (page number format : " + pageNumFmt + ")");
        }
    }

    /**
     * The value is an index into the pool's note properties; the looked-up start, restart and
     * format are written as section controls and, for the first section, repeated as document
     * defaults.
     */
    private void setEndnoteProperty(Object value) {
        int num = ((Integer) value).intValue();

        FootNoteProperties endnotePr = rtfWriter.getDocument().getPropertiesPool().getFntEndProperties(num);

        int numStart = endnotePr.getNumStart();
        int numRestart = endnotePr.getNumRestart();
        int numFmt = endnotePr.getNumFmt();
        // Always false when no section is set, so a conversion of original properties never
        // changes document defaults.
        boolean isFirstSection = section != null && section.isFirst();
        RtfProperties docProps = rtfWriter.getRtfFile().getDocumentArea().getProperties();
        
        // A start of 1 is treated as the default and not written.
        if (numStart != 1) {
            rtfProps.set("saftnstart", numStart);
            if (isFirstSection) {
                rtfWriter.getRtfFile().getDocumentArea().getProperties().set("aftnstart", numStart);
            }
        }

        // Only restart mode 1 has an endnote control here; any other non-zero mode is logged and
        // dropped.
        if (numRestart != 0) {
            if (numRestart == 1) {
                rtfProps.set("saftnrestart");
                if (isFirstSection) {
                    rtfWriter.getRtfFile().getDocumentArea().getProperties().set("aftnrestart");
                }
            } else {
                TFLog.debug(TFLog.Category.WRITE, "invalid endnote numRestart : " + numRestart);
            }
        }
        
        // Each format code maps to one section word and its document twin; for example, code 3
        // writes "saftnnauc" and, in the first section, "aftnnauc".
        if (numFmt == 0) {
            rtfProps.set("saftnnar");
            if (isFirstSection) {
                docProps.set("aftnnar");
            }
        } else if (numFmt == 14) {
            rtfProps.set("saftnndbar");
            if (isFirstSection) {
                docProps.set("aftnndbar");
            }
        } else if (numFmt == 3) {
            rtfProps.set("saftnnauc");
            if (isFirstSection) {
                docProps.set("aftnnauc");
            }
        } else if (numFmt == 4) {
            rtfProps.set("saftnnalc");
            if (isFirstSection) {
                docProps.set("aftnnalc");
            }
        } else if (numFmt == 1) {
            rtfProps.set("saftnnruc");
            if (isFirstSection) {
                docProps.set("aftnnruc");
            }
        } else if (numFmt == 2) {
            rtfProps.set("saftnnrlc");
            if (isFirstSection) {
                docProps.set("aftnnrlc");
            }
        } else if (numFmt == 30) {
            rtfProps.set("saftnnzodiac");
            if (isFirstSection) {
                docProps.set("aftnnzodiac");
            }
        } else if (numFmt == 31) {
            rtfProps.set("saftnnzodiacd");
            if (isFirstSection) {
                docProps.set("aftnnzodiacd");
            }
        } else if (numFmt == 32) {
            rtfProps.set("saftnnzodiacl");
            if (isFirstSection) {
                docProps.set("aftnnzodiacl");
            }
        } else if (numFmt == 26) {
            rtfProps.set("saftnngbnum");
            if (isFirstSection) {
                docProps.set("aftnngbnum");
            }
        } else if (numFmt == 27) {
            rtfProps.set("saftnngbnumd");
            if (isFirstSection) {
                docProps.set("aftnngbnumd");
            }
        } else if (numFmt == 28) {
            rtfProps.set("saftnngbnuml");
            if (isFirstSection) {
                docProps.set("aftnngbnuml");
            }
        } else if (numFmt == 29) {
            rtfProps.set("saftnngbnumk");
            if (isFirstSection) {
                docProps.set("aftnngbnumk");
            }
        } else if (numFmt == 9) {
            rtfProps.set("saftnnchi");
            if (isFirstSection) {
                docProps.set("aftnnchi");
            }
        } else if (numFmt == 25) {
            rtfProps.set("saftnnchosung");
            if (isFirstSection) {
                docProps.set("aftnnchosung");
            }
        } else if (numFmt == 24) {
            rtfProps.set("saftnnganada");
            if (isFirstSection) {
                docProps.set("aftnnganada");
            }
        } else if (numFmt == 18) {
            rtfProps.set("saftnncnum");
            if (isFirstSection) {
                docProps.set("aftnncnum");
            }
        } else if (numFmt == 41) {
            rtfProps.set("saftnndbnum");
            if (isFirstSection) {
                docProps.set("aftnndbnum");
            }
        } else if (numFmt == 42) {
            rtfProps.set("saftnndbnumd");
            if (isFirstSection) {
                docProps.set("aftnndbnumd");
            }
        } else {
            TFLog.debug(TFLog.Category.WRITE, "unsupported number format : " + numFmt);
        }
    }

    /**
     * Works like setEndnoteProperty with the footnote control words, and also handles the note
     * position and a second restart mode.
     */
    private void setFootnoteProperty(Object value) {
        int num = ((Integer) value).intValue();

        FootNoteProperties footnotePr = rtfWriter.getDocument().getPropertiesPool().getFntEndProperties(num);

        int numStart = footnotePr.getNumStart();
        int numRestart = footnotePr.getNumRestart();
        int pos = footnotePr.getPos();
        int numFmt = footnotePr.getNumFmt();
        boolean isFirstSection = section != null && section.isFirst();
        RtfProperties docProps = rtfWriter.getRtfFile().getDocumentArea().getProperties();
        
        // A start of 1 is left out as the default.
        if (numStart != 1) {
            rtfProps.set("sftnstart", numStart);
            if (isFirstSection) {
                docProps.set("ftnstart", numStart);
            }
        }

        // Mode 0 writes nothing, 1 and 2 each write one section word plus its document twin in the
        // first section, and other modes are logged.
        switch (numRestart) {
            case 0:
                break;
            case 1:
                    rtfProps.set("sftnrestart");
                    if (isFirstSection) {
                        docProps.set("ftnrestart");
                    }
                break;
            case 2:
                    rtfProps.set("sftnrstpg");
                    if (isFirstSection) {
                        docProps.set("ftnrstpg");
                    }
                break;
            default:
                TFLog.debug(TFLog.Category.WRITE, "invalid footnotePr numRestart : " + numRestart);
        }
        // Position 0 writes "sftnbj" and 1 writes "sftntj"; any other position is logged and
        // neither is written.
        if (pos == 0) {
            rtfProps.set("sftnbj");
            if (isFirstSection) {
                docProps.set("ftnbj");
            }
        } else if (pos == 1) {
            rtfProps.set("sftntj");
            if (isFirstSection) {
                docProps.set("ftntj");
            }
        } else {
            TFLog.debug(TFLog.Category.WRITE, "invalid footnotePr pos : " + pos);
        }
        
        // The same format codes as for endnotes, with footnote words: code 14 writes "sftnndbar"
        // and, in the first section, "ftnndbar".
        if (numFmt == 0) {
            rtfProps.set("sftnnar");
            if (isFirstSection) {
                docProps.set("ftnnar");
            }
        } else if (numFmt == 14) {
            rtfProps.set("sftnndbar");
            if (isFirstSection) {
                docProps.set("ftnndbar");
            }
        } else if (numFmt == 3) {
            rtfProps.set("sftnnauc");
            if (isFirstSection) {
                docProps.set("ftnnauc");
            }
        } else if (numFmt == 4) {
            rtfProps.set("sftnnalc");
            if (isFirstSection) {
                docProps.set("ftnnalc");
            }
        } else if (numFmt == 1) {
            rtfProps.set("sftnnruc");
            if (isFirstSection) {
                docProps.set("ftnnruc");
            }
        } else if (numFmt == 2) {
            rtfProps.set("sftnnrlc");
            if (isFirstSection) {
                docProps.set("ftnnrlc");
            }
        } else if (numFmt == 30) {
            rtfProps.set("sftnnzodiac");
            if (isFirstSection) {
                docProps.set("ftnnzodiac");
            }
        } else if (numFmt == 31) {
            rtfProps.set("sftnnzodiacd");
            if (isFirstSection) {
                docProps.set("ftnnzodiacd");
            }
        } else if (numFmt == 32) {
            rtfProps.set("sftnnzodiacl");
            if (isFirstSection) {
                docProps.set("ftnnzodiacl");
            }
        } else if (numFmt == 26) {
            rtfProps.set("sftnngbnum");
            if (isFirstSection) {
                docProps.set("ftnngbnum");
            }
        } else if (numFmt == 27) {
            rtfProps.set("sftnngbnumd");
            if (isFirstSection) {
                docProps.set("ftnngbnumd");
            }
        } else if (numFmt == 28) {
            rtfProps.set("sftnngbnuml");
            if (isFirstSection) {
                docProps.set("ftnngbnuml");
            }
        } else if (numFmt == 29) {
            rtfProps.set("sftnngbnumk");
            if (isFirstSection) {
                docProps.set("ftnngbnumk");
            }
        } else if (numFmt == 9) {
            rtfProps.set("sftnnchi");
            if (isFirstSection) {
                docProps.set("ftnnchi");
            }
        } else if (numFmt == 25) {
            rtfProps.set("sftnnchosung");
            if (isFirstSection) {
                docProps.set("ftnnchosung");
            }
        } else if (numFmt == 24) {
            rtfProps.set("sftnnganada");
            if (isFirstSection) {
                docProps.set("ftnnganada");
            }
        } else if (numFmt == 18) {
            rtfProps.set("sftnncnum");
            if (isFirstSection) {
                docProps.set("ftnncnum");
            }
        } else if (numFmt == 41) {
            rtfProps.set("sftnndbnum");
            if (isFirstSection) {
                docProps.set("ftnndbnum");
            }
        } else if (numFmt == 42) {
            rtfProps.set("sftnndbnumd");
            if (isFirstSection) {
                docProps.set("ftnndbnumd");
            }
        } else {
            TFLog.debug(TFLog.Category.WRITE, "unsupported number format : " + numFmt);
        }
    }

    /**
     * Type 0 writes no break word; types 1 to 4 each write one, and other values are logged.
     */
    private void setSectionBreakType(Object value) {
        int v = ((Integer) value).intValue();
        
        switch (v) {
            case 0:
                break;
            case 1:
                    rtfProps.set("sbkcol");
                break;
            case 2:
                    rtfProps.set("sbknone");
                break;
            case 3:
                    rtfProps.set("sbkeven");
                break;
            case 4:
                    rtfProps.set("sbkodd");
                break;
            default:
                TFLog.debug(TFLog.Category.WRITE, "invalid section break type : " + v);
                break;
        }
    }

    /**
     * Records the column count, spacing and separator line on the shared column container and
     * stores per-column sizes for handleColumnWidths.
     */
    private void setColsNum(Object value) {
        boolean sep= false;
        
        Cols cols = (Cols) value;
        
        // One column removes "cols" instead of storing 1; handleColumnWidths reads a missing value
        // as 1.
        if (cols.getNum() == 1) 
            columns.getProperties().unset("cols");
        else 
            columns.getProperties().set("cols", cols.getNum());
        
        int space = cols.getSpace();
        columns.getProperties().set("colsx",space);
        
        // Two slots per column element; an empty element list gives a zero-length array, which
        // handleColumnWidths skips.
        columnWidths = new int[cols.getElements().size() * 2];
        
        for (int i = 0; i < columnWidths.length / 2; ++i) {
            Col col = cols.getElements().get(i);
            columnWidths[i * 2] = col.getW();
            columnWidths[i * 2 + 1] = col.getSpace();
        }
        
        // A missing separator setting counts as false.
        if (cols.getSep() != null) 
            sep = cols.getSep().booleanValue();
            
        // The separator flag is passed as a boolean so the helper can set or clear "linebetcol" to
        // match.
        RtfConvertUtil.setFlagType(columns.getProperties(), sep, "linebetcol");
    }

    /**
     * Zero is skipped, so "sectexpand" is written only for non-zero values.
     */
    private void setDocGridChar(Object value) {
        int v = ((Integer) value).intValue();
        if (v != 0)
            rtfProps.set("sectexpand", v);
    }

    /**
     * Besides the section word, two grid types also change the document-level "lnongrid" flag;
     * types 1 and 3 leave it as it was.
     */
    private void setDocGridType(Object value) {
        int v = ((Integer) value).intValue();
        
        switch (v) {
            case 0:
                    rtfProps.set("sectdefaultcl");
                    // Type 0 clears the document flag, so a later section with type 0 undoes what
                    // an earlier type 2 set.
                    rtfWriter.getRtfFile().getDocumentArea().getProperties().unset("lnongrid");
                break;
            case 1:
                    rtfProps.set("sectspecifycl");
                break;
            case 2:
                    rtfProps.set("sectspecifyl");
                    // Type 2 sets the document flag, and it stays set unless a later section has
                    // type 0.
                    rtfWriter.getRtfFile().getDocumentArea().getProperties().set("lnongrid");
                break;
            case 3:
                    rtfProps.set("sectspecifygenN");
                break;
            default:
                TFLog.debug(TFLog.Category.WRITE, "invalid docGridType : " + v);
                break;
        }
    }

    /**
     * Written for every value, zero included.
     */
    private void setLineGrid(Object value) {
        int v = ((Integer) value).intValue(); 
        rtfProps.set("sectlinegrid", v);
        
    }

    /**
     * Only a true value writes "titlepg"; false adds nothing.
     */
    private void setTitlePg(Object value) {
        boolean titlePg = ((Boolean) value).booleanValue();
        if (titlePg) 
            rtfProps.set("titlepg");
    }
    
    @Override
    public void initForNext() {
        // Clears per-section state before the next section, including columnWidths, so a section
        // without columns does not reuse the previous section's widths.
        section = null;
        rtfProps = null;
        xmlProps = null;
        columns = null;
        columnWidths = null;
    }

    /**
     * Each conversion starts from these defaults; the fresh RtfColumns object replaces any earlier
     * one and is the object all later column code changes.
     */
    private void setDefaultProps() {
        rtfProps.set("linex", 0);
        rtfProps.set("endnhere");
        
        columns = new RtfColumns(rtfWriter.getWriter());
        rtfProps.set("cols", columns);
    }
    
	/**
	 * Writes author and date for the section change, then converts the original section properties
	 * into a nested old-properties block.
	 */
	private void setOriginal(Object value) {
        // Skipped in copy mode, and when no conversion is in progress.
        if (rtfWriter.isCopyMode() || xmlProps == null) 
            return;

		AnnotationProperties annoap = (AnnotationProperties) value;
		rtfProps.set("srauth", rtfWriter.getAuthorIndex(annoap.getAuthor()));

		HDate cd = annoap.getCreateDate();
		if (cd != null) 
		    rtfProps.set("srdate", DTTMUtil.toDTTM(cd.toString()));

		// A separate converter is used so the nested conversion gets its own properties, columns
		// and widths and does not overwrite this section's state; with no section set, its paper
		// values become section overrides.
		RtfSectionConverter oldSectPart = new RtfSectionConverter(rtfWriter);
		Properties oldprop = annoap.getOriginal();
		RtfProperties oldprps = oldSectPart.convertProperties(oldprop);

		// The converted original properties are wrapped and stored under "oldsprops" in the
		// current section's properties.
		RtfOldSProps sprt = new RtfOldSProps(rtfWriter.getWriter(), oldprps);
		rtfProps.set("oldsprops", sprt);
	}
}
