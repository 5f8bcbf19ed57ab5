// Stand-in for the YouTube Android Player API, which no registry here serves: only the type the
// app names. It plays nothing.
package com.google.android.youtube.player;

/**
 * Why a player or thumbnail view could not start. The stand-in always starts, so it has no value.
 */
public enum YouTubeInitializationResult {
}
