/*
 * Routes taps on a HUD item: it ignores them while the item is disabled, otherwise runs the item's
 * onTap callback and then its onActivate.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ItemClickListener extends ClickListener {
    public final BaseItem item;

    public ItemClickListener(BaseItem owner) {
        this.item = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        BaseItem item = this.item;
        if (!item.enabled) return;
        Runnable onTap = item.onTap;
        // onTap runs before onActivate, so the caller's hook fires before any dialog opens.
        if (onTap != null) onTap.run();
        item.onActivate();
    }
}
