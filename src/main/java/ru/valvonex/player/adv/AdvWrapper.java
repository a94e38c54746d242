/*
 * Builds and owns the ad blocks for one piece of content, and passes each lifecycle call on to all
 * of them. The constructor always creates a preroll block. Unless told to skip, it also creates
 * one midroll block per entry in the descriptor's midroll list and a postroll block. Every block
 * gets the same handler, lock, controllers and metadata, plus its own random id. Callers wire
 * collaborators through the setters, call start to attach a listener and register every block, and
 * later call stop and release.
 */
package ru.valvonex.player.adv;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.UUID;

import ru.valvonex.adv.RpcAdvContextFactory;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.adapter.MediaAdapterController;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.ima.ImaController;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.session.MediaPlayerErrorListener;
import ru.valvonex.player.session.PlaybackWatcher;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.statistics.VideoStatistics;
import ru.valvonex.utils.StringUtils;

public class AdvWrapper {
    /**
     * Block fields are volatile, and each method copies one into a local before testing it. A
     * block cleared or swapped by another thread between the null check and the call therefore
     * cannot cause a null dereference inside that method.
     */
    public volatile AdvBlock prerollBlock;
    public volatile AdvBlock postrollBlock;
    /**
     * Holds one entry per element of videoDescriptor.midrolls, all of type MIDROLL. It stays null,
     * not empty, when the descriptor has no midrolls or blocks are skipped.
     */
    public volatile AdvBlock[] midrollBlocks;
    /**
     * Never assigned by this class; every method below treats a null array as having no extra
     * blocks.
     */
    public volatile AdvBlock[] extraBlocks;

    private final Handler handler;
    private final Context context;
    private final AppData appData;
    /**
     * Handed unchanged to every block, so all blocks share one lock object with the caller.
     */
    private final Object lock;
    private final ContentSettingsController contentSettingsController;
    private final RemoteDeviceController remoteDeviceController;
    private final MediaAdapterController mediaAdapterController;
    private final ImaController imaController;
    private final VideoDescriptor videoDescriptor;
    private final int adBlockLimit;
    private final int contentId;
    private final RpcContext rpcContext;
    private final VideoStatistics videoStatistics;
    private final RpcAdvContextFactory rpcAdvContextFactory;
    private final IAdvDatabase.Factory advDatabaseFactory;
    private final AdvProblemContext.AdvErrorListener advErrorListener;
    private final String title;
    private final String category;
    private final String sourceUrl;
    private final HandlerThread handlerThread;

    /**
     * The skipAdvBlocks flag suppresses only midrolls and the postroll. For example, a descriptor
     * with 3 midrolls and skip false yields 5 blocks (preroll, 3 midrolls, postroll). With skip
     * true it yields only the preroll.
     */
    public AdvWrapper(Handler handler, Context context, AppData appData, Object lock, ContentSettingsController contentSettingsController,
                      RemoteDeviceController remoteDeviceController, MediaAdapterController mediaAdapterController, ImaController imaController,
                      VideoDescriptor videoDescriptor, int adBlockLimit, int contentId, RpcContext rpcContext, VideoStatistics videoStatistics,
                      RpcAdvContextFactory rpcAdvContextFactory, IAdvDatabase.Factory advDatabaseFactory,
                      AdvProblemContext.AdvErrorListener advErrorListener, String title, String category, String sourceUrl,
                      boolean skipAdvBlocks, HandlerThread handlerThread) {
        this.handler = handler;
        this.context = context;
        this.appData = appData;
        this.lock = lock;
        this.contentSettingsController = contentSettingsController;
        this.remoteDeviceController = remoteDeviceController;
        this.mediaAdapterController = mediaAdapterController;
        this.imaController = imaController;
        this.videoDescriptor = videoDescriptor;
        this.adBlockLimit = adBlockLimit;
        this.contentId = contentId;
        this.rpcContext = rpcContext;
        this.videoStatistics = videoStatistics;
        this.rpcAdvContextFactory = rpcAdvContextFactory;
        this.advDatabaseFactory = advDatabaseFactory;
        this.advErrorListener = advErrorListener;
        this.title = title;
        this.category = category;
        this.sourceUrl = sourceUrl;
        this.handlerThread = handlerThread;

        // Created even when skipAdvBlocks is true.
        prerollBlock = createBlock(AdvBlockType.PREROLL);
        // A null midroll list leaves midrollBlocks null, which is why the loops below check the
        // array before iterating.
        if (videoDescriptor.midrolls != null && !skipAdvBlocks) {
            midrollBlocks = new AdvBlock[videoDescriptor.midrolls.length];
            for (int i = 0; i < videoDescriptor.midrolls.length; i++) {
                midrollBlocks[i] = createBlock(AdvBlockType.MIDROLL);
            }
        }
        if (!skipAdvBlocks) {
            postrollBlock = createBlock(AdvBlockType.POSTROLL);
        }
    }

