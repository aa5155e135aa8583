package app.service;

/** Takes an activity result (Android onActivityResult); true when it handled it. */
public interface LoginResultHandler {

	boolean handleResult(int requestCode, int resultCode, Object data);
}
