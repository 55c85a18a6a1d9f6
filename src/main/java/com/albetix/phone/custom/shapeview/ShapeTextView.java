/*
 * Text view whose background is a GradientDrawable built once in the constructor from styled
 * attributes. Fill colour and corner radius always apply. The outline is added only when a
 * positive stroke width is given, so a stroke colour on its own draws nothing.
 */
package com.albetix.phone.custom.shapeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.albetix.phone.R;

/**
 * TextView drawn on a rounded rectangle: fill, outline and corner radius come from the
 * ShapeTextView attributes (shape_solidColor, shape_strokeColor, shape_strokeWidth,
 * shape_radius); by default a light fill with 4dp corners.
 */
public class ShapeTextView extends AppCompatTextView {

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView);
        int solid = a.getColor(R.styleable.ShapeTextView_shape_solidColor, Color.parseColor("#33FFFFFF"));
        int stroke = a.getColor(R.styleable.ShapeTextView_shape_strokeColor, Color.TRANSPARENT);
        int strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeTextView_shape_strokeWidth, 0);
        // Radius is in pixels, so the 4dp default is 12 px at density 3.
        float radius = a.getDimension(R.styleable.ShapeTextView_shape_radius, 4 * density);
        // Values are copied out before recycle, because the TypedArray must not be read after it
        // is recycled.
        a.recycle();
        GradientDrawable background = new GradientDrawable();
        background.setColor(solid);
        background.setCornerRadius(radius);
        if (strokeWidth > 0) {
            background.setStroke(strokeWidth, stroke);
        }
        setBackground(background);
    }
}