    /**
     * Every block receives identical constructor arguments except its type and id. A change to the
     * AdvBlock constructor therefore needs only this call updated.
     */
    private AdvBlock createBlock(AdvBlockType advBlockType) {
        return new AdvBlock(handler, context, appData, lock, contentSettingsController, remoteDeviceController, mediaAdapterController,
                imaController, videoDescriptor, adBlockLimit, contentId, advBlockType, rpcContext, videoStatistics,
                rpcAdvContextFactory, advDatabaseFactory, advErrorListener, title, category, sourceUrl, createBlockId(advBlockType), handlerThread);
    }

    /**
     * Joins a fresh random UUID with the block type token, rpcContext.iviUid, the device, the rpc
     * content id and this wrapper's contentId. It hashes the result and keeps characters 0 to 64
     * via StringUtils.substring. The UUID makes two midroll blocks of the same content get
     * different ids, and a wrapper rebuilt for the same content gets new ones.
     */
    private String createBlockId(AdvBlockType advBlockType) {
        final String randomUuid = UUID.randomUUID().toString();
        return StringUtils.substring(StringUtils.hash(
                randomUuid + "_" + advBlockType.getToken() + "_" + rpcContext.iviUid + "_" + rpcContext.device
                        + "_" + rpcContext.contentId + "_" + contentId), 0, 64);
    }

    /**
     * Calls reset on each existing block, skipping null entries. The block fields themselves are
     * not cleared, so the same blocks stay reachable afterwards.
     */
    public void release() {
        final AdvBlock prerollBlock = this.prerollBlock;
        if (prerollBlock != null) {
            prerollBlock.reset();
        }

        final AdvBlock[] midrollBlocks = this.midrollBlocks;
        if (midrollBlocks != null) {
            for (AdvBlock block : midrollBlocks) {
                if (block != null) {
                    block.reset();
                }
            }
        }

        final AdvBlock[] extraBlocks = this.extraBlocks;
        if (extraBlocks != null) {
            for (AdvBlock block : extraBlocks) {
                if (block != null) {
                    block.reset();
                }
            }
        }

        final AdvBlock postrollBlock = this.postrollBlock;
        if (postrollBlock != null) {
            postrollBlock.reset();
        }
    }

    /**
     * Gives the same listener to every block, handling the postroll before the midroll and extra
     * arrays. An empty array is skipped by the length check.
     */
    public void setErrorListener(MediaPlayerErrorListener listener) {
        final AdvBlock prerollBlock = this.prerollBlock;
        if (prerollBlock != null) {
            prerollBlock.setErrorListener(listener);
        }
        final AdvBlock postrollBlock = this.postrollBlock;
        if (postrollBlock != null) {
            postrollBlock.setErrorListener(listener);
        }

        final AdvBlock[] midrollBlocks = this.midrollBlocks;
        if (midrollBlocks != null && midrollBlocks.length > 0) {
            for (AdvBlock advBlock : midrollBlocks) {
                advBlock.setErrorListener(listener);
            }
        }

        final AdvBlock[] extraBlocks = this.extraBlocks;
        if (extraBlocks != null && extraBlocks.length > 0) {
            for (AdvBlock advBlock : extraBlocks) {
                advBlock.setErrorListener(listener);
            }
        }
    }

