/*
 * Exposes image data as a complete bitmap file stream, whether or not the source already begins
 * with a bitmap file header. The constructor peeks at the first two bytes through a buffered
 * wrapper. With the header, reading continues through that wrapper from the start. Without it, the
 * data is taken as a 40-byte info header and the rest of the bitmap; a 14-byte file header is
 * built from it and put in front of a full in-memory copy. Read errors during this check are
 * printed, not rethrown.
 */
package com.tf.common.imageutil;

import com.tf.io.LittleEndian;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a DIB, prepending a bitmap file header when the data has none.
 */
public final class DIBInputStream extends FilterInputStream {

    private BufferedInputStream bin;

    public DIBInputStream(InputStream in) {
        super(in);
        try {
            validateFileHeader();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    private void validateFileHeader() throws IOException {
        bin = new BufferedInputStream(in, 8*1024);
        // Marks the 14 + 40 header bytes so that either branch can reset to the start of the data.
        bin.mark(14 + 40);
        short fileTypeID = readShort(bin);
        if(fileTypeID != 0x4d42) { // not bitmap file
            bin.reset();
            // The info header is read only to size the file header; resetting afterwards keeps
            // those 40 bytes in the copy.
            bin.mark(40);
            int biSize = readInt(bin);
            int biWidth = readInt(bin);
            int biHeight = readInt(bin);
            short biPlanes = readShort(bin);
            short biBitCount = readShort(bin);
            int biCompression = readInt(bin);
            int biSizeImage = readInt(bin);
            int biXPelsPerMeter = readInt(bin);
            int biYPelsPerMeter = readInt(bin);
            int biClrUsed = readInt(bin);
            int biClrImportant = readInt(bin);
            bin.reset();

            // The palette has 4 bytes per color; for example, 8 bits per pixel with no used-color
            // count gives 256 colors, or 1024 bytes.
            int palColors = biClrUsed;
            if(biClrUsed == 0) {
                if(biBitCount < 16) {
                    palColors = 1 << biBitCount;
                }
            }
            palColors *= 4; // 4 byte
            int imageSize = biSizeImage;
            if(imageSize == 0) {
                // Rows are padded to a multiple of 4 bytes: width 10 at 24 bits gives (240 + 31) /
                // 32 * 4 = 32 bytes.
                int bytesPerLine = (((biBitCount * biWidth) + 31) / 32) * 4;
                imageSize = bytesPerLine * biHeight;
            }
            // 0x36 is 54, the 14-byte file header plus the 40-byte info header.
            int fileSize = 0x36 + palColors + imageSize;
            int bfOffBits = 0x36 + palColors;
            byte[] bfh = new byte[14];
            //bfType
            LittleEndian.putShort(bfh, 0, (short)0x4D42);
            // bfSize
            LittleEndian.putInt(bfh, 2, fileSize);
            // bfReserved1
            LittleEndian.putShort(bfh, 6, (short)0x0);
            // bfReserved2
            LittleEndian.putShort(bfh, 8, (short)0x0);
            // bfOffBits
            LittleEndian.putInt(bfh, 10, bfOffBits);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(bfh);
            byte[] buffer = new byte[1024];
            int bytesRead = -1;
            while((bytesRead = bin.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }

            byte[] buf = out.toByteArray();

            this.in = new ByteArrayInputStream(buf);
        } else {
            short flag = readShort(bin);
            short flag2 = readShort(bin);
            // Rewinds so the existing file header is read too.
            bin.reset();
            this.in = bin;
        }
    }

    @Override
    public final void close() throws IOException {
        bin.close();
        in.close();
    }

    /**
     * Little-endian: the first byte is the low byte, so 0x42 then 0x4D gives 0x4D42.
     */
    private static short readShort(InputStream in) throws IOException {
        int ch1 = in.read();
        int ch2 = in.read();
        if ((ch1 | ch2)<0) {
            throw new EOFException();
        }
        return (short)((ch1 << 0) + (ch2 << 8));
    }

    private static int readInt(InputStream in) throws IOException {
        int ch1 = in.read();
        int ch2 = in.read();
        int ch3 = in.read();
        int ch4 = in.read();
        if ((ch1 | ch2 | ch3 | ch4)<0) {
            throw new EOFException();
        }
        return ((ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24));
    }

}
