/*
 * A single shared instance; addTags sets each map entry as a Sentry tag, replacing any earlier tag
 * with the same key.
 */
package reporting;

import java.util.Map;

import io.sentry.Sentry;

/**
 * Tags for crash reports, handed to Sentry.
 */
public class CrashReporter {
    private static final CrashReporter instance = new CrashReporter();

    public static CrashReporter getInstance() {
        return instance;
    }

    public void addTags(Map<String, String> tags) {
        for (Map.Entry<String, String> tag : tags.entrySet())
            Sentry.setTag(tag.getKey(), tag.getValue());
    }
}
