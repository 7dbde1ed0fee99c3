package com.tf.thinkdroid.pdf.pdf;

public final class Gfx
{
	/**
	 * Two vertex colors that differ by more than this in any component force another split.
	 * 0.015625 is 1/64, before conversion by dblToCol.
	 */
	private static final int gouraudColorDelta = GfxColor.dblToCol(0.015625);
	/**
	 * Same split threshold, applied to the four corner colors of a patch.
	 */
	private static final int patchColorDelta = GfxColor.dblToCol(0.015625);
	private Parser parser;
	private OutputDev out;
	private GfxResources res;
	private GfxState state;

	/**
	 * Returns -1 when no parser is attached, so errors are then reported without a stream
	 * position.
	 */
	private int getPos()
	{
		return parser == null ? -1 : parser.lexer.getPos();
	}
	
	// Subdivides the patch into four sub-patches until its corner colors are
	// close enough (or the depth limit is hit), then fills it with one color.
	private void fillPatch(GfxPatchMeshShading.GfxPatch patch, int nComps,
            int depth) {
		float[][] xBuf = new float[4][8];
		float[][] yBuf = new float[4][8];
		int c, i;
		float m, n;
		// Corners are compared around the cycle [0][0], [0][1], [1][1], [1][0]. The loop ends with
		// c == nComps only if every adjacent pair is within patchColorDelta in every component.
		// With nComps 0 the patch is filled at once.
		for (c = 0; c < nComps; ++c) {
			if (Math.abs(patch.color[0][0].c[c] - patch.color[0][1].c[c]) > patchColorDelta) {
				break;
			}
			if (Math.abs(patch.color[0][1].c[c] - patch.color[1][1].c[c]) > patchColorDelta) {
				break;
			}
			if (Math.abs(patch.color[1][1].c[c] - patch.color[1][0].c[c]) > patchColorDelta) {
				break;
			}
			if (Math.abs(patch.color[1][0].c[c] - patch.color[0][0].c[c]) > patchColorDelta) {
		    	break;
		    }
		}
		// Depth 5 caps the recursion at 4^5 = 1024 leaf patches per top-level patch. Each leaf is
		// filled with color[0][0] only.
		if (c == nComps || depth == 5) {
			state.setFillColor(patch.color[0][0]);
			OutputDev.updateFillColor();
			// The outline runs along row 0, down column 3, back along row 3 and up column 0. So
			// x[i][j] is row i, column j, and color[r][c] is the corner at x[3r][3c].
			state.moveTo(patch.x[0][0], patch.y[0][0]);
			state.curveTo(patch.x[0][1], patch.y[0][1],
					patch.x[0][2], patch.y[0][2],
					patch.x[0][3], patch.y[0][3]);
			state.curveTo(patch.x[1][3], patch.y[1][3],
					patch.x[2][3], patch.y[2][3],
					patch.x[3][3], patch.y[3][3]);
			state.curveTo(patch.x[3][2], patch.y[3][2],
					patch.x[3][1], patch.y[3][1],
					patch.x[3][0], patch.y[3][0]);
			state.curveTo(patch.x[2][0], patch.y[2][0],
					patch.x[1][0], patch.y[1][0],
					patch.x[0][0], patch.y[0][0]);
			state.closePath();
			out.fill(state, false);
			state.clearPath();
		} else {
			GfxPatchMeshShading.GfxPatch patch00 = new GfxPatchMeshShading.GfxPatch();
		    GfxPatchMeshShading.GfxPatch patch01 = new GfxPatchMeshShading.GfxPatch();
		    GfxPatchMeshShading.GfxPatch patch10 = new GfxPatchMeshShading.GfxPatch();
		    GfxPatchMeshShading.GfxPatch patch11 = new GfxPatchMeshShading.GfxPatch();
		    // Each row's cubic is split at t = 0.5. Points 0-3 form the left half and points 4-7
		    // the right half; 3 and 4 are the same point. For example, row x = 0,3,6,9 gives
		    // 0,1.5,3,4.5,4.5,6,7.5,9.
		    for (i = 0; i < 4; ++i) {
		    	xBuf[i][0] = patch.x[i][0];
				yBuf[i][0] = patch.y[i][0];
				xBuf[i][1] = 0.5f * (patch.x[i][0] + patch.x[i][1]);
				yBuf[i][1] = 0.5f * (patch.y[i][0] + patch.y[i][1]);
				m = 0.5f * (patch.x[i][1] + patch.x[i][2]);
			    n = 0.5f * (patch.y[i][1] + patch.y[i][2]);
			    xBuf[i][6] = 0.5f * (patch.x[i][2] + patch.x[i][3]);
			    yBuf[i][6] = 0.5f * (patch.y[i][2] + patch.y[i][3]);
			    xBuf[i][2] = 0.5f * (xBuf[i][1] + m);
			    yBuf[i][2] = 0.5f * (yBuf[i][1] + n);
			    xBuf[i][5] = 0.5f * (m + xBuf[i][6]);
			    yBuf[i][5] = 0.5f * (n + yBuf[i][6]);
			    xBuf[i][3] = xBuf[i][4] = 0.5f * (xBuf[i][2] + xBuf[i][5]);
			    yBuf[i][3] = yBuf[i][4] = 0.5f * (yBuf[i][2] + yBuf[i][5]);
			    xBuf[i][7] = patch.x[i][3];
			    yBuf[i][7] = patch.y[i][3];
		    }
		    // The same split runs down each left-half column. The top half goes to patch00 and the
		    // bottom half to patch11. Row 0 of patch11 copies row 3 of patch00, so the two halves
		    // meet exactly.
		    for (i = 0; i < 4; ++i) {
		    	patch00.x[0][i] = xBuf[0][i];
			    patch00.y[0][i] = yBuf[0][i];
			    patch00.x[1][i] = 0.5f * (xBuf[0][i] + xBuf[1][i]);
			    patch00.y[1][i] = 0.5f * (yBuf[0][i] + yBuf[1][i]);
			    m = 0.5f * (xBuf[1][i] + xBuf[2][i]);
			    n = 0.5f * (yBuf[1][i] + yBuf[2][i]);
			    patch11.x[2][i] = 0.5f * (xBuf[2][i] + xBuf[3][i]);
			    patch11.y[2][i] = 0.5f * (yBuf[2][i] + yBuf[3][i]);
			    patch00.x[2][i] = 0.5f * (patch00.x[1][i] + m);
			    patch00.y[2][i] = 0.5f * (patch00.y[1][i] + n);
			    patch11.x[1][i] = 0.5f * (m + patch11.x[2][i]);
			    patch11.y[1][i] = 0.5f * (n + patch11.y[2][i]);
			    patch00.x[3][i] = 0.5f * (patch00.x[2][i] + patch11.x[1][i]);
			    patch00.y[3][i] = 0.5f * (patch00.y[2][i] + patch11.y[1][i]);
			    patch11.x[0][i] = patch00.x[3][i];
			    patch11.y[0][i] = patch00.y[3][i];
			    patch11.x[3][i] = xBuf[3][i];
			    patch11.y[3][i] = yBuf[3][i];
		    }
		    // Right-half columns are split the same way, giving patch01 (top) and patch10
		    // (bottom).
		    for (i = 4; i < 8; ++i) {
		    	patch01.x[0][i - 4] = xBuf[0][i];
			    patch01.y[0][i - 4] = yBuf[0][i];
			    patch01.x[1][i - 4] = 0.5f * (xBuf[0][i] + xBuf[1][i]);
			    patch01.y[1][i - 4] = 0.5f * (yBuf[0][i] + yBuf[1][i]);
			    m = 0.5f * (xBuf[1][i] + xBuf[2][i]);
			    n = 0.5f * (yBuf[1][i] + yBuf[2][i]);
			    patch10.x[2][i - 4] = 0.5f * (xBuf[2][i] + xBuf[3][i]);
			    patch10.y[2][i - 4] = 0.5f * (yBuf[2][i] + yBuf[3][i]);
			    patch01.x[2][i - 4] = 0.5f * (patch01.x[1][i - 4] + m);
			    patch01.y[2][i - 4] = 0.5f * (patch01.y[1][i - 4] + n);
			    patch10.x[1][i - 4] = 0.5f * (m + patch10.x[2][i - 4]);
			    patch10.y[1][i - 4] = 0.5f * (n + patch10.y[2][i - 4]);
			    patch01.x[3][i - 4] = 0.5f * (patch01.x[2][i - 4] + patch10.x[1][i - 4]);
			    patch01.y[3][i - 4] = 0.5f * (patch01.y[2][i - 4] + patch10.y[1][i - 4]);
			    patch10.x[0][i - 4] = patch01.x[3][i - 4];
			    patch10.y[0][i - 4] = patch01.y[3][i - 4];
			    patch10.x[3][i - 4] = xBuf[3][i];
			    patch10.y[3][i - 4] = yBuf[3][i];
		    }
		    // Each edge-midpoint color is the average of its two corners. The shared center color
		    // averages the left and right edge midpoints. Integer division rounds toward zero.
		    for (i = 0; i < nComps; ++i) {
		    	patch00.color[0][0].c[i] = patch.color[0][0].c[i];
			    patch00.color[0][1].c[i] =
			        (patch.color[0][0].c[i] + patch.color[0][1].c[i]) / 2;
			    patch01.color[0][0].c[i] = patch00.color[0][1].c[i];
			    patch01.color[0][1].c[i] = patch.color[0][1].c[i];
			    patch01.color[1][1].c[i] =
			        (patch.color[0][1].c[i] + patch.color[1][1].c[i]) / 2;
			    patch10.color[0][1].c[i] = patch01.color[1][1].c[i];
			    patch10.color[1][1].c[i] = patch.color[1][1].c[i];
			    patch10.color[1][0].c[i] =
			        (patch.color[1][1].c[i] + patch.color[1][0].c[i]) / 2;
			    patch11.color[1][1].c[i] = patch10.color[1][0].c[i];
			    patch11.color[1][0].c[i] = patch.color[1][0].c[i];
			    patch11.color[0][0].c[i] =
			        (patch.color[1][0].c[i] + patch.color[0][0].c[i]) / 2;
			    // These lines must come after 136 and 128, because they read patch11.color[0][0]
			    // and patch01.color[1][1].
			    patch00.color[1][0].c[i] = patch11.color[0][0].c[i];
			    patch00.color[1][1].c[i] =
			        (patch00.color[1][0].c[i] + patch01.color[1][1].c[i]) / 2;
			    patch01.color[1][0].c[i] = patch00.color[1][1].c[i];
			    patch10.color[0][0].c[i] = patch00.color[1][1].c[i];
			    patch11.color[0][1].c[i] = patch00.color[1][1].c[i];
		    }
		    fillPatch(patch00, nComps, depth + 1);
		    fillPatch(patch11, nComps, depth + 1);
		    fillPatch(patch01, nComps, depth + 1);
		    fillPatch(patch10, nComps, depth + 1);
		}
	}

