/*
 * Hosts one game screen, chosen by the intent's "type" extra. onCreate styles the window edge to
 * edge and builds a FrameLayout container whose generated id survives recreation. It then pairs a
 * ViewModel with a fragment for that type, attaches the fragment or reuses the one the system
 * restored, and starts the ViewModel's data load. setMoney and getIssue forward to the fragment
 * and ViewModel picked there. A missing or unknown type finishes the activity at once.
 */
package com.albetix.phone.gamecenter;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.gamecenter.bacaarat.BaccaratFragment;
import com.albetix.phone.gamecenter.bacaarat.BaccaratViewModel;
import com.albetix.phone.gamecenter.dragon.DragonAndTigerFragment;
import com.albetix.phone.gamecenter.dragon.DragonAndTigerViewModel;
import com.albetix.phone.gamecenter.jinhua.JinHuaFragment;
import com.albetix.phone.gamecenter.jinhua.JinHuaViewModel;
import com.albetix.phone.gamecenter.marksix.MarkSixFragment;
import com.albetix.phone.gamecenter.marksix.MarkSixHkFragment;
import com.albetix.phone.gamecenter.marksix.MarkSixMcFragment;
import com.albetix.phone.gamecenter.marksix.MarkSixViewModel;
import com.albetix.phone.gamecenter.niuniu.NiuNiuFragment;
import com.albetix.phone.gamecenter.niuniu.NiuNiuViewModel;
import com.albetix.phone.gamecenter.onecar.OneCarFragment;
import com.albetix.phone.gamecenter.onecar.OneCarViewModel;
import com.albetix.phone.gamecenter.shishi.ShiShiFragment;
import com.albetix.phone.gamecenter.shishi.ShiShiViewModel;
import com.albetix.phone.gamecenter.shishithree.ShiShiThreeFragment;
import com.albetix.phone.gamecenter.sicbo.SicBoFragment;
import com.albetix.phone.gamecenter.sicbo.SicboViewModel;
import com.albetix.phone.gamecenter.sicbothree.SicBoThreeFragment;
import com.albetix.phone.gamecenter.wheel.WheelFragment;
import com.albetix.phone.gamecenter.wheel.WheelViewModel;

