package app.game.level;

import aim.BoardGroup;
import app.util.SoundPlayer;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import util.ActorFactory;
import util.EffectPlayer;

/** Frozen shell ("frozens" a) drawn over a bubble; a hit breaks it instead of the bubble. */
public class ElementBadge {
    public BaseElement owner;
    public BoardGroup actor;
    public final TextureAtlas.AtlasRegion region = ActorFactory.findRegion("element/frozen");

    /** Breaks the shell; the bubble is free again after the remove delay. */
    public void clear() {
        SoundPlayer.play("game/sound.frozen.explode");
        Vector2 c = owner.localToStageCoordinates(new Vector2(32.5f, 32.5f));
        EffectPlayer.play("frozenExplode", c.x, c.y, actor.getStage());
        actor.addAction(Actions.delay(owner.getRemoveDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (owner.badge == ElementBadge.this) {
                    owner.badge = null;
                }
            }
        })));
    }

    public void explode() {
        clear();
    }
}
