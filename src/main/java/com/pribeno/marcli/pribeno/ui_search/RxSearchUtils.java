/*
 * Wraps an EditText's text changes in an RxJava Observable. Each subscription registers its own
 * TextWatcher, and only onTextChanged passes the current text on to that subscriber.
 */
package com.pribeno.marcli.pribeno.ui_search;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Turns the text of a view into a stream.
 */
public class RxSearchUtils {

    /**
     * Emits the text of editText each time it changes.
     */
    public static Observable<String> fromEditText(final EditText editText) {
        // Observable.create runs subscribe once per subscriber, so two subscribers add two
        // watchers to the same field.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Emits after every change, deletions included; text already in the field
                        // when the subscription starts is not emitted.
                        emitter.onNext(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        });
    }
}
