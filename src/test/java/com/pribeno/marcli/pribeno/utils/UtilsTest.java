/*
 * Robolectric tests of the helper classes. PreferencesUtils' watch list is kept as parallel lists
 * of ids, poster paths and titles; they must stay aligned through deletes and read back the same
 * after the in-memory copies are dropped. DateUtils must format TMDB-style yyyy-MM-dd dates and
 * turn them into readable text. UiUtils must turn genre ids, production companies and money
 * amounts into display strings.
 */
package com.pribeno.marcli.pribeno.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribeno.marcli.pribeno.network.models.Genre;
import com.pribeno.marcli.pribeno.network.models.ProductionCompany;
import com.pribeno.marcli.pribeno.ui_watch_list.SavedMovieItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void watchListKeepsIdsTitlesAndPostersInStep() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtils.clearAll(context);
        PreferencesUtils.saveMovieToPref(context, 5, "/a.jpg", "Alpha");
        // A null poster is allowed and reads back as "" (checked below), so its row still has a
        // URL entry at the same index.
        PreferencesUtils.saveMovieToPref(context, 7, null, "Beta");
        PreferencesUtils.saveMovieToPref(context, 9, "/c.jpg", "Gamma");

        // Deleting id 5 must remove the title and poster at that id's index too; otherwise "Beta"
        // would be paired with "/a.jpg".
        PreferencesUtils.deleteMovieFromList(context, 5);
        List<SavedMovieItems> items = PreferencesUtils.getSavedMovieItems(context);
        assertEquals(Arrays.asList(7, 9), PreferencesUtils.getSavedMovieList(context));
        assertEquals("Beta", items.get(0).getMovieTitle());
        assertEquals("", items.get(0).getMovieUrl());
        assertEquals("Gamma", items.get(1).getMovieTitle());
        assertEquals("/c.jpg", items.get(1).getMovieUrl());

        PreferencesUtils.clearAll(context);
        assertTrue(PreferencesUtils.getSavedMovieItems(context).isEmpty());
        assertTrue(PreferencesUtils.getSavedTitleList(context).isEmpty());
    }

    @Test
    public void watchListReadsBackTheSameAfterARestart() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtils.clearAll(context);
        // The comma and percent sign test that the stored form of the lists round-trips such
        // characters in a title.
        PreferencesUtils.saveMovieToPref(context, 5, "/a.jpg", "Crouching Tiger, Hidden Dragon");
        PreferencesUtils.saveMovieToPref(context, 7, null, "100% Fresh");
        // a new process starts with no lists in memory
        for (String list : new String[]{"savedList", "savedUrlList", "savedTitleList"}) {
            // With the static lists nulled, getSavedMovieItems has to rebuild them from the stored
            // preferences.
            ReflectionHelpers.setStaticField(PreferencesUtils.class, list, null);
        }

        List<SavedMovieItems> items = PreferencesUtils.getSavedMovieItems(context);
        assertEquals(2, items.size());
        assertEquals("Crouching Tiger, Hidden Dragon", items.get(0).getMovieTitle());
        assertEquals("/a.jpg", items.get(0).getMovieUrl());
        assertEquals("100% Fresh", items.get(1).getMovieTitle());
        assertEquals("", items.get(1).getMovieUrl());
    }

    @Test
    public void datesInTmdbAndReadableForm() {
        // GregorianCalendar months count from zero, so 6 is July.
        assertEquals("2010-07-16", DateUtils.formatDate(new GregorianCalendar(2010, 6, 16).getTime()));
        // As a string this constant sorts before any date from 1874 on, so used as a lower
        // release-date bound it lets every film through.
        assertTrue(DateUtils.INCLUDE_ALL_DATES.compareTo("1874-01-01") < 0);
        assertEquals("2010", DateUtils.getMovieYear("2010-07-16"));
        assertEquals("Jul 16, 2010", DateUtils.getDateString("2010-07-16"));
        // Empty and null give "", while text that is not a date, such as "soon", is returned
        // unchanged.
        assertEquals("", DateUtils.getDateString(""));
        assertEquals("", DateUtils.getDateString(null));
        assertEquals("soon", DateUtils.getDateString("soon"));
    }

    @Test
    public void genreCompanyAndMillionTexts() {
        // Gson fills only the id of each Genre; parseGenres maps 28 to Action and 12 to Adventure
        // and joins them with ", ".
        List<Genre> genres = new Gson().fromJson("[{\"id\":28},{\"id\":12}]", new TypeToken<List<Genre>>() {
        }.getType());
        assertEquals("Action, Adventure", UiUtils.parseGenres(genres));
        assertEquals("", UiUtils.parseGenres(Collections.<Genre>emptyList()));
        // The int[] and Integer[] overloads use the same id-to-name mapping as the list form.
        assertEquals("Science Fiction", UiUtils.parseGenres(new int[]{878}));
        assertEquals("TV Movie, Western", UiUtils.parseGenres(new Integer[]{10770, 37}));

        List<ProductionCompany> companies = new Gson().fromJson("[{\"name\":\"Casa Lumen\"},{\"name\":\"Ferro Films\"}]",
                new TypeToken<List<ProductionCompany>>() {
                }.getType());
        assertEquals("Casa Lumen, Ferro Films", UiUtils.parseProductionCompanies(companies));
        // 1234567 is divided by a million and shown with two decimals, giving 1.23.
        assertEquals("$1.23 million", UiUtils.getMillionText(1234567));
    }
}
