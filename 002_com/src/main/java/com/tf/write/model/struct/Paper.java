package com.tf.write.model.struct;

import com.tf.write.constant.IPaperValue;
import com.tf.write.util.Converter;

/**
 * Stores the page setup of a document. This class includes information like
 * margin, header, footer, gutter, etc.
 * 
 * The default constructor uses the Letter paper size.
 */
public final class Paper implements IPaperValue {
    
    // Sizes and margins in twips
    public static final Paper A4      = new Paper(11906, 16838, 0, 1985, 1701, 1701, 1701, 851, 992, 0);
    /**
     * Width and height are in twips: 8.5 in × 1440 = 12240 and 11 in × 1440 = 15840.
     */
    public static final Paper LETTER  = new Paper(12240, 15840, 0, 1440, 1800, 1440, 1886, 706, 706, 0); // (8.5 inch * 1440), (11 inch * 1440)

    // Limits of the paper width
    // MIN: 0.1 inch
    // MAX: 22 inch
    public static final int MIN_PAPER_WIDTH  = Math.round(Converter.convert(4, 0.1f, 0));
    /**
     * Conversion code 4 is taken to produce twips; this gives 22 × 1440 = 31680 if so.
     */
    public static final int MAX_PAPER_WIDTH  = Math.round(Converter.convert(4, 22.0f, 0));
    
    // Minimum column width
    public static final int MIN_COLUMN_WIDTH  = Math.round(Converter.convert(4, 0.5f, 0));
    // Limits of the top and bottom margin
    // MIN: 0 inch
    // MAX: 22 inch
    public static final int MIN_VERT_MARGIN  = Math.round(Converter.convert(4, 0.0f, 0));
    public static final int MAX_VERT_MARGIN  = Math.round(Converter.convert(4, 22.0f, 0));
    // Limits of the left and right margin
    // MIN: 0 inch
    // MAX: 22 inch
    public static final int MIN_HORZ_MARGIN  = Math.round(Converter.convert(4, 0.0f, 0));
    public static final int MAX_HORZ_MARGIN  = Math.round(Converter.convert(4, 22.0f, 0));
    // Header and footer
    // MIN: 0 inch
    // MAX: 22 inch
    public static final int MIN_HEADER_FOOTER  = Math.round(Converter.convert(4, 0.0f, 0));
    public static final int MAX_HEADER_FOOTER  = Math.round(Converter.convert(4, 22.0f, 0));
    
    /**
     * Max lines per page
     */
    public static int MAX_LINES_PER_PAGE = 48;

    // Width in twips
    private int _width;
    // Height in twips
    private int _height;
    // Portrait or landscape
    private int _orientation;
    // Top Margin
    private int _marginTop;
    // Left Margin
    private int _marginLeft;
    // bottom Margin
    private int _marginBottom;
    // Right Margin
    private int _marginRight;
    // header
    private int _header;
    // footer
    private int _footer;
    // gutter
    private int _gutter;
   
    
    /**
     * Constructs this paper instance with the default paper type (Letter) in the default
     * orientation. The margins, header and footer are set to fixed default values and the
     * gutter is set to 0.
     */
    public Paper() {

        // The index is fixed at 1, so the key is always "ID_DEFAULT_PAPER_TYPE" and the value is
        // always "Letter", which makes paperType 1.
        int keyIndex = 1;
        String key;
        switch (keyIndex) {
            case 0:
                key = "ID_DEFAULT_RULER_UNIT";
                break;
            case 1:
                key = "ID_DEFAULT_PAPER_TYPE";
                break;
            case 2:
                key = "ID_DEFAULT_ENABLE_TYPOGRAPHY_TAB";
                break;
            case 3:
                key = "ID_DEFAULT_NO_LINE_BREAK_BEFORE";
                break;
            case 4:
                key = "ID_DEFAULT_NO_LINE_BREAK_AFTER";
                break;
            default:
                key = null;
                break;
        }

        int paperType = 0;
        if (key != null) {
            String value = "Letter";
            if ("Letter".equalsIgnoreCase(value)) { //$NON-NLS-1$
                paperType = 1;
            } else if ("A4".equalsIgnoreCase(value)) { //$NON-NLS-1$
                paperType = 9;
            } else {
                paperType = 0;
            }

        }

        // Use default orientation
        _orientation = 0;

        // The size is looked up by paper-type code. Orientation 0 takes column 0 as the width; any
        // other orientation swaps the two columns.
        setPageSize(PAPER_SIZE[getIndexOfPaper(paperType)][_orientation == 0 ? 0 : 1],
                PAPER_SIZE[getIndexOfPaper(paperType)][_orientation == 0 ? 1 : 0]);
        
        _marginTop = 1985;
        _marginLeft = 1701;
        _marginBottom = 1701;
        _marginRight = 1701;
        
        _header = 851;
        _footer = 992;
        _gutter = 0;
    }

    /**
     * Constructs this paper instance from the given size, orientation and margins (in twips).
     * 
     * @param width Width of the paper
     * @param height Height of the paper
     * @param orientation
     * @param top
     * @param left
     * @param bottom
     * @param right
     * @param header
     * @param footer
     * @param gutter
     */
    public Paper(int width, int height, int orientation, int top, int left, int bottom, int right, int header, int footer, int gutter) {
        setPageSize(width, height);

        _orientation = orientation;
        
        _marginTop = top;
        _marginLeft = left;
        _marginBottom = bottom;
        _marginRight = right;
        
        _header = header;
        _footer = footer;
        _gutter = gutter;
    }

