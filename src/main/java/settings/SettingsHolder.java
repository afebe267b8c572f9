package settings;

import com.google.firebase.messaging.I_2;

/**
 * Single-field container for a {@link Config} value.
 */
public final class SettingsHolder {

  /**
   * DEFAULT is built without calling setConfig, so its getConfig() returns null.
   */
  private static final SettingsHolder DEFAULT = SettingsHolder.newBuilder().build();

  private final Config config;

  SettingsHolder(Config config) {
    this.config = config;
  }

  /** Builder for SettingsHolder. */
  public static final class Builder {
    /**
     * This stays null unless setConfig is called, and build() passes it on unchecked.
     */
    private Config config = null;

    Builder() {}

    public SettingsHolder build() {
      return new SettingsHolder(config);
    }

    public Builder setConfig(Config value) {
      this.config = value;
      return this;
    }
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public Config getConfig() {
    return config;
  }

  /** Returns the serialized form of this message. */
  public byte[] toByteArray() {
    return I_2.a(this);
  }
}
