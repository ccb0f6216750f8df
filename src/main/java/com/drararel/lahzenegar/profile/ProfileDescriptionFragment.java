/*
 * Inflates a profile section that shows a scrollable description and a link, both read from the
 * fragment's arguments under the keys description and link. A text view is set to GONE when its
 * value is null or empty, or when no arguments were supplied. The layout then collapses instead of
 * showing blank space.
 */
package com.drararel.lahzenegar.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.drararel.lahzenegar.R;

public class ProfileDescriptionFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_profile_2, container, false);

    TextView profileDescriptionTextView = (TextView) rootView.findViewById(R.id.profileDescriptionTextView);

    profileDescriptionTextView.setMovementMethod(new ScrollingMovementMethod());
    profileDescriptionTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Clicking the description asks its parent chain not to intercept touch events, so an
        // enclosing scrolling container does not take over the text's own scrolling.
        ViewParent parent = profileDescriptionTextView.getParent();
        parent.requestDisallowInterceptTouchEvent(true);
      }
    });
    profileDescriptionTextView.setMovementMethod(new ScrollingMovementMethod());

    // With null arguments both values stay null, and both text views end up hidden.
    Bundle bundle = getArguments();
    String description = null;
    String link = null;
    if (bundle != null) {
      description = bundle.getString("description");
      link = bundle.getString("link");
    }

    if (description != null && !description.isEmpty()) {
      profileDescriptionTextView.setText(description);
    } else {
      profileDescriptionTextView.setVisibility(View.GONE);
    }

    TextView profileLinkTextView = (TextView) rootView.findViewById(R.id.profileLinkTextView);

    if (link != null && !link.isEmpty()) {
      profileLinkTextView.setText(link);
    } else {
      profileLinkTextView.setVisibility(View.GONE);
    }

    return rootView;
  }
}
