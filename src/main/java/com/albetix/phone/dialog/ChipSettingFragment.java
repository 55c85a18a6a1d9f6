/*
 * Shows a bottom-anchored dialog with eight chip amounts in a four-column grid, where the user
 * picks one and confirms it. The grid opens with the position saved by an earlier confirm already
 * marked. A tap only records the chip and its position. The confirm button hands that chip to the
 * registered listener, saves the position through SpUtil and then closes the dialog.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.adapter.ChipAdapter;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class ChipSettingFragment extends AbsDialogFragment {
    private ChipAdapter chipAdapter;
    private RecyclerView mRecyclerView;
    private Button btnOption;
    private ChipListener chipListener;
    /**
     * Stays null until an item is tapped, so confirming without a tap reports nothing, even though
     * a saved position is shown.
     */
    private ChipBean chipBean;
    /**
     * Index into the list built by getList: it is restored on open, changed on each tap and
     * written back only on a confirm that reports a chip.
     */
    private int currentPos;

    public interface ChipListener {
        void onSelected(ChipBean chipBean);
    }

    public void setChipListener(ChipListener chipListener) {
        this.chipListener = chipListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chip_setting;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The fixed 360dp height holds two rows of four chips plus the button.
        params.height = DpUtil.dp2px(360);
        params.gravity = Gravity.BOTTOM;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        fullScreen(window);
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        btnOption = (Button) mRootView.findViewById(R.id.btn_option);
        // A default of 0 marks the first chip (amount 2) when nothing has been saved yet.
        currentPos = SpUtil.getInstance().getIntValue("current_position", 0);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.setHasFixedSize(true);
        chipAdapter = new ChipAdapter(requireActivity());
        chipAdapter.setList(getList());
        chipAdapter.setCurrentPos(currentPos);
        mRecyclerView.setAdapter(chipAdapter);
        chipAdapter.setActionListener(new ChipAdapter.ActionListener() {
            @Override
            public void onItemClick(ChipBean chipBean, int pos) {
                // This only remembers the tap, and the listener hears nothing until the button is
                // pressed.
                ChipSettingFragment.this.chipBean = chipBean;
                currentPos = pos;
            }
        });
        btnOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tapped chip and a listener are both needed before the chip is reported and the
                // position saved, while the dialog is closed in every case.
                if (chipListener != null && chipBean != null) {
                    chipListener.onSelected(chipBean);
                    SpUtil.getInstance().setIntValue("current_position", currentPos);
                }
                dismiss();
            }
        });
    }

    /**
     * Saved positions index this list, so reordering it moves them, for example saved 3 now
     * meaning the amount 50.
     */
    private List<ChipBean> getList() {
        List<ChipBean> list = new ArrayList<>();
        ChipBean chip1 = new ChipBean();
        chip1.setAmount(2);
        list.add(chip1);

        ChipBean chip2 = new ChipBean();
        chip2.setAmount(5);
        list.add(chip2);

        ChipBean chip3 = new ChipBean();
        chip3.setAmount(10);
        list.add(chip3);

        ChipBean chip4 = new ChipBean();
        chip4.setAmount(50);
        list.add(chip4);

        ChipBean chip5 = new ChipBean();
        chip5.setAmount(100);
        list.add(chip5);

        ChipBean chip6 = new ChipBean();
        chip6.setAmount(200);
        list.add(chip6);

        ChipBean chip7 = new ChipBean();
        chip7.setAmount(500);
        list.add(chip7);

        // the last chip uses the stored custom amount
        ChipBean chip8 = new ChipBean();
        // Falls back to 5000 when nothing is stored under "amount".
        chip8.setAmount(SpUtil.getInstance().getIntValue("amount", 5000));
        list.add(chip8);
        return list;
    }
}
