package cn.lorrolix.desktop;

import cn.lorrolix.BubbleGame;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.lorrolix.common.LorroLix;

import service.LogAnalysisService;

/**
 * Starts the game in a desktop window. Only the analysis service exists here: there is no sign-in
 * and no store on the desktop. Audio stays off where the system property "noAudio" is set (for a
 * machine without a sound device).
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        LorroLix.analysisSevice = new LogAnalysisService();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Bubble Shooter");
        config.setWindowedMode(450, 975);
        config.disableAudio(Boolean.getBoolean("noAudio"));
        new Lwjgl3Application(new BubbleGame(), config);
    }
}
