package aim;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** A click on a powered partner role during an open turn uses its skill. */
public final class RoleClickListener extends ClickListener {
    public final PartnerPanel.PartnerRole role;

    public RoleClickListener(PartnerPanel.PartnerRole role) {
        this.role = role;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        PartnerPanel panel = role.getPanel();
        if (role.powered && !role.using && panel.sessionState.inputEnabled && !panel.sessionState.won) {
            role.useSkill();
        }
    }
}
