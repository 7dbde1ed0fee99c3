/*
 * Describes one border line by style number, size, spacing, frame and shadow flags and color, with
 * public fields read and written directly. Static helpers compare borders: isConnectable checks
 * whether two borders taken from Borders collections match, and getHighPriorityBorder picks one of
 * two competing borders by style rank, then size, then color. getPriority supplies the style
 * ranking used by that choice.
 */
package com.tf.write.model.struct;

import java.awt.Color;

public final class Border {

	public int _style;

	public int _size;
	
	public int _space;
	
	public boolean _frame;	

	public boolean _shadow;	

	public Color _color;

	/**
	 * Set to false by every constructor; equals and toString do not look at it.
	 */
	public boolean undefined;

	public Border() {
		_style = 0;
		_size = 0;
		_space = 0;
		_frame = false;
		_shadow = false;
		_color = Color.BLACK;
		undefined = false;
	}
	
	public Border(int style, int size) {
		this(style, size, 0, false, false, Color.BLACK);
	}

	public Border(int style, int size, int space, boolean frame, boolean shadow, Color color) {

		_style = style;
		_size = size;
		_space = space;
		_frame = frame;
		_shadow = shadow;
		_color = color;
		undefined = false;
	}

	/**
	 * Returns false if either collection, its borders array or the selected border is null.
	 * Otherwise two borders connect when size and style are equal, or when size is equal and both
	 * styles fall in the same pair 9/10, 12/13, 22/23 or 15/16; for example two size-4 borders
	 * with styles 12 and 13 connect, but styles 12 and 15 do not.
	 */
	public static boolean isConnectable(Borders b1, int idx1, Borders b2, int idx2) {
		
		if(b1 == null || b1.borders == null || b1.getBorder(idx1) == null
				|| b2 == null || b2.borders == null || b2.getBorder(idx2) == null)
			return false;
		
		Border br1 = b1.getBorder(idx1);
        Border br2 = b2.getBorder(idx2);
		
		if (br2 == null)
            return false;

		if (br1._style == br2._style && br1._size == br2._size) {
			return true;
		}
		
        if (br1._size == br2._size) {
            if ((br1._style == 9 || br1._style == 10)
        		&& (br2._style == 9 || br2._style == 10))
                return true;

            if ((br1._style == 12 || br1._style == 13)
        		&& (br2._style == 12 || br2._style == 13))
                return true;

            if ((br1._style == 22 || br1._style == 23)
        		&& (br2._style == 22 || br2._style == 23))
                return true;

            if ((br1._style == 15 || br1._style == 16)
        		&& (br2._style == 15 || br2._style == 16))
                return true;
        }
        
        return false;

	}

	/**
	 * Maps a style to a rank where the smaller number wins in getHighPriorityBorder: style 25
	 * ranks 0, style 24 ranks 1, styles 6 to 23 rank from 19 down to 2, styles 1 to 5 rank 22, 21,
	 * 20, 24, 23, and any other style ranks 25.
	 */
	private int getPriority() {
		
		int priority = 25;
		
		switch (_style) {
		
		case 1:
			priority = 22;
			break;
			
		case 2:
			priority = 21;
			break;
			
		case 3:
			priority = 20;
			break;
			
		case 4:
			priority = 24;
			break;
			
		case 5:
			priority = 23;
			break;
		
		case 6:
			priority = 19;
			break;
			
		case 7:
			priority = 18;
			break;
			
		case 8:
			priority = 17;
			break;
			
		case 9:
			priority = 16;
			break;
			
		case 10:
			priority = 15;
			break;
			
		case 11:
			priority = 14;
			break;
			
		case 12:
			priority = 13;
			break;
			
		case 13:
			priority = 12;
			break;
			
		case 14:
			priority = 11;
			break;
			
		case 15:
			priority = 10;
			break;
			
		case 16:
			priority = 9;
			break;
			
		case 17:
			priority = 8;
			break;
			
		case 18:
			priority = 7;
			break;
			
		case 19:
			priority = 6;
			break;
			
		case 20:
			priority = 5;
			break;
			
		case 21:
			priority = 4;
			break;
			
		case 22:
			priority = 3;
			break;
			
		case 23:
			priority = 2;
			break;
			
		case 24:
			priority = 1;
			break;
			
		case 25:
			priority = 0;
			break;
			
		default:
			priority = 25; // -- default : lowest priority
		
		}
		
		return priority;
	}

