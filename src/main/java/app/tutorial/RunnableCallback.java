/*
 * Adapts a Runnable to the callback interface: each callback runs the stored action and ignores
 * the callback data, and a null action makes it do nothing.
 */
package app.tutorial;

import com.lorrolix.common.LorroLixCallback;

public final class RunnableCallback implements LorroLixCallback {
    public RunnableCallback(Runnable action) {
        this.action = action;
    }

    @Override
    public void callback(CallbackData callbackData) {
        if (this.action != null) {
            this.action.run();
        }
    }

    public final Runnable action;
}
