/*
 * Models a configuration as a tree of nested beans. The root holds one DataBean, which holds
 * marquee messages and a list of ChargeClassBean. Each ChargeClassBean pairs a header with a list
 * of models, each model holds sub-contents, and each sub-content wraps one ContentBean with a type
 * string and an int viewType. ContentBean carries amount limits, discount and exchange numbers,
 * and lists of bank accounts, quick amounts and users. No class computes or validates anything, so
 * callers walk the tree by chained getters and must check each level for null.
 */
package com.albetix.phone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 充值配置
 */

public class ChargeConfigBean {

    /**
     * This is the root's only field and it is null until setData runs, so
     * getData().getChargeClass() on an empty bean throws NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * ChargeConfigBean, DataBean and MarqueeBean do not implement Serializable, while
     * ChargeClassBean and every class nested in it do. A single charge class subtree can therefore
     * go through Java serialization, but the whole configuration cannot.
     */
    public static class DataBean {
        private MarqueeBean marquee;
        /**
         * The list keeps the order it was given; nothing here sorts, filters or deduplicates the
         * charge classes.
         */
        private List<ChargeClassBean> chargeClass;

        /**
         * Returns the stored list itself, and setChargeClass keeps the caller's list. The bean and
         * the caller therefore share one list, and adding or removing entries through either side
         * changes the other.
         */
        public List<ChargeClassBean> getChargeClass() {
            return chargeClass;
        }

        public MarqueeBean getMarquee() {
            return marquee;
        }

        public void setChargeClass(List<ChargeClassBean> chargeClass) {
            this.chargeClass = chargeClass;
        }

        public void setMarquee(MarqueeBean marquee) {
            this.marquee = marquee;
        }

        public static class MarqueeBean {
            /**
             * One plain string per marquee message. The field is null until setMsg runs, and an
             * empty list is kept as an empty list rather than turned into null.
             */
            private List<String> msg;

            public List<String> getMsg() {
                return msg;
            }

            public void setMsg(List<String> msg) {
                this.msg = msg;
            }
        }

        public static class ChargeClassBean  implements Serializable {

            /**
             * head and models are independent fields, so a class can have a header with a null or
             * empty models list, and code that iterates models must check for that.
             */
            private HeadBean head;
            private List<ModelsBean> models;

            public HeadBean getHead() {
                return head;
            }

            public List<ModelsBean> getModels() {
                return models;
            }

            public void setHead(HeadBean head) {
                this.head = head;
            }

            public void setModels(List<ModelsBean> models) {
                this.models = models;
            }

            /**
             * Four plain strings with no defaults. subIcon and subTitle share names with fields in
             * ContentBean, but nothing links the two pairs.
             */
            public static class HeadBean implements Serializable {
                private String icon;
                private String subIcon;
                private String subTitle;
                private String title;

                public String getIcon() {
                    return icon;
                }

