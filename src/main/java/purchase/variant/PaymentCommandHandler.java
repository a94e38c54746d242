/*
 * Turns a chosen payment option into a payment dialog. Purchase options open a purchase
 * PaymentFragment, rent options open a rent one, and any other option is only logged as a warning.
 * The dialog tag comes from the hosting activity's access state, which is asked for a new tag
 * first and told to load its last entry at the end.
 */
package purchase.variant;

import app.resources.StringResources;
import app.payment.PaymentFragment;
import com.galbero.logger.LogTags;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListTailItem;
import com.galbero.tv.ivi.model.PaymentParameterIvi;

class PaymentCommandHandler implements PurchaseVariantFragment.PaymentActionListener {

    private final static String TAG = LogTags.of(PaymentCommandHandler.class);

    private AuthBaseActivity activity;

    PaymentCommandHandler(AuthBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaymentRequested(PaymentParameterIvi item, String vodTitle, int vodKind, Command command) {
        // This one access-state instance supplies the tag, is passed to showDialogFragment and has
        // loadLastEntry called on it, so all three steps act on the same object.
        ListTailItem listTail = activity.getAccessState();

        String tag = listTail.nextTag(activity.getString(StringResources.frag_tag_buy));

        if (item.isPurchase()) {
            PaymentFragment paymentFragment = PaymentFragment.newPurchase(item, vodTitle, vodKind, command);

            activity.showDialogFragment(paymentFragment, tag, listTail);
        } else if (item.isRent()) {
            PaymentFragment paymentFragment = PaymentFragment.newRent(item, vodTitle, vodKind, command);

            activity.showDialogFragment(paymentFragment, tag, listTail);
        } else BradburyLogger.logWarning(TAG, " Unknown type payment");

        // Runs on every branch, including the unknown-type one where no dialog was shown.
        listTail.loadLastEntry();
    }
}
