/*
 * Keeps one fragment container that shows either the SuggestionFragment made once in onCreate or a
 * SearchResultFragment pushed onto the back stack. Each edit of the input goes to showSuggestions,
 * which pops the top entry and reloads the same suggestion fragment for the new text. The search
 * key and a chosen suggestion both go to onSuggestionSelected, which writes the keyword into the
 * input and pushes results for it. showingSelection keeps that written text from counting as an
 * edit, and refreshUI is forwarded to whichever BaseFragment is shown.
 */
package com.symerex.client.connect.mobile.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.mobile.search.result.SearchResultFragment;
import com.symerex.client.connect.mobile.search.suggestion.SuggestionFragment;

import app.common.client.platform.ui.BaseFragment;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.media.client.main.screens.SettingsBaseActivity;
import app.util.StringUtils;

/**
 * The search screen (the search action of the app's screens opens it): a keyword input over the
 * suggestions (recent searches while the input is empty). Choosing a suggestion, or the keyboard's
 * search key, shows the results of that keyword; Back returns to the suggestions, and typing again
 * does too.
 */
public class SearchActivity extends SettingsBaseActivity implements SuggestionFragment.SuggestionSelectionListener {

    /**
     * Argument key under which the results fragment receives the keyword.
     */
    public static final String KEY_SELECTED_KEYWORD = "com.symerex.client.connect.core.SELECTED_KEYWORD";

    public EditText searchInput;
    public SuggestionFragment suggestionFragment;

    /** Set while the input shows a chosen keyword, which is not typing. */
    public boolean showingSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setupToolbar();
        // Starts with an empty keyword; this one instance is kept and reloaded for every later
        // keyword.
        suggestionFragment = SuggestionFragment.newInstance("");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, suggestionFragment)
                .commit();
        searchInput = findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped during onSuggestionSelected's setText, so writing a chosen keyword does
                // not also pop the stack and reload suggestions for it.
                if (!showingSelection) {
                    showSuggestions(s.toString());
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Example: "  news " is searched as "news"; an input of only spaces trims to empty
                // and is not searched.
                String keyword = view.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !StringUtils.isEmpty(keyword)) {
                    onSuggestionSelected(keyword);
                    return true;
                }
                // Other actions and empty input return false, so the event is not consumed here.
                return false;
            }
        });
    }

    /** The suggestions for what was typed (back from the results when they show). */
    public void showSuggestions(String keyword) {
        FragmentManager fragments = getSupportFragmentManager();
        if (fragments.getBackStackEntryCount() > 0) {
            // Pops only the top entry, and synchronously, so the fragment change is done before
            // the suggestion fragment loads.
            fragments.popBackStackImmediate();
        }
        suggestionFragment.keyword = keyword;
        suggestionFragment.loadData(keyword);
    }

    @Override
    public void onSuggestionSelected(String keyword) {
        // setText runs the TextWatcher synchronously, so afterTextChanged sees the flag, which is
        // set just around that call and cleared right after.
        showingSelection = true;
        searchInput.setText(keyword);
        // Puts the cursor after the last character, e.g. at 5 for "hello".
        searchInput.setSelection(keyword.length());
        showingSelection = false;
        SearchResultFragment results = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SELECTED_KEYWORD, keyword);
        results.setArguments(args);
        // replace with addToBackStack lets Back undo this step and bring the suggestion fragment
        // back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, results)
                .addToBackStack(null)
                .commit();
    }

    /** Logs a view of this screen. */
    public void logScreenEvent() {
        logScreenView(getScreenName());
    }

    @Override
    public String getScreenName() {
        return "Search";
    }

    @Override
    public void refreshUI(String action) {
        // Only the fragment now in the container is refreshed; anything that is not a BaseFragment
        // is skipped.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (shown instanceof BaseFragment) {
            ((BaseFragment) shown).refreshUI(action);
        }
    }

    @Override
    public ErrorDialog.OnErrorListener getOnErrorListener() {
        return null;
    }
}
