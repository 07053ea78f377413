/*
 * Touch listener for the search field's drawables. A touch on drawable position 2 closes and
 * clears the search through DocumentListActivity.hideSearchField and consumes the touch; other
 * positions stay unhandled.
 */
package sk.seldanex.sklad.documents;

import androidx.appcompat.widget.AppCompatEditText;

import app.ui.widgets.DrawableTouchListener;

public final class SearchKeyListener extends DrawableTouchListener {
	final DocumentListActivity activity;

	SearchKeyListener(DocumentListActivity activity, AppCompatEditText searchField) {
		super(searchField);
		this.activity = activity;
	}

	@Override
	public boolean onDrawableTouched(long drawablePosition) {
		if (2L == drawablePosition) {
			DocumentListActivity.hideSearchField(activity);
			return true;
		} else {
			return false;
		}
	}
}
