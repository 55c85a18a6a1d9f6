package com.albetix.phone.gamecenter.shishi;

import com.albetix.phone.bean.LotteryOptionBean;

import java.util.ArrayList;

/**
 * One way of the SSC panel: its sub-tab names and, at the same index, each sub-tab's options.
 */
public class ShiShiOptionsWrapperBean {
    public ArrayList<String> tabs = new ArrayList<>();
    public ArrayList<ArrayList<LotteryOptionBean>> options = new ArrayList<>();
}
