package com.tf.common.imageutil;

import com.tf.base.TFLog;
import com.seltatec.io.RoBinary;

import java.awt.Dimension;
import java.io.EOFException;
import java.io.IOException;

/**
 * Image utility class
 */
public final class TFImageUtils {

    /**
     * Only FF D8 is tested, yet at least 10 bytes are required.
     */
    public static boolean isJPEG(RoBinary bin) {
        // FFD8FF, jpeg, jpg
        if (bin.getSize() < 10) {
            return false;
        }
        byte first = bin.get(0);
        byte second = bin.get(1);
        // & 0xff turns the signed byte into 0..255 before comparing.
        return ((first&0xff) == 0xff && (second&0xff) == 0xd8);

    }

    public static boolean isGIF(RoBinary bin) {
        // 47494638, gif
        if (bin.getSize() < 3) {
            return false;
        }
        byte first = bin.get(0);
        byte second = bin.get(1);
        byte third = bin.get(2);

        return ((first&0xff) == 'G' && (second&0xff) == 'I' && (third&0xff) == 'F');
    }

    public static boolean isWMF(RoBinary bin) {
        // D7CDC69A, 0100 0900, wmf
        if (bin.getSize() < 4) {
            return false;
        }
        byte first = bin.get(0);
        byte second = bin.get(1);
        byte third = bin.get(2);
        byte fourth= bin.get(3);
        // Accepts either of two 4-byte leading patterns.
        return (((first&0xff) == 0xd7 && (second&0xff) == 0xcd && (third&0xff) == 0xc6 && (fourth&0xff) == 0x9a)
                || ((first&0xff) == 1 && (second&0xff) == 0 && (third&0xff) == 9 && (fourth&0xff) == 0));
    }

    public static boolean isBMP(RoBinary bin) {
        // 424D, BM
        if (bin.getSize() < 2) {
            return false;
        }
        byte first = bin.get(0);
        byte second = bin.get(1);

        return ((first&0xff) == 'B' && (second&0xff) == 'M');
    }

    public static boolean isPNG(RoBinary bin) {
        // 89 50 4E 47 0D 0A 1A 0A, .PNG....
        if (bin.getSize() < 8)
            return false;
        return ((bin.get(0)&0xff) == 0x89)
            && ((bin.get(1)&0xff) == 0x50) && ((bin.get(2)&0xff) == 0x4E) && ((bin.get(3)&0xff) == 0x47)
            && ((bin.get(4)&0xff) == 0x0D) && ((bin.get(5)&0xff) == 0x0A) && ((bin.get(6)&0xff) == 0x1A) && ((bin.get(7)&0xff) == 0x0A);
    }

    /**
     * Returns whether the binary is EMF binary
     *
     * @param bin EMF binary
     * @return true if the binary is EMF binary
     */
    public static boolean isEMF(RoBinary bin) {
        if (bin.getSize() < 44)
            return false;

        // Requires record type 1 at offset 0 and the 4-byte signature at offset 40, hence the
        // 44-byte minimum.
        return ((bin.get(0)&0xff) == 0x01) && ((bin.get(1)&0xff) == 0x00) && ((bin.get(2)&0xff) == 0x00) && ((bin.get(3)&0xff) == 0x00)
            && ((bin.get(40)&0xff) == 0x20) && ((bin.get(41)&0xff) == 0x45) && ((bin.get(42)&0xff) == 0x4D) && ((bin.get(43)&0xff) == 0x46);
    }

    /**
     * Skips the 512-byte leading header. A 2-byte size and the 8-byte frame follow, so the version
     * opcode sits at 522. Version 1 is 0x11 0x01; version 2 is 0x0011 followed by 0x02FF.
     */
    public static boolean isPICT(RoBinary bin) {
        // version opcode at offset 522 (after the 512-byte header)
        boolean isSupport = false;
        if (bin.getSize() < 523)
            return false;

        byte firstPICTFlag = bin.get(522);
        byte secondPICTFlag = bin.get(523);

        if (firstPICTFlag ==  0x11 && secondPICTFlag == 0x01) {
            isSupport = true;
        } else if (firstPICTFlag == 0x00 && secondPICTFlag == 0x11) {// version 2: 0x0011 0x02FF
            short versionFlag = (short)(((bin.get(524) & 0xff) << 8) + ((bin.get(525) & 0xff) << 0));

            if (versionFlag == 0x2FF) {
                isSupport = true;
            }
        }

        return isSupport;
    }

