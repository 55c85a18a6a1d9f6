/*
 * Shows a bottom-sheet lucky draw with the prize pool, the reset time, the draws left, a prize
 * wheel and a list of tasks. main() wires the views and fetches draw data, and onResume fetches it
 * again. The parsed luckyDrawBean feeds init(), which fills the texts, builds the wheel once
 * through onDrawPan and swaps in prize icons as they download. The wheel's start button calls
 * startLuckydraw; its response stores the prize, pre-formats the new pool text and spins the wheel
 * to that prize. When the spin ends, the winning dialog opens and the pool text updates. The
 * isClicking flag, shared by these callbacks, blocks a second draw until a spin ends or a request
 * fails.
 */
package com.albetix.phone.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.LuckyBean;
import com.albetix.phone.bean.LuckyDrawBean;
import com.albetix.phone.bean.LuckyDrawProcessListBean;
import com.albetix.phone.bean.PrizeBean;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.dialog.BaseBottomSheetDialogFragment;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.wheel.listener.RotateListener;
import com.albetix.phone.views.wheel.view.WheelSurfView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.dkzwm.widget.decoration.LinearItemDecoration;
import me.dkzwm.widget.decoration.divider.ColorDivider;

public class LuckyDrawDialog extends BaseBottomSheetDialogFragment {
    private TextView tvPool, tvResetTime, tvRules, tvRecord, tvTimes;
    private FrameLayout loWheel;//转盘
    private RelativeLayout loTaskList;
    private WheelSurfView wheelSurfView;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<LuckyDrawProcessListBean, BaseViewHolder> adapter;
    /**
     * Wheel segment labels, one per reward in reward order; init clears and refills this list
     * before the wheel is built.
     */
    private ArrayList<String> des = new ArrayList<>();
    private ArrayList<String> nums = new ArrayList<>();
    /**
     * Rotated bitmaps handed to the wheel builder; each downloaded icon replaces its entry by
     * reward index.
     */
    private List<Bitmap> listBitmap;

    private Context mContext;
    private LuckyDrawBean luckyDrawBean;
    /**
     * Prize from the latest successful draw response; rotateEnd reads it to open the winning
     * dialog.
     */
    private PrizeBean prizeBean;
    private String resultDrawed;//转盘奖池 当前中奖显示
    /**
     * Static, so the debounce applies across every instance. For example, an open at t=1000 ms
     * makes a tap at 1500 ms return early and a tap at 1800 ms open a new dialog.
     */
    private static long lastClickTime; // 上次点击时间
    private static final long CLICK_DELAY = 800; // 设置点击间隔（毫秒）

