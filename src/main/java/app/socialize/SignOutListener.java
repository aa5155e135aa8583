/*
 * Completion handler for the Play Games sign-out task: logs whether the task succeeded and, when a
 * callback was given, calls it.
 */
package app.socialize;

import com.lorrolix.common.LorroLixCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.util.Logger;

public class SignOutListener implements OnCompleteListener<Void> {

	public final LorroLixCallback callback;

	public SignOutListener(LorroLixCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onComplete(Task<Void> task) {
		boolean successful = task.isSuccessful();
		Logger.info("signOut(): " + (successful ? "success" : "failed"));
		if (callback != null) {
			LorroLixCallback.CallbackData callbackData = new LorroLixCallback.CallbackData();
			// The callback gets result true with no message, whatever the task outcome; only the
			// log line shows a failed sign-out.
			callbackData.result = true;
			callback.callback(callbackData);
		}
	}
}
