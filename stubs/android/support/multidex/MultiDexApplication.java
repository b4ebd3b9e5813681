// Stand-in for the support multidex library's MultiDexApplication: on the JVM every class is already
// on one class path, so there is nothing to install and the application base is a plain Application.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
