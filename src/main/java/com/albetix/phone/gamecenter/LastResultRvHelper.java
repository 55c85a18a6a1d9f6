/*
 * Builds RecyclerView adapters that draw one row per lottery draw, picking the row layout and
 * binding logic from a game type code string. Each factory tests the code against fixed sets in
 * order and returns the first match. Codes "29", "31", "28", "26" and "27" go to separate adapter
 * classes, and any other code gets a generic adapter that shows the draw in two nested horizontal
 * lists. The inline branches split the comma-separated open result, color each ball by looking it
 * up in fixed number lists, and write derived labels such as sum, size and parity into the tvTxt
 * views. getResultAdapterByGameType uses the "2" layouts, passes true where
 * getLotteryRecordAdapterByType passes false, and for codes "11"/"6" reads its labels from spare_2
 * instead of computing them.
 */
package com.albetix.phone.gamecenter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.adapter.LotteryResultAdapter;
import com.albetix.phone.adapter.LotteryResultBaiJiaLeAdapter;
import com.albetix.phone.adapter.LotteryResultKuaiSanAdapter;
import com.albetix.phone.adapter.LotteryResultLongHuAdapter;
import com.albetix.phone.adapter.LotteryResultZhaJinHuaAdapter;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.utils.DisplayHelper;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: 开奖结果适配器帮助类
 */
public class LastResultRvHelper {