	/**
	 * A null argument, or one with style 0 or 66535, gives way to the other argument, so if both
	 * are like that br2 is returned as is, possibly null.
	 */
	public static Border getHighPriorityBorder(Border br1, Border br2) {
	    Border br;
        if (br1 == null || br1._style == 0 ||
                br1._style == 66535) {
            br = br2;
        } else if (br2 == null || br2._style == 0 ||
                br2._style == 66535) {
            br = br1;
        } else {
            int iPriority1 = br1.getPriority();
            int iPriority2 = br2.getPriority();
            // The smaller rank wins; with equal rank the larger size wins.
            if (iPriority1 != iPriority2) {
                br = (iPriority1 < iPriority2) ? br1 : br2;
            } else if (br1._size != br2._size) {
                br = (br1._size > br2._size) ? br1 : br2;
            } else {
                // With equal rank and size, a null color counts as black and the smaller weighted
                // sum R + B + 2G wins, so black (0) beats white (1020); further ties compare B +
                // 2G, then G alone, and a full tie returns br1.
                Color c1 = (br1._color != null) ? br1._color : Color.black;
                Color c2 = (br2._color != null) ? br2._color : Color.black;
                iPriority1 = (c1.getRed() + c1.getBlue()) + c1.getGreen() * 2;
                iPriority2 = (c2.getRed() + c2.getBlue()) + c2.getGreen() * 2;
                if (iPriority1 != iPriority2) {
                    br = (iPriority1 < iPriority2) ? br1 : br2;
                } else {
                    iPriority1 = c1.getBlue() + c1.getGreen() * 2;
                    iPriority2 = c2.getBlue() + c2.getGreen() * 2;
                    if (iPriority1 != iPriority2) {
                        br = (iPriority1 < iPriority2) ? br1: br2;
                    } else {
                        iPriority1 = c1.getGreen();
                        iPriority2 = c2.getGreen();
                        if (iPriority1 != iPriority2) {
                            br = (iPriority1 < iPriority2) ? br1: br2;
                        } else {
                            br = br1;
                        }
                    }
                }
            }
        }
        return br;
	}

	/**
	 * Only styles 1, 3, 5, 6 and 7 qualify.
	 */
	public final boolean canBeDiagonal() {
		return _style == 1
				|| _style == 5
				|| _style == 6
				|| _style == 7
				|| _style == 3;
	}	

	public final String toString(){
		StringBuffer result = new StringBuffer();
		result.append( "st : ");
		result.append( _style);
		result.append( " , sz : ");
		result.append( _size);
		result.append( " , sp : ");
		result.append( _space);
		result.append( " , fr : ");
		result.append( _frame);
		result.append( " , sh : ");
		result.append( _shadow);
		result.append( " , cl : ");
		result.append( _color);
		return result.toString();
	}
	
	public final boolean equals(Object obj) {

		if (obj == null) {
			return false;
		}
		
		if (this == obj) {
			return true;
		}
		
		else if (getClass() == obj.getClass()) {
			Border br = (Border) obj;
			// Colors compare with Color.equals, and two null colors count as equal.
			return (br._style == _style)
					&& (br._size == _size)
					&& (br._space == _space)
					&& (br._frame == _frame)
					&& (br._shadow == _shadow)
					&& (br._color == null ? _color == null : br._color.equals(_color));
		}
		
		return false;
	}
}
