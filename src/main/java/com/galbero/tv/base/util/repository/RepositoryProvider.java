/*
 * Gives static access to repositories. Each call creates a fresh DefaultRepositoryFactory and a
 * new repository, so callers never share an instance and repeated calls build repeated objects.
 * Every primary getter rejects a null context first, and the two aliases reach that check through
 * them.
 */
package com.galbero.tv.base.util.repository;

import android.content.Context;

import com.galbero.tv.base.data.AppMenuProvider;
import com.galbero.tv.base.data.FeatureFlags;
import com.galbero.tv.base.data.IApiUrlsLocalRepository;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.UserRepository;
import com.google.common.base.Preconditions;

/**
 * Static access to repositories created by a new DefaultRepositoryFactory.
 */
@Deprecated
public class RepositoryProvider {

    @Deprecated
    public static UserRepository getBaseRepository(Context context) {
        // checkNotNull throws NullPointerException with this message, so a null context fails here
        // instead of deep inside repository construction.
        Preconditions.checkNotNull(context, "Context");

        return new DefaultRepositoryFactory().createBaseRepository(context);
    }

    @Deprecated
    public static AppMenuProvider getNetworkRepository(Context context) {
        Preconditions.checkNotNull(context, "context");

        return new DefaultRepositoryFactory().createNetworkRepository(context);
    }

    @Deprecated
    public static FeatureFlags getLocalRepository(Context context) {
        Preconditions.checkNotNull(context, "Context");

        return new DefaultRepositoryFactory().createLocalRepository(context);
    }

    @Deprecated
    public static IApiUrlsLocalRepository getApiUrlsRepository(Context context) {
        Preconditions.checkNotNull(context, "Context");

        // Returns a new ApiUrlRoomDataSource each time, separate from any created inside the other
        // getters.
        return new DefaultRepositoryFactory().createApiUrlsRepository(context);
    }

    @Deprecated
    public static IndentRepository getAccountRepository(Context context) {
        Preconditions.checkNotNull(context, "context");

        return new DefaultRepositoryFactory().createAccountRepository(context);
    }

    /** Same as {@link #getBaseRepository(Context)}. */
    @Deprecated
    public static UserRepository getUserRepository(Context context) {
        // Shares the null check and the fresh-instance behaviour of getBaseRepository.
        return getBaseRepository(context);
    }

    /** Same as {@link #getLocalRepository(Context)}. */
    @Deprecated
    public static FeatureFlags getFeatureFlags(Context context) {
        return getLocalRepository(context);
    }
}
