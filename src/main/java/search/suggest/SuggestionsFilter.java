/*
 * Filters search suggestions for a host adapter by running its query for the typed text and
 * handing the resulting cursor back to it. Android's Filter calls performFiltering on a worker
 * thread and publishResults on the UI thread, so the query runs off the UI thread while the cursor
 * swap happens on it. The host must be a SuggestionsAdapter, since every method casts it to that
 * type.
 */
package search.suggest;

import android.database.Cursor;
import android.util.Log;
import android.widget.Filter;

import androidx.appcompat.widget.SuggestionsAdapter;

public final class SuggestionsFilter extends Filter {
    public final CursorHost host;

    public SuggestionsFilter(CursorHost cursorHost) {
        this.host = cursorHost;
    }

    @Override
    public final CharSequence convertResultToString(Object obj) {
        return ((SuggestionsAdapter) this.host).d((Cursor) obj);
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        String str;
        Cursor cursor;
        SuggestionsAdapter adapter = (SuggestionsAdapter) this.host;
        // A null constraint is queried as the empty string.
        if (charSequence == null) {
            str = "";
        } else {
            str = charSequence.toString();
        }
        // 0 is View.VISIBLE: the query runs only while the host's view and its window are both
        // visible; otherwise an empty result is returned, with count 0 and null values.
        if (adapter.o.getVisibility() == 0 && adapter.o.getWindowVisibility() == 0) {
            try {
                Cursor result = adapter.h(adapter.p, str);
                if (result != null) {
                    result.getCount();
                    cursor = result;
                } else {
                    cursor = null;
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
            Filter.FilterResults filterResults = new Filter.FilterResults();
            if (cursor != null) {
                filterResults.count = cursor.getCount();
                filterResults.values = cursor;
            } else {
                filterResults.count = 0;
                filterResults.values = null;
            }
            return filterResults;
        }
        Filter.FilterResults filterResults2 = new Filter.FilterResults();
        return filterResults2;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        CursorHost cursorHost = this.host;
        Cursor cursor = ((SuggestionsAdapter) cursorHost).c;
        Object obj = filterResults.values;
        // Null values, from a skipped or failed query, and a cursor identical to the current one
        // are ignored, so the host keeps its present cursor.
        if (obj == null || obj == cursor) {
            return;
        }
        SuggestionsAdapter adapter = (SuggestionsAdapter) cursorHost;
        adapter.c((Cursor) obj);
    }

    public interface CursorHost {
    }
}
