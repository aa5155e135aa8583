// Stand-in for Google Play services (play-services-auth / play-services-games / play-services-tasks), not the real thing.
// There is no Google account here: a sign-in signs in one local test player (id "local-gpgs-player").
package com.google.android.gms.tasks;

import android.app.Activity;

/** A finished asynchronous result: listeners run at once. */
public class Task<TResult> {

	private final TResult result;
	private final Exception exception;

	public Task(TResult result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public boolean isSuccessful() {
		return exception == null;
	}

	public TResult getResult() {
		return result;
	}

	public Exception getException() {
		return exception;
	}

	public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
		listener.onComplete(this);
		return this;
	}

	public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
		return addOnCompleteListener(listener);
	}
}
