// Replacement for the TMDB web API, which can't be reached here: a small HTTP server on this
// machine that computes every answer from its own data file (stubs/tmdb/tmdb-data.json) and the
// query. It serves the calls that TMDBService declares, under /3/ as TMDB does.
package tmdb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TmdbServer {

    public static final String DATA_FILE = "stubs/tmdb/tmdb-data.json";
    private static final int PAGE_SIZE = 20;
    private static final String[] LIST_KEYS = {"id", "title", "original_title", "overview",
            "release_date", "poster_path", "genre_ids", "vote_average", "vote_count", "popularity"};
    private static final String[] DETAIL_KEYS = {"id", "title", "overview", "release_date", "runtime",
            "original_language", "budget", "revenue", "status", "production_companies", "vote_average",
            "poster_path", "backdrop_path"};
    private static final String[] PERSON_KEYS = {"id", "name", "birthday", "deathday", "place_of_birth",
            "biography", "profile_path"};

    private final List<JsonObject> mMovies = new ArrayList<>();
    private final Map<Integer, JsonObject> mPeople = new LinkedHashMap<>();
    private HttpServer mServer;

    /**
     * Reads the data file. A movie given as "released_days_ago" gets its release_date counted back
     * from today, so that some films are always new.
     */
    public TmdbServer(String dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = new FileReader(dataFile)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("movies")) {
            JsonObject movie = e.getAsJsonObject();
            if (movie.has("released_days_ago")) {
                movie.addProperty("release_date",
                        LocalDate.now().minusDays(movie.get("released_days_ago").getAsInt()).toString());
            }
            mMovies.add(movie);
        }
        for (JsonElement e : data.getAsJsonArray("people")) {
            mPeople.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
    }

    /**
     * Listens on 127.0.0.1 at port, or at a free port when port is 0, and returns the port.
     */
    public int start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/3/", this::handle);
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String[] path = exchange.getRequestURI().getPath().substring("/3/".length()).split("/");
        int status = 200;
        JsonObject body;
        // Only the presence of api_key is checked, so any value, even an empty one, passes,
        // whereas TMDB rejects an unknown key with 401 and status code 7.
        if (!query.containsKey("api_key")) {
            status = 401;
            body = error(7, "Invalid API key: You must be granted a valid key.");
        } else {
            body = answer(path, query);
            if (body == null) {
                status = 404;
                body = error(34, "The resource you requested could not be found.");
            }
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The answer to one call, or null when the call or the id it names is unknown.
     */
    private JsonObject answer(String[] path, Map<String, String> query) {
        int id = path.length > 1 && path[1].matches("\\d+") ? Integer.parseInt(path[1]) : -1;
        String route = path[0] + (path.length > 1 ? "/" + (id >= 0 ? "{id}" : path[1]) : "")
                + (path.length > 2 ? "/" + path[2] : "");
        switch (route) {
            case "discover/movie":
                return discover(query);
            case "search/movie":
                List<JsonObject> found = new ArrayList<>();
                String text = query.getOrDefault("query", "").toLowerCase(Locale.ROOT);
                for (JsonObject movie : byPopularity(mMovies)) {
                    if (movie.get("title").getAsString().toLowerCase(Locale.ROOT).contains(text)) {
                        found.add(pick(movie, LIST_KEYS));
                    }
                }
                return page(found, query);
            case "person/popular":
                List<JsonObject> people = new ArrayList<>();
                for (JsonObject person : byPopularity(mPeople.values())) {
                    people.add(pick(person, "id", "name", "profile_path", "popularity"));
                }
                return page(people, query);
            case "movie/{id}":
                return movieDetails(id);
            case "movie/{id}/credits":
                return movieCredits(id);
            case "movie/{id}/videos":
                JsonObject movie = movie(id);
                if (movie == null) {
                    return null;
                }
                JsonObject videos = new JsonObject();
                videos.addProperty("id", id);
                videos.add("results", movie.get("videos"));
                return videos;
            case "person/{id}":
                return mPeople.containsKey(id) ? pick(mPeople.get(id), PERSON_KEYS) : null;
            case "person/{id}/movie_credits":
                return personCredits(id);
            default:
                return null;
        }
    }

    /**
     * Movies released between primary_release_date.gte and .lte, with at least vote_count.gte
     * votes and every genre of with_genres, ordered by sort_by ("field.asc" or "field.desc").
     */
    private JsonObject discover(Map<String, String> query) {
        String from = query.get("primary_release_date.gte");
        String to = query.get("primary_release_date.lte");
        int minVotes = Integer.parseInt(query.getOrDefault("vote_count.gte", "0"));
        List<Integer> genres = new ArrayList<>();
        for (String genre : query.getOrDefault("with_genres", "").split(",")) {
            if (!genre.isEmpty()) {
                genres.add(Integer.parseInt(genre));
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject movie : mMovies) {
            String date = movie.get("release_date").getAsString();
            List<Integer> movieGenres = new ArrayList<>();
            for (JsonElement genre : movie.getAsJsonArray("genre_ids")) {
                movieGenres.add(genre.getAsInt());
            }
            if ((from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) <= 0)
                    && movie.get("vote_count").getAsInt() >= minVotes && movieGenres.containsAll(genres)) {
                found.add(movie);
            }
        }
        String sortBy = query.getOrDefault("sort_by", "popularity.desc");
        final String field = sortBy.substring(0, sortBy.lastIndexOf('.'));
        Comparator<JsonObject> order = field.equals("original_title") || field.equals("release_date")
                ? Comparator.comparing((JsonObject m) -> m.get(field).getAsString())
                : Comparator.comparingDouble((JsonObject m) -> m.get(field).getAsDouble());
        found.sort(sortBy.endsWith(".desc") ? order.reversed() : order);
        List<JsonObject> results = new ArrayList<>();
        for (JsonObject movie : found) {
            results.add(pick(movie, LIST_KEYS));
        }
        return page(results, query);
    }

    private JsonObject movieDetails(int id) {
        JsonObject movie = movie(id);
        if (movie == null) {
            return null;
        }
        JsonObject details = pick(movie, DETAIL_KEYS);
        // Each genre here carries only its id, whereas TMDB's movie details give every genre both
        // an id and a name.
        JsonArray genres = new JsonArray();
        for (JsonElement genreId : movie.getAsJsonArray("genre_ids")) {
            JsonObject genre = new JsonObject();
            genre.add("id", genreId);
            genres.add(genre);
        }
        details.add("genres", genres);
        return details;
    }

    private JsonObject movieCredits(int id) {
        JsonObject movie = movie(id);
        if (movie == null) {
            return null;
        }
        JsonArray cast = new JsonArray();
        for (JsonElement e : movie.getAsJsonArray("cast")) {
            JsonObject role = e.getAsJsonObject();
            JsonObject member = pick(mPeople.get(role.get("id").getAsInt()), "id", "name", "profile_path");
            member.add("character", role.get("character"));
            cast.add(member);
        }
        // This answer holds only id and cast; TMDB's credits call also returns a crew array, which
        // this stub leaves out.
        JsonObject credits = new JsonObject();
        credits.addProperty("id", id);
        credits.add("cast", cast);
        return credits;
    }

    /**
     * A person's roles, gathered from the casts of all movies.
     */
    private JsonObject personCredits(int id) {
        if (!mPeople.containsKey(id)) {
            return null;
        }
        JsonArray cast = new JsonArray();
        for (JsonObject movie : mMovies) {
            for (JsonElement e : movie.getAsJsonArray("cast")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    JsonObject role = pick(movie, "id", "title", "poster_path");
                    role.add("character", e.getAsJsonObject().get("character"));
                    cast.add(role);
                }
            }
        }
        JsonObject credits = new JsonObject();
        credits.addProperty("id", id);
        credits.add("cast", cast);
        // crew is always empty here, while TMDB fills it with the person's crew jobs.
        credits.add("crew", new JsonArray());
        return credits;
    }

    private JsonObject movie(int id) {
        for (JsonObject movie : mMovies) {
            if (movie.get("id").getAsInt() == id) {
                return movie;
            }
        }
        return null;
    }

    private static List<JsonObject> byPopularity(Iterable<JsonObject> items) {
        List<JsonObject> sorted = new ArrayList<>();
        items.forEach(sorted::add);
        sorted.sort(Comparator.comparingDouble((JsonObject o) -> o.get("popularity").getAsDouble()).reversed());
        return sorted;
    }

    /**
     * Page "page" (1 when absent) of items, PAGE_SIZE to a page, with TMDB's paging fields.
     */
    private static JsonObject page(List<JsonObject> items, Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            results.add(items.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("page", page);
        answer.add("results", results);
        answer.addProperty("total_results", items.size());
        answer.addProperty("total_pages", (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return answer;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
        return to;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("status_code", code);
        error.addProperty("status_message", message);
        error.addProperty("success", false);
        return error;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.putIfAbsent(key, value);
            }
        }
        return query;
    }
}
