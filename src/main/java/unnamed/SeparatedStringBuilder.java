/*
 * Joins appended strings with a separator placed only between items; for example,
 * append("a").append("b") gives "a、b".
 */
package unnamed;

import androidx.annotation.NonNull;

public class SeparatedStringBuilder {

    /**
     * Static, so it is shared by every instance, and changing it affects later appends everywhere.
     */
    public static String separator = "、";
    public StringBuilder builder = new StringBuilder();

    public SeparatedStringBuilder append(String str) {
        // An empty first string leaves the builder empty, so the next append gets no separator
        // before it.
        if (builder.length() > 0) {
            builder.append(separator);
        }
        builder.append(str);
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return builder.toString();
    }

}
