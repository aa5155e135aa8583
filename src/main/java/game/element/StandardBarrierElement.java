/*
 * A board element drawn by BarrierController that plays the barrier explode sound and reports
 * itself as blocked while it carries no badge, chain or countdown.
 */
package game.element;

import aim.BoardGroup;
import app.elements.BarrierController;
import app.game.level.BaseElement;
import app.util.SoundPlayer;
import cn.lorrolix.match3.core.enums.ElementType;
import element.BlockElement;

/** The barrier of map levels (Facebook levels use BarrierElement): it only falls, never matches. */
public class StandardBarrierElement extends BaseElement implements BlockElement {
    public StandardBarrierElement(int posX, int posY, ElementType type, BoardGroup board) {
        super(posX, posY, type, board);
    }

    @Override
    public void initDrawer() {
        drawer = new BarrierController(this);
    }

    @Override
    public void playExplodeSound() {
        SoundPlayer.play("game/sound.barrier.explode");
    }

    @Override
    public boolean isBlocked() {
        // If any one of badge, chain or countdown is set, this returns false, so only the bare
        // barrier counts as blocked.
        return badge == null && chain == null && countdown == null;
    }
}
