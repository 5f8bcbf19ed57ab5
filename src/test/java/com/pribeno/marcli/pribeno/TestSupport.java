package com.pribeno.marcli.pribeno;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.network.service.NetworkLoader;
import com.pribeno.marcli.pribeno.network.service.NetworkServiceFactory;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import tmdb.TmdbServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the TMDB replacement server once and points the app at it, and waits for what the app
 * posts back to the main thread.
 */
public class TestSupport {

    private static TmdbServer sServer;
    private static int sPort;

    public static void startServer() throws Exception {
        if (sServer == null) {
            sServer = new TmdbServer(TmdbServer.DATA_FILE);
            sPort = sServer.start(0);
            System.setProperty(NetworkServiceFactory.BASE_URL_PROPERTY, "http://127.0.0.1:" + sPort + "/3/");
        }
    }

    public static void stopServer() {
        sServer.stop();
    }

    public static void restartServer() throws Exception {
        sServer.start(sPort);
    }

    /**
     * Runs the main looper until condition holds, for up to 10 s. The clock moves on with it, so
     * that what other threads post with a delay (Picasso's answers) comes in too.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Waits until no request is in flight, so that none is left pending for the next test.
     */
    public static void finishRequests() throws InterruptedException {
        waitFor(() -> NetworkLoader.getInstance().getPendingRequests().isEmpty());
    }

    /**
     * Holds each request that the app starts until the returned scheduler's triggerActions sends
     * it; releaseRequests ends this, and any other RxJava hook that a test sets.
     */
    public static TestScheduler holdRequests() {
        final TestScheduler held = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> held);
        return held;
    }

    public static void releaseRequests() {
        RxJavaPlugins.reset();
    }

    /**
     * Starts the activity and pauses it before its requests are sent, lets their answers come
     * while it is hidden, then resumes it.
     */
    public static <T extends Activity> T answerWhileAway(Class<T> type, Intent intent) throws InterruptedException {
        TestScheduler held = holdRequests();
        try {
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().pause();
            held.triggerActions();
            finishRequests();
            return controller.resume().get();
        } finally {
            releaseRequests();
        }
    }

    /**
     * The dialog of the DialogFragment shown under tag, once it shows.
     */
    public static AlertDialog dialog(FragmentActivity activity, String tag) throws InterruptedException {
        final FragmentManager fragments = activity.getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentByTag(tag) != null
                && ((DialogFragment) fragments.findFragmentByTag(tag)).getDialog() != null
                && ((DialogFragment) fragments.findFragmentByTag(tag)).getDialog().isShowing());
        return (AlertDialog) ((DialogFragment) fragments.findFragmentByTag(tag)).getDialog();
    }

    /**
     * The text of the view textId in each row that the recycler shows on screen.
     */
    public static List<String> rowTexts(RecyclerView recycler, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
