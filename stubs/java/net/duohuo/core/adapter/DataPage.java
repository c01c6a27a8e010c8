// Stand-in for the maker's framework (net.duohuo.core): the hooks of a paged list.
package net.duohuo.core.adapter;

import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

import java.util.List;

public class DataPage {

    /** Turns a page's response into its rows; null means no rows. */
    public interface DataBuilder {
        List buildList(Result result, int page);
    }

    /** Called after every finished load, failures included. */
    public interface OnLoadSuccessCallBack {
        void onLoadSuccess(Task task, int page);
    }

    /** Called before each page is requested. */
    public interface OnLoadPageListener {
        void onLoadPageListener(int currentPage);
    }
}
