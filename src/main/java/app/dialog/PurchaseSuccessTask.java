/*
 * Runnable for a successful coin pack purchase: through the pack view's dialog it ends the loading
 * state, refreshes the items and shows a localized success toast on that dialog's stage.
 */
package app.dialog;

import app.toast.Toast;

import com.lorrolix.common.LorroLix;

public final class PurchaseSuccessTask implements Runnable {

    public final BuyCoinDialog.PackView holder;

    public PurchaseSuccessTask(BuyCoinDialog.PackView holder) { this.holder = holder; }


    @Override
    public final void run() {
        BuyCoinDialog.PackView holder = this.holder;
        holder.getDialog().finishLoading();
        holder.getDialog().refreshItems();
        Toast.make(LorroLix.localization.getString("vstring/msg_buy_succeed"))
                .show(holder.getDialog().getStage());

    }
}
