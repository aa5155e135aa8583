/*
 * Field holder with no behaviour. All labels, groups and the button start null, and each field's
 * type fixes which actor class it accepts.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.LabelButton;

/**
 * Holds the scene2d actors of one layout.
 */
public final class StatsViews {
    public Label scoreLabel;
    public Label levelLabel;
    public Label countLabel;
    public Label rankLabel;
    public Label valueLabel;
    public Label maxLabel;
    public Group detailGroup;
    public Label descLabel;
    public LabelButton closeButton;
    public Group listGroup;
    public Label nameLabel;
}
