package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.spreadsheet.doc.format.ColorValues;
import com.tf.spreadsheet.doc.format.Palette;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.HashMap;
import java.util.Map;

/**
 * 테마 정보를 받아서 처리하는 클래스 이다.
 */
public final class Theme implements ColorValues {
	/**
	 * Initial capacity 2; the map is public and mutable, and nothing here fills it.
	 */
	public static final Map<String, Color> SYS_COLOR = new HashMap<String, Color>(2);
	
	/* 기본 테마 색상들의 팔레트 인덱스 */
	private static byte[] colors;	
	
	/**
	 * 기본 테마 색상들을 주어진 팔레트의 인덱스로 변환해 둔다.
	 * @param palette
	 */
	public Theme( Palette palette ) {
		// The table is static, so each new Theme overwrites the indices for every caller, and the
		// palette used last wins.
		colors = new byte[12];
		
		colors[0] = palette.getIndex( SystemColor.window);
		colors[1] = palette.getIndex( SystemColor.windowText );
		colors[2] = palette.getIndex( new Color( 238, 236, 225 ) );
		colors[3] = palette.getIndex( new Color( 31, 73, 125 ) );	
		colors[4] = palette.getIndex( new Color( 79, 129, 189 ) );	
		colors[5] = palette.getIndex( new Color( 192, 80, 77 ) );
		colors[6] = palette.getIndex( new Color( 155, 187, 89 ) );	
		colors[7] = palette.getIndex( new Color( 144, 100, 162 ) );
		colors[8] = palette.getIndex( new Color( 75, 172, 198 ) );	
		colors[9] = palette.getIndex( new Color( 247, 150, 70 ) );	
		colors[10] = palette.getIndex( new Color( 0, 0, 255 ) );			
		colors[11] = palette.getIndex( new Color( 128, 0, 128 ) );
	}	

	/**
	 * 테마 색상 번호에 해당하는 팔레트 인덱스를 돌려준다.
	 * @param idx
	 * @return
	 */
	public static byte getColorIndex( int idx ) {
		// Valid idx range is 0 to 11; anything else throws ArrayIndexOutOfBoundsException, and
		// calling before any Theme is constructed throws NullPointerException.
		return colors[idx];
	}
}
