/*
 * Holds one shop good as parsed by fastjson, with each field mapped to a snake_case JSON key
 * through @JSONField. LiveGoodDataView reads the cover URL, title, price unit, display price,
 * expounding status and view link. The numeric price fields sit beside their preformatted show
 * strings. Absent keys leave ints at 0 and objects at null.
 */
package net.duohuo.magappx.live.model;

import com.alibaba.fastjson.annotation.JSONField;

public class LiveShopGoodBean {

    @JSONField(name = "cover")
    private CoverBean cover;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "price_vip_down")
    private int priceVipDown;

    @JSONField(name = "ump_type")
    private int umpType;

    /**
     * price holds a number while priceShow holds the text shown; the row displays only priceShow,
     * after priceUnit.
     */
    @JSONField(name = "price")
    private int price;

    @JSONField(name = "price_show")
    private String priceShow;

    /**
     * priceLine and priceLineShow pair a number with its display text in the same way as price and
     * priceShow.
     */
    @JSONField(name = "price_line")
    private int priceLine;

    @JSONField(name = "price_line_show")
    private String priceLineShow;

    @JSONField(name = "tag")
    private String tag;

    @JSONField(name = "sell_count")
    private int sellCount;

    @JSONField(name = "id")
    private int id;

    /**
     * LiveGoodDataView shows its explaining badge only when this equals 1; any other value,
     * including 0 from a missing key, hides it.
     */
    @JSONField(name = "is_expound_status")
    private int isExpoundStatus;

    /**
     * Passed unchanged to UrlScheme.toUrl when the row is tapped.
     */
    @JSONField(name = "view_link")
    private String viewLink;

    /**
     * Prefixed directly to priceShow with no separator in the row's price text.
     */
    @JSONField(name = "price_unit")
    private String priceUnit;

    public int getIsExpoundStatus() {
        return isExpoundStatus;
    }

    public void setIsExpoundStatus(int isExpoundStatus) {
        this.isExpoundStatus = isExpoundStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CoverBean getCover() {
        return cover;
    }

    public void setCover(CoverBean cover) {
        this.cover = cover;
    }

    public int getPriceVipDown() {
        return priceVipDown;
    }

    public void setPriceVipDown(int priceVipDown) {
        this.priceVipDown = priceVipDown;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPriceShow() {
        return priceShow;
    }

    public void setPriceShow(String priceShow) {
        this.priceShow = priceShow;
    }

    public int getPriceLine() {
        return priceLine;
    }

    public void setPriceLine(int priceLine) {
        this.priceLine = priceLine;
    }

    public String getPriceLineShow() {
        return priceLineShow;
    }

    public void setPriceLineShow(String priceLineShow) {
        this.priceLineShow = priceLineShow;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getSellCount() {
        return sellCount;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public String getViewLink() {
        return viewLink;
    }

    public void setViewLink(String viewLink) {
        this.viewLink = viewLink;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public int getUmpType() {
        return umpType;
    }

    public void setUmpType(int umpType) {
        this.umpType = umpType;
    }

    /**
     * Nested cover object; LiveGoodDataView loads its url into the row's picture with a default
     * colour placeholder.
     */
    public static class CoverBean {

        @JSONField(name = "h")
        private int h;

        @JSONField(name = "w")
        private int w;

        @JSONField(name = "url")
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }
    }
}
