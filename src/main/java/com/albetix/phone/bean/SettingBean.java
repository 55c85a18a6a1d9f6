package com.albetix.phone.bean;

import java.util.Locale;

/**
 * One row of the settings or language list: its id, name, the locale of a language row, and whether
 * it is the last row.
 */
public class SettingBean {
    private int id;
    private String name;
    private Locale languageLocal;
    private boolean last;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Locale getLanguageLocal() {
        return languageLocal;
    }

    public void setLanguageLocal(Locale languageLocal) {
        this.languageLocal = languageLocal;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
