package com.albetix.phone.bean;

import java.io.Serializable;

/**
 * A tag of a movie (tags of MovieBean). The movie screens read no field of it.
 */
public class MovieTagBean implements Serializable {

}
