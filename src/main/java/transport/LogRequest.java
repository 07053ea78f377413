/*
 * Wraps a list of LogItem in an AutoValue-generated value class, and builds a DataEncoder
 * configured with EncodingConfig.CONFIG that leaves out null values.
 */
package transport;

import com.google.auto.value.AutoValue;

import encoding.EncoderConfigBuilder;

import java.util.List;

@AutoValue
public abstract class LogRequest {

    public abstract List<LogItem> getItems();

    public static LogRequest of(List<LogItem> items) {
        return new AutoValue_LogRequest(items);
    }

    public static com.google.firebase.encoders.DataEncoder createEncoder() {
        return new EncoderConfigBuilder()
                .configureWith(EncodingConfig.CONFIG)
                .ignoreNullValues(true)
                .build();
    }

}
