/*
 * Lets ORMLite keep a Map in one text column as JSON, written with Gson and parsed back into a
 * HashMap. A null map is written as null, but a null column value reads back as an empty HashMap
 * instead of null.
 */
package sk.seldanex.sklad.database.persisters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SerializedMapPersister extends StringType {

	private static final SerializedMapPersister INSTANCE = new SerializedMapPersister();

	private final Gson gson = new Gson();

	public SerializedMapPersister() {
		super(SqlType.STRING, new Class[] { Map.class });
	}

	public static SerializedMapPersister getSingleton() {
		return INSTANCE;
	}

	private String getJsonFromMyFieldClass(Map map) {
		return gson.toJson(map);
	}

	private Map getMyFieldClassFromJson(String json) {
		// The anonymous subclass captures the full generic type, so Gson builds a HashMap with
		// String keys and String values.
		final Type type = new TypeToken<HashMap<String, String>>() {
		}.getType();
		return gson.fromJson(json, type);
	}

	@Override
	public Object javaToSqlArg(FieldType fieldType, Object logicField) {
		final Map map = (Map)logicField;
		return map != null ? getJsonFromMyFieldClass(map) : null;
	}

	@Override
	public Object sqlArgToJava(FieldType fieldType, Object json, int columnPos) {
		return json != null ? getMyFieldClassFromJson((String) json) : new HashMap();
	}
}
