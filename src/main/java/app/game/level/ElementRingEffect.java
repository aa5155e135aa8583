/*
 * Holds one covering ring over a bubble. clear() and explode() both play the covering sound, start
 * the explode effect over the bubble on the stage, and then detach the ring from its owner.
 */
package app.game.level;

import aim.BoardGroup;
import app.util.SoundPlayer;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import util.ActorFactory;
import util.EffectPlayer;

/** Covering ring ("coverings" b); a hit removes the ring instead of the bubble. */
public class ElementRingEffect {
    public BaseElement owner;
    public BoardGroup actor;
    public final TextureAtlas.AtlasRegion region = ActorFactory.findRegion("element/covering");

    public void clear() {
        SoundPlayer.play("game/sound.covering.explode");
        // The fixed local point (32.5, 32.5) is converted to stage coordinates, so the effect
        // lands in the right place however the bubble is nested in groups.
        Vector2 c = owner.localToStageCoordinates(new Vector2(32.5f, 32.5f));
        EffectPlayer.play("coveringExplode", c.x, c.y, actor.getStage());
        // This runs last because the stage lookup above needs the ring's actor and owner.
        owner.ringEffect = null;
    }

    public void explode() {
        clear();
    }
}
