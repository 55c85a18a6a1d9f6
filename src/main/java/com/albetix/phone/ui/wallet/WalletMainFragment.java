/*
 * Shows the wallet list by building a list adapter, observing its view model's state and handing
 * each new wallet list to that adapter. The data is requested again on every resume, and the view
 * binding is dropped when the view is destroyed.
 */
package com.albetix.phone.ui.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.WalletInfo;
import com.albetix.phone.databinding.FragmentWalletMainBinding;
import com.albetix.phone.fragment.BaseFragment;
import com.albetix.phone.ui.wallet.viewmodel.WalletMainViewModel;
import com.albetix.phone.ui.wallet.viewmodel.WalletUiState;

import java.util.ArrayList;

public class WalletMainFragment extends BaseFragment {
    private FragmentWalletMainBinding binding;
    private WalletMainViewModel vm;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWalletMainBinding.inflate(inflater, container, false);
        // Scoped to this fragment rather than its view, so the same view model is reused if the
        // view is recreated.
        vm = new ViewModelProvider(this).get(WalletMainViewModel.class);

        // Observed with the view's lifecycle, so the observer is removed before onDestroyView
        // clears binding and never sees a null binding.
        vm.getUiState().observe(getViewLifecycleOwner(), uiState -> {
            if (uiState instanceof WalletUiState.Init) {
                // 初始化

            } else if (uiState instanceof WalletUiState.Info) {
                // The instanceof check is false while no adapter is set, so a state arriving then
                // is dropped rather than cast; the adapter is set below, before the view is shown.
                if (binding.list.getAdapter() instanceof BaseQuickAdapter) {
                    //noinspection unchecked
                    BaseQuickAdapter<WalletInfo, BaseViewHolder> adapter = (BaseQuickAdapter<WalletInfo, BaseViewHolder>) binding.list.getAdapter();
                    adapter.setNewData(((WalletUiState.Info) uiState).getWalletInfoList());
                }
            }
        });

        // Starts with an empty list, so rows appear only once an Info state supplies data.
        binding.list.setAdapter(new BaseQuickAdapter<WalletInfo, BaseViewHolder>(R.layout.item_wallet, new ArrayList<>()) {
            @Override
            public void convert(@NonNull BaseViewHolder baseViewHolder, WalletInfo walletInfo) {
                baseViewHolder.setText(R.id.tv_name, walletInfo.getWalletName());
                // Every row gets the same icon; only the name comes from the wallet item.
                baseViewHolder.setImageResource(R.id.iv_icon, R.mipmap.poker_flower_a);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void onResume() {
        super.onResume();
        vm.fetchWalletInfos();
    }
}