    /**
     * One MraidPlayer instance is shared by all blocks; null blocks and null arrays are skipped.
     */
    public void setMraidPlayer(MraidPlayer mraidPlayer) {
        final AdvBlock prerollBlock = this.prerollBlock;
        if (prerollBlock != null) {
            prerollBlock.setMraidPlayer(mraidPlayer);
        }

        final AdvBlock[] midrollBlocks = this.midrollBlocks;
        if (midrollBlocks != null) {
            for (AdvBlock block : midrollBlocks) {
                if (block != null) {
                    block.setMraidPlayer(mraidPlayer);
                }
            }
        }

        final AdvBlock[] extraBlocks = this.extraBlocks;
        if (extraBlocks != null) {
            for (AdvBlock block : extraBlocks) {
                if (block != null) {
                    block.setMraidPlayer(mraidPlayer);
                }
            }
        }

        final AdvBlock postrollBlock = this.postrollBlock;
        if (postrollBlock != null) {
            postrollBlock.setMraidPlayer(mraidPlayer);
        }
    }

    /**
     * Passes one watcher to every block in preroll, midroll, extra, postroll order, skipping
     * nulls.
     */
    public void setPlaybackWatcher(PlaybackWatcher playbackWatcher) {
        final AdvBlock prerollBlock = this.prerollBlock;
        if (prerollBlock != null) {
            prerollBlock.setPlaybackWatcher(playbackWatcher);
        }

        final AdvBlock[] midrollBlocks = this.midrollBlocks;
        if (midrollBlocks != null) {
            for (AdvBlock block : midrollBlocks) {
                if (block != null) {
                    block.setPlaybackWatcher(playbackWatcher);
                }
            }
        }

        final AdvBlock[] extraBlocks = this.extraBlocks;
        if (extraBlocks != null) {
            for (AdvBlock block : extraBlocks) {
                if (block != null) {
                    block.setPlaybackWatcher(playbackWatcher);
                }
            }
        }

        final AdvBlock postrollBlock = this.postrollBlock;
        if (postrollBlock != null) {
            postrollBlock.setPlaybackWatcher(playbackWatcher);
        }
    }

    /**
     * One listener serves all blocks. On each block setListener runs before register, so the
     * listener is in place before registration of that block begins.
     */
    public void start(AdvBlockListener listener) {
        final AdvBlock prerollBlock = this.prerollBlock;
        if (prerollBlock != null) {
            prerollBlock.setListener(listener);
            prerollBlock.register();
        }

        final AdvBlock[] midrollBlocks = this.midrollBlocks;
        if (midrollBlocks != null) {
            for (AdvBlock block : midrollBlocks) {
                if (block != null) {
                    block.setListener(listener);
                    block.register();
                }
            }
        }

        final AdvBlock[] extraBlocks = this.extraBlocks;
        if (extraBlocks != null) {
            for (AdvBlock block : extraBlocks) {
                if (block != null) {
                    block.setListener(listener);
                    block.register();
                }
            }
        }

        final AdvBlock postrollBlock = this.postrollBlock;
        if (postrollBlock != null) {
            postrollBlock.setListener(listener);
            postrollBlock.register();
        }
    }

    /**
     * Mirrors start: each block's listener is set to null before unregister, the reverse of the
     * order used when starting.
     */
    public void stop() {
        final AdvBlock prerollBlock = this.prerollBlock;
        if (prerollBlock != null) {
            prerollBlock.setListener(null);
            prerollBlock.unregister();
        }

        final AdvBlock[] midrollBlocks = this.midrollBlocks;
        if (midrollBlocks != null) {
            for (AdvBlock block : midrollBlocks) {
                if (block != null) {
                    block.setListener(null);
                    block.unregister();
                }
            }
        }

        final AdvBlock[] extraBlocks = this.extraBlocks;
        if (extraBlocks != null) {
            for (AdvBlock block : extraBlocks) {
                if (block != null) {
                    block.setListener(null);
                    block.unregister();
                }
            }
        }

        final AdvBlock postrollBlock = this.postrollBlock;
        if (postrollBlock != null) {
            postrollBlock.setListener(null);
            postrollBlock.unregister();
        }
    }

}
