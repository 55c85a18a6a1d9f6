/*
 * Describes one betting chip. setAmount stores the amount and picks two mipmap resource ids for
 * it, and two independent boolean flags record selection state.
 */
package com.albetix.phone.bean;

import com.albetix.phone.R;

public class ChipBean {
    private int amount;
    private int resId;
    private int resId2;
    /**
     * selected and isSelect are separate fields with separate accessor pairs
     * (isSelected/setSelected and isSelect/setSelect), so changing one leaves the other as it was.
     */
    private boolean selected=false;
    private boolean isSelect = false;

    public int getAmount() {
        return amount;
    }

    public int getResId() {
        return resId;
    }

    public int getResId2() {
        return resId2;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only 2, 10, 100, 200, 500 and 1000 get their own chip images. Any other amount, such as 50
     * or 0, falls to the last branch and gets ic_chip_7 and ic_chipnew_7. Until setAmount runs,
     * both resource ids read 0.
     */
    public void setAmount(int amount) {
        this.amount = amount;
        if(amount == 2) {
            resId = R.mipmap.ic_chip_1;
            resId2 = R.mipmap.ic_chipnew_1;
        }else if(amount == 10) {
            resId = R.mipmap.ic_chip_2;
            resId2 = R.mipmap.ic_chipnew_2;
        }else if(amount == 100) {
            resId = R.mipmap.ic_chip_3;
            resId2 = R.mipmap.ic_chipnew_3;
        }else if(amount == 200) {
            resId = R.mipmap.ic_chip_4;
            resId2 = R.mipmap.ic_chipnew_4;
        }else if(amount == 500) {
            resId = R.mipmap.ic_chip_5;
            resId2 = R.mipmap.ic_chipnew_5;
        }else if(amount == 1000) {
            resId = R.mipmap.ic_chip_6;
            resId2 = R.mipmap.ic_chipnew_6;
        }else{
            resId = R.mipmap.ic_chip_7;
            resId2 = R.mipmap.ic_chipnew_7;
        }
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