                public String getSubIcon() {
                    return subIcon;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public String getTitle() {
                    return title;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setSubIcon(String subIcon) {
                    this.subIcon = subIcon;
                }

                public void setSubTitle(String subTitle) {
                    this.subTitle = subTitle;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * Adds one level of nesting: each model is only a list of SubContentBean entries.
             * Reaching a ContentBean therefore takes the chain getModels, getSubContent,
             * getContent, with a possible null at each step.
             */
            public static class ModelsBean implements Serializable {
                /**
                 * null until setSubContent runs; an empty list and null are kept distinct.
                 */
                private List<SubContentBean> subContent;

                public List<SubContentBean> getSubContent() {
                    return subContent;
                }

                public void setSubContent(List<SubContentBean> subContent) {
                    this.subContent = subContent;
                }

                public static class SubContentBean implements Serializable {
                    private ContentBean content;
                    /**
                     * type is a free string and viewType a separate int. Neither is derived from
                     * the other, so both must come from the source data.
                     */
                    private String type;
                    /**
                     * Because viewType is an int, a sub-content whose viewType was never set reads
                     * as 0 rather than null.
                     */
                    private int viewType;

                    public ContentBean getContent() {
                        return content;
                    }

                    public String getType() {
                        return type;
                    }

                    public int getViewType() {
                        return viewType;
                    }

                    public void setContent(ContentBean content) {
                        this.content = content;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public void setViewType(int viewType) {
                        this.viewType = viewType;
                    }

                    /**
                     * Holds the figures and lists for one charge entry. The primitive fields
                     * (channelID, the discount numbers, exchange_rate, openCustom) read 0, 0.0f or
                     * false when never set. A missing value therefore cannot be told apart from an
                     * explicit zero or false.
                     */
                    public static class ContentBean implements Serializable {
                        /**
                         * Kept as strings, one per element. The class neither parses them to
                         * numbers nor checks that they form a valid range.
                         */
                        private List<String> amountRange;
                        /**
                         * balance is a String, unlike the numeric discount fields, so it keeps
                         * whatever text it was given.
                         */
                        private String balance;
                        private int channelID;
                        private String curreny_unit;
                        /**
                         * discount_each_base and discount_maxamount are ints, while
                         * discount_each_give and discount_rate are floats. A fractional value
                         * needs an explicit cast to go into the int fields, and all four are
                         * stored exactly as set, with no range or sign check.
                         */
                        private int discount_each_base;
                        private float discount_each_give;
                        private int discount_maxamount;
                        private float discount_rate;
                        /**
                         * A plain int; no constants or enum here restrict its values.
                         */
                        private int discount_type;
                        /**
                         * Stored as a float, which holds about seven significant decimal digits,
                         * so a rate with more digits is rounded when set.
                         */
                        private float exchange_rate;
                        private String flow;
                        /**
                         * null until setList runs; getList returns the stored list of BankInfo
                         * entries, not a copy.
                         */
                        private List<BankInfo> list;
                        /**
                         * Reads false until setOpenCustom(true) is called, and its getter is
                         * isOpenCustom rather than getOpenCustom.
                         */
                        private boolean openCustom;
                        /**
                         * Each entry is a QuickAmount whose give_rate, title and subTitle are all
                         * strings.
                         */
                        private List<QuickAmount> quick_amount;
                        private String subIcon;
                        private String subTitle;
                        private String tip;
                        private String title;
                        /**
                         * Like the other lists, users is stored by reference, so the caller that
                         * passed it to setUsers and this bean share one list.
                         */
                        private List<UsersInfo> users;
                        /**
                         * viewString is a plain string, unrelated to the int viewType of the
                         * enclosing SubContentBean.
                         */
                        private String viewString;

                        public List<String> getAmountRange() {
                            return amountRange;
                        }

                        public String getBalance() {
                            return balance;
                        }

                        public int getChannelID() {
                            return channelID;
                        }

                        public String getCurreny_unit() {
                            return curreny_unit;
                        }

                        public int getDiscount_each_base() {
                            return discount_each_base;
                        }

                        public float getDiscount_each_give() {
                            return discount_each_give;
                        }

                        public int getDiscount_maxamount() {
                            return discount_maxamount;
                        }

                        public float getDiscount_rate() {
                            return discount_rate;
                        }

                        public int getDiscount_type() {
                            return discount_type;
                        }

                        public float getExchange_rate() {
                            return exchange_rate;
                        }

                        public String getFlow() {
                            return flow;
                        }

                        public List<BankInfo> getList() {
                            return list;
                        }

                        public List<QuickAmount> getQuick_amount() {
                            return quick_amount;
                        }

                        public String getSubIcon() {
                            return subIcon;
                        }

                        public String getSubTitle() {
                            return subTitle;
                        }

                        public String getTip() {
                            return tip;
                        }

                        public String getTitle() {
                            return title;
                        }

                        public List<UsersInfo> getUsers() {
                            return users;
                        }

                        public String getViewString() {
                            return viewString;
                        }

                        public boolean isOpenCustom() {
                            return openCustom;
                        }

                        public void setAmountRange(List<String> amountRange) {
                            this.amountRange = amountRange;
                        }

                        public void setBalance(String balance) {
                            this.balance = balance;
                        }

                        public void setChannelID(int channelID) {
                            this.channelID = channelID;
                        }

                        public void setCurreny_unit(String curreny_unit) {
                            this.curreny_unit = curreny_unit;
                        }

                        public void setDiscount_each_base(int discount_each_base) {
                            this.discount_each_base = discount_each_base;
                        }

                        public void setDiscount_each_give(float discount_each_give) {
                            this.discount_each_give = discount_each_give;
                        }

                        public void setDiscount_maxamount(int discount_maxamount) {
                            this.discount_maxamount = discount_maxamount;
                        }

                        public void setDiscount_rate(float discount_rate) {
                            this.discount_rate = discount_rate;
                        }

                        public void setDiscount_type(int discount_type) {
                            this.discount_type = discount_type;
                        }

                        public void setExchange_rate(float exchange_rate) {
                            this.exchange_rate = exchange_rate;
                        }

                        public void setFlow(String flow) {
                            this.flow = flow;
                        }

                        public void setList(List<BankInfo> list) {
                            this.list = list;
                        }

                        public void setOpenCustom(boolean openCustom) {
                            this.openCustom = openCustom;
                        }

                        public void setQuick_amount(List<QuickAmount> quick_amount) {
                            this.quick_amount = quick_amount;
                        }

                        public void setSubIcon(String subIcon) {
                            this.subIcon = subIcon;
                        }

                        public void setSubTitle(String subTitle) {
                            this.subTitle = subTitle;
                        }

                        public void setTip(String tip) {
                            this.tip = tip;
                        }

                        public void setTitle(String title) {
                            this.title = title;
                        }

                        public void setUsers(List<UsersInfo> users) {
                            this.users = users;
                        }

                        public void setViewString(String viewString) {
                            this.viewString = viewString;
                        }

                        /**
                         * Four strings for one bank account entry with no checking or formatting.
                         * For example, bankNum is kept as text, so leading zeros survive.
                         */
                        public static class BankInfo implements Serializable {
                            private String bankGate;
                            private String bankName;
                            private String bankNum;
                            private String bankOwn;

                            public String getBankGate() {
                                return bankGate;
                            }

                            public String getBankName() {
                                return bankName;
                            }

                            public String getBankNum() {
                                return bankNum;
                            }

                            public String getBankOwn() {
                                return bankOwn;
                            }

                            public void setBankGate(String bankGate) {
                                this.bankGate = bankGate;
                            }

                            public void setBankName(String bankName) {
                                this.bankName = bankName;
                            }

                            public void setBankNum(String bankNum) {
                                this.bankNum = bankNum;
                            }

                            public void setBankOwn(String bankOwn) {
                                this.bankOwn = bankOwn;
                            }
                        }

                        /**
                         * Five strings per user entry. quota is text too, so no numeric limit is
                         * enforced here.
                         */
                        public static class UsersInfo implements Serializable {
                            private String alipay;
                            private String name;
                            private String qq;
                            private String quota;
                            private String wechat;

                            public String getAlipay() {
                                return alipay;
                            }

                            public String getName() {
                                return name;
                            }

                            public String getQq() {
                                return qq;
                            }

                            public String getQuota() {
                                return quota;
                            }

                            public String getWechat() {
                                return wechat;
                            }

                            public void setAlipay(String alipay) {
                                this.alipay = alipay;
                            }

                            public void setName(String name) {
                                this.name = name;
                            }

                            public void setQq(String qq) {
                                this.qq = qq;
                            }

                            public void setQuota(String quota) {
                                this.quota = quota;
                            }

                            public void setWechat(String wechat) {
                                this.wechat = wechat;
                            }
                        }

                        /**
                         * These fields lack the private modifier, so any class in
                         * com.albetix.phone.bean can read or write them without the setters.
                         */
                        public static class QuickAmount implements Serializable {
                            String give_rate;
                            String subTitle;
                            String title;

                            /**
                             * Returns give_rate as the raw string it holds; nothing converts it to
                             * a number.
                             */
                            public String getGive_rate() {
                                return give_rate;
                            }

                            public String getSubTitle() {
                                return subTitle;
                            }

                            public String getTitle() {
                                return title;
                            }

                            public void setGive_rate(String give_rate) {
                                this.give_rate = give_rate;
                            }

                            public void setSubTitle(String subTitle) {
                                this.subTitle = subTitle;
                            }

                            public void setTitle(String title) {
                                this.title = title;
                            }
                        }
                    }
                }
            }
        }
    }
}
