// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): one tab, its title in the selected or normal color.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A concrete title-only tab here; in the library TabView is abstract, and QTabView is the concrete
 * tab that also shows an icon and a badge.
 */
public class TabView extends FrameLayout implements ITabView {
    private final TextView mTitleView;
    private TabTitle mTitle = new TabTitle.Builder().build();
    private boolean mChecked;

    public TabView(Context context) {
        super(context);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mTitleView.setPadding(pad / 2, pad, pad / 2, pad);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TabView setTitle(TabTitle title) {
        if (title != null) mTitle = title;
        mTitleView.setText(mTitle.content);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitle.titleTextSize);
        refresh();
        return this;
    }

    public TabTitle getTitle() {
        return mTitle;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        setSelected(checked);
        refresh();
    }

    public boolean isChecked() {
        return mChecked;
    }

    private void refresh() {
        mTitleView.setTextColor(mChecked ? mTitle.colorSelected : mTitle.colorNormal);
    }
}