    public static boolean isTIFF(RoBinary bin) {
        if (bin.getSize() < 2)
            return false;

        boolean isSupport = false;
        // Bytes are not masked here, yet the match still works because 0x49 and 0x4D are below
        // 0x80.
        short byteOrder = (short)((bin.get(0) << 8) + (short)(bin.get(1) << 0));

        if (byteOrder == 0x4D4D || byteOrder == 0x4949) {
            // 0x4D4D, 0x4949에 따라서 Byte Order가 변경된다.
            // 0x4D4D = MM = Big-endian, 0x4949 = II = Little-endian
            boolean isIntelByteOrder = byteOrder == 0x4949;
            // version 확인
            short magicDigits = 0;
            int startDirectoryOfFirst = 0;

            if (isIntelByteOrder) {
                magicDigits = (short)(((bin.get(3)&0xff) << 8) + (short)((bin.get(2)&0xff) << 0));
                // This is the offset of the first IFD, read in the file's byte order.
                startDirectoryOfFirst = ((bin.get(7)&0xff) << 24) + ((bin.get(6)&0xff) << 16) + ((bin.get(5)&0xff) << 8) + ((bin.get(4)&0xff) << 0);
            } else {
                magicDigits = (short)(((bin.get(2)&0xff) << 8) + (short)((bin.get(3)&0xff) << 0));
                startDirectoryOfFirst = ((bin.get(4)&0xff) << 24) + ((bin.get(5)&0xff) << 16) + ((bin.get(6)&0xff) << 8) + ((bin.get(7)&0xff) << 0);
            }

            // 0x2a is 42, the TIFF version number. The first IFD cannot start inside the 8-byte
            // header.
            if (magicDigits == 0x2a && startDirectoryOfFirst >= 8) {
                isSupport = true;
            }
        }

        return isSupport;
    }

    /**
     * Little-endian: readWord(0x34, 0x12) is 0x1234. readDWord likewise puts ch1 lowest.
     */
    static short readWord(int ch1, int ch2) {
        return (short)(((ch1&0xff) << 0) + ((ch2&0xff) << 8));
    }

    static int readDWord(int ch1, int ch2, int ch3, int ch4) {
        return (((ch1&0xff) << 0) + ((ch2&0xff) << 8) + ((ch3&0xff) << 16) + ((ch4&0xff) << 24));
    }

    /**
     * Get the JPEG Image size.
     *
     * @param bin
     * @return the image size, or 0 x 0 if no frame header is found
     * @throws IOException
     */
    static Dimension parseJPEG(RoBinary bin) throws IOException {
         int height = 0;
         int dataLength = bin.getSize();
         // Starts just after the 2-byte SOI marker.
         int pos = 2;
         byte current = 0;
         int width;

         while (true) {
             if (pos < dataLength) {
                 // skip to the next marker
                 while ((current & 0xFF) != 255) {
                     current = bin.get(pos);
                     pos++;
                 }

                 // Repeated 0xFF fill bytes are skipped; the first byte that is not 0xFF is the
                 // marker code.
                 while ((current & 0xFF) == 255) {
                     current = bin.get(pos);
                     pos++;
                 }

                 int marker = current & 0xFF;

                 // SOFn marker: length, precision, height, width follow
                 if ((marker >= 192) && (marker <= 207) && (marker != 196) && (marker != 204)) {
                     // SOFn markers are 0xC0 to 0xCF except 0xC4 and 0xCC. pos points at the
                     // segment length, so precision is at pos + 2, height at pos + 3..4 and width
                     // at pos + 5..6, all big-endian.
                     int heightHigh = bin.get(pos + 3) & 0xFF;
                     int heightLow = bin.get(pos + 4) & 0xFF;
                     if ((heightHigh | heightLow) < 0) {
                         throw new EOFException();
                     }
                     height = ((heightHigh << 8) + (heightLow << 0)) & 0xFFFF;
                     int widthHigh = bin.get(pos + 5) & 0xFF;
                     pos += 6;
                     int widthLow = bin.get(pos) & 0xFF;
                     if ((widthHigh | widthLow) < 0) {
                         throw new EOFException();
                     }
                     width = ((widthLow << 0) + (widthHigh << 8)) & 0xFFFF;
                     break;
                 }

                 int lengthHigh = bin.get(pos) & 0xFF;
                 int lengthLow = bin.get(pos + 1) & 0xFF;
                 if ((lengthHigh | lengthLow) < 0) {
                     throw new EOFException();
                 }
                 // The length counts its own two bytes, so pos + length is the first byte of the
                 // next marker. That byte is consumed and pos moves past it.
                 int segmentLength = ((lengthHigh << 8) + (lengthLow << 0)) & 0xFFFF;
                 if (segmentLength >= 2) {
                     // skip the segment
                     int next = pos + segmentLength;
                     current = bin.get(next);
                     pos = next + 1;
                     continue;
                 }
             }
             // Reached at the end of the data or on a segment length under 2. Width becomes 0 and
             // height stays 0.
             width = 0;
             break;
         }

         return new Dimension(width, height);
     }

