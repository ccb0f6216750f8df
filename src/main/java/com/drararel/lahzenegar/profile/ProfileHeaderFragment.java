/*
 * Inflates the profile header from fragment arguments: a username shown with an @ prefix, an
 * avatar loaded by Glide into a CircleImageView, and a verified badge. When arguments are missing,
 * the username and badge keep the layout's defaults.
 */
package com.drararel.lahzenegar.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drararel.lahzenegar.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileHeaderFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_profile_1, container, false);

    Bundle bundle = getArguments();

    String username = null;
    String profileImageURL = null;
    boolean verified = false;
    if (bundle != null) {
      username = bundle.getString("username");
      profileImageURL = bundle.getString("avatar_url");
      // Bundle.getBoolean returns false when the key is absent, so a profile without the flag
      // shows no badge.
      verified = bundle.getBoolean("verified");
    }

    TextView usernameTextView = (TextView) rootView.findViewById(R.id.usernameTextView);
    CircleImageView profileImageView = (CircleImageView) rootView.findViewById(R.id.profileImageView);
    ImageView verifiedImageView = (ImageView) rootView.findViewById(R.id.verifiedImageView);

    if (username != null && !username.isEmpty()) {
      // For example, username user1 is displayed as @user1. A null or empty name leaves the text
      // view untouched.
      usernameTextView.setText("@" + username);
    }

    if (verified) {
      verifiedImageView.setImageResource(R.mipmap.ic_lahze_verified_g);
    }

    // dontAnimate and dontTransform stop Glide from fading in or cropping the image, which leaves
    // the shaping to CircleImageView. The placeholder shows until the image arrives.
    Glide.with(getActivity())
        .load(profileImageURL)
        .placeholder(R.mipmap.ic_lahze_avatar)
        .dontAnimate()
        .dontTransform()
        .into(profileImageView);

    return rootView;
  }
}
