/*
 * Server callback that stores a successful result's Integer data in the ProfileDialog's tapCount.
 * On the render thread it then shows the value in countLabel as "# " plus the number; for example,
 * 42 shows "# 42".
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import app.server.RankDataCallback;

public final class RankCallback implements RankDataCallback {
    public final ProfileDialog screen;

    public RankCallback(ProfileDialog screen) {
        this.screen = screen;
    }

    @Override
    public final void callback(RankDataCallback.CallbackResult result) {
        if (result.success) {
            // tapCount is set on the callback's thread before the label update is posted. Unboxing
            // needs data to be a non-null Integer.
            int count = (Integer)result.data;
            this.screen.tapCount = count;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public final void run() {
                    ProfileDialog dialog = RankCallback.this.screen;
                    StringBuilder builder = new StringBuilder();
                    builder.append("# ");
                    builder.append(dialog.tapCount);
                    dialog.widgets.countLabel.setText(builder.toString());
                }
            });
        }

    }
}
