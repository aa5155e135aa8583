/*
 * Splash screen. It draws a logo texture centered on a solid blue clear color while the shared
 * resource loader runs. During UI setup it restores the saved login platform onto the login
 * handler and starts the game's tasks. When loading completes it switches to LoadingScreen and
 * disposes itself, which also frees the logo texture.
 */
package cn.lorrolix.screens

import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLix.LoginPlatform
import app.tutorial.GameData
import kotlin.jvm.internal.f_2
import app.socialize.SocializeLoginHandler
import util.ActorFactory
import app.util.PrefsUtil
import util.ScreenLoader

class LogoScreen(game: VGame) : VScreen(game) {
    
    /**
     * Owned by this screen; loaded in initScreenUIs and released in dispose.
     */
    lateinit var texture: Texture
    
    override fun loadResources() {
        ScreenLoader.preload(javaClass.name)
    }
    
    private fun initTasks() {
        game.initTasks()
    }
    
    /**
     * Maps the stored platform code to a LoginPlatform. A missing or unrecognized code leaves the
     * login handler's platform unchanged.
     */
    private fun loadPlatform() {
        val prefs = GameData.getInstance().preferences
        val s = PrefsUtil.getString(prefs, "LoginPlatform", null)
        var platform: LoginPlatform? = null
        if (s != null) {
            if (s == LoginPlatform.facebook.code) {
                platform = LoginPlatform.facebook
            } else if (s == LoginPlatform.gpgs.code) {
                platform = LoginPlatform.gpgs
            } else if (s == LoginPlatform.weibo.code) {
                platform = LoginPlatform.weibo
            } else if (s == LoginPlatform.gamecenter.code) {
                platform = LoginPlatform.gamecenter
            }
        }
        if (platform != null) {
            // Applied only when a login service exists, and the cast requires it to be a
            // SocializeLoginHandler.
            LorroLix.loginService?.let {
                (it as SocializeLoginHandler).loginPlatform = platform
            }
        }
    }
    
    override fun afterRender(delta: Float) {
        if (LorroLix.resourceLoader.a.update()) {
            game.setScreen(LoadingScreen::class.java)
            // Disposing after the switch frees this screen's stage and the logo texture once it is
            // no longer shown.
            dispose()
        }
    }
    
    override fun initScreenUIs() {
        val cache = ActorFactory.cache
        texture = Texture(Gdx.files.internal("logo/logo.png"))
        val image = Image(texture)
        ActorFactory.addCentered(image, stage)
        stage.addActor(image)
        
        loadPlatform()
        initTasks()
        
        f_2.e0(false)
        GameHolder.get().setShowBannerBg(false)
    }
    
    override fun clearScreen() {
        // The RGB components 61, 116 and 206 are divided by 255 into OpenGL's 0 to 1 range.
        Gdx.gl.glClearColor(61f / 255f, 116f / 255f, 206f / 255f, 1f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
    }
    
    override fun dispose() {
        // The texture was created directly, not through a loader, so it has to be disposed
        // explicitly here.
        super.dispose()
        texture.dispose()
    }
}
