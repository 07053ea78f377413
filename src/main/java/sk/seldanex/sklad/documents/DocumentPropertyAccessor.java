/*
 * Property reference to the document of a DocumentListViewModel.Event.Send. DocumentListActivity
 * uses one shared INSTANCE to map send events to their documents; get casts the receiver and calls
 * getDocument.
 */
package sk.seldanex.sklad.documents;

import kotlin.jvm.internal.PropertyReference1Impl;

import app.scan.DocumentListViewModel;

final class DocumentPropertyAccessor extends PropertyReference1Impl {
	public static final DocumentPropertyAccessor INSTANCE;

	static {
		INSTANCE = new DocumentPropertyAccessor();
	}

	DocumentPropertyAccessor() {
		super(DocumentListViewModel.Event.Send.class, "document", "getDocument()Lsk/seldanex/sklad/model/Document;", 0);
	}

	@Override
	public Object get(Object receiver) {
		return ((DocumentListViewModel.Event.Send) receiver).getDocument();
	}
}
