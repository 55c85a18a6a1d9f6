/*
 * Shows a bottom-anchored dialog with a four-column grid of lottery games and, when one is tapped,
 * opens the screen for that game. The list is fetched from the "lobby" lottery endpoint into a
 * static list shared by all instances, so a reopened dialog first draws the cached list and then
 * refreshes it. A tap picks a target class from the game's type and the dialog-mode flag, notifies
 * the optional listener, starts that class with the type as the "type" extra and dismisses. The
 * window height is worked out from the list size both when the window is first set up and after
 * each load.
 */
package com.albetix.phone.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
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
import com.albetix.phone.activity.CenterLotteryDialog1;
import com.albetix.phone.activity.CenterLotteryDialog2;
import com.albetix.phone.activity.CenterLotteryDialog3;
import com.albetix.phone.activity.CenterLotteryDialog4;
import com.albetix.phone.activity.CenterLotteryDialog5;
import com.albetix.phone.activity.CenterLotteryDialogLHC;
import com.albetix.phone.activity.CenterLotteryDialogNiuNiu;
import com.albetix.phone.activity.CenterLotteryDialogOld;
import com.albetix.phone.activity.CenterLotteryDialogSC;
import com.albetix.phone.activity.CenterLotteryDialogSCC;
import com.albetix.phone.adapter.LotteryAdapter;
import com.albetix.phone.bean.LotteryBean;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.OnItemClickListener;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameCenterLotteryFragment extends AbsDialogFragment implements OnItemClickListener<LotteryBean> {
    /**
     * Static cache of the last successful load, kept across instances; null until the first
     * non-empty response, afterwards cleared and refilled in place.
     */
    private static List<LotteryBean> mList = null;
    private Button btnCancel;
    private RecyclerView mRecyclerView;
    private String type;
    /**
     * Time in milliseconds of the last accepted tap, used to drop taps that follow within 900 ms.
     */
    private long lastClickTime;
    /**
     * When true, taps open the CenterLotteryDialog classes instead of the matching activities.
     */
    private boolean isDialogMode;
    /**
     * Optional; when null, taps still launch games but nobody is notified.
     */
    private GameCenterLotteryFragment.GameCenterGameChangeListener listener;

    public GameCenterLotteryFragment() {
        this.lastClickTime = 0L;
    }

    /**
     * Requests the "lobby" lottery list; an empty or missing "lotteryList" leaves the cache
     * untouched and shows a toast instead of redrawing.
     */
    private void loadData() {
        HttpUtil.getLotteryList("lobby", new HttpCallback() {
            public void onSuccess(int code, String msg, String[] info) {
                // info[0] holds a JSON object whose "lotteryList" field is itself a JSON array
                // string of beans.
                JSONObject obj = JSON.parseObject(info[0]);
                LotteryBean[] list = JSON.parseObject(obj.getString("lotteryList"), LotteryBean[].class);
                if (list != null && list.length != 0) {
                    if (GameCenterLotteryFragment.mList == null) {
                        GameCenterLotteryFragment.mList = new ArrayList();
                    } else {
                        GameCenterLotteryFragment.mList.clear();
                    }

                    GameCenterLotteryFragment.mList.addAll(Arrays.asList(list));

                    // Removes only the first entry whose type parses to 0, then stops; the type
                    // strings must be numeric here, since parseInt throws otherwise.
                    int index;
                    for(index = 0; index < GameCenterLotteryFragment.mList.size(); ++index) {
                        if (Integer.parseInt(GameCenterLotteryFragment.mList.get(index).getLotteryType()) == 0) {
                            GameCenterLotteryFragment.mList.remove(index);
                            break;
                        }
                    }

                    GameCenterLotteryFragment.this.showLotteryList();
                } else {
                    ToastUtils.show(WordUtil.getString(R.string.Livebroadcast_no_open));
                }
            }
        });
    }

    /**
     * Builds a fresh adapter over the shared list, so each load replaces the grid, then resizes
     * the dialog window to fit.
     */
    private void showLotteryList() {
        LotteryAdapter adapter = new LotteryAdapter(this.mContext, mList);
        adapter.setOnItemClickListener(this);
        this.mRecyclerView.setAdapter(adapter);
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, bottom gravity (80), and a height of 64 dp plus 75 dp per grid row, with
        // rows = ceil(size / 4); for 9 games that is 3 rows, so dp2px(64) + dp2px(225).
        params.width = -1;
        params.height = DpUtil.dp2px(64) + DpUtil.dp2px((int)Math.ceil((double)(mList != null ? mList.size() : 0) * 1.0D / 4.0D) * 75);
        params.gravity = 80;
        this.getDialog().getWindow().setAttributes(params);
    }

    public boolean canCancel() {
        return true;
    }

    public int getDialogStyle() {
        return R.style.dialog2;
    }

    public int getLayoutId() {
        return R.layout.dialog_lottery;
    }

    public GameCenterLotteryFragment.GameCenterGameChangeListener getListener() {
        return this.listener;
    }

    public String getType() {
        return this.type;
    }

    public boolean isDialogMode() {
        return this.isDialogMode;
    }

    /**
     * Wires the cancel button and a vertical four-span grid, draws any cached list at once so the
     * dialog is not empty while the request runs, and reloads on every creation.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.btnCancel = (Button)this.mRootView.findViewById(R.id.btn_cancel);
        this.btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GameCenterLotteryFragment.this.dismiss();
            }
        });
        this.mRecyclerView = (RecyclerView)this.mRootView.findViewById(R.id.recyclerView);
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setLayoutManager(new GridLayoutManager(this.mContext, 4, 1, false));
        if (mList != null) {
            this.showLotteryList();
        }

        this.loadData();
    }

    public void onDestroy() {
        HttpUtil.cancel("getLotteryList");
        super.onDestroy();
    }

    /**
     * Taps within 900 ms of the last accepted one are ignored; tapping the game whose type equals
     * type just closes the dialog.
     */
    public void onItemClick(LotteryBean bean, int position) {
        long timen = System.currentTimeMillis();
        if (timen - this.lastClickTime > 900L) {
            this.lastClickTime = timen;
            if (bean.getLotteryType().equals(this.type)) {
                this.dismiss();
            } else {
                // Games that are not new style go to GameCenterOldStyleActivity, or to
                // CenterLotteryDialogOld in dialog mode; new-style games are first mapped to a
                // style index.
                boolean isNewStyle = GameCenterStyleResp.isNewStyle(bean.getLotteryType());
                Class<?> cls = GameCenterOldStyleActivity.class;
                if (isNewStyle) {
                    String lotteryType = bean.getLotteryType();
                    // Maps the type string to a style index: "26" and "27" to 0 and 1, "11" and
                    // "6" to 2 and 3, "9" and "14" to 4 and 5, "28" to 6, "29" to 7, "30" to 8,
                    // "31" to 9, "10" to 10, "8" to 11, "32" to 12 and "7" to 13; any other string
                    // keeps -1. Each case checks the hash code first and then equals, since
                    // different strings can share a hash.
                    byte styleIndex = -1;
                    switch (lotteryType.hashCode()) {
                        case 1567:
                            if (lotteryType.equals("10")) {
                                styleIndex = 10;
                            }
                            break;
                        case 1568:
                            if (lotteryType.equals("11")) {
                                styleIndex = 2;
                            }
                            break;
                        case 1571:
                            if (lotteryType.equals("14")) {
                                styleIndex = 5;
                            }
                            break;
                        case 54:
                            if (lotteryType.equals("6")) {
                                styleIndex = 3;
                            }
                            break;
                        case 55:
                            if (lotteryType.equals("7")) {
                                styleIndex = 13;
                            }
                            break;
                        case 56:
                            if (lotteryType.equals("8")) {
                                styleIndex = 11;
                            }
                            break;
                        case 57:
                            if (lotteryType.equals("9")) {
                                styleIndex = 4;
                            }
                            break;
                        case 1604:
                            if (lotteryType.equals("26")) {
                                styleIndex = 0;
                            }
                            break;
                        case 1605:
                            if (lotteryType.equals("27")) {
                                styleIndex = 1;
                            }
                            break;
                        case 1606:
                            if (lotteryType.equals("28")) {
                                styleIndex = 6;
                            }
                            break;
                        case 1607:
                            if (lotteryType.equals("29")) {
                                styleIndex = 7;
                            }
                            break;
                        case 1629:
                            if (lotteryType.equals("30")) {
                                styleIndex = 8;
                            }
                            break;
                        case 1630:
                            if (lotteryType.equals("31")) {
                                styleIndex = 9;
                            }
                            break;
                        case 1631:
                            if (lotteryType.equals("32")) {
                                styleIndex = 12;
                            }
                    }

                    // Each index picks a dialog class in dialog mode or an activity class
                    // otherwise; for example type "9" gives index 4, which opens
                    // CenterLotteryDialogSC or CenterLotteryActivitySC.
                    switch (styleIndex) {
                        case 0:
                        case 1:
                            if (this.isDialogMode) {
                                cls = CenterLotteryDialog1.class;
                            } else {
                                cls = CenterLotteryActivity1.class;
                            }
                            break;
                        case 2:
                        case 3:
                            if (this.isDialogMode) {
                                cls = CenterLotteryDialogSCC.class;
                            } else {
                                cls = CenterLotteryActivitySSC.class;
                            }
                            break;
                        case 4:
                        case 5:
                            if (this.isDialogMode) {
                                cls = CenterLotteryDialogSC.class;
                            } else {
                                cls = CenterLotteryActivitySC.class;
                            }
                            break;
                        case 6:
                            if (this.isDialogMode) {
                                cls = CenterLotteryDialog2.class;
                            } else {
                                cls = CenterLotteryActivity2.class;
                            }
                            break;
                        case 7:
                            if (this.isDialogMode) {
                                cls = CenterLotteryDialog4.class;
                            } else {
                                cls = CenterLotteryActivity4.class;
                            }
                            break;
                        case 8:
                            if (this.isDialogMode) {
                                cls = CenterLotteryDialog5.class;
                            } else {
                                cls = CenterLotteryActivity5.class;
                            }
                            break;
                        case 9:
                            if (this.isDialogMode) {
                                cls = CenterLotteryDialog3.class;
                            } else {
                                cls = CenterLotteryActivity3.class;
                            }
                            break;
                        case 10:
                            if (this.isDialogMode) {
                                cls = CenterLotteryDialogNiuNiu.class;
                            } else {
                                cls = CenterLotteryActivityNiuNiu.class;
                            }
                            break;
                        case 11:
                            if (this.isDialogMode) {
                                cls = CenterLotteryDialogLHC.class;
                            } else {
                                cls = CenterLotteryActivityLHC.class;
                            }
                            break;
                        // Indexes 12, 13 and -1 land here: isNewStyle becomes false and cls stays
                        // GameCenterOldStyleActivity, even in dialog mode, because the dialog-mode
                        // branch below belongs to the outer if and is not reached.
                        default:
                            isNewStyle = false;
                    }
                } else if (this.isDialogMode) {
                    cls = CenterLotteryDialogOld.class;
                }

                // The listener hears onGameFinish before the new screen is started.
                if (this.listener != null) {
                    this.listener.onGameFinish();
                }

                Intent intent2 = new Intent(this.mContext, cls);
                // Both branches add the same "type" extra and start the same intent, so the style
                // flag does not change what is launched.
                if (isNewStyle) {
                    intent2.putExtra("type", bean.getLotteryType());
                    this.mContext.startActivity(intent2);
                } else {
                    intent2.putExtra("type", bean.getLotteryType());
                    this.mContext.startActivity(intent2);
                }

                // The picker closes after every launch.
                this.dismiss();
            }
        }
    }

    public void setDialogMode(boolean dialogMode) {
        this.isDialogMode = dialogMode;
    }

    public void setListener(GameCenterLotteryFragment.GameCenterGameChangeListener listener) {
        this.listener = listener;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets the bottom-to-top animation and sizes the window with the same formula as
     * showLotteryList, but from whatever list is cached at that moment; with no cache yet the
     * height is only dp2px(64) until the first load resizes it.
     */
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = -1;
        params.height = DpUtil.dp2px(64) + DpUtil.dp2px((int)Math.ceil((double)(mList != null ? mList.size() : 0) * 1.0D / 4.0D) * 75);
        params.gravity = 80;
        window.setAttributes(params);
    }

    /**
     * Called from onItemClick just before a different game is launched.
     */
    public interface GameCenterGameChangeListener {
        void onGameFinish();
    }
}
