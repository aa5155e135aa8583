/*
 * A scene2d Stage built on a caller-given viewport and batch, adding no behaviour of its own.
 */
package cn.lorrolix.frame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

/** The stage of a {@link VScreen}. */
public class VStage extends Stage {

    /**
     * Passes both straight to Stage, so disposing this stage leaves the batch to its caller.
     */
    public VStage(Viewport viewport, Batch batch) {
        super(viewport, batch);
    }
}
