package com.pribeno.marcli.pribeno.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pribeno.marcli.pribeno.ui_watch_list.SavedMovieItems;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for saving movies to the Shared Preferences
 */
public class PreferencesUtils {
    // Preference key to store the list of favorite movies
    private static final String SAVED_LIST = "saved_movies";

    // Preference key to store the list of favorite movies url
    private static final String SAVED_URL_LIST = "saved_movie_url";

    // Preference key to store the list of favorite movies titles
    private static final String SAVED_TITLE_LIST = "saved_movies_title";

    // Preference name
    private static final String SAVED_MOVIE_FILE_NAME = "savedMovies";

    // List of favorite movies
    private static  List<Integer> savedList;

    // List of favorite movies url
    private static  List<String> savedUrlList;

    // List of favorite movies titles
    private static  List<String> savedTitleList;

    /**
     * Method to save a movie to the Shared Preferences
     * It receives: context, the movie id, a String for the url that might be null, and a String for the title
     * It builds the lists of favorites for movie, url, and title, and saves them comma separated in the Shared Preferences
     */
    public static void saveMovieToPref(Context context, int movieId, String movieUrl, String title) {
        // Get the preferences object
        SharedPreferences sharedPref = context.getSharedPreferences(SAVED_MOVIE_FILE_NAME, Context.MODE_PRIVATE);
        // Get the editor object, used to edit the preferences
        SharedPreferences.Editor editor = sharedPref.edit();

        // Get the list from Shared Preference
        savedList = getSavedMovieList(context);
        // Add the new movie to the list
        savedList.add(movieId);

        // If url is null, set to empty string
        if (movieUrl == null){
            // An empty string keeps the url list as long as the id and title lists, so index i
            // matches the same movie in all three.
            movieUrl = "";
        }

        // Get the information about the url list from Shared Preference
        savedUrlList = getSavedUrlList(context);
        // Add the new movie url to the list
        savedUrlList.add(movieUrl);

        // Get the information about the title list from Shared Preference
        savedTitleList = getSavedTitleList(context);
        // Add the new movie title to the list
        savedTitleList.add(title);

        // Add the movie ids as comma separated values to a string
        StringBuilder listAsString = new StringBuilder();
        // Every value gets a trailing comma, e.g. ids 5 and 7 become "5,7,". When read back,
        // String.split drops the trailing empty entry.
        for (int i = 0; i < savedList.size(); i++) {
            listAsString.append(savedList.get(i)).append(",");
        }

        // Build the url list as a comma separated values
        StringBuilder listUrlsAsString = new StringBuilder();
        for (int i = 0; i < savedUrlList.size(); i++) {
            listUrlsAsString.append(savedUrlList.get(i)).append(",");
        }

        // Build the movie title list as a comma separated values
        StringBuilder listTitlesAsString = new StringBuilder();
        for (int i = 0; i < savedTitleList.size(); i++) {
            listTitlesAsString.append(escapeTitle(savedTitleList.get(i))).append(",");
        }

        // Store the string represenations of the movie ids, as well as the url and the title lists to the Shared Preferences
        editor.putString(SAVED_LIST,listAsString.toString());
        editor.putString(SAVED_URL_LIST,listUrlsAsString.toString());
        editor.putString(SAVED_TITLE_LIST,listTitlesAsString.toString());

        // Apply the changes
        editor.apply();
    }

    /**
     * A comma inside a title is written as %2C, and a percent sign as %25, so that the title stays
     * one value of the comma separated list. getSavedTitleList turns them back.
     */
    private static String escapeTitle(String title) {
        return title.replace("%", "%25").replace(",", "%2C");
    }

    /**
     * Method to retrieve the saved list of movies IDs if called, otherwise checks the Shared Preferences for them
     * Receives a context and returns the list of integers
     */
    public static List<Integer> getSavedMovieList(Context context) {
        // If already in memory, return it
        if(savedList != null){
            // The cached list is the same object earlier callers got back, so later saves and
            // deletes change lists already handed out.
            return savedList;
        }

        // Instantiate a new list
        savedList = new ArrayList<>();

        // Get String representation of the movies
        String list = context.getSharedPreferences(SAVED_MOVIE_FILE_NAME, Context.MODE_PRIVATE)
                .getString(SAVED_LIST, null);

        // If the list is empty there wasn't any save yet
        if (TextUtils.isEmpty(list)){
            // A missing key and the empty string written by clearAll both end here, giving an
            // empty list.
            return savedList;
        }

        // Separate the ids
        String[] splitList = list.split(",");
        // Each piece must parse as an int, or Integer.parseInt throws NumberFormatException.
        for (String s : splitList)
            savedList.add(Integer.parseInt(s));

        return savedList;
    }

