package net.duohuo.magappx.common.dataview;

/**
 * The app's row types: the bean and DataView each "_type" of a typed list is shown with.
 */
public class DataViewUtil {

    public static void register() {
        // video

        // info

        // live
    }
}
