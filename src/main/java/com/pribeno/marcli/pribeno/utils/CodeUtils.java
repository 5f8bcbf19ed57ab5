/*
 * Holds fixed string keys for movie id and title, cast id and name, and trailer info, shared
 * statically.
 */
package com.pribeno.marcli.pribeno.utils;

public class CodeUtils {
    public static final String MOVIE_ID_TAG = "movie_id";
    public static final String MOVIE_TITLE_TAG = "movie_title";
    public static final String TAG_CAST_ID = "cast_id";
    public static final String TAG_CAST_NAME = "cast_name";
    public static final String TAG_MOVIE_TRAILER_INFO = "trailer_info";
}
