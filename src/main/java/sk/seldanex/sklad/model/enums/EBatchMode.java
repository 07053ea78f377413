/*
 * Batch modes, each with a numeric type, a one-letter code and a string resource for its display
 * name. The code is the persisted form: it is what writeToParcel, the CREATOR, toString and
 * forCode use. deserialize and serialize convert lists to and from comma-separated text, and
 * BatchModes wraps such a list together with its serialized value.
 */
package sk.seldanex.sklad.model.enums;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import sk.seldanex.sklad.R;

import app.util2.Strings;

public enum EBatchMode implements Parcelable {
    Riadna(1, "R", R.string.enum_mode_riadna),
    Kontrola(2, "K", R.string.enum_mode_kontrolna);

    public static final String DELIMITER = ",";

    /**
     * The CREATOR reads back the single string written by writeToParcel and resolves it through
     * forCode, so a null or unknown code comes back as Riadna, never null.
     */
    public static final Parcelable.Creator<EBatchMode> CREATOR = new Parcelable.Creator<EBatchMode>() {
        @Override
        public EBatchMode createFromParcel(Parcel p) {
            return EBatchMode.forCode(p.readString());
        }

        @Override
        public EBatchMode[] newArray(int s) {
            return new EBatchMode[s];
        }
    };

    int mType;
    String mCode;
    int mName;

    EBatchMode(int type, String code, int name) {
        mType = type;
        mCode = code;
        mName = name;
    }

    /**
     * Returns one localized display name per mode, in list order, so the array index matches the
     * list index.
     */
    public static String[] adapterize(Context c, List<EBatchMode> batchModes) {
        String[] array = new String[batchModes.size()];

        for (int i = 0; i < batchModes.size(); i++) {
            array[i] = c.getString(batchModes.get(i).getName());
        }

        return array;
    }

    /**
     * Null or empty input gives an empty list. Otherwise each comma-separated piece goes through
     * forCode, so "K,R" gives [Kontrola, Riadna] and an unknown piece such as "X" adds Riadna
     * instead of being skipped.
     */
    public static ArrayList<EBatchMode> deserialize(String modes) {
        ArrayList<EBatchMode> toRet = new ArrayList<>();

        if (modes == null || modes.equals("")) {
            return toRet;
        }

        String[] array = Strings.split(modes, ",");
        if (array != null) {
            for (String mode : array) {
                toRet.add(EBatchMode.forCode(mode));
            }
        }

        return toRet;
    }

    public static EBatchMode forCode(String code) {
        return forCode(code, Riadna);
    }

    /**
     * Code matching is exact and case-sensitive: "k" does not match Kontrola and falls back to
     * def. A null code also returns def.
     */
    public static EBatchMode forCode(String code, EBatchMode def) {
        if (code == null) {
            return def;
        }

        for (EBatchMode tmp : EBatchMode.values()) {
            if (code.equals(tmp.getCode())) {
                return tmp;
            }
        }
        return def;
    }

    public static String serialize(List<EBatchMode> modes) {
        return Strings.join(modes.iterator(), ",");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int i) {
        p.writeString(mCode);
    }

    public String getCode() {
        return mCode;
    }

    public int getName() {
        return mName;
    }

    /**
     * Returns the code instead of the constant name, the same string that forCode and the parcel
     * use.
     */
    @Override
    public String toString() {
        return mCode;
    }

    /**
     * Holds a list of modes. The list constructor keeps the given list reference as is, so later
     * changes to that list show up in getModes and getValue. getValue re-serializes whatever the
     * list holds at the time of the call.
     */
    public static class BatchModes {
        List<EBatchMode> mModes = new ArrayList<>();

        public BatchModes() {
        }

        public BatchModes(String serialiedModes) {
            this.mModes = EBatchMode.deserialize(serialiedModes);
        }

        public BatchModes(List<EBatchMode> modes) {
            this.mModes = modes;
        }

        public List<EBatchMode> getModes() {
            return mModes;
        }

        public String getValue() {
            return EBatchMode.serialize(mModes);
        }
    }
}
