// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary): text shown in a few lines that a tap
// opens to full length and closes again.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView {
    private int collapsedLines = 3;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(collapsedLines);
        setOnClickListener(v -> setExpanded(!expanded));
    }

    public void setContent(String content) {
        setText(content);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
    }

    public boolean isExpanded() {
        return expanded;
    }
}
