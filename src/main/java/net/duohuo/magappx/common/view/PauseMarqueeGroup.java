/*
 * Shows up to two stacked scrolling notice lines and rotates notice items through them. setData
 * clears old state and lets setNoticeListData split the incoming list between the two lines and
 * store in rollingCount how many lines have content. It then hides or shows the second line and
 * calls updateData to show the first items. After that, each animation-complete event calls
 * updateData again once every active line has finished, so both lines advance together. Clicking a
 * line opens the link of the item stored in its tag.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.NoticeItem;

public class PauseMarqueeGroup extends LinearLayout {
    PauseMarqueeView firstPauseMarqueeView ;
    PauseMarqueeView secondPauseMarqueeView ;
    List<NoticeItem> firstNoticeList = new ArrayList<>();
    /**
     * Index of the next item to show on each line; updateData wraps it to zero once it passes the
     * end of the list.
     */
    int firstNoticeListIndex = 0;
    List<NoticeItem> secondNoticeList = new ArrayList<>();
    int secondNoticeListIndex = 0;

    /**
     * Number of lines with items: 0 hides the whole view, 1 shows only the first line, 2 shows
     * both.
     */
    int rollingCount = 0;


    public PauseMarqueeGroup(Context context) {
        super(context);
        init();
    }

    public PauseMarqueeGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PauseMarqueeGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PauseMarqueeGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.item_pause_marquee_group_notice,this);
        firstPauseMarqueeView = findViewById(R.id.first_notice);
        secondPauseMarqueeView = findViewById(R.id.second_notice);
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set by updateData; a line that was never filled has no tag and
                // ignores clicks.
                NoticeItem noticeItem = (NoticeItem)v.getTag();
                if(noticeItem != null){
                    UrlScheme.toUrl(getContext(), noticeItem.getLink());
                }
            }
        };

        PauseMarqueeView.OnAnimationCompleteListener completeListener = new PauseMarqueeView.OnAnimationCompleteListener() {
            @Override
            public void onAnimationComplete() {
                // Advances only when every active line has finished its animation, so with two
                // lines the faster one waits for the slower; with rollingCount 0 nothing happens.
                if(rollingCount==1){
                    if(firstPauseMarqueeView.isAnimationComplete()){
                        updateData();
                    }
                }else if(rollingCount==2){
                    if(firstPauseMarqueeView.isAnimationComplete() && secondPauseMarqueeView.isAnimationComplete()){
                        updateData();
                    }
                }
            }
        };
        firstPauseMarqueeView.setOnClickListener(onClickListener);
        secondPauseMarqueeView.setOnClickListener(onClickListener);

        firstPauseMarqueeView.setOnAnimationCompleteListener(completeListener);
        secondPauseMarqueeView.setOnAnimationCompleteListener(completeListener);

    }

    public void setData(boolean singleList, boolean dotVisible,boolean isLightModel,List<NoticeItem> noticeList) {

        // Lists and indices are cleared before setNoticeListData appends to them, so repeated
        // calls don't pile up old items.
        firstNoticeList.clear();
        secondNoticeList.clear();
        firstPauseMarqueeView.reset();
        secondPauseMarqueeView.reset();
        firstNoticeListIndex = 0;
        secondNoticeListIndex = 0;

        ImageView secondDot = findViewById(R.id.second_dot);
        ImageView firstDot = findViewById(R.id.first_dot);
        firstDot.setVisibility(dotVisible ? VISIBLE : GONE);
        secondDot.setVisibility(dotVisible == false? GONE : VISIBLE);
        // Only light mode sets colors here, white text and light dots; otherwise the existing
        // colors are left as they are.
        if(isLightModel){
            firstPauseMarqueeView.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            secondPauseMarqueeView.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            firstDot.setImageResource(R.drawable.dot_page_light_f);
            secondDot.setImageResource(R.drawable.dot_page_light_f);
        }
        //设置列表数据
        setNoticeListData(singleList, noticeList);

        // rollingCount comes from setNoticeListData above, so this check must follow that call.
        if(rollingCount==0){
            setVisibility(GONE);
            return;
        }else if(rollingCount==1){
            findViewById(R.id.secondlayout).setVisibility(GONE);
        }else{
            findViewById(R.id.secondlayout).setVisibility(VISIBLE);
        }
        setVisibility(VISIBLE);

        updateData();
    }


    /**
     * Items 0 and 1 seed the first and second line. An item marked top pins its line to that one
     * item, and the remaining items go to the other line. With neither line pinned, the rest
     * alternate: for five items the first line gets 0, 2, 4 and the second gets 1, 3. When both
     * lines are pinned, nothing beyond those two items is added. The list must not be null.
     */
    public void setNoticeListData(boolean singleList, List<NoticeItem> noticeList){
        boolean firstTop = false;
        if(noticeList.size()>0){
            NoticeItem firstNoticeItem = noticeList.get(0);
            firstNoticeList.add(firstNoticeItem);
            if(firstNoticeItem.isTop()){
                firstTop = true;
            }
        }

        // a single list keeps the second line fixed, like a pinned item
        boolean secondTop = singleList;
        if(singleList==false){
            if(noticeList.size()>1){
                NoticeItem secondNoticeItem = noticeList.get(1);
                secondNoticeList.add(secondNoticeItem);
                if(secondNoticeItem.isTop()){
                    secondTop = true;
                }
            }
        }

        if(!firstTop || !secondTop){
            if(firstTop){
                for (int i = 2; i < noticeList.size(); i++) {
                    secondNoticeList.add(noticeList.get(i));
                }
            }else if(secondTop){
                // Reached when the second item is pinned or singleList is set. In single-list mode
                // the second list stays empty, so all items roll on the first line; a pinned second
                // item stays on its own line only.
                for (int i = singleList ? 1 : 2; i < noticeList.size(); i++) {
                    firstNoticeList.add(noticeList.get(i));
                }
            }else{
                for (int i = 2; i < noticeList.size(); i+=2) {
                    if(i<noticeList.size()){
                        firstNoticeList.add(noticeList.get(i));
                    }

                    if(i+1<noticeList.size()){
                        secondNoticeList.add(noticeList.get(i+1));
                    }

                }
            }
        }

        // The first list is non-empty whenever the second is, because item 0 is always placed
        // before item 1, so the last branch means both lines have items.
        if(firstNoticeList.isEmpty() && secondNoticeList.isEmpty()){
            rollingCount = 0;
        }else if(!firstNoticeList.isEmpty() && secondNoticeList.isEmpty()){
            rollingCount = 1;
        }else{
            rollingCount = 2;
        }
    }


    /**
     * Shows the item at each line's index, then moves both indices on. With three first-line items
     * the index runs 0, 1, 2, and the next call wraps it from 3 back to 0; a line with an empty
     * list keeps its current text.
     */
    public void updateData(){

        if(firstNoticeListIndex >= firstNoticeList.size()){
            firstNoticeListIndex = 0;
        }
        if(secondNoticeListIndex >= secondNoticeList.size()){
            secondNoticeListIndex = 0;
        }

        if(firstNoticeList.size() > firstNoticeListIndex){
            NoticeItem noticeItem =  firstNoticeList.get(firstNoticeListIndex);
            firstPauseMarqueeView.setText(noticeItem.getTitle());
            firstPauseMarqueeView.setSelected(true);
            firstPauseMarqueeView.setTag(noticeItem);
        }
        if(secondNoticeList.size() > secondNoticeListIndex){
            NoticeItem noticeItem = secondNoticeList.get(secondNoticeListIndex);
            secondPauseMarqueeView.setText(noticeItem.getTitle());
            secondPauseMarqueeView.setSelected(true);
            secondPauseMarqueeView.setTag(noticeItem);
        }
        firstNoticeListIndex++;
        secondNoticeListIndex++;
    }

}
