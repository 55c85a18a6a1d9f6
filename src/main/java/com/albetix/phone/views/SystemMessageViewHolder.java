/*
 * Shows one type of system message as a paged list under a title bar with a back button. A
 * RefreshView drives loading: it asks the DataHelper for the adapter, fetches each page through
 * HttpUtil.getMessageListByType, and gets the reply's "messages" array parsed into beans. After
 * every load, paging stays on only while the last page brought items, and every unread row is
 * passed to the adapter's markAsRead. A long press on a row asks for confirmation, deletes that
 * message on the server, then drops it from the list. loadData and the helpers use mRefreshView
 * and mAdapter, which init and the RefreshView's getAdapter call create.
 */
package com.albetix.phone.views;

import android.app.Dialog;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.adapter.RefreshAdapter;
import com.albetix.phone.adapter.SystemMessageAdapter;
import com.albetix.phone.bean.SystemMessageBean;
import com.albetix.phone.custom.RefreshView;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * System notices of one message type: a paged list (newest first) under a title bar. Messages
 * are marked read once shown; a tap opens one (copy its text), a long press deletes it.
 */
public class SystemMessageViewHolder extends AbsViewHolder {

    /**
     * Lets the host react to the title bar's back button; it is set through setActionListener and
     * cleared by release.
     */
    public interface ActionListener {
        void onBackClick();
    }

    private String mTitle;
    /**
     * Message type sent with the list, read-mark and delete requests.
     */
    private String mType;
    private ActionListener mActionListener;
    private RefreshView mRefreshView;
    private SystemMessageAdapter mAdapter;

    public SystemMessageViewHolder(Context context, ViewGroup parentView, String title, String type) {
        super(context, parentView, title, type);
    }

    @Override
    public void processArguments(Object... args) {
        // args[0] is read as the title and args[1] as the type. A null type falls back to
        // "system", and init replaces a null title with the system_message string.
        mTitle = (String) args[0];
        mType = args[1] != null ? (String) args[1] : "system";
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_system_message;
    }

    @Override
    public void init() {
        TextView title = (TextView) findViewById(R.id.titleView);
        title.setText(mTitle != null ? mTitle : WordUtil.getString(R.string.system_message));
        findViewById(R.id.btn_back).setOnClickListener(v -> {
            if (mActionListener != null) {
                mActionListener.onBackClick();
            }
        });
        mRefreshView = (RefreshView) findViewById(R.id.refreshView);
        mRefreshView.setNoDataLayoutId(R.layout.view_no_data_sys_msg);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRefreshView.setDataHelper(new RefreshView.DataHelper<SystemMessageBean>() {
            @Override
            public RefreshAdapter<SystemMessageBean> getAdapter() {
                // Created on the first request and then reused, so every page goes into one
                // adapter; markShownAsRead and confirmDelete read mAdapter, which stays null until
                // this runs.
                if (mAdapter == null) {
                    mAdapter = new SystemMessageAdapter(mContext, mTitle);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Passes mType and the RefreshView's page value p, with its callback, to the list
                // request.
                HttpUtil.getMessageListByType(mType, p, callback);
            }

            @Override
            public List<SystemMessageBean> processData(String[] info) {
                // A missing or empty info array yields an empty page rather than an error.
                if (info == null || info.length == 0) {
                    return new ArrayList<>();
                }
                List<SystemMessageBean> list = JSON.parseArray(JSON.parseObject(info[0]).getString("messages"), SystemMessageBean.class);
                // Only info[0] is read. parseArray can yield null, and that case becomes an empty
                // list.
                return list != null ? list : new ArrayList<>();
            }

            @Override
            public void onRefresh(List<SystemMessageBean> list) {
            }

            @Override
            public void onNoData(boolean noData) {
            }

            @Override
            public void onLoadDataCompleted(int dataCount) {
                // A page with no items turns load-more off, so paging stops once the server runs
                // out. For example, a page of 20 keeps it on and a page of 0 turns it off.
                mRefreshView.setLoadMoreEnable(dataCount > 0);
                // Runs after every load, so rows from a newly arrived page are marked too.
                markShownAsRead();
            }
        });
        RecyclerView recyclerView = mRefreshView.getRecyclerView();
        // The detector watches the list's touch stream and finds the row under the press point, so
        // no per-row long-click listener is needed.
        GestureDetector detector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // A press between rows finds no child and does nothing.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    confirmDelete(recyclerView.getChildAdapterPosition(child));
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                detector.onTouchEvent(e);
                // Returning false never takes the gesture, so scrolling and row taps still reach
                // the list while the detector only observes.
                return false;
            }
        });
    }

    /**
     * Scans the whole adapter list, not only the last page. It hands each unread index to
     * markAsRead with mType and skips rows that are already read.
     */
    private void markShownAsRead() {
        List<SystemMessageBean> list = mAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isIs_read()) {
                mAdapter.markAsRead(i, mType);
            }
        }
    }

    private void confirmDelete(int position) {
        // A row without a position gives -1, and that or any index past the end is ignored.
        if (position < 0 || position >= mAdapter.getItemCount()) {
            return;
        }
        // The bean is captured before the dialog opens, so the delete targets that message.
        SystemMessageBean bean = mAdapter.getList().get(position);
        DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.delete), bean.getContent(), true, new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                HttpUtil.deleteMessages(bean.getId(), mType, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            // The index is looked up again from the captured bean, because the row
                            // may have moved while the dialog and the request were open.
                            int index = mAdapter.getList().indexOf(bean);
                            mAdapter.removeItem(index);
                        } else {
                            // Any non-zero code leaves the list unchanged and shows the server's
                            // message.
                            ToastUtils.show(msg);
                        }
                    }
                });
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Starts the first load through the RefreshView; init must already have created mRefreshView.
     */
    public void loadData() {
        mRefreshView.initData();
    }

    /**
     * Cancels pending requests by these tags and drops the back listener so it is no longer
     * called.
     */
    public void release() {
        HttpUtil.cancel("getSystemMessageList");
        HttpUtil.cancel("deleteInteractionMessages");
        mActionListener = null;
    }
}