	// Splits the triangle at its edge midpoints until the vertex colors are
	// close enough (or the depth limit is hit), then fills it with one color.
	private void gouraudFillTriangle(float x0, float y0, GfxColor color0,
     float x1, float y1, GfxColor color1,
     float x2, float y2, GfxColor color2,
     int nComps, int depth) {
		int i, c;
		float xa, ya, xb, yb, xc, yc;
		// Colors are checked on edges 0-1 and 1-2. The loop reaches nComps only if both edges stay
		// within gouraudColorDelta in every component.
		for (i = 0; i < nComps; ++i) {
			if (Math.abs(color0.c[i] - color1.c[i]) > gouraudColorDelta) {
		    	break;
		    }
		    if (Math.abs(color1.c[i] - color2.c[i]) > gouraudColorDelta) {
		    	break;
		    }
		}
		// Depth 5 caps the recursion at 4^5 = 1024 triangles per input triangle. Each leaf is
		// filled with color0 only.
		if (i == nComps || depth == 5) {
			state.setFillColor(color0);
			OutputDev.updateFillColor();
			state.moveTo(x0, y0);
			state.lineTo(x1, y1);
			state.lineTo(x2, y2);
			state.closePath();
			out.fill(state, false);
			state.clearPath();
		} else {
			xa = 0.5f * (x0 + x1);
			ya = 0.5f * (y0 + y1);
			xb = 0.5f * (x1 + x2);
			yb = 0.5f * (y1 + y2);
			xc = 0.5f * (x2 + x0);
			yc = 0.5f * (y2 + y0);
			GfxColor color01 = new GfxColor();  GfxColor color12 = new GfxColor();  GfxColor color20 = new GfxColor();
			for (c = 0; c < nComps; ++c) {
				color01.c[c] = (color0.c[c] + color1.c[c]) / 2;
				color12.c[c] = (color1.c[c] + color2.c[c]) / 2;
				color20.c[c] = (color2.c[c] + color0.c[c]) / 2;
			}
			// Three corner triangles plus the middle triangle of the edge midpoints cover the
			// original triangle exactly.
			gouraudFillTriangle(x0, y0, color0, xa, ya, color01, xc, yc, color20, nComps, depth + 1);
			gouraudFillTriangle(xa, ya, color01, x1, y1, color1, xb, yb, color12, nComps, depth + 1);
			gouraudFillTriangle(xa, ya, color01, xb, yb, color12, xc, yc, color20, nComps, depth + 1);
			gouraudFillTriangle(xc, yc, color20, xb, yb, color12, x2, y2, color2, nComps, depth + 1);
		}
	}

