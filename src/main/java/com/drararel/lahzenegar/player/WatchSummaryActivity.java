/*
 * Shows a summary of a watched stream (its title, time and total viewer count), with a close
 * button that finishes the activity. onCreate inflates the layout, binds the views and unwraps an
 * EventV3 from the object_key extra. The text views are filled only when that object is present;
 * otherwise the layout's defaults stay.
 */
package com.drararel.lahzenegar.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.EventV3;

import org.parceler.Parcels;

public class WatchSummaryActivity extends Activity {

    private TextView titleView;
    private TextView timeView;
    private TextView numViewView;
    private TextView pageTitleView;
    private LinearLayout numberViewers;
    private LinearLayout timeLayout;
    private ImageView lineView;
    private ImageView closeButton;

    /**
     * Must run after setContentView, because before that findViewById finds no views and every
     * field would be null.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title_video);
        timeView = (TextView) findViewById(R.id.time_view);
        numViewView = (TextView) findViewById(R.id.num_view);
        pageTitleView = (TextView) findViewById(R.id.title_page);
        numberViewers = (LinearLayout) findViewById(R.id.numberviewers);
        timeLayout = (LinearLayout) findViewById(R.id.timelayout);
        lineView = (ImageView) findViewById(R.id.line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent mIntent = getIntent();
        setContentView(R.layout.activity_watch_summary);
        // Bound outside the intent check so that the close listener is always attached.
        closeButton = (ImageView) findViewById(R.id.closeButton);
        if (mIntent != null) {
            initViews();

            // Parceler unwraps the EventV3 the sender wrapped. Title and time come from separate
            // string extras, while the viewer count comes from the event itself.
            EventV3 eventInfo = Parcels.unwrap(getIntent().getParcelableExtra("object_key"));
            if (eventInfo != null) {
                titleView.setText(getIntent().getExtras().getString("stream_title"));
                timeView.setText(getIntent().getExtras().getString("stream_time"));
                // The raw viewer count is passed through AppHelper.formatNumber before it is
                // displayed.
                numViewView.setText(AppHelper.formatNumber(eventInfo.getData().getTotalViewersCount()));
            }
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
              finish();
            }
        });
    }

}
