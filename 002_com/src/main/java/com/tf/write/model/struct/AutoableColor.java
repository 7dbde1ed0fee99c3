package com.tf.write.model.struct;

import java.awt.Color;
import java.util.HashMap;

/**
 * 자동색이거나 rgb 값을 가지는 색.
 */
public final class AutoableColor {

	public static final AutoableColor AUTO = new AutoableColor(0, true);
	public static final AutoableColor BLACK = new AutoableColor(0xFF000000);
	public static final AutoableColor NAVY = new AutoableColor(0xFF000080);
	public static final AutoableColor MAROON = new AutoableColor(0xFF800000);
	public static final AutoableColor OLIVE = new AutoableColor(0xFF808000);
	public static final AutoableColor GREEN = new AutoableColor(0xFF008000);
	public static final AutoableColor TEAL = new AutoableColor(0xFF008080);
	public static final AutoableColor BLUE = new AutoableColor(0xFF0000FF);
	public static final AutoableColor GRAY = new AutoableColor(0xFF808080);
	public static final AutoableColor RED = new AutoableColor(0xFFFF0000);
	public static final AutoableColor PURPLE = new AutoableColor(0xFF800080);
	public static final AutoableColor FUCHSIA = new AutoableColor(0xFFFF00FF);
	public static final AutoableColor YELLOW = new AutoableColor(0xFFFFFF00);
	public static final AutoableColor LIME = new AutoableColor(0xFF00FF00);
	public static final AutoableColor AQUA = new AutoableColor(0xFF00FFFF);
	public static final AutoableColor SILVER = new AutoableColor(0xFFC0C0C0);
	public static final AutoableColor WHITE = new AutoableColor(0xFFFFFFFF);

	/**
	 * One shared exception instance; if thrown, every throw carries the same stack trace from
	 * class loading.
	 */
	private static final IllegalStateException EXCEPTION = new IllegalStateException("This color is auto not rgb.");
	private static final HashMap<String, AutoableColor> NAMES_MAP = new HashMap<String, AutoableColor>(17);

	static {
		NAMES_MAP.put("auto", AutoableColor.AUTO);
		NAMES_MAP.put("black", AutoableColor.BLACK);
		NAMES_MAP.put("navy", AutoableColor.NAVY);
		NAMES_MAP.put("maroon", AutoableColor.MAROON);
		NAMES_MAP.put("olive", AutoableColor.OLIVE);
		NAMES_MAP.put("green", AutoableColor.GREEN);
		NAMES_MAP.put("teal", AutoableColor.TEAL);
		NAMES_MAP.put("blue", AutoableColor.BLUE);
		NAMES_MAP.put("gray", AutoableColor.GRAY);
		NAMES_MAP.put("red", AutoableColor.RED);
		NAMES_MAP.put("purple", AutoableColor.PURPLE);
		NAMES_MAP.put("fuchsia", AutoableColor.FUCHSIA);
		NAMES_MAP.put("yellow", AutoableColor.YELLOW);
		NAMES_MAP.put("lime", AutoableColor.LIME);
		NAMES_MAP.put("aqua", AutoableColor.AQUA);
		NAMES_MAP.put("silver", AutoableColor.SILVER);
		NAMES_MAP.put("white", AutoableColor.WHITE);
	}
	/** AutoableColor 가 auto 컬러인지 여부 */
	private boolean isAuto;
	/** auto 컬러가 아닐 경우 색의 rgb 값 */
	private int rgb;

	/**
	 * 이 객체의 복제본을 만든다.
	 */
	public final Object clone() throws CloneNotSupportedException {
		return new AutoableColor(rgb, isAuto);
	}

	/**
	 * 설정된 rgb 값을 가지는 표준색 생성
	 */
	public AutoableColor(int rgb) {
		this(rgb, false);
	}

