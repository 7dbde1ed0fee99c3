/*
 * Scales a glyph outline from an EdgeSet, optionally shears, quarter-turns or half-turns it, and
 * rasterises it into the coverage counters of a Filler. Outlines are byte-encoded runs of
 * alternating horizontal and vertical deltas, with a move pair after each closed contour.
 * transformAndRender decodes them into a TransEdge of scaled int deltas, either through
 * makeMultipliedDeltaXYs or through its own shearing decoder. It then rewrites that TransEdge for
 * a rotating matrix and sweeps its vertical runs cell by cell, into either a dense grid or per-row
 * sorted linked lists. The public scaled* fields size the grid, and the rotation paths update them
 * in place.
 */
package com.tf.thinkdroid.pdf.java.rgl;

/**
 * Each instance renders one glyph: the index selects its delta bytes, start x and box from the
 * shared EdgeSet arrays.
 */
public final class EdgeGlyph {
   private EdgeSet edgeSet;
   private int index;
   public int[] transform;
   public int italicSlant;
   public int transformScale;
   public int unscaledBaseline;
   public int unscaledXOffset;
   public Filler filler;
   public int unscaledWidth;
   public int unscaledHeight;
   /**
    * Scaled coordinates are unscaled ones times scaleNum, and one output cell spans scaleDenom
    * scaled units, so a pixel coordinate is unscaled*scaleNum/scaleDenom.
    */
   public int scaleNum;
   public int scaleDenom;
   /**
    * scaledWidth and scaledHeight give the cell grid size used by transformAndRender. The quarter-
    * and half-turn paths rewrite all four scaled fields, so each call with such a matrix applies
    * its change on top of the current values.
    */
   public int scaledBaseline;
   public int scaledXOffset;
   public int scaledWidth;
   public int scaledHeight;

   /**
    * Width, height and the scale ratio are taken from the EdgeSet when the glyph is built, so
    * later changes to the set's arrays or resolution do not reach this glyph.
    */
   public EdgeGlyph(EdgeSet edgeSet, int glyphIndex, int size, int[] transform, int nativeItalicSlant, int transformScale, int baseline, int xOffset, Filler filler) {
      this.edgeSet = edgeSet;
      this.index = glyphIndex;
      this.transform = transform;
      this.italicSlant = nativeItalicSlant;
      // Fixed at 100, this is the divisor for obliqueSkew, so a skew of 25 shifts x by a quarter
      // of the height above or below the baseline.
      this.transformScale = 100;
      this.unscaledBaseline = baseline;
      this.unscaledXOffset = xOffset;
      this.filler = filler;
      this.unscaledWidth = this.edgeSet.Ws[this.index];
      this.unscaledHeight = this.edgeSet.Hs[this.index];
      this.scaleNum = EdgeSet.getScaleNum(this.edgeSet.resolution, size);
      this.scaleDenom = EdgeSet.getScaleDenom(this.edgeSet.resolution, size);
   }

   /**
    * Decodes the byte run [byteStart, byteEnd) into int deltas multiplied by scale. Each pair is a
    * horizontal then a vertical delta. A single signed byte holds the value, and a zero byte means
    * the next two bytes form a big-endian signed 16-bit value.
    */
   private static EdgeGlyph.TransEdge makeMultipliedDeltaXYs(byte[] deltaXYBytes, int byteStart, int byteEnd, int unscaledWidth, int unscaledHeight, int xEdgeStart, int scale) {
      // Every decoded pair consumes at least two bytes and yields two ints, so the byte count
      // bounds the output length.
      int[] multedDeltaXYs = new int[byteEnd - byteStart];
      int deltaIndex = 0;
      int y = 0;
      int x = xEdgeStart;

      while(byteStart < byteEnd) {
         int deltaX = deltaXYBytes[byteStart++];
         if(deltaX == 0) {
            deltaX = deltaXYBytes[byteStart++] << 8 | deltaXYBytes[byteStart++] & 255;
         }

         int deltaY = deltaXYBytes[byteStart++];
         if(deltaY == 0) {
            deltaY = deltaXYBytes[byteStart++] << 8 | deltaXYBytes[byteStart++] & 255;
         }

         multedDeltaXYs[deltaIndex++] = deltaX * scale;
         multedDeltaXYs[deltaIndex++] = deltaY * scale;
         x += deltaX;
         y += deltaY;
         // A closed contour is followed by a move to the start of the next one
         if(x == xEdgeStart && y == 0 && byteStart < byteEnd) {
            // Move pairs use -128 rather than 0 as the escape to a 16-bit value, so a zero move
            // fits in one byte.
            deltaX = deltaXYBytes[byteStart++];
            if(deltaX == -128) {
               deltaX = deltaXYBytes[byteStart++] << 8 | deltaXYBytes[byteStart++] & 255;
            }

            deltaY = deltaXYBytes[byteStart++];
            if(deltaY == -128) {
               deltaY = deltaXYBytes[byteStart++] << 8 | deltaXYBytes[byteStart++] & 255;
            }

            multedDeltaXYs[deltaIndex++] = deltaX * scale;
            multedDeltaXYs[deltaIndex++] = deltaY * scale;
         }
      }

      // The start point is scaled here, but transformAndRender overwrites xEdgeStart and
      // yEdgeStart afterwards.
      return new EdgeGlyph.TransEdge(multedDeltaXYs, deltaIndex, unscaledWidth * scale, unscaledHeight * scale, xEdgeStart * scale, 0);
   }

