/*
 * Hosts one game-center game as a bottom-anchored, non-modal panel window. onCreate sizes the
 * window to full width and getPeekHeight() tall, then picks a view model and child fragment from
 * the intent's "type" extra. It attaches the fragment to the loContent container and then gives
 * the view model the type and starts its load. The fragment and view model are kept in fields so
 * getIssue and setMoney can reach them later. A missing or unmatched type finishes the activity at
 * once.
 */
package com.albetix.phone.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.R;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.gamecenter.GameType;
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

import ru.oleg543.utils.Window;

public class CenterLotteryDialogOld extends AbsActivity {
    /**
     * Game fragment shown in the panel; it is set only when a type matched, which is why setMoney
     * checks it for null.
     */
    private BaseGameCenterPOldStyleFragment mChildFragment;
    /**
     * Activity-scoped view model; several types share one class (ShiShi, MarkSix, Sicbo), and
     * ViewModelProvider returns one cached instance per class for this activity.
     */
    private BaseGameCenterOldStyleViewModel mViewModel;

    public CenterLotteryDialogOld() {
    }

    @Override
    public void backClick(View view) {
        // Back is handled by starting the root card view's close animation instead of finishing
        // directly.
        final RadiusCardView rootView = findViewById(R.id.loRootRadiusCardView);
        rootView.performCloseAnimation();
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Reads the current issue from the view model, which is only assigned when onCreate matched a
     * type.
     */
    public String getIssue() {
        return mViewModel.getCurrentIssue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_centerlotteryold;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window is stretched to full width with height getPeekHeight(), pinned to the bottom,
        // and leaves the content behind it undimmed.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0f;
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = getPeekHeight();
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        // FLAG_NOT_TOUCH_MODAL passes touches outside the panel to the windows behind it, so the
        // screen underneath stays usable.
        Window.setFlags(getWindow(), WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);


        final FrameLayout frameLayout = findViewById(R.id.loContent);
        // The container keeps its layout id so a restored fragment finds it again, and the
        // fragment transaction below targets that id.
        final int layoutId = R.id.loContent;
        frameLayout.setId(layoutId);

        final Bundle bundle = new Bundle();
        // Each newly created child fragment receives an empty live id in its arguments.
        bundle.putString("liveUid", "");


        // A null or unknown type leaves childFragment null, which leads to finish() below.
        final String type = getIntent().getStringExtra("type");
        BaseGameCenterPOldStyleFragment childFragment = null;

        // Marks this type as using the old style rather than the new one.
        GameCenterStyleResp.putIsNewStyle(false, type);


        // Each branch pairs a view model class with a fragment: SHISHI and SHISHI_THREE share
        // ShiShiViewModel, the three MARK_SIX types share MarkSixViewModel, and both SIC_BO types
        // share SicboViewModel.
        if (GameType.BACAARAT.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(BaccaratViewModel.class);
            childFragment = new BaccaratFragment();
        } else if (GameType.WHEEL.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(WheelViewModel.class);
            childFragment = new WheelFragment();
        } else if (GameType.DRAGON_TIGER.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(DragonAndTigerViewModel.class);
            childFragment = new DragonAndTigerFragment();
        } else if (GameType.NIUNIU.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(NiuNiuViewModel.class);
            childFragment = new NiuNiuFragment();
        } else if (GameType.JINHUA.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(JinHuaViewModel.class);
            childFragment = new JinHuaFragment();
        } else if (GameType.ONE_CAR.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(OneCarViewModel.class);
            childFragment = new OneCarFragment();
        } else if (GameType.SHISHI.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(ShiShiViewModel.class);
            childFragment = new ShiShiFragment();
        } else if (GameType.SHISHI_THREE.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(ShiShiViewModel.class);
            childFragment = new ShiShiThreeFragment();
        } else if (GameType.MARK_SIX.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(MarkSixViewModel.class);
            childFragment = new MarkSixFragment();
        } else if (GameType.MARK_SIX_MC.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(MarkSixViewModel.class);
            childFragment = new MarkSixMcFragment();
        }else if (GameType.MARK_SIX_HK.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(MarkSixViewModel.class);
            childFragment = new MarkSixHkFragment();
        }  else if (GameType.SIC_BO.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(SicboViewModel.class);
            childFragment = new SicBoFragment();
        } else if (GameType.SIC_BO_THREE.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(SicboViewModel.class);
            childFragment = new SicBoThreeFragment();
        }


        if (null != childFragment) {
            // After recreation the fragment manager has already restored the earlier fragment into
            // the container. Reusing it avoids stacking a second copy, and the fresh instance
            // created above is dropped.
            final Fragment restored = getSupportFragmentManager().findFragmentById(layoutId);
            if (restored instanceof BaseGameCenterPOldStyleFragment) {
                childFragment = (BaseGameCenterPOldStyleFragment) restored;
            }
            // Dialog mode is applied to both a fresh and a restored fragment.
            childFragment.setDialogMode(true);
            mChildFragment = childFragment;
            // Arguments and the add apply only to a new instance. commitNow attaches it
            // synchronously, so the fragment is in place before the view model starts loading
            // below.
            if (childFragment != restored) {
                childFragment.setArguments(bundle);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(layoutId, childFragment, null)
                        .commitNow();
            }

            // The live id is empty here, matching the one in the bundle.
            mViewModel.setTypeAndLiveID(type, "");

            // The callback ignores its result and error message and always returns true.
            mViewModel.loadData(true, true, (aBoolean, errMsg) -> true);
        } else {
            finish();
        }
    }

    /**
     * Window height is the shared LongVideoActivity.DIALOG_HEIGHT.
     */
    public int getPeekHeight() {
        return LongVideoActivity.DIALOG_HEIGHT;
    }


    /**
     * Forwards a balance string to the game fragment and does nothing when no fragment was
     * created.
     */
    public void setMoney(final String money) {
        if (null != mChildFragment) {
            mChildFragment.onMoneyChange(money);
        }
    }
}
