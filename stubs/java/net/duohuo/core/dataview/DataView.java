// Stand-in for the maker's framework (net.duohuo.core): a view bound to one bean, as a list row
// or a header. setView binds the @BindView fields and runs the class's $$Proxy.
package net.duohuo.core.dataview;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.DataPageAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class DataView<T> {

    protected Context context;

    private View rootView;
    private T data;
    private DataPageAdapter adapter;
    private final Map<String, Object> extras = new HashMap<>();

    public DataView(Context context) {
        this.context = context;
    }

    public DataView(Context context, View rootView) {
        this(context);
        setView(rootView);
    }

    public void setView(View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
        ProxyTool.inject(this);
    }

    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        return context;
    }

    public T getData() {
        return data;
    }

    /** Keeps the bean and shows it; null is handed on too. */
    public void setData(T data) {
        this.data = data;
        bindView(data);
    }

    public abstract void bindView(T data);

    /** Shows the bean again after it was changed in place. */
    public void notifyChange() {
        bindView(data);
    }

    public Object get(String key) {
        return extras.get(key);
    }

    public void set(String key, Object value) {
        extras.put(key, value);
    }

    public DataPageAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(DataPageAdapter adapter) {
        this.adapter = adapter;
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
