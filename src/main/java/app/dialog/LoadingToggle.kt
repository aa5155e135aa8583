/*
 * Switches a LotteryDialog's visible groups based on f_2.n(): when it returns false, only loading
 * is shown; when true, contentGroup is shown and emptyGroup is hidden.
 */
package app.dialog

import kotlin.jvm.internal.f_2

class LoadingToggle(val dialog: LotteryDialog) : Runnable {
    override fun run() {
        val isOnline = f_2.n()
        if (!isOnline) {
            dialog.ui.loading.setVisible(true)
            dialog.ui.rewardGroup.setVisible(false)
            dialog.ui.contentGroup.setVisible(false)
        } else {
            dialog.ui.emptyGroup.setVisible(false)
            dialog.ui.rewardGroup.setVisible(false)
            dialog.ui.contentGroup.setVisible(true)
        }
    }
}
