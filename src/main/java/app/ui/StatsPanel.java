/*
 * Holds a stats panel's labels, groups, three buttons and a win-streak spine actor; nothing here
 * assigns them, so each starts null.
 */
package app.ui;

import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class StatsPanel {
    public Label titleLabel;
    public Label subtitleLabel;
    public Group contentGroup;
    public Group buttonGroup;
    public LabelButton firstButton;
    public LabelButton secondButton;
    public LabelButton thirdButton;
    public Label leftLabel;
    public Label rightLabel;
    public SpineActor winStreakBox;
}
