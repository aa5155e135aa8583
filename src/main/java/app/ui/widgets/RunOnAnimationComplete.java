package app.ui.widgets;

import com.esotericsoftware.spine.a_2.c_2;
import com.esotericsoftware.spine.a_2.g_2;

/**
 * Callers pass only non-null actions. complete() calls action without a check.
 */
public final class RunOnAnimationComplete extends c_2 {
    public final Runnable action;

    public RunOnAnimationComplete(Runnable action) {
        this.action = action;
    }

    @Override
    public void complete(g_2 entry) {
        action.run();
    }
}
