/*
 * Builds the catalog filter items for one block from the block's saved request parameters, and
 * recomputes the list when the user picks a category or genre so the two stay consistent. start
 * runs loadFilters through executeObservable, and ItemsSubscriber hands the result to
 * view.setFilters with display true. onFilterChanged runs computeFilterChanges the same way, and
 * FiltersSubscriber passes the new list to view.appendFilters plus, when the genre had to be
 * reset, a full sorted list to view.setFilters with display false. Genre, genre holder and country
 * lookups all go through dataSource, and item titles come from resources.
 */
package app.vod.catalog.filter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.data.model.filter.FilterItemImpl;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.galbero.tv.ivi.model.CountryIvi;
import com.galbero.tv.ivi.model.GenreIvi;
import com.galbero.tv.ivi.model.GenreIviHolder;
import com.galbero.tv.ivi.util.FilterUtils;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;

import app.di.AppContainer;
import app.presenter.FilterListener;
import app.presenter.base.BasePresenter;
import app.resources.StringResources;
import app.ivi.data.IviService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CatalogFilterPresenter extends BasePresenter {

    /**
     * Tag for the debug line written when a replacement genre is found.
     */
    private static final String LOG_TAG = BradburyLogger.makeLogTag(CatalogFilterPresenter.class);
    /**
     * Source of genre, genre holder and country lookups by numeric id.
     */
    private final IviService dataSource;
    private final FilterListener view;
    private final BlockKey blockKey;
    private final Resources resources;
    /**
     * Holds the saved parameters that buildFilters reads for the block key.
     */
    private final AppDataStore repository;

    CatalogFilterPresenter(final IviService dataSource,
                           final FilterListener view,
                           final BlockKey blockKey,
                           final Resources resources) {
        // dataSource, view and resources must be non-null or Preconditions throws
        // NullPointerException; blockKey is stored unchecked and first used by start.
        this.dataSource = Preconditions.checkNotNull(dataSource, "dataSource");
        this.view = Preconditions.checkNotNull(view, "view");
        this.blockKey = blockKey;
        this.resources = Preconditions.checkNotNull(resources, "resources");
        this.repository = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    }

    /**
     * Returns six items in fixed slots: 0 category, 1 genre, 2 country, 3 years, 4 sort, 5
     * allow_download; the switch below replaces slots by these indexes.
     */
    private List<FilterItemImpl> buildFilters(final BlockKey blockKey) {
        final List<HttpParam> params = this.repository.getBlockParams(blockKey);
        final List<FilterItemImpl> filters = new ArrayList<>(5);
        // An empty HttpParam leads each builder to its "all" item; sort alone starts from
        // relevance.
        filters.add(this.categoryFilter(new HttpParam()));
        filters.add(this.genreFilter(new HttpParam()));
        filters.add(this.countryFilter(new HttpParam()));
        // No parameter name maps to slot 3, so the years item always stays all-years.
        filters.add(FilterUtils.createAllYearsFilter(resources));
        filters.add(this.sortFilter(new HttpParam("sort", "relevance")));
        filters.add(this.allowDownloadFilter(new HttpParam()));
        // A block with no saved parameters (null) keeps every default item.
        if (params != null) {
            // Names are removed as they are seen so the loop can stop once every name in
            // FILTER_PARAM_NAMES has matched; a later duplicate before that point still overwrites
            // its slot.
            final Set<String> names = Sets.newHashSet(FilterUtils.FILTER_PARAM_NAMES);
            for (HttpParam param : params) {
                if (names.isEmpty()) break;
                // nullToEmpty sends a parameter with a null name to the default case, because
                // switching on a null String throws NullPointerException.
                switch (Strings.nullToEmpty(param.getName())) {
                    case "category":
                        names.remove("category");
                        filters.set(0, categoryFilter(param));
                        break;
                    case "genre":
                        names.remove("genre");
                        filters.set(1, genreFilter(param));
                        break;
                    case "country":
                        names.remove("country");
                        filters.set(2, countryFilter(param));
                        break;
                    case "sort":
                        names.remove("sort");
                        filters.set(4, sortFilter(param));
                        break;
                    case "allow_download":
                        names.remove("allow_download");
                        filters.set(5, allowDownloadFilter(param));
                        break;
                    default:
                        break;
                }
            }
        }
        return filters;
    }

    private FilterItemImpl categoryFilter(final HttpParam param) {
        final String value = Strings.nullToEmpty(param.getValue());
        // An empty or non-numeric value gives the combined films-and-serials item instead of a
        // parse.
        if (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value))
            return FilterUtils.createFilmsAndSerialsFilter(resources);
        final int category = Integer.parseInt(value);
        // 14 - только фильмы, 15 - только сериалы
        switch (category) {
            case 14:
                return new FilterItemImpl("category", resources.getString(StringResources.filter_catalog_only_films), new HttpParam[]{param});
            case 15:
                return new FilterItemImpl("category", resources.getString(StringResources.filter_catalog_only_serials), new HttpParam[]{param});
            default:
                return FilterUtils.createFilmsAndSerialsFilter(resources);
        }
    }

    private FilterItemImpl countryFilter(final HttpParam param) {
        final String value = Strings.nullToEmpty(param.getValue());
        if (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value))
            return FilterUtils.createAllCountriesFilter(resources);
        final int countryId = Integer.parseInt(value);
        // A numeric id that dataSource does not know (null) also gives the all-countries item.
        final CountryIvi country = dataSource.getCountry(countryId);
        if (country == null)
            return FilterUtils.createAllCountriesFilter(resources);
        return new FilterItemImpl("country", country.getTitle(), new HttpParam[]{param});
    }

    private FilterItemImpl allowDownloadFilter(final HttpParam param) {
        final String value = Strings.nullToEmpty(param.getValue());
        final String title;
        final HttpParam[] httpParams;
        // Only the exact lowercase string "true" keeps the param; "TRUE", "1" or empty do not.
        if ("true".equals(value)) {
            title = resources.getString(StringResources.filter_catalog_allow_download_true);
            httpParams = new HttpParam[]{param};
        } else {
            title = resources.getString(StringResources.filter_catalog_allow_download_any);
            // The "any" item carries no HttpParam at all.
            httpParams = new HttpParam[0];
        }
        return new FilterItemImpl("allow_download", title, httpParams);
    }

    /**
     * Wraps buildFilters so the initial load runs through executeObservable like the change path.
     */
    private Observable<List<FilterItemImpl>> loadFilters(final BlockKey blockKey) {
        // buildFilters runs only when executeObservable subscribes, so the repository and
        // dataSource lookups happen inside that subscription.
        return Observable.just(blockKey)
                .map(this::buildFilters);
    }

    private Observable<Pair<List<FilterItemImpl>, List<FilterItemImpl>>> computeFilterChanges(List<FilterItemImpl> items, final FilterItemImpl changedFilter) {
        // newFilters is the list that FiltersSubscriber passes to appendFilters; unpickedFilters
        // is returned only when reset is set, and then replaces the adapter items.
        return Observable.just(items)
                .map(oldFilters -> {
                    List<FilterItemImpl> newFilters = new ArrayList<>(oldFilters);
                    List<FilterItemImpl> unpickedFilters = new ArrayList<>(oldFilters);
                    boolean reset = false;
                    // Category change: a specific genre is replaced by a matching genre or
                    // dropped; the default "all genres" genre item is left as is.
                    if (FilterUtils.isCategoryFilter(changedFilter)) {
                        // если выбран фильтр категории, проверим, что в фильтрах выбрано то же category_id
                        final FilterItemImpl genreFilter = FilterUtils.findGenreFilter(oldFilters);
                        // если жанр выбран и не является "все жанры", будем менять его
                        if (genreFilter != null && !FilterUtils.isAllGenresFilter(resources, genreFilter)) {
                            // если применили упрощенный фильтр с фильмами и сериалами
                            FilterItemImpl newGenreFilter = null;
                            // Combined films and serials: each genre param's value is looked up as
                            // a genre holder, and the last holder found becomes the new genre item
                            // because the loop does not break.
                            if (FilterUtils.isFilmsAndSerialsFilter(resources, changedFilter)) {
                                int categoryId;
                                GenreIviHolder holder;
                                for (HttpParam param : genreFilter.getHttpParams()) {
                                    if (param.isGenre()) {
                                        categoryId = Integer.parseInt(param.getValue());
                                        holder = dataSource.getGenreHolder(categoryId);
                                        if (holder != null)
                                            newGenreFilter = FilterUtils.createGenreHolderFilter(holder);
                                    }
                                }
                            } else { // применили фильтр другой категории
                                // A specific category keeps the current genre if it belongs to
                                // that category, else it looks for a genre with the same hru in
                                // the other category.
                                final int selectedCategoryId = FilterUtils.getCategoryId(changedFilter);
                                // ищем в фильтре HttpParam c жанром
                                for (HttpParam param : genreFilter.getHttpParams()) {
                                    // проверяем, что текущий жанр относится к выбранной категории
                                    if (param.isGenre()) {
                                        int genreId = Integer.parseInt(param.getValue());
                                        GenreIvi genre = dataSource.getGenre(genreId);
                                        // если выбор совпал с текущим жанром
                                        int genreCategoryId = genre.getCategoryId();
                                        if (genreCategoryId == selectedCategoryId) {
                                            newGenreFilter = FilterUtils.createGenreFilter(genre);
                                            break;
                                        }
                                        // ищем зеркальный жанр в другой категории
                                        int mirrorCategoryId = genreCategoryId == 14 ? 15 : 14;
                                        List<GenreIviHolder> holders = dataSource.getGenreHolders(new int[]{mirrorCategoryId});
                                        GenreIvi mirrorGenre;
                                        for (GenreIviHolder holder : holders) {
                                            mirrorGenre = mirrorCategoryId == 14 ? holder.genreMovie : holder.genreSerial;
                                            // если зеркальный жанр существует и он соответствует hru текущего жанра
                                            if (mirrorGenre != null && mirrorGenre.getHru().equals(genre.getHru())) {
                                                newGenreFilter = FilterUtils.createGenreFilter(mirrorGenre);
                                                break;
                                            }
                                        }
                                        // если зеркального жанра не нашли, выставляем все жанры
                                        if (newGenreFilter == null) {
                                            unpickedFilters.add(FilterUtils.createAllGenresFilter(resources));
                                            unpickedFilters.remove(genreFilter);
                                            reset = true;
                                        }

                                    }
                                }
                            }
                            // удаляем текущий жанр из списка фильтров
                            newFilters.remove(genreFilter);
                            // если нашли новый жанр
                            if (newGenreFilter != null) {
                                // удаляем текущий фильтр категории
                                newFilters.remove(changedFilter);
                                // добавляем новый жанр
                                BradburyLogger.logDebug(LOG_TAG, " newGenreFilter: " + newGenreFilter);
                                // Net result when a genre is found: the old genre and the changed
                                // category leave newFilters and the new genre item is appended;
                                // List.remove matches by FilterItemImpl.equals.
                                newFilters.add(newGenreFilter);
                            }

                        }
                    } // если выбран фильтр жанра, проверим, что категория совпадает c выбранным жанром
                    else if (FilterUtils.isGenreFilter(changedFilter) && !FilterUtils.isAllGenresFilter(resources, changedFilter)) {
                        // Genre change: with a specific category selected, the picked genre must
                        // belong to it.
                        final FilterItemImpl categoryFilter = FilterUtils.findCategoryFilter(oldFilters);
                        // если категория выбрана как "фильмы и сериалы", менять жанр не нужно
                        if (categoryFilter == null || FilterUtils.isFilmsAndSerialsFilter(resources, categoryFilter))
                            ; // ничего тут не делаем вообще-то
                        else { // мы выбираем не "фильмы и сериалы"
                            // Filled with a genre item built from the first genre param whose
                            // genre's category equals the selected category.
                            FilterItemImpl newCategoryFilter = null;
                            // ищем текущую категорию
                            final int selectedCategoryId = FilterUtils.getCategoryId(categoryFilter);
                            for (HttpParam param : changedFilter.getHttpParams()) {
                                if (param.isGenre()) {
                                    int genreId = Integer.parseInt(param.getValue());
                                    GenreIvi genre = dataSource.getGenre(genreId);
                                    if (genre.getCategoryId() == selectedCategoryId) {
                                        newCategoryFilter = FilterUtils.createGenreFilter(genre);
                                        break;
                                    }
                                }
                            }
                            // Both the old category and the picked genre leave newFilters; the
                            // built item is added back only when a match was found.
                            newFilters.remove(categoryFilter);
                            newFilters.remove(changedFilter);
                            if (newCategoryFilter != null)
                                newFilters.add(newCategoryFilter);
                        }
                    }
                    else { // убираем фильтр категории, если выбран конкретный жанр
                        // Any other change, including choosing "all genres": a specific category
                        // is dropped from newFilters while a specific genre is also selected.
                        FilterItemImpl categoryFilter = FilterUtils.findCategoryFilter(oldFilters);
                        FilterItemImpl genreFilter = FilterUtils.findGenreFilter(oldFilters);
                        if (categoryFilter != null && !FilterUtils.isFilmsAndSerialsFilter(resources, categoryFilter))
                            if (FilterUtils.isGenreFilter(genreFilter) && !FilterUtils.isAllGenresFilter(resources, genreFilter))
                                newFilters.remove(categoryFilter);
                    }
                    // reset is set only on the category path when no mirror genre exists.
                    if (reset)
                        return new Pair<>(newFilters, FilterUtils.sortFilters(unpickedFilters));

                    return new Pair<>(newFilters, null);
                });
    }

    /**
     * Same fallbacks as countryFilter: an empty, non-numeric or unknown id gives the "all genres"
     * item.
     */
    private FilterItemImpl genreFilter(final HttpParam param) {
        final String value = Strings.nullToEmpty(param.getValue());
        if (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value))
            return FilterUtils.createAllGenresFilter(resources);
        final int genreId = Integer.parseInt(value);
        final GenreIvi genre = dataSource.getGenre(genreId);
        if (genre == null)
            return FilterUtils.createAllGenresFilter(resources);
        return new FilterItemImpl("genre", genre.getTitle(), new HttpParam[]{param});
    }

    private FilterItemImpl sortFilter(final HttpParam param) {
        final String value = Strings.nullToEmpty(param.getValue());
        final String title;
        final HttpParam[] httpParams;
        // Each known sort value keeps the incoming param and gets its own title.
        switch (value) {
            case "new":
                title = resources.getString(StringResources.filter_catalog_by_new);
                httpParams = new HttpParam[]{param};
                break;
            case "pop":
                title = resources.getString(StringResources.filter_catalog_population);
                httpParams = new HttpParam[]{param};
                break;
            case "kp":
                title = resources.getString(StringResources.filter_catalog_by_kinopoisk);
                httpParams = new HttpParam[]{param};
                break;
            case "boxoffice":
                title = resources.getString(StringResources.filter_catalog_by_levies);
                httpParams = new HttpParam[]{param};
                break;
            case "relevance":
                title = resources.getString(StringResources.filter_catalog_by_relevance);
                // Relevance also sends add_session=1 with the sort param.
                httpParams = new HttpParam[]{param, new HttpParam("add_session", "1")};
                break;
            default:
                title = resources.getString(StringResources.filter_catalog_population);
                // Empty or unknown values discard the incoming param and sort by popularity with a
                // new sort=pop param.
                httpParams = new HttpParam[]{new HttpParam("sort", "pop")};
        }
        return new FilterItemImpl("sort", title, httpParams);
    }

    public void onFilterChanged(final List<FilterItemImpl> oldFilters, final FilterItemImpl changedFilter) {
        // The fragment passes a copy of its adapter items, so this computation does not see later
        // changes to the adapter.
        executeObservable(computeFilterChanges(oldFilters, changedFilter), new FiltersSubscriber());
    }


    public void start() {
        // Uses the block key given to the constructor; its result reaches the view through
        // ItemsSubscriber.
        executeObservable(loadFilters(this.blockKey),
                new ItemsSubscriber());
    }

    private final class ItemsSubscriber extends LoggingObserver<List<FilterItemImpl>> {
        @Override
        public void onNext(List<FilterItemImpl> filters) {
            // display true makes the fragment select the first item, which starts the first filter
            // change.
            view.setFilters(filters, true);
        }
    }

    private final class FiltersSubscriber extends LoggingObserver<Pair<List<FilterItemImpl>, List<FilterItemImpl>>> {
        @Override
        public void onNext(Pair<List<FilterItemImpl>, List<FilterItemImpl>> pairFilters) {
            // The new list is applied first; a reset list then refreshes only the adapter, with
            // display false so no further change is requested.
            view.appendFilters(pairFilters.first);
            if (pairFilters.second != null) // сброшенные фильтры
                view.setFilters(pairFilters.second, false);
        }
    }

}
