/*
 * Reports to a CurrentContentListener the id of the next content the player initializes, a single
 * time. When the connection listener is given a controller, it adds the delegate to that
 * controller. The first onContentInitialized passes the video id, or -1, then removes the delegate
 * from the controller and the connection listener from PlayerController, so no further ids are
 * delivered.
 */
package ru.valvonex.player.client;

import ru.valvonex.player.controller.EmptyPlayerControllerDelegate;
import ru.valvonex.player.controller.IPlayerController;
import ru.valvonex.player.controller.PlayerControllerDelegate;
import ru.valvonex.player.flow.InitializedContentData;

/**
 * This Class-provider is necessary for receive current {@link ru.valvonex.models.content.Video} in a single execution.
 * This Class will automatically remove itself from {@link PlayerController.ControllerConnectedListener}'s and
 * {@link PlayerControllerDelegate}'s registry
 */
public class PlayerCurrentContentProvider {
    private CurrentContentListener contentListener;
    private IPlayerController controller;

    public PlayerCurrentContentProvider(CurrentContentListener contentListener) {
        this.contentListener = contentListener;
    }

    private final PlayerControllerDelegate delegate = new EmptyPlayerControllerDelegate() {
        @Override
        public void onContentInitialized(InitializedContentData data) {
            // -1 means no video: a null data object and a null video both yield it.
            int videoId = -1;
            if (data != null && data.getVideo() != null) {
                videoId = data.getVideo().getId();
            }
            contentListener.onContentChanged(videoId);
            // controller was set in onControllerConnected before this delegate was added, so it is
            // non-null when this runs.
            controller.removeDelegate(this);
            // removeListener also fires onControllerDisconnected, whose body here is empty.
            PlayerController.getInstance().removeListener(connectedListener);
        }
    };

    private final PlayerController.ControllerConnectedListener connectedListener = new PlayerController.ControllerConnectedListener() {
        @Override
        public void onControllerConnected(IPlayerController controller) {
            PlayerCurrentContentProvider.this.controller = controller;
            PlayerCurrentContentProvider.this.controller.addDelegate(delegate);
        }

        @Override
        public void onControllerDisconnected() {

        }
    };

    public interface CurrentContentListener {
        void onContentChanged(int id);
    }
}
