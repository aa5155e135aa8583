package app.service;

/** The game's sign-in (LorroLix.loginService). */
public interface LoginService extends LoginResultHandler {

	void signOut();

	boolean isLoggedIn();
}
