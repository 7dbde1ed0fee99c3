package com.tf.thinkdroid.pdf.pdf;

public final class Gfx {
	private float[] baseMatrix = new float[6];
	private OutputDev out;
	private GfxState state;
	
	// largest color component difference allowed between two radial shading rings
	private static final int radialColorDelta = GfxColor.dblToCol(0.125 / 8);   


	/**
	 * Fills the band swept by circles interpolated between (x0,y0,r0) at s=0 and (x1,y1,r1) at
	 * s=1. The range [sa,ta] is split into 64 slots, and each ring spans one or more slots, chosen
	 * so that its end colors stay within radialColorDelta.
	 */
	private void doRadialShFill(GfxRadialShading shading) {
        OutputDev out = this.out;
		OutputDev.useShadedFills();
        float x0 = shading.getCoordX0();
        float y0 = shading.getCoordY0();
        float r0 = shading.getCoordR0();
        float x1 = shading.getCoordX1();
        float y1 = shading.getCoordY1();
        float r1 = shading.getCoordR1();
        float t0 = shading.getDomain0();
        float t1 = shading.getDomain1();
        boolean founde;
        float sc;
        float sa, ta;
        float angle, angle0;
        float m0;
        float r;
        int angleMax;
        int nComps;
        GfxColor color0, color1;

        // get the number of color components
        nComps = shading.getColorSpace().getNComps();

        // find the s value where the radius is zero, and check whether one
        // circle encloses the other
        if (x0 == x1 && y0 == y1) {
            sc = 0;
            angle = 0;
            founde = true;
        } else if (r0 == r1) {
            sc = 0;
            angle = 0;
            founde = false;
        } else {
            // sc is the s where the interpolated radius r0 + (r1-r0)*s is zero. For example, r0=2
            // and r1=6 give sc=-0.5.
            sc = -r0 / (r1 - r0);
            float xz = x0 + (x1 - x0) * sc;
            float yz = y0 + (y1 - y0) * sc;
            // True when the zero-radius point lies inside or on circle 0. Both concentric cases
            // and this case take the full-circle drawing path.
            founde = (xz - x0) * (xz - x0) + (yz - y0) * (yz - y0) <= r0
                    * r0;
            // angle is only used when founde is false. There the distance from circle 0's center
            // to the zero-radius point exceeds r0, so the asin argument stays below 1.
            angle = (float) Math.asin(r0
                    / Math.sqrt((x0 - xz) * (x0 - xz) + (y0 - yz)
                            * (y0 - yz)));
            if (r0 > r1)
                angle = -angle;
        }
        if (founde) {
            angle0 = 0;
        } else {
            angle0 = (float) Math.atan2(y1 - y0, x1 - x0);
        }

        // compute min and max s values, based on the four edges of the
        // user clip box
        GfxBBox userClipBBox = this.state.getUserClipBBox();
        // Enclosing circles are drawn over s in 0..1 only. The area beyond them is covered by the
        // solid fills after the ring loop.
        if (founde) {
            sa = 0;
            ta = 1;
        } else {
            // Starts inverted so the first edge solution moves a bound. Each test below solves for
            // the s where one side of the moving circle reaches one edge of the clip box. A zero
            // denominator means that side never moves, so the test is skipped.
            sa = 1;
            ta = 0;
            float t;
            if (x1 + r1 - (x0 + r0) != 0) {
                t = (userClipBBox.xMin - (x0 + r0))
                        / (x1 + r1 - (x0 + r0));
                if (t < sa)
                    sa = t;
                else if (t > ta)
                    ta = t;
            }
            if (x1 - r1 - (x0 - r0) != 0) {
                t = (userClipBBox.xMax - (x0 - r0))
                        / (x1 - r1 - (x0 - r0));
                if (t < sa)
                    sa = t;
                else if (t > ta)
                    ta = t;
            }
            if (y1 + r1 - (y0 + r0) != 0) {
                t = (userClipBBox.yMin - (y0 + r0))
                        / (y1 + r1 - (y0 + r0));
                if (t < sa)
                    sa = t;
                else if (t > ta)
                    ta = t;
            }
            if (y1 - r1 - (y0 - r0) != 0) {
                t = (userClipBBox.yMax - (y0 - r0))
                        / (y1 - r1 - (y0 - r0));
                if (t < sa)
                    sa = t;
                else if (t > ta)
                    ta = t;
            }
            // don't go past the point where the radius is zero
            if (r0 < r1) {
                // Keeps the radius from crossing zero and turning negative.
                if (sa < sc)
                    sa = sc;
            } else if (r0 > r1) {
                if (ta > sc)
                    ta = sc;
            }
            // Without extend, s is held to the shading's own 0..1 range.
            if (!shading.getExtend0() && sa < 0)
                sa = 0;
            if (!shading.getExtend1() && ta > 1)
                ta = 1;
        }

        // get the largest CTM scale factor
        float[] matrix = this.state.getfloatCTM();
        // The largest linear CTM entry scales a user-space radius to an approximate device-space
        // radius.
        m0 = Math.abs(matrix[0]);
        if (Math.abs(matrix[1]) > m0) {
            m0 = Math.abs(matrix[1]);
        }
        if (Math.abs(matrix[2]) > m0) {
            m0 = Math.abs(matrix[2]);
        }
        if (Math.abs(matrix[3]) > m0) {
            m0 = Math.abs(matrix[3]);
        }

        // compute the number of segments used to approximate a circle,
        // keeping the error below 0.1 device units
        if (r0 > r1) {
            r = m0 * r0;
        } else {
            r = m0 * r1;
        }

        if (r < 1) {
            angleMax = 3;
        } else {
            // Picks n so the chord sag r*(1-cos(pi/n)) is about 0.1. For example, r=10 gives
            // acos(0.99)=0.1415 and pi/0.1415=22.2, so n is 22. The result is held between 3 and
            // 200.
            angleMax = (int) (Math.PI / Math.acos(1 - 0.1 / r));
            if (angleMax < 3) {
                angleMax = 3;
            } else if (angleMax > 200) {
                angleMax = 200;
            }
        }

        // Gen the color steps
        int ia = 0;
        float t = t0 + (t1 - t0) * sa;
        float xa = x0 + (x1 - x0) * sa;
        float ya = y0 + (y1 - y0) * sa;
        float ra = (r1 - r0) * sa + r0;
        // sa and ta can fall outside 0..1 when extended, so t is clamped into the function domain.
        if (t < t0) {
            color0 = shading.getColor(t0);
        } else if (t > t1) {
            color0 = shading.getColor(t1);
        } else {
            color0 = shading.getColor(t);
        }
        int ib;
        // ia is the slot where the current ring starts and ib the slot where it ends. The loop
        // ends when a ring reaches slot 64, that is s=ta.
        for (; ia < 64; ia = ib) {
            ib = 64;
            // Each ring first tries the whole remaining range, from ia to slot 64.
            t = (t1 - t0) * ta + t0;
            float tb = ta;
            if (t < t0) {
                color1 = shading.getColor(t0);
            } else if (t > t1) {
                color1 = shading.getColor(t1);
            } else {
                color1 = shading.getColor(t);
            }

            // halve the step until the color difference is small enough
            while (ib - ia > 1) {
                int j;
                for (j = 0; j < nComps && Math.abs(color1.c[j] - color0.c[j]) <= radialColorDelta; j++) {}
                // A span reaching slot 64 is never accepted without halving, unless it is a single
                // slot. From ia=0 the first ring is therefore at most 32 slots.
                if (j == nComps && ib < 64) {
                    break;
                }
                // Halving stops at one slot, so every pass advances ia by at least one.
                ib = (ib + ia) / 2;
                tb = ib / 64.0F * (ta - sa) + sa;
                t = (t1 - t0) * tb + t0;
                if (t < t0) {
                    color1 = shading.getColor(t0);
                } else if (t > t1) {
                    color1 = shading.getColor(t1);
                } else {
                    color1 = shading.getColor(t);
                }
            }
            float xb = x0 + (x1 - x0) * tb;
            float yb = y0 + (y1 - y0) * tb;
            float rb = (r1 - r0) * tb + r0;

            // Fill ring
            for (int j = 0; j < nComps; j++) {
                // The ring is painted with the average of its two end colors. This writes into
                // color0, which is replaced by color1 at the end of the pass.
                color0.c[j] = (color0.c[j] + color1.c[j]) / 2;
            }
            this.state.setFillColor(color0);
            OutputDev.updateFillColor();
            // The outer circle is traced with increasing angle and the inner one with decreasing
            // angle. The opposite directions leave only the ring between them filled.
            if (founde) {
                this.state.moveTo(xa + ra, ya);
                for (int j = 1; j < angleMax; j++) {
                    float th = (float) ((float) j / angleMax * 2.0F * Math.PI);
                    this.state.lineTo(
                    		(float)(xa + ra * Math.cos(th)),
                    		(float)(ya + ra * Math.sin(th)));
                }
                this.state.closePath();
                this.state.moveTo(xb + rb, yb);
                for (int j = 1; j < angleMax; j++) {
                    float th = (float) (-((float) j / angleMax) * 2.0F * Math.PI);
                    this.state.lineTo(
                    		(float)(xb + rb * Math.cos(th)), 
                    		(float)(yb + rb * Math.sin(th)));
                }
                this.state.closePath();
            } else {
                // The band between non-enclosing circles is drawn as two closed paths, one on each
                // side of the line through the centers. Each path joins an arc of circle b and an
                // arc of circle a between the angles angle0 ± (angle + pi/2).
                this.state.moveTo(
                		(float)(xa + ra * Math.cos(angle0 + angle + Math.PI / 2)),
                		(float)(ya + ra * Math.sin(angle0 + angle + Math.PI / 2)));
                for (int j = 0; j < angleMax; j++) {
                    float th = (float) (angle0 + angle + Math.PI / 2
                            - (float) j / angleMax * (2.0F * angle + Math.PI));
                    this.state.lineTo(
                    		(float)(xb + rb * Math.cos(th)),
                    		(float)(yb + rb * Math.sin(th)));
                }
                for (int j = 0; j < angleMax; j++) {
                    float th = (float) (angle0 - angle - Math.PI / 2
                            + (double) j / angleMax * (2.0F * angle - Math.PI));
                    this.state.lineTo(
                    		(float)(xa + ra * Math.cos(th)),
                    		(float)(ya + ra * Math.sin(th)));
                }
                this.state.closePath();
                this.state.moveTo(
                		(float)(xa + ra * Math.cos(angle0 + angle + Math.PI / 2)),
                		(float)(ya + ra * Math.sin(angle0 + angle + Math.PI / 2)));
                for (int j = 0; j < angleMax; j++) {
                    float th = (float) (angle0 + angle + Math.PI / 2
                            + (float) j / angleMax * (-2.0F * angle + Math.PI));
                    this.state.lineTo(
                    		(float)(xb + rb * Math.cos(th)),
                    		(float)(yb + rb * Math.sin(th)));
                }
                for (int j = 0; j < angleMax; j++) {
                    float th = (float) (angle0 - angle - Math.PI / 2
                            + (double) j / angleMax * (2.0F * angle + Math.PI));
                    this.state.lineTo(
                    		(float)(xa + ra * Math.cos(th)), 
                    		(float)(ya + ra * Math.sin(th)));
                }
                this.state.closePath();
            }
            this.out.fill(this.state, false);
            this.state.clearPath();
            // Circle b becomes the start of the next ring.
            ra = rb;
            ya = yb;
            xa = xb;
            color0 = color1;
        }

        if (founde) {
            // extend the smaller circle
            if ((shading.getExtend0() && r0 <= r1)
                    || (shading.getExtend1() && r1 < r0)) {
                // With equal radii, circle 0 counts as the smaller here and circle 1 as the larger
                // below.
                if (r0 <= r1) {
                    ra = r0;
                    ya = y0;
                    xa = x0;
                    t = t0;
                } else {
                    ra = r1;
                    ya = y1;
                    xa = x1;
                    t = t1;
                }
                GfxColor color = shading.getColor(t);
                this.state.setFillColor(color);
                OutputDev.updateFillColor();
                this.state.moveTo(xa + ra, ya);
                for (int j = 1; j < angleMax; j++) {
                	float th = (float) ((float) j / angleMax * 2.0F * Math.PI);
                    this.state.lineTo(
                    		(float)(xa + ra * Math.cos(th)), 
                    		(float)(ya + ra * Math.sin(th)));
                }
                this.state.closePath();
                this.out.fill(this.state, false);
                this.state.clearPath();
            }

            // extend the larger circle
            if ((shading.getExtend0() && r0 > r1) || (shading.getExtend1() && r1 >= r0)) {
                if (r0 > r1) {
                    t = t0;
                    xa = x0;
                    ya = y0;
                    ra = r0;
                } else {
                    t = t1;
                    xa = x1;
                    ya = y1;
                    ra = r1;
                }
                GfxColor color = shading.getColor(t);
                this.state.setFillColor(color);
                OutputDev.updateFillColor();
                // The clip box and the circle are traced in opposite directions, so only the area
                // outside the larger circle gets the end color.
                this.state.moveTo(userClipBBox.xMin, userClipBBox.yMin);
                this.state.lineTo(userClipBBox.xMin, userClipBBox.yMax);
                this.state.lineTo(userClipBBox.xMax, userClipBBox.yMax);
                this.state.lineTo(userClipBBox.xMax, userClipBBox.yMin);
                this.state.closePath();
                this.state.moveTo(xa + ra, ya);
                for (int j = 1; j < angleMax; j++) {
                	float th = (float) ((float) j / angleMax * 2.0F * Math.PI);
                    this.state.lineTo(
                    		(float)(xa + ra * Math.cos(th)), 
                    		(float)(ya + ra * Math.sin(th)));
                }
                this.state.closePath();
                this.out.fill(this.state, false);
                this.state.clearPath();
            }
        }

    }

