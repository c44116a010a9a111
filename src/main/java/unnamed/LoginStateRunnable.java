/*
 * When run, checks the login state and reports it to the callback as either logged in or logged
 * out.
 */
package unnamed;

class LoginStateRunnable implements Runnable {
    final LoginStateListener callback;

    LoginStateRunnable(LoginStateListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (LoginManager.getInstance().isLoggedIn()) {
            callback.onLoggedIn();
        } else {
            callback.onLoggedOut();
        }
    }
}
