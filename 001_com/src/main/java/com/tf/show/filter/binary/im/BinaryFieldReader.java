/*
 * Decodes BinaryField values from a byte buffer at a given offset, dispatching on the field class
 * through a static map of one reader per type. Each reader returns a ReadResult holding the field
 * and how many bytes it consumed, so a caller can add readLength to the offset to reach the next
 * field. The compound readers for Point and Color fetch the Float and SInt readers from the same
 * map and chain them this way, which relies on the static block having filled the map.
 */
package com.tf.show.filter.binary.im;

import com.tf.io.LittleEndian;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

// BinaryField값이 반환 된다
abstract class BinaryFieldReader<T extends BinaryField> {

	/**
	 * Keyed by exact class, so getReader returns null for any class not put here, including
	 * subclasses of these types.
	 */
	private static final Map<Class<? extends BinaryField>, BinaryFieldReader> READER_MAP = new HashMap<Class<? extends BinaryField>, BinaryFieldReader>();
	static {
		READER_MAP.put(BinaryField.Bool.class,  new BoolReader());
		READER_MAP.put(BinaryField.Byte.class,  new ByteReader());
		READER_MAP.put(BinaryField.SInt.class,  new SIntReader());
		READER_MAP.put(BinaryField.UInt.class,  new UIntReader());
		READER_MAP.put(BinaryField.Long.class,  new LongReader());
		READER_MAP.put(BinaryField.Float.class,  new FloatReader());
		READER_MAP.put(BinaryField.String.class,  new StringReader());
		READER_MAP.put(BinaryField.Time.class,  new TimeReader());
		READER_MAP.put(BinaryField.Point.class,  new PointReader());
		READER_MAP.put(BinaryField.Color.class,  new ColorReader());
		READER_MAP.put(BinaryField.ByteArray.class,  new ByteArrayReader());
		READER_MAP.put(BinaryField.FlagSet.class,  new FlagSetReader());
	}
	
	// a bean that wraps an instantiated field and its length in the source
	public static final class ReadResult<F extends BinaryField> {
		F readField;
		// returned field's length
		int readLength;

		private ReadResult(F f, int length) {
			this.readField = f;
			this.readLength = length;
		}
	}

	/**
	 * Dispatches to the reader registered for fieldType; the result's field is an instance of that
	 * type.
	 */
	static ReadResult read(Class<? extends BinaryField> fieldType, byte[] buffer, int offset) {
		return getReader(fieldType).read(buffer, offset);
	}
	
	static BinaryFieldReader getReader(Class<? extends BinaryField> fieldType) {
		return READER_MAP.get(fieldType);
	}
	
	protected abstract ReadResult<? extends BinaryField> read(byte[] buffer, int offset);
	
	private static final class BoolReader extends BinaryFieldReader<BinaryField.Bool> {
		protected final ReadResult<BinaryField.Bool> read(byte[] buffer, int offset) {
			// Any nonzero 4-byte value reads as true; 4 bytes are consumed either way.
			int i = (int) LittleEndian.getNumber(buffer, offset, 4);
			return new ReadResult<BinaryField.Bool>(BinaryField.Bool.valueOf(i != 0), 4);
		}
	}
	
	private static final class ByteReader extends BinaryFieldReader<BinaryField.Byte> {
		protected final ReadResult<BinaryField.Byte> read(byte[] buffer, int offset) {
			byte b = buffer[offset];
			return new ReadResult<BinaryField.Byte>(BinaryField.Byte.valueOf(b), 1);
		}
	}
	
	private static final class SIntReader extends BinaryFieldReader<BinaryField.SInt> {
		protected final ReadResult<BinaryField.SInt> read(byte[] buffer, int offset) {
			int i = (int) LittleEndian.getNumber(buffer, offset, 4);
			return new ReadResult<BinaryField.SInt>(BinaryField.SInt.valueOf(i), 4);
		}
	}
	
	private static final class UIntReader extends BinaryFieldReader<BinaryField.UInt> {
		protected final ReadResult<BinaryField.UInt> read(byte[] buffer, int offset) {
			// Held in a long, and reported as 4 consumed bytes like SInt.
			long l = LittleEndian.getUInt(buffer, offset);
			return new ReadResult<BinaryField.UInt>(BinaryField.UInt.valueOf(l), 4);
		}
	}
	
	private static final class LongReader extends BinaryFieldReader<BinaryField.Long> {
		protected final ReadResult<BinaryField.Long> read(byte[] buffer, int offset) {
			long l = LittleEndian.getNumber(buffer, offset, 8);
			return new ReadResult<BinaryField.Long>(BinaryField.Long.valueOf(l), 8);
		}
	}
	
	private static final class FloatReader extends BinaryFieldReader<BinaryField.Float> {
		protected final ReadResult<BinaryField.Float> read(byte[] buffer, int offset) {
			int f = (int) LittleEndian.getNumber(buffer, offset, 4);
			// Reinterprets the 4 bytes as IEEE 754 bits rather than converting the number; e.g.
			// bits 0x3F800000 give 1.0f.
			return new ReadResult<BinaryField.Float>(BinaryField.Float.valueOf(Float.intBitsToFloat(f)), 4);
		}
	}
	
