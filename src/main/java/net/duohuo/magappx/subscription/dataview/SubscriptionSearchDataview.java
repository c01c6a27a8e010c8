/*
 * Shows a search box. Typing toggles a clear button, the keyboard's search action or the search
 * button hands the current text to a SearchCallback, and bindView supplies the hint. A search does
 * nothing until setSearchCallback is called. editText and clearV are used right after setView, so
 * they must already be bound at that point.
 */
package net.duohuo.magappx.subscription.dataview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;

public class SubscriptionSearchDataview extends DataView<String> {

    SearchCallback searchCallback;


    public SubscriptionSearchDataview(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.view_subscription_search,null));
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the action unconsumed, so the default IME handling still
                // runs after the search.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    onSearch(null);
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s; onClear's setText("") also passes through here,
                // which hides the button again.
                clearV.setVisibility(TextUtils.isEmpty(editText.getText().toString())?View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @BindView(R.id.content)
    EditText editText;
    @BindView(R.id.search_clear)
    View clearV;

    @Override
    public void bindView(String o) {
        // A null or empty value keeps the hint the layout already has.
        if(!TextUtils.isEmpty(o)) {
            editText.setHint(o);
        }
    }

    public EditText getEditText(){
        return editText;
    }

    @OnClick(R.id.search)
    public void onSearch(View v){
        if(searchCallback != null){
            searchCallback.onSearch(editText.getText().toString());
        }
    }

    @OnClick(R.id.search_clear)
    public void onClear(View v) {
        editText.setText("");
    }

    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    public interface SearchCallback{
        void onSearch(String key);
    }
}
