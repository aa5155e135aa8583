package app.dialog

import com.badlogic.gdx.scenes.scene2d.actions.Actions

class VipStateUpdater(val dialog: SuccessDialog) : Runnable {

    override fun run() {
        val isVip = kotlin.jvm.internal.f_2.n()
        if (!isVip) {
            dialog.views.bonusGroup.setVisible(false)
            dialog.views.bonusLabel.setVisible(false)
            dialog.views.continueButton.setVisible(true)
        } else {
            dialog.views.bonusGroup.setVisible(true)
            dialog.views.bonusLabel.setVisible(true)
            dialog.views.continueButton.addAction(Actions.delay(1f, Actions.visible(true)))
            dialog.views.bonusButton.setVisible(true)
        }
    }
}
