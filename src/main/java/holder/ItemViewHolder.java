package holder;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * View holder bound by actor name; the kind picks the layout it binds:
 * 1 = the more-games button (btnMoreGames: "image", "spine"),
 * 2 = the shop's VIP line (buyVipLine: "buy"),
 * 3 = the last account-deletion dialog (confirm_delete_account_step3_dialog.xml: "confirm"),
 * 5 = a reward cell (simpleRewardItem: "numLabel", "img").
 * The merge view creates one for itself and binds nothing.
 */
public final class ItemViewHolder {
    public final int kind;
    public Actor image;
    public Actor spine;
    public Actor buyButton;
    public Actor confirmButton;
    public Actor countLabel;
    public Actor iconImage;

    public ItemViewHolder(int kind) {
        this.kind = kind;
    }

    public ItemViewHolder(Group owner) {
        this.kind = 0;
    }

    public void bind(Group root) {
        switch (kind) {
            case 1:
                image = root.findActor("image");
                spine = root.findActor("spine");
                break;
            case 2:
                buyButton = root.findActor("buy");
                break;
            case 3:
                confirmButton = root.findActor("confirm");
                break;
            case 5:
                countLabel = root.findActor("numLabel");
                iconImage = root.findActor("img");
                break;
            default:
                break;
        }
    }

    public void bindActors(Group root) {
        bind(root);
    }
}
