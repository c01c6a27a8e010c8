package net.duohuo.magappx.circle.show.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * An example caller of the content statement picker, which has no caller in this code: it opens
 * the picker at once (and again on a tap) and shows what was picked. Run it with
 * bash run.sh net.duohuo.magappx.main.FragmentDisplayActivity fragment=net.duohuo.magappx.circle.show.view.ContentStatementExample
 */
public class ContentStatementExample extends Fragment {

    /**
     * The first picker opens with statement 1 checked and no source.
     */
    private String statement = "1";
    private String source = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getContext());
        text.setPadding(48, 48, 48, 48);
        text.setText("内容声明");
        // Keeping the last pick makes the next picker open with it checked and its source filled
        // in.
        text.setOnClickListener(v -> new ContentStatementDialog(getActivity(), statement, source, (name, id, from) -> {
            statement = id;
            source = from;
            text.setText("内容声明：" + name + " " + from);
        }).show());
        // Posting lets the click run once the view is attached, so the picker opens over a shown
        // fragment.
        text.post(text::performClick);
        return text;
    }
}
