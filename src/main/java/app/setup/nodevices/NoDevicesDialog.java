/*
 * Supplies the image, title, description and close-button label for the no-devices dialog. The
 * view and event name go straight to the base presenter, which calls buildTexts to get these
 * texts.
 */
package app.setup.nodevices;

import android.content.Context;

import com.galbero.tv.base.data.model.bradbury.DialogTexts;

import app.core.DrawableRes;
import app.core.StringResources;
import app.di.AppContainer;
import f.b.a.d.s0.b.dialog.BaseDialogPresenter;
import f.b.a.d.s0.b.dialog.DialogPresenter;

public class NoDevicesDialog extends BaseDialogPresenter implements DialogPresenter {

    public NoDevicesDialog(Callbacks view, String eventName) {
        super(view, eventName);
    }

    @Override
    protected DialogTexts buildTexts() {
        // Strings come from the application context in AppContainer rather than from the view, so
        // building the texts does not need the fragment's context.
        Context context = AppContainer.getContext();

        DialogTexts texts = new DialogTexts();
        texts.setImageResource(DrawableRes.img_smart_tv);
        texts.setTitle(context.getString(StringResources.dialog_no_devices_title));
        texts.setDescription(context.getString(StringResources.dialog_no_devices_text));
        texts.setButton(context.getString(StringResources.button_close));
        return texts;
    }
}
