/*
 * Binds one of two layouts, a seven-day check-in or a settings page, by looking up named actors
 * under a root group and storing them in shared public fields. The same field holds a different
 * actor depending on mode, so a caller must read each field in light of the mode it constructed
 * with. bindActors must run before the fields are read; until then every actor field is null.
 */
package app.ui;

import app.ui.widgets.ActionButton;
import app.ui.widgets.LabelButton;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class DailyOrSettingsBinder {
    public Actor contentActor;
    public LabelButton confirmButton;
    public LabelButton rewardButton;
    // Selects which layout is bound: 0 for the daily check-in, anything else for settings.
    public final int mode;
    /**
     * In mode 0 these four hold the day1 to day4 groups; otherwise they hold the music and sound
     * off and on images.
     */
    public Actor firstActor;
    public Actor secondActor;
    public Actor thirdActor;
    public Actor fourthActor;
    /**
     * Days five to seven in mode 0; in the settings layout these take the menu, privacy policy and
     * profile buttons.
     */
    public Group fifthGroup;
    public Group sixthGroup;
    public Group seventhGroup;
    /**
     * In the settings layout these hold the redeem-code and restore-purchases buttons.
     */
    public Group hasCheckInGroup;
    public Group remindGroup;
    /**
     * The double-reward button in mode 0, the title label otherwise.
     */
    public Actor doubleRewardOrTitle;
    public Group primaryGroup;

    public DailyOrSettingsBinder(int mode) {
        this.mode = mode;
    }

    public final void bindActors(Group root) {
        switch (mode) {
            case 0:
                // Each lookup searches all descendants of root by name, so a missing name leaves
                // its field null rather than failing here.
                primaryGroup = root.findActor("btnGroup");
                contentActor = (Group) root.findActor("contentGroup");
                firstActor = (Group) root.findActor("day1");
                secondActor = (Group) root.findActor("day2");
                thirdActor = (Group) root.findActor("day3");
                fourthActor = (Group) root.findActor("day4");
                fifthGroup = root.findActor("day5");
                sixthGroup = root.findActor("day6");
                seventhGroup = root.findActor("day7");
                hasCheckInGroup = root.findActor("hasCheckInGroup");
                remindGroup = root.findActor("remindGroup");
                doubleRewardOrTitle = (ActionButton) root.findActor("doubleReward");
                ImageButton closeButton = (ImageButton) root.findActor("close");
                confirmButton = root.findActor("confirm");
                rewardButton = root.findActor("reward");
                break;
            case 1:
            default:
                contentActor = (Label) root.findActor("version");
                primaryGroup = root.findActor("deleteAccountGroup");
                firstActor = (Image) root.findActor("musicOff");
                secondActor = (Image) root.findActor("musicOn");
                thirdActor = (Image) root.findActor("soundOff");
                fourthActor = (Image) root.findActor("soundOn");
                ImageButton closeButtonAlt = (ImageButton) root.findActor("close");
                confirmButton = root.findActor("connect");
                rewardButton = root.findActor("language");
                fifthGroup = (LabelButton) root.findActor("menu");
                sixthGroup = (LabelButton) root.findActor("privacyPolicy");
                seventhGroup = (LabelButton) root.findActor("profile");
                hasCheckInGroup = (LabelButton) root.findActor("redeemCode");
                remindGroup = (LabelButton) root.findActor("restorePurchases");
                doubleRewardOrTitle = (Label) root.findActor("title");
                break;
        }
    }
}