    /**
     * Method to delete a movie from all the list that are saved on Shared Preference
     * It receives a context and the id of the movie to be deleted
     */
    public static void deleteMovieFromList(Context context, int movieId){
        // Get shared preference and editor objects
        SharedPreferences sharedPref = context.getSharedPreferences(SAVED_MOVIE_FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // Get saved movie ids, urls and titles
        savedList = getSavedMovieList(context);
        // These return the cached lists when present, so the three lists stay in step with what
        // saveMovieToPref last built.
        savedUrlList = getSavedUrlList(context);
        savedTitleList = getSavedTitleList(context);

        // find index of the movie to be deleted
        int foundIndex = 0;
        // The loop keeps going after a hit, so if the id is stored more than once, the last match
        // is removed.
        for (int i = 0; i < savedList.size(); i++) {
            if (savedList.get(i)==movieId){
                foundIndex = i;
            }
        }

        // delete movie id, url and title from the three lists
        savedList.remove(foundIndex);
        // foundIndex is a primitive int, so the remove above works by position, not by Integer
        // value. The same position is dropped here and in the title list to keep all three lists
        // aligned.
        savedUrlList.remove(foundIndex);
        savedTitleList.remove(foundIndex);

        // Rebuild lists as comma separated strings
        StringBuilder listAsString = new StringBuilder();
        // Same trailing-comma format as saveMovieToPref, so the getters can read it back.
        for (int i = 0; i < savedList.size(); i++) {
            listAsString.append(savedList.get(i)).append(",");
        }
        StringBuilder listUrlsAsString = new StringBuilder();
        for (int i = 0; i < savedUrlList.size(); i++) {
            listUrlsAsString.append(savedUrlList.get(i)).append(",");
        }
        StringBuilder listTitlesAsString = new StringBuilder();
        for (int i = 0; i < savedTitleList.size(); i++) {
            listTitlesAsString.append(escapeTitle(savedTitleList.get(i))).append(",");
        }

        // save all the strings to Shared Preferences
        editor.putString(SAVED_LIST,listAsString.toString());
        editor.putString(SAVED_URL_LIST,listUrlsAsString.toString());
        editor.putString(SAVED_TITLE_LIST,listTitlesAsString.toString());
        // apply updates the in-memory preferences at once and writes to disk later. The cached
        // lists already hold the new state.
        editor.apply();
    }

    /**
     * Method to retrieve the saved list of movies urls if called, otherwise checks the Shared Preferences for them
     * Receives a context and returns the list of Strings
     */
    public static List<String> getSavedUrlList(Context context) {
        // If already in memory, return it
        if(savedUrlList != null){
            // Same cache rule as getSavedMovieList: the returned list is shared and changes with
            // later saves and deletes.
            return savedUrlList;
        }

        // Instantiate a new list
        savedUrlList = new ArrayList<>();

        // get shared preference object to retrive the string version of the list
        SharedPreferences sharedPref = context.getSharedPreferences(SAVED_MOVIE_FILE_NAME, Context.MODE_PRIVATE);
        String list = sharedPref.getString(SAVED_URL_LIST, null);

        // If the list is empty there wasn't any save yet
        if (TextUtils.isEmpty(list)){
            return savedUrlList;
        }

        // Separate the urls. The trailing comma is cut first, and the limit of -1 keeps empty urls
        // at the end, so the list stays as long as the id list.
        String[] splitList = list.substring(0, list.length() - 1).split(",", -1);
        // Urls are kept as raw strings; only movie ids are parsed.
        for (String s : splitList)
            savedUrlList.add(s);

        return savedUrlList;
    }

    /**
     * Method to retrieve the saved list of movies titles if called, otherwise checks the Shared Preferences for them
     * Receives a context and returns the list of Strings
     */
    public static List<String> getSavedTitleList(Context context) {
        // If already in memory, return it
        if(savedTitleList != null){
            return savedTitleList;
        }

        // Instantiate a new list
        savedTitleList = new ArrayList<>();

        // get shared preference object to retrive the string version of the list
        SharedPreferences sharedPref = context.getSharedPreferences(SAVED_MOVIE_FILE_NAME, Context.MODE_PRIVATE);
        String list = sharedPref.getString(SAVED_TITLE_LIST, null);

        // If the list is empty there wasn't any save yet
        if (TextUtils.isEmpty(list)){
            return savedTitleList;
        }

        // Separate the titles in the string, and unescape the commas and percent signs in each
        String[] splitList = list.split(",");
        for (String s : splitList)
            savedTitleList.add(s.replace("%2C", ",").replace("%25", "%"));

        // return the list
        return savedTitleList;
    }

    /**
     * Method to reset all the Shared Preferences of the favorite movies
     * Receives a context
     */
    public static void clearAll(Context context){
        // get shared preferences and editor objects
        SharedPreferences sharedPref = context.getSharedPreferences(SAVED_MOVIE_FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // clear on memory list
        savedList=null;
        // Nulling the caches makes the next getter reread the now-empty preference strings and
        // build fresh lists.
        savedTitleList=null;
        savedUrlList=null;

        // reset the string versions of the lists in the Shared Preferences
        editor.putString(SAVED_LIST,"");
        // Empty strings, not removed keys. The getters treat both alike through TextUtils.isEmpty.
        editor.putString(SAVED_TITLE_LIST,"");
        editor.putString(SAVED_URL_LIST,"");
        editor.apply();
    }

    // Method to retrive a list of SavedMovieItems
    // which is a more complex representation of a favorite movie as an object
    // Receives a context
    public static List<SavedMovieItems> getSavedMovieItems(Context c){
        // The id list sets the count, and index i of each list describes the same movie.
        savedTitleList = getSavedTitleList(c);
        savedUrlList = getSavedUrlList(c);
        savedList = getSavedMovieList(c);
        List<SavedMovieItems> movieToShow = new ArrayList<>();
        for(int i =0; i<savedList.size(); i++){
            // Constructor order is id, title, url, which differs from the order the lists are
            // loaded in.
            movieToShow.add(new SavedMovieItems(savedList.get(i),
                    savedTitleList.get(i),
                    savedUrlList.get(i)));
        }
        return movieToShow;
    }
}
