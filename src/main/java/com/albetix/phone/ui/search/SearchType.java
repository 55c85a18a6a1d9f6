package com.albetix.phone.ui.search;

/**
 * Kinds of search result; the ordinal is the result list's item type.
 */
public enum SearchType {
    ALL,
    SHORT_VIDEO,
    MOVIE,
    SKIT,
    LIVE,
    ANCHOR
}
