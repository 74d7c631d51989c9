/*
 * Builds a popup whose content is a single LinearLayout track. addActionItem appends the item to
 * the list and a TextView to the track together, so list positions match child positions. Each
 * click handler captures its position and id when the item is added, and the listener is looked up
 * only at tap time, so it may be set before or after items are added.
 */
package com.landevia.aumflashlight.popuplibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup anchored to a view that lists its action items, each with its icon and title. A tap on
 * an item reports its position and id to the listener, then dismisses the popup.
 */
public class QuickAction extends PopupWindow {
    public static final int VERTICAL = 1;

    private final Context mContext;
    private final LinearLayout mTrack;
    private final List<ActionItem> mActionItems = new ArrayList<>();
    private OnActionItemClickListener mItemClickListener;

    public QuickAction(Context context, int orientation) {
        super(context);
        mContext = context;
        mTrack = new LinearLayout(context);
        // Only VERTICAL stacks the items; any other value lays them out in a row.
        mTrack.setOrientation(orientation == VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        setContentView(mTrack);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable and outside-touchable, with a background set, let a touch outside the popup
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void addActionItem(ActionItem action) {
        // Read before the add, so positions are zero-based: the third item added reports 2.
        final int pos = mActionItems.size();
        final int actionId = action.getActionId();
        mActionItems.add(action);

        TextView item = new TextView(mContext);
        item.setText(action.getTitle());
        item.setTextColor(Color.BLACK);
        item.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
        item.setCompoundDrawablePadding(16);
        item.setPadding(32, 24, 32, 24);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(QuickAction.this, pos, actionId);
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });
        mTrack.addView(item);
    }

    public ActionItem getActionItem(int index) {
        // An index outside the added items throws IndexOutOfBoundsException.
        return mActionItems.get(index);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void show(View anchor) {
        // Shows the popup below the anchor view.
        showAsDropDown(anchor);
    }

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }
}
