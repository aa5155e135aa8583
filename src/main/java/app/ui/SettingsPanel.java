package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.ui.widgets.LabelButton;

/**
 * Actor and group references only. Nothing here binds them, so all start null.
 */
public final class SettingsPanel {
    public Label titleLabel;
    public Label descLabel;

    public Group rootGroup;
    public Group headerGroup;

    public Group footerGroup;
    public Group leftGroup;
    public Group rightGroup;
    public Group centerGroup;

    public Image coverImg;
    public Label countLabel;
    public Image itemImg;

    public Image closeImg;
    public LabelButton okButton;

    public LabelButton buyButton;

    public Label infoLabel;
    public Label priceLabel;
    public Label nameLabel;
    public Label hintLabel;
}
