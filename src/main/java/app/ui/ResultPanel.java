package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.LabelButton;
import app.ui.widgets.PanelActor;

/**
 * Holds actor references for a result screen's groups, labels and buttons. Every field starts null
 * and is filled only by code that assigns it.
 */
public final class ResultPanel {

    public Group levelGroup;
    public Group headerGroup;
    public Group rewardGroup;
    public Group footerGroup;
    public Group buttonGroup;
    public Group contentGroup;
    public Group scoreGroup;
    public Group timerGroup;
    public Group bonusGroup;
    public Group statusGroup;
    public Group tipGroup;
    public Label coinLabel;
    public LabelButton closeButton;
    public ImageButton confirmButton;
    public ImageButton cancelButton;
    public Image iconImage;
    public Group listGroup;
    public Group infoGroup;
    public PanelActor dialogPanel;
}
