/*
 * Callbacks the tags presenter drives: fab animation, tag data, errors.
 */
package com.drararel.lahzenegar.main.tags;

import com.drararel.lahzenegar.webservice.models.TagsList;

public interface TagsView {
    void showProgress();
    void showTags(TagsList list);
    void hideProgress();

    void showError();
}