public class GameCenterOldStyleActivity extends AppCompatActivity {
    /**
     * Holds either the fragment the FragmentManager restored after recreation or the newly added
     * one; setMoney forwards to it.
     */
    private BaseGameCenterPOldStyleFragment mChildFragment;
    /**
     * Set only when onCreate matches a known type; getIssue reads it directly.
     */
    private BaseGameCenterOldStyleViewModel mViewModel;
    private static final String STATE_CONTAINER_ID = "gameContainerId";
    /**
     * Carries the container id from onCreate to onSaveInstanceState; it starts as NO_ID.
     */
    private int mContainerId = View.NO_ID;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the id lets onCreate reuse it, so findFragmentById locates the fragment the
        // system restored into that container.
        outState.putInt(STATE_CONTAINER_ID, mContainerId);
    }

    @Override
    public void finish() {
        super.finish();

    }

    public String getIssue() {
        // Delegates to whichever game ViewModel onCreate picked for the current type.
        return mViewModel.getCurrentIssue();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setStatusBar();
        // WindowInsets.Type exists only from API 30, so older devices get no inset padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                // Pads the content view by the navigation bar height, for example a 48px bar gives
                // padding (0, 0, 0, 48), so the game stays above the bar while the layout is
                // fullscreen.
                int bottomInset = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
                View activityMainView = findViewById(android.R.id.content);
                if (activityMainView != null) {
                    activityMainView.setPadding(0, 0, 0, bottomInset);
                }
                return insets;
            });
        }
        // Runs after setStatusBar and replaces the flags it set with a set that also hides the
        // navigation bar; sticky immersive mode lets a swipe show it for a while.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        // There is no layout file. The container gets a generated id so the fragment transaction
        // can target it. The id is kept across recreation so a restored fragment finds it.
        View frameLayout = new FrameLayout(this);
        int frameLayoutId = savedInstanceState != null ? savedInstanceState.getInt(STATE_CONTAINER_ID, View.NO_ID) : View.NO_ID;
        // A saved NO_ID, or no saved state at all, falls through to a fresh id.
        if (frameLayoutId == View.NO_ID) {
            frameLayoutId = View.generateViewId();
        }
        mContainerId = frameLayoutId;
        frameLayout.setId(frameLayoutId);
        setContentView(frameLayout);

        Bundle bundle = new Bundle();
        // The fragment gets an empty liveUid, matching the empty live id passed to
        // setTypeAndLiveID below.
        bundle.putString("liveUid", "");
        BaseGameCenterPOldStyleFragment dialogFragment = null;


        String type = getIntent().getStringExtra("type");
        // Records in preferences, before any fragment is built, that this type uses the old style,
        // so GameCenterStyleResp.isNewStyle(type) then returns false.
        GameCenterStyleResp.putIsNewStyle(false, type);

        // Each branch pairs a ViewModel with a fragment, and variants share a class: SHISHI and
        // SHISHI_THREE both use ShiShiViewModel, and the three Mark Six types use
        // MarkSixViewModel. equals is called on the constant, so a null type matches nothing.
        if (GameType.BACAARAT.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(BaccaratViewModel.class);
            dialogFragment = new BaccaratFragment();
        } else if (GameType.WHEEL.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(WheelViewModel.class);
            dialogFragment = new WheelFragment();
        } else if (GameType.DRAGON_TIGER.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(DragonAndTigerViewModel.class);
            dialogFragment = new DragonAndTigerFragment();
        } else if (GameType.NIUNIU.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(NiuNiuViewModel.class);
            dialogFragment = new NiuNiuFragment();
        } else if (GameType.JINHUA.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(JinHuaViewModel.class);
            dialogFragment = new JinHuaFragment();
        } else if (GameType.ONE_CAR.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(OneCarViewModel.class);
            dialogFragment = new OneCarFragment();
        } else if (GameType.SHISHI.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(ShiShiViewModel.class);
            dialogFragment = new ShiShiFragment();
        } else if (GameType.SHISHI_THREE.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(ShiShiViewModel.class);
            dialogFragment = new ShiShiThreeFragment();
        } else if (GameType.MARK_SIX.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(MarkSixViewModel.class);
            dialogFragment = new MarkSixFragment();
        } else if (GameType.MARK_SIX_MC.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(MarkSixViewModel.class);
            dialogFragment = new MarkSixMcFragment();
        } else if (GameType.MARK_SIX_HK.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(MarkSixViewModel.class);
            dialogFragment = new MarkSixHkFragment();
        } else if (GameType.SIC_BO.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(SicboViewModel.class);
            dialogFragment = new SicBoFragment();
        } else if (GameType.SIC_BO_THREE.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(SicboViewModel.class);
            dialogFragment = new SicBoThreeFragment();
        }


        if (dialogFragment != null) {
            // After recreation the FragmentManager has already re-added the old fragment under the
            // saved id. Reusing it avoids stacking a second copy, and the instance built above is
            // dropped.
            Fragment restored = getSupportFragmentManager().findFragmentById(frameLayoutId);
            if (restored instanceof BaseGameCenterPOldStyleFragment) {
                mChildFragment = (BaseGameCenterPOldStyleFragment) restored;
            } else {
                mChildFragment = dialogFragment;
                dialogFragment.setArguments(bundle);

                // commitNow attaches the fragment synchronously, so it is in place before loadData
                // starts below.
                getSupportFragmentManager().beginTransaction()
                        .add(frameLayoutId, dialogFragment, null)
                        .commitNow();
            }

            // Runs on every onCreate, including recreation, and sets the type and live id before
            // loadData.
            mViewModel.setTypeAndLiveID(type, "");
            mViewModel.loadData(true, true, (aBoolean, s) -> {
                if (!aBoolean) {
                }

                return true;
            });
        } else {
            // No type matched, so no fragment is shown and mViewModel stays null.
            finish();
        }


    }

    /**
     * Before a fragment is attached, or when no type matched, the score is dropped.
     */
    public void setMoney(String score) {
        if (mChildFragment != null) {
            mChildFragment.onMoneyChange(score);
        }
    }


    /**
     * Returns false here, so setStatusBar always takes the branch without
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
     */
    public boolean isStatusBarWhite() {
        return false;
    }

    /**
     * Makes the status bar, and from API 26 the navigation bar, transparent and lets the layout
     * draw beneath them; onCreate calls it first and then overrides its visibility flags.
     */
    public void setStatusBar() {

        Window window = getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        ru.oleg543.utils.Window.addFlags(window, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        //设置状态栏颜色
        window.setStatusBarColor(Color.TRANSPARENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏为黑色字体
            if (isStatusBarWhite()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                //布局延伸到状态栏下方
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else {
            //布局延伸到状态栏下方
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //设置导航栏颜色
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }


}
