package net.duohuo.magappx.common.dataview;

import net.duohuo.core.dataview.TypeBean;
import net.duohuo.magappx.info.dataview.InfoDataView;
import net.duohuo.magappx.info.model.InfoItem;

/**
 * The app's row types: the bean and DataView each "_type" of a typed list is shown with.
 */
public class DataViewUtil {

    public static void register() {
        // video

        // info
        TypeBean.register("info_item", InfoItem.class, InfoDataView.class);

        // live
    }
}
