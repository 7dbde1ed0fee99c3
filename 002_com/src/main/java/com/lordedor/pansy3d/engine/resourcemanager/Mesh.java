/*
 * Holds mesh geometry in direct, native-order NIO buffers and binds them to GLES20 vertex
 * attributes. Subclasses must set mCountVert and mCountFace before calling the set methods,
 * because each buffer is sized from those counts. render draws mCountVert vertices as plain
 * triangles with glDrawArrays, so it does not read the index buffer.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Mesh
{	

	protected FloatBuffer mBufVert;
	protected FloatBuffer mBufNormal;
	protected FloatBuffer mBufTexUV;
	protected ShortBuffer mBufIndice;	
	protected int mCountVert = 0;
	protected int mCountFace = 0;
	
	public static FloatBuffer getFloatBuffer( float[] v, int nCount)
	{		
		FloatBuffer ret = null;
		try
		{
			// Four bytes per float, e.g. nCount 9 gives 36 bytes; a longer array overflows, and
			// the exception is caught and null returned.
			ByteBuffer buf = ByteBuffer.allocateDirect(nCount * 4);	
			// GL reads the buffer memory directly, so the buffer must be direct and in the
			// platform's byte order.
			buf.order(ByteOrder.nativeOrder());
			ret = buf.asFloatBuffer();
			ret.put(v);
			// Rewinds so that the GL pointer starts at the first element.
			ret.position(0);		
		}
		catch(Exception e)
		{
			e.toString();
			ret = null;
		}
		return ret;
	}

	public void initialize(Context context)
	{		

	}
	
	public final void linkTextureCoordPointer( int nAttrib)
	{
		//! テクスチャ座標の設定
		GLES20.glVertexAttribPointer(nAttrib, 2, GLES20.GL_FLOAT, false, 
				0, mBufTexUV);	
	}
	
	public void linkVertexNormal( int nAttrib)
	{

	}
	public final void linkVertexPointer(int nAttrib)
	{
		//! 頂点の設定
		GLES20.glVertexAttribPointer(nAttrib, 3, GLES20.GL_FLOAT, false, 
				0, mBufVert);	
	}
	
	public void onLinkAttrib( Shader shader)
	{

	}	
	
	public void onLinkUniform( Shader shader)
	{

	}
	
	public final void release()
	{
		// clear resets position and limit only; the buffers stay referenced and keep their
		// contents.
		if(mBufVert != null) mBufVert.clear();
		if(mBufNormal != null) mBufNormal.clear();
		if(mBufTexUV != null) mBufTexUV.clear();
		if(mBufIndice != null) mBufIndice.clear();		
	}
	
	public final void render()
	{
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mCountVert);
	}		
	
	public final void setIndice( short[] indices)
	{
		try
		{
			// Three shorts of two bytes per face, e.g. 2 faces give 12 bytes for 6 indices.
			ByteBuffer bb = ByteBuffer.allocateDirect(mCountFace * 3 * 2);
			bb.order(ByteOrder.nativeOrder());
			mBufIndice = bb.asShortBuffer();
			mBufIndice.put(indices);
			mBufIndice.position(0);
		}
		catch(Exception e)
		{
			e.toString();
		}			
	}

	public final void setTextureUV( float[] uv)
	{
		try
		{
			ByteBuffer bb = ByteBuffer.allocateDirect(mCountVert * 2 * 4);
			bb.order(ByteOrder.nativeOrder());
			mBufTexUV = bb.asFloatBuffer();
			mBufTexUV.put(uv);
			mBufTexUV.position(0);
		}
		catch(Exception e)
		{
			e.toString();
		}		
	}
	
	public final void setVertex( float[] vertex)
	{
		try
		{
			// Three floats of four bytes per vertex, e.g. 6 vertices give 72 bytes. On overflow
			// the exception is swallowed and mBufVert keeps the new, unfilled buffer.
			ByteBuffer bb = ByteBuffer.allocateDirect(mCountVert * 3 * 4);
			bb.order(ByteOrder.nativeOrder());
			mBufVert = bb.asFloatBuffer();
			mBufVert.put(vertex);
			mBufVert.position(0);	
		}
		catch(Exception e)
		{
			e.toString();
		}

	}
	
	public final void setVertexNormal( float[] vertexnormal)
	{
		try
		{
			ByteBuffer bb = ByteBuffer.allocateDirect(mCountVert * 3 * 4);
			bb.order(ByteOrder.nativeOrder());
			mBufNormal = bb.asFloatBuffer();
			mBufNormal.put(vertexnormal);
			mBufNormal.position(0);	
		}
		catch(Exception e)
		{
			e.toString();
		}

	}	


}
