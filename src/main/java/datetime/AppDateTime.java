package datetime;

import org.joda.time.ReadableInstant;
import org.joda.time.base.BaseDateTime;

/**
 * The date-time type that DateTimeConverter reads and writes (Joda's DateTime is final).
 */
public class AppDateTime extends BaseDateTime {
    public AppDateTime(ReadableInstant instant) {
        super(instant.getMillis(), instant.getChronology());
    }
}
