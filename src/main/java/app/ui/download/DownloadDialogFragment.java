/*
 * Dialog for choosing a film's download quality and its storage target. onCreate reads the
 * required DownloadItemInfo and creates the presenter, onActivityCreated takes the activity as
 * DownloadDialogListener, and onViewCreated binds the views. On resume the presenter loads a
 * DownloadState and calls showDownloadState, which either shows an already-downloaded state whose
 * button opens downloads, or shows free space and the SD switch; up to five qualities fill the
 * radio buttons. Confirm compares the chosen quality's size with the free bytes of the selected
 * storage and either reports insufficient space or asks the presenter to start the download.
 */
package app.ui.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.galbero.tv.base.data.model.app.DownloadFilmQualityItem;
import com.galbero.tv.base.data.model.app.DownloadItemInfo;
import com.galbero.tv.base.util.format.DownloadStorageFormatter;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppContainer;
import app.dialog.LoaderDialogFragment;

import java.util.List;

public class DownloadDialogFragment extends LoaderDialogFragment implements DownloadView {

    private View content;
    private DownloadItemInfo info;
    private TextView dialogText;
    private RadioGroup qualityGroup;
    private RadioButton firstQuality;
    private RadioButton secondQuality;
    private RadioButton thirdQuality;
    private RadioButton fourthQuality;
    private DownloadDialogListener listener;
    private DownloadPresenter presenter;
    private View sdContainer;
    private SwitchCompat sdSwitch;
    private TextView freeText;
    private Button confirmButton;
    private RadioButton fifthQuality;
    /**
     * Stays null until showOptions runs, which never happens for an already-downloaded item;
     * onConfirmClick does nothing while it is null.
     */
    private QualityOptions options;

    public interface DownloadDialogListener {
        void onOpenDownloads();
        void onInsufficientSpace();
        void onDownloadStarted();
    }

    private void createPresenter() {
        presenter = new DownloadPresenterImpl(this, info);
    }

    @SuppressLint("DefaultLocale")
    static String formatQualityLabel(DownloadFilmQualityItem quality) {
        Context c = AppContainer.getContext();
        String formattedQuality = quality.getQuality();
        long megabytes = (quality.getSize() / 1024/ 1024);
        boolean gigabytes = megabytes >= 1024;
        int resourceId = gigabytes ? StringResources.quality_and_gigabytes : StringResources.quality_and_megabytes;
        String formattedSize = String.valueOf(megabytes);
        if (gigabytes){
            formattedSize = String.format("%.1f", ((double) megabytes / 1024));
        }
        return c.getString(resourceId,formattedQuality, formattedSize);
    }

    private void readArguments() {
        final Bundle args = getArguments();
        // Missing arguments and a missing "info" entry both end in IllegalStateException, so
        // onCreate fails before a presenter is created.
        info = args == null ? null :  (DownloadItemInfo) args.getParcelable("info");
        if (info == null){
            throw new IllegalStateException("mInfo can not be null");
        }
    }

    private void bindListener(){
        // The cast throws ClassCastException if the host activity does not implement
        // DownloadDialogListener.
        listener = (DownloadDialogListener) getActivity();
    }

