/*
 * Holds one row of a mixed list. type says which of the other fields the row is meant to use:
 * title for TypeTitle, countryDatas and countryDatasSelected for TypeCountry, game for TypeGame
 * and live for TypeLive. The class does not tie fields to type, so fields a row does not use are
 * simply left null.
 */
package com.albetix.phone.bean;

import java.util.ArrayList;

/**
 * One row of the home game list: a title, the region filter (country), a game entry, a live room or
 * the no-data row.
 */
public class HomeGameDataBean {
    private Type type;
    private String title;
    private AdConfigBean game;
    private LiveBean live;
    /**
     * Stored and returned as the same reference, so a caller's later changes to the list show up
     * here.
     */
    private ArrayList<CountryDataBean> countryDatas;
    /**
     * A separate reference to the chosen region; nothing here checks that it is one of the
     * countryDatas entries.
     */
    private CountryDataBean countryDatasSelected;

    /** What the row shows. */
    public enum Type {
        TypeTitle, TypeCountry, TypeGame, TypeLive, TypeNoData
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AdConfigBean getGame() {
        return game;
    }

    public void setGame(AdConfigBean game) {
        this.game = game;
    }

    public LiveBean getLive() {
        return live;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public ArrayList<CountryDataBean> getCountryDatas() {
        return countryDatas;
    }

    public void setCountryDatas(ArrayList<CountryDataBean> countryDatas) {
        this.countryDatas = countryDatas;
    }

    public CountryDataBean getCountryDatasSelected() {
        return countryDatasSelected;
    }

    public void setCountryDatasSelected(CountryDataBean countryDatasSelected) {
        this.countryDatasSelected = countryDatasSelected;
    }
}
