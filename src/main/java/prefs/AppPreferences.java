package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The app's settings: one object over the default shared preferences, plus lists stored as JSON.
 */
public class AppPreferences {

    private static AppPreferences instance;

    // Files go in and out as their path.
    private static final Gson GSON = new GsonBuilder()
            .registerTypeHierarchyAdapter(File.class, new TypeAdapter<File>() {
                @Override
                public void write(JsonWriter out, File file) throws IOException {
                    if (file == null) out.nullValue();
                    else out.value(file.getPath());
                }

                @Override
                public File read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    return new File(in.nextString());
                }
            })
            .create();

    private final Context context;
    public SharedPreferences sharedPreferences;

    private AppPreferences(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** One object per application. */
    public static synchronized AppPreferences getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new AppPreferences(app);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static void save(Context context, String key, Object value) {
        getInstance(context).sharedPreferences.edit().putString(key, GSON.toJson(value)).apply();
    }

    /** The list stored under key, or an empty list when nothing is stored. */
    public static <T> ArrayList<T> getList(Context context, String key, Class<T> cls) {
        String json = getInstance(context).sharedPreferences.getString(key, null);
        ArrayList<T> list = json == null ? null
                : GSON.<ArrayList<T>>fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        return list == null ? new ArrayList<T>() : list;
    }
}
