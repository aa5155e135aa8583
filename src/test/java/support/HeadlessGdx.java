package support;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import java.io.File;
import java.nio.IntBuffer;

/**
 * Starts libGDX headless once per test JVM, with a GL mock that lets textures, batches, fonts and
 * stages be made: shaders compile and programs link.
 */
public final class HeadlessGdx {

    private static boolean started;

    private HeadlessGdx() {
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        // Each test JVM keeps its own stored data (under the home folder, as libGDX wants it), so
        // that tests neither see the desktop game's save nor another test run's.
        config.preferencesDirectory = ".prefs-test/" + ProcessHandle.current().pid() + "/";
        File prefsDir = new File(System.getProperty("user.home"), config.preferencesDirectory);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            File[] files = prefsDir.listFiles();
            for (File f : files == null ? new File[0] : files) {
                f.delete();
            }
            prefsDir.delete();
        }));
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        GL20 gl = glMock();
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        InputProcessor[] processor = new InputProcessor[1];
        Input input = mock(Input.class);
        doAnswer(inv -> processor[0] = inv.getArgument(0)).when(input).setInputProcessor(any());
        when(input.getInputProcessor()).thenAnswer(inv -> processor[0]);
        Gdx.input = input;
        started = true;
    }

    /** A GL mock on which shaders compile and programs link. */
    public static GL20 glMock() {
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(inv -> {
            IntBuffer out = inv.getArgument(2);
            out.put(0, inv.getArgument(1).equals(GL20.GL_COMPILE_STATUS) ? 1 : 0);
            return null;
        }).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(inv -> {
            IntBuffer out = inv.getArgument(2);
            out.put(0, inv.getArgument(1).equals(GL20.GL_LINK_STATUS) ? 1 : 0);
            return null;
        }).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        return gl;
    }
}
