/*
 * Has the same three parts as LongVideoPageDetailBean (the movie, related movies and games),
 * except that game_list is one flat list of GameBean rather than a list of groups. Fields stay
 * null until they are set or filled from matching keys.
 */
package com.albetix.phone.bean;

import java.util.List;

public class LongVideoPageDetailBean2 {

    private MovieBean movie;
    private List<MovieBean> relate_movies;
    private List<GameBean> game_list;

    public List<GameBean> getGame_list() {
        return game_list;
    }

    public MovieBean getMovie() {
        return movie;
    }

    public List<MovieBean> getRelate_movies() {
        return relate_movies;
    }

    public void setGame_list(List<GameBean> game_list) {
        this.game_list = game_list;
    }

    public void setMovie(MovieBean movie) {
        this.movie = movie;
    }

    public void setRelate_movies(List<MovieBean> relate_movies) {
        this.relate_movies = relate_movies;
    }


}
