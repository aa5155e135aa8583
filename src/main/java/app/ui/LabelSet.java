/*
 * Field holder with no behaviour. Its labels and images start null until assigned, and each
 * field's type fixes which actor class fits.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holds the scene2d actors of one layout.
 */
public final class LabelSet {
    public Label levelLabel;
    public Image iconA;
    public Label valueLabel;
    public Label subtitleLabel;
    public Label scoreLabel;
    public Label countLabel;
    public Label titleLabel;
    public Image iconB;
    public Label rankLabel;
    public Image iconC;
    public Label timeLabel;
    public Label hintLabel;
}
