/*
 * Animates a two-faced box that turns to carry the previous image away and bring the next one in.
 * initialize makes one matrix from mMatRevisionPos the sole entry of each face's transformation
 * stack. update rebuilds both matrices and both darkness values from the animation ratio every
 * frame, and render draws the same mesh twice with them. When the animation finishes, the textures
 * are swapped and the animation is rewound. The low four bits of mTransitionFlags choose the turn:
 * 1 and 2 turn about Y in opposite directions, and 3 and 4 turn about X.
 */
package com.lordedor.pansy3d.transitions.models.PairPanel;

import android.opengl.GLES20;
import android.util.FloatMath;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.common.CsMatrix;
import com.lordedor.pansy3d.engine.resourcemanager.Shader;
import com.lordedor.pansy3d.engine.resourcemanager.Texture;
import com.lordedor.pansy3d.engine.scene.Camera;
import com.lordedor.pansy3d.transitions.models.ModelPairPanel;

public final class ModelBoxPanel extends ModelPairPanel {

    /**
     * There is one matrix per face, and it is the only entry in that face's transformation stack.
     * Overwriting it in update changes what render draws without touching the stack again.
     */
    private CsMatrix[]  mMatRevisionPos = new CsMatrix[2];
    int             mUniformLocationUseDarkness;
    int             mUniformLocationDarkness;
    int             mUniformLocationUseColor;
    /**
     * Per-face darkness sent to the shader; both values stay 1 until the first update.
     */
    float[]         mDarkness = {1, 1};
    
    @Override
    public void initialize(int w, int h, Resource resource) {
        super.initialize(w, h, resource);
        
        rShader = resource.shaderManager.getShader(Shader.VS_TRANSITION, Shader.FS_TRANSITION);
        rMesh = resource.meshManager.getMesh("solidhasnormalshape");
        
        // Clearing the stack first leaves the custom matrix as each face's only transform. Face 0
        // shows the previous texture and face 1 the next.
        for(int i = 0; i < 2; ++i) {
            mTransformations[i].matrixStackClear();
            mMatRevisionPos[i] = new CsMatrix();
            mTransformations[i].matrixStackPushCustom(mMatRevisionPos[i]);
        }
        
        mUniformLocationUseDarkness = rShader.getUniformLocation("UseDarkness");
        mUniformLocationDarkness = rShader.getUniformLocation("Darkness");
        mUniformLocationUseColor = rShader.getUniformLocation("UseColor");
    }
    
    

    @Override
    public void onFinishedAnimation() {
        // After the swap the incoming image sits in the previous slot, and at ratio 0 that face is
        // unrotated.
        swapTextures();
        mAnimation.setBegin();
    }



    @Override
    protected void onChangeScale() {
    }


    @Override
    public void render(Camera camera) {
        if(rShader==null||rMesh==null)
            return;
        
        rShader.beginRender();
        rShader.bindMesh(rMesh);

        GLES20.glUniform1f(mUniformLocationTextureAlpha, 1);
        float t = getAnimationRatio();
        int filter;
        // Linear filtering is used only at the exact rest ratios 0 and 1; every ratio in between
        // uses nearest filtering.
        if(t==0.0f || t==1.0f)
            filter = GLES20.GL_LINEAR;
        else 
            filter = GLES20.GL_NEAREST;
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        
        Texture[] textures = { rTexturePrev, rTextureNext };
        
        // Darkness is enabled only for the two face draws and switched back off before endRender.
        GLES20.glUniform1i(mUniformLocationUseDarkness, 1);

        for(int i = 0; i < 2; ++i) {
        	
            rShader.bindTexture(textures[i]);
            // A face whose texture is null gets UseColor 1 instead of a texture.
            GLES20.glUniform1i(mUniformLocationUseColor, textures[i] == null ? 1 : 0);
            rShader.bindTransformation(mTransformations[i], camera, null);
            GLES20.glUniform1f(mUniformLocationDarkness, mDarkness[i]);
            rMesh.render();
        }
        
        GLES20.glUniform1i(mUniformLocationUseDarkness, 0);

        rShader.endRender();
        
    }
    
