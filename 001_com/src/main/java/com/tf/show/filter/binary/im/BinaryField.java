/*
 * Wraps one decoded value of a binary record as a typed field, with one nested subclass per wire
 * type, each built through its static valueOf. The reader in this package creates these fields.
 * length() reports a size from a fixed per-type table in getDefaultLength, and ByteArray and
 * String override it because their size depends on the value. Inside this class the names String,
 * Long, Float and Byte mean the nested field classes, not the java.lang types, which is why the
 * generic arguments spell java.lang out.
 */
package com.tf.show.filter.binary.im;

/**
 * 자신의 필드의 생성자에 {@link Class}타입을 체크해서
 * 그 클래스에 일치하는 값의 length가 반환된다
 * 
 */
public abstract class BinaryField<T> {
	final protected T value; // 해당 field에 맵핑된 값
	
	protected BinaryField(T value) {
		this.value = value;
	}

	// 해당 field에 맵핑된 값을 반환 한다
	public final T value() {
		return value;
	}
	
	// 디폴트로 이 field가 가진 값의 사이즈를 반환한다
	// this field shall have the length of the value that it holds
	public int length() {
		// Looks up the size by the runtime subclass, so a Color field gives 16 whatever its array
		// holds.
		return getDefaultLength(getClass());
	}
	
	/**
	 * Matches with isAssignableFrom, so subclasses of a listed type get its size; any class not
	 * listed, BinaryField itself included, gets 0. String yields 2, the value String.length()
	 * falls back to for a null string.
	 */
	public static int getDefaultLength(Class type) {
		int length = 0;
		
		// setting default values
		if (SInt.class.isAssignableFrom(type)) {
			length = 4;
		} else if (UInt.class.isAssignableFrom(type)) {
			length = 4;
		} else if (String.class.isAssignableFrom(type)) {
			length = 2;
		} else if (Time.class.isAssignableFrom(type)) {
			length = 4;
		} else if (Long.class.isAssignableFrom(type)) {
			length = 8;
		} else if (Float.class.isAssignableFrom(type)) {
			length = 4;
		} else if (FlagSet.class.isAssignableFrom(type)) {
			length = 4;
		} else if (Byte.class.isAssignableFrom(type)) {
			length = 1;
		} else if (ByteArray.class.isAssignableFrom(type)) {
			length = 0;
		} else if (Color.class.isAssignableFrom(type)) {
			length = 16;
		} else if (Point.class.isAssignableFrom(type)) {
			length = 8;
		} else if (Bool.class.isAssignableFrom(type)) {
			length = 4;
		} else {
			length = 0;
		}
		
		return length;
	}
	
	public static class FlagSet extends BinaryField<Integer> {
		private FlagSet(Integer value) {
			super(value);
		}
		// 해당 비트가 설정되어 있으면 true
		public final boolean getState(int flag) {
			// Only bit indexes 0 to 31 fit the int value; e.g. value 5 (binary 101) gives true for
			// flag 2 and false for flag 1.
			if (!(0 <= flag && flag < 32)) {
				throw new IllegalArgumentException();
			}
			return (value & (1 << flag)) != 0;
		}
		public static FlagSet valueOf(Integer value) {
			return new FlagSet(value);
		}
	}
	
	// body byte처리
	// 나머지 body 바이트
	public static class ByteArray extends BinaryField<byte[]> {
		private ByteArray(byte[] value) {
			super(value);
		}
		@Override
		public final int length() {
			// A null array falls back to getDefaultLength for ByteArray, which is 0.
			return value != null ? value.length : super.length();
		}
		public static ByteArray valueOf(byte[] value) {
			return new ByteArray(value);
		}		
	}
	
	// 4개의 int값 (16byte)
	public static class Color extends BinaryField<Integer[]> {
		private Color(Integer[] value) {
			super(value);
		}
		public static Color valueOf(Integer[] value) {
			return new Color(value);
		}
	}
	
	// 좌표값 x, y
	public static class Point extends BinaryField<java.lang.Float[]> {
		private Point(java.lang.Float[] x) {
			super(x);
		}
		public static Point valueOf(java.lang.Float[] x) {
			return new Point(x);
		}
	}
	
	public static class Time extends BinaryField<java.lang.Long> {
		public Time(java.lang.Long x) {
			super(x);
		}
		public static Time valueOf(java.lang.Long x) {
			return new Time(x);
		}		
	}
	
	public static class String extends BinaryField<java.lang.String> {
		private String(java.lang.String x) {
			super(x);
		}
		// 데이터 사이즈
		@Override
		public final int length() {
			// Counts chars, not bytes, plus 2; e.g. "AB" gives 4 and a null value gives the
			// default 2.
			return value != null ? value.length() + 2 : super.length();
		}
		public static String valueOf(java.lang.String x) {
			return new String(x);
		}		
	}
	
	public static class Float extends BinaryField<java.lang.Float> {
		private Float(java.lang.Float x) {
			super(x);
		}
		public static Float valueOf(java.lang.Float x) {
			return new Float(x);
		}		
	}
	
	public static class Long extends BinaryField<java.lang.Long> {
		private Long(java.lang.Long x) {
			super(x);
		}
		public static Long valueOf(java.lang.Long x) {
			return new Long(x);
		}		
	}
	
	public static class UInt extends BinaryField<java.lang.Long> {
		public UInt(java.lang.Long x) {
			super(x);
		}
		public static UInt valueOf(java.lang.Long x) {
			return new UInt(x);
		}		
	}
	
	public static class SInt extends BinaryField<java.lang.Integer> {
		public SInt(java.lang.Integer x) {
			super(x);
		}
		public static SInt valueOf(java.lang.Integer x) {
			return new SInt(x);
		}		
	}

	public static class Byte extends BinaryField<java.lang.Byte> {
		private Byte(java.lang.Byte x) {
			super(x);
		}
		public static Byte valueOf(java.lang.Byte x) {
			return new Byte(x);
		}		
	}
	
	public static class Bool extends BinaryField<java.lang.Boolean> {
		private Bool(java.lang.Boolean x) {
			super(x);
		}
		public static Bool valueOf(java.lang.Boolean x) {
			return new Bool(x);
		}		
	}
}
