/*
 * Static helpers for screen layout and display text. They compute grid column counts and
 * pixel-to-dp values from display metrics, format revenue in millions, and turn genre ids and
 * production companies into comma separated text. They also load images into an ImageView with
 * Picasso. The three parseGenres overloads all map each id through genreIdToString and strip the
 * final separator. No state is shared; each result depends only on the arguments and the display
 * metrics.
 */
package com.pribeno.marcli.pribeno.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.network.models.Genre;
import com.pribeno.marcli.pribeno.network.models.ProductionCompany;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UiUtils {
    /**
     * Divides the screen width in dp by the wanted item width and truncates: 1080 px at density
     * 3.0 is 360 dp, so a width of 150 gives 2 columns.
     */
    public static int calculateNoOfColumns(Context context, int widthInDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        return (int) (screenWidthDp / widthInDp);
    }

    public static int getDpFromPx(int px){
        // Uses the system display metrics, so no context is needed; densityDpi over 160 is the
        // scale factor, e.g. 300 px at 480 dpi gives 100 dp, truncated to an int.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

        // Converts to dp
        float dp = px / (metrics.densityDpi / 160f);

        return (int) dp;
    }

    public static String getMillionText(double revenue){
        // Example: 1234567890 becomes "$1234.57 million"; String.format uses the default locale,
        // so the decimal mark may differ.
        double revenueMillion = revenue/1000000;
        return String.format("$%.2f million",revenueMillion);
    }
    public static String parseGenres(List<Genre> listGenres){
        String result = "";
        if (!listGenres.isEmpty()){
            for (Genre g : listGenres) {
                result += genreIdToString(g.getId());
                result += ", ";
            }
            // The regex removes only the last ", ", so ids [28, 12] give "Action, Adventure"; an
            // empty list skips this and returns "".
            result = result.replaceAll(", $", "");
        }
        return result;
    }

    public static String parseGenres(int[] listGenres){
        String result = "";
        if (listGenres.length>0){
            for (int g : listGenres) {
                result += genreIdToString(g);
                result += ", ";
            }
            result = result.replaceAll(", $", "");
        }
        return result;
    }

    public static String parseGenres(Integer[] listGenres){
        String result = "";
        if (listGenres.length>0){
            // Each Integer is unboxed here, so a null element throws NullPointerException.
            for (int g : listGenres) {
                result += genreIdToString(g);
                result += ", ";
            }
            result = result.replaceAll(", $", "");
        }
        return result;
    }

    /**
     * Maps the ids in the cases below to names; any other id returns an empty string, which still
     * gets its own separator in parseGenres.
     */
    public static String genreIdToString(int id){
        String genre="";
        switch(id) {
            case 28:
                genre = "Action";
                break;
            case 12:
                genre = "Adventure";
                break;
            case 16:
                genre = "Animation";
                break;
            case 35:
                genre = "Comedy";
                break;
            case 80:
                genre = "Crime";
                break;
            case 99:
                genre = "Documentary";
                break;
            case 18:
                genre = "Drama";
                break;
            case 10751:
                genre = "Family";
                break;
            case 14:
                genre = "Fantasy";
                break;
            case 36:
                genre = "History";
                break;
            case 27:
                genre = "Horror";
                break;
            case 10402:
                genre = "Music";
                break;
            case 9648:
                genre = "Mystery";
                break;
            case 10749:
                genre = "Romance";
                break;
            case 878:
                genre = "Science Fiction";
                break;
            case 10770:
                genre = "TV Movie";
                break;
            case 53:
                genre = "Thriller";
                break;
            case 10752:
                genre = "War";
                break;
            case 37:
                genre = "Western";
                break;
            default:
                break;
        }return genre;
    }

    /**
     * Same join as parseGenres, using each company's name from getName.
     */
    public static String parseProductionCompanies(List<ProductionCompany> listCompanies){
        String result = "";
        if (!listCompanies.isEmpty()){
            for (ProductionCompany c : listCompanies) {
                result += c.getName();
                result += ", ";
            }
            result = result.replaceAll(", $", "");
        }
        return result;
    }

    public static void loadImage(String imageUrl, ImageView thumbnailImageView, Context c){
        if (imageUrl != null){
            // A real url stretches the image to fill the view; the scale type is set before
            // loading so it applies to the loaded image.
            thumbnailImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(c).load(imageUrl).into(thumbnailImageView);
        }else{
            // A null url shows the bundled placeholder drawable centered without stretching.
            thumbnailImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Picasso.with(c).load(R.drawable.no_image_available).into(thumbnailImageView);
        }
    }
}
