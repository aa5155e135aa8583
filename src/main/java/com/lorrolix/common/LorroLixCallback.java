package com.lorrolix.common;

/** The answer of a platform service (login, billing, ads) to the game. */
public interface LorroLixCallback {

    void callback(CallbackData data);

    class CallbackData {
        /** Whether the operation succeeded. */
        public boolean result;
        /** A localization key or message that tells the player what happened. */
        public String msg;
        /** What the operation handed back, if anything. */
        public Object data;
    }
}
