/*
 * Runs the launcher's initializer on a named thread and reports any exception to the launcher's
 * error handler with code 9.
 */
package unnamed;

class InitThread extends Thread {
    final Launcher launcher;

    InitThread(Launcher launcher, String s) {
        super(s);
        this.launcher = launcher;
    }

    @Override
    public void run() {
        try {
            launcher.initializer.init();
        } catch (Exception e) {
            launcher.handleError(9, e);
        }
    }
}
