/*
 * Shows a flat list of lottery options as a RecyclerView, where each row is either a title or a
 * bet button chosen by the bean's title flag. Clicking a button flips its selected state and then
 * asks the ActionListener to accept or reject the change. Only accepted changes are stored in
 * mSelectedOption, and setData reads that set to colour rows again when they are rebound.
 * randomSelecte clears the set and fills it with random picks, taken either from mList or from
 * each group in optionListAll when isVShow is set. The listener must be set before randomSelecte
 * is called, because that method calls it without a null check.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class LotteryOptionAdapter2 extends RecyclerView.Adapter {
    /**
     * Selections that the listener accepted; setData tests membership here. Because it is a
     * HashSet, a bean is held at most once under its equals/hashCode.
     */
    private Set<LotteryOptionBean> mSelectedOption = new HashSet<>();
    private LayoutInflater mInflater;
    private List<LotteryOptionBean> mList;
    private ActionListener mActionListener;
    private View.OnClickListener mOnClickListener;
    /**
     * Passed unchanged as subIndex on every listener call from this adapter.
     */
    private int mSubIndex;

    private static final int VIEW_Title = 1;
    private static final int VIEW_BetButton = 2;
    /**
     * Read only by randomSelecte when isVShow is true; each inner list is a group that is drawn
     * from separately.
     */
    private List<List<LotteryOptionBean>> optionListAll;
    public boolean isVShow;

    public LotteryOptionAdapter2(Context context) {
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        // The view's state is flipped before the listener is asked, so the listener gets the new
        // state. For example, clicking an unselected row sets it selected; if the listener returns
        // true the bean is added, and if it returns false the view is forced back to unselected.
        // With no tag or no listener, only the view's state changes.
        mOnClickListener = view -> {

            Object tag = view.getTag();
            if (view.isSelected()) {
                view.setSelected(false);
            } else {
                view.setSelected(true);
            }
            if (tag != null && mActionListener != null) {
                // The tag is the adapter position stored by setData, used to index mList.
                int position = (int) tag;
                LotteryOptionBean o = mList.get(position);
                boolean bu = mActionListener.onItemClick(o, mSubIndex, view.isSelected(), false);
                if (!bu) {
                    view.setSelected(false);
                } else {
                    if (view.isSelected()) {
                        mSelectedOption.add(o);
                    } else {
                        mSelectedOption.remove(o);
                    }
                }
            }
        };
    }


    /**
     * Returns a random ordering of the indices 0..a-1, and empty arrays for a = 0. With a=3 and
     * r=0 at each step: c[0]=0 and ar becomes [2,1,2]; then c[1]=2 and ar[0]=1; then c[2]=1,
     * giving [0,2,1].
     */
    public static int[] getNumber(int a) {
        // 数组ar存放索引值，
        // c数组则是将ar的位置打乱后的数值。
        int[] ar = new int[a], c = new int[a];
        int n = 0 | 0 >> 0;
        for (int i = 0; i < a; i++) {
            ar[i] = i;
        }
        int m = a - 1;
        // Each step draws from the first m+1 unused slots and moves the last unused value into the
        // slot just taken, so no index is returned twice.
        for (int j = 0, r; j < a; j++, m--) {
            // 将0~length-1的数存放在c数组中
            // 经过底下一顿操作，使ar、c两数组同时发生变化
            r = new Random().nextInt(m + 1);
            c[j] = ar[r];
            ar[r] = ar[m];
        }
        return c;
    }

    /**
     * The notify makes bound rows repaint unselected; if setSelectedSet shared a caller's set,
     * that set is emptied as well.
     */
    public void clearAllSelected() {

        if (mSelectedOption != null && mSelectedOption.size() > 0) {
            mSelectedOption.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mList.get(position).getIsTitle()) {
            return VIEW_Title;
        }
        return VIEW_BetButton;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_Title:
                String type = mList.get(position).getTitle();
                ((ViewHolderTitle) holder).title.setText(mList.get(position).getSt());
                break;
            case VIEW_BetButton:
                ((Vh) holder).setData(mList.get(position), position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == VIEW_BetButton) {
            holder = new Vh(mInflater.inflate(R.layout.item_lottery_option2, parent, false));
        } else {
            // Any view type other than VIEW_BetButton gets the title layout.
            holder = new ViewHolderTitle(mInflater.inflate(R.layout.item_homebet_title, parent, false));
        }
        return holder;
    }

    public class ViewHolderTitle extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView more;

        public ViewHolderTitle(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text);
            more = itemView.findViewById(R.id.more);
        }
    }

    public class Vh extends RecyclerView.ViewHolder {
        TextView mName;
        RelativeLayout mLayout;
        TextView mRate;

        public Vh(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
            mRate = (TextView) itemView.findViewById(R.id.rate);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.mainLayout);
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The colour follows the state before the toggle in mOnClickListener, and is
                    // set again afterwards so it matches the state the listener leaves.
                    if (v.isSelected()) {
                        settextColoreSelected(false);
                    } else {
                        settextColoreSelected(true);
                    }
                    mOnClickListener.onClick(v);
                    settextColoreSelected(v.isSelected());
                }
            });
        }

        @SuppressLint("SetTextI18n")
        public void setData(LotteryOptionBean o, int position) {
            // Read back by the shared click handler to find this row's bean.
            mLayout.setTag(position);
            mName.setText(o.getSt());
            String n = mName.getText().toString();
            mRate.setText(o.getValue());
            boolean isSelected = false;
            // Reset first because holders are recycled and may still carry another row's selected
            // state.
            mLayout.setSelected(isSelected);
            // Selection is restored from set membership, so a row scrolled away and back keeps its
            // highlight.
            if (mSelectedOption != null) {
                if (mSelectedOption.contains(o)) {
                    isSelected = true;
                    mLayout.setSelected(isSelected);
                    settextColoreSelected(true);
                } else {
                    settextColoreSelected(false);
                    isSelected = false;
                    mLayout.setSelected(isSelected);
                }
            }
        }

        public void settextColoreSelected(Boolean isSelected) {
            if (isSelected) {
                mName.setTextColor(Color.parseColor("#FE0B78"));
                mRate.setTextColor(Color.parseColor("#FE0B78"));
            } else {
                mName.setTextColor(Color.parseColor("#333333"));
                mRate.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    /**
     * Every path calls the listener with isSelectRandom true, and a bean is kept only if the
     * listener accepts it. When isVShow is true but optionListAll is null, the mList path runs
     * with total picks. For example, total=2 with two groups of size 5 gives up to 4 selections.
     */
    public void randomSelecte(int total) {
        if (mSelectedOption != null) {
            mSelectedOption.clear();
            if (total <= 1 && !isVShow) {
                Random randomGood = new Random();
                // An empty mList makes nextInt(0) throw IllegalArgumentException.
                int nNum = new Random().nextInt(mList.size());
                LotteryOptionBean o = mList.get(nNum);
                if (mActionListener.onItemClick(o, mSubIndex, true, true)) {
                    mSelectedOption.add(o);
                }
                notifyDataSetChanged();
            } else {
                if (isVShow && optionListAll != null) {
                    for (List<LotteryOptionBean> listAll : optionListAll) {
                        if (total <= 1) {
                            int nNum = new Random().nextInt(listAll.size());
                            LotteryOptionBean o = listAll.get(nNum);
                            if (mActionListener.onItemClick(o, mSubIndex, true, true)) {
                                mSelectedOption.add(o);
                            }
                        } else {
                            // a holds size distinct indices, so total may not exceed size or
                            // the loop runs past the array.
                            int[] a = getNumber(listAll.size());
                            for (int i = 0; i < total; i++) {
                                LotteryOptionBean o2 = listAll.get(a[i]);
                                if (mActionListener.onItemClick(o2, mSubIndex, true, true)) {
                                    mSelectedOption.add(o2);
                                }
                            }
                        }
                    }

                    notifyDataSetChanged();
                } else {
                    // Same bound as above: total may not exceed mList.size().
                    int[] a2 = getNumber(mList.size());
                    for (int i = 0; i < total; i++) {
                        LotteryOptionBean o2 = mList.get(a2[i]);
                        if (mActionListener.onItemClick(o2, mSubIndex, true, true)) {
                            mSelectedOption.add(o2);
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        }


    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }


    public void setList(List<LotteryOptionBean> list) {
        mList.clear();
        // Copies the given list into the adapter's own list; selections are left untouched.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setListArray(List<List<LotteryOptionBean>> list) {
        // Keeps the caller's list by reference and does not refresh the view.
        optionListAll = list;
    }

    public void setSelectedSet(Set<LotteryOptionBean> optionList) {
        if (optionList != null) {
            // Adopts the caller's set by reference, so later changes are seen by both sides. A
            // null argument is ignored, and there is no notify, so rows update on their next bind.
            mSelectedOption = optionList;
        }
    }

    public void setSubIndex(int subIndex) {
        mSubIndex = subIndex;
    }

    public interface ActionListener {
        /**
         * Return false to reject the change. isSelectRandom is false for clicks and true from
         * randomSelecte.
         */
        boolean onItemClick(LotteryOptionBean option, int subIndex, boolean selected, boolean isSelectRandom);
    }
}
