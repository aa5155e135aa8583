package button;

import app.menu.BaseButton;

/**
 * The map's free-coins button (layout btnFreeCoins); LevelScreen sets onClick to open the lottery.
 */
public final class FreeCoinsButton extends BaseButton {
    public FreeCoinsButton() {
        super("btnFreeCoins");
    }
}
