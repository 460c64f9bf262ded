/*
 * Builds a flat row list for a RecyclerView from the item list. regroup sorts a copy of the items
 * by index letter and inserts one String header row before each new letter. The RecyclerView
 * methods read only that row list. Subclasses create and bind the two kinds of holder. add appends
 * items, regroups and refreshes the whole list. Rows are built in the constructor, so the adapter
 * is ready before it is set on a view.
 */
package com.alvivik.anticollision.ui.customview.indexlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alvivik.anticollision.ui.customview.indexlist.ItemType;
import com.alvivik.anticollision.ui.customview.indexlist.entity.BaseEntity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the items grouped under index rows: the first letter of the pinyin of each item's
 * getIndexField() (or its own first letter), A to Z, then "#" for anything else. Items keep their
 * order within a group.
 */
public abstract class IndexStickyViewAdapter<T extends BaseEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String OTHER_INDEX = "#";
    /** The letters pinyin syllables start with. */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /**
     * GB2312 area-position code of the first level-1 character of each letter in LETTERS (level-1
     * characters are in pinyin order), and the end of level 1.
     */
    private static final int[] LETTER_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

    /**
     * The list given to the constructor; add appends to it directly.
     */
    private final List<T> items;
    /** Each row is an index (String) or an item (T). */
    private final List<Object> rows = new ArrayList<>();

    public IndexStickyViewAdapter(List<T> items) {
        this.items = items;
        regroup();
    }

    public abstract RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexName);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, T itemData);

    /**
     * Each add re-sorts all items, rebuilds every row and reports a full data change rather than
     * inserted items.
     */
    public final void add(List<T> list) {
        items.addAll(list);
        regroup();
        notifyDataSetChanged();
    }

    private void regroup() {
        List<T> sorted = new ArrayList<>(items);
        // Collections.sort is stable, so items with the same index keep their original order.
        Collections.sort(sorted, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return order(indexOf(a)) - order(indexOf(b));
            }
        });
        rows.clear();
        String last = null;
        for (T item : sorted) {
            String index = indexOf(item);
            // A header is added only when the index changes. Because the list is sorted, each
            // index gets exactly one header.
            if (!index.equals(last)) {
                rows.add(index);
                last = index;
            }
            rows.add(item);
        }
    }

    /**
     * Maps "A" to 0 through "Z" to 25 and "#" to 26, so "#" sorts last. Values stay within 0..26,
     * so the subtraction in compare cannot overflow.
     */
    private static int order(String index) {
        return OTHER_INDEX.equals(index) ? 26 : index.charAt(0) - 'A';
    }

    private static String indexOf(BaseEntity item) {
        String field = item.getIndexField();
        // Null or empty fields go under "#".
        if (field == null || field.isEmpty()) {
            return OTHER_INDEX;
        }
        char first = Character.toUpperCase(field.charAt(0));
        // Latin letters in either case are used as they are, so I, U and V can appear even though
        // LETTERS lacks them.
        if (first >= 'A' && first <= 'Z') {
            return String.valueOf(first);
        }
        // Characters that GB2312 does not encode as two bytes give a single byte and fall through
        // to "#".
        byte[] bytes = String.valueOf(first).getBytes(Charset.forName("GB2312"));
        if (bytes.length == 2) {
            // Each byte minus 160 gives area and position, combined as area*100+position. Example:
            // bytes 0xB0 0xA1 give (176-160)*100 + (161-160) = 1601, which is the first start, so
            // the letter is A.
            int code = ((bytes[0] & 0xff) - 160) * 100 + (bytes[1] & 0xff) - 160;
            // LETTER_STARTS has one more entry than LETTERS, so i+1 stays in range. A code below
            // the first start, or at or above the last entry, matches nothing and gives "#".
            for (int i = 0; i < LETTERS.length(); i++) {
                if (code >= LETTER_STARTS[i] && code < LETTER_STARTS[i + 1]) {
                    return String.valueOf(LETTERS.charAt(i));
                }
            }
        }
        return OTHER_INDEX;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions index rows, so header rows count toward positions, and binds receive the row
        // position rather than an index into items.
        return rows.get(position) instanceof String ? ItemType.ITEM_TYPE_INDEX : ItemType.ITEM_TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ItemType.ITEM_TYPE_INDEX ? onCreateIndexViewHolder(parent) : onCreateContentViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof String) {
            onBindIndexViewHolder(holder, position, (String) row);
        } else {
            // Every non-String row was put there by regroup as an item, so the unchecked cast
            // holds.
            onBindContentViewHolder(holder, position, (T) row);
        }
    }
}
