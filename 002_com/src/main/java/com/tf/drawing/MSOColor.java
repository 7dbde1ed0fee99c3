package com.tf.drawing;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import java.awt.Color;
import java.awt.SystemColor;

/**
 * MsoColor: type is kept in the high byte of the data, value in the low three bytes.
 *   type 8: scheme color index, 16: system color, otherwise a BGR color value.
 */
public class MSOColor implements Cloneable {

	public int type;
	public int value;

	/**
	 * Splits bytes 2, 1 and 0 in that order. For a stored BGR value this yields blue, green, red,
	 * which is why callers build Color(c[2], c[1], c[0]).
	 */
	public static final int[] extractComponents(int data) {

		final int r = (data & 0xff0000) >> 16;
		final int g = (data & 0x00ff00) >> 8;
		final int b = (data & 0x0000ff) >> 0;

		return new int[] {r, g, b};
	}

	public MSOColor(int data) {

		// Only bits 16 and 8 of the high byte count, and 16 takes precedence. For example,
		// 0x10000005 gives type 16, value 5, and 0x18000005 also gives type 16.
		int tmp = (data & 0xff000000) >> 24;

        type = (tmp & 16) != 0 ? 16: (tmp & 8) != 0 ? 8: 0;
        value = 0x00FFFFFF & data;
	}

	public MSOColor(Color javaColor) {

		type = 0;
		int r = javaColor.getRed();
		int g = javaColor.getGreen();
		int b = javaColor.getBlue();
		// Red goes in the low byte. Pure red (255,0,0) gives 0x0000FF, which toRGBColor turns back
		// into (255,0,0).
		value = r | g << 8 | b << 16;
	}

	public MSOColor(MSOColor c) {

		this.type = c.type;
		this.value = c.value;
	}

	public final int getType() {

		return type;
	}

	public final void setType(int type) {

		this.type = type;
	}

	public final int getValue() {

		return value;
	}

	public final void setValue(int value) {

		this.value = value;
	}

	/**
	 * @return MSOColor 의 상태정보와 color 정보가 포함된 int 값을 반환한다.
	 */
	public final int getData() {

		// Inverse of the int constructor for types 0, 8 and 16.
		return (type << 24) | value;
	}

	public MSOColor clone() {

		return new MSOColor(this);
	}

	public boolean equals(Object ob) {

		boolean retValue = false;

		// A DrawingMLMSOColor argument never compares equal, even with matching data.
		if(ob instanceof MSOColor && !(ob instanceof DrawingMLMSOColor)) {

			MSOColor msoColor = (MSOColor)ob;
			int d1 = getData();
			int d2 = msoColor.getData();

			if (d1 == d2) {
				retValue = true;
			}
		}
		return retValue;
	}

	public int hashCode() {

		return (type + 31) * 31 + value;
	}

	public String toString() {
		
		return "[Type: + " + type +"   Value: " + value + " ]";
	}

	/**
	 * java에서 사용할수 있는 RGB 색을 반환한다.<br>
	 * system color 였을 경우 {@link IShape} 가 필요한데{@link IShape} 로부터 다른 <br>
	 * color 들을 이용하기 때문이다.<br>
	 */
	public Color toRGBColor(IShape shape) {

		Color result = null;
		int color[];

		switch (type) {

		case 8:
			result = shape.getContainer().getSchemeColor(value);
			break;
		case 16:
			result = getSystemColor(shape);
			break;
		default:
			color = extractComponents(value);
			result = new Color(color[2], color[1], color[0]);
		}

		return result;
	}

	/**
	 * System colors are returned as black here.
	 */
	public Color toRGBColor(IDrawingContainer container, int alpha) {

		Color color;
		Color result;

		switch (type) {

		case 8:
			color = container.getSchemeColor(value);
			break;
		case 16:
			// Returned before alpha is applied, so the result is always opaque.
			return Color.BLACK;
		default:

			int c[] = extractComponents(value); // rgb
			color = new Color(c[2], c[1], c[0]);
		}

		// Color throws IllegalArgumentException unless alpha is in 0..255.
		result = new Color(color.getRed(), color.getGreen(), color.getBlue(),
				alpha);

		return result;
	}

	/**
	 * alpha 값이 조절된 색을 반환한다. 0~255의 값을 갖으며 255 일경우 alpha 값 무시.
	 */
	public Color toRGBColor(IShape shape, int alpha) {

		Color color;
		Color result;

		switch (type) {

		case 8:
			color = shape.getContainer().getSchemeColor(value);
			break;
		case 16:
			color = getSystemColor(shape);
			break;
		default:

			int c[] = extractComponents(value); // rgb
			color = new Color(c[2], c[1], c[0]);
		}

		// Color throws IllegalArgumentException unless alpha is in 0..255.
		result = new Color(color.getRed(), color.getGreen(), color.getBlue(),
				alpha);

		return result;
	}

	public static final MSOColor WHITE = new MSOColor(Color.white);
	public static final MSOColor BLACK = new MSOColor(Color.black);

