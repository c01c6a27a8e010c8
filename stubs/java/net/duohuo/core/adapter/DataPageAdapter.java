// Stand-in for the maker's framework (net.duohuo.core): a list adapter that loads its rows page
// by page from a URL (params "p", 1-based, and "step") and shows each row through a DataView.
// Rows are beans of one class, or, in a typed list, TypeBeans shown by the DataView of their type.
package net.duohuo.core.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataPageAdapter extends BaseAdapter {

    public static final int STEP = 20;

    protected Context context;
    private final String url;
    private Class<?> beanClass;
    private Class<? extends DataView> viewClass;
    private String defaultType;

    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, Object> extras = new HashMap<>();
    private final Map<String, Class<? extends DataView>> typeViews = new HashMap<>();
    private final List values = new ArrayList();
    private final List<DataPage.OnLoadSuccessCallBack> callBacks = new ArrayList<>();
    private DataPage.DataBuilder dataBuilder;
    private DataPage.OnLoadPageListener pageListener;

    private int page;
    private boolean hasMore = true;
    private boolean loading;
    private boolean singlePage;
    private boolean cache;
    private boolean hideProgress;
    private int loadId;
    private int wrapLayout;
    private int wrapContainerId;
    private int containerWidth;

    public DataPageAdapter(Context context, String url, Class<?> beanClass, Class<? extends DataView> viewClass) {
        this.context = context;
        this.url = url;
        this.beanClass = beanClass;
        this.viewClass = viewClass;
    }

    /** A typed list: each row's "_type" picks its DataView. */
    public DataPageAdapter(Context context, String url) {
        this(context, url, (Class<?>) null, null);
    }

    /** A typed list whose rows without a type are of defaultType. */
    public DataPageAdapter(Context context, String url, String defaultType) {
        this(context, url);
        this.defaultType = defaultType;
    }

    public DataPageAdapter(Context context, String url, String defaultType, DataPage.OnLoadSuccessCallBack callBack) {
        this(context, url, defaultType);
        addOnLoadSuccessCallBack(callBack);
    }

    /** A null value removes the param. */
    public void param(String key, Object value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    /** Sent as the "params" string with every request. */
    public void setYfParams(JSONObject yfParams) {
        param("params", yfParams == null ? null : yfParams.toJSONString());
    }

    public void set(String key, Object value) {
        extras.put(key, value);
    }

    public Object get(String key) {
        return extras.get(key);
    }

    public void setDataView(String type, Class<? extends DataView> view) {
        typeViews.put(type, view);
    }

    public void setDataBuilder(DataPage.DataBuilder dataBuilder) {
        this.dataBuilder = dataBuilder;
    }

    public void addOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack callBack) {
        if (callBack != null && !callBacks.contains(callBack)) callBacks.add(callBack);
    }

    public void setOnLoadPageListener(DataPage.OnLoadPageListener pageListener) {
        this.pageListener = pageListener;
    }

    /** Only one page: next() loads nothing more. */
    public void singlePage() {
        singlePage = true;
    }

    /** Page 1 is kept, and shown from the store before the server answers. */
    public void cache() {
        cache = true;
    }

    /** The next load shows no progress dialog. */
    public void hideProgress() {
        hideProgress = true;
    }

    /** Each row is put into containerId of a new layoutRes. */
    public void setWrapLayout(int layoutRes, int containerId) {
        wrapLayout = layoutRes;
        wrapContainerId = containerId;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    public boolean hasMore() {
        return hasMore && !singlePage;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Loads page 1 again; its rows replace the shown ones. */
    public void refresh() {
        load(1);
    }

    /** Loads the page after the last one; the first call loads page 1. */
    public void next() {
        if (loading || (page > 0 && !hasMore())) return;
        load(page + 1);
    }

    private void load(final int p) {
        loading = true;
        final int id = ++loadId;
        if (pageListener != null) pageListener.onLoadPageListener(p);
        Net net = Net.url(url);
        for (Map.Entry<String, Object> e : params.entrySet()) net.param(e.getKey(), e.getValue());
        net.param("p", p);
        net.param("step", STEP);
        net.showProgress(p == 1 && !hideProgress);
        hideProgress = false;
        final String cacheKey = url + params;
        if (cache && p == 1) {
            final String stored = store().getString(cacheKey, null);
            if (stored != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (id != loadId || !loading) return;
                    final Result kept = Result.cached(SafeJsonUtil.parseJSONObject(stored));
                    Task<Result> cached = new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                        }

                        @Override
                        public Result getResult() {
                            return kept;
                        }
                    };
                    deliver(cached, kept, p, false);
                });
            }
        }
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (id != loadId) return;
                if (cache && p == 1 && result.success()) {
                    store().edit().putString(cacheKey, result.json().toJSONString()).apply();
                }
                deliver(this, result, p, true);
            }
        });
    }

    private void deliver(Task task, Result result, int p, boolean last) {
        if (last) loading = false;
        List rows = dataBuilder != null ? dataBuilder.buildList(result, p) : result.success() ? convert(result.getList()) : null;
        if (result.success()) {
            if (p == 1) values.clear();
            if (rows != null) values.addAll(rows);
            page = p;
            hasMore = result.getList().size() >= STEP;
        } else if (last) {
            hasMore = false;
        }
        notifyDataSetChanged();
        for (DataPage.OnLoadSuccessCallBack callBack : new ArrayList<>(callBacks)) {
            callBack.onLoadSuccess(task, p);
        }
    }

    private SharedPreferences store() {
        return context.getApplicationContext().getSharedPreferences("data_page_cache", Context.MODE_PRIVATE);
    }

    private List convert(JSONArray list) {
        if (viewClass == null) {
            Class<?> bean = defaultType == null ? null : TypeBean.beanOf(defaultType);
            return TypeBean.parseList(list.toJSONString(), bean);
        }
        return SafeJsonUtil.parseList(list, (Class) (beanClass == null ? JSONObject.class : beanClass));
    }

    public void add(Object item) {
        values.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List items) {
        values.addAll(items);
        notifyDataSetChanged();
    }

    /** The shown rows themselves; change them and call notifyDataSetChanged. */
    public List getValues() {
        return values;
    }

    public TypeBean getTItem(int position) {
        return (TypeBean) values.get(position);
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = values.get(position);
        Class<? extends DataView> cls = viewClass;
        Object data = item;
        if (item instanceof TypeBean && viewClass == null) {
            TypeBean typeBean = (TypeBean) item;
            String type = typeBean.type != null ? typeBean.type : defaultType;
            cls = typeViews.containsKey(type) ? typeViews.get(type) : TypeBean.viewOf(type);
            data = typeBean.getData();
        }
        if (cls == null) {
            return new View(context);
        }
        DataView dataView;
        View row;
        if (convertView != null && convertView.getTag() != null && convertView.getTag().getClass() == cls) {
            dataView = (DataView) convertView.getTag();
            row = convertView;
        } else {
            try {
                dataView = cls.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            dataView.setAdapter(this);
            row = dataView.getRootView();
            if (wrapLayout != 0) {
                View wrapper = LayoutInflater.from(context).inflate(wrapLayout, parent, false);
                ((ViewGroup) wrapper.findViewById(wrapContainerId)).addView(row);
                row = wrapper;
            }
            row.setTag(dataView);
        }
        dataView.setData(data);
        return row;
    }
}
