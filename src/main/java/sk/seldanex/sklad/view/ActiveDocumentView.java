/*
 * Shows a one-row summary of a document: its description, its code followed by the allowed
 * directions in brackets, and how many definition items it has. Child views come from a binding
 * that is created once, on first use. Every click on the row is emitted as Boolean.TRUE.
 */
package sk.seldanex.sklad.view;

import static kotlin.LazyKt.lazy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.jakewharton.rxbinding.view.RxView;

import app.binding.ActiveDocumentBinding;
import app.list.EventSource;

import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

import rx.Observable;

import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.DocumentItem;
import sk.seldanex.sklad.model.enums.EBatchDirection;

public final class ActiveDocumentView extends RelativeLayout implements EventSource<Document> {

	/**
	 * Created on the first getBinding call rather than in the constructor, and then reused by
	 * every later bind.
	 */
	private final Lazy<ActiveDocumentBinding> binding = lazy(() -> ActiveDocumentBinding.bind(this));

	public ActiveDocumentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActiveDocumentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private ActiveDocumentBinding getBinding() {
		return binding.getValue();
	}

	@Override
	public void bind(@NonNull Document item) {
		getBinding().docName.setText(item.getDescription());

		// "-" only when the document has no direction list at all
		final List<EBatchDirection> allowedDirections = item.getAllowedDirections();
		// The limit of -1 turns off truncation, so every direction is listed. For example, code
		// "X1" with two directions gives "X1 [d1, d2]", where d1 and d2 are each direction's
		// resource string. An empty list gives "X1 []".
		final String directions = allowedDirections != null
				? CollectionsKt.joinToString(allowedDirections, ", ", "", "", -1, "...",
						direction -> getResources().getString(direction.getResource()))
				: "-";

		getBinding().docCode.setText(
				String.format("%s [%s]", item.getCode(), directions));

		final List<DocumentItem> definitionItems = item.getDefinitionItems();
		// A null item list is shown as "Items: 0", the same as an empty one.
		getBinding().docItems.setText("Items: " + (definitionItems != null ? definitionItems.size() : 0));
	}

	@NonNull
	@Override
	public Observable<Object> getObservableEvent() {
		// Each click maps to the same constant, so subscribers learn only that a click happened.
		return RxView.clicks(this).map(ignore -> Boolean.TRUE);
	}
}