	private void opEOFill() {
	    // Without a current point nothing happens, not even doEndPath. With a current point but no
	    // path, only doEndPath runs.
	    if (state.isCurPt()) {
	      if (state.isPath()) {
		state.closePath();
		// mode 10 is the pattern color space
		if (state.getFillColorSpace().getMode() == 10) {
		  doPatternFill(true);
		} else {
		  out.eoFill(state, true);
		}
	      }
	      doEndPath();
	    }
	  }

	private void opRectangle(PDFObject args[]) {
	    float x, y, w, h;

	    // Operands are x, y, width, height. A negative width or height only reverses the direction
	    // of the subpath.
	    x = args[0].floatValue();
	    y = args[1].floatValue();
	    w = args[2].floatValue();
	    h = args[3].floatValue();
	    state.moveTo(x, y);
	    state.lineTo(x + w, y);
	    state.lineTo(x + w, y + h);
	    state.lineTo(x, y + h);
	    state.closePath();
	  }
	
	  private void opSetExtGState(PDFObject args[]) {
		    Object obj1, obj2, obj3;
		    Object obj4, obj5;
		    Function funcs[] = new Function[4];
		    GfxColor backdropColor = new GfxColor();
		    boolean haveBackdropColor, alpha, isolated, knockout;
		    GfxColorSpace blendingColorSpace;
		    boolean haveFillOP;
		    int i;

		    GfxResources res = this.res;
		    String name = (String) args[0].obj;
		    GfxResources resources = res;
		    // find the first resource dictionary in the chain that has graphics states
		    while (true) {
		      if (resources == null) {
		        PDFError.error(-1, "ExtGState '" + name + "' is unknown");
		        obj1 = null;
		        break;
		      }
		      if (resources.gStateDict == null) {
		        resources = resources.next;
		        continue;
		      }
		      obj1 = resources.gStateDict.lookupNF(name);
		      if (obj1 instanceof PDFRef) {
		        PDFRef ref = (PDFRef) obj1;
		        // Resolved objects are cached by object number, so later lookups of the same
		        // reference skip the fetch.
		        obj1 = res.xref.objCacheGet(ref.num);
		        if (obj1 == null) {
		          obj1 = res.xref.fetch(ref);
		          res.xref.objCachePut(ref.num, obj1);
		        }
		      }
		      break;
		    }
		    if (obj1 == null) {
		      return;
		    }
		    if (!(obj1 instanceof PDFDict)) {
		      PDFError.error(getPos(), "ExtGState '" + ((String)args[0].obj) + "' is wrong type");
		      return;
		    }
		    PDFDict dict = (PDFDict) obj1;
		    if ((obj2 = dict.lookup("/BM")) != null) {
		      Integer blendMode = state.parseBlendMode(obj2);
		      if (blendMode!= null) {
		    	state.setBlendMode(blendMode);
		        OutputDev.updateBlendMode();
		      } else {
		        PDFError.error(getPos(), "Invalid blend mode in ExtGState");
		      }
		    }
		    if ((obj2 = dict.lookup("/ca")) instanceof Number) {
		      state.setFillOpacity(((Number) obj2).floatValue());
		      OutputDev.updateFillOpacity();
		    }
		    if ((obj2 = dict.lookup("/CA")) instanceof Number) {
		      state.setStrokeOpacity(((Number) obj2).floatValue());
		      OutputDev.updateStrokeOpacity();
		    }
		    if ((obj2 = dict.lookup("/LW")) instanceof Number) {
		      state.setLineWidth(((Number) obj2).floatValue() * 100);
		      OutputDev.updateLineWidth();
		    }
		    if ((obj2 = dict.lookup("/LJ")) instanceof Number) {
		      state.setLineJoin(((Number) obj2).intValue());
		      OutputDev.updateLineJoin();
		    }
		    if ((obj2 = dict.lookup("/LC")) instanceof Number) {
		      state.setLineCap(((Number) obj2).intValue());
		      OutputDev.updateLineCap();
		    }
		    if ((obj2 = dict.lookup("/SA")) instanceof Boolean) {
		    	state.setStrokeAdjust((Boolean) obj2);
		      OutputDev.updateStrokeAdjust();
		    }
		    // /op must be read before /OP. When /op is absent, /OP sets fill overprint as well as
		    // stroke overprint.
		    haveFillOP = false;
		    if ((obj2 = dict.lookup("/op")) instanceof Boolean) {
		    	state.setFillOverprint((Boolean) obj2);
		      OutputDev.updateFillOverprint();
		      haveFillOP = true;
		    }
		    if ((obj2 = dict.lookup("/OP")) instanceof Boolean) {
		    	state.setStrokeOverprint((Boolean) obj2);
		      OutputDev.updateStrokeOverprint();
		      if (!haveFillOP) {
		    	  state.setFillOverprint((Boolean) obj2);
		        OutputDev.updateFillOverprint();
		      }
		    }
		    // /TR2 takes precedence over /TR.
		    obj2 = dict.lookup("/TR2");
		    if (obj2 == null) {
		      obj2 = dict.lookup("/TR");
		    }
		    if (obj2 == "/Default" || obj2 == "/Identity") {
		      funcs[0] = funcs[1] = funcs[2] = funcs[3] = null;
		      state.setTransfer(funcs);
		      OutputDev.updateTransfer();
		    } else if (obj2 instanceof PDFArray && ((PDFArray) obj2).v.size() == 4) {
		      // All four functions must parse. If any fails, the loop stops early and the transfer
		      // stays unchanged.
		      for (i = 0; i < 4; ++i) {
		    	  obj3 = ((PDFArray) obj2).get(i);
		        if ((funcs[i] = Function.parse(obj3)) == null) {
		          break;
		        }
		      }
		      if (i == 4) {
		    	state.setTransfer(funcs);
		        OutputDev.updateTransfer();
		      }
		    } else if ((obj2 instanceof String && ((String) obj2).startsWith("/")) ||
		               obj2 instanceof PDFDict || obj2 instanceof PDFStream) {
		      // A single function goes in slot 0 and the other three slots are null.
		      if ((funcs[0] = Function.parse(obj2)) != null) {
		        funcs[1] = funcs[2] = funcs[3] = null;
		        state.setTransfer(funcs);
		        OutputDev.updateTransfer();
		      }
		    } else if (obj2 != null) {
		      PDFError.error(getPos(), "Invalid transfer function in ExtGState");
		    }
		    if ((obj1 = dict.lookup("/SMask")) != null) {
		      if (obj1 == "/None") {
		        out.clearSoftMask();
		      } else if (obj1 instanceof PDFDict) {
		        // Any /S value other than /Alpha leaves alpha false.
		        alpha = ((PDFDict) obj1).lookup("/S") == "/Alpha";
		        funcs[0] = null;
		        if ((obj2 = ((PDFDict) obj1).lookup("/TR")) != null) {
		          funcs[0] = Function.parse(obj2);
		          // A soft-mask transfer must map one input to one output. Otherwise it is dropped
		          // and the mask is applied without it.
		          if (funcs[0] == null || funcs[0].getInputSize() != 1 ||
		        		  funcs[0].getOutputSize() != 1) {
		            PDFError.error(getPos(), "Invalid transfer function in soft mask in ExtGState");
		            funcs[0] = null;
		          }
		        }
		        if ((haveBackdropColor = (obj2 = ((PDFDict) obj1).lookup("/BC")) instanceof PDFArray)) {
		          // The backdrop is cleared before copying, so missing or non-numeric entries stay
		          // 0. At most 32 entries are read.
		          for (i = 0; i < 32; ++i) {
		            backdropColor.c[i] = 0;
		          }
		          for (i = 0; i < ((PDFArray) obj2).v.size() && i < 32; ++i) {
		            if ((obj3 = ((PDFArray) obj2).get(i)) instanceof Number) {
		              backdropColor.c[i] = GfxColor.dblToCol(((Number) obj3).doubleValue());
		            }
		          }
		        }
		        if ((obj2 = ((PDFDict) obj1).lookup("/G")) instanceof PDFStream) {
		          obj3 = ((PDFStream) obj2).getDict().lookup("/Group");
		          if (obj3 instanceof PDFDict) {
		            if ((obj5 = ((PDFDict) obj3).lookup("/CS")) != null) {
		              blendingColorSpace = GfxColorSpace.parse(obj5);
		            } else {
		              blendingColorSpace = null;
		            }
		            isolated = knockout = false;
		            if ((obj4 = ((PDFDict) obj3).lookup("/I")) instanceof Boolean) {
		              isolated = ((Boolean) obj4).booleanValue();
		            }
		            if ((obj4 = ((PDFDict) obj3).lookup("/K")) instanceof Boolean) {
		              knockout = ((Boolean) obj4).booleanValue();
		            }
		            // Without /BC, the backdrop is the blending color space's default color, or
		            // all zeros when there is no /CS.
		            if (!haveBackdropColor) {
		              if (blendingColorSpace!= null) {
		                backdropColor = blendingColorSpace.getDefaultColor();
		              } else {
		                for (i = 0; i < 32; ++i) {
		                  backdropColor.c[i] = 0;
		                }
		              }
		            }
		            // A soft mask is applied only when /G is a stream whose dictionary has a
		            // /Group dictionary. Otherwise an error is logged and the mask is left as it
		            // was.
		            doSoftMask(obj2, alpha, blendingColorSpace, isolated,
		                       knockout, funcs[0], backdropColor);
		          } else {
		            PDFError.error(getPos(), "Invalid soft mask in ExtGState - missing group");
		          }
		        } else {
		          PDFError.error(getPos(), "Invalid soft mask in ExtGState - missing group");
		        }
		      } else if (obj1 != null) {
		        PDFError.error(getPos(), "Invalid soft mask in ExtGState");
		      }
		    }
		  }
	
}
