/*
 * Builds a model matrix from a scale, an accumulated rotation and a translation held in an ordered
 * list, then applies a parent's matrix if one is set. On each call, getMatrix rebuilds scale and
 * translation from mScale and mPosition and combines every listed matrix with the running result
 * in list order, starting from identity. The list holds references, so rotation changes show up on
 * the next call. The push methods let callers reorder the list or add custom matrices.
 */
package com.lordedor.pansy3d.engine.model;

import com.lordedor.pansy3d.engine.common.CsMatrix;
import com.lordedor.pansy3d.engine.common.Vector3Df;

import java.util.ArrayList;

//! キャラクター移動＆回転公式クラシス
public final class Transformation
{
	protected CsMatrix mMatFinal = new CsMatrix();
	protected CsMatrix mMatModelRotation = new CsMatrix();
	protected CsMatrix mMatTranslate = new CsMatrix();
	protected CsMatrix mMatScale = new CsMatrix();
	protected Vector3Df mPosition = new Vector3Df( 0, 0, -200.0f);
	protected Vector3Df mScale = new Vector3Df( 1.0f, 1.0f, 1.0f);
	protected Transformation mParent;
	protected ArrayList<CsMatrix> mMatrixStack = new ArrayList<CsMatrix>();
	
	//**************************************************************
	//! 回転行列に使う値
	//**************************************************************
	CsMatrix matRot = new CsMatrix();
	//**************************************************************
	
	public Transformation()
	{
		mMatFinal.identity();
		mMatModelRotation.identity();
		mMatrixStack.clear();		
		mMatrixStack.add( mMatScale); //! 拡大縮小
		mMatrixStack.add( mMatModelRotation); //! 回転角行列
		mMatrixStack.add( mMatTranslate); //! 平行移動
	}
	
	//! 回転角行列に足して第１次的に数値を足す．
	public final void addRotationX( float ang)
	{
		matRot.rotate(ang, 1, 0, 0);
		// Combines with the existing rotation, so successive calls accumulate until clearRotation
		// resets it.
		mMatModelRotation.multiply( matRot, mMatModelRotation);
	}
	
	public final void addRotationY( float ang)
	{
		matRot.rotate(ang, 0, 1, 0);
		mMatModelRotation.multiply( matRot, mMatModelRotation);
	}
	
	public final void addRotationZ( float ang)
	{
		matRot.rotate(ang, 0, 0, 1);
		mMatModelRotation.multiply( matRot, mMatModelRotation);
	}
	
	//! 回転角行列を初期化する
	public final void clearRotation()
	{
		mMatModelRotation.identity();
	}
	
	//! レンダリング前に必ず呼ぶ関数
	public final CsMatrix getMatrix()
	{
		mMatFinal.identity();
		mMatTranslate.identity();
		mMatScale.identity();
		
		mMatScale.scale(mScale.x, mScale.y, mScale.z);		
		mMatTranslate.translate( mPosition.x, mPosition.y, mPosition.z);
		
		//! 積み上げた順に計算
		for(CsMatrix mat : mMatrixStack)
		{
			mMatFinal.multiply( mat, mMatFinal);
		}
		
		if(mParent != null)
		{
			// The parent's getMatrix rebuilds its own chain recursively on each call; the returned
			// mMatFinal is reused, so a caller holding it sees it change on the next call.
			mMatFinal.multiply( mParent.getMatrix(), mMatFinal);
		}
				
		return mMatFinal;
	}
	
	/**
	 * After clearing, getMatrix yields identity, or the parent's matrix, until matrices are pushed
	 * again; pushing one matrix twice applies it twice.
	 */
	public final void matrixStackClear() { mMatrixStack.clear(); }
	public final void matrixStackPushCustom( CsMatrix matCustom)
	{
		mMatrixStack.add(matCustom);
	}
	
	public final void matrixStackPushRotation()
	{		
		mMatrixStack.add(mMatModelRotation);
	}	
	
	public final void matrixStackPushScale()
	{
		mMatrixStack.add(mMatScale);
	}		
	
	public final void matrixStackPushTranslation()
	{
		mMatrixStack.add(mMatTranslate);
	}	
	
	public final void setScale( float x, float y, float z)
	{
		mScale.x = x;
		mScale.y = y;
		mScale.z = 1.0f;
		
	}	
	
	public final void setPosition( float x, float y, float z)
	{
		mPosition.x = x;
		mPosition.y = y;
		mPosition.z = z;
	}
	
	public final void setPositionX( float x)
	{
		mPosition.x = x;
	}	
	
	public final void setPositionY( float y)
	{
		mPosition.y = y;
	}

}
