package com.oh.app.modules.notificationorganizer.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of the header row that opens the notification organizer's settings list. */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
