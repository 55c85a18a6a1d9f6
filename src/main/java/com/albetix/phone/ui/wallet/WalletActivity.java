/*
 * Hosts the wallet screens by showing a title supplied by its view model and swapping wallet
 * fragments into the content container, starting with the main wallet list. The title state is
 * observed for the activity's lifetime and fetched again on every resume. A back press closes the
 * activity once the main fragment is on screen.
 */
package com.albetix.phone.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.databinding.ActivityWalletBinding;
import com.albetix.phone.ui.wallet.viewmodel.UiState;
import com.albetix.phone.ui.wallet.viewmodel.WalletViewModel;

public class WalletActivity extends AbsActivity {
    private static final String TAG = "WalletActivity";
    private ActivityWalletBinding binding;
    private WalletViewModel vm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Starts this activity from any context; the attached bundle is empty, so no extras are
     * passed.
     */
    public static void forward(Context context) {
        Intent intent = new Intent(context, WalletActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Replaces whatever is in the content container and pushes the change onto the back stack
     * under the fragment's simple class name, so a back press returns to the previous fragment.
     */
    private void transFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        binding = ActivityWalletBinding.inflate(getLayoutInflater());
        mBinding = this.binding;
        vm = new ViewModelProvider(this).get(WalletViewModel.class);
        super.onCreate(savedInstanceState);
        vm.getUiState().observe(this, uiState -> {
            if (uiState instanceof UiState.Init) {
                // 初始化

            } else if (uiState instanceof UiState.WalletTitleInfo) {
                // 标题
                binding.tvTitle.setText(((UiState.WalletTitleInfo) uiState).getTitle());
            }
        });

        binding.btnBack.setOnClickListener(v -> onBackPressed());

        transFragment(new WalletMainFragment());
    }

    @Override
    public void main() {

    }

    @Override
    public void onBackPressed() {
        Fragment main = getSupportFragmentManager().findFragmentById(R.id.content);
        // The main fragment was pushed onto the back stack too, so popping it would leave an empty
        // container; finishing here closes the screen instead.
        if (main instanceof WalletMainFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen fetches the title again.
        vm.fetchWalletTitleInfo();
    }
}
