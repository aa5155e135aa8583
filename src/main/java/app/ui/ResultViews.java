/*
 * Field holder with no behaviour. Every field starts null until assigned, and each field's type
 * fixes which actor class it can store.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.LabelButton;

/**
 * Holds the scene2d actors of one layout.
 */
public final class ResultViews {
    public Label valueLabel;
    public Label timeLabel;
    public Image portraitImage;
    public Group panelGroup;
    public Label countLabel;
    public Label tipLabel;
    public Label titleLabel;
    public Label descLabel;
    public LabelButton confirmButton;
}