    /**
     * Returns the index of the paper array based on the given paper type value.
     * 
     * @param paperTypeValue code of paper type
     * @return index value for internal array
     */
    private static int getIndexOfPaper(int paperTypeValue) {
        for (int i = 0; i < CODE_INDEX_VALUE.length; i++) {
            if (paperTypeValue == CODE_INDEX_VALUE[i]) {
                return i;
            }
        }
        // Falls back to row 3 when the code is not found in CODE_INDEX_VALUE.
        return 3;
    }

    /**
     * Returns the width stored in this paper instance. The width is represented in twips.
     * 
     * @returns Returns the width stored in this paper instance.
     */
    public final int getWidth() {
        return _width;
    }

    /**
     * Returns the height stored in this paper instance. The height is represented in twips.
     * 
     * @returns Returns the height stored in this paper instance.
     */
    public final int getHeight() {
        return _height;
    }

    /**
     * Returns the orientation stored in this paper instance. The return value is either Landscape
     * or Portrait.
     * 
     * @returns Returns the orientation stored in this paper instance.
     */
    public final int getOrientation() {
        return _orientation;
    }

    /**
     * Returns the header stored in this paper instance. The header is represented in twips.
     * 
     * @returns Returns the header stored in this paper instance.
     */
    public final int getHeader() {
        return _header;
    }

    /**
     * Returns the footer stored in this paper instance. The footer is represented in twips. 
     * 
     * @returns Returns the footer stored in this paper instance.
     */
    public final int getFooter() {
        return _footer;
    }
    
    
    /**
     * Returns the gutter stored in this paper instance. The gutter is represented in twips. 
     * 
     * @returns Returns the gutter stored in this paper instance.
     */
    public final int getGutter() {
        return _gutter;
    }
    
    /**
     * Returns the TOP margin of this paper which is represented in twips.
     * 
     * @returns Returns the margin stored in this paper instance.
     */
    public final int getMarginTop() {
        return _marginTop;
    }
    
    /**
     * Returns the LEFT margin of this paper which is represented in twips.
     * 
     * @returns Returns the margin stored in this paper instance.
     */
    public final int getMarginLeft() {
        return _marginLeft;
    }
    
    /**
     * Returns the RIGHT margin of this paper which is represented in twips.
     * 
     * @returns Returns the margin stored in this paper instance.
     */
    public final int getMarginRight() {
        return _marginRight;
    }
    
    /**
     * Returns the BOTTOM margin of this paper which is represented in twips.
     * 
     * @returns Returns the margin stored in this paper instance.
     */
    public final int getMarginBottom() {
        return _marginBottom;
    }

    /**
     * Returns the code of the paper type matching the size and orientation of this Paper
     * instance, or 0x7fff if none matches.
     * 
     * @returns Returns the paper type stored in this paper instance.
     */
    public final int getPaperCode() {
        int widthOr = _orientation;
        // The columns swap for orientation 1, mirroring the constructor. Any orientation other
        // than 0 or 1 indexes PAPER_SIZE with that value directly.
        int heightOr = (_orientation == 1) ? 0 : 1;
        for (int i = 0; i < PAPER_SIZE.length; i++) {
            if ((_width == PAPER_SIZE[i][widthOr]) && (_height == PAPER_SIZE[i][heightOr])) {
                return CODE_INDEX_VALUE[i];
            }
        }
        return 0x7fff;
    }

    /**
     * Sets the page width and height.
     * 
     * @param width Width of the paper.
     * @param height Height of the paper.
     */
    private void setPageSize(int width, int height) {
        this._width = width;
        this._height = height;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null)
            return false;
        if(this == obj)
            return true;

        // Casting before the class check throws ClassCastException for a non-Paper argument
        // instead of returning false.
        Paper paper = (Paper) obj;

        if (getClass() != paper.getClass()) {
            return false;
        }

        // The gutter is not compared, so two papers that differ only in gutter count as equal.
        return (_width == paper._width && _height == paper._height && _orientation == paper._orientation
            && _header == paper._header && _footer == paper._footer && _marginTop == paper._marginTop
            && _marginLeft == paper._marginLeft && _marginBottom == paper._marginBottom
            && _marginRight == paper._marginRight);
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("w:").append(_width); //$NON-NLS-1$
        sb.append(",h:").append(_height); //$NON-NLS-1$
        sb.append(",o:").append(_orientation); //$NON-NLS-1$
        sb.append(",hd:").append(_header); //$NON-NLS-1$
        sb.append(",ft:").append(_footer); //$NON-NLS-1$
        sb.append(",t:").append(_marginTop); //$NON-NLS-1$
        sb.append(",l:").append(_marginLeft); //$NON-NLS-1$
        sb.append(",b:").append(_marginBottom); //$NON-NLS-1$
        sb.append(",r:").append(_marginRight); //$NON-NLS-1$
        sb.append(",g:").append(_gutter); //$NON-NLS-1$
        return sb.toString();
    }
}
