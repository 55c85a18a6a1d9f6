package com.albetix.phone.ui.search;

/**
 * How the search screen opens; the int goes into the intent as SEARCH_MODE_TYPE.
 */
public enum SearchModeType {
    NEW(0);

    private final int type;

    SearchModeType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
