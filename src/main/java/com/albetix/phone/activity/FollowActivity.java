/*
 * Shows a paged list of users for a target uid, defaulting to the logged-in user when the intent
 * carries none. main hands a UserAdapter to the RefreshView through a DataHelper. RefreshView asks
 * loadData for page p, loadPage sends the request, processData turns each returned string into a
 * JSONObject, and the adapter binds the rows. Subclasses change the title, the request and the
 * description field through three protected hooks. A row's follow button writes the server's
 * answer back into that row's JSONObject and redraws the row.
 */
package com.albetix.phone.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.RefreshAdapter;
import com.albetix.phone.custom.RefreshView;
import com.albetix.phone.databinding.ActivityListBinding;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.views.AnchorCenterViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The users that "toUid" follows (User.getFollowsList), page by page; a row opens the user's page
 * and its button follows or unfollows. FansActivity shows the fans the same way.
 */
public class FollowActivity extends AbsActivity {

    protected ActivityListBinding binding;
    protected String mToUid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mBinding is assigned before super.onCreate, so the base class already holds the inflated
        // binding when its onCreate runs.
        this.mBinding = binding = ActivityListBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
    }

    protected String getTitleText() {
        return getString(R.string.follow);
    }

    /**
     * Hook for subclasses: this version requests the follow list of mToUid for page p, answering
     * to the callback RefreshView passed in.
     */
    protected void loadPage(int p, HttpCallback callback) {
        HttpUtil.getFollowList(mToUid, p, callback);
    }

    /** The field shown under each name. */
    protected String getDescKey() {
        return "signature";
    }

    @Override
    public void main() {
        mToUid = getIntent().getStringExtra("toUid");
        // A missing or empty extra falls back to the logged-in user's own uid.
        if (TextUtils.isEmpty(mToUid)) {
            mToUid = AppConfig.getInstance().getUid();
        }
        setTitle(getTitleText());
        UserAdapter adapter = new UserAdapter(this, getDescKey());
        // The row click opens the user's page with the id picked by uidOf.
        adapter.setOnItemClickListener((bean, position) -> AnchorCenterViewHolder.forward(mContext, UserAdapter.uidOf(bean)));
        binding.refreshView.setNoDataLayoutId(R.layout.view_no_data_list);
        binding.refreshView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        binding.refreshView.setDataHelper(new RefreshView.DataHelper<JSONObject>() {
            @Override
            public RefreshAdapter<JSONObject> getAdapter() {
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                loadPage(p, callback);
            }

            @Override
            public List<JSONObject> processData(String[] info) {
                return UserAdapter.parse(info);
            }

            @Override
            public void onRefresh(List<JSONObject> list) {
            }

            @Override
            public void onNoData(boolean noData) {
            }

            @Override
            public void onLoadDataCompleted(int dataCount) {
                // Load more is switched off once a page comes back with no rows. For example, a
                // third page with 0 items stops further page requests.
                binding.refreshView.setLoadMoreEnable(dataCount > 0);
            }
        });
        binding.refreshView.initData();
    }

    /**
     * One user a row (item_screens_user): avatar, name, a line of text under descKey, and a
     * follow button driven by "isattention".
     */
    public static class UserAdapter extends RefreshAdapter<JSONObject> {
        private final String mDescKey;

        public UserAdapter(android.content.Context context, String descKey) {
            super(context);
            mDescKey = descKey;
        }

        /**
         * Keeps the server order, one JSONObject per string in info. An empty array gives an empty
         * list.
         */
        static List<JSONObject> parse(String[] info) {
            List<JSONObject> list = new ArrayList<>();
            for (String item : info) {
                list.add(JSON.parseObject(item));
            }
            return list;
        }

        /**
         * Prefers "id" and falls back to "uid" when id is missing or empty. For example,
         * {"uid":"42"} gives "42". It returns null when neither key is present.
         */
        static String uidOf(JSONObject user) {
            String uid = user.getString("id");
            return TextUtils.isEmpty(uid) ? user.getString("uid") : uid;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Vh(mInflater.inflate(R.layout.item_screens_user, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((Vh) holder).setData(mList.get(position), position);
        }

        class Vh extends RecyclerView.ViewHolder {
            final ImageView avatar;
            final TextView name;
            final TextView desc;
            final TextView follow;

            Vh(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.avatar);
                name = itemView.findViewById(R.id.name);
                desc = itemView.findViewById(R.id.desc);
                follow = itemView.findViewById(R.id.btn_follow);
            }

            void setData(JSONObject user, int position) {
                String avatarUrl = user.getString("avatar");
                // An empty "avatar" falls back to "avatar_thumb".
                ImgLoader.displayAvatar(TextUtils.isEmpty(avatarUrl) ? user.getString("avatar_thumb") : avatarUrl, avatar);
                name.setText(user.getString("user_nicename"));
                desc.setText(user.getString(mDescKey));
                String uid = uidOf(user);
                // A null uid counts as not self, so the follow button stays visible for it.
                boolean self = uid != null && uid.equals(AppConfig.getInstance().getUid());
                follow.setVisibility(!self ? View.VISIBLE : View.GONE);
                // fastjson's getIntValue gives 0 for a missing key, so such a row shows as not
                // followed.
                boolean following = user.getIntValue("isattention") == 1;
                follow.setText(following ? R.string.following : R.string.follow);
                follow.setSelected(following);
                // The request asks for the opposite of the bound state. The callback stores the
                // value the server reports and redraws only this row, which rebinds the text,
                // selection and listener.
                follow.setOnClickListener(v -> HttpUtil.setAttention(mContext, 0, uid, !following, new CommonCallback<Integer>() {
                    @Override
                    public void callback(Integer isAttent) {
                        user.put("isattention", isAttent);
                        notifyItemChanged(position);
                    }
                }));
                itemView.setOnClickListener(v -> {
                    // The click goes through only when a listener is set and canClick allows it.
                    if (mOnItemClickListener != null && canClick()) {
                        mOnItemClickListener.onItemClick(user, position);
                    }
                });
            }
        }
    }
}
