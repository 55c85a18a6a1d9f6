/*
 * Runs the search screen: main() loads saved history, wires the search field and buttons, and adds
 * SearchMainFragment to search_content. A search can come from the keyboard action, the search
 * button, a SEARCH_KEY extra at launch, or a fragment result under SEARCH_REQUEST_KEY. Each one
 * puts the key in a copy of the launch extras and shows or creates the SearchVideoResultFragment
 * tagged "result". It also moves the key to the front of the history, stored in memory and under
 * "search_history" in SpUtil, and asks SearchMainFragment to refresh.
 */
package com.albetix.phone.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.databinding.ActivitySearchBinding;
import com.albetix.phone.fragment.SearchVideoResultFragment;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends AbsActivity {
    private static final String TAG = "SearchActivity";
    private ActivitySearchBinding binding;
    /**
     * Starts as NEW and is only set again, to NEW, by the clear button.
     */
    private SearchModeType modeType = SearchModeType.NEW;

    Fragment search_fragment;
    Fragment searchMainFragment;
    /**
     * Most recent first and capped near ten entries; addLocalSearchHistoryList keeps it in step
     * with the stored copy.
     */
    private final ArrayList<String> historyList = new ArrayList<>();


    private void clearSearchBarData() {
        binding.etSearch.setText("");
        binding.iconClear.setVisibility(View.GONE);
    }

    /**
     * pos is written under both TOP_TAB_TYPE_INDEX and SEARCH_TYPE, and navTabTagType doubles as
     * the analytics page_current value. Every value goes in as a single extra and again through a
     * Bundle, which putExtras merges under the same keys.
     */
    public static void forward(final Context context, final SearchModeType type, final String navTabTag, final String navTabTagType, final int pos, final String key, final int id) {
        final String finalNav_title = navTabTagType;
        MobclickAgent.onEventObject(MyApplicationAssistant.sInstance,"home_search_click", new HashMap<String, Object>(){
                    {
                        put("page_current", finalNav_title);
                    }
                }
        );
        Intent intent = new Intent(context, SearchActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putInt("SEARCH_MODE_TYPE", type.getType());
        bundle.putString("TOP_TAB_NAV", navTabTag);
        bundle.putString("TOP_TAB_TYPE", navTabTagType);
        bundle.putInt("TOP_TAB_TYPE_INDEX", pos);
        bundle.putInt("SEARCH_TYPE", pos);
        bundle.putString("SEARCH_KEY", key);
        bundle.putInt("SEARCH_TAG_TOPIC_ID", id);

        intent.putExtra("SEARCH_MODE_TYPE", type.getType());
        intent.putExtra("TOP_TAB_NAV", navTabTag);
        intent.putExtra("TOP_TAB_TYPE", navTabTagType);
        intent.putExtra("TOP_TAB_TYPE_INDEX", pos);
        intent.putExtra("SEARCH_TYPE", pos);
        intent.putExtra("SEARCH_KEY", key);
        intent.putExtra("SEARCH_TAG_TOPIC_ID", id);

        intent.putExtras(bundle); // 跳转标签页参数
        context.startActivity(intent);
    }

    /**
     * Trims before the empty check, so "  cat " searches "cat" and an all-space entry only shows
     * the empty-content toast. Analytics are sent only after a non-empty search.
     */
    private void search() {
        String key = binding.etSearch.getText().toString().trim(); // 去除空格
        if (TextUtils.isEmpty(key)) {
            ToastUtils.show(WordUtil.getString(R.string.content_empty));
        } else {
            search(key);
            final String searchText = key;
            MobclickAgent.onEventObject(MyApplicationAssistant.sInstance,"search_text_input_click", new HashMap<String, Object>(){
                {
                    put("search_tag", searchText);
                }
            });
        }
    }
    private void search(final String searchKey) {
        final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        // getExtras returns a copy, so SEARCH_KEY goes into that copy and the launch intent keeps
        // its original key.
        Bundle bundle = getIntent().getExtras();
        bundle.putString("SEARCH_KEY", searchKey);

        // A result fragment that already exists is reused and shown again with the new bundle.
        // Otherwise one is created with the bundle as arguments and pushed on the back stack, so
        // popping it reveals SearchMainFragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("result");
        if (fragment != null) {
            search_fragment = fragment;
            if (search_fragment instanceof SearchVideoResultFragment) {
                ((SearchVideoResultFragment) search_fragment).onSearch(bundle);
                getSupportFragmentManager().beginTransaction().show(search_fragment).commit();
            }
        } else {
            search_fragment = new SearchVideoResultFragment();
            search_fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().
                    add(R.id.search_content, search_fragment, "result").
                    addToBackStack(
                            search_fragment.getClass().getSimpleName()
                    )
                    .commit();

        }

        // The key is written back into the field so searches from a fragment result appear in the
        // box. That edit also fires the TextWatcher. The cast relies on main() having created
        // searchMainFragment.
        addLocalSearchHistoryList(searchKey);
        binding.etSearch.setText(searchKey);
        ((SearchMainFragment)searchMainFragment).refreshUI();
    }
    /**
     * Adds without a tag, unlike the result fragment, and records the fragment on the back stack.
     */
    private void transFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction().add(R.id.search_content, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /**
     * The cap is applied before the duplicate check. With ten entries and the new key at index 3,
     * the last entry is dropped (9), then the old copy (8), then the key is inserted (9). If the
     * key was the last entry, it is dropped, not found again, and re-added, leaving 10.
     */
    public void addLocalSearchHistoryList(String searchKey) {
        SpUtil.getInstance().removeValue("search_history");
        if (historyList.size() >= 10) historyList.remove(historyList.size() - 1);
        if (historyList.contains(searchKey)) historyList.remove(searchKey);
        historyList.add(0, searchKey);
        SpUtil.getInstance().setStrArr("search_history", new ArrayList<>(historyList));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void main() {

        Bundle bundle;
        // Loaded once per activity instance; historyList starts empty, so addAll gives exactly the
        // stored list.
        historyList.addAll(SpUtil.getInstance().getStrArr("search_history"));
        Intent intent = getIntent();
        bundle = intent.getExtras();

        searchMainFragment = new SearchMainFragment();
        //监听键盘回车（确定/搜索）按钮的点击事件
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        //搜索框内容改变的事件
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change, including setText from search(key) or clearing the field, calls
                // HttpUtil.cancel with the "search" tag before the clear icon is updated.
                HttpUtil.cancel("search");
                //判断清空按钮是否显示
                binding.iconClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        //search button
        binding.search.setOnClickListener(view -> {
            search();
        });
        // Writes NEW into both the local extras copy and the intent, so later copies taken by
        // search(key) carry the reset mode. The back stack is popped only when the result fragment
        // is the one shown in search_content.
        binding.iconClear.setOnClickListener(view -> {
            modeType = SearchModeType.NEW;
            bundle.putInt("SEARCH_MODE_TYPE", modeType.getType());
            intent.putExtra("SEARCH_MODE_TYPE", modeType.getType());
            intent.putExtras(bundle);

            final FragmentManager fragmentManager = getSupportFragmentManager();
            final Fragment shownFragment = fragmentManager.findFragmentById(R.id.search_content);
            if (shownFragment instanceof SearchVideoResultFragment) {
                fragmentManager.popBackStack();
            }
            clearSearchBarData();
        });
        binding.icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(binding.etSearch.getWindowToken(), 0);
                }
                SearchActivity.this.finish();
            }
        });
        // The main fragment gets the launch extras copy and is pushed on the back stack through
        // transFragment.
        searchMainFragment.setArguments(bundle);
        transFragment(searchMainFragment);

        // search() reads the field back, so the launch key is trimmed and reported to analytics
        // like typed input.
        final String initQuerySearchKey = intent.getStringExtra("SEARCH_KEY");
        if (!TextUtils.isEmpty(initQuerySearchKey)) {
            binding.etSearch.setText(initQuerySearchKey);
            search();
        }
    }

    @Override
    public void onBackPressed() {
        final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(binding.etSearch.getWindowToken(), 0);
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // At most one entry is popped, and finish is called whether or not anything was popped.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
        this.finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.mBinding = binding = ActivitySearchBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        // Registered with this activity as lifecycle owner. A missing or empty key is ignored;
        // otherwise search(key) runs directly, without the trim and the analytics event that
        // search() adds.
        getSupportFragmentManager().setFragmentResultListener("SEARCH_REQUEST_KEY", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                final String searchKey = result.getString("SEARCH_KEY");
                if (!TextUtils.isEmpty(searchKey)) {
                    SearchActivity.this.search(searchKey);
                }
            }
        });
    }

}
