/*
 * Static helpers with no shared state, each wrapping one chained text, intent or drawable call so
 * callers can build these in a single expression.
 */
package app.text;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Small builders shared by the app: text, service intents and icons.
 */
public final class StringBuilders {

    /**
     * Private, so the class is used only through its static methods.
     */
    private StringBuilders() {
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends into sb in place, so reusing it accumulates text; for example of("n=") with 5 and
     * "s" returns "n=5s", and a null value appends "null".
     */
    public static String appendAndBuild(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static Intent actionIntent(Context context, Class<?> cls, String action) {
        return new Intent(context, cls).setAction(action);
    }

    /**
     * ContextCompat.getDrawable loads the resource in a way that works across platform levels.
     */
    public static void setImage(Context context, int drawableId, ImageView imageView) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, drawableId));
    }
}
