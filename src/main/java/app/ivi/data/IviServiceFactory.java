package app.ivi.data;

/** Makes the ivi catalogue service for an app version; app/indent/CatalogRepositoryFactory implements it. */
public interface IviServiceFactory {
    IviService createService(int appVersion);
}
