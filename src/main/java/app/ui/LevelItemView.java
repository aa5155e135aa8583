/*
 * Looks up a level item's label, groups, star images, buttons and spine actors by name under a
 * root group and keeps them in public fields. It has one fixed layout with no mode, and the fields
 * stay null until bindActors is called.
 */
package app.ui;

import app.ui.widgets.ActionButton;
import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class LevelItemView {
    public Label levelLabel;
    public Group firstBoxGroup;
    public Group secondBoxGroup;
    public Group thirdBoxGroup;
    public Group fourthBoxGroup;
    public Group contentGroup;
    public Group infoGroup;
    public Group spineGroup;
    public Group starGroup;
    public ActionButton openButton;
    public Image firstStar;
    public Image secondStar;
    public Image thirdStar;
    public ImageButton infoButton;
    public LabelButton nextButton;
    public SpineActor winStreakBox;

    public final void bindActors(Group root) {
        // Each findActor searches root's whole subtree by name; an absent name yields null, and a
        // field receiving an actor of another type throws ClassCastException at the assignment.
        levelLabel = root.findActor("levelLabel");
        // The names boxGroup through boxGroup3 map to the first to fourth box groups; the first
        // name has no numeric suffix.
        firstBoxGroup = root.findActor("boxGroup");
        secondBoxGroup = root.findActor("boxGroup1");
        thirdBoxGroup = root.findActor("boxGroup2");
        fourthBoxGroup = root.findActor("boxGroup3");
        contentGroup = root.findActor("contentGroup");
        infoGroup = root.findActor("infoGroup");
        spineGroup = root.findActor("spineGroup");
        starGroup = root.findActor("starGroup");
        openButton = root.findActor("open");
        firstStar = root.findActor("star1");
        secondStar = root.findActor("star2");
        thirdStar = root.findActor("star3");
        infoButton = root.findActor("info");
        nextButton = root.findActor("next");
        SpineActor firstBoxActor = (SpineActor) root.findActor("box1");
        SpineActor secondBoxActor = (SpineActor) root.findActor("box2");
        SpineActor thirdBoxActor = (SpineActor) root.findActor("box3");
        winStreakBox = root.findActor("winStreak");
    }
}
