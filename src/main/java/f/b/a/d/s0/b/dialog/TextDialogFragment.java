/*
 * Base dialog showing an optional image, title and description, plus a close button, filled from
 * DialogTexts. Subclasses provide the presenter through createPresenter, called in onCreate, and
 * the action behind the close button. The presenter is resumed and paused with the fragment and
 * calls back showLoading, showContent and showTexts. Views are bound in onViewCreated and the
 * image loader is built in onActivityCreated, and both run before onResume starts the presenter.
 */
package f.b.a.d.s0.b.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbero.tv.base.data.model.bradbury.DialogTexts;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.galbero.tv.base.util.loader.ImageLoader;

import app.core.StringResources;
import app.core.ViewIds;
import app.dialog.LoaderDialogFragment;

public abstract class TextDialogFragment extends LoaderDialogFragment implements DialogView {

    private View contentRoot;
    private ImageView imageView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView closeButton;

    private ImageLoader imageLoader;
    /**
     * Created once per onCreate by the subclass; onResume and onPause forward to it.
     */
    private DialogPresenter presenter;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Glide is bound to this fragment, and showTexts uses this loader for URL images.
        imageLoader = new GlideImageLoader(GlideHelper.withFragment(this));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is null until onCreate runs, and onResume and onPause call it without a check.
        presenter = createPresenter();
    }

    @Override
    public void showTexts(DialogTexts texts) {
        final String image = texts.getImage();
        // A null or empty image hides the image view. Otherwise a bundled resource is shown when
        // useImageResource is true, or the string is loaded as a URL.
        if (TextUtils.isEmpty(image)) {
            imageView.setVisibility(View.GONE);
        } else {
            if (texts.useImageResource()) {
                imageView.setImageResource(texts.getImageResource());
            } else {
                imageLoader.loadUrl(image, imageView);
            }
        }

        final String title = texts.getTitle();
        // Title and description follow the same rule: empty hides the view, otherwise its text is
        // set.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        final String description = texts.getDescription();
        if (TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setText(description);
        }

        final String button = texts.getButton();
        // Without a button label from the texts, the close button falls back to the cancel string.
        if (TextUtils.isEmpty(button)) {
            closeButton.setText(StringResources.button_cancel);
        } else {
            closeButton.setText(button);
        }
    }

    @Override
    public void showLoading() {
        // Puts the loader over contentRoot, the view bound in bindViews.
        showLoaderAndResize(contentRoot, false);
    }

    @Override
    public void showContent() {
        hideLoader(contentRoot);
    }

    /**
     * Empty and error leave the dialog as it is; BaseDialogPresenter calls showContent first, so
     * the loader is already gone.
     */
    @Override
    public void showEmpty() { }

    public void showError() { }

    /**
     * Must run before the presenter can call showTexts, since every view field used there is set
     * here.
     */
    private void bindViews(final View view) {
        contentRoot = view.findViewById(ViewIds.content_root);
        imageView = (ImageView) view.findViewById(ViewIds.image);
        titleView = (TextView) view.findViewById(ViewIds.title);
        descriptionView = (TextView) view.findViewById(ViewIds.description);
        closeButton = (TextView) view.findViewById(ViewIds.btn_close);
        // Closing is left to the subclass through onCloseClicked.
        closeButton.setOnClickListener(v -> onCloseClicked());
    }

    protected abstract DialogPresenter createPresenter();

    protected abstract void onCloseClicked();
}
