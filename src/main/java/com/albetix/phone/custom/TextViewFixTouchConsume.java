/*
 * Text view that handles a touch itself only when it lands on a clickable span. It maps the touch
 * point to a character offset through the text layout and runs the span's click on ACTION_UP.
 * Otherwise it returns false so the touch goes to the parent.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text with clickable spans (chat lines): a tap on a span runs it, while a tap anywhere else
 * falls through to the row so the list item still gets its click.
 */
public class TextViewFixTouchConsume extends AppCompatTextView {

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Plain text, or text not yet laid out, gets the normal TextView handling.
        if (!(getText() instanceof Spannable) || getLayout() == null) {
            return super.onTouchEvent(event);
        }
        ClickableSpan span = spanAt(event);
        if (span == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            span.onClick(this);
        }
        return true;
    }

    private ClickableSpan spanAt(MotionEvent event) {
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        // Touches to the right of the line's last glyph count as missing the text; otherwise
        // getOffsetForHorizontal would snap them to the end of the line.
        if (x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spannable) getText()).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
