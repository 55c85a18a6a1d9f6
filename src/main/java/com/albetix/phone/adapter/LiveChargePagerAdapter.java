/*
 * A ViewPager adapter that builds one page per ChargeInfo. Each page is a LinearLayout holding one
 * child view per ChargeItem, showing the item's name, number and icon. Built pages are cached by
 * position in a WeakHashMap and reused when the pager asks for that position again. refreshList
 * must run before the pager reads the count, because the list is created there, and it also
 * empties the cache.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.albetix.phone.R;
import com.albetix.phone.bean.ChargeInfo;
import com.albetix.phone.bean.ChargeItem;
import com.albetix.phone.glide.ImgLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class LiveChargePagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<ChargeInfo> chargeInfos;
    /**
     * The map holds its keys weakly, so a cached page can be dropped and rebuilt on the next
     * instantiateItem.
     */
    private WeakHashMap<Integer, View> views = new WeakHashMap<>();
    private int mainWidth;
    private Map<Integer, Set<ChargeItem>> mSelectedOptionMap;
    private ActionListener actionListener;
    LayoutInflater mInflater;

    public LiveChargePagerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mSelectedOptionMap = new HashMap<>();
    }

    /**
     * 设置数据
     */
    public void refreshList(List<ChargeInfo> charges) {
        if (chargeInfos == null) {
            chargeInfos = new ArrayList<>();
        }
        chargeInfos.clear();
        // Copies the items, so later changes to the caller's list do not reach the adapter.
        chargeInfos.addAll(charges);
        views.clear();
        // Combined with POSITION_NONE in getItemPosition, this makes the pager destroy and rebuild
        // every page.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return chargeInfos.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so notifyDataSetChanged never keeps an old page.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page but leaves it in the cache, so instantiateItem can attach it again.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Cached pages are keyed only by position, and refreshList empties the cache.
        View v = views.get(position);
        if (v == null) {
            // Inflated without a parent, so each child gets the params built below.
            v = (LinearLayout) mInflater.inflate(R.layout.item_charge_view, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 1 with WRAP_CONTENT makes the children share leftover space equally along the
            // layout's orientation.
            params.weight = 1;
            params.gravity = Gravity.CENTER;
            LinearLayout llParent = (LinearLayout) v;
            ChargeInfo chargeInfo = chargeInfos.get(position);
            List<ChargeItem> chargeItems = chargeInfo.getItem();


            // An empty item list gives an empty page.
            for (int i = 0; i < chargeItems.size(); i++) {
                View view = getChildView(chargeItems.get(i));
                llParent.addView(view, params);
            }

            views.put(position, v);
        }
        // The pager has removed a cached page through destroyItem before asking for it again, so
        // it has no parent here.
        container.addView(v);
        return v;
    }

    private View getChildView(ChargeItem bagItem) {
        View chidlView = mInflater.inflate(R.layout.item_bag_view, null);
        ImageView imageView = (ImageView) chidlView.findViewById(R.id.iv_bag);
        TextView tv_title = (TextView) chidlView.findViewById(R.id.tv_title);
        TextView tv_mutile = (TextView) chidlView.findViewById(R.id.tv_mutile);
        tv_title.setText(bagItem.getItem_name());
        tv_mutile.setText(bagItem.getItem_num());

        // With an empty icon URL nothing is loaded, so the layout's own image stays.
        if (!TextUtils.isEmpty(bagItem.getItem_icon())) {
            ImgLoader.display(bagItem.getItem_icon(), imageView, R.mipmap.icon_default);
        }

        return chidlView;
    }


    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void onTabSelected(int position) {
    }

    public void setWidth(int width) {
        this.mainWidth = width;
    }

    public interface ActionListener {
        /**
         * 选中
         */
        void onItemClick(ChargeInfo chargeInfo);
    }
}
