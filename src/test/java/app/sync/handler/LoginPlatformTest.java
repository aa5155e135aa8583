/*
 * Checks that the platform of a finished login survives a restart: LoginStepFinish reads it from
 * the installed login service, and the next start sets it on whatever service is installed then.
 */
package app.sync.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;
import static support.GameDriver.start;

import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLix.LoginPlatform;

import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.socialize.SocializeLoginHandler;
import support.Fresh;

/** The platform of a finished login is stored, and the logo screen selects it at the next start. */
class LoginPlatformTest {

    @BeforeEach
    void firstRun() {
        Fresh.start();
    }

    @AfterEach
    void noLoginService() {
        LorroLix.loginService = null;
    }

    @Test
    void theLoginPlatformIsSelectedAgainAtTheNextStart() {
        SocializeLoginHandler handler = mock(SocializeLoginHandler.class);
        // A Mockito mock is a real subclass instance, so this public field holds the value that
        // handle reads.
        handler.loginPlatform = LoginPlatform.gpgs;
        LorroLix.loginService = handler;
        new LoginStepFinish().handle(new HashMap<>(), null);

        SocializeLoginHandler next = mock(SocializeLoginHandler.class);
        // This second mock starts with the field unset, so gpgs can reach it only through what
        // start() reads.
        LorroLix.loginService = next;
        start();
        assertEquals(LoginPlatform.gpgs, next.loginPlatform);
    }
}
