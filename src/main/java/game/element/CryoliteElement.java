package game.element;

import aim.BoardGroup;
import app.game.level.BaseElement;
import app.util.SoundPlayer;
import cn.lorrolix.match3.core.enums.ElementType;

/** Cryolite: an ice block that takes two seconds to melt away once cleared. */
public class CryoliteElement extends BaseElement {
    public CryoliteElement(int posX, int posY, ElementType type, BoardGroup board) {
        super(posX, posY, type, board);
    }

    @Override
    public float getRemoveDelay() {
        return 2.0f;
    }

    @Override
    public void playExplodeSound() {
        SoundPlayer.play("game/sound.frozen.explode");
    }
}