	public AutoableColor(int r, int g, int b) {
		// Masks each component to its low 8 bits and sets alpha to 0xFF, so (255, 0, 0) gives
		// 0xFFFF0000, equal to RED under equals.
		this(0xFF000000 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF) << 0, false);
	}
	
	/**
	 * 표준색 생성
	 */
	private AutoableColor(int rgb, boolean isAuto) {
		this.isAuto = isAuto;
		this.rgb = rgb;
	}

	public static AutoableColor getAutoColor() {
		return AUTO;
	}

	/**
	 * 이 컬러가 자동으로 설정되는 색인지 검색한다.
	 * 
	 * @return 자동 색으로 설정되었다면 true
	 */
	public final boolean isAuto() {
		return isAuto;
	}

	/**
	 * 이 컬러가 auto 컬러가 아닌지 검사한다.
	 * 
	 * @return rgb 값을 가지는 색이면 true
	 */
	private boolean isRGB() {
		return ! isAuto;
	}
	
	/**
	 * 이 컬러의 rgb 값을 가져온다. auto 컬러는 흰색의 rgb 값을 돌려준다.
	 * 
	 * @return rgb 값
	 */
	public final int getRGB() {
		// Auto colors report white here, but equals never treats an auto color as equal to WHITE.
		return isAuto ? Color.WHITE.getRGB() : rgb;
	}
	
	/**
	 * Color.getRGB() 메소드처럼 Color 클래스에서 RGB만 가져온다.
	 * @return a 값이 없는 hex string
	 */
	public final String toRGBString() {
		int rgb = this.rgb;
		// Color(int) forces alpha to 0xFF, so the hex string is always 8 digits and dropping the
		// first two leaves RRGGBB; 0x0000FF gives "0000FF". An auto color yields "000000" since
		// its rgb is 0.
		return Integer.toHexString(new Color(rgb).getRGB()).substring(2).toUpperCase();
	}
	
	public final boolean equals(Object obj) {
		boolean result;
		
		if (this == obj) {			
			result = true;
		}
		/* null 값은 여기서 false 가 된다. */
		else if (obj != null && getClass() == obj.getClass()) {
			AutoableColor ac = (AutoableColor) obj;
			// Two auto colors are equal whatever their stored rgb; alpha bits take part in the rgb
			// comparison.
			result = (isAuto && ac.isAuto) 
			|| (isRGB() && ac.isRGB() && getRGB() == ac.getRGB());
		}
		else {
			result = false;
		}
		
		return result;
	}

	/**
	 * Converts the specified string to AutoableColor value.
	 * The legal input is a color name or 1 to 6 hex digits;
	 * up to 3 digits are doubled each.
	 * Any other input gives AutoableColor.AUTO.
	 * <br>Examples of legal inputs:
	 * <br>
	 * <br>    auto     ==> AutoableColor.AUTO
	 * <br>    red	  ==> AutoableColor.RED
	 * <br>    lime	  ==> AutoableColor.LIME
	 * <br>    ffffff   ==> (white)
	 * <br>    000      ==> (black)
	 * 
	 * @param   str	  the color string (regardless of statuses of this object)
	 * @return  the value corresponding to str
	 */
	public static AutoableColor parse(String str) {
		
		if (str != null) {
			// Lowercasing makes both name lookup and hex parsing case-insensitive.
			str = str.toLowerCase();
			
			if (NAMES_MAP.containsKey(str)) {
				return NAMES_MAP.get(str);
			}
			else if (str.matches("[a-fA-F0-9]{1,6}?")) {
				// Each digit is doubled, so "f0" becomes "ff00" and "abc" becomes "aabbcc"; four
				// to six digits are parsed as given.
				if(str.length() <= 3){
					StringBuffer b = new StringBuffer(6);
					for(int i=0; i < str.length(); i++){
						b.append(""+str.charAt(i)+str.charAt(i) );
					}
					str = b.toString();
				}
				
				// Alpha is forced to 0xFF so the result matches the named constants; "000" gives
				// 0xFF000000, equal to BLACK.
				return new AutoableColor(Integer.parseInt(str, 16) | 0xff000000);
			}
		}
		
		return AUTO;
	}
	
	public final String toString() {
				
		// Prints the full 8-digit value with alpha, e.g. "#ffff0000" for RED.
		return isAuto ? "auto" : ("#"+Integer.toHexString(getRGB()));
	}
}
