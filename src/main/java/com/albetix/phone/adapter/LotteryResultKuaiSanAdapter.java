/*
 * Binds one draw-result row: the issue text, a dice-face background for each comma-separated value
 * in open_result, and up to four text labels. The isResult flag, chosen at construction, either
 * hides the issue and the labels or fills the labels from spare_2, falling back to open_result.
 */
package com.albetix.phone.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.utils.WordUtil;

/**
 * 快三开奖adapter
 */
public class LotteryResultKuaiSanAdapter extends BaseQuickAdapter<LotteryResBean, BaseViewHolder> {
    /**
     * When true, each bound row hides tvIssue and tvTxt1 to tvTxt4, leaving only the dice.
     */
    boolean isResult;

    public LotteryResultKuaiSanAdapter(int layoutResId,boolean isResult) {
        super(layoutResId);
        this.isResult = isResult;
    }

    @Override
    public void convert(BaseViewHolder holder, LotteryResBean bean) {
        //期号
        holder.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, bean.getIssue()));


        // A null open_result gives an empty array and no ball is painted; "3,5,6" paints the views
        // tagged tvBall0, tvBall1 and tvBall2.
        String[] res=bean.getOpen_result()==null?new String[0]:bean.getOpen_result().split(",");
        for (int i = 0; i < res.length; i++) {
            TextView tv = holder.itemView.findViewWithTag("tvBall"+i);
            int resid=0;
            // Only the exact strings "1" to "6" match; anything else, such as " 4", leaves resid
            // at 0, and setBackgroundResource(0) removes the background.
            switch (res[i]){
                case "1":
                    resid=R.mipmap.kuaisan_bg01;
                    break;
                case "2":
                    resid=R.mipmap.kuaisan_bg02;
                    break;
                case "3":
                    resid=R.mipmap.kuaisan_bg03;
                    break;
                case "4":
                    resid=R.mipmap.kuaisan_bg04;
                    break;
                case "5":
                    resid=R.mipmap.kuaisan_bg05;
                    break;
                case "6":
                    resid=R.mipmap.kuaisan_bg06;
                    break;
            }

            tv.setBackgroundResource(resid);

        }


        if (isResult) {
            // In BaseViewHolder, setGone(id, false) sets the view GONE and setGone(id, true) makes
            // it VISIBLE.
            holder.setGone(R.id.tvIssue, false);
            holder.setGone(R.id.tvTxt1, false);
            holder.setGone(R.id.tvTxt2, false);
            holder.setGone(R.id.tvTxt3, false);
            holder.setGone(R.id.tvTxt4, false);
        }else{

            try {
                String spare_2=bean.getSpare_2();
              // Null and "" both fall back to open_result; if that is null too, replaceAll throws
              // and the catch block runs.
              if(TextUtils.isEmpty(spare_2)==true){
                  spare_2=bean.getOpen_result();
              }
                // Strips brackets and double quotes, so ["11","大","双"] becomes 11,大,双 and splits
                // into three parts.
                spare_2=spare_2.replaceAll("\\[","").replaceAll("\\]","").replaceAll("\"","");

                String[] open_result=spare_2.split(",");

                holder.setText(R.id.tvTxt1,"");
                holder.setText(R.id.tvTxt2,"");
                holder.setText(R.id.tvTxt3,"");
                holder.setText(R.id.tvTxt1,open_result[0]);

                // One value, such as "12", shows res[0] in tvTxt1 and "12" in a visible tvTxt4; an
                // empty res makes res[0] throw into the catch block.
                if(open_result.length==1){
                    holder.setText(R.id.tvTxt1,res[0]);
                    holder.setText(R.id.tvTxt4,open_result[0]);
                    holder.setGone(R.id.tvTxt4,true);
                    holder.setGone(R.id.tvTxt2,false);
                    holder.setGone(R.id.tvTxt3,false);
                }else{
                    holder.setGone(R.id.tvTxt4,false);
                    if(open_result.length>1){

                        holder.setText(R.id.tvTxt2,open_result[1]);
                        holder.setGone(R.id.tvTxt2,true);
                        // tvTxt2 is red only for exactly 大 and tvTxt3 only for exactly 双, other
                        // values get kj_green; so 11,大,双 shows 11, then 大 and 双 both on kj_red.
                        if(open_result[1].equals("大")){
                            holder.setBackgroundRes(R.id.tvTxt2,R.drawable.kj_red);
                        }else{
                            holder.setBackgroundRes(R.id.tvTxt2,R.drawable.kj_green);
                        }
                    }else{
                        holder.setGone(R.id.tvTxt2,false);
                        holder.setGone(R.id.tvTxt3,false);
                    }
                    if(open_result.length>2){
                        holder.setText(R.id.tvTxt3,open_result[2]);
                        holder.setGone(R.id.tvTxt3,true);
                        if(open_result[2].equals("双")){
                            holder.setBackgroundRes(R.id.tvTxt3,R.drawable.kj_red);
                        }else{
                            holder.setBackgroundRes(R.id.tvTxt3,R.drawable.kj_green);
                        }

                    }else{
                        holder.setGone(R.id.tvTxt3,false);
                    }

                }
            }catch (Exception e){
                // Visibility keeps whatever was set before the exception.
                holder.setText(R.id.tvTxt1,bean.getResults_data());
                holder.setText(R.id.tvTxt2,"");
                holder.setText(R.id.tvTxt3,"");
            }
           
        }

    }

}
