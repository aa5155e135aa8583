package app.server;

/**
 * Answer of an asynchronous call to the game server. The services call it once per request, on
 * libGDX's network thread.
 */
public interface RankDataCallback {

	void callback(CallbackResult result);

	/** What a server call gives back: whether it succeeded, a message and the data it returned. */
	public static class CallbackResult {
		public boolean success;
		public String message;
		public Object data;

		@Override
		public String toString() {
			return "CallbackResult{success=" + success + ", message=" + message + ", data=" + data + "}";
		}
	}
}
