/*
 * Draws a horizontal divider drawable beneath each visible RecyclerView item, skipping the first
 * headerItemCount adapter positions. The drawable is loaded once in the constructor and reused for
 * every child, with only its bounds changed before each draw.
 */
package com.fenbevio.iskilibrary.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    /**
     * Adapter positions below this count get no divider; with 1, position 0 has none and position
     * 1 onward do.
     */
    private int headerItemCount;

    public DividerItemDecoration(Context context, int dividerResId, int headerItemCount) {
        this.divider = ContextCompat.getDrawable(context, dividerResId);
        this.headerItemCount = headerItemCount;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the parent's width inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(child);
            // A child being removed can report RecyclerView.NO_POSITION (-1), which is below any
            // non-negative count and so is skipped too.
            if (adapterPosition < headerItemCount) {
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just under the child's bottom margin and is as tall as the
            // drawable's intrinsic height; e.g. bottom 200, margin 8, height 2 gives 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
