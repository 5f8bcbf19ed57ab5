/*
 * Checks how NetworkLoader treats two requests that share a tag. The request's Observable is a
 * PublishSubject that the test drives by hand, and holdRequests keeps subscriptions on a
 * TestScheduler until triggerActions runs. That way both executeRequest calls happen before
 * anything is sent. The recorded callbacks must show both listeners subscribed but only the later
 * one answered, and the tag must leave the pending requests with the first answer.
 */
package com.pribeno.marcli.pribeno.network.service;

import com.pribeno.marcli.pribeno.network.requests.BaseRequest;
import com.pribeno.marcli.pribeno.network.requests.RequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subjects.PublishSubject;

import static com.pribeno.marcli.pribeno.TestSupport.holdRequests;
import static com.pribeno.marcli.pribeno.TestSupport.releaseRequests;
import static com.pribeno.marcli.pribeno.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetworkLoaderTest {

    @Test
    public void aRequestWhoseTagIsPendingReplacesTheEarlierOneAndTheAnswerFreesTheTag() throws Exception {
        // Both executeRequest calls get this same subject, so its items reach whatever
        // subscription NetworkLoader keeps.
        final PublishSubject<String> answer = PublishSubject.create();
        BaseRequest<String> request = new BaseRequest<String>() {
            @Override
            public Observable<String> startRequest(TMDBService tmdbService) {
                return answer;
            }

            @Override
            public String getTag() {
                return "test tag";
            }
        };
        final List<String> calls = new ArrayList<>();
        NetworkLoader loader = NetworkLoader.getInstance();

        // Holding the io scheduler makes the second call arrive while the first is still pending,
        // which is the case under test.
        TestScheduler held = holdRequests();
        try {
            loader.executeRequest(request, listener("first", calls));
            loader.executeRequest(request, listener("second", calls));
            // One pending entry after two calls shows the second replaced the first under the
            // shared tag.
            assertEquals(1, loader.getPendingRequests().size());
            held.triggerActions();
        } finally {
            // Reset in finally, so a failed assertion does not leave the scheduler hook set for
            // later tests.
            releaseRequests();
        }

        // Pushed only after triggerActions, since a PublishSubject drops items sent before anyone
        // subscribes.
        answer.onNext("page");
        waitFor(() -> calls.contains("second next page"));
        // The pending entry is gone after the first onNext, before onComplete arrives.
        assertEquals(0, loader.getPendingRequests().size());
        answer.onComplete();
        waitFor(() -> calls.contains("second complete"));
        // The first listener saw onSubscribe but neither the answer nor completion, and the
        // callbacks came in exactly this order.
        assertEquals("[first subscribe, second subscribe, second next page, second complete]", calls.toString());
    }

    /**
     * Records each callback as the listener's name plus the event, so the order of all calls can
     * be compared as one string.
     */
    private static RequestListener<String> listener(final String name, final List<String> calls) {
        return new RequestListener<String>() {
            @Override
            public void onSubscribe() {
                calls.add(name + " subscribe");
            }

            @Override
            public void onNext(String s) {
                calls.add(name + " next " + s);
            }

            @Override
            public void onError(Throwable e) {
                calls.add(name + " error");
            }

            @Override
            public void onComplete() {
                calls.add(name + " complete");
            }
        };
    }
}
