package com.albetix.phone.custom;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a card over around its vertical axis through the given centre. Halfway, when the card is
 * edge-on, the listener swaps the face; the second half is mirrored so the new face reads the
 * right way round.
 */
public class FlipCardAnimation extends Animation {

    public interface OnContentChangeListener {
        void contentChange();
    }

    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private Camera mCamera;
    private OnContentChangeListener mListener;
    private boolean mContentChanged;

    public FlipCardAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
    }

    public void setOnContentChangeListener(OnContentChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
        mContentChanged = false;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
        if (interpolatedTime >= 0.5f) {
            if (!mContentChanged && mListener != null) {
                mListener.contentChange();
            }
            mContentChanged = true;
            // Past edge-on the new face is shown turned back by the full sweep, so it ends
            // upright instead of mirrored (0..180 draws 0..90, then -90..0).
            degrees -= (mToDegrees - mFromDegrees);
        }
        Matrix matrix = t.getMatrix();
        mCamera.save();
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
