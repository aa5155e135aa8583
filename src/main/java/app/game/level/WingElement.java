/*
 * Wing overlay data for a flying bubble: a region, a fly animation, a timer and an exploded flag.
 * explode plays the burst sound and effect at the centre of the cell, then clears the owner's
 * spinAnim after the owner's remove delay. That step is scheduled on effectActor, so owner and
 * effectActor must both be set first.
 */
package app.game.level;

import aim.BoardGroup;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import util.ActorFactory;
import util.AnimationLoader;
import util.EffectPlayer;
import app.util.SoundPlayer;

public final class WingElement {
    public float timer = 0f;
    public boolean exploded = false;
    public final TextureAtlas.AtlasRegion wingRegion = ActorFactory.createRegion("element/wing");
    public final Animation wingAnimation = AnimationLoader.load("animation_element/wingFly");
    public BaseElement owner;
    public BoardGroup effectActor;

    public void explode() {
        SoundPlayer.play("game/sound.flying.explode");
        Vector2 localCoords = owner.localToStageCoordinates(new Vector2(65f / 2, 65f / 2));
        EffectPlayer.play("game/wing", localCoords.x, localCoords.y, effectActor.getStage());
        effectActor.addAction(Actions.delay(owner.getRemoveDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                owner.spinAnim = null;
            }
        })));
    }
}