    /**
     * 获取彩种开奖记录显示布局的适配器
     *
     * @param type    游戏类型
     * @return 更新数据得开奖适配器
     */
    public static BaseQuickAdapter<LotteryResBean, BaseViewHolder> getLotteryRecordAdapterByType(final String type) {

        //轮盘
        if (type.equals("30")) {
            // Roulette row for code "30": only the first comma-separated value is shown, and any
            // further values are ignored.
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_lp) {
                @Override
                public void convert(BaseViewHolder holder, LotteryResBean bean) {
                    // A null bean or null open result skips every write, so a recycled row keeps
                    // whatever its previous bind put there.
                    if (bean != null && bean.getOpen_result() != null) {
                        //對開奬結果進行拆分
                        String[] temp = bean.getOpen_result().split(",");
                        //1.查看开奖球是那个区间
                        String[] resConvertUSD = "0".split("-");
                        // Zero is checked first, then the red list, then the black list. A value
                        // in none of them, such as "37" or " 5" with a leading space, leaves bgId
                        // at 0, and setBackgroundResource(0) then clears the ball's background.
                        String[] red = "32-4-21-25-34-27-36-30-23-5-16-1-14-9-18-7-12-3".split("-");
                        String[] black = "15-19-2-17-6-13-11-8-10-24-33-20-31-22-29-28-35-26".split("-");
                        //查看开奖区间
                        int bgId = 0;
                        //是不是绿色区间
                        if (Arrays.asList(resConvertUSD).contains(temp[0])) {
                            bgId = R.drawable.circle_green;
                        } else if (Arrays.asList(red).contains(temp[0])) {
                            //是不是红色区间
                            bgId = R.drawable.circle_red;
                        } else if (Arrays.asList(black).contains(temp[0])) {
                            //是不是黑色区间
                            bgId = R.drawable.circle_black;
                        }
                        // The item layout must contain a view tagged "tvBall0"; otherwise
                        // findViewWithTag returns null and the setText below throws.
                        TextView ball0 = holder.itemView.findViewWithTag("tvBall" + 0);
                        ball0.setText(temp[0]);
                        ball0.setBackgroundResource(bgId);
                        // The issue is passed as the format argument of the OpenHistory_DateNow
                        // string.
                        holder.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, bean.getIssue()));
                        //動態屬性
                        ViewGroup.LayoutParams ball = ball0.getLayoutParams();

                        // Width and height are reset to 25 dp, converted to pixels with
                        // DisplayHelper.dip2px on each bind, and this overrides whatever size the
                        // layout declares for the ball. mContext is the context held by
                        // BaseQuickAdapter.
                        ball.width = DisplayHelper.dip2px(mContext, 25);

                        ball.height = DisplayHelper.dip2px(mContext, 25);

                        // Writing the params back with setLayoutParams makes the view request a
                        // new layout; changing the fields of the params object alone does not
                        // trigger one.
                        ball0.setLayoutParams(ball);

                    }
                }
            };
        }
        //时时彩
        if (type.equals("11") || type.equals("6")) {
            // Five-number row for codes "11" and "6". open_result must hold at least five integer
            // values: fewer throws ArrayIndexOutOfBoundsException, and a non-number makes parseInt
            // throw NumberFormatException.
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_ssc) {
                @Override
                public void convert(BaseViewHolder holder, LotteryResBean bean) {
                    if (bean != null && bean.getOpen_result() != null) {
                        String[] temp = bean.getOpen_result().split(",");
                        String[] tips = new String[5];
                        // The sum of the first five values drives the size and parity labels; for
                        // "3,5,7,1,9" it is 25.
                        int orderNumber = Integer.parseInt(temp[0]) + Integer.parseInt(temp[1]) + Integer.parseInt(temp[2]) + Integer.parseInt(temp[3]) + Integer.parseInt(temp[4]);
                        String longHuhe = "";
                        int resourceId = R.drawable.kj_red;
                        // Comparing the first value with the fifth picks the tvTxt4 label and
                        // background. Greater gives Dragon on kj_red, equal gives he on kj_blue,
                        // and smaller gives Tiger on kj_green. With 3 and 9 the result is Tiger on
                        // kj_green.
                        if (Integer.parseInt(temp[0]) > Integer.parseInt(temp[4])) {
                            longHuhe = WordUtil.getString(R.string.Dragon);
                            resourceId = R.drawable.kj_red;
                        } else if (Integer.parseInt(temp[0]) == Integer.parseInt(temp[4])) {
                            longHuhe = WordUtil.getString(R.string.he);
                            resourceId = R.drawable.kj_blue;
                        } else {
                            longHuhe = WordUtil.getString(R.string.Tiger);
                            resourceId = R.drawable.kj_green;
                        }
                        String res = String.valueOf(orderNumber);
                        // Sums up to 22 count as small and sums above 22 as big; even sums are
                        // double and odd sums single. A sum of 25 gives big on kj_red and single
                        // on kj_green.
                        String daxiao = orderNumber <= 22 ? WordUtil.getString(R.string.betsamll) : WordUtil.getString(R.string.betbig);
                        String dansuang = orderNumber % 2 == 0 ? WordUtil.getString(R.string.betdouble) : WordUtil.getString(R.string.betsingle);
                        holder.setBackgroundRes(R.id.tvTxt2, orderNumber <= 22 ? R.drawable.kj_green : R.drawable.kj_red);
                        holder.setBackgroundRes(R.id.tvTxt3, orderNumber % 2 == 0 ? R.drawable.kj_red : R.drawable.kj_green);
                        tips[0] = res;
                        tips[1] = daxiao;
                        tips[2] = dansuang;
                        tips[3] = longHuhe;
                        for (int b = 0; b < 5; b++) {
                            // ball_red is the starting value, so both a value in the red list and
                            // a value in no list end up with the red ball image.
                            int balls = R.mipmap.ball_red;
                            // The three lists are rebuilt on every loop pass and every bind.
                            // Membership is an exact string match, so "05" matches none of them
                            // and keeps the red ball.
                            String[] green = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-");
                            String[] blue = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-");
                            String[] red = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-");
                            if (Arrays.asList(green).contains(temp[b])) {
                                // 波色绿
                                WordUtil.getString(R.string.green);
                                balls = R.mipmap.ball_green;
                            } else if (Arrays.asList(blue).contains(temp[b])) {
                                // 波色蓝
                                WordUtil.getString(R.string.blue);
                                balls = R.mipmap.ball_blue;
                            } else if (Arrays.asList(red).contains(temp[b])) {
                                // 波色红
                                WordUtil.getString(R.string.red);
                            }

                            // Views tagged "tvBall0" through "tvBall4" must exist in
                            // item_lottery_kjzl_ssc.
                            TextView ball0 = holder.itemView.findViewWithTag("tvBall" + b);
                            ball0.setText(temp[b]);
                            ball0.setBackgroundResource(balls);


                        }

                        holder.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, bean.getIssue()));
                        holder.setText(R.id.tvTxt1, tips[0]);
                        holder.setText(R.id.tvTxt2, tips[1]);
                        holder.setText(R.id.tvTxt3, tips[2]);
                        holder.setText(R.id.tvTxt4, tips[3]);
                        // The tvTxt4 background is applied last, using the resource chosen by the
                        // first-versus-fifth comparison.
                        holder.setBackgroundRes(R.id.tvTxt4, resourceId);
                    }
                }
            };
        }
        //六合彩
        if (type.equals("8") || type.equals("7") || type.equals("32")) {
            // Seven-number row for codes "8", "7" and "32". open_result needs at least seven
            // values, and spare_2 must be non-null with at least seven comma-separated entries.
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_lhc) {
                @Override
                public void convert(BaseViewHolder holder, LotteryResBean bean) {
                    if (bean != null && bean.getOpen_result() != null) {
                        String[] temp = bean.getOpen_result().split(",");

                        String sxStr = "";
                        // sxStr and bgId are overwritten on each pass, so after the loop they hold
                        // the color of the seventh value (index 6), and that color is what tvTxt4
                        // shows.
                        int bgId = R.drawable.kj_blue;
                        for (int b = 0; b < 7; b++) {
                            // balls starts at 0, so a value outside all three lists, such as "50",
                            // has its ball background cleared.
                            int balls = 0;
                            String[] green = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-");
                            String[] blue = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-");
                            String[] red = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-");
                            if (Arrays.asList(green).contains(temp[b])) {
                                // 波色绿
                                sxStr = WordUtil.getString(R.string.green);
                                balls = R.mipmap.circle_green;
                                bgId = R.drawable.kj_green;
                            } else if (Arrays.asList(blue).contains(temp[b])) {
                                // 波色蓝
                                sxStr = WordUtil.getString(R.string.blue);
                                balls = R.mipmap.circle_blue;
                                bgId = R.drawable.kj_blue;
                            } else if (Arrays.asList(red).contains(temp[b])) {
                                // 波色红
                                sxStr = WordUtil.getString(R.string.red);
                                balls = R.mipmap.circle_red;
                                bgId = R.drawable.kj_red;
                            }
                            // Views tagged "tvBall0" through "tvBall6" must exist in
                            // item_lottery_kjzl_lhc.
                            TextView ball0 = holder.itemView.findViewWithTag("tvBall" + b);
                            ball0.setText(temp[b]);
                            ball0.setBackgroundResource(balls);


                        }


                        holder.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, bean.getIssue()));
                        // Only the seventh value drives size and parity: up to 24 is small and
                        // above 24 is big. A seventh value of 24 gives small on kj_green and
                        // double on kj_red; 35 gives big on kj_red and single on kj_green.
                        int daxiao = Integer.parseInt(temp[6]);
                        holder.setText(R.id.tvTxt1, "" + daxiao);
                        holder.setText(R.id.tvTxt2, WordUtil.getString(daxiao <= 24 ? R.string.betsamll : R.string.betbig));
                        holder.setText(R.id.tvTxt3, WordUtil.getString(daxiao % 2 == 0 ? R.string.betdouble : R.string.betsingle));
                        holder.setBackgroundRes(R.id.tvTxt2, daxiao <= 24 ? R.drawable.kj_green : R.drawable.kj_red);
                        holder.setBackgroundRes(R.id.tvTxt3, daxiao % 2 == 0 ? R.drawable.kj_red : R.drawable.kj_green);
                        holder.setText(R.id.tvTxt4, sxStr);
                        holder.setBackgroundRes(R.id.tvTxt4, bgId);
                        // spare_2 is read as array text: brackets are stripped, the rest is split
                        // on commas, and entry 6 has its quotes removed. For
                        // ["a","b","c","d","e","f","g"], tvTxt5 shows g. Spaces are not stripped
                        // here, so a space after a comma stays in the shown text.
                        String[] tempa = bean.getSpare_2().replaceAll("\\[", "").replaceAll("\\]", "").split(",");
                        holder.setText(R.id.tvTxt5, tempa[6].replaceAll("\"", ""));
                    }
                }
            };
        }
        //赛车
        if (type.equals("9") || type.equals("14")) {
            // Ten-number row for codes "9" and "14". open_result needs at least ten values, and
            // the first must parse as an integer.
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_sc) {
                @Override
                public void convert(BaseViewHolder holder, LotteryResBean bean) {
                    if (bean != null && bean.getOpen_result() != null) {
                        String[] temp = bean.getOpen_result().split(",");
                        int daxiao = 0;
                        int firstBallRes = 0;
                        for (int b = 0; b < 10; b++) {
                            final int balls;

                            // Each value selects its own icon: "1" to "10" map to icon_sc_1 to
                            // icon_sc_10, and anything else, including "01" or " 3", falls to
                            // icon_sc_11.
                            switch (temp[b]) {
                                case "1":
                                    balls = R.mipmap.icon_sc_1;
                                    break;
                                case "2":
                                    balls = R.mipmap.icon_sc_2;
                                    break;
                                case "3":
                                    balls = R.mipmap.icon_sc_3;
                                    break;
                                case "4":
                                    balls = R.mipmap.icon_sc_4;
                                    break;
                                case "5":
                                    balls = R.mipmap.icon_sc_5;
                                    break;
                                case "6":
                                    balls = R.drawable.icon_sc_6;
                                    break;
                                case "7":
                                    balls = R.mipmap.icon_sc_7;
                                    break;
                                case "8":
                                    balls = R.mipmap.icon_sc_8;
                                    break;
                                case "9":
                                    balls = R.mipmap.icon_sc_9;
                                    break;
                                case "10":
                                    balls = R.mipmap.icon_sc_10;
                                    break;
                                default:
                                    balls = R.mipmap.icon_sc_11;
                                    break;
                            }
                            // The first value's icon is kept so that tvTxt1 can reuse it as its
                            // background.
                            if (b == 0) {
                                firstBallRes = balls;
                            }
                            // Views tagged "tvBall0" through "tvBall9" must exist in
                            // item_lottery_kjzl_sc.
                            TextView ball0 = holder.itemView.findViewWithTag("tvBall" + b);
                            ball0.setText(temp[b]);
                            ball0.setBackgroundResource(balls);


                        }

                        holder.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, bean.getIssue()));
                        holder.setText(R.id.tvTxt1, temp[0]);
                        holder.setBackgroundRes(R.id.tvTxt1, firstBallRes);
                        // Size and parity come from the first value only: up to 5 is small and 6
                        // or more is big. A first value of 6 gives big on kj_red and double on
                        // kj_red.
                        daxiao = Integer.parseInt(temp[0]);
                        holder.setText(R.id.tvTxt2, WordUtil.getString(daxiao <= 5 ? R.string.betsamll : R.string.betbig));
                        holder.setText(R.id.tvTxt3, WordUtil.getString(daxiao % 2 == 0 ? R.string.betdouble : R.string.betsingle));
                        holder.setBackgroundRes(R.id.tvTxt2, daxiao <= 5 ? R.drawable.kj_green : R.drawable.kj_red);
                        holder.setBackgroundRes(R.id.tvTxt3, daxiao % 2 == 0 ? R.drawable.kj_red : R.drawable.kj_green);
                    }
                }
            };
        }
        // 扎金花
        if (type.equals("29")) {
            // These codes go to dedicated adapter classes. This factory passes false as their
            // second argument, while getResultAdapterByGameType passes true for the same codes.
            return new LotteryResultZhaJinHuaAdapter(R.layout.item_lottery_kjzl_zhajinhua, false);
        }
        // 龙虎斗
        if (type.equals("31")) {
            return new LotteryResultLongHuAdapter(R.layout.item_lottery_kjzl_longhu, false);
        }
        // 百家乐
        if (type.equals("28")) {
            return new LotteryResultBaiJiaLeAdapter(R.layout.item_lottery_kjzl_bjl, false);
        }
        // 快三
        if (type.equals("26")) {
            return new LotteryResultKuaiSanAdapter(R.layout.item_lottery_kjzl_kuaisan, false);
        }
        // 快三
        if (type.equals("27")) {
            // Code "27" gets the same adapter class, layout and flag as "26".
            return new LotteryResultKuaiSanAdapter(R.layout.item_lottery_kjzl_kuaisan, false);
        }

        // Fallback for every code not matched above. It does not null-check the bean, open_result
        // or the issue, so the bean and open_result must be present. Each bind shows the issue and
        // rebuilds two horizontal nested lists.
        return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl) {

            @Override
            public void convert(BaseViewHolder holder, LotteryResBean bean) {
                holder.setText(R.id.tvOrderNo, WordUtil.getString(R.string.OpenHistory_DateNow, bean.getIssue()));
                RecyclerView cvKJZLResult1 = holder.itemView.findViewById(R.id.cvKJZLResult1);
                RecyclerView cvKJZLResult2 = holder.itemView.findViewById(R.id.cvKJZLResult2);
                // open_result split on commas feeds the first list; Arrays.asList wraps the split
                // array as a fixed-size list.
                List<String> openResult = Arrays.asList(bean.getOpen_result().split(","));
                List<String> openResult1 = new ArrayList<>();
                // results_data is parsed as a JSON array by fastjson. Null elements are skipped
                // and the rest become strings through String.valueOf, so [3,"x",null] gives the
                // second list "3" and "x". When parseArray yields null, the second list stays
                // empty.
                if (bean.getResults_data() != null) {
                    JSONArray array = JSON.parseArray(bean.getResults_data());
                    if (array != null) {
                        for (Object o : array) {
                            if (o != null) {
                                openResult1.add(String.valueOf(o));
                            }
                        }
                    }

                }
                cvKJZLResult1.setHasFixedSize(true);
                // A new LinearLayoutManager is set on each bind, replacing the one left from the
                // row's previous bind.
                cvKJZLResult1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                if (openResult != null && openResult.size() > 0) {
                    // The first list's adapter receives the game type code, while the second
                    // list's adapter receives the literal "other".
                    cvKJZLResult1.setAdapter(new LotteryResultAdapter(mContext, type, openResult));
                }

                cvKJZLResult2.setHasFixedSize(true);
                cvKJZLResult2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // When results_data yields no entries, the second list's adapter is cleared, so a
                // recycled row shows none of its last issue's results.
                if (openResult1.size() > 0) {
                    cvKJZLResult2.setAdapter(new LotteryResultAdapter(mContext, "other", openResult1));
                } else {
                    cvKJZLResult2.setAdapter(null);
                }
            }
        };
    }

    /**
     * 根据彩种类型获取开奖得适配器
     *
     * @param type - 彩种类型
     * @return 对应游戏得数据适配器
     */
    public static BaseQuickAdapter<LotteryResBean, BaseViewHolder> getResultAdapterByGameType(final String type) {
        //轮盘
        if (type.equals("30")) {
            // Same roulette binding as in getLotteryRecordAdapterByType, but on the lp2 layout and
            // without writing tvIssue.
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_lp2) {
                @Override
                public void convert(BaseViewHolder holder, LotteryResBean bean) {
                    if (bean != null && bean.getOpen_result() != null) {
                        //對開奬結果進行拆分
                        String[] temp = bean.getOpen_result().split(",");
                        //1.查看开奖球是那个区间
                        String[] resConvertUSD = "0".split("-");
                        String[] red = "32-4-21-25-34-27-36-30-23-5-16-1-14-9-18-7-12-3".split("-");
                        String[] black = "15-19-2-17-6-13-11-8-10-24-33-20-31-22-29-28-35-26".split("-");
                        //查看开奖区间
                        int bgId = 0;
                        //是不是绿色区间
                        if (Arrays.asList(resConvertUSD).contains(temp[0])) {
                            bgId = R.drawable.circle_green;
                        } else if (Arrays.asList(red).contains(temp[0])) {
                            //是不是红色区间
                            bgId = R.drawable.circle_red;
                        } else if (Arrays.asList(black).contains(temp[0])) {
                            //是不是黑色区间
                            bgId = R.drawable.circle_black;
                        }
                        TextView ball0 = holder.itemView.findViewWithTag("tvBall" + 0);
                        ball0.setText(temp[0]);
                        ball0.setBackgroundResource(bgId);
                        //動態屬性
                        ViewGroup.LayoutParams ball = ball0.getLayoutParams();

                        ball.width = DisplayHelper.dip2px(mContext, 25);

                        ball.height = DisplayHelper.dip2px(mContext, 25);

                        ball0.setLayoutParams(ball);

                    }
                }
            };
        }
        //时时彩
        if (type.equals("11") || type.equals("6")) {
            // Same ball coloring as the record adapter's five-number row, on the ssc2 layout. The
            // three labels are read from spare_2 instead of being computed, and no issue text or
            // label backgrounds are set.
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_ssc2) {
                @Override
                public void convert(BaseViewHolder holder, LotteryResBean bean) {
                    if (bean != null && bean.getOpen_result() != null) {
                        String[] temp = bean.getOpen_result().split(",");
                        // spare_2 must be non-null. Spaces, quotes and brackets are removed before
                        // the comma split, so ["25", "x", "y"] becomes 25, x and y for tvTxt1 to
                        // tvTxt3. At least three entries are needed.
                        String[] tips = bean.getSpare_2().replaceAll(" ", "").replaceAll("\"", "").replaceAll("\\[", "").replaceAll("\\]", "").split(",");
                        for (int b = 0; b < 5; b++) {
                            int balls = R.mipmap.ball_red;
                            String[] green = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-");
                            String[] blue = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-");
                            String[] red = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-");
                            if (Arrays.asList(green).contains(temp[b])) {
                                // 波色绿
                                WordUtil.getString(R.string.green);
                                balls = R.mipmap.ball_green;
                            } else if (Arrays.asList(blue).contains(temp[b])) {
                                // 波色蓝
                                WordUtil.getString(R.string.blue);
                                balls = R.mipmap.ball_blue;
                            } else if (Arrays.asList(red).contains(temp[b])) {
                                // 波色红
                                WordUtil.getString(R.string.red);
                            }
                            // Views tagged "tvBall0" through "tvBall4" must exist in
                            // item_lottery_kjzl_ssc2; an unmatched value keeps the red ball, as in
                            // the record adapter.
                            TextView ball0 = holder.itemView.findViewWithTag("tvBall" + b);
                            ball0.setText(temp[b]);
                            ball0.setBackgroundResource(balls);
                        }
                        holder.setText(R.id.tvTxt1, tips[0]);
                        holder.setText(R.id.tvTxt2, tips[1]);
                        holder.setText(R.id.tvTxt3, tips[2]);
                    }
                }
            };
        }
        //六合彩
        if (type.equals("8") || type.equals("7") || type.equals("32")) {
            // Same binding as the record adapter's seven-number row, on the lhc2 layout and
            // without the issue line; tvTxt4 still reflects the seventh value's color.
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_lhc2) {
                @Override
                public void convert(BaseViewHolder holder, LotteryResBean bean) {
                    if (bean != null && bean.getOpen_result() != null) {
                        String[] temp = bean.getOpen_result().split(",");

                        String sxStr = "";
                        int bgId = R.drawable.kj_blue;
                        // As in the record adapter, sxStr and bgId end up holding the seventh
                        // value's color, and balls stays 0 for a value outside all lists.
                        for (int b = 0; b < 7; b++) {
                            int balls = 0;
                            String[] green = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-");
                            String[] blue = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-");
                            String[] red = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-");
                            if (Arrays.asList(green).contains(temp[b])) {
                                // 波色绿
                                sxStr = WordUtil.getString(R.string.green);
                                balls = R.mipmap.circle_green;
                                bgId = R.drawable.kj_green;
                            } else if (Arrays.asList(blue).contains(temp[b])) {
                                // 波色蓝
                                sxStr = WordUtil.getString(R.string.blue);
                                balls = R.mipmap.circle_blue;
                                bgId = R.drawable.kj_blue;
                            } else if (Arrays.asList(red).contains(temp[b])) {
                                // 波色红
                                sxStr = WordUtil.getString(R.string.red);
                                balls = R.mipmap.circle_red;
                                bgId = R.drawable.kj_red;
                            }
                            TextView ball0 = holder.itemView.findViewWithTag("tvBall" + b);
                            ball0.setText(temp[b]);
                            ball0.setBackgroundResource(balls);
                        }
                        // Same thresholds as the record adapter: a seventh value up to 24 is small
                        // and above 24 is big; even is double and odd is single.
                        int daxiao = Integer.parseInt(temp[6]);
                        holder.setText(R.id.tvTxt1, "" + daxiao);
                        holder.setText(R.id.tvTxt2, WordUtil.getString(daxiao <= 24 ? R.string.betsamll : R.string.betbig));
                        holder.setText(R.id.tvTxt3, WordUtil.getString(daxiao % 2 == 0 ? R.string.betdouble : R.string.betsingle));
                        holder.setBackgroundRes(R.id.tvTxt2, daxiao <= 24 ? R.drawable.kj_green : R.drawable.kj_red);
                        holder.setBackgroundRes(R.id.tvTxt3, daxiao % 2 == 0 ? R.drawable.kj_red : R.drawable.kj_green);
                        holder.setText(R.id.tvTxt4, sxStr);
                        holder.setBackgroundRes(R.id.tvTxt4, bgId);
                        // spare_2 needs at least seven entries. Entry 6, with brackets and quotes
                        // removed, goes to tvTxt5.
                        String[] tempa = bean.getSpare_2().replaceAll("\\[", "").replaceAll("\\]", "").split(",");
                        holder.setText(R.id.tvTxt5, tempa[6].replaceAll("\"", ""));
                    }
                }
            };
        }
        //赛车
        if (type.equals("9") || type.equals("14")) {
            // Ten-number row on the sc2 layout. It uses the same icon mapping and first-value
            // labels as the record adapter but writes no issue text.
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_sc2) {
                @Override
                public void convert(BaseViewHolder holder, LotteryResBean bean) {
                    if (bean != null && bean.getOpen_result() != null) {
                        String[] temp = bean.getOpen_result().split(",");
                        int daxiao = 0;
                        int firstBallRes = 0;
                        for (int b = 0; b < 10; b++) {
                            final int balls;
                            switch (temp[b]) {
                                case "1":
                                    balls = R.mipmap.icon_sc_1;
                                    break;
                                case "2":
                                    balls = R.mipmap.icon_sc_2;
                                    break;
                                case "3":
                                    balls = R.mipmap.icon_sc_3;
                                    break;
                                case "4":
                                    balls = R.mipmap.icon_sc_4;
                                    break;
                                case "5":
                                    balls = R.mipmap.icon_sc_5;
                                    break;
                                case "6":
                                    balls = R.drawable.icon_sc_6;
                                    break;
                                case "7":
                                    balls = R.mipmap.icon_sc_7;
                                    break;
                                case "8":
                                    balls = R.mipmap.icon_sc_8;
                                    break;
                                case "9":
                                    balls = R.mipmap.icon_sc_9;
                                    break;
                                case "10":
                                    balls = R.mipmap.icon_sc_10;
                                    break;
                                default:
                                    balls = R.mipmap.icon_sc_11;
                                    break;
                            }
                            // The first ball's icon is kept for tvTxt1's background.
                            if (b == 0) {
                                firstBallRes = balls;
                            }
                            TextView ball0 = holder.itemView.findViewWithTag("tvBall" + b);
                            ball0.setText(temp[b]);
                            ball0.setBackgroundResource(balls);
                        }
                        holder.setText(R.id.tvTxt1, temp[0]);
                        // parseInt runs after tvTxt1's text is set, so a non-integer first value
                        // shows its text before the exception stops the bind.
                        daxiao = Integer.parseInt(temp[0]);
                        holder.setBackgroundRes(R.id.tvTxt1, firstBallRes);
                        holder.setText(R.id.tvTxt2, WordUtil.getString(daxiao <= 5 ? R.string.betsamll : R.string.betbig));
                        holder.setText(R.id.tvTxt3, WordUtil.getString(daxiao % 2 == 0 ? R.string.betdouble : R.string.betsingle));
                        holder.setBackgroundRes(R.id.tvTxt2, daxiao <= 5 ? R.drawable.kj_green : R.drawable.kj_red);
                        holder.setBackgroundRes(R.id.tvTxt3, daxiao % 2 == 0 ? R.drawable.kj_red : R.drawable.kj_green);
                    }
                }
            };
        }
        // 扎金花
        if (type.equals("29")) {
            // These codes get the dedicated adapter classes with true as the second argument.
            return new LotteryResultZhaJinHuaAdapter(R.layout.item_lottery_kjzl_zhajinhua, true);
        }
        // 龙虎斗
        if (type.equals("31")) {
            return new LotteryResultLongHuAdapter(R.layout.item_lottery_kjzl_longhu, true);
        }
        // 百家乐
        if (type.equals("28")) {
            return new LotteryResultBaiJiaLeAdapter(R.layout.item_lottery_kjzl_bjl, true);
        }
        // 快三
        if (type.equals("26")) {
            return new LotteryResultKuaiSanAdapter(R.layout.item_lottery_kjzl_kuaisan, true);
        }
        // 快三
        if (type.equals("27")) {
            // Code "27" mirrors "26": same adapter class, layout and flag.
            return new LotteryResultKuaiSanAdapter(R.layout.item_lottery_kjzl_kuaisan, true);
        }

        // Same generic fallback as in getLotteryRecordAdapterByType, including the issue written
        // into tvOrderNo through OpenHistory_DateNow.
        return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl) {

            @Override
            public void convert(BaseViewHolder holder, LotteryResBean bean) {
                holder.setText(R.id.tvOrderNo, WordUtil.getString(R.string.OpenHistory_DateNow, bean.getIssue()));
                RecyclerView cvKJZLResult1 = holder.itemView.findViewById(R.id.cvKJZLResult1);
                RecyclerView cvKJZLResult2 = holder.itemView.findViewById(R.id.cvKJZLResult2);
                // open_result is split without a null check, so a bean reaching this fallback must
                // carry it.
                List<String> openResult = Arrays.asList(bean.getOpen_result().split(","));
                List<String> openResult1 = new ArrayList<>();
                // Non-null elements of the results_data array are turned into strings for the
                // second list; a null results_data leaves that list empty.
                if (bean.getResults_data() != null) {
                    JSONArray array = JSON.parseArray(bean.getResults_data());
                    if (array != null) {
                        for (Object o : array) {
                            if (o != null) {
                                openResult1.add(String.valueOf(o));
                            }
                        }
                    }

                }
                // Each bind creates a new layout manager and, when values exist, a new adapter,
                // rather than updating the previous ones.
                cvKJZLResult1.setHasFixedSize(true);
                cvKJZLResult1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                if (openResult != null && openResult.size() > 0) {
                    // The first list's adapter is given the game type code, while the second
                    // list's adapter below is given "other".
                    cvKJZLResult1.setAdapter(new LotteryResultAdapter(mContext, type, openResult));
                }

                cvKJZLResult2.setHasFixedSize(true);
                cvKJZLResult2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // When the second list has no entries, its adapter is set to null, so results from
                // the row's earlier bind are not shown again.
                if (openResult1.size() > 0) {
                    cvKJZLResult2.setAdapter(new LotteryResultAdapter(mContext, "other", openResult1));
                } else {
                    cvKJZLResult2.setAdapter(null);
                }
            }

        };
    }

}
