/*
 * Fills a list row with a SkladUser: the username, a label for its sync configuration, and the
 * server URL, which is visible only for ERP_API users. The row returns an empty event stream, so
 * it sends no events to its list.
 */
package sk.seldanex.sklad.module.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.extensions.ViewExtensionsKt;

import app.storage.SkladUser;
import app.storage.SyncConfig;

import app.settings.DrawableIds;

import rx.Observable;

import app.list.EventSource;

public final class UserView extends LinearLayout implements EventSource<SkladUser>
{
	@Override
	public Observable<Object> getObservableEvent()
	{
		return events;
	}

	/**
	 * Observable.empty completes at once without emitting items, so subscribers get nothing from
	 * this row.
	 */
	private Observable<Object> events = Observable.empty();
	public UserView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public UserView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	@Override
	public void bind(SkladUser u)
	{
		((TextView)findViewById(DrawableIds.iconStart)).setText(u.getUsername());
		final String configName;
		// Only ERP_API and API2 are handled. Any other configuration throws, so binding fails for
		// that user.
		switch (u.getConfig())
		{
			case ERP_API:
				configName = "ERP API";
				break;
			case API2:
				configName = "stockhub.example";
				break;
			default:
				throw new IllegalArgumentException("unsupported user configuration");
		}
		((TextView)findViewById(DrawableIds.iconMiddle)).setText(configName);
		((TextView)findViewById(DrawableIds.iconEnd)).setText(u.getServerUrl());
		// The URL text is set for every user, but this call makes it visible only when the config
		// is ERP_API.
		ViewExtensionsKt.setVisible(findViewById(DrawableIds.iconEnd), u.getConfig() == SyncConfig.ERP_API);
	}
}
