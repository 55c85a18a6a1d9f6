/*
 * Shows a centered popup announcing a lottery win. onCreateView inflates the layout and runs
 * initView, which formats the amount through AppConfig and loads one sound into a SoundPool. It
 * also animates the amount card and schedules sound playback at one second and self-dismissal at
 * six seconds on a shared Handler. Tapping the root view and the six-second timer both notify the
 * OnDismissListener before dismissing. setMoney must be called before the view is created, since
 * the text is built once in initView.
 */
package com.albetix.phone.dialog;

import android.animation.ObjectAnimator;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.utils.WordUtil;

import java.util.HashMap;
import java.util.Locale;

public class LotteryAwardCenterDialog extends BaseCenterDialog {
    private String money;
    private View mRootView;
    private OnDismissListener onDismissListener;
    private SoundPool mSoundPool = null;
    private HashMap<Integer, Integer> soundID = new HashMap<>();

    public void setMoney(String money) {
        this.money = money;
    }

    public OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * If conversion throws, the raw string is returned unchanged, so "500" would be shown as
     * "500".
     */
    private String getCoin(String s) {
        String tempValue = s;
        try {
            tempValue = AppConfig.getInstance().exchangeLocalMoney(s, true);
        } catch (Exception e) {
        }
        return tempValue;
    }


    private void initView() {
        try {
            // One stream on the music channel; key 1 in soundID holds the load id that the
            // one-second timer plays.
            mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(getContext(), R.raw.reward_500, 1));
        } catch (Exception e) {
        }
        try {
            // The app language is applied before the award string resource is read, so the label
            // uses it.
            AppConfig.getInstance().switchLanguage(getContext());
            View root = mRootView.findViewById(R.id.lottery_show_root);
            View cardView = mRootView.findViewById(R.id.lottery_show_money_c);
            TextView text = mRootView.findViewById(R.id.lottery_show_money_t);
            ImageView imageView = mRootView.findViewById(R.id.imageView);
            text.setText(WordUtil.getString(R.string.LotteryAwardVC, String.format(Locale.ENGLISH, "%s", getCoin(money)), ""));
            imageView.setImageResource(R.mipmap.lottery_reward);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDismissListener!=null) onDismissListener.onDismiss();
                    dismiss();
                }
            });
            // Values 0, 2, 1 make the card grow from nothing to double size and settle at normal
            // size; the X and Y animators run together for 2000 ms.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(cardView, "scaleX", 0f, 2f, 1f);
            animator1.setDuration(2000);
            animator1.setInterpolator(new DecelerateInterpolator());
            animator1.start();
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(cardView, "scaleY", 0f, 2f, 1f);
            animator2.setDuration(2000);
            animator2.setInterpolator(new DecelerateInterpolator());
            animator2.start();

            // Close the dialog automatically after 6 seconds
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        handler.removeCallbacks(this);
                        // The listener is notified before dismiss, the same order as in the tap
                        // handler.
                        if (onDismissListener!=null) onDismissListener.onDismiss();
                        dismiss();
                    } catch (Exception e) {
                    }
                }
            }, 6 * 1000);

            // Play the reward sound after 1 second
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(this);
                    if (mSoundPool != null) {
                        mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                    }
                }
            }, 1 * 1000);

        } catch (Exception e) {

        }
        isCancelable = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is stored in mRootView because initView finds its children through that field.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_lotteryawardcenter, null, false);
        initView();
        return mRootView;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog; both
     * timers and onDestroy use it.
     */
    Handler handler = new Handler();

    @Override
    public void onDestroy() {
        // A null token removes every pending runnable, so the sound and auto-dismiss timers do not
        // run after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        super.onDestroy();
    }
}
