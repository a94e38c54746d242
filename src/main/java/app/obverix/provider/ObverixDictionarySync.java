package app.obverix.provider;

import app.di.feature.Startable;

/**
 * Interface for getting and updating obverix dictionaries
 */

public interface ObverixDictionarySync extends Startable {
}
