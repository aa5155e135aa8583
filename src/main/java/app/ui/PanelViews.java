/*
 * Resolves a layout by kind into twelve shared fields by actor name, and every branch assigns all
 * twelve. The Actor-typed fields change class per layout: firstExtra is a Label in layouts 1 and
 * 2, a Group in layout 0 and an Image in the default layout. Callers must therefore know the kind
 * to cast these fields back. All fields stay null until bindViews runs.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

import app.ui.widgets.ActionButton;
import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;

/**
 * Looks up and holds the actors of one of several panel layouts; {@code kind} selects the layout.
 */
public final class PanelViews {
    public Group contentGroup;
    public Image mainImage;
    public ImageButton closeButton;
    public Actor firstExtra;
    public Actor secondExtra;
    public Actor thirdExtra;
    public Widget fourthExtra;
    public Actor fifthExtra;
    public LabelButton playButton;
    public Group subGroup;
    public Actor infoButton;
    public Label mainLabel;
    public final int kind;

    public PanelViews(int kind) { this.kind = kind; }

    /**
     * Fields with concrete types receive findActor's result through its generic return, so an
     * actor of another class throws ClassCastException here, and a missing name yields null.
     */
    public final void bindViews(Group root) {
        switch (kind) {
            case 2:
                contentGroup = root.findActor("descGroup");
                mainImage = root.findActor("star1");
                fourthExtra = (Image) root.findActor("star2");
                secondExtra = (Image) root.findActor("star3");
                closeButton = root.findActor("close");
                infoButton = (Image) root.findActor("targetImg");
                fifthExtra = (SpineActor) root.findActor("winStreak");
                thirdExtra = (ActionButton) root.findActor("watchAd");
                // In layout 2 playButton is the "play" actor. In the default layout playButton
                // holds "notOpen" instead, and "play" goes to fifthExtra.
                playButton = root.findActor("play");
                mainLabel = root.findActor("levelLabel");
                firstExtra = (Label) root.findActor("targetDescLabel");
                subGroup = root.findActor("starGroup");
                break;
            case 0:
                contentGroup = root.findActor("againGroup");
                firstExtra = (Group) root.findActor("lotteryGroup");
                secondExtra = (Group) root.findActor("operGroup");
                thirdExtra = (ActionButton) root.findActor("doLottery");
                subGroup = root.findActor("infoGroup");
                mainImage = root.findActor("bg");
                fourthExtra = (Image) root.findActor("direct");
                closeButton = root.findActor("close");
                // infoButton is an ImageButton here and in layout 1, but an Image in layout 2 and
                // a Label in the default layout.
                infoButton = (ImageButton) root.findActor("info");
                playButton = root.findActor("no");
                fifthExtra = (LabelButton) root.findActor("yes");
                mainLabel = root.findActor("remindLabel");
                break;
            case 1:
                contentGroup = root.findActor("contentGroup");
                subGroup = root.findActor("rewardGroup");
                mainImage = root.findActor("coin");
                mainLabel = root.findActor("bestScoreLabel");
                firstExtra = (Label) root.findActor("leftTimesLabel");
                secondExtra = (Label) root.findActor("mergeCountLabel");
                thirdExtra = (Label) root.findActor("rewardLabel");
                fourthExtra = (Label) root.findActor("scoreLabel");
                // The lookup uses the exact string, so it must match the actor name as spelled in
                // the layout.
                fifthExtra = (Label) root.findActor("totaoMergeCountLabel");
                closeButton = root.findActor("close");
                infoButton = (ImageButton) root.findActor("leaderboard");
                playButton = root.findActor("play");
                break;
            // Any kind other than 0, 1 or 2 uses this layout.
            default:
                contentGroup = root.findActor("notOpenGroup");
                subGroup = root.findActor("timeGroup");
                mainImage = root.findActor("reward1");
                fourthExtra = (Image) root.findActor("reward2");
                firstExtra = (Image) root.findActor("reward3");
                secondExtra = (Image) root.findActor("reward4");
                thirdExtra = (Image) root.findActor("role");
                closeButton = root.findActor("close");
                playButton = root.findActor("notOpen");
                fifthExtra = (LabelButton) root.findActor("play");
                mainLabel = root.findActor("timeLabel");
                infoButton = (Label) root.findActor("title");
                break;
        }
    }
}
