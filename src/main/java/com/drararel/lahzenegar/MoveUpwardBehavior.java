/*
 * A CoordinatorLayout behavior that keeps the child placed against any FloatingActionButton
 * sibling, recomputing its y whenever that button moves or resizes.
 */
package com.drararel.lahzenegar;

import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

public class MoveUpwardBehavior extends CoordinatorLayout.Behavior<View> {

    private static boolean isPreLollipop = Build.VERSION.SDK_INT < 21;

    public MoveUpwardBehavior() {
        super();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof FloatingActionButton;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

        final CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();

        // Puts the child's bottom bottomMargin below the button's bottom. For example, button y
        // 1000, button height 56, margin 16 and child height 200 give y 872 and a child bottom of
        // 1072. Before API 21 the margin is left out.
        float translationY = dependency.getY() -
                (child.getHeight() - (isPreLollipop ? 0 : params.bottomMargin) - dependency.getHeight());

        child.setY(translationY);

        return true;
    }
}
