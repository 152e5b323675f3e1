/*
 * Immutable display settings for a Crouton, built through Builder; a Builder whose duration is
 * never set produces DURATION_SHORT.
 */
package com.sellavio.crouton;

/**
 * 吐丝（Crouton）的显示配置：显示时间（毫秒）。
 */
public class Configuration {
	/** 默认显示时间 */
	public static final int DURATION_SHORT = 3000;

	/**
	 * Package-private, so Crouton reads it directly; no getter exists.
	 */
	final int durationInMilliseconds;

	private Configuration(Builder builder) {
		this.durationInMilliseconds = builder.durationInMilliseconds;
	}

	public static class Builder {
		private int durationInMilliseconds = DURATION_SHORT;

		public Builder setDuration(int duration) {
			this.durationInMilliseconds = duration;
			return this;
		}

		public Configuration build() {
			return new Configuration(this);
		}
	}
}
