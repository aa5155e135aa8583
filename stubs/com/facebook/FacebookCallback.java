// Stand-in for the Facebook Android SDK (com.facebook:facebook-login), not the real thing.
package com.facebook;

public interface FacebookCallback<RESULT> {

	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
