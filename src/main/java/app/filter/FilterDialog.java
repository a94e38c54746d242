/*
 * Shows a list of filter items in a dialog and reports the chosen one to a Callback. A concrete
 * subclass supplies the FilterPresenter through createLoader. The dialog is that presenter's
 * FilterListener, so loaded items arrive in onDataLoaded and fill the FilterListAdapter. The
 * adapter reports taps back to onFilterSelected, which records selectedFilter. On phones an
 * OK/cancel bar is shown and the choice is sent only on OK; elsewhere a tap sends it and dismisses
 * at once, and the presenter is resumed and paused along with the fragment.
 */
package app.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.filter.FilterItemImpl;
import com.galbero.tv.base.util.BradburyLogger;

import app.tv.android.main.R;
import app.ui.adapter.CatalogFilterAdapter;
import app.ui.adapter.FilterListAdapter;

import java.util.List;

public abstract class FilterDialog extends DialogFragment implements CatalogFilterAdapter.OnFilterSelectListener, FilterListener<FilterItemImpl> {

    private static final String TAG = FilterDialog.class.getSimpleName();

    private FilterItemImpl selectedFilter;

    private FilterPresenter loader;
    private FilterListAdapter adapter;

    /**
     * The receiver is looked up at send time: the activity if it implements Callback, replaced by
     * the target fragment when that implements it too. With neither, the call throws
     * IllegalArgumentException rather than dropping the selection.
     */
    private void notifyCallback(FilterItemImpl filter) {
        FragmentActivity activity = getActivity();
        Callback callback = activity instanceof Callback ? (Callback) activity : null;
        Fragment parentFragment = getTargetFragment();
        callback = parentFragment instanceof Callback ? (Callback) parentFragment : callback;
        if (callback == null) {
            throw new IllegalArgumentException("Can not find callback");
        }
        callback.onFilterSelected(filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        loader.pause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loader is created here, so onResume and onPause find it set, and the fragment
        // lifecycle runs this after onCreateView has built the adapter its results feed.
        loader = createLoader();
    }

    @Override
    public void onDataLoaded(List<FilterItemImpl> items) {
        BradburyLogger.logDebug(TAG, "swapData: " + items);
        // Replacing the items clears the highlight, so the remembered selection is applied again;
        // it may still be the one passed in the arguments.
        adapter.setItems(items);
        adapter.selectItem(selectedFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        loader.resume();
    }

    @Override
    public void onFilterSelected(FilterItemImpl filter) {
        // Stored so the OK button and getExtraFilter see the latest tap, and so a later data load
        // can reselect it.
        selectedFilter = filter;
        adapter.selectItem(filter);

        // without the OK/cancel bar the selection is applied right away
        if (!getResources().getBoolean(R.bool.isPhone)) {
            notifyCallback(filter);
            dismiss();
        }
    }

    protected FilterItemImpl getExtraFilter() {
        return selectedFilter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Seeds the selection from the caller's "extraFilter" argument; without arguments it
            // stays null until a tap.
            selectedFilter = args.getParcelable("extraFilter");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window w = getDialog().getWindow();
        if (w != null) {
            // Called before the dialog receives its content view, which Window.requestFeature
            // requires.
            w.requestFeature(Window.FEATURE_NO_TITLE);
        }
        View v = inflater.inflate(R.layout.fragment_content_filter, container, false);
        adapter = new FilterListAdapter(this);

        RecyclerView list = (RecyclerView) v.findViewById(R.id.contentfilter_view);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);

        FrameLayout chooseView = (FrameLayout) v.findViewById(R.id.fl_choose_container);
        // The OK/cancel bar appears only on phones, matching the branch in onFilterSelected that
        // skips the immediate send there.
        chooseView.setVisibility(getResources().getBoolean(R.bool.isPhone) ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.tv_cancel).setOnClickListener((View v1) -> dismiss());
        v.findViewById(R.id.tv_ok).setOnClickListener((View v2) -> {
            // Sends whatever is selected now, which is the initial argument value, or null if
            // nothing was passed or tapped.
            FilterDialog.this.notifyCallback(selectedFilter);
            FilterDialog.this.dismiss();
        });
        return v;
    }

    public interface Callback {

        void onFilterSelected(FilterItemImpl filter);
    }

    protected abstract FilterPresenter createLoader();
}
