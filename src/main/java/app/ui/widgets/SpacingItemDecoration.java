package app.ui.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.l_2;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    private final int spanCount;

    public SpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        l_2.e(outRect, "outRect");
        l_2.e(view, "view");
        l_2.e(parent, "parent");
        l_2.e(state, "state");
        outRect.top = 0;
        outRect.bottom = 0;
        if (spanCount > 0) {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
            outRect.bottom = spacing;
        }
    }
}
