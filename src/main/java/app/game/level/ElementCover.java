package app.game.level;

import aim.BoardGroup;
import app.ui.widgets.SpineActor;
import app.util.SoundPlayer;

/** Covering producer ("producers" j): a spine cover that spreads coverings to neighbours. */
public class ElementCover {
    public BaseElement owner;
    public BoardGroup actor;
    public final SpineActor spine;

    public ElementCover() {
        spine = new SpineActor("game/coveringProducer");
        spine.setAnimation("idle", true);
    }

    public void clear() {
        SoundPlayer.play("game/sound.covering.explode");
        owner.smoke = null;
    }

    public void explode() {
        clear();
    }
}
