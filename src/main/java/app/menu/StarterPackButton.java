/*
 * Beginner-pack button that loops its "active" animation from onInit, right after BaseButton's
 * setup.
 */
package app.menu;

public final class StarterPackButton extends BaseButton {
    public StarterPackButton() {
        super("btnBeginnerPack");
    }

    @Override
    public void onInit() {
        spine.playAnimation("active", true);
    }
}