    public static void show(Context mContext) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < CLICK_DELAY) {
            return;
        }
        lastClickTime = currentTime;
        LuckyDrawDialog dialog = new LuckyDrawDialog();
        dialog.mContext = mContext;
        // The context must be an AbsActivity, since it is cast to one to reach its fragment
        // manager.
        dialog.show(((AbsActivity) mContext).getSupportFragmentManager(), "LuckyDrawDialog");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context != null && context.getResources() != null)
            mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogStyle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this sheet reloads the counts, the pool and the
        // task progress.
        goLuckyDraw();
    }

    public int getLayoutId() {
        return R.layout.dialog_bigluckydraw;
    }

    View viewRoot;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        viewRoot = LayoutInflater.from(mContext).inflate(getLayoutId(), null);

        // Posted so that the lookup of the dialog's design_bottom_sheet container happens after
        // this view has been handed to the dialog; the peek height is then set to 706dp.
        viewRoot.post(new Runnable() {
            @Override
            public void run() {
                BottomSheetBehavior<?> behavior =
                        BottomSheetBehavior.from(getDialog().findViewById(com.albetix.phone.R.id.design_bottom_sheet));
                behavior.setPeekHeight(com.albetix.phone.utils.DpUtil.dip2px(mContext, 706));
            }
        });

        main();
        return viewRoot;
    }

    /**
     * Searches only inside viewRoot, so it works only after onCreateView has inflated it; main()
     * relies on this.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return viewRoot.findViewById(id);
    }

    RadiusCardView loRootRadiusCardView;
    public void main() {
        loRootRadiusCardView = (RadiusCardView) findViewById(R.id.loRootRadiusCardView);
        loRootRadiusCardView.setOnCloseListener(new RadiusCardView.OnCloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
        View ivBack = findViewById(R.id.ivBack);
        // Tracks whether the finger is over ivBack on down, move and cancel events that reach the
        // root view. A release while that flag is set closes the sheet and consumes the event.
        // Every other event returns false so normal handling continues.
        viewRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isCancel) {
                        backClick(v);
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (isTouchInsideView(ivBack, event))
                        isCancel = true;
                    else
                        isCancel = false;
                }
                return false;
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick(v);
            }
        });
        tvPool = findViewById(R.id.tvPool);
        tvResetTime = findViewById(R.id.tvResetTime);
        tvRules = findViewById(R.id.tvRules);
        tvRecord = findViewById(R.id.tvRecord);

        tvTimes = findViewById(R.id.tvTimes);
        loWheel = findViewById(R.id.loWheel);
        loTaskList = findViewById(R.id.loTaskList);

        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LinearItemDecoration mDecoration = new LinearItemDecoration.Builder(mContext)
                .marginStart(com.albetix.phone.utils.DpUtil.dip2px(mContext, 55))
                .marginEnd(com.albetix.phone.utils.DpUtil.dip2px(mContext, 65))
                .divider(new ColorDivider(ContextCompat.getColor(mContext, R.color.dividerKingSalaryLine), 1)) // 分割线
                .build();
        recyclerView.addItemDecoration(mDecoration);

        adapter = new BaseQuickAdapter<LuckyDrawProcessListBean, BaseViewHolder>(R.layout.item_luckydrawprocesslist) {
            @Override
            public void convert(BaseViewHolder helper, LuckyDrawProcessListBean item) {
                helper.setText(R.id.tvTitle, item.getTitle());
                helper.setText(R.id.tvTips, item.getDescription());
                ProgressBar progressBar = helper.getView(R.id.progress);
                // The values are cast to int, so fractional progress is truncated, e.g. 2.7 of 5.0
                // shows as 2 of 5.
                progressBar.setMax((int) item.getMaxValue());
                progressBar.setProgress((int) item.getCurValue());

                ImageView ivIcon = helper.getView(R.id.ivIcon);
                ImgLoader.display(item.getIcon(), ivIcon,R.mipmap.icon_default);

                View btnGo = helper.getView(R.id.btnGo);
                // Both the button and its surrounding layout report to the one item-child listener
                // below, so a tap on either behaves the same.
                helper.addOnClickListener(R.id.btnGo);
                helper.addOnClickListener(R.id.loGo);
                // Only the exact status "completed" disables the button; any other value,
                // including null, leaves it enabled with the go-to-complete text.
                if ("completed".equals(item.getStatus())) {
                    ((Button) btnGo).setText(WordUtil.getString(R.string.already_finished));
                    btnGo.setEnabled(false);
                } else {
                    ((Button) btnGo).setText(WordUtil.getString(R.string.go_to_complete));
                    btnGo.setEnabled(true);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LuckyDrawProcessListBean bean = LuckyDrawDialog.this.adapter.getItem(position);
                if ("checkin://".equals(bean.getBtn_jump())) {
                    onCheckInRequest(bean);
                } else {
                    ActivityUtils.startIntentFromScheme(mContext, 0, bean.getBtn_jump(), bean.getTitle());
                }
            }
        });

        goLuckyDraw();
    }

    /**
     * Plays the card's close animation instead of dismissing at once; dismissal itself happens in
     * the OnCloseListener set in main.
     */
    public void backClick(View v) {
        ((RadiusCardView) (findViewById(R.id.loRootRadiusCardView))).performCloseAnimation();
    }

    boolean isCancel = false;

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included. For a
     * 48×48 view at (20, 40), a touch at (68, 88) counts as inside, while one at (69, 88) does
     * not.
     */
    private boolean isTouchInsideView(View view, MotionEvent event) {
        if (view == null) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth() && y >= location[1] && y <= location[1] + view.getHeight();
    }

    /*
     * 获取抽奖信息
     * */
    private void goLuckyDraw() {
        // A response whose first info entry holds the JSON is parsed and shown; a loading dialog
        // is shown while the request runs.
        HttpUtil.getLuckyDraw(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                try {
                    if (info != null && info.length > 0) {
                        luckyDrawBean = JSON.parseObject(info[0], LuckyDrawBean.class);
                        // Swaps in the current host context when it has resources, so the views
                        // built in init use a live context.
                        if (getContext() != null && getContext().getResources() != null)
                            mContext = getContext();
                        init();
                    } else {
                        // An empty response releases the draw lock and shows the server message.
                        isClicking = false;
                        ToastUtils.show(msg);
                    }
                } catch (Exception e) {
                    // Any parse or display exception only releases the draw lock, so the sheet
                    // keeps its previous contents.
                    isClicking = false;
                }

            }

            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }

    private void onCheckInRequest(LuckyDrawProcessListBean bean) {
        HttpUtil.getBonus(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtils.show(msg);
                if (code == 0) {
                    ActivityUtils.startIntentFromScheme(mContext, 0, bean.getBtn_jump(), bean.getTitle());
                } else {
                    ActivityUtils.startFailedIntentFromCode(mContext, code, msg);
                }
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    /*
     * 显示抽奖信息
     * */
    private void init() {
        tvRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckyDrawRulesDialog.showLuckRule(mContext, luckyDrawBean.getRule());
            }
        });
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckyDrawRecordDialog.show(mContext);
            }
        });
        // The raw pool is converted to the local currency and then grouped by formatMoney, e.g.
        // "1234567.8" can show as "1,234,567.8".
        tvPool.setText(formatMoney(AppConfig.getInstance().exchangeLocalMoney(luckyDrawBean.getPool())));
        // Only the reset time is wrapped in a purple font tag, which Html.fromHtml renders between
        // the two localized text halves.
        String content = WordUtil.getString(R.string.luckydraw_resettime_tips1) + "<font color='#c87dfa'>" + luckyDrawBean.getReset_time() + "</font>" + WordUtil.getString(R.string.luckydraw_resettime_tips2);
        tvResetTime.setText(Html.fromHtml(content));
        // The concatenation turns the count into text, so it is not passed to the setText(int)
        // overload that looks up a string resource.
        tvTimes.setText("" + luckyDrawBean.getLeft_times());

        // One placeholder bitmap per reward lets the wheel be drawn at once; the real icons
        // replace them by index as they download.
        List<Bitmap> mListBitmap = new ArrayList<>();
        if (luckyDrawBean != null) {
            //重新拼装字符串
            des.clear();
            List<PrizeBean> prizeBeans = luckyDrawBean.getReward();
            if (prizeBeans == null || prizeBeans.size() == 0) {
                isClicking = false;
            } else {
                for (int i = 0; i < prizeBeans.size(); i++) {
                    PrizeBean prizeBean = prizeBeans.get(i);
                    if ("money".equals(prizeBean.getItem_type())) {
                        // Commas are stripped before conversion, so an amount such as "1,000" is
                        // passed on as "1000".
                        des.add(AppConfig.getInstance().exchangeLocalMoney(prizeBean.getItem_num().replaceAll(",", ""), true));
                    } else {
                        des.add(prizeBean.getItem_name());
                    }
                    if (mContext != null)
                        mListBitmap.add(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_default));
                }
                // The first call builds the wheel; later calls from the icon callbacks only redraw
                // it.
                onDrawPan(mListBitmap);
                for (int i = 0; i < prizeBeans.size(); i++) {
                    PrizeBean prizeBean = prizeBeans.get(i);
                    final int inx = i;
                    // Icons load asynchronously, and inx fixes which segment each result belongs
                    // to regardless of the order the downloads finish in.
                    ImgLoader.displayBitmap(mContext, prizeBean.getItem_icon(), new ImgLoader.BitmapCallback() {
                        @Override
                        public void callback(@Nullable Bitmap bitmap) {
                            if (bitmap != null) {
                                // Each icon is turned to match its segment, using the reward count
                                // and the segment index.
                                Bitmap rotatedBitmap = WheelSurfView.rotateBitmap(bitmap, mListBitmap.size(), inx);
                                listBitmap.set(inx, rotatedBitmap);
                                onDrawPan(mListBitmap);
                            }
                        }

                        @Override
                        public void displayFail(String msg) {

                        }
                    });
                }
            }
        } else {
            isClicking = false;
        }
        int itemHeight = DpUtil.dip2px(mContext, 52);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loTaskList.getLayoutParams();
        // The task box gets 52dp per task plus 52dp for the header, e.g. three tasks give 4 × 52 =
        // 208dp.
        layoutParams.height = luckyDrawBean.getProcess_list().size() * itemHeight + DpUtil.dip2px(mContext, 52);
        loTaskList.setLayoutParams(layoutParams);

        adapter.setNewData(luckyDrawBean.getProcess_list());
    }

    /**
     * Parses with a period decimal point, then reformats with thousands grouping and at most two
     * decimals. For example, "1234567.891" gives "1,234,567.89" in an English locale. Parsing
     * stops at the first unreadable character, so "12abc" gives "12". Text that does not start
     * with a number comes back unchanged. Null is not caught.
     */
    public static String formatMoney(String money) {
        try {
            // With Locale.US, commas in the input are read as grouping, so "1,234.5" parses to
            // 1234.5.
            Number parsedMoney = NumberFormat.getInstance(Locale.US).parse(money);

            // This formatter uses the device's default locale symbols, so the output separators
            // can differ from the US-style input.
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.##");
            String formattedMoney = decimalFormat.format(parsedMoney);

            // Inserts a comma after any digit that is followed by one or more complete runs of six
            // digits ending at a word boundary.
            formattedMoney = formattedMoney.replaceAll("(\\d)(?=(\\d{6})+\\b)", "$1,");

            return formattedMoney;
        } catch (ParseException e) {
            // Only ParseException is caught here, and the unparsed text is logged to standard
            // error.
            System.err.println("Invalid money format: " + money);
            return money;
        }
    }

    /**
     * 生成转盘
     */
    private void onDrawPan(List<Bitmap> listBitmap) {
        // The wheel is created only once; after that, this method only redraws, and the bitmap
        // list passed in is not used again.
        if (wheelSurfView == null) {
            String[] content = des.toArray(new String[des.size()]);
            // The field keeps the rotated copies that are given to the builder, and the icon
            // callbacks replace entries in this same list.
            this.listBitmap = WheelSurfView.rotateBitmaps(listBitmap);

            WheelSurfView.Builder builder = new WheelSurfView.Builder()
                    .setmNums(nums.toArray(new String[nums.size()]))
                    .setmDeses(content)
                    .setmMinTimes(5)
                    .setmIcons(this.listBitmap)
                    .setmMainImgRes(R.mipmap.bg_yuanhuan)
                    .setmType(1)
                    .setmTypeNum(luckyDrawBean.getReward().size());
            WheelSurfView.Builder config = builder.build();
            // Prefers the current host context and falls back to the stored one when the fragment
            // has no usable context.
            if (getContext() != null && getContext().getResources() != null)
                wheelSurfView = new WheelSurfView(getContext());
            else
                wheelSurfView = new WheelSurfView(mContext);

            wheelSurfView.setConfig(config);
            wheelSurfView.setRotateListener(new RotateListener() {
                @Override
                public void rotating(ValueAnimator valueAnimator) {

                }

                @Override
                public void rotateBefore(ImageView mStartBtn) {
                    // A draw is requested only when draws remain; otherwise the toast shows the
                    // text with the remaining count, which is 0.
                    if (luckyDrawBean.getLeft_times() != 0) {
                        startLuckydraw();
                    } else {
                        ToastUtils.show(WordUtil.getString(R.string.luckydraw_times) + " " + luckyDrawBean.getLeft_times());
                    }
                }

                @Override
                public void rotateEnd(int position, String des) {
                    // prizeBean is null until a draw succeeds. The name comes from the local
                    // reward with the same id, or from an empty PrizeBean when none matches.
                    if (prizeBean != null) {
                        List<PrizeBean> prizeBeans = luckyDrawBean.getReward();
                        PrizeBean prizeBeanResult = new PrizeBean();
                        if (prizeBeans != null) {
                            for (int i = 0; i < prizeBeans.size(); i++) {
                                if (TextUtils.equals(prizeBeans.get(i).getId(), prizeBean.getId())) {
                                    prizeBeanResult = prizeBeans.get(i);
                                    break;
                                }
                            }
                        }
                        LuckyDrawWinningDialog.show(mContext, prizeBean, prizeBeanResult.getItem_name());
                    }
                    // The pool text is updated only after the spin, so the new amount appears
                    // together with the result.
                    if (!TextUtils.isEmpty(resultDrawed))
                        tvPool.setText(resultDrawed);
                    // Ending the spin releases the lock taken in startLuckydraw, so the next draw
                    // can start.
                    isClicking = false;
                }
            });
            loWheel.addView(wheelSurfView);
        } else {
            // Forces both the wheel and its inner pan to redraw so that swapped-in icons appear.
            wheelSurfView.invalidate();
            if (wheelSurfView.getmWheelSurfPanView() != null)
                wheelSurfView.getmWheelSurfPanView().invalidate();
        }

    }

    /**
     * True from the moment a draw request starts until its spin ends or the request fails or has
     * no data.
     */
    private boolean isClicking = false;

    private void showData(LuckyBean luckyBean) {
        if (luckyBean == null)
            return;
        // Stored instead of shown, and rotateEnd applies it once the wheel stops.
        resultDrawed = formatMoney(AppConfig.getInstance().exchangeLocalMoney(luckyBean.getLuckydraw_money_pool()));//当前中奖显示
        tvTimes.setText(luckyBean.getLeft_times());
        //指定所需获取的id
        String id = luckyBean.getReward().getId();
        List<PrizeBean> prizeBeans = luckyDrawBean.getReward();

        // The spin target is derived from the won reward's position. With 8 rewards, a match at
        // index 3 gives inx 2 and startRotate(6), and a match at index 0 gives startRotate(9).
        // When no id matches, inx stays 0 and the call is startRotate(8).
        int inx = 0;
        for (int i = 0; i < prizeBeans.size(); i++) {
            if (TextUtils.equals(id, prizeBeans.get(i).getId())) {
                inx = i - 1;
                break;
            }
        }
        wheelSurfView.startRotate(prizeBeans.size() - inx);
    }

    private void startLuckydraw() {
        // The guard drops taps made while a draw is in progress.
        if (isClicking) return;
        isClicking = true;
        HttpUtil.doLuckyDraw(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 with data starts a spin; any other response releases the lock and
                // shows the message if there is one.
                if (info != null && info.length > 0 && code == 0) {
                    LuckyBean luckyBean = JSON.parseObject(info[0], LuckyBean.class);
                    prizeBean = luckyBean.getReward();
                    showData(luckyBean);
                } else {
                    isClicking = false;
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(msg);
                    }
                }

            }

            @Override
            public void onError() {
                super.onError();
                isClicking = false;
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }
}
