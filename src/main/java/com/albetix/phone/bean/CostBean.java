/*
 * Holds a famous card's contact text, two cost values and the list of contacts it unlocks.
 */
package com.albetix.phone.bean;

import java.util.List;

/**
 * Price and contact details of an anchor's famous card.
 */
public class CostBean {
    private String contact_info;
    /**
     * The two _f values are kept as text; nothing in this class parses them.
     */
    private String contact_cost_f;
    private String consumption_f;
    /**
     * Stays null until set, and the list is stored and returned without copying.
     */
    private List<ContactListItem> contact_list;

    public String getContact_info() {
        return contact_info;
    }

    public void setContact_info(String contact_info) {
        this.contact_info = contact_info;
    }

    public String getContact_cost_f() {
        return contact_cost_f;
    }

    public void setContact_cost_f(String contact_cost_f) {
        this.contact_cost_f = contact_cost_f;
    }

    public String getConsumption_f() {
        return consumption_f;
    }

    public void setConsumption_f(String consumption_f) {
        this.consumption_f = consumption_f;
    }

    public List<ContactListItem> getContact_list() {
        return contact_list;
    }

    public void setContact_list(List<ContactListItem> contact_list) {
        this.contact_list = contact_list;
    }
}
