/*
 * Lazily created singleton whose createDataSource returns a new VitrinaDataSourceImpl on every
 * call, so each call yields a separate instance.
 */
package app.livetv.data.remote;

public class DataSourceFactory {

    private static DataSourceFactory instance;

    private DataSourceFactory() {
    }

    public static synchronized DataSourceFactory getInstance() {
        if (instance == null) {
            instance = new DataSourceFactory();
        }

        return instance;
    }

    public VitrinaDataSource createDataSource() {
        return new VitrinaDataSourceImpl();
    }
}
