/*
 * Shows a no-connection screen that lets the user retry a failed Command or leave it. The
 * arguments carry the command and a tryConnect flag. onCreate reads them, onActivityCreated
 * requires the activity to implement NoConnectionCallbacks, and initViews wires the buttons and
 * shows the idle state. The try-again button's tag is the state that updateState and the click
 * handler share: a null tag means idle, and true means connecting. An idle click with tryConnect
 * set switches to connecting and passes the command to CommandViewModel; any other click asks the
 * activity to dismiss.
 */
package app.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.OpenChannelCommand;
import com.galbero.tv.base.ui.activity.DownloadsActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;

import app.core.AnimRes;
import app.core.BoolRes;
import app.core.DimenRes;
import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.command.model.CommandViewModel;
import app.ui.fragments.LoaderFragment;
import app.download.ui.DownloadsFragment;

public class NoConnectionDialogFragment extends LoaderFragment {

    private static final String TAG = BradburyLogger.makeLogTag(NoConnectionDialogFragment.class);

    private NoConnectionCallbacks callbacks;
    private Command command;
    /**
     * When false, the button always reads cancel and every click requests dismissal.
     */
    private boolean tryConnect;
    private ViewAnimator animator;
    private Button tryAgainButton;
    private AnimationDrawable loaderAnimation;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null when downloads are disabled, so updateState never shows the hidden downloads
     * button again.
     */
    private View downloadsView;

