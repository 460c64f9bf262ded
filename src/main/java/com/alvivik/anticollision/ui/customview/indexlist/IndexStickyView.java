/*
 * Wraps one RecyclerView that fills this RelativeLayout and uses a vertical LinearLayoutManager;
 * setAdapter passes the adapter straight to it. All constructors end in the three-argument one,
 * which builds the list, so the list exists whether the view is created in code or from XML.
 */
package com.alvivik.anticollision.ui.customview.indexlist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alvivik.anticollision.ui.customview.indexlist.adapter.IndexStickyViewAdapter;

/**
 * A vertical list whose items sit under their index letters (see IndexStickyViewAdapter).
 */
public class IndexStickyView extends RelativeLayout {

    private RecyclerView recyclerView;

    public IndexStickyView(Context context) {
        this(context, null);
    }

    public IndexStickyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexStickyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(IndexStickyViewAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }
}
