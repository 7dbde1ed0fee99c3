/*
 * Turns a loaded metafile into an Android PictureDrawable for MetaImageManager. createNewImage
 * records onto a Picture canvas sized to the view, copies the shadow color and mode from
 * TFMetaPictureBoard into the metafile, then has the metafile draw itself at the given metafile
 * bounds. The constructor only passes the buffer and size to the superclass.
 */
package com.tf.common.imageutil.mf;

import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.tf.common.imageutil.reader.MetaImageManager;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;

public class AndroidMetaImageManager extends MetaImageManager
{
    /*****************************************
     * PictureDrawable를 새로 생성한다.
     * @return PictureDrawable을 리턴한다.
     *****************************************/
    @Override
    protected final Object createNewImage(int leftBound, int topBound, int mfWidth, int mfHeight, int viewWidth, int viewHeight)
    {
        Picture picture = new Picture();

        Canvas canvas = picture.beginRecording(viewWidth, viewHeight);

        //canvas의 start 위치를 기억한다.
        canvas.save();

        if (canvas != null && metafile != null) {
            // Shadow settings are read again on each call, so a change on TFMetaPictureBoard shows
            // up the next time an image is created.
            metafile.setShadowColor(TFMetaPictureBoard.getShadowColor());
            metafile.setShadowMode(TFMetaPictureBoard.isDrawShadow());
            metafile.drawOn(canvas, leftBound, topBound, mfWidth, mfHeight);
        }

        //저장된 위치로 canvas을 되돌린다.
        canvas.restore();

        picture.endRecording();

        return new PictureDrawable(picture);
    }


    /**
     * {@link AndroidMetaImageManager}의 Constructor.
     * 
     * @param buffer Binary data
     * @param fileSize file size
     */
    public AndroidMetaImageManager(RoBinary buffer, int fileSize) {
        super(buffer, fileSize);
    }
    
    @Override
    protected EMF createEMF(InputStream in) throws IOException {
        return null;
    }

    @Override
    protected WMF createWMF(InputStream in, boolean isPlaceABLE)
            throws IOException {
        return null;
    }
}
