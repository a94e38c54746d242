/*
 * Single-method contract that receives the Application for initialisation work.
 */
package app.di.feature;

import android.app.Application;

public interface AppInitializer {
    void init(Application application);
}
