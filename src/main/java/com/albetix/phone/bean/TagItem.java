package com.albetix.phone.bean;

/**
 * A topic of a skit in the search results (topics of SearchSkitBean). No screen reads a field of
 * it.
 */
public class TagItem {

}
