package com.fenbevio.iskilibrary.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*
* Distributes the spacing so that the gap between columns equals the outer margin of the first and last column.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;

    public SpaceItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int column = pos % spanCount;
        // Integer division splits the spacing across columns. With spacing 12 and spanCount 3,
        // columns get left/right of 12/4, 8/8 and 4/12, so every inner gap is 12 and both outer
        // edges are 12.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;

        // Only the first row gets top spacing; every row gets bottom spacing, so vertical gaps
        // also equal spacing once.
        if (pos < spanCount) {
            outRect.top = spacing;
        }

        outRect.bottom = spacing;
    }
}
