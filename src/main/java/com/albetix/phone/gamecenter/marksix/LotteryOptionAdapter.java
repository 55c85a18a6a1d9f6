/*
 * Shows one play's betting options in a RecyclerView and tracks which of them are selected. A tap
 * flips the tapped bean's isSelected flag and asks the ActionListener whether the change is
 * allowed. Only when it is allowed is the bean added to or removed from the selected set and the
 * list redrawn. randomSelecte makes its picks through the same listener, either from the flat list
 * or, when isVShow is set and setListArray has been called, from each group in turn.
 * OptionsItemFactory creates and binds the rows, keyed by the view type this adapter reports.
 */
package com.albetix.phone.gamecenter.marksix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.gamecenter.OptionsItemFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class LotteryOptionAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    private List<LotteryOptionBean> mList;
    /**
     * Holds the beans the listener accepted; setSelectedSet can swap in a caller's set, after
     * which this adapter adds to and removes from that shared object.
     */
    private Set<LotteryOptionBean> mSelectedOption = new HashSet<>();
    /**
     * Passed unchanged to every listener call as its position argument.
     */
    private int mSubIndex;
    private ActionListener mActionListener;
    private View.OnClickListener mOnClickListener;

    public LotteryOptionAdapter(Context context) {
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);

        // One listener instance is shared by all rows, and onOptionClick finds the row through the
        // clicked view's tag.
        mOnClickListener = v -> onOptionClick(v);
    }

    private static final int VIEW_Title = 1;
    private static final int VIEW_BetButton = 2;


    /**
     * Groups used only by randomSelecte in isVShow mode; the outer list is kept by reference, not
     * copied.
     */
    public void setListArray(List<List<LotteryOptionBean>> optionListAll){
        this.optionListAll=optionListAll;

    }
 private List<List<LotteryOptionBean>>optionListAll;

    /**
     * 返回 0..num-1 的随机排列
     */
    public static int[] getNumber(int num){
        int istr[] = new int[num];
        for (int i=0;i<istr.length;i++){
            istr[i]=i;
        }

        int[] opstr = new int[num];
        int currLength = istr.length - 1;
        for (int i=0;i<opstr.length;i++) {
            int rs = new Random().nextInt(currLength + 1);
            opstr[i] = istr[rs];
            int s = istr[currLength];
            istr[rs] = s;
            currLength--;
        }
        return opstr;
    }
    /**
     * Option 项点击监听
     *
     * @param v
     */
    private void onOptionClick(View v) {

        // The tag holds the row position as an Integer; views without a tag, and clicks before
        // setActionListener, are ignored.
        Object tagObj = v.getTag();
        if (tagObj == null) {
            return;
        }
        if (mActionListener == null) {
            return;
        }

        int position = (int) tagObj;
        LotteryOptionBean optionBean = mList.get(position);
        // The flag is flipped before the listener runs, so the listener sees the new state, which
        // is also passed as shouldSelected; onKeyClick false marks a tap rather than a random
        // pick.
        boolean selected = (optionBean.isSelected = !optionBean.isSelected);
        boolean b = mActionListener.onItemClick(optionBean, mSubIndex, selected, false);
        if (b) {
            if (optionBean.isSelected) {
                mSelectedOption.add(optionBean);
            } else {
                mSelectedOption.remove(optionBean);
            }
            notifyDataSetChanged();
        } else {
            // When the listener refuses, the flag ends false whatever the tap tried to do, and the
            // set and the display stay as they were.
            optionBean.isSelected = false;
        }
    }

    /**
     * 清空本集合中玩法所有被选中项
     */
    public void clearAllSelected() {
        if (mSelectedOption != null && mSelectedOption.size() > 0) {
            mSelectedOption.clear();
        }

        if (mList != null) {
            // Flags are reset on the beans themselves because the set only mirrors them; the
            // redraw happens even when nothing was selected.
            for (LotteryOptionBean optionBean : mList) {
                optionBean.isSelected = false;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        LotteryOptionBean model = mList.get(position);
        int viewType = 0;
        try {
            // The view type is the ordinal of the bean's itemType enum, the same number
            // OptionsItemFactory receives when it creates and binds the row; a failure, such as a
            // missing type, is rethrown to the caller.
            viewType = model.type.itemType.ordinal();
        } catch (Exception e) {
            String s = model.toString();
            throw e;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        OptionsItemFactory.onBindViewHolder(getItemViewType(position), holder, position,
                mList.get(position), mOnClickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return OptionsItemFactory.onCreateViewHolder(parent, viewType);
    }

    /**
     * num is how many picks are wanted. The set is emptied first, but the beans' isSelected flags
     * are not touched here: each pick is reported to the listener with shouldSelected and
     * onKeyClick true, and only the picks it accepts are kept.
     */
    public void randomSelecte(int num) {
        if (mSelectedOption != null) {
            mSelectedOption.clear();

            if (num > 1 || isVShow) {
                Random rand = new Random();
                // Grouped mode gives each list from setListArray num distinct picks, or one pick
                // when num is 1 or less; without groups, isVShow falls through to the flat-list
                // branch.
                if(isVShow&&optionListAll!=null){
                    for (List<LotteryOptionBean> list : optionListAll) {
                        if (num > 1) {
                            // Indices come from 0..size-1, so num must not exceed list.size(),
                            // or ints[j] runs past the array.
                            int[] ints = getNumber(list.size());
                            for (int j = 0; j < num; j++) {
                              LotteryOptionBean tt = list.get(ints[j]);
                                boolean b = mActionListener.onItemClick(tt, mSubIndex, true, true);
                                if (b) {
                                    mSelectedOption.add(tt);
                                }
                            }
                        } else {
                            LotteryOptionBean tt = list.get(rand.nextInt(list.size()));
                            boolean b = mActionListener.onItemClick(tt, mSubIndex, true, true);
                            if (b) {
                                mSelectedOption.add(tt);
                            }
                        }
                    }
                }else {
                    // Flat mode takes the first num entries of a random permutation, so picks
                    // never repeat; for example, num 3 over 10 options gives three different rows.
                    int[] ints = getNumber(mList.size());
                    for (int j = 0; j < num; j++) {
                        LotteryOptionBean tt = mList.get(ints[j]);
                        boolean b = mActionListener.onItemClick(tt, mSubIndex, true, true);
                        if (b) {
                            mSelectedOption.add(tt);
                        }
                    }

                }
                notifyDataSetChanged();
            } else {
                Random rand = new Random();

                // A single pick from the flat list; nextInt throws on an empty list.
                int RandIndex = rand.nextInt(mList.size());

                LotteryOptionBean tt = mList.get(RandIndex);

                boolean b = mActionListener.onItemClick(tt, mSubIndex, true, true);
                if (b) {
                    mSelectedOption.add(tt);
                }
                notifyDataSetChanged();
            }



        }




    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void setList(List<LotteryOptionBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Null is ignored, so the current set stays in place.
     */
    public void setSelectedSet(Set<LotteryOptionBean> selectedSet) {
        if (selectedSet != null){
            mSelectedOption = selectedSet;
        }
    }

    public void setSubIndex(int index) {
        mSubIndex = index;
    }
/**
 * Public switch read only by randomSelecte, where it chooses grouped picking.
 */
public boolean isVShow;
    /**
     * Decides whether a selection change stands; when it returns false, the adapter does not
     * record the option as selected.
     */
    public interface ActionListener {
        /**
         * @param option
         * @param position
         * @param shouldSelected select or not 这儿返回当前是选择状态还是取消选择状态
         * @return true if can Select else false
         */
        boolean onItemClick(LotteryOptionBean option, int position, boolean shouldSelected, boolean onKeyClick);
    }
}
