/*
 * Field holder with no behaviour. All fields start null, and each field's type fixes which actor
 * class it accepts.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.LabelButton;

/**
 * Holds the scene2d actors of one layout.
 */
public final class RewardViews {
    public Group rootGroup;
    public Image iconA;
    public Image iconB;
    public Image iconC;
    public Label messageLabel;
    public LabelButton leftButton;
    public LabelButton rightButton;
}
