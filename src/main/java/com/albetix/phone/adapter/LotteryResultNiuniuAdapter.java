/*
 * Binds one card per row, where each item is the card text itself, such as "梅花7". getData resolves
 * that text to an image through four tables built in the constructor, picking the table by the
 * first character. Because views are recycled, every bind sets the side margins explicitly, zero
 * for the first row and the cached layout values otherwise.
 */
package com.albetix.phone.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 牛牛开奖adapter
 */
public class LotteryResultNiuniuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {



    /**
     * Arguments come as data then layout, the reverse of the super constructor. The maps already
     * exist because field initializers run before this body; each suit gets 13 keys, A, 2 to 10,
     * J, Q, K, mapped to poker1 to poker13 with suit index 1 for 黑桃, 2 for 红心, 3 for 梅花, 4 for 方块.
     */
    public LotteryResultNiuniuAdapter(List<String> data,int layoutResId) {
        super(layoutResId,data);
        heimap.put("黑桃A", R.mipmap.poker1_1_2x);
        heimap.put("黑桃2", R.mipmap.poker2_1_2x);
        heimap.put("黑桃3", R.mipmap.poker3_1_2x);
        heimap.put("黑桃4", R.mipmap.poker4_1_2x);
        heimap.put("黑桃5", R.mipmap.poker5_1_2x);
        heimap.put("黑桃6", R.mipmap.poker6_1_2x);
        heimap.put("黑桃7", R.mipmap.poker7_1_2x);
        heimap.put("黑桃8", R.mipmap.poker8_1_2x);
        heimap.put("黑桃9", R.mipmap.poker9_1_2x);
        heimap.put("黑桃10", R.mipmap.poker10_1_2x);
        heimap.put("黑桃J", R.mipmap.poker11_1_2x);
        heimap.put("黑桃Q", R.mipmap.poker12_1_2x);
        heimap.put("黑桃K", R.mipmap.poker13_1_2x);

        hongmap.put("红心A", R.mipmap.poker1_2_2x);
        hongmap.put("红心2", R.mipmap.poker2_2_2x);
        hongmap.put("红心3", R.mipmap.poker3_2_2x);
        hongmap.put("红心4", R.mipmap.poker4_2_2x);
        hongmap.put("红心5", R.mipmap.poker5_2_2x);
        hongmap.put("红心6", R.mipmap.poker6_2_2x);
        hongmap.put("红心7", R.mipmap.poker7_2_2x);
        hongmap.put("红心8", R.mipmap.poker8_2_2x);
        hongmap.put("红心9", R.mipmap.poker9_2_2x);
        hongmap.put("红心10", R.mipmap.poker10_2_2x);
        hongmap.put("红心J", R.mipmap.poker11_2_2x);
        hongmap.put("红心Q", R.mipmap.poker12_2_2x);
        hongmap.put("红心K", R.mipmap.poker13_2_2x);

        meimap.put("梅花A", R.mipmap.poker1_3_2x);
        meimap.put("梅花2", R.mipmap.poker2_3_2x);
        meimap.put("梅花3", R.mipmap.poker3_3_2x);
        meimap.put("梅花4", R.mipmap.poker4_3_2x);
        meimap.put("梅花5", R.mipmap.poker5_3_2x);
        meimap.put("梅花6", R.mipmap.poker6_3_2x);
        meimap.put("梅花7", R.mipmap.poker7_3_2x);
        meimap.put("梅花8", R.mipmap.poker8_3_2x);
        meimap.put("梅花9", R.mipmap.poker9_3_2x);
        meimap.put("梅花10", R.mipmap.poker10_3_2x);
        meimap.put("梅花J", R.mipmap.poker11_3_2x);
        meimap.put("梅花Q", R.mipmap.poker12_3_2x);
        meimap.put("梅花K", R.mipmap.poker13_3_2x);

        fangmap.put("方块A", R.mipmap.poker1_4_2x);
        fangmap.put("方块2", R.mipmap.poker2_4_2x);
        fangmap.put("方块3", R.mipmap.poker3_4_2x);
        fangmap.put("方块4", R.mipmap.poker4_4_2x);
        fangmap.put("方块5", R.mipmap.poker5_4_2x);
        fangmap.put("方块6", R.mipmap.poker6_4_2x);
        fangmap.put("方块7", R.mipmap.poker7_4_2x);
        fangmap.put("方块8", R.mipmap.poker8_4_2x);
        fangmap.put("方块9", R.mipmap.poker9_4_2x);
        fangmap.put("方块10", R.mipmap.poker10_4_2x);
        fangmap.put("方块J", R.mipmap.poker11_4_2x);
        fangmap.put("方块Q", R.mipmap.poker12_4_2x);
        fangmap.put("方块K", R.mipmap.poker13_4_2x);
    }

    /**
     * Instance fields, so each adapter holds its own 52 entries.
     */
    Map<String,Integer> heimap=new HashMap<>();
    Map<String,Integer> hongmap=new HashMap<>();
    Map<String,Integer> meimap=new HashMap<>();
    Map<String,Integer> fangmap=new HashMap<>();


    //按花色首字选择对应的牌面图片表
    private Integer getData(String key){
        int resid=0;
        // For "方块10" the character 方 selects fangmap and gives poker10_4_2x; an empty key makes
        // substring throw.
        String ksd=key.substring(0,1);
        // Another first character returns 0; a matching character with an unknown key gets null,
        // and unboxing that throws.
        switch (ksd){
            case "黑":
                resid=heimap.get(key);
                break;
            case "梅":
                resid=meimap.get(key);
                break;
            case "方":
                resid=fangmap.get(key);
                break;
            case "红":
                resid=hongmap.get(key);
                break;
        }
        return resid;
    }




    @Override
    public void convert(BaseViewHolder holder, String scores) {

        // Only position 0 loses its side margins; every other row gets the originals back.
        int index = holder.getAbsoluteAdapterPosition();

        //第一张牌去掉左右外边距，其余牌恢复布局中的左右外边距
        ImageView imageView = holder.itemView.findViewById(R.id.niu_i);
        // The cast to RecyclerView.LayoutParams holds only if niu_i is the root view of the
        // item layout. Top and bottom margins are kept; only left and right change.
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) imageView.getLayoutParams();
        // The tag, keyed by R.id.niu_i, caches the layout's left and right margins on the first
        // bind of this view, before any change. Without it, a holder zeroed at position 0 and
        // later reused at position 3 would copy back 0 instead of, say, the original 8 and 8.
        if (imageView.getTag(R.id.niu_i) == null) {
            imageView.setTag(R.id.niu_i, new int[]{params.leftMargin, params.rightMargin});
        }
        int[] sideMargins = (int[]) imageView.getTag(R.id.niu_i);
        int topMargin = params.topMargin;
        int bottomMargin = params.bottomMargin;
        if (index == 0) {
            params.setMargins(0, topMargin, 0, bottomMargin);
        } else {
            params.setMargins(sideMargins[0], topMargin, sideMargins[1], bottomMargin);
        }
        // Reassigning the params requests a new layout so the changed margins take effect.
        imageView.setLayoutParams(params);

        // The item string is the map key itself, so its exact text, suit name plus rank, must
        // match an entry.
        holder.setImageResource(R.id.niu_i,getData(scores));

    }
}
