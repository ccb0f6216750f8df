/*
 * Contract between the notification screen and whatever drives it: loading state, the loaded list,
 * errors, the empty state, and a nested listener for taps and dismissals on list items.
 */
package com.drararel.lahzenegar.main.notfication;

import com.drararel.lahzenegar.webservice.models.Notification;
import com.drararel.lahzenegar.webservice.models.NotificationList;

public interface NotificationView   {
    /**
     * Item callbacks receive either a list position or the model object itself.
     */
    interface NotificationListener {
        void onPositionClick(int position);

        void onUserClick(Notification.User user);

        void onPositionDismiss(int position);

        void onNotificationClick(Notification content);
    }


    void showNotification(Notification notification);

    void showError(int type, String message);

    void onListLoaded(NotificationList list, boolean finished);

    void setLoading(boolean isLoading);

    void showEmptyState();

    void hideEmptyState();

    void onRetry();

    void onRefresh();

    void onNotificationsLoaded();

}
