/*
 * Base for page holders on a main screen that load data lazily. A page marked shown through
 * mShowed loads its data when its view is refreshed, and each resume while shown refreshes it, so
 * by default it reloads then. Lifecycle calls go first to the base single listener and then to
 * every listener a subclass returns from getLifeCycleListenerList. State is written both at the
 * top level of the outer Bundle and inside the base content Bundle through onSaveViewState.
 * Per-listener state is stored under index-based keys, so the listener list must keep the same
 * order between save and restore.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.interfaces.LifeCycleListener;
import com.albetix.phone.interfaces.MainAppBarLayoutListener;

import java.util.List;

public abstract class AbsMainViewHolder extends AbsViewHolder {

    /**
     * Bundle keys shared by saveState and onSaveViewState; the listener key holds a nested Bundle
     * of per-listener Bundles.
     */
    protected static final String KEY_FIRST_LOAD = "key_first_load";
    protected static final String KEY_SHOWED = "key_showed";
    protected static final String KEY_POSITION = "key_position";
    protected static final String KEY_LIFECYCLE_LISTENERS = "key_lifecycle_listeners";

    /**
     * Starts true and is cleared by the first isFirstLoadData call or by the base loadData,
     * whichever comes first.
     */
    protected boolean mFirstLoadData = true;
    /**
     * Public and set directly or through setShowed; it gates loading in refreshView and refreshing
     * in onResume.
     */
    public boolean mShowed;
    public int mPosition;


    public AbsMainViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public AbsMainViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    /**
     * 获取 LifeCycleListener 列表
     * 子类如需处理生命周期，可覆盖此方法
     */
    public List<LifeCycleListener> getLifeCycleListenerList() {
        // Null is the default, and every dispatch and save step checks for it, so holders without
        // extra listeners skip those loops.
        return null;
    }

    /**
     * 是否是第一次加载数据
     */
    public boolean isFirstLoadData() {
        // Read-and-clear: the first call returns true and every later call returns false, so call
        // it once per decision; after the base loadData has run it already returns false.
        if (mFirstLoadData) {
            mFirstLoadData = false;
            return true;
        }
        return false;
    }

    /**
     * 加载数据，子类可覆盖此方法
     */
    public void loadData() {
        mFirstLoadData = false;
    }

    /**
     * 刷新数据，子类可覆盖此方法
     */
    public void refreshData() {

    }

    /**
     * 显示红点，子类可覆盖此方法
     */
    public void showPoint(boolean showPoint) {

    }


    public void setShowed(boolean showed) {
        // Only stores the flag and does not load, so a newly shown page needs a separate refresh
        // or load call to get its data.
        if (mShowed != showed) {
            mShowed = showed;
        }
    }

    /**
     * 设置 AppBarLayout 监听，子类可覆盖此方法
     */
    public void setAppBarLayoutListener(MainAppBarLayoutListener appBarLayoutListener) {

    }

    @Override
    public void refreshView() {
        super.refreshView();
        // Hidden pages are only invalidated; data loads only once the page is marked shown.
        if (mShowed) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base listener's onResume through super, so the single listener always
        // hears resume before the list does.
        List<LifeCycleListener> list = getLifeCycleListenerList();
        if (list != null) {
            for (LifeCycleListener lifeCycleListener : list) {
                lifeCycleListener.onResume();
            }
        }
        // refreshView invalidates and then calls loadData again, so a shown page reloads its data
        // on every resume unless a subclass overrides this.
        if (mShowed) {
            refreshView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        List<LifeCycleListener> list = getLifeCycleListenerList();
        if (list != null) {
            for (LifeCycleListener lifeCycleListener : list) {
                lifeCycleListener.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        List<LifeCycleListener> list = getLifeCycleListenerList();
        if (list != null) {
            for (LifeCycleListener lifeCycleListener : list) {
                lifeCycleListener.onStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        List<LifeCycleListener> list = getLifeCycleListenerList();
        if (list != null) {
            for (LifeCycleListener lifeCycleListener : list) {
                lifeCycleListener.onDestroy();
            }
        }
    }

    /**
     * 保存状态
     */
    @Override
    public void saveState(Bundle outState) {
        // The base saveState writes view hierarchy, base listener and onSaveViewState state; these
        // three fields are also written at the top level.
        if (outState != null) {
            super.saveState(outState);
            // 保存 AbsMainViewHolder 特有的字段
            outState.putBoolean(KEY_FIRST_LOAD, mFirstLoadData);
            outState.putBoolean(KEY_SHOWED, mShowed);
            outState.putInt(KEY_POSITION, mPosition);
        }
    }

    /**
     * 恢复状态
     */
    @Override
    public void restoreState(Bundle savedState) {
        if (savedState != null) {
            // The base restore calls onRestoreViewState with the nested content Bundle, which sets
            // these fields first; the top-level values read below then overwrite them, and missing
            // keys fall back to true, false and 0.
            super.restoreState(savedState);
            // 恢复 AbsMainViewHolder 特有的字段
            mFirstLoadData = savedState.getBoolean(KEY_FIRST_LOAD, true);
            mShowed = savedState.getBoolean(KEY_SHOWED, false);
            mPosition = savedState.getInt(KEY_POSITION, 0);
        }
    }

    /**
     * 保存视图状态，同时保存特有字段和生命周期监听器的状态
     */
    @Override
    public void onSaveViewState(Bundle outState) {
        super.onSaveViewState(outState);

        // 保存 AbsMainViewHolder 特有的字段
        outState.putBoolean(KEY_FIRST_LOAD, mFirstLoadData);
        outState.putBoolean(KEY_SHOWED, mShowed);
        outState.putInt(KEY_POSITION, mPosition);

        // 保存生命周期监听器的状态（如果有）
        List<LifeCycleListener> listeners = getLifeCycleListenerList();
        // Keys use the list index, which also counts listeners that do not implement
        // SaveStateListener: with a plain listener followed by a saver, the saver's Bundle goes
        // under listener_1. A null or empty list writes no nested Bundle.
        if (listeners != null && !listeners.isEmpty()) {
            Bundle listenersState = new Bundle();
            for (int i = 0; i < listeners.size(); i++) {
                LifeCycleListener listener = listeners.get(i);
                if (listener instanceof AbsActivity.SaveStateListener) {
                    Bundle listenerState = new Bundle();
                    ((AbsActivity.SaveStateListener) listener).onSaveInstanceState(listenerState);
                    listenersState.putBundle("listener_" + i, listenerState);
                }
            }
            outState.putBundle(KEY_LIFECYCLE_LISTENERS, listenersState);
        }
    }

    /**
     * 恢复视图状态，同时恢复特有字段和生命周期监听器的状态
     * 注意：如果子类重写此方法，它也应该调用super.onRestoreViewState(savedState)
     * 以确保父类的字段被正确恢复
     */
    @Override
    public void onRestoreViewState(Bundle savedState) {
        // The base implementation does nothing; the fields below are restored only when savedState
        // is non-null.
        super.onRestoreViewState(savedState);
        if (savedState != null) {
            // 恢复 AbsMainViewHolder 特有的字段
            mFirstLoadData = savedState.getBoolean(KEY_FIRST_LOAD, true);
            mShowed = savedState.getBoolean(KEY_SHOWED, false);
            mPosition = savedState.getInt(KEY_POSITION, 0);

            // 恢复生命周期监听器的状态（如果有）
            List<LifeCycleListener> listeners = getLifeCycleListenerList();
            if (listeners != null && !listeners.isEmpty()) {
                Bundle listenersState = savedState.getBundle(KEY_LIFECYCLE_LISTENERS);
                if (listenersState != null) {
                    // Saved Bundles are matched by index, so the list must have the order it had
                    // when saved; listeners with no saved Bundle are left untouched.
                    for (int i = 0; i < listeners.size(); i++) {
                        LifeCycleListener listener = listeners.get(i);
                        if (listener instanceof AbsActivity.SaveStateListener) {
                            Bundle listenerState = listenersState.getBundle("listener_" + i);
                            if (listenerState != null) {
                                ((AbsActivity.SaveStateListener) listener).onRestoreInstanceState(listenerState);
                            }
                        }
                    }
                }
            }
        }
    }
}
