package com.tf.thinkdroid.pdf.pdf;
import java.util.Vector;

public final class Gfx {
    private GfxState state;
    private float[] baseMatrix = new float[6];
    private boolean subPage;
    private OutputDev out;

    /**
     * Pops every saved state before finishing, so the page ends at the base graphics state;
     * sub-pages stop there and leave ending the page to the caller.
     */
    final void done() {
        while (state.hasSaves()) restoreState();
        if (subPage)
            return;

        out.endPage();
    }

    /**
     * Draws one annotation inside a render group, either as a form XObject scaled to fit the
     * annotation rectangle or as markup quads; link outlines are handled after either branch.
     */
    final void drawAnnot(Object appearance, String annotStateName, AnnotBorderStyle appearBorder, float xMin, float yMin, float xMax, float yMax, int borderColor) {
      int aj;
      float[] bbox = new float[4];
      float[] newCTM = new float[6];
      float[] m = new float[6];
      ((RenderOutputDev)out).beginRenderGroup(1 ,borderColor);
    
      float[] mat = state.getfloatCTM();
      float[] xmat = baseMatrix;
    
      // get base transform matrix (device space default coord system --> PDF coord system)
      float det = 1 / (mat[0] * mat[3] - mat[1] * mat[2]);
      // m is the inverse of the current CTM, used to map points that baseMatrix places in device
      // space back into current user space.
      m[0] = mat[3] * det;
      m[1] = -mat[1] * det;
      m[2] = -mat[2] * det;
      m[3] = mat[0] * det;
      m[4] = (mat[2] * mat[5] - mat[3] * mat[4]) * det;
      m[5] = (mat[1] * mat[4] - mat[0] * mat[5]) * det;
    
      // transform the annotation rectangle boundaries to PDF coord system
      float ptx1 = ((xmat[0] * xMin + xmat[2] * yMin + xmat[4]));
      float pty1 = ((xmat[1] * xMin + xmat[3] * yMin + xmat[5]));
      // Each rectangle corner goes through baseMatrix and then the inverse CTM.
      final float ptX1R = ((m[0] * ptx1 + m[2] * pty1 + m[4]));
      final float ptY1R = ((m[1] * ptx1 + m[3] * pty1 + m[5]));
    
      float ptx2 = ((xmat[0] * xMax + xmat[2] * yMax + xmat[4]));
      float pty2 = ((xmat[1] * xMax + xmat[3] * yMax + xmat[5]));
      final float ptX2R = ((m[0] * ptx2 + m[2] * pty2 + m[4]));
      final float ptY2R = ((m[1] * ptx2 + m[3] * pty2 + m[5]));
              
      // normalize transformed rectangle values
      float ptX1 = 0, ptX2 = 0, ptY1 = 0, ptY2 = 0;
      // The transforms may flip an axis, so the corners are reordered so that ptX1 <= ptX2 and
      // ptY1 <= ptY2.
      if (ptX1R > ptX2R) {
          ptX1 = ptX2R;
          ptX2 = ptX1R;
         } else {
          ptX1 = ptX1R;
          ptX2 = ptX2R;
         }                     
      if (ptY1R > ptY2R) {
          ptY1 = ptY2R;
          ptY2 = ptY1R;
          } else {
          ptY1 = ptY1R;
          ptY2 = ptY2R;
          }                     
    
      if (appearance instanceof PDFStream) {
          PDFDict appearDict = ((PDFStream)appearance).getDict();
    
          // get the bounding box
          Object bboxObj = appearDict.lookup("/BBox");
          if (!(bboxObj instanceof PDFArray)) {
              PDFError.error(getPos(),"Bad form bounding box");
              return;
          }
    
          // read the bounding box values
          for (int k = 0; k < 4; ++k) {
              Object retObj = ((PDFArray)bboxObj).get(k);
              // Non-numeric entries count as 0 rather than aborting the draw.
              bbox[k] = retObj instanceof Number ? ((Number)retObj).floatValue() : 0;
          }
          
          Object matrixObj = appearDict.lookup("/Matrix");
          if (matrixObj instanceof PDFArray) {
              for (int i = 0; i < 6; ++i) {
              Object retObj = ((PDFArray)matrixObj).get(i);
              newCTM[i] = retObj instanceof Number ? ((Number)retObj).floatValue() : 0;
            }
          } else {
            // With no /Matrix the form uses the identity matrix.
            newCTM[0] = 1;
            newCTM[1] = 0;
            newCTM[2] = 0;
            newCTM[3] = 1;
            newCTM[4] = 0;
            newCTM[5] = 0;
          }
              
          // tansform the bounding box
          float bXMinR = newCTM[0] * bbox[0] + newCTM[2] * bbox[1] + newCTM[4];
          float bYMinR = newCTM[1] * bbox[0] + newCTM[3] * bbox[1] + newCTM[5];
          float bXMaxR = newCTM[0] * bbox[2] + newCTM[2] * bbox[3] + newCTM[4];
          float bYMaxR = newCTM[1] * bbox[2] + newCTM[3] * bbox[3] + newCTM[5];
    
         // normalize the tranformed bounding box according to new-appearance rectangle
         float bXMin = 0, bXMax = 0, bYMin = 0, bYMax = 0;
         if (bXMinR > bXMaxR){
              bXMin = bXMaxR;
              bXMax = bXMinR;
              } else {
            bXMin = bXMinR;
              bXMax = bXMaxR;
              }                    
    
         if (bYMinR > bYMaxR){
              bYMin = bYMaxR;
              bYMax = bYMinR;
              } else {
            bYMin = bYMinR;
              bYMax = bYMaxR;
          }
                    
         float sx = 0;
         // A zero-width box keeps scale 1 so the division below never sees zero.
         if (bXMax == bXMin)
          sx = 1;
         else
          sx = ((ptX2 - ptX1) / (bXMax - bXMin));
    
         float sy = 0;
         if (bYMax == bYMin)
          sy = 1;
         else
          sy = ((ptY2 - ptY1) / (bYMax - bYMin));
     
         // Scales, then shifts so the box's lower-left corner lands on (ptX1, ptY1); e.g. identity
         // matrix, bbox [0 0 10 5], rectangle x 100..120, y 50..60 gives sx = sy = 2, e = 100, f =
         // 50.
         newCTM[0] *= sx;
         newCTM[1] *= sy;
         newCTM[2] *= sx;
         newCTM[3] *= sy;
         newCTM[4] = (sx * (newCTM[4] - bXMin) + ptX1);
         newCTM[5] = (sy * (newCTM[5] - bYMin) + ptY1);
                        
              Object resObj = appearDict.lookup("/Resources");
              PDFDict resDict = resObj instanceof PDFDict ? (PDFDict)resObj : null;
              doForm1((PDFStream)appearance, resDict, newCTM, bbox, false, false, null, false, false, false, null, null);
       } else if (appearance instanceof Vector) {
          boolean ah = annotStateName.equals("/Highlight");
          if (annotStateName.equals("/Underline") || annotStateName.equals("/Squiggly"))
            aj = 1;
        else
          aj = 0;
              boolean al = annotStateName.equals("/StrikeOut");
        Vector qPoints = ((Vector)appearance);
        
              int qPointsLen = qPoints.size();
    
        // Markup is drawn only for these three types and only with a positive border width.
        if ((ah || aj!=0 || al) && (appearBorder != null && appearBorder.width > 0)) {
    
              // set stroke/fill color space
              if (ah){
              // The three components set below are RGB, so device RGB replaces the current space
              // unless it already reports mode 2.
              if (state.getFillColorSpace().getMode() != 2) {
                 state.setFillPattern(null);
                 state.setFillColorSpace(new GfxDeviceRGBColorSpace());
                 out.updateFillColorSpace(state);
              }
             }
             else{
              if (state.getStrokeColorSpace().getMode() != 2) {
                     state.setStrokePattern(null);
                     state.setStrokeColorSpace(new GfxDeviceRGBColorSpace());
                     out.updateStrokeColorSpace(state);
                  }
             }
    
             // set color from appear characteristics
             GfxColor staticColor = new GfxColor();
              staticColor.c[0] = GfxColor.dblToCol(appearBorder.r);
              staticColor.c[1] = GfxColor.dblToCol(appearBorder.g);
              staticColor.c[2] = GfxColor.dblToCol(appearBorder.b);
    
             if (ah){
              this.state.setFillColor(staticColor);
              OutputDev.updateFillColor();
              
              // The blend mode changes only when the fill is fully opaque.
              if (state.getFillOpacity() == 1)
                 state.setBlendMode(0x01);
            }
              else{
              this.state.setStrokeColor(staticColor);
            OutputDev.updateStrokeColor();
            }
    
             for (int i0 = 0; i0 < qPointsLen; ++i0) {
              this.state.clearPath();
             PDFRectangle qp = (PDFRectangle)(qPoints.elementAt(i0));
            // Quad coordinates are divided by 100 here; line width and dashes for links are
            // multiplied by 100 below.
            float x1 = qp.x1 / 100.0F;
              float y1 = qp.y1 / 100.0F;
              float x2 = qp.x2 / 100.0F;
              float y2 = qp.y2 / 100.0F;
    
                    float qt1 = ((xmat[0] * x1 + xmat[2] * y1 + xmat[4]));
              float qt2 = ((xmat[1] * x1 + xmat[3] * y1 + xmat[5]));
    
              final float QPP1R = ((m[0] * qt1 + m[2] * qt2 + m[4]));
              final float QPP2R = ((m[1] * qt1 + m[3] * qt2 + m[5]));
                
              qt1 = ((xmat[0] * x2 + xmat[2] * y2 + xmat[4]));
              qt2 = ((xmat[1] * x2 + xmat[3] * y2 + xmat[5]));
    
              final float QPP3R = ((m[0] * qt1 + m[2] * qt2 + m[4]));
              final float QPP4R = ((m[1] * qt1 + m[3] * qt2 + m[5]));
    
              float QPP1 = 0, QPP2 = 0, QPP3 = 0, QPP4 = 0;
                    if (QPP1R > QPP3R){
                        QPP1 = QPP3R;
                        QPP3 = QPP1R;
                } else {
                  QPP1 = QPP1R;
                    QPP3 = QPP3R;
                   }
    
               if (QPP2R > QPP4R){
                  QPP2 = QPP4R;
                  QPP4 = QPP2R;
               } else {
                  QPP2 = QPP2R;
                  QPP4 = QPP4R;
                   }
    
               out.upsideDown();
    
             if (ah){
                // for highlights fill a shape with rounded left and right ends
                  float QP2 = (QPP4 - QPP2) / 4;
                   float QP1 = QPP1 + QP2;
                   float QP3 = QPP3 - QP2;
    
              this.state.moveTo(QP1, QPP4);
              this.state.lineTo(QP3, QPP4);
              this.state.curveTo(QP3 + QP2, QPP4 - QP2, QP3 + QP2, QPP2 + QP2, QP3, QPP2);
              this.state.lineTo(QPP1, QPP2);
              this.state.curveTo(QP1 - QP2, QPP2 + QP2, QP1 - QP2, QPP4 - QP2, QP1, QPP4);
              this.state.closePath();
              out.fill(state, false);
                 }
             else {
              // for underline, squiggly and strikeout draw a horizontal line across the rectangle
              float dVert = Math.abs(QPP2 - QPP4);
              // Strikeout sits 43% up the quad and underline or squiggly 13% up; a height of 10
              // puts it at 4.3 or 1.3.
              float QPV = (al ? (dVert*43.0F/100.0F) : (dVert*13.0F/100.0F));
              
              state.moveTo(QPP1, QPP2 + QPV);
              state.lineTo(QPP3, QPP2 + QPV);
              out.stroke(state);
                 }
       
          }
      }
       }
    
    // Checked after either branch, so a link outline is drawn whatever the appearance type.
    if (annotStateName.equals("/Link") && (appearBorder != null && appearBorder.width > 0)) {
         // links - just draw an outline rectangle
         if (state.getStrokeColorSpace().getMode() != 2) {
          state.setStrokePattern(null);
          state.setStrokeColorSpace(new GfxDeviceRGBColorSpace());
          out.updateStrokeColorSpace(state);
         }
         GfxColor staticColor = new GfxColor();
         staticColor.c[0] = GfxColor.dblToCol(appearBorder.r);
         staticColor.c[1] = GfxColor.dblToCol(appearBorder.g);
         staticColor.c[2] = GfxColor.dblToCol(appearBorder.b);
         state.setStrokeColor(staticColor);
         OutputDev.updateStrokeColor();
         // This is the image of the vector (1,1) under both matrices; dividing its length by sqrt
         // 2 gives 1 when both are identity.
         float dx1 = ((xmat[0]+xmat[2]) * m[0]+(xmat[1]+xmat[3]) * m[2]);
         float dy1 = ((xmat[0]+xmat[2]) * m[1]+(xmat[1]+xmat[3]) * m[3]);
         float scale = (float)Math.sqrt(0.5*(dx1*dx1+dy1*dy1));
         state.setLineWidth((float)(appearBorder.width * scale * 100));
         OutputDev.updateLineWidth();
         // Dashes apply only to border type 2 with a non-empty dash array.
         if (appearBorder.type == 2 && appearBorder.dash.length > 0) {
          double[] appearDash = appearBorder.dash;
          float[] dashArray = new float[appearDash.length];
          for (int i = 0; i < appearDash.length; ++i) {
            dashArray[i] = (float)(appearDash[i] * scale*100);
          }
          state.setLineDash(dashArray, 0);
          OutputDev.updateLineDash();
         }
         state.clearPath();
         out.upsideDown();
         state.moveTo(ptX1, ptY2);
         out.upsideDown();
         state.lineTo(ptX2, ptY2);
         // Type 5 strokes only the top edge; other types close the rectangle.
         if (appearBorder.type != 5) {
          out.upsideDown();
          state.lineTo(ptX2, ptY1);
          out.upsideDown();
          state.lineTo(ptX1, ptY1);
         state.closePath();
         }
         out.stroke(state);
      }
           
    ((RenderOutputDev)out).endRenderGroup();
    }

    /**
     * Restores in the reverse order of saveState: the state first, then the output device.
     */
    final void restoreState() {
        state = state.restore();
        out.restoreState();
    }

    final GfxState getState() {
        return state;
    }

    final void saveState() {
        out.saveState();
        state = state.save();
    }
}