    /**
     * Rejects a null command here, before the fragment is ever attached, instead of failing later
     * in onCreate.
     */
    public static NoConnectionDialogFragment newInstance(Command command, boolean tryConnectIfNeeded){
        if(command == null){
            throw new NullPointerException("command");
        }
        Bundle args = new Bundle();
        args.putParcelable("extraCommand", command);
        args.putBoolean("extraTryConnect", tryConnectIfNeeded);

        NoConnectionDialogFragment fragment = new NoConnectionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface NoConnectionCallbacks {

        void onDismissRequested();
    }

    public Command getCommand() {
        return command;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_no_connection, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // A host that does not implement the interface fails at this point, so callbacks is
        // non-null for the rest of the lifecycle.
        if(activity instanceof NoConnectionCallbacks){
            callbacks = (NoConnectionCallbacks) activity;
        }else{
            throw new IllegalArgumentException(" Activity must implement OnNoConnectionDialog");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        readArguments();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view){
        animator = (ViewAnimator) view.findViewById(ViewIds.not_connection_animator);

        View indentView = view.findViewById(ViewIds.not_connection_content_container);

        //try again btn and loader
        View idleView = view.findViewById(ViewIds.not_connection_idle);
        View connectingView = view.findViewById(ViewIds.not_connection_connecting);

        // This must run after animator is assigned above, because setAnimations configures that
        // field.
        setAnimations();
        ImageView loaderIcon = (ImageView) view.findViewById(ViewIds.not_connection_loader);
        // If the loader background is not an AnimationDrawable, loaderAnimation stays null and
        // updateState skips starting and stopping it.
        setLoaderAnimation(loaderIcon);

        tryAgainButton = (Button) view.findViewById(ViewIds.not_connection_try_again_btn);
        // The button itself is passed so that onTryAgainClicked can read the tag updateState set
        // on it.
        tryAgainButton.setOnClickListener(v -> onTryAgainClicked(v));

        View downloadBtn = view.findViewById(ViewIds.to_downloads_btn);
        if(AppPreferences.isDownloadsEnabled()) {
            downloadBtn.setOnClickListener(v -> openDownloads());
            downloadsView = downloadBtn;
        }else{
            downloadBtn.setVisibility(View.GONE);
            // Reusing the variable makes the non-phone margin below apply to the try-again button
            // when the downloads button is hidden.
            downloadBtn = tryAgainButton;
        }

        if(!(getResources().getBoolean(BoolRes.isPhone))){
            int margin = DimenRes.fragment_model_error_confirm_top_margin;
            int dimens = getResources().getDimensionPixelSize(margin);
            // Only the bottom margin is changed, in place, on the chosen button's RelativeLayout
            // params.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)  downloadBtn.getLayoutParams();
            params.bottomMargin = dimens;
        }

        // The screen always opens in the idle state: confirm text (or cancel without tryConnect),
        // null tag, downloads visible when enabled.
        updateState(false);
    }

    private void setAnimations() {
        animator.setInAnimation(getActivity(), AnimRes.fade_in);
        animator.setOutAnimation(getActivity(), AnimRes.fade_out);
    }
    private void setLoaderAnimation(ImageView loaderIcon) {
        Drawable drawable = loaderIcon.getBackground();
        if(drawable instanceof AnimationDrawable){
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            loaderAnimation = animationDrawable;
        }


    }
    private void readArguments(){
        Bundle args  = getArguments();
        Command command = args == null ? null : args.getParcelable("extraCommand");
        if(command == null){
            throw new IllegalArgumentException("Arguments and command can't be null");
        }
        this.command = command;
        // The default of true applies only when the key is absent; newInstance always writes it.
        this.tryConnect = args.getBoolean("extraTryConnect", true);
    }

    /**
     * Replaces the command that a later retry will send and resets the screen to idle, even if a
     * retry was showing as connecting.
     */
    public void setCommand(Command command) {
        this.command = command;
        updateState(false);
    }
    private void onTryAgainClicked(View view){
        Object tag = view.getTag();
        // Only feeds the debug log below.
        String  status = tag == null ? " null " : " not null ";
        BradburyLogger.logDebug(TAG, "tryAgainBtn clicked status: "+ status);
        // Example: with a null tag and tryConnect true, the screen moves to connecting and
        // retries; a second click sees the tag true and requests dismissal.
        if (tag == null && tryConnect) {
            updateState(true);
            retryConnection();
        } else {
            callbacks.onDismissRequested();
        }
    }

    /**
     * Does nothing when getActivity() is null. The command is flagged as sent after no connection before it
     * runs through the activity-scoped CommandViewModel.
     */
    private void retryConnection(){
        FragmentActivity activity = getActivity();

        if(activity == null){
            return;
        }

        CommandViewModel svm = ViewModelProviders.of(activity).get(CommandViewModel.class);
        command.setAfterNoConnection(true);
        if(command instanceof OpenChannelCommand){
            // Channel commands run 500 ms later on the main looper; onDestroyView drops the pending post.
            handler.postDelayed(() -> svm.setCommand(command), 500 );
        }else {
            svm.setCommand(command);
        }
    }

    /**
     * Switches the animator between its idle and connecting children and keeps the button text,
     * tag, downloads button and loader in step. Does nothing when isAdded() is false.
     */
    private void updateState(boolean proccessing){
        String buttonText;
        if(!isAdded()){
            return;
        }

        // Example: processing=false with tryConnect=true gives the confirm text; processing=true,
        // or tryConnect=false, gives the cancel text.
        if(proccessing == false && tryConnect){
            buttonText = getString(StringResources.fragment_modal_error_confirm);
        }else{
            buttonText = getString(StringResources.button_cancel);
        }
        int index;
        if(proccessing){

            // If the connecting child is not found (-1), nothing changes, including the button
            // text and tag.
            index = ActivityResultUtils.findChildIndex(animator, ViewIds.not_connection_connecting);
            if(index != -1) {
                animator.setDisplayedChild(index);
                tryAgainButton.setText(buttonText);
                // A non-null tag makes the next try-again click request dismissal instead of
                // retrying.
                tryAgainButton.setTag(true);
                if(downloadsView != null){
                    downloadsView.setVisibility(View.GONE);
                }
                if(loaderAnimation != null){
                    loaderAnimation.start();
                }
            }
        }else{
            index = ActivityResultUtils.findChildIndex(animator, ViewIds.not_connection_idle);
            if(index != -1){
                animator.setDisplayedChild(index);
                tryAgainButton.setText(buttonText);
                // Clearing the tag re-enables retrying on the next click when tryConnect is set.
                tryAgainButton.setTag(null);
                if(downloadsView != null){
                    downloadsView.setVisibility(View.VISIBLE);
                }
                if(loaderAnimation != null){
                    loaderAnimation.stop();
                }
            }
        }



    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback on this handler, which in this class only
        // ever holds the delayed channel command.
        handler.removeCallbacksAndMessages(null);
    }

    private void openDownloads() {
        BaseActivity activity = getBaseActivity();
        if(activity != null) {
            Fragment f =activity
                    .getSupportFragmentManager()
                    .findFragmentByTag(getString(StringResources.frag_tag_downloads));
            activity.dismissNoConnection();
            // DownloadsActivity starts only when no DownloadsFragment is found under the downloads
            // tag; dismissNoConnection() runs in both cases.
            if(!(f instanceof DownloadsFragment)){
                activity.startActivity(DownloadsActivity.newIntent(activity));
            }
        }
    }

    @Override
    public String getToolbarTitle() {
        // The screen shows no toolbar title.
        return "";
    }
}
