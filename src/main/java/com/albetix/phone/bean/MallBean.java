/*
 * Holds a mall reply: uid, token, a UserBean, and a list of VIP packages, each described by the
 * nested VipListDTO. Every VipListDTO field is kept as a String, including coin, prices, length
 * and addtime, so any arithmetic or date handling must parse the text first.
 */
package com.albetix.phone.bean;

import java.util.List;

public class MallBean {
    private String uid;
    private String token;
    private UserBean user;

    /**
     * The field is named vip_list but its accessors are getVipList and setVipList, so field-based
     * and accessor-based JSON mapping see different property names.
     */
    private List<VipListDTO> vip_list;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public UserBean getUser() {
        return user;
    }

    public List<VipListDTO> getVipList() {
        return vip_list;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setVipList(List<VipListDTO> vip_list) {
        this.vip_list = vip_list;
    }


    /**
     * Static nested class, so instances can be created and deserialized without an enclosing
     * MallBean.
     */
    public static class VipListDTO {
        private String id;
        private String name;
        private String length_name;
        private String coin;
        private String length;
        /**
         * Sits beside coin, and both are plain text that nothing here compares, parses or
         * validates.
         */
        private String orig_coin_price;
        private String addtime;
        private String orderno;

        public String getAddtime() {
            return addtime;
        }

        public String getCoin() {
            return coin;
        }

        public String getId() {
            return id;
        }

        public String getLength() {
            return length;
        }

        public String getLength_name() {
            return length_name;
        }

        public String getName() {
            return name;
        }

        public String getOrderno() {
            return orderno;
        }

        public String getOrig_coin_price() {
            return orig_coin_price;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public void setLength_name(String length_name) {
            this.length_name = length_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public void setOrig_coin_price(String orig_coin_price) {
            this.orig_coin_price = orig_coin_price;
        }
    }
}
