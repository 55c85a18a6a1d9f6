/*
 * Builds the search start screen, with search-history chips, a two-column "guess you like" grid
 * and a hot-search list, each filled from LiveData of a fragment-scoped SearchMainViewModel. The
 * three lists are re-fetched on resume, after every search and through refreshUI. Picking any chip
 * or list item calls onSearch, which puts the keyword under "SEARCH_KEY" in the arguments bundle
 * and posts it as the "SEARCH_REQUEST_KEY" fragment result to the parent fragment manager. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.albetix.phone.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.HotSearchBean;
import com.albetix.phone.databinding.FragmentSearchInitBinding;
import com.albetix.phone.databinding.ItemArrowBinding;
import com.albetix.phone.fragment.BaseFragment;
import com.albetix.phone.ui.search.adapter.GussLikeAdapter;
import com.albetix.phone.ui.search.adapter.HotSearchAdapter;
import com.albetix.phone.ui.search.viewmodel.SearchMainViewModel;
import com.albetix.phone.utils.GridSpacingItemDecoration;
import com.albetix.phone.utils.SpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索
 */
public class SearchMainFragment extends BaseFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it may only be used while the view
     * exists.
     */
    private FragmentSearchInitBinding binding;
    private SearchMainViewModel vm;
    /**
     * Time in milliseconds of the last accepted "change batch" click; starting at 0 lets the first
     * click through.
     */
    private long guessLikeTime = 0;
    /**
     * Keeps the expanded or collapsed state so that history re-emitted by the observer keeps the
     * user's last choice.
     */
    private boolean historyExpand = false;

    private View createSearchHistoryItem(String key) {
        // The view is inflated with no parent, so the root of item_search_history must be a
        // TextView or this cast fails.
        TextView textView = (TextView) View.inflate(requireContext(), R.layout.item_search_history, null);
        textView.setText(key);
        textView.setIncludeFontPadding(false);
        textView.setOnClickListener(v -> onSearch(key));
        return textView;
    }

    /**
     * Rebuilds the history chips. For example, with 8 keys and showAll false, it shows 5 chips and
     * an arrow at 0°, and tapping the arrow rebuilds with 8 chips and an arrow turned 180°. With 5
     * keys or fewer there is no arrow, and historyExpand is left unchanged.
     */
    private void initSearchContainer(List<String> keys, boolean showAll) {
        // An empty list hides the section and returns before removeAllViews, so the old chips stay
        // inside the hidden container.
        if (keys.size() == 0) {
            binding.searchHistory.setVisibility(View.GONE);
            return;
        }
        binding.searchHistoryList.removeAllViews();
        binding.searchHistory.setVisibility(View.VISIBLE);
        int maxSize = 5;
        int count = showAll ? keys.size() : Math.min(maxSize, keys.size());
        for (int i = 0; i < count; i++) {
            String key = keys.get(i);
            binding.searchHistoryList.addView(createSearchHistoryItem(key));
        }
        // The toggle arrow is added only when the keys exceed the collapsed limit, and it is
        // always placed after the chips.
        if (keys.size() > maxSize) {
            ItemArrowBinding itemBinding = ItemArrowBinding.inflate(getLayoutInflater());
            if (showAll) {
                itemBinding.arrow.setRotation(180f);
                itemBinding.getRoot().setOnClickListener(v -> {
                    initSearchContainer(keys, false);
                });
            } else {
                itemBinding.arrow.setRotation(0f);
                itemBinding.getRoot().setOnClickListener(v -> {
                    initSearchContainer(keys, true);
                });
            }
            historyExpand = showAll;

            binding.searchHistoryList.addView(itemBinding.getRoot());
        }
    }

    /**
     * The key is written into this fragment's own arguments bundle, and that same bundle is then
     * posted as the result, so the parent's listener reads "SEARCH_KEY" from it.
     */
    private void onSearch(String s) {
        Bundle bundle = getArguments();
        bundle.putString("SEARCH_KEY", s);
        getParentFragmentManager().setFragmentResult("SEARCH_REQUEST_KEY", bundle);
        //刷新
        vm.fetGussLike();
        vm.fetHotSearch();
        vm.fetSearchHistoryList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSearchInitBinding.inflate(inflater, container, false);
        // The ViewModel is created here rather than in onViewCreated, so refreshUI called before
        // the view exists skips its work through the null check.
        vm = new ViewModelProvider(this).get(SearchMainViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so the destroyed view hierarchy is not kept alive.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新
        vm.fetGussLike();
        vm.fetHotSearch();
        vm.fetSearchHistoryList();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GussLikeAdapter gussLikeAdapter = new GussLikeAdapter(R.layout.item_search_guss_like, new ArrayList<>());
        HotSearchAdapter hotSearchAdapter = new HotSearchAdapter(R.layout.item_hot_search, new ArrayList<>());
        //搜索历史
        vm.getSearchHistory().observe(getViewLifecycleOwner(), keys -> {
            initSearchContainer(keys, historyExpand);
        });
        vm.getHotsearch().observe(getViewLifecycleOwner(), v -> hotSearchAdapter.setNewData(v));
        vm.getGussLike().observe(getViewLifecycleOwner(), v -> gussLikeAdapter.setNewData(v));
        /**
         * 清空历史记录
         */
        binding.iconDelete.setOnClickListener(v -> {
            // Removing the stored history and then fetching again yields an empty list, which
            // initSearchContainer handles by hiding the section.
            SpUtil.getInstance().removeValue("search_history");
            vm.fetSearchHistoryList();
        });

        /**
         * 换一批
         */
        binding.iconRefresh.setOnClickListener(v -> {
            // Rejects clicks less than 2000 ms apart. For example, if the last click was accepted
            // at t=10000, a click at 11500 gives 1500 and shows the toast, while a click at 12000
            // gives 2000 and passes.
            if (System.currentTimeMillis() - guessLikeTime < 2000) {
                ToastUtils.show("太快了，稍后重试～");
            } else {
                vm.fetGussLike();
                // Only accepted clicks update the timestamp, so rejected clicks do not extend the
                // wait.
                guessLikeTime = System.currentTimeMillis();
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "search_change_tag_click", new HashMap<String, String>() {
                });
            }
        });

        //猜你喜欢
        binding.rvGussLike.setLayoutManager(new GridLayoutManager(binding.rvGussLike.getContext(), 2));
        // The span of 2 must match the GridLayoutManager's column count for the spacing to line
        // up.
        binding.rvGussLike.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_10), false));
        gussLikeAdapter.setOnItemClickListener((adapter, view1, position) -> {
            String item = gussLikeAdapter.getItem(position);
            // Only the search is guarded by the null check; the analytics event is sent either
            // way.
            if (item != null) {
                onSearch(item);
            }
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "search_guess_click", new HashMap<String, String>() {{
                put("guess_tag", item);
            }});
        });

        binding.rvGussLike.setAdapter(gussLikeAdapter);

        //热门搜索
        binding.rvHotSearch.setLayoutManager(new LinearLayoutManager(binding.rvHotSearch.getContext()));
        hotSearchAdapter.setOnItemClickListener((adapter, view1, position) -> {
            HotSearchBean item = hotSearchAdapter.getItem(position);
            if (item != null) {
                onSearch(item.key);
            }
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "search_hot_tag_click", new HashMap<String, String>() {{
                put("hot_tag", item != null ? item.key : null);
            }});
        });
        binding.rvHotSearch.setAdapter(hotSearchAdapter);
    }

    /**
     * Lets the host trigger a refresh from outside; vm is null until onCreateView has run.
     */
    public void refreshUI() {
        if (vm != null) {
            vm.fetGussLike();
            vm.fetHotSearch();
            vm.fetSearchHistoryList();
        }
    }
}
