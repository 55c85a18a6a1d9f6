/*
 * Hosts one recharge method's screen: it reads a charge class from its arguments, lists the models
 * that carry a "channelClass" or "insteadClass" entry in a two-column grid, and embeds a child
 * fragment chosen by view type. onViewCreated collects the models, picks the view type from the
 * first matching one and shows model 0 through change(); tapping a grid item calls change() again.
 * change() records the shown position and type, which updateBalanceData() later uses to push
 * balance text to the type-5 child or a model to the type-6 child.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.adapter.ChargeAdapter2;
import com.albetix.phone.bean.ChargeConfigBean;

import java.util.ArrayList;
import java.util.List;

public class RechargeMethodFragment extends Fragment {

    private static String ARG_PARAM = "KEY";

    /**
     * The type and position of the child last shown; viewTypeIndex starts at 0, which
     * updateBalanceData ignores until change() succeeds.
     */
    private int viewTypeIndex;
    private int positionIndex = 0;

    /**
     * Kept so updateBalanceData can reach the child fragment; each is set only when its type is
     * shown.
     */
    private RechargeFragment05 rechargeFragment05View;
    private RechargeFragment06 rechargeFragment06View;

    /**
     * Replaces the child in R.id.container with the fragment for the given view type, built from
     * mData's model at that position. Type -1, a null mData, or a type with no branch, such as 4,
     * returns before the listener is called or any state changes.
     */
    private void change(int position, int type) {
        if (type == -1) {
            return;
        }
        if (mData == null) {
            return;
        }
        Fragment fragment = null;
        if (type == 1) {
            fragment = RechargeFragment01.newInstance(mData.getModels().get(position));
        } else if (type == 2) {
            fragment = RechargeFragment03.newInstance(mData.getModels().get(position));
        } else if (type == 3) {
            fragment = RechargeFragment04.newInstance(mData.getModels().get(position));
        } else if (type == 5) {
            fragment = RechargeFragment05.newInstance(mData.getModels().get(position));
        } else if (type == 6) {
            fragment = RechargeFragment06.newInstance(mData.getModels().get(position));
            rechargeFragment06View = (RechargeFragment06) fragment;
        }
        if (fragment == null || getActivity() == null) {
            return;
        }
        if (onTypeChangeListener != null) {
            onTypeChangeListener.onTypeChange(type);
        }
        // Stored only once a fragment exists, so updateBalanceData always refers to a child that
        // was actually created.
        positionIndex = position;
        viewTypeIndex = type;
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commitAllowingStateLoss();
            // Clearing these flags lets the host window take focus and input-method input for the
            // new child.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            //加上SOFT_INPUT_STATE_VISIBLE即可EditText默认获取焦点
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_VISIBLE);
        } catch (Exception e) {
        }

        // The reference is set before the call because updateBalanceData does nothing while it is
        // null.
        if (type == 5) {
            rechargeFragment05View = (RechargeFragment05) fragment;
            updateBalanceData(mData);
        }
    }

    public static RechargeMethodFragment newInstance(ChargeConfigBean.DataBean.ChargeClassBean data) {
        RechargeMethodFragment fragment = new RechargeMethodFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled in onViewCreated; until then change() returns early.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean mData;

    public RechargeMethodFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_recharge_method, null);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Stays -1 when no model matches, so the final change() call does nothing.
        int type = -1;
        List<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean> list = new ArrayList<>();
        // The channel class is read from the arguments each time the view is created.
        mData = (ChargeConfigBean.DataBean.ChargeClassBean) getArguments().getSerializable(ARG_PARAM);

        LinearLayout chanelLayout = rootView.findViewById(R.id.chanel);
        RecyclerView chanelList = rootView.findViewById(R.id.chanel_list);

        ChargeAdapter2 adapter = new ChargeAdapter2(R.layout.item_charge_2);
        adapter.setOnClickListener((position, type1) -> change(position, type1));

        // Both scroll directions are turned off, so the grid never scrolls by itself.
        chanelList.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        chanelList.setAdapter(adapter);


        if (mData != null && mData.getModels() != null && !mData.getModels().isEmpty()) {
            for (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean bean : mData.getModels()) {
                for (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean subContent : bean.getSubContent()) {
                    // Break keeps each model in the list once, even if several entries match.
                    // Example: models A {"balance", "channelClass" with viewType 5} and B
                    // {"insteadClass" with viewType 6} give list [A, B] and type 5, because only
                    // the first match sets type.
                    if ("channelClass".equals(subContent.getType()) | "insteadClass".equals(subContent.getType())) {
                        list.add(bean);
                        if (type == -1) {
                            type = subContent.getViewType();
                        }
                        break;
                    }
                }
            }
        }

        // View type 3 hides the picker even when matching models exist.
        if (list.size() > 0 && type != 3) {
            chanelLayout.setVisibility(View.VISIBLE);
            adapter.setNewData(list);
        } else {
            chanelLayout.setVisibility(View.GONE);
        }
        // Always opens position 0 with the type taken from the first matching model.
        change(0, type);
    }

    public OnTypeChangeListener onTypeChangeListener;

    public void setOnTypeChangeListener(OnTypeChangeListener onTypeChangeListener) {
        this.onTypeChangeListener = onTypeChangeListener;
    }

    /**
     * Called with the view type of each child that change() actually shows.
     */
    public interface OnTypeChangeListener {
        void onTypeChange(int type);
    }

    /**
     * Indexes the given data with the stored positionIndex, so data must list its models in the
     * same order as mData.
     */
    public void updateBalanceData(ChargeConfigBean.DataBean.ChargeClassBean data) {
        if (viewTypeIndex == 5) {
            if (rechargeFragment05View != null) {
                ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean bean = data.getModels().get(positionIndex);
                // Stays empty when the model has no "balance" entry. Example: entries
                // ["channelClass", "balance" with balance "12.5"] pass "12.5"; with no "balance"
                // entry, "" is passed.
                String balance = "";
                for (int i = 0; i < bean.getSubContent().size(); i++) {
                    ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean content = bean.getSubContent().get(i);
                    if (content.getType() != null && content.getType().equals("balance")) {
                        balance = content.getContent().getBalance();
                        break;
                    }
                }
                rechargeFragment05View.updateBalanceVIPPay(balance);
            }
        } else if (viewTypeIndex == 6) {
            if (rechargeFragment06View != null) {
                ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean bean = data.getModels().get(positionIndex);
                // The type-6 child receives the whole model rather than a single balance string.
                rechargeFragment06View.initData(bean);
            }
        }
    }
}
