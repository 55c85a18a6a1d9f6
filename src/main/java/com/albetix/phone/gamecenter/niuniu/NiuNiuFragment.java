/*
 * Shows the old-style niuniu screen with an added last-result panel: two horizontal card rows,
 * each side's niu text and a win label. onCreateView places the panel inside the base layout's
 * flLastResult container. onViewCreated watches the activity-scoped NiuNiuViewModel and refills
 * the panel on each posted result. onDestroyView then drops the binding.
 */
package com.albetix.phone.gamecenter.niuniu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryActivityNiuNiu;
import com.albetix.phone.activity.CenterLotteryDialogNiuNiu;
import com.albetix.phone.adapter.LotteryResultNiuniuAdapter;
import com.albetix.phone.databinding.ViewNiuniuOldstyleLastResultBinding;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameType;

public class NiuNiuFragment extends BaseGameCenterPOldStyleFragment {


    /**
     * Valid only between onCreateView and onDestroyView; the observer is the only other reader.
     */
    private ViewNiuniuOldstyleLastResultBinding mResultBinding;

    @Override
    public String getGameType() {
        return GameType.NIUNIU.type;
    }

    /**
     * Left empty because the panel is built in onCreateView and filled by the observer instead.
     */
    @Override
    public void initLastResult() { }

    /**
     * Scoped to the activity, so the same NiuNiuViewModel survives view recreation and is shared
     * within that activity.
     */
    @Override
    public BaseGameCenterOldStyleViewModel initViewModel() {
        return new ViewModelProvider(requireActivity()).get(NiuNiuViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent and added by hand; mRootBinding is read only after
        // super.onCreateView has run.
        mResultBinding = ViewNiuniuOldstyleLastResultBinding.inflate(inflater);
        mRootBinding.flLastResult.addView(mResultBinding.getRoot());
        mResultBinding.rvLeft.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        mResultBinding.rvRight.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        return root;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so no view is held after destruction; the view-lifecycle observer
        // is removed first, so it never sees null.
        mResultBinding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((NiuNiuViewModel)mBaseViewModel).mResultData.observe(getViewLifecycleOwner(), nn -> {
            mResultBinding.tvLeftBottom.setText(nn.blueText);
            mResultBinding.tvRightBottom.setText(nn.redText);

            // Fresh adapters on every result, so each row shows exactly this result's cards.
            LotteryResultNiuniuAdapter adapterLeft = new LotteryResultNiuniuAdapter(nn.blueList, R.layout.item_niu);
            mResultBinding.rvLeft.setAdapter(adapterLeft);
            LotteryResultNiuniuAdapter adapterRight = new LotteryResultNiuniuAdapter(nn.redList, R.layout.item_niu);
            mResultBinding.rvRight.setAdapter(adapterRight);

            // Exactly one label shows: the left (blue) one when isBlueWin, otherwise the right
            // (red) one.
            if(nn.isBlueWin) {
                mResultBinding.tvWinLeft.setVisibility(View.VISIBLE);
                mResultBinding.tvWinRight.setVisibility(View.GONE);
            } else {
                mResultBinding.tvWinRight.setVisibility(View.VISIBLE);
                mResultBinding.tvWinLeft.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void switchToNewStyle() {
        // Picks the dialog or full-screen new style, keeps the type extra, then finishes this
        // activity so the old style does not stay beneath.
        Class<?> target = isDialogMode() ? CenterLotteryDialogNiuNiu.class : CenterLotteryActivityNiuNiu.class;
        Intent intent = new Intent(requireContext(), target);
        intent.putExtra("type", getType());
        requireActivity().startActivity(intent);
        requireActivity().finish();
    }
}
