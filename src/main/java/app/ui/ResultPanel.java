package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.LabelButton;
import app.ui.widgets.PanelActor;

/**
 * Holds actor references for the level map screen's groups, labels and buttons. Every field starts null
 * and is filled only by code that assigns it.
 */
public final class ResultPanel {

    public Group bottomGroup;
    public Group dailyChallengeGroup;
    public Group dailyCheckInGroup;
    public Group leaderboardGroup;
    public Group buttonGroup;
    public Group leftGroup;
    public Group playGroup;
    public Group progressGroup;
    public Group rightGroup;
    public Group roomGroup;
    public Group savingCoinsGroup;
    public Label progressLabel;
    public LabelButton btnLevel;
    public ImageButton btnLocation;
    public ImageButton setting;
    public Image luckyPack;
    public Group scrollGroup;
    public Group settingGroup;
    public PanelActor progressBar;
}
