package app.ui.widgets;

import com.esotericsoftware.spine.a_2.c_2;
import com.esotericsoftware.spine.a_2.g_2;

/**
 * Has the same body as RunOnAnimationComplete and is attached by setAnimationWithEnd.
 */
public final class RunOnAnimationEnd extends c_2 {
    public final Runnable action;

    public RunOnAnimationEnd(Runnable action) {
        this.action = action;
    }

    @Override
    public void complete(g_2 entry) {
        action.run();
    }
}
