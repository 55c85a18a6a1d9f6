/*
 * Holds a rebate rule description and its list of RebateRuleItemBean entries. Each entry holds
 * per-level rates, giving a three-level tree that is read from the top down.
 */
package com.albetix.phone.bean;

import java.util.List;

public class RebateRuleBean {
    private String rebate_rule_desc;
    /**
     * Null when the key is absent.
     */
    private List<RebateRuleItemBean> rebate_rules;

    public String getRebate_rule_desc() {
        return rebate_rule_desc;
    }

    public List<RebateRuleItemBean> getRebate_rules() {
        return rebate_rules;
    }

    public void setRebate_rule_desc(String rebate_rule_desc) {
        this.rebate_rule_desc = rebate_rule_desc;
    }

    public void setRebate_rules(List<RebateRuleItemBean> rebate_rules) {
        this.rebate_rules = rebate_rules;
    }
}
