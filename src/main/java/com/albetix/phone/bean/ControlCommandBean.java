package com.albetix.phone.bean;

import java.util.List;

/**
 * The toys and commands an anchor offers (Live.getToyCmdList): coin balance, toy list and command
 * list.
 */
public class ControlCommandBean {
    private String coin;
    private List<ToyListBean> toylist;
    private List<ToyListBean> cmd_list;

    public String getCoin() {
        return coin;
    }

    public List<ToyListBean> getToylist() {
        return toylist;
    }

    public List<ToyListBean> getCmd_list() {
        return cmd_list;
    }
}
