package cn.lorrolix.screens

import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.lorrolix.common.LorroLix
import kotlin.jvm.internal.f_2
import app.ui.widgets.PanelActor

/**
 * Shown after the language changes: the localisation bundles were dropped and the new locale set,
 * so this screen loads the texts again under the new locale, with the loading bar, and then
 * returns to the level map.
 */
class LoadingLocaleScreen(game: VGame) : VScreen(game) {

    private lateinit var loadingLabel: Label
    private lateinit var progressBar: PanelActor
    private var jumping = false

    override fun initProperties() {
        jumping = false
    }

    override fun initScreenUIs() {
        super.bindUI("ui/screen/loading_screen.xml")
        loadingLabel = stage.root.findActor("loadingLabel")
        progressBar = stage.root.findActor("progressBar")

        f_2.e0(false)
        GameHolder.get().setShowBannerBg(false)
    }

    override fun afterRender(delta: Float) {
        if (jumping) return
        jumping = true
        // The first lookup under the new locale loads its bundle again.
        val text = LorroLix.localization.getString("vstring/label_loading")
        progressBar.setProgress(1f)
        loadingLabel.setText("$text ... 100%")
        game.goScreen(LevelScreen::class.java)
    }
}
