/*
 * Builds Border structs from an integer style code: makeBorder maps the code to a line size and a
 * frame flag, and fixes space at 0, shadow off and color black. A BorderManager instance holds a
 * Border made from code 0 and a current type field set to 1; the public constructor delegates to a
 * private one that does nothing more.
 */
package com.tf.write.model.util;

import com.tf.write.model.struct.Border;

import java.awt.Color;

/**
 * border information
 */
public final class BorderManager
{

	/** border */
    private Border _border = makeBorder(0);
	
    /** 현재 border type */
    private int _type = 1;
    
    public BorderManager() {
    	this(0);
    }
    
    /**
     * 생성자
     * @param type_
     */
	private BorderManager(int type_)
	{
	}
	
	/**
	 * <p>parameter 기반 경계 생성</p>
	 * @param type<code>int</code> 지정된 border
	 * @return <code>Border</code>
	 */
	public static Border makeBorder(int type)
	{
        Border bd = new Border();

        // border style
        bd._style = type;
        
        // border size
        int size = 0;
        // Size table: 0 gives 0; 1, 3 to 8 and 20 give 4; 17, 18, 24 and 25 give 6; 9 to 16, 19
        // and 21 to 23 give 24. Any other code, such as 2, 26 or a negative one, falls through
        // with size 0.
        if ( type == 0 )
        {
            size = 0;
        }
        else if ( type == 1 || type == 4 || type == 20 ||
                  type == 5 || type == 6 || type == 7 ||
        	  type == 3 || type == 8)
        {
            size = 4;
        }
        else if ( type == 9 )
        {
            size = 24;
        }
        else if ( type == 10 )
        {
            size = 24;
        }
        else if ( type == 11 )
        {
            size = 24;
        }
        else if ( type == 12 )
        {
            size = 24;
        }
        else if ( type == 13 )
        {
            size = 24;
        }
        else if ( type == 14 )
        {
            size = 24;
        }
        else if ( type == 15 )
        {
            size = 24;
        }
        else if ( type == 16 )
        {
            size = 24;
        }
        else if ( type == 17 )
        {
            size = 6;
        }
        else if ( type == 18 )
        {
            size = 6;
        }
        else if ( type == 19 )
        {
            size = 24;
        }
        else if ( type == 21 )
        {
            size = 24;
        }
        else if ( type == 22 )
        {
            size = 24;
        }
        else if ( type == 23 )
        {
            size = 24;
        }
        else if ( type == 24 )
        {
            size = 6;
        }
        else if ( type == 25 )
        {
            size = 6;
        }
        bd._size = size;

        // border space
        bd._space = 0;

        // border frame
        bd._frame = (type == 9  || type == 10 ||
        			 type == 12 || type == 13 ||
        			 type == 15 || type == 16
                     ) ? true : false;

        // border shadow
        bd._shadow = false;

        // Every code gets the same space, shadow and color; only style, size and frame vary.
        bd._color = Color.BLACK;
        
        return bd;
	}
}