    private void bindViews(View rootView) {
        content = rootView.findViewById(ViewIds.content_root);
        dialogText = rootView.findViewById(ViewIds.dialog_text);
        qualityGroup = rootView.findViewById(ViewIds.quality_selection);
        firstQuality = rootView.findViewById(ViewIds.first_quality);
        secondQuality = rootView.findViewById(ViewIds.second_quality);
        thirdQuality = rootView.findViewById(ViewIds.third_quality);
        fourthQuality = rootView.findViewById(ViewIds.fourth_quality);
        fifthQuality = rootView.findViewById(ViewIds.fifth_quality);
        sdContainer = rootView.findViewById(ViewIds.to_sd_container);
        sdSwitch = rootView.findViewById(ViewIds.switch_to_sd);
        // The switch stays disabled until showOptions finds an SD option.
        sdSwitch.setEnabled(false);
        sdSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSdToggled(isChecked));
        freeText = rootView.findViewById(ViewIds.dialog_download_free);
        confirmButton = rootView.findViewById(ViewIds.btn_confirm);
        // showDownloadState replaces this listener when the item has already been downloaded.
        confirmButton.setOnClickListener(v -> onConfirmClick());
    }

    public static DownloadDialogFragment newInstance(DownloadItemInfo info) {
        Bundle args = new Bundle();
        args.putParcelable("info", info);
        DownloadDialogFragment fragment = new DownloadDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onConfirmClick() {
        if (options != null) {
            boolean toSd = sdSwitch.isChecked();
            FileSize available = toSd ? options.getSdOption() : options.getStandardOption();
            // A storage target with no free-space figure leaves the click without effect.
            if (available == null) {
                return;
            }
            // showQualities always checks the first button, so a checked id exists; its tag is the
            // DownloadFilmQualityItem set in bindQualityButton. For example, a 3,000,000,000-byte
            // quality against 2,000,000,000 free bytes goes to onInsufficientSpace.
            View selected = getView().findViewById(qualityGroup.getCheckedRadioButtonId());
            final DownloadFilmQualityItem quality = (DownloadFilmQualityItem) selected.getTag();
            if (quality.getSize() > available.getBytes()){
                listener.onInsufficientSpace();
            }else{
                presenter.startDownload(quality, toSd);
            }
        }
    }

    private void onSdToggled(boolean isChecked) {
        // options is assigned in showOptions before setChecked can fire this listener, and the
        // switch is enabled only after that, so options is non-null here.
        if (!options.hasSdOption()){
            return;
        }
        FileSize option = isChecked ? options.getSdOption() : options.getStandardOption();
        long availableStorage = option.getBytes();
        freeText.setText(DownloadStorageFormatter.formatFree(getContext(), isChecked, availableStorage));
        // The presenter saves the choice as the profile's default SD setting.
        presenter.setSdEnabled(isChecked);

    }

    private void bindQualityButton(RadioButton button, DownloadFilmQualityItem quality, boolean isSingleQuality) {
        // A null quality hides the button, which is how slots beyond the list's size disappear.
        if (quality == null){
            button.setVisibility(View.GONE);
        }else {
            String formatted = formatQualityLabel(quality);
            button.setVisibility(View.VISIBLE);
            // When isSingleQuality is false, the radio drawable and padding are removed from the
            // button.
            if (!isSingleQuality){
                button.setButtonDrawable(null);
                button.setPadding(0,0,0,0);
            }
            button.setText(formatted);
            // The tag carries the quality item that onConfirmClick reads back.
            button.setTag(quality);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onActivityCreated(Bundle context) {
        super.onActivityCreated(context);
        bindListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void showDownloadState(DownloadState state) {
        // With no usable qualities the dialog closes through showEmpty.
        if (!state.hasQualities()){
            showEmpty();
            return;
        }
        // For an existing download the storage controls are hidden and the confirm button is
        // retargeted to open downloads; options stays null, so the original confirm path never
        // runs.
        if (state.hasItem()){
            sdContainer.setVisibility(View.GONE);
            freeText.setVisibility(View.GONE);
            dialogText.setText(StringResources.dialog_download_subtitle_already_loaded);
            confirmButton.setText(StringResources.dialog_download_to_downloads);
            confirmButton.setOnClickListener(v -> listener.onOpenDownloads());
        } else{
            showOptions(state.getOptions());
        }
        // isSingleQuality is true only when there is no existing download.
        showQualities(state.getQualities(), !state.hasItem());
    }

    private void showOptions(QualityOptions options) {
        this.options = options;
        boolean hasSdOption = options.hasSdOption();
        if (hasSdOption){
            sdSwitch.setEnabled(true);
        }else {
            sdContainer.setVisibility(View.GONE);
        }
        boolean sdEnabled = options.isSdEnabled();
        // hasQualities guarantees a non-null standard option, and QualityOptions reports SD as
        // enabled only with an SD option, so option is non-null.
        FileSize option = sdEnabled ? options.getSdOption() : options.getStandardOption();
        long availableStorage = option.getBytes();
        freeText.setText(DownloadStorageFormatter.formatFree(getContext(), sdEnabled, availableStorage));
        if (sdEnabled){
            // Checking the switch fires onSdToggled, which writes the same free-space text again
            // and saves true through presenter.setSdEnabled.
            sdSwitch.setChecked(true);
        }
    }

    private void showQualities(List<DownloadFilmQualityItem> qualities, boolean isSingleQuality) {
        if (!isSingleQuality){
            qualityGroup.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // Only the first five qualities get buttons; for three qualities, the fourth and fifth
        // buttons are hidden.
        bindQualityButton(firstQuality, qualities.size() > 0 ? qualities.get(0) : null, isSingleQuality);
        firstQuality.setChecked(true);
        bindQualityButton(secondQuality, qualities.size() > 1 ? qualities.get(1) : null, isSingleQuality);
        bindQualityButton(thirdQuality, qualities.size() > 2 ? qualities.get(2) : null, isSingleQuality);
        bindQualityButton(fourthQuality, qualities.size() > 3 ? qualities.get(3) : null, isSingleQuality);
        bindQualityButton(fifthQuality, qualities.size() > 4 ? qualities.get(4) : null, isSingleQuality);
    }


    @Override
    public void showEmpty() {
        close(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void showContent() {
        hideLoader(content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);

        readArguments();
        createPresenter();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
        showLoader(content);
    }

    @Override
    public void close(boolean finishActivity) {
        // showLikeError always runs; with finishActivity the host activity also gets a back press,
        // if the fragment is still attached.
        showLikeError();
        if (finishActivity) {
            final ComponentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.dialog_film_download, container, false);
    }

    @Override
    public void onDownloadStarted() {
        listener.onDownloadStarted();
    }
}
