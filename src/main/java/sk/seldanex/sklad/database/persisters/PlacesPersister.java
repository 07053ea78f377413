/*
 * Lets ORMLite keep a String array in one text column. javaToSqlArg joins the elements with a
 * fixed delimiter before writing, and sqlArgToJava splits the stored text on that delimiter when
 * reading. A null array or a null column value passes through as null.
 */
package sk.seldanex.sklad.database.persisters;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

import java.util.Arrays;

import app.util2.Strings;

public class PlacesPersister extends StringType {

	/**
	 * Stored in the column text between elements, so joining and splitting must use this same
	 * value.
	 */
	private static final String PLACES_DELIMITER = "###";
	private static final PlacesPersister INSTANCE = new PlacesPersister();

	public PlacesPersister() {
		super(SqlType.STRING, new Class[] { String [].class } );
	}

	public static PlacesPersister getSingleton() {
		return INSTANCE;
	}

	public String getJsonFromMyFieldClass(String[] arr) {

		return Strings.join(Arrays.asList(arr).iterator(), PLACES_DELIMITER);
	}

	public String[] getMyFieldClassFromJson(String json) {
		return Strings.split(json, PLACES_DELIMITER);
	}

	@Override
	public Object javaToSqlArg(FieldType fieldType, Object logicField) {
		final String [] places = (String[]) logicField;
		return places != null ? getJsonFromMyFieldClass(places) : null;
	}

	@Override
	public Object sqlArgToJava(FieldType fieldType, Object json, int columnPos) {
		return json != null ? getMyFieldClassFromJson((String) json) : null;
	}
}
