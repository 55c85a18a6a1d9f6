/*
 * Lets the user pick a country from a six-column grid and stores it as the live, game or pay
 * region. Each region is cached in a static field and mirrored to a pair of SpUtil string keys.
 * The "page" intent extra picks the list shown (page 3 uses mDataListPay, any other page uses
 * mDataList) and what a tap does. Pages 1 and 2 set the live and game regions, page 3 logs an
 * analytics event and sets the pay region, and page 4 only posts an event. Every tap then closes
 * the screen. The getters rebuild a cached region from storage while its field is null.
 */
package com.albetix.phone.activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.adapter.CountryFileterAdapter;
import com.albetix.phone.bean.CountryDataBean;
import com.albetix.phone.utils.SpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CountryFilterActivity extends AbsActivity {
    private XRecyclerView cffrecyclerView;
    private CountryFileterAdapter mAdapter;
    /**
     * Static and shared by every instance; main hands the chosen list to the adapter when the
     * screen opens.
     */
    public static ArrayList<CountryDataBean> mDataList = new ArrayList<>();
    public static ArrayList<CountryDataBean> mDataListPay = new ArrayList<>();
    /**
     * Per-region caches: null means nothing chosen yet, or not yet read back from SpUtil.
     */
    private static CountryDataBean selectedGameRegion;
    private static CountryDataBean selectedLiveRegion;
    private static CountryDataBean selectedPayRegion;
    /**
     * Never stored to SpUtil and has no setter here; when set, getBetterRegion returns it ahead of
     * the stored live region.
     */
    public static CountryDataBean wachingLiveRegion;

    /**
     * On a null cache it builds a bean from the stored code and name. A missing name, or a missing
     * or empty code, leaves the cache null, so the next call reads storage again. For example,
     * code "US" with a null name returns null.
     */
    public static CountryDataBean getSelectedGameRegion() {
        if (selectedGameRegion == null) {
            String selectedRCode = SpUtil.getInstance().getStringValue("SElECTEDGameRegionCODE");
            String selectedRName = SpUtil.getInstance().getStringValue("SElECTEDGameRegionNAME");
            if (selectedRCode != null && selectedRName != null && selectedRCode.length() > 0) {
                selectedGameRegion = new CountryDataBean();
                selectedGameRegion.setCountryCode(selectedRCode);
                selectedGameRegion.setName(selectedRName);
            }
        }
        return selectedGameRegion;
    }

    /**
     * Same lazy load as getSelectedGameRegion, using its own pair of live-region keys.
     */
    public static CountryDataBean getSelectedLiveRegion() {
        if (selectedLiveRegion == null) {
            String selectedRCode = SpUtil.getInstance().getStringValue("SElECTEDLIVE_RegionCode");
            String selectedRName = SpUtil.getInstance().getStringValue("SElECTEDLIVE_RegionName");
            if (selectedRCode != null && selectedRName != null && selectedRCode.length() > 0) {
                selectedLiveRegion = new CountryDataBean();
                selectedLiveRegion.setCountryCode(selectedRCode);
                selectedLiveRegion.setName(selectedRName);
            }
        }
        return selectedLiveRegion;
    }

    /**
     * Same lazy load as getSelectedGameRegion, using its own pair of pay-region keys.
     */
    public static CountryDataBean getSelectedPayRegion() {
        if (selectedPayRegion == null) {
            String selectedRCode = SpUtil.getInstance().getStringValue("SElECTEDPAY_RegionCode");
            String selectedRName = SpUtil.getInstance().getStringValue("SElECTEDPAY_RegionName");
            if (selectedRCode != null && selectedRName != null && selectedRCode.length() > 0) {
                selectedPayRegion = new CountryDataBean();
                selectedPayRegion.setCountryCode(selectedRCode);
                selectedPayRegion.setName(selectedRName);
            }
        }
        return selectedPayRegion;
    }

    /**
     * The cache is replaced first. Passing null clears only the cache and leaves the stored
     * strings, so the next getter call rebuilds the previous selection from storage.
     */
    public static void setSelectedGameRegion(CountryDataBean selectedGameRegion) {
        CountryFilterActivity.selectedGameRegion = selectedGameRegion;
        if (selectedGameRegion == null) return;
        SpUtil.getInstance().setStringValue("SElECTEDGameRegionCODE", selectedGameRegion.getCountryCode());
        SpUtil.getInstance().setStringValue("SElECTEDGameRegionNAME",selectedGameRegion.getName());
    }

    public static void setSelectedLiveRegion(CountryDataBean selectedLiveRegion) {
        CountryFilterActivity.selectedLiveRegion = selectedLiveRegion;
        if (selectedLiveRegion == null) return;
        SpUtil.getInstance().setStringValue("SElECTEDLIVE_RegionCode", selectedLiveRegion.getCountryCode());
        SpUtil.getInstance().setStringValue("SElECTEDLIVE_RegionName",selectedLiveRegion.getName());
    }

    public static void setSelectedPayRegion(CountryDataBean selectedPayRegion) {
        CountryFilterActivity.selectedPayRegion = selectedPayRegion;
        if (selectedPayRegion == null) return;
        SpUtil.getInstance().setStringValue("SElECTEDPAY_RegionCode", selectedPayRegion.getCountryCode());
        SpUtil.getInstance().setStringValue("SElECTEDPAY_RegionName",selectedPayRegion.getName());
    }

    /**
     * Priority is wachingLiveRegion, then the stored live region, then an empty string. The second
     * getSelectedLiveRegion call returns the bean cached by the first.
     */
    public static String getBetterRegion(){
        if (wachingLiveRegion != null) {
            return wachingLiveRegion.getCountryCode();
        }
        if (getSelectedLiveRegion() != null) {
            return getSelectedLiveRegion().getCountryCode();
        }
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_countryfilter;
    }

    @Override
    public void main() {
        cffrecyclerView = findViewById(R.id.xRecyclerView);
        // With no "page" extra this is 0: the grid shows mDataList, and a tap posts nothing and
        // only closes the screen.
        int numPage = getIntent().getIntExtra("page",0);
        if(numPage  == 3){
            mAdapter = new CountryFileterAdapter(mDataListPay, mContext);
        }else{
            mAdapter = new CountryFileterAdapter(mDataList,mContext);
        }
        mAdapter.setOnItemClickListener(new CountryFileterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CountryDataBean bean) {
                // The same bean becomes both the live and the game region, and each setter is
                // followed by its own event so listeners for either change are told.
                if (numPage == 1 || numPage == 2) {
                    setSelectedLiveRegion(bean);
                    EventBus.getDefault().post(new FirstEvent("FirstEvent"));
                    setSelectedGameRegion(bean);
                    EventBus.getDefault().post(new SecondEvent("SecondEvent"));
                } else if (numPage == 3) {
                    // The anonymous HashMap subclass fills itself in its instance initializer with
                    // the tapped country's code.
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "charge_country_selected_click", new HashMap() {
                        {
                            put("country_code", bean.getCountryCode());
                        }
                    });

                    setSelectedPayRegion(bean);
                    EventBus.getDefault().post(new ThirdEvent("ThirdEvent"));
                } else if (numPage == 4) {
                    EventBus.getDefault().post(new FourEvent("FourEvent"));
                }

                // Runs for any page value, including values with no branch above.
                finish();
            }
        });
        cffrecyclerView.setAdapter(mAdapter);
        cffrecyclerView.setPullRefreshEnabled(false);
        // Six columns per row; pull-to-refresh was turned off just above.
        GridLayoutManager lm = new GridLayoutManager(mContext,6);
        cffrecyclerView.setLayoutManager(lm);
    }

    /**
     * Carries only the message string given to it; posted after the live region changes.
     * SecondEvent, ThirdEvent and FourEvent have the same shape.
     */
    public class FirstEvent {
        private String messgae;

        public FirstEvent(String messgae) {
            this.messgae = messgae;
        }

        public String getMessgae() {
            return messgae;
        }
    }

    public class SecondEvent {
        private String messgae;

        public SecondEvent(String messgae) {
            this.messgae = messgae;
        }

        public String getMessgae() {
            return messgae;
        }
    }

    /**
     * Unlike the other event classes it is static, so it can be created without an activity
     * instance; nothing in this class posts it.
     */
    public static class CacheEvent {
        private String messgae;

        public CacheEvent(String messgae) {
            this.messgae = messgae;
        }

        public String getMessgae() {
            return messgae;
        }
    }

    public class ThirdEvent {
        private String messgae;

        public ThirdEvent(String messgae) {
            this.messgae = messgae;
        }

        public String getMessgae() {
            return messgae;
        }
    }

    public class FourEvent {
        private String messgae;

        public FourEvent(String messgae) {
            this.messgae = messgae;
        }

        public String getMessgae() {
            return messgae;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
