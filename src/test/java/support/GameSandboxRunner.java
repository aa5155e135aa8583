package support;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, except that the game's own classes in a kotlin.* package (the obfuscated
 * helpers kotlin.jvm.internal.f_2 and k_2 of the first commit) are loaded inside the sandbox with
 * the rest of the game. Robolectric leaves every kotlin.* class to the outer class loader, where
 * these helpers would see their own copies of libGDX and the game (Gdx.files null, another
 * GameData).
 */
public class GameSandboxRunner extends RobolectricTestRunner {

    public GameSandboxRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new GameConfiguration(super.createClassLoaderConfig(method));
    }

    private static final class GameConfiguration extends InstrumentationConfiguration {

        @SuppressWarnings("unchecked")
        GameConfiguration(InstrumentationConfiguration c) {
            super((Map<String, String>) get(c, "classNameTranslations"), (Collection) get(c, "interceptedMethods"),
                    (Collection<String>) get(c, "instrumentedPackages"), (Collection<String>) get(c, "instrumentedClasses"),
                    (Collection<String>) get(c, "classesToNotAcquire"), (Collection<String>) get(c, "packagesToNotAcquire"),
                    (Collection<String>) get(c, "classesToNotInstrument"), (Collection<String>) get(c, "packagesToNotInstrument"),
                    (String) get(c, "classesToNotInstrumentRegex"));
        }

        private static Object get(InstrumentationConfiguration c, String name) {
            try {
                Field f = InstrumentationConfiguration.class.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(c);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public boolean shouldAcquire(String name) {
            return name.startsWith("kotlin.jvm.internal.f_2") || name.startsWith("kotlin.jvm.internal.k_2")
                    || super.shouldAcquire(name);
        }
    }
}
