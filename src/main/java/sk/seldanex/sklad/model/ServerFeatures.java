package sk.seldanex.sklad.model;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util2.Strings;

/**
 *    This class is used to store the features supported by the server.
 */

public class ServerFeatures {

	
	// Поиск по номеру партии 
	public static final String SEARCH_LOT = "search_lot";
	
	// Поиск по складскому месту
	public static final String SEARCH_WPLACE = "search_wplace";
	
	// Возможность загрузки на сервер логов или базы данных 
	public static final String DB_UPLOAD = "db_upload";
	public static final String LOG_UPLOAD = "log_upload";
	
	// Уведомление о новых накладных
	public static final String NEW_DOCS_NOTIFY = "new_docs_notify";
	
	// Возможность авторизации в системе через OAuth
	public static final String OAUTH = "oauth";

	// Пустой лист возможностей 
	public static final ServerFeatures EMPTY = new ServerFeatures("");
	
	// Базовый лист возможностей 
	public static final ServerFeatures DEFAULT = new ServerFeatures(Arrays.asList(DB_UPLOAD, LOG_UPLOAD));
	
	private final Set<String> ftrs;
	
	/**
	 * Starts with no features.
	 */
	ServerFeatures() {
		ftrs = new HashSet(0);
	}

	private ServerFeatures(String data) {
		ftrs = new HashSet(Arrays.asList(Strings.split(data, ",")));
	}

	private ServerFeatures(List<String> list) {
		ftrs = new HashSet(list);
	}

	/**
	 * Keeps the given set itself, so later changes to that set show up here.
	 */
	public ServerFeatures(Set<String> ftrs) {
		this.ftrs = ftrs;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o != null && getClass() == o.getClass()) {
				ServerFeatures other = (ServerFeatures)o;
				Set<String> ownFtrs = ftrs;
				Set<String> otherFtrs = other.ftrs;
				// Features are compared as sets, so order does not matter.
				if (ownFtrs != null ? ownFtrs.equals(otherFtrs) : otherFtrs == null)
					return true;
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Comma-joined in HashSet iteration order, which is not fixed. A feature name containing a
	 * comma would split into two on reading.
	 */
	public String getData() {
		return Strings.join(ftrs.iterator(), ",");
	}

	public boolean hasFeature(String feature) {
		return ftrs.contains(feature);
	}
	
	@Override
	public int hashCode() {
		// Stays consistent with equals when ftrs is null.
		if (ftrs != null)
		return ftrs.hashCode();
		return 0;
	}

	@Override
	public String toString() {
		return "ServerFeatures[ftrs=" + ftrs + "]";
	}

	public static class Adapter {
		/**
		 * Reads the comma-separated list produced by serializeToString.
		 */
		public ServerFeatures deserializeFromString(String data) {
			return new ServerFeatures(data);
		}

		public String serializeToString(ServerFeatures features) {
			return Strings.join(features.ftrs.iterator(), ",");
		}
	}
}