    @Override
    public void update(float deltaTime) {
        
        float RatioW = getRalativeScaleX();
        float RatioH = getRalativeScaleY();
        
        super.update(deltaTime);
        
        // The box edge is twice the relative scale along the axis it turns across: width for the Y
        // turns 1 and 2, height for the X turns 3 and 4.
        float length = RatioW * 2.f;
        if((mTransitionFlags & 0x0F)==3 ||
                (mTransitionFlags & 0x0F)==4 ) {
            length = RatioH * 2.f;
        }
        
        // after base length calculation, calculate by animation ratio
        float p = getAnimationRatio();
        // Enabled every frame because the two faces overlap in depth while turning.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        
        // calculate ratio by animation property
        float r = 90.f;
        // c runs from 0 to -90 degrees as p runs from 0 to 1.
        float c = -p * r;
        float farlength = FloatMath.sqrt(2.0f) * length * 0.5f;  
        float half = length * 0.5f;
        // farlength is half the diagonal of a square with side length, so farlength - half is how
        // far the box's corner pokes out past a face. zz follows |sin(2c)|, which is 0 at both
        // ends and peaks at c = -45. Example with RatioW 1: length 2, half 1, farlength ≈ 1.414.
        // At p 0.5, zz ≈ 0.414 × 1.2 ≈ 0.497 and maxzz ≈ 2.497, while at p 0 or 1 maxzz is 2.
        float zz = (float) Math.abs(Math.sin((float) (c / 180.0f * Math.PI) * 2.0f)) * (farlength - half) * 1.2f;
        float maxzz = 1.f;
        float zoffset = half + zz;
        maxzz += zoffset;
        
        // Low-bit values other than 1 to 4 leave both matrices and darknesses unchanged.
        switch(mTransitionFlags & 0x0F) {
        // Face 0 is offset half along Z, and face 1 is turned 90 degrees and offset half along X.
        // Both then take the same rotation c about Y and the same push back by maxzz, so they move
        // as one box. Darkness runs 1→0 on face 0 and 0→1 on face 1.
        case 1:
            mMatRevisionPos[0].identity();
            mMatRevisionPos[0].scale(RatioW, RatioH, 1);
            mMatRevisionPos[0].pushTranslate(0, 0, half);
            mMatRevisionPos[0].pushRotate(c, 0, 1, 0);
            mMatRevisionPos[0].pushTranslate(0, 0, -maxzz);
            mDarkness[0] = 1- (p);
            
            mMatRevisionPos[1].identity();
            mMatRevisionPos[1].scale(RatioW, RatioH, 1);
            mMatRevisionPos[1].pushRotate(90, 0, 1, 0);
            mMatRevisionPos[1].pushTranslate(half, 0, 0);
            mMatRevisionPos[1].pushRotate(c, 0, 1, 0);
            mMatRevisionPos[1].pushTranslate(0, 0, -maxzz);
            mDarkness[1] = p;

            break;
        // Mirror of case 1: angles and the X offset are negated, so the box turns the other way.
        case 2:
            mMatRevisionPos[0].identity();
            mMatRevisionPos[0].scale(RatioW, RatioH, 1);
            mMatRevisionPos[0].pushTranslate(0, 0, half);
            mMatRevisionPos[0].pushRotate(-c, 0, 1, 0);
            mMatRevisionPos[0].pushTranslate(0, 0, -maxzz);
            mDarkness[0] = 1- (p);
            
            mMatRevisionPos[1].identity();
            mMatRevisionPos[1].scale(RatioW, RatioH, 1);
            mMatRevisionPos[1].pushRotate(-90, 0, 1, 0);
            mMatRevisionPos[1].pushTranslate(-half, 0, 0);
            mMatRevisionPos[1].pushRotate(-c, 0, 1, 0);
            mMatRevisionPos[1].pushTranslate(0, 0, -maxzz);
            mDarkness[1] = p;
            break;
        // Same as case 1 but about the X axis, with face 1 offset by -half along Y.
        case 3:
            mMatRevisionPos[0].identity();
            mMatRevisionPos[0].scale(RatioW, RatioH, 1);
            mMatRevisionPos[0].pushTranslate(0, 0, half);
            mMatRevisionPos[0].pushRotate(c, 1, 0, 0);
            mMatRevisionPos[0].pushTranslate(0, 0, -maxzz);
            mDarkness[0] = 1- (p);
            
            mMatRevisionPos[1].identity();
            mMatRevisionPos[1].scale(RatioW, RatioH, 1);
            mMatRevisionPos[1].pushRotate(90, 1, 0, 0);
            mMatRevisionPos[1].pushTranslate(0, -half, 0);
            mMatRevisionPos[1].pushRotate(c, 1, 0, 0);
            mMatRevisionPos[1].pushTranslate(0, 0, -maxzz);
            mDarkness[1] = p;
            break;
        // Mirror of case 3, with negated angles and a +half Y offset.
        case 4:
            mMatRevisionPos[0].identity();
            mMatRevisionPos[0].scale(RatioW, RatioH, 1);
            mMatRevisionPos[0].pushTranslate(0, 0, half);
            mMatRevisionPos[0].pushRotate(-c, 1, 0, 0);
            mMatRevisionPos[0].pushTranslate(0, 0, -maxzz);
            mDarkness[0] = 1- (p);
            
            mMatRevisionPos[1].identity();
            mMatRevisionPos[1].scale(RatioW, RatioH, 1);
            mMatRevisionPos[1].pushRotate(-90, 1, 0, 0);
            mMatRevisionPos[1].pushTranslate(0, half, 0);
            mMatRevisionPos[1].pushRotate(-c, 1, 0, 0);
            mMatRevisionPos[1].pushTranslate(0, 0, -maxzz);
            mDarkness[1] = p;
            break;      
        }
        
    }

}
