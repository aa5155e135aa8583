/*
 * Shows the booster info panel on a click, but only while the level accepts input and has not been
 * won.
 */
package app.game.level;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Opens the booster panel when the booster button is clicked during an open turn. */
public final class BoosterListener extends ClickListener {
    public final GameLevelController controller;

    public BoosterListener(GameLevelController controller) {
        this.controller = controller;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Clicks during a closed turn or after a win do nothing.
        if (controller.state.inputEnabled && !controller.state.won) {
            controller.infoView.refreshCounts();
            // Alpha and scale are reset to 1 so the panel appears fully opaque and full size,
            // whatever earlier changes left them at.
            controller.infoView.getColor().a = 1f;
            controller.infoView.setScale(1f);
            controller.infoView.setVisible(true);
            controller.infoView.grayBg.setVisible(true);
            // Moves the panel to the end of its parent's draw order so it draws above its
            // siblings.
            controller.infoView.toFront();
        }
    }
}
