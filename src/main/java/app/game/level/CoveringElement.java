/*
 * A covering overlay for a bubble in a union group, drawn from either the key region or the plain
 * region. explode plays the burst sound and effect at the centre of the cell, then detaches the
 * covering from its bubble 0.1 s later. element and effectActor must both be set before explode is
 * called.
 */
package app.game.level;

import aim.BoardGroup;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import util.ActorFactory;
import util.EffectPlayer;
import app.util.SoundPlayer;

public final class CoveringElement {
    public final boolean isKey;
    public final int unionSize;
    public final TextureAtlas.AtlasRegion coveringRegion;
    public BaseElement element;
    public BoardGroup effectActor;

    public CoveringElement(boolean isKey, int unionSize) {
        this.isKey = isKey;
        this.unionSize = unionSize;
        this.coveringRegion = ActorFactory.createRegion(isKey ? "element/unionKeyCovering" : "element/unionCovering");
    }

    public void explode() {
        SoundPlayer.play("game/sound.covering.explode");
        // Half of the 65-pixel cell gives its centre, which is converted to stage coordinates for
        // the effect.
        Vector2 localCoords = element.localToStageCoordinates(new Vector2(65f / 2, 65f / 2));
        EffectPlayer.playNamed("unionCoveringExplode", localCoords.x, localCoords.y, effectActor.getStage());
        // The detach is an action on effectActor, so it only runs while that actor's stage is
        // acting.
        effectActor.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                element.chain = null;
            }
        })));
    }
}