    /**
     * Paints the current path, or its stroke outline, with a shading pattern. The graphics state
     * and the path are restored on return.
     */
    private void doShadingPatternFill(GfxShadingPattern pattern,
            boolean stroke, boolean eoFill) {
        GfxShading shading;
        GfxPath savedPath;
        float[] matrix, ptm, ctm;
        float[] m = new float[6];
        float[] ictm = new float[6];
        float[] m1 = new float[6];

        shading = pattern.getShading();

        // save current graphics state
        savedPath = (GfxPath) this.state.getPath().clone();
        // The path was cloned above because clipping and clearPath below consume the current path.
        saveState();

        // clip to bbox
        if (shading.getHasBBox()) {
        	GfxBBox bbox = shading.getBBox();
            this.state.moveTo(bbox.xMin, bbox.yMin);
            this.state.lineTo(bbox.xMax, bbox.yMin);
            this.state.lineTo(bbox.xMax, bbox.yMax);
            this.state.lineTo(bbox.xMin, bbox.yMax);
            this.state.closePath();
            this.state.clip();
            this.out.clip(this.state);
            // Restores the fill or stroke path so the next clip uses it rather than the bbox.
            this.state.setPath((GfxPath) savedPath.clone());
        }

        // clip to current path
        if (stroke) {
            this.state.clipToStrokePath();
            this.out.clipToStrokePath(this.state);
        } else {
            this.state.clip();
            if (eoFill)
                this.out.eoClip(this.state);
            else
                this.out.clip(this.state);
        }
        
        
        // set up the fill color space
        this.state.setFillColorSpace(shading.getColorSpace());
        this.out.updateFillColorSpace(this.state);


        // fill the area with the background color, if there is one
        if (shading.getHasBackground()) {
            this.state.setFillColor(shading.getBackground());
            OutputDev.updateFillColor();
            this.out.fill(this.state, true);
        }

        // The shading routines build their own paths, so the clipped path must not stay current.
        this.state.clearPath();

        // handle the CTMs
        matrix = this.state.getfloatCTM();
        ctm = this.baseMatrix;
        ptm = pattern.getMatrix();

        // ictm = inverse of the current CTM
        float det = 1.0F / (matrix[0] * matrix[3] - matrix[1] * matrix[2]);
        ictm[0] = matrix[3] * det;
        ictm[1] = -matrix[1] * det;
        ictm[2] = -matrix[2] * det;
        ictm[3] = matrix[0] * det;
        ictm[4] = (matrix[2] * matrix[5] - matrix[3] * matrix[4]) * det;
        ictm[5] = (matrix[1] * matrix[4] - matrix[5] * matrix[0]) * det;

        // m1 = <shading-pattern_matrix> * <base_matrix>
        m1[0] = ptm[0] * ctm[0] + ptm[1] * ctm[2];
        m1[1] = ptm[0] * ctm[1] + ptm[1] * ctm[3];
        m1[2] = ptm[2] * ctm[0] + ptm[3] * ctm[2];
        m1[3] = ptm[2] * ctm[1] + ptm[3] * ctm[3];
        m1[4] = ptm[4] * ctm[0] + ptm[5] * ctm[2] + ctm[4];
        m1[5] = ptm[4] * ctm[1] + ptm[5] * ctm[3] + ctm[5];

        // m = m1 * ictm
        m[0] = m1[0] * ictm[0] + m1[1] * ictm[2];
        m[1] = m1[0] * ictm[1] + m1[1] * ictm[3];
        m[2] = m1[2] * ictm[0] + m1[3] * ictm[2];
        m[3] = m1[2] * ictm[1] + m1[3] * ictm[3];
        m[4] = m1[4] * ictm[0] + m1[5] * ictm[2] + ictm[4];
        m[5] = m1[4] * ictm[1] + m1[5] * ictm[3] + ictm[5];
        
        // m = m1 * inverse(CTM), so concatenating m onto the CTM gives m1. Shading coordinates
        // then go through the pattern and base matrices whatever the current CTM was.
        this.state.concatCTM(m[0], m[1], m[2], m[3], m[4], m[5]);
        this.out.updateCTM(this.state);
        // Unknown shading types paint only the background, if one is set.
        switch (shading.getType()) {
        case 1:
            doFunctionShFill((GfxFunctionShading)shading);
            break;
        case 2:
            doAxialShFill((GfxAxialShading)shading);
            break;
        case 3:
            doRadialShFill((GfxRadialShading)shading);
            break;
        case 4:
        case 5:
            doGouraudTriangleShFill((GfxGouraudTriangleShading)shading);
            break;
        case 6:
        case 7:
            doPatchMeshShFill((GfxPatchMeshShading)shading);
            break;
        default:
            break;
        }

        // restore graphics state
        restoreState();
        // Set after restoreState so the caller gets back the path it had before the fill.
        this.state.setPath(savedPath);
    }

}
