package net.duohuo.magappx.common.util;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class FilterUtilTest {

    @Test
    public void pageIdsComeFromTheTotalListInItsOrder() {
        String total = "[{'id':'7','page':1},{'id':'3','page':1},{'id':'9','page':2},{'id':'4','page':2},"
                + "{'id':'1','page':3},{'page':2},'x']";
        // Ids keep their order in the list and are not sorted: page 1 gives 7 then 3.
        assertEquals("7,3", FilterUtil.filterVideoIds(1, JSON.parseArray(total)));
        // entries without an id and entries that are not objects are skipped
        assertEquals("9,4", FilterUtil.filterVideoIds(2, JSON.parseArray(total)));
        assertEquals("1", FilterUtil.filterVideoIds(3, JSON.parseArray(total)));
        // a page past the list, or no list (page 1 had none), sends no ids
        assertEquals("", FilterUtil.filterVideoIds(4, JSON.parseArray(total)));
        // A null list gives an empty string, not null.
        assertEquals("", FilterUtil.filterVideoIds(2, null));
    }
}
