/*
 * Models one selectable option in a lottery betting list, with display texts, numeric amounts, a
 * sort key, a selected flag, an ItemTypesInfo type and a free-form extData slot. Identity rests on
 * title and value alone: equals and hashCode ignore every other field. So two options with the
 * same title and value but a different money or selection state count as equal in sets and maps.
 * clone gives a shallow copy that shares type and extData with the original.
 */
package com.albetix.phone.bean;

import com.albetix.phone.gamecenter.ItemTypesInfo;

public class LotteryOptionBean implements Cloneable {
    public static int ADD = 1;
    public static int MIN = 2;
    public static int RESET = 3;

    private int amount;
    private String desc;
    /**
     * Public and read or written directly, so toggling selection never goes through a setter and
     * never affects equality.
     */
    public boolean isSelected;
    private boolean isTitle = false;

    private int money;

    private int sort;
    private String st;

    private String stTitle;

    private int tag;
    private String title;
    public ItemTypesInfo type;
    private String value;

    /**
     * Untyped slot for caller-attached data; it takes no part in equals or hashCode and is shared,
     * not copied, by clone.
     */
    public Object extData;

    /**
     * Object.clone copies each field one for one, so primitives and strings become independent,
     * but type and extData still point at the same objects as the original.
     */
    @Override
    public LotteryOptionBean clone() throws CloneNotSupportedException {
        return (LotteryOptionBean) super.clone();
    }

    /**
     * The type check comes before the cast, and instanceof is false for null, so equals(null)
     * returns false without an exception.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LotteryOptionBean)) {
            return false;
        }
        if (o == this) {
            return true;
        }
        LotteryOptionBean bean = (LotteryOptionBean) o;
        // A null title or value only matches a null title or value on the other object.
        return ((title == null ? bean.getTitle() == null : title.equals(bean.getTitle() ))
                && (value == null ? bean.getValue() == null : value.equals(bean.getValue() )));
    }

    public int getAmount() {
        return this.amount;
    }

    public String getDesc() {
        return this.desc;
    }

    public boolean getIsTitle() {
        return this.isTitle;
    }

    public int getMoney() {
        return this.money;
    }

    public int getSort() {
        return this.sort;
    }

    public String getSt() {
        return this.st;
    }

    public String getStTitle() {
        return this.stTitle;
    }

    public int getTag() {
        return this.tag;
    }

    public String getTitle() {
        return this.title;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Stays consistent with equals because equal titles always have equal lengths. Distinct titles
     * can still collide, for example "abc" and "xyz" both hash to 3, and a null title hashes to 0.
     */
    @Override
    public int hashCode() {
        return this.title == null ? 0 : this.title.length();
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setStTitle(String stTitle) {
        this.stTitle = stTitle;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Lists every field, including isSelected, type and extData, even though most of them do not
     * affect equality, which helps when two "equal" options differ.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LotteryOptionBean{isSelected=");
        builder.append(this.isSelected);
        builder.append(", sort=");
        builder.append(this.sort);
        builder.append(", title='");
        builder.append(this.title);
        builder.append('\'');
        builder.append(", value='");
        builder.append(this.value);
        builder.append('\'');
        builder.append(", st='");
        builder.append(this.st);
        builder.append('\'');
        builder.append(", stTitle='");
        builder.append(this.stTitle);
        builder.append('\'');
        builder.append(", desc='");
        builder.append(this.desc);
        builder.append('\'');
        builder.append(", money=");
        builder.append(this.money);
        builder.append(", tag=");
        builder.append(this.tag);
        builder.append(", amount=");
        builder.append(this.amount);
        builder.append(", isTitle=");
        builder.append(this.isTitle);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", extData=");

        builder.append(this.extData);
        builder.append('}');
        return builder.toString();
    }

}
