package com.tf.common.imageutil.mf.gdi;

import com.tf.common.imageutil.mf.LittleEndianInputStream;

import java.io.IOException;

/**
 * BMP 파일의 헤더 적보를 담을 클래스
 *
 */
public final class BmpInfoHeader {

	/**
	 * 팔렛트 정보 클래스
	 * 
	 */
	public static final class BmpPalette {
		public int[] colors;
		public int size, bitsPerPixel;

		public BmpPalette(int s, int bpp, byte[] tab, int step) {
			size = s;
			bitsPerPixel = bpp;
			// For 8 bpp or less the table always holds at least 2^bpp entries, so any pixel index
			// stays in bounds even when fewer colours are declared; unused entries stay 0.
			int entries = (bpp >= 0 && bpp <= 8) ? Math.max(size, 1 << bpp) : size;
			colors = new int[entries];
			for (int i = 0; i < size; i++) {
				// Each entry is step bytes (4, or 3 after a core header) in B,G,R,reserved order; the
				// reserved byte is ignored and alpha is forced to opaque.
				colors[i] = (tab[i * step] & 0xFF) + ((tab[i * step + 1] & 0xFF) << 8) + ((tab[i * step + 2] & 0xFF) << 16) + 0xFF000000;
			}
		}
	}

	// ===================================================================

	public boolean or_rop = false;

	public int headerSize;
	public long width, height;
	public int planes;
	public int bitsPerPixel;
	public int compression;
	public int bmpDataSize;
	public int hResolution;
	public int vResolution;
	public int numOfColors;
	public int importantColors;

	/**
	 * palette 정보
	 */
	BmpPalette biPalette;

	public int r_mask, g_mask, b_mask;  //  in case of 16/32bit bitfield

	// ===================================================================

	public BmpInfoHeader(LittleEndianInputStream bStream, boolean or_rop) throws IOException {

		this.or_rop = or_rop;

		headerSize = bStream.readDWORD();

		// Headers of 12 bytes or smaller are read as the short form with 16-bit width and height
		// and no compression fields.
		if (headerSize <= 12) {
			width = bStream.readWORD();
			height = bStream.readWORD();

			planes = bStream.readWORD();
			bitsPerPixel = bStream.readWORD();

		} else {
			// 읽어냄
			width = bStream.readDWORD();
			height = bStream.readDWORD();
			planes = bStream.readWORD();
			bitsPerPixel = bStream.readWORD();

			compression = bStream.readDWORD();
			bmpDataSize = bStream.readDWORD();
			hResolution = bStream.readDWORD();
			vResolution = bStream.readDWORD();
			numOfColors = bStream.readDWORD();
			importantColors = bStream.readDWORD();
			// a palette follows the whole of an extended header
			if (headerSize > 40 && bitsPerPixel <= 8) {
				bStream.readByte(headerSize - 40);
			}
		}

		int length;
		if (numOfColors != 0) {
			length = numOfColors;
		} else if (bitsPerPixel < 16) {
			length = 1 << bitsPerPixel;
		} else {
			length = 0;
		}

		// A core header's palette holds 3-byte entries. Negative counts and counts whose byte size
		// would overflow int skip the palette, which also skips the mask setup below.
		int step = headerSize <= 12 ? 3 : 4;
		byte[] tempTable = (length < 0 || length > Integer.MAX_VALUE / 4) ? null : bStream.readByte(length * step);

		if (tempTable != null) {
			biPalette = new BmpPalette(length, bitsPerPixel, tempTable, step);


			if (bitsPerPixel == 16) {
				if (compression == 3) {
					// BI_BITFIELDS
					r_mask = bStream.readDWORD();
					g_mask = bStream.readDWORD();
					b_mask = bStream.readDWORD();
				} else {
					// 15 bit(5 bits for R, G and B colors each)
					r_mask = 0x7c00;
					g_mask = 0x3e0;
					b_mask = 0x1f;
				}
			} else if (bitsPerPixel == 32 && compression == 3) {

				// BI_BITFIELDS
				r_mask = bStream.readDWORD();
				g_mask = bStream.readDWORD();
				b_mask = bStream.readDWORD();
			}
		}
	}

