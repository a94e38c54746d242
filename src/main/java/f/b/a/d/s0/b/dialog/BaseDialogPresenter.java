/*
 * Loads the texts for a dialog and pushes them to a DialogView. The subclass supplies a tag, used
 * as the lookup key, and a buildTexts fallback. resume calls load while the texts field is null.
 * load shows the loader, reads the texts for the tag from the app data store, and replaces any
 * lookup error with buildTexts. Success hides the loader and shows the texts; an error that still
 * reaches the observer hides the loader and shows the empty state.
 */
package f.b.a.d.s0.b.dialog;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.bradbury.DialogTexts;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;

import app.di.AppContainer;
import app.presenter.base.BasePresenter;

import io.reactivex.Single;

public abstract class BaseDialogPresenter extends BasePresenter implements DialogPresenter {

    private final DialogView view;
    private final AppDataStore repository;
    private final String tag;

    private DialogTexts texts;

    public BaseDialogPresenter(final DialogView view, final String tag) {
        this.view = view;
        // Fetched from the app container at construction, so the registry must already hold a
        // RepositoryProvider when a subclass is built.
        this.repository = AppContainer.getRegistry().get(RepositoryProvider.class).getDataStore();
        this.tag = tag;
    }

    @Override
    public void resume() {
        super.resume();
        if (texts == null) {
            load();
        }
    }

    public void load() {
        view.showLoading();
        // falls back to the locally built texts when the stored ones cannot be loaded
        executeSingleWith(Single.just(tag)
                        .map(id -> repository.getDialogTexts(id))
                        .onErrorReturn(dialogType -> buildTexts()),
                new ActionMaybeObserver<>(
                        texts -> {
                            view.showContent();
                            view.showTexts(texts);
                        },
                        throwable -> {
                            view.showContent();
                            view.showEmpty();
                        }

                )
        );
    }

    /**
     * The fallback texts used when getDialogTexts throws for the tag.
     */
    protected abstract DialogTexts buildTexts();
}
