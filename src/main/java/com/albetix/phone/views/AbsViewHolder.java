/*
 * Base for view holders that inflate their own layout, pass lifecycle calls to an optional
 * listener and save or restore their state through Bundles. The constructor inflates getLayoutId
 * without attaching it and then calls init. After an out-of-memory error it retries once, then
 * falls back to a fallback layout or an empty FrameLayout. Callers attach with addToParent and
 * detach with removeFromParent, which also unregisters from EventBus. saveState and restoreState
 * each handle view hierarchy state, then listener state, then the subclass content Bundle, in that
 * order.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.albetix.phone.AppConfig;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.interfaces.LifeCycleListener;
import com.albetix.phone.utils.ClickUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class AbsViewHolder {
    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;
    /**
     * Optional single listener; every lifecycle and state method checks it for null or for its
     * type before use.
     */
    protected LifeCycleListener mLifeCycleListener;
    /**
     * Set to the last non-null Bundle passed to restoreState.
     */
    protected Bundle mSavedState;

    /**
     * Top-level keys of the Bundle written by saveState.
     */
    private static final String KEY_VIEW_STATE = "key_view_state";
    private static final String KEY_LIFECYCLE_STATE = "key_lifecycle_state";
    private static final String KEY_CONTENT_STATE = "key_content_state";

    public AbsViewHolder(Context context, ViewGroup parentView) {
        mContext = context;
        // Runs before inflation, so whatever it changes on the context is in place when the layout
        // is inflated.
        AppConfig.getInstance().switchLanguage(mContext);
        mParentView = parentView;
        try {
            // attachToRoot is false, so the parent only supplies layout params and addToParent
            // adds the view later. Only OutOfMemoryError is caught here; any other inflation
            // failure propagates out of the constructor.
            mContentView = LayoutInflater.from(context).inflate(getLayoutId(), mParentView, false);
        }
        catch (OutOfMemoryError e){
            // 内存不足时先回收内存，稍后重试
            System.gc();
            try {
                // Blocks the calling thread for 200 ms before the single retry.
                Thread.sleep(200);
                mContentView = LayoutInflater.from(context).inflate(getLayoutId(), mParentView, false);
            }
            catch (Exception | OutOfMemoryError e2){
                //如果重试仍然失败，使用备用布局或空的容器避免应用崩溃
                try {
                    // A fallback id of 0, the default, means no fallback layout, so an empty
                    // FrameLayout is used and mContentView is still non-null on this path.
                    int layoutId = getFallbackLayoutId();
                    if (layoutId != 0) {
                        mContentView = LayoutInflater.from(context).inflate(layoutId, mParentView, false);
                    } else {
                        mContentView = new FrameLayout(context);
                    }
                } catch (Exception fallbackEx) {
                    mContentView = new FrameLayout(context);
                }
            }
        }
        // init runs inside the superclass constructor, before subclass field initializers and
        // constructor bodies, so it sees subclass fields at their default values.
        init();
    }

    public AbsViewHolder(Context context, ViewGroup parentView, Object... args) {
        // Called before mContext and mContentView are set, so overrides can only store the args
        // for getLayoutId or init to read. Subclass field initializers run afterwards and
        // overwrite any field they also initialize.
        processArguments(args);
        mContext = context;
        AppConfig.getInstance().switchLanguage(mContext);
        mParentView = parentView;
        try {
            mContentView = LayoutInflater.from(context).inflate(getLayoutId(), mParentView, false);
        }
        catch (OutOfMemoryError e){
            // 内存不足时先回收内存，稍后重试
            System.gc();
            try {
                Thread.sleep(200);
                mContentView = LayoutInflater.from(context).inflate(getLayoutId(), mParentView, false);
            }
            catch (Exception | OutOfMemoryError e2){
                //如果重试仍然失败，使用备用布局或空的容器避免应用崩溃
                try {
                    int layoutId = getFallbackLayoutId();
                    if (layoutId != 0) {
                        mContentView = LayoutInflater.from(context).inflate(layoutId, mParentView, false);
                    } else {
                        mContentView = new FrameLayout(context);
                    }
                } catch (Exception e3) {
                    mContentView = new FrameLayout(context);
                }
            }
        }
        init();
    }

    /**
     * 处理构造函数传入的参数，子类可覆盖此方法
     */
    public void processArguments(Object... args) {
    }

    public abstract int getLayoutId();

    public void init() {
    }

    public <T extends View> T findViewById(int id) {
        // Returns null when the id is not in the content view; the return type is inferred from
        // the assignment target.
        return mContentView.findViewById(id);
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * 添加到父控件中
     */
    public void addToParent() {
        if (mParentView != null && mContentView != null) {
            // Does nothing if either view is missing. ViewGroup.addView throws if the view already
            // has a parent, so pair this with removeFromParent.
            mParentView.addView(mContentView);
        }
    }

    /**
     * 从父控件中移除
     */
    public void removeFromParent() {
        // Precondition: mContentView is non-null.
        ViewParent viewParent = mContentView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(mContentView);
        }
        // Also unregisters this holder from the default EventBus, so this call ends event delivery
        // as well and serves as the teardown step.
        EventBus.getDefault().unregister(this);
    }
    public void setParentView(ViewGroup parentView){
        this.mParentView=parentView;
    }

    /**
     * 防重复点击
     */
    public boolean canClick() {
        return ClickUtil.canClick();
    }

    public LifeCycleListener getLifeCycleListener() {
        return mLifeCycleListener;
    }

    /**
     * 获取备用布局ID，当主布局加载失败时使用
     * 子类可以重写此方法以提供备用布局
     */
    public int getFallbackLayoutId() {
        // 0 means no fallback, and the constructors then use an empty FrameLayout.
        return 0;
    }

    /**
     * 刷新视图，子类可覆盖此方法
     */
    public void refreshView() {
        if (mContentView != null) {
            // The base refresh only requests a redraw; it does not reload data.
            mContentView.invalidate();
        }
    }

    /**
     * 保存状态
     */
    public void saveState(Bundle outState) {
        if (outState != null) {
            // 保存视图状态
            if (mContentView != null) {
                SparseArray<Parcelable> viewState = new SparseArray<>();
                // Collects the state of views that have ids, keyed by id; restoreState feeds it
                // back through restoreHierarchyState.
                mContentView.saveHierarchyState(viewState);
                outState.putSparseParcelableArray(KEY_VIEW_STATE, viewState);
            }

            // 保存生命周期监听器状态（如果实现了 SaveStateListener 接口）
            if (mLifeCycleListener instanceof AbsActivity.SaveStateListener) {
                Bundle lifecycleState = new Bundle();
                ((AbsActivity.SaveStateListener) mLifeCycleListener).onSaveInstanceState(lifecycleState);
                outState.putBundle(KEY_LIFECYCLE_STATE, lifecycleState);
            }

            // 保存自定义内容状态
            Bundle contentState = new Bundle();
            // Subclass state goes in its own nested Bundle, which is always written even when
            // onSaveViewState adds nothing.
            onSaveViewState(contentState);
            outState.putBundle(KEY_CONTENT_STATE, contentState);
        }
    }

    /**
     * 恢复状态
     */
    public void restoreState(Bundle savedState) {
        if (savedState != null) {
            // Keeps a reference to the whole outer Bundle for later reads.
            mSavedState = savedState;

            // 恢复视图状态
            if (mContentView != null) {
                SparseArray<Parcelable> viewState = savedState.getSparseParcelableArray(KEY_VIEW_STATE);
                if (viewState != null) {
                    mContentView.restoreHierarchyState(viewState);
                }
            }

            // 恢复生命周期监听器状态（如果实现了 SaveStateListener 接口）
            if (mLifeCycleListener instanceof AbsActivity.SaveStateListener) {
                // Listener state is restored only if the current listener implements
                // SaveStateListener; a missing entry is skipped.
                Bundle lifecycleState = savedState.getBundle(KEY_LIFECYCLE_STATE);
                if (lifecycleState != null) {
                    ((AbsActivity.SaveStateListener) mLifeCycleListener).onRestoreInstanceState(lifecycleState);
                }
            }

            // 恢复自定义内容状态
            Bundle contentState = savedState.getBundle(KEY_CONTENT_STATE);
            // onRestoreViewState gets the nested content Bundle, not the outer one, and is not
            // called when that Bundle is absent.
            if (contentState != null) {
                onRestoreViewState(contentState);
            }
        }
    }

    /**
     * 保存视图状态的回调方法，子类可以重写以保存更多视图状态
     */
    public void onSaveViewState(Bundle outState) {
    }

    /**
     * 恢复视图状态的回调方法，子类可以重写以恢复更多视图状态
     */
    public void onRestoreViewState(Bundle savedState) {
    }


    /**
     * Each lifecycle method forwards to the single listener when one is set and does nothing
     * otherwise.
     */
    public void onResume() {
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onResume();
        }
    }

    public void onPause() {
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onPause();
        }
    }

    public void onStop() {
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onStop();
        }
    }

    public void onDestroy() {
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onDestroy();
        }
    }
}