	private static final Color msoToJavaIndexMap[] = {
		SystemColor.control,
		SystemColor.windowText,
		SystemColor.menu,
		SystemColor.textHighlight,
		SystemColor.textHighlightText,
		SystemColor.activeCaptionText,
		SystemColor.activeCaption,
		SystemColor.controlHighlight,
		SystemColor.controlShadow,
		SystemColor.controlText,
		SystemColor.textInactiveText,
		SystemColor.inactiveCaption,
		SystemColor.inactiveCaptionText,
		SystemColor.info,
		SystemColor.infoText,
		SystemColor.menuText,
		SystemColor.scrollbar,
		SystemColor.window,
		SystemColor.windowBorder,
		SystemColor.controlHighlight
	};

	/**
	 * Layout of value: the key is in bits 0-7, the operation in 8-11, modifier flags in 12-15 and
	 * the parameter in 16-23.
	 */
	private Color getSystemColor(IShape shape) {
		
		Color result = null;

		// color 관련 수식인지 알아본다.
		int colorVar = value & 0x00F00;
		// color modifier 있는가?
		int colorModifier = value & 0x0F000;
		// color parameter
		int parameter = ((value & 0xFF0000) >> 16);
		// color key;
		int key = value & 0x000FF;

		// Keys 0-19 index the 20-entry table. Keys 0xF0-0xF7 take a colour from the shape's
		// formats, and any other key gives white.
		if (key < 20) {
			result = msoToJavaIndexMap[key];
		} else {
			MSOColor msoColor = null;
			LineFormat lf = shape.getLineFormat();

			FillFormat ff = shape.getFillFormat();
			OuterShadowFormat shadow = shape.getOuterShadowFormat();
			// A missing shadow format is replaced with a new one so that key 0xF3 has a colour to
			// read.
			if (shadow == null) {
				shadow = new OuterShadowFormat();
			}

			switch (key) {
			case 0xF0: // fill color
				msoColor = ff.getColor();
				break;
			case 0xF1: // line color if stroked, else fill color
				if (lf.isStroked())
					msoColor = lf.getColor();
				else
					msoColor = ff.getColor();
				break;
			case 0xF2: // line color
				msoColor = lf.getColor();
				break;
			case 0xF3: // shadow
				msoColor = shadow.getColor();
				break;
			case 0xF4: // fill color
				msoColor = ff.getColor();
				break;
			case 0xF5: // second fill color
				msoColor = ff.getSecondColor();
				break;
			case 0xF6: // second line color
				msoColor = lf.getSecondColor();
				break;
			case 0xF7: // fill color if filled, else line color
				if (ff.isFilled())
					msoColor = ff.getColor();
				else
					msoColor = lf.getColor();
				break;
			default:
				msoColor = MSOColor.WHITE;
			}

			result = msoColor.toRGBColor(shape);

		}

		int r = result.getRed();
		int g = result.getGreen();
		int b = result.getBlue();

        // Operations 0x300-0x500 can leave 0..255; for example 200+100=300 is clamped back to 255
        // before the modifiers run.
        switch (colorVar) {

			case 0x100: { // 진하게 50% gray 기준
				// For example, r=200 with parameter 128 gives 200*0.502, which rounds to 100.
				double rate = parameter / 255d;
				r = (int) Math.round(r * rate);
				g = (int) Math.round(g * rate);
				b = (int) Math.round(b * rate);
				break;
            }

			case 0x200: { // 연하게 50% gray 기준
				// For example, r=100 with parameter 128 gives 50.2+127.0, which rounds to 177.
				double rate = parameter / 255d;
				r = (int) Math.round(r * rate + 255 * (1 - rate));
				g = (int) Math.round(g * rate + 255 * (1 - rate));
				b = (int) Math.round(b * rate + 255 * (1 - rate));
				break;
            }

			case 0x300: // lighten
				r += parameter;
				g += parameter;
				b += parameter;
				break;

			case 0x400: // darken
				r -= parameter;
				g -= parameter;
				b -= parameter;
				break;

			case 0x500: // parameter minus component
				r = parameter - r;
				g = parameter - g;
				b = parameter - b;
				break;

			case 0x600: { // threshold
				r = r < parameter ? 0 : 255;
				g = g < parameter ? 0 : 255;
				b = b < parameter ? 0 : 255;
				break;
            }
        }

        // color가 over된 경우를 보정
        r = Math.min(Math.max(r, 0), 255);
        g = Math.min(Math.max(g, 0), 255);
        b = Math.min(Math.max(b, 0), 255);

        // colorModifier
        if ((colorModifier & 0x08000) != 0) {

            // 그레이 스케일
            int lum = (int) (0.3 * r + 0.59 * g + 0.11 * b);
			b = lum;
			g = lum;
			r = lum;
        }

        // Runs after grayscale and before invert; changing this order changes the result.
        if ((colorModifier & 0x04000) != 0) {

            // flip the high bit of each component
			b ^= 0x80;
			r ^= 0x80;
			g ^= 0x80;
        }

        if ((colorModifier & 0x02000) != 0) {
            // invert 색 반전

            b = 255 - b;
            g = 255 - g;
            r = 255 - r;
        }

        // 보정후 다시 정한다.(over되는 경우에 대해)
        r = Math.min(Math.max(r, 0), 255);
        g = Math.min(Math.max(g, 0), 255);
        b = Math.min(Math.max(b, 0), 255);
        
		return new Color(r, g, b);		
	}
}
