/*
 * Drives a full-screen pattern lock screen in three modes: setting a first pattern, checking the
 * stored one, and updating it by verifying the old pattern and then drawing a new one. Static
 * start methods pick the mode from per-user boolean preferences keyed by "setLock" or
 * "isFirstMine" plus the user id, and a static showing flag keeps them from launching a second
 * copy. Each drawn pattern goes from PatternLockerView's onComplete to isPatternOk, which asks
 * PatternHelper to validate it for the current mode and step. The view's onClear then calls
 * finishIfNeeded, which writes the preferences and finishes, advances the update step or logs out.
 * A posted ValueAnimator redraws a pulsing ring behind the lock icon until the activity is
 * destroyed.
 */
package com.albetix.phone.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.PatternHelper;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.view.PatternIndicatorView;
import com.albetix.phone.view.PatternLockerView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PatternLockActivity extends AbsActivity {
    /**
     * Modes travel as an int extra under EXTRA_MODE; main falls back to MODE_SETTING when the
     * extra is missing.
     */
    public static final int MODE_UPDATE = 2;

    public static final int MODE_SETTING = 0;
    public static final int MODE_CHECKING = 1;
    private static final String EXTRA_MODE = "extra_mode";
    /**
     * Process-wide flag set in onCreate and cleared in onDestroy; every static start method
     * returns early while it is true, so these entry points do not stack a second lock screen.
     */
    private static boolean isActivityShowing = false;
    /**
     * 0 while the old pattern is being verified in MODE_UPDATE, 1 once it has passed and a new
     * pattern is being drawn; the other modes do not use it.
     */
    protected int updateStep = 0;
    protected PatternLockerView patternLockerView;
    protected TextView textMsg;
    protected TextView tvAction;
    protected PatternIndicatorView patternIndicatorView;
    protected ImageView lockIcon;
    protected View securityGridView;
    protected int currentMode;
    protected PatternHelper patternHelper;
    /**
     * Kept so a repeated setup or onDestroy can cancel the running ring animation.
     */
    private ValueAnimator lockIconAnimator;

    /**
     * Opens setting mode for a user whose "isFirstMine" preference is true or absent, since the
     * default read is true; a missing config, user or id, or any exception, makes it return
     * without launching.
     */
    public static void checkIfNeedSetting(Context context) {
        try {
            if (context == null || isActivityShowing) {
                return;
            }

            AppConfig appConfig = AppConfig.getInstance();
            if (appConfig == null) return;

            UserBean userBean = appConfig.getUserBean();
            if (userBean == null) return;

            String uid;
            try {
                uid = userBean.getId();
            } catch (Exception e) {
                e.getMessage();
                return;
            }

            if(TextUtils.isEmpty(uid)) return;

            boolean isFirstMine = SpUtil.getInstance().getBooleanValue("isFirstMine" + uid, true);
            if (isFirstMine) {
                startSetting(context);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Hides the status and navigation bars; the sticky immersive flag lets a swipe reveal them
     * briefly before they hide again.
     */
    private void hideSystemUI() {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Launches checking only when the current user has a stored lock ("setLock" true); unlike
     * checkIfNeedSetting it expects AppConfig, the user bean and its id all to be present.
     */
    public static void startChecking(Context context) {
        if (isActivityShowing) return;

        if (SpUtil.getInstance().getBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(), false)) {
            Intent intent = new Intent(context, PatternLockActivity.class);
            intent.putExtra(EXTRA_MODE, MODE_CHECKING);
            context.startActivity(intent);
        }
    }

    public static void startSetting(Context context) {
        if (isActivityShowing) return;

        Intent intent = new Intent(context, PatternLockActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_SETTING);
        context.startActivity(intent);
    }

    /**
     * Falls back to setting mode when no lock is stored, since there is then no old pattern to
     * verify first.
     */
    public static void startUpdate(Context context) {
        if (isActivityShowing) return;

        String uid = AppConfig.getInstance().getUserBean().getId();
        boolean setLock = SpUtil.getInstance().getBooleanValue("setLock" + uid, false);

        Intent intent = new Intent(context, PatternLockActivity.class);
        if (setLock) {
            intent.putExtra(EXTRA_MODE, MODE_UPDATE);
        } else {
            intent.putExtra(EXTRA_MODE, MODE_SETTING);
        }
        context.startActivity(intent);
    }

    /**
     * Runs when the drawn pattern is cleared, after onComplete has already validated it. In update
     * mode a passing first attempt moves updateStep to 1 and resets the indicator, and the
     * activity finishes only when the helper reports both ok and finished on step 1. Other modes
     * act only once the helper reports finished.
     */
    public void finishIfNeeded() {
        if (currentMode == MODE_UPDATE) {
            if (patternHelper.isOk()) {
                if (updateStep == 0) {
                    updateStep = 1;
                    textMsg.setText(R.string.activity_patternsettings_title);
                    patternIndicatorView.updateState(null, false);
                } else if (updateStep == 1 && patternHelper.isFinish()) {
                    finish();
                }
            }
        } else {
            if (patternHelper.isFinish()) {
                if (currentMode == MODE_SETTING) {
                    // Saving a new lock also clears the first-time flag, so checkIfNeedSetting
                    // stops prompting.
                    SpUtil.getInstance().setBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(), true);
                    SpUtil.getInstance().setBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(), false);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (currentMode == MODE_CHECKING && patternHelper.isOk()) {
                    finish();
                    MyApplicationAssistant.getInstance().firstEnterAPP = false;
                } else if (currentMode == MODE_CHECKING && !patternHelper.isOk()) {
                    SpUtil.getInstance().setBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(), false);
                    SpUtil.getInstance().setBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(), true);
                    logout();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pattern_lock;
    }

    /**
     * The action label is the forgotten-pattern option in checking mode, which drops the lock and
     * signs out, and the ignore option in setting mode, which clears only the first-time flag, so
     * no lock is saved and the prompt does not return; update mode hides the label and has no
     * branch here.
     */
    public void handleActionClick() {
        if (currentMode == MODE_CHECKING) {
            SpUtil.getInstance().setBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(), false);
            SpUtil.getInstance().setBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(), true);
            logout();
        } else if (currentMode == MODE_SETTING) {
            SpUtil.getInstance().setBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(), false);
            finish();
        }
    }

    public void initPatternHelper() {
        patternHelper = new PatternHelper(getApplicationContext());
    }

    /**
     * Update mode switches validators by updateStep, so the same helper first handles the old
     * pattern and then the new one as in setting mode. The returned value is isOk after the call;
     * the helper keeps that state for finishIfNeeded and updateMsg to read next.
     */
    public boolean isPatternOk(List<Integer> password) {
        switch (currentMode) {
            case MODE_SETTING:
                patternHelper.validateForSetting(password);
                break;
            case MODE_CHECKING:
                patternHelper.validateForChecking(password);
                break;
            case MODE_UPDATE:
                if (updateStep == 0) {
                    patternHelper.validateForUpdate(password);
                } else {
                    patternHelper.validateForSetting(password);
                }
                break;
        }
        return patternHelper.isOk();
    }

    /**
     * Clearing login info is asynchronous; the login screen is opened and this activity finished
     * only in the callback, whatever Boolean it receives.
     */
    public void logout() {
        AppConfig.getInstance().clearLoginInfo(mContext, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean result) {
                MobclickAgent.onProfileSignOff();
                LoginActivity.forward();
                MyApplicationAssistant.getInstance().firstEnterAPP = false;
                PatternLockActivity.this.finish();
            }
        });
    }

    @Override
    public void main() {
        currentMode = getIntent().getIntExtra(EXTRA_MODE, MODE_SETTING);
        setupViews();
        setupListeners();
        initPatternHelper();
        updateUIForCurrentMode();

        // Second call after the one in setupViews; each posted run cancels any earlier animator
        // before starting its own, so only the last one keeps running.
        setupLockIconAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUI();
        isActivityShowing = true;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the infinite animator, whose listener would otherwise keep replacing
        // the icon background after destruction.
        if (lockIconAnimator != null) {
            lockIconAnimator.cancel();
            lockIconAnimator = null;
        }
        super.onDestroy();
        isActivityShowing = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed in checking and update modes so the lock cannot be dismissed that way;
        // setting mode falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentMode == MODE_CHECKING || currentMode == MODE_UPDATE) {
                return true;
            }

            if (currentMode == MODE_UPDATE) {
                if(updateStep == 1) {
                    updateStep = 0;
                    updateUIForCurrentMode();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null-animation check keeps repeated resumes from restarting the pulse, which repeats
        // forever and reverses on each cycle.
        if (lockIcon != null && lockIcon.getAnimation() == null) {
            lockIcon.setActivated(true);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.lock_icon_pulse);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            lockIcon.startAnimation(anim);
        }
    }

    public void setupListeners() {
        patternLockerView.setOnPatternChangedListener(new PatternLockerView.OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView view) {

            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> passwords) {

            }

            @Override
            public void onComplete(PatternLockerView view, List<Integer> passwords) {
                // One validation result drives the locker's error state, the indicator and the
                // message together.
                boolean isPathOk = isPatternOk(passwords);
                boolean isError = !isPathOk;
                view.updateStatus(isError);
                patternIndicatorView.updateState(passwords, isError);
                updateMsg();
                // Right after the old pattern passes in update mode, updateStep is still 0 because
                // it only advances in finishIfNeeded on clear; this reveals the option to turn the
                // lock off instead of setting a new one.
                if (isPathOk && currentMode == MODE_UPDATE && updateStep == 0) {
                    TextView tvCloseLock = findViewById(R.id.tvCloseLock);
                    tvCloseLock.setVisibility(View.VISIBLE);
                    tvCloseLock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String uid = AppConfig.getInstance().getUserBean().getId();
                            // Turning the lock off clears only the "setLock" flag and returns
                            // RESULT_OK to the caller.
                            if (uid != null) {
                                SpUtil.getInstance().setBooleanValue("setLock" + uid, false);
                            }

                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onClear(PatternLockerView view) {
                // Clearing is the point at which the validated outcome is acted on.
                finishIfNeeded();
            }
        });
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleActionClick();
            }
        });
    }

    /**
     * Runs after layout via post so the icon's size is known. baseSize is the smaller of width and
     * height, each reduced by DpUtil.dp2px(40), and the ring's nominal size circleSize is 60% of
     * it.
     */
    public void setupLockIconAnimation() {
        if (lockIcon != null) {
            final float density = getResources().getDisplayMetrics().density;

            lockIcon.post(new Runnable() {
                @Override
                public void run() {
                    int availableHeight = lockIcon.getWidth() - DpUtil.dp2px(40);
                    int availableWidth = lockIcon.getHeight() - DpUtil.dp2px(40);

                    Drawable baseDrawable = getResources().getDrawable(R.drawable.bg_lock_icon_default);
                    lockIcon.setBackground(baseDrawable);

                    int baseSize = Math.min(availableHeight, availableWidth);
                    final int circleSize = (int)(baseSize * 0.6f);

                    final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                    animator.setDuration(2000);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.setRepeatCount(ValueAnimator.INFINITE);

                    // Pulsing ring drawn as the lock icon background: grows and fades out, then shrinks back
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float progress = (float) animation.getAnimatedValue();

                            ShapeDrawable innerCircle = new ShapeDrawable(new OvalShape());
                            Paint innerPaint = innerCircle.getPaint();
                            innerPaint.setColor(0x00000000);

                            ShapeDrawable ringCircle = new ShapeDrawable(new OvalShape());
                            Paint ringPaint = ringCircle.getPaint();
                            ringPaint.setColor(Color.parseColor("#407bff"));
                            ringPaint.setStyle(Paint.Style.STROKE);
                            ringPaint.setStrokeWidth(4 * density);

                            float alpha;
                            float sizeScale;
                            // Each 2000 ms cycle spends 70% growing the ring from 0.3 to 1.2 of
                            // circleSize while alpha falls from 0.7 to 0, and the last 30%
                            // shrinking it back while invisible. At progress 0.35 the normalized
                            // value is 0.5, giving alpha 0.35 (paint alpha 89) and scale 0.75; at
                            // 0.85 the scale is again 0.75 with alpha 0.
                            if (progress <= 0.7f) {
                                float normalizedProgress = progress / 0.7f;
                                alpha = 0.7f * (1 - normalizedProgress);
                                sizeScale = 0.3f + (1.2f - 0.3f) * normalizedProgress;
                            } else {
                                float normalizedProgress = (progress - 0.7f) / 0.3f;
                                alpha = 0f;
                                sizeScale = 1.2f - (1.2f - 0.3f) * normalizedProgress;
                            }

                            ringPaint.setAlpha((int)(alpha * 255));

                            // Blur radius rises with progress up to the smaller of 15 times
                            // density and baseSize / 6, then falls back. With density 3 and
                            // baseSize 300 the cap is min(45, 50) = 45, so progress 0.35 gives
                            // 22.5.
                            float maxBlur = 15f * density;
                            float maskWidth = baseSize / 6f;
                            try {
                                float blendFactor;
                                if (progress <= 0.7f) {
                                    blendFactor = progress / 0.7f;
                                } else {
                                    blendFactor = 1 - ((progress - 0.7f) / 0.3f);
                                }
                                float blurRadius = Math.min(maxBlur, maskWidth) * blendFactor;

                                // Below 0.1 no mask filter is set; each frame builds a fresh
                                // Paint, so no blur carries over at either end of the cycle.
                                if (blurRadius > 0.1f) {
                                    ringPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
                                }
                            } catch (Exception e) {
                            }

                            // Insets resize only the ring layer around the icon bounds: the radius
                            // is capped at 0.7 of baseSize, and half its difference from
                            // circleSize becomes a negative inset. With baseSize 300, circleSize
                            // is 180; scale 1.2 gives 216, capped to 210, so diff is 15 and the
                            // ring extends 15 px past each edge, while scale 0.75 gives 135 and
                            // diff -22 by integer division, pulling it 22 px inward.
                            int radius = (int)(circleSize * sizeScale);
                            int diff = Math.min(radius, (int)(baseSize * 0.7)) - circleSize;
                            diff = diff / 2;

                            Drawable[] layers = new Drawable[]{
                                    innerCircle,
                                    ringCircle
                            };
                            LayerDrawable layerDrawable = new LayerDrawable(layers);

                            layerDrawable.setLayerInset(1,
                                    -diff, -diff, -diff, -diff);

                            lockIcon.setBackground(layerDrawable);
                        }
                    });

                    // setupLockIconAnimation runs twice during main, so the earlier animator is
                    // cancelled and replaced here.
                    if (lockIconAnimator != null) {
                        lockIconAnimator.cancel();
                    }
                    lockIconAnimator = animator;
                    animator.start();
                }
            });
        }
    }

    public void setupViews() {
        patternIndicatorView = (PatternIndicatorView) findViewById(R.id.patternIndicatorView);
        patternLockerView = (PatternLockerView) findViewById(R.id.patternLockerView);
        textMsg = (TextView) findViewById(R.id.textMsg);
        tvAction = (TextView) findViewById(R.id.tvAction);
        lockIcon = (ImageView) findViewById(R.id.lockIcon);
        securityGridView = findViewById(R.id.securityGridView);

        ImageButton btnBack = findViewById(R.id.btnBack);
        TextView tvCloseLock = findViewById(R.id.tvCloseLock);
        View securityTipPanel = findViewById(R.id.securityTipPanel);
        View sizeCalculator = findViewById(R.id.sizeCalculator);

        // Posted so the placeholder has been measured; the locker is made square at the smaller
        // side, so 1080 by 900 gives 900 by 900. The cast requires the locker's parent to be a
        // RelativeLayout.
        sizeCalculator.post(new Runnable() {
            @Override
            public void run() {
                int width = sizeCalculator.getWidth();
                int height = sizeCalculator.getHeight();
                int size = Math.min(width, height);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) patternLockerView.getLayoutParams();
                params.width = size;
                params.height = size;
                patternLockerView.setLayoutParams(params);
            }
        });

        setupLockIconAnimation();

        // Optional controls start hidden, and each mode branch below re-shows what it needs.
        btnBack.setVisibility(View.GONE);
        tvCloseLock.setVisibility(View.GONE);
        securityTipPanel.setVisibility(View.GONE);

        if (currentMode == MODE_CHECKING) {
            lockIcon.setImageResource(R.drawable.ic_lock);
            textMsg.setText(R.string.activity_patternlock_verify);
            btnBack.setVisibility(View.GONE);
            securityTipPanel.setVisibility(View.GONE);
        } else if (currentMode == MODE_SETTING) {
            lockIcon.setImageResource(R.drawable.ic_lock);
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            securityTipPanel.setVisibility(View.VISIBLE);
            textMsg.setText(R.string.activity_patternsettings_pattern);
        } else if (currentMode == MODE_UPDATE) {
            lockIcon.setImageResource(R.drawable.ic_lock);
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            securityTipPanel.setVisibility(View.VISIBLE);
            // updateStep is 0 on first setup, so the old-pattern prompt is what this normally
            // shows.
            if (updateStep == 0) {
                textMsg.setText(R.string.activity_patternlock_verify_old);
            } else {
                textMsg.setText(R.string.activity_patternlock_set_new);
            }
        }
    }

    /**
     * Message and colour come from the helper's latest validation: the primary colour when ok, the
     * accent colour otherwise.
     */
    public void updateMsg() {
        textMsg.setText(patternHelper.getMessage());
        textMsg.setTextColor(patternHelper.isOk() ?
                ContextCompat.getColor(this, R.color.colorPrimary) :
                ContextCompat.getColor(this, R.color.colorAccent));
    }

    /**
     * Overrides the message set in setupViews and configures the action label per mode; in setting
     * mode the ignore option appears only while "isFirstMine" is still true, so a user who has
     * skipped or saved a lock before does not see it.
     */
    public void updateUIForCurrentMode() {
        switch (currentMode) {
            case MODE_SETTING:
                textMsg.setText(R.string.activity_patternsettings_pattern);
                tvAction.setText(R.string.ignore);
                boolean isFirstMine = SpUtil.getInstance().getBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(), true);
                tvAction.setVisibility(isFirstMine ? View.VISIBLE : View.GONE);
                break;
            case MODE_CHECKING:
                textMsg.setText(R.string.activity_patternsettings_verify);
                tvAction.setText(R.string.find_pwd_forget);
                tvAction.setVisibility(View.VISIBLE);
                break;
            case MODE_UPDATE:
                textMsg.setText(R.string.activity_patternsettings_verify);
                tvAction.setVisibility(View.GONE);
                break;
        }
    }
}