    /**
     * Get the PICT Image size.
     *
     * @param bin
     * @return
     */
    public static Dimension getPICTDimension(RoBinary bin) {

        Dimension dim = new Dimension();
        // The frame rectangle is at 514..521 as big-endian top, left, bottom, right. Top 0, left
        // 0, bottom 480, right 640 gives 640 x 480.
        int top = ((bin.get(514) & 0xFF) << 8) + ((bin.get(515) & 0xFF) << 0);
        int left = ((bin.get(516) & 0xFF) << 8) + ((bin.get(517) & 0xFF) << 0);
        int bottom = ((bin.get(518) & 0xFF) << 8) + ((bin.get(519) & 0xFF) << 0);
        int right = ((bin.get(520) & 0xFF) << 8) + ((bin.get(521) & 0xFF) << 0);
        dim.setSize(right - left, bottom - top);

        if (bin.get(522) == 0x00 && bin.get(523) == 0x11) {// version 2: 0x0011 0x02FF
            // Version 2 reads a second rectangle at 540..547. It is used only if its width and
            // height are both positive; otherwise the first frame stays.
            top = ((bin.get(540) & 0xFF) << 8) + ((bin.get(541) & 0xFF) << 0);
            left = ((bin.get(542) & 0xFF) << 8) + ((bin.get(543) & 0xFF) << 0);
            bottom = ((bin.get(544) & 0xFF) << 8) + ((bin.get(545) & 0xFF) << 0);
            right = ((bin.get(546) & 0xFF) << 8) + ((bin.get(547) & 0xFF) << 0);
        }

        // Actual Picture Frame 정보가 있으면 그 정보를 사용한다.
        if (right - left > 0 && bottom - top > 0) {
            dim.setSize(right - left, bottom - top);
        }

        return dim;
    }

