/*
 * Loads a channel by id and then, from the channel's provider list, its indent and services. All
 * three are returned as a Triple in the order channel, indent, services. LiveExtension uses the
 * result to choose which service to play.
 */
package app.live.smarttv;

import app.di.AppContainer;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.util.Triple;

import androidx.core.util.Pair;

import f.d.a.m.smarttv.ServiceProvider;

import io.reactivex.Single;

import java.util.List;

class LiveChannelLoader extends ServiceProvider {
    /**
     * This field shadows a repository field inherited from ServiceProvider; super.repository below
     * reaches the inherited one.
     */
    private final AppDataStore repository;

    LiveChannelLoader(final IndentRepository indentRepository) {
        super(indentRepository);
        repository = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    }

    Single<Triple<ChannelItem, Indent, List<ServiceItem>>> loadChannelWithServices(final String contentId) {
        // getChannel runs when the Single is subscribed, and a null channel ends it with an error
        // because RxJava's map does not accept null.
        return Single.just(contentId)
                .map(repository::getChannel)
                .flatMap(chItem -> {
                    final List<String> providers = chItem.getProviders();
                    final Single<ChannelItem> channelSingle = Single.just(chItem);
                    // Only the first emission of the indent-services stream is used, and an empty
                    // stream becomes an error through firstOrError.
                    final Single<Pair<Indent, List<ServiceItem>>> pairSingle = super.repository
                            .observeIndentServices(providers)
                            .firstOrError();
                    return Single.zip(
                            channelSingle,
                            pairSingle,
                            (channelItem, pair) -> new Triple<>(
                                    channelItem,
                                    pair.first,
                                    pair.second
                            )
                    );
                });
    }
}
