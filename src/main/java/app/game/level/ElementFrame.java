package app.game.level;

import aim.BoardGroup;
import app.ui.widgets.SpineActor;
import app.util.SoundPlayer;

/** Frozen producer frame ("producers" i): a spine frame that spreads frozen shells to neighbours. */
public class ElementFrame {
    public BaseElement owner;
    public BoardGroup actor;
    public final SpineActor spine;

    public ElementFrame() {
        spine = new SpineActor("game/frozenProducer");
        spine.setAnimation("idle", true);
    }

    public void clear() {
        SoundPlayer.play("game/sound.frozen.explode");
        owner.sparkles = null;
    }

    public void explode() {
        clear();
    }
}
