package cn.lorrolix.screens

import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.lorrolix.common.LorroLix
import app.tutorial.GameData
import kotlin.jvm.internal.f_2
import app.util.PrefsUtil
import util.ScreenLoader
import app.util.SoundPlayer

/**
 * The intro story of the first run: each tap shows the next page; after the last page the first
 * run is over ("firstPlay" becomes false) and the menu opens.
 */
class StoryScreen(game: VGame) : VScreen(game) {

    private lateinit var storyLabel: Label
    private var page = 0

    override fun loadResources() {
        ScreenLoader.preload(javaClass.name)
    }

    override fun initProperties() {
        page = 0
    }

    override fun initScreenUIs() {
        super.bindUI("ui/screen/story_screen.xml")
        storyLabel = stage.root.findActor("storyLabel")
        showPage()

        f_2.e0(false)
        GameHolder.get().setShowBannerBg(false)
    }

    override fun bindListeners() {
        stage.root.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                next()
            }
        })
    }

    private fun showPage() {
        storyLabel.setText(LorroLix.localization.getString("vstring/story_${page + 1}"))
    }

    /** Shows the next page, or ends the story after the last one. */
    fun next() {
        if (page < PAGES - 1) {
            page++
            showPage()
        } else {
            back()
        }
    }

    override fun back() {
        PrefsUtil.putBoolean(GameData.getInstance().preferences, "firstPlay", false, true)
        game.goScreen(MenuScreen::class.java)
    }

    override fun initAudios() {
        SoundPlayer.switchMusic("music.level.bg")
    }

    companion object {
        const val PAGES = 3
    }
}
