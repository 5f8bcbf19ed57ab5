/*
 * Holds a single constant string, YOUTUBE_KEY, for shared static use.
 */
package com.pribeno.marcli.pribeno.utils;

public class NetworkUtils {

    public static final String YOUTUBE_KEY = "YOUR_YOUTUBE_API_KEY";
}