    /**
     * Get the TIFF Image size.
     *
     * @param bin
     * @return
     */
    public static Dimension getTIFFDimension(RoBinary bin) {

        Dimension dim = new Dimension();
        // TIFF 헤더(IFD, Image File Header) 분석 정보
        int tifWidth = 0;
        int tifHeight = 0;
        int binPos = 0;
        int binSize = bin.getSize();
        if (binSize < 8) {
            return dim;
        }

        // Anything other than "II" is read as big-endian. magicDigits is only logged.
        short firstChar = (short)((bin.get(binPos) << 8) + (short)(bin.get(binPos + 1) << 0));
        // IFD(Image File Directory) Byte Order
        boolean isIntelByteOrder = firstChar == 0x4949;
        short magicDigits = 0;

        if (isIntelByteOrder) {// Intel (0x4949, 'I', 'I')
            magicDigits = (short)(((bin.get(binPos+3) & 0xFF) << 8) + (short)((bin.get(binPos+2) & 0xFF) << 0));
            binPos = ((bin.get(binPos+7) & 0xFF) << 24) + ((bin.get(binPos+6) & 0xFF) << 16) + ((bin.get(binPos+5) & 0xFF) << 8) + ((bin.get(binPos+4) & 0xFF) << 0);
        } else {// Motorola (0x4D4D, 'M', 'M')
            magicDigits = (short)(((bin.get(binPos+2) & 0xFF) << 8) + (short)((bin.get(binPos+3) & 0xFF) << 0));
            binPos = ((bin.get(binPos+4) & 0xFF) << 24) + ((bin.get(binPos+5) & 0xFF) << 16) + ((bin.get(binPos+6) & 0xFF) << 8) + ((bin.get(binPos+7) & 0xFF) << 0);
        }
        // magicDigits must be 42
        TFLog.debug(TFLog.Category.COMMON, "[TIFFManager].getTIFFDimension() version=" + magicDigits);

        // 0th IFD
        // Value                  Byte Order  Offset
        // ----------------------------------------
        // "II"(4949.H) or "MM"   2
        // (4D4D.H)                           |
        // 42 (002A.H)            2           |
        // Offset to 0th IFD      4           |
        // ----------------------------------------
        // Note: The first two bytes represent the byte ordering of the TIFF
        // file.
        //      The big endian format uses "MM"; the little endian format uses
        // "II".
        int ifdSize = 12;// IFD(Image File Directory)의 하나의 Directory Entry 크기 (TIFF Tag
        // ID, Data Type, Data Count Value)
        if (binPos < 0 || binPos > binSize - 2) {
            return dim;
        }
        int entryCount;
        if (isIntelByteOrder) {
            entryCount = ((bin.get(binPos+1) & 0xFF) << 8) + ((bin.get(binPos) & 0xFF) << 0);
        } else {
            entryCount = ((bin.get(binPos) & 0xFF) << 8) + ((bin.get(binPos+1) & 0xFF) << 0);
        }
        binPos += 2;// move past IFD entry count

        int tagID;
        int dataType;
        int valueCount;
        int valueInt = 0;
        boolean hasFoundWidth = false; // 이미지 폭을 의미 하는 Tag [ID(256) = 이미지 폭을
                                       // 의미하는 Type(3), SHORT][Count(1)]
        boolean hasFoundHeight = false;// 이미지 높이를 의미 하는 Tag [ID(257) = 이미지 높이를
                                       // 의미하는 Type(3), SHORT][Count(1)]

        int entryIndex = 0;
        // Stops once width and height are both found, after entryCount entries, or when a full
        // 12-byte entry would run past the end.
        while ((!hasFoundWidth || !hasFoundHeight) && entryIndex < entryCount && binPos <= binSize - ifdSize) {
            if (isIntelByteOrder) { // Intel Format(0x4949)
                tagID = ((bin.get(binPos+1) & 0xFF) << 8) + ((bin.get(binPos) & 0xFF) << 0);
                dataType = ((bin.get(binPos+3) & 0xFF) << 8) + ((bin.get(binPos+2) & 0xFF) << 0);
                valueCount = ((bin.get(binPos+7) & 0xFF) << 24) + ((bin.get(binPos+6) & 0xFF) << 16) + ((bin.get(binPos+5) & 0xFF) << 8) + ((bin.get(binPos+4) & 0xFF) << 0);
            } else { // Motorola Format(0x4D4D)
                tagID = ((bin.get(binPos) & 0xFF) << 8) + ((bin.get(binPos+1) & 0xFF) << 0);
                dataType = ((bin.get(binPos+2) & 0xFF) << 8) + ((bin.get(binPos+3) & 0xFF) << 0);
                valueCount = ((bin.get(binPos+4) & 0xFF) << 24) + ((bin.get(binPos+5) & 0xFF) << 16) + ((bin.get(binPos+6) & 0xFF) << 8) + ((bin.get(binPos+7) & 0xFF) << 0);
            }

            TFLog.debug(TFLog.Category.COMMON, "[TIFFManager].getTIFFDimension() count=" + valueCount);
            // TIFF field type
            switch (dataType) { //
                // The value is read from the entry's inline field at entry offset 8, which holds
                // it when count is 1.
                case 1:// Byte 1-byte 8-bit unsigned integer
                    if (isIntelByteOrder) {
                        valueInt = (bin.get(binPos+8) & 0xFF);
                    } else {
                        valueInt = (bin.get(binPos + 8) & 0xFF);
                    }
                    break;

                case 3:// SHORT 16 bit(2 byte) unsigned integer
                    if (isIntelByteOrder) {
                        valueInt = ((bin.get(binPos+9) & 0xFF) << 8) + ((bin.get(binPos+8) & 0xFF) << 0);
                    } else {
                        valueInt = ((bin.get(binPos+8) & 0xFF) << 8) + ((bin.get(binPos+9) & 0xFF) << 0);
                    }
                    break;

                case 4:// LONG 32 bit(4 byte) unsigned integer
                    if (isIntelByteOrder) {
                        valueInt = ((bin.get(binPos+11) & 0xFF) << 24) + ((bin.get(binPos+10) & 0xFF) << 16) + ((bin.get(binPos+9) & 0xFF) << 8) + ((bin.get(binPos+8) & 0xFF) << 0);
                    } else {
                        valueInt = ((bin.get(binPos+8) & 0xFF) << 24) + ((bin.get(binPos+9) & 0xFF) << 16) + ((bin.get(binPos+10) & 0xFF) << 8) + ((bin.get(binPos+11) & 0xFF) << 0);
                    }
                    break;

                // valueInt keeps the previous entry's value, so a width or height tag of another
                // type takes that value.
                default:
                    // other types keep the previous value
                    break;
            }

            switch (tagID) {
                case 256:// ImageWidth → (SHORT, N = 1)
                    tifWidth = valueInt;
                    hasFoundWidth = true;
                    break;
                case 257:// ImageLength Image Height → (SHORT, N = 1)
                    tifHeight = valueInt;
                    hasFoundHeight = true;
                    break;
                default:
                    break;
            }
            binPos += ifdSize;// 다음 IFD를 위해 next IFD Entries 위치로 이동
            entryIndex++;
        }

        // A tag that was not found leaves its side at 0.
        dim.setSize(tifWidth, tifHeight);
        return dim;

    }
}
