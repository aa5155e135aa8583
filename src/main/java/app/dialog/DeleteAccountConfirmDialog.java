/*
 * Confirmation dialog, built from an XML layout, whose confirm button plays the click sound and
 * returns to the menu screen through BackToMenuListener.
 */
package app.dialog;

import holder.ItemViewHolder;
import app.ui.widgets.LabelButton;
import app.util.UiLoader;

public final class DeleteAccountConfirmDialog extends ActionDialog {

    public final ItemViewHolder ui = new ItemViewHolder(3);

    public DeleteAccountConfirmDialog() { super(true); }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/confirm_delete_account_step3_dialog.xml");
    }

    @Override
    public final void bindListeners() {
        ((LabelButton) ui.confirmButton).addListener(new BackToMenuListener());
    }

    @Override
    public final void initUI() {
        // Fills the holder from this dialog; bindListeners casts the holder's confirmButton.
        ui.bind(this);

    }

}