   /**
    * Returns the non-negative amount that lifts baseline*scaleNum to the next multiple of
    * scaleDenom, in the range [0, scaleDenom). For example, baseline 10, num 3 and denom 4 give 30
    * % 4 = 2, so it returns 2 and 30 becomes 32. For -7 with denom 5 the remainder is -2, so it
    * returns 2 and -7 becomes -5.
    */
   public int getBaselineAdjustment(int baseline) {
      int scaledBaseline = baseline * this.scaleNum;
      int baselineFraction = scaledBaseline % this.scaleDenom;
      // Java's % keeps the sign of the dividend, so a negative remainder is negated instead of
      // subtracted from the denominator.
      return baselineFraction > 0?this.scaleDenom - baselineFraction:-baselineFraction;
   }

   /**
    * xOffset and yOffset are in unscaled units and are subtracted from the start point before
    * scaling. obliqueSkew shears the outline, and matrix selects a quarter or half turn from the
    * signs of its entries. The result is accumulated into filler.counters, which the method resets
    * first.
    */
   public void transformAndRender(int xOffset, int yOffset, int[] matrix, int obliqueSkew) {
      // indexes holds one more entry than there are glyphs, so entry index+1 ends this glyph's
      // byte run.
      int deltaIndex = this.edgeSet.indexes[this.index];
      int deltaEndIndex = this.edgeSet.indexes[this.index + 1];
      int unscaledXEdgeStart = this.edgeSet.xStarts[this.index];
      EdgeGlyph.TransEdge transedge;
      // Without a matrix or skew, the outline is only scaled, and the start point is shifted by
      // the offsets and aligned to a cell boundary through the baseline adjustment.
      if(matrix == null && obliqueSkew == 0) {
         transedge = makeMultipliedDeltaXYs(this.edgeSet.deltaXYs, deltaIndex, deltaEndIndex, this.unscaledWidth, this.unscaledHeight, unscaledXEdgeStart, this.scaleNum);
         int baselineAdjustment = this.getBaselineAdjustment(this.unscaledBaseline);
         transedge.xEdgeStart = (unscaledXEdgeStart - xOffset) * this.scaleNum;
         transedge.yEdgeStart = baselineAdjustment + -yOffset * this.scaleNum;
      } else {
         EdgeGlyph.TransEdge outEdge;
         if(obliqueSkew > 0) {
            // Shear every point sideways in proportion to its height above the baseline
            byte[] deltaXYs = this.edgeSet.deltaXYs;
            int unscaledGlyphWidth = this.unscaledWidth;
            int unscaledGlyphHeight = this.unscaledHeight;
            int scale = this.scaleNum;
            // The staircase below emits more deltas than input pairs, so the input-sized bound
            // used by makeMultipliedDeltaXYs does not apply here. A fixed 2500-entry buffer is
            // used instead.
            int[] outEdgeDeltas = new int[2500];
            int starty = 0;
            int currentOutIndex = 0;
            // Sheared x at a given y is x + (unscaledBaseline - y) * obliqueSkew / 100. Points
            // above the baseline (smaller y) move right. The contour start is evaluated at y = 0.
            int prevSlantX = (this.unscaledBaseline - starty) * obliqueSkew / this.transformScale + unscaledXEdgeStart;
            int scaledXStart = prevSlantX * scale;
            int prevY = 0;
            int startx = unscaledXEdgeStart;
            int y = 0;
            int x = unscaledXEdgeStart;
            int byteStart = deltaIndex;

            while(byteStart < deltaEndIndex) {
               int deltaX = deltaXYs[byteStart++];
               if(deltaX == 0) {
                  deltaX = deltaXYs[byteStart++] << 8 | deltaXYs[byteStart++] & 255;
               }

               x += deltaX;
               // The horizontal move happens at the old y, so it is sheared with the row it lies
               // on.
               int slantX = x + (this.unscaledBaseline - y) * obliqueSkew / this.transformScale;
               int xDeltaReSlant = slantX - prevSlantX;
               int deltaY = deltaXYs[byteStart++];
               if(deltaY == 0) {
                  deltaY = deltaXYs[byteStart++] << 8 | deltaXYs[byteStart++] & 255;
               }

               y += deltaY;
               // After the vertical move, x must end at the shear of the new y. The vertical edge
               // becomes slanted and is approximated by the unit-step staircase below.
               int targetSlantX = x + (this.unscaledBaseline - y) * obliqueSkew / this.transformScale;
               boolean setY = false;
               // Output must keep its strict x, y alternation, so a horizontal move that shears to
               // zero still needs an x entry.
               if(xDeltaReSlant != 0) {
                  outEdgeDeltas[currentOutIndex++] = xDeltaReSlant * scale;
               } else if(outEdgeDeltas[currentOutIndex - 1] * (y - prevY) > 0) {
                  if(targetSlantX == slantX) {
                     outEdgeDeltas[currentOutIndex - 1] += (y - prevY) * scale;
                     setY = true;
                     prevY = y;
                  } else if(targetSlantX > slantX) {
                     outEdgeDeltas[currentOutIndex++] = 1 * scale;
                     ++slantX;
                  } else {
                     outEdgeDeltas[currentOutIndex++] = -1 * scale;
                     --slantX;
                  }
               } else if(deltaX > 0) {
                  outEdgeDeltas[currentOutIndex++] = 1 * scale;
                  ++slantX;
               } else {
                  outEdgeDeltas[currentOutIndex++] = -1 * scale;
                  --slantX;
               }

               // Split the vertical move into unit steps towards the slanted target x
               while(!setY) {
                  if(targetSlantX != slantX) {
                     // The remaining vertical distance is split into |target - slantX| + 1 runs.
                     // For example, slantX 10, target 12 and a 9-unit rise give runs of 3, +1, 3,
                     // +1, 3.
                     int steps = targetSlantX - slantX;
                     if(steps < 0) {
                        steps = -steps;
                     }

                     ++steps;
                     int seg = (y - prevY) / steps;
                     if(seg != 0) {
                        outEdgeDeltas[currentOutIndex++] = seg * scale;
                        prevY += seg;
                        int delta;
                        if(targetSlantX - slantX > 0) {
                           delta = 1;
                        } else {
                           delta = -1;
                        }

                        outEdgeDeltas[currentOutIndex++] = delta * scale;
                        slantX += delta;
                     } else {
                        // When the run is too short to split and it closes the contour, the
                        // leftover slant is folded into the last x entry so the contour ends
                        // exactly at its start.
                        if(x == startx && y == starty) {
                           outEdgeDeltas[currentOutIndex - 1] += (targetSlantX - slantX) * scale;
                        }

                        outEdgeDeltas[currentOutIndex++] = (y - prevY) * scale;
                        prevY = y;
                        setY = true;
                     }
                  } else {
                     outEdgeDeltas[currentOutIndex++] = (y - prevY) * scale;
                     setY = true;
                     prevY = y;
                  }
               }

               // Unlike makeMultipliedDeltaXYs, this decoder applies the move to x and y and
               // records the new contour start. The next contour's shear is then measured from its
               // true height.
               if(x == startx && y == starty && byteStart < deltaEndIndex) {
                  int moveX = deltaXYs[byteStart++];
                  if(moveX == -128) {
                     moveX = deltaXYs[byteStart++] << 8 | deltaXYs[byteStart++] & 255;
                  }

                  int moveY = deltaXYs[byteStart++];
                  if(moveY == -128) {
                     moveY = deltaXYs[byteStart++] << 8 | deltaXYs[byteStart++] & 255;
                  }

                  x += moveX;
                  starty = y + moveY;
                  prevSlantX = (this.unscaledBaseline - starty) * obliqueSkew / this.transformScale + x;
                  // The move is re-expressed between sheared points, from the current slanted x
                  // and row to the sheared start of the next contour.
                  outEdgeDeltas[currentOutIndex++] = (prevSlantX - slantX) * scale;
                  outEdgeDeltas[currentOutIndex++] = (starty - prevY) * scale;
                  startx = x;
                  y = starty;
                  prevY = starty;
               } else {
                  prevSlantX = slantX;
               }
            }

            // numberDeltas counts only the entries written, so readers must not go past
            // currentOutIndex in the 2500-entry array.
            outEdge = new EdgeGlyph.TransEdge(outEdgeDeltas, currentOutIndex, unscaledGlyphWidth * scale, unscaledGlyphHeight * scale, scaledXStart, 0);
         } else {
            outEdge = makeMultipliedDeltaXYs(this.edgeSet.deltaXYs, deltaIndex, deltaEndIndex, this.unscaledWidth, this.unscaledHeight, unscaledXEdgeStart, this.scaleNum);
         }

         int unscaledYEdgeStart;
         if(matrix != null) {
            // Zero diagonal entries are treated as a quarter turn, and the signs of the
            // off-diagonal entries choose its direction. No other matrix values are used.
            if(matrix[0] == 0 && matrix[3] == 0) {
               if(matrix[1] > 0 && matrix[2] < 0) {
                  // Quarter turn: swap the axes
                  int oldWidth = this.scaledWidth;
                  this.scaledWidth = this.scaledHeight;
                  this.scaledHeight = oldWidth;
                  int oldBaseline = this.scaledBaseline;
                  this.scaledBaseline = this.scaledXOffset;
                  // The old baseline minus the new width becomes the x offset, so the box keeps
                  // its place relative to the rotated origin.
                  this.scaledXOffset = oldBaseline - this.scaledWidth;
                  int[] srcDeltas = outEdge.deltaXYArray;
                  int numberDeltas = outEdge.numberDeltas;
                  int srcX = outEdge.xEdgeStart;
                  int srcY = outEdge.yEdgeStart;
                  int[] dstDeltas = new int[numberDeltas];
                  // The mapping is (x, y) to (height - y, x). Source y deltas become x deltas and
                  // would come first, so the first x delta is held back. The rotated start is
                  // placed after it to keep x-first pairs.
                  int dstX = outEdge.height - srcY;
                  int dstY = srcX + srcDeltas[0];
                  transedge = new EdgeGlyph.TransEdge(dstDeltas, numberDeltas, outEdge.height, outEdge.width, dstX, dstY);
                  int dstIndex = 0;
                  int pendingDeltaX = srcDeltas[0];
                  int curX = srcX + pendingDeltaX;
                  int startY = srcY;
                  int srcIndex = 1;

                  while(srcIndex < numberDeltas) {
                     int nextIndex = srcIndex + 1;
                     int deltaY = srcDeltas[srcIndex];
                     srcY += deltaY;
                     // A source vertical run of +dy becomes a destination horizontal run of -dy
                     // under this turn.
                     dstDeltas[dstIndex++] = -deltaY;
                     // The contour closes when both coordinates are back at the start. The
                     // held-back first x delta is then emitted as the final destination y delta,
                     // so the pair count stays the same.
                     if(curX == srcX && srcY == startY) {
                        dstDeltas[dstIndex++] = pendingDeltaX;
                        if(nextIndex < numberDeltas) {
                           // The source move starts from the closed contour's start point. The
                           // destination move is therefore the difference between the old and new
                           // rotated start points, again placed after the next contour's first x
                           // delta.
                           int moveX = srcDeltas[nextIndex];
                           int moveY = srcDeltas[nextIndex + 1];
                           int firstXIndex = nextIndex + 2;
                           srcX = curX + moveX;
                           startY = srcY + moveY;
                           int newDstX = outEdge.height - startY;
                           int newDstY = srcX + srcDeltas[firstXIndex];
                           dstDeltas[dstIndex++] = newDstX - dstX;
                           dstDeltas[dstIndex++] = newDstY - dstY;
                           srcIndex = firstXIndex + 1;
                           pendingDeltaX = srcDeltas[firstXIndex];
                           dstX = newDstX;
                           curX = srcX + pendingDeltaX;
                           dstY = newDstY;
                           srcY = startY;
                           continue;
                        }

                        srcIndex = nextIndex;
                        continue;
                     }

                     srcIndex = nextIndex + 1;
                     int deltaX = srcDeltas[nextIndex];
                     dstDeltas[dstIndex++] = deltaX;
                     curX += deltaX;
                  }

                  // The rotated start is converted back to unscaled units, truncating, so the
                  // shared code below can subtract offsets and rescale it.
                  unscaledXEdgeStart = transedge.xEdgeStart / this.scaleNum;
                  unscaledYEdgeStart = transedge.yEdgeStart / this.scaleNum;
               } else if(matrix[1] < 0 && matrix[2] > 0) {
                  // Quarter turn the other way: swap the axes
                  int oldWidth = this.scaledWidth;
                  this.scaledWidth = this.scaledHeight;
                  this.scaledHeight = oldWidth;
                  int oldBaseline = this.scaledBaseline;
                  this.scaledBaseline = this.scaledHeight;
                  // The new baseline is the new full height and the x offset is the negated old
                  // baseline.
                  this.scaledXOffset = -oldBaseline;
                  int[] srcDeltas = outEdge.deltaXYArray;
                  int numberDeltas = outEdge.numberDeltas;
                  int srcX = outEdge.xEdgeStart;
                  int srcY = outEdge.yEdgeStart;
                  int[] dstDeltas = new int[numberDeltas];
                  // The destination start y comes from the first source x delta, which is held
                  // back as in the other turn.
                  int dstY = outEdge.width - (srcDeltas[0] + srcX);
                  transedge = new EdgeGlyph.TransEdge(dstDeltas, numberDeltas, outEdge.height, outEdge.width, srcY, dstY);
                  int dstIndex = 0;
                  int pendingDeltaX = srcDeltas[0];
                  int curX = srcX + pendingDeltaX;
                  int startY = srcY;
                  int dstX = srcY;
                  int srcIndex = 1;

                  while(srcIndex < numberDeltas) {
                     int nextIndex = srcIndex + 1;
                     int deltaY = srcDeltas[srcIndex];
                     srcY += deltaY;
                     dstDeltas[dstIndex++] = deltaY;
                     if(curX == srcX && srcY == startY) {
                        // The held-back first x delta closes the contour. It is negated because
                        // this turn maps x to width - x.
                        dstDeltas[dstIndex++] = -pendingDeltaX;
                        if(nextIndex < numberDeltas) {
                           int moveX = srcDeltas[nextIndex];
                           int moveY = srcDeltas[nextIndex + 1];
                           int firstXIndex = nextIndex + 2;
                           srcX = curX + moveX;
                           startY = srcY + moveY;
                           int newDstY = outEdge.width - (srcDeltas[firstXIndex] + srcX);
                           dstDeltas[dstIndex++] = startY - dstX;
                           dstDeltas[dstIndex++] = newDstY - dstY;
                           srcIndex = firstXIndex + 1;
                           pendingDeltaX = srcDeltas[firstXIndex];
                           dstX = startY;
                           srcY = startY;
                           curX = srcX + pendingDeltaX;
                           dstY = newDstY;
                           continue;
                        }

                        srcIndex = nextIndex;
                        continue;
                     }

                     srcIndex = nextIndex + 1;
                     int deltaX = srcDeltas[nextIndex];
                     dstDeltas[dstIndex++] = -deltaX;
                     curX += deltaX;
                  }

                  unscaledXEdgeStart = transedge.xEdgeStart / this.scaleNum;
                  unscaledYEdgeStart = transedge.yEdgeStart / this.scaleNum;
               } else {
                  unscaledYEdgeStart = 0;
                  transedge = outEdge;
               }
            } else if(matrix[0] < 0 && matrix[3] < 0) {
               // Half turn: mirror both axes
               this.scaledBaseline = this.scaledHeight - this.scaledBaseline;
               this.scaledXOffset = -(this.scaledXOffset + this.scaledWidth);
               int[] srcDeltas = outEdge.deltaXYArray;
               int numberDeltas = outEdge.numberDeltas;
               int srcX = outEdge.xEdgeStart;
               int srcY = outEdge.yEdgeStart;
               int[] dstDeltas = new int[numberDeltas];
               // The mapping is (x, y) to (width - x, height - y), so every delta is simply
               // negated.
               int dstX = outEdge.width - srcX;
               int dstY = outEdge.height - srcY;
               transedge = new EdgeGlyph.TransEdge(dstDeltas, numberDeltas, outEdge.width, outEdge.height, dstX, dstY);
               int srcIndex = 0;
               int dstIndex = 0;
               int curX = srcX;
               int startY = srcY;

               while(srcIndex < numberDeltas) {
                  int deltaX = srcDeltas[srcIndex++];
                  curX += deltaX;
                  dstDeltas[dstIndex++] = -deltaX;
                  int deltaY = srcDeltas[srcIndex++];
                  srcY += deltaY;
                  dstDeltas[dstIndex++] = -deltaY;
                  // curX and srcY track the current point here. The start point is refreshed after
                  // each move so the next closure test compares against the new contour.
                  if(curX == srcX && srcY == startY && srcIndex < numberDeltas) {
                     int moveX = srcDeltas[srcIndex++];
                     int moveY = srcDeltas[srcIndex++];
                     curX += moveX;
                     srcY += moveY;
                     int newDstX = outEdge.width - curX;
                     int newDstY = outEdge.height - srcY;
                     // The destination move is the change between mirrored start points, which
                     // equals the negated source move.
                     dstDeltas[dstIndex++] = newDstX - dstX;
                     dstDeltas[dstIndex++] = newDstY - dstY;
                     dstY = newDstY;
                     dstX = newDstX;
                     startY = srcY;
                     srcX = curX;
                  }
               }

               unscaledXEdgeStart = transedge.xEdgeStart / this.scaleNum;
               unscaledYEdgeStart = transedge.yEdgeStart / this.scaleNum;
            } else {
               // Any other matrix leaves the outline as it is.
               unscaledYEdgeStart = 0;
               transedge = outEdge;
            }
         } else {
            unscaledYEdgeStart = 0;
            transedge = outEdge;
         }

         int baselineAdjustment = this.getBaselineAdjustment(this.unscaledBaseline);
         // The shear at y = 0, unscaledBaseline * obliqueSkew / 100, is added so the start matches
         // the sheared first point. Baseline 20 with skew 25 adds 5 unscaled units before scaling.
         transedge.xEdgeStart = (unscaledXEdgeStart - xOffset + this.unscaledBaseline * obliqueSkew / this.transformScale) * this.scaleNum;
         // The baseline adjustment puts the start y on a cell boundary, as getBaselineAdjustment
         // describes.
         transedge.yEdgeStart = (unscaledYEdgeStart - yOffset) * this.scaleNum + baselineAdjustment;
      }

      if(this.filler.renderedToArray) {
         // Accumulate edge coverage into a dense grid of cells
         int denom = this.scaleDenom;
         int[] deltaXYArray = transedge.deltaXYArray;
         // Each flush adds into counters, so the first scaledWidth*scaledHeight entries must start
         // from zero for this glyph.
         int cellCount = this.scaledWidth * this.scaledHeight;
         this.filler.fill(this.filler.counters, 0, 0, cellCount);
         int numberDeltas = transedge.numberDeltas;
         // Each vertical run subtracts coverage times its signed length from accum. coverage is
         // denom << 16 less x's offset within its cell. For denom 4 and x = 9, that gives cell 2
         // and 262144 - 1.
         int fullCoverage = denom << 16;
         int x = transedge.xEdgeStart;
         int contourStartY = transedge.yEdgeStart;
         // Edges left of the grid are clamped into column 0 with full coverage, so their area
         // still counts.
         int cellX = x >= 0?x / denom:0;
         int cellY;
         if(contourStartY >= 0) {
            cellY = contourStartY / denom;
         } else {
            // For negative y this is floor division: y = -1 with denom 4 gives (-1 - 3) / 4 = -1,
            // while plain division would give 0.
            cellY = (contourStartY - denom + 1) / denom;
         }

         int cellTop = cellY * denom;
         int contourStartX = x;
         int y = contourStartY;
         int row = cellY;
         boolean flush = false;
         int deltaPos = 0;
         int cellBottom = cellTop + denom;
         int accum = 0;

         while(true) {
            int deltaX = deltaXYArray[deltaPos++];
            int step = deltaXYArray[deltaPos++];
            x += deltaX;
            int newCellX;
            int coverage;
            if(x >= 0) {
               newCellX = x / denom;
               coverage = fullCoverage - x % denom;
               // Moving into another column flushes the area gathered so far to the old column
               // before accumulating in the new one.
               if(newCellX != cellX) {
                  flush = true;
               }
            } else {
               newCellX = 0;
               if(cellX != 0) {
                  flush = true;
               }

               coverage = fullCoverage;
            }

            int rowBottom;
            int flushRow;
            int rowTop;
            int remaining;
            // A downward run is clipped to the room left in the current row. remaining keeps the
            // full length so the inner loop can continue it row by row.
            if(step > 0) {
               int room = cellBottom - y;
               remaining = step;
               if(room <= step) {
                  step = room;
               }

               rowBottom = cellBottom;
               flushRow = row;
               row = cellY;
               rowTop = cellTop;
            } else {
               // An upward run starting exactly on a row top takes a whole row above. It is
               // clipped to the run's own length, and y is advanced before accumulating.
               int room = cellTop - y;
               if(room == 0) {
                  room = -denom;
               }

               if(room < step) {
                  room = step;
               }

               y += room;
               remaining = step;
               step = room;
               flushRow = row;
               if(y < cellTop) {
                  rowTop = cellTop - denom;
                  flush = true;
                  row = cellY - 1;
                  rowBottom = cellTop;
               } else {
                  rowBottom = cellBottom;
                  row = cellY;
                  rowTop = cellTop;
               }
            }

            while(true) {
               // Flushes to flushRow, the row of the area gathered so far. Rows outside the grid
               // and columns past its right edge are dropped but still reset accum.
               if(flush) {
                  if(flushRow >= 0 && flushRow < this.scaledHeight && cellX < this.scaledWidth) {
                     this.filler.counters[flushRow * this.scaledWidth + cellX] += accum;
                  }

                  accum = 0;
                  flush = false;
                  cellX = newCellX;
               }

               accum -= coverage * step;
               int nextStep;
               boolean done;
               if(remaining > 0) {
                  y += step;
                  // Crossing the row bottom moves to the next row and forces a flush. The next
                  // piece is at most one full row, denom units.
                  if(y >= rowBottom) {
                     cellY = row + 1;
                     cellBottom = rowBottom + denom;
                     cellTop = rowBottom;
                     flush = true;
                     remaining -= step;
                     if(remaining > 0) {
                        if(remaining < denom) {
                           nextStep = remaining;
                        } else {
                           nextStep = denom;
                        }

                        done = false;
                     } else {
                        nextStep = step;
                        done = true;
                     }
                  } else {
                     nextStep = step;
                     cellBottom = rowBottom;
                     done = true;
                     cellTop = rowTop;
                     cellY = row;
                  }
               } else {
                  remaining -= step;
                  // Upward pieces are also capped at one row, -denom, and y is advanced ahead of
                  // the accumulation, as in the first piece.
                  if(remaining < 0) {
                     if(remaining > -denom) {
                        nextStep = remaining;
                     } else {
                        nextStep = -denom;
                     }

                     y += nextStep;
                     if(y < rowTop) {
                        flush = true;
                        cellTop = rowTop - denom;
                        cellY = row - 1;
                        cellBottom = rowTop;
                     } else {
                        cellBottom = rowBottom;
                        cellTop = rowTop;
                        cellY = row;
                     }

                     done = false;
                  } else {
                     nextStep = step;
                     cellBottom = rowBottom;
                     done = true;
                     cellTop = rowTop;
                     cellY = row;
                  }
               }

               if(done) {
                  // The loop ends only when a run finishes at the contour start with every delta
                  // consumed. The last contour must therefore close exactly, or the reads run past
                  // numberDeltas.
                  if(y == contourStartY && x == contourStartX) {
                     // The final accum has not been flushed by a row or column change, so it is
                     // written here before returning.
                     if(deltaPos == numberDeltas) {
                        if(accum != 0 && row >= 0 && row < this.scaledHeight && cellX < this.scaledWidth) {
                           this.filler.counters[this.scaledWidth * row + cellX] += accum;
                        }

                        return;
                     }

                     // The move pair is already scaled and has no escape bytes. The new contour's
                     // row is recomputed with the same floor division as at the start.
                     int moveX = deltaXYArray[deltaPos++];
                     int moveY = deltaXYArray[deltaPos++];
                     x += moveX;
                     contourStartY = y + moveY;
                     if(contourStartY >= 0) {
                        cellY = contourStartY / denom;
                     } else {
                        cellY = (contourStartY - denom + 1) / denom;
                     }

                     cellTop = cellY * denom;
                     cellBottom = cellTop + denom;
                     flush = true;
                     contourStartX = x;
                     y = contourStartY;
                  }

                  break;
               }

               rowBottom = cellBottom;
               step = nextStep;
               flushRow = row;
               row = cellY;
               rowTop = cellTop;
            }
         }
      } else {
         // Accumulate edge coverage into per-row linked lists of cells sorted by x
         int denom = this.scaleDenom;
         int[] deltaXYArray = transedge.deltaXYArray;
         // Slots 0 to scaledHeight-1 of links are row heads, and list nodes are allocated from
         // scaledHeight upward. A link of 0 marks an empty row or the end of a list.
         this.filler.renderHeight = this.scaledHeight;
         this.filler.fill(this.filler.links, 0);
         this.filler.fill(this.filler.counters, 0);
         this.filler.fill(this.filler.xLocs, (short)0);
         int numberDeltas = transedge.numberDeltas;
         int fullCoverage = denom << 16;
         int x = transedge.xEdgeStart;
         int contourStartY = transedge.yEdgeStart;
         // nextNode is the next free list node, so nodes never collide with row-head slots.
         int nextNode = this.scaledHeight;
         int cellX = x >= 0?x / denom:0;
         int cellY;
         if(contourStartY >= 0) {
            cellY = contourStartY / denom;
         } else {
            cellY = (contourStartY - denom + 1) / denom;
         }

         int cellTop = cellY * denom;
         int contourStartX = x;
         int y = contourStartY;
         int accum = 0;
         int row = cellY;
         boolean flush = false;
         int deltaPos = 0;
         int cellBottom = cellTop + denom;

         while(true) {
            int deltaX = deltaXYArray[deltaPos++];
            int step = deltaXYArray[deltaPos++];
            x += deltaX;
            int newCellX;
            int coverage;
            if(x >= 0) {
               newCellX = x / denom;
               coverage = fullCoverage - x % denom;
               if(newCellX != cellX) {
                  flush = true;
               }
            } else {
               newCellX = 0;
               if(cellX != 0) {
                  flush = true;
               }

               coverage = fullCoverage;
            }

            int rowTop;
            int flushRow;
            int remaining;
            if(step > 0) {
               int room = cellBottom - y;
               remaining = step;
               if(room <= step) {
                  step = room;
               }

               rowTop = cellTop;
               flushRow = row;
               row = cellY;
            } else {
               int room = cellTop - y;
               if(room == 0) {
                  room = -denom;
               }

               if(room < step) {
                  room = step;
               }

               y += room;
               remaining = step;
               step = room;
               if(y < cellTop) {
                  --cellY;
                  rowTop = cellTop - denom;
                  flush = true;
                  cellBottom = cellTop;
               } else {
                  rowTop = cellTop;
               }

               flushRow = row;
               row = cellY;
            }

            while(true) {
               if(flush) {
                  // Zero totals are skipped so that no empty node is added to a row list.
                  if(accum != 0) {
                     if(flushRow >= 0 && flushRow < this.scaledHeight && cellX < this.scaledWidth) {
                        // Head slots and node links share one array, so starting previous at the
                        // row slot lets the same insert code replace the head.
                        int head = this.filler.links[flushRow];
                        if(head != 0) {
                           int previous = flushRow;
                           int current = head;
                           short nodeX;
                           while(true) {
                              nodeX = this.filler.xLocs[current];
                              // The walk stops at the first node at or past cellX. If it reaches
                              // the end, current is 0 and a new node is appended with a 0 link.
                              if(nodeX >= cellX) {
                                 break;
                              }

                              previous = current;
                              current = this.filler.links[current];
                              if(current == 0) {
                                 break;
                              }
                           }

                           // A node already at this column takes the extra area. Otherwise a node
                           // is spliced in between previous and current, keeping the list sorted
                           // by x.
                           if(nodeX == cellX) {
                              this.filler.counters[current] += accum;
                           } else {
                              // The arrays are grown before writing the node at nextNode.
                              if(nextNode >= this.filler.links.length) {
                                 this.filler.growArrays();
                              }

                              this.filler.links[nextNode] = current;
                              this.filler.links[previous] = nextNode;
                              this.filler.counters[nextNode] = accum;
                              this.filler.xLocs[nextNode] = (short)cellX;
                              ++nextNode;
                           }
                        } else {
                           if(nextNode >= this.filler.links.length) {
                              this.filler.growArrays();
                           }

                           this.filler.links[flushRow] = nextNode;
                           this.filler.counters[nextNode] = accum;
                           this.filler.xLocs[nextNode] = (short)cellX;
                           ++nextNode;
                        }
                     }

                     accum = 0;
                  }

                  flush = false;
                  cellX = newCellX;
               }

               accum -= coverage * step;
               boolean done;
               if(remaining > 0) {
                  y += step;
                  if(y >= cellBottom) {
                     cellY = row + 1;
                     int nextBottom = cellBottom + denom;
                     remaining -= step;
                     if(remaining > 0) {
                        if(remaining < denom) {
                           step = remaining;
                        } else {
                           step = denom;
                        }

                        done = false;
                     } else {
                        done = true;
                     }

                     cellTop = cellBottom;
                     cellBottom = nextBottom;
                     flush = true;
                  } else {
                     cellY = row;
                     done = true;
                     cellTop = rowTop;
                  }
               } else {
                  remaining -= step;
                  if(remaining < 0) {
                     if(remaining > -denom) {
                        step = remaining;
                     } else {
                        step = -denom;
                     }

                     y += step;
                     if(y < rowTop) {
                        cellBottom = rowTop;
                        cellY = row - 1;
                        cellTop = rowTop - denom;
                        flush = true;
                     } else {
                        cellTop = rowTop;
                        cellY = row;
                     }

                     done = false;
                  } else {
                     cellY = row;
                     done = true;
                     cellTop = rowTop;
                  }
               }

               if(done) {
                  if(y == contourStartY && x == contourStartX) {
                     // Final flush for the sparse store, with the same sorted insert as a normal
                     // flush. It runs only for a non-zero total inside the grid.
                     if(deltaPos == numberDeltas) {
                        if(accum != 0 && row >= 0 && row < this.scaledHeight && cellX < this.scaledWidth) {
                           int head = this.filler.links[row];
                           if(head == 0) {
                              if(nextNode >= this.filler.links.length) {
                                 this.filler.growArrays();
                              }

                              this.filler.links[row] = nextNode;
                              this.filler.counters[nextNode] = accum;
                              this.filler.xLocs[nextNode] = (short)cellX;
                           } else {
                              int previous = row;
                              int current = head;
                              short nodeX;
                              while(true) {
                                 nodeX = this.filler.xLocs[current];
                                 if(nodeX >= cellX) {
                                    break;
                                 }

                                 previous = current;
                                 current = this.filler.links[current];
                                 if(current == 0) {
                                    break;
                                 }
                              }

                              if(nodeX == cellX) {
                                 this.filler.counters[current] += accum;
                              } else {
                                 if(nextNode >= this.filler.links.length) {
                                    this.filler.growArrays();
                                 }

                                 this.filler.links[nextNode] = current;
                                 this.filler.links[previous] = nextNode;
                                 this.filler.counters[nextNode] = accum;
                                 this.filler.xLocs[nextNode] = (short)cellX;
                              }
                           }
                        }

                        return;
                     }

                     int moveX = deltaXYArray[deltaPos++];
                     int moveY = deltaXYArray[deltaPos++];
                     x += moveX;
                     contourStartY = y + moveY;
                     if(contourStartY >= 0) {
                        cellY = contourStartY / denom;
                     } else {
                        cellY = (contourStartY - denom + 1) / denom;
                     }

                     cellTop = cellY * denom;
                     cellBottom = cellTop + denom;
                     flush = true;
                     contourStartX = x;
                     y = contourStartY;
                  }

                  break;
               }

               rowTop = cellTop;
               flushRow = row;
               row = cellY;
            }
         }
      }
   }

   /**
    * A scaled outline: numberDeltas entries of deltaXYArray hold alternating x, y deltas, with a
    * move pair after each closed contour. The array may be longer than that count. width and
    * height are the scaled box, and the start fields give the first point.
    */
   private static final class TransEdge {
      int[] deltaXYArray;
      int numberDeltas;
      int width;
      int height;
      int xEdgeStart;
      int yEdgeStart;

      TransEdge(int[] deltaXYArray, int numberDeltas, int width, int height, int xEdgeStart, int yEdgeStart) {
         this.deltaXYArray = deltaXYArray;
         this.numberDeltas = numberDeltas;
         this.width = width;
         this.height = height;
         this.xEdgeStart = xEdgeStart;
         this.yEdgeStart = yEdgeStart;
      }
   }
}
