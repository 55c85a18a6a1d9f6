/*
 * Shows one page per top-level menu JSON object; each page stacks one section per entry in its
 * "sub" array. A section has a title and a nested RecyclerView of games whose layout is a grid or
 * a single column, depending on gridCount. A scroll listener reports the first fully visible page
 * to ActionListener and sends OnEndScrollListener false on every scroll callback. Taps on games
 * open a category list, a lottery screen chosen by kindID, or a web game.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.activity.CenterLotteryActivity2;
import com.albetix.phone.activity.CenterLotteryActivity3;
import com.albetix.phone.activity.CenterLotteryActivity4;
import com.albetix.phone.activity.CenterLotteryActivity5;
import com.albetix.phone.activity.CenterLotteryActivityLHC;
import com.albetix.phone.activity.CenterLotteryActivityNiuNiu;
import com.albetix.phone.activity.CenterLotteryActivitySC;
import com.albetix.phone.activity.CenterLotteryActivitySSC;
import com.albetix.phone.activity.GameClassListActivity;
import com.albetix.phone.activity.GameWebActivity;
import com.albetix.phone.bean.GameClassBean;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GamePagerAdapter extends RecyclerView.Adapter<GamePagerAdapter.Vh> {

    /**
     * Held by reference. release() clears it, which also empties the caller's list.
     */
    List<JSONObject> mData;
    /**
     * Built once in the constructor from each entry's meunName. getItemCount uses this list, so
     * the page count is fixed at construction and later changes to mData do not alter it.
     */
    List<String> mTitles;
    private Context mContext;
    private ActionListener mActionListener;
    private OnEndScrollListener mListenerEndSroll;
    private View.OnClickListener mOnClickListener;
    LayoutInflater mInflater;
    private int mCheckedPosition=0;
    private RecyclerView attachedRecyclerView;
    /**
     * Static, so every instance shares it. The scroll callback resets it to false.
     */
    static boolean isScrollEd=false;

    public GamePagerAdapter(Context ctx, List<JSONObject> data,RecyclerView attachedRecyclerView,LayoutInflater inflater) {
        this.mData = data;
        this.mTitles = new ArrayList<>();
        for(JSONObject datum : mData) {
            this.mTitles.add(datum.getString("meunName"));
        }
        this.attachedRecyclerView= attachedRecyclerView;
        this.mContext = ctx;
        mInflater = inflater;
    }

    @Override
    public int getItemCount() {
        return mTitles.size();
    }



    private LinearLayoutManager mLayoutManager;
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The RecyclerView must use a LinearLayoutManager or a subclass such as GridLayoutManager;
        // any other manager makes this cast throw.
        this.mLayoutManager =  (LinearLayoutManager)recyclerView.getLayoutManager();
        // A new listener is added on each attach, so attaching the adapter twice doubles every
        // callback.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Returns RecyclerView.NO_POSITION (-1) when no page is fully visible, for example
                // midway between two pages. Nothing is reported then.
                int currentPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                if(currentPosition < 0) return;

                GamePagerAdapter.Vh vh = (Vh) recyclerView.findViewHolderForAdapterPosition(currentPosition);
                if(mListenerEndSroll!=null)  mListenerEndSroll.onEndScroll(false);
                mCurPosition = currentPosition;
                isScrollEd=false;
                // Fires on every onScrolled call that finds a fully visible page, so the same
                // position can be reported many times in a row.
                if(mActionListener!=null) mActionListener.onItemChecked(currentPosition);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }
        });
    }

    /**
     * Last page reported by the scroll listener.
     */
    private int mCurPosition;

    public class Vh extends RecyclerView.ViewHolder {
        int mposition;
        LinearLayout gamelist;



        public Vh(View itemView) {
            super(itemView);
            gamelist = itemView.findViewById(R.id.game_list);
        }

        public void setData(JSONObject jsonObject, int position) {
            mposition = position;
            // Holders are recycled, so sections from the previous page must be removed before new
            // ones are added.
            gamelist.removeAllViews();
            // A null entry, a missing "sub", or a "sub" whose text does not start with "[" leaves
            // the page empty.
            if(jsonObject == null || jsonObject.getJSONArray("sub") == null || jsonObject.get("sub").toString().startsWith("[")==false) return;
            // fastjson's JSONArray is a List<Object>. This raw cast assumes each element is a
            // JSONObject.
            List<JSONObject> subData = (List<JSONObject>) (List) jsonObject.getJSONArray("sub");
            for(JSONObject subGameClass:subData){
                if(subGameClass==null||"null".equals(jsonObject.toString())) continue;
                // Passing the parent with attachToRoot false only supplies layout params; the view
                // is added to gamelist further down.
                View view = mInflater.inflate(R.layout.item_sub_game_list, (ViewGroup) gamelist.getParent(),false);
                TextView title=view.findViewById(R.id.title);
                RecyclerView gameList = view.findViewById(R.id.gameList);
                gameList.setHasFixedSize(true);
                // Missing gridCount reads as 0. Values above 1 become a GridLayoutManager span
                // count. A value of 1 or less, a missing one included, selects the large
                // single-column card layout.
                int gridCount = subGameClass.getIntValue("gridCount");
                int layoutId = R.layout.item_sub_game;
                title.setText(subGameClass.getString("meunName"));
                title.setVisibility(subGameClass.getBooleanValue("show_name")==true? View.VISIBLE:View.GONE);
                // A null parse result becomes an empty list, so the section still shows its title
                // with no games. With gridCount 3, for example, the games appear in a three-column
                // grid using item_sub_game.
                GameClassBean[] subGames = JSON.parseObject(subGameClass.getString("sub"),GameClassBean[].class);
                List<GameClassBean> subgameClassData = subGames == null ? new ArrayList<>() : Arrays.asList(subGames);
                if(gridCount > 1){
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext,gridCount,RecyclerView.VERTICAL,false);
                    gameList.setLayoutManager(layoutManager);
                }else{
                    layoutId = R.layout.item_game_big;
                    gameList.setLayoutManager(new LinearLayoutManager(mContext));
                }
                SubGameClassAdapter subGameClassAdapter = new SubGameClassAdapter(mContext,gridCount,subgameClassData,layoutId);
                // One Bundle per section, shared by every tap in it; each lottery tap overwrites
                // "type", so it always holds the latest kindID.
                Bundle bundle = new Bundle();
                subGameClassAdapter.setOnItemClickListener((item, position1) -> {
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_detail_game_click", new HashMap<String, String>(){{
                        put("game_name",item.getMeunName());
                    }});
                    // For "group" both the fourth and fifth arguments are kindID. For "more" the
                    // fourth is plat. With type "group" and kindID "12", "12" is passed twice.
                    if(item.getType()!=null && (item.getType().equals("more") || item.getType().equals("group"))){
                        GameClassListActivity.start(mContext, item.getMeunName(), item.getType(),item.getType().equals("group") ? item.getKindID() : item.getPlat(), item.getKindID());
                    }else if(item.getPlat()!=null && item.getPlat().equals("lottery")){
                        final String kindID = item.getKindID();
                        // The old style always opens GameCenterOldStyleActivity. With the new
                        // style the switch picks a screen by kindID, and unlisted kindIDs keep the
                        // old-style screen. For example, "11" opens CenterLotteryActivitySSC,
                        // while an unlisted "99" stays on GameCenterOldStyleActivity.
                        final boolean newStyle = GameCenterStyleResp.isNewStyle(kindID);
                        Class cls = GameCenterOldStyleActivity.class;
                        bundle.putString("type", item.getKindID());

                        if (newStyle) {
                            switch (kindID) {
                                case "26":
                                case "27":
                                    cls = CenterLotteryActivity1.class;
                                    break;
                                case "11":
                                case "6":
                                    cls = CenterLotteryActivitySSC.class;
                                    break;
                                case "9":
                                case "14":
                                    cls = CenterLotteryActivitySC.class;
                                    break;
                                case "28":
                                    cls = CenterLotteryActivity2.class;
                                    break;
                                case "29":
                                    cls = CenterLotteryActivity4.class;
                                    break;
                                case "30":
                                    cls = CenterLotteryActivity5.class;
                                    break;
                                case "31":
                                    cls = CenterLotteryActivity3.class;
                                    break;
                                case "10":
                                    cls = CenterLotteryActivityNiuNiu.class;
                                    break;
                                case "8":
                                    cls = CenterLotteryActivityLHC.class;
                                    break;
                                default:
                                    break;
                            }

                        }else{
                            bundle.putString("type", kindID);
                        }
                        Intent intent = new Intent(mContext,cls);

                        intent.putExtras(bundle);
                        // Set after putExtras, so this value is the one the intent carries for
                        // "type".
                        intent.putExtra("type",kindID);
                        mContext.startActivity(intent);
                    }else{
                        // Every item that is neither more/group nor a lottery opens in the web
                        // game screen, keyed by plat and kindID.
                        GameWebActivity.enterGame(mContext, item.getPlat(), item.getKindID());
                    }

                });
                gameList.setAdapter(subGameClassAdapter);
                // gamelist's parent must be a ScrollView. This cast sits outside the try, so any
                // other parent type throws here.
                final ScrollView parent = (ScrollView) gamelist.getParent();
                //先判断是否存在父控件
                try {
                    // gamelist is detached from the ScrollView, given the new section, then
                    // reattached. Any exception is ignored and the loop moves on to the next
                    // section.
                    if(parent != null) parent.removeView(gamelist);
                    gamelist.addView(view);
                    if(parent != null) parent.addView(gamelist);
                }catch (Exception err){}
            }
        }
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.game_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {

    }


    /**
     * Payloads are ignored; every bind rebuilds all sections of the page.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position, @NonNull List<Object> payloads) {
        holder.setData(mData.get(position), position);
    }

    public void setActionListener(ActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    public void setEndScrollListener(OnEndScrollListener listener) {
        mListenerEndSroll = listener;
    }

    /**
     * Clears the shared data and drops the click and action listeners. The end-scroll listener and
     * the scroll listener added on attach stay in place.
     */
    public void release() {
        if (mData != null) mData.clear();
        mOnClickListener = null;
        mActionListener = null;
    }

    public interface ActionListener {
        void onItemChecked(int position);
    }

    /**
     * Receives false on every scroll callback.
     */
    public interface OnEndScrollListener {
        void onEndScroll(final boolean isEnd);
    }
}
