package support;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Clipboard;
import com.lorrolix.common.LorroLix;

import app.socialize.SocializeLoginHandler;
import cn.lorrolix.BubbleGame;

/** Dialogs over the map of a GameRun game: opening them by a tap, the platform's text prompt, the clipboard. */
public final class Dialogs {

    private Dialogs() {
    }

    /** The login service of a signed-in save (a mock whose isLoggedIn reads the save); LorroLix.loginService. */
    public static SocializeLoginHandler signIn() {
        SocializeLoginHandler login = mock(SocializeLoginHandler.class);
        when(login.isLoggedIn()).thenCallRealMethod();
        LorroLix.loginService = login;
        return login;
    }

    /** Taps the button, then runs until a dialog of the type lies on the stage with its show animation done. */
    public static <T extends Actor> T open(BubbleGame game, Actor button, Class<T> type) {
        Stage stage = button.getStage();
        GameDriver.tap(button);
        GameRun.runUntil(game, () -> GameDriver.find(stage, type) != null
                && GameDriver.find(stage, type).getActions().size == 0);
        return GameDriver.find(stage, type);
    }

    /** The platform's text prompt answers with the text, or is cancelled when the text is null. */
    public static void prompt(String text) {
        doAnswer(inv -> {
            Input.TextInputListener listener = inv.getArgument(0);
            if (text == null) {
                listener.canceled();
            } else {
                listener.input(text);
            }
            return null;
        }).when(Gdx.input).getTextInput(any(Input.TextInputListener.class), anyString(), anyString(), anyString());
    }

    /** The platform's text prompt does nothing again (as the input mock did before prompt). */
    public static void noPrompt() {
        doNothing().when(Gdx.input).getTextInput(any(Input.TextInputListener.class), anyString(), anyString(), anyString());
    }

    /** Runs the action with a clipboard on the application (headless libGDX has none); gives what it holds then. */
    public static String withClipboard(Runnable action) {
        String[] contents = new String[1];
        Clipboard clipboard = new Clipboard() {
            @Override
            public boolean hasContents() {
                return contents[0] != null;
            }

            @Override
            public String getContents() {
                return contents[0];
            }

            @Override
            public void setContents(String text) {
                contents[0] = text;
            }
        };
        Application app = Gdx.app;
        Application withClipboard = spy(app);
        doReturn(clipboard).when(withClipboard).getClipboard();
        Gdx.app = withClipboard;
        try {
            action.run();
        } finally {
            Gdx.app = app;
        }
        return contents[0];
    }
}
