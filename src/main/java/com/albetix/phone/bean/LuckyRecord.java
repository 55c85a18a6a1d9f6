/*
 * Holds lucky-draw history in two forms: a plain list of record strings and a list of structured
 * LuckyDrawRecordBean entries. Both stay null until they are set.
 */
package com.albetix.phone.bean;

import java.util.List;

public class LuckyRecord {
    private List<String> record;
    private List<LuckyDrawRecordBean> record_list;

    public List<String> getRecord() {
        return this.record;
    }

    public List<LuckyDrawRecordBean> getRecord_list() {
        return this.record_list;
    }

    public void setRecord(List<String> record) {
        this.record = record;
    }

    public void setRecord_list(List<LuckyDrawRecordBean> record_list) {
        this.record_list = record_list;
    }
}
