/*
 * A custom view that draws a fixed center drawable and a second drawable rotated about the view's
 * center by mAngle degrees. A single RotateRunnable is posted mInterval milliseconds ahead by
 * startRotation and cancelled by stopRotation. Attaching, becoming visible and every draw while
 * visible cancel and re-post it, so at most one post is pending. Measuring fits the view to the
 * larger intrinsic size of the two drawables.
 */
package com.hn.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.hn.client.logistics.R;

/**
 * 中心图片+外圈图片的形式
 */
@SuppressLint("NewApi")
public class SimpleRotateView extends View
{
    private Drawable mCenterDrawable, mRotateDrawable;
    /**
     * mStep is the degrees added by advance (attribute default 30), mInterval the post delay in
     * milliseconds (default 250), and mAngle the current rotation.
     */
    private int mStep, mInterval, mAngle;
    /**
     * One instance is reused for every post, because removeCallbacks only cancels posts of this
     * same object.
     */
    private RotateRunnable mRotateRunnable = new RotateRunnable(this);

    public SimpleRotateView(Context context) {
        this(context, null);
    }

    public SimpleRotateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mAngle = 0;
        TypedArray array = context.obtainStyledAttributes(
                attrs, R.styleable.SimpleRotateView);

        mCenterDrawable = array.getDrawable(R.styleable.SimpleRotateView_centerDrawable);
        mRotateDrawable = array.getDrawable(R.styleable.SimpleRotateView_rotateDrawable);

        mStep = array.getInteger(R.styleable.SimpleRotateView_stepAngle, 30);
        mInterval = array.getInteger(R.styleable.SimpleRotateView_tickInterval, 250);

        array.recycle();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Cancelling first means repeated visibility events never stack several pending posts. Any
        // state other than VISIBLE leaves the rotation stopped.
        stopRotation();

        if(visibility == View.VISIBLE) {
            startRotation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRotation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The same cancel-then-post order as on visibility changes, so re-attaching does not queue
        // a second post.
        stopRotation();
        startRotation();
    }

    public void setCenterDrawable(Drawable drawable) {
        // The identity check skips a redraw when the same drawable is set again.
        if(drawable != mCenterDrawable) {
            mCenterDrawable = drawable;
            invalidate();
        }
    }

    public void setRotateDrawable(Drawable drawable) {
        if(drawable != mRotateDrawable) {
            mRotateDrawable = drawable;
            invalidate();
        }
    }

    public void advance() {
        rotateBy(mStep);
    }

    public void rotateBy(int angle) {
        // The modulo keeps the angle within one turn: 330 + 30 gives 0. A negative angle can leave
        // a negative value, such as -30, which canvas.rotate still accepts.
        mAngle = (mAngle + angle) % 360;
        invalidate();
    }

    private void stopRotation() {
        removeCallbacks(mRotateRunnable);
    }

    private void startRotation() {
        postDelayed(mRotateRunnable, mInterval);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int suggestedMinimumWidth = getSuggestedMinimumWidth();
        int suggestedMinimumHeight = getSuggestedMinimumHeight();

        int width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec);
        int height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Without layout params the view measures as if both sizes were wrap_content.
        int layoutWidth = layoutParams == null ? wrapContent : layoutParams.width;
        int layoutHeight = layoutParams == null ? wrapContent : layoutParams.height;

        int centerWidth = mCenterDrawable == null ? 0 : mCenterDrawable.getIntrinsicWidth();
        int centerHeight = mCenterDrawable == null ? 0 : mCenterDrawable.getIntrinsicHeight();

        int rotateWidth = mRotateDrawable == null ? 0 : mRotateDrawable.getIntrinsicWidth();
        int rotateHeight = mRotateDrawable == null ? 0 : mRotateDrawable.getIntrinsicHeight();

        // Example with a 40-pixel center drawable and a 60-pixel rotating one: wrap_content gives
        // 60; a spec size of 100 gives 100; a spec size of 30 is raised to 60, so the drawables
        // are never clipped by measuring.
        width = layoutWidth == wrapContent
                ? (centerWidth > rotateWidth ? centerWidth : rotateWidth)
                : resolveSize(width, centerWidth, rotateWidth);

        height = layoutHeight == wrapContent
                ? (centerHeight > rotateHeight ? centerHeight : rotateHeight)
                : resolveSize(height, centerHeight, rotateHeight);

        setMeasuredDimension(width, height);
    }

    private int resolveSize(int desiredSize, int centerDrawableSize, int rotateDrawableSize) {
        // Returns the largest of the three sizes.
        return desiredSize > centerDrawableSize ?
                (desiredSize > rotateDrawableSize ? desiredSize : rotateDrawableSize) :
                (centerDrawableSize > rotateDrawableSize ? centerDrawableSize : rotateDrawableSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The center drawable is drawn first because drawCentered rotates the canvas for the
        // rotating drawable and never restores it, so anything drawn afterwards would also be
        // turned.
        drawCentered(canvas, mCenterDrawable, false);
        drawCentered(canvas, mRotateDrawable, true);

        if(getVisibility() == View.VISIBLE) {
            //如果是可见的，就安排下一次转动
            //如果是VISIBLE, 按照正常的显示逻辑下一次显示的过程：如果本次绘制的过程中，View变成消失了，
            //下一次绘制就不会走到这儿了， 所以Runnable会自动结束
            stopRotation();
            startRotation();
        }
    }

    private void drawCentered(Canvas canvas, Drawable drawable, boolean rotate) {
        if(drawable != null) {
            int canvasWidth = getWidth(), canvasHeight = getHeight();
            int drawableWidth = drawable.getIntrinsicWidth(), drawableHeight = drawable.getIntrinsicHeight();
            // Centering uses integer halves. A 100-pixel view with a 60-pixel drawable gives left
            // 20 and right 80; a drawable larger than the view gets a negative left and overflows
            // equally on both sides.
            int left = (canvasWidth - drawableWidth) / 2,
                    top = (canvasHeight - drawableHeight) / 2,
                    right = left + drawableWidth,
                    bottom = top + drawableHeight;
            if(rotate) {
                // The pivot is the view's center, computed with integer division.
                canvas.rotate(mAngle, canvasWidth /2, canvasHeight /2);
            }
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }
}
