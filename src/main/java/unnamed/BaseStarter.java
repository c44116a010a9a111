/*
 * Abstract startup hook holding the Application; each subclass puts its startup work in start().
 */
package unnamed;

import android.app.Application;

public abstract class BaseStarter {

    protected Application application;

    public BaseStarter(Application application) {
        this.application = application;
    }

    public abstract void start();
}
