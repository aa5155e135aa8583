package aim;

import cn.lorrolix.entities.BoosterType;

/**
 * Boosters picked in the booster panel. Picking a booster loads it into the launcher (through the
 * level's selection); useBooster ends that pick and puts the replaced bubble back.
 */
public final class BoosterHandler {
    public final BoardGroup board;

    public BoosterHandler(BoardGroup board) {
        this.board = board;
    }

    public void useBooster(BoosterType type) {
        ElementShooter shooter = board.context.maskView;
        if (shooter.loadedElement != null && shooter.loadedElement.getElementType().code.equals(type.code)) {
            shooter.unloadBooster();
        }
    }
}
