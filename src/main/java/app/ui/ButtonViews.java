/*
 * Field holder with no behaviour. Every field starts null until assigned, and each field's type
 * fixes which actor class it can store.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;

/**
 * Holds the scene2d actors of one layout.
 */
public final class ButtonViews {
    public Group headerGroup;
    public Image iconA;
    public Image iconB;
    public LabelButton backButton;
    public Group bodyGroup;
    public SpineActor statsPanel;
    public LabelButton startButton;
    public LabelButton retryButton;
    public LabelButton shareButton;
}
