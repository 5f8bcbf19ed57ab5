package com.pribeno.marcli.pribeno.network.service;

import com.pribeno.marcli.pribeno.network.requests.BaseRequest;
import com.pribeno.marcli.pribeno.network.requests.RequestListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide singleton that starts TMDB requests and tracks which request tags are still in flight.
 */
public class NetworkLoader {

    /**
     * Created lazily on first call; the null check is not synchronized, so calls are expected from
     * a single thread.
     */
    private static NetworkLoader mInstance;
    private TMDBService mService;
    /**
     * The call in flight for each pending tag, so that a newer request with that tag can cancel it.
     */
    private Map<String, Disposable> mPendingCalls = new HashMap<>();

    public static NetworkLoader getInstance() {
        if (mInstance == null) {
            mInstance = new NetworkLoader();
        }
        return mInstance;
    }

    private NetworkLoader() {
    }

    /**
     * Returns the pending tags as they are now; BaseActivity reads their count on resume to decide
     * whether to hide the loading dialog.
     */
    public List<String> getPendingRequests() {
        return new ArrayList<>(mPendingCalls.keySet());
    }

    public <T> void executeRequest(final BaseRequest request, final RequestListener<T> listener) {
        Observable<T> call = (Observable<T>) request.startRequest(getService());
        // A request whose tag is already pending replaces the earlier one, which is cancelled, so
        // its listener gets no more callbacks.
        Disposable earlier = mPendingCalls.remove(request.getTag());
        if (earlier != null) {
            earlier.dispose();
        }
        // The tag is pending from onSubscribe, which runs before subscribe returns. Callbacks are
        // delivered on the main thread, so tags are also removed there.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mPendingCalls.put(request.getTag(), d);
                        listener.onSubscribe();
                    }

                    @Override
                    public void onNext(@NonNull T response) {
                        // The tag is freed on the first item, so the same tag can start again
                        // before this call completes.
                        mPendingCalls.remove(request.getTag());
                        listener.onNext(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mPendingCalls.remove(request.getTag());
                        listener.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        mPendingCalls.remove(request.getTag());
                        listener.onComplete();
                    }
                });

    }

    /**
     * Builds the Retrofit service on first use and reuses it for every later request.
     */
    private TMDBService getService() {
        if (mService == null) {
            mService = NetworkServiceFactory.createRetrofitService();
        }

        return mService;
    }

}
