/*
 * Serializes a raw or precompressed pixel buffer as a PNG stream. writePNG emits the signature,
 * then IHDR, an optional PLTE and tRNS, then IDAT and the end chunk, in the fixed order decoders
 * require. Each chunk is staged in a Chunk, which buffers its data in memory and keeps a CRC-32
 * over the type and data as bytes arrive, so writeOut can prefix the length and append the
 * checksum. Uncompressed pixels are wrapped in a zlib stream of stored deflate blocks, so no
 * compression takes place. Precompressed pixels are copied into IDAT unchanged.
 */
package com.tf.thinkdroid.pdf.render;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public final class PNGWriter {
  int bitDepth;
  int width;
  int height;
  int comps;

  /**
   * The dimensions, bits per component and components per pixel set both the IHDR fields and the
   * row length used to slice pixels.
   */
  public PNGWriter(final int _width, final int _height, final int _bitDepth, final int _comps) {
    width = _width;
    height = _height;
    bitDepth = _bitDepth;
    comps = _comps;
  }

  /**
   * pixels holds rows back to back, each (width*comps*bitDepth+7)/8 bytes with no filter byte.
   * length is read only when encodedPixels is true, in which case pixels is copied into IDAT as it
   * stands. colorComponents supplies the palette, transparentComponents the RGB key used with
   * colorMask, and inverted swaps the two 1-bit palette entries.
   */
  public final void writePNG(
      final DataOutputStream writer, 
      final byte [] pixels, 
      final int length, 
      final boolean encodedPixels,
      final byte [] colorComponents, 
      final byte [] transparentComponents, 
      final boolean colorMask,
      final boolean inverted) throws IOException, OutOfMemoryError {
    
    // PNG signature
    writer.writeByte(137);
    writer.writeByte(80);
    writer.writeByte(78);
    writer.writeByte(71);
    writer.writeByte(13);
    writer.writeByte(10);
    writer.writeByte(26);
    writer.writeByte(10);

    // Write header IHDR chunk.
    Chunk chunk = new Chunk(0x49484452, 0);
    chunk.writeInt(width);
    chunk.writeInt(height);
    chunk.writeByte(bitDepth);

    // One-bit images always use a palette, as do single-component images that bring one; other
    // single-component data is grayscale and anything else is truecolor.
    if ((bitDepth == 1) || ((comps == 1) && (colorComponents != null))) {
      chunk.writeByte(3); // color type (PLTE)
    } else if ((comps == 1) && (colorComponents == null)) {
      chunk.writeByte(0); // monochrome
    } else {
      chunk.writeByte(2); // color type (no PLTE)
    }

    chunk.writeByte(0); // compression method
    chunk.writeByte(0); // filter method
    chunk.writeByte(0); // interlace method
    chunk.writeOut(writer);

    if ((bitDepth == 1) || ((comps == 1) && (colorComponents != null))) {
      // Write PLTE chunk.
      chunk = new Chunk(0x504c5445, 0);
      // A 1-bit palette has exactly two entries: by default index 0 is white and index 1 black, or
      // the given colours with black as the second entry when only three bytes are supplied;
      // inverted reverses the order.
      if (bitDepth == 1) {
        if (!inverted) {
          if (colorComponents != null) {
            chunk.writeByte(colorComponents[0]);
            chunk.writeByte(colorComponents[1]);
            chunk.writeByte(colorComponents[2]);
            if (colorComponents.length == 6) {
              chunk.writeByte(colorComponents[3]);
              chunk.writeByte(colorComponents[4]);
              chunk.writeByte(colorComponents[5]);
            } else {
              chunk.writeByte(0);
              chunk.writeByte(0);
              chunk.writeByte(0);
            }
          } else {
            chunk.writeByte(255);
            chunk.writeByte(255);
            chunk.writeByte(255);
            chunk.writeByte(0);
            chunk.writeByte(0);
            chunk.writeByte(0);
          }
        } else {
          if (colorComponents != null) {
            if (colorComponents.length == 6) {
              chunk.writeByte(colorComponents[3]);
              chunk.writeByte(colorComponents[4]);
              chunk.writeByte(colorComponents[5]);
            } else {
              chunk.writeByte(0);
              chunk.writeByte(0);
              chunk.writeByte(0);
            }
            chunk.writeByte(colorComponents[0]);
            chunk.writeByte(colorComponents[1]);
            chunk.writeByte(colorComponents[2]);
          } else {
            chunk.writeByte(0);
            chunk.writeByte(0);
            chunk.writeByte(0);
            chunk.writeByte(255);
            chunk.writeByte(255);
            chunk.writeByte(255);
          }
        }
      } else {
        // Other palettes are copied verbatim, so colorComponents is expected to hold whole RGB
        // triples.
        for (int i = 0; i < colorComponents.length; i++) {
          chunk.writeByte(colorComponents[i]);
        }
      }
      chunk.writeOut(writer);
    }

    if (colorMask) {
      // Write tRNS chunk.
      chunk = new Chunk(0x74524e53, 0);
      // For a 1-bit palette tRNS lists alpha per entry, making the second entry (or the first when
      // inverted) fully transparent. For RGB it holds three 16-bit samples with a zero high byte,
      // naming the colour to drop; other layouts get an empty tRNS chunk.
      if (bitDepth == 1) {
        if (!inverted) {
          chunk.writeByte(255);
          chunk.writeByte(0);
        } else {
          chunk.writeByte(0);
          chunk.writeByte(255);
        }
      } else if (comps == 3) {
        chunk.writeByte(0);
        chunk.writeByte(transparentComponents[0]);
        
        chunk.writeByte(0);
        chunk.writeByte(transparentComponents[1]);
        
        chunk.writeByte(0);
        chunk.writeByte(transparentComponents[2]);
      }
      chunk.writeOut(writer);
    }

    // Write the IDAT chunk, splitting the raw data into stored deflate
    // blocks of at most 32000 bytes.
    int datalen = 0;
    // The length plus 12 only sizes the initial buffer; the chunk grows as needed.
    if (encodedPixels) {
      datalen = length + 12;
    }
    chunk = new Chunk(0x49444154, datalen);

    if (!encodedPixels) {
      Adler32 adler = new Adler32();

      // zlib wrapper header information. */
      chunk.writeByte(120);
      chunk.writeByte(1);

      // Example: width 100, 3 components and 8 bits give 300 bytes per row plus a filter byte, so
      // 301-byte rows and 32000/301 = 106 rows, or 31906 bytes, per block, under the 65535-byte
      // limit of a stored block.
      int bytesPerRaster = (width * comps * bitDepth + 7) / 8;
      int rowSize = 1 + bytesPerRaster;
      int maxRowsPerDeflate =
        Math.min(height, Math.max(1, 32000 / rowSize));

      int deflateArrayLen = maxRowsPerDeflate * rowSize;
      byte [] deflateArray = new byte [deflateArrayLen];

      int rowsPerDefBlk = 0;
      byte bfinal;

      for (int row = 0; row < height; row++) {

        if (rowsPerDefBlk == 0) {
          deflateArrayLen = maxRowsPerDeflate * rowSize;

          // Package the deflate block and the data header.
          bfinal = (byte) ((row + maxRowsPerDeflate == height) ? 1 : 0);
          chunk.writeByte(bfinal);                               // deflate block header
          chunk.writeByte((byte) deflateArrayLen);               // LEN
          chunk.writeByte((byte) (deflateArrayLen >> 8));
          chunk.writeByte((byte) (~deflateArrayLen));            // NLEN
          chunk.writeByte((byte) (~deflateArrayLen >> 8));
        }

        // Copy the pixel data into the block.
        deflateArray[rowsPerDefBlk * rowSize] = 0; // filter type; no filtering
        System.arraycopy(pixels, row * bytesPerRaster, deflateArray, rowsPerDefBlk
            * rowSize + 1, bytesPerRaster);
        rowsPerDefBlk++;

        // If we have filled or are finished with the block, write it
        // and update the zlib checksum.
        if (rowsPerDefBlk == maxRowsPerDeflate) {
          // Adler-32 runs over the uncompressed bytes, which for stored blocks are the block
          // payloads, filter bytes included.
          adler.update(deflateArray, 0, deflateArrayLen);

          chunk.write(deflateArray, 0, deflateArrayLen);
          rowsPerDefBlk = 0;
          // The next block is capped by the rows left, so the last block shrinks to fit and the
          // bfinal test above matches it.
          maxRowsPerDeflate =
            Math.min(height - row - 1, Math.max(1, 32000 / rowSize));
        }
      }
      // Now that all deflate blocks are written, tack on the Adler-32 checksum.
      int aout = (int) adler.getValue();
      // zlib stores Adler-32 big-endian, which writeInt produces.
      chunk.writeInt(aout);
    } else { // encoding of pixels already done.
      chunk.write(pixels, 0, length);
    }
    chunk.writeOut(writer);

    // end chunk
    chunk = new Chunk(0x49454e44, 0);
    chunk.writeOut(writer);
  }

  /**
   * Collects one chunk's data in memory because its length must be written before it; the CRC
   * covers type and data but not the length.
   */
  private final class Chunk {
    int type;
    ByteArrayOutputStream bos;
    DataOutputStream dos;
    CRC32 crcEngine = new CRC32();

    public Chunk(final int _type, final int _size) {
      crcEngine = new CRC32();

      if (_size > 0) {
        bos = new ByteArrayOutputStream(_size);
      } else {
        bos = new ByteArrayOutputStream();
      }
      dos = new DataOutputStream(bos);
      type = _type;
      updateCRC(type);
    }

    /**
     * Feeds the int most significant byte first, the same order DataOutputStream.writeInt writes,
     * so the CRC matches the bytes emitted.
     */
    private void updateCRC(final int val) {
      crcEngine.update((val >> 24) & 0xff);
      crcEngine.update((val >> 16) & 0xff);
      crcEngine.update((val >> 8) & 0xff);
      crcEngine.update((val) & 0xff);
    }

    /**
     * Updates the CRC with the same bytes it buffers, keeping the two in step.
     */
    public final void write(final byte [] b, final int off, final int len) 
      throws IOException, OutOfMemoryError {
      dos.write(b, 0, len);
      crcEngine.update(b, 0, len);
    }

    public final void writeByte(final int b) throws IOException, OutOfMemoryError {
      dos.writeByte(b);
      crcEngine.update(b);
    }

    public final void writeInt(final int val) throws IOException, OutOfMemoryError {
      dos.writeInt(val);
      updateCRC(val);
    }

    /**
     * Called after all data is written: flushes, then emits length, type, buffered data and CRC.
     */
    public final void writeOut(DataOutputStream writer) throws IOException, OutOfMemoryError {
      dos.flush();
      writer.writeInt(bos.size());
      writer.writeInt(type);
      bos.writeTo(writer);
      writer.writeInt((int) crcEngine.getValue());
    }
  }
}
