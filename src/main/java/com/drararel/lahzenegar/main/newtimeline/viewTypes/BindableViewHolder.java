/*
 * Gives a RecyclerView view holder a thread-safe bound flag for subclasses to inherit; it starts
 * false and changes only through the one-argument setter.
 */
package com.drararel.lahzenegar.main.newtimeline.viewTypes;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BindableViewHolder extends RecyclerView.ViewHolder {
    private AtomicBoolean isBinded;
    public BindableViewHolder(View itemView) {
        super(itemView);
        isBinded = new AtomicBoolean(false);
    }

    public void isBinded(boolean binded){
        isBinded.set(binded);
    }

    public boolean isBinded(){
        return isBinded.get();
    }
}
