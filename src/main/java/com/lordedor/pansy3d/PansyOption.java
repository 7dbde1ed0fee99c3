package com.lordedor.pansy3d;

/** Options of the 3-D view that {@link com.lordedor.pansy3d.engine.Framework3D} sets up. */
public class PansyOption {

    /** Whether the GL surface has an alpha channel so what lies behind it shows through. */
    public boolean bTransparent;
}
