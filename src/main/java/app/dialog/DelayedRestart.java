package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.tutorial.LoadingIndicator;

/**
 * Finishes a purchase after a short pause.
 */
public final class DelayedRestart implements Runnable {
    public final BuyCoinDialog owner;

    public DelayedRestart(BuyCoinDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // After 0.5s on owner's queue it refreshes, hides the indicator and calls finishLoading,
        // in that order. It runs only while owner is acting on a stage.
        this.owner.addAction(Actions.sequence(Actions.delay(0.5F), Actions.run(new Runnable() {
            @Override
            public final void run() {
                DelayedRestart.this.owner.disposeSections();
                LoadingIndicator.hide();
                DelayedRestart.this.owner.finishLoading();
            }
        })));
    }
}
