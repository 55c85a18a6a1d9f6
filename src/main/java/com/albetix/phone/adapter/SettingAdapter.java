/*
 * Renders a settings list in a RecyclerView, choosing one of four holder kinds per row from the
 * bean's id and last flag: plain rows with an optional language check mark, rows showing a version
 * or cache text, a lock switch row and a push switch row. Plain and text rows report taps through
 * one shared click listener, which reads the row position from the view tag each bind sets. The
 * two switch rows react only to toggles. Both switches keep their state in SpUtil preferences, and
 * turning the lock off removes the bean given to setLockUpdateBean from the list.
 */
package com.albetix.phone.adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.bean.SettingBean;
import com.albetix.phone.interfaces.OnItemClickListener;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.ProcessResultUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SettingAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and mapped to layouts and holders in
     * onCreateViewHolder; the values only need to be distinct.
     */
    private static final int NORMAL = 0;
    private static final int caCheClear = 1;
    private static final int VERSION = 2;
    private static final int LAST = 3;
    private static final int LOCKSETTINGS = 4;

    private static final int PUSHETTINGS = 5;
    private LayoutInflater mInflater;
    private List<SettingBean> mList;
    private OnItemClickListener<SettingBean> mOnItemClickListener;
    private View.OnClickListener mOnClickListener;
    private String mVersionString;
    private String mCacheString;
    /**
     * Row removed from mList when the lock switch is turned off.
     */
    private SettingBean lockUpdateBean;


    /**
     * Handles the notification permission request for the push switch; it is built from the
     * context, so the adapter must be created with an AbsActivity or the constructor's cast throws
     * ClassCastException.
     */
    ProcessResultUtil mProcessResultUtil;

    public SettingAdapter(Context context, List<SettingBean> list, String versionString, String cacheString) {
        mProcessResultUtil = new ProcessResultUtil((AbsActivity) context);
        mList = list;
        mVersionString = versionString;
        mCacheString = cacheString;
        mInflater = LayoutInflater.from(context);
        // One listener shared by every Vh and Vh2 item view; it finds the bean from the position
        // that setData stores as the view tag, and ignores views not yet tagged.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null) {
                    int position = (int) tag;
                    SettingBean bean = mList.get(position);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(bean, position);
                    }
                }
            }
        };

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<SettingBean> getList() {
        return mList;
    }

    public SettingBean getLockUpdateBean() {
        return lockUpdateBean;
    }

    /**
     * Checks run in order, so ids 16 and 18 win over the last flag, and the last flag wins over
     * ids 2113 and 2115: a bean with id 2113 marked last gets the LAST layout and no lock switch.
     */
    @Override
    public int getItemViewType(int position) {
        SettingBean bean = mList.get(position);
        if (bean.getId() == 16) {
            return VERSION;
        } else if (bean.getId() == 18) {
            return caCheClear;
        } else if (bean.isLast()) {
            return LAST;
        } else if (bean.getId() == 2113) {
            return LOCKSETTINGS;
        } else if (bean.getId() == 2115) {
            return PUSHETTINGS;
        } else {
            return NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Vh2 is the fallback branch, which covers the version and cache rows that
        // onCreateViewHolder builds as Vh2.
        if (holder instanceof Vh) {
            ((Vh) holder).setData(mList.get(position), position);
        } else if (holder instanceof Vh3) {
            ((Vh3) holder).setData(mList.get(position), position);
        } else if (holder instanceof VhPush) {
            ((VhPush) holder).setData(mList.get(position), position);
        } else {
            ((Vh2) holder).setData(mList.get(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == caCheClear) {
            return new Vh2(mInflater.inflate(R.layout.item_setting_0, parent, false));
        } else if (viewType == VERSION) {
            return new Vh2(mInflater.inflate(R.layout.item_setting_1, parent, false));
        } else if (viewType == LAST) {
            return new Vh(mInflater.inflate(R.layout.item_setting_2, parent, false));
        } else if (viewType == LOCKSETTINGS) {
            return new Vh3(mInflater.inflate(R.layout.item_setting_3, parent, false));

        } else if (viewType == PUSHETTINGS) {
            // The push row reuses the lock row's switch layout; only the holder differs.
            return new VhPush(mInflater.inflate(R.layout.item_setting_3, parent, false));
        } else {
            return new Vh(mInflater.inflate(R.layout.item_setting, parent, false));
        }
    }

    /**
     * Changes only the stored text; nothing is notified here, so the cache row shows the new text
     * only after the caller refreshes the list.
     */
    public void setCacheString(String cacheString) {
        mCacheString = cacheString;
    }

    public void setLockUpdateBean(SettingBean lockUpdateBean) {
        this.lockUpdateBean = lockUpdateBean;
    }

    public void setOnItemClickListener(OnItemClickListener<SettingBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public class Vh2 extends RecyclerView.ViewHolder {

        TextView mName;
        TextView mText;

        public Vh2(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mText = itemView.findViewById(R.id.text);
            itemView.setOnClickListener(mOnClickListener);
        }

        /**
         * Only ids 18 and 16 produce Vh2, so any row that is not the cache row shows the version
         * text.
         */
        public void setData(SettingBean bean, int position) {
            itemView.setTag(position);
            mName.setText(bean.getName());
            if (bean.getId() == 18) {
                mText.setText(mCacheString);
            } else {
                mText.setText(mVersionString);
            }
        }
    }

    public class Vh extends RecyclerView.ViewHolder {

        TextView mName;
        ImageView mgright;

        public Vh(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mgright = itemView.findViewById(R.id.imgright);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void setData(SettingBean bean, int position) {
            itemView.setTag(position);
            mName.setText(bean.getName());
            // Only the language row (id 113) gets a mark: it is shown when the default locale
            // string contains the bean's locale, e.g. default en_US contains en, and cleared with
            // resource 0 otherwise.
            if (bean.getId() == 113) {
                if (Locale.getDefault().toString().contains(bean.getLanguageLocal().toString())) {
                    mgright.setImageResource(R.mipmap.selectedlanguage);
                } else {
                    mgright.setImageResource(0);
                }
            }
        }
    }


    /**
     * Lock switch row; its item view gets no click listener, so it reacts only to switch changes.
     */
    public class Vh3 extends RecyclerView.ViewHolder {

        TextView mName;
        Switch switchButton;

        public Vh3(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            switchButton = itemView.findViewById(R.id.switchButton);

        }

        public void setData(SettingBean bean, int position) {
            itemView.setTag(position);
            mName.setText(bean.getName());
            // The old listener is detached before setChecked so that restoring a recycled switch
            // to the stored state does not fire the previous row's handler.
            switchButton.setOnCheckedChangeListener(null);
            // The lock state is stored per user under setLock plus the user id, defaulting to off.
            switchButton.setChecked(SpUtil.getInstance().getBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(), false));
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The stored flag, not isChecked, decides the branch. When the lock is on, any
                    // toggle turns it off, drops lockUpdateBean from the list, logs an analytics
                    // event with status 0 and redraws the list. When it is off, the toggle is
                    // passed to the item click listener and the flag is not changed here.
                    if (SpUtil.getInstance().getBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(), false)) {

                        SpUtil.getInstance().setBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(), false);
                        mList.remove(lockUpdateBean);
                        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gesture_passwork_click", new HashMap() {{
                            put("gesture_status", 0);
                        }});
                        notifyDataSetChanged();
                    } else {
                        SettingBean bean = mList.get(position);
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(bean, position);
                        }
                    }
                }
            });
        }
    }

    public class VhPush extends RecyclerView.ViewHolder {
        TextView mName;
        Switch switchButton;

        public VhPush(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            switchButton = itemView.findViewById(R.id.switchButton);

        }

        public void setData(SettingBean bean, int position) {
            itemView.setTag(position);

            mName.setText(bean.getName());
            // Detached for the same reason as in the lock row, so setting the initial state fires
            // no handler.
            switchButton.setOnCheckedChangeListener(null);
            boolean isEnabled = ActivityUtils.isNotificationEnabled(itemView.getContext());
            boolean isPushStatus = SpUtil.getInstance().getBooleanValue("PushStatus", true);
            // Shown on only when the system allows notifications and the stored PushStatus, which
            // defaults to true, is set.
            switchButton.setChecked(isEnabled && isPushStatus);
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Turning on while the system blocks notifications first flips the switch
                        // back off. That re-enters this listener with false and stores PushStatus
                        // false, and then the user is asked in a dialog.
                        if (!ActivityUtils.isNotificationEnabled(itemView.getContext())) {

                            switchButton.setChecked(false);
                            DialogUitl.showSimpleDialog(itemView.getContext(), WordUtil.getString(R.string.setUpPushTips), new DialogUitl.SimpleCallback() {

                                @Override
                                public void onConfirmClick(Dialog dialog, String content) {

                                    // The runnable passed with the POST_NOTIFICATIONS request
                                    // stores PushStatus true and checks the switch; when
                                    // ProcessResultUtil runs it, the check re-enters this listener
                                    // and stores true again.
                                    mProcessResultUtil.requestPermissions(new String[]{
                                                    Manifest.permission.POST_NOTIFICATIONS}
                                            , new Runnable() {
                                                @Override
                                                public void run() {

                                                    SpUtil.getInstance().setBooleanValue("PushStatus", true);
                                                    switchButton.setChecked(true);
                                                }
                                            }
                                    );
                                    // PushStatus is stored true as soon as the request is made,
                                    // before any result arrives.
                                    SpUtil.getInstance().setBooleanValue("PushStatus", true);
                                }

                            });
                        } else {
                            SpUtil.getInstance().setBooleanValue("PushStatus", true);
                        }
                    } else {
                        // Turning off stores false; setChecked(false) on a switch that is already
                        // unchecked does not call this listener again.
                        SpUtil.getInstance().setBooleanValue("PushStatus", false);
                        switchButton.setChecked(false);
                    }

                }
            });
        }
    }
}
