/*
 * Checks entered PINs against the expected one and keeps the remaining-attempt count in the
 * StartupFlags mode value, so the count carries over to a new presenter. A match enables the
 * flags, resets the count to the maximum and unlocks. A miss decrements and stores the count, then
 * either shows the tries left or locks and sends the lock request.
 */
package app.auth.pincode;

import app.di.AppContainer;
import app.presenter.base.BasePresenter;
import com.galbero.tv.base.data.store.StartupFlags;
import com.galbero.tv.base.service.command.ServiceIntents;

public class PincodePresenter extends BasePresenter implements PincodeSendListener {

    private final PincodeView view;
    private final String expectedPincode;
    private final int maxAttempts;

    private int attemptsLeft;
    private StartupFlags storage;

    public PincodePresenter(PincodeView view, String pincode, int maxAttempts) {
        this.view = view;
        this.expectedPincode = pincode;
        this.maxAttempts = maxAttempts;
        final StartupFlags startupFlags = StartupFlags.getInstance();

        // -1 means no attempts counter has been stored yet
        int restored = startupFlags.getMode();
        // A stored count is capped at the maximum: with maxAttempts 3, stored 5 gives 3 and stored
        // 1 gives 1.
        int attempts = restored != -1 ? Math.min(maxAttempts, restored) : maxAttempts;

        this.attemptsLeft = attempts;
        // Written back at once so later reads see the capped value.
        startupFlags.setMode(attempts);
        this.storage = startupFlags;
    }

    @Override
    public void resume() {
        super.resume();
        // Each resume re-shows the count, which also clears the input and opens the keyboard.
        view.showTriesLeft(attemptsLeft);
    }

    @Override
    public void onPincodeSent(String pincode) {
        if (pincode.equals(expectedPincode)) {
            storage.setEnabled(true);
            storage.setMode(maxAttempts);
            view.onUnlocked();
        } else {
            // Example: from 1 attempt left, a miss stores 0 and locks.
            attemptsLeft--;
            storage.setMode(attemptsLeft);
            if (attemptsLeft > 0) {
                view.showTriesLeft(attemptsLeft);
            } else {
                view.onLocked();
                ServiceIntents.lockAdultAccess(AppContainer.getContext());
            }
        }
    }
}
