package net.duohuo.magappx.picspecial.bean;

import net.duohuo.magappx.common.dataview.model.Pic;

import java.util.List;

/**
 * A photo album in a list: its title, some of its pictures, how many it holds, and its link.
 */
public class PhotosItem {

    public String title;
    public String link;
    public List<Pic> pics;
    /**
     * The album's total count, which can be larger than the number of pictures in pics.
     */
    public int pic_count;
    public String create_time;
}
