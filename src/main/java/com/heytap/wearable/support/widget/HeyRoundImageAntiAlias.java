/*
 * An ImageView that draws its image with rounded ends in one of two modes, chosen by heyUseClip.
 * In clip mode an outline provider rounds the view to a radius of half its height, and normal
 * ImageView drawing is clipped to that outline. In shader mode the image becomes a bitmap, wrapped
 * in a scaled BitmapShader and painted as a round rect inside rect, which onSizeChanged computes
 * from the padding and the size. Shader mode depends on initPaint having created paint and matrix,
 * and on onSizeChanged having set rect and width, before the first draw.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * Image view drawn with rounded corners, either by outline clipping or by a bitmap shader.
 */
public class HeyRoundImageAntiAlias extends ImageView {

    /**
     * Chooses outline clipping or shader painting; read by the constructor, onSizeChanged, onDraw
     * and setImageDrawable.
     */
    public boolean useClip = true;
    public BitmapShader shader;
    public Matrix matrix;
    public Paint paint;

    /**
     * Drawing area for shader mode, inset by padding; stays null until onSizeChanged runs with
     * useClip false.
     */
    public RectF rect;
    public int padding = 0;
    /**
     * View width saved by onSizeChanged; it sets both the shader scale and the corner radius.
     */
    public int width;


    public HeyRoundImageAntiAlias(Context context) {
        this(context, null);
    }

    public HeyRoundImageAntiAlias(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyRoundImageAntiAlias(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyRoundImageAntiAlias,
                defStyle, 0);
        useClip = a.getBoolean(R.styleable.HeyRoundImageAntiAlias_heyUseClip, true);
        a.getDimension(R.styleable.HeyRoundImageAntiAlias_heyRadius, 0f);
        if (useClip) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The radius is half the height: a square view becomes a circle and a wider
                    // one a pill, e.g. 120 x 40 gives ends of radius 20.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                            view.getHeight() / 2);
                }

            });
            setClipToOutline(true);
        } else {
            initPaint();
        }

        a.recycle();
    }

    public final void initPaint() {
        // paint and matrix are created once; later calls keep the existing objects.
        if (paint == null) {
            paint = new Paint();
            matrix = new Matrix();
            paint.setAntiAlias(true);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (useClip) {
            return;
        }
        // Example: a 100 x 100 view with padding 4 gives rect (4, 4, 96, 96).
        rect = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
        width = w;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (useClip) {
            super.onDraw(canvas);
            return;
        }
        Drawable drawable = getDrawable();
        Bitmap bitmap = null;
        // With no drawable the shader is left as it was, so the round rect is painted with the
        // last shader set, or with no shader if none was ever set.
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // Drawables without an intrinsic size, such as colour drawables, report -1 and get
                // the view's size instead.
                int intrinsicWidth = drawable.getIntrinsicWidth() > 0
                        ? drawable.getIntrinsicWidth() : getWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight() > 0
                        ? drawable.getIntrinsicHeight() : getHeight();
                // A drawable that is not a bitmap is rendered at its intrinsic size, or the view's
                // size when it has none, into a new ARGB bitmap on every draw.
                bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                        Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                drawable.draw(bitmapCanvas);
            }

            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Scaling by the shorter side makes that side span the view's width. Example: width
            // 100 and a 50 x 80 bitmap give size 50 and scale 2, so the bitmap covers 100 x 160
            // from the top-left corner and is cut to rect.
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            float scale = width * 1f / size;
            matrix.setScale(scale, scale);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);

        }
        // The radius uses integer division: width 100 and padding 4 give 46, half of the 92-wide
        // inset rect, so a square view draws a circle.
        canvas.drawRoundRect(rect, width / 2 - padding, width / 2 - padding, paint);

    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each image change reapplies the current mode's setup: clip mode sets a new outline
        // provider, and shader mode makes sure paint and matrix exist.
        if (useClip) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                            view.getHeight() / 2);
                }

            });
            setClipToOutline(true);
        } else {
            initPaint();
        }
    }

    public void setHeyPadding(int heyPadding) {
        // Padding reaches rect only in onSizeChanged, so it applies from the next size change or
        // setUseClip call, while the corner radius reads it at each draw.
        this.padding = heyPadding;
    }

    public void setUseClip(boolean useClip) {
        this.useClip = useClip;
        // The paint and matrix are created whichever mode is chosen, and the shader mode's rect
        // follows the current size.
        initPaint();
        // Calling onSizeChanged with the current size rebuilds rect and width when shader mode is
        // chosen after layout; in clip mode it returns right after the base call.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());

    }

}