	public BmpInfoHeader(byte[] data, boolean or_rop) {
		this.or_rop = or_rop;

		headerSize = LEReader.get4Bytes(data, 0);

		if (headerSize <= 12) {
			width = LEReader.get2Bytes(data, 4);
			height = LEReader.get2Bytes(data, 6);
			planes = LEReader.get2Bytes(data, 8);
			bitsPerPixel = LEReader.get2Bytes(data, 10);
		} else {
			// 오프셋 시작 데이터 값
			width = LEReader.get4Bytes(data, 4);
			height = LEReader.get4Bytes(data, 8);
			planes = LEReader.get2Bytes(data, 12);
			bitsPerPixel = LEReader.get2Bytes(data, 14);

			compression = LEReader.get4Bytes(data, 16);
			bmpDataSize = LEReader.get4Bytes(data, 20);
			hResolution = LEReader.get4Bytes(data, 24);
			vResolution = LEReader.get4Bytes(data, 28);
			numOfColors = LEReader.get4Bytes(data, 32);
			importantColors = LEReader.get4Bytes(data, 36);
		}

		int length;
		if (numOfColors != 0) {
			length = numOfColors;
		} else if (bitsPerPixel < 16) {
			length = 1 << bitsPerPixel;
		} else {
			// N/A
			length = 0;
		}

		// 헤더 뒤의 palette 테이블을 복사
		int step = headerSize <= 12 ? 3 : 4;
		int numberRead = length * step;
		int paletteOffset = headerSize <= 12 ? 12 : Math.max(headerSize, 40);
		byte[] tempTable;
		// The palette is read from just after the header (3-byte entries after a core header); if
		// it would run past the data, no palette or masks are set.
		if (length < 0 || (long) length * step + paletteOffset > data.length) {
			tempTable = null;
		} else {
			tempTable = new byte[numberRead];
			System.arraycopy(data, paletteOffset, tempTable, 0, numberRead);
		}

		if (tempTable != null) {
			// palette table 설정
			biPalette = new BmpPalette(length, bitsPerPixel, tempTable, step);

			if (bitsPerPixel == 16) {
				if (compression == 3) {
					// BI_BITFIELDS
					r_mask = LEReader.get4Bytes(data, numberRead + 40);
					g_mask = LEReader.get4Bytes(data, numberRead + 40 + 4);
					b_mask = LEReader.get4Bytes(data, numberRead + 40 + 4 + 4);
				} else {
					// 15 bit (5 bits for R, G and B colors each)
					r_mask = 0x7c00;
					g_mask = 0x3e0;
					b_mask = 0x1f;
				}
			} else if (bitsPerPixel == 32) {
				if (compression == 3) {
					// BI_BITFIELDS - palette 테이블 뒤에서 mask 를 읽는다.
					r_mask = LEReader.get4Bytes(data, numberRead + 40);
					g_mask = LEReader.get4Bytes(data, numberRead + 40 + 4);
					b_mask = LEReader.get4Bytes(data, numberRead + 40 + 4 + 4);
				} else {
					// Default 32-bit masks pick out the three low bytes as R, G, B.
					r_mask = 0xff0000;
					g_mask = 0xff00;
					b_mask = 0x0ff;
				}
			}
		}

	}

	@Override
    public final String toString() {
		return "\tbiSize : " + headerSize + " , biWidth : " + width + " , biHeight : " + height + "\n\tbiPlanes : " + planes + ", biBitCount : "
		        + bitsPerPixel + "\n\tbiCompression : " + compression + ", biSizeImage : " + bmpDataSize + ", biXPelsPerMeter : " + hResolution
		        + "\n\tbiYPelsPerMeter : " + vResolution + ", biClrUsed : " + numOfColors + ", biClrImportant : " + importantColors + "\n";
	}

}
