/*
 * Hosts a swipeable pager of web and game pages, one per tag of a TopNavItem, with a label strip
 * to switch between them when there are at least two tags. init builds one child holder per "web"
 * or "game" tag, adding its view to the pager and the holder to listVh in the same order. Page
 * changes and the parent's setShowed calls keep only the current child marked as shown and hide
 * the rest. The children's data loads once, on the first loadData or setShowed(true), whichever
 * comes first.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.TopNavItem;
import com.albetix.phone.bean.TopNavTab;
import com.albetix.phone.custom.MyLabelFlowLayout;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.utils.NavUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExtensionViewPageHolder extends AbsMainViewHolder {

    private MyViewPager mViewPager;
    /**
     * Set after the children's loadData has run once, so neither loadData nor setShowed reloads
     * them.
     */
    private boolean isFirstLoad;
    /**
     * Child holders in page order; entry i belongs to pager page i because both lists are appended
     * together.
     */
    List<AbsMainChildViewHolder> listVh;

    MyLabelFlowLayout indicator;
    View loIndicator;
    TopNavItem data;

    public ExtensionViewPageHolder(Context context, ViewGroup parentView, TopNavItem data) {
        super(context, parentView,data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_extensionviewpage;
    }

    @Override
    public void init() {
        mViewPager=(MyViewPager) findViewById(R.id.viewPager);
        // Keeps up to five pages on each side of the current one attached instead of recreating
        // them on swipe.
        mViewPager.setOffscreenPageLimit(5);
        indicator=(MyLabelFlowLayout) findViewById(R.id.indicator);
        loIndicator=findViewById(R.id.loIndicator);
        List<View> list= new ArrayList<>();
        List<AbsMainChildViewHolder> listViewHolder=new ArrayList<AbsMainChildViewHolder>();
        listVh=listViewHolder;
        // A missing, empty or single-tag list needs no switcher, so the strip is hidden and its
        // space given back; data must already hold the item (processArguments stores it) or this
        // call fails.
        if(data.getTags()==null||data.getTags().isEmpty()||data.getTags().size()==1){
            indicator.setVisibility(View.GONE);
            loIndicator.setVisibility(View.GONE);
            // The cast relies on the pager sitting in a FrameLayout; a zero top margin lets the
            // pager fill the area the hidden strip used.
            FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams)mViewPager.getLayoutParams();
            lp.topMargin=0;
            mViewPager.setLayoutParams(lp);
        }else{
            indicator.setAdapter(new LabelFlowAdapter<TopNavTab>(R.layout.item_labelindicator,data.getTags()) {
                @Override
                public void bindView(View view, TopNavTab item, int position) {
                    setText(view,R.id.tvTitle,item.getTag_name());
                }

                @Override
                public void onItemClick(View view, TopNavTab item, int position) {
                    super.onItemClick(view, item, position);
                    mViewPager.setCurrentItem(position);
                }

                @Override
                public void onItemSelectState(View view, boolean selected) {
                    super.onItemSelectState(view, selected);
                    view.setSelected(selected);
                }
            });
            // One label at a time, starting on the first, which matches the pager's initial page
            // 0.
            indicator.setMaxSelectCount(1);
            indicator.setSelects(0);
        }
        if(data.getTags()!=null){
            // Tags with any other type get no page and no holder, so with tags web, other and game
            // the pager has two pages.
            for(TopNavTab topNavTab:data.getTags()){
                if("web".equals(topNavTab.getTag_type())) {
                    String url= NavUtil.INSTANCE.decodeUrl(topNavTab.getUrlSt());
                    // Web tags get a decoded address, while game tags pass getUrlSt() through
                    // unchanged.
                    MainUrlViewHolder viewHolder=new MainUrlViewHolder(mContext,mViewPager,url);
                    list.add(viewHolder.getContentView());
                    listVh.add(viewHolder);
                }else if("game".equals(topNavTab.getTag_type())){
                    GameWebViewHolder gameWebViewHolder=new GameWebViewHolder(mContext,mViewPager,topNavTab.getUrlSt());
                    list.add(gameWebViewHolder.getContentView());
                    listVh.add(gameWebViewHolder);
                }
            }
        }
        ViewPagerAdapter viewPagerAdapter=new ViewPagerAdapter(list);
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition=position;
                // With zero or one tag there is no strip to sync, and the children are not toggled
                // here.
                if(data.getTags()==null||data.getTags().isEmpty()||data.getTags().size()==1){

                }else{
                    indicator.setSelect(position);
                    // For tags web, game and web, selecting page 1 marks the game holder shown and
                    // hides pages 0 and 2.
                    for(int i=0;i<listVh.size();i++){
                        if(i==position){
                            if(!listVh.get(position).mShowed){
                                listVh.get(position).setShowed(true);
                            }
                            if(listVh.get(position) instanceof GameWebViewHolder){
                                // Logs one "home_topnav" event per selection, its label depending
                                // on whether the page is a game holder.
                                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_topnav", new HashMap(){
                                    {
                                        put("top_nav","公平游戏tab");
                                    }
                                });
                            }else{
                                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_topnav", new HashMap(){
                                    {
                                        put("top_nav","顶部web的tab");
                                    }
                                });
                            }
                        }else{
                            if(listVh.get(i).mShowed){
                                listVh.get(i).setShowed(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // Expects the TopNavItem as the first argument; any other type throws ClassCastException.
        data= (TopNavItem) args[0];
    }

    @Override
    public void loadData() {
        super.loadData();
        // Loads every child only once, however often loadData is called.
        if(!isFirstLoad){
            for(AbsMainViewHolder item:listVh){
                item.loadData();
            }
            isFirstLoad=true;
        }
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        // Showing the tab always returns it to its first page; if the page changes, onPageSelected
        // updates mPosition before the loop below reads it.
        if(showed)
            mViewPager.setCurrentItem(0);
        // Same one-time load as loadData, so whichever runs first does the loading.
        if(showed&&!isFirstLoad){
            for(AbsMainViewHolder item:listVh){
                item.loadData();
            }
            isFirstLoad=true;
        }
        if(listVh!=null&&listVh.size()>0){
            // Page i and listVh entry i line up; only the current child gets the new state and
            // the others are hidden.
            for(int i=0;i<listVh.size();i++){
                if(i==mPosition){
                    listVh.get(mPosition).setShowed(showed);
                }else{
                    if(listVh.get(i).mShowed){
                        listVh.get(i).setShowed(false);
                    }
                }
            }
        }
    }
}
