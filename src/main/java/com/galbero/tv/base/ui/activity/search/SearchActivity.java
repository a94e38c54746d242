package com.galbero.tv.base.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.fragment.search.SearchFragment;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.util.PurchaseErrorHandler;

import app.auth.confirm.AuthConfirmFragment;
import app.di.AppContainer;
import app.R;

/**
 * Search screen opened by the toolbar search action: a query field in the toolbar and
 * SearchFragment listing what the query finds across providers.
 */
public class SearchActivity extends AuthBaseActivity {

    private SearchPresenterImpl searchPresenter;

    public static Intent createIntent(Context context, String searchParameter) {
        return new Intent(context, SearchActivity.class).putExtra("search_parameter", searchParameter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setupToolbar();

        SearchFragment fragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (fragment == null) {
            fragment = new SearchFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.search_container, fragment, getString(R.string.frag_tag_search))
                    .commitNow();
        }
        searchPresenter = new SearchPresenterImpl(fragment,
                AppContainer.getRegistry().get(RepositoryProvider.class).getRepository(), getSearchParameter());

        EditText query = findViewById(R.id.search_query);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchPresenter.onSearch(s.toString(), true);
            }
        });
    }

    @Override
    public String getScreenName() {
        return getString(R.string.search_hint);
    }

    public SearchPresenterImpl getSearchPresenter() {
        return searchPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        searchPresenter.resume();
    }

    @Override
    protected void onPause() {
        searchPresenter.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        searchPresenter.destroy();
        super.onDestroy();
    }

    // Purchases started from search results answer as on the catalogue screens.
    @Override
    public void onBuyPurchaseError(int errorCode, int responseCode, boolean restored) {
        accessState.resetToRoot(getSupportFragmentManager());
        PurchaseErrorHandler.showPurchaseError(this, errorCode, responseCode, restored, getScreenName(),
                "onErrorBuyPurchase", accessState);
    }

    @Override
    public void onBuyServiceError(int errorCode, int responseCode, String message, String details) {
        accessState.clearAll(getSupportFragmentManager());
        PurchaseErrorHandler.showPaymentError(this, details, errorCode, responseCode, getScreenName(), "onErrorBuyService");
    }

    @Override
    public void onIndentPurchased(Indent indent, Command command) {
        if (command != null) {
            openCommand(command);
        }
        accessState.clearAll(getSupportFragmentManager());
        hideDialog();
    }

    @Override
    public void onBuyCancelled() {
        onBackPressed();
        hideDialog();
    }

    @Override
    public void onAlert(String message, String source, int code) {
        PurchaseErrorHandler.showProcessingStatus(this, message, getScreenName() + " - " + source, code);
    }

    @Override
    public void onError(int errorCode, int responseCode, Throwable error) {
        onShowEmpty();
    }

    @Override
    public void onShowEmpty() {
        accessState.clearAll(getSupportFragmentManager());
        hideDialog();
        showFragment(AuthConfirmFragment.forPurchaseServiceError(), getString(R.string.frag_tag_purchase_error));
    }
}
