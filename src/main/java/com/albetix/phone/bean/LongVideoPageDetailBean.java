/*
 * Carries one movie's detail data: the movie, its related movies, and games grouped as a list of
 * lists. There are no annotations, so field names must match the payload keys exactly for a
 * name-based mapper, and absent keys leave null.
 */
package com.albetix.phone.bean;

import java.util.List;

public class LongVideoPageDetailBean {
    /**
     * Each inner list is one group of games, while LongVideoPageDetailBean2 keeps games as a
     * single flat list instead.
     */
    private List<List<GameBean>> game_list;
    private MovieBean movie;
    private List<MovieBean> relate_movies;

    public List<List<GameBean>> getGame_list() {
        return game_list;
    }

    public MovieBean getMovie() {
        return movie;
    }

    public List<MovieBean> getRelate_movies() {
        return relate_movies;
    }

    public void setGame_list(List<List<GameBean>> game_list) {
        this.game_list = game_list;
    }

    public void setMovie(MovieBean movie) {
        this.movie = movie;
    }

    public void setRelate_movies(List<MovieBean> relate_movies) {
        this.relate_movies = relate_movies;
    }

}
