/*
 * Operations the presenter calls on the timeline screen: render data, toggle loading and move the
 * bars.
 */
package com.drararel.lahzenegar.main.newtimeline;

import com.drararel.lahzenegar.webservice.models.TimeLineType;

public interface TimelineView {

    void hideBars();

    void showTimeline(TimeLineType timelineItems);

    void setLoading(boolean loading);

    void showBars();

    void scheduleShowBars();


}