	private static final class StringReader extends BinaryFieldReader<BinaryField.String> {
		protected final ReadResult<BinaryField.String> read(byte[] buffer, int offset) {
			// UTF-16LE 문자열, 마지막 0x0000 위치까지를 길이로 잡는다
			int blank = buffer.length - offset;
			// Scans 2-byte units from offset to the buffer's end and keeps the last zero unit
			// found, not the first; e.g. bytes 41 00 00 00 42 00 00 00 give blank 6 and decode as
			// "A", a NUL and "B". With no zero unit, blank is every remaining byte, and a trailing
			// odd byte is never tested.
			for (int i = offset; i < buffer.length - 1; i += 2) {
				byte c1 = buffer[i];
				byte c2 = buffer[i + 1];
				
				if (c1 == 0x00 && c2 == 0x00) {
					blank = i - offset;
				}
			}
					
			String s;
			try {
				s = new String(buffer, offset, blank, "UTF-16LE");
			} catch (UnsupportedEncodingException e) {
				// fall back to the platform default charset
				s = new String(buffer, offset, blank);
			}
			// blank never exceeds the remaining bytes, so readLength is blank, which excludes the
			// terminator; e.g. 41 00 42 00 00 00 decodes "AB" with readLength 4.
			return new ReadResult<BinaryField.String>(BinaryField.String.valueOf(s), Math.min(blank, buffer.length - offset));
		}
	}
	
	private static final class TimeReader extends BinaryFieldReader<BinaryField.Time> {
		protected final ReadResult<BinaryField.Time> read(byte[] buffer, int offset) {
			long l;
			int dw = (int) LittleEndian.getNumber(buffer, offset, 4);
			// A 4-byte value with all bits set is kept as -1; any other value goes through
			// getUInt.
			if (dw == -1) {
				l = -1;
			} else {
				l = LittleEndian.getUInt(buffer, offset);
			}
			return new ReadResult<BinaryField.Time>(BinaryField.Time.valueOf(l), 4);
		}
	}
	// float 2개 (x, y)
	private static final class PointReader extends BinaryFieldReader<BinaryField.Point> {
		protected final ReadResult<BinaryField.Point> read(byte[] buffer, int offset) {
			
			// Depends on the map holding a FloatReader under BinaryField.Float; another reader
			// type there would fail this cast.
			FloatReader floatReader = (FloatReader) BinaryFieldReader.getReader(BinaryField.Float.class);
			
			ReadResult<BinaryField.Float> fl0 = floatReader.read(buffer, offset);
			Float x = fl0.readField.value();
			
			//length 의 길이값을 더 해준다
			int rl0 = fl0.readLength;
			// The second float starts after the first's consumed length, so x is at offset and y
			// at offset + 4, 8 bytes in all.
			ReadResult<BinaryField.Float> fl1 = floatReader.read(buffer, offset + rl0);
			Float y = fl1.readField.value();
			
			int l0 = fl0.readLength;
			int l1 = fl1.readLength;
			return new ReadResult<BinaryField.Point>(BinaryField.Point.valueOf(new Float[] { x, y}), l0 + l1);
		}
	}
	// int 4개
	private static final class ColorReader extends BinaryFieldReader<BinaryField.Color> {
		protected final ReadResult<BinaryField.Color> read(byte[] buffer, int offset) {
			
			SIntReader sIntReader = (SIntReader) BinaryFieldReader.getReader(BinaryField.SInt.class);
			
			ReadResult<BinaryField.SInt> fl0 = sIntReader.read(buffer, offset);
			Integer r = fl0.readField.value();
			
			//length 의 길이값을 더 해준다
			int rl0 = fl0.readLength;
			// Each component starts after the previous ones, at offset, +4, +8 and +12, for 16
			// bytes total, matching Color's default length.
			ReadResult<BinaryField.SInt> fl1 = sIntReader.read(buffer, offset + rl0);
			Integer g = fl1.readField.value();
			
			int cl0 = fl1.readLength;
			ReadResult<BinaryField.SInt> fl2 = sIntReader.read(buffer, offset + rl0 + cl0);
			Integer b = fl2.readField.value();
			
			int cl1 = fl2.readLength;
			ReadResult<BinaryField.SInt> fl3 = sIntReader.read(buffer, offset + rl0 + cl0 + cl1);
			Integer bb = fl3.readField.value();
			
			int l0 = fl0.readLength;
			int l1 = fl1.readLength;
			int l2 = fl2.readLength;
			int l3 = fl3.readLength;
			return new ReadResult<BinaryField.Color>(BinaryField.Color.valueOf(new Integer[] { r, g, b, bb}), l0 + l1 + l2 + l3);
		}
	}
	
	private static final class ByteArrayReader extends BinaryFieldReader<BinaryField.ByteArray> {
		protected final ReadResult<BinaryField.ByteArray> read(byte[] buffer, int offset) {
			// offset 이후의 나머지 바이트를 모두 읽는다
			int len = buffer.length - offset;
			// Takes every byte from offset to the end, so nothing after this field can be read; an
			// offset at the buffer's end gives an empty array and readLength 0.
			byte[] b = new byte[len];
			System.arraycopy(buffer, offset, b, 0, len);
			return new ReadResult<BinaryField.ByteArray>(BinaryField.ByteArray.valueOf(b), len);
		}
	}
	
	private static final class FlagSetReader extends BinaryFieldReader<BinaryField.FlagSet> {
		protected final ReadResult<BinaryField.FlagSet> read(byte[] buffer, int offset) {
			int dw = (int) LittleEndian.getNumber(buffer, offset, 4);
			return new ReadResult<BinaryField.FlagSet>(BinaryField.FlagSet.valueOf(dw), 4);
		}
	}
}
