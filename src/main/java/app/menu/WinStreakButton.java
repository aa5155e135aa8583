/*
 * Win-streak button from the "btnWinStreak" layout. The constructor picks the spine animation once
 * from WinStreakManager: "locked" when not unlocked, "notStart" when unlocked but not started, and
 * "idle" otherwise. act then rechecks the manager every frame to switch between heroLabel and
 * fbLabel.
 */
package app.menu;

import app.ui.widgets.SpineActor;

import app.tutorial.WinStreakManager;

import app.ui.NeedMoreStarsWidgets;

import app.util.UiLoader;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class WinStreakButton extends Group {
    public final NeedMoreStarsWidgets widgets = new NeedMoreStarsWidgets(0);

    public WinStreakButton(){
        UiLoader.load(this,"btnWinStreak");
        widgets.bindActors(this);

        if (!WinStreakManager.getInstance().isUnlocked()) {
            ((SpineActor) widgets.spine).playAnimation("locked",true);
        }else if (!WinStreakManager.getInstance().isStarted()) {
            ((SpineActor) widgets.spine).playAnimation("notStart",true);
        }else{
            ((SpineActor) widgets.spine).playAnimation("idle",true);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Unless the streak is both unlocked and started, heroLabel shows. Otherwise fbLabel shows
        // and its text is set again from getCountdownText on every frame, so the countdown stays
        // current.
        if (!WinStreakManager.getInstance().isUnlocked() || !WinStreakManager.getInstance().isStarted()) {
            ((Label) widgets.heroLabel).setVisible(true);
            ((Label) widgets.fbLabel).setVisible(false);
        }else {
            ((Label) widgets.heroLabel).setVisible(false);
            ((Label) widgets.fbLabel).setVisible(true);
            ((Label) widgets.fbLabel).setText(WinStreakManager.getInstance().getCountdownText());
        }
    }
}
