/*
 * Keeps a perspective projection matrix and a look-at view matrix for a camera at vEye looking
 * toward vCenter. resizeView records the screen size, rebuilds the frustum with a fixed half-width
 * of 1 and a half-height taken from the aspect ratio, then calls update. update derives the up
 * vector from vRight and the eye-to-center direction, then fills the view matrix the way gluLookAt
 * does. The scratch vectors declared below are reused by every update call, so nothing is
 * allocated per call.
 */
package com.lordedor.pansy3d.engine.scene;

import android.opengl.Matrix;

import com.lordedor.pansy3d.engine.common.CsMatrix;
import com.lordedor.pansy3d.engine.common.Vector3Df;

public final class Camera {
	public CsMatrix mMatProjection = new CsMatrix();
	public CsMatrix mMatView = new CsMatrix();
	
	public Vector3Df vEye = new Vector3Df(0.0f, 100.0f, 250.0f);
	Vector3Df vCenter = new Vector3Df(0.0f, 0.0f, 0.0f);
	Vector3Df vUp = new Vector3Df(0.0f, 1.0f, 0.0f);
	Vector3Df vRight = new Vector3Df(1.0f, 0.0f, 0.0f);
	
	public int mScreenWidth;
	public int mScreenHeight;
	
	float fNear = 2;
	float fFar = 1000;
	
	float fHalfWidth = 1;
	float fHalfHeight = 1;
	
	Vector3Df vToeye = new Vector3Df();
	Vector3Df eyeToCenter = new Vector3Df();
	Vector3Df eyeToRight = new Vector3Df();
	
	Vector3Df forward = new Vector3Df();
	Vector3Df side = new Vector3Df();
	Vector3Df eye = new Vector3Df();
	Vector3Df center = new Vector3Df();
	Vector3Df up = new Vector3Df();
	
    public final void resizeView(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
        
        // Half-height is height divided by width against a half-width of 1. For example, 1080x1920
        // gives about 1.78. The cast makes this a float division, so a width of zero gives
        // infinity or NaN rather than throwing.
        fHalfHeight = (float)mScreenHeight / mScreenWidth;
        
        Matrix.frustumM(mMatProjection.mat, 0, -fHalfWidth, fHalfWidth, -fHalfHeight, fHalfHeight, fNear, fFar);
        
        update();
    }
    
    public final void update()
    {
	    // vUp is not kept as given. Each call overwrites it with the normalized cross product of
	    // the eye-to-right and eye-to-center vectors, so moving vRight or vCenter changes the
	    // camera's roll.
	    Vector3Df.Subtract(eyeToCenter, vCenter, vEye);
	    Vector3Df.Subtract(eyeToRight, vRight, vEye);
	    Vector3Df.Cross(vUp, eyeToRight, eyeToCenter);
	    vUp.Normalize();
	    
    	float[] rm = mMatView.mat;
    	float eyeX = vEye.x, eyeY = vEye.y, eyeZ = vEye.z;
    	float centerX = vCenter.x, centerY = vCenter.y, centerZ = vCenter.z;
    	float upX = vUp.x, upY = vUp.y, upZ = vUp.z;

        // See the OpenGL GLUT documentation for gluLookAt for a description
        // of the algorithm.
        
    	eye.setPosition(eyeX,  eyeY,  eyeZ);
    	center.setPosition(centerX,  centerY,  centerZ);
    	up.setPosition(upX, upY, upZ);
    	
    	// forward, side and up form an orthonormal basis. side is perpendicular to forward and the
    	// derived up, and up is re-crossed from side and forward so it is exactly perpendicular to
    	// both.
    	Vector3Df.Subtract(forward, center, eye);
    	forward.Normalize();
    	Vector3Df.Cross(side, forward, up);
    	side.Normalize();
    	Vector3Df.Cross(up, side, forward);

        rm[0] = side.x;
        rm[1] = up.x;
        rm[2] = -forward.x; // flip to match OpenGL coordinate system
        rm[3] = 0;

        rm[4] = side.y;
        rm[5] = up.y;
        rm[6] = -forward.y; // flip to match OpenGL coordinate system
        rm[7] = 0;

        rm[8] = side.z;
        rm[9] = up.z;
        rm[10] = -forward.z; // flip to match OpenGL coordinate system
        rm[11] = 0;

        rm[12] = 0;
        rm[13] = 0;
        rm[14] = 0;
        rm[15] = 1;

        // Multiplying the rotation by a translation of minus the eye moves the eye to the origin
        // before the basis rotation is applied.
        Matrix.translateM(rm, 0, -eyeX, -eyeY, -eyeZ);
    }
}
