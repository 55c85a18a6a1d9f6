/*
 * Floating, draggable panel that shows a queue of received gifts, each of which drives either a
 * toy or a command, while the entry at the head counts down. setData merges incoming beans into
 * giftBeanList through editControlAndCommandList, then refreshUI redraws the panel. When no
 * countdown is running, or the head's duration has grown, refreshUI starts a CountDownTimer for
 * the head; its onFinish removes that head and calls refreshUI again, so the queue drains one
 * entry at a time. setConnectStatus switches the layout between wait, expanded and shrunk, and
 * taps on the title swap expanded and shrunk. Device connection and battery charge are shown
 * through setConnectDeviceStatus and setCharge.
 */
package com.albetix.phone.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ryan.baselib.widget.CircleImageView;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.bean.LiveReceiveGiftBean;
import com.albetix.phone.dialog.CommandType;
import com.albetix.phone.event.ConnectDeviceEvent;
import com.albetix.phone.event.GiftCountDownEvent;
import com.albetix.phone.glide.ImgLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ControlAndCommandView extends LinearLayout {
    /**
     * Layout states applied by setConnectStatus. The status field keeps the last expanded or
     * shrunk choice so refreshUI can restore it.
     */
    public static final int CONNECT_WAIT = 0;
    public static final int CONNECT_SUCCESS_EXPAND = 1;
    public static final int CONNECT_SUCCESS_SHRINK = 2;
    private Context mContext;

    private View view;
    private TextView tvTitle;
    private ConstraintLayout clLayout;
    private ConstraintLayout clBodyMain;
    private ImageView ivExpanded;
    private ImageView ivZoom;
    private LinearLayout llShrinkUp;
    private ConstraintLayout clShrinkList2;
    private ConstraintLayout clExpand;
    private LinearLayout llWait;
    private TextView tvCharge;
    private CircleImageView civHead;
    private TextView tvToy;
    private TextView tvToyContent;
    private CircleImageView civHead1;
    private TextView tvCommand;
    private TextView tvCommandContent;
    private TextView tvTimeShrinkUp;
    private LinearLayout llTime;
    private TextView tvTime;
    private TextView tvLabel;
    private TextView tvLineCount;
    private TextView tvToyName, tvToyTime, tvToyStatus;
    private TextView tvToyName2, tvToyTime2, tvToyStatus2;
    private TextView tvCommandName, tvCommandTime, tvCommandStatus;
    private TextView tvCommandName2, tvCommandTime2, tvCommandStatus2;
    /**
     * Reused by each branch of setConnectStatus to change the title's left margin in place.
     */
    private ConstraintLayout.LayoutParams titleLayoutParams;
    private ViewGroup.LayoutParams tempTitleParams;
    private CircleImageView civHeadExpand;
    private TextView tvToyPeople;
    private TextView tvIsConnect;

    private CountDownTimer downTimer1;
    private CountDownTimer downTimer2;
    /**
     * Counts 100 ms ticks of the head timer, so elapsedTime / 10 is the number of seconds already
     * spent. It lets refreshUI restart the timer with only the remaining time. Reset to 0 on
     * finish and in release.
     */
    private int elapsedTime = 0;
    /**
     * dowTimerFinish1 is true when no head countdown is running. refreshUI starts a new timer only
     * when it is true, or when the head's duration has changed.
     */
    private boolean dowTimerFinish1 = true, dowTimerFinish2 = true;
    /**
     * The head entry currently being timed, which onFinish removes from the queue. It starts as a
     * placeholder with gift id "-1" and swftime "0".
     */
    private LiveReceiveGiftBean tempFirst = new LiveReceiveGiftBean();
    /**
     * Key values of the timed head. They let refreshUI spot the same uid and gift whose swftime
     * grew after a merge.
     */
    private String tempFirstUid = "", tempFirstGiftId = "", tempFirstSwftime = "";
    private TextView tvTimeLeft;
    private CircularProgressBar progressBar, civHeadExpandProgressBar;
    private CircularProgressBar civHeadBg, civHeadBg1;
    private LinearLayout llToy1, llToy2, llCommand1, llCommand2;
    /**
     * Time of the last ACTION_DOWN. move compares it on ACTION_UP to tell a tap from a drag.
     */
    private long currentTimeMillis = 0;
    private ConstraintLayout clCommandLayout, clControlLayout;

    private ToyAndCommandListener listener;
    /**
     * Converts the dp sizes in setConnectStatus to pixels.
     */
    private float density = getResources().getDisplayMetrics().density;
    private int status = CONNECT_SUCCESS_EXPAND;
    /**
     * Set only by setConnectDeviceStatus, from event status 2.
     */
    private boolean isConnect = false;
    /**
     * Set once a toy section has been shown. Together with isConnect it decides whether the click
     * handlers open the toy or the command view.
     */
    private boolean isToyViewShow = false;

    /**
     * Merged queue; index 0 is the entry being executed. refreshUI and onFinish read and replace
     * it, and editControlAndCommandList rebuilds it.
     */
    private List<LiveReceiveGiftBean> giftBeanList = new ArrayList<>();
    int i = 0;

    public ControlAndCommandView(Context context) {
        super(context);

    }

    /**
     * init runs only from this constructor, which is the one used when inflating from XML. It
     * builds the child views, wires listeners and applies the initial state.
     */
    public ControlAndCommandView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ControlAndCommandView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ControlAndCommandView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindEvents() {
        // In the wait layout a title tap only shows or hides the body and stores the choice in
        // AppConfig; initView and setConnectStatus(CONNECT_WAIT) read it back. In the other
        // layouts the tap rotates the arrow and swaps the visibility of the expanded and shrunk
        // sections, then records which one is showing.
        tvTitle.setOnClickListener(view -> {
            if (llWait.getVisibility() == View.VISIBLE) {
                if (clBodyMain.getVisibility() == View.GONE) {
                    AppConfig.getInstance().setClBodyMainVisibility(View.VISIBLE);
                    clBodyMain.setVisibility(View.VISIBLE);
                } else {
                    AppConfig.getInstance().setClBodyMainVisibility(View.GONE);
                    clBodyMain.setVisibility(View.GONE);
                }
                return;
            }
            ivExpanded.setRotation(ivExpanded.getRotation() + 180);
            int clExpandStatue = clExpand.getVisibility();
            clExpand.setVisibility(llShrinkUp.getVisibility());
            llShrinkUp.setVisibility(clExpandStatue);
            status = llShrinkUp.getVisibility() == View.GONE ? CONNECT_SUCCESS_EXPAND : CONNECT_SUCCESS_SHRINK;
        });
        // Wait strip, time area and shrunk strip all open the toy view when a device is connected
        // or a toy section was shown, otherwise the command view. listener must be set before any
        // click, as it is used without a null check.
        llWait.setOnClickListener(view -> {
            if (isConnect | isToyViewShow) {
                listener.showToy();
            } else listener.showCommand();
        });
        llTime.setOnClickListener(view -> {
            if (isConnect | isToyViewShow) {
                listener.showToy();
            } else listener.showCommand();
        });
        llShrinkUp.setOnClickListener(view -> {
            if (isConnect | isToyViewShow) {
                listener.showToy();
            } else listener.showCommand();
        });
        // Casts the host context, so this view must sit inside LiveAnchorActivity for this click
        // to work.
        tvIsConnect.setOnClickListener(view -> {
            ((LiveAnchorActivity) mContext).lovense();
        });
        // Title and wait strip pass this panel, not themselves, to move, so dragging them moves
        // the whole panel.
        tvTitle.setOnTouchListener((view, motionEvent) -> move(this, motionEvent));
        llWait.setOnTouchListener((view, motionEvent) -> move(this, motionEvent));
        this.setOnTouchListener((view, motionEvent) -> move(view, motionEvent));
    }

    /**
     * initView must run first, because bindEvents uses the child views it looks up.
     */
    private void init(Context context) {
        initView(context);
        bindEvents();
        loadData();
    }

    /**
     * Offset between the finger's raw position and the view's position at ACTION_DOWN, so the view
     * keeps its grab point while dragged.
     */
    private int dx, dy;
    private float startX, startY;

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        mContext = context;
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().isRegistered(this);
        // Inflated with no root and added to this layout below. It stays GONE until
        // setControlOrCommandStatus shows it.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_control_command, null);
        view.setVisibility(GONE);
        tvTitle = view.findViewById(R.id.title);
        clBodyMain = view.findViewById(R.id.cl_body_main);
        tempTitleParams = tvTitle.getLayoutParams();
        clLayout = view.findViewById(R.id.cl_layout);
        ivExpanded = view.findViewById(R.id.iv_expanded);
        ivZoom = view.findViewById(R.id.iv_zoom);
        ivZoom.setVisibility(GONE);
        llWait = view.findViewById(R.id.ll_wait);
        tvCharge = view.findViewById(R.id.tv_charge);
        tvCharge.setVisibility(GONE);
        llShrinkUp = view.findViewById(R.id.ll_shrink_up);
        civHead = view.findViewById(R.id.civ_head);
        tvToy = view.findViewById(R.id.tv_control);
        tvToyContent = view.findViewById(R.id.tv_control_content);
        civHead1 = view.findViewById(R.id.civ_head_1);
        tvCommand = view.findViewById(R.id.tv_command);
        tvCommandContent = view.findViewById(R.id.tv_command_content);
        tvTimeShrinkUp = view.findViewById(R.id.tv_time_shrink_up);
        clShrinkList2 = view.findViewById(R.id.cl_shrink_list_2);
        clExpand = view.findViewById(R.id.cl_expand);
        llTime = view.findViewById(R.id.ll_time);
        tvTime = view.findViewById(R.id.tv_time);
        tvLabel = view.findViewById(R.id.tv_label);
        civHeadExpand = view.findViewById(R.id.civ_head_expand);
        tvToyPeople = view.findViewById(R.id.tv_control_people);
        tvLineCount = view.findViewById(R.id.tv_line_count);
        tvToyName = view.findViewById(R.id.tv_control_name_1);
        tvToyTime = view.findViewById(R.id.tv_control_time);
        tvToyStatus = view.findViewById(R.id.tv_control_status);
        tvToyName2 = view.findViewById(R.id.tv_control_name_2);
        tvToyTime2 = view.findViewById(R.id.tv_control_time_2);
        tvToyStatus2 = view.findViewById(R.id.tv_control_status_2);
        tvCommandName = view.findViewById(R.id.tv_command_name);
        tvCommandTime = view.findViewById(R.id.tv_command_time);
        tvCommandStatus = view.findViewById(R.id.tv_command_status);
        tvCommandName2 = view.findViewById(R.id.tv_command_name_2);
        tvCommandTime2 = view.findViewById(R.id.tv_command_time_2);
        tvCommandStatus2 = view.findViewById(R.id.tv_command_status_2);
        llCommand2 = view.findViewById(R.id.ll_command_2);
        llCommand1 = view.findViewById(R.id.ll_command);
        tvTimeLeft = view.findViewById(R.id.tv_time_left);
        progressBar = view.findViewById(R.id.ll_time_anim);
        tvIsConnect = view.findViewById(R.id.tv_is_connect);
        tvIsConnect.setVisibility(GONE);
        civHeadExpandProgressBar = view.findViewById(R.id.civ_head_progress_bar);
        civHeadExpandProgressBar.setShowBackground(false);
        // Max and progress set equal so the ring is drawn full from the start.
        civHeadExpandProgressBar.setMaxProgress(1000);
        civHeadExpandProgressBar.setProgress(1000);
        civHeadBg = view.findViewById(R.id.civ_head_bg);
        civHeadBg.setShowBackground(false);
        civHeadBg1 = view.findViewById(R.id.civ_head_bg_1);
        civHeadBg1.setShowBackground(false);
        civHeadBg1.setMaxProgress(1000);
        civHeadBg1.setProgress(1000);
        llToy1 = view.findViewById(R.id.ll_toy_1);
        llToy2 = view.findViewById(R.id.ll_toy_2);
        clCommandLayout = view.findViewById(R.id.cl_command_layout);
        clCommandLayout.setVisibility(GONE);
        clControlLayout = view.findViewById(R.id.cl_control_layout);
        clControlLayout.setVisibility(GONE);

        this.addView(view);

        // Takes the current connection state from the host activity when it is LiveAnchorActivity;
        // otherwise isConnect stays false.
        if (mContext instanceof LiveAnchorActivity)
            setConnectDeviceStatus(((LiveAnchorActivity) mContext).liveAnchorBluetoothStatues());
        tempFirst.setSwftime("0");
        tempFirst.setGiftId("-1");
        tempFirst.setUid("");

        // Restores the body visibility last chosen by a title tap.
        clBodyMain.setVisibility(AppConfig.getInstance().getClBodyMainVisibility());
    }

    /**
     * The return value decides whether the listener consumes the event. ACTION_DOWN returns false,
     * so the child's own click handling still sees the press. Moves return true, and the parent is
     * asked not to intercept so scrolling containers cannot steal the drag. On ACTION_UP a press
     * held longer than 150 ms is consumed, which suppresses the click; this also applies to a long
     * press without movement.
     */
    private boolean move(View v, MotionEvent event) {
        boolean flag = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                flag = false;
                currentTimeMillis = System.currentTimeMillis();
                startX = event.getRawX();
                startY = event.getRawY();
                // Example: down at raw (500, 800) with the view at (420, 700) gives dx 80, dy 100.
                // A move to (520, 830) then places the view at (440, 730).
                dx = (int) (startX - v.getX());
                dy = (int) (startY - v.getY());
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                v.setX(event.getRawX() - dx);
                v.setY(event.getRawY() - dy);
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                flag = System.currentTimeMillis() - currentTimeMillis > 150;
                if (flag)
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                else
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            default:
                flag = false;
                break;
        }
        return flag;
    }

    /**
     * Called at the start of every refreshUI and by release. Besides blanking every text it
     * unregisters this view from EventBus.
     */
    public void clear() {
        tvLabel.setText("");
        tvToy.setText("");
        tvToyContent.setText("");
        tvCommand.setText("");
        tvCommandContent.setText("");
        tvLineCount.setText("");
        tvToyName.setText("");
        tvToyTime.setText("");
        tvToyStatus.setText("");
        tvToyName2.setText("");
        tvToyTime2.setText("");
        tvToyStatus2.setText("");
        tvCommandName.setText("");
        tvCommandTime.setText("");
        tvCommandStatus.setText("");
        tvCommandName2.setText("");
        tvCommandTime2.setText("");
        tvCommandStatus2.setText("");
        tvTimeLeft.setText("");
        EventBus.getDefault().unregister(this);
    }

    /**
     * With type 1, removes liveReceiveBean. Any other type appends liveReceiveBeanList, then
     * merges each run of adjacent entries with equal uid and giftId into the run's first bean.
     * swftime and giftCount are summed, and each swftime must parse as an int. Only entries next
     * to each other merge.
     */
    public void editControlAndCommandList(List<LiveReceiveGiftBean> liveReceiveBeanList, LiveReceiveGiftBean liveReceiveBean, int type) {
        synchronized (this) {
            if (type == 1) {
                // onFinish passes tempFirst, which is the object refreshUI took from index 0 of
                // this list.
                giftBeanList.remove(liveReceiveBean);
            } else {
                giftBeanList.addAll(liveReceiveBeanList);
                if (giftBeanList.size() > 0) {
                    List<LiveReceiveGiftBean> list = new ArrayList<>();
                    LiveReceiveGiftBean tempLiveReceiveBean = giftBeanList.get(0);
                    boolean isFirst = true;
                    for (int i = 1; i < giftBeanList.size(); i++) {
                        // Example: [A(uid 1, gift 5, 10), B(uid 1, gift 5, 5), C(uid 2, gift 5,
                        // 8)] becomes [A with swftime 15, C]. A is changed in place, so a timer
                        // already tracking A sees the new total.
                        if (Objects.equals(tempLiveReceiveBean.getUid(), giftBeanList.get(i).getUid()) && Objects.equals(tempLiveReceiveBean.getGiftId(), giftBeanList.get(i).getGiftId())) {
                            tempLiveReceiveBean.setSwftime((Integer.parseInt(tempLiveReceiveBean.getSwftime()) + Integer.parseInt(giftBeanList.get(i).getSwftime())) + "");
                            tempLiveReceiveBean.setGiftCount(tempLiveReceiveBean.getGiftCount() + giftBeanList.get(i).getGiftCount());
                            // Only the first run copies the later bean's expireTime. Runs after a
                            // break get "-1", which makes refreshUI fall back to elapsedTime.
                            if (isFirst)
                                tempLiveReceiveBean.setExpireTime(giftBeanList.get(i).getExpireTime());
                            else
                                tempLiveReceiveBean.setExpireTime("-1");
                        } else {
                            list.add(tempLiveReceiveBean);
                            isFirst = false;
                            tempLiveReceiveBean = giftBeanList.get(i);
                        }
                    }
                    list.add(tempLiveReceiveBean);
                    // Replaces the field with a new list, so callers holding the old list no
                    // longer see later changes.
                    giftBeanList = list;
                }
            }
        }
    }

    public void loadData() {
    }

    @SuppressLint("SetTextI18n")
    public void refreshUI(List<LiveReceiveGiftBean> data) {
        // An empty queue falls back to the wait layout; otherwise the saved expanded or shrunk
        // state is reapplied.
        if (data.size() == 0)
            setConnectStatus(CONNECT_WAIT);
        else
            setConnectStatus(status);
        clear();
        List<LiveReceiveGiftBean> toyList = new ArrayList<>();
        List<LiveReceiveGiftBean> cmdList = new ArrayList<>();
        LiveReceiveGiftBean firsInfo = null;
        int leftTime = 0;
        for (LiveReceiveGiftBean item : data) {
            if (firsInfo == null) {
                firsInfo = item;
            } else {
                leftTime += Integer.parseInt(item.getSwftime());
                if (item.getGif() == Integer.parseInt(CommandType.TYPE_TOY.getValue())) {
                    toyList.add(item);
                } else {
                    cmdList.add(item);
                }
            }
        }

        if (toyList.size() > 0) {
            clControlLayout.setVisibility(VISIBLE);
        } else {
            clControlLayout.setVisibility(GONE);
        }

        if (cmdList.size() > 0) {
            clCommandLayout.setVisibility(VISIBLE);
        }else {
            clCommandLayout.setVisibility(GONE);
        }

        // Hidden when nothing waits behind the head, or when every waiting swftime is 0.
        if (leftTime == 0)
            tvTimeLeft.setVisibility(GONE);
        else {
            tvTimeLeft.setVisibility(VISIBLE);
            tvTimeLeft.setText(getResources().getString(R.string.live_remaining_execution_time) + leftTime + getResources().getString(R.string.second));
        }

        if (data.size() > 0) {
            tvLineCount.setText(getResources().getString(R.string.live_in_line) + (data.size() - 1) + getResources().getString(R.string.live_bit));
        }

        if (firsInfo != null) {
            ImgLoader.displayAvatar(firsInfo.getAvatar(), civHeadExpand);
            tvToyPeople.setText(getResources().getString(R.string.live_toy_person) + ": " + firsInfo.getUserNiceName());
            ImgLoader.displayAvatar(firsInfo.getAvatar(), civHead);
            tvToyContent.setText(getResources().getString(R.string.live_toy_person) + ": " + firsInfo.getUserNiceName());
            if (firsInfo.getGif() == Integer.parseInt(CommandType.TYPE_TOY.getValue())) {
                tvToy.setText(getResources().getString(R.string.live_command) + ": " + firsInfo.getGiftName());
            } else {
                tvToy.setText(getResources().getString(R.string.live_toy) + ": " + firsInfo.getGiftName());
            }
            tvLabel.setText(firsInfo.getGiftName());

            // Starts a timer when none is running, or when the head has the same uid and gift as
            // the timed one but a different swftime because a merge extended it. In the second
            // case the old timer is cancelled and replaced.
            if (dowTimerFinish1 || (tempFirstUid.equals(firsInfo.getUid()) && tempFirstGiftId.equals(firsInfo.getGiftId()) && !tempFirstSwftime.equals(firsInfo.getSwftime()))) {
                dowTimerFinish1 = false;
                tempFirst = firsInfo;
                tempFirstUid = firsInfo.getUid();
                tempFirstGiftId = tempFirst.getGiftId();
                tempFirstSwftime = firsInfo.getSwftime();
                if (downTimer2 != null)
                    downTimer2.cancel();
                long time;
                // A server expiry in epoch seconds gives the remaining seconds, plus 2, and
                // elapsedTime is derived back from it. Example: swftime 30 and expiry now + 20
                // give time 22 and elapsedTime 80. The head's expiry is then set to "-1", so later
                // restarts use elapsedTime. This expects data to be giftBeanList.
                if (firsInfo.getExpireTime() != null && !firsInfo.getExpireTime().equals("-1")) {
                    time = Math.round(Long.parseLong(firsInfo.getExpireTime()) - (System.currentTimeMillis() / 1000)) + 2;
                    elapsedTime = (int) (Integer.parseInt(firsInfo.getSwftime()) - time) * 10;
                    giftBeanList.get(0).setExpireTime("-1");
                } else {
                    // Example: swftime 30 with elapsedTime 120 (12 s) restarts at 18 s.
                    time = Integer.parseInt(firsInfo.getSwftime()) - elapsedTime / 10;
                }

                // Max is in milliseconds to match millisUntilFinished in onTick, so the rings
                // drain from full to empty.
                progressBar.setMaxProgress(Integer.parseInt(firsInfo.getSwftime()) * 1000L);
                civHeadBg.setMaxProgress(Integer.parseInt(firsInfo.getSwftime()) * 1000L);

                // Toy heads also broadcast their remaining seconds on EventBus.
                if (firsInfo.getGif() == Integer.parseInt(CommandType.TYPE_TOY.getValue())) {
                    EventBus.getDefault().post(new GiftCountDownEvent(time, firsInfo.getGitType()));
                }
                // Ticks every 100 ms; each tick adds 1 to elapsedTime, so ten ticks make one
                // second. Displayed seconds are truncated, so 2.9 s shows as 2.
                downTimer2 = new CountDownTimer(time * 1000, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        elapsedTime += 1;
                        tvTime.setText(Integer.parseInt(String.valueOf((int) (millisUntilFinished / 1000))) + getResources().getString(R.string.second));
                        tvTimeShrinkUp.setText(Integer.parseInt(String.valueOf((int) (millisUntilFinished / 1000))) + getResources().getString(R.string.second));
                        progressBar.setProgress(millisUntilFinished);
                        civHeadBg.setProgress(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        tvToyPeople.setText("");
                        elapsedTime = 0;
                        progressBar.setProgress(0f);
                        civHeadExpandProgressBar.setMaxProgress(0f);
                        if (downTimer2 != null)
                            downTimer2.cancel();

                        dowTimerFinish1 = true;
                        editControlAndCommandList(null, tempFirst, 1);
                        refreshUI(giftBeanList);
                    }
                };
                downTimer2.start();
            }
        }


        // Rows are hidden before being filled, so when a list shrinks, rows left from an earlier
        // refresh disappear.
        llToy1.setVisibility(GONE);
        if (toyList.size() > 0) {
            llToy1.setVisibility(VISIBLE);
            tvToyName.setText(toyList.get(0).getUserNiceName());
            tvToyTime.setText(toyList.get(0).getSwftime() + getResources().getString(R.string.second));
            tvToyStatus.setText(toyList.get(0).getGiftName());
        }

        llToy2.setVisibility(GONE);
        if (toyList.size() > 1) {
            llToy2.setVisibility(VISIBLE);
            tvToyName2.setText(toyList.get(1).getUserNiceName());
            tvToyTime2.setText(toyList.get(1).getSwftime() + getResources().getString(R.string.second));
            tvToyStatus2.setText(toyList.get(1).getGiftName());
        }

        llCommand1.setVisibility(GONE);
        if (cmdList.size() > 0) {
            llCommand1.setVisibility(VISIBLE);
            tvCommandName.setText(cmdList.get(0).getUserNiceName());
            tvCommandTime.setText(cmdList.get(0).getSwftime() + getResources().getString(R.string.second));
            tvCommandStatus.setText(cmdList.get(0).getGiftName());
        }

        llCommand2.setVisibility(GONE);
        if (cmdList.size() > 1) {
            llCommand2.setVisibility(VISIBLE);
            tvCommandName2.setText(cmdList.get(1).getUserNiceName());
            tvCommandTime2.setText(cmdList.get(1).getSwftime() + getResources().getString(R.string.second));
            tvCommandStatus2.setText(cmdList.get(1).getGiftName());
        }

        // The second queue entry overall is shown in the shrunk layout.
        clShrinkList2.setVisibility(GONE);
        if (data.size() > 1) {
            clShrinkList2.setVisibility(VISIBLE);
            ImgLoader.displayAvatar(data.get(1).getAvatar(), civHead1);
            if (data.get(1).getGif() == Integer.parseInt(CommandType.TYPE_TOY.getValue())) {
                tvCommand.setText(getResources().getString(R.string.live_command) + ": " + data.get(1).getGiftName());
            } else {
                tvCommand.setText(getResources().getString(R.string.live_toy) + ": " + data.get(1).getGiftName());
            }
            tvCommandContent.setText(getResources().getString(R.string.live_toy_person) + data.get(1).getUserNiceName());
        }
    }

    /**
     * Returns the panel to its start state: timer stopped, queue emptied, panel hidden, wait
     * layout. Status 3, like any status other than 2, reads as not connected.
     */
    public void release() {
        clear();
        if (downTimer2 != null)
            downTimer2.cancel();
        dowTimerFinish1 = true;
        elapsedTime = 0;
        giftBeanList = new ArrayList<>();
        view.setVisibility(GONE);
        tvCharge.setVisibility(GONE);
        tvIsConnect.setVisibility(GONE);
        setConnectStatus(CONNECT_WAIT);
        setConnectDeviceStatus(new ConnectDeviceEvent(3, ""));
    }

    /**
     * 21% and above uses the normal color; 20% and below shows red.
     */
    public void setCharge(int charge) {
        if (charge > 20) {
            tvCharge.setText(charge + "%");
            tvCharge.setTextColor(mContext.getResources().getColor(R.color.enterRoom));
        } else {
            tvCharge.setText(charge + "%");
            tvCharge.setTextColor(mContext.getResources().getColor(R.color.red));
        }
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    public void setConnectDeviceStatus(ConnectDeviceEvent event) {
        isConnect = event.getStatus() == 2;
        if (isConnect) {
            tvCharge.setVisibility(VISIBLE);
            tvIsConnect.setVisibility(VISIBLE);
            tvIsConnect.setText(mContext.getResources().getString(R.string.live_device_connected));
            tvIsConnect.setTextColor(mContext.getResources().getColor(R.color.green));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                tvIsConnect.setCompoundDrawableTintList(ContextCompat.getColorStateList(mContext, R.color.green));
        } else {
            tvIsConnect.setText(mContext.getResources().getString(R.string.live_device_not_connected));
            tvIsConnect.setTextColor(mContext.getResources().getColor(R.color.red));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                tvIsConnect.setCompoundDrawableTintList(ContextCompat.getColorStateList(mContext, R.color.red));
        }
    }

    private int isArchor = 0;

    /**
     * Wait is a 95 dp wide, full-height strip with the title unshifted. Expanded and shrunk are
     * 180 dp wide and wrap their height, with the title shifted 60 dp. Any value other than 0 or 1
     * is treated as shrunk. Example: at density 2, widths are 190 px and 360 px.
     */
    public void setConnectStatus(int status) {
        if (status == CONNECT_WAIT) {
            ivExpanded.setVisibility(GONE);
            clExpand.setVisibility(GONE);
            llShrinkUp.setVisibility(GONE);
            llWait.setVisibility(VISIBLE);

            // Wait keeps the body visibility the user chose; the other states force the body
            // visible.
            clBodyMain.setVisibility(AppConfig.getInstance().getClBodyMainVisibility());

            ivZoom.setVisibility(VISIBLE);
            LinearLayout.LayoutParams waitLayoutParams = new LinearLayout.LayoutParams((int) (95 * density), ViewGroup.LayoutParams.MATCH_PARENT);
            clLayout.setLayoutParams(waitLayoutParams);
            view.setLayoutParams(waitLayoutParams);
            titleLayoutParams = (ConstraintLayout.LayoutParams) this.tvTitle.getLayoutParams();
            titleLayoutParams.leftMargin = 0;
            tvTitle.setLayoutParams(titleLayoutParams);
            this.tvTitle.setPadding((int) (10 * density), 0, (int) (10 * density), 0);
        } else if (status == CONNECT_SUCCESS_EXPAND) {
            ivExpanded.setVisibility(VISIBLE);
            clExpand.setVisibility(VISIBLE);
            llShrinkUp.setVisibility(GONE);
            llWait.setVisibility(GONE);

            clBodyMain.setVisibility(VISIBLE);

            ivZoom.setVisibility(GONE);
            clLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (180 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setLayoutParams(new LinearLayout.LayoutParams((int) (180 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
            titleLayoutParams = (ConstraintLayout.LayoutParams) this.tvTitle.getLayoutParams();
            titleLayoutParams.leftMargin = (int) (60 * density);
            tvTitle.setLayoutParams(titleLayoutParams);
            tvTitle.setPadding(0, 0, (int) (60 * density), 0);
        } else {
            ivExpanded.setVisibility(VISIBLE);
            clExpand.setVisibility(GONE);
            llShrinkUp.setVisibility(VISIBLE);
            llWait.setVisibility(GONE);

            clBodyMain.setVisibility(VISIBLE);

            ivZoom.setVisibility(GONE);
            clLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (180 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setLayoutParams(new LinearLayout.LayoutParams((int) (180 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
            titleLayoutParams = (ConstraintLayout.LayoutParams) this.tvTitle.getLayoutParams();
            titleLayoutParams.leftMargin = (int) (60 * density);
            tvTitle.setLayoutParams(titleLayoutParams);
            tvTitle.setPadding(0, 0, (int) (60 * density), 0);
        }
    }

    /**
     * Makes the panel visible and shows the section for type, which must not be null. For a toy,
     * isArchor 0 hides the connection indicator and charge; any other value shows them. A type
     * matching neither constant only shows the panel.
     */
    public void setControlOrCommandStatus(String type, int isArchor) {
        this.isArchor = isArchor;
        view.setVisibility(VISIBLE);
        if (type.equals(CommandType.TYPE_COMMAND.getValue())) {
            clCommandLayout.setVisibility(VISIBLE);
        } else if (type.equals(CommandType.TYPE_TOY.getValue())) {
            isToyViewShow = true;
            clControlLayout.setVisibility(VISIBLE);
            if (isArchor == 0) {
                tvIsConnect.setVisibility(GONE);
                tvCharge.setVisibility(GONE);
            } else {
                tvIsConnect.setVisibility(VISIBLE);
                tvCharge.setVisibility(VISIBLE);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void setData(List<LiveReceiveGiftBean> data) {
        editControlAndCommandList(data, null, 0);
        refreshUI(giftBeanList);
    }

    public void setListener(ToyAndCommandListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing if the requested state is already showing. Otherwise it simulates a title tap,
     * which swaps expanded and shrunk. It is skipped in the wait layout, where a tap would toggle
     * the body instead.
     */
    public void toggleView(int status) {
        if (status == CONNECT_SUCCESS_SHRINK) {
            if (llShrinkUp.getVisibility() == VISIBLE)
                return;
        } else {
            if (clExpand.getVisibility() == VISIBLE)
                return;
        }
        if (llWait.getVisibility() != VISIBLE)
            tvTitle.performClick();
    }
}
